/*
 * Loads two pieces of data for one customer from the secondary API: loadRollMsg fetches a single
 * board object and loadBoard fetches a list of roll messages. Both send the same one-key string
 * map and show any failure message as a toast. The two calls share no state, so they can be issued
 * in either order.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.chatroom.contract.BoardContract;
import com.cybetra.yami.ui.chatroom.model.QryBoardBean;
import com.cybetra.yami.ui.chatroom.model.QryRollMsgBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class RollMessagePresenter extends BasePresenter<BoardContract.BoardView>
    implements BoardContract.BoardCallback {
  public RollMessagePresenter(BoardContract.BoardView baseView) {
    super(baseView);
  }

  @Override public void loadRollMsg(String customerId) {
    HashMap<String, String> map = new HashMap<>();
    map.put("customerId", customerId);
    RequestBody body = RetrofitClient.toStringJsonBody(map);

    // This path calls queryBoard and showBoard, so it delivers a QryBoardBean, not a list.
    bindLifecycle(RetrofitClient.getSecondaryApi().queryBoard(body), new ApiSubscriber<QryBoardBean>() {
      @Override protected void onSuccess(QryBoardBean qryBoardBean) {
        view.showBoard(qryBoardBean);
      }

      @Override public void onStartRequest() {

      }

      // Plain and coded failures are handled alike, and the view is not notified.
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

  @Override public void loadBoard(String customerId) {
    HashMap<String, String> map = new HashMap<>();
    map.put("customerId", customerId);
    RequestBody body = RetrofitClient.toStringJsonBody(map);

    // This path calls queryRollMessages and delivers a list of QryRollMsgBean to showRollMsgs.
    bindLifecycle(RetrofitClient.getSecondaryApi().queryRollMessages(body), new ApiSubscriber<List<QryRollMsgBean>>() {
      @Override protected void onSuccess(List<QryRollMsgBean> eggRollMsgBeen) {
        view.showRollMsgs(eggRollMsgBeen);
      }

      @Override public void onStartRequest() {

      }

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
