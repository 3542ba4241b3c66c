/*
 * Loads the logged-in user's collected chat list by paging through the quaternary API, then gives
 * the view every collected item in one call. Each request asks for 20 items at the current
 * pageIndex. While a response reports a count of exactly 20, onSuccess moves pageIndex forward and
 * calls loadAttentionList again, so several requests can chain before showChatCollects fires.
 * collectList and pageIndex are state shared by those chained calls, and a refresh resets both.
 * bindView stores an adapter and a fragment on the presenter.
 */
package com.cybetra.yami.ui.user.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.adapter.AttentionListAdapter;
import com.cybetra.yami.ui.user.bean.MyChatCollectBaseBean;
import com.cybetra.yami.ui.user.bean.MyChatCollectBean;
import com.cybetra.yami.ui.user.contract.ChatCollectContract;
import com.cybetra.yami.ui.user.fragment.AttentionListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import rx.Observable;

public class AttentionPresenter extends BasePresenter<ChatCollectContract.ChatRoomDynamicView>
        implements ChatCollectContract.ChatCollectPresenter {

    AttentionListAdapter adapter;
    AttentionListFragment fragment;
    /**
     * Zero-based page number, sent as a string. It keeps its value between calls unless refresh is
     * true.
     */
    public int pageIndex = 0;

    /**
     * Gathers items across chained pages. showChatCollects receives this same list object.
     */
    List<MyChatCollectBean> collectList = new ArrayList<>();

    public void bindView(AttentionListAdapter adapter, AttentionListFragment fragment){
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public void loadAttentionList(boolean refresh) {
        // With no logged-in user the method returns at once. The view gets no callback and the
        // list stays as it was.
        if (!UserSession.isLoggedIn()) {
            return;
        }
        if (refresh) {
            collectList.clear();
            pageIndex = 0;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize","20");
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        Observable<BaseResponse<MyChatCollectBaseBean>> observable = RetrofitClient.getQuaternaryApi().getChatCollectList(body);
        bindLifecycle(observable, new ApiSubscriber<MyChatCollectBaseBean>() {


            @Override
            public void onStartRequest() {
            }

            // Failures are silent: the view is not told, and items already gathered stay in
            // collectList.
            @Override
            protected void onFailure(String msg) {
            }

            @Override
            protected void onSuccess(MyChatCollectBaseBean myChatCollectBaseBean) {
                if (null != myChatCollectBaseBean) {
                    collectList.addAll(myChatCollectBaseBean.list);
                }
                // Example: responses with counts 20, 20 and 7 lead to requests for pages 0, 1 and
                // 2, then a single showChatCollects with all accumulated items. A null bean ends
                // the chain with whatever has been gathered so far.
                if(null == myChatCollectBaseBean || myChatCollectBaseBean.count != 20){
                    view.showChatCollects(collectList);
                }else{
                    // A full page means more may follow: fetch the next one
                    pageIndex++;
                    loadAttentionList(false);
                }

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

}
