/*
 * Each query wraps its request in bindLifecycle and reports success to the attached view. The two
 * privilege calls always send the session's customer id, while queryCustomerLevel uses whatever id
 * it is given. setGodPrivilegesState is the only call here that reports failure to the view.
 * updateSkill makes no request and only starts an activity.
 */
package com.cybetra.yami.ui.user.presenter;

import android.content.Intent;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.GodHowePrivilegesBean;
import com.cybetra.yami.ui.user.bean.CustomerLevelBean;
import com.cybetra.yami.ui.user.contract.UserLevelContract;
import com.cybetra.yami.ui.user.fragment.MyUpdateLevelActivity;

import java.util.HashMap;

/**
 * The user's level, the god-level privileges and their switches; "update skill" opens the
 * level-up page.
 */
public class UserLevelPresenter extends BasePresenter<UserLevelContract.View> implements UserLevelContract.Presenter {

    @Override
    public void queryCustomerLevel(String customerId) {
        // The caller supplies customerId, so this can look up any user's level, unlike the two
        // privilege calls below.
        bindLifecycle(RetrofitClient.getDefaultApi().getCustomerLevelById(customerId), new ApiSubscriber<CustomerLevelBean>() {
            @Override
            protected void onSuccess(CustomerLevelBean bean) {
                view.customerLevelSuccess(bean);
            }
        });
    }

    @Override
    public void queryGodHowePrivileges() {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", UserSession.getCustomerId());
        bindLifecycle(RetrofitClient.getDefaultApi().getGodHowePrivileges(RetrofitClient.toStringJsonBody(map)), new ApiSubscriber<GodHowePrivilegesBean>() {
            @Override
            protected void onSuccess(GodHowePrivilegesBean bean) {
                // A null body is dropped without any callback to the view.
                if (bean != null) {
                    view.getGodPrivilegesSuccess(bean);
                }
            }
        });
    }

    /** type 1 is the chat-with-everyone switch, type 2 the level-20-and-up switch. */
    @Override
    public void setGodPrivilegesState(int type, int status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", UserSession.getCustomerId());
        map.put("type", String.valueOf(type));
        map.put("status", String.valueOf(status));
        bindLifecycle(RetrofitClient.getDefaultApi().setGodHowePrivilegesState(RetrofitClient.toStringJsonBody(map)), new ApiSubscriber<Object>() {
            @Override
            protected void onSuccess(Object result) {
                // Echoes back the requested type and status, so the view changes its switch only
                // after the server accepts the change.
                view.setGodPrivilegesStateSuccess(type, status);
            }

            @Override
            protected void onFailure(String msg) {
                // The failure callback carries neither the message nor the type.
                view.setGodPrivilegesStateFailure();
            }
        });
    }

    @Override
    public void updateSkill() {
        // No FLAG_ACTIVITY_NEW_TASK is set, so context must belong to an Activity.
        context.startActivity(new Intent(context, MyUpdateLevelActivity.class));
    }
}
