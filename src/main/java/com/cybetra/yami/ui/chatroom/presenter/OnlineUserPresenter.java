/*
 * Lists the users online in a room and applies an action of a numbered type to one of them, both
 * over the quaternary API. Unlike the string-map presenters, it builds bodies with fastjson's
 * JSONObject, so pageIndex, pageSize and type go out as JSON numbers. Each body is also logged
 * through AppLogger before sending. List results go to showUserCards, and a successful action
 * calls onUserReleased.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import com.alibaba.fastjson.JSONObject;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.chatroom.contract.UserCardContract;
import com.cybetra.yami.ui.chatroom.util.ConfirmDialogHelper;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OnlineUserPresenter extends BasePresenter<UserCardContract.UserCardView>
    implements UserCardContract.UserCardActionCallback {
  @Override public void queryOnlineUsers(String loginCustomerId, String roomId, int pageIndex,
      int pageSize) {
    JSONObject json = new JSONObject();
    json.put("loginCustomerId", loginCustomerId);
    json.put("roomId", roomId);
    json.put("pageIndex", pageIndex);
    json.put("pageSize", pageSize);
    // The body is posted as application/json with UTF-8; the same JSON text is serialized a second
    // time for the log.
    RequestBody body =
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toJSONString());
    AppLogger.info(json.toJSONString());
    bindLifecycle(RetrofitClient.getQuaternaryApi().queryOnlineUsers(body),
        new ApiSubscriber<List<UserCardInfoBean>>() {
          @Override protected void onSuccess(List<UserCardInfoBean> userCardInfoBeen) {
            view.showUserCards(userCardInfoBeen);
          }

          @Override public void onStartRequest() {

          }

          // Plain failures are silent; only coded failures show the message.
          @Override protected void onFailure(String msg) {

          }

          @Override protected void onFailureWithCode(String msg, int code) {
            ToastHelper.showToast(msg);
          }

          @Override protected void onRequestFinished() {

          }
        });
  }

  @Override
  public void operateOnlineUser(String loginCustomerId, String customerId, int type,
      String roomId) {
    JSONObject json = new JSONObject();
    json.put("loginCustomerId", loginCustomerId);
    json.put("customerId", customerId);
    json.put("type", type);
    json.put("roomId", roomId);
    RequestBody body =
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toJSONString());
    AppLogger.info(json.toJSONString());
    bindLifecycle(RetrofitClient.getQuaternaryApi().operateOnlineUser(body), new ApiSubscriber() {
      @Override protected void onSuccess(Object o) {
        // The raw result is cast to String and passed through ApiSubscriber's own onSuccess before
        // the view is told the user was released.
        handleSuccess((String) o);
      }

      protected void handleSuccess(String msg) {
        super.onSuccess(msg);
        view.onUserReleased();
      }

      @Override protected void onFailureWithCode(String msg, int code) {
        super.onFailureWithCode(msg, code);
        // Code 6319 shows the message in a confirm dialog built on context instead of a toast; any
        // other code gets a toast. The base class's handler runs first in both cases.
        if (code == 6319) {
          ConfirmDialogHelper.showConfirmDialog(context, msg);
        } else {
          ToastHelper.showToast(msg);
        }
      }
    });
  }
}
