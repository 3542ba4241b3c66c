/*
 * Sends member-management requests for a chat room over the quaternary API; each body is a string
 * map passed through RetrofitClient.toStringJsonBody and each call is bound with bindLifecycle.
 * Both listing calls feed showRoomUsers and ignore failures. Both update calls report success
 * through onRoomOpSuccess. updateUserShutup also broadcasts the change into the chat room through
 * ChatRoomManager once the server accepts it, and treats code 6319 with a confirm dialog.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.json.GsonUtil;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.chatroom.contract.RoomOperationContract;
import com.cybetra.yami.ui.chatroom.util.ConfirmDialogHelper;
import com.cybetra.yami.ui.live.im.messagebean.MessageShutupBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageTextBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Presenter for room member lists, member state changes and shutup changes. Every request here
 * except loadRoomUsers adds roomType "2".
 */
public class RoomMemberPresenter extends BasePresenter<RoomOperationContract.RoomOperationView>
		implements RoomOperationContract.RoomOperationCallback {
	/**
	 * Sends only roomId, with no roomType, to queryRoomUsers; both failure callbacks are empty, so
	 * a failed load leaves the view as it was.
	 */
	@Override
	public void loadRoomUsers(String roomId) {
		HashMap<String, String> map = new HashMap<>();
		map.put("roomId", roomId);
		RequestBody body = RetrofitClient.toStringJsonBody(map);
		bindLifecycle(RetrofitClient.getQuaternaryApi().queryRoomUsers(body), new ApiSubscriber<List<UserCardInfoBean>>() {
			@Override
			protected void onSuccess(List<UserCardInfoBean> userCardInfoBeen) {
				view.showRoomUsers(userCardInfoBeen);
			}

			@Override
			public void onStartRequest() {

			}

			@Override
			protected void onFailure(String msg) {

			}

			@Override
			protected void onFailureWithCode(String msg, int code) {

			}

			@Override
			protected void onRequestFinished() {

			}
		});
	}

	/**
	 * Sends the viewed user's uid and customer id, the logged-in user's uid and customer id, the
	 * room and the new state, all as strings; the view only learns that it succeeded, not the new
	 * state.
	 */
	@Override
	public void updateRoomUserState(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, String state) {
		HashMap<String, String> map = new HashMap<>();
		map.put("viewUid", viewUid);
		map.put("viewCustomerId", viewCustomerId);
		map.put("loginUid", loginUid);
		map.put("loginCustomerId", loginCustomerId);
		map.put("roomId", roomId);
		map.put("state", state);
		map.put("roomType", "2");
		RequestBody body = RetrofitClient.toStringJsonBody(map);
		bindLifecycle(RetrofitClient.getQuaternaryApi().updateRoomUserState(body), new ApiSubscriber() {
			@Override
			protected void onSuccess(Object o) {
				handleSuccess((String) o);
			}

			protected void handleSuccess(String msg) {
				view.onRoomOpSuccess();
			}

			@Override
			public void onStartRequest() {

			}

			@Override
			protected void onFailure(String msg) {

			}

			@Override
			protected void onFailureWithCode(String msg, int code) {
				// Only coded failures show a toast; plain onFailure is empty.
				ToastHelper.showToast(msg);
			}

			@Override
			protected void onRequestFinished() {

			}
		});
	}

	/**
	 * Lists users like loadRoomUsers, but through queryRoomUsersByType with roomType "2". Its
	 * failures are silent too.
	 */
	@Override
	public void loadRoomUsersByType(String roomId) {
		HashMap<String, String> map = new HashMap<>();
		map.put("roomId", roomId);
		map.put("roomType", "2");
		RequestBody body = RetrofitClient.toStringJsonBody(map);
		bindLifecycle(RetrofitClient.getQuaternaryApi().queryRoomUsersByType(body), new ApiSubscriber<List<UserCardInfoBean>>() {
			@Override
			protected void onSuccess(List<UserCardInfoBean> userCardInfoBeen) {
				view.showRoomUsers(userCardInfoBeen);
			}

			@Override
			public void onStartRequest() {

			}

			@Override
			protected void onFailure(String msg) {

			}

			@Override
			protected void onFailureWithCode(String msg, int code) {

			}

			@Override
			protected void onRequestFinished() {

			}
		});
	}

	/**
	 * Sends the same fields as updateRoomUserState plus minute and loginManageLevel, all strings.
	 * The success callback reads viewCustomerId and state again, so state must not be null.
	 */
	@Override
	public void updateUserShutup(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, String state, String minute, String loginManageLevel) {
		HashMap<String, String> map = new HashMap<>();
		map.put("viewUid", viewUid);
		map.put("viewCustomerId", viewCustomerId);
		map.put("loginUid", loginUid);
		map.put("loginCustomerId", loginCustomerId);
		map.put("roomId", roomId);
		map.put("state", state);
		map.put("minute", minute);
		map.put("loginManageLevel", loginManageLevel);
		map.put("roomType", "2");
		RequestBody body = RetrofitClient.toStringJsonBody(map);
		bindLifecycle(RetrofitClient.getQuaternaryApi().updateUserShutup(body), new ApiSubscriber() {
			@Override
			protected void onSuccess(Object o) {
				handleSuccess((String) o);
			}

			protected void handleSuccess(String msg) {
				view.onRoomOpSuccess();
				MessageShutupBean bean = new MessageShutupBean();
				bean.customerId = viewCustomerId;
				// categoryId carries the numeric value of the CHATROOM conversation type, and
				// targetId is the anchor uid held in UserInfoHolder when success arrives, not when
				// the request was made.
				bean.categoryId = Conversation.ConversationType.CHATROOM.getValue();
				bean.targetId = UserInfoHolder.currentAnchorUid;
				// A state of "0" gives message type 112 and any other state gives 111, so state
				// "1" yields 111.
				bean.type = state.equals("0") ? 112 : 111;
				// The bean is serialized with GsonUtil.toJson and wrapped as the text of a
				// MessageTextBean before ChatRoomManager sends it.
				ChatRoomManager.sendRoomMessage((MessageContent) MessageTextBean.obtain(GsonUtil.toJson(bean)));
			}

			@Override
			protected void onFailureWithCode(String msg, int code) {
				// Code 6319 opens a confirm dialog with the message on context, and any other code
				// shows a toast; unlike the online-user action, the base handler is not called
				// first.
				if (code == 6319)
					ConfirmDialogHelper.showConfirmDialog(context, msg);
				else
					ToastHelper.showToast(msg);
			}

			@Override
			public void onStartRequest() {

			}

			@Override
			protected void onFailure(String msg) {

			}

			@Override
			protected void onRequestFinished() {

			}
		});
	}
}
