/*
 * Lists the current user's track items in a pull-to-refresh list with paging, swipe-to-delete on
 * each item and a clear-all action in the title bar. Every load goes through initListener, which
 * asks the presenter for page number page of pageSize items. Refresh resets page to 0, load-more
 * increments it, and showTracks then either replaces or appends the rows. Deletes are sent to the
 * presenter and applied to the adapter at once, without waiting for onTracksDeleted. page is state
 * shared by the refresh callbacks, showTracks and the retry handler.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.android.framework.res.fragment.NormalDialogFragment;
import com.android.framework.res.view.DialogNormalView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.user.adapter.MyTrackAdapter;
import com.cybetra.yami.ui.user.bean.MyTrackBean;
import com.cybetra.yami.ui.user.contract.MyTrackContract;
import com.cybetra.yami.ui.user.presenter.TrackPresenter;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class MyTrackActivity extends BaseActivity<TrackPresenter> implements View.OnClickListener, MyTrackContract.View2 {

    @BindView(R.id.recycler_view)
    SwipeRecyclerView mSwipeMenuRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    private MyTrackAdapter adapter;
    /**
     * Zero-based page index sent with each request; showTracks reads it to choose between
     * replacing and appending.
     */
    private int page = 0;
    private int pageSize = 50;

    @Override
    public void initView() {
        presenter.attachView(this);
    }

    @Override
    public void initListener() {
        // Serves as the load call for every page, not only at setup: refresh, load-more and retry
        // all call it after setting page.
        presenter.loadTracks(UserSession.getUid(), String.valueOf(page),String.valueOf(pageSize));
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The adapter is created here, so the swipe menu wiring and every later adapter access
        // depend on initPresenter having run first.
        adapter = new MyTrackAdapter(context);
        mSwipeMenuRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mSwipeMenuRecyclerView.setOnItemMenuClickListener(itemClickListener);
        mSwipeMenuRecyclerView.setAdapter(adapter);
    }

    private void removeTrackItem(boolean isAll, String index) {
        List<MyTrackBean> mTrackBeanList = adapter.getTracks();
        if (isAll) {
            adapter.clearTracks();
            adapter.notifyDataSetChanged();
        } else {
            for (MyTrackBean trackBean : mTrackBeanList) {
                // The loop stops right after the removal, because advancing a standard List
                // iterator after the list has changed throws ConcurrentModificationException.
                if (trackBean.id.equals(index)) {
                    mTrackBeanList.remove(trackBean);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // An empty list leads to showEmptyIfNoItems, which shows the empty-state page.
        if (mTrackBeanList.size() == 0) {
            showEmptyIfNoItems();
        }
    }

    @Override
    public void initData() {
        super.initData();
        mTitleBar.getRightTextView().setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // page is advanced before the request so that showTracks sees a non-zero page and
                // appends.
                page++;
                initListener();
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                // Re-enabled because showTracks turns load-more off after a short last page.
                mSmartRefreshLayout.setEnableLoadmore(true);
                initListener();
            }


        });
    }

    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = DensityUtils.dp2px(context, 110.0F);
            rightMenu.addMenuItem(new SwipeMenuItem(context)
                    .setBackgroundColor(getResources().getColor(R.color.color_fff2e9))
                    .setText(getString(R.string.msg_del))
                    .setTextColor(getResources().getColor(R.color.color_FF2F31))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));

        }
    };

    OnItemMenuClickListener itemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            menuBridge.closeMenu();
            // The bean is read by position before it is removed. Its id drives both the presenter
            // delete (mode 0 with that id) and the local removal.
            MyTrackBean bean = adapter.getTracks().get(position);
            String uid = UserSession.getUid();
            presenter.deleteTracks(uid, bean.id, 0);
            removeTrackItem(false, bean.id);
        }
    };

    @Override
    public void showTracks(List<MyTrackBean> list) {
        // Page 0 means a first load or a refresh, so old rows are cleared and the refresh spinner
        // stops; any other page ends the load-more spinner instead.
        if (page == 0) {
            adapter.clearTracks();
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadmore();
        }
        // A non-empty page shorter than pageSize is taken as the last one. For example, 30 items
        // get a 31st entry with itemType 2 added to the presenter's list, and load-more is
        // disabled. A full page of 50 leaves load-more on, and an empty page adds nothing.
        if (list.size() > 0 && list.size() < pageSize) {
            MyTrackBean bean = new MyTrackBean();
            bean.itemType = 2;
            list.add(bean);
            mSmartRefreshLayout.setEnableLoadmore(false);
        }
        adapter.addTracks(list);
    }

    @Override
    public void onTracksDeleted(int position) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right_action_text) {
            StatisticsUtils.trackClickWithPages("clean_trail_personal_click", "点击足迹的清空", "personal_page", "trail_personal_page");
            // The tap is counted in statistics above even when the list is empty and no dialog is
            // shown.
            if (adapter.getTracks().size() == 0)
                return;
            NormalDialogFragment dialogFragment = NormalDialogFragment.newInstance("确认删除所有记录吗?");
            dialogFragment.show(getSupportFragmentManager(), "");
            dialogFragment.setOnDialogClickListener(new DialogNormalView.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    String uid = UserSession.getUid();
                    // Mode 1 with an empty id asks the presenter to delete all tracks, while the
                    // adapter is cleared at the same time.
                    presenter.deleteTracks(uid, "", 1);
                    removeTrackItem(true, "");
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    public void showDialog(String msg, String error) {
        super.showDialog(msg, error);
        // Replaces the content area with a status page: when offline it shows the no-network hint
        // with the flag set to true, otherwise the given message with it false.
        showLoadingPage(R.id.ll_content);
        if (!NetworkUtils2.isNetworkConnected(context)) {
            updateLoadingPage(getString(R.string.hint_not_network), getString(R.string.hint_plz_check_network), R.drawable.icon_network_none, true);
        } else {
            updateLoadingPage(msg, "", R.drawable.icon_network_none, false);
        }
    }

    @Override
    public void dismissLoading() {
        hideLoadingPage();
    }


    @Override
    public void showEmptyIfNoItems() {
        // The placeholder appears only when the adapter has no rows at all, counting any footer
        // row added by showTracks.
        if (adapter.getItemCount() == 0) {
            showLoadingPage(R.id.ll_content);
            updateLoadingPage(getString(R.string.msg_track_empty_hint), "", R.mipmap.img_holder_common_no_data, false);
        }
    }

    @Override
    protected void onLoadingPageRetry(Context context) {
        super.onLoadingPageRetry(context);
        // A retry on the loading page loads the first page again.
        page = 0;
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the page-end call in onPause, so each visit is measured from resume to
        // pause.
        StatisticsUtils.pageStartWithTitle("trail_personal_view_page", "浏览我的足迹");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.pageEndWithPages("trail_personal_view_page", "浏览我的足迹", "personal_page", "trail_personal_page");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_track;
    }
}
