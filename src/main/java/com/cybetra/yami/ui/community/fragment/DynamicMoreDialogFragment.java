/*
 * Shows a bottom action sheet of options for a dynamic item. newInstance puts the isSelf and
 * attentionStatus flags in the arguments, and initListener reads them back. It shows either the
 * delete item alone or the content section with a follow state. Taps on cancel, follow, report and
 * delete go to an optional ActionListener, and only cancel dismisses the dialog itself.
 */
package com.cybetra.yami.ui.community.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;

/**
 * 动态更多等对弹窗
 */
public class DynamicMoreDialogFragment extends BaseDialogFragment {
    private static final String KEY_IS_SELF = "params_is_self";
    private static final String KEY_ATTENTION_STATUS = "params_attention_status";

    @BindView(R.id.ll_content)
    LinearLayout mLLContent;

    @BindView(R.id.txt_del)
    TextView mTxtDel;
    @BindView(R.id.txt_attention)
    TextView mTxtAttention;
    @BindView(R.id.ll_attention)
    LinearLayout mLLAttention;

    /**
     * Optional; every use checks it for null, and it can be set any time before a tap.
     */
    private ActionListener listener;

    /**
     * @param isSelf          是否自己
     * @param attentionStatus 关注状态：true 已关注  false 未关注
     */
    public static DynamicMoreDialogFragment newInstance(boolean isSelf, boolean attentionStatus) {
        DynamicMoreDialogFragment dialogFragment = new DynamicMoreDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_SELF, isSelf);
        bundle.putBoolean(KEY_ATTENTION_STATUS, attentionStatus);

        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initListener() {
        // Visibility is decided here from the arguments; with no arguments every view keeps its
        // layout default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean isSelf = bundle.getBoolean(KEY_IS_SELF);
            boolean attentionStatus = bundle.getBoolean(KEY_ATTENTION_STATUS);

            // Own item: only delete is shown. Otherwise delete is hidden and the content section
            // shown. ll_attention is visible only while not followed, and the label switches
            // between the followed and follow texts.
            if (isSelf) {
                mLLContent.setVisibility(View.GONE);
                mTxtDel.setVisibility(View.VISIBLE);
            } else {
                mLLContent.setVisibility(View.VISIBLE);
                mTxtDel.setVisibility(View.GONE);

                if (attentionStatus) {
                    mTxtAttention.setText("已关注");
                    mLLAttention.setVisibility(View.GONE);
                } else {
                    mTxtAttention.setText("关注");
                    mLLAttention.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, once the dialog has its window: it sits at the bottom and uses the
        // ActionSheetStyle animation.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
    }

    @OnClick({R.id.txt_cancel, R.id.txt_attention, R.id.txt_report, R.id.txt_del})
    public void onClickView(View v) {
        int id = v.getId();
        if (id == R.id.txt_cancel) {
            if (listener != null) listener.onCancel();
            // Dismissing also runs onDismiss, so a cancel tap reaches onCancel twice, once above
            // and once from onDismiss.
            dismissAllowingStateLoss();
        } else if (id == R.id.txt_attention) {
            // Follow, report and delete leave the dialog open; the listener decides whether to
            // dismiss it.
            if (listener != null) listener.onAttention();
        } else if (id == R.id.txt_report) {
            if (listener != null) listener.onReport();
        } else if (id == R.id.txt_del) {
            if (listener != null) listener.onDelete();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including ones not started by the cancel item, so onCancel
        // hears about any close.
        if (listener != null) listener.onCancel();
    }

    public void setOnItemClickListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dynamic_more;
    }

    public interface ActionListener {
        void onDelete();

        void onAttention();

        void onReport();

        void onCancel();
    }
}
