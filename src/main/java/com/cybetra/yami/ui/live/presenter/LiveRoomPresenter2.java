/*
 * Drives the live room screen for LiveRoomContract.LiveRoomView. Most methods put string
 * parameters into a map, turn it into a JSON body with RetrofitClient.toStringJsonBody and
 * subscribe to an API call through bindLifecycle with an ApiSubscriber; on success they hand the
 * result to the view, start another request or send a chat room message through ChatRoomManager or
 * ChatRoomMessageBuilder. getLiveToStart reads the start bean from the activity intent and keeps
 * it with its roomId, and handleMoreClick and updateRoomTopic read those fields, so getLiveToStart
 * must have returned a bean first. Several flows chain requests: fetchLive can lead to applyLive,
 * loadUserCard feeds requestNobleWearInfo, sortAudioList reloads through loadAudioList, and
 * operateMember picks one of the member request methods. The red packet dialogs share
 * redPacketDialog, receiveTime and countdownDisposable; dismissDialog closes the current dialog
 * and onViewDestroyed disposes the countdown.
 */
package com.cybetra.yami.ui.live.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garrolia.pick.core.json.GsonUtil;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.model.LiveMusicCacheEntity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.CouponRequestHelper;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.chatroom.model.BackgroundBean;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.chatroom.util.ConfirmDialogHelper;
import com.cybetra.yami.ui.chatroom.view.im.AudioCacheHelper;
import com.cybetra.yami.ui.home.hotchat.PrivatAndPublicChatFragment;
import com.cybetra.yami.ui.live.callback.ActionListener;
import com.cybetra.yami.ui.live.callback.ClickListener;
import com.cybetra.yami.ui.live.contract.LiveRoomContract;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftRedPacketBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageShutupBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageTextBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageTkVheartBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageTopicBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageBuilder;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageType;
import com.cybetra.yami.ui.live.im.utils.GiftBalloonRequester;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.im.view.ChatRoomSelectPictureActivity;
import com.cybetra.yami.ui.live.model.AudioInfoBean;
import com.cybetra.yami.ui.live.model.LiveAdvertisingBean;
import com.cybetra.yami.ui.live.model.LiveEarningsBean;
import com.cybetra.yami.ui.live.model.LiveMusicInfo;
import com.cybetra.yami.ui.live.model.LiveRankPhotosBean;
import com.cybetra.yami.ui.live.model.LiveToStartBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.model.ReceiveRedpInfoForIMBean;
import com.cybetra.yami.ui.live.model.StopLiveInfo;
import com.cybetra.yami.ui.live.model.TkVheartBean;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;
import com.cybetra.yami.ui.live.model.WaitReceiveRedpInfoBean;
import com.cybetra.yami.ui.live.utils.DownloadManager;
import com.cybetra.yami.ui.live.utils.LiveDataSync;
import com.cybetra.yami.ui.live.utils.OperateMemberInfo;
import com.cybetra.yami.ui.live.utils.PopupAnimUtils;
import com.cybetra.yami.ui.live.view.AddTopicDialog;
import com.cybetra.yami.ui.live.view.HideAnimaPopupView;
import com.cybetra.yami.ui.live.view.activity.LiveActivity;
import com.cybetra.yami.ui.live.view.activity.ReceiveRedPackageActivity;
import com.cybetra.yami.ui.live.view.activity.SendRedPackageActivity;
import com.cybetra.yami.ui.live.view.fragment.AudienceFragment;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.user.activity.LoginActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 直播间主要页面P
 */
public class LiveRoomPresenter2 extends BasePresenter<LiveRoomContract.LiveRoomView> implements LiveRoomContract.LiveRoomPresenter {

    /**
     * The field starts as the empty string, not null, so code that reads it before getLiveToStart
     * has found a bean sends "" as the room id.
     */
    String roomId = "";
    /**
     * Set by getLiveToStart and read by handleMoreClick cases 0 and 4. A successful
     * updateRoomTopic also writes its roomTopic, so the next topic dialog shows the saved topic.
     */
    private LiveToStartBean startLiveBean;

    /**
     * Sends a heartbeat for the room and rebroadcasts the server's rank data to the room. A null
     * or empty roomId returns before any request is built.
     */
    @Override
    public void sendHeartbeat(String state, String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The keys are easy to mix up: the roomId argument goes under "cid", while "roomId"
        // carries the current anchor uid held by UserInfoHolder.
        map.put("cid", roomId);
        map.put("state", state);

        map.put("roomId", UserInfoHolder.currentAnchorUid);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);

