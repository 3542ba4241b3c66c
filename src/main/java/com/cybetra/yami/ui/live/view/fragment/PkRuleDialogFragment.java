/*
 * Full-screen overlay that shows the PK rule text, with its panel placed by right and bottom
 * margins computed in newInstance from the launching sheet's height. The note threshold arrives
 * through arguments and is inserted into the rule text. Tapping the root layout closes the
 * overlay.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.DensityUtils;

public class PkRuleDialogFragment extends BaseDialogFragment {

    /**
     * Static, so every instance uses the margins from the most recent newInstance call; they stay
     * 0 if no newInstance call ran in this process.
     */
    private static int marginRight;
    private static int marginBottom;
    private long giftPerTime;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.tv_rule_tip)
    TextView mTvRuleTip;

    public static PkRuleDialogFragment newInstance(Context context, int bottomHeight, long perTime) {
        marginRight = DensityUtils.dp2px(11);
        // The bottom margin is the sheet height minus 245 dp in pixels: if dp2px(245) returns 735
        // and the sheet is 966 px, the margin is 231. A sheet shorter than 245 dp gives a negative
        // margin.
        marginBottom = bottomHeight - DensityUtils.dp2px(245);
        Bundle args = new Bundle();
        args.putLong("giftPerTime", perTime);

        PkRuleDialogFragment fragment = new PkRuleDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.pk_dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        // The window covers the whole screen, so the root layout can catch taps around the panel.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setWindowAnimations(R.style.dialog_anim_show_center);
    }

    @Override
    protected void initView(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mLlRoot.getLayoutParams();
        // Requires mLlRoot's parent to be a RelativeLayout; the cast on the line above fails
        // otherwise.
        layoutParams.setMargins(0, 0, marginRight, marginBottom);
        mLlRoot.setLayoutParams(layoutParams);

        mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PkRuleDialogFragment.this.dismiss();
            }
        });
        if (getArguments() != null) {
            giftPerTime = getArguments().getLong("giftPerTime", 0);
        }
        // The rule text divides yesterday's note total by giftPerTime, which shows as 0 when no
        // arguments were set.
        mTvRuleTip.setText("根据主播昨日在自己的直播间收礼的音符总\n数÷" + giftPerTime + "音符=PK次数(取整数值)；");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_pk_rule_layout;
    }
}
