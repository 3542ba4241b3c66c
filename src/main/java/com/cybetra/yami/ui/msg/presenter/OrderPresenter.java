/*
 * Serves the order screen. It loads an order lobby's published entries, places orders, checks
 * whether the order room is open and checks the user's identity status. Each method sends one
 * gateway or default API request and maps its outcome onto view calls. Every override calls its
 * ApiSubscriber super method first. Typed subscribers use onSuccess, while raw ones cast the
 * payload in onNext, so each endpoint must return the bean type cast there.
 */
package com.cybetra.yami.ui.msg.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.home.bean.MakeOrderBean;
import com.cybetra.yami.ui.msg.bean.MsgOrderLobbyBean;
import com.cybetra.yami.ui.msg.view.MakeOrderContract;
import com.cybetra.yami.ui.payorder.bean.OrderRoomOpen;
import com.cybetra.yami.ui.user.bean.UserRCheckResultBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderPresenter extends BasePresenter<MakeOrderContract.View2> implements MakeOrderContract.Listener {
    @Override
    public void loadOrderLobby(String lobbyId) {
        bindLifecycle(RetrofitClient.getGatewayApi().getOrderLobby(lobbyId), new ApiSubscriber<MsgOrderLobbyBean>() {
            @Override
            protected void onSuccess(MsgOrderLobbyBean msgOrderLobbyBean) {
                // The lobby bean itself must be non-null. If publishList is null or empty,
                // hideLoading is called instead of showLobby.
                super.onSuccess(msgOrderLobbyBean);
                view.dismissLoading();
                if (msgOrderLobbyBean.publishList!=null && msgOrderLobbyBean.publishList.size()>0){
                    view.showLobby(msgOrderLobbyBean.publishList);
                }else{
                    view.hideLoading();
                }
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                // A coded lobby failure calls showOrderLoading(false), the same call
                // loadOrderRoomOpen makes on failure.
                view.showOrderLoading(false);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

            }

        });

    }

    @Override
    public void makeOrder(String targetId, String sourceId) {
        JSONObject param = new JSONObject();
        // targetId is sent as orderId and sourceId as customerId.
        param.put("orderId", targetId);
        param.put("customerId", sourceId);
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type, param.toJSONString());
        AppLogger.info("body=" + param.toJSONString());
        bindLifecycle(RetrofitClient.getGatewayApi().makeOrder(body), new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                MakeOrderBean bean = (MakeOrderBean) o;
                handleOrder(bean);
            }


            public void handleOrder(MakeOrderBean bean) {
                super.onNext(bean);
                // businessCode is compared as a string, and "200" shows the order. Otherwise an
                // empty message only toasts, without checking the code, so "1019" with no message
                // does not open the match settings dialog. "1019" with a message opens the dialog,
                // and any other code toasts the message.
                if ("200".equals(bean.businessCode)) {
                    view.showOrder(bean);
                } else {
                    if (TextUtils.isEmpty(bean.message)) {
                        ToastHelper.showToast("");
                    } else {
                        if ("1019".equals(bean.businessCode)) {
                            view.showMatchSettingDialog();
                        } else {
                            ToastHelper.showToast(bean.message);
                        }
                    }
                }
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                ToastHelper.showToast(msg);
            }
        });
    }

    @Override
    public void loadOrderRoomOpen() {
        bindLifecycle(RetrofitClient.getGatewayApi().getOrderRoomOpen(), new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                OrderRoomOpen open = (OrderRoomOpen) o;
                handleOpen(open);
            }

            public void handleOpen(OrderRoomOpen open) {
                super.onNext(open);
                view.dismissLoading();
                // grabHallOpen from the response drives showOrderLoading, while coded failures
                // pass false.
                view.showOrderLoading(open.grabHallOpen);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                view.showOrderLoading(false);
            }
        });

    }

    public void checkIdentity(String uid, String customerId) {
        JSONObject param = new JSONObject();
        param.put("uid", uid);
        param.put("customerId", customerId);
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type, param.toJSONString());
        // This check uses the default API, unlike the gateway calls above. On success, loading is
        // dismissed and identityStatus goes to the view; coded failures only toast.
        bindLifecycle(RetrofitClient.getDefaultApi().checkUserIdentity(body), new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                UserRCheckResultBean bean = (UserRCheckResultBean) o;
                handleIdentity(bean);

            }

            public void handleIdentity(UserRCheckResultBean bean) {
                super.onNext(bean);
                view.dismissLoading();
                view.onIdentityChecked(bean.identityStatus);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                ToastHelper.showToast(msg);
            }
        });
    }
}
