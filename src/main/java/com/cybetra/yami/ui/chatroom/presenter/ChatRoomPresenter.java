/*
 * Runs the chat room screen's server traffic. Each action builds a request body from the logged-in
 * session and its arguments, sends it through one of the RetrofitClient APIs, and hands the result
 * to the view, a room-message helper, an event-bus post, a cache or a toast. Two pieces of state
 * link the calls. agoraUserId is filled by loadRoomInfo and read when a user mic change is
 * broadcast. countdownDisposable and redPacketDialog link the red packet dialogs to their close,
 * cancel and teardown paths. Mic updates can chain into refreshMicList, loadMicList can chain into
 * loadMicLoveValues, and loadUserCard always chains into loadNobleAndShowCard.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garrolia.pick.im.model.LiveMusicCacheEntity;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.GsonUtil;
import com.garrolia.pick.core.json.ToastHelper;
import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.UserCache;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.ui.app.dialog.LoadingDialogHelper;
import com.cybetra.yami.ui.chatroom.contract.ChatRoomContract;
import com.cybetra.yami.ui.chatroom.model.BackgroundBean;
import com.cybetra.yami.ui.chatroom.model.CRBean;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.chatroom.model.CRMicLoveResultBean;
import com.cybetra.yami.ui.chatroom.model.CRMicTotalListBean;
import com.cybetra.yami.ui.chatroom.model.CRMicWaitBean;
import com.cybetra.yami.ui.chatroom.model.CRRankInfoBean;
import com.cybetra.yami.ui.chatroom.model.CRSelectResultBean;
import com.cybetra.yami.ui.chatroom.model.CRStepResultBean;
import com.cybetra.yami.ui.chatroom.model.ChatRoomChooseResultBean;
import com.cybetra.yami.ui.chatroom.model.CheckStatusBean;
import com.cybetra.yami.ui.chatroom.model.MicUpdateAfterBean;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.chatroom.model.StartCardGameBean;
import com.cybetra.yami.ui.chatroom.util.ConfirmDialogHelper;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.chatroom.view.fragment.ChatRoomFragment;
import com.cybetra.yami.ui.chatroom.view.im.ChatRoomMessageHelper;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageAnchorMicBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageUserMicBean;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftRedPacketBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageShutupBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageTextBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageVoiceNumberBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageBuilder;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageType;
import com.cybetra.yami.ui.live.im.utils.GiftBalloonRequester;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.model.CurrentMedalInfo;
import com.cybetra.yami.ui.live.model.LiveAdvertisingBean;
import com.cybetra.yami.ui.live.model.LiveHotWordsBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.model.LoveInfoBean;
import com.cybetra.yami.ui.live.model.ReceiveRedpInfoForIMBean;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;
import com.cybetra.yami.ui.live.model.WaitReceiveRedpInfoBean;
import com.cybetra.yami.ui.live.utils.LiveDataSync;
import com.cybetra.yami.ui.live.utils.OperateMemberInfo;
import com.cybetra.yami.ui.live.view.RoomPasswordDialog;
import com.cybetra.yami.ui.live.view.activity.ReceiveRedPackageActivity;
import com.cybetra.yami.ui.live.widget.verEdit.VerificationCodeEditText;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.bean.DisplayFirstCharge;
import com.cybetra.yami.ui.user.bean.FirstChargeBonus;
import com.cybetra.yami.ui.user.bean.PartyDetailBean;
import com.cybetra.yami.ui.user.bean.TaskConfigBean;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.bean.UserTaskNewPointBean;
import com.cybetra.yami.ui.user.bean.UserVcarBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for the chat room screen. Every request goes through bindLifecycle except
 * syncRoomState, which manages its own subscription. Map-based bodies that carry roomType send
 * typeTwo.
 */
public class ChatRoomPresenter extends BasePresenter<ChatRoomContract.ChatRoomView> implements ChatRoomContract.ChatRoomCallback {
    /**
     * Ticker behind the timed red packet dialog. showRedPacketDialog disposes any earlier one
     * before starting a new one, so at most one ticker writes currentTime. It is disposed when the
     * countdown reaches zero, when the current dialog is closed or cancelled, and in
     * onViewDestroyed.
     */
    Disposable countdownDisposable;
    /**
     * Written by both dialog builders, so it points at whichever red packet dialog was built last.
     * The timed dialog's cancel button and cancel listener compare themselves against it before
     * they touch the shared countdown.
     */
    Dialog redPacketDialog;
    /**
     * Clock in milliseconds, compared against the packet's start time. It is seeded from the time
     * passed to showRedPacketDialog and moved forward 1000 on each tick, never from the device
     * clock.
     */
    long currentTime;
    /**
     * Cached from the last successful loadRoomInfo and copied into every user mic broadcast. Until
     * that load succeeds, the broadcast carries 0.
     */
    private int agoraUserId;
    /**
     * Set only in onActivityReady from the "chat_room_id" intent extra. Most methods take their
     * own chatRoomId parameter, which shadows this field.
     */
    private String chatRoomId;
    /**
     * sendRedPacket compares its type argument with this value to decide whether the body gets
     * envelopeSign or sendNo.
     */
    private final String typeOne = "1";
    /**
     * Sent as the roomType value in every map-built body that carries roomType.
     */
    private final String typeTwo = "2";

    @Override
    public void onActivityReady(Activity activity) {
        if (activity != null && (activity instanceof BaseActivity)) {
            this.activity = (BaseActivity) activity;
            if (activity.getIntent() != null) {
                this.chatRoomId = activity.getIntent().getStringExtra("chat_room_id");
            }
        }
    }

