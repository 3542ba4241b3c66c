/*
 * Sends the user's relationship requests to the backend and reports each result to the attached
 * view. Each request carries the current customer id and is bound to the presenter's lifecycle
 * through bindLifecycle. Failures show as a toast, and only the list load also answers the view on
 * failure.
 */
package com.cybetra.yami.core.home.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.RelationShipDownModel;
import com.garrolia.pick.core.json.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the user's relationships page by page, wears or takes off one, and summons a partner.
 */
public class RelationShipPresenter extends BasePresenter<RelationShipContract.RelationShipView> {

    /**
     * page and pageSize go to the server as given. A null list from the server and a failed
     * request both reach the view as an empty list, so the list hears back in every case.
     */
    public void loadRelationList(int page, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("page", page);
        params.put("pageSize", pageSize);
        bindLifecycle(RetrofitClient.getQuaternaryApi().queryRelationList(RetrofitClient.toObjectJsonBody(params)),
                new ApiSubscriber<List<RelationShipDownModel>>() {
                    @Override
                    protected void onSuccess(List<RelationShipDownModel> data) {
                        view.showRelationList(data == null ? new ArrayList<>() : data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastHelper.showToast(msg);
                        view.showRelationList(new ArrayList<>());
                    }
                });
    }

    /** status 1 wears the relation, 2 takes it off. */
    public void changeAdorn(long id, boolean bidAngle, int status, boolean isCancel, int index) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("id", id);
        params.put("bidAngle", bidAngle);
        params.put("status", status);
        // On success the view gets back the same index and isCancel it passed in, so it can update
        // that row. A failure only toasts and the view is not called.
        bindLifecycle(RetrofitClient.getQuaternaryApi().adornRelation(RetrofitClient.toObjectJsonBody(params)), new ApiSubscriber<Object>() {
            @Override
            protected void onSuccess(Object data) {
                view.onAdornChanged(true, index, isCancel);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }
        });
    }

    public void callRelation(RelationShipDownModel item) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("targetId", item.getCustomerId());
        params.put("id", item.getId());
        // targetId is the partner's customer id; id is the relation's own id.
        bindLifecycle(RetrofitClient.getQuaternaryApi().callRelation(RetrofitClient.toObjectJsonBody(params)), new ApiSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean notify) {
                // A null answer counts as false, so the view always gets a non-null flag.
                view.onCallNotified(Boolean.TRUE.equals(notify), item);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }
        });
    }

    /** The worn relation shows on the user's own profile, which reloads. */
    public void refreshAdornState() {
        // Posts the event by its string name; only subscribers for "update_user_info" react to it.
        EventBusUtils.postEvent("update_user_info");
    }
}