        bindLifecycle(RetrofitClient.getQuaternaryApi().tkVheart(requestBody), new ApiSubscriber<TkVheartBean>() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(TkVheartBean preBean) {
                if (preBean == null) {
                    return;
                }
                // Copies the response into a chat room message of type SERVICE_RANK_LIST aimed at
                // the current anchor, so the rank, head map and decibel data reach the room as a
                // chat message.
                MessageTkVheartBean messageBean = new MessageTkVheartBean();
                messageBean.setDecibelAmounts(preBean.getDecibelAmounts());
                messageBean.setTargetId(UserInfoHolder.currentAnchorUid);
                messageBean.setHeadMap(preBean.getHeadMap());
                messageBean.setType(ChatRoomMessageType.SERVICE_RANK_LIST.getType());
                messageBean.setCustoemrId(preBean.getCustoemrId());
                messageBean.setCategoryId(preBean.getCategoryId());
                messageBean.setSendTime(preBean.getSendTime());
                messageBean.setDecibelAmounts(preBean.getDecibelAmounts());
                // The bean is serialised with Gson into a MessageTextBean before sending. A null
                // response has already returned above and sends nothing.
                MessageTextBean mb4 = MessageTextBean.obtain(GsonUtil.toJson(messageBean));
                ChatRoomManager.sendRoomMessage(mb4);
                // Only a positive grade overwrites the cached anchor grade. A value of 0 or below
                // leaves the grade already held in UserInfoHolder.
                if (preBean.getAnchorGrade() > 0) {
                    UserInfoHolder.getCurrentAnchorInfo().setGrade(preBean.getAnchorGrade());
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    @Override
    public LiveToStartBean getLiveToStart() {
        // Also stores roomId for handleMoreClick, which uses it in cases 1, 2 and 8. It stays ""
        // when the extra is missing or can't be read.
        if (activity.getIntent() == null) return null;
        try {
            // getSerializableExtra returns null when the extra is absent. If reading or the cast
            // throws, the exception is caught and startLiveBean keeps whatever it held before this
            // call.
            startLiveBean = (LiveToStartBean) activity.getIntent().getSerializableExtra("extra_start_live_bean");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (startLiveBean == null) return null;
        roomId = startLiveBean.roomId;
        return startLiveBean;
    }

    /**
     * Shows the music list cached by ImMessageManager straight away; no network request is made
     * here.
     */
    @Override
    public void loadMusicList(Context mContext) {
        List<LiveMusicCacheEntity> list = ImMessageManager.getLiveMusicList();
        view.showMusicList(list);

    }

    /**
     * Sets the room's mic switch through the setConnectMic endpoint. Every callback is empty, so
     * neither success nor failure changes the view.
     */
    @Override
    public void setMicSwitch(String roomId, String micSwitch) {
        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("micSwitch", micSwitch);
        RequestBody body = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().setConnectMic(body), new ApiSubscriber<Object>() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(Object preBean) {
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }


    /**
     * Opens the share sheet instead of sharing directly, with the empty source id, the false flag
     * and the fixed "live" and "live_room_page" strings passed as given.
     */
    public void shareLive(String linkUrl, String title, String content, String iconUrl, int resId) {
        DialogHelper.showShareDialog(
                new DialogHelper.ShareParams(activity, null, false,
                        "", linkUrl, title, content, iconUrl, resId),
                "live", "分享到", "live_room_page");
    }

    /**
     * Shares a web link card straight to one platform picked by position: 0 and 1 need the WEIXIN
     * client, for a chat share and WEIXIN_CIRCLE; 2 and 3 need the QQ client, for QQ and QZONE. A
     * missing client shows a toast instead of sharing.
     */
    public void shareToPlatform(int position, String linkUrl, String title, String content, String iconUrl, int resId) {
        DialogHelper.ShareParams params =
                new DialogHelper.ShareParams(activity, null, false,
                        "", linkUrl, title, content, iconUrl, resId);
        // On success the listener posts ON_SHARE_SUCCESS with 0 on the event bus and shows a
        // success toast. onError and onCancel are empty.
        UMShareListener stateListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // The coupon request is made when sharing starts, not when it succeeds. It runs
                // only if params.reportEnabled is set, a user is logged in and params.sourceId is
                // not empty; TextUtils.isEmpty treats null as empty.
                if (params.reportEnabled && UserSession.isLoggedIn() &&
                        !TextUtils.isEmpty(params.sourceId)) {
                    CouponRequestHelper.CouponRequest request = CouponRequestHelper.requestReceiveCoupon(UserSession.getCustomerId(), params.sourceId);
                    new SubscriptionManager().subscribeUntilDestroy(request.observable, request.callback);
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                EventBusUtils.postObjectEvent("ON_SHARE_SUCCESS", 0);
                ToastHelper.showToast("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        };
        // With no thumbnail URL the thumbnail comes from the drawable resource id. Otherwise the
        // URL is used and thumbResId is ignored.
        UMImage thumbImage;
        if (TextUtils.isEmpty(params.thumbUrl)) {
            thumbImage = new UMImage(params.activity, params.thumbResId);
        } else {
            thumbImage = new UMImage(params.activity, params.thumbUrl);
        }
        // The link card carries the share URL, title, description and the thumbnail chosen above.
        UMWeb web = new UMWeb(params.shareUrl);
        web.setTitle(params.shareTitle);
        web.setDescription(params.shareDescription);
        web.setThumb(thumbImage);

        // Each case shares when the client is installed. If params.webView is present, each case
        // then calls the page's sendShareType with 1 to 4, so the page receives the chosen
        // position even when the client is missing.
        switch (position) {
            case 0:
                if (isPlatformInstalled(params.activity, SHARE_MEDIA.WEIXIN)) {
                    new ShareAction(params.activity)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(stateListener)
                            .withMedia(web)
                            .share();

                } else {
                    ToastHelper.showToast("Yami提示:您未安装微信");
                }

                if (params.webView != null) {
                    params.webView.loadUrl("javascript:sendShareType(1)");
                }
                break;
            case 1:
                // The install check is for the WEIXIN client even though the target is
                // WEIXIN_CIRCLE, because both share targets go through that one client.
                if (isPlatformInstalled(params.activity, SHARE_MEDIA.WEIXIN)) {
                    new ShareAction(params.activity)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(stateListener)
                            .withMedia(web)
                            .share();

                } else {
                    ToastHelper.showToast("Yami提示:您未安装微信");
                }

                if (params.webView != null) {
                    params.webView.loadUrl("javascript:sendShareType(2)");
                }
                break;
            case 2:
                if (isPlatformInstalled(params.activity, SHARE_MEDIA.QQ)) {
                    new ShareAction(params.activity)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(stateListener)
                            .withMedia(web)
                            .share();
                } else {
                    ToastHelper.showToast("Yami提示:您未安装手机QQ");
                }
                if (params.webView != null) {
                    params.webView.loadUrl("javascript:sendShareType(3)");
                }
                break;
            case 3:
                // As with case 1, QZONE is reached through the QQ client, so the QQ install check
                // gates it.
                if (isPlatformInstalled(params.activity, SHARE_MEDIA.QQ)) {
                    new ShareAction(params.activity)
                            .setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(stateListener)
                            .withMedia(web)
                            .share();
                } else {
                    ToastHelper.showToast("Yami提示:您未安装手机QQ");
                }
                if (params.webView != null) {
                    params.webView.loadUrl("javascript:sendShareType(4)");
                }
                break;
            // Positions outside 0 to 3 neither share nor call the web page.
            default:
                break;
        }
    }

    /**
     * Asks the share SDK's UMShareAPI instance for this activity whether the client app for
     * share_media is installed. shareToPlatform checks this before each share.
     */
    public static boolean isPlatformInstalled(Activity activity, SHARE_MEDIA share_media) {
        return UMShareAPI.get(activity).isInstall(activity, share_media);
    }

    /**
     * Dispatches an item from the room's more menu by clickType. Codes 9, negative values and
     * values above 10 match no case and do nothing. Cases 0 and 4 dereference startLiveBean, so
     * getLiveToStart must already have returned a bean.
     */
    @Override
    public void handleMoreClick(Context mContext, int clickType, int earMonitoring) {
        switch (clickType) {
            case 0:
                // Shares the room with the share fields of the start bean, passing the launcher
                // icon resource as resId.
                shareLive(startLiveBean.shareLinkUrl, startLiveBean.shareTitle, startLiveBean.shareContent, startLiveBean.shareIcon, R.mipmap.iv_launcher);
                break;
            case 1:
                loadManagerList(roomId);
                break;
            case 2:
                loadBanList(roomId);
                break;
            case 3: {
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};

                // The permission request uses the app manager's current top activity, not the
                // presenter's activity field. The picker launch and the event inside the callback
                // use context.
                Activity activity = App.getInstance().getAppComponent().appManager().getTopActivity();
                // With several permissions, RxPermissions.request emits a single Boolean that is
                // true only if all three are granted. A denial sends event code 3 with a message
                // through EventBusUtils instead of opening the picker.
                new RxPermissions(activity)
                        .request(permissions)
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                onPermissionResult((Boolean) o);
                            }

                            public void onPermissionResult(Boolean granted) {
                                if (granted) {
                                    ChatRoomSelectPictureActivity.launch(context, 9);
                                } else {
                                    EventBusUtils.sendMessageWithObject(3, "需要获照片读取权限");
                                }
                            }
                        });
                break;
            }

            case 4:
                // AddTopicDialog starts with the current topic from startLiveBean. The method
                // reference sends what the user enters through sendRoomTopic, and a successful
                // update writes the topic back into startLiveBean.roomTopic.
                new AddTopicDialog(activity, startLiveBean.roomTopic, this:: sendRoomTopic);

                break;
            case 5:
                // Checks the logged-in user's live status. fetchLive then shows either a confirm
                // dialog that leads to applyLive or a dialog for the returned code.
                fetchLive(UserSession.getUid(), UserSession.getCustomerId());
                break;
            case 6:
                // Shows the popup from the bottom with LiveActivity's static hideAnimaInfo.
                PopupAnimUtils.showFromBottom(new HideAnimaPopupView(activity, LiveActivity.hideAnimaInfo));
                break;

            case 7:
                // A guest is sent to login instead. A logged-in user gets the chat fragment, built
                // with three empty strings and the "live_room_page" source.
                if (UserSession.isLoggedIn()) {
                    PrivatAndPublicChatFragment hotChatFragment = PrivatAndPublicChatFragment.newInstance(
                            "", "", "", "live_room_page");
                    hotChatFragment.show(activity.getSupportFragmentManager(), "private_chat");
                } else {
                    LoginActivity.startLogin(activity);
                }
                break;

            case 8:
                // Opens the send screen with the roomId stored by getLiveToStart, which is "" if
                // that call never found a bean.
                SendRedPackageActivity.start(context, roomId);
                break;

            // The anchor is set as the gift recipient before the panel opens, so the panel appears
            // with the anchor already chosen.
            case 10:
                view.setAnchorAsGiftRecipient();
                view.showGiftPanel();
                break;
        }
    }

    /**
     * Callback from AddTopicDialog. It sends the entered topic for the logged-in user through
     * updateRoomTopic.
     */
    private void sendRoomTopic(String content) {
        updateRoomTopic(UserSession.getUid(), UserSession.getCustomerId(), content);
    }

    /**
     * Loads one page of earnings for the logged-in anchor. The view's first argument is true only
     * when page is exactly "1", so the view can tell the first page from later ones. Failures are
     * ignored and the list stays as it is.
     */
    @Override
    public void loadEarnings(String roomId, String page) {
        Map<String, String> map = new HashMap<>();
        map.put("anchorId", UserSession.getCustomerId());
        map.put("anchorUid", UserSession.getUid());
        map.put("roomId", roomId);
        map.put("page", page);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getLiveEarnings(requestBody), new ApiSubscriber<List<LiveEarningsBean>>() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(List<LiveEarningsBean> preBean) {
                view.showEarnings(TextUtils.equals("1", page), preBean);
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int errorCode) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    /**
     * 红包弹窗
     */
    long receiveTime;
    /**
     * Holds the latest red packet dialog of either kind. Both show methods overwrite it, and
     * dismissDialog closes whatever it holds.
     */
    Dialog redPacketDialog;
    private static final int RED_PACKET_DIALOG_WIDTH = 819;

    /**
     * Shows the timed red packet dialog. nowTime is stored in receiveTime as the current clock and
     * compared with the bean's start and end receive times to choose between an open button and a
     * countdown. A call made while a dialog is showing returns at once and leaves that dialog and
     * its countdown alone.
     */
    public void showRedPacketDialog(MessageGiftRedPacketBean bean, long nowTime) {
        if (redPacketDialog != null && redPacketDialog.isShowing()) { //如果是显示的，再开启则不起作用
            return;
        }
        // A countdown left over from an earlier timed dialog is stopped before a new one can take
        // its place.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // receiveTime is a field because the countdown keeps advancing it. The map step reads this
        // value and the subscriber stores the advanced value back into it.
        receiveTime = nowTime;
        // Each call made while no dialog is showing replaces redPacketDialog and, on the countdown path, countdownDisposable.
        // dismissDialog reaches only the latest dialog and timer.
        redPacketDialog = new Dialog(activity, R.style.custom_dialog);
        // The local copy lets the listeners below tell whether this dialog is still the one in
        // redPacketDialog after a later call has replaced it.
        final Dialog dialog = redPacketDialog;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_live_redp, null);
        long startReceiveTime = bean.getStartReceiveTime();
        long endReceiveTime = bean.getEndReceiveTime();
        ImageView iv_headPortraitUrl = view.findViewById(R.id.iv_headImage);
        TextView tv_nickName = view.findViewById(R.id.tv_nickname);

        //头像
        loadHeadImage(bean.headPortraitUrl, iv_headPortraitUrl);
        //昵称
        tv_nickName.setText(bean.nickName + "的红包");

        ImageView iv_orn = view.findViewById(R.id.iv_open);
        TextView tv_time = view.findViewById(R.id.tv_time);
        // The branches are tested in order. A clock past the start time enables opening; failing
        // that, a clock past the end time does the same; otherwise the button stays disabled and a
        // countdown to the start time runs. A clock equal to the start time is not past it, so it
        // moves on to the later tests.
        TextView tv_receive_hint = view.findViewById(R.id.tv_receive_hint);
        //当前时间 大于了 发放时间
        if (receiveTime > startReceiveTime) {
            tv_receive_hint.setText("可以领取");
            //可以点击
            iv_orn.setEnabled(true);
            //时间显示归零
            tv_time.setText("00:00");
            //当前时间 大于了 领取时间
        } else if (receiveTime > endReceiveTime) {
            tv_receive_hint.setText("可以领取");
            //可以点击
            iv_orn.setEnabled(true);
            //时间显示归零
            tv_time.setText("00:00");
        } else {
            // Countdown path: the hint is cleared, the open button is disabled and made
            // unclickable, and the closed-packet image is shown until the start time passes.
            tv_receive_hint.setText("");
            //不可点击，开始倒计时
            iv_orn.setEnabled(false);
            iv_orn.setClickable(false);
            // Remaining time is shown as mm:ss with whole hours dropped by % 3600. Example: a
            // start 125,000 ms ahead gives 125 s, 125 % 3600 = 125, so 2 minutes 5 seconds, shown
            // as "02:05". A start 3,725 s ahead would also show "02:05".
            long secondsWithHour = (startReceiveTime - receiveTime) / 1000;
            long seconds = secondsWithHour % 3600;
            long minutes = seconds / 60;
            long sec = seconds % 60;
            tv_time.setText(String.format("%02d:%02d", minutes, sec));
            iv_orn.setImageResource(R.mipmap.icon_live__dialog_close_redp);

            // Ticks once a second, starting at once, and the view updates run on the main thread.
            // The map ignores the tick index and adds 1000 to the receiveTime field, so the first
            // tick already moves the clock: 125 s left shows "02:05" when built and "02:04" on the
            // first tick.
            countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long o) throws Exception {
                            return toReceiveTime(o);
                        }

                        public Long toReceiveTime(Long o) {
                            // Reads the field, not the tick value, so the clock moves forward only
                            // because the subscriber stores each result back.
                            return receiveTime + 1000;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(receiveTime -> {
                        // The lambda parameter shadows the field, so this.receiveTime is needed to
                        // keep the advanced clock for the next tick.
                        this.receiveTime = receiveTime;
                        long surplusSecondsWithHour = (startReceiveTime - this.receiveTime) / 1000;
                        long surplusSeconds = surplusSecondsWithHour % 3600;
                        long surplusMinutes = surplusSeconds / 60;
                        long surplusSec = surplusSeconds % 60;
                        tv_time.setText(String.format("%02d:%02d", surplusMinutes, surplusSec));
                        // Unlocks when the clock passes the start time or when less than 1000 ms
                        // remain, since integer division turns 999 ms into 0. The timer then
                        // disposes itself so no further ticks change the views.
                        if (this.receiveTime > startReceiveTime || surplusSecondsWithHour == 0) {
                            tv_receive_hint.setText("可以领取");
                            iv_orn.setImageResource(R.mipmap.icon_live__dialog_open_redp);
                            iv_orn.setEnabled(true);
                            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                                countdownDisposable.dispose();
                            }
                        }
                    });
            // Kept in a local so that dismissing this dialog stops its own timer, even after
            // countdownDisposable has been replaced by a later dialog's timer.
            Disposable countdown = countdownDisposable;
            redPacketDialog.setOnDismissListener(d -> countdown.dispose());
        }
        // If a newer dialog has replaced redPacketDialog, cancel closes only this one. Otherwise
        // dismissRedPacketDialog also stops the shared countdown.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {    //取消按钮
            if (redPacketDialog != dialog) {
                dialog.dismiss();
            } else {
                dismissRedPacketDialog(v);
            }
        });
        // A click submits the receive request for this bean's sendNo. On the countdown path the
        // button is disabled until the countdown unlocks it.
        iv_orn.setOnClickListener(v -> receiveRedPacket(bean, v));      //开启按钮
        redPacketDialog.setCancelable(true);
        redPacketDialog.setCanceledOnTouchOutside(true);
        // Back or an outside touch cancels the dialog. The shared countdown is stopped only when
        // this dialog is still the current one, so cancelling an older dialog leaves a newer
        // dialog's timer running.
        redPacketDialog.setOnCancelListener(d -> {
            if (redPacketDialog == dialog && countdownDisposable != null && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
        });
        redPacketDialog.setContentView(view);

        if (redPacketDialog.isShowing()) { //如果是显示的，再开启则不起作用
            return;
        }
        redPacketDialog.show();
    }

    /**
     * Timer of the current timed red packet dialog, null until the first countdown. It is disposed
     * when a new timed dialog replaces it, when the countdown unlocks, on cancel or dismiss of its
     * dialog, and in onViewDestroyed.
     */
    Disposable countdownDisposable;

    /**
     * 取消按钮
     *
     * @param v
     */
    private void dismissRedPacketDialog(View v) {
        // Stops the countdown before closing, so no tick updates the views of a dialog that is
        // going away. The dialog is dismissed whether or not a countdown ran.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        redPacketDialog.dismiss();
    }

    /**
     * 打开红包
     *
     * @param v
     */
    private void receiveRedPacket(MessageGiftRedPacketBean bean, View v) {
        // submitRedPacketReceive posts the receive request. sendType "2" makes it send sendNo.
        submitRedPacketReceive(bean.roomId, UserSession.getCustomerId(), UserSession.getUid(), "2", bean.sendNo, "");
    }

    /**
     * 普通红包弹窗
     *
     * @param roomId
     * @param envelopeSign
     */
    public void showCommonRedPacketDialog(String roomId, String envelopeSign) {
        // Shows the plain red packet dialog for envelopeSign. It has no countdown, does no showing
        // check before replacing redPacketDialog, and leaves countdownDisposable alone. Because it
        // replaces redPacketDialog, dismissDialog closes this dialog afterwards.
        redPacketDialog = new Dialog(activity, R.style.custom_dialog);
        final Dialog dialog = redPacketDialog;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_live_commd_redp, null);
        ImageView iv_orn = view.findViewById(R.id.iv_open);
        // Cancel closes the dialog it was built with, even if redPacketDialog now holds another.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        // The open button is usable at once, and a click sends a type "1" receive carrying the
        // envelope sign.
        iv_orn.setOnClickListener(v -> receiveCommonRedPacket(roomId, envelopeSign, v));
        redPacketDialog.setCancelable(true);
        redPacketDialog.setCanceledOnTouchOutside(true);
        redPacketDialog.setContentView(view);

        if (redPacketDialog.isShowing()) { //如果是显示的，再开启则不起作用
            return;
        }
        redPacketDialog.show();
    }

