/*
 * Keeps the user's mounts in one presenter-held list. getVCarList refills that list from the
 * server. unWearVcar and wearVcar each send a state change for one mount and, on success, update
 * the worn flags in that list before telling the view. Wear and unwear both read the list, so they
 * do nothing useful until a load has succeeded.
 */
package com.cybetra.yami.ui.live.presenter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.contract.VCarListContract;
import com.cybetra.yami.ui.user.bean.UserVcarBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/** Loads the user's mounts and wears one or takes the worn one off (user/wearVcar, state 1 or 0). */
public class VcarPresenter extends BasePresenter<VCarListContract.View> implements VCarListContract.Presenter {

    /**
     * The only record here of which mount is worn; start clears it and every successful load
     * replaces it.
     */
    private final ArrayList<UserVcarBean> vcars = new ArrayList<>();

    /** Called once the view is attached; the list itself loads with the screen's loadData. */
    public void start() {
        vcars.clear();
    }

    @Override
    public void getVCarList() {
        bindLifecycle(RetrofitClient.getDefaultApi().getUserVcarList(body(null, null)), new ApiSubscriber<List<UserVcarBean>>() {
            @Override
            protected void onSuccess(List<UserVcarBean> list) {
                vcars.clear();
                if (list != null) {
                    vcars.addAll(list);
                }
                // The view gets a new list, so it can add or remove rows without changing this
                // one.
                view.getVCarListSuccess(new ArrayList<>(vcars));
            }

            @Override
            protected void onFailure(String msg) {
                view.showToast(msg);
            }
        });
    }

    @Override
    public void unWearVcar() {
        // Only the first worn mount is taken off: the return stops after one request. With no worn
        // mount, no request is sent.
        for (UserVcarBean item : vcars) {
            if (item.isWearing) {
                bindLifecycle(RetrofitClient.getDefaultApi().wearVcar(body(item.vcarId, "0")), new ApiSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object result) {
                        // item is the loop's captured element, so this flag change lands in the
                        // presenter's list.
                        item.isWearing = false;
                        view.unWearVcarSuccess(item);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        view.showToast(msg);
                    }
                });
                return;
            }
        }
    }

    @Override
    public void wearVcar(String vcarId, BaseViewHolder helper) {
        bindLifecycle(RetrofitClient.getDefaultApi().wearVcar(body(vcarId, "1")), new ApiSubscriber<Object>() {
            @Override
            protected void onSuccess(Object result) {
                for (UserVcarBean item : vcars) {
                    // Every flag is set, so the chosen mount becomes the only worn one. If its id
                    // is not in the list, all flags are cleared and the view hears nothing.
                    item.isWearing = TextUtils.equals(item.vcarId, vcarId);
                    if (item.isWearing) {
                        view.wearCarSuccess(item, helper);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                view.showToast(msg);
            }
        });
    }

    /**
     * customerId is always sent. vcarId and state go in only with a non-null vcarId, so the list
     * call sends customerId alone.
     */
    private static RequestBody body(String vcarId, String state) {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", UserSession.getCustomerId());
        if (vcarId != null) {
            map.put("vcarId", vcarId);
            map.put("state", state);
        }
        return RetrofitClient.toStringJsonBody(map);
    }
}
