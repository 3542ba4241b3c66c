/*
 * Shows a paged list of access records for the customer held in UserSession, requesting 50 records
 * per page through UserAccessAttrPresenter. Pull to refresh and retry on the loading page restart
 * at page 0, and pulling up requests the next page. The view callbacks showAccessAttrs, showEmpty,
 * showDialog and dismissLoading update the screen. pageNumber is shared between the requests and
 * showAccessAttrs, which uses it to decide whether to clear the adapter or append to it. Tapping a
 * row opens that customer's home page.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.bean.CustomerCenterBean;
import com.cybetra.yami.ui.user.adapter.UserAccessListAdapter;
import com.cybetra.yami.ui.user.bean.UserAccessAttrBean;
import com.cybetra.yami.ui.user.contract.AccessAttrContract;
import com.cybetra.yami.ui.user.presenter.UserAccessAttrPresenter;

import java.util.List;

public class UserAccessListActivity extends BaseActivity<UserAccessAttrPresenter> implements AccessAttrContract.AccessAttrView {

    private Context context = this;
    @BindView(R.id.base_recycler_view)
    RecyclerView mRecyclerView;
    UserAccessListAdapter adapter;
    /**
     * Zero-based index of the last requested page. pageSize also works as the threshold: a page
     * with fewer rows counts as the last one.
     */
    private int pageNumber = 0;
    private int pageSize = 50;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_access_list;
    }

    @Override
    public void initView() {
        presenter.attachView(this);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        // The adapter is created here and initData attaches a listener to it, so this must run
        // before initData.
        adapter = new UserAccessListAdapter(context);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter.setOnItemCLickListener(itemClickListener);
        mSmartRefreshLayout.setOnRefreshListener(refreshListener);
        // The cast works because the combined listener also implements OnLoadmoreListener. Only
        // its onLoadmore is used, since refresh has its own listener.
        mSmartRefreshLayout.setOnLoadmoreListener((OnLoadmoreListener) loadMoreListener);

    }


    UserAccessListAdapter.ItemClickListener itemClickListener = new UserAccessListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Converts the row's numeric customerId to a string for
            // PersonalHomePageActivity.start.
            UserAccessAttrBean accessAttrBean = adapter.getUsers().get(position);
            PersonalHomePageActivity.start(context,String.valueOf(accessAttrBean.customerId), 14);
        }
    };

    @Override
    public void initListener() {
        CustomerCenterBean customerCenterBean = UserSession.getCustomerCenter();
        // Resets to the first page, which is requested with 0L as the last argument; later pages
        // pass the current time. If there is no customer center, nothing is sent and the list
        // stays as it is.
        pageNumber = 0;
        if(customerCenterBean!=null){
            long customerid= customerCenterBean.customerId;
            presenter.requestAccessAttr(customerid,pageNumber,pageSize,0L);
        }
    }

    @Override
    public void onDuration(long duration) {

    }



    @Override
    public void showAccessAttrs(List<UserAccessAttrBean> userAccessAttrBeans) {
        // Page 0 replaces every row, and later pages are appended.
        if(pageNumber==0)
            adapter.clearUsers();
        if (pageNumber > 0) {
            // A later page under pageSize items gets a placeholder with customerId -1 appended. For
            // example, 7 items add 8 rows, and load more is turned off.
            if(userAccessAttrBeans.size()<pageSize){
                UserAccessAttrBean bean =new UserAccessAttrBean();
                bean.customerId=-1L;
                userAccessAttrBeans.add(bean);
                mSmartRefreshLayout.setEnableLoadmore(false);
            }
        }
        adapter.addUsers(userAccessAttrBeans);
    }

    @Override
    public void showDialog(String title, String msg) {
        super.showDialog(title, msg);
        showLoadingPage(R.id.ll_content);
        // When offline, the loading page shows the no-network hint instead of the given title, and
        // only this case passes true as the final argument.
        if (!NetworkUtils2.isNetworkConnected(context)) {
            updateLoadingPage(getString(R.string.hint_not_network), getString(R.string.hint_plz_check_network), R.drawable.icon_network_none, true);
        } else {
            updateLoadingPage(title, "", R.drawable.icon_network_none, false);
        }
    }

    @Override
    public void dismissLoading() {
        hideLoadingPage();
    }

    @Override
    public void showEmpty() {
        // The empty page appears only when no rows are loaded, so an empty later page keeps the
        // earlier rows visible.
        if (adapter.getItemCount() == 0) {
            showLoadingPage(R.id.ll_content);
            updateLoadingPage(getString(R.string.msg_access_users_record_empty), "", R.mipmap.img_holder_common_no_data, false);
        }
    }

    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Requests page 0 again and re-enables load more, which showAccessAttrs may have
            // turned off. finishRefresh runs at once rather than when the data arrives.
            initListener();
            if (null != mSmartRefreshLayout) {//如果是刷新，不是加载更多，说明又是全新的一页数据，就要做相应的处理
                mSmartRefreshLayout.setEnableLoadmore(true);
                mSmartRefreshLayout.finishRefresh();
            }
        }
    };

    OnRefreshLoadmoreListener loadMoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
        }

        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // The page number is advanced before the request, so showAccessAttrs treats the reply
            // as a later page and appends it.
            pageNumber++;
            CustomerCenterBean customerCenterBean = UserSession.getCustomerCenter();
            if(customerCenterBean!=null){
                long customerid= customerCenterBean.customerId;
                presenter.requestAccessAttr(customerid,pageNumber,pageSize,System.currentTimeMillis());
            }
            // The load-more indicator closes after 300 ms, whether or not the reply has arrived.
            mSmartRefreshLayout.finishLoadmore(300);

        }
    };

    @Override
    protected void onLoadingPageRetry(Context loadingContext) {
        super.onLoadingPageRetry(loadingContext);
        // Retrying from the loading page repeats the first-page request.
        initListener();
    }


}
