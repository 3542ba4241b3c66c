/*
 * Shows categories in a three-column grid and switches to an empty-state layout when the list is
 * empty. Each resume and each pull-to-refresh asks the presenter for categories for the current
 * customer id, and the presenter answers through showCategories. Tapping a cell opens
 * CategaryListActivity with that category's id and name as intent extras.
 */
package com.cybetra.yami.ui.home.activity;

import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.listener.ItemClickListener;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.contract.CategoryContract;
import com.cybetra.yami.ui.home.adapter.CategoryAdapter;
import com.cybetra.yami.ui.home.presenter.CategoryPresenter;
import com.cybetra.yami.ui.home.bean.CategoryBean;
import com.cybetra.yami.ui.home.widget.SpaceItemDecorationHV;

import java.util.List;

/**
 * 类别
 */
public class CategaryActivity extends BaseActivity<CategoryPresenter> implements CategoryContract.CategoryView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout     mRefreshLayout;
    @BindView(R.id.base_recycler_view)
    RecyclerView           base_recycler_view;
    @BindView(R.id.rel_search_empty)
    RelativeLayout         relSearchEmpty;
    /**
     * Created in initView; showCategories replaces its contents on each non-empty result.
     */
    CategoryAdapter        categoryAdapter;
    long                   lastResumeTime;
    /////////////////////////////////////////////////////////////////////////
    // 生命周期/初始化
    /////////////////////////////////////////////////////////////////////////

    @Override
    public void initView() {
        // Attached before any load is started, so the presenter's showCategories callback has a
        // view to reach.
        presenter.attachView(this);
        categoryAdapter = new CategoryAdapter();
        // Item spacing is given in pixels, so 12 dp is converted for this screen's density first.
        base_recycler_view.addItemDecoration(new SpaceItemDecorationHV(0, DensityUtils.dp2px(this, 12)));
        base_recycler_view.setAdapter(categoryAdapter);
        // Three columns, so category cells wrap into rows of three.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        base_recycler_view.setLayoutManager(manager);

        categoryAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object object, View view, int position) {
                // The cast assumes the adapter passes the tapped CategoryBean as the click object.
                CategoryBean bean = (CategoryBean) object;
                Intent intent = new Intent(CategaryActivity.this, CategaryListActivity.class);
                // These keys are read back by CategaryListActivity.initView, which needs extras to
                // be present.
                intent.putExtra(CategaryListActivity.EXTRA_CATEGORY_ID, bean.skillItemId);
                intent.putExtra(CategaryListActivity.EXTRA_CATEGORY_NAME, bean.skillItemName);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView starts no load, so this call also fills the first display. Returning from the
        // list screen reloads the categories.
        presenter.loadCategories(UserSession.getCustomerId());
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) (RefreshLayout refreshLayout) -> onRefresh(refreshLayout));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    public void onDuration(long duration) { }

    private void onRefresh(RefreshLayout layout) {
        // Ends the refresh animation after a 1000 ms delay, whether or not the load below has
        // returned.
        mRefreshLayout.finishRefresh(1000);
        presenter.loadCategories(UserSession.getCustomerId());
    }

    @Override
    public void showCategories(List<CategoryBean> list) {
        // An empty result hides the refresh layout as well. Pull-to-refresh is then out of reach
        // until the next onResume reloads.
        if (list.size() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            relSearchEmpty.setVisibility(View.VISIBLE);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            relSearchEmpty.setVisibility(View.GONE);
            // A non-empty result replaces the adapter data rather than adding to it.
            categoryAdapter.setData(list);
        }
    }
}
