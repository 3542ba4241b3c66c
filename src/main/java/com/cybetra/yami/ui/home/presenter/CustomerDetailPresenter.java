/*
 * Drives a customer profile screen by turning each view request into one network call bound to the
 * presenter's lifecycle and routing the reply back to CustomerDetailView. Most calls stand alone,
 * but a successful profile load chains into the noble wear request. The room password check
 * re-enters itself through a dialog: a first call with an empty password probes the room, and each
 * submitted password starts a new call. Session identity comes from UserSession, while the
 * activity, view and progress helpers are inherited rather than declared here. JSON bodies are
 * built either with fastjson plus RequestBody.create or with the RetrofitClient body helpers.
 */
package com.cybetra.yami.ui.home.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.CheckStatusBean;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.home.bean.OnlineStatusBean;
import com.cybetra.yami.ui.home.bean.UserFollowBean;
import com.cybetra.yami.ui.home.contract.CustomerDetailContracts.CustomerDetailContract;
import com.cybetra.yami.ui.home.contract.CustomerDetailContracts.CustomerDetailView;
import com.cybetra.yami.ui.live.view.RoomPasswordDialog;
import com.cybetra.yami.ui.live.widget.verEdit.VerificationCodeEditText;
import com.cybetra.yami.ui.msg.ImMessageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CustomerDetailPresenter extends BasePresenter<CustomerDetailView> implements CustomerDetailContract {

    /**
     * True when the id equals the session's customer id; TextUtils.equals treats two nulls as
     * equal, so a null id with no session also returns true.
     */
    public boolean isCurrentCustomer(String customerId) {
        return TextUtils.equals(customerId, UserSession.getCustomerId());
    }

    @Override
    public void loadCustomerDetail(String customerId) {

        // Missing values go to the server as empty strings rather than null: with no logged-in
        // session cid stays "", and a null or empty customerId leaves uid "".
        String uid = "";
        String cid = "";
        if (!TextUtils.isEmpty(UserSession.getCustomerId())) {
            cid = UserSession.getCustomerId();
        }
        if (!TextUtils.isEmpty(customerId)) {
            uid = customerId;
        }
        bindLifecycle(RetrofitClient.getDefaultApi().getCustomerHome(uid, cid, 1), new ApiSubscriber<CustomerHomeBean>() {

            @Override
            protected void onSuccess(CustomerHomeBean bean) {
                Log.i("test", "success");
                view.showCustomerInfo(bean);
                // The noble wear request starts only after the profile arrives, so a failed
                // profile load skips it; it is sent with the caller's customerId, not the possibly
                // emptied uid.
                loadNobleInfo(customerId);
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String message) {
                // Plain failures toast the message; coded failures are not overridden here and go
                // to the base subscriber.
                ToastHelper.showToast(message);
            }

            @Override
            protected void onRequestFinished() {

            }
        });

    }

    /**
     * Fetches the noble decoration set for customerId and hands it to showNobleWear, preferring an
     * older set when that set carries a positive level.
     */
    public void loadNobleInfo(String customerId) {
        HashMap<String, String> body = new HashMap<>();
        body.put("customerId", customerId);
        RequestBody params = RetrofitClient.toStringJsonBody(body);
        // A raw ApiSubscriber is used, so onNext receives an Object and casts it; a reply of
        // another type would throw ClassCastException here.
        bindLifecycle(RetrofitClient.getQuaternaryApi().getNobleWearInfo(params), new ApiSubscriber(){

            @Override
            public void onNext(Object o) {
                handleNobleInfo((NobleWearInfo) o);
            }

            public void handleNobleInfo(NobleWearInfo nobleInfo) {
                // The base onNext runs first, with the value as received, before any fields are
                // replaced.
                super.onNext(nobleInfo);
                NobleWearInfo nobleInfoBeanOld = nobleInfo.getOldNobleInfo();
                // When the older noble info has a level above zero, its level, approach, card,
                // crown, icon and name replace the current ones; e.g. an old level 3 over a
                // current level 0 shows level 3, while a null old info or an old level of 0 leaves
                // the current values untouched.
                if (nobleInfoBeanOld != null && nobleInfoBeanOld.getLevel() > 0) {
                    nobleInfo.setLevel(nobleInfoBeanOld.getLevel());
                    nobleInfo.setApproach(nobleInfoBeanOld.getApproach());
                    nobleInfo.setCard(nobleInfoBeanOld.getCard());
                    nobleInfo.setCrown(nobleInfoBeanOld.getCrown());
                    nobleInfo.setIcon(nobleInfoBeanOld.getIcon());
                    nobleInfo.setName(nobleInfoBeanOld.getName());
                }
                view.showNobleWear(nobleInfo);
            }
        });
    }

    @Override
    public void followCustomer(final String followType, String customerId, final String targetId) {
        // A progress indicator covers the call: onStartRequest shows it and onRequestFinished
        // hides it.
        bindLifecycle(RetrofitClient.getDefaultApi().followCustomer(followType, customerId, targetId), new ApiSubscriber<FocusBean>() {

            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(FocusBean bean) {
                // The view receives the requested target id, not a value from the
                // response.
                view.onFollowToggled(targetId);

                // A friend-tip IM message is sent only when the response sets needPush to 1, using
                // the same followType and targetId that were requested; a null body skips it.
                if (bean != null && bean.getNeedPush() == 1) {
                    ImMessageManager.sendFriendTip(followType, targetId);
                }
            }

            // Plain failures are silent; only coded failures show a toast.
            @Override
            protected void onFailure(String message) {
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                ToastHelper.showToast(message);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }

    @Override
    public void logAction(final String customerId, final String action) {
        // Fire-and-forget: the reply is consumed and dropped, and no failure handler is added
        // here.
        bindLifecycle(RetrofitClient.getDefaultApi().logAction(customerId, action), new ApiSubscriber() {

            @Override
            public void onNext(Object o) {
            }
        });
    }

    @Override
    public void loadUserDynamics(String viewCustomerId, String loginCustomerId) {
        // Both ids are put in as given, with no emptiness check.
        JSONObject body = new JSONObject();
        body.put("viewCustomerId", viewCustomerId);
        body.put("loginCustomerId", loginCustomerId);
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString());
        AppLogger.info("body="+body.toJSONString());
        // The failure and finish callbacks only delegate to the base subscriber, so the view is
        // touched only on success.
        bindLifecycle(RetrofitClient.getQuaternaryApi().getUserDynamics(params), new ApiSubscriber<List<CustomerHomeBean.UserDynamicBean>>() {

            @Override
            protected void onSuccess(List<CustomerHomeBean.UserDynamicBean> list) {
                super.onSuccess(list);
                view.onDynamicList(list);
            }

            @Override
            protected void onFailure(String message) {
                super.onFailure(message);
            }

            @Override
            protected void onRequestFinished() {
                super.onRequestFinished();
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                super.onFailureWithCode(message, code);
            }
        });
    }

    @Override
    public void updateLayoutVisibility(final LinearLayout layout) {
        // Without a logged-in customer the layout is hidden and no request is made.
        if (TextUtils.isEmpty(UserSession.getCustomerId())) {
            layout.setVisibility(View.GONE);
            return ;
        }
        JSONObject body = new JSONObject();
        body.put("customerId", UserSession.getCustomerId());
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString());
        AppLogger.info("body="+body.toJSONString());
        // Visibility follows the publish-permission check: any successful reply makes the layout
        // visible, and a coded failure hides it; plain failures have no override here and leave
        // the layout as it was.
        bindLifecycle(RetrofitClient.getDefaultApi().checkPublishPermission(params), new ApiSubscriber<String>() {

            @Override
            protected void onSuccess(String beans) {
                setLayoutVisible(beans);
            }

            protected void setLayoutVisible(String beans) {
                // The returned string is not inspected.
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onRequestFinished() {

            }

        });
    }

    @Override
    public void checkDynamicPublishable(String customerId) {
        JSONObject body = new JSONObject();
        // The body names the session's customer, so the check is for the logged-in user's
        // permission.
        body.put("customerId", UserSession.getCustomerId());
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString());
        AppLogger.info("body="+body.toJSONString());
        bindLifecycle(RetrofitClient.getDefaultApi().checkPublishPermission(params), new ApiSubscriber<String>() {

            @Override
            protected void onSuccess(String beans) {
                onDynamicChecked(beans);
            }

            protected void onDynamicChecked(String beans) {
                // Loading is dismissed on success and on a coded failure, where a fixed toast is
                // also shown.
                view.dismissLoading();
                view.openSpeechEditor();
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                view.dismissLoading();
                ToastHelper.showToast("完成接单准备后才能发布动态哦~");
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onRequestFinished() {

            }

        });
    }

    /**
     * Asks for the online status of one customer, wrapped as a one-element customerIds list, with
     * a progress indicator shown during the call.
     */
    public void loadOnlineStatus(String customerId) {
        List<String> customerIds = new ArrayList<>();
        customerIds.add(customerId);
        HashMap<String, Object> params = new HashMap<>();
        params.put("customerIds", customerIds);
        RequestBody requestBody = RetrofitClient.toObjectJsonBody(params);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getOnlineStatus(requestBody), new ApiSubscriber<OnlineStatusBean>() {

            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(OnlineStatusBean bean) {
                // A null body is ignored rather than passed to the view.
                if (bean != null) {
                    view.showOnlineStatus(bean);
                }
            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }

    @Override
    public void saveFootmark(String myUid, String customerId, String roomId, String from) {
        // roomId is added only when non-empty, so a null or empty room leaves that key out of the
        // body; footmarkPath carries the from argument.
        JSONObject body = new JSONObject();
        body.put("myUid", myUid);
        body.put("customerId", customerId);
        if (!TextUtils.isEmpty(roomId)) {
            body.put("roomId", roomId);
        }
        body.put("footmarkPath", from);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        AppLogger.info(body.toJSONString());
        RequestBody params = RequestBody.create(mediaType, body.toJSONString());

        bindLifecycle(RetrofitClient.getDefaultApi().saveFootmark(params), new ApiSubscriber() {

            @Override
            public void onNext(Object o) {
                // The reply is cast to String; success only logs.
                handleFootmarkSaved((String) o);
            }

            public void handleFootmarkSaved(String bean) {
                super.onNext(bean);
                AppLogger.info("save track successful");
            }

        });
    }

    @Override
    public void loadUserFollow(String customerId, String uid) {

        // customerId and uid go into the body unchecked; on success the view gets the follow info,
        // and coded failures reach only the base subscriber.
        JSONObject body = new JSONObject();
        body.put("customerId", customerId);
        body.put("uid", uid);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        AppLogger.info(body.toJSONString());
        RequestBody params = RequestBody.create(mediaType, body.toJSONString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().getUserFollow(params), new ApiSubscriber<UserFollowBean>() {

            @Override
            protected void onSuccess(UserFollowBean bean) {
                super.onSuccess(bean);
                view.showFollowInfo(bean);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                super.onFailureWithCode(message, code);
            }
        });
    }

    /**
     * Entry point for joining a room: the first call passes an empty password and no dialog to
     * probe the room, and each dialog submission calls back here with the typed password.
     */
    @Override
    public void checkRoomPassword(String customerId, RoomPasswordDialog passwordDialog, String toId, String password) {
        // When customerId is the logged-in customer, the room is entered at once with no server
        // check.
        if (isCurrentCustomer(customerId)) {
            enterRoom(passwordDialog, toId);
            return;
        }
        // The body carries the session uid and customer id along with the room id and the password
        // as given, empty or not.
        HashMap<String, String> params = new HashMap<>();
        params.put("loginUid", UserSession.getUid());
        params.put("loginCustomerId", UserSession.getCustomerId());
        params.put("roomId", toId);
        params.put("password", password);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getQuaternaryApi().checkRoomPassword(body), new ApiSubscriber<CheckStatusBean>() {

            @Override
            protected void onSuccess(CheckStatusBean checkStatusBean) {
                if (checkStatusBean == null) {
                    return;
                }
                // An empty password marks the probe call: a checkStatus of "1" enters directly,
                // and any other status opens the password dialog instead.
                if (TextUtils.isEmpty(password)) {
                    if (TextUtils.equals("1", checkStatusBean.checkStatus)) {
                        enterRoom(null, toId);
                        return;
                    }
                    showPasswordDialog(customerId, activity, toId);
                    return;
                }
                if (checkStatusBean == null) {
                    return;
                }
                // For a submitted password, "1" enters the room and closes the dialog; any other
                // status marks the password wrong, but only while the activity exists and the
                // dialog is still showing.
                if (TextUtils.equals("1", checkStatusBean.checkStatus)) {
                    enterRoom(passwordDialog, toId);
                    return;
                }
                if (activity == null || passwordDialog == null || !passwordDialog.isShowing()) {
                    return;
                }
                passwordDialog.showWrongPassword();
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                ToastHelper.showToast(message);
            }

            @Override
            protected void onRequestFinished() {

            }
        });

    }

    /**
     * Opens the password dialog on the given context and loops each submission back into
     * checkRoomPassword; each callback first returns early if the activity is gone or finishing,
     * so nothing runs against a closed screen.
     */
    private void showPasswordDialog(final String customerId, Context context,final String toId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RoomPasswordDialog.show(context, "输入派对密码", new RoomPasswordDialog.RoomPasswordListener() {
            @Override
            public void onSubmit(RoomPasswordDialog passwordDialog, String password) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                checkRoomPassword(customerId, passwordDialog, toId, password);
            }

            @Override
            public void onCancel() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Cancelling only schedules the keyboard fix on the activity.
                VerificationCodeEditText.scheduleKeyboardFix(activity);
            }
        });
    }

    /**
     * Starts the chat room, schedules the keyboard fix, then closes the dialog when one is given
     * and still showing; the finishing check is repeated after the room activity is started.
     */
    private void enterRoom(RoomPasswordDialog passwordDialog, String toId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ChatRoomActivity.start(activity, toId);
        VerificationCodeEditText.scheduleKeyboardFix(activity);
        if (passwordDialog == null || activity.isFinishing() || !passwordDialog.isShowing()) {
            return;
        }
        passwordDialog.dismiss();
    }


}
