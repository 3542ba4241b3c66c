/*
 * Both calls send the session user's customerId from UserSession in an object-map JSON body to the
 * quaternary API, bound to the presenter's lifecycle. requestGiftConfig hands the gift
 * configuration to the view. requestXtgDetail asks for one gift's detail for a given host and
 * location.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.mvp.chatroom.contract.PartyContract;
import com.cybetra.yami.ui.live.model.XtgDetailBean;
import com.cybetra.yami.ui.live.model.XtgGiftConfigBean;

import java.util.HashMap;
import java.util.Map;

/** Loads the sponsorship gifts and, per gift, a host's sponsorship. */
public class PartyXtgPresenter extends BasePresenter<PartyContract.XtgView> {

    public void requestGiftConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", UserSession.getCustomerId());
        bindLifecycle(RetrofitClient.getQuaternaryApi().getXtgGiftConfig(RetrofitClient.toObjectJsonBody(map)), new ApiSubscriber<XtgGiftConfigBean>() {
            @Override
            protected void onSuccess(XtgGiftConfigBean bean) {
                view.showGiftConfig(bean);
            }
        });
    }

    /**
     * location is sent with the request and also passed back to showDetail. Each reply therefore
     * names the location it was asked for, even if replies arrive out of order.
     */
    public void requestXtgDetail(String anchorCustomerId, String location, String giftName) {
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", UserSession.getCustomerId());
        map.put("anchorCustomerId", anchorCustomerId);
        map.put("location", location);
        map.put("giftName", giftName);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getXtgDetail(RetrofitClient.toObjectJsonBody(map)), new ApiSubscriber<XtgDetailBean>() {
            @Override
            protected void onSuccess(XtgDetailBean bean) {
                view.showDetail(bean, location);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                // On failure the view is still called, with null as the detail, so showDetail must
                // handle a null bean for that location. The message and code are ignored.
                view.showDetail(null, location);
            }
        });
    }
}
