/*
 * Drives a live room's chat for the local user. It keeps the room's live info and the canSpeak ban
 * flag, and fills UserInfoHolder with the current user's and anchor's profiles. It sends room
 * messages through ChatRoomManager, or shows local-only ones by handing them straight to its
 * receive listener. Server messages come in by numeric type through dispatchLiveMessage (room UI
 * updates) and handleMessage (bans, admin role, clearing head frames). Results go to roomView,
 * passed to the constructor, and to chatSession, which is set later. HTTP calls share one
 * SubscriptionManager, and release() ends them together with any pending ban refresh. Images go
 * compress, upload, risk check, send.
 */
package com.cybetra.yami.ui.live.im.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.garrolia.pick.core.json.GsonUtil;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.model.MsgImageEntity;
import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.cybetra.yami.common.fengkong.manager.RiskManager;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.dialog.LoadingDialogHelper;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.chatroom.view.im.ChatRoomMessageHelper;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageClearHeadStyleBean;
import com.cybetra.yami.ui.home.bean.CustomerCenterBean;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.live.contract.RoomMessageContract;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageADBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageAdminBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageMicBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageRankListBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageRoomHotBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageShutupBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageTextBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageTopicBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUpdateRoomBgBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageVoiceNumberBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageBuilder;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageType;
import com.cybetra.yami.ui.live.im.utils.CurrentAnchorInfo;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.model.CurrentLiveInfoBean;
import com.cybetra.yami.ui.live.model.RefreshBanBean;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.utils.PictureUploader;

