/*
 * Sends a chosen bubble model and color for a customer in an anchor's room, and once the server
 * accepts it, hands those values back to the view. The values are put in a string map, turned into
 * a JSON body and bound with bindLifecycle to a subscriber whose only active callback is
 * onSuccess.
 */
package com.cybetra.yami.ui.live.presenter;

import android.text.TextUtils;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.live.contract.BubbleContract;

import java.util.HashMap;

import okhttp3.RequestBody;

public class BubblePresenter extends BasePresenter<BubbleContract.BubbleView> implements BubbleContract.BubblePresenter {
    public BubblePresenter(BubbleContract.BubbleView view) {
        super(view);
    }

    @Override
    public void sendBubble(String anchorCustomerId,String customerId, final int bubbleModel, final int bubbleColor, final long bubbleId) {
        // TextUtils.isEmpty treats both null and "" as empty, so without an anchor id no request
        // is made and the view is never called; customerId gets no such check.
        if(TextUtils.isEmpty(anchorCustomerId)){
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("anchorCustomerId", anchorCustomerId);
        params.put("customerId", customerId);
        // The ints go in as decimal strings because the map holds only strings, e.g. bubbleModel 2
        // becomes "2".
        params.put("bubbleModel", bubbleModel + "");
        params.put("bubbleColor", bubbleColor + "");
        final RequestBody requestBody = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getQuaternaryApi().setBubbleInfo(requestBody)
                , new ApiSubscriber() {
                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(Object o) {
                        // bubbleId is never sent; it is only captured here so the view learns
                        // which bubble was applied, and on failure the view hears nothing.
                        view.setBubbleInfoSuccess(bubbleColor, bubbleId, bubbleModel);
                    }

                    @Override
                    protected void onRequestFinished() {

                    }
                });
    }
}
