/*
 * Lists records the user sent, page by page, in a refreshable list where each row holds a nested
 * list of receivers. initLazy attaches the view to presenter2 and builds the adapters and the
 * empty view. onFirstVisible requests page 1, and load-more requests the current pageIndex. The
 * presenter answers through showTreasureDetails, which advances pageIndex and either replaces or
 * appends the data. pageIndex is the state shared between requests and responses and points at the
 * next page to fetch.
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
import com.garrolia.pick.core.json.StringUtils;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 寻险任务发出的单子
 */
public class WealthExpeditionSendDefinite extends BasePagerFragment<TreasureListPresenterImpl> implements TreasureListContract.TreasureListView {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;

    private BaseQuickAdapter adapter;
    /**
     * Page to request next: it starts at 1, is incremented by each response, and is reset to 1 on
     * first show or on reload.
     */
    private int pageIndex = 1;
    /**
     * Page size sent to the presenter; a response shorter than this is treated as the last page.
     */
    private int pageSize = 10;

    public WealthExpeditionSendDefinite() {

    }

    public static WealthExpeditionSendDefinite newInstance() {
        Bundle args = new Bundle();
        WealthExpeditionSendDefinite fragment = new WealthExpeditionSendDefinite();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initLazy() {
        // The view is attached before any load is requested, so responses have a view to deliver
        // to.
        presenter2.attachView(this);

        // Only load-more is wired here; it fetches pageIndex, which the previous response already
        // advanced to the next page.
        mRefreshLayout.setOnLoadmoreListener((com.scwang.smartrefresh.layout.listener.OnLoadmoreListener) refreshLayout -> onRefresh(refreshLayout));

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new BaseQuickAdapter<TreasureDetailModel, BaseViewHolder>(R.layout.item_expeditoin_definite_detail) {
            @Override
            protected void convert(BaseViewHolder holder, TreasureDetailModel item) {
                bindItem(holder, item);
            }

            protected void bindItem(BaseViewHolder holder, TreasureDetailModel record) {
                holder.setText(R.id.amount_tv, record.treasureAmounts)
                        .setText(R.id.end_number_tv, record.devilSign)
                        .setText(R.id.publish_time_date_tv, TimeUtils.millis2String(record.sendTime, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())))
                        .setText(R.id.publish_time_detail_tv, TimeUtils.millis2String(record.sendTime, new SimpleDateFormat("HH:mm:ss", Locale.getDefault())));
                // The divider is hidden on the last row only.
                holder.setVisible(R.id.spit_line_view, holder.getLayoutPosition() != (mData.size() - 1));
                RecyclerView recyclerView = holder.getView(R.id.recycle_view);
                // Every bind builds a fresh inner layout manager and adapter, so a recycled row
                // never keeps another record's receivers.
                WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
                recyclerView.setLayoutManager(layoutManager);
                BaseQuickAdapter quickAdapter = new BaseQuickAdapter<TreasureDetailModel.TreasureDetailVO, BaseViewHolder>(R.layout.item_definite_text) {

                    @Override
                    protected void convert(BaseViewHolder holder, TreasureDetailModel.TreasureDetailVO item) {
                        bindDetailItem(holder, item);
                    }

                    protected void bindDetailItem(BaseViewHolder holder, TreasureDetailModel.TreasureDetailVO record) {
                        if (TextUtils.isEmpty(record.nickName) && TextUtils.isEmpty(record.amount)) {
                            holder.setText(R.id.definite_tv, "无探险记录");
                        } else {
                            // The text is the name cut by truncateGbk to 5, a full-width colon,
                            // the amount and a fixed unit suffix.
                            holder.setText(R.id.definite_tv, StringUtils.truncateGbk(record.nickName,5) + "：" + record.amount + "音符");
                        }
                        // A treasureResult equal to 2 gets the highlight color; any other value,
                        // including the placeholder row, gets the default text color.
                        holder.setTextColor(R.id.definite_tv, record.treasureResult == 2 ?
                                getResources().getColor(R.color.color_FF5D00) : getResources().getColor(R.color.color_262626));

                    }

                };
                recyclerView.setAdapter(quickAdapter);
                // With no receivers, one empty detail object is added so the row still shows a
                // line of text. It takes the placeholder branch when its nickName and amount are
                // empty.
                if(record.receiveList == null || record.receiveList.size() == 0) {
                    List<TreasureDetailModel.TreasureDetailVO> receiveList = new ArrayList<>();
                    TreasureDetailModel.TreasureDetailVO treasureDetailVO = new TreasureDetailModel.TreasureDetailVO();
                    receiveList.add(treasureDetailVO);
                    quickAdapter.setNewData(receiveList);
                } else {
                    quickAdapter.setNewData(record.receiveList);
                }

            }
        };
        View mEmptyView = null;
        // Network state is checked only once, here: online gives the plain empty view, offline
        // gives a tap-to-reload view.
        if (NetworkUtils.isAvailable(getContext())) {
            mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_empty_view, null, false);
            initEmptyView(mEmptyView);
        } else {
            mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.click_reload_view, null, false);
            ImageView emptyIv = mEmptyView.findViewById(R.id.empty_iv);
            RotateAnimation mAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mAnimation.setRepeatCount(2);//设置转动圈数
            // With 600 ms per turn and 2 repeats, the spin plays three times, about 1.8 s, before
            // onAnimationEnd runs.
            mAnimation.setDuration(600);
            mAnimation.setInterpolator(new LinearInterpolator());
            mEmptyView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onViewClick(View v) {
                    emptyIv.setAnimation(mAnimation);
                    emptyIv.startAnimation(mAnimation);
                    mAnimation.start();
                    mAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The reload happens only if the network is back when the spin ends;
                            // otherwise the view stays and can be tapped again.
                            if (!NetworkUtils.isAvailable(getContext())) {
                                return;
                            }

                            if (!NetworkUtils.isAvailable(getContext())) {
                                return;
                            }
                            // Resetting to page 1 makes the response replace the list instead of
                            // appending to it.
                            pageIndex = 1;
                            presenter2.loadTreasureDetails(pageIndex,pageSize);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                }
            });
        }
        adapter.setEmptyView(mEmptyView);

        mRecyclerView.setAdapter(adapter);

    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Uses pageIndex as already advanced: for example, after page 1 has loaded, pageIndex is 2
        // and this fetches page 2.
        presenter2.loadTreasureDetails(pageIndex,pageSize);
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // The list starts over from page 1 the first time the page becomes visible.
        pageIndex = 1;
        presenter2.loadTreasureDetails(pageIndex,pageSize);
    }


    private void showFooter() {
        // Old footers are removed first, so at most one footer is present; any failure is ignored.
        try {
            adapter.removeAllFooterView();
            View footView = View.inflate(getContext(), R.layout.definite_footer_view, null);
            adapter.addFooterView(footView);
        } catch (Exception e) {

        }
    }

    private void removeFooter() {
        adapter.removeAllFooterView();
    }

    private void initEmptyView(View emptyView) {
        ImageView emptyIv = emptyView.findViewById(R.id.empty_iv);
        TextView emptyTitleTv = emptyView.findViewById(R.id.empty_title_tv);
        emptyIv.setImageResource(R.drawable.img_holder_fans_none_x3);
        emptyTitleTv.setTextColor(Color.parseColor("#6F3000"));
        emptyTitleTv.setText("暂无记录");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wealth_expedition_send_definite;
    }

    /**
     * 寻险任务
     */
    @Override
    public void showTreasureDetails(List<TreasureDetailModel> list) {
        // Every response swaps in the plain empty view, replacing the offline reload view once the
        // presenter has answered.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_empty_view, null, false);
        initEmptyView(emptyView);
        adapter.setEmptyView(emptyView);
        // pageIndex is advanced before the branch. After page 1 it becomes 2, so setNewData
        // replaces the list; after page 2 it becomes 3, so addData appends.
        pageIndex++;
        // Load-more is finished even when list is null; in that case data, footer and load-more
        // state stay as they were.
        mRefreshLayout.finishLoadmore();
        if(list != null) {
            if (pageIndex > 2) {
                adapter.addData(list);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setNewData(list);
            }
            // With pageSize 10, a response of 7 items means there are no more pages, so the footer
            // shows and load-more is turned off. A response of 10 items keeps load-more on.
            if (list.size() < pageSize) {
                showFooter();
                mRefreshLayout.setEnableLoadmore(false);
            } else {
                removeFooter();
                mRefreshLayout.setEnableLoadmore(true);
            }
        }

    }


    @Override
    public void showReceivedList(List<TreasureActioneDefiniteOuterModel.TreasureActioneDefiniteVO> list) {

    }
}
