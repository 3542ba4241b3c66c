/*
 * Drives the live room screen: each request method builds a JSON body from its arguments and the
 * logged-in session in UserSession, sends it through one of the RetrofitClient APIs, and passes
 * the parsed result to the LiveInfoView or to the chat room messaging helpers. Besides requests,
 * it builds and owns dialogs: the red packet dialogs with their countdown timer, the
 * recommended-rooms dialog with its auto-jump timer, and the password flow for locked rooms. The
 * state shared across calls is small: the most recent red packet dialog, the countdown clock and
 * its subscription, the recommend adapter that also marks that dialog as open, and the jump timer.
 * onViewDestroyed disposes both timers. Several flows chain into each other: the user card fetch
 * feeds the noble-wear fetch, and dismissing the recommend dialog runs the daily tips check, which
 * can lead from a gift dialog to a level-decrease dialog and then to the topic.
 */
package com.cybetra.yami.ui.live.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.GsonUtil;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.garrolia.pick.im.emoji.EmoticonTextView;
import com.quatatec.mediaEngine.MediaEngine;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.UserCache;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.chatroom.model.BackgroundBean;
import com.cybetra.yami.ui.chatroom.model.CheckStatusBean;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.chatroom.util.ConfirmDialogHelper;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.home.utils.RadiusTextStyler;
import com.cybetra.yami.ui.live.contract.LiveInfoContract;
import com.cybetra.yami.ui.live.fragment.dialog.GiftDailyDialog;
import com.cybetra.yami.ui.live.fragment.dialog.LevelDecreaseDialog;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftRedPacketBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageShutupBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageTextBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageVoiceNumberBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageBuilder;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageType;
import com.cybetra.yami.ui.live.im.utils.GiftBalloonRequester;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.model.CurrentLiveInfoBean;
import com.cybetra.yami.ui.live.model.CurrentMedalInfo;
import com.cybetra.yami.ui.live.model.DailyTaskResultBean;
import com.cybetra.yami.ui.live.model.GiftAndDecreaseTipDialogBean;
import com.cybetra.yami.ui.live.model.LiveAdvertisingBean;
import com.cybetra.yami.ui.live.model.LiveHotWordsBean;
import com.cybetra.yami.ui.live.model.LiveRankPhotosBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.model.ReceiveRedpInfoForIMBean;
import com.cybetra.yami.ui.live.model.WaitReceiveRedpInfoBean;
import com.cybetra.yami.ui.live.utils.LiveDataSync;
import com.cybetra.yami.ui.live.utils.OperateMemberInfo;
import com.cybetra.yami.ui.live.view.RoomPasswordDialog;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.live.view.activity.ReceiveRedPackageActivity;
import com.cybetra.yami.ui.live.view.fragment.AudienceFragment;
import com.cybetra.yami.ui.live.widget.verEdit.VerificationCodeEditText;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.user.bean.DisplayFirstCharge;
import com.cybetra.yami.ui.user.bean.FirstChargeBonus;
import com.cybetra.yami.ui.user.bean.TaskConfigBean;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.bean.UserTaskNewPointBean;
import com.cybetra.yami.ui.user.bean.UserVcarBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LiveRoomPresenter extends BasePresenter<LiveInfoContract.LiveInfoView> implements LiveInfoContract.LiveInfoPresenter {
    /**
     * Holds the most recently created red packet dialog, regular or common. Each show call
     * replaces it, and dismissDialog and the red packet cancel paths act on whatever it holds at
     * that moment.
     */
    Dialog dialog;
    /**
     * Ticks the red packet countdown once a second. It is disposed when a new countdown starts,
     * when the countdown reaches the start time, when the current dialog is cancelled or closed,
     * and in onViewDestroyed.
     */
    Disposable countdownDisposable;
    /**
     * Room id read from the launching intent's "live_room_id" extra in attachActivity.
     */
    private String liveRoomId;
    /**
     * Millisecond clock for the red packet countdown. showRedPacketDialog seeds it from its
     * argument, and each tick then advances it by 1000; it is not read from the system clock.
     */
    long currentTime;
    /**
     * Adapter of the open recommended-rooms dialog, non-null only while that dialog exists.
     * showCloseRecommend uses it to refresh the data in place instead of opening a second dialog,
     * and the dismiss listener clears it.
     */
    BaseQuickAdapter<LiveRoomBean, BaseViewHolder> recommendAdapter;
    /**
     * Length in seconds of one auto-jump cycle in the recommend dialog. It is set to 10 when the
     * dialog opens and set to 10 again when a jump fires.
     */
    int countdownSeconds;
    /**
     * Drives the auto-jump countdown. It is created only for type 1 and is disposed when the
     * recommend dialog is dismissed or the view is destroyed.
     */
    Disposable switchDisposable;

    /**
     * 读取直播间id并保存当前页面
     */
    @Override
    public void attachActivity(Activity activity) {
        // The activity is stored only when it is a BaseActivity. Any other Activity type leaves
        // the previously stored activity in place, but its extra is still read.
        liveRoomId = activity.getIntent().getStringExtra("live_room_id");
        if (activity != null && activity instanceof BaseActivity) {
            this.activity = (BaseActivity) activity;
        }
    }

    /**
     * 请求并缓存当前用户的座驾信息
     */
    public void loadUserVcar() {
        // Guest sessions have no customer id, so no request is made and the cached vehicle stays
        // as it was.
        if (TextUtils.isEmpty(UserSession.getCustomerId())) {
            return;
        }
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("customerId", UserSession.getCustomerId());
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getDefaultApi().getUserVcar(body), new ApiSubscriber<UserVcarBean>() {
            @Override
            protected void onSuccess(UserVcarBean result) {
                // The result is written to the UserCache singleton; nothing is passed to the view
                // here.
                UserCache.getInstance().setUserVcar(result);
            }
        });
    }

    /**
     * 获取标签
     */
    public void loadRoomIds() {
        // The tags arrive as a plain string array and go to the view's server room list unchanged.
        bindLifecycle(RetrofitClient.getQuaternaryApi().getLiveTags("30"), new ApiSubscriber<String[]>() {
            @Override
            protected void onSuccess(String[] result) {
                view.updateServerRoomList(result);
            }
        });
    }

    /**
     * 获取首充展示信息
     */
    public void loadFirstChargeDisplay() {
        // Skipped for guests like the other customer-id requests, so in that case the view never
        // receives showFirstCharge.
        if (TextUtils.isEmpty(UserSession.getCustomerId())) {
            return;
        }
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("customerId", UserSession.getCustomerId());
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getSecondaryApi().getDisplayFirstCharge(body), new ApiSubscriber<DisplayFirstCharge>() {
            @Override
            protected void onSuccess(DisplayFirstCharge result) {
                view.showFirstCharge(result);
            }

            // Overridden only to delegate, so errors get ApiSubscriber's default handling.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 获取首充奖励
     */
    public void loadFirstChargeBonus() {
        // The customer id is read once, so the emptiness check and the request body see the same
        // value.
        String customerId = UserSession.getCustomerId();
        if (TextUtils.isEmpty(customerId)) {
            return;
        }
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("customerId", customerId);
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getSecondaryApi().getFirstChargeBonus(body), new ApiSubscriber<FirstChargeBonus>() {
            @Override
            protected void onSuccess(FirstChargeBonus result) {
                view.showChargeBonus(result);
            }
        });
    }

    /**
     * Requests the advertising list for an app id and live type id. Only success reaches the view;
     * the failure, empty and finished callbacks have empty bodies, so nothing is shown or toasted
     * on error.
     */
    @Override
    public void loadAdvertising(String appId, String id) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("appId", appId);
        requestMap.put("liveTypeId", id);
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getLiveAdvertising(body), new ApiSubscriber<List<LiveAdvertisingBean>>() {
            @Override
            protected void onSuccess(List<LiveAdvertisingBean> result) {
                view.showAdvertising(result);
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            protected void onFailure(String errorMsg) {
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
            }

            protected void onEmpty() {
            }
        });
    }

    /**
     * 显示红包弹框
     */
    public void showRedPacketDialog(MessageGiftRedPacketBean messageGiftRedPacketBean, long currentTime) {
        // The passed time becomes the starting value of the countdown clock and is compared
        // directly with the packet's receive times.
        this.currentTime = currentTime;
        // Each call builds a new dialog and stores it in the shared field. redDialog keeps a
        // reference to this instance, so its listeners can tell whether a newer dialog has
        // replaced it.
        dialog = new Dialog(activity, R.style.custom_dialog);
        final Dialog redDialog = dialog;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_live_redp, null);
        long startRceTime = messageGiftRedPacketBean.getStartReceiveTime();
        long endRceTime = messageGiftRedPacketBean.getEndReceiveTime();
        ImageView iv_headImage = view.findViewById(R.id.iv_headImage);
        TextView tv_nickname = view.findViewById(R.id.tv_nickname);
        loadAvatar(messageGiftRedPacketBean.headPortraitUrl, iv_headImage);
        tv_nickname.setText(messageGiftRedPacketBean.nickName + "");
        ImageView iv_open = view.findViewById(R.id.iv_open);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_receive_hint = view.findViewById(R.id.tv_receive_hint);
        ViewUtils.styleTimeText(tv_time);
        // If the clock is already past the start time, the open button is enabled at once and the
        // timer reads 00:00 without starting a countdown.
        if (this.currentTime > startRceTime) {
            tv_receive_hint.setText("");
            iv_open.setEnabled(true);
            tv_time.setText("00:00");
        } else if (this.currentTime > endRceTime) {
            tv_receive_hint.setText("");
            iv_open.setEnabled(true);
            tv_time.setText("00:00");
        } else {
            tv_receive_hint.setText("");
            // Before the start time the button is disabled and shows the closed icon until
            // updateCountdown unlocks it.
            iv_open.setEnabled(false);
            iv_open.setClickable(false);
            long time = startRceTime - this.currentTime / 1000;
            tv_time.setText(String.format("", time % 3600 / 60, time % 60));
            iv_open.setImageResource(R.mipmap.icon_live__dialog_close_redp);
            // Any countdown left from an earlier dialog is stopped first, because only one
            // countdown subscription is tracked.
            if (countdownDisposable != null) {
                if (!countdownDisposable.isDisposed()) {
                    countdownDisposable.dispose();
                }
            }
            // Ticks start immediately and repeat each second. Each tick ignores its own value and
            // yields the stored clock plus 1000, which updateCountdown writes back. A clock of
            // 15000 therefore becomes 16000 on the first tick and 17000 on the next.
            countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long atomicLong) throws Exception {
                            return LiveRoomPresenter.this.currentTime + 1000L;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((atomicLong) -> updateCountdown(startRceTime, tv_time, tv_receive_hint, iv_open, atomicLong));
        }
        // If the field now holds a newer dialog, only this one is dismissed and the countdown,
        // which belongs to the newer dialog, keeps running. Otherwise the countdown is stopped and
        // the current dialog is dismissed.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (dialog != redDialog) {
                redDialog.dismiss();
            } else {
                dismissRedPacketDialog(v);
            }
        });
        // The click is limited only by the button's enabled state; it claims the gift red packet
        // with send type 2.
        iv_open.setOnClickListener(v -> receiveRedPacket(messageGiftRedPacketBean, v));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Cancelling with the back key or an outside touch stops the countdown only while this
        // dialog is still the current one, so a newer dialog's timer is left alone.
        dialog.setOnCancelListener(d -> {
            if (dialog == redDialog && countdownDisposable != null && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
        });
        dialog.setContentView(view);
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    /**
     * 更新倒计时文本
     */
    private void updateCountdown(long startRceTime, TextView tv_time, TextView tv_receive_hint, ImageView iv_open, Long atomicLong) throws Exception {
        // Stores the tick value as the new clock, then gets the whole seconds left by integer
        // division. Example: a start of 20000 and a clock of 16000 give 4 seconds, split into
        // minutes 4 % 3600 / 60 = 0 and seconds 4 % 60 = 4.
        currentTime = atomicLong;
        long time = (startRceTime - currentTime) / 1000;
        tv_time.setText(String.format("", time % 3600 / 60, time % 60));
        // Division truncates, so a clock of 19500 against a start of 20000 already gives 0 and
        // unlocks the button. On unlock the icon switches to open, the button is enabled, and the
        // countdown disposes itself, so no later tick changes the view.
        if (currentTime > startRceTime || time == 0) {
            tv_receive_hint.setText("");
            iv_open.setImageResource(R.mipmap.icon_live__dialog_open_redp);
            iv_open.setEnabled(true);
            if (countdownDisposable != null) {
                if (!countdownDisposable.isDisposed()) {
                    countdownDisposable.dispose();
                }
            }
        }
    }

    /**
     * 关闭红包弹框
     */
    private void dismissRedPacketDialog(View v) {
        // Stops the countdown before closing, so no further tick updates views of the dismissed
        // dialog.
        if (countdownDisposable != null) {
            if (!countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
        }
        dialog.dismiss();
    }

    /**
     * 领取红包
     */
    private void receiveRedPacket(MessageGiftRedPacketBean messageGiftRedPacketBean, View v) {
        // Gift red packets are claimed with send type 2 and identified by their sendNo; the
        // envelope sign is passed empty.
        submitRedPacketReceive(messageGiftRedPacketBean.roomId, UserSession.getCustomerId(), UserSession.getUid(), "2", messageGiftRedPacketBean.sendNo, "");
    }

    /**
     * 显示普通红包信息
     */
    public void showCommonRedPacketDialog(String roomId, String envelopeSign) {
        // Uses the same shared-field pattern as showRedPacketDialog but has no countdown. The open
        // button works immediately, and the cancel button closes only this instance.
        dialog = new Dialog(activity, R.style.custom_dialog);
        final Dialog commonDialog = dialog;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_live_commd_redp, null);
        ImageView iv_open = view.findViewById(R.id.iv_open);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> commonDialog.dismiss());
        iv_open.setOnClickListener(v -> receiveCommonRedPacket(roomId, envelopeSign, v));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    /**
     * 抢普通红包
     */
    private void receiveCommonRedPacket(String roomId, String envelopeSign, View v) {
        // Common red packets use send type 1 and are identified by the envelope sign, with sendNo
        // left empty.
        submitRedPacketReceive(roomId, UserSession.getCustomerId(), UserSession.getUid(), "1", "", envelopeSign);
    }

    /**
     * 取消弹框
     */
    public void dismissDialog() {
        // Acts on whichever dialog the shared field last held. dismiss does not run the cancel
        // listener set in showRedPacketDialog, so a running countdown is stopped only by the other
        // paths listed on countdownDisposable.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 加载头像
     */
    private void loadAvatar(String headPortraitUrl, ImageView iv_headImage) {
        // The default male avatar serves as both the placeholder and the error image.
        ImageLoader.loadImageWithSize(iv_headImage, headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man);
    }

    /**
     * 领取红包
     */
    public void submitRedPacketReceive(String roomId, String customerId, String uid, String sendType, String sendNo, String envelopeSign) {
        // sendType decides which identifier goes into the body: "1" adds envelopeSign and any
        // other value adds sendNo, so exactly one of the two is sent.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("customerId", customerId);
        requestMap.put("uid", uid);
        requestMap.put("sendType", sendType);
        if (TextUtils.equals("1", sendType)) {
            requestMap.put("envelopeSign", envelopeSign);
        } else {
            requestMap.put("sendNo", sendNo);
        }
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getQuaternaryApi().receiveRedPacket(body), new ApiSubscriber<ReceiveRedpInfoForIMBean>() {
            @Override
            protected void onSuccess(ReceiveRedpInfoForIMBean result) {
                if (result != null) {
                    // Codes 200 and 201 both remove the packet from the view and open the receive
                    // result screen, and only 200 also sends the returned success message to the
                    // chat dispatcher. Any other code shows the server's resultMsg as a toast, and
                    // a null result does nothing.
                    if (result.resultCode == 200 || result.resultCode == 201) {
                        view.removeRedPacket(result.sendNo, sendType);
                        ReceiveRedPackageActivity.start(context, result.sendNo);
                        if (result.resultCode == 200) {
                            ChatRoomMessageBuilder.sendToDispatcher(result.successMsgVO);
                        }
                    } else {
                        ToastHelper.showToast(result.resultMsg);
                    }
                }
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
                // Coded failures are toasted; plain failure, empty and finished callbacks do
                // nothing.
                ToastHelper.showToast(errorMsg);
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            protected void onFailure(String errorMsg) {
            }

            protected void onEmpty() {
            }
        });
    }

    /**
     * Builds the same body as loadAdvertising and handles failures the same way, but the list goes
     * to the hot-words display.
     */
    @Override
    public void loadHotWords(String appId, String id) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("appId", appId);
        requestMap.put("liveTypeId", id);
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getLiveHotWords(body), new ApiSubscriber<List<LiveHotWordsBean>>() {
            @Override
            protected void onSuccess(List<LiveHotWordsBean> result) {
                view.showHotWords(result);
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            protected void onFailure(String errorMsg) {
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
            }

            protected void onEmpty() {
            }
        });
    }

    @Override
    public void loadCurrentLiveInfo(String roomId, boolean allowPlay) {
        Log.d("", roomId);
        // The login fields are added only together and only when a uid exists, so guests query the
        // room without them.
        String uid = UserSession.getUid();
        String customerId = UserSession.getCustomerId();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("roomId", roomId);
        if (!TextUtils.isEmpty(uid)) {
            requestMap.put("loginUid", uid);
            requestMap.put("loginCustomerId", customerId);
        }
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        // Success passes allowPlay through unchanged. A coded failure reports a null info with
        // allowPlay forced to false, so showLiveInfo must accept a null bean.
        bindLifecycle(RetrofitClient.getQuaternaryApi().getCurrentLiveInfo(body), new ApiSubscriber<CurrentLiveInfoBean>() {
            @Override
            protected void onSuccess(CurrentLiveInfoBean result) {
                view.showLiveInfo(result, allowPlay);
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
                view.showLiveInfo(null, false);
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            protected void onFailure(String errorMsg) {
            }

            protected void onEmpty() {
            }
        });
    }

    @Override
    public void loadWaitReceiveRedPacket(String roomId) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("roomId", roomId);
        // customerId and uid are added only when a customer id exists; guests still request the
        // room's pending packet info.
        if (!TextUtils.isEmpty(UserSession.getCustomerId())) {
            requestMap.put("customerId", UserSession.getCustomerId());
            requestMap.put("uid", UserSession.getUid());
        }
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getWaitReceiveRedPacket(body), new ApiSubscriber<WaitReceiveRedpInfoBean>() {
            @Override
            protected void onSuccess(WaitReceiveRedpInfoBean result) {
                view.showRedPacketWait(result);
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            protected void onFailure(String errorMsg) {
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
            }

            protected void onEmpty() {
            }
        });
    }

    @Override
    public void showRoomInfo(int type, String roomId, String code, String msg) {
    }

    @Override
    public void joinRoom(String distinctId, String roomId, String path) {
    }

    @Override
    public void saveFootmark(String distinctId, String anchorId, String roomId, String path) {
        // myUid is added only for a logged-in user; the anchor uid, room id and footmark path are
        // always sent.
        String uid = UserSession.getUid();
        HashMap<String, String> requestMap = new HashMap<>();
        if (!TextUtils.isEmpty(uid)) {
            requestMap.put("myUid", uid);
        }
        requestMap.put("anchorUid", anchorId);
        requestMap.put("roomId", roomId);
        requestMap.put("footmarkPath", path);
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getDefaultApi().saveFootmark(body), new ApiSubscriber<String>() {
            @Override
            public void onNext(String baseBean) {
                super.onNext(baseBean);
                AppLogger.info("save track successful");
            }
        });
    }

    @Override
    public void leaveRoom(String roomId) {
        // Sends the room event with the same login-aware body as loadCurrentLiveInfo. The
        // subscriber overrides nothing, so results only get ApiSubscriber's defaults.
        String uid = UserSession.getUid();
        String customerId = UserSession.getCustomerId();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("roomId", roomId);
        if (!TextUtils.isEmpty(uid)) {
            requestMap.put("loginUid", uid);
            requestMap.put("loginCustomerId", customerId);
        }
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getQuaternaryApi().submitRoomEvent(body), new ApiSubscriber<String>() {

        });
    }

    /**
     * Sends the same body as leaveRoom to the display endpoint, again with default callbacks only.
     */
    public void submitRoomDisplay(String roomId) {
        String uid = UserSession.getUid();
        String customerId = UserSession.getCustomerId();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("roomId", roomId);
        if (!TextUtils.isEmpty(uid)) {
            requestMap.put("loginUid", uid);
            requestMap.put("loginCustomerId", customerId);
        }
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getQuaternaryApi().submitRoomDisplay(body), new ApiSubscriber<String>() {

        });
    }

    @Override
    public void shareLive(String shareUrl, String shareTitle, String shareContent, String shareImgUrl, int iconId) {
        // Share parameters use the stored activity. The dialog is tagged with the "live" channel
        // and the "live_room_page" source.
        DialogHelper.ShareParams params = new DialogHelper.ShareParams(activity, null, false, "", shareUrl, shareTitle, shareContent, shareImgUrl, iconId);
        DialogHelper.showShareDialog(params, "live", "", "live_room_page");
    }

    @Override
    public void operateMember(OperateMemberInfo info) {
        // Maps each action type to a target state and one of five endpoints, writing the state
        // back into info before the call. 8 and 7 set manager state 1 and 0; 3 and 4 set speak
        // state 1 and 0; 1 and 2 mute with 1 and 0; 16 and 15 set member state 1 and 2; 20 sends
        // status 1 when kickState is 0 and 0 otherwise; 10, 11 and 13 send status 0, 2 and 3. Any
        // other type, 12 included, sends nothing.
        if (info.type == 8) {
            info.state = 1;
            setMemberManager(info.viewUid, info.viewCustomerId, info.loginUid, info.loginCustomerId,
                    info.roomId, "" + info.state,
                    "" + info.minute, "" + info.loginManageLevel);
        } else if (info.type == 7) {
            info.state = 0;
            setMemberManager(info.viewUid, info.viewCustomerId, info.loginUid,
                    info.loginCustomerId, info.roomId, "" + info.state, "" + info.minute, "" + info.loginManageLevel);
        } else if (info.type == 3) {
            info.state = 1;
            setMemberSpeak(info.viewUid, info.viewCustomerId, info.loginUid,
                    info.loginCustomerId,
                    "" + info.state,
                    "" + info.minute);
        } else if (info.type == 4) {
            info.state = 0;
            setMemberSpeak(info.viewUid, info.viewCustomerId, info.loginUid, info.loginCustomerId,
                    "" + info.state, "" + info.minute);
        } else if (info.type == 1) {
            info.state = 1;
            muteMember(info.viewUid, info.viewCustomerId, info.loginUid, info.loginCustomerId,
                    "" + info.state, "" + info.minute);
        } else if (info.type == 2) {
            info.state = 0;
            muteMember(info.viewUid, info.viewCustomerId, info.loginUid, info.loginCustomerId,
                    "" + info.state, "" + info.minute);
        } else if (info.type == 16) {
            info.state = 1;
            setMemberState(info.viewUid, info.viewCustomerId, info.loginUid,
                    info.loginCustomerId, info.roomId, "" + info.state);
        } else if (info.type == 15) {
            info.state = 2;
            setMemberState(info.viewUid, info.viewCustomerId,
                    info.loginUid, info.loginCustomerId, info.roomId, "" + info.state);
        } else if (info.type == 20) {
            // Toggles on kickState. Example: kickState 0 gives state 1, and updateMemberStatus
            // then also sends the minute; kickState 1 gives state 0 with no minute.
            info.state = info.kickState == 0 ? 1 : 0;
            updateMemberStatus(info.viewUid, info.viewCustomerId, info.loginUid,
                    info.loginCustomerId,
                    "" + info.state,
                    "" + info.minute);
        } else if (info.type == 10) {
            info.state = 0;
            updateMemberStatus(info.viewUid, info.viewCustomerId, info.loginUid, info.loginCustomerId,
                    "" + info.state, "" + info.minute);
        } else if (info.type == 11) {
            info.state = 2;
            updateMemberStatus(info.viewUid, info.viewCustomerId, info.loginUid, info.loginCustomerId,
                    "" + info.state, "" + info.minute);
        } else if (info.type != 12 && info.type == 13) {
            info.state = 3;
            updateMemberStatus(info.viewUid, info.viewCustomerId, info.loginUid, info.loginCustomerId,
                    "" + info.state, "" + info.minute);
        }
    }

    /**
     * 禁言聊天室
     */
    public void muteMember(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String state, String minute) {
        // The body has no roomId, and the minute argument is sent under the key duration.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("viewCustomerId", viewCustomerId);
        requestMap.put("loginCustomerId", loginCustomerId);
        requestMap.put("viewUid", viewUid);
        requestMap.put("loginUid", loginUid);
        requestMap.put("state", state);
        requestMap.put("duration", minute);
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        // Success goes to a local handleResponse with an empty body, and every failure callback is
        // empty, so the caller gets no feedback either way.
        bindLifecycle(RetrofitClient.getDefaultApi().muteChatRoomMember(body), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String result) {
                handleResponse(result);
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            protected void onFailure(String errorMsg) {
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
            }

            protected void onEmpty() {
            }

            protected void handleResponse(String result) {

            }
        });
    }

    /**
     * 设置成员状态
     */
    public void setMemberState(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, String state) {
        // Sends roomId and state but no duration. operateMember uses it for types 16 and 15 with
        // states 1 and 2.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("viewUid", viewUid);
        requestMap.put("viewCustomerId", viewCustomerId);
        requestMap.put("loginUid", loginUid);
        requestMap.put("loginCustomerId", loginCustomerId);
        requestMap.put("roomId", roomId);
        requestMap.put("state", state);
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getQuaternaryApi().updateRoomMemberState(body), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String result) {
                handleResponse(result);
            }

            protected void handleResponse(String result) {
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
                // Only coded failures reach the user, as a toast.
                ToastHelper.showToast(errorMsg);
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            protected void onFailure(String errorMsg) {
            }

            protected void onEmpty() {
            }
        });
    }

    /**
     * 更新成员状态
     */
    public void updateMemberStatus(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String state, String minute) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("viewUid", viewUid);
        requestMap.put("viewCustomerId", viewCustomerId);
        requestMap.put("loginUid", loginUid);
        requestMap.put("loginCustomerId", loginCustomerId);
        requestMap.put("state", state);
        // minute is included only for states "1" and "3". Example: operateMember type 11 gives
        // state "2", so no minute is sent even if info.minute is set.
        if (TextUtils.equals("1", state) || TextUtils.equals("3", state)) {
            requestMap.put("minute", minute);
        }
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getQuaternaryApi().updateMemberStatus(body), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String result) {
                handleResponse(result);
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            protected void onFailure(String errorMsg) {
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
            }

            protected void onEmpty() {
            }

            protected void handleResponse(String result) {
            }
        });
    }

    /**
     * 校验房间密码
     */
    public void verifyPassword(RoomPasswordDialog dialog, String roomId, String password) {
        // Runs at two points in the flow: first with an empty password to check whether the room
        // needs one, then from the password dialog's submit with the typed password.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("loginUid", UserSession.getUid());
        requestMap.put("loginCustomerId", UserSession.getCustomerId());
        requestMap.put("roomId", roomId);
        requestMap.put("password", password);
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getQuaternaryApi().checkRoomPassword(body), new ApiSubscriber<CheckStatusBean>() {
            @Override
            protected void onSuccess(CheckStatusBean result) {
                if (result != null) {
                    // With an empty password, status "1" opens the room without any dialog, and
                    // any other status opens the password dialog.
                    if (TextUtils.isEmpty(password)) {
                        if (TextUtils.equals("1", result.checkStatus)) {
                            enterRoom(null, roomId);
                        } else {
                            showPasswordDialog(activity, roomId);
                        }
                    } else {
                        if (result != null) {
                            // With a typed password, status "1" opens the room and closes the
                            // dialog. Otherwise the wrong-password state is shown, but only while
                            // the dialog is still on screen.
                            if (TextUtils.equals("1", result.checkStatus)) {
                                enterRoom(dialog, roomId);
                            } else {
                                if (activity == null || dialog == null || !dialog.isShowing()) {
                                    return;
                                }
                                dialog.showWrongPassword();
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                // Both kinds of failure are toasted so the user sees why the check failed.
                ToastHelper.showToast(errorMsg);
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
                ToastHelper.showToast(errorMsg);
            }

            @Override
            public void onRequestFinished() {
            }

            protected void onEmpty() {
            }
        });
    }

    private void enterRoom(RoomPasswordDialog dialog, String roomId) {
        // Returns if the activity is gone. Otherwise it starts the chat room with the view's gift
        // animation, schedules the keyboard fix, and only then dismisses the password dialog, if
        // one was passed and is still showing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ChatRoomActivity.start(activity, roomId, null, view.getGiftAnimation());
        VerificationCodeEditText.scheduleKeyboardFix(activity);
        if (dialog == null || activity.isFinishing() || !dialog.isShowing()) {
            return;
        }
        dialog.dismiss();
    }

    private void showPasswordDialog(Context activity, String roomId) {
        // The parameter named activity shadows the field. The alive check uses the field, while
        // the dialog is shown on the parameter's context.
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        // Cancel only schedules the keyboard fix. Submit passes the typed password and the dialog
        // back to verifyPassword, so a wrong password can be shown on that same dialog. Both
        // callbacks return early once the activity is finishing.
        RoomPasswordDialog.show(activity, "输入派对密码", new RoomPasswordDialog.RoomPasswordListener() {
            @Override
            public void onCancel() {
                if (LiveRoomPresenter.this.activity == null || LiveRoomPresenter.this.activity.isFinishing()) {
                    return;
                }
                VerificationCodeEditText.scheduleKeyboardFix(LiveRoomPresenter.this.activity);
            }

            @Override
            public void onSubmit(RoomPasswordDialog dialog, String password) {
                if (LiveRoomPresenter.this.activity == null || LiveRoomPresenter.this.activity.isFinishing()) {
                    return;
                }
                LiveRoomPresenter.this.verifyPassword(dialog, roomId, password);
            }
        });
    }

    public void requestCloseRecommend(final String uid, final String roomId, final String liveTypeId, final int type) {
        // Fetches rooms to recommend and passes them, with the original arguments, to
        // showCloseRecommend; a failure shows nothing.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("uid", uid);
        requestMap.put("roomId", roomId);
        requestMap.put("liveTypeId", liveTypeId);
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getDefaultApi().getRecommendRooms(body), new ApiSubscriber<List<LiveRoomBean>>() {
            @Override
            protected void onSuccess(List<LiveRoomBean> liveRoomBeanList) {

                showCloseRecommend(uid, roomId, liveTypeId, type, liveRoomBeanList);
            }
        });
    }

    public void showCloseRecommend(String uid, final String roomId, final String liveTypeId, final int type, final List<LiveRoomBean> liveRoomBeanList) {
        // With no rooms to recommend, no dialog is built and the daily tips check runs at once,
        // the same step the dialog's dismiss listener would run.
        if (liveRoomBeanList == null || liveRoomBeanList.size() == 0) {
            loadDailyTips();
            return;
        }

        // A dialog is already open, so its list is replaced in place and no second dialog or timer
        // is created. The type argument of this call has no effect in this case.
        if (recommendAdapter != null) {
            recommendAdapter.setNewData(liveRoomBeanList);
            return;
        }

        // A local dialog, separate from the red packet field; later code reaches it only through
        // recommendAdapter and the closures below.
        Dialog dialog = new Dialog(activity, R.style.custom_dialog);
        View view = View.inflate(activity, R.layout.dialog_live_close_recommend, null);
        dialog.setContentView(view);
        View iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> closeDialog(dialog, v));
        RecyclerView rv_live = view.findViewById(R.id.rv_live);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        // Type 1 is the ended-live variant. The close button is hidden, so the dialog ends through
        // a room click, the auto jump or the back key, and the text starts at 10 seconds.
        if (type == 1) {
            iv_close.setVisibility(View.GONE);
            tv_title.setText("本场直播已结束");
            tv_content.setText(new SpanUtils()
                    .append("10")
                    .setForegroundColor(activity.getResources().getColor(R.color.red_F94474))
                    .append("秒后跳转至下个直播间")
                    .setForegroundColor(activity.getResources().getColor(R.color.color_727375))
                    .create());
        }
        // Room cards are laid out in two columns.
        rv_live.setLayoutManager(new GridLayoutManager(activity, 2));
        BaseQuickAdapter<LiveRoomBean, BaseViewHolder> adapter = new BaseQuickAdapter<LiveRoomBean, BaseViewHolder>(R.layout.item_live_close_recommend, liveRoomBeanList) {

            @Override
            protected void convert(BaseViewHolder helper, LiveRoomBean item) {
                bindRoomItem(helper, item);
            }

            protected void bindRoomItem(BaseViewHolder helper, final LiveRoomBean liveRoomBean) {
                // The position is looked up in the list given when this adapter was built, not in
                // data set later by setNewData. indexOf returns the first equal element.
                int position = liveRoomBeanList.indexOf(liveRoomBean);
                final View itemView = helper.itemView;
                ImageView mFireIv = itemView.findViewById(R.id.fire_iv);
                ImageView mCoverIv = itemView.findViewById(R.id.cover_iv);
                View mBottomFrame = itemView.findViewById(R.id.bottom_frame_view);
                TextView mHotValueTv = itemView.findViewById(R.id.hot_value_tv);
                RadiusTextView mLiveTypeTv = itemView.findViewById(R.id.live_type_tv);
                EmoticonTextView mTitleTv = itemView.findViewById(R.id.title_tv);
                TextView mNickNameTv = itemView.findViewById(R.id.nick_name_tv);
                TextView labelTextView = itemView.findViewById(R.id.home_live_rank_label_tv);
                // The fire icon's drawable is cast to AnimationDrawable and started on every bind,
                // so fire_iv's layout drawable must be an animation list.
                AnimationDrawable animatior = (AnimationDrawable) mFireIv.getDrawable();
                animatior.start();

                if (liveRoomBeanList.size() <= position) {
                    mBottomFrame.setVisibility(View.GONE);
                    mHotValueTv.setVisibility(View.GONE);
                    mLiveTypeTv.setVisibility(View.GONE);
                    labelTextView.setVisibility(View.GONE);
                    labelTextView.setText("");
                    mCoverIv.setImageResource(R.drawable.transparent);
                    mHotValueTv.setText("");
                    mLiveTypeTv.setText("");
                    mLiveTypeTv.setVisibility(View.GONE);
                    mTitleTv.setText("");
                    mNickNameTv.setText("");
                    itemView.setOnClickListener(null);
                } else {
                    if (liveRoomBean != null) {
                        mBottomFrame.setVisibility(View.VISIBLE);
                        mHotValueTv.setVisibility(View.VISIBLE);
                        mLiveTypeTv.setVisibility(View.VISIBLE);
                        // The label is shown only when it is non-empty and is cleared otherwise,
                        // because recycled views would keep the old text.
                        if (!TextUtils.isEmpty(liveRoomBean.label)) {
                            labelTextView.setVisibility(View.VISIBLE);
                            labelTextView.setText(liveRoomBean.label);
                        } else {
                            labelTextView.setVisibility(View.GONE);
                            labelTextView.setText("");
                        }
                        ImageLoader.loadImageWithOptions(mCoverIv, liveRoomBean.imgUrl, R.drawable.iv_yujiazai_home, R.drawable.iv_yujiazai_home, 346);
                        // A missing hot value displays as "0", and other missing texts display as
                        // blank.
                        mHotValueTv.setText(!TextUtils.isEmpty(liveRoomBean.hotValue) ? liveRoomBean.hotValue : "0");
                        mLiveTypeTv.setVisibility(View.VISIBLE);
                        mLiveTypeTv.setText(!TextUtils.isEmpty(liveRoomBean.liveTypeName) ? liveRoomBean.liveTypeName : "");
                        // The type tag's text and background color come from liveTypeName and
                        // backColor.
                        RadiusTextStyler.setTextAndColor(mLiveTypeTv, liveRoomBean.liveTypeName, liveRoomBean.backColor);
                        mTitleTv.setText(!TextUtils.isEmpty(liveRoomBean.title) ? liveRoomBean.title : "");
                        mNickNameTv.setText(!TextUtils.isEmpty(liveRoomBean.nickName) ? liveRoomBean.nickName : "");
                        // The click passes the item, its view and this dialog, so the dialog can
                        // close after navigating.
                        itemView.setOnClickListener(v -> onRoomClick(liveRoomBean, itemView, dialog, v));
                    } else {
                        // A null entry blanks every field and removes the click listener, so a
                        // recycled view shows no stale room.
                        mBottomFrame.setVisibility(View.GONE);
                        mHotValueTv.setVisibility(View.GONE);
                        mLiveTypeTv.setVisibility(View.GONE);
                        labelTextView.setVisibility(View.GONE);
                        labelTextView.setText("");
                        mCoverIv.setImageResource(R.drawable.transparent);
                        mHotValueTv.setText("");
                        mLiveTypeTv.setText("");
                        mLiveTypeTv.setVisibility(View.GONE);
                        mTitleTv.setText("");
                        mNickNameTv.setText("");
                        itemView.setOnClickListener(null);
                    }
                }
            }

            private void onRoomClick(LiveRoomBean liveRoomBean, View itemView, Dialog dialog, View v) {
                // Rooms without an id are ignored. Otherwise the audience screen opens with voice
                // service "9" and the recommend dialog is dismissed, which runs its dismiss
                // listener.
                if (!TextUtils.isEmpty(liveRoomBean.roomId)) {
                    String voiceService = "9";
                    AudienceActivity.start(itemView.getContext(), null, liveRoomBean.roomId, voiceService);
                    dialog.dismiss();
                }
            }
        };
        // Stored before the dialog is shown, so a second call while it is open takes the refresh
        // path.
        recommendAdapter = adapter;
        rv_live.setAdapter(adapter);
        recommendAdapter.notifyDataSetChanged();
        // Sets the cycle length to 10 before the jump timer starts.
        countdownSeconds = 10;
        dialog.show();
        // Dismissal by any path clears the adapter, stops the jump timer and runs the daily tips
        // check, so the tips always follow the recommend dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                recommendAdapter = null;
                if (switchDisposable != null) {
                    switchDisposable.dispose();
                }
                loadDailyTips();
            }
        });
        // Only the ended-live variant jumps automatically; the map passes the tick count through
        // unchanged.
        if (type == 1) {
            switchDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long atomicLong) throws Exception {
                            return atomicLong;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((atomicLong) -> updateJumpCountdown(tv_content, dialog, liveRoomBeanList, atomicLong));
        }
    }

    /**
     * 关闭推荐直播间弹框
     */
    private static void closeDialog(Dialog dialog, View v) {
        // Only dismisses; the cleanup is done by the dismiss listener set in showCloseRecommend.
        dialog.dismiss();
    }

    /**
     * 跳转下个直播间倒计时
     */
    private void updateJumpCountdown(TextView tv_content, Dialog dialog, List liveRoomBeanList, Long atomicLong) throws Exception {
        // The number shown is the cycle length minus the tick modulo the cycle. With a cycle of
        // 10, tick 0 shows 10, tick 1 shows 9, tick 9 shows 1, and tick 10 shows 10 again at the
        // moment the jump fires.
        tv_content.setText(new SpanUtils()
                .append((countdownSeconds - atomicLong % countdownSeconds) + "")
                .setForegroundColor(activity.getResources().getColor(R.color.red_F94474))
                .append("秒后跳转至下个直播间")
                .setForegroundColor(activity.getResources().getColor(R.color.color_727375))
                .create());
        // The jump fires on a nonzero multiple of the cycle. Dismissing first runs the dismiss
        // listener, which disposes this timer, so normally only one jump happens.
        if (atomicLong % countdownSeconds == 0 && atomicLong > 0) {//跳转至下个直播间
            countdownSeconds = 10;
            if (dialog != null) {
                dialog.dismiss();
            }
            if (liveRoomBeanList != null && liveRoomBeanList.size() > 0) {
                Random random = new Random();
                // Picks a uniform index from 0 to size minus 1; a list of 4 rooms gives an index
                // from 0 to 3. The raw list needs the cast to read roomId.
                int randomIndex = random.nextInt(liveRoomBeanList.size());
                String voiceService = "9";
                AudienceActivity.start(activity, null, ((LiveRoomBean) liveRoomBeanList.get(randomIndex)).roomId, voiceService);
            }
        }
    }

    @Override
    public void onViewDestroyed() {
        // Both timers are disposed before the base class tears down, so no later tick touches
        // views of the destroyed screen.
        if (switchDisposable != null) {
            switchDisposable.dispose();
        }
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        super.onViewDestroyed();
    }

    public void setMemberSpeak(String viewUid, String viewCustomerId, String loginUid,
                               String loginCustomerId,
                               String state, String minute) {
        // Sends the speak state with the minute under the key minute and no room id. operateMember
        // uses it for types 3 and 4.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("viewUid", viewUid);
        requestMap.put("viewCustomerId", viewCustomerId);
        requestMap.put("loginUid", loginUid);
        requestMap.put("loginCustomerId", loginCustomerId);
        requestMap.put("state", state);
        requestMap.put("minute", minute);
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);

        bindLifecycle(RetrofitClient.getQuaternaryApi().setLiveMemberSpeak(body), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String result) {
                sendShutupMessage(result);
            }

            // Broadcasts a shutup notice to the chat room: it targets the current anchor uid,
            // names the affected customer, and uses type 112 when state is "0" and 111 otherwise.
            // The response string is not read.
            protected void sendShutupMessage(String result) {
                MessageShutupBean sb = new MessageShutupBean();
                sb.customerId = viewCustomerId;
                sb.categoryId = Conversation.ConversationType.CHATROOM.getValue();
                sb.targetId = UserInfoHolder.currentAnchorUid;
                sb.type = state.equals("0") ? 112 : 111;

                MessageTextBean message = MessageTextBean.obtain(GsonUtil.toJson(sb));
                ChatRoomManager.sendRoomMessage(message);
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            protected void onFailure(String errorMsg) {
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
            }

            protected void onEmpty() {
            }
        });
    }


    @Override
    public void loadLiveInfo(String currentRoomId) {
        // Looks up live info by the current room id. A plain failure reports a null bean and coded
        // failures do nothing, the reverse of loadCurrentLiveInfo.
        String uid = UserSession.getUid();
        String customerId = UserSession.getCustomerId();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("currentRoomId", currentRoomId);
        if (!TextUtils.isEmpty(uid)) {
            requestMap.put("loginUid", uid);
            requestMap.put("loginCustomerId", customerId);
        }
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getLiveInfoByCurrentRoom(body), new ApiSubscriber<CurrentLiveInfoBean>() {
            @Override
            protected void onSuccess(CurrentLiveInfoBean currentLiveInfoBean) {
                view.showLiveInfo(currentLiveInfoBean, false);
            }

            @Override
            protected void onFailure(String errorMsg) {
                view.showLiveInfo(null, false);
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
            }
        });
    }

    @Override
    public void loadRankPhotos(String roomId) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("roomId", roomId);
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getRankPhotos(body), new ApiSubscriber<List<LiveRankPhotosBean>>() {
            @Override
            protected void onSuccess(List<LiveRankPhotosBean> liveRankPhotosBeanList) {
                // Avatars keep the server's order, and as a side effect the first entry's customer
                // id is stored in UserInfoHolder.nobleName. A null or empty list leaves both the
                // view and that field untouched.
                if (liveRankPhotosBeanList != null && liveRankPhotosBeanList.size() > 0) {
                    List<String> list = new ArrayList<>();
                    for (LiveRankPhotosBean photosBean : liveRankPhotosBeanList) {
                        list.add(photosBean.getAvatar());
                    }
                    UserInfoHolder.nobleName = liveRankPhotosBeanList.get(0).getCustomerId();
                    view.showRankAvatars(list);
                }
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            protected void onFailure(String errorMsg) {
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
            }

            protected void onEmpty() {
            }
        });
    }

    @Override
    public void showNotice(String roomId) {
        String uid = UserSession.getUid();
        String customerId = UserSession.getCustomerId();
    }

    @Override
    public void setMemberManager(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId
            , String roomId, String state, String minute, String loginManageLevel) {
        // Sends the manager state with the room id, minute and the caller's manage level.
        // operateMember uses it for types 8 and 7.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("viewUid", viewUid);
        requestMap.put("viewCustomerId", viewCustomerId);
        requestMap.put("loginUid", loginUid);
        requestMap.put("loginCustomerId", loginCustomerId);
        requestMap.put("roomId", roomId);
        requestMap.put("state", state);
        requestMap.put("minute", minute);
        requestMap.put("loginManageLevel", loginManageLevel);
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);

        bindLifecycle(RetrofitClient.getQuaternaryApi().submitLiveMemberState(body), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String result) {
                // Success broadcasts the same shutup notice as setMemberSpeak, based on this
                // call's state.
                sendShutupMessage(result);
            }

            protected void sendShutupMessage(String result) {
                MessageShutupBean sb = new MessageShutupBean();
                sb.customerId = viewCustomerId;
                sb.categoryId = Conversation.ConversationType.CHATROOM.getValue();
                sb.targetId = UserInfoHolder.currentAnchorUid;
                sb.type = state.equals("0") ? 112 : 111;

                MessageTextBean message = MessageTextBean.obtain(GsonUtil.toJson(sb));
                ChatRoomManager.sendRoomMessage(message);
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
                // Error code 6319 is shown in a confirmation dialog; every other coded error is
                // toasted.
                if (errorCode == 6319) {
                    ConfirmDialogHelper.showConfirmDialog(context, errorMsg);
                } else {
                    ToastHelper.showToast(errorMsg);
                }
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            protected void onFailure(String errorMsg) {
            }

            protected void onEmpty() {
            }
        });
    }

    /**
     * 获取未读消息数
     */

    public void loadUnreadCount() {
        // The count arrives asynchronously and reaches the view only if the user is still logged
        // in when the callback runs.
        ImMessageManager.getFilteredUnreadCount(new ImMessageManager.UnreadCountCallback() {
            @Override
            public void onUnreadCount(int count) {
                if (UserSession.isLoggedIn()) {
                    view.updateUnreadDot(count);
                }
            }
        });
    }


    @Override
    public void reportTask(String anchorCustomerId, String customerId, String roomId,
                           String taskType, String watchTime) {
        // All five values are sent as given; this method does no login check.
        HashMap<String, String> params = new HashMap<>();
        params.put("anchorCustomerId", anchorCustomerId);
        params.put("customerId", customerId);
        params.put("roomId", roomId);
        params.put("taskType", taskType);
        params.put("watchTime", watchTime);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getQuaternaryApi().submitDailyTask(body), new ApiSubscriber<DailyTaskResultBean>() {
            @Override
            protected void onSuccess(DailyTaskResultBean dailyTaskResultBean) {
                if (dailyTaskResultBean != null) {
                    // The request's taskType is copied onto the result before it goes to the view;
                    // a null result is dropped.
                    dailyTaskResultBean.setTaskType(taskType);
                    view.showTaskResult(dailyTaskResultBean);
                }
            }
        });
    }

    @Override
    public void loadRoomBackground(String roomId, String typeId, String liveType) {
        // The result goes straight to setBackground; failures get ApiSubscriber's default
        // handling.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("typeId", typeId);
        requestMap.put("liveType", liveType);
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getRoomBackground(body), new ApiSubscriber<BackgroundBean>() {
            @Override
            protected void onSuccess(BackgroundBean result) {
                view.setBackground(result);
            }
        });
    }

    @Override
    public void loadVoiceNumber(String roomId, String customerId) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("customerId", customerId);
        requestMap.put("roomId", roomId);
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getVoiceNumber(body), new ApiSubscriber<MessageVoiceNumberBean>() {
            @Override
            protected void onSuccess(MessageVoiceNumberBean result) {
                // The voice count does not go to the view; it is sent into the chat room as a
                // SERVICE_VOC_NUM bean message.
                ChatRoomMessageBuilder.sendBeanMessage(result, ChatRoomMessageType.SERVICE_VOC_NUM.getType());
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            protected void onFailure(String errorMsg) {
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
            }

            protected void onEmpty() {
            }
        });
    }

    public void uploadParamList(List<Map<String, String>> paramList) {
        // Combines the pending parameter maps with the sender's user params from LiveDataSync into
        // one object body.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("paramList", paramList);
        requestMap.put("sendUser", LiveDataSync.buildUserParams());
        // An empty list ends the call before any request, and the map built above is discarded.
        if (paramList.size() == 0) {
            return;
        }
        RequestBody body = RetrofitClient.toObjectJsonBody(requestMap);
        // Subscribed through a new SubscriptionManager, not through bindLifecycle.
        new SubscriptionManager().subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().uploadParamList(body), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String result) {
                onUploadSuccess(result);
            }

            protected void onUploadSuccess(String result) {
                // On success a gift balloon request is scheduled for the current anchor and
                // AudienceFragment's shared reconnect room list is cleared.
                GiftBalloonRequester.getInstance().scheduleRequest(UserInfoHolder.currentAnchorUid);
                AudienceFragment.reconnectRoomList.clear();
            }

            @Override
            protected void onFailure(String errorMsg) {
                // Plain failures are passed to the coded-failure handler with code 0, whose body
                // is empty here.
                onFailureWithCode(errorMsg, 0);
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
            }

            protected void onEmpty() {
            }
        });
    }

    @Override
    public void startMediaEngine() {
        // Starts the MediaEngine singleton; nothing is returned or reported to the view.
        MediaEngine.getInstance().start();
    }


    @Override
    public void loadMedalInfo() {
        // The body is built directly with fastjson and sent as UTF-8 JSON. UserInfoHolder must
        // already hold the current anchor's info, because its customer id is read without a check.
        JSONObject object = new JSONObject();
        object.put("anchorCustomerId", UserInfoHolder.getCurrentAnchorInfo().getCustomerId());
        object.put("customerId", UserSession.getCustomerId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toJSONString());
        AppLogger.info("body=" + object.toJSONString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().getCurrentMedalInfo(body), new ApiSubscriber<CurrentMedalInfo>() {
            @Override
            public void onNext(CurrentMedalInfo s) {
                // onNext is overridden without calling super, so each emitted value goes straight
                // to showMedal.
                handleMedalInfo(s);

            }

            public void handleMedalInfo(CurrentMedalInfo info) {
                view.showMedal(info);
            }
        });
    }

    public void queryGuideState(String customerId, int type) {
        // Sends both the session's customer id and the given customer id, along with the type.
        bindLifecycle(RetrofitClient.getDefaultApi().queryGuideState(UserSession.getCustomerId(), customerId, type), new ApiSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean result) {
                // Posts the result on the event bus under "on_guide_live_room": -1 for true and 0
                // for false. Coded failures are toasted.
                if (result) {
                    EventBusUtils.postObjectEvent("on_guide_live_room", -1);
                } else {
                    EventBusUtils.postObjectEvent("on_guide_live_room", 0);
                }
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
                ToastHelper.showToast(errorMsg);
            }
        });
    }

    @Override
    public void loadDailyTips() {
        // Guests skip the tips and go straight to the topic.
        if (!UserSession.isLoggedIn()) {
            view.showTopicIfLive();
            return;
        }
        // Compares calendar days as yyyy-MM-dd strings in the device's default time zone. The
        // stored default of 0 formats to a day long past, so the first visit always goes ahead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long time = SharedPrefs.getLong(App.getInstance(), "medal_gift_show_time", 0L);
        String lastShowTime = sdf.format(new Date(time));
        if (TextUtils.equals(lastShowTime, sdf.format(new Date()))) {
            view.showTopicIfLive();
            return;
        }
        // The day is marked before the request is sent, so a failed or empty response still uses
        // up that day. Example: a check at 09:00 stores that time, and any later call on the same
        // day returns at the date comparison.
        SharedPrefs.putLong(App.getInstance(), "medal_gift_show_time", System.currentTimeMillis());
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("customerId", UserSession.getCustomerId());
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getGiftAndDecreaseTip(body), new ApiSubscriber<GiftAndDecreaseTipDialogBean>() {
            @Override
            protected void onSuccess(GiftAndDecreaseTipDialogBean result) {
                if (result != null) {
                    // The free gift hint comes first. Its dialog shows, and on dismiss the
                    // intimacy hint is checked, so both dialogs can appear in turn. A free gift
                    // hint with no detail shows nothing and does not reach the topic.
                    if (result.isFreeGiftHint()) {
                        GiftAndDecreaseTipDialogBean.FreeGiftDetail freeGiftDetail = result.getFreeGiftDetail();
                        if (freeGiftDetail != null) {
                            GiftDailyDialog giftDailyDialog = GiftDailyDialog.newInstance(freeGiftDetail.getGiftName(), freeGiftDetail.getGiftIcon(), freeGiftDetail.getQuantity());
                            giftDailyDialog.setOnDismissListener(() -> onDialogDismissed(result));
                            giftDailyDialog.show(activity.getSupportFragmentManager(), "");
                        }
                    } else if (result.isIntimacyLessHint()) {
                        // An intimacy hint alone opens the level-decrease dialog, and neither hint
                        // leads to the topic; a null result does nothing.
                        showLevelDecreaseDialog(result);
                    } else {
                        view.showTopicIfLive();
                    }
                }
            }

            private void onDialogDismissed(GiftAndDecreaseTipDialogBean result) {
                if (result.isIntimacyLessHint()) {
                    showLevelDecreaseDialog(result);
                } else {
                    view.showTopicIfLive();
                }
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            protected void onFailure(String errorMsg) {
            }

            protected void onEmpty() {
            }
        });
    }

    public void showLevelDecreaseDialog(GiftAndDecreaseTipDialogBean result) {
        // Shown only while the activity is alive. Otherwise nothing happens, and the topic is not
        // shown either.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            LevelDecreaseDialog decreaseDialog = LevelDecreaseDialog.newInstance();
            decreaseDialog.setData(result.getIntimacyLessDetail());
            // The gift button clears the intimacy hint on the server; closing the dialog by any
            // path shows the topic.
            decreaseDialog.setOnGiftClickListener(() -> ignoreIntimacyHint());
            decreaseDialog.setOnDismissListener(new com.bigkoo.pickerview.listener.OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    view.showTopicIfLive();
                }
            });
            decreaseDialog.show(activity.getSupportFragmentManager(), "");
        } else {
            return;
        }
    }

    private void ignoreIntimacyHint() {
        // Sends intimacyHint "0" for the current customer; the response only gets the default
        // onNext handling.
        JSONObject object = new JSONObject();
        object.put("customerId", UserSession.getCustomerId());
        object.put("intimacyHint", "0");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toJSONString());
        AppLogger.info("body=" + object.toJSONString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().updateIntimacyHint(body), new ApiSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse s) {
                handleResponse(s);

            }

            public void handleResponse(BaseResponse baseResponse) {
                super.onNext(baseResponse);
            }
        });
    }


    @Override
    public void loadUserCard(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, int roomManageLevel) {
        // loginManageLevel goes into the JSON as a number, while the map-based helpers in this
        // class send string values.
        JSONObject object = new JSONObject();
        object.put("viewUid", viewUid);
        object.put("viewCustomerId", viewCustomerId);
        object.put("loginUid", loginUid);
        object.put("loginCustomerId", loginCustomerId);
        object.put("roomId", roomId);
        object.put("loginManageLevel", roomManageLevel);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toJSONString());
        AppLogger.info("body=" + object.toJSONString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().getUserCard(body), new ApiSubscriber<LiveUserCardBean>() {
            @Override
            public void onNext(LiveUserCardBean liveUserCardBean) {
                // The card first goes through the default onNext, then the noble-wear request
                // starts; the card dialog opens only after that second response.
                handleCardResult(liveUserCardBean);
            }

            public void handleCardResult(LiveUserCardBean result) {
                super.onNext(result);
                fetchNobleWearInfo(viewCustomerId, result, roomId, roomManageLevel);
            }
        });
    }

    public void fetchNobleWearInfo(String viewCustomerId, LiveUserCardBean result, String roomId, int roomManageLevel) {
        // Second step of the user card flow: it fetches the viewed customer's noble wear info and
        // merges it into the card.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("customerId", viewCustomerId);
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getDefaultApi().getNobleWearInfo(body), new ApiSubscriber<NobleWearInfo>() {
            @Override
            public void onNext(NobleWearInfo s) {
                handleNobleWear(s);
            }

            public void handleNobleWear(NobleWearInfo noblewearInfo) {
                super.onNext(noblewearInfo);
                // A null card drops the response. When oldNobleInfo exists with a level above 0,
                // its level, approach, card, crown, icon and name replace the current values; old
                // level 3 over current level 1 leaves level 3. The merged info is attached to the
                // card before the dialog opens.
                if (result != null) {
                    NobleWearInfo oldNobleInfo = noblewearInfo.getOldNobleInfo();
                    if (oldNobleInfo != null && oldNobleInfo.getLevel() > 0) {
                        noblewearInfo.setLevel(oldNobleInfo.getLevel());
                        noblewearInfo.setApproach(oldNobleInfo.getApproach());
                        noblewearInfo.setCard(oldNobleInfo.getCard());
                        noblewearInfo.setCrown(oldNobleInfo.getCrown());
                        noblewearInfo.setIcon(oldNobleInfo.getIcon());
                        noblewearInfo.setName(oldNobleInfo.getName());
                    }
                    result.noblewearInfo = noblewearInfo;
                    view.showUserCardDialog(result, roomId, roomManageLevel);
                }
            }
        });
    }

    //加载任务红点状态
    public void loadTaskPoint(String customerId, int type) {
        // entranceType is the int type sent as a string.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("customerId", customerId);
        requestMap.put("entranceType", String.valueOf(type));
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getSecondaryApi().getTaskNewPoint(body), new ApiSubscriber<UserTaskNewPointBean>() {
            @Override
            protected void onSuccess(UserTaskNewPointBean taskNewBean) {
                super.onSuccess(taskNewBean);
                // Only the status field reaches the view.
                view.showTaskPoint(taskNewBean.status);
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
                super.onFailureWithCode(errorMsg, errorCode);
            }
        });
    }

    //加载任务配置状态
    @Override
    public void loadTaskConfig(String customerId, int type) {
        // Same request shape as loadTaskPoint; the returned status is saved through the view.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("customerId", customerId);
        requestMap.put("entranceType", String.valueOf(type));
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getSecondaryApi().getTaskConfig(body), new ApiSubscriber<TaskConfigBean>() {
            @Override
            protected void onSuccess(TaskConfigBean taskNewBean) {
                super.onSuccess(taskNewBean);
                view.saveTaskConfigStatus(taskNewBean.status);
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
                super.onFailureWithCode(errorMsg, errorCode);
            }
        });
    }

    @Override
    public void submitTaskRecord(String roomId, String customerId) {
        HashMap<String, String> requestMap = new HashMap<>();
        // The type is fixed at "1", and the response gets only the default handling.
        requestMap.put("type", "1");
        requestMap.put("customerId", customerId);
        requestMap.put("roomId", roomId);
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getSecondaryApi().submitTaskRecord(body), new ApiSubscriber<TaskConfigBean>() {
            @Override
            protected void onSuccess(TaskConfigBean taskNewBean) {
                super.onSuccess(taskNewBean);
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
                super.onFailureWithCode(errorMsg, errorCode);
            }
        });
    }

    public void loadUser(String customerId) {
        // Fetches user info for the given customer id and passes the user to showUser.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("customerId", customerId);
        RequestBody body = RetrofitClient.toStringJsonBody(requestMap);
        bindLifecycle(RetrofitClient.getDefaultApi().getUserInfo(body), new ApiSubscriber<User>() {
            @Override
            protected void onSuccess(User user) {
                super.onSuccess(user);
                view.showUser(user);
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
                super.onFailureWithCode(errorMsg, errorCode);
            }
        });
    }

}
