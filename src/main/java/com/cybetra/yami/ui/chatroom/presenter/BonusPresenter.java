/*
 * Requests one page of the customer's bonus records from the secondary API and hands the list to
 * the view. The body is a string map turned into JSON by RetrofitClient.toStringJsonBody. The call
 * goes through bindLifecycle with an ApiSubscriber whose success path calls showMyBonus.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.chatroom.contract.BonusContract;
import com.cybetra.yami.ui.chatroom.model.QryMyBonusBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class BonusPresenter extends BasePresenter<BonusContract.BonusView>
    implements BonusContract.BonusCallback {
  public BonusPresenter(BonusContract.BonusView baseView) {
    super(baseView);
  }

  @Override public void loadMyBonus(String customerId, int pageIndex, int pageSize) {
    HashMap map = new HashMap<>();
    map.put("customerId", customerId);
    // Page numbers go into the string map as text, so pageIndex 2 and pageSize 20 are sent as "2"
    // and "20".
    map.put("pageIndex", pageIndex + "");
    map.put("pageSize", pageSize + "");
    RequestBody body = RetrofitClient.toStringJsonBody(map);

    bindLifecycle(RetrofitClient.getSecondaryApi().queryMyBonus(body), new ApiSubscriber<List<QryMyBonusBean>>() {
      @Override protected void onSuccess(List<QryMyBonusBean> qryMyBonusBeen) {
        view.showMyBonus(qryMyBonusBeen);
      }

      @Override public void onStartRequest() {

      }

      // Both failure paths only show the message; the view is not told, so it keeps whatever it
      // showed before.
      @Override protected void onFailure(String msg) {
        ToastHelper.showToast(msg);
      }

      @Override protected void onFailureWithCode(String msg, int code) {
        ToastHelper.showToast(msg);
      }

      @Override protected void onRequestFinished() {

      }
    });
  }
}
