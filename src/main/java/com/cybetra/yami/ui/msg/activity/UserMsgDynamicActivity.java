/*
 * Shows a paged list of the current user's dynamic messages. pageIndex is the only paging state: a
 * refresh or a retry resets it to 0, load-more increments it, and each of these then calls
 * initListener to request that page from the presenter. showDynamic receives the page. Page 0
 * replaces the rows and later pages append them. Once the shown count reaches the server total on
 * a later page, it adds an end-marker row and turns load-more off. showDialog and dismissLoading
 * drive the full-page loading view.
 */
package com.cybetra.yami.ui.msg.activity;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.adapter.UserMsgDynamicAdapter;
import com.cybetra.yami.ui.msg.bean.UserMsgDynamicBean;
import com.cybetra.yami.ui.msg.dto.UserMsgDynamicDTO;
import com.cybetra.yami.ui.msg.presenter.RecallMessagePresenter;
import com.cybetra.yami.ui.msg.view.UserMsgDynamicContract;

import java.util.List;

/**
 *  用用户信息的动态
 */

public class UserMsgDynamicActivity extends BaseActivity<RecallMessagePresenter> implements UserMsgDynamicContract.View2 {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;

    /**
     * 0 means the first page; only refresh, load-more and retry change it.
     */
    private int pageIndex;
    private UserMsgDynamicAdapter adapter;
    /**
     * Holds the activity itself, set when the field is initialized.
     */
    private Context context = this;
    /**
     * Rows requested per page.
     */
    private int pageSize = 10;


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_msg_dynamic;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The adapter is created here; initListener and showDynamic both read its items.
        adapter = new UserMsgDynamicAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        super.initData();
        // A refresh resets pageIndex to 0 before requesting.
        mSmartRefreshLayout.setOnRefreshListener(refreshListener);
        // cast selects the load-more overload
        mSmartRefreshLayout.setOnLoadmoreListener((OnLoadmoreListener) loadMoreListener);
    }

    @Override
    public void initView() {
        presenter.attachView(this);
    }

    @Override
    public void initListener() {
        // With no session user the request is sent with an empty uid.
        String sesionUid = "";
        if (UserSession.getUser() != null) {
            sesionUid = UserSession.getUser().uid;
        }
        List<UserMsgDynamicBean> list = adapter.getItems();
        long loadTime;
        // On a refresh the old rows are still in the adapter when this runs. So loadTime comes
        // from the last old row only on a later page, and it is 0 for the first page or when
        // nothing is shown.
        if (pageIndex != 0 && list.size() > 0) {
            loadTime = list.get(list.size() - 1).loadTime;
        } else {
            loadTime = 0L;
        }
        presenter.loadUserMsgDynamic(sesionUid, pageIndex, pageSize, loadTime);
    }

    @Override
    public void showDialog(String title, String message) {
        super.showDialog(title, message);
        // The loading page covers ll_content. With no network it shows the offline hint with retry
        // enabled, otherwise the given title with retry disabled.
        showLoadingPage(R.id.ll_content);
        if (!NetworkUtils2.isNetworkConnected(context)) {
            updateLoadingPage(getString(R.string.hint_not_network), getString(R.string.hint_plz_check_network), R.drawable.icon_network_none, true);
        } else {
            updateLoadingPage(title, "", R.drawable.icon_network_none, false);
        }
    }

    @Override
    public void dismissLoading() {
        // Hides the loading page that showDialog put up.
        hideLoadingPage();
    }

    @Override
    public void onDuration(long duration) {
        super.onDuration(duration);

    }

    @OnClick(R.id.iv_left_action_img)
    public void onClick(View view) {
        // Only the left action icon is bound to this handler; it closes the screen.
        switch (view.getId()) {
            case R.id.iv_left_action_img:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onLoadingPageRetry(Context context) {
        super.onLoadingPageRetry(context);
        // A retry on the loading page restarts from the first page.
        pageIndex = 0;
        initListener();
    }

    /**
     * 刷新之后展示数据
     * @param dynamicDTO 数据
     */
    @Override
    public void showDynamic(UserMsgDynamicDTO dynamicDTO) {
        // A null result is ignored and leaves the list as it is.
        if (dynamicDTO == null){
            return;
        }
        List<UserMsgDynamicBean> dynamicList = dynamicDTO.cmtMsgvoList;

        // Page 0 drops the old rows only now that new data has arrived, which is why initListener
        // could still read them.
        if (pageIndex == 0) {
            adapter.clearItems();
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadmore();
        }
        // The sum is taken before the marker is added. With 10 rows shown, 5 new and total 15 on
        // page 1, 15 == 15, so a marker row with content_type 2 is appended and load-more is
        // turned off. Page 0 never gets the marker.
        if (adapter.getItems().size() + dynamicDTO.cmtMsgvoList.size() == dynamicDTO.total && pageIndex != 0) {
            UserMsgDynamicBean mallLikeBean = new UserMsgDynamicBean();
            mallLikeBean.content_type = 2;
            // dynamicList is the DTO's own list, so the marker joins the rows added below.
            dynamicList.add(mallLikeBean);
            mSmartRefreshLayout.setEnableLoadmore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadmore(true);
        }
        adapter.addItems(dynamicList);
    }

    /**
     * Handles pull-to-refresh: back to page 0, then request.
     */
    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            pageIndex = 0;
            initListener();
        }
    };
    /**
     * Registered only as the load-more listener, so its onRefresh is left empty; refreshes go
     * through refreshListener.
     */
    OnRefreshLoadmoreListener loadMoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            pageIndex++;
            initListener();
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {

        }
    };

}
