/*
 * Shows the outcome of opening several flower gifts at once as a dialog. newInstance stores the
 * result bean and play count as arguments. initData reads them back, moves the first gift whose
 * waterFlowerType is 3 into a separate highlighted row, and passes the remaining gifts to a
 * three-column grid. The open button posts the stored playCount on the event bus before
 * dismissing, and the close button only dismisses.
 */
package com.cybetra.yami.ui.chatroom.view.fragment.flowergame;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.common.utils.EventBusUtils;
import com.quatatec.lib_component_common.image.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.widget.others.MaxHeightRecyclerView;
import com.cybetra.yami.ui.chatroom.model.FlowerLuckyGiftBean;
import com.cybetra.yami.ui.chatroom.view.adapter.FlowerMultiAwardAdapter;

import java.util.List;

/**
 * <pre>
 *     desc: 一次开出多个礼物
 * </pre>
 */
public class FlowerMultiAwardFragment extends BaseDialogFragment {

    @BindView(R.id.rv_award)
    MaxHeightRecyclerView mRvAward;
    @BindView(R.id.rl_luckest)
    RelativeLayout mRlLuckest;
    @BindView(R.id.iv_luckest)
    ImageView mIvLuckest;
    @BindView(R.id.tv_luckest)
    TextView mTvLuckest;
    /**
     * Created in initView, and initData calls setNewData on it, so initData depends on initView
     * having already run.
     */
    private FlowerMultiAwardAdapter adapter;
    private FlowerLuckyGiftBean luckyGiftBean;
    /**
     * Read back from the arguments in initData and stays 0 if there are none; it is the value
     * posted when the user chooses to open again.
     */
    private int playCount;

    public static FlowerMultiAwardFragment newInstance(FlowerLuckyGiftBean luckyGiftBean, int playCount) {

        Bundle args = new Bundle();
        // These two keys must match the ones initData reads, or the dialog shows nothing and posts
        // a play count of 0.
        args.putSerializable("FlowerLuckyGiftBean", luckyGiftBean);
        args.putInt("playCount", playCount);
        FlowerMultiAwardFragment fragment = new FlowerMultiAwardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.flower_multi_award_layout;
    }

    @Override
    protected void initView(View rootView) {
        adapter = new FlowerMultiAwardAdapter();
        mRvAward.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvAward.setAdapter(adapter);
    }

    @OnClick({R.id.tv_close, R.id.tv_open})
    public void onClick(View view) {
        // A tap that CommonUtils reports as too fast is dropped before the id check, so it neither
        // dismisses nor posts the event.
        if (CommonUtils.isQuickClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_close) {
            dismiss();
        } else if (id == R.id.tv_open) {
            // The event is posted before dismiss, so subscribers get the play count while this
            // dialog is still on screen.
            EventBusUtils.postObjectEvent("EVENT_RECEIVE_CONTINUE_OPEN_FLOWER", playCount);
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.common_dialog_style_trans_bg);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The multiplication runs before the division because 236 / 375 alone is 0 in integer
        // arithmetic; a 1080 px screen gives 1080 * 236 / 375 = 679 px.
        getDialog().getWindow().setLayout(DensityUtils.getScreenWidth(mContext) * 236 / 375, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initData() {
        if (getArguments() == null) {
            return;
        }
        playCount = getArguments().getInt("playCount");
        luckyGiftBean = (FlowerLuckyGiftBean) getArguments().getSerializable("FlowerLuckyGiftBean");
        if (luckyGiftBean == null) {
            return;
        }
        List<FlowerLuckyGiftBean.FlowerLuckyGift> gifts = luckyGiftBean.getGifts();
        if (gifts != null && gifts.size() > 0) {
            // Stays -1 when no gift has type 3, and then nothing is removed and the highlighted
            // row is not shown from here.
            int selectIndex = -1;
            for (int i = 0; i < gifts.size(); i++) {
                if (gifts.get(i).getWaterFlowerType() == 3) {
                    mRlLuckest.setVisibility(View.VISIBLE);
                    showLuckiestGift(gifts.get(i));
                    selectIndex = i;
                    // Only the first type-3 gift is highlighted, and any later type-3 gifts stay
                    // in the grid.
                    break;
                }
            }
            if (selectIndex >= 0) {
                // Removes the entry from the bean's own list, so the highlighted gift is not shown
                // a second time in the grid.
                gifts.remove(selectIndex);
            }
            // Reached only for a non-empty list, so a null or empty gift list leaves the adapter
            // with no data.
            adapter.setNewData(gifts);
        }
    }

    /**
     * 显示{幸运儿}
     *
     * @param luckData  {@link  FlowerLuckyGiftBean.FlowerLuckyGift}
     */
    private void showLuckiestGift(FlowerLuckyGiftBean.FlowerLuckyGift luckData) {
        ImageLoader.load(mIvLuckest, luckData.getGiftIconUrl());
        // A prize named "Rose" with prizeNum 2 is shown as "Rose x2".
        mTvLuckest.setText(luckData.getPrizeName() + " x" + luckData.getPrizeNum());
    }
}
