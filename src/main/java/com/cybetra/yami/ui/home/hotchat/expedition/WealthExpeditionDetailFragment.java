/*
 * Shows the record of who has explored one treasure, identified by a send number, in a centred
 * dialog the width of the screen. openDetail stores the send number in the arguments and shows the
 * dialog as a child of the calling fragment. handleArguments reads the number back, and
 * initListener passes it to the presenter. The presenter answers through showTreasureDetail, which
 * fills the header and hands the receive list to the adapter built in initView.
 */
package com.cybetra.yami.ui.home.hotchat.expedition;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.DateUtils;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.home.bean.TreasureDetailBean;
import com.cybetra.yami.ui.home.bean.TreasureDetailItemBean;
import com.cybetra.yami.ui.home.hotchat.expedition.contract.TreasureDetailContract;
import com.cybetra.yami.ui.home.hotchat.expedition.presenter.TreasureDetailPresenterImpl;

/**
 * 宝藏探险收取记录详情对话框
 */
public class WealthExpeditionDetailFragment extends BaseDialogFragment<TreasureDetailPresenterImpl> implements TreasureDetailContract.TreasureDetailView {
    /**
     * Arguments key shared by openDetail, which writes the send number, and handleArguments, which
     * reads it back.
     */
    private static final String SEND_NO_KEY = "params_send_no";
    @BindView(R.id.user_icon_iv)
    RadiusImageView mUserIconIv;
    @BindView(R.id.nick_name_tv)
    TextView mNickNameTv;
    @BindView(R.id.expedition_end_number_tv)
    TextView mEndNumberTv;
    @BindView(R.id.expedition_detail_desc_tv)
    TextView mExpeditionDetailDescTv;
    @BindView(R.id.expedition_detail_rv)
    RecyclerView mRecyclerView;

    /**
     * Each call builds a fresh dialog instance under an empty tag, so opening it twice puts two
     * dialogs on screen.
     */
    public static void openDetail(Fragment fragment, String sendNo) {
        Bundle bundle = new Bundle();
        bundle.putString(SEND_NO_KEY, sendNo);
        WealthExpeditionDetailFragment dialogFragment = new WealthExpeditionDetailFragment();
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fragment.getChildFragmentManager(), "");
    }

    /**
     * Stays null if no arguments bundle arrives, and becomes an empty string when the bundle lacks
     * the key.
     */
    private String sendNo;

    private BaseQuickAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weath_expedition_detail;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle != null) {
            sendNo = bundle.getString(SEND_NO_KEY, "");
        }
    }

    @Override
    protected void initData() {
        presenter.attachView(this);
    }

    @Override
    protected void initView(View view) {
        WrapContentLinearLayoutManager linearLayout = new WrapContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayout);
        // Each row binds one TreasureDetailItemBean. The adapter starts with no data and is filled
        // only when showTreasureDetail calls setNewData.
        adapter = new BaseQuickAdapter<TreasureDetailItemBean, BaseViewHolder>(R.layout.item_expedition_detail) {
            @Override
            protected void convert(BaseViewHolder helper, TreasureDetailItemBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, TreasureDetailItemBean item) {
                ImageLoader.loadImageWithPlaceholder((RadiusImageView) helper.getView(R.id.user_icon_iv), item.headPortraitUrl, R.mipmap.icon_man);
                helper.setText(R.id.nick_name_tv, item.nickName);
                // Only the time of day is shown, so entries from different days carry no date.
                helper.setText(R.id.time_tv, DateUtils.formatMillisSimple(item.receiveTime, "HH:mm:ss"));
                helper.setText(R.id.reward_goods_number_tv, item.showAmount);
                // The status label is visible only for rows whose treasureResult equals 2, and any
                // other value hides it. It must be set both ways because rows are recycled.
                helper.setVisible(R.id.expedition_result_status_tv, item.treasureResult == 2);
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // The request uses sendNo, so handleArguments must already have stored it. The reply
        // arrives later through showTreasureDetail.
        presenter.receiveTreasure(sendNo);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is adjusted after super.onStart, once the dialog exists: centred, full screen
        // width, and height wrapping the content.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        int width = DensityUtils.getScreenWidth(context);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setWindowAnimations(R.style.picker_view_scale_anim);

    }

    @OnClick(R.id.ivClose)
    public void onViewClicked(View view) {
        // Only the close button is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
        }
    }

    @Override
    public void showTreasureDetail(TreasureDetailBean bean) {
        // A null bean leaves whatever the dialog already shows.
        if (bean != null) {
            ImageLoader.loadImageWithPlaceholder(mUserIconIv, bean.treasureHeadPortraitUrl, R.mipmap.icon_man);
            mNickNameTv.setText(bean.treasureNickName);
            mEndNumberTv.setText("探险尾号:" + bean.devilSign);
            mExpeditionDetailDescTv.setText(bean.treasureNum + "个宝藏，已探险" + bean.drawNum + "次");
            // setNewData replaces every row rather than appending to them.
            adapter.setNewData(bean.receiveList);
        }
    }

}
