/*
 * Lists the users banned in a room and changes one user's ban, both over the quaternary API.
 * Bodies are built from a fastjson JSONObject and logged through AppLogger. operateBannedUser
 * sends type as a string and the ban length in minutes as a number, and on success calls the
 * view's onUserReleased. Coded failures show the message as a toast in both calls.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import com.alibaba.fastjson.JSONObject;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.chatroom.contract.UserListContract;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RoomBanPresenter extends BasePresenter<UserListContract.UserListView>
		implements UserListContract.UserListCallback {
	@Override
	public void loadBannedUsers(String loginCustomerId, String roomId, int pageIndex, int pageSize) {
		JSONObject json = new JSONObject();
		json.put("loginCustomerId", loginCustomerId);
		json.put("roomId", roomId);
		json.put("pageIndex", pageIndex);
		// pageIndex and pageSize are put as int, so they go out as JSON numbers.
		json.put("pageSize", pageSize);
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toJSONString());
		AppLogger.info(json.toJSONString());
		bindLifecycle(RetrofitClient.getQuaternaryApi().queryBannedUsers(body), new ApiSubscriber<List<UserCardInfoBean>>() {
			@Override
			protected void onSuccess(List<UserCardInfoBean> userCardInfoBeen) {
				view.showUserList(userCardInfoBeen);
			}

			@Override
			public void onStartRequest() {

			}

			// Plain failures are silent and the list is left unchanged.
			@Override
			protected void onFailure(String msg) {

			}

			@Override
			protected void onFailureWithCode(String msg, int code) {
				ToastHelper.showToast(msg);
			}

			@Override
			protected void onRequestFinished() {

			}
		});
	}

	@Override
	public void operateBannedUser(String loginCustomerId, String customerId, String type, String roomId, int minute) {
		JSONObject json = new JSONObject();
		json.put("loginCustomerId", loginCustomerId);
		json.put("customerId", customerId);
		json.put("type", type);
		json.put("roomId", roomId);
		json.put("minute", minute);
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toJSONString());
		AppLogger.info(json.toJSONString());
		bindLifecycle(RetrofitClient.getQuaternaryApi().operateBannedUser(body), new ApiSubscriber() {
			@Override
			protected void onSuccess(Object o) {
				// The raw result is cast to String and first goes through ApiSubscriber's
				// onSuccess, then the view is told.
				handleSuccess((String) o);
			}

			protected void handleSuccess(String msg) {
				super.onSuccess(msg);
				view.onUserReleased();
			}

			@Override
			protected void onFailureWithCode(String msg, int code) {
				// The base handler runs before the toast; unlike the online-user action, no code
				// gets a confirm dialog here.
				super.onFailureWithCode(msg, code);
				ToastHelper.showToast(msg);
			}
		});
	}
}
