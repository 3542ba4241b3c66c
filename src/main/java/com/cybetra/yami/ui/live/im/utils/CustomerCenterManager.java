/*
 * Keeps the logged-in user's customer level in step with the server. scheduleRefresh debounces:
 * the first call sets requesting and posts a main-thread message for five seconds later, and calls
 * made while it is pending are dropped. When the message fires, the flag is cleared before
 * requestCustomerCenter runs, so a new schedule can start during the request. A successful
 * response writes the level both to the stored session user and to UserInfoHolder's current user
 * bean.
 */
package com.cybetra.yami.ui.live.im.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.CustomerCenterBean;
import com.cybetra.yami.ui.user.bean.User;

public class CustomerCenterManager {
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                requesting = false;
                requestCustomerCenter();
            }
        }
    };

    private boolean requesting;
    private SubscriptionManager httpClient = new SubscriptionManager();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static CustomerCenterManager instance;

    private CustomerCenterManager() {
    }

    public static CustomerCenterManager getInstance() {
        if (instance == null) {
            synchronized (CustomerCenterManager.class) {
                if (instance == null) {
                    instance = new CustomerCenterManager();
                }
            }
        }
        return instance;
    }

    public void scheduleRefresh() {
        if (!requesting) {
            requesting = true;
            handler.sendEmptyMessageDelayed(1, 5 * 1000);
        }
    }

    public void requestCustomerCenter() {
        System.out.println("getCustomerCenter");
        // Nothing is requested when logged out; the customer id must parse as a long or
        // Long.parseLong throws NumberFormatException.
        if (UserSession.isLoggedIn()) {
            httpClient.subscribeUntilDestroy(
                    RetrofitClient.getDefaultApi().getCustomerCenter(Long.parseLong(UserSession.getCustomerId())),//请求接口
                    new ApiSubscriber<CustomerCenterBean>() {

                        @Override
                        protected void onSuccess(CustomerCenterBean data) {
                            User user = UserSession.getUser();
                            user.customerLevel = data.customerLevel;
                            UserSession.saveUser(user);
                            UserInfoHolder.getCurrentUserBean().setGrade(data.customerLevel);

                        }

                        // Failures are dropped with no retry; another refresh needs a new
                        // scheduleRefresh call.
                        @Override
                        protected void onFailure(String err) {

                        }

                        @Override
                        public void onStartRequest() {

                        }

                        @Override
                        protected void onRequestFinished() {

                        }
                    });
        }
    }


}
