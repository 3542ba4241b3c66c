package com.cybetra.yami.ui.live.view.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.StringUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.cybetra.yami.R;
import com.cybetra.yami.common.bundle.AltBundleHolder;
import com.cybetra.yami.common.bundle.MessageRefreshEvent;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.KeyboardUtils;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserCache;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.ui.chatroom.model.BackgroundBean;
import com.cybetra.yami.ui.chatroom.model.JumpStatusBean;
import com.cybetra.yami.ui.chatroom.util.MediaInfoFactory;
import com.cybetra.yami.ui.chatroom.view.view.CarView;
import com.cybetra.yami.ui.chatroom.view.view.EggGameView;
import com.cybetra.yami.ui.chatroom.view.view.UserGuideGiftView;
import com.cybetra.yami.ui.chatroom.view.view.UserGuideHotWordView;
import com.cybetra.yami.ui.home.bean.RoomViewPageBean;
import com.cybetra.yami.ui.home.hotchat.PrivatAndPublicChatFragment;
import com.cybetra.yami.ui.home.widget.GiftPmdBroadCastView;
import com.cybetra.yami.ui.live.callback.RedPacketListener;
import com.cybetra.yami.ui.live.contract.LiveInfoContract;
import com.cybetra.yami.ui.live.presenter.LiveRoomPresenter;
import com.cybetra.yami.ui.live.fragment.dialog.GetMedalDialogFragment;
import com.cybetra.yami.ui.live.fragment.dialog.LiveUserCardDialogFragment;
import com.cybetra.yami.ui.live.fragment.dialog.LiveUserRankingDialogFragment;
import com.cybetra.yami.ui.live.fragment.dialog.UserTaskRoomDialogFragment;
import com.cybetra.yami.ui.live.im.LiveRoomImPresenter;
import com.cybetra.yami.ui.live.im.MessageListener;
import com.cybetra.yami.ui.live.im.contract.BalloonListener;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.cybetra.yami.ui.live.im.room.FreeGiftHeartbeat;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageADBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageFansUpgradeBean;
import com.quatatec.lib_component_common.im.MessageGiftAnimationBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBannerBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftMarqueeBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftRedEndPacketGetBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftRedPacketBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageVoiceNumberBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageWelcomeBean;
import com.cybetra.yami.ui.live.im.messageview.MessageNobleWelcomeView;
import com.cybetra.yami.ui.live.im.messageview.MessageWelcomeView;
import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageBuilder;
import com.cybetra.yami.ui.live.im.utils.GiftBalloonRequester;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.im.view.CahtRoomBalloonDetailView;
import com.cybetra.yami.ui.live.im.view.ChatRoomBalloonView;
import com.cybetra.yami.ui.live.im.view.NewMessageView;
import com.cybetra.yami.ui.live.model.CurrentLiveInfoBean;
import com.cybetra.yami.ui.live.model.CurrentMedalInfo;
import com.cybetra.yami.ui.live.model.DailyTaskBean;
import com.cybetra.yami.ui.live.model.DailyTaskResultBean;
import com.cybetra.yami.ui.live.model.GiftSendBean;
import com.cybetra.yami.ui.live.model.LiveAdvertisingBean;
import com.cybetra.yami.ui.live.model.LiveHotWordsBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.model.RoomBoxGiftBean;
import com.cybetra.yami.ui.live.model.ScreenShareBuilder;
import com.cybetra.yami.ui.live.model.SelectSendUserGiftBean;
import com.cybetra.yami.ui.live.model.WaitReceiveRedpInfoBean;
import com.cybetra.yami.ui.live.utils.AnimationHelper;
import com.cybetra.yami.ui.live.utils.GiftBannerAnimator;
import com.cybetra.yami.ui.live.utils.OperateMemberInfo;
import com.cybetra.yami.ui.live.utils.PopupAnimUtils;
import com.cybetra.yami.ui.live.utils.RoomResetHelper;
import com.cybetra.yami.ui.live.utils.ScreenUtils2;
import com.cybetra.yami.ui.live.utils.VoiceGiftUtil;
import com.cybetra.yami.ui.live.utils.db.GiftMessageStore;
import com.cybetra.yami.ui.live.view.BanLivePopupView;
import com.cybetra.yami.ui.live.view.BanVolPopupView;
import com.cybetra.yami.ui.live.view.RoomPasswordDialog;
import com.cybetra.yami.ui.live.view.StartLiveActivity;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.live.view.activity.SendRedPackageActivity;
import com.cybetra.yami.ui.live.widget.BannerPageView;
import com.cybetra.yami.ui.live.widget.GiftHfLayout;
import com.cybetra.yami.ui.live.widget.LiveAnchorInformation;
import com.cybetra.yami.ui.live.widget.LiveInputView;
import com.cybetra.yami.ui.live.widget.RedPackageView;
import com.cybetra.yami.ui.live.widget.SlideMenu;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.bean.DisplayFirstCharge;
import com.cybetra.yami.ui.user.bean.FirstChargeBonus;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Description: 观众端
 */
public class AudienceFragment extends BaseFragment<LiveRoomPresenter> implements LiveInfoContract.LiveInfoView, ChatRoomContract.AdCallback {

    /**
     * Message code for the delayed switch that switchRoom posts and messageHandler handles;
     * onDestroyView removes any pending message with this code so no switch runs after the view is
     * gone.
     */
    private static final int SWITCH_ROOM_WHAT = 1;
    /**
     * Static room background; setBackground and onRoomBackgroundChange load the room's image into
     * it, or fall back to the default shape drawable when the URL is empty.
     */
    @BindView(R.id.iv_live_background)
    ImageView ivLiveBackground;
    /**
     * Animated room background, shown only while the room's background carries an svga URL and
     * stopped and hidden otherwise.
     */
    @BindView(R.id.svga_live_background)
    SVGAImageView mSvgaLiveBackground;
    @BindView(R.id.view_LiveAnchor)
    LiveAnchorInformation mLiveAnchorInformation;
    @BindView(R.id.live_input)
    LiveInputView mInputView;
    @BindView(R.id.bpv_banner)
    BannerPageView mBpvBanner;
    @BindView(R.id.rp_red_pack_view)
    RedPackageView mRedpView;
    @BindView(R.id.flTopic)
    FrameLayout flTopic;
    @BindView(R.id.sm_menu)
    SlideMenu mSmMenu;
    /**
     * Touch area over the anchor section; a tap closes the anchor popups and advances or hides the
     * newbie guide through dismissPopupsAndGuide.
     */
    @BindView(R.id.anchorTouch)
    View anchorTouch;
    @BindView(R.id.img_egg)
    EggGameView img_egg;
    @BindView(R.id.layout_container)
    FrameLayout layout_container;
    @BindView(R.id.view_guide_gift)
    UserGuideGiftView mViewGuide;
    @BindView(R.id.view_guide_hot_word)
    UserGuideHotWordView mViewGuideHotWord;
    @BindView(R.id.view_vCar)
    CarView mCarView;
    /**
     * First banner slot, paired with bannerQueue; showBannerGift starts banners here when
     * bannerQueue is empty.
     */
    @BindView(R.id.frame_anim1)
    GiftHfLayout giftFrameLayout1;
    /**
     * Second banner slot, paired with bannerQueue2 in the same way as the first slot.
     */
    @BindView(R.id.frame_anim2)
    GiftHfLayout giftFrameLayout2;
    /**
     * Broadcast strip that shows the head of marqueeQueue; updateMarqueeWidth resizes it for each
     * item before it is shown.
     */
    @BindView(R.id.information_broadcast_view)
    GiftPmdBroadCastView mInformationBroadCastView;
    @BindView(R.id.view_balloon)
    ChatRoomBalloonView view_balloon;
    @BindView(R.id.view_balloon_detail_view)
    CahtRoomBalloonDetailView view_balloon_detail_view;
    //全服礼物
    @BindView(R.id.rel_svg)
    RelativeLayout rel_svg;
    /**
     * Player for full-screen gift animations; voiceGiftUtil drives it, and its end callback
     * advances animationQueue.
     */
    @BindView(R.id.svg)
    SVGAImageView mSVGAImageView;
    @BindView(R.id.tv_sender)
    TextView tv_sender;
    @BindView(R.id.tv_receiver)
    TextView tv_receiver;
    @BindView(R.id.tv_giftname)
    TextView tv_giftname;
    @BindView(R.id.tv_gei)
    TextView tv_gei;
    @BindView(R.id.tv_songle)
    TextView tv_songle;
    /**
     * Background image of the gift info bar; updateGiftInfoWidth sizes it to the measured text,
     * and box gifts hide it because they show no text.
     */
    @BindView(R.id.iv_svgbg)
    ImageView iv_svgbg;
    /**
     * Floating box-gift icon; initLazy puts its top margin at half the screen height,
     * animateBoxGiftIcon plays it and handleGiftAnimation hides it again.
     */
    @BindView(R.id.iv_box_gift)
    ImageView mIvBoxGift;

    /**
     * Info bar holding the sender, receiver and gift-name text; the svga end callback makes it
     * invisible between animations.
     */
    @BindView(R.id.line_bottomgift)
    LinearLayout line_bottomgift;

    /**
     * 当前直播间ID
     */
    private String currentRoomId;

    //全服礼物
    private VoiceGiftUtil voiceGiftUtil;
    /**
     * Room info from the last showLiveInfo and null until then; fillCurrentGiftUser, the banner
     * click and several event handlers read its fields without a check, so they rely on a room
     * having loaded.
     */
    private CurrentLiveInfoBean currentLiveInfo;
    /**
     * Recipient handed to the gift panel; fillCurrentGiftUser points it at the anchor, and
     * onUserCardClick overwrites the person fields with a tapped user while keeping the room
     * fields.
     */
    private SelectSendUserGiftBean selectedGiftUser = new SelectSendUserGiftBean();