import io.rong.imlib.model.Message;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class LiveRoomPresenter {

    /**
     * Set by applyLiveInfo. Read by reportKeyword for liveTypeId, and case 109 of
     * dispatchLiveMessage sets its liveState to 0.
     */
    private CurrentLiveInfoBean currentLiveInfo;

    private ChatRoomContract.ImChatContract roomView;
    private RoomMessageContract.RoomMessageCallback chatSession;
    private SubscriptionManager httpClient;
    /**
     * Created on the first scheduleBanRefresh and cleared of pending work by release.
     */
    private Handler banStateHandler;
    private Context context;
    /**
     * 是否可以发言
     */
    public boolean canSpeak = true;
    public boolean canFollow = true;


    /**
     * chatSession is not set here; code that calls chatSession needs setChatSession first.
     */
    public LiveRoomPresenter(Context context, ChatRoomContract.ImChatContract roomView) {
        this.roomView = roomView;
        this.context = context;
        httpClient = new SubscriptionManager();
    }

    public void setChatSession(RoomMessageContract.RoomMessageCallback chatSession) {
        this.chatSession = chatSession;
    }

    /**
     * Reads the identity from UserInfoHolder's current user bean. Identity 9 skips the welcome
     * message entirely; otherwise isShow and grade are passed unchanged into an ENTER_TYPE
     * message.
     */
    public void sendEnterMessage(int isShow, String grade) {
        if (UserInfoHolder.getCurrentUserBean().getIdentity() == 9) {
            return;
        }
        ChatRoomManager.sendRoomMessage(
                ChatRoomMessageBuilder.createWelcomeMessage(isShow, ChatRoomMessageType.ENTER_TYPE.getType(), grade));
    }

    /**
     * Runs only for a logged-in user. The customer id goes through Long.parseLong, so a
     * non-numeric id throws before any request is made.
     */
    public void refreshUserInfo() {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        httpClient.subscribeUntilDestroy(
                RetrofitClient.getDefaultApi().getCustomerCenter(Long.parseLong(UserSession.getCustomerId())),
                new ApiSubscriber<CustomerCenterBean>() {

                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onSuccess(CustomerCenterBean data) {
                        if (data != null) {
                            // 更新UserSession
                            UserSession.saveCustomerCenter(data);
                            // The centre data is saved into UserSession before the room's own user
                            // bean is touched.
                            UserSession.updateUserFromCenter(data);

                            // 更新聊天室用户信息中的头饰框
                            if (data.headFrameUrl != null) {
                                // A null headFrameUrl leaves the frame already in the room profile
                                // as it was.
                                UserInfoHolder.getCurrentUserBean().setHeadFrameUrl(data.headFrameUrl);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String message) {

                    }

                    @Override
                    protected void onRequestFinished() {
                    }

                });
    }

    /**
     * 从接口获取贵族信息，更新本地用户的贵族等级
     */
    public void syncNobleInfo() {
        // The request is keyed by the cached channel id sent as customerId, the same body
        // fetchNobleWear builds.
        HashMap<String, String> param = new HashMap<>();
        param.put("customerId", UserInfoHolder.getCachedChannelId());
        RequestBody requestBody = RetrofitClient.toStringJsonBody(param);
        httpClient.subscribeUntilDestroy(
                RetrofitClient.getQuaternaryApi().getNobleWear(requestBody),
                new ApiSubscriber<NobleWearInfo>() {

                    @Override
                    public void onStartRequest() {
                        // 静默请求，不显示loading
                    }

                    @Override
                    protected void onSuccess(NobleWearInfo data) {
                        if (data != null) {
                            // 旧贵族信息等级大于0时用其覆盖
                            NobleWearInfo oldData = data.getOldNobleInfo();
                            if (oldData != null && oldData.getLevel() > 0) {
                                data.setLevel(oldData.getLevel());
                                data.setApproach(oldData.getApproach());
                                data.setCard(oldData.getCard());
                                data.setCrown(oldData.getCrown());
                                data.setIcon(oldData.getIcon());
                                data.setName(oldData.getName());
                            }
                            // Only UserInfoHolder is updated here, never roomView or the Hawk
                            // cache. For example, a reply with level 2 whose old info has level 5
                            // stores level 5 with the old icon and name.
                            UserInfoHolder.setNobleInfo(data.getLevel(), data.getIcon(), data.getName());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                    }

                    @Override
                    protected void onRequestFinished() {
                    }

                });
    }

    /**
     * Builds a topic bean with type 1, wraps it as LOCAL_TOPIC_TYPE text and gives it straight to
     * the receive listener. Only this client shows it. A null or empty message is ignored.
     */
    public void sendTopicMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            MessageTopicBean bean = new MessageTopicBean();
            bean.topic = msg;
            bean.type = 1;
            MessageTextBean textBean = MessageTextBean.obtain(GsonUtil.toJson(bean));
            textBean.setType(ChatRoomMessageType.LOCAL_TOPIC_TYPE.getType());
            Message message = ChatRoomManager.buildTextMessage(textBean);
            ChatRoomManager.receiveListener.onReceived(message, 0);
        }
    }

    /**
     * Like sendTopicMessage, the notice is shown only on this client as a SYSTEMNOTICE_TYPE
     * message. Empty input is ignored.
     */
    public void sendSystemNotice(String systemNoticeMsg) {
        if (!TextUtils.isEmpty(systemNoticeMsg)) {
            Message message = ChatRoomManager.buildTextMessage(
                    ChatRoomMessageBuilder.createTextMessage(systemNoticeMsg, ChatRoomMessageType.SYSTEMNOTICE_TYPE.getType()));
            ChatRoomManager.receiveListener.onReceived(message, 0);
        }
    }

    /**
     * 关注主播
     */
    public void followAnchor(final String currentCustomerId, final String clickSource, final String anchorId) {
        // The loading dialog opens in onStartRequest and closes in onRequestFinished.
        httpClient.subscribeUntilDestroy(
                RetrofitClient.getDefaultApi().follow(currentCustomerId, clickSource, anchorId),
                new ApiSubscriber<FocusBean>() {
                    @Override
                    public void onStartRequest() {
                        LoadingDialogHelper.show(context, false);
                    }

                    @Override
                    protected void onSuccess(FocusBean data) {
                        // The friend tip is sent only when the reply is non-null and needPush is
                        // 1.
                        if (data != null && data.getNeedPush() == 1) {
                            ImMessageManager.sendFriendTip(currentCustomerId, anchorId);
                        }
                        // Both roomView and chatSession are notified, so setChatSession must have
                        // run before a follow succeeds.
                        roomView.onFollowSuccess(anchorId);
                        chatSession.onAnchorFollowed();
                    }

                    @Override
                    protected void onFailure(String message) {
                        // The server's failure message is shown as is.
                        ToastHelper.showToast(message);
                    }

                    @Override
                    protected void onRequestFinished() {
                        LoadingDialogHelper.dismissCurrent();
                    }
                });
    }

    /**
     * Sends the same request as syncNobleInfo but hands the result to roomView and caches it in
     * Hawk. A later failure can then replay the last known value.
     */
    public void fetchNobleWear() {
        HashMap<String, String> param = new HashMap<>();
        param.put("customerId", UserInfoHolder.getCachedChannelId());
        RequestBody requestBody = RetrofitClient.toStringJsonBody(param);
        httpClient.subscribeUntilDestroy(
                RetrofitClient.getQuaternaryApi().getNobleWear(requestBody),
                new ApiSubscriber<NobleWearInfo>() {

                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    protected void onSuccess(NobleWearInfo data) {
                        if (data == null) {
                            return;
                        }
                        // 旧贵族信息等级大于0时用其覆盖
                        NobleWearInfo oldData = data.getOldNobleInfo();
                        if (oldData != null && oldData.getLevel() > 0) {
                            data.setLevel(oldData.getLevel());
                            data.setApproach(oldData.getApproach());
                            data.setCard(oldData.getCard());
                            data.setCrown(oldData.getCrown());
                            data.setIcon(oldData.getIcon());
                            data.setName(oldData.getName());
                        }
                        roomView.onNobleWear(data);
                        // The key ends with the cached channel id, so each account has its own
                        // cache entry. It is written only after roomView has been given the data.
                        Hawk.put("getNobleWear" + UserInfoHolder.getCachedChannelId(), data);
                    }

                    @Override
                    protected void onFailure(String message) {
                        // 请求失败时使用缓存
                        NobleWearInfo data = Hawk.get("getNobleWear" + UserInfoHolder.getCachedChannelId());
                        if (data != null) {
                            // When there is no cached value, roomView receives nothing on failure.
                            roomView.onNobleWear(data);
                        }
                    }

                    @Override
                    protected void onRequestFinished() {
                    }

                });
    }


    /**
     * 发送文本消息
     *
     * @param textMsg
     * @param isSensitiveCheck 需要进行敏感词检测
     */
    public void sendCheckedText(final String textMsg, boolean isSensitiveCheck) {
        // 本地发送
        ChatRoomMessageHelper.sendLocalTextMessage(textMsg);
        // 是否需要进行敏感词检测
        if (isSensitiveCheck) {
            // The text is already on screen before this check. It reaches the server only if the
            // check passes or returns "REVIEW". Any other result calls removeUser, and the
            // local copy stays.
            RiskManager.getInstance().checkLive(UserSession.getCustomerId(), textMsg, "ROOM_CHATTING", new ResultCallback() {
                @Override
                public void onSuccess() {
                    ChatRoomMessageHelper.sendTextMessage(textMsg);
                }

                @Override
                public void onError(int code, String message, String ruleMessage) {
                    if (message.equals("REVIEW")) {
                        //textMsg属于疑似,直接上报疑似关键词
                        reportKeyword(textMsg);
                        ChatRoomMessageHelper.sendTextMessage(textMsg);
                    } else {
                        roomView.removeUser(textMsg);
                    }
                }
            });
        } else {
            ChatRoomMessageHelper.sendTextMessage(textMsg);
        }
    }

    /**
     * 发送文本消息
     *
     * @param textMsg
     */
    private void sendTextMessage(String textMsg) {
        //本地发送
        MessageTextBean bean = ChatRoomMessageBuilder.createTextMessage(textMsg, ChatRoomMessageType.TEXT_TYPE.getType());
        ChatRoomManager.receiveListener.onReceived(ChatRoomManager.buildTextMessage(bean), 0);
        //服务端发送
        ChatRoomManager.sendRoomMessage(
                ChatRoomMessageBuilder.createTextMessage(textMsg, ChatRoomMessageType.TEXT_TYPE.getType()));
    }

    /**
     * Logged-in users only. The text is the user's name plus a fixed suffix, sent as SHARE_TYPE
     * through sendRoomMessage and not passed to the receive listener here.
     */
    public void shareRoom() {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        ChatRoomManager.sendRoomMessage(
                ChatRoomMessageBuilder.createTextMessage(UserInfoHolder.getCurrentUserBean().getName() + " 分享了本次直播间!", ChatRoomMessageType.SHARE_TYPE.getType()));
    }

    /**
     * 设置userBeanHolder
     *
     * @param personId
     * @param personGrade
     */
    public void setLocalUserInfo(int personId, int personGrade) {
        // A null session user leaves UserInfoHolder's current user bean unchanged. Otherwise the
        // profile comes from the session user, plus the identity and anchor level passed in.
        User user = UserSession.getUser();
        if (user == null) {
            return;
        }
        MessageUserBean bean = new MessageUserBean();
        bean.setName(user.nickName);
        bean.setUid(user.uid);
        bean.setCustomerId(user.customerId);
        bean.setPortrait(user.headPortraitUrl);
        bean.setGrade(user.customerLevel);
        bean.setIdentity(personId);
        bean.setAnchorLevel(personGrade);
        // 设置头饰框
        bean.setHeadFrameUrl(user.headFrameUrl);
        //补充用户属性：用户性别
        bean.setSex(user.sex);
        //补充用户属性：使用端
        bean.setAppId(user.appId);
        UserInfoHolder.setCurrentUserBean(bean);
    }

    /**
     * liveInfo must be non-null. canSpeak becomes true only when banState is 0. The anchor profile
     * is rebuilt from the live info with identity fixed at 5 and replaces the one in
     * UserInfoHolder.
     */
    public void applyLiveInfo(CurrentLiveInfoBean liveInfo) {
        currentLiveInfo = liveInfo;
        canSpeak = liveInfo.banState == 0;
        CurrentAnchorInfo anchorInfo = new CurrentAnchorInfo();
        anchorInfo.setAnchorLevel(liveInfo.anchorLevel);
        anchorInfo.setCustomerId(liveInfo.anchorCustomerId);
        anchorInfo.setGrade(liveInfo.anchorCustomerLevel);
        anchorInfo.setIdentity(5);
        anchorInfo.setName(liveInfo.nickName);
        anchorInfo.setPortrait(liveInfo.headPortraitUrl);
        anchorInfo.setUid(liveInfo.anchorUid);
        anchorInfo.setHeadFrameUrl(liveInfo.headFrameUrl);
        UserInfoHolder.setCurrentAnchorInfo(anchorInfo);
    }

    /**
     * 更新主播userBeanHolder
     *
     * @param anchorGrade
     */
    public void updateAnchorLevel(int anchorGrade) {
        // Builds the anchor profile from the logged-in user's own session data with the given
        // anchor level. A null session user means no change.
        User user = UserSession.getUser();
        if (user == null) {
            return;
        }

        CurrentAnchorInfo anchorInfo = new CurrentAnchorInfo();
        anchorInfo.setAnchorLevel(anchorGrade);
        anchorInfo.setCustomerId(user.customerId);
        anchorInfo.setGrade(user.customerLevel);
        anchorInfo.setIdentity(5);
        anchorInfo.setName(user.nickName);
        anchorInfo.setPortrait(user.headPortraitUrl);
        anchorInfo.setHeadFrameUrl(user.headFrameUrl);
        anchorInfo.setUid(user.uid);
        UserInfoHolder.setCurrentAnchorInfo(anchorInfo);
    }

    /**
     * Uploads a single file. The first returned URL, together with this file's local path, goes to
     * checkAndSendImage. An empty result or a failure sends nothing.
     */
    public void uploadPhoto(final File file, String type) {
        PictureUploader uploader = new PictureUploader();
        uploader.setListener(new PictureUploader.UploadListener() {
            @Override
            public void onSuccess(List<String> result) {
                if (result != null && result.size() > 0) {
                    checkAndSendImage(result.get(0), file.getAbsolutePath());
                }
            }

            @Override
            public void onFailure() {
            }
        });
        List<String> temp = new ArrayList<>();
        temp.add(file.getPath());
        uploader.uploadPictures(temp, type);
    }


    /**
     * 上报疑似关键词
     */
    public void reportKeyword(String keyword) {
        // liveTypeId is "" until applyLiveInfo has run. The response and any failure are ignored.
        final HashMap<String, String> param = new HashMap<>();
        param.put("roomId", UserInfoHolder.currentAnchorUid);
        param.put("liveTypeId", currentLiveInfo == null ? "" : currentLiveInfo.liveTypeId);
        param.put("keyword", keyword);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(param);
        httpClient.subscribeUntilDestroy(
                RetrofitClient.getQuaternaryApi().reportKeyword(requestBody),
                new ApiSubscriber<BaseResponse>() {

                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    protected void onSuccess(BaseResponse data) {
                    }

                    @Override
                    protected void onFailure(String message) {
                    }

                    @Override
                    protected void onFailureWithCode(String message, int code) {
                    }

                    @Override
                    protected void onRequestFinished() {
                    }

                });
    }

    /**
     * 更新banlist
     * 延迟1秒调用
     */
    public void scheduleBanRefresh() {
        // The body is built now, so the room and user ids are captured when this is called, while
        // the request goes out 1000 ms later. Each call posts its own delayed fetch.
        final HashMap<String, String> param = new HashMap<>();
        param.put("roomId", UserInfoHolder.currentAnchorUid);
        param.put("loginUid", UserInfoHolder.getCurrentUserBean().getUid());
        param.put("loginCustomerId", UserInfoHolder.getCurrentUserBean().getCustomerId());
        final RequestBody requestBody = RetrofitClient.toStringJsonBody(param);
        if (banStateHandler == null) {
            // A no-argument Handler binds to the calling thread's Looper, so the first call must
            // come from a thread that has one.
            banStateHandler = new Handler();
        }
        banStateHandler.postDelayed(() -> fetchBanState(requestBody), 1000);
    }

    private void fetchBanState(RequestBody requestBody) {
        httpClient.subscribeUntilDestroy(
                RetrofitClient.getQuaternaryApi().getBanInfo(requestBody),
                new ApiSubscriber<RefreshBanBean>() {

                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onSuccess(RefreshBanBean data) {
                        // banState 0 allows speaking and any other value blocks it. roomView then
                        // gets the whole bean.
                        if (data.banState == 0) {
                            canSpeak = true;
                        } else {
                            canSpeak = false;
                        }
                        roomView.onRefreshBan(data);
                    }

                    @Override
                    protected void onFailure(String message) {

                    }

                    @Override
                    protected void onFailureWithCode(String message, int code) {

                    }

                    @Override
                    protected void onRequestFinished() {

                    }
                });
    }

    /**
     * 检测并发送图片消息
     *
     * @param picturePath  网络请求加载的图片地址
     * @param localUriPath 本地文件的绝对路径
     */
    public void checkAndSendImage(String picturePath, String localUriPath) {
        final MsgImageEntity message = new MsgImageEntity();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        FileInputStream fis = null;
        try {
            // The local file is decoded only to read its width and height. If it cannot be opened
            // or decoded, the size stays unset, the exception is swallowed and the stream is still
            // closed in finally.
            fis = new FileInputStream(localUriPath);
            Bitmap avatarBitmap = BitmapFactory.decodeStream(fis);
            if (avatarBitmap != null) {
                message.setHeight(avatarBitmap.getHeight());
                message.setWidth(avatarBitmap.getWidth());
            }
        } catch (Exception e) {
        } finally {
            DeviceUtils.closeQuietly(fis);
        }
        // The entity keeps both the local path for display and the uploaded URL for other users.
        message.setLocalUri(localUriPath);
        message.setImageUri(picturePath);
        message.setFull(true);

        // Runs the risk check on the uploaded URL. A pass sends the image to the room. A failure
        // marks it refused and shows it only on this client through the receive listener.
        RiskManager.getInstance().checkSimple(UserSession.getCustomerId(), picturePath, new ResultCallback() {
            @Override
            public void onSuccess() {
                ChatRoomMessageBuilder.sendImageMessage(message, ChatRoomMessageType.IMAGE_TYPE.getType());
            }

            @Override
            public void onError(int code, String reason, String ruleMessage) {
                message.setRefuse(true);
                MessageTextBean bean = ChatRoomMessageBuilder.createImageMessage(message, ChatRoomMessageType.IMAGE_TYPE.getType());
                ChatRoomManager.receiveListener.onReceived(ChatRoomManager.buildTextMessage(bean), 0);
            }
        });
    }


    /**
     * 是否为客户端自己显示类型
     *
     * @param type
     * @return
     */
    public boolean isNotifyType(int type) {
        // Pure comparison with no state. Two of the accepted types, 205 and 206, are raw numbers
        // rather than enum entries.
        return type == ChatRoomMessageType.ATTENTION_TYPE.getType()
                || type == ChatRoomMessageType.ATTENTION_SENDGIFT_TYPE.getType()
                || type == ChatRoomMessageType.ATTENTION_SUCCEED_TYPE.getType()
                || type == ChatRoomMessageType.SHARE_TYPE.getType()
                || type == ChatRoomMessageType.IMAGE_TYPE.getType()
                || type == ChatRoomMessageType.NOTICE_TYPE.getType()
                || type == ChatRoomMessageType.TOPIC_TYPE.getType()
                || type == ChatRoomMessageType.SERVICE_SYSTEM.getType()
                || type == 205
                || type == 206
                || type == ChatRoomMessageType.SYSTEMNOTICE_SET_MANAGEMENTE.getType()
                || type == ChatRoomMessageType.SYSTEMNOTICE_CANCEL_MANAGEMENT.getType()
                || type == ChatRoomMessageType.SYSTEMNOTICE_TYPE.getType()
                || type == ChatRoomMessageType.LOCAL_TOPIC_TYPE.getType()
                || type == ChatRoomMessageType.SERVICE_TOPIC.getType()
                //自定义处理
                || type == ChatRoomMessageType.CHAT_ROOM_USER_ENTER.getType();
    }


    /**
     * 处理禁言消息
     *
     * @param originType
     * @param bean
     */
    public void handleShutUp(int originType, BaseBean bean) {
        // Both branches act the same way: when the message names the logged-in user, a delayed ban
        // refresh runs. canSpeak is then set from the server's reply, not from the message. The
        // cast assumes these four types always carry a MessageShutupBean.
        if (originType == ChatRoomMessageType.SERVICE_SHUT_UP.getType()
                || originType == ChatRoomMessageType.SERVICE_ALL_UNABLE_SPEAK.getType()) {
            //拉取黑名单
            MessageShutupBean beanShutup = (MessageShutupBean) bean;
            if (UserSession.isLoggedIn() && beanShutup.customerId.equals(UserSession.getCustomerId())) {
                scheduleBanRefresh();
            }
        } else if (originType == ChatRoomMessageType.SERVICE_RELIEVE.getType()
                || originType == ChatRoomMessageType.SERVICE_ALL_ABLE_SPEAK.getType()) {
            //拉取黑名单
            MessageShutupBean beanShutup = (MessageShutupBean) bean;
            if (UserSession.isLoggedIn() && beanShutup.customerId.equals(UserSession.getCustomerId())) {
                scheduleBanRefresh();
            }
        }
    }

    /**
     * 处理管理员设置和取消
     */
    public void handleManagement(int originType, BaseBean bean) {
        // Reacts only when the message names the current room user. The identity becomes 1 on set
        // or 0 on cancel, and the bean's notice text is sent to the room with the matching notice
        // type.
        if (originType == ChatRoomMessageType.SERVICE_SET_MANAGEMENT.getType()) {
            //管理员
            MessageAdminBean beanAdmin = (MessageAdminBean) bean;
            if (beanAdmin.customerId.equals(UserInfoHolder.getCurrentUserBean().getCustomerId())) {
                UserInfoHolder.getCurrentUserBean().setIdentity(1);
                //发送一条提示消息
                ChatRoomManager.sendRoomMessage(
                        ChatRoomMessageBuilder.createTextMessage(beanAdmin.notice, ChatRoomMessageType.SYSTEMNOTICE_SET_MANAGEMENTE.getType()));
            }
        } else if (originType == ChatRoomMessageType.SERVICE_CANCEL_MANAGEMENT.getType()) {
            MessageAdminBean beanAdmin = (MessageAdminBean) bean;
            //普通用户
            if (beanAdmin.customerId.equals(UserInfoHolder.getCurrentUserBean().getCustomerId())) {
                UserInfoHolder.getCurrentUserBean().setIdentity(0);
                //发送一条提示消息
                ChatRoomManager.sendRoomMessage(
                        ChatRoomMessageBuilder.createTextMessage(beanAdmin.notice, ChatRoomMessageType.SYSTEMNOTICE_CANCEL_MANAGEMENT.getType()));
            }
        }
    }


    /**
     * 分发直播间消息
     *
     * @param originType
     */
    public void dispatchLiveMessage(int originType, BaseBean bean) {
        // Every case is dropped while chatSession is unset, including 1105, which goes to
        // roomView.
        if (chatSession == null) {
            return;
        }
        switch (originType) {
            case 102:
                //更新语音人数
                MessageVoiceNumberBean beanVoiceNumber = (MessageVoiceNumberBean) bean;
                chatSession.showVoiceNumber(beanVoiceNumber);
                break;
            case 107:
                //修改话题
                MessageTopicBean beanTopic = (MessageTopicBean) bean;
                chatSession.updateTopic(beanTopic.topic);
                break;
            case 119:
                //改变麦克风状态
                MessageMicBean beanMicState = (MessageMicBean) bean;
                // micState values other than "0" and "1" leave the silent state unchanged.
                if (beanMicState.micState.equals("0")) {
                    //当前麦克风没有主播讲话
                    chatSession.setSilent(true);
                } else if (beanMicState.micState.equals("1")) {
                    //当前麦克风有主播在讲话
                    chatSession.setSilent(false);
                }

                break;
            case 314:
                //更新直播背景图
                chatSession.updateRoomBackground((MessageUpdateRoomBgBean) bean);
                break;
            case 104:
                //房间热度
                chatSession.showRoomHot((MessageRoomHotBean) bean);
                break;
            case 103:
                //排行榜
                MessageRankListBean beans = (MessageRankListBean) bean;
                if (beans.headMap != null && beans.headMap.size() > 0) {
                    // The first headMap entry's customer id is stored in UserInfoHolder.nobleName,
                    // which case 109 clears again.
                    UserInfoHolder.nobleName = beans.headMap.get(0).getCustomerId();
                }
                chatSession.showRankList(beans);
                chatSession.updateEarnings(beans.decibelAmounts);
                break;
            case 109:
                //停止直播
                if (currentLiveInfo != null) currentLiveInfo.liveState = 0;
                chatSession.setVisible(false);
                UserInfoHolder.nobleName = "";
                break;
            case 1105:
                //广告
                roomView.showAd((MessageADBean) bean);
                break;
            default:
                break;
        }
    }

    /**
     * 处理一些余下的消息，如禁言
     */
    public void handleMessage(int originType, BaseBean bean) {
        // Ban and admin handling need a logged-in user, but head-style clearing runs for everyone.
        if (UserSession.isLoggedIn()) {
            handleShutUp(originType, bean);
            handleManagement(originType, bean);
        }
        handleClearHeadStyle(originType, bean);
    }

    public void handleClearHeadStyle(int originType, BaseBean bean) {
        // Type 221 first passes the bean to chatSession, which must be set. It then clears the
        // frame on the local user (both the saved session user and the room bean) and/or on the
        // current anchor when the ids match. Both may apply.
        if (originType == 221) {
            MessageClearHeadStyleBean beanClearHeadStyle = (MessageClearHeadStyleBean) bean;
            // 通知界面清除头饰
            chatSession.showClearHeadStyle(beanClearHeadStyle);
            // 处理直播间自身头饰的展示逻辑
            if (beanClearHeadStyle != null && TextUtils.equals(beanClearHeadStyle.customerId, UserInfoHolder.getCurrentUserBean().getCustomerId())) {
                User mUser = UserSession.getUser();
                mUser.headFrameUrl = "";
                UserSession.saveUser(mUser);
                UserInfoHolder.getCurrentUserBean().setHeadFrameUrl("");
            }
            if (beanClearHeadStyle != null && TextUtils.equals(beanClearHeadStyle.customerId, UserInfoHolder.getCurrentAnchorInfo().getCustomerId())) {
                UserInfoHolder.getCurrentAnchorInfo().setHeadFrameUrl("");
            }
        }
    }

    public void release() {
        // Call when leaving the room. It drops queued ban fetches first, then releases all HTTP
        // subscriptions held by httpClient.
        if (banStateHandler != null) {
            banStateHandler.removeCallbacksAndMessages(null);
        }
        if (httpClient != null) {
            httpClient.release();
        }
    }

    /**
     * 压缩图片
     *
     * @param photos
     */
    public void compressImages(List<String> photos) {
        // Luban skips files below the ignoreBy size of 500 (in KB) and does not compress paths
        // that isCompressible rejects. Each result file reaches onSuccess separately and is
        // uploaded with type "1", so each image becomes its own message.
        Luban.with(context)
                .load(photos)
                .ignoreBy(500)                                    //不压缩的图片大小阈值
                .setTargetDir(getCompressDir())                   //设置压缩图片的路径
                .filter(path -> isCompressible(path))             //过滤掉.gif格式的图片
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        if (file.getAbsolutePath() != null) {
                            uploadPhoto(file, "1");
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows a fixed toast; the failed image is neither uploaded nor sent.
                        ToastHelper.showToast("图片压缩失败");
                    }
                })
                .launch();
    }

    /**
     * 判断是否能压缩
     */
    private static boolean isCompressible(String path) {
        //非空且不是gif的图片才压缩
        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
    }

    /**
     * 压缩文件目录
     */
    private String getCompressDir() {
        // The folder sits under the app's external cache path. The same path is returned whether
        // mkdirs creates it now or it already existed.
        String dir = com.blankj.utilcode.util.PathUtils.getExternalAppCachePath() + "/Luban/Image/";
        File file = new File(dir);
        //如果不存在则创建
        if (file.mkdirs()) {
            return dir;
        }
        return dir;
    }

}