    /**
     * 领取普通红包
     */
    private void receiveCommonRedPacket(String roomId, String envelopeSign, View v) {
        // sendType "1" makes submitRedPacketReceive send envelopeSign and leave sendNo out, so
        // sendNo is passed as "".
        submitRedPacketReceive(roomId, UserSession.getCustomerId(), UserSession.getUid(), "1", "", envelopeSign);
    }

    /**
     * Closes only the dialog now held in redPacketDialog. A timed dialog with a countdown stops
     * its timer through its own dismiss listener.
     */
    public void dismissDialog() {
        if (redPacketDialog != null && redPacketDialog.isShowing()) {
            redPacketDialog.dismiss();
        }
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
     * Loads the avatar with R.mipmap.icon_man as the placeholder image.
     */
    private void loadHeadImage(String url, ImageView mLiveHeadImage) {
        ImageLoader.loadImageWithPlaceholder(mLiveHeadImage, url, R.mipmap.icon_man);
    }


    /**
     * Claims a red packet for the given user. sendType decides which identifier is sent: "1" sends
     * reditPacketNo under envelopeSign, and any other value sends sendNo; the other identifier is
     * not put in the body.
     */
    @Override
    public void submitRedPacketReceive(String roomId, String customerId, String uid, String sendType, String sendNo, String reditPacketNo) {
        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId);  //直播间Id
        map.put("customerId", customerId);    //当前登陆人id
        map.put("uid", uid);
        map.put("sendType", sendType);
        if (TextUtils.equals("1", sendType)) {
            map.put("envelopeSign", reditPacketNo);
        } else {
            map.put("sendNo", sendNo);
        }
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().receiveRedPacket(requestBody),
                new ApiSubscriber<ReceiveRedpInfoForIMBean>() {
                    @Override
                    protected void onSuccess(ReceiveRedpInfoForIMBean preBean) {
                        if (preBean != null) {
                            // Result codes 200 and 201 both count as a successful claim. The
                            // packet is removed from the view by the server's sendNo, the receive
                            // screen opens for it and the server's success message goes to the
                            // dispatcher. Any other code shows resultMsg as a toast, and a null
                            // response does nothing.
                            if (preBean.resultCode == 200 || preBean.resultCode == 201) {
                                view.removeRedPacket(preBean.sendNo, sendType);
                                ReceiveRedPackageActivity.start(context, preBean.sendNo);
                                //把领取红包的信息发送出来
                                ChatRoomMessageBuilder.sendToDispatcher(preBean.successMsgVO);
                            } else {
                                ToastHelper.showToast(preBean.resultMsg);
                            }
                        }
                    }

                    @Override
                    protected void onFailureWithCode(String errorMessage, int errorCode) {
                        // Errors that come with a code show the server's message. Errors reported
                        // through onFailure are ignored.
                        ToastHelper.showToast(errorMessage);
                    }

                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    protected void onFailure(String errorMessage) {

                    }

                    @Override
                    protected void onRequestFinished() {
                    }
                });
    }

    /**
     * Fetches the ads for an app id and live type and passes the list to the view as returned.
     * Failures leave the view unchanged.
     */
    @Override
    public void loadAdvertising(String appId, String liveTypeId) {
        Map<String, String> map = new HashMap<>();


        map.put("appId", appId);
        map.put("liveTypeId", liveTypeId);


        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getLiveAdvertising(requestBody),
                new ApiSubscriber<List<LiveAdvertisingBean>>() {
                    @Override
                    protected void onSuccess(List<LiveAdvertisingBean> events) {
                        view.showAdvertising(events);
                    }

                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    protected void onFailure(String errorMessage) {

                    }

                    @Override
                    protected void onFailureWithCode(String errorMessage, int errorCode) {
                    }

                    @Override
                    protected void onRequestFinished() {
                    }
                });
    }

    public void operateMember(OperateMemberInfo memberInfo) {
        // Maps the menu type (the manage popup's codes) to a request and a state. 8/7 set or unset
        // manager (1/0). 3/4 mute chat (1/0). 1/2 switch mic (1/0). 16/15 connect mic (1/2). 20
        // kicks (state 1, or 0 when kickState says the member is kicked); 10/11/13 go to kick with
        // states 0/2/3. Type 12 and any unlisted type send nothing. memberInfo.state is
        // overwritten as a side effect.
        if (memberInfo.type == 8) { //设为管理
            // Setting memberInfo.state before the call means the object afterwards holds the state
            // that was sent.
            memberInfo.state = 1;
            requestMemberManager(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid,
                    memberInfo.loginCustomerId, memberInfo.roomId, memberInfo.state + "", memberInfo.minute + "", memberInfo.loginManageLevel + "");
        } else if (memberInfo.type == 7) { //取消管理
            memberInfo.state = 0;
            requestMemberManager(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid,
                    memberInfo.loginCustomerId, memberInfo.roomId, memberInfo.state + "", memberInfo.minute + "", memberInfo.loginManageLevel + "");
        } else if (memberInfo.type == 3) { //禁言
            memberInfo.state = 1;
            requestMemberSpeak(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid,
                    memberInfo.loginCustomerId, memberInfo.state + "", memberInfo.minute + "");
        } else if (memberInfo.type == 4) { //解除禁言
            memberInfo.state = 0;
            requestMemberSpeak(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid,
                    memberInfo.loginCustomerId, memberInfo.state + "", memberInfo.minute + "");
        } else if (memberInfo.type == 1) {    //开麦
            memberInfo.state = 1;
            requestMemberMute(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid,
                    memberInfo.loginCustomerId, memberInfo.state + "", memberInfo.minute + "");
        } else if (memberInfo.type == 2) { //闭麦
            memberInfo.state = 0;
            requestMemberMute(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid,
                    memberInfo.loginCustomerId, memberInfo.state + "", memberInfo.minute + "");
        } else if (memberInfo.type == 16) {//连麦
            memberInfo.state = 1;
            requestMemberConnectMic(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid, memberInfo.loginCustomerId, memberInfo.roomId, memberInfo.state + "");
        } else if (memberInfo.type == 15) {//取消连麦
            memberInfo.state = 2;
            requestMemberConnectMic(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid, memberInfo.loginCustomerId, memberInfo.roomId, memberInfo.state + "");
        } else if (memberInfo.type == 20) { //踢出直播间
            memberInfo.state = memberInfo.kickState == 0 ? 1 : 0;
            requestMemberKick(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid, memberInfo.loginCustomerId, memberInfo.state + "", memberInfo.minute + "");
        } else if (memberInfo.type == 10) { //取消踢出直播间
            memberInfo.state = 0;
            requestMemberKick(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid, memberInfo.loginCustomerId, memberInfo.state + "", memberInfo.minute + "");
        } else if (memberInfo.type == 11) {  //拉黑
            memberInfo.state = 2;
            requestMemberKick(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid, memberInfo.loginCustomerId, memberInfo.state + "", memberInfo.minute + "");
        } else if (memberInfo.type == 12) {
            // 不处理
        } else if (memberInfo.type == 13) {  //移除黑名单
            memberInfo.state = 3;
            requestMemberKick(memberInfo.viewUid, memberInfo.viewCustomerId, memberInfo.loginUid, memberInfo.loginCustomerId, memberInfo.state + "", memberInfo.minute + "");

        }
    }

    /**
     * 开麦/闭麦
     *
     * @param viewUid         查看人uid
     * @param viewCustomerId  查看人code
     * @param loginUid        当前登录人uid
     * @param loginCustomerId 当前登录人code
     */
    public void requestMemberMute(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String state, String nminute) {
        // Switches a member's mic on or off through the default API, unlike the quaternary API
        // used by the other member calls, and sends the time as "duration" rather than "minute".
        // The response goes to an empty handler, so nothing changes locally.
        Map<String, String> map = new HashMap<>();
        map.put("viewCustomerId", viewCustomerId);
        map.put("loginCustomerId", loginCustomerId);
        map.put("viewUid", viewUid);
        map.put("loginUid", loginUid);
        map.put("state", state);
        map.put("duration", nminute);

        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getDefaultApi().setMemberMic(requestBody), new ApiSubscriber() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(Object preBean) {
                handleResponse((String) preBean);
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int errorCode) {
            }

            @Override
            protected void onRequestFinished() {
            }

            protected void handleResponse(String response) {
            }
        });
    }

    /**
     * 踢出直播间  0:取消踢出 1:踢出直播间 2:拉黑 3:移出黑名单
     *
     * @param viewUid         查看人uid
     * @param viewCustomerId  查看人code
     * @param loginUid        当前登录人uid
     * @param loginCustomerId 当前登录人code
     */
    public void requestMemberKick(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String state, String nminute) {
        // Kick and blacklist actions share one endpoint and are told apart by state, using the
        // codes in the Javadoc.
        Map<String, String> map = new HashMap<>();
        map.put("viewUid", viewUid);
        map.put("viewCustomerId", viewCustomerId);
        map.put("loginUid", loginUid);
        map.put("loginCustomerId", loginCustomerId);
        map.put("state", state);
        // minute is sent only with state "1" or "3" and left out for "0" and "2". Example:
        // operateMember type 11 sends state "2" with no minute.
        if (TextUtils.equals("1", state) || TextUtils.equals("3", state)) {
            map.put("minute", nminute);
        }

        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().kickMember(requestBody), new ApiSubscriber() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(Object preBean) {
                handleResponse((String) preBean);
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int errorCode) {
            }

            @Override
            protected void onRequestFinished() {
            }

            protected void handleResponse(String response) {
            }
        });
    }

    /**
     * 禁言 0:取消禁言 1:禁言
     *
     * @param viewUid         查看人uid
     * @param viewCustomerId  查看人code
     * @param loginUid        当前登录人uid
     * @param loginCustomerId 当前登录人code
     * @param state
     * @param timeStr
     */
    public void requestMemberSpeak(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String state, String timeStr) {
        // Mutes or unmutes a member's chat, sending minute every time, and on success announces
        // the change to the whole room.
        Map<String, String> map = new HashMap<>();
        map.put("viewUid", viewUid);
        map.put("viewCustomerId", viewCustomerId);
        map.put("loginUid", loginUid);
        map.put("loginCustomerId", loginCustomerId);
        map.put("state", state);
        map.put("minute", timeStr);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().shutupMember(requestBody), new ApiSubscriber() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(Object preBean) {
                sendShutupMessage((String) preBean);
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int errorCode) {
            }

            @Override
            protected void onRequestFinished() {
            }

            // The broadcast is a MessageShutupBean for viewCustomerId in the current anchor's chat
            // room, typed 112 when state is "0" and 111 for any other state. The response body
            // itself is not read.
            protected void sendShutupMessage(String preBean) {
                MessageShutupBean messageShutupBean = new MessageShutupBean();
                messageShutupBean.customerId = viewCustomerId;
                messageShutupBean.categoryId = Conversation.ConversationType.CHATROOM.getValue();
                messageShutupBean.targetId = UserInfoHolder.currentAnchorUid;
                messageShutupBean.type = state.equals("0") ? 112 : 111;
                ChatRoomManager.sendRoomMessage(MessageTextBean.obtain(GsonUtil.toJson(messageShutupBean)));
            }
        });
    }

    @Override
    public void showConfirmDialog(String content, ClickListener confirmListener, ActionListener cancelListener) {
        // Builds a two-button prompt with an empty title, and either listener may be null. Confirm
        // dismisses before calling its listener, while cancel calls its listener before
        // dismissing.
        PromptDialog.builder(context)
                .setTitle("", R.color.color_262626, R.dimen.dimen_18sp)
                .setCancelable(true)
                .setMessage(content, R.color.color_262626, R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_30dp, R.dimen.dimen_30dp, R.dimen.dimen_16dp)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    if (confirmListener != null) {
                        confirmListener.onClick();
                    }
                })
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("取消", (dialog, which) -> {
                    if (cancelListener != null) {
                        cancelListener.onAction();
                    }
                    dialog.dismiss();
                })
                .build()
                .show();
    }

    /**
     * 设置管理与取消管理
     *
     * @param viewUid          查看人uid
     * @param viewCustomerId   查看人code
     * @param loginUid         当前登录人uid
     * @param loginCustomerId  当前登录人code
     * @param roomId           发起主持人的roomId
     * @param state            状态<br>
     *                         1、设置管理<br>
     *                         0、取消管理<br>
     * @param loginManageLevel 当前登录的等级
     */
    @Override
    public void requestMemberManager(final String viewUid, final String viewCustomerId, String loginUid, String loginCustomerId, final String roomId, final String state, final String nMinute, final String loginManageLevel) {
        // Sets or clears room manager rights for a member. minute is added only when nMinute is
        // non-empty, with null counting as empty, while loginManageLevel is sent every time as a
        // string.
        Map<String, String> map = new HashMap<>();
        map.put("viewUid", viewUid);
        map.put("viewCustomerId", viewCustomerId);
        map.put("loginUid", loginUid);
        map.put("loginCustomerId", loginCustomerId);
        map.put("roomId", roomId);
        map.put("state", state);
        if (!TextUtils.isEmpty(nMinute)) {
            map.put("minute", nMinute);
        }

        map.put("loginManageLevel", loginManageLevel);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().setRoomManager(requestBody), new ApiSubscriber() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(Object preBean) {
                // On success the selected user leaves the view's ban list, then the same
                // MessageShutupBean shape and 111/112 type rule as requestMemberSpeak are broadcast
                // for the target.
                sendShutupMessage((String) preBean);
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int errorCode) {
                // Only two server error codes give feedback: 6319 opens a confirm dialog with the
                // message and 65008 shows it as a toast. Other coded errors and plain failures
                // show nothing.
                if (errorCode == 6319) {
                    ConfirmDialogHelper.showConfirmDialog(context, errorMessage);
                } else if (errorCode == 65008) {
                    ToastHelper.showToast(errorMessage);
                }
            }

            @Override
            protected void onRequestFinished() {
            }

            protected void sendShutupMessage(String preBean) {
                view.removeSelectedBanned();
                MessageShutupBean messageShutupBean = new MessageShutupBean();
                messageShutupBean.customerId = viewCustomerId;
                messageShutupBean.categoryId = Conversation.ConversationType.CHATROOM.getValue();
                messageShutupBean.targetId = UserInfoHolder.currentAnchorUid;
                messageShutupBean.type = state.equals("0") ? 112 : 111;
                ChatRoomManager.sendRoomMessage(MessageTextBean.obtain(GsonUtil.toJson(messageShutupBean)));
            }
        });
    }

    /**
     * 连麦
     *
     * @param viewUid         查看人uid
     * @param viewCustomerId  查看人code
     * @param loginUid        当前登录人uid
     * @param loginCustomerId 当前登录人code
     * @param roomId          发起主持人的roomId
     * @param state           1、连麦 2、取消连麦<br>
     */
    @Override
    public void requestMemberConnectMic(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, String state) {
        // Uses the same setConnectMic endpoint as setMicSwitch, but with the member's and the
        // login user's ids and roomId in the body.
        Map<String, String> map = new HashMap<>();
        map.put("viewUid", viewUid);
        map.put("viewCustomerId", viewCustomerId);
        map.put("loginUid", loginUid);
        map.put("loginCustomerId", loginCustomerId);
        map.put("roomId", roomId);
        map.put("state", state);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().setConnectMic(requestBody), new ApiSubscriber() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(Object preBean) {
                handleResponse((String) preBean);
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int errorCode) {
                // Every coded error shows the server message as a toast.
                ToastHelper.showToast(errorMessage);
            }

            @Override
            protected void onRequestFinished() {
            }

            // A successful connect or disconnect drops the selected user from the view's manager
            // list.
            protected void handleResponse(String preBean) {
                view.removeSelectedManager(0);
            }
        });
    }

    @Override
    public void loadManagerList(String roomId) {
        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        // Posts roomId to the deleteLive endpoint and passes the returned user cards to the view
        // as the manager list. Failures leave the list as it is.
        bindLifecycle(RetrofitClient.getQuaternaryApi().deleteLive(requestBody), new ApiSubscriber<List<UserCardInfoBean>>() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(List<UserCardInfoBean> userCards) {
                view.showManagerList(userCards);
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int errorCode) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    @Override
    public void loadBanList(String roomId) {
        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        // Same shape as loadManagerList, but the request goes through the lockLive endpoint and
        // the cards are shown as the ban list.
        bindLifecycle(RetrofitClient.getQuaternaryApi().lockLive(requestBody), new ApiSubscriber<List<UserCardInfoBean>>() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(List<UserCardInfoBean> userCards) {
                view.showBanList(userCards);
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int errorCode) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    /**
     * Submits a live application for the given anchor ids, and the response goes to an empty
     * handler. fetchLive calls this after the user confirms.
     */
    @Override
    public void applyLive(String anchorUid, String anchorCustomerId) {
        Map<String, String> map = new HashMap<>();
        map.put("anchorUid", anchorUid);
        map.put("anchorCustomerId", anchorCustomerId);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().applyLive(requestBody), new ApiSubscriber() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(Object preBean) {
                handleResponse((String) preBean);
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int errorCode) {
            }

            @Override
            protected void onRequestFinished() {
            }

            protected void handleResponse(String response) {
            }
        });
    }

    @Override
    public void fetchLive(String anchorUid, String anchorCustomerId) {
        Map<String, String> map = new HashMap<>();
        map.put("anchorUid", anchorUid);
        map.put("anchorCustomerId", anchorCustomerId);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().fetchLive(requestBody), new ApiSubscriber<Integer>() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(Integer result) {
                // A result of 0 asks the user to confirm and, on confirm, applies with the
                // session's own uid and customer id rather than the arguments. Any other value is
                // passed to showCodeDialog, whose buttons do nothing here. A null result shows
                // nothing.
                if (result != null) {
                    if (result.intValue() == 0) {
                        DialogHelper.showConfirmDialog(activity, new DialogHelper.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                applyLive(UserSession.getUid(), UserSession.getCustomerId());
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    } else {
                        DialogHelper.showCodeDialog(activity, result.intValue(), new DialogHelper.DialogCallback() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int errorCode) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    @Override
    public void loadAudioList(String anchorUid, String anchorCustomerId) {
        Map<String, String> map = new HashMap<>();
        map.put("anchorUid", anchorUid);
        map.put("anchorCustomerId", anchorCustomerId);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getAudioList(requestBody), new ApiSubscriber<List<AudioInfoBean>>() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(List<AudioInfoBean> audioList) {
                // Makes sure the cache directory exists before any download is queued into it.
                String cacheDir = AudioCacheHelper.getAudioCacheDir();
                if (!com.blankj.utilcode.util.FileUtils.isFileExists(cacheDir)) {
                    com.blankj.utilcode.util.FileUtils.createOrExistsDir(cacheDir);
                }
                // 下载尚未缓存的音频
                for (AudioInfoBean bean : audioList) {
                    // Each file is cached under the last path segment of its URL, and a URL whose
                    // cache file exists is skipped. Example: an audioUrl ending in "x/b.mp3" maps
                    // to the cache dir + "/b.mp3", so two URLs ending in "b.mp3" share one cache
                    // file.
                    String cachePath = getAudioCachePath(bean.audioUrl);
                    if (!com.blankj.utilcode.util.FileUtils.isFileExists(cachePath)) {
                        // The file name passed is cachePath from its last "/", keeping the leading
                        // slash, for example "/b.mp3". The download callbacks are empty, so
                        // progress, completion and errors are not reported.
                        DownloadManager.getInstance().download(bean.audioUrl, cacheDir,
                                cachePath.substring(cachePath.lastIndexOf("/")),
                                new DownloadManager.DownloadListener() {
                                    @Override
                                    public void onProgress(int progress) {
                                    }

                                    @Override
                                    public void onComplete(File file) {
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                    }
                                });
                    }
                }
                // The view gets the list at once, without waiting for downloads, so some entries
                // can be shown before their files are cached.
                view.showAudioList(audioList);
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int errorCode) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    /**
     * The url must contain "/", or substring(-1) throws. The segment keeps its slash, so it is
     * appended to the cache dir without adding another.
     */
    public String getAudioCachePath(String url) {
        return AudioCacheHelper.getAudioCacheDir() + url.substring(url.lastIndexOf("/"));
    }

    @Override
    public void sortAudioList(String anchorUid, String anchorCustomerId, String sort) {
        Map<String, String> map = new HashMap<>();
        map.put("anchorUid", anchorUid);
        map.put("anchorCustomerId", anchorCustomerId);
        map.put("sort", sort);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().sortAudioList(requestBody), new ApiSubscriber() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(Object preBean) {
                handleResponse((String) preBean);
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int errorCode) {
            }

            @Override
            protected void onRequestFinished() {
            }

            protected void handleResponse(String response) {
                // After a successful sort the list is reloaded for the logged-in user, not for the
                // anchorUid passed in, so the view shows the server's new order.
                loadAudioList(UserSession.getUid(), UserSession.getCustomerId());
            }
        });
    }

    @Override
    public void loadStopLiveInfo(String loginUid, String loginCustomerId) {
        // Fetches the stop-live data for the login ids and hands it to the view. Failures show
        // nothing.
        Map<String, String> map = new HashMap<>();
        map.put("loginUid", loginUid);
        map.put("loginCustomerId", loginCustomerId);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getStopLiveInfo(requestBody), new ApiSubscriber<StopLiveInfo>() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(StopLiveInfo stopLiveInfo) {
                view.showStopInfo(stopLiveInfo);
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int errorCode) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    @Override
    public void requestMusicList(String anchorUid, String anchorCustomerId, String page, String pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("anchorUid", anchorUid);
        map.put("anchorCustomerId", anchorCustomerId);
        map.put("page", page);
        map.put("pageSize", pageSize);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        // Requests one page of the music library, but onSuccess is empty, so the result is neither
        // shown nor cached here. loadMusicList shows the locally cached list instead.
        bindLifecycle(RetrofitClient.getQuaternaryApi().getMusicList(requestBody), new ApiSubscriber<List<LiveMusicInfo>>() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int errorCode) {
            }

            @Override
            protected void onSuccess(List<LiveMusicInfo> musicList) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    @Override
    public void updateMusicList(String anchorCustomerId, String anchorUid, String type, String musicIds) {
        // Sends a type and a musicIds string to change the anchor's music list. The first
        // parameter is the customer id and the second the uid, the reverse of the other anchor
        // calls.
        Map<String, String> map = new HashMap<>();
        map.put("anchorUid", anchorUid);
        map.put("anchorCustomerId", anchorCustomerId);
        map.put("type", type);
        map.put("musicIds", musicIds);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().updateMusicList(requestBody), new ApiSubscriber() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(Object preBean) {
                handleResponse((String) preBean);
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int errorCode) {
            }

            @Override
            protected void onRequestFinished() {
            }

            protected void handleResponse(String response) {
            }
        });
    }

    @Override
    public void updateRoomTopic(String anchorUid, String anchorCustomerId, String roomTopic) {
        Map<String, String> map = new HashMap<>();
        map.put("anchorUid", anchorUid);
        map.put("anchorCustomerId", anchorCustomerId);
        map.put("roomTopic", roomTopic);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().updateRoomTopic(requestBody), new ApiSubscriber() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(Object preBean) {
                handleResponse((String) preBean);
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int errorCode) {
            }

            @Override
            protected void onRequestFinished() {
            }

            protected void handleResponse(String response) {
                // Stores the new topic in the start bean so the next AddTopicDialog opens with it.
                // startLiveBean must be non-null by the time the request succeeds.
                startLiveBean.roomTopic = roomTopic;
                MessageTopicBean topicBean = new MessageTopicBean();
                topicBean.topic = roomTopic;
                // The topic goes out through sendLocalMessage as a SERVICE_TOPIC message marked
                // new, with type 1.
                topicBean.isNew = true;
                topicBean.type = 1;
                ChatRoomMessageBuilder.sendLocalMessage(topicBean, ChatRoomMessageType.SERVICE_TOPIC.getType());
            }
        });
    }

    @Override
    public void loadRoomBackground(String roomId, String typeId, String liveType) {
        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("typeId", typeId);
        map.put("liveType", liveType);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        // Only onSuccess is overridden, so start, failure and finish use ApiSubscriber's own
        // behaviour.
        bindLifecycle(RetrofitClient.getQuaternaryApi().getRoomBackground(requestBody), new ApiSubscriber<BackgroundBean>() {
            @Override
            protected void onSuccess(BackgroundBean backgroundBean) {
                view.setBackground(backgroundBean);
            }
        });
    }

    @Override
    public void loadRankPhotos(String roomId) {
        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getRankPhotos(requestBody),
                new ApiSubscriber<List<LiveRankPhotosBean>>() {
                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    protected void onSuccess(List<LiveRankPhotosBean> rankList) {
                        // A null or empty list leaves both the shown avatars and topRankCustomerId
                        // as they were.
                        if (rankList != null && rankList.size() > 0) {
                            List<String> avatars = new ArrayList<>();
                            for (LiveRankPhotosBean bean : rankList) {
                                avatars.add(bean.getAvatar());
                            }
                            // The first entry's customer id is stored as the top-ranked customer,
                            // so the server's order is taken as rank order, and the avatars keep
                            // that order.
                            UserInfoHolder.topRankCustomerId = rankList.get(0).getCustomerId();
                            view.showRankAvatars(avatars);
                        }
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                    }

                    @Override
                    protected void onFailureWithCode(String errorMessage, int errorCode) {
                    }

                    @Override
                    protected void onRequestFinished() {
                    }
                });
    }

    @Override
    public void loadWaitReceiveRedPacket(String roomId) {
        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        // Guests send only roomId. The customer id and uid are added only when a customer id is
        // present.
        if (!TextUtils.isEmpty(UserSession.getCustomerId())) {
            map.put("customerId", UserSession.getCustomerId());
            map.put("uid", UserSession.getUid());
        }
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getWaitReceiveRedPacket(requestBody), new ApiSubscriber<WaitReceiveRedpInfoBean>() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(WaitReceiveRedpInfoBean redPacketInfo) {
                view.showRedPacketWait(redPacketInfo);
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int errorCode) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    @Override
    public void loadUserCard(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, int loginManageLevel) {
        // Builds the body with a fastjson object instead of the string map, so loginManageLevel
        // goes out as a JSON number. The body is also logged at debug level.
        JSONObject object = new JSONObject();
        object.put("viewUid", viewUid);
        object.put("viewCustomerId", viewCustomerId);
        object.put("loginUid", loginUid);
        object.put("loginCustomerId", loginCustomerId);
        object.put("roomId", roomId);
        object.put("loginManageLevel", loginManageLevel);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toJSONString());
        AppLogger.debug("body=" + object.toJSONString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().getUserCard(requestBody), new ApiSubscriber<LiveUserCardBean>() {
            @Override
            public void onNext(LiveUserCardBean cardBean) {
                super.onNext(cardBean);
                // The card is not shown yet. onNext chains to the noble wear request, which
                // attaches its data and then opens the dialog.
                requestNobleWearInfo(viewCustomerId, cardBean, roomId, loginManageLevel);
            }
        });
    }

    public void requestNobleWearInfo(String customerId, LiveUserCardBean cardBean, String roomId, int loginManageLevel) {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getNobleWearInfo(requestBody), new ApiSubscriber<NobleWearInfo>() {
            @Override
            public void onNext(NobleWearInfo noblewearInfo) {
                super.onNext(noblewearInfo);
                if (cardBean != null) {
                    // 旧贵族信息有效时沿用旧的等级与装扮
                    NobleWearInfo oldNobleInfo = noblewearInfo.getOldNobleInfo();
                    // When the old noble info has a level above 0, its level, approach, card,
                    // crown, icon and name replace those of the new info. Example: old level 3
                    // with new level 1 shows level 3 with the old outfit.
                    if (oldNobleInfo != null && oldNobleInfo.getLevel() > 0) {
                        noblewearInfo.setLevel(oldNobleInfo.getLevel());
                        noblewearInfo.setApproach(oldNobleInfo.getApproach());
                        noblewearInfo.setCard(oldNobleInfo.getCard());
                        noblewearInfo.setCrown(oldNobleInfo.getCrown());
                        noblewearInfo.setIcon(oldNobleInfo.getIcon());
                        noblewearInfo.setName(oldNobleInfo.getName());
                    }
                    // A null card skips both the attachment and the dialog.
                    cardBean.noblewearInfo = noblewearInfo;
                    view.showUserCardDialog(cardBean, roomId, loginManageLevel);
                }
            }
        });
    }

    /**
     * 上传参数集合
     */
    public void uploadParamList(List<Map<String, String>> paramList) {
        Map<String, Object> map = new HashMap<>();
        map.put("paramList", paramList);
        map.put("sendUser", LiveDataSync.buildUserParams());
        // The map is filled before this check, but an empty list returns before any body is built
        // or request sent.
        if (paramList.size() == 0) return;
        RequestBody requestBody = RetrofitClient.toObjectJsonBody(map);
        SubscriptionManager subscriptionManager = new SubscriptionManager();
        subscriptionManager.subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().uploadParamList(requestBody),
                new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String preBean) {
                        // On success the gift balloon request is scheduled for the current anchor
                        // and AudienceFragment's static reconnect room list is cleared.
                        GiftBalloonRequester.getInstance().scheduleRequest(UserInfoHolder.currentAnchorUid);
                        AudienceFragment.reconnectRoomList.clear();
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        // Plain failures are routed to onFailureWithCode with code 0, which is
                        // empty here.
                        onFailureWithCode(errorMessage, 0);
                    }

                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    protected void onFailureWithCode(String errorMessage, int errorCode) {
                    }

                    @Override
                    protected void onRequestFinished() {
                    }
                });
    }


    public void loadUnreadCount() {
        //消息
        ImMessageManager.getFilteredUnreadCount(new ImMessageManager.UnreadCountCallback() {
            @Override
            public void onUnreadCount(int unreadCount) {
                // Login is checked when the count arrives, so a user who has logged out by then
                // gets no dot update.
                if (UserSession.isLoggedIn()) {
                    view.updateUnreadDot(unreadCount);
                }
            }
        });

    }
}
