/*
 * Shows a paged list of received records in a RecyclerView inside a SmartRefreshLayout, fed by
 * TreasureListPresenterImpl. initLazy attaches this view to the presenter and sets up load-more,
 * the adapter and an empty view chosen by network state. onFirstVisible resets to page 1 and
 * requests it, and each load-more requests the page at pageIndex. The presenter answers through
 * showReceivedList, which advances pageIndex, replaces or appends rows, and stops load-more once a
 * page is short. pageIndex is only advanced by responses, so a second request sent before an
 * answer would ask for the same page again.
 */
package com.cybetra.yami.ui.home.hotchat.expedition;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.chatroom.model.TreasureActioneDefiniteOuterModel;
import com.cybetra.yami.ui.chatroom.model.TreasureDetailModel;
import com.cybetra.yami.ui.home.hotchat.expedition.contract.TreasureListContract;
import com.cybetra.yami.ui.home.hotchat.expedition.presenter.TreasureListPresenterImpl;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class WealthExpeditionActionDefinite extends BasePagerFragment<TreasureListPresenterImpl> implements TreasureListContract.TreasureListView {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    private BaseQuickAdapter adapter;
    /**
     * Next page to request, 1-based, advanced only in showReceivedList.
     */
    private int pageIndex = 1;
    /**
     * Items per page; a page returning fewer than this is treated as the last.
     */
    private int pageSize = 10;

    public static WealthExpeditionActionDefinite newInstance() {
        Bundle bundle = new Bundle();
        WealthExpeditionActionDefinite fragment = new WealthExpeditionActionDefinite();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wealth_expedition_action_definite;
    }


    @Override
    public void initLazy() {
        // The view is attached before any load so the presenter can deliver results back to it.
        presenter.attachView(this);
        mRefreshLayout.setOnLoadmoreListener((com.scwang.smartrefresh.layout.listener.OnLoadmoreListener) refreshLayout -> loadData(refreshLayout));

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<TreasureActioneDefiniteOuterModel.TreasureActioneDefiniteVO, BaseViewHolder>(R.layout.item_expeditoin_action_definite) {
            @Override
            protected void convert(BaseViewHolder helper, TreasureActioneDefiniteOuterModel.TreasureActioneDefiniteVO item) {
                bindItem(helper,item);
            }

            // Fills one row from a record; convert delegates here for every bound item.
            protected void bindItem(BaseViewHolder helper, TreasureActioneDefiniteOuterModel.TreasureActioneDefiniteVO item) {
                // A nickname longer than 4 characters shows its first 4 plus "..." and an empty or
                // null one shows blank. receiveTime in millis is split into a date and a time
                // string in the default locale. setGone shows the lucky line only when
                // luckyAmounts > 0 and the failure line only when treasureResult == 2, hiding them
                // otherwise. The divider turns invisible on the last row: with 10 items, position
                // 9 hides it.
                helper.setText(R.id.nick_name_tv,TextUtils.isEmpty(item.sendNickName)? "" : item.sendNickName.length()>4 ? item.sendNickName.substring(0,4)+"..." : item.sendNickName)
                        .setText(R.id.end_number_tv,item.devilSign)
                        .setText(R.id.expedition_amounts_tv,"探险金额:+"+item.amount+"音符")
                        .setText(R.id.lucky_number_tv,"幸运奖励:+"+item.luckyAmounts+"音符")
                        .setText(R.id.failed_number_tv,"探险失败:-"+item.treasureAmounts+"音符")
                        .setText(R.id.publish_time_date_tv,TimeUtils.millis2String(item.receiveTime, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())))
                        .setText(R.id.publish_time_detail_tv,TimeUtils.millis2String(item.receiveTime, new SimpleDateFormat("HH:mm:ss", Locale.getDefault())))
                        .setGone(R.id.lucky_number_tv,item.luckyAmounts > 0)
                        .setGone(R.id.failed_number_tv,item.treasureResult == 2)
                        .setVisible(R.id.spit_line_view,helper.getAdapterPosition()!=mData.size()-1);
            }
        };

        View emptyView;
        // The network is checked once at setup; the chosen empty view stays until the first
        // showReceivedList replaces it.
        if (!NetworkUtils.isAvailable(getContext())) {
            // Offline: tapping the reload view spins the icon, then reloads the first page if the network is back
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.click_reload_view, null, false);
            ImageView emptyIv = (ImageView) emptyView.findViewById(R.id.empty_iv);
            // The icon rotates about its own center for 600 ms; a repeat count of 2 gives three
            // turns, so onAnimationEnd fires after about 1800 ms.
            RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setRepeatCount(2);
            rotate.setDuration(600L);
            rotate.setInterpolator(new LinearInterpolator());
            emptyView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onViewClick(View view) {
                    emptyIv.setAnimation(rotate);
                    emptyIv.startAnimation(rotate);
                    rotate.start();
                    rotate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (NetworkUtils.isAvailable(getContext())) {
                                if (NetworkUtils.isAvailable(getContext())) {
                                    // Resetting to page 1 makes the response land in the
                                    // setNewData branch and replace the list.
                                    pageIndex = 1;
                                    presenter.loadReceivedList(pageIndex, pageSize);
                                }
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            });
        } else {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_empty_view, null, false);
            showEmptyView(emptyView);
        }
        // The adapter shows this view only while it has no rows.
        adapter.setEmptyView(emptyView);

        mRecyclerView.setAdapter(adapter);
    }

    private void loadData(RefreshLayout refreshLayout) {
        presenter.loadReceivedList(pageIndex, pageSize);
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // Clears any end-of-list state from an earlier session (footer shown, load-more off)
        // before requesting page 1.
        pageIndex = 1;
        removeFooterView();
        mRefreshLayout.setEnableLoadmore(true);
        presenter.loadReceivedList(pageIndex, pageSize);
    }

    private void showFooterView(){
        try{
            // Existing footers are removed first so repeated calls leave exactly one; any
            // exception is swallowed and leaves no footer.
            adapter.removeAllFooterView();
            View footerView = View.inflate(getContext(), R.layout.definite_footer_view, null);
            adapter.addFooterView(footerView);
        }catch (Exception e){

        }
    }

    private void removeFooterView(){
        adapter.removeAllFooterView();
    }

    private void showEmptyView(View view){
        ImageView emptyImage = view.findViewById(R.id.empty_iv);
        TextView emptyTitle = view.findViewById(R.id.empty_title_tv);
        emptyImage.setImageResource(R.drawable.img_holder_fans_none_x3);
        emptyTitle.setTextColor(Color.parseColor("#6F3000"));
        emptyTitle.setText("暂无记录");
    }

    @Override
    public void showTreasureDetails(List<TreasureDetailModel> result) {

    }

    @Override
    public void showReceivedList(List<TreasureActioneDefiniteOuterModel.TreasureActioneDefiniteVO> result) {
        // Every response installs the "no records" empty view, so from now on the offline reload
        // view no longer appears.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_empty_view, null, false);
        showEmptyView(emptyView);
        adapter.setEmptyView(emptyView);

        // Incremented before branching, so pageIndex > 2 means the response was for page 2 or
        // later. The page-1 response moves 1→2 and calls setNewData; the page-2 response moves 2→3
        // and appends. A null result still advances the index and stops the spinner but changes
        // nothing else.
        pageIndex++;
        mRefreshLayout.finishLoadmore();
        if (result != null) {
            if (pageIndex>2){
                adapter.addData(result);
                adapter.notifyDataSetChanged();
            }else{
                adapter.setNewData(result);
            }
            // With pageSize 10, a page of 7 shows the footer and disables load-more. A full page
            // of 10 keeps load-more on, and the next, empty page then disables it.
            if(result.size()<pageSize){
                showFooterView();
                mRefreshLayout.setEnableLoadmore(false);
            }
        }
    }

}
