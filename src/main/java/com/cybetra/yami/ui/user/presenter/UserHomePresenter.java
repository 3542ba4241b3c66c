/*
 * Loads the app dictionary to store the exchange switch in preferences, then tells the view to
 * open the exchange screen. It also fetches customer home data for display. Each call goes through
 * bindLifecycle with an ApiSubscriber, and a failed home request shows its message in a toast.
 */
package com.cybetra.yami.ui.user.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.payorder.bean.DictionaryNewBean;
import com.cybetra.yami.ui.user.contract.CustomerHomeContract;
import com.cybetra.yami.ui.user.utils.AppPrefs;

import java.util.HashMap;

import okhttp3.RequestBody;

public class UserHomePresenter extends BasePresenter<CustomerHomeContract.View2> implements CustomerHomeContract.Presenter {

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("bigCode", "APP");
        map.put("smallCode", "");
        RequestBody body = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getDefaultApi().getDictionary(body), new ApiSubscriber<DictionaryNewBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(DictionaryNewBean bean) {
                // The switch is stored as true only when exchangeSwitch is exactly the string 1.
                // Any other value, including null, stores false. A null bean leaves the stored
                // value untouched.
                if (bean != null) {
                    //开关
                    AppPrefs.setExchangeSwitch(context, TextUtils.equals("1", bean.exchangeSwitch));
                }
                // openExchange runs on both success and failure, so the screen leaves its loading
                // state either way.
                view.openExchange();
            }

            @Override
            protected void onFailure(String message) {
                view.openExchange();
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    @Override
    public void loadBalance(String customerId) {

    }

    @Override
    public void unfollow(String id) {
        // Empty ids from the session or the argument become null before the request, so the API
        // receives null rather than an empty string.
        String userId = TextUtils.isEmpty(UserSession.getCustomerId()) ? null : UserSession.getCustomerId();
        String liveId = TextUtils.isEmpty(id) ? null : id;
        // Requests customer home data for the given id and the session user, with a fixed third
        // argument of 1. The result goes to showCustomerHome.
        bindLifecycle(RetrofitClient.getDefaultApi().getCustomerHome(liveId, userId, 1), new ApiSubscriber<CustomerHomeBean>() {
            @Override
            protected void onSuccess(CustomerHomeBean data) {
                Log.i("test", "success");
                view.showCustomerHome(data);
            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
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
