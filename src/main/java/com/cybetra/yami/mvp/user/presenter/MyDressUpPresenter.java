/*
 * Every request body starts from the session's customer id and adds key-value pairs given inline.
 * All requests share Done's failure toast, and beans change only in onSuccess, so a failed change
 * leaves the bean untouched. Tail lights are also saved locally per customer through Hawk, apart
 * from any request.
 */
package com.cybetra.yami.mvp.user.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.mvp.user.contract.MyDressUpContract;
import com.cybetra.yami.ui.user.bean.MyDressListBean;
import com.garrolia.pick.core.json.ToastHelper;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Loads the owned dress-up items and wears or takes them off; each success updates the bean in
 * place and tells the view.
 */
public class MyDressUpPresenter extends BasePresenter<MyDressUpContract.View> implements MyDressUpContract.Presenter {

    /**
     * Reads keyValues as key, value, key, value; an odd trailing key is dropped by the i + 1
     * bound. For example, body("vcarId", "7", "state", "1") gives customerId, vcarId 7 and state
     * 1. A pair keyed customerId would overwrite the session id, since that is put first.
     */
    private static RequestBody body(String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", UserSession.getCustomerId());
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return RetrofitClient.toStringJsonBody(map);
    }

    /**
     * Subscriber base for this presenter: a failure shows the server message as a toast, and
     * subclasses supply only onSuccess.
     */
    private abstract static class Done<T> extends ApiSubscriber<T> {
        @Override
        protected void onFailure(String msg) {
            ToastHelper.showToast(msg);
        }
    }

    @Override
    public void loadDressList() {
        bindLifecycle(RetrofitClient.getDefaultApi().getMyDressList(body()), new Done<MyDressListBean>() {
            @Override
            protected void onSuccess(MyDressListBean bean) {
                view.onDressListLoaded(bean);
            }
        });
    }

    @Override
    public void updateRedPoint(String type, String customerId, int position) {
        // The request carries the session's customer id from body, with type added.
        bindLifecycle(RetrofitClient.getDefaultApi().updateDressRedPoint(body("type", type)), new Done<Object>() {
            @Override
            protected void onSuccess(Object result) {
                view.clearRedPoint(position);
            }
        });
    }

    @Override
    public void wearCar(MyDressListBean.MyCarBean carBean, String vcarId) {
        // Wearing and taking off a car use the same endpoint, told apart by state 1 or 0.
        bindLifecycle(RetrofitClient.getDefaultApi().wearVcar(body("vcarId", vcarId, "state", "1")), new Done<Object>() {
            @Override
            protected void onSuccess(Object result) {
                carBean.setWearing(true);
                view.onCarSelected(carBean);
            }
        });
    }

    @Override
    public void takeOffCar(MyDressListBean.MyCarBean carBean, String vcarId) {
        bindLifecycle(RetrofitClient.getDefaultApi().wearVcar(body("vcarId", vcarId, "state", "0")), new Done<Object>() {
            @Override
            protected void onSuccess(Object result) {
                carBean.setWearing(false);
                view.onCarItemChanged(carBean);
            }
        });
    }

    /** The id 9999999999 takes the worn frame off. The view reads the flag as it was before. */
    @Override
    public void useHeadFrame(MyDressListBean.MyHeadBean headBean, long customerHeadFrameId) {
        bindLifecycle(RetrofitClient.getDefaultApi().updateHeadFrame(body("customerHeadFrameId", String.valueOf(customerHeadFrameId))), new Done<String>() {
            @Override
            protected void onSuccess(String result) {
                view.onHeadFrameSelected(headBean);
                // Toggles the flag: 0 becomes 1 and any other value becomes 0.
                headBean.setUseFlag(headBean.getUseFlag() == 0 ? 1 : 0);
            }
        });
    }

    @Override
    public void useLight(MyDressListBean.MyLightBean lightBean, String tid, int useFlag) {
        bindLifecycle(RetrofitClient.getDefaultApi().useTailLight(body("tid", tid, "useFlag", String.valueOf(useFlag))), new Done<Object>() {
            @Override
            protected void onSuccess(Object result) {
                // The flag stored is the one the caller sent, not a value read back from the
                // reply.
                lightBean.setUseFlag(useFlag);
                view.onLightSelected(lightBean);
            }
        });
    }

    @Override
    public void saveLightList(List<MyDressListBean.MyLightBean> list) {
        // Stored under a key with the customer id appended, for example USER_TAIL_LIGHT_LIST_42
        // for customer 42, so each account on the device keeps its own list; nothing is sent to
        // the server.
        Hawk.put("USER_TAIL_LIGHT_LIST_" + UserSession.getCustomerId(), list);
    }

    @Override
    public void wearBubble(MyDressListBean.MyBubbleBean bubbleBean) {
        setBubble(bubbleBean, 1);
    }

    @Override
    public void takeOffBubble(MyDressListBean.MyBubbleBean bubbleBean) {
        setBubble(bubbleBean, 0);
    }

    private void setBubble(MyDressListBean.MyBubbleBean bubbleBean, int useFlag) {
        // Bubbles go through the quaternary API rather than the default one the other requests
        // here use.
        bindLifecycle(RetrofitClient.getQuaternaryApi().setBubbleInfo(body("bubbleId", bubbleBean.getId(), "useFlag", String.valueOf(useFlag))), new Done<Object>() {
            @Override
            protected void onSuccess(Object result) {
                bubbleBean.setUseFlag(useFlag);
                // useFlag 1 (from wearBubble) reports onBubbleSelected; 0 (from takeOffBubble)
                // reports onBubbleUpdated.
                if (useFlag == 1) {
                    view.onBubbleSelected(bubbleBean);
                } else {
                    view.onBubbleUpdated(bubbleBean);
                }
            }
        });
    }
}
