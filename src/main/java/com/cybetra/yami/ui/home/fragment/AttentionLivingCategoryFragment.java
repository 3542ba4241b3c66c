/*
 * Shows one followed-rooms list as a two-column grid, with pull-to-refresh and paging. The first
 * page loads with the fragment. A refresh starts again at page 0, and load-more asks for the page
 * after the last one that returned rooms. The presenter answers through showRooms, passing the
 * page it loaded. Subclasses only override kind() to choose another list, and each list travels
 * with every request.
 */
package com.cybetra.yami.ui.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.mvp.home.contract.AttentionCategoryContract;
import com.cybetra.yami.mvp.home.presenter.AttentionCategoryPresenter;
import com.cybetra.yami.ui.home.adapter.homeattention.AttentionFmCategoryAdapter;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

import butterknife.BindView;

/**
 * "直播中" tab of AttentionCategoryActivity: the followed anchors now live, as room cards in two
 * columns; a tap enters the room. Pull down reloads, pulling up loads the next page. The FM and
 * not-live tabs are the same page over another list (kind).
 */
public class AttentionLivingCategoryFragment extends BaseFragment<AttentionCategoryPresenter> implements AttentionCategoryContract.View {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private final AttentionFmCategoryAdapter adapter = new AttentionFmCategoryAdapter();
    /**
     * Holds the last page that returned at least one room. Because load-more asks for pageIndex +
     * 1, an empty page is asked for again on the next pull instead of being skipped.
     */
    private int pageIndex;

    /** Which list the page shows, one of AttentionCategoryPresenter's kinds. */
    protected int kind() {
        return AttentionCategoryPresenter.LIVING;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attention_category_list;
    }

    @Override
    public void initView() {
        // Attaches this page as the presenter's view; showRooms answers are delivered to it.
        presenter.attachView(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting at once makes later load-mores count from the first page, even before
                // this answer arrives.
                pageIndex = 0;
                presenter.loadRooms(kind(), pageIndex);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                presenter.loadRooms(kind(), pageIndex + 1);
            }
        });
    }

    @Override
    protected void loadData() {
        presenter.loadRooms(kind(), 0);
    }

    @Override
    public void showRooms(List<MyLiveCollectBean> rooms, int pageIndex) {
        // Page 0 replaces the list, so a refresh drops the old rooms; any other page is appended.
        if (pageIndex == 0) {
            adapter.setNewData(rooms);
        } else {
            adapter.addData(rooms);
        }
        // Example: with pageIndex at 2, an empty answer for page 3 leaves it at 2, so the next
        // pull asks for page 3 again.
        if (!rooms.isEmpty()) {
            this.pageIndex = pageIndex;
        }
        // The empty label goes by the whole list, not by this page, so an empty later page keeps
        // it hidden.
        mTvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        // Both spinners stop because either pull may have caused this answer. A page shorter than
        // PAGE_SIZE is taken as the last one and turns load-more off, while a full page keeps it
        // on.
        mRefreshLayout.setEnableLoadmore(rooms.size() >= AttentionCategoryPresenter.PAGE_SIZE);
    }
}
