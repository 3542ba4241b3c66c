/*
 * Both requests put their arguments into an object map and serialize it with toObjectJsonBody.
 * Each then calls the quaternary API, bound to the presenter's lifecycle. queryOrderConfig passes
 * the returned configuration to the view. sendOrder passes the stored dispatch back to the view,
 * or toasts the failure message.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.contract.chatroom.order.OrderSubmitContract;
import com.cybetra.yami.ui.chatroom.model.OrderDispatchBean;
import com.cybetra.yami.ui.chatroom.model.OrderDispatchConfig;

import java.util.HashMap;
import java.util.Map;

/** Loads the skills a room may dispatch orders for, and dispatches one. */
public class OrderSubmitPresenter extends BasePresenter<OrderSubmitContract.View> {

    public void queryOrderConfig(String dispatchType) {
        // A Map of Object values, so values that are not strings can go in unconverted. sendOrder
        // relies on this for its double price, int sexType and nullable serviceTime.
        Map<String, Object> map = new HashMap<>();
        map.put("dispatchType", dispatchType);
        bindLifecycle(RetrofitClient.getQuaternaryApi().queryOrderDispatchConfig(RetrofitClient.toObjectJsonBody(map)), new ApiSubscriber<OrderDispatchConfig>() {
            @Override
            protected void onSuccess(OrderDispatchConfig config) {
                // There is no failure override here, so a failed query gets only ApiSubscriber's
                // default handling and the view is not told.
                view.onQueryOrderConfig(config);
            }
        });
    }

    /** serviceTime is in milliseconds, or null when the skill takes none; price 0 leaves it open. */
    public void sendOrder(String roomId, String bossUserId, String dispatchType, String skillItemName, double skillPrice, Long serviceTime, int sexType, String remark) {
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("bossUserId", bossUserId);
        map.put("dispatchType", dispatchType);
        map.put("skillItemName", skillItemName);
        map.put("skillPrice", skillPrice);
        // Put even when null, so the key is in the map for a skill without a service time. Whether
        // a null reaches the body depends on toObjectJsonBody.
        map.put("serviceTime", serviceTime);
        map.put("sexType", sexType);
        map.put("remark", remark);
        bindLifecycle(RetrofitClient.getQuaternaryApi().sendOrderDispatch(RetrofitClient.toObjectJsonBody(map)), new ApiSubscriber<OrderDispatchBean>() {
            @Override
            protected void onSuccess(OrderDispatchBean bean) {
                view.onSendOrderSuccess(bean);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                ToastHelper.showToast(msg);
            }
        });
    }
}
