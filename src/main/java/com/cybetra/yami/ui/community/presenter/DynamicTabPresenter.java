/*
 * Helps the community tab screen: it posts the selected tab index on the event bus, switches
 * pages, and decides whether a button is shown by asking the server about the logged-in customer's
 * status.
 */
package com.cybetra.yami.ui.community.presenter;

import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.others.StateButton;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.community.contract.CommunityTabContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DynamicTabPresenter extends BasePresenter<CommunityTabContract.View2> implements CommunityTabContract.Listener {

    @Override
    public void broadcastCurrentTab(SlidingTabLayout slidingTabLayout) {
        // Subscribers of "refresh_dynamic" receive the current tab index as the payload.
        EventBusUtils.postObjectEvent("refresh_dynamic", slidingTabLayout.getCurrentTab());
    }

    @Override
    public void setCurrentPage(ViewPager viewPager, int index) {
        try {
            // false switches pages without the scroll animation; any exception from the pager is
            // ignored.
            viewPager.setCurrentItem(index, false);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void updateFollowButton(StateButton callbackButton) {
        // With no logged-in customer the button is hidden and no request is made.
        if (TextUtils.isEmpty(UserSession.getCustomerId())) {
            callbackButton.setVisibility(View.GONE);
            return;
        }
        JSONObject object = new JSONObject();
        object.put("customerId", UserSession.getCustomerId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toJSONString());
        AppLogger.info("body=" + object.toJSONString());

        bindLifecycle(RetrofitClient.getDefaultApi().checkCustomerStatus(body), new ApiSubscriber() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(Object result) {
                handleResult((String) result);
            }

            protected void handleResult(String result) {
                // Any successful response shows the button; the result string is not read beyond
                // the cast.
                callbackButton.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onFailureWithCode(String msg, int responseCode) {
                // Only the coded failure hides the button; onFailure is not overridden here, so
                // that path leaves its visibility unchanged.
                callbackButton.setVisibility(View.GONE);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

}
