/*
 * Runs a keyword search of users and lets the viewer follow or unfollow the results. Typing in the
 * search layout or pulling to refresh sends the keyword to SearchPresenter, which answers through
 * showSearchResults, onAttentionAdded and onAttentionRemoved. A follow or unfollow tap first needs
 * a logged-in session. It then stores the tapped customer in selectedCustomerId, so the later
 * callback knows which rows to update.
 */
package com.cybetra.yami.ui.home.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.adapter.HomeSearch2Adapter;
import com.cybetra.yami.ui.home.contract.HomeSearchContract;
import com.cybetra.yami.ui.home.presenter.SearchPresenter;
import com.cybetra.yami.ui.home.bean.SearchListBean;
import com.cybetra.yami.ui.home.widget.SearchLayout;
import com.cybetra.yami.ui.user.activity.LoginActivity;

import java.util.List;

/**
 * 搜索页面
 */
@Deprecated
public class HomeSearchActivity extends BaseActivity<SearchPresenter> implements HomeSearchContract.HomeSearchView{

    @BindView(R.id.search_ll_toolbar)
    SearchLayout mSearchLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.base_recycler_view)
    RecyclerView base_recycler_view;
    @BindView(R.id.rel_search_empty)
    RelativeLayout relSearchEmpty;

    /**
     * Created in initView. bindListeners calls setListener on it, so initView must run before
     * initListener.
     */
    HomeSearch2Adapter adapter;
    List<SearchListBean> searchList;//搜索列表
    /**
     * Holds only the most recent follow or unfollow target. A callback updates the rows that match
     * whatever value is here when the callback arrives, and it matches nothing while this is still
     * null.
     */
    String selectedCustomerId;


    @Override
    public int getLayoutId() {
        return R.layout.home_activity_search;
    }

    @Override
    public void initView() {
        // Attached before any search is sent, so results can reach this view.
        presenter.attachView(this);
        adapter = new HomeSearch2Adapter();//搜索列表适配器
        base_recycler_view.setAdapter(adapter);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
    }

    @Override
    public void initListener() {
        bindListeners();
        // Pull-to-refresh repeats the search with whatever text is in the search box at that
        // moment.
        mRefreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        mSearchLayout.setFocused();
    }

    private void onRefresh(RefreshLayout layout) {
        // The spinner closes after a 1000 ms delay, whether or not the search has answered.
        mRefreshLayout.finishRefresh(1000);
        presenter.searchList(mSearchLayout.getText(), UserSession.getCustomerId(), "", "");
    }


    private void bindListeners() {
        mSearchLayout.setSearchListener(new SearchLayout.SearchListener() {
            @Override
            public void onSearch(String keyword) {
                //搜索
                presenter.searchList(keyword, UserSession.getCustomerId(), "", "");
            }

            @Override
            public void onClose() {
                finish();
            }
        });

        //列表item事件监听
        adapter.setListener(new HomeSearch2Adapter.SearchActionListener() {
            @Override
            public void onFollow(SearchListBean bean) {
                //关注
                if (!UserSession.isLoggedIn()) {
                    // Without a session the tap only opens login and sends nothing, so
                    // selectedCustomerId keeps its old value.
                    LoginActivity.startLogin(activity);
                    return;
                }
                selectedCustomerId = bean.customerId;
                presenter.followUser("1", UserSession.getCustomerId(), bean.customerId);
            }

            @Override
            public void onItemClick(SearchListBean bean) {
                //跳转 PersonalHomePageActivity
                PersonalHomePageActivity.start(HomeSearchActivity.this, bean.customerId, 10);
            }

            @Override
            public void onUnfollow(SearchListBean bean) {
                //取消关注
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.startLogin(activity);
                    return;
                }
                selectedCustomerId = bean.customerId;
                presenter.unfollowUser("2", UserSession.getCustomerId(), bean.customerId);
            }
        });
    }

    /**
     * An empty result only swaps in the empty view, and searchList and the adapter keep the
     * previous rows. dataList must not be null.
     */
    @Override
    public void showSearchResults(List<SearchListBean> dataList) {
        //显示搜索结果
        if (dataList.size() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            relSearchEmpty.setVisibility(View.VISIBLE);
        } else {
            searchList = dataList;
            mRefreshLayout.setVisibility(View.VISIBLE);
            relSearchEmpty.setVisibility(View.GONE);
            adapter.setNewData(searchList);
        }
    }

    @Override
    public void onDuration(long millis) {
        super.onDuration(millis);
    }


    /**
     * Every row whose customerId equals selectedCustomerId gets attentionStatus "1". The result
     * argument is not used.
     */
    @Override
    public void onAttentionAdded(String result) {
        //关注成功，回调
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Row customerIds must be non-null here. If several rows share the id, all of them are
            // marked, with a redraw after each match.
            if (adapter.getData().get(i).customerId.equals(selectedCustomerId)) {
                adapter.getData().get(i).attentionStatus = "1";
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAttentionRemoved(String result) {
        //取消关注，回调
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).customerId.equals(selectedCustomerId)) {
                adapter.getData().get(i).attentionStatus = "0";
                adapter.notifyDataSetChanged();
            }
        }
    }
}