    /**
     * Returns without a request when no customer id is in the session. The vehicle info is stored
     * in UserCache only, and the view is not told.
     */
    public void fetchUserVcar() {
        if (TextUtils.isEmpty(UserSession.getCustomerId())) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("customerId", UserSession.getCustomerId());
        bindLifecycle(RetrofitClient.getDefaultApi().getUserVcar(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<UserVcarBean>() {
            @Override
            protected void onSuccess(UserVcarBean result) {
                UserCache.getInstance().setUserVcar(result);
            }
        });
    }

    @Override
    public void loadAdvertising(String token, String typeId) {
        HashMap hashMap = new HashMap();
        hashMap.put("appId", token);
        hashMap.put("liveTypeId", typeId);
        hashMap.put("roomType", this.typeTwo);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getLiveAdvertising(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<List<LiveAdvertisingBean>>() {
            @Override
            protected void onSuccess(List<LiveAdvertisingBean> result) {
                ChatRoomPresenter.this.view.showAdvertising(result);
            }
        });
    }

    @Override
    public void loadHotWords(String token, String typeId) {
        HashMap hashMap = new HashMap();
        hashMap.put("appId", token);
        hashMap.put("liveTypeId", typeId);
        hashMap.put("roomType", this.typeTwo);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getLiveHotWords(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<List<LiveHotWordsBean>>() {
            @Override
            protected void onSuccess(List<LiveHotWordsBean> result) {
                ChatRoomPresenter.this.view.showHotWords(result);
            }
        });
    }

    /**
     * Builds and shows the timed red packet dialog. If currentTime is already past the packet's
     * start time, opening is enabled at once and the time reads 00:00. Otherwise the open button
     * stays disabled and shows the closed image while a one-second ticker counts down to the start
     * time. The dialog is recorded in redPacketDialog, so a later call or
     * showCommonRedPacketDialog replaces it.
     */
    public void showRedPacketDialog(final MessageGiftRedPacketBean bean, final long time) {
        currentTime = time;
        final Dialog dialog = new Dialog(activity, R.style.custom_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_live_redp, null);
        // If a newer dialog has replaced this one, the button only dismisses this dialog, which
        // leaves the newer dialog's countdown running. If this dialog is still current,
        // closeRedPacketDialog stops the countdown and dismisses it.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (redPacketDialog != dialog) {
                dialog.dismiss();
            } else {
                closeRedPacketDialog(v);
            }
        });
        // Both times are read once and compared with currentTime, so they must be in the same
        // millisecond units.
        final long startReceiveTime = bean.getStartReceiveTime();
        final long endReceiveTime = bean.getEndReceiveTime();
        ImageView ivHeadImage = view.findViewById(R.id.iv_headImage);
        TextView tvNickName = view.findViewById(R.id.tv_nickname);
        // The sender's avatar falls back to the default icon through loadAvatar.
        loadAvatar(bean.headPortraitUrl, ivHeadImage);
        tvNickName.setText(bean.nickName + "的红包");

        ImageView openRedPacket = view.findViewById(R.id.iv_open);
        // The click always routes to onOpenRedPacket. Only the button's enabled state, set below,
        // keeps an early tap from claiming the packet.
        openRedPacket.setOnClickListener(v -> onOpenRedPacket(bean, v));
        final TextView tvTime = view.findViewById(R.id.tv_time);
        final TextView tvReceiveHint = view.findViewById(R.id.tv_receive_hint);
        ViewUtils.applyTimeFont(tvTime);
        // The start time has already passed. The button keeps the image from the layout, because
        // only the countdown path swaps images.
        if (currentTime > startReceiveTime) {
            tvReceiveHint.setText("可以领取");
            openRedPacket.setEnabled(true);
            tvTime.setText("00:00");
        } else if (currentTime > endReceiveTime) {
            tvReceiveHint.setText("可以领取");
            openRedPacket.setEnabled(true);
            tvTime.setText("00:00");
        } else {
            tvReceiveHint.setText("");
            openRedPacket.setEnabled(false);
            openRedPacket.setClickable(false);
            // Whole seconds until the start time, shown as minutes and seconds. For example, 125
            // 000 ms left gives 125 s, shown as "02:05". Hours are dropped by the modulo, so 3725
            // s also shows "02:05".
            long timeCountdown = (startReceiveTime - currentTime) / 1000;
            tvTime.setText(String.format("%02d:%02d", (timeCountdown % 3600) / 60, timeCountdown % 60));
            openRedPacket.setImageResource(R.mipmap.icon_live__dialog_close_redp);

            // Stops a ticker left by an earlier dialog. Without this, two tickers would each add a
            // second to currentTime on every tick.
            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            // interval emits at once and then every second, on RxJava's computation scheduler. The
            // mapped value, not the tick index, drives the countdown. observeOn moves the text
            // updates onto the main thread.
            countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .map(new Function<Object, Long>() {
                        @Override
                        public Long apply(Object o) throws Exception {
                            return nextSecond((Long) o);
                        }

                        // Derives the next value from currentTime alone, so each emission advances
                        // the shared clock by exactly 1000 ms.
                        private Long nextSecond(Long t) throws Exception {
                            return currentTime + 1000;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t -> {
                        currentTime = t;
                        long remainingSeconds = ((startReceiveTime - currentTime) / 1000);
                        tvTime.setText(String.format("%02d:%02d", (remainingSeconds % 3600) / 60, remainingSeconds % 60));
                        // Opening is unlocked once the start time is passed or the rounded-down
                        // remaining seconds hit 0. The ticker then disposes itself, so no further
                        // ticks change currentTime.
                        if (currentTime > startReceiveTime || remainingSeconds == 0) {
                            tvReceiveHint.setText("可以领取");
                            openRedPacket.setImageResource(R.mipmap.icon_live__dialog_open_redp);
                            openRedPacket.setEnabled(true);
                            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                                countdownDisposable.dispose();
                            }
                        }
                    });

        }
        // Back and outside touches cancel the dialog, and that fires the cancel listener below. A
        // plain dismiss() does not fire it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Cancelling stops the countdown only if this dialog is still the current one. Cancelling
        // a stale dialog must not kill the ticker that belongs to the newer dialog.
        dialog.setOnCancelListener(d -> {
            if (redPacketDialog == dialog && countdownDisposable != null && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
        });
        dialog.setContentView(view);
        // redPacketDialog holds only the most recently built dialog. dismissRedPacketDialog acts on
        // that one.
        redPacketDialog = dialog;
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();

    }

    /**
     * Reached only from the timed dialog's cancel button while that dialog is current. It stops
     * any countdown and then dismisses the current dialog.
     */
    private void closeRedPacketDialog(View v) {

        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        redPacketDialog.dismiss();
    }

    @Override
    public void onViewDestroyed() {
        // A countdown still running when the screen is destroyed stops here.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        super.onViewDestroyed();
    }

    /**
     * Logged-out users are sent to login and no request is made. Otherwise the packet is claimed
     * with sendType "2", the packet's sendNo and an empty envelope sign.
     */
    private void onOpenRedPacket(MessageGiftRedPacketBean bean, View v) {
        if (!UserSession.isLoggedIn()) {
            LoginActivity.startLogin(context);
            return;
        }
        sendRedPacket(bean.roomId, UserSession.getCustomerId(), UserSession.getUid(), "2", bean.sendNo, "");
    }

    /**
     * Builds the untimed red packet dialog. Its open button is enabled from the start and there is
     * no countdown. It still replaces redPacketDialog, so a ticker from an earlier timed dialog
     * keeps running until it reaches zero or the view is destroyed, because that dialog's cancel
     * paths no longer match the current dialog.
     */
    public void showCommonRedPacketDialog(final String roomId, final String envelopeSign) {
        final Dialog dialog = new Dialog(activity, R.style.custom_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_live_commd_redp, null);
        // The cancel button only dismisses. This dialog never starts a ticker, so there is nothing
        // to stop.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        ImageView ivOpen = view.findViewById(R.id.iv_open);
        ivOpen.setOnClickListener(v -> onOpenCommonRedPacket(roomId, envelopeSign, v));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        redPacketDialog = dialog;
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Unlike onOpenRedPacket, a logged-out tap returns silently without opening login. Logged-in
     * taps claim with sendType "1" and the envelope sign.
     */
    private void onOpenCommonRedPacket(String roomId, String envelopeSign, View v) {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        sendRedPacket(roomId, UserSession.getCustomerId(), UserSession.getUid(), "1", "", envelopeSign);
    }

    /**
     * Dismisses only the most recent dialog, and only if it is showing. dismiss() does not fire
     * the cancel listener, so a running countdown is not disposed here.
     */
    public void dismissRedPacketDialog() {
        if (redPacketDialog != null && redPacketDialog.isShowing()) {
            redPacketDialog.dismiss();
        }
    }

    /**
     * The default man icon is used both as the placeholder and as the error image.
     */
    private void loadAvatar(String avatarUrl, ImageView avatar) {
        ImageLoader.loadImageWithSize(avatar, avatarUrl, R.mipmap.icon_man, R.mipmap.icon_man);
    }

    /**
     * Claims a red packet for the session user. type "1" puts envelopeSign in the body, and any
     * other type puts sendNo. Only the other identifier is left out, so a packet of type "2" sends
     * sendNo even when it is empty. The view and receive screen are driven by the sendNo in the
     * response, not the one passed in.
     */
    public void sendRedPacket(final String roomId, String customerId, final String uid, final String type, String noId, String envelopeSign) {
        HashMap hashMap = new HashMap();
        hashMap.put("roomId", roomId); // 房间号
        hashMap.put("customerId", customerId);
        hashMap.put("uid", uid);
        hashMap.put("sendType", type);
        if (TextUtils.equals(typeOne, type)) {
            hashMap.put("envelopeSign", envelopeSign);
        } else {
            hashMap.put("sendNo", noId);
        }

        bindLifecycle(RetrofitClient.getQuaternaryApi().receiveRedPacket(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<ReceiveRedpInfoForIMBean>() {
            @Override
            protected void onSuccess(final ReceiveRedpInfoForIMBean bean) {
                // A null body ends the call silently, with no toast and no removal.
                if (bean == null) {
                    return;
                }
                // Both 200 and 201 remove the packet from the view and open the receive screen for
                // the response's sendNo. Only 200 also dispatches successMsgVO as a room message.
                // Any other result code shows resultMsg as a toast.
                if (bean.resultCode == 200 || bean.resultCode == 201) {
                    ChatRoomPresenter.this.view.removeRedPacket(bean.sendNo, type);
                    ReceiveRedPackageActivity.start(context, bean.sendNo);
                    if (bean.resultCode == 200) {
                        ChatRoomMessageBuilder.sendToDispatcher(bean.successMsgVO);
                    }
                } else {
                    ToastHelper.showToast(bean.resultMsg);
                }

            }

            // Coded failures show the server message. The empty overrides below replace
            // ApiSubscriber's own start, failure and finish handling, because they do not call
            // super.
            @Override
            protected void onFailureWithCode(String msg, int code) {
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

    @Override
    public void loadRoomInfo(String chatRoomId) {
        String uid = UserSession.getUid();
        String customerId = UserSession.getCustomerId();
        final HashMap hashMap = new HashMap();
        hashMap.put("roomId", chatRoomId);
        if (!TextUtils.isEmpty(uid)) {
            hashMap.put("loginUid", uid);
            hashMap.put("loginCustomerId", customerId);
        }
        bindLifecycle(RetrofitClient.getQuaternaryApi().getChatRoomInfo(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<CRBean>() {
            @Override
            protected void onSuccess(final CRBean bean) {
                // agoraUserId is cached before the view is called, so mic broadcasts sent after
                // this point carry it. A null bean leaves the old value and is still passed on.
                if (bean != null) {
                    agoraUserId = bean.agoraUserId;
                }
                // "0" and "0" are passed as the code and message on success, so the view can tell
                // this call from the failure call.
                ChatRoomPresenter.this.view.showRoomInfo(bean, "0", "0");
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                // On failure the view gets a null bean, the numeric code as a string, and the
                // server message.
                ChatRoomPresenter.this.view.showRoomInfo(null, code + "", msg);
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

    @Override
    public void loadMicList(final String chatRoomId, final boolean showLove) {
        String uid = UserSession.getUid();
        String customerId = UserSession.getCustomerId();
        final HashMap hashMap = new HashMap();
        hashMap.put("roomId", chatRoomId);
        if (!TextUtils.isEmpty(uid)) {
            hashMap.put("loginUid", uid);
            hashMap.put("loginCustomerId", customerId);
        }
        bindLifecycle(RetrofitClient.getQuaternaryApi().getMicList(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<CRMicTotalListBean>() {
            @Override
            protected void onSuccess(final CRMicTotalListBean bean) {
                if (bean != null && bean.micList != null) {
                    // Collects the customer ids of occupied seats, each followed by a comma, and
                    // skips empty seats. Example: seats "a", "" and "b" build "a,b,".
                    StringBuilder stringBuilder = new StringBuilder();
                    for (CRMicListBean micListBean : bean.micList) {
                        if (!TextUtils.isEmpty(micListBean.customerId)) {
                            stringBuilder.append(micListBean.customerId + ",");
                        }
                        // Every seat entry gets the list-level timestamp, whether or not it is
                        // occupied.
                        micListBean.timestamp = bean.timestamp;
                    }
                    // The view is updated before the love values are requested, so love values
                    // arrive as a separate later update.
                    ChatRoomPresenter.this.view.showMicList(bean.micList, true);
                    // Love values are requested only when asked for and at least one seat is
                    // occupied. The substring drops the trailing comma, so "a,b," becomes "a,b".
                    if (showLove && stringBuilder.length() > 0) {
                        loadMicLoveValues(chatRoomId, stringBuilder.substring(0, stringBuilder.length() - 1));
                    }
                }
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                ToastHelper.showToast(msg);
            }
        });
    }

    @Override
    public void loadMicLoveValues(String chatRoomId, String customs) {
        HashMap hashMap = new HashMap();
        hashMap.put("roomId", chatRoomId);
        hashMap.put("customerIds", customs);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getMicLoveValues(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<CRMicLoveResultBean>() {
            @Override
            protected void onSuccess(CRMicLoveResultBean bean) {
                if (bean != null) {
                    ChatRoomPresenter.this.view.showMicLoveResult(bean);
                }
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
            }
        });
    }

    /**
     * The same request as loadMicWaitList, with the waitList flag set to false.
     */
    public void refreshMicList(String chatRoomId) {
        loadMicWaitList(chatRoomId, false);
    }

    /**
     * The waitList flag is not sent. It only travels back to the view with the result. Null bodies
     * are ignored, and the empty overrides keep every failure silent.
     */
    public void loadMicWaitList(String chatRoomId, final boolean waitList) {
        String logUid = UserSession.getUid();
        String customerId = UserSession.getCustomerId();
        final HashMap hashMap = new HashMap();
        hashMap.put("roomId", chatRoomId);
        if (!TextUtils.isEmpty(logUid)) {
            hashMap.put("loginUid", logUid);
            hashMap.put("loginCustomerId", customerId);
        }

        bindLifecycle(RetrofitClient.getQuaternaryApi().getMicWaitList(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<CRMicWaitBean>() {
            @Override
            protected void onSuccess(CRMicWaitBean bean) {
                if (bean != null) {
                    ChatRoomPresenter.this.view.showMicWait(bean, waitList);
                }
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
     * Mic change without a follow-up refresh request, since refresh is 0.
     */
    public void updateMic(String chatRoomId, int number, int state) {
        updateMicState(chatRoomId, number, state, 0);
    }

    /**
     * Sends a mic state change for the logged-in user and then broadcasts it to the room. A number
     * of 0 leaves the seat out of the body. view.getRoomBean() is read both to choose the endpoint
     * and again in the callback, so the room bean must already be set. linkMicMode 0 uses
     * updateUserMic, and any other mode uses updateAnchorLinkMic.
     */
    public void updateMicState(final String chatRoomId, final int number, final int state, final int refresh) {
        String uid = UserSession.getUid();
        String customerId = UserSession.getCustomerId();
        final HashMap hashMap = new HashMap();
        hashMap.put("roomId", chatRoomId);
        hashMap.put("type", "" + state);
        if (!TextUtils.isEmpty(uid)) {
            hashMap.put("loginUid", uid);
            hashMap.put("loginCustomerId", customerId);
        }
        // The ids are captured at request time, so the broadcast names the user who sent the
        // change even if the session changes before the response.
        final String logUid = uid;
        final String logCustomerId = customerId;
        if (number != 0) {
            hashMap.put("number", number + "");
        }
        bindLifecycle(view.getRoomBean().linkMicMode == 0 ? RetrofitClient.getQuaternaryApi().updateUserMic(RetrofitClient.toStringJsonBody(hashMap)) : RetrofitClient.getQuaternaryApi().updateAnchorLinkMic(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<MicUpdateAfterBean>() {
            @Override
            protected void onSuccess(MicUpdateAfterBean bean) {
                MessageUserMicBean userMicBean = new MessageUserMicBean();
                // The seat in the broadcast comes from the response, or 0 when the body is null.
                // agoraUserId is the value cached by loadRoomInfo.
                userMicBean.setNumber(bean == null ? 0 : bean.number);
                userMicBean.setActionType(state);
                userMicBean.setLoginUid(logUid);
                userMicBean.setLoginCustomerId(logCustomerId);
                userMicBean.setAgoraUserId(agoraUserId);
                // The ban-mic state and love value come from the view when the response arrives,
                // not from the response.
                userMicBean.setBanMicState(ChatRoomPresenter.this.view.getRoomBean().banMicState);
                if (ChatRoomPresenter.this.view.getCurrentMic() != null) {
                    userMicBean.setLoveValue(ChatRoomPresenter.this.view.getCurrentMic().loveValue);
                }
                // A null body broadcasts timestamp 0.
                userMicBean.setTimestamp(bean != null ? bean.timestamp : 0.0d);
                if (state == 1) {
                    ChatRoomMessageHelper.sendUserMicMessage(userMicBean);
                } else {
                    ChatRoomMessageHelper.sendUserMicMessage(userMicBean);
                }

                // States 1 and 3 post the seat from the response, but only when the body carries a
                // nonzero seat. State 2 posts 0, but only when a specific seat was requested.
                if ((state == 1 || state == 3) && bean != null && bean.number != 0) {
                    EventBusUtils.postObjectEvent("ON_USER_MIC_UP_OR_DOWN_CHANGE", Integer.valueOf(bean.number));
                } else if (state == 2 && number != 0) {
                    EventBusUtils.postObjectEvent("ON_USER_MIC_UP_OR_DOWN_CHANGE", Integer.valueOf(0));
                }

                // States 5 and 6 drive updateMicView with false and true. Other states leave the
                // mic view alone.
                if (state == 5) {
                    ChatRoomPresenter.this.view.updateMicView(false);
                } else if (state == 6) {
                    ChatRoomPresenter.this.view.updateMicView(true);
                }

                // The wait list is refreshed for states 1 to 4 when no seat was given, or when
                // refresh is 1. Example: updateMic(room, 0, 1) sends state 1 with no seat and then
                // refreshes. updateMic(room, 3, 1) does not refresh.
                if ((state == 1 || state == 2 || state == 3 || state == 4) && number == 0) {
                    refreshMicList(chatRoomId);
                } else if (refresh == 1) {
                    refreshMicList(chatRoomId);
                }

            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onFailure(String msg) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    /**
     * Anchor-side mic change on another user, with no follow-up refresh request since refresh is
     * 0.
     */
    public void updateAnchorMic(String chatRoomId, int number, String viewUid, String viewCustomerId, int state) {
        updateAnchorMicState(chatRoomId, number, viewUid, viewCustomerId, state, 0);
    }

    /**
     * Acts on the member named by viewUid and viewCustomerId, and leaves either id out of the body
     * when it is empty. linkMicMode 0 uses updateAnchorMic, and any other mode uses
     * updateAnchorLinkMic. The broadcast carries both the acting ids and the target ids.
     */
    public void updateAnchorMicState(final String chatRoomId, final int number, final String viewUid, final String viewCustomerId, final int state, final int refresh) {
        String uid = UserSession.getUid();
        String customerId = UserSession.getCustomerId();
        final HashMap hashMap = new HashMap();
        hashMap.put("roomId", chatRoomId);
        hashMap.put("type", "" + state);
        if (!TextUtils.isEmpty(viewUid)) {
            hashMap.put("uid", viewUid);
        }
        if (!TextUtils.isEmpty(viewCustomerId)) {
            hashMap.put("customerId", viewCustomerId);
        }
        if (!TextUtils.isEmpty(uid)) {
            hashMap.put("loginUid", uid);
            hashMap.put("loginCustomerId", customerId);
        }
        if (number != 0) {
            hashMap.put("number", number + "");
        }
        final String logUid = uid;
        final String logCustomerId = customerId;
        bindLifecycle(view.getRoomBean().linkMicMode == 0 ? RetrofitClient.getQuaternaryApi().updateAnchorMic(RetrofitClient.toStringJsonBody(hashMap)) : RetrofitClient.getQuaternaryApi().updateAnchorLinkMic(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<MicUpdateAfterBean>() {
            @Override
            protected void onSuccess(MicUpdateAfterBean bean) {
                // This local number shadows the parameter, so the broadcast and the follow-up at
                // the end use the seat from the response. Every field falls back to 0 or null when
                // the body is null.
                int number = 0;
                String headPortraitUrl = null;
                String headFrameUrl = null;
                String nickName = null;
                int agoraUserId = 0;
                int banMicState = 0;
                if (bean != null) {
                    number = bean.number;
                    agoraUserId = bean.agoraUserId;
                    headPortraitUrl = bean.headPortraitUrl;
                    headFrameUrl = bean.headFrameUrl;
                    nickName = bean.nickName;
                    banMicState = bean.banMicState;
                }
                MessageAnchorMicBean anchorMicBean = new MessageAnchorMicBean();
                anchorMicBean.setNumber(number);
                anchorMicBean.setLoginUid(logUid);
                anchorMicBean.setLoginCustomerId(logCustomerId);
                anchorMicBean.setUid(viewUid);
                anchorMicBean.setCustomerId(viewCustomerId);
                anchorMicBean.setActionType(state);
                anchorMicBean.setAgoraUserId(agoraUserId);
                anchorMicBean.setNickName(nickName);
                anchorMicBean.setBanMicState(banMicState);
                anchorMicBean.setTimestamp(bean != null ? bean.timestamp : 0.0d);
                // Only state 7 adds the head portrait and frame to the broadcast. Every other
                // state sends the same bean without them.
                if (state == 7) {
                    anchorMicBean.setHeadPortraitUrl(headPortraitUrl);
                    anchorMicBean.setHeadFrameUrl(headFrameUrl);
                    ChatRoomMessageHelper.sendAnchorMicMessage(anchorMicBean);
                } else {
                    ChatRoomMessageHelper.sendAnchorMicMessage(anchorMicBean);
                }

                if (bean != null && (state == 1 || state == 3)) {

                } else if (state == 7) {
                    if (TextUtils.equals(viewCustomerId, UserSession.getCustomerId()) && state == 7) {
                        if (bean != null && bean.number != 0) {
                            EventBusUtils.postObjectEvent("ON_USER_MIC_UP_OR_DOWN_CHANGE", Integer.valueOf(bean.number));
                        }
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshMicList(chatRoomId);
                        }
                    }, 300);
                }

                // With refresh 1, a user mic request follows on the seat from the response, using
                // refresh's value 1 as the state. That request refreshes the wait list itself if
                // the seat came back as 0.
                if (refresh == 1) {
                    updateMic(chatRoomId, number, refresh);
                }
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                // Code 6319 gets a confirm dialog with the server message; every other code gets a
                // toast. setShutUp, setBlacklist and kickMember split the same way.
                if (code == 6319) {
                    ConfirmDialogHelper.showConfirmDialog(context, msg);
                } else {
                    ToastHelper.showToast(msg);
                }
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

    @Override
    public void loadWaitRedPacket(String chatRoomId) {
        final HashMap hashMap = new HashMap();
        hashMap.put("roomId", chatRoomId);
        if (!TextUtils.isEmpty(UserSession.getCustomerId())) {
            hashMap.put("customerId", UserSession.getCustomerId());
            hashMap.put("uid", UserSession.getUid());
        }
        bindLifecycle(RetrofitClient.getQuaternaryApi().getWaitReceiveRedPacket(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<WaitReceiveRedpInfoBean>() {
            @Override
            protected void onSuccess(final WaitReceiveRedpInfoBean bean) {
                ChatRoomPresenter.this.view.showRedPacketWait(bean);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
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

    /**
     * The switch value is put into the body as a Boolean, and the body is built with
     * toObjectJsonBody. The other fields go in as strings, with customs sent as customerId.
     */
    public void updateLoveValueSwitch(final String chatRoomId, String customs, final boolean customsValues) {
        HashMap hashMap = new HashMap();
        hashMap.put("roomId", chatRoomId);
        hashMap.put("customerId", customs);
        hashMap.put("loveValueSwitch", customsValues);

        bindLifecycle(RetrofitClient.getQuaternaryApi().switchLoveValue(RetrofitClient.toObjectJsonBody(hashMap)), new ApiSubscriber<LoveInfoBean>() {
            @Override
            public void onNext(LoveInfoBean bean) {
                super.onNext(bean);
                // The switch message is sent only when a body came back. setLoveValueSwitch gets
                // the requested value either way.
                if (bean != null) {
                    ChatRoomMessageHelper.sendLoveValueSwitchMessage(customsValues, bean.sendACloudMessageTimestamp);
                }
                ChatRoomPresenter.this.view.setLoveValueSwitch(customsValues);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                ToastHelper.showToast(msg);
            }
        });
    }

    @Override
    public void saveFootmark(String moment, String minute, String type, String token) {
        String uid = UserSession.getUid();
        final HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(uid)) {
            hashMap.put("myUid", uid);
        }
        hashMap.put("anchorUid", minute);
        hashMap.put("roomId", type);
        hashMap.put("footmarkPath", token);
        bindLifecycle(RetrofitClient.getDefaultApi().saveFootmark(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<String>() {
            @Override
            public void onNext(String result) {
                super.onNext(result);
                AppLogger.info("save track successful");
            }
        });
    }

    @Override
    public void loadBackground(String chatRoomId, String presenterId, String width) {
        HashMap hashMap = new HashMap();
        hashMap.put("roomId", chatRoomId);
        hashMap.put("typeId", presenterId);
        hashMap.put("liveType", width);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getRoomBackground(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<BackgroundBean>() {
            @Override
            protected void onSuccess(BackgroundBean bean) {
                ChatRoomPresenter.this.view.showBackground(bean);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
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

    /**
     * Returns at once for guests. The onError override only delegates to super, so errors behave
     * as the base subscriber defines.
     */
    public void loadDisplayFirstCharge() {
        String customerId = UserSession.getCustomerId();
        if (TextUtils.isEmpty(customerId)) {
            return;
        }

        HashMap hashMap = new HashMap();
        hashMap.put("customerId", customerId);
        bindLifecycle(RetrofitClient.getSecondaryApi().getDisplayFirstCharge(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<DisplayFirstCharge>() {
            @Override
            protected void onSuccess(DisplayFirstCharge result) {
                ChatRoomPresenter.this.view.showFirstCharge(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Returns at once for guests. Otherwise the bonus is shown as returned.
     */
    public void loadFirstChargeBonus() {
        String customerId = UserSession.getCustomerId();
        if (TextUtils.isEmpty(customerId)) {
            return;
        }

        HashMap hashMap = new HashMap();
        hashMap.put("customerId", customerId);
        bindLifecycle(RetrofitClient.getSecondaryApi().getFirstChargeBonus(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<FirstChargeBonus>() {
            @Override
            protected void onSuccess(FirstChargeBonus result) {
                ChatRoomPresenter.this.view.showFirstChargeBonus(result);
            }
        });

    }

    /**
     * Tells the server the user left. The response and any failure get the subscriber's default
     * handling, since nothing is overridden.
     */
    public void quitRoom(String chatRoomId) {
        String uid = UserSession.getUid();
        String customerId = UserSession.getCustomerId();
        HashMap hashMap = new HashMap();
        hashMap.put("roomId", chatRoomId);
        if (!TextUtils.isEmpty(uid)) {
            hashMap.put("loginUid", uid);
            hashMap.put("loginCustomerId", customerId);
        }

        bindLifecycle(RetrofitClient.getQuaternaryApi().quitChatRoom(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<String>() {
        });
    }

    /**
     * Does nothing once the activity is gone or finishing. It opens the room with the view's gift
     * animation, and then closes the password dialog only if one was given and it is still
     * showing.
     */
    private void enterRoom(RoomPasswordDialog dialog, String roomId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ChatRoomActivity.start(activity, roomId, null, view.getGiftAnimation());
        VerificationCodeEditText.scheduleKeyboardFix(activity);
        if (dialog != null && !activity.isFinishing() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * One call serves two purposes. An empty password is a probe: checkStatus "1" enters directly,
     * and any other status opens the password dialog. A non-empty password entered in that dialog
     * enters and closes it on "1", or marks the entry wrong and keeps the dialog open. A null
     * result does nothing, and failures of both kinds show a toast.
     */
    public void checkRoomPassword(final RoomPasswordDialog dialog, final String roomId, String inputPassword) {
        final String password = inputPassword;
        HashMap hashMap = new HashMap();
        hashMap.put("loginUid", UserSession.getUid());
        hashMap.put("loginCustomerId", UserSession.getCustomerId());
        hashMap.put("roomId", roomId);
        hashMap.put("password", password);
        bindLifecycle(RetrofitClient.getQuaternaryApi().checkRoomPassword(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<CheckStatusBean>() {
            @Override
            protected void onSuccess(CheckStatusBean result) {
                if (result != null) {
                    if (TextUtils.isEmpty(password)) {
                        if (TextUtils.equals("1", result.checkStatus)) {
                            enterRoom((RoomPasswordDialog) null, roomId);
                        } else {
                            showPasswordDialog(activity, roomId);
                        }
                    } else if (result != null) {
                        if (TextUtils.equals("1", result.checkStatus)) {
                            enterRoom(dialog, roomId);
                        } else if (activity != null && dialog != null && dialog.isShowing()) {
                            dialog.showWrongPassword();
                        }
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                ToastHelper.showToast(msg);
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
     * Returns when the activity is gone or finishing. Submitting calls checkRoomPassword with this
     * dialog, so a wrong password leaves it open for another try. Cancelling only schedules the
     * keyboard fix.
     */
    private void showPasswordDialog(Context context, final String roomId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RoomPasswordDialog.show(context, "输入派对密码", new RoomPasswordDialog.RoomPasswordListener() {
            @Override
            public void onSubmit(RoomPasswordDialog dialog, String password) {
                if (activity != null && !activity.isFinishing()) {
                    checkRoomPassword(dialog, roomId, password);
                }
            }

            @Override
            public void onCancel() {
                if (activity != null && !activity.isFinishing()) {
                    VerificationCodeEditText.scheduleKeyboardFix(activity);
                }
            }
        });
    }

    @Override
    public void syncRoomState(final String chatRoomId) {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        final SubscriptionManager subscriptionManager = new SubscriptionManager();

        final HashMap hashMap = new HashMap();
        hashMap.put("loginUid", UserSession.getUid());
        hashMap.put("loginCustomerId", UserSession.getCustomerId());
        hashMap.put("roomId", chatRoomId);
        subscriptionManager.subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().syncRoomState(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
            }

            @Override
            protected void onRequestFinished() {
                subscriptionManager.release();
            }

            @Override
            protected void onFailure(String msg) {
            }
        });
    }

    @Override
    public void onOperateMember(OperateMemberInfo memberInfo) {
        if (memberInfo.type == 3) { // 禁言
            memberInfo.state = 1;
            setShutUp(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid, memberInfo.loginCustomerId, memberInfo.roomId, "" + memberInfo.state, "" + memberInfo.minute, "" + memberInfo.loginManageLevel);
        } else if (memberInfo.type == 4) {
            memberInfo.state = 0;
            setShutUp(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid, memberInfo.loginCustomerId, memberInfo.roomId, "" + memberInfo.state, "" + memberInfo.minute, "" + memberInfo.loginManageLevel);
        } else if (memberInfo.type == 5) {
            memberInfo.state = 1;
            setVoiceBan(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid, memberInfo.loginCustomerId, "" + memberInfo.state, "" + memberInfo.minute);
        } else if (memberInfo.type == 6) {
            memberInfo.state = 0;
            setVoiceBan(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid, memberInfo.loginCustomerId, "" + memberInfo.state, "" + memberInfo.minute);
        } else if (memberInfo.type == 1) {
            memberInfo.state = 1;
            setTextBan(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid, memberInfo.loginCustomerId, "" + memberInfo.state, "" + memberInfo.minute);
        } else if (memberInfo.type == 2) {
            memberInfo.state = 0;
            setTextBan(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid, memberInfo.loginCustomerId, "" + memberInfo.state, "" + memberInfo.minute);
        } else if (memberInfo.type == 8) {
            memberInfo.state = 1;
            setRoomBan(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid, memberInfo.loginCustomerId, memberInfo.roomId, "" + memberInfo.state);
        } else if (memberInfo.type == 7) {
            memberInfo.state = 2;
            setRoomBan(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid, memberInfo.loginCustomerId, memberInfo.roomId, "" + memberInfo.state);
        } else if (memberInfo.type == 9) {
            memberInfo.state = 1;
            setMicBan(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid, memberInfo.loginCustomerId, "" + memberInfo.state, "" + memberInfo.minute);
        } else if (memberInfo.type == 10) {
            memberInfo.state = 0;
            setMicBan(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid, memberInfo.loginCustomerId, "" + memberInfo.state, "" + memberInfo.minute);
        } else if (memberInfo.type == 11) {
            memberInfo.state = 2;
            setMicBan(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid, memberInfo.loginCustomerId, "" + memberInfo.state, "" + memberInfo.minute);
        } else if (memberInfo.type == 12) {
            // type 12 sends no request
        } else if (memberInfo.type == 13) {
            memberInfo.state = 3;
            setMicBan(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid, memberInfo.loginCustomerId, "" + memberInfo.state, "" + memberInfo.minute);
        } else if (memberInfo.type == 20) {
            // kickState 0 sends type "1" to kick. Any other kickState sends "0" to lift the kick,
            // which needs canReleaseKick, or a toast is shown and no request is made.
            int isKick = memberInfo.kickState == 0 ? 1 : 0;
            if (isKick == 0 && !memberInfo.canReleaseKick) {
                ToastHelper.showToast("无管理权限");
                return;
            }
            kickMember(UserSession.getCustomerId(), memberInfo.viewCustomerId, String.valueOf(isKick), memberInfo.roomId, memberInfo.minute);
        }
    }

    /**
     * Uses the default API, not the quaternary one, and sends the minute argument as duration.
     * Success is silent and only coded failures show a toast.
     */
    public void setTextBan(String viewUid, final String viewCustomerId, final String loginUid, final String loginCustomerId, final String state, final String minute) {
        HashMap hashMap = new HashMap();
        hashMap.put("viewCustomerId", viewCustomerId);
        hashMap.put("loginCustomerId", loginCustomerId);
        hashMap.put("viewUid", viewUid);
        hashMap.put("loginUid", loginUid);
        hashMap.put("state", state);
        hashMap.put("duration", minute);
        bindLifecycle(RetrofitClient.getDefaultApi().setTextBan(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
            }

            @Override
            public void onStartRequest() {
            }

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

    /**
     * Sends the room ban state with roomType. On success the view's removeSelectedUser is called,
     * and no room message is broadcast.
     */
    public void setRoomBan(final String viewUid, final String viewCustomerId, String loginUid, String loginCustomerId, String roomId, final String state) {
        HashMap hashMap = new HashMap();
        hashMap.put("viewUid", viewUid);
        hashMap.put("viewCustomerId", viewCustomerId);
        hashMap.put("loginUid", loginUid);
        hashMap.put("loginCustomerId", loginCustomerId);
        hashMap.put("roomId", roomId);
        hashMap.put("state", state);
        hashMap.put("roomType", this.typeTwo);
        bindLifecycle(RetrofitClient.getQuaternaryApi().setRoomBan(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<String>() {
            // On success the view's removeSelectedUser is called. Failures show the server message.
            @Override
            protected void onSuccess(String data) {
                ChatRoomPresenter.this.view.removeSelectedUser();
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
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

    /**
     * The minute field goes out only for states "1" and "3", the states onOperateMember picks for
     * types 9 and 13. States "0" and "2" send no duration. Success is silent.
     */
    public void setMicBan(final String viewUid, final String viewCustomerId, final String loginUid, final String loginCustomerId, final String state, String minute) {
        HashMap hashMap = new HashMap();
        hashMap.put("viewUid", viewUid);
        hashMap.put("viewCustomerId", viewCustomerId);
        hashMap.put("loginUid", loginUid);
        hashMap.put("loginCustomerId", loginCustomerId);
        hashMap.put("state", state);

        hashMap.put("roomType", this.typeTwo);
        if (TextUtils.equals("1", state) || TextUtils.equals("3", state)) {
            hashMap.put("minute", minute);
        }
        bindLifecycle(RetrofitClient.getQuaternaryApi().setMicBan(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
            }

            @Override
            public void onStartRequest() {
            }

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

    /**
     * After the server accepts, the change is broadcast to the room as a text message built from a
     * MessageShutupBean. The bean targets the affected customer and the current anchor uid, with
     * type 112 when the state is "0" and 111 otherwise.
     */
    public void setVoiceBan(String viewUid, final String viewCustomerId, String loginUid, String loginCustomerId, final String state, String minute) {
        HashMap hashMap = new HashMap();
        hashMap.put("viewUid", viewUid);
        hashMap.put("viewCustomerId", viewCustomerId);
        hashMap.put("loginUid", loginUid);
        hashMap.put("loginCustomerId", loginCustomerId);
        hashMap.put("state", state);
        hashMap.put("minute", minute);
        bindLifecycle(RetrofitClient.getQuaternaryApi().setVoiceBan(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String result) {
                MessageShutupBean messageShutupBean = new MessageShutupBean();
                messageShutupBean.customerId = viewCustomerId;
                messageShutupBean.categoryId = Conversation.ConversationType.CHATROOM.getValue();
                messageShutupBean.targetId = UserInfoHolder.currentAnchorUid;
                messageShutupBean.type = "0".equals(state) ? 112 : 111;
                ChatRoomManager.sendRoomMessage(MessageTextBean.obtain(GsonUtil.toJson(messageShutupBean)));
            }

            @Override
            public void onStartRequest() {
            }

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
    public void loadRankInfo(String chatRoomId) {
        HashMap hashMap = new HashMap();
        hashMap.put("roomId", chatRoomId);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getRankInfo(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<CRRankInfoBean>() {
            @Override
            protected void onSuccess(final CRRankInfoBean bean) {
                if (bean != null) {
                    ChatRoomPresenter.this.view.onRankInfo(bean);
                }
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

    @Override
    public void showShareDialog(String title, String text, String url, String imgUrl, int type) {
        DialogHelper.showShareDialog(new DialogHelper.ShareParams(activity, null, false, "", title, text, url, imgUrl, type), "chatRoom", "分享到", "party_room_page");
    }

    @Override
    public void setShutUp(final String uid, final String customerId, final String logUid, final String logCustomerId, String chatRoomId, final String shutUp, String minute, String loginManageLevel) {
        HashMap hashMap = new HashMap();
        hashMap.put("viewUid", uid);
        hashMap.put("viewCustomerId", customerId);
        hashMap.put("loginUid", logUid);
        hashMap.put("loginCustomerId", logCustomerId);
        hashMap.put("roomId", chatRoomId);
        hashMap.put("state", shutUp);
        hashMap.put("minute", minute);
        hashMap.put("loginManageLevel", loginManageLevel);
        hashMap.put("roomType", this.typeTwo);
        bindLifecycle(RetrofitClient.getQuaternaryApi().setShutUp(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<String>() {
            // On success the view's removeSelectedOnlineUser runs first. The broadcast then follows
            // the same 111/112 rule as setVoiceBan.
            @Override
            protected void onSuccess(String result) {
                ChatRoomPresenter.this.view.removeSelectedOnlineUser();
                MessageShutupBean messageShutupBean = new MessageShutupBean();
                messageShutupBean.customerId = customerId;
                messageShutupBean.categoryId = Conversation.ConversationType.CHATROOM.getValue();
                messageShutupBean.targetId = UserInfoHolder.currentAnchorUid;
                messageShutupBean.type = "0".equals(shutUp) ? 112 : 111;
                ChatRoomManager.sendRoomMessage(MessageTextBean.obtain(GsonUtil.toJson(messageShutupBean)));
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                if (code == 6319) {
                    ConfirmDialogHelper.showConfirmDialog(context, msg);
                } else {
                    ToastHelper.showToast(msg);
                }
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

    @Override
    public void loadUserCardList(String chatRoomId) {
        HashMap hashMap = new HashMap();
        hashMap.put("roomId", chatRoomId);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getUserCardList(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<List<UserCardInfoBean>>() {
            @Override
            protected void onSuccess(List<UserCardInfoBean> result) {
                ChatRoomPresenter.this.view.showUserCardList(result);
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

    @Override
    public void onTripleCleared(String chatRoomId, String presenterId, String width) {
    }

    /** The room's "online users" entry: loads the list the view shows. */
    @Override
    public void openOnlineUsers(String chatRoomId) {
        loadOnlineUsers(chatRoomId);
    }

    @Override
    public void loadOnlineUsers(String chatRoomId) {
        HashMap hashMap = new HashMap();
        hashMap.put("roomId", chatRoomId);
        hashMap.put("roomType", this.typeTwo);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getOnlineUserCardList(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<List<UserCardInfoBean>>() {
            @Override
            protected void onSuccess(List<UserCardInfoBean> result) {
                ChatRoomPresenter.this.view.showOnlineUsers(result);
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
     * Asks ImMessageManager for the filtered unread count. The count reaches the view only if the
     * user is still logged in when the callback runs.
     */
    public void loadUnreadCount() {
        ImMessageManager.getFilteredUnreadCount(new ImMessageManager.UnreadCountCallback() {
            @Override
            public void onUnreadCount(int count) {
                if (UserSession.isLoggedIn()) {
                    ChatRoomPresenter.this.view.showUnreadCount(count);
                }
            }
        });
    }

    @Override
    public void onPairRemoved(String chatRoomId, String customerId) {
        HashMap hashMap = new HashMap();
        hashMap.put("customerId", customerId);
        hashMap.put("roomId", chatRoomId);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getVoiceNumber(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<MessageVoiceNumberBean>() {
            @Override
            protected void onSuccess(final MessageVoiceNumberBean bean) {
                ChatRoomMessageBuilder.sendBeanMessage(bean, ChatRoomMessageType.SERVICE_VOC_NUM.getType());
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

    @Override
    public void loadMusicList(Context context) {
        List<LiveMusicCacheEntity> liveMusicList = ImMessageManager.getLiveMusicList();
        view.showMusicList(liveMusicList);
    }

    @Override
    public void followUser(String pairId) {
        if (UserSession.getUser() != null) {
            followCustomer("1", UserSession.getUser().customerId, pairId);
        } else {
            LoginActivity.startLogin(context);
        }
    }

    /**
     * Returns silently when logged out. A loading dialog covers the request and is closed in
     * onRequestFinished. On success a friend tip is sent only when needPush is 1, and
     * ON_LIVE_FOLLOW with 1 is posted every time.
     */
    public void followCustomer(final String type, String customerId, final String friendId) {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        bindLifecycle(RetrofitClient.getDefaultApi().follow(type, customerId, friendId), new ApiSubscriber<FocusBean>() {
            @Override
            public void onStartRequest() {
                LoadingDialogHelper.show(context, false);
            }

            @Override
            protected void onSuccess(FocusBean bean) {
                if (bean != null && bean.getNeedPush() == 1) {
                    ImMessageManager.sendFriendTip(type, friendId);
                }
                EventBusUtils.postObjectEvent("ON_LIVE_FOLLOW", 1);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {
                LoadingDialogHelper.dismissCurrent();
            }
        });
    }

    /**
     * Returns silently when logged out. type must be numeric, because it is parsed with
     * Integer.parseInt on success. Only type 2 posts ON_LIVE_FOLLOW, with the value 2, and other
     * types finish without an event.
     */
    public void followRoom(final String roomId, final String type) {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("roomId", roomId);
        hashMap.put("customerId", UserSession.getCustomerId());
        hashMap.put("type", type);
        bindLifecycle(RetrofitClient.getQuaternaryApi().followRoom(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<Object>() {
            @Override
            public void onStartRequest() {
                LoadingDialogHelper.show(context, false);
            }

            @Override
            protected void onSuccess(Object bean) {
                if (Integer.parseInt(type) == 2) {
                    EventBusUtils.postObjectEvent("ON_LIVE_FOLLOW", Integer.parseInt(type));
                }
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {
                LoadingDialogHelper.dismissCurrent();
            }
        });
    }

    /**
     * Guests send nothing. A loading dialog covers the request, the detail goes to the view, and
     * plain failures show a toast.
     */
    public void loadPartyDetail(String roomId) {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("roomId", roomId);
        hashMap.put("customerId", UserSession.getCustomerId());
        bindLifecycle(RetrofitClient.getQuaternaryApi().getPartyDetail(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<PartyDetailBean>() {
            @Override
            public void onStartRequest() {
                LoadingDialogHelper.show(context, false);
            }

            @Override
            protected void onSuccess(PartyDetailBean result) {
                ChatRoomPresenter.this.view.showPartyDetail(result);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {
                LoadingDialogHelper.dismissCurrent();
            }
        });
    }

    @Override
    public void loadUserCard(final String viewUid, final String viewCustomerId, final String loginUid, final String loginCustomerId, final String roomId, final int loginManageLevel) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("viewUid", viewUid);
        jsonObject.put("viewCustomerId", viewCustomerId);
        jsonObject.put("loginUid", loginUid);
        jsonObject.put("loginCustomerId", loginCustomerId);
        jsonObject.put("roomId", roomId);
        jsonObject.put("roomType", 2);
        jsonObject.put("loginManageLevel", loginManageLevel);
        RequestBody bodyObject = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        AppLogger.info("body=" + jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().getUserCard(bodyObject), new ApiSubscriber<LiveUserCardBean>() {
            @Override
            public void onNext(final LiveUserCardBean result) {
                super.onNext(result);
                loadNobleAndShowCard(viewCustomerId, result, roomId, loginManageLevel);
            }
        });
    }

    /**
     * Fetches the viewed customer's noble wear info and attaches it to the card before showing the
     * card dialog. The info object must be non-null, because getOldNobleInfo is called on it. A
     * null card skips the dialog.
     */
    public void loadNobleAndShowCard(String customerId, final LiveUserCardBean result, final String roomId, final int loginManageLevel) {
        HashMap hashMap = new HashMap();
        hashMap.put("customerId", customerId);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getNobleWearInfo(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<NobleWearInfo>() {
            @Override
            public void onNext(final NobleWearInfo nobleWearInfo) {
                super.onNext(nobleWearInfo);
                if (result != null) {
                    NobleWearInfo oldNobleInfo = nobleWearInfo.getOldNobleInfo();
                    // When an old noble entry with level above 0 exists, its level, approach,
                    // card, crown, icon and name replace the current values. For example, an old
                    // level of 3 over a current level of 0 shows level 3.
                    if (oldNobleInfo != null && oldNobleInfo.getLevel() > 0) {
                        nobleWearInfo.setLevel(oldNobleInfo.getLevel());
                        nobleWearInfo.setApproach(oldNobleInfo.getApproach());
                        nobleWearInfo.setCard(oldNobleInfo.getCard());
                        nobleWearInfo.setCrown(oldNobleInfo.getCrown());
                        nobleWearInfo.setIcon(oldNobleInfo.getIcon());
                        nobleWearInfo.setName(oldNobleInfo.getName());
                    }
                    result.noblewearInfo = nobleWearInfo;
                    ChatRoomPresenter.this.view.showUserCardDialog(result, roomId, loginManageLevel);
                }
            }
        });
    }

    @Override
    public void cacheEmojiList(String chatRoomId, String roomTypeId) {
        HashMap hashMap = new HashMap();
        hashMap.put("roomId", chatRoomId);
        hashMap.put("roomTypeId", roomTypeId);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getEmojiList(RetrofitClient.toStringJsonBody(hashMap)), new ApiSubscriber<List<StartCardGameBean>>() {
            @Override
            protected void onSuccess(List<StartCardGameBean> result) {
                Hawk.put("EmojiList", result);
            }
        });
    }

    @Override
    public void setBlacklist(final String loginCustomerId, String customerId, final int type, final String roomId) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("loginCustomerId", loginCustomerId);
        jsonObject.put("customerId", customerId);
        jsonObject.put("type", type);
        jsonObject.put("roomId", roomId);
        RequestBody bodyObject = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        AppLogger.info(jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().setBlacklist(bodyObject), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(final String result) {
                super.onSuccess(result);
                if (type == 0) {
                    ToastHelper.showToast("已解除拉黑");
                } else {
                    ToastHelper.showToast("已拉黑用户");
                }
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                if (code == 6319) {
                    ConfirmDialogHelper.showConfirmDialog(context, msg);
                } else {
                    ToastHelper.showToast(msg);
                }
            }
        });
    }

    @Override
    public void kickMember(final String loginCustomerId, String customerId, final String type, final String roomId, final int minute) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("loginCustomerId", loginCustomerId);
        jsonObject.put("customerId", customerId);
        jsonObject.put("type", type);
        jsonObject.put("roomId", roomId);
        jsonObject.put("minute", minute);
        RequestBody bodyObject = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        AppLogger.info(jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().kickMember(bodyObject), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(final String result) {
                super.onSuccess(result);
                if(context.getString(R.string.chat_room_kick_out).equals(type)) {
                    ToastHelper.showToast("已踢出该用户");
                }else {
                    ToastHelper.showToast("已解除踢出");
                }
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                if (code == 6319) {
                    ConfirmDialogHelper.showConfirmDialog(context, msg);
                } else {
                    ToastHelper.showToast(msg);
                }
            }
        });
    }

    @Override
    public void loadMedalInfo() {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerId", UserSession.getCustomerId());
        RequestBody bodyObject = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        AppLogger.info("body=" + jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().getCurrentMedalInfo(bodyObject), new ApiSubscriber<CurrentMedalInfo>() {
            @Override
            public void onNext(CurrentMedalInfo result) {
                result.setCurrentLocation(1);
                ChatRoomPresenter.this.view.showMedal(result);
            }
        });
    }

    /**
     * An empty list sends nothing. After a request, the room's cached messages are cleared on
     * success and on every failure, and only success schedules a gift balloon request for the
     * current anchor. onFailure forwards to onFailureWithCode with code 0, so both failure paths
     * clear the cache.
     */
    public void sendMusicList(final List<Map<String, Object>> paramList) {
        HashMap hashMap = new HashMap();
        hashMap.put("paramList", paramList);
        hashMap.put("sendUser", LiveDataSync.buildUserParams());

        if (paramList.size() == 0) {
            return;
        }
        bindLifecycle(RetrofitClient.getQuaternaryApi().sendParamList(RetrofitClient.toObjectJsonBody(hashMap)), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
                GiftBalloonRequester.getInstance().scheduleRequest(UserInfoHolder.currentAnchorUid);
                ChatRoomFragment.cachedRoomMessages.clear();
            }

            @Override
            protected void onFailure(String msg) {
                onFailureWithCode(msg, 0);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                ChatRoomFragment.cachedRoomMessages.clear();
            }
        });
    }

    /**
     * main is sent as customerId. Success schedules a gift balloon request and clears the cached
     * room messages, and failures get the default handling.
     */
    public void updateRoomCustomer(String roomId, String main, String loginCustomerId) {
        HashMap hashMap = new HashMap();
        hashMap.put("roomId", roomId);
        hashMap.put("customerId", main);
        hashMap.put("loginCustomerId", loginCustomerId);
        bindLifecycle(RetrofitClient.getQuaternaryApi().updateRoomCustomer(RetrofitClient.toObjectJsonBody(hashMap)), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {

                GiftBalloonRequester.getInstance().scheduleRequest(UserInfoHolder.currentAnchorUid);
                ChatRoomFragment.cachedRoomMessages.clear();
            }
        });
    }

    /**
     * Success has the same effect as updateRoomCustomer: a gift balloon request is scheduled and
     * the cached room messages are cleared.
     */
    public void setRoomPublic(String roomId, String loginUid, String loginCustomerId) {
        HashMap hashMap = new HashMap();
        hashMap.put("roomId", roomId);
        hashMap.put("loginUid", loginUid);
        hashMap.put("loginCustomerId", loginCustomerId);
        bindLifecycle(RetrofitClient.getQuaternaryApi().setRoomPublic(RetrofitClient.toObjectJsonBody(hashMap)), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
                GiftBalloonRequester.getInstance().scheduleRequest(UserInfoHolder.currentAnchorUid);
                ChatRoomFragment.cachedRoomMessages.clear();
            }
        });
    }

    /**
     * The caller supplies the subscriber, so all result and error handling belongs to the caller.
     * The request is still bound through bindLifecycle.
     */
    public void loadStepResult(String roomId, ApiSubscriber<CRStepResultBean> apiSubscriber) {
        HashMap hashMap = new HashMap();
        hashMap.put("roomId", roomId);
        hashMap.put("loginCustomerId", UserSession.getCustomerId());
        bindLifecycle(RetrofitClient.getQuaternaryApi().nextPalStep(RetrofitClient.toObjectJsonBody(hashMap)), apiSubscriber);
    }

    /**
     * The pairId argument is sent as roomId, and the result goes to the view as returned.
     */
    public void loadSelectResult(final String pairId) {
        HashMap hashMap = new HashMap();
        hashMap.put("roomId", pairId);
        bindLifecycle(RetrofitClient.getQuaternaryApi().queryPal(RetrofitClient.toObjectJsonBody(hashMap)), new ApiSubscriber<CRSelectResultBean>() {
            @Override
            protected void onSuccess(CRSelectResultBean result) {
                ChatRoomPresenter.this.view.showSelectResult(result);
            }
        });
    }

    /**
     * On success the choice is broadcast with baseType parsed as an int, so baseType must be
     * numeric. The result must be non-null, because its timestamp is read.
     */
    public void chooseMic(final String roomId, final String customerId, final String baseType) {
        HashMap hashMap = new HashMap();
        hashMap.put("roomId", roomId);
        hashMap.put("loginCustomerId", UserSession.getCustomerId());
        hashMap.put("chooseCustomerId", customerId);
        hashMap.put("type", baseType);
        bindLifecycle(RetrofitClient.getQuaternaryApi().chooseCustomer(RetrofitClient.toObjectJsonBody(hashMap)), new ApiSubscriber<ChatRoomChooseResultBean>() {
            @Override
            protected void onSuccess(ChatRoomChooseResultBean result) {

                ChatRoomMessageHelper.sendChooseUserMessage(customerId, Integer.parseInt(baseType), result.timestamp);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                ToastHelper.showToast(msg);
            }
        });
    }

    /**
     * Guests send nothing. The Boolean result is unboxed, so it must be non-null. A false result
     * posts on_guide_chat_room, but only if the session still has a customer id.
     */
    public void loadGuideChatRoom(String roomId, final int roomType) {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        bindLifecycle(RetrofitClient.getDefaultApi().checkChatRoomGuide(UserSession.getCustomerId(), roomId, roomType), new ApiSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean result) {
                if (!result && !TextUtils.isEmpty(UserSession.getCustomerId())) {
                    EventBusUtils.postObjectEvent("on_guide_chat_room", 0);
                }

            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                ToastHelper.showToast(msg);
            }
        });
    }

    /**
     * entranceType is sent as a string. result must be non-null, because only its status field is
     * passed to the view.
     */
    public void loadUserTaskPoint(String customerId, int entranceType) {
        HashMap params = new HashMap();
        params.put("customerId", customerId);
        params.put("entranceType", String.valueOf(entranceType));
        bindLifecycle(RetrofitClient.getSecondaryApi().getTaskNewPoint(RetrofitClient.toStringJsonBody(params)), new ApiSubscriber<UserTaskNewPointBean>() {
            @Override
            protected void onSuccess(UserTaskNewPointBean result) {
                super.onSuccess(result);
                ChatRoomPresenter.this.view.showTaskPoint(result.status);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
            }
        });
    }

    @Override
    public void loadTaskConfig(String customerId, int taskType) {
        HashMap params = new HashMap();
        params.put("customerId", customerId);
        params.put("entranceType", String.valueOf(taskType));
        bindLifecycle(RetrofitClient.getSecondaryApi().getTaskConfig(RetrofitClient.toStringJsonBody(params)), new ApiSubscriber<TaskConfigBean>() {
            @Override
            protected void onSuccess(TaskConfigBean result) {
                super.onSuccess(result);
                ChatRoomPresenter.this.view.saveUserTaskConfig(result.status);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
            }
        });
    }

    /**
     * Loads one customer's profile and passes it to the view after super's success handling. Coded
     * failures get only the base handling.
     */
    public void loadUserInfo(String customerId) {
        HashMap params = new HashMap();
        params.put("customerId",customerId);
        bindLifecycle(RetrofitClient.getDefaultApi().getUserInfo(RetrofitClient.toStringJsonBody(params)), new ApiSubscriber<User>() {
            @Override
            protected void onSuccess(User result) {
                super.onSuccess(result);
                ChatRoomPresenter.this.view.showUser(result);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
            }
        });
    }
}
