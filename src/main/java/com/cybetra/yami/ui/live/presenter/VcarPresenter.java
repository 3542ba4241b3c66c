package com.cybetra.yami.ui.live.presenter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.contract.VCarListContract;
import com.cybetra.yami.ui.user.bean.MyDressListBean;
import com.cybetra.yami.ui.user.bean.UserVcarBean;
import com.garrolia.pick.core.json.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

/** The user's mounts, read from the owned dress-up items; wearing one takes the others off. */
public class VcarPresenter extends BasePresenter<VCarListContract.View> {

    private final ArrayList<UserVcarBean> cars = new ArrayList<>();

    /** Requests made from now on run until the screen is destroyed. */
    public void start() {
        onCreate2();
    }

    public void getVCarList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", UserSession.getCustomerId());
        bindLifecycle(RetrofitClient.getDefaultApi().getMyDressList(RetrofitClient.toStringJsonBody(map)), new Done<MyDressListBean>() {
            @Override
            protected void onSuccess(MyDressListBean bean) {
                cars.clear();
                if (bean != null && bean.getCarList() != null) {
                    for (MyDressListBean.MyCarBean c : bean.getCarList()) {
                        UserVcarBean car = new UserVcarBean();
                        car.vcarId = c.getVcarId();
                        car.vcarName = c.getVcarName();
                        car.vcarFrom = c.getVcarFrom();
                        car.staticUrl = c.getStaticUrl();
                        car.lifeTime = c.getLifeTime();
                        car.isWearing = c.isWearing();
                        cars.add(car);
                    }
                }
                view.getVCarListSuccess(new ArrayList<>(cars));
            }
        });
    }

    /** Takes off the worn mount. */
    public void unWearVcar() {
        for (UserVcarBean car : cars) {
            if (car.isWearing) {
                wear(car, "0", null);
            }
        }
    }

    public void wearVcar(String vcarId, BaseViewHolder helper) {
        for (UserVcarBean car : cars) {
            if (car.vcarId != null && car.vcarId.equals(vcarId)) {
                wear(car, "1", helper);
            }
        }
    }

    private void wear(UserVcarBean car, String state, BaseViewHolder helper) {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", UserSession.getCustomerId());
        map.put("vcarId", car.vcarId);
        map.put("state", state);
        bindLifecycle(RetrofitClient.getDefaultApi().wearVcar(RetrofitClient.toStringJsonBody(map)), new Done<Object>() {
            @Override
            protected void onSuccess(Object result) {
                for (UserVcarBean c : cars) {
                    c.isWearing = c == car && "1".equals(state);
                }
                if (helper == null) {
                    view.unWearVcarSuccess(car);
                } else {
                    view.wearCarSuccess(car, helper);
                }
            }
        });
    }

    private abstract static class Done<T> extends ApiSubscriber<T> {
        @Override
        protected void onFailure(String msg) {
            ToastHelper.showToast(msg);
        }
    }
}
