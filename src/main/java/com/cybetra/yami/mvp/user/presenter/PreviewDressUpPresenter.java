/*
 * Sends the car id as vcarId in a JSON body and reports either outcome through the single
 * onCarDetailLoaded callback, so the view handles success and failure in one place.
 */
package com.cybetra.yami.mvp.user.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.mvp.user.contract.PreviewDressUpContract;
import com.cybetra.yami.ui.user.bean.CarDetailBean;

import java.util.HashMap;

/** Asks for a car's details; a failure reaches the view as null, which hides the car animation. */
public class PreviewDressUpPresenter extends BasePresenter<PreviewDressUpContract.View> implements PreviewDressUpContract.Presenter {

    @Override
    public void loadCarDetail(String carId) {
        HashMap<String, String> map = new HashMap<>();
        // The server reads the id under the key vcarId, not carId.
        map.put("vcarId", carId);
        bindLifecycle(RetrofitClient.getDefaultApi().getCarDetail(RetrofitClient.toStringJsonBody(map)), new ApiSubscriber<CarDetailBean>() {
            @Override
            protected void onSuccess(CarDetailBean bean) {
                view.onCarDetailLoaded(bean);
            }

            @Override
            protected void onFailure(String msg) {
                // The server's failure message is not shown; only null reaches the view, which
                // must handle it.
                view.onCarDetailLoaded(null);
            }
        });
    }
}
