/*
 * Loads one treasure board detail by transaction number and shows it only when the body's
 * resultCode, held as a string, equals 200.
 */
package com.cybetra.yami.ui.home.hotchat.expedition.presenter;

import android.text.TextUtils;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.TreasureDetailBean;
import com.cybetra.yami.ui.home.hotchat.expedition.contract.TreasureDetailContract;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 功能：宝藏明细逻辑处理
 */
public class TreasureDetailPresenterImpl extends BasePresenter<TreasureDetailContract.TreasureDetailView> implements TreasureDetailContract.TreasureDetailPresenter {

    @Override
    public void receiveTreasure(String transactionNo) {
        // The transaction number goes out under the key sendNo, alongside the customer id. No
        // login check is made.
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("sendNo", transactionNo);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getTreasureDetail(requestBody),
                new ApiSubscriber<TreasureDetailBean>() {
                    @Override
                    protected void onSuccess(TreasureDetailBean treasureDetailBean) {
                        // The code is compared as text. A null body or any other code shows
                        // nothing and calls no error method.
                        if (treasureDetailBean != null && TextUtils.equals("200", treasureDetailBean.resultCode)) {
                            // 显示宝藏明细信息
                            view.showTreasureDetail(treasureDetailBean);
                        }
                    }

                    // Failures get only the base handling, with no toast and no view callback.
                    @Override
                    protected void onFailureWithCode(String msg, int code) {
                        super.onFailureWithCode(msg, code);
                    }
                });
    }
}