    /**
     * 礼物浮层
     */
    private GiftPluginFragment giftPluginFragment;
    /**
     * 下次打开礼物浮层时是否重置
     */
    private boolean giftPluginNeedsReset;
    /**
     * Holds the inverse of the gift panel's visibility from just before handleBackPressed or
     * resetGiftState dismissed it, so true means the panel was not showing; it starts true for the
     * case with no panel yet.
     */
    boolean giftPluginVisible = true;
    /**
     * Shared disconnect time in epoch milliseconds; onNetReOpen measures the outage from it, and
     * both onNetReOpen and showGiftPlugin set it back to zero.
     */
    public static long disconnectTime;
    public static String roomEntryType = "1";
    /**
     * 引导是否正在展示
     */
    private boolean guideShowing;
    /**
     * Kept so resetState can dismiss the private-chat sheet opened from the bottom bar when the
     * room changes.
     */
    private PrivatAndPublicChatFragment privateChatFragment;
    /**
     * Shared parameter list that onNetReOpen uploads after a short outage and clears after a long
     * one.
     */
    public static List<Map<String, String>> reconnectRoomList = new ArrayList<>();
    /**
     * Chat-room presenter; initImChat creates it, so handlers that use it expect initLazy to have
     * run.
     */
    private LiveRoomImPresenter imChatManager;
    /**
     * Marquee items waiting for the broadcast strip; the head is the one on screen, and onEndAnim
     * removes it and shows the next.
     */
    private LinkedList<MessageGiftMarqueeBean> marqueeQueue = new LinkedList<>();
    /**
     * Banners for the first slot; an entry whose bannerMsgNo matches the head updates the running
     * banner instead of queueing.
     */
    private LinkedList<MessageGiftBannerBean> bannerQueue = new LinkedList<>();
    private LinkedList<MessageGiftBannerBean> bannerQueue2 = new LinkedList<>();
    /**
     * Full-screen gift, box-gift and entry-car items; the head is playing, and the car and svga
     * end callbacks remove it and start the next by its animation type.
     */
    private LinkedList<MessageGiftAnimationBean> animationQueue = new LinkedList<>();
    /**
     * Room ids from the server that are neither current nor visited; swiping past either end of
     * localRoomList takes its first id.
     */
    private ArrayList<String> serverRoomList = new ArrayList<>();
    /**
     * Visited rooms in swipe order, with the current room somewhere inside; every change is posted
     * as live_local_cache_change.
     */
    private ArrayList<String> localRoomList = new ArrayList<>();
    /**
     * True when no cached swipe list exists; initLazy sets it false when reusing one, and
     * updateServerRoomList sets it back to true after one pass.
     */
    private boolean firstRoomListLoad = true;
    /**
     * First-recharge status from showFirstCharge, passed to each new gift panel.
     */
    private String firstChargeStatus;
    /**
     * 任务状态
     */
    private DailyTaskBean dailyTask;
    /**
     * Routes chat-room messages by type code; it returns early while the broadcast strip is null,
     * so no queue or view is touched when views are not bound.
     */
    MessageListener imMessageListener = new MessageListener() {
        @Override
        public void onMessage(int messageType, BaseBean messageBean) {
            if (mInformationBroadCastView == null) {
                return;
            }
            switch (messageType) {
                case 201:
                case 211:
                    MessageGiftMarqueeBean messageGiftMarqueeBean = (MessageGiftMarqueeBean) messageBean;

                    // Marquee items need a sender with a customer id; type 211 is queued whatever
                    // its target, type 201 only when it targets the current room.
                    if (messageGiftMarqueeBean.sendUser != null && messageGiftMarqueeBean.sendUser.getCustomerId() != null) {
                        if (messageType == 211) {
                            enqueueMarquee(messageGiftMarqueeBean);
                        } else if (!TextUtils.isEmpty(currentRoomId) && TextUtils.equals(messageGiftMarqueeBean.getTargetId(), currentRoomId)) {
                            enqueueMarquee(messageGiftMarqueeBean);
                        }
                    }
                    break;
                case 202:
                    MessageGiftBannerBean messageGiftBannerBean = (MessageGiftBannerBean) messageBean;
                    // Banners from other viewers in this room only; the viewer's own sends are
                    // shown directly by the gift panel callback in showGiftPlugin, so this check
                    // keeps them from showing twice.
                    if (!TextUtils.isEmpty(currentRoomId) && TextUtils.equals(messageGiftBannerBean.getTargetId(), currentRoomId) && !TextUtils.equals(messageGiftBannerBean.getSendUser().getCustomerId(), UserSession.getCustomerId())) {
                        // showBannerGift's queue helpers get the arrival time through this
                        // timestamp.
                        messageGiftBannerBean.timeStamp = System.currentTimeMillis();
                        showBannerGift((MessageGiftBannerBean) messageBean);
                    }
                    break;
                case 203:
                    handleGiftAnimation((MessageGiftAnimationBean) messageBean);
                    break;
                case 205:
                case 208:
                    // Types 205 and 208 are handled the same way: the packet is added to the
                    // red-packet view.
                    MessageGiftRedPacketBean redPacketBean = (MessageGiftRedPacketBean) messageBean;
                    mRedpView.addRedPacket(redPacketBean);
                    break;
                case 206:
                    MessageGiftRedEndPacketGetBean getBean = (MessageGiftRedEndPacketGetBean) messageBean;
                    // A packet is removed only when finishFlag is "1"; any other value leaves it
                    // listed.
                    if (getBean.finishFlag.equals("1")) {
                        mRedpView.removeRedPacket(getBean.sendNo, getBean.sendType);
                    }
                    break;
                case 210:
                    MessageGiftBean messageGiftBean = (MessageGiftBean) messageBean;
                    // Forcing animateFlag to 1 makes handleAnimationGift play the animation part
                    // of a 210 gift; a 212 gift keeps the flag the sender set, so it plays only
                    // when that flag is 1.
                    messageGiftBean.giftMsgVO.animateFlag = 1;
                    dispatchGift(210, messageGiftBean);
                    break;
                case 212:
                    MessageGiftBean privateGiftBean = (MessageGiftBean) messageBean;
                    dispatchGift(212, privateGiftBean);
                    break;

                case 401:
                    // Hot-word marquee; addMarqueeGift sets giftNum to 1 so enqueueMarquee does
                    // not drop it.
                    MessageGiftMarqueeBean hotWord = (MessageGiftMarqueeBean) messageBean;
                    addMarqueeGift(hotWord);
                    break;
                case 402:
                    // Hot-word banner; showDefaultBanner fills in the count, number and message
                    // number that showBannerGift needs.
                    MessageGiftBannerBean hotWordBanner = (MessageGiftBannerBean) messageBean;
                    showDefaultBanner(hotWordBanner);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_layer;
    }

    /**
     * Sets the fragment up for one room: event bus, presenter, room id and cached swipe list, a
     * pending gift from the arguments, stopping a stream left open for another room, the chat-room
     * presenter, and the first room-info load whose result arrives in showLiveInfo.
     */
    @Override
    public void initLazy() {
        // Registers the @Subscriber handlers; onDestroyView unregisters them.
        EventBus.getDefault().register(this);
        EventBusUtils.postObjectEvent("ON_HAND_MUTE_STREAM_VOICE", false);
        // Attaching the view before the loads below lets their results reach this fragment.
        presenter.attachView(this);

        presenter.loadUserVcar();
        presenter.loadFirstChargeDisplay();

        if (getArguments() != null) {
            // Missing argument gives an empty room id, which later checks such as
            // TextUtils.isEmpty(currentRoomId) treat as no room.
            currentRoomId = getArguments().getString("live_room_id", "");
            // A cached swipe list is reused. The media engine's room is recorded as the tag text
            // before the stream is stopped, so updateServerRoomList can place the current room after
            // it.
            ArrayList<String> group = UserCache.getInstance().getTagList();
            if (group != null && group.size() > 0) {
                //已有本地缓存的房间列表，沿用缓存
                firstRoomListLoad = false;
                // The cached list becomes the visited order; with firstRoomListLoad false, the
                // next updateServerRoomList leaves out rooms already in it and inserts the current
                // room after the tag room.
                localRoomList = group;
                String tagText = MediaEngine.getInstance().getMediaInfo().getRoomId();
                UserCache.getInstance().setTagText(tagText);
            }

            try {
                // A gift animation passed in on entry; showLiveInfo plays it once the room loads,
                // and a failed cast is only logged.
                pendingGiftInfo = (MessageGiftAnimationBean) getArguments().getSerializable("room_gift_info");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        MediaInfo mediaInfo = MediaEngine.getInstance().getMediaInfo();
        // A stream still open for a different room is closed on the server and stopped before this
        // room loads; mode 0 leaves the room, any other mode calls submitRoomDisplay.
        if (mediaInfo.isOpenStream() && !TextUtils.equals(currentRoomId, mediaInfo.getRoomId())) {
            if (mediaInfo.getMRoomMode() == 0) {
                presenter.leaveRoom(mediaInfo.getRoomId());
            } else {
                presenter.submitRoomDisplay(mediaInfo.getRoomId());
            }
            MediaEngine.getInstance().stop();
        }
        // The chat-room presenter has to exist before showLiveInfo runs, since that callback uses
        // it without a check.
        initImChat();

        presenter.attachActivity(getActivity());

        presenter.loadCurrentLiveInfo(currentRoomId, false);

        // The anchor section hosts the topic view and calls back into this fragment through the
        // contract.
        mLiveAnchorInformation.setTopicView(flTopic);
        mLiveAnchorInformation.setLiveContract(this);
        ((RelativeLayout.LayoutParams) mIvBoxGift.getLayoutParams()).topMargin = ScreenUtils2.getScreenHeight(context) / 2;
    }

    /**
     * Calls initListeners after the base class work; initListeners needs voiceGiftUtil from
     * initImChat.
     */
    @Override
    public void initData() {
        super.initData();
        initListeners();
    }

    /**
     * Wires the view callbacks that drive the gift queues: marquee end and click, car end and svga
     * frame and end, plus the egg, red-packet and banner handlers.
     */
    private void initListeners() {
        // Each egg status update reaches the chat presenter through updateJumpStatus.
        img_egg.setListener(this::updateJumpStatus);
        mRedpView.setRedPListener(new RedPacketListener() {
            @Override
            public void onRedPacketReceived(MessageGiftRedPacketBean bean, long timeStamp) {
                // The packet gets the current room id before the dialog opens, so the claim goes
                // to this room.
                bean.roomId = currentRoomId;
                presenter.showRedPacketDialog(bean, timeStamp);
            }

            @Override
            public void onRedPacketSelected(String id) {
                KeyboardUtils.hideKeyboard(getActivity());
                presenter.showCommonRedPacketDialog(currentRoomId, id);
            }
        }, this);

        // Tapping the anchor area closes popups and steps the guide.
        anchorTouch.setOnClickListener(v -> dismissPopupsAndGuide());
        // Tracks the activity icon click with the room and anchor ids, then opens the link only
        // when it is not empty.
        mBpvBanner.setOnImageClickListener(((contentPositionId, bean) -> {
            StatisticsUtils.trackClickWithPages("live_room_activity_icon_click", "活动小图标点击",
                    sourcePage, "live_room_page"
                    , NSMap.create()
                            .put("content_position_id", contentPositionId + "")
                            .put("h5_url", bean.linkUrl + "")
                            .put("content_id", bean.id + "")
                            .put("room_id", currentRoomId + "")
                            .put("anchor_user_id", currentLiveInfo.anchorCustomerId + "")
                            .get()
            );
            if (!TextUtils.isEmpty(bean.linkUrl)) {
                SchemeRouter.open(context, bean.linkUrl);
            }
        }));

        // Marquee end: drops the head that just finished and, if more remain, resizes the strip
        // and shows the new head; nothing runs once the activity is destroyed.
        mInformationBroadCastView.setOnEndAnimListener(new GiftPmdBroadCastView.AnimListener() {
            @Override
            public void onEndAnim() {
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                if (!marqueeQueue.isEmpty()) {
                    marqueeQueue.removeFirst();
                }
                if (!marqueeQueue.isEmpty() && mInformationBroadCastView != null) {
                    updateMarqueeWidth(marqueeQueue.getFirst());
                    mInformationBroadCastView.setData(marqueeQueue.getFirst());
                }
            }

            @Override
            public void onItemClick(MessageGiftMarqueeBean bean) {
                // Debounces taps, then stores the gift as pendingGiftInfo so the destination room
                // plays it after it loads.
                if (CommonUtils.isQuickClick()) {
                    return;
                }
                prepareGiftAnimation(bean);
                // Room type 2 goes through the password check with an empty password; types 1 and
                // 0 jump straight there, and only when it is another room.
                if (bean.roomType == 2) {
                    presenter.verifyPassword((RoomPasswordDialog) null, bean.roomId, "");
                } else if (bean.roomType == 1 || bean.roomType == 0) {
                    if (!currentRoomId.equals(bean.roomId)) {
                        setActivityTab(NumberFormatUtils.parseIntSafe(bean.roomId));
                    }
                }
            }
        });

        // Car end: hides the car, drops the head, then starts the next item, a car for animation
        // type 1 and an svga for any other type, or stops the car when the queue is empty.
        mCarView.setBigGiftListener(new VoiceGiftUtil.AnimationListener() {
            @Override
            public void onFrame() {

            }

            @Override
            public void onEnd() {
                if (mCarView == null) {
                    return;
                }

                mCarView.setVisibility(View.GONE);
                // The head is the car that just ended, so it is removed before the next item is
                // read.
                if (animationQueue != null && !animationQueue.isEmpty()) {
                    animationQueue.removeFirst();
                }
                if (animationQueue.size() > 0 && animationQueue.getFirst() != null) {
                    MessageGiftAnimationBean firstBean = animationQueue.getFirst();
                    if (firstBean.getAnimationType() == 1) {
                        mCarView.showCarInfo(firstBean.getAnimateUrl(), firstBean.sendNickName, firstBean.giftName, "直播间");
                    } else {
                        playNextGiftAnimation();
                    }
                } else {
                    mCarView.stop();
                }
            }
        });
        //全服礼物动画回调
        voiceGiftUtil.setListener(new VoiceGiftUtil.AnimationListener() {
            @Override
            public void onFrame() {
                // Only box-gift entries animate the floating icon while the svga plays, once per entry.
                if (animationQueue != null && !animationQueue.isEmpty() && animationQueue.getFirst().isBoxGift
                        && boxGiftIconBean != animationQueue.getFirst()) {
                    boxGiftIconBean = animationQueue.getFirst();
                    animateBoxGiftIcon(mIvBoxGift, animationQueue.getFirst().getGiftIcon());
                }
            }

            // Svga end: hides the info bar and player, clears the box-icon marker so the next box
            // entry can animate its icon, drops the head and starts the next item by type, or
            // stops the player when the queue is empty.
            @Override
            public void onEnd() {
                // Skips the queue work once the activity is going away, so no view is touched
                // after teardown.
                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }
                if (line_bottomgift != null) {
                    line_bottomgift.setVisibility(View.INVISIBLE);
                }
                if (rel_svg != null) {
                    rel_svg.setVisibility(View.GONE);
                }
                // Clearing the marker lets a later box-gift entry animate its icon even if it is
                // the same object queued again.
                boxGiftIconBean = null;
                if (animationQueue != null && !animationQueue.isEmpty()) {
                    animationQueue.removeFirst();
                }
                if (animationQueue != null && !animationQueue.isEmpty()) {
                    MessageGiftAnimationBean firstBean = animationQueue.getFirst();
                    if (firstBean.getAnimationType() == 1) {
                        mCarView.showCarInfo(firstBean.getAnimateUrl(), firstBean.sendNickName, firstBean.giftName, "直播间");
                    } else {
                        playNextGiftAnimation();
                    }
                } else {
                    if (mSVGAImageView != null) {
                        mSVGAImageView.stopAnimation(true);
                    }
                }
            }

        });
    }

    /**
     * Eggs show in the chat only for status 1; a null bean turns them off.
     */
    private void updateJumpStatus(JumpStatusBean bean) {
        if (imChatManager != null) {
            imChatManager.setShowEggs(bean != null && bean.getStatus() == 1);
        }
    }

    /**
     * Plays the current head of animationQueue, which callers check is not empty. A box gift gets
     * no info bar and no background; other gifts fill the sender, receiver and gift name from the
     * head and resize the bar.
     */
    private void playNextGiftAnimation() {
        //设置svga播放通用控件
        if (animationQueue.getFirst().isBoxGift) {
            iv_svgbg.setVisibility(View.GONE);
            voiceGiftUtil.setLoops(1).showGiftUrl(rel_svg, null, animationQueue.getFirst().getQualityAnimateUrl());
        } else {
            iv_svgbg.setVisibility(View.VISIBLE);
            voiceGiftUtil.setLoops(1).showGiftUrl(rel_svg, line_bottomgift, animationQueue.getFirst().getQualityAnimateUrl());
            if (animationQueue.getFirst() != null) {
                if (tv_sender != null) {
                    tv_sender.setText(animationQueue.getFirst().sendNickName);
                }
                if (tv_receiver != null) {
                    tv_receiver.setText(animationQueue.getFirst().receiveNickName);
                }
                if (tv_giftname != null) {
                    tv_giftname.setText(animationQueue.getFirst().giftName);
                }
                updateGiftInfoWidth();
            }
        }
    }

    /**
     * Reports a daily task only while it is not yet done for this room: from 3 checks the
     * watch-time task and from 1 the chat task, and other from values are ignored. Nothing is sent
     * before showLiveInfo creates dailyTask; showTaskResult then marks the task done, so later
     * calls skip it.
     */
    @Override
    public void reportDailyTask(int from, String content) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (from == 3) {
            if (dailyTask != null && !dailyTask.isTaskLookTime()) {
                presenter.reportTask(currentLiveInfo.anchorCustomerId, UserSession.getCustomerId(), currentRoomId, from + "", content);
            }
        } else if (from == 1) {
            if (dailyTask != null && !dailyTask.isTaskChat()) {
                presenter.reportTask(currentLiveInfo.anchorCustomerId, UserSession.getCustomerId(), currentRoomId, from + "", content);
            }
        }
    }

    /**
     * A null info leaves the input view's medal unchanged but still clears the medal sent with
     * chat messages; only a worn medal is passed to UserInfoHolder.
     */
    @Override
    public void showMedal(CurrentMedalInfo info) {
        if (info != null) {
            mInputView.setMedalInfo(info);
        }
        if (info != null && info.isIsWear()) {
            UserInfoHolder.setFansMedal(info.getMedalUrl(), info.getName());
        } else {
            UserInfoHolder.setFansMedal("", "");
        }
    }

    /**
     * The medal dialog opens only when the upgrade carries a free gift pattern; the medal info is
     * reloaded either way, so the input view shows the new level.
     */
    @Override
    public void showFansUpgrade(MessageFansUpgradeBean bean) {
        if (!TextUtils.isEmpty(bean.getFreeGiftPattern())) {
            GetMedalDialogFragment.newInstance(UserInfoHolder.getCurrentAnchorInfo().getName(),
                    bean.medalName,
                    bean.getBackgroundImageURL(),
                    bean.getFreeGiftPattern(),
                    bean.freeGiftName,
                    String.valueOf(bean.getFreeGiftQuantity()))
                    .show(getActivity().getSupportFragmentManager(), "");
        }

        presenter.loadMedalInfo();
    }



    /**
     * The topic popup opens when the room is live or has a notice, liveState or noticeState equal
     * to 1.
     */
    @Override
    public void showTopicIfLive() {
        if (currentLiveInfo == null || mLiveAnchorInformation == null) {
            return;
        }
        if (currentLiveInfo.liveState == 1 || currentLiveInfo.noticeState == 1) {
            mLiveAnchorInformation.showTopicPopup(true);
        }
    }

    /**
     * The level is stored before the view is updated, so the stored value is kept even when the
     * input view is gone.
     */
    @Override
    public void showTaskPoint(int level) {
        SharedPrefs.putInt(getContext(), "live_room_task_point_status", level);
        if (mInputView != null) {
            mInputView.setMoreMsgViewVisibity(level);
        }
    }

    @Override
    public void saveTaskConfigStatus(int count) {
        SharedPrefs.putInt(getContext(), "user_task_config", count);
    }

    @Override
    public void showDailyTips() {
        presenter.loadDailyTips();
    }

    /**
     * Builds the chat-room presenter around imMessageListener, binds it to the message, welcome,
     * list, input and balloon views found in rootView, and cross-wires it with the anchor section,
     * red-packet view, presenter and this fragment. Its last step creates voiceGiftUtil on the
     * full-screen player, which initListeners needs.
     */
    private void initImChat() {
        imChatManager = new LiveRoomImPresenter(getContext(), imMessageListener);
        imChatManager.bindViews(
                (NewMessageView) rootView.findViewById(R.id.view_message_number),
                (MessageWelcomeView) rootView.findViewById(R.id.view_welcome),
                (MessageNobleWelcomeView) rootView.findViewById(R.id.view_noble_welcome),
                (RecyclerView) rootView.findViewById(R.id.rv_message_list),
                (ChatRoomContract.GiftContractView) rootView.findViewById(R.id.live_input),
                (BalloonListener) rootView.findViewById(R.id.view_balloon)
        );
        imChatManager.setRoomConfig(mLiveAnchorInformation);
        mLiveAnchorInformation.setImChatModelContract(mInformationBroadCastView, imChatManager);
        imChatManager.setTextCallback(mRedpView);
        imChatManager.setGiftPanel(presenter);
        imChatManager.setTouchCallback(this);
        imChatManager.setAdCallback(this);
        view_balloon.setBalloonDetailContract(view_balloon_detail_view);

        // The input view gets the child fragment manager for its dialogs and watches the window's
        // decor view for keyboard changes.
        if (mInputView != null) {
            mInputView.setFragmentManager(getChildFragmentManager());
            mInputView.addKeyboardListener(getActivity().getWindow().getDecorView());
        }
        //全服礼物
        voiceGiftUtil = new VoiceGiftUtil(getContext(), mSVGAImageView);
    }

    /**
     * Queues an entry car as an animation type 1 item in animationQueue. It plays at once only
     * when nothing is animating and it is the only entry; otherwise an end callback starts it when
     * it reaches the head. For example, with one svga gift playing the queue becomes [gift, car],
     * and the svga onEnd removes the gift and calls showCarInfo for the car.
     */
    @Subscriber(tag = "SHOW_VCAR")
    public void onShowVCar(MessageWelcomeBean bean) {
        if (mSVGAImageView == null || mCarView == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(bean.getVcarUrl())) {
            return;
        }
        MessageGiftAnimationBean animationBean = new MessageGiftAnimationBean();
        animationBean.setAnimateUrl(bean.getVcarUrl());
        animationBean.setGiftName(bean.getVcarName());
        animationBean.setSendNickName(bean.getSendUser().getName());
        animationBean.setAnimationType(1);

        animationQueue.add(animationBean);
        LogUtil.d("直播间座驾调试", "onShowVCar: " + bean.toString() + "  linkedListSvga.size " + animationQueue.size());
        if (!mSVGAImageView.isAnimating() && !mCarView.isPlaying() && animationQueue.size() == 1) {
            mCarView.showCarInfo(animationBean.getAnimateUrl(), animationBean.getSendNickName(), animationBean.getGiftName(), "直播间");
        }
    }

    /**
     * After a share, the share task (type "2") is reported unless already done, and a task record
     * is submitted for the room.
     */
    @Subscriber(tag = "ON_SHARE_SUCCESS")
    public void onShareSuccess(int shareChannel) {
        imChatManager.onShareSuccess();
        if (!dailyTask.isTaskShare()) {
            presenter.reportTask(currentLiveInfo.anchorCustomerId, UserSession.getCustomerId(), currentRoomId, 2 + "", "");
        }
        if (currentLiveInfo != null) {
            presenter.submitTaskRecord(currentLiveInfo.roomId, UserSession.getCustomerId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageRefreshEvent event) {
        presenter.loadTaskPoint(UserSession.getCustomerId(), 1);
    }

    /**
     * More-menu actions: 7 opens the red-packet sender, 8 posts bottom action 2, which onShare
     * turns into a share, and 9 opens the task dialog. Each one opens login instead when no user
     * is signed in.
     */
    @Subscriber(tag = "live_more_event")
    public void onClickMore(int type) {
        switch (type) {
            case 7:
                if (UserSession.getUser() != null) {
                    SendRedPackageActivity.start(context, currentRoomId);
                    break;
                }
                LoginActivity.start(context);
                break;
            case 8:
                if (UserSession.getUser() != null) {
                    EventBusUtils.postObjectEvent("ON_AUDIENCE_BOTTOM_ACTION", 2);
                    break;
                }
                LoginActivity.start(context);
                break;
            case 9:
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.start(getContext());
                    break;
                }
                UserTaskRoomDialogFragment.newInstance(2).show(getChildFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    /**
     * Opens a private chat with the tapped user, or login when signed out; a null bean is ignored.
     */
    @Subscriber(tag = "live_room_user_card_letter")
    public void onPrivateChat(LiveUserCardBean bean) {
        if (bean != null) {
            if (UserSession.isLoggedIn()) {
                PrivatAndPublicChatFragment.newInstance("" + bean.customerId, bean.nickName, bean.headPortraitUrl,
                        "live_room_page").show(getActivity().getSupportFragmentManager(), "private_chat");
            } else {
                LoginActivity.start(getContext());
            }
        }
    }

    @Subscriber(tag = "ON_LIVE_RECEIVE_REDP_SUCCESS")
    public void onReceiveRedp(MessageGiftRedPacketBean bean) {
        mRedpView.addRedPacket(bean);
    }

    /**
     * Ignores taps within 800 ms and does nothing while a ranking dialog with this tag is already
     * added; without room info the anchor id and manage level are sent as empty strings.
     */
    @Subscriber(tag = "ON_CLICK_LIVE_RANK")
    public void onClickLiveRank(String rankType) {
        if (CommonUtils.isQuickClickWithin(800L)) {
            return;
        }
        if (isDetached() || getActivity() == null || getActivity().getSupportFragmentManager() == null) {
            return;
        }
        if (getActivity().getSupportFragmentManager().findFragmentByTag("LiveUserRankingDialog") != null
                && getActivity().getSupportFragmentManager().findFragmentByTag("LiveUserRankingDialog").isAdded()) {
            return;
        }
        LiveUserRankingDialogFragment.newInstance(rankType, currentLiveInfo != null ? currentLiveInfo.anchorCustomerId : "",
                currentLiveInfo != null ? "" + currentLiveInfo.loginManageLevel : "")
                .show(getActivity().getSupportFragmentManager(), "LiveUserRankingDialog");
    }

    /**
     * Bottom-bar actions: 0 resets the recipient to the anchor and opens the gift panel, 1 opens
     * the red-packet sender, 2 shares the room, 3 opens private chat or login, and 4 runs the
     * first-recharge flow. Actions 2 and 3 need room info; 0 and 1 read it without a check.
     */
    @Subscriber(tag = "ON_AUDIENCE_BOTTOM_ACTION")
    public void onShare(int action) {
        switch (action) {
            case 0:
                StatisticsUtils.trackClickWithPages("live_room_gift_icon_click", "送礼物小图标点击", sourcePage,
                        "live_room_page",
                        NSMap.create().put("anchor_user_id", "" + currentLiveInfo.anchorCustomerId)
                                .put("room_id", "" + currentLiveInfo.roomId).get());
                fillCurrentGiftUser();
                showGiftPlugin();
                break;
            case 1:
                StatisticsUtils.trackClickWithPages("live_room_packet_click", "发红包小图标点击", sourcePage,
                        "live_room_page",
                        NSMap.create().put("anchor_user_id", "" + currentLiveInfo.anchorCustomerId)
                                .put("room_id", "" + currentLiveInfo.roomId).get());
                SendRedPackageActivity.start(context, currentRoomId);
                break;
            case 2:
                if (currentLiveInfo != null) {
                    StatisticsUtils.trackClickWithPages("live_room_share_click", "分享小图标点击", sourcePage,
                            "live_room_page", NSMap.create().put("room_id", "" + currentLiveInfo.roomId).get());
                    presenter.shareLive(currentLiveInfo.shareLinkUrl, currentLiveInfo.shareTitle,
                            currentLiveInfo.shareContent, currentLiveInfo.shareIcon, R.mipmap.iv_launcher);
                }
                break;
            case 3:
                if (currentLiveInfo != null) {
                    StatisticsUtils.trackClickWithPages("live_room_SMS_click", "私信小图标点击", sourcePage,
                            "live_room_page", NSMap.create().put("room_id", "" + currentLiveInfo.roomId).get());
                    if (UserSession.isLoggedIn()) {
                        privateChatFragment = PrivatAndPublicChatFragment.newInstance("", "", "", "live_room_page");
                        privateChatFragment.show(getActivity().getSupportFragmentManager(), "private_chat");
                        break;
                    }
                    LoginActivity.start(getContext());
                }
                break;
            case 4:
                onClickFirstRecharge(0);
                break;
            default:
                break;
        }
    }

    /**
     * Loads the first-recharge bonus, which showChargeBonus turns into a dialog, and tracks the
     * click with the room id.
     */
    @Subscriber(tag = "ON_CLICK_FIRST_RECHARGE")
    public void onClickFirstRecharge(int from) {
        presenter.loadFirstChargeBonus();
        StatisticsUtils.trackClickWithPages("first_recharge_live_room_click", "点击直播间首充icon", sourcePage,
                "live_room_page", NSMap.create().put("room_id", currentRoomId).get());
    }

    /**
     * Status "1" turns the first-recharge badge on; the status is also kept for the next gift
     * panel, and a null charge turns the badge off.
     */
    @Override
    public void showFirstCharge(DisplayFirstCharge charge) {
        if (charge != null) {
            firstChargeStatus = charge.getStatus();
            if (mInputView != null) {
                mInputView.setFirstRechargeChange(TextUtils.equals(charge.getStatus(), "1"));
            }
        } else {
            mInputView.setFirstRechargeChange(false);
        }
    }

    @Override
    public void showChargeBonus(FirstChargeBonus bonus) {
        FirstRechargeFragmentDialog dialog = FirstRechargeFragmentDialog.newInstance(2, 0, bonus);
        dialog.setSourcePage("live_room_page");
        dialog.show(getActivity().getSupportFragmentManager(), "first_recharge");
    }

    /**
     * Rebuilds serverRoomList from the server ids and places the current room in localRoomList. On
     * a first load, ids other than the current room go to the server list and the local list
     * becomes just the current room. With a cached list ["3","4"], tag room "4", current room "8"
     * and server ids ["3","8","10"], serverRoomList becomes ["10"] and localRoomList becomes
     * ["3","4","8"]. A null or empty array keeps the old server list.
     */
    @Override
    public void updateServerRoomList(String[] roomIds) {
        if (roomIds != null && roomIds.length > 0) {
            serverRoomList.clear();
            for (String roomId : roomIds) {
                if (!TextUtils.equals(roomId, currentRoomId) && (firstRoomListLoad || !localRoomList.contains(roomId))) {
                    serverRoomList.add(roomId);
                }
            }
        }
        if (firstRoomListLoad) {
            localRoomList.clear();
            localRoomList.add(currentRoomId);
        } else {
            String cachedRoomId = UserCache.getInstance().getTagText();
            // The current room is moved to just after the room the engine was on before; it is not
            // placed if that room is missing from the list.
            if (!TextUtils.isEmpty(cachedRoomId) && !TextUtils.equals(cachedRoomId, currentRoomId)) {
                if (localRoomList.contains(currentRoomId)) {
                    localRoomList.remove(currentRoomId);
                }
                if (localRoomList.indexOf(cachedRoomId) != -1) {
                    localRoomList.add(localRoomList.indexOf(cachedRoomId) + 1, currentRoomId);
                }
            }
        }
        LogUtils.d(new Object[]{"加入房间成功", "当前房间号" + currentRoomId,
                "ServerRoomList: " + serverRoomList.toString(), "LocalRoomList: " + localRoomList.toString()});
        // Later calls take the first-load branch, which resets localRoomList to the current room
        // alone.
        firstRoomListLoad = true;
        EventBusUtils.postObjectEvent("live_local_cache_change", localRoomList);
    }

    /**
     * Sends a gift from a user card: only the person fields are replaced, so the room fields from
     * the last fillCurrentGiftUser stay; signed-out users get nothing.
     */
    @Subscriber(tag = "ON_AUDIENCE_CARD_SENDGIFT_CLICK")
    public void onUserCardClick(LiveUserCardBean bean) {
        if (UserSession.isLoggedIn()) {
            selectedGiftUser.anchorCustomerId = "" + bean.customerId;
            selectedGiftUser.anchorUid = "" + bean.uid;
            selectedGiftUser.headPortraitUrl = "" + bean.headPortraitUrl;
            selectedGiftUser.nickName = "" + bean.nickName;
            showGiftPlugin();
        }
    }

    @Subscriber(tag = "ON_REFRESH_MEDAL_INFO")
    public void onRefreshMedalInfo(String text) {
        presenter.loadMedalInfo();
    }

    /**
     * Member operations by type: 3 opens the mic-ban popup; 1, 5, 9 and 13 open the live-ban
     * popup; 4, 6, 7, 8, 10, 11 and 12 are posted as ON_LIVE_BAN_MEMBER_INFO, which onBan passes
     * to the presenter. Other types are ignored.
     */
    @Subscriber(tag = "ON_LIVE_OPERATE_MEMBER_INFO")
    public void onLiveOperateMemberInfo(OperateMemberInfo info) {
        if (info.type == 3) {
            PopupAnimUtils.showFromBottom(new BanVolPopupView(context, info));
        } else if (info.type == 4) {
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", info);
        } else if (info.type == 6) {
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", info);
        } else if (info.type == 5) {
            PopupAnimUtils.showFromBottom(new BanLivePopupView(context, info));
        } else if (info.type == 1) {
            PopupAnimUtils.showFromBottom(new BanLivePopupView(context, info));
        } else if (info.type == 8) {
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", info);
        } else if (info.type == 7) {
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", info);
        } else if (info.type == 9) {
            PopupAnimUtils.showFromBottom(new BanLivePopupView(context, info));
        } else if (info.type == 10) {
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", info);
        } else if (info.type == 11) {
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", info);
        } else if (info.type == 12) {
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", info);
        } else if (info.type == 13) {
            PopupAnimUtils.showFromBottom(new BanLivePopupView(context, info));
        }
    }

    @Subscriber(tag = "ON_LIVE_BAN_MEMBER_INFO")
    public void onBan(OperateMemberInfo info) {
        presenter.operateMember(info);
    }

    /**
     * After login, the red-packet timer, chat room and free-gift heartbeat are torn down and room
     * info is reloaded so the room is entered again as the signed-in user. When the room's appId
     * matches the user's appId, the start-live screen opens and this activity finishes.
     */
    @Subscriber(tag = "EVENT_LOGIN_IN")
    public void userLogin(User user) {
        mRedpView.stopCountDown();
        imChatManager.resetRoom();
        imChatManager.quitRoom();
        FreeGiftHeartbeat.getInstance().stop();
        presenter.loadCurrentLiveInfo(currentRoomId, false);
        if (TextUtils.equals(currentLiveInfo.appId, UserSession.getAppId())) {
            startActivity(new Intent(context, StartLiveActivity.class));
            getActivity().finish();
        }
    }

    @Override
    public void startUnreadPolling() {
        startHeartbeat();
    }

    /**
     * Adjacent-room swipe; it goes through switchRoom with no target room, so the handler picks
     * the neighbour.
     */
    @Override
    public void switchToAdjacentRoom(int position) {
        // 0 means the previous room and 2 the next room.
        switchRoom(position, 0);
    }

    /**
     * Tears the current room down and reloads the car, then posts the move 500 ms later on the
     * main looper. position 0 goes to the previous room; position 2 goes to the next room when
     * roomId is 0, or to that room, for example switchRoom(2, 1234) reaches adjustRoomOrder(1234).
     * Other positions do nothing.
     */
    public void switchRoom(int position, int roomId) {
        Log.d("TAG", "releaseAndInit: " + position + " roomId " + roomId);
        resetState();
        if (presenter != null) {
            presenter.loadUserVcar();
        }
        Message message = Message.obtain();
        message.arg1 = position;
        message.arg2 = roomId;
        message.what = SWITCH_ROOM_WHAT;
        messageHandler.sendMessageDelayed(message, 500L);
    }

    /**
     * Leaves the current room: closes the menu and banner, stops the red-packet countdown, quits
     * the chat room, tells the server, closes private chat, stops the stream and the free-gift
     * heartbeat, then clears every gift queue and view.
     */
    @Override
    public void resetState() {
        if (mSmMenu != null) {
            mSmMenu.closeMenu();
        }
        if (mBpvBanner != null) {
            mBpvBanner.hideBanner();
        }
        if (mRedpView != null) {
            mRedpView.stopCountDown();
        }
        if (imChatManager != null) {
            imChatManager.resetRoom();
            imChatManager.quitRoom();
        }

        if (presenter != null && !TextUtils.isEmpty(currentRoomId)) {
            presenter.leaveRoom(currentRoomId);
        }
        if (privateChatFragment != null && privateChatFragment.isVisible()) {
            privateChatFragment.dismissAllowingStateLoss();
        }
        MediaEngine.getInstance().stop();
        FreeGiftHeartbeat.getInstance().stop();
        resetGiftState();
        RoomResetHelper.reset();
    }

    /**
     * Runs on the main looper, so the room lists and views are changed on the UI thread.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SWITCH_ROOM_WHAT) {
                // arg1 0 moves back; arg1 2 moves forward, to the neighbour for arg2 0 or to room
                // arg2 otherwise.
                if (msg.arg1 == 0) {
                    //切换到上一个房间
                    initListener();
                } else if (msg.arg1 == 2) {
                    if (msg.arg2 == 0) {
                        //切换到下一个房间
                        switchToNextRoom();
                    } else {
                        //指定房间
                        adjustRoomOrder(msg.arg2);
                    }
                }
            }
        }
    };


    @Override
    public void showLiveInfo(CurrentLiveInfoBean liveInfo, boolean fromView) {
        // Without room info there is nothing to show, so a toast appears and the activity
        // finishes.
        if (liveInfo == null) {
            ToastHelper.showToast("服务连接异常~");

            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }

        // The signed-in user's head frame is taken from the room info and saved.
        User user = UserSession.getUser();
        if (user != null) {
            user.headFrameUrl = liveInfo.loginHeadFrameUrl;
            UserSession.saveUser(user);
        }
        this.currentLiveInfo = liveInfo;


        // On a room change, page-view end is posted for the old room before currentRoomId is
        // updated, since before.roomId has to read the old id.
        if (!TextUtils.equals(currentRoomId, liveInfo.roomId)) {
            EventBusUtils.postObjectEvent("ON_VIEW_PAGE_START", new RoomViewPageBean(0));
            RoomViewPageBean before = new RoomViewPageBean(0);
            before.roomId = currentRoomId;
            before.sourcePage = sourcePage;
            EventBusUtils.postObjectEvent("ON_VIEW_PAGE_END", before);
        }
        currentRoomId = liveInfo.roomId;

        // A new room starts with no daily task marked done.
        dailyTask = new DailyTaskBean();

        // A live room is muted when micSwitch is not 1; a room that is not live is never muted.
        if (currentLiveInfo.liveState == 1) {
            mLiveAnchorInformation.setSilent(currentLiveInfo.micSwitch != 1);
        } else {
            mLiveAnchorInformation.setSilent(false);
        }

        // The gift recipient goes back to this room's anchor.
        fillCurrentGiftUser();
        mRedpView.startCountDown(currentLiveInfo.timestamp);

        // The stream is built from the new room info and started here.
        MediaInfo mediaInfo = MediaInfoFactory.buildMediaInfoForLive(currentLiveInfo, sourcePage);
        MediaEngine.getInstance().setMediaInfo(mediaInfo);
        MediaEngine.getInstance().start();
        if (view_balloon != null) {
            view_balloon.setData(currentLiveInfo, sourcePage);
        }
        // Signed-in viewers enter through the full path; others use the quick entry.
        if (UserSession.isLoggedIn()) {
            imChatManager.onLiveInfo(liveInfo, fromView);
        } else {
            imChatManager.enterRoomQuick(liveInfo);
        }
        // The free-gift heartbeat restarts for the new room after resetState stopped it.
        FreeGiftHeartbeat.getInstance().start();

        presenter.loadAdvertising(liveInfo.appId, liveInfo.liveTypeId);
        presenter.loadHotWords(liveInfo.appId, liveInfo.liveTypeId);

        mLiveAnchorInformation.bindLiveInfo(liveInfo);
        mLiveAnchorInformation.setSourcePage(sourcePage);
        mInputView.setSourcePage(sourcePage);

        presenter.saveFootmark("", currentLiveInfo.anchorUid, currentRoomId, "2");

        presenter.loadRankPhotos(currentRoomId);
        presenter.loadWaitReceiveRedPacket(currentRoomId);

        presenter.loadVoiceNumber(currentRoomId, currentLiveInfo.anchorCustomerId);
        presenter.loadRoomBackground(currentRoomId, currentLiveInfo.liveTypeId, "1");

        // The share builder is set only when the host is an AudienceActivity with a room
        // controller.
        if (getActivity() != null && getActivity() instanceof AudienceActivity) {
            AudienceActivity activity = (AudienceActivity) getActivity();
            if (activity != null && activity.getRoomController() != null) {
                activity.getRoomController().setShareBuilder(new ScreenShareBuilder(
                        liveInfo.anchorCustomerId + "",
                        liveInfo.headPortraitUrl,
                        liveInfo.nickName,
                        liveInfo.appId,
                        liveInfo.fansNum
                ));
            }
        }
        img_egg.setRoomId(liveInfo.roomId);
        img_egg.setSourcePage("live_room_page");
        img_egg.show(liveInfo.anchorUid, 1, liveInfo.liveTypeId, getChildFragmentManager());

        mInputView.setRoomId(liveInfo.roomId);

        presenter.loadMedalInfo();

        // Room ids are fetched only while serverRoomList is empty, so swiping does not reload them
        // on every room.
        if (serverRoomList.size() == 0) {
            presenter.loadRoomIds();
        }
        presenter.loadUser(liveInfo.anchorCustomerId);
        presenter.loadUnreadCount();

        //播放进房前带入的礼物动画
        if (pendingGiftInfo != null) {
            // The entry gift plays here because room info is now loaded; handleGiftAnimation plays
            // it only when its targetId equals this room, and it is cleared so it runs once.
            handleGiftAnimation(pendingGiftInfo);
            pendingGiftInfo = null;
        }
        // Both guide views show the anchor's avatar.
        mViewGuide.setData(liveInfo.headPortraitUrl);
        mViewGuideHotWord.setData(liveInfo.headPortraitUrl);
    }

    /**
     * Guide state is queried only for a signed-in customer.
     */
    @Override
    public void checkGuideState() {
        if (!TextUtils.isEmpty(UserSession.getCustomerId())) {
            presenter.queryGuideState("LIVEROOM", 1);
        }
    }

    /**
     * An empty image URL falls back to the default shape; a new VoiceGiftUtil plays the svga
     * background, and without one the running animation is stopped and the view hidden, with any
     * failure only logged.
     */
    @Override
    public void setBackground(BackgroundBean bean) {
        if (!TextUtils.isEmpty(bean.getBgUrl())) {
            ImageLoader.loadImageWithOptions(
                    ivLiveBackground,
                    bean.getBgUrl(),
                    R.drawable.shape_fragment_live_layer_bg,
                    R.drawable.shape_fragment_live_layer_bg,
                    DensityUtils.getScreenWidth(context)
            );
        } else {
            ivLiveBackground.setImageResource(R.drawable.shape_fragment_live_layer_bg);
        }

        if (!TextUtils.isEmpty(bean.getBgUrlSvga())) {
            mSvgaLiveBackground.setVisibility(View.VISIBLE);
            new VoiceGiftUtil(getActivity(), mSvgaLiveBackground).displayGift(bean.getBgUrlSvga());
        } else {
            try {
                if (mSvgaLiveBackground.isAnimating()) {
                    mSvgaLiveBackground.stopAnimation();
                }
                mSvgaLiveBackground.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Task type "1" is chat, "2" is share and "3" is watch time, matching the from values sent by
     * reportDailyTask and onShareSuccess.
     */
    @Override
    public void showTaskResult(DailyTaskResultBean bean) {
        // Results without participation are ignored; a done task stops reportDailyTask or
        // onShareSuccess from sending it again for this room. Unknown task types change nothing.
        if (bean == null || !bean.isParticipationResult()) {
            return;
        }
        switch (bean.getTaskType()) {
            case "1":
                dailyTask.setTaskChat(true);
                break;
            case "2":
                dailyTask.setTaskShare(true);
                break;
            case "3":
                dailyTask.setTaskLookTime(true);
                break;
        }
    }

    /**
     * Clears all three done flags so each task can be reported again; nothing happens before the
     * first room load.
     */
    @Override
    public void resetDailyTask() {
        if (dailyTask != null) {
            dailyTask.setTaskChat(false);
            dailyTask.setTaskShare(false);
            dailyTask.setTaskLookTime(false);
        }
    }

    /**
     * Room background pushed by an event, applied the same way as setBackground.
     */
    @Subscriber(tag = "ON_ROOM_BACKGROUND_INFO_CHANGE")
    public void onRoomBackgroundChange(BackgroundBean bean) {
        if (!TextUtils.isEmpty(bean.getBgUrl())) {
            ImageLoader.loadImageWithOptions(
                    ivLiveBackground,
                    bean.getBgUrl(),
                    R.drawable.shape_fragment_live_layer_bg,
                    R.drawable.shape_fragment_live_layer_bg,
                    DensityUtils.getScreenWidth(context)
            );
        } else {
            ivLiveBackground.setImageResource(R.drawable.shape_fragment_live_layer_bg);
        }

        if (!TextUtils.isEmpty(bean.getBgUrlSvga())) {
            mSvgaLiveBackground.setVisibility(View.VISIBLE);
            new VoiceGiftUtil(getActivity(), mSvgaLiveBackground).displayGift(bean.getBgUrlSvga());
        } else {
            try {
                if (mSvgaLiveBackground.isAnimating()) {
                    mSvgaLiveBackground.stopAnimation();
                }
                mSvgaLiveBackground.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void showRankAvatars(List<String> avatars) {
        mLiveAnchorInformation.showRankAvatars(avatars);
    }

    /**
     * Points the gift recipient at the current anchor; each value goes through + "", so a null
     * field becomes the text "null". currentLiveInfo has to be loaded.
     */
    public void fillCurrentGiftUser() {
        selectedGiftUser.roomId = currentLiveInfo.roomId + "";
        selectedGiftUser.liveTypeId = currentLiveInfo.liveTypeId + "";
        selectedGiftUser.anchorCustomerId = currentLiveInfo.anchorCustomerId + "";
        selectedGiftUser.anchorUid = currentLiveInfo.anchorUid + "";
        selectedGiftUser.headPortraitUrl = currentLiveInfo.headPortraitUrl + "";
        selectedGiftUser.nickName = currentLiveInfo.nickName + "";
        selectedGiftUser.liveDetailId = currentLiveInfo.liveDetailId + "";
    }

    /**
     * 切换到上一个房间
     */
    @Override
    public void initListener() {
        // Moves back one room. From the middle, the room before the current one loads. At the
        // front, the first server id is put at index 0 and loaded, so ["3","4"] with current "3"
        // and server ["10"] becomes ["10","3","4"]. If the current room is not in the list or the
        // server list is empty, nothing loads; the list is posted either way.
        if (localRoomList.contains(currentRoomId)) {
            if (localRoomList.indexOf(currentRoomId) == 0) {
                if (serverRoomList.size() > 0) {
                    String theLastRoomId = serverRoomList.remove(0);
                    localRoomList.add(0, theLastRoomId);
                    presenter.loadCurrentLiveInfo(theLastRoomId, false);
                }
            } else {
                String theLastRoomId = localRoomList.get(localRoomList.indexOf(currentRoomId) - 1);
                presenter.loadCurrentLiveInfo(theLastRoomId, false);
            }
        }
        EventBusUtils.postObjectEvent("live_local_cache_change", localRoomList);
    }

    /**
     * 切换到下一个房间
     */
    @Override
    public void switchToNextRoom() {
        adjustRoomOrder(0);
    }

    /**
     * 切换到下一个房间，nextRoomId 不为0时切换到指定房间
     */
    public void adjustRoomOrder(int nextRoomId) {
        // roomId 0 moves to the next room: the neighbour, or, when the current room is last, the
        // first server id appended. Other values take that room out of either list, then put it
        // right after the current room, or last when the current room is last.
        try {
            if (nextRoomId == 0) {
                if (localRoomList.indexOf(currentRoomId) == localRoomList.size() - 1) {
                    if (serverRoomList.size() > 0) {
                        String theLastRoomId = serverRoomList.remove(0);
                        localRoomList.add(theLastRoomId);
                        presenter.loadCurrentLiveInfo(theLastRoomId, false);
                    }
                } else {
                    // The room after the current one loads without reordering the list.
                    String theLastRoomId = localRoomList.get(localRoomList.indexOf(currentRoomId) + 1);
                    if (presenter != null) {
                        presenter.loadCurrentLiveInfo(theLastRoomId, false);
                    }
                }
            } else {
                if (localRoomList.indexOf(currentRoomId) == localRoomList.size() - 1) {

                    // The target is removed before indexOf runs, so the index stays correct: local
                    // ["9","4","8"], current "4", target 9 gives ["4","8"], then insert at 1 gives
                    // ["4","9","8"].
                    if (localRoomList.contains(String.valueOf(nextRoomId))) {
                        localRoomList.remove(String.valueOf(nextRoomId));
                    } else if (serverRoomList.contains(String.valueOf(nextRoomId))) {
                        serverRoomList.remove(String.valueOf(nextRoomId));
                    }

                    localRoomList.add(String.valueOf(nextRoomId));
                    presenter.loadCurrentLiveInfo(String.valueOf(nextRoomId), false);
                } else if (localRoomList.indexOf(currentRoomId) == 0) {
                    if (localRoomList.contains(String.valueOf(nextRoomId))) {
                        localRoomList.remove(String.valueOf(nextRoomId));
                    } else if (serverRoomList.contains(String.valueOf(nextRoomId))) {
                        serverRoomList.remove(String.valueOf(nextRoomId));
                    }
                    // Index 1 here: the current room is at 0, so the target goes right after it.
                    localRoomList.add(localRoomList.indexOf(currentRoomId) + 1, String.valueOf(nextRoomId));
                    presenter.loadCurrentLiveInfo(String.valueOf(nextRoomId), false);
                } else {
                    if (localRoomList.contains(String.valueOf(nextRoomId))) {
                        localRoomList.remove(String.valueOf(nextRoomId));
                    } else if (serverRoomList.contains(String.valueOf(nextRoomId))) {
                        serverRoomList.remove(String.valueOf(nextRoomId));
                    }
                    localRoomList.add(localRoomList.indexOf(currentRoomId) + 1, String.valueOf(nextRoomId));
                    presenter.loadCurrentLiveInfo(String.valueOf(nextRoomId), false);
                }
            }
        } catch (Exception e) {
        }
        // Errors in the reordering are swallowed, and the list is still posted.
        EventBusUtils.postObjectEvent("live_local_cache_change", localRoomList);
    }

    /**
     * Jumps through the host activity, which has to be an AudienceActivity.
     */
    private void setActivityTab(int roomId) {
        ((AudienceActivity) getActivity()).jumpToRoom(roomId);
    }

    @Override
    public void showRedPacketWait(WaitReceiveRedpInfoBean bean) {
        mRedpView.bindRedpInfo(bean);
    }

    /**
     * The waiting list is reloaded after a removal, so the view shows what is still open to claim.
     */
    @Override
    public void removeRedPacket(String sendNo, String sendType) {
        mRedpView.removeRedPacket(sendNo, sendType);
        presenter.loadWaitReceiveRedPacket(currentRoomId);
    }

    /**
     * Hot words go to the chat presenter and to the hot-word guide, which also receives the gift
     * guide to switch to.
     */
    @Override
    public void showHotWords(List<LiveHotWordsBean> list) {
        imChatManager.setHotWords(list);
        mViewGuideHotWord.setHotWord(list, imChatManager, mViewGuide);
    }

    @Override
    public void showAdvertising(List<LiveAdvertisingBean> list) {
        updateBanner(list);
    }

    /**
     * Ads pushed through the chat room reuse the banner path; a null bean or ad list is ignored.
     */
    @Override
    public void onAd(MessageADBean bean) {
        if (bean != null && bean.yamiAds != null) {
            showAdvertising(bean.yamiAds);
        }
    }

    private void updateBanner(List<LiveAdvertisingBean> list) {
        mBpvBanner.showBanner(list);
    }

    /**
     * 界面恢复
     */
    @Override
    public void onResume() {
        // On return the unread count, red-packet time base and task config and points are
        // refreshed.
        super.onResume();
        presenter.loadUnreadCount();
        if (mRedpView != null) {
            mRedpView.syncBaseTime();
        }
        UserSession.isLoggedIn();
        presenter.loadTaskConfig(UserSession.getCustomerId(), 1);
        presenter.loadTaskPoint(UserSession.getCustomerId(), 1);
    }

    /**
     * Reloads task points every 120 seconds on the main thread for signed-in users; ticks that
     * cannot be handled are dropped, and onDestroyView disposes the subscription.
     */
    private void startHeartbeat() {
        heartbeatDisposable = Flowable.interval(120L, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onHeartbeat(aLong);
                    }


                    public void onHeartbeat(Long aLong) throws Exception {
                        if (UserSession.isLoggedIn()) {
                            presenter.loadTaskPoint(UserSession.getCustomerId(), 1);
                        }
                    }
                });
    }

    private Disposable heartbeatDisposable;


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 销毁操作
     */
    @Override
    public void onDestroyView() {
        // Releases views and helpers, removes pending room switches, quits the chat room while a
        // stream is open, unregisters the bus and stops the heartbeat, with super called last.
        mLiveAnchorInformation.release();
        mRedpView.stopCountDown();
        imChatManager.destroy();
        mBpvBanner.hideBanner();
        if (view_balloon != null) {
            view_balloon.stopFloatAnimation();
        }
        GiftBalloonRequester.getInstance().release();

        if (img_egg != null) {
            img_egg.release();
        }
        if (mSVGAImageView != null && mSVGAImageView.isAnimating()) {
            mSVGAImageView.stopAnimation(true);
        }
        messageHandler.removeMessages(SWITCH_ROOM_WHAT);
        if (MediaEngine.getInstance().getMediaInfo().isOpenStream()) {
            ChatRoomManager.quitRoom(currentRoomId, null);
        }
        EventBus.getDefault().unregister(this);
        if (mInputView != null) {
            mInputView.unregisterEventBus();
        }

        if (heartbeatDisposable != null) {
            heartbeatDisposable.dispose();
        }

        super.onDestroyView();

    }

    /**
     * State 1 also posts a follow notice to the chat.
     */
    @Subscriber(tag = "ON_LIVE_FOLLOW")
    public void onFollow(int state) {
        mLiveAnchorInformation.setFollowsVisibility(state);
        if (state == 1) {
            imChatManager.onFollowSuccess("");
        }
    }

    /**
     * The payload "2" sets follow state 1; any other value sets 0.
     */
    @Subscriber(tag = "ON_USER_HOME_LIVE_FOLLOW")
    public void onUserHomeFollow(String customerId) {
        mLiveAnchorInformation.setFollowsVisibility(TextUtils.equals("2", customerId) ? 1 : 0);
    }

    /**
     * Opens a new gift panel for selectedGiftUser. The reset flag is used once, then cleared. Its
     * send callback fills missing receiver names and heads from the first receiver, stamps every
     * part with this room, sends the gift, and shows the viewer's own banner here, since
     * imMessageListener skips banners from the viewer.
     */
    public void showGiftPlugin() {
        disconnectTime = 0L;
        giftPluginFragment = GiftPluginFragment.newInstance(selectedGiftUser, giftPluginNeedsReset);
        giftPluginNeedsReset = false;
        giftPluginFragment.setSourcePage("live_room_page");
        giftPluginFragment.setFirstRechargeFlag(firstChargeStatus);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (giftPluginFragment.isAdded()) {
            transaction.show(giftPluginFragment);
        } else {
            transaction.add(R.id.layout_container, giftPluginFragment);
        }
        transaction.commitAllowingStateLoss();

        giftPluginFragment.setGiftSendListener(new GiftPluginFragment.GiftSendListener() {
            @Override
            public void onGiftSend(GiftSendBean giftSendBean, int giftType) {
                if (giftSendBean.pmdMsgVO != null && TextUtils.isEmpty(giftSendBean.pmdMsgVO.receiveUserNickName) && giftSendBean.receiverList != null && giftSendBean.receiverList.size() > 0) {
                    giftSendBean.pmdMsgVO.receiveUserNickName = giftSendBean.receiverList.get(0).receiveNickName;
                    giftSendBean.pmdMsgVO.receiveUserHead = giftSendBean.receiverList.get(0).receiveHeadUrl;
                }
                if (giftSendBean.pmdMsgVO != null) {
                    giftSendBean.pmdMsgVO.setTargetId(AudienceFragment.this.currentRoomId);
                }
                if (giftSendBean.bannerMsgVO != null && TextUtils.isEmpty(giftSendBean.bannerMsgVO.receiveUserNickName) && giftSendBean.receiverList != null && giftSendBean.receiverList.size() > 0) {
                    giftSendBean.bannerMsgVO.receiveUserNickName = giftSendBean.receiverList.get(0).receiveNickName;
                    giftSendBean.bannerMsgVO.receiveUserHead = giftSendBean.receiverList.get(0).receiveHeadUrl;
                }
                if (giftSendBean.bannerMsgVO != null) {
                    giftSendBean.bannerMsgVO.setTargetId(AudienceFragment.this.currentRoomId);
                }
                if (TextUtils.isEmpty(giftSendBean.giftMsgVO.receiveNickName) && giftSendBean.receiverList != null && giftSendBean.receiverList.size() > 0) {
                    giftSendBean.giftMsgVO.receiveNickName = giftSendBean.receiverList.get(0).receiveNickName;
                }
                giftSendBean.giftMsgVO.setTargetId(AudienceFragment.this.currentRoomId);
                if (giftSendBean.balloonMsgVO != null) {
                    giftSendBean.balloonMsgVO.setTargetId(AudienceFragment.this.currentRoomId);
                }
                sendGiftBean(giftSendBean, giftType);
                if (giftSendBean.bannerMsgVO != null && !TextUtils.isEmpty(AudienceFragment.this.currentRoomId) && TextUtils.equals(giftSendBean.bannerMsgVO.getTargetId(), AudienceFragment.this.currentRoomId)) {
                    giftSendBean.bannerMsgVO.timeStamp = System.currentTimeMillis();
                    // Banners of type 0 are not shown locally.
                    if (giftSendBean.bannerMsgVO != null && giftSendBean.bannerMsgVO.type != 0) {
                        showBannerGift(giftSendBean.bannerMsgVO);
                    }
                }

            }
        });
    }

    /**
     * 发送礼物
     **/
    private void sendGiftBean(GiftSendBean giftSendBean, int giftType) {
        // Wraps the panel's result in a MessageGiftBean with the given type and this room as
        // target, carrying the marquee, banner, animation and balloon parts, and hands it to the
        // message dispatcher.
        MessageGiftBean giftBean = new MessageGiftBean();
        giftBean.setType(giftType);
        giftBean.setTargetId(currentRoomId);
        giftBean.setReceiveUserUid(giftSendBean.receiveUserUid);
        giftBean.setMsgIdentifier(giftSendBean.msgIdentifier);
        giftBean.setPmdMsgVO(giftSendBean.pmdMsgVO);
        giftBean.setBannerMsgVO(giftSendBean.bannerMsgVO);
        giftBean.setGiftMsgVO(giftSendBean.giftMsgVO);
        giftBean.setBalloonMsgVO(giftSendBean.balloonMsgVO);
        ChatRoomMessageBuilder.sendToDispatcher(giftBean);
    }

    /**
     * Dismisses the gift panel. It returns false when the panel was visible, or when it was not
     * and the guide was showing, clearing the guide flag. Otherwise it returns true, and with no
     * panel it returns the last stored value.
     */
    public boolean handleBackPressed() {
        if (giftPluginFragment != null) {
            giftPluginVisible = !giftPluginFragment.isVisible();
            giftPluginFragment.dismiss();
        }
        if (giftPluginVisible && guideShowing) {
            guideShowing = false;
            return false;
        }
        return giftPluginVisible;
    }

    /**
     * 关掉礼物浮层，清空动画相关队列
     */
    public void resetGiftState() {
        // Closes the panel, records its prior visibility, empties all four queues and stops the
        // banner slots, broadcast strip and full-screen player, so nothing from the old room plays
        // on.
        if (giftPluginFragment != null) {
            giftPluginVisible = !giftPluginFragment.isVisible();
            giftPluginFragment.dismiss();
        }
        marqueeQueue.clear();
        bannerQueue.clear();
        bannerQueue2.clear();
        animationQueue.clear();

        if (giftFrameLayout1 != null) {
            giftFrameLayout1.cancelAnimations();
        }

        if (giftFrameLayout2 != null) {
            giftFrameLayout2.cancelAnimations();
        }
        if (mInformationBroadCastView != null) {
            mInformationBroadCastView.reset();
        }

        if (rel_svg != null) {
            rel_svg.setVisibility(View.GONE);
        }

        if (mSVGAImageView != null && mSVGAImageView.isAnimating()) {
            mSVGAImageView.stopAnimation(true);
        }

    }

    /**
     * Gift animation to play once room info loads; set from the arguments in initLazy or by
     * prepareGiftAnimation, and consumed by showLiveInfo.
     */
    private MessageGiftAnimationBean pendingGiftInfo;

    /**
     * Hides any leftover box-gift icon, creates voiceGiftUtil if it is missing, and plays the gift
     * only when it targets the current room.
     */
    private void handleGiftAnimation(MessageGiftAnimationBean messageBean) {
        mIvBoxGift.setVisibility(View.GONE);
        if (voiceGiftUtil == null) {
            voiceGiftUtil = new VoiceGiftUtil(getContext(), mSVGAImageView);
        }
        if (!TextUtils.isEmpty(currentRoomId) && TextUtils.equals(messageBean.getTargetId(), currentRoomId)) {
            playGiftAnimation(messageBean);
        }
    }

    /**
     * Handles the marquee, banner and animation parts the same way. For type 212 the receiver
     * stores the message id, and the part is handled only when this user sends or receives it. For
     * other types the part is skipped when its id is already stored, so a user who got the 212
     * copy does not see the 210 copy again. Balloons are always passed on.
     */
    private void dispatchGift(int messageType, MessageGiftBean giftBean) {

        if (giftBean.getPmdMsgVO() != null) {
            if (messageType == 212) {
                if (TextUtils.equals(giftBean.receiveUserUid, UserSession.getUid())) {
                    GiftMessageStore.addMessage(getContext(), giftBean.getMsgIdentifier());
                }
                if (TextUtils.equals(giftBean.receiveUserUid, UserSession.getUid()) || TextUtils.equals(giftBean.getSendUser().getUid(), UserSession.getUid())) {
                    handleMarqueeGift(giftBean);
                }
            } else {
                if (!GiftMessageStore.getMessages(getContext()).contains(giftBean.msgIdentifier)) {
                    handleMarqueeGift(giftBean);
                }
            }
        }
        if (giftBean.getBannerMsgVO() != null) {
            if (messageType == 212) {
                if (TextUtils.equals(giftBean.receiveUserUid, UserSession.getUid())) {
                    GiftMessageStore.addMessage(getContext(), giftBean.getMsgIdentifier());
                }
                if (TextUtils.equals(giftBean.receiveUserUid, UserSession.getUid()) || TextUtils.equals(giftBean.getSendUser().getUid(), UserSession.getUid())) {
                    handleBannerGift(giftBean);
                }
            } else {
                if (!GiftMessageStore.getMessages(getContext()).contains(giftBean.msgIdentifier)) {
                    handleBannerGift(giftBean);
                }
            }
        }
        if (giftBean.getGiftMsgVO() != null) {
            if (messageType == 212) {
                if (TextUtils.equals(giftBean.receiveUserUid, UserSession.getUid())) {
                    GiftMessageStore.addMessage(getContext(), giftBean.getMsgIdentifier());
                }
                if (TextUtils.equals(giftBean.receiveUserUid, UserSession.getUid()) || TextUtils.equals(giftBean.getSendUser().getUid(), UserSession.getUid())) {
                    handleAnimationGift(giftBean);
                }
            } else {
                if (!GiftMessageStore.getMessages(getContext()).contains(giftBean.msgIdentifier)) {
                    handleAnimationGift(giftBean);
                }
            }
        }
        if (giftBean.getBalloonMsgVO() != null) {
            view_balloon.handleGiftBalloon(giftBean.getBalloonMsgVO());
        }
    }

    /**
     * The marquee gets the current room and the box-gift flags; a type 211 marquee is queued
     * whatever its target, others only for the current room, and both need a sender customer id.
     */
    public void handleMarqueeGift(MessageGiftBean messageBean) {
        MessageGiftMarqueeBean marqueeBean = messageBean.getPmdMsgVO();
        marqueeBean.targetId = currentRoomId;
        marqueeBean.boxGiftFlag = messageBean.boxGiftFlag;
        marqueeBean.boxGiftName = messageBean.boxGiftName;
        if (messageBean.sendUser != null && marqueeBean.getType() == 211 && messageBean.sendUser.getCustomerId() != null) {
            enqueueMarquee(marqueeBean);
        } else {
            if (!TextUtils.isEmpty(currentRoomId) && messageBean.sendUser != null && messageBean.sendUser.getCustomerId() != null && TextUtils.equals(messageBean.getTargetId(), currentRoomId)) {
                enqueueMarquee(marqueeBean);
            }
        }
    }

    /**
     * Box-gift banners show for the current room even when the viewer sent them; other banners are
     * skipped for the viewer's own sends, which the panel callback already shows.
     */
    public void handleBannerGift(MessageGiftBean messageBean) {
        MessageGiftBannerBean bannerBean = messageBean.getBannerMsgVO();
        if ("1".equals(messageBean.boxGiftFlag)) {
            if (!TextUtils.isEmpty(currentRoomId) && TextUtils.equals(messageBean.getTargetId(), currentRoomId)) {
                bannerBean.timeStamp = System.currentTimeMillis();
                showBannerGift(bannerBean);
            }
        } else {
            if (!TextUtils.isEmpty(currentRoomId) && TextUtils.equals(messageBean.getTargetId(), currentRoomId) && !TextUtils.equals(messageBean.getSendUser().getCustomerId(), UserSession.getCustomerId())) {
                bannerBean.timeStamp = System.currentTimeMillis();
                showBannerGift(bannerBean);
            }
        }
    }

    /**
     * The animation part plays only for the current room and only when animateFlag is 1.
     */
    public void handleAnimationGift(MessageGiftBean messageBean) {
        if (voiceGiftUtil == null) {
            voiceGiftUtil = new VoiceGiftUtil(getContext(), mSVGAImageView);
        }
        MessageGiftAnimationBean animateBean = messageBean.getGiftMsgVO();
        if (!TextUtils.isEmpty(currentRoomId) && TextUtils.equals(messageBean.getTargetId(), currentRoomId)) {
            if (animateBean.animateFlag == 1) {
                playGiftAnimation(animateBean);
            }
        }
    }

    /**
     * The info bar background is as wide as the five text views plus 50 dp, and its height keeps
     * the background's 818 by 171 ratio; a width of 400 px gives a height of 400 * 171 / 818 = 83
     * with integer division.
     */
    public void updateGiftInfoWidth() {
        //全服礼物信息栏宽度
        int length = DensityUtils.measureWidth(tv_sender) + DensityUtils.measureWidth(tv_receiver)
                + DensityUtils.measureWidth(tv_giftname) + DensityUtils.measureWidth(tv_gei)
                + DensityUtils.measureWidth(tv_songle) + DensityUtils.dpToPx(getContext(), 50.0F);
        // Integer multiply comes before divide, so the ratio keeps its precision until the final
        // truncation.
        int dpheight = length * 171 / 818;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_svgbg.getLayoutParams();
        params.width = length;
        params.height = dpheight;
        iv_svgbg.setLayoutParams(params);
    }

    /**
     * When the queue is empty, an svga gift starts at once and the text is filled. An svga gift is
     * then queued giftNum times, so with giftNum 3 the animation plays three times as each onEnd
     * removes one copy. Image URLs play at once through AnimationHelper and are not queued.
     */
    public void playGiftAnimation(MessageGiftAnimationBean animationBean) {
        //队列为空时直接播放
        if (animationQueue.isEmpty() && animationBean.getQualityAnimateUrl() != null) {
            if (StringUtils.isSvga(animationBean.getQualityAnimateUrl())) {
                //设置svga播放通用控件
                iv_svgbg.setVisibility(View.VISIBLE);
                voiceGiftUtil.setLoops(1).showGiftUrl(rel_svg, line_bottomgift, animationBean.getQualityAnimateUrl());
            }
            tv_sender.setText(animationBean.sendNickName);
            tv_receiver.setText(animationBean.receiveNickName);
            tv_giftname.setText(animationBean.giftName);
            updateGiftInfoWidth();
        }
        if (animationBean.getQualityAnimateUrl() != null) {
            if (StringUtils.isSvga(animationBean.getQualityAnimateUrl())) {
                for (int j = 0; j < animationBean.giftNum; j++) {
                    animationQueue.add(animationBean);
                }
            } else if (StringUtils.isImage(animationBean.getQualityAnimateUrl())) {
                rel_svg.setVisibility(View.VISIBLE);
                line_bottomgift.setVisibility(View.VISIBLE);
                iv_svgbg.setVisibility(View.VISIBLE);
                AnimationHelper.loadSvgaForFragment(this, animationBean.getQualityAnimateUrl(), mSVGAImageView, rel_svg, line_bottomgift);
                tv_sender.setText(animationBean.sendNickName);
                tv_receiver.setText(animationBean.receiveNickName);
                tv_giftname.setText(animationBean.giftName);

                updateGiftInfoWidth();
            }
        }
    }

    /**
     * A successful box opening becomes one box-gift animation item; events of any other type are
     * ignored.
     */
    @Subscriber(tag = "OPEN_BOX_GIFT_REQUEST_OK")
    public void openBoxGiftRequestOk(Object object) {
        if (object instanceof RoomBoxGiftBean) {
            RoomBoxGiftBean boxBean = (RoomBoxGiftBean) object;
            MessageGiftAnimationBean animationBean = new MessageGiftAnimationBean();
            animationBean.animateUrl = boxBean.getAnimateUrl();
            animationBean.animationType = 0;
            animationBean.giftNum = 1;
            animationBean.isBoxGift = true;
            animationBean.giftIcon = boxBean.getStaticIcon();
            animationBean.setViewReceiveName(System.currentTimeMillis() + "");
            queueBoxGiftAnimation(animationBean);
        }
    }

    /**
     * Box gifts share animationQueue with ordinary gifts. They hide the info-bar background and
     * pass null instead of the info bar, because no sender or receiver text is shown. Each entry
     * whose head isBoxGift also triggers animateBoxGiftIcon once from its frame callbacks.
     */
    public void queueBoxGiftAnimation(MessageGiftAnimationBean animationBean) {
        //队列为空时直接播放
        if (animationQueue.isEmpty() && animationBean.getQualityAnimateUrl() != null) {
            // Box gifts show no text, so the info bar background is hidden and the player gets no
            // info bar.
            iv_svgbg.setVisibility(View.GONE);
            //设置svga播放通用控件
            voiceGiftUtil.setLoops(1).showGiftUrl(rel_svg, null, animationBean.getQualityAnimateUrl());
            updateGiftInfoWidth();
        }

        // giftNum copies are queued, one from openBoxGiftRequestOk; the first copy is the one
        // already playing.
        if (animationBean.getQualityAnimateUrl() != null) {
            for (int j = 0; j < animationBean.giftNum; j++) {
                animationQueue.add(animationBean);
            }
        }
    }

    /**
     * Animator fields for the box-gift icon, rebuilt by each animateBoxGiftIcon call.
     */
    ObjectAnimator enterAnimator = null;
    ObjectAnimator shrinkAnimator = null;
    ObjectAnimator bounceUpAnimator = null;
    ObjectAnimator bounceDownAnimator = null;
    ObjectAnimator exitAnimator = null;
    AnimatorSet giftAnimatorSet = null;
    /**
     * Queue head whose icon animation has already started; the svga onEnd resets it to null.
     */
    MessageGiftAnimationBean boxGiftIconBean = null;

    /**
     * Runs once from the frame callbacks while the head of animationQueue is a box gift. Every call
     * builds a new set of animators and overwrites the fields with them.
     */
    public void animateBoxGiftIcon(ImageView giftView, String url) {
        // Timeline: enter 0 to 246 ms (fade in, rise 182 px, scale 0.48 to 1.85), shrink to 1.4
        // until 369 ms, bounce to 1.7 until 533 ms and back to 1.5 until 697 ms.
        ImageLoader.loadImage(giftView, url);
        giftView.setVisibility(View.VISIBLE);
        //进场动画
        enterAnimator = ObjectAnimator.ofPropertyValuesHolder(giftView,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("translationY", 0f, -182f),
                PropertyValuesHolder.ofFloat("scaleX", 0.48f, 1.85f),
                PropertyValuesHolder.ofFloat("scaleY", 0.48f, 1.85f)
        ).setDuration(246L);

        shrinkAnimator = ObjectAnimator.ofPropertyValuesHolder(giftView,
                PropertyValuesHolder.ofFloat("scaleX", 1.85f, 1.4f),
                PropertyValuesHolder.ofFloat("scaleY", 1.85f, 1.4f)
        ).setDuration(123L);

        //弹跳分解动画
        bounceUpAnimator = ObjectAnimator.ofPropertyValuesHolder(giftView,
                PropertyValuesHolder.ofFloat("scaleX", 1.4f, 1.7f),
                PropertyValuesHolder.ofFloat("scaleY", 1.4f, 1.7f)
        ).setDuration(164L);


        bounceDownAnimator = ObjectAnimator.ofPropertyValuesHolder(giftView,
                PropertyValuesHolder.ofFloat("scaleX", 1.7f, 1.5f),
                PropertyValuesHolder.ofFloat("scaleY", 1.7f, 1.5f)
        ).setDuration(164L);

        //退场动画
        exitAnimator = ObjectAnimator.ofPropertyValuesHolder(giftView,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
                PropertyValuesHolder.ofFloat("translationY", -182f, -282f)).setDuration(410L);

        giftAnimatorSet = new AnimatorSet();
        giftAnimatorSet.setInterpolator(new LinearInterpolator());
        giftAnimatorSet.play(shrinkAnimator).after(enterAnimator);
        giftAnimatorSet.play(bounceUpAnimator).after(shrinkAnimator);
        giftAnimatorSet.play(bounceDownAnimator).after(bounceUpAnimator);
        // after(1193L) adds a delay measured from the start of the set, so exit waits for both
        // that and the bounce: it starts at 1193 ms, fades out while rising to -282 px, and ends
        // at 1603 ms.
        giftAnimatorSet.play(exitAnimator).after(1193L).after(bounceDownAnimator);
        giftAnimatorSet.start();
    }

    /**
     * Rules in order: a zero count is dropped. A banner matching a slot's head bannerMsgNo updates
     * that running banner, only raising its count. A match further down a queue is inserted after
     * its same-number entries. Otherwise it starts in an empty slot, slot 1 first. Failing that,
     * it is queued on the shorter queue, with ties going to bannerQueue; sizes 2 and 1, for
     * example, send it to bannerQueue2.
     */
    public void showBannerGift(MessageGiftBannerBean bannerBean) {
        if (bannerBean.bannerCount == 0) {
            return;
        }
        if (!bannerQueue.isEmpty() && TextUtils.equals(bannerQueue.getFirst().bannerMsgNo, bannerBean.bannerMsgNo)) {
            giftFrameLayout1.setIsLianji(true);
            if (bannerBean.bannerCount > giftFrameLayout1.getCurrentBannerCount()) {
                giftFrameLayout1.setPreparePlayNumAnimation(bannerBean.bannerUrl, bannerBean.giftNum + "", bannerBean.bannerCount + "", bannerBean.bannerKeepTime, false);
            }
        } else if (!bannerQueue.isEmpty() && GiftBannerAnimator.containsMsgNo(bannerQueue, bannerBean)) {
            GiftBannerAnimator.insertAfterSameMsgNo(bannerQueue, bannerBean);
        } else if (!bannerQueue2.isEmpty() && TextUtils.equals(bannerQueue2.getFirst().bannerMsgNo, bannerBean.bannerMsgNo)) {
            giftFrameLayout2.setIsLianji(true);
            if (bannerBean.bannerCount > giftFrameLayout2.getCurrentBannerCount()) {
                giftFrameLayout2.setPreparePlayNumAnimation(bannerBean.bannerUrl, bannerBean.giftNum + "", bannerBean.bannerCount + "", bannerBean.bannerKeepTime, false);
            }
        } else if (!bannerQueue2.isEmpty() && GiftBannerAnimator.containsMsgNo(bannerQueue2, bannerBean)) {
            GiftBannerAnimator.insertAfterSameMsgNo(bannerQueue2, bannerBean);
        } else if (bannerQueue.isEmpty() && !GiftBannerAnimator.containsMsgNo(bannerQueue2, bannerBean)) {
            GiftBannerAnimator.startAnim(giftFrameLayout1, bannerQueue, bannerBean);
            bannerQueue.add(bannerBean);
            LogUtil.e("横幅数量AA" + bannerBean.bannerCount);
            giftFrameLayout1.setIsLianji(false);
        } else if (bannerQueue2.isEmpty() && !GiftBannerAnimator.containsMsgNo(bannerQueue, bannerBean)) {
            GiftBannerAnimator.startAnim(giftFrameLayout2, bannerQueue2, bannerBean);
            bannerQueue2.add(bannerBean);
            giftFrameLayout2.setIsLianji(false);
        } else {
            if (bannerQueue.size() == bannerQueue2.size()) {
                bannerQueue.add(bannerBean);
            } else if (bannerQueue.size() > bannerQueue2.size()) {
                bannerQueue2.add(bannerBean);
            } else {
                bannerQueue.add(bannerBean);
            }
        }
    }

    /**
     * Hot-word banners get count and number 1 and a fixed noble icon. bannerUrl and bannerMsgNo
     * are both the current millis as text, so the number matches no running banner unless two
     * arrive in the same millisecond.
     */
    private void showDefaultBanner(MessageGiftBannerBean bannerBean) {
        bannerBean.timeStamp = System.currentTimeMillis();
        bannerBean.bannerCount = 1;
        bannerBean.giftNum = 1;
        bannerBean.nobleIcon = "https://image.media.example/gift/image/1567071905322.svga";
        bannerBean.bannerUrl = bannerBean.timeStamp + "";
        bannerBean.bannerMsgNo = bannerBean.timeStamp + "";
        showBannerGift(bannerBean);
    }

    /**
     * Hot-word marquees get giftNum 1 so enqueueMarquee does not drop them.
     */
    public void addMarqueeGift(MessageGiftMarqueeBean marqueeBean) {
        marqueeBean.giftNum = 1;
        enqueueMarquee(marqueeBean);
    }

    /**
     * Items with giftNum 0 are dropped. An item shows at once only when the queue is empty, and is
     * added after showing, so the head is the item on screen; later items wait for onEndAnim.
     */
    public void enqueueMarquee(MessageGiftMarqueeBean marqueeBean) {
        if (marqueeBean.giftNum == 0) {
            return;
        }
        if (marqueeQueue.isEmpty()) {
            updateMarqueeWidth(marqueeBean);
            mInformationBroadCastView.setData(marqueeBean);
        }
        marqueeQueue.add(marqueeBean);
    }

    /**
     * Copies a clicked marquee into a one-shot animation for its room; handleGiftAnimation plays
     * it only once that room is current.
     */
    private void prepareGiftAnimation(MessageGiftMarqueeBean bean) {
        pendingGiftInfo = new MessageGiftAnimationBean();
        pendingGiftInfo.targetId = bean.roomId;
        pendingGiftInfo.animateUrl = bean.animateUrl;
        pendingGiftInfo.highAnimateUrl = bean.highAnimateUrl;
        pendingGiftInfo.sendNickName = bean.sendUserNickName;
        pendingGiftInfo.receiveNickName = bean.receiveUserNickName;
        pendingGiftInfo.giftName = bean.giftName;
        pendingGiftInfo.giftNum = 1;
    }

    @Override
    public MessageGiftAnimationBean getGiftAnimation() {
        return pendingGiftInfo;
    }

    /**
     * Box-gift marquees get 100 dp of extra width and others 50 dp beyond the computed content
     * width; the strip also keeps the width for its own animation.
     */
    public void updateMarqueeWidth(MessageGiftMarqueeBean marqueeBean) {
        int length;

        if ("1".equals(marqueeBean.boxGiftFlag)) {
            length = mInformationBroadCastView.computeWidth(marqueeBean) + DensityUtils.dpToPx(getContext(), 100.0F);
        } else {
            length = mInformationBroadCastView.computeWidth(marqueeBean) + DensityUtils.dpToPx(getContext(), 50.0F);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mInformationBroadCastView.getLayoutParams();

        params.width = length;
        mInformationBroadCastView.setLayoutParams(params);
        mInformationBroadCastView.setCurrentWidth(length);
    }

    public CurrentLiveInfoBean getCurrentLiveInfo() {
        return currentLiveInfo;
    }

    /**
     * Each of these three events reloads the unread count, which arrives in updateUnreadDot.
     */
    @Subscriber(tag = "im_receive_message")
    public void receiveContentMessage(io.rong.imlib.model.Message message) {
        presenter.loadUnreadCount();
    }

    @Subscriber(tag = "update_live_msg_red_view")
    public void updateMsgRedView(String msg) {
        presenter.loadUnreadCount();
    }

    @Subscriber(tag = "update_unread_msg")
    public void updateUnReadMsg(String text) {
        presenter.loadUnreadCount();
    }

    /**
     * Any count other than zero shows the red dot.
     */
    @Override
    public void updateUnreadDot(int count) {
        if (mInputView != null) {
            mInputView.setRedPointVisible(count != 0);
        }
    }

    LiveUserCardDialogFragment userCardDialog;

    /**
     * A second card is not opened while the previous one is visible.
     */
    @Override
    public void showUserCardDialog(LiveUserCardBean bean, String roomId, int manageLevel) {
        if (userCardDialog != null && userCardDialog.isVisible()) {
            return;
        }
        userCardDialog = LiveUserCardDialogFragment.newInstance(bean, roomId, manageLevel);
        userCardDialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void showVoiceNumber(MessageVoiceNumberBean bean) {
        mLiveAnchorInformation.showVoiceNumber(bean);
    }

    /**
     * Sends the close-recommend request with the exit type and stops the stream; type 1 also posts
     * NEXT_ROOM and hides the anchor popups, while onGuideTopic uses type 2.
     */
    @Override
    public void exitRoom(int type) {
        if (currentLiveInfo != null) {
            presenter.requestCloseRecommend(UserSession.getUid(), currentLiveInfo.roomId, currentLiveInfo.liveTypeId, type);
        }
        MediaEngine.getInstance().stop();
        if (type == 1) {
            EventBusUtils.postEvent("NEXT_ROOM");
            if (mLiveAnchorInformation != null) {
                mLiveAnchorInformation.hideAllPopups();
            }
        }
    }

    /**
     * Opens a user card from a bundle event on the main thread; a missing manage level (-1) falls
     * back to the current room's level, which needs room info to be loaded.
     */
    @Subscriber(mode = org.simple.eventbus.ThreadMode.MAIN)
    public void showUserCard(AltBundleHolder altBundleHolder) {
        Bundle bundle = altBundleHolder.getBundle();
        String viewUserUid = bundle.getString("view_user_uid");
        String viewCustomerId = bundle.getString("view_customer_id");
        String roomId = bundle.getString("room_id");
        int managerLevel = bundle.getInt("login_manage_level", -1);
        if (managerLevel == -1) {
            managerLevel = currentLiveInfo.loginManageLevel;
        }

        presenter.loadUserCard(viewUserUid, viewCustomerId, UserSession.getUid(), UserSession.getCustomerId(), roomId, managerLevel);
    }

    /**
     * Outage length decides the upload: disconnected at T and back at T + 20 s gives 20000 ms, so
     * the list is uploaded; at T + 45 s it is cleared. With disconnectTime zero the difference is
     * the whole clock value, so the list is cleared.
     */
    @Subscriber(tag = "ON_ROOM_NET_WORK_INFO_REOPEN")
    public void onNetReOpen(String status) {
        long off = System.currentTimeMillis() - disconnectTime;
        disconnectTime = 0L;
        if (off > 30 * 1000L) {
            reconnectRoomList.clear();
        } else {
            presenter.uploadParamList(reconnectRoomList);
        }
    }

    /**
     * Popups close on every tap, but the guide steps at most once per 100 ms: the hot-word guide
     * gives way to the gift guide, and the gift guide is then hidden.
     */
    @Override
    public void dismissPopupsAndGuide() {
        if (mLiveAnchorInformation != null) {
            mLiveAnchorInformation.hideAllPopups();
        }

        if (CommonUtils.isQuickClickWithin(100L)) {
            return;
        }

        if (mViewGuideHotWord != null && mViewGuideHotWord.getVisibility() == View.VISIBLE) {
            mViewGuideHotWord.setVisibility(View.GONE);
            mViewGuide.setVisibility(View.VISIBLE);
        } else if (mViewGuide != null && mViewGuide.getVisibility() == View.VISIBLE) {
            mViewGuide.setVisibility(View.GONE);
        }
    }

    /**
     * Needs both the anchor section and a user, and does nothing otherwise.
     */
    @Override
    public void showUser(User user) {
        if (mLiveAnchorInformation != null && user != null) {
            // The special number is shown only when uid differs from appId.
            int specialNumberStatus = !TextUtils.equals(user.uid, user.appId) ? View.VISIBLE : View.GONE;
            mLiveAnchorInformation.setImgSpecialNumber(specialNumberStatus);

        }
    }

    /**
     * Statuses -1 and 2 end the guide: a live room shows the daily tips, and one that is not live
     * exits with type 2. Status 0 shows the hot-word guide, marks it showing and has the next gift
     * panel open reset. Status 1 re-posts the event as 2. Other values are ignored.
     */
    @Subscriber(tag = "on_guide_live_room")
    public void onGuideTopic(int status) {
        if (status == -1) {
            if (currentLiveInfo.liveState == 1) {
                showDailyTips();
            } else {
                exitRoom(2);
            }

        } else if (status == 0) {
            guideShowing = true;
            giftPluginNeedsReset = true;
            mViewGuideHotWord.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            EventBusUtils.postObjectEvent("on_guide_live_room", 2);
        } else if (status == 2) {
            if (currentLiveInfo.liveState == 1) {
                showDailyTips();
            } else {
                exitRoom(2);
            }
        }
    }

    /**
     * Shows the slide guide layout on every call, since alwaysShow is true; when it is removed,
     * on_guide_live_room 2 is posted, which onGuideTopic treats as the end of the guide.
     */
    public void showSlideGuide(Activity activity, View view) {
        com.app.hubert.guide.NewbieGuide.with(activity)
                .setLabel("view_slide")
                .alwaysShow(true)
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance().setLayoutRes(R.layout.view_guide_slide, new int[0]))
                .setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                    @Override
                    public void onRemoved(com.app.hubert.guide.core.Controller controller) {
                        EventBusUtils.postObjectEvent("on_guide_live_room", 2);
                    }

                    @Override
                    public void onShowed(com.app.hubert.guide.core.Controller controller) {
                    }
                })
                .show();
    }
}
