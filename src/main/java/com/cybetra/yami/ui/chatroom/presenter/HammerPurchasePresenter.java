/*
 * Buys hammers through the secondary API and reports each outcome both to the view and to
 * StatisticsUtils click tracking. The source field, set by setSource, labels the originating page
 * in every tracking event, so it should be set before buyHammer is called or null is tracked. The
 * subscriber is raw, so the success result arrives as Object and is cast to String.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.chatroom.contract.GameContract;

import java.util.HashMap;

import okhttp3.RequestBody;

public class HammerPurchasePresenter extends BasePresenter<GameContract.GameView>
    implements GameContract.GameCallback {

  String source;

  public HammerPurchasePresenter(GameContract.GameView baseView) {
    super(baseView);
  }

  @Override
  public void buyHammer(String anchorCustomerId, String anchorNickName, String customerId,
      final int count, int category) {
    HashMap map = new HashMap<>();
    map.put("roomId", anchorCustomerId);
    map.put("roomName", anchorNickName);
    map.put("customerId", customerId);
    map.put("count", count + "");
    map.put("roomType", category + "");
    RequestBody body = RetrofitClient.toStringJsonBody(map);
    bindLifecycle(RetrofitClient.getSecondaryApi().buyHammer(body), new ApiSubscriber(){
      @Override protected void onSuccess(Object o) {
        handleSuccess((String) o);
      }

      protected void handleSuccess(String msg) {
        StatisticsUtils.trackClickWithPages("number_buy_hammer_purchase__click","购买锤子数量",source,"hammer_purchase_page", NSMap.create()
            .put("number_buy_hammer",count+"")
                .put("status","购买成功")
                .get());
        view.onHammerBought();
      }

      // The buy button is re-enabled here, in onRequestFinished, rather than in the success or
      // failure callbacks.
      @Override protected void onRequestFinished() {
        view.enableBuyButton();
      }

      @Override public void onStartRequest() {

      }

      @Override protected void onFailure(String msg) {

      }

      @Override protected void onFailureWithCode(String msg, int code) {
        StatisticsUtils.trackClickWithPages("number_buy_hammer_purchase__click","购买锤子数量",source,"hammer_purchase_page", NSMap.create()
            .put("number_buy_hammer",count+"")
            .put("status","购买失败")
            .get());
        // Only code 100 tells the view the balance is short; any other code is tracked with the
        // failure status and nothing is shown. A plain onFailure does nothing.
        if(code == 100){
          view.showBalanceShort();
        }
      }
    });
  }

  public void setSource(String source) {
    this.source = source;
  }
}
