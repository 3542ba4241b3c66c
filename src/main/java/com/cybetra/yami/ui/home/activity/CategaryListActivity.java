/*
 * Shows a two-column paged list for one category, whose id and name arrive as intent extras.
 * initView loads page 0, pull-to-refresh goes back to page 0, and load-more moves to the next
 * page. Each of these calls presenter.loadDavList with the page size, category id and page index
 * as strings. isRefreshing tells showList whether to replace the adapter data or append to it. A
 * short appended page gets a marker item and turns load-more off until the next refresh. Audio
 * playback is stopped when the screen pauses.
 */
package com.cybetra.yami.ui.home.activity;

import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.home.contract.CategoryListContract;
import com.cybetra.yami.ui.home.adapter.CategoryListAdapter;
import com.cybetra.yami.ui.home.presenter.DavListPresenter;
import com.cybetra.yami.ui.home.bean.DavListInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类别
 */
public class CategaryListActivity extends BaseActivity<DavListPresenter> implements CategoryListContract.CategoryListView{
    /**
     * Set by CategaryActivity when it starts this screen; both keys must be present, since
     * initView reads the extras without a null check.
     */
    public static final String        EXTRA_CATEGORY_ID   = "category_id";
    public static final String        EXTRA_CATEGORY_NAME = "category_name";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout                mRefreshLayout;
    @BindView(R.id.base_recycler_view)
    RecyclerView                      base_recycler_view;
    @BindView(R.id.rel_search_empty)
    RelativeLayout                    relSearchEmpty;
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    CategoryListAdapter               categoryListAdapter;
    /**
     * Handed to the adapter at construction; later pages go through setData and appendData.
     */
    List<DavListInfoBean>                dataList            = new ArrayList<>();
    /**
     * Zero-based page sent to the presenter; only load-more raises it and only refresh resets it.
     */
    public int                        pageIndex           = 0;
    public int                        pageSize            = 20;
    /**
     * True for initial and pull-to-refresh loads, false for load-more, so showList knows whether
     * to replace or append.
     */
    boolean                           isRefreshing        = true;
    private String                    categoryId;
    private String                    categoryName;
    /////////////////////////////////////////////////////////////////////////
    // 生命周期/初始化
    /////////////////////////////////////////////////////////////////////////

    @Override
    public void initView() {
        presenter.attachView(this);
        // getExtras() must be non-null here, so this screen cannot be opened without extras.
        categoryId = getIntent().getExtras().getString(EXTRA_CATEGORY_ID);
        categoryName = getIntent().getExtras().getString(EXTRA_CATEGORY_NAME);
        categoryListAdapter = new CategoryListAdapter(this, dataList);
        GridLayoutManager manager = new GridLayoutManager(this, 2);

        base_recycler_view.setLayoutManager(manager);
        base_recycler_view.setHasFixedSize(true);
        base_recycler_view.setAdapter(categoryListAdapter);
        title_bar.setTitle(categoryName);
        categoryListAdapter.setOnItemClickListener(new CategoryListAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(int position , String customId) {
                PersonalHomePageActivity.start(CategaryListActivity.this, customId,12);
                categoryListAdapter.setFirstPlay(false);
            }
        });
        isRefreshing = true;
        // 传的是字符串"null"时置空
        if (TextUtils.equals("null",categoryId)){
            // A missing id stays null here, because TextUtils.equals returns false when only one
            // side is null.
            categoryId = "";
        }
        // The first request is page "0" with size "20", and isRefreshing is already true from the
        // line above.
        presenter.loadDavList(pageSize + "", categoryId, pageIndex + "");
    }

    @Override
    protected void onPause() {
        // Stops the shared AudioPlayer before the base pause, so nothing from this list keeps
        // playing after the screen is left.
        AudioPlayer.getInstance().stop();
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent!=null && intent.getExtras()!=null){
            // Only the fields change here. The title and list pick up the new id on a later load
            // that reads categoryId, such as a refresh.
            categoryId = intent.getExtras().getString(EXTRA_CATEGORY_ID);
            categoryName = intent.getExtras().getString(EXTRA_CATEGORY_NAME);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initListener() {
        // The cast requires the refresh layout's parent to be a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mRefreshLayout.getLayoutParams();
        mLayoutParams.leftMargin = DensityUtils.dp2px(this, 6);
        mLayoutParams.rightMargin = DensityUtils.dp2px(this, 6);
        mLayoutParams.topMargin = DensityUtils.dp2px(this, 0);
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) (RefreshLayout refreshLayout) -> onRefresh(refreshLayout));
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Ends the load-more animation after 300 ms, independent of when the page arrives.
                mRefreshLayout.finishLoadmore(300);
                // After the initial page 0, the first load-more requests page "1", the next page
                // "2", and so on.
                pageIndex += 1;
                isRefreshing = false;
                presenter.loadDavList(pageSize + "", categoryId, pageIndex + "");
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Uses the same layout as CategaryActivity. The same ids are bound here, plus a title bar.
        return R.layout.activity_category;
    }

    @Override
    public void onDuration(long duration) { }

    private void onRefresh(RefreshLayout layout) {
        mRefreshLayout.finishRefresh(1000);
        // Starts again from page 0 and turns load-more back on, in case a short page turned it
        // off.
        pageIndex = 0;
        isRefreshing = true;
        presenter.loadDavList(pageSize + "", categoryId, pageIndex + "");
        mRefreshLayout.setEnableLoadmore(true);
    }

    @Override
    public void showList(List<DavListInfoBean> list) {
        // Refresh results replace the list. An empty first page shows the empty-state view instead
        // of the grid.
        if (isRefreshing) {
            if (list.size() == 0) {
                mRefreshLayout.setVisibility(View.GONE);
                relSearchEmpty.setVisibility(View.VISIBLE);
            } else {
                mRefreshLayout.setVisibility(View.VISIBLE);
                relSearchEmpty.setVisibility(View.GONE);
                categoryListAdapter.setData(list);
            }
        } else {
            // For example, 13 items against a page size of 20 adds a marker item with customerId
            // "-1" to the received list and turns load-more off. A full page of exactly 20 keeps
            // load-more on, so the following request may return 0 items and get the marker then.
            if(list.size() < pageSize){
                DavListInfoBean itemBean = new DavListInfoBean();
                itemBean.customerId = "-1";
                list.add(itemBean);
                mRefreshLayout.setEnableLoadmore(false);
            }
            mRefreshLayout.setVisibility(View.VISIBLE);
            relSearchEmpty.setVisibility(View.GONE);
            // Appended pages always show the grid, even when only the marker item arrives.
            categoryListAdapter.appendData(list);
        }
    }
}
