/*
 * Shows one status page of the user's coupons inside a pager. The status given to setStatus goes
 * to the adapter in initListener and to the presenter on every load. A load starts when the page
 * becomes visible, on pull-to-refresh and on retry, and each is skipped while the status is empty.
 * The presenter answers through showCoupons, which fills the list or shows an empty state, and
 * through showDialog and dismissLoading for errors and progress. The fragment is registered with
 * the default EventBus from onCreate until onDestroy.
 */
package com.cybetra.yami.ui.payorder.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.common.listener.ItemClickListener;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.payorder.adapter.CouponAdapter;
import com.cybetra.yami.ui.payorder.bean.CouponBean;
import com.cybetra.yami.ui.user.contract.CouponContract;
import com.cybetra.yami.ui.user.presenter.CouponPresenter;

import java.util.List;

import org.simple.eventbus.EventBus;

public class CouponListFragment extends BasePagerFragment<CouponPresenter> implements CouponContract.CouponView {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.viewd)
    View viewd;
    private CouponAdapter adapter;

    /**
     * Kept exactly as given by setStatus; an empty value blocks every load, because each load path
     * checks it with TextUtils.isEmpty.
     */
    String status;
    private int statusType;

    public CouponListFragment() {
    }

    // Maps the status code "0", "1", "2" to the type 1, 2, 3.
    public void setStatus(String status) {
        this.status = status;

        // An empty code, or any code other than "0", "1" or "2", leaves statusType at its previous
        // value, which starts at 0.
        if (status.length() == 0) {
            return;
        }
        if ("0".equals(status)) {
            statusType = 1;
        } else if ("1".equals(status)) {
            statusType = 2;
        } else if ("2".equals(status)) {
            statusType = 3;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_order;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; keep the two together so the
        // bus does not go on holding the destroyed fragment.
        EventBus.getDefault().register(this);
    }


    @Override
    public void initLazy() {
        presenter.attachView(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initListener() {
        viewd.setVisibility(View.VISIBLE);
        // The adapter receives status at construction, so setStatus must run before this method; a
        // later setStatus reaches the presenter calls but not the adapter.
        adapter = new CouponAdapter(getActivity(), status);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Closes the refresh header after 1000 ms, whether or not the presenter has
                // answered yet.
                mRefreshLayout.finishRefresh(1000);
                // The loading page covers the list only when nothing is shown yet, so coupons
                // already on screen stay visible during a reload.
                if (adapter.getItemCount() == 0) {
                    showLoadingPage(R.id.loading_page_ly);
                }
                if (!TextUtils.isEmpty(status)) {
                    presenter.loadCoupons(status, UserSession.getCustomerId());
                }
            }
        });
        adapter.setmOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object data, View itemView, int position) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads every time this page becomes visible; as in the refresh handler, the loading
        // page appears only over an empty list.
        if (adapter.getItemCount() == 0) {
            showLoadingPage(R.id.loading_page_ly);
        }
        if (!TextUtils.isEmpty(status)) {
            presenter.loadCoupons(status, UserSession.getCustomerId());
        }
    }

    @Override
    public void onDuration(long duration) {

    }

    @Override
    public void dismissLoading() {
        resetLoading();
    }


    @Override
    public void showDialog(String dialogContent, String action) {

        super.showDialog(dialogContent, action);
        showLoadingPage(R.id.loading_page_ly);

        // The last argument is true only when there is no network; otherwise the presenter's
        // message is shown with false.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            showLoadingStatus(getString(R.string.hint_not_network),
                    getString(R.string.hint_plz_check_network),
                    R.drawable.icon_network_none, true);
        } else {
            showLoadingStatus(dialogContent, "",
                    R.drawable.icon_network_none, false);
        }
    }

    @Override
    protected void onRetryPressed(Context context) {
        super.onRetryPressed(context);
        if (!TextUtils.isEmpty(status)) {
            presenter.loadCoupons(status, UserSession.getCustomerId());
        }
    }


    @Override
    public void showCoupons(List<CouponBean> coupons) {
        if (coupons == null) {
            return;
        }
        // Posts the status and the count joined by "&": status "1" with three coupons gives "1&3",
        // and an empty list gives "1&0". A null list posts nothing.
        EventBusUtils.postObjectEvent("update_coupon_count", status + "&" + coupons.size());

        if (coupons.size() > 0) {
            resetLoading();
            adapter.setData(coupons);
            adapter.notifyDataSetChanged();

        } else {
            // The empty list still goes to the adapter before the empty-state page, whose text and
            // icon differ from the network ones in showDialog.
            adapter.setData(coupons);
            showLoadingPage(R.id.loading_page_ly);
            showLoadingStatus(getString(R.string.msg_holder_mycoupon_no_data),
                    "",
                    R.drawable.img_chat_room_mic_earning_empty, false);
        }
    }

}
