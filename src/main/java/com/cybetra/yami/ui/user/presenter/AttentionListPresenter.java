/*
 * Loads a paged attention list for the logged-in customer, follows a user, and fetches online
 * status for a batch of ids. Each call goes through bindLifecycle with an ApiSubscriber whose
 * callbacks update the view. Paging state lives in pageIndex, shared across loadList calls.
 * bindViews must supply the adapter before loadList runs, because onRequestFinished calls the
 * adapter without checking for null.
 */
package com.cybetra.yami.ui.user.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.home.bean.OnlineStatusBean;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.user.adapter.AttentionListAdapter;
import com.cybetra.yami.ui.user.bean.AttentionAndFansBean;
import com.cybetra.yami.ui.user.contract.AttentionContract;
import com.cybetra.yami.ui.user.fragment.AttentionListFragment;
import com.garrolia.pick.core.json.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 粉丝列表接口
 */
public class AttentionListPresenter extends BasePresenter<AttentionContract.FollowView> implements AttentionContract.FollowPresenter{

    /**
     * The page number sent with the next request. It is reset to 1 on refresh and advanced only
     * after a non-empty page reaches the view. For example, after a refresh and one further
     * successful load it is 3, so the next request asks for the third page of 20.
     */
    public int pageIndex=1;//页码
    AttentionListAdapter adapter;
    AttentionListFragment fragment;

    /**
     * Holds the adapter and fragment that loadList's callbacks use later; call this before
     * loadList.
     */
    public void bindViews(AttentionListAdapter adapter, AttentionListFragment fragment){
        this.adapter=adapter;
        this.fragment=fragment;
    }

    @Override
    public void loadList(final String type, final boolean refresh) {
        // With no logged-in user, the method returns before any request, so the view receives no
        // callback at all.
        if (!UserSession.isLoggedIn()) return;//未登录的状态下不调用接口
        if (refresh)
            pageIndex=1;
        bindLifecycle(RetrofitClient.getDefaultApi()
                .getAttentionList(UserSession.getCustomerId(),type,pageIndex,20), new ApiSubscriber<List<AttentionAndFansBean>>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(List<AttentionAndFansBean> bean) {
                // A null or empty page is routed to onFailure. The view then gets an empty list
                // with the same refresh flag, and pageIndex stays unchanged, so the next load asks
                // for the same page again.
                if (bean!=null&&bean.size()>0){
                    if (view!=null){
                        view.showAttentionList(refresh,bean);
                        pageIndex++;
                        // The fragment is told to reset its loading state only after a successful
                        // refresh, not after appended pages.
                        if (refresh&&fragment!=null){
                            fragment.resetLoading();
                        }
                    } else {
                        // With the view gone, onFailure also finds no view, so nothing is shown
                        // and pageIndex does not advance.
                        onFailure("");
                    }
                }else {
                    onFailure("");
                }
            }

            @Override
            protected void onFailure(String s) {
                // Failure still delivers an empty list rather than nothing, so the view gets a
                // callback for this refresh or append in every case where it exists.
                if (view!=null)
                    view.showAttentionList(refresh,new ArrayList<AttentionAndFansBean>());
            }

            @Override
            protected void onRequestFinished() {
                // Runs after success or failure and relies on bindViews having set the adapter.
                adapter.getItemCount();
            }
        });
    }

    @Override
    public void followUser(final String customerId , String followCustomerId, String source, final AttentionContract.FollowCallback callback) {
        // The follow request uses the caller-supplied ids and source; the progress dialog brackets
        // the request from start to finish.
        bindLifecycle(RetrofitClient.getDefaultApi().follow(customerId,followCustomerId,source), new ApiSubscriber<FocusBean>() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(FocusBean bean) {
                // The callback fires on every success, even when the bean is null, before the push
                // check below.
                callback.onFollowSuccess();
                // A friend tip is sent only when the response asks for it with needPush 1. It is
                // passed the first parameter, customerId, together with the source.
                if (bean != null && bean.getNeedPush() == 1) {
                    ImMessageManager.sendFriendTip(customerId, source);
                }
            }

            @Override
            protected void onFailure(String s) {
                // On failure, only a toast is shown, and the callback is not invoked.
                ToastHelper.showToast(s);
            }

            @Override
            protected void onRequestFinished() {
                // The progress shown in onStartRequest is hidden here after both success and
                // failure.
                hideProgress();
            }
        });
    }

    /**
     * 批量获取用户在线状态
     */
    public void loadOnlineStatus(ArrayList<String> customerIds) {
        // The id list is wrapped in a map and serialized as a JSON object body for the gateway
        // API.
        HashMap<String,Object> map = new HashMap<>();
        map.put("",customerIds);
        RequestBody body = RetrofitClient.toObjectJsonBody(map);
        bindLifecycle(RetrofitClient.getGatewayApi().getOnlineStatus(body), new ApiSubscriber<OnlineStatusBean>() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(OnlineStatusBean data) {
                // A null response is ignored, so the view keeps whatever status it last showed.
                if (data != null) {
                    view.showOnlineStatus(data);
                }
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);

            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }

}
