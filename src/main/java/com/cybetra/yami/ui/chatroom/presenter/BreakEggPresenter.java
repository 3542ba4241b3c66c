/*
 * Drives the egg-smashing game over the secondary API: smashEgg posts one smash request and
 * queryHammerInfo fetches the customer's hammer info. Each builds a string map, converts it with
 * RetrofitClient.toStringJsonBody, runs the call through bindLifecycle and routes the parsed
 * response to one view method. The callback keeps the smash count, so the view gets it back on
 * both success and failure.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import android.text.TextUtils;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.chatroom.contract.BreakEggContract;
import com.cybetra.yami.ui.chatroom.model.BreakEggBean;
import com.cybetra.yami.ui.chatroom.model.QryHammerBean;

import java.util.HashMap;

import okhttp3.RequestBody;

public class BreakEggPresenter extends BasePresenter<BreakEggContract.BreakEggView>
    implements BreakEggContract.BreakEggCallback {
  public BreakEggPresenter(BreakEggContract.BreakEggView baseView) {
    super(baseView);
  }

  @Override public void smashEgg(String anchorIds, final String anchorNames, String customerIds,
      final int count, int category) {
    HashMap map = new HashMap<>();
    // Parameter names differ from the wire keys: anchorIds is sent as roomId, anchorNames as
    // roomName and category as roomType, as decimal text, so 3 becomes "3".
    map.put("roomId", anchorIds);
    map.put("roomName", anchorNames);
    map.put("customerId", customerIds);
    map.put("count", count + "");
    map.put("roomType", category + "");
    RequestBody body = RetrofitClient.toStringJsonBody(map);

    bindLifecycle(RetrofitClient.getSecondaryApi().breakEgg(body), new ApiSubscriber<BreakEggBean>() {
      @Override protected void onSuccess(BreakEggBean breakEggBean) {
        view.showEggResult(breakEggBean, count);
      }

      @Override public void onStartRequest() {

      }

      // The toast is skipped for a null or empty message, but onSmashFailed runs either way and
      // receives the same count that was sent.
      @Override protected void onFailure(String msg) {
        if (!TextUtils.isEmpty(msg)) {
          ToastHelper.showToast(msg);
        }
        view.onSmashFailed(count);
      }

      @Override protected void onRequestFinished() {

      }
    });
  }

  @Override public void queryHammerInfo(String customerId) {
    HashMap<String, String> map = new HashMap<>();
    map.put("customerId", customerId);
    RequestBody body = RetrofitClient.toStringJsonBody(map);

    bindLifecycle(RetrofitClient.getSecondaryApi().queryHammer(body), new ApiSubscriber<QryHammerBean>() {
      @Override protected void onSuccess(QryHammerBean qryHammerBean) {
        view.showHammerInfo(qryHammerBean);
      }

      @Override public void onStartRequest() {

      }

      // A plain failure is silent here; only coded failures show a toast.
      @Override protected void onFailure(String msg) {

      }

      @Override protected void onFailureWithCode(String msg, int code) {
        ToastHelper.showToast(msg);
      }

      @Override protected void onRequestFinished() {

      }
    });
  }
}
