/*
 * Fetches the list of pool gifts from the secondary API and hands it to showPoolGifts. It takes no
 * input, and plain failures are silent, leaving the view with its last list.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.chatroom.contract.PoolGiftContract;
import com.cybetra.yami.ui.chatroom.model.PoolGiftBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class PoolGiftPresenter extends BasePresenter<PoolGiftContract.PoolGiftView>
    implements PoolGiftContract.PoolGiftCallback {
  public PoolGiftPresenter(PoolGiftContract.PoolGiftView baseView) {
    super(baseView);
  }

  @Override public void refreshPoolGift() {
    // The empty map still produces a JSON body rather than the body being left out.
    RequestBody body = RetrofitClient.toStringJsonBody(new HashMap<String, String>());

    bindLifecycle(RetrofitClient.getSecondaryApi().queryPoolGifts(body), new ApiSubscriber<List<PoolGiftBean>>() {
      @Override protected void onSuccess(List<PoolGiftBean> poolGiftBeen) {
        view.showPoolGifts(poolGiftBeen);
      }

      @Override public void onStartRequest() {

      }

      @Override protected void onFailure(String msg) {

      }

      @Override protected void onRequestFinished() {

      }
    });
  }
}
