/*
 * Runs the anchor's side of a live audio room. initView reads the start bean, starts the media
 * engine, IM chat, online-count polling, the free-gift heartbeat and a 5-second heartbeat;
 * showStopInfo and onDestroy stop them again. Room messages arrive through messageListener and the
 * EventBus subscribers and feed three display pipelines. These are a marquee queue whose head is
 * the item on screen, two banner lanes filled by enqueueBanner, and an animation queue whose head
 * is the SVGA or car effect now playing, advanced by the end callbacks set in bindListeners. Gifts
 * sent from the gift panel go out through sendGiftMessage and can also be shown locally, while
 * liveEnded decides whether back asks to end the live or closes the page.
 */
package com.cybetra.yami.ui.live.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.StringUtils;
import com.garrolia.pick.im.model.LiveMusicCacheEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.cybetra.yami.R;
import com.cybetra.yami.common.bundle.AltBundleHolder;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.InputMethodLeakFixer;
import com.cybetra.yami.common.utils.KeyboardUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.PeriodicTask;
import com.cybetra.yami.ui.chatroom.model.BackgroundBean;
import com.cybetra.yami.ui.chatroom.model.JumpStatusBean;
import com.cybetra.yami.ui.chatroom.util.MediaInfoFactory;
import com.cybetra.yami.ui.chatroom.view.view.CarView;
import com.cybetra.yami.ui.chatroom.view.view.EggGameView;
import com.cybetra.yami.ui.home.hotchat.PrivatAndPublicChatFragment;
import com.cybetra.yami.ui.home.widget.GiftPmdBroadCastView;
import com.cybetra.yami.ui.live.contract.LiveRoomContract;
import com.cybetra.yami.ui.live.fragment.dialog.LiveUserCardDialogFragment;
import com.cybetra.yami.ui.live.fragment.dialog.LiveUserRankingDialogFragment;
import com.cybetra.yami.ui.live.im.ChatRoomImManager;
import com.cybetra.yami.ui.live.im.MessageListener;
import com.cybetra.yami.ui.live.im.contract.BalloonListener;
import com.cybetra.yami.ui.live.im.contract.GiftDetailView;
import com.quatatec.lib_component_common.im.BaseBean;
import com.quatatec.lib_component_common.im.MessageGiftAnimationBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBannerBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftMarqueeBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftRedEndPacketGetBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftRedPacketBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageWelcomeBean;
import com.cybetra.yami.ui.live.im.messageview.MessageNobleWelcomeView;
import com.cybetra.yami.ui.live.im.messageview.MessageWelcomeView;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageBuilder;
import com.cybetra.yami.ui.live.im.utils.GiftBalloonRequester;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.im.view.ChatRoomBalloonView;
import com.cybetra.yami.ui.live.im.view.NewMessageView;
import com.cybetra.yami.ui.live.callback.RedPacketListener;
import com.cybetra.yami.ui.live.model.AudioInfoBean;
import com.cybetra.yami.ui.live.model.GiftSendBean;
import com.cybetra.yami.ui.live.model.HideAnimaInfo;
import com.cybetra.yami.ui.live.model.LiveAdvertisingBean;
import com.cybetra.yami.ui.live.model.LiveEarningsBean;
import com.cybetra.yami.ui.live.model.LiveToStartBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.model.RoomBoxGiftBean;
import com.cybetra.yami.ui.live.model.ScreenShareBuilder;
import com.cybetra.yami.ui.live.model.SelectSendUserGiftBean;
import com.cybetra.yami.ui.live.model.StopLiveInfo;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;
import com.cybetra.yami.ui.live.model.WaitReceiveRedpInfoBean;
import com.cybetra.yami.ui.live.presenter.LiveRoomPresenter2;
import com.cybetra.yami.ui.live.presenter.ScreenshotDetector;
import com.cybetra.yami.ui.live.im.room.FreeGiftHeartbeat;
import com.cybetra.yami.ui.live.utils.AnimationHelper;
import com.cybetra.yami.ui.live.utils.GiftBannerAnimator;
import com.cybetra.yami.ui.live.utils.OperateMemberInfo;
import com.cybetra.yami.ui.live.utils.PopupAnimUtils;
import com.cybetra.yami.ui.live.utils.ScreenUtils2;
import com.cybetra.yami.ui.live.utils.SvgaMemoryCache;
import com.cybetra.yami.ui.live.utils.VoiceGiftUtil;
import com.cybetra.yami.ui.live.utils.VoiceNumberPoller;
import com.cybetra.yami.ui.live.utils.db.GiftMessageStore;
import com.cybetra.yami.ui.live.view.BanListPopup;
import com.cybetra.yami.ui.live.view.BanLivePopupView;
import com.cybetra.yami.ui.live.view.BanVolPopupView;
import com.cybetra.yami.ui.live.view.EarningListPopup;
import com.cybetra.yami.ui.live.view.ManagerListPopup;
import com.cybetra.yami.ui.live.view.MicBackPopupView;
import com.cybetra.yami.ui.live.view.fragment.AudienceFragment;
import com.cybetra.yami.ui.live.view.fragment.GiftPluginFragment;
import com.cybetra.yami.ui.live.widget.AnchorBottomEffectView;
import com.cybetra.yami.ui.live.widget.AnchorBottomView;
import com.cybetra.yami.ui.live.widget.AnchorHeadView;
import com.cybetra.yami.ui.live.widget.BannerPageView;
import com.cybetra.yami.ui.live.widget.GiftHfLayout;
import com.cybetra.yami.ui.live.widget.LiveAnchorInputView2;
import com.cybetra.yami.ui.live.widget.LiveFinishView;
import com.cybetra.yami.ui.live.widget.LiveMusicPopup;
import com.cybetra.yami.ui.live.widget.RedPackageView;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.bean.User;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 直播页面
 */

public class LiveActivity extends BaseActivity<LiveRoomPresenter2> implements LiveRoomContract.LiveRoomView {

    /**
     * Static, so it outlives a single instance; initView swaps in a fresh object on each start.
     * messageListener and dispatchGift read hide_mini_gift to drop banners and hide_big_gift to
     * drop full-screen animations.
     */
    public static HideAnimaInfo hideAnimaInfo = new HideAnimaInfo();
    /**
     * 直播页是否处于直播中
     */
    public static boolean isLiving = false;
    /**
     * Container that VoiceGiftUtil shows for an SVGA gift; the gift player's end callback sets it
     * to GONE again.
     */
    @BindView(R.id.rel_svg)
    RelativeLayout rel_svg;
    @BindView(R.id.view_balloon)
    ChatRoomBalloonView view_balloon;
    @BindView(R.id.svg)
    SVGAImageView mSVGAImageView;
    @BindView(R.id.id_layout_live_head)
    AnchorHeadView layoutLiveHead;
    /**
     * Backdrop behind the sender, receiver and gift-name texts; adjustSvgaWidth resizes it to the
     * text, and it is hidden while a box gift plays.
     */
    @BindView(R.id.iv_svgbg)
    ImageView iv_svgbg;
    @BindView(R.id.tv_songle)
    TextView tv_songle;
    @BindView(R.id.tv_gei)
    TextView tv_gei;
    @BindView(R.id.tv_giftname)
    TextView tv_giftname;
    @BindView(R.id.tv_receiver)
    TextView tv_receiver;
    @BindView(R.id.tv_sender)
    TextView tv_sender;
    /**
     * Text bar under a normal SVGA gift, passed as the second view to showGiftUrl; box gifts pass
     * null there instead, so no names appear for them.
     */
    @BindView(R.id.line_bottomgift)
    LinearLayout line_bottomgift;
    @BindView(R.id.layout_liveing_bottom)
    AnchorBottomView layoutLiveBottom;
    /**
     * Banner lane 1, paired with bannerQueue; giftFrameLayout2 below is lane 2 and pairs with
     * bannerQueue2.
     */
    @BindView(R.id.frame_anim1)
    GiftHfLayout giftFrameLayout1;
    @BindView(R.id.frame_anim2)
    GiftHfLayout giftFrameLayout2;
    @BindView(R.id.id_layout_live_finish)
    LiveFinishView layoutLiveFinish;
    @BindView(R.id.img_egg)
    EggGameView img_egg;
    /**
     * Plays entrance-car effects, the animationQueue items with animation type 1; its end callback
     * advances the shared queue the same way the SVGA player's does.
     */
    @BindView(R.id.view_vCar)
    CarView mCarView;
    @BindView(R.id.layout_bottom_effect)
    AnchorBottomEffectView layoutBottomEffect;
    /**
     * Marquee view; layoutMarquee sets its width for each item, and messageListener ignores every
     * message while this reference is null.
     */
    @BindView(R.id.information_broadcast_view)
    GiftPmdBroadCastView mInformationBroadCastView;
    @BindView(R.id.svga_live_background)
    SVGAImageView mSvgaLiveBackground;
    @BindView(R.id.iv_live_background)
    ImageView ivLiveBackground;
    @BindView(R.id.live_input)
    LiveAnchorInputView2 mLiveAnchorInputView2;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    /**
     * Icon that animateGiftIcon flies upward when a box gift starts; its top margin is set to half
     * the screen height in initView, and playGiftAnimation hides it before a new gift.
     */
    @BindView(R.id.iv_box_gift)
    ImageView mIvBoxGift;
    /**
     * Box gift whose icon has already been animated, compared by reference in onFrame so each
     * queued box gift animates its icon once; set back to null whenever the SVGA gift player
     * finishes an item.
     */
    MessageGiftAnimationBean boxGiftIconBean;
    @BindView(R.id.bpv_banner)
    BannerPageView mBpvBanner;
    @BindView(R.id.rp_red_pack_view)
    RedPackageView mRedpView;
    /**
     * Replaced with a new instance on every showGiftPanel call.
     */
    GiftPluginFragment giftPluginFragment;
    /**
     * Rebuilt each time click type 9 arrives; the headset receiver pushes wired-plug changes into
     * it while it exists.
     */
    MicBackPopupView micBackPopup;
    LiveUserCardDialogFragment userCardDialog;
    /**
     * Built once in showEarnings with handler; handler cases 101 and 102 are the earnings loads it
     * can ask for.
     */
    EarningListPopup earningListPopup;
    /**
     * Made in bindListeners with end and frame listeners that drive animationQueue;
     * messageListener and playGiftAnimation create a plain one on mSVGAImageView only if it is
     * still null.
     */
    VoiceGiftUtil voiceGiftUtil;
    /**
     * Manager and ban popups are built lazily with handler, then reused and refilled by
     * showManagerList and showBanList.
     */
    ManagerListPopup managerListPopup;
    BanListPopup banListPopup;
    private LiveToStartBean liveToStartBean;//启动直播页实体类
    /**
     * 直播间roomId
     */
    private String roomId = "";
    /**
     * 音乐列表
     */
    List<LiveMusicCacheEntity> musicCacheList = new ArrayList<>();
    /**
     * IM操作
     */
    private ChatRoomImManager imManager;
    /**
     * 耳机连接状态
     */
    boolean headsetConnected = false;
    /**
     * 心跳任务
     */
    private PeriodicTask periodicTask;
    /**
     * 跑马灯队列
     */
    LinkedList<MessageGiftMarqueeBean> marqueeQueue = new LinkedList<>();
    /**
     * 礼物Svga播放队列
     */
    LinkedList<MessageGiftAnimationBean> animationQueue = new LinkedList<>();
    /**
     * 是否结束直播
     */
    boolean liveEnded = false;
    /**
     * Enabled in onResume and disabled in onPause, so screenshots are only handled while the page
     * is in front; it stops observing in onDestroy.
     */
    private ScreenshotDetector screenshotDetector;
    /**
     * 礼物栏
     */
    LinkedList<MessageGiftBannerBean> bannerQueue = new LinkedList<>();
    /**
     * Pending banners for lane 2 (giftFrameLayout2); bannerQueue above serves lane 1.
     * enqueueBanner treats the head of each list as the banner its lane is showing.
     */
    LinkedList<MessageGiftBannerBean> bannerQueue2 = new LinkedList<>();
    /**
     * Recipient and room data handed to the gift panel as its "data" argument.
     * setAnchorAsGiftRecipient fills it with the anchor; a user card's send-gift click overwrites
     * the recipient fields.
     */
    SelectSendUserGiftBean sendUserGift = new SelectSendUserGiftBean();
    /**
     * Created on the first showMusicPopup and reused after that; onSyncMusic refreshes its list,
     * and onDestroy drops the reference.
     */
    private LiveMusicPopup musicPopup;
    /**
     * Main-looper handler given to the earning, manager and ban popups. Each what value maps to
     * one presenter request or event, and a null or wrongly typed obj is ignored.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        if (msg.obj instanceof UserCardInfoBean) {
                            UserCardInfoBean userCardInfo = (UserCardInfoBean) msg.obj;
                            // what 1 asks the presenter to connect that user to the mic, passing
                            // the user's uid and customer ID followed by the signed-in user's.
                            presenter.requestMemberConnectMic(userCardInfo.uid, "" + userCardInfo.customerId, UserSession.getUid(), UserSession.getCustomerId(), roomId, "0");
                        }
                    }
                    break;
                case 2:
                    if (msg.obj != null) {
                        if (msg.obj instanceof UserCardInfoBean) {
                            UserCardInfoBean userCardInfo = (UserCardInfoBean) msg.obj;
                            // what 2 sends a member-manager request for the user in obj, with the
                            // signed-in user's IDs and this room.
                            presenter.requestMemberManager(userCardInfo.uid, "" + userCardInfo.customerId, UserSession.getUid(), UserSession.getCustomerId(), roomId, "0", "", "5");
                        }
                    }
                    break;
                case 1001:
                    if (msg.obj != null) {
                        if (msg.obj instanceof UserCardInfoBean) {
                            UserCardInfoBean userCardInfo = (UserCardInfoBean) msg.obj;
                            // what 1001 does not open a card here: it packs the IDs and manage
                            // level into an AltBundleHolder and posts it, and showUserCard,
                            // subscribed on the main thread, unpacks the same keys and loads the
                            // card.
                            Bundle bundle = new Bundle();
                            bundle.putString("view_user_uid", userCardInfo.uid);
                            bundle.putString("view_customer_id", userCardInfo.customerId + "");
                            bundle.putString("room_id", roomId);
                            bundle.putInt("login_manage_level", liveToStartBean.loginManageLevel);
                            AltBundleHolder holder = new AltBundleHolder();
                            holder.setBundle(bundle);
                            EventBus.getDefault().post(holder);
                        }
                    }
                    break;
                case 101:
                    // what 101 loads earnings with "1"; what 102 passes arg1 as text instead, so
                    // arg1 = 3 sends "3".
                    presenter.loadEarnings(roomId, "1");
                    break;
                case 102:
                    presenter.loadEarnings(roomId, "" + msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 消息派发
     */
    MessageListener messageListener = new MessageListener() {
        // Routes IM messages by type into the marquee, banner, animation, red-packet and gift
        // paths; unknown types are dropped. Nothing is queued while the marquee view reference is
        // null.
        @Override
        public void onMessage(int type, BaseBean messageBean) {
            if (mInformationBroadCastView == null) {
                return;
            }
            switch (type) {
                case 201:
                case 211: {
                    MessageGiftMarqueeBean gift = (MessageGiftMarqueeBean) messageBean;
                    // A type 211 marquee with a sender customer ID is queued whatever room it
                    // targets; in every other case the marquee needs a sender customer ID and a
                    // target equal to a non-empty roomId.
                    if (gift.sendUser != null
                            && type == 211
                            && gift.sendUser.getCustomerId() != null) {
                        enqueueMarquee(gift);
                    } else if (
                            !TextUtils.isEmpty(roomId)
                                    && gift.sendUser != null
                                    && gift.sendUser.getCustomerId() != null
                                    && TextUtils.equals(gift.getTargetId(), roomId)) {
                        enqueueMarquee(gift);
                    }
                    break;
                }
                case 202: {
                    if (hideAnimaInfo.hide_mini_gift) {
                        break;
                    }
                    MessageGiftBannerBean baseBannerBean = (MessageGiftBannerBean) messageBean;
                    // Arrival time is stamped before queuing, as every banner path in this class
                    // does before enqueueBanner.
                    baseBannerBean.timeStamp = System.currentTimeMillis();
                    enqueueBanner(baseBannerBean);
                    break;
                }
                case 203: {
                    if (hideAnimaInfo.hide_big_gift) {
                        break;
                    }
                    // A player made here gets no end or frame listener, unlike the one
                    // bindListeners creates.
                    if (voiceGiftUtil == null) {
                        voiceGiftUtil = new VoiceGiftUtil(LiveActivity.this, mSVGAImageView);
                    }
                    MessageGiftAnimationBean msgAnim = (MessageGiftAnimationBean) messageBean;
                    if (!TextUtils.isEmpty(roomId) && TextUtils.equals(msgAnim.getTargetId(), roomId)) {
                        playGiftAnimation(msgAnim);
                    }
                    break;
                }
                case 205:
                case 208: {
                    MessageGiftRedPacketBean baseRedPacketBean = (MessageGiftRedPacketBean) messageBean;
                    // Types 205 and 208 both add the packet to the red-packet view.
                    mRedpView.addRedPacket(baseRedPacketBean);
                    break;
                }
                case 206: {
                    MessageGiftRedEndPacketGetBean messageRedEndPacketBean = (MessageGiftRedEndPacketGetBean) messageBean;
                    // Only a finish flag of "1" removes the packet; any other value leaves it in
                    // place.
                    if (messageRedEndPacketBean.finishFlag.equals("1")) {
                        mRedpView.removeRedPacket(messageRedEndPacketBean.sendNo, messageRedEndPacketBean.sendType);
                    }
                    break;
                }
                case 210: {
                    MessageGiftBean giftBean = (MessageGiftBean) messageBean;
                    // Type 210 forces animateFlag to 1 so handleGiftAnimation will play the big
                    // animation; type 212 keeps the flag it arrived with.
                    giftBean.giftMsgVO.animateFlag = 1;
                    dispatchGift(210, giftBean);
                    break;
                }
                case 212:
                    dispatchGift(212, (MessageGiftBean) messageBean);
                    break;
                case 401:
                    // Types 401 and 402 go through showMarquee and showDemoBanner, which set
                    // counts to 1 so the enqueue methods do not drop them for a zero count.
                    showMarquee((MessageGiftMarqueeBean) messageBean);
                    break;
                case 402:
                    showDemoBanner((MessageGiftBannerBean) messageBean);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 监听耳机是否连接
     */
    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Keeps headsetConnected current from either Bluetooth headset or wired plug
            // broadcasts.
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // The Bluetooth branch ignores the broadcast's extras and asks the default adapter
                // for the headset profile state; any state but disconnected, connecting included,
                // counts as connected.
                int state = adapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
                if (state == BluetoothAdapter.STATE_DISCONNECTED) {
                    headsetConnected = false;
                } else {
                    headsetConnected = true;
                }
            } else if (AudioManager.ACTION_HEADSET_PLUG.equals(action)) {
                // Wired plug: state 0 means unplugged and 1 plugged; any other value leaves the
                // flag as it was, but an open mic-back popup is still updated.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        headsetConnected = false;
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        headsetConnected = true;
                    }
                    if (micBackPopup != null) {
                        micBackPopup.setHeadsetAvailable(headsetConnected);
                    }
                }
            }
        }
    };

    /**
     * 启动直播页
     *
     * @param context 上下文
     * @param bean    进入直播页所需信息
     */
    public static void start(Context context, LiveToStartBean bean) {
        // Only the start bean travels in the intent, under "extra_start_live_bean"; putExtra
        // accepts it only as a Serializable or Parcelable.
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("extra_start_live_bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (screenshotDetector != null) {
            screenshotDetector.setEnabled(true);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (screenshotDetector != null) {
            screenshotDetector.setEnabled(false);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The keep-screen-on flag and the headset receiver are in place before super.onCreate
        // runs; the receiver is unregistered in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        registerHeadsetReceiver();
        super.onCreate(savedInstanceState);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_liveing;
    }


    @Override
    public void initListener() {

    }

    @Override
    public boolean enableSwipeBack() {
        // With swipe-back off, leaving by gesture is not possible, so back presses go through
        // onBackPressed and its end-live confirmation.
        return false;
    }

    @Override
    public void initView() {
        // The view is attached before any presenter call below, since the loads started here
        // report back through this activity.
        presenter.attachView(this);
        // A new HideAnimaInfo clears both hide flags, as the static field may still hold values
        // set during an earlier live.
        hideAnimaInfo = new HideAnimaInfo();
        isLiving = true;
        setStatusBarPlaceVisibility(View.GONE);

        //获取启动直播页所需信息
        liveToStartBean = presenter.getLiveToStart();
        // Without a start bean nothing else is set up: roomId stays empty and the media engine, IM
        // manager, pollers, screenshot detector and heartbeat are never created or started.
        if (liveToStartBean == null) {
            return;
        }
        //保存用户头像框
        User user = UserSession.getUser();
        // Copies the start bean's head frame URL onto the session user and saves it.
        user.headFrameUrl = liveToStartBean.headFrameUrl;
        UserSession.saveUser(user);
        roomId = liveToStartBean.roomId;
        // setAnchorAsGiftRecipient reads liveToStartBean, so it must run after the bean is loaded. It makes the
        // anchor the default gift recipient.
        setAnchorAsGiftRecipient();
        // Screenshot share data is built from the session profile plus the room's fan count.
        screenshotDetector = new ScreenshotDetector();
        screenshotDetector.startObserving(this);

        screenshotDetector.setShareBuilder(new ScreenShareBuilder(UserSession.getCustomerId(), UserSession.getHeadPortraitUrl(), UserSession.getNickName(), UserSession.getAppId(), liveToStartBean.fansNum));
        //红包倒计时
        mRedpView.startCountDown(liveToStartBean.timestamp);
        // Advertising, the audio effect list, rank photos and waiting red packets are requested
        // here; the results come back through this activity's view methods.
        presenter.loadAdvertising(UserSession.getAppId(), liveToStartBean.liveTypeId);
        presenter.loadAudioList(UserSession.getUid(), UserSession.getCustomerId());
        presenter.loadRankPhotos(roomId);
        presenter.loadWaitReceiveRedPacket(roomId);
        //直播对接传入直播配置所需参数
        MediaInfo info = MediaInfoFactory.buildMediaInfoForStart(liveToStartBean,sourcePage);
        // The engine gets its media info before start(); finishLive, showStopInfo and onDestroy
        // each call stop().
        MediaEngine.getInstance().setMediaInfo(info);
        MediaEngine.getInstance().start();


        // The head, bottom, finish and effect views each receive this activity as their listener
        // or presenter.
        layoutLiveHead.setLiveInfo(liveToStartBean);
        layoutLiveHead.setListener(this);
        layoutLiveBottom.setPresenter(this);

        layoutLiveFinish.setListener(this);
        layoutBottomEffect.setPresenter(this);

        presenter.loadRoomBackground(roomId, liveToStartBean.liveTypeId, "1");


        //判断当前直播默认开启麦克风需要开启麦克风
        AppLogger.debug("mExtraLiveToStartBean.micSwitch" + liveToStartBean.micSwitch);
        // A micSwitch of "0" opens the mic through the bottom bar 300 ms later; any other value,
        // or none, leaves the mic alone.
        if (!TextUtils.isEmpty(liveToStartBean.micSwitch) && TextUtils.equals(liveToStartBean.micSwitch, "0")) {
            layoutLiveBottom.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutLiveBottom.setMicOpenStatus(true);
                }
            }, 300);
        }

        // initImChat reads liveToStartBean fields with no null check of its own, so it depends on
        // the early return above.
        initImChat();
        // 启动在线人数轮询
        VoiceNumberPoller.getInstance().startPolling();

        // 启动免费礼物心跳
        FreeGiftHeartbeat.getInstance().start();

        //心跳
        periodicTask = new PeriodicTask(5 * 1000, new PeriodicTask.TickListener() {
            // Heartbeat every 5000 ms (5 * 1000): each tick sends type "1" with the session
            // customer ID, and onFinish sends type "2" with the ID it is given.
            @Override
            public void onTick() {
                if (presenter != null) {
                    presenter.sendHeartbeat("1", UserSession.getCustomerId());
                }
            }

            @Override
            public void onFinish(String roomId) {
                if (presenter != null) {
                    presenter.sendHeartbeat("2", roomId);
                }
            }
        });
        // Only a signed-in user sends heartbeats; for a guest the task is built but never started.
        if (UserSession.isLoggedIn()) {
            periodicTask.start();
        }

        // Users above level 3 get bubble type 1; level 3 and below get bubble color 0 instead.
        if (UserSession.getLevel() > 3) {
            UserInfoHolder.setBubbleType(1);
        } else {
            UserInfoHolder.setBubbleColor(0);
        }
        ((RelativeLayout.LayoutParams) mIvBoxGift.getLayoutParams()).topMargin = ScreenUtils2.getScreenHeight(context) / 2;
    }

    @Override
    public void initData() {
        super.initData();
        bindListeners();
    }

    private void bindListeners() {
        mRedpView.setRedPListener(new RedPacketListener() {
            @Override
            public void onRedPacketReceived(MessageGiftRedPacketBean baseRedPacketBean, long timestampError) {
                // Stamps this room's ID onto the packet before the presenter opens its dialog,
                // passing the timestamp error on unchanged.
                baseRedPacketBean.roomId = roomId;
                presenter.showRedPacketDialog(baseRedPacketBean, timestampError);
            }

            @Override
            public void onRedPacketSelected(String sendNo) {
                // Hides the keyboard, then opens the common red-packet dialog for this room and
                // sendNo.
                KeyboardUtils.hideKeyboard(activity);
                presenter.showCommonRedPacketDialog(roomId, sendNo);
            }
        }, null);

       // Egg status 1 enables the egg through the IM manager; a null bean or any other status
       // disables it.
       img_egg.setListener(bean -> updateJumpStatus(bean));

        //跑马灯播放结束回调
        mInformationBroadCastView.setOnEndAnimListener(new GiftPmdBroadCastView.AnimListener() {
            @Override
            public void onEndAnim() {
                // The head of marqueeQueue is the item that just ended, so it is removed and the
                // new head, if any, is sized and shown. Example: [A, B] becomes [B] and B goes on
                // screen; [A] becomes [] and the view stays idle until enqueueMarquee shows the
                // next item.
                if (LiveActivity.this == null || LiveActivity.this.isDestroyed()) {
                    return;
                }
                // 第一条
                if (!marqueeQueue.isEmpty()) {
                    marqueeQueue.removeFirst();
                }
                if (!marqueeQueue.isEmpty() && mInformationBroadCastView != null) {
                    //跑马灯长度调整
                    layoutMarquee(marqueeQueue.getFirst());
                    mInformationBroadCastView.setData(marqueeQueue.getFirst());
                }
            }

            @Override
            public void onItemClick(MessageGiftMarqueeBean messageGiftMarqueeBean) {

            }
        });

        // Car effects share animationQueue with SVGA gifts. Whichever player ends removes the
        // head, then starts the new head on the car view if its animation type is 1, or through
        // playNextGift otherwise.
        mCarView.setBigGiftListener(new VoiceGiftUtil.AnimationListener() {
            @Override
            public void onEnd() {
                if (mCarView == null){
                    return;
                }
                mCarView.setVisibility(View.GONE);
                if (animationQueue !=null && !animationQueue.isEmpty()) {
                    animationQueue.removeFirst();
                }
                if (animationQueue.size() > 0 && animationQueue.getFirst() != null) {
                        MessageGiftAnimationBean gift = animationQueue.getFirst();
                        if (gift.getAnimationType() == 1) {
                            mCarView.showCarInfo(gift.getAnimateUrl(),gift.sendNickName,gift.giftName,"直播间");
                        }else{
                            playNextGift();
                        }
                } else {
                    // Queue drained: the car view's drawable is cleared.
                    mCarView.clearDrawable();
                }
            }

            @Override
            public void onFrame() {
            }
        });

        // Replaces any player made earlier without listeners, so gifts queued from here on advance
        // through these callbacks.
        voiceGiftUtil = new VoiceGiftUtil(this, mSVGAImageView);
        voiceGiftUtil.setListener(new VoiceGiftUtil.AnimationListener() {
            @Override
            public void onEnd() {
                // A finished SVGA gift hides the text bar (INVISIBLE keeps its space) and the gift
                // container, and clears boxGiftIconBean so the next box gift animates its icon
                // again.
                if(line_bottomgift != null){
                    line_bottomgift.setVisibility(View.INVISIBLE);
                }
                if(rel_svg != null){
                    rel_svg.setVisibility(View.GONE);
                }


                boxGiftIconBean = null;
                // The head is the item that just finished. Example: giftNum 3 on an empty queue
                // plays at once and queues three copies, so each end removes one copy and two more
                // plays follow before the queue is empty.
                if(animationQueue!=null && !animationQueue.isEmpty()){
                    animationQueue.removeFirst();
                }
                if (animationQueue!=null && !animationQueue.isEmpty()) {
                    MessageGiftAnimationBean gift = animationQueue.getFirst();
                    if (gift.getAnimationType() == 1) {
                        mCarView.showCarInfo(gift.getAnimateUrl(),gift.sendNickName,gift.giftName,"直播间");
                    }else{
                        playNextGift();
                    }

                }else{
                    // Nothing left to play: the SVGA view stops and clears its frames.
                    if(mSVGAImageView!=null){
                        mSVGAImageView.stopAnimation(true);
                    }
                }
            }

            @Override
            public void onFrame() {
                // While the head of the queue is a box gift, its icon animates once.
                if (animationQueue!=null && !animationQueue.isEmpty() && animationQueue.getFirst().isBoxGift
                        && boxGiftIconBean != animationQueue.getFirst()) {
                    boxGiftIconBean = animationQueue.getFirst();
                    animateGiftIcon(mIvBoxGift, animationQueue.getFirst().getGiftIcon());
                }
            }
        });
        //广告位点击事件监听
        mBpvBanner.setOnImageClickListener((bannerList, bannerBean) -> openAdvertising(bannerList, bannerBean));
    }

    /**
     * 更新跳转状态
     */
    private void updateJumpStatus(JumpStatusBean bean) {
        // Before initImChat has run imManager is null and the status is dropped.
        if (null != imManager) {
            imManager.setEggEnabled(bean != null && bean.getStatus() == 1);
        }
    }

    /**
     * 广告位点击事件跳转
     */
    private void openAdvertising(int bannerList, LiveAdvertisingBean bannerBean) {
        // Only banner items with a link open anything, and the link is routed by SchemeRouter.
        if (!TextUtils.isEmpty(bannerBean.linkUrl)) {
            SchemeRouter.open(context, bannerBean.linkUrl);
        }
    }

    /**
     * Plays the head of animationQueue. getFirst throws NoSuchElementException on an empty
     * LinkedList, so callers check the queue first. Box gifts play with no text bar and no
     * backdrop; other gifts show sender, receiver and gift name and resize the backdrop to fit.
     */
    private void playNextGift() {
        if (animationQueue.getFirst().isBoxGift) {
            iv_svgbg.setVisibility(View.GONE);
            voiceGiftUtil.setLoops(1).showGiftUrl(rel_svg, null, animationQueue.getFirst().getQualityAnimateUrl());
        } else {
            iv_svgbg.setVisibility(View.VISIBLE);
            voiceGiftUtil.setLoops(1).showGiftUrl(rel_svg, line_bottomgift, animationQueue.getFirst().getQualityAnimateUrl());
            if (tv_sender != null) {
                tv_sender.setText(animationQueue.getFirst().sendNickName);
            }
            if (tv_receiver != null) {
                tv_receiver.setText(animationQueue.getFirst().receiveNickName);
            }
            if (tv_giftname != null) {
                tv_giftname.setText(animationQueue.getFirst().giftName);
            }
            adjustSvgaWidth();
        }
    }

    /**
     * Entrance car from a welcome message: only beans with a car URL are queued, as animation type
     * 1, so the end callbacks hand them to the car view.
     */
    @Subscriber(tag = "SHOW_VCAR")
    public void onShowVCar(MessageWelcomeBean bean) {
        if (mSVGAImageView == null || mCarView == null) {
            return;
        }
        //校验
        if (bean == null) return;
        if (!TextUtils.isEmpty(bean.getVcarUrl())) {
            MessageGiftAnimationBean gift = new MessageGiftAnimationBean();
            gift.setAnimateUrl(bean.getVcarUrl());
            gift.setGiftName(bean.getVcarName());
            gift.setSendNickName(bean.getSendUser().getName());
            gift.setAnimationType(1);
            animationQueue.add(gift);
            // A new car plays at once only when it is the sole queued item, the car view is not
            // playing, and mSVGAImageView is not animating. Otherwise it waits for an end callback to
            // reach it.
            if (!mSVGAImageView.isAnimating() && !mCarView.isPlaying() && animationQueue.size() == 1) {
                mCarView.showCarInfo(gift.getAnimateUrl(),gift.getSendNickName(),gift.getGiftName(),"直播间");
            }

        }

    }

    @Subscriber(tag = "ON_CLICK_LIVE_RANK")
    public void onClickLiveRank(String customerId) {
        // Clicks within 800 ms of the previous one are ignored.
        if (CommonUtils.isQuickClickWithin(800)) {
            return;
        }

        LiveUserRankingDialogFragment.newInstance(customerId, UserSession.getCustomerId(), "" + liveToStartBean.loginManageLevel).show(getSupportFragmentManager(), "");
    }

    @Subscriber(tag = "ON_AUDIENCE_BOTTOM_ACTION")
    public void onAudienceBottomAction(int what) {
        // Every action value shares the live with the start bean's share data; the what argument
        // is not read, and nothing happens without a start bean.
        if (liveToStartBean != null) {
            presenter.shareLive(
                    liveToStartBean.shareLinkUrl,
                    liveToStartBean.shareTitle, liveToStartBean.shareContent,
                    liveToStartBean.shareIcon,
                    R.mipmap.icon_share_logo);
        }
    }

    @Override
    public void setAnchorAsGiftRecipient() {
        // Fills the gift target with the signed-in user and this room. Each value is joined with
        // "", so a null field becomes the text "null".
        if (liveToStartBean == null) {
            return;
        }
        sendUserGift.roomId = liveToStartBean.roomId + "";
        sendUserGift.liveTypeId = liveToStartBean.liveTypeId + "";
        sendUserGift.anchorCustomerId = UserSession.getCustomerId() + "";
        sendUserGift.anchorUid = UserSession.getUid() + "";
        sendUserGift.headPortraitUrl = UserSession.getHeadPortraitUrl() + "";
        sendUserGift.nickName = UserSession.getNickName() + "";
        sendUserGift.liveDetailId = liveToStartBean.liveDetailId + "";
    }

    @Override
    public void setBackground(BackgroundBean bean) {
        // A missing image URL falls back to the default layer shape. A missing SVGA URL stops and
        // hides the animated background, and any exception there is only printed. Each SVGA URL
        // gets a new VoiceGiftUtil on mSvgaLiveBackground, apart from the gift player.
        if (!TextUtils.isEmpty(bean.getBgUrl())) {
            ImageLoader.loadImageWithOptions(ivLiveBackground, bean.getBgUrl(), R.drawable.shape_fragment_live_layer_bg, R.drawable.shape_fragment_live_layer_bg, DensityUtils.getScreenWidth(context));
        } else {
            ivLiveBackground.setImageResource(R.drawable.shape_fragment_live_layer_bg);
        }
        if (!TextUtils.isEmpty(bean.getBgUrlSvga())) {
            VoiceGiftUtil voiceGiftUtil = new VoiceGiftUtil(this, mSvgaLiveBackground);
            voiceGiftUtil.displayGift(bean.getBgUrlSvga());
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

    @Subscriber(tag = "ON_ROOM_BACKGROUND_INFO_CHANGE")
    public void onRoomBackgroundChange(BackgroundBean bean) {
        // Same handling as setBackground, for background changes posted over the event bus.
        if (!TextUtils.isEmpty(bean.getBgUrl())) {
            ImageLoader.loadImageWithOptions(ivLiveBackground, bean.getBgUrl(), R.drawable.shape_fragment_live_layer_bg, R.drawable.shape_fragment_live_layer_bg, DensityUtils.getScreenWidth(context));
        } else {
            ivLiveBackground.setImageResource(R.drawable.shape_fragment_live_layer_bg);
        }
        if (!TextUtils.isEmpty(bean.getBgUrlSvga())) {
            VoiceGiftUtil voiceGiftUtil = new VoiceGiftUtil(this, mSvgaLiveBackground);
            voiceGiftUtil.displayGift(bean.getBgUrlSvga());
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
     * 初始化直播聊天管理器
     */
    private void initImChat() {
        // The manager is given messageListener, so the room messages it delivers reach onMessage
        // above.
        imManager = new ChatRoomImManager(this, messageListener);
        //初始化布局
        imManager.bindViews(
                (NewMessageView) findViewById(R.id.view_message_number),//显示最下方地条数
                (MessageWelcomeView) findViewById(R.id.view_welcome),//入会欢迎控件
                (MessageNobleWelcomeView) findViewById(R.id.view_noble_welcome),
                (RecyclerView) findViewById(R.id.rv_message_list),//消息展示列表
                (LiveAnchorInputView2) findViewById(R.id.live_input),//输入布局
                (BalloonListener) findViewById(R.id.view_balloon));//气球控件

        //IM加入频道
        imManager.joinRoom(liveToStartBean);
        // Once the room is joined, the head view, banner, red-packet view and this activity are
        // set as its callbacks.
        imManager.setAnchorListener(layoutLiveHead);
        imManager.setAdCallback(mBpvBanner);
        imManager.setTextCallback(mRedpView);
        imManager.setLiveCallback(this);
        // The balloon view is linked to the balloon detail view found in this layout.
        view_balloon.setBalloonDetailContract((GiftDetailView) findViewById(R.id.view_balloon_detail_view));
        mLiveAnchorInputView2.setFragmentManager(getSupportFragmentManager());
        mLiveAnchorInputView2.observeKeyboard(getWindow().getDecorView());

        mLiveAnchorInputView2.setSourcePage(sourcePage);
        layoutLiveBottom.setImChatContract(imManager);
        // The egg game gets this room, a fixed source page and the signed-in uid.
        img_egg.setRoomId(liveToStartBean.roomId);
        img_egg.setSourcePage("live_room_page");
        img_egg.show(UserSession.getUid(), 1, liveToStartBean.liveTypeId, getSupportFragmentManager());
    }

    @Subscriber(tag = "ON_SELECT_NOBLE_BUBBLE")
    public void onSelectNobleBubble(boolean isSelect) {
        // Selecting a noble bubble switches the input view to its compact layout.
        mLiveAnchorInputView2.setCompactLayout(isSelect);
    }

    @Subscriber(tag = "ON_LIVE_OPERATE_MEMBER_INFO")
    public void onLiveOperateMemberInfo(OperateMemberInfo info) {
        // Type 3 opens the volume-ban sheet, and types 1, 5, 9 and 13 open the live-ban sheet.
        // Types 4, 7, 8, 10, 11 and 12 skip any sheet and are posted straight to onBan, which
        // hands them to the presenter. Any other type does nothing.
        if (info.type == 3) {
            PopupAnimUtils.showFromBottom(new BanVolPopupView(context, info));
        } else if (info.type == 4) {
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

    /**
     * 用户资料卡私聊
     *
     * @param bean
     */
    @Subscriber(tag = "live_room_user_card_letter")
    public void onPrivateChat(LiveUserCardBean bean) {
        // A null bean is ignored; a guest is sent to login instead of the chat sheet.
        if (bean != null) {
            if (UserSession.isLoggedIn()) {
                PrivatAndPublicChatFragment privatAndPublicChatFragment =
                        PrivatAndPublicChatFragment.newInstance("" + bean.customerId, bean.nickName, bean.headPortraitUrl, "live_room_page");
                privatAndPublicChatFragment.show(getSupportFragmentManager(), "private_chat");
            } else {
                LoginActivity.startLogin(this);
            }
        }
    }

    /**
     * 用户资料卡送礼
     *
     * @param bean
     */
    @Subscriber(tag = "ON_AUDIENCE_CARD_SENDGIFT_CLICK")
    public void onAudienceCardSendGiftClick(LiveUserCardBean bean) {
        // A guest gets no response here, while the private-chat card action sends guests to login.
        if (bean != null) {
            if (UserSession.isLoggedIn()) {
                // The recipient is switched to the card's user. It stays that way until setAnchorAsGiftRecipient
                // refills sendUserGift with the anchor.
                sendUserGift.anchorCustomerId = bean.customerId + "";
                sendUserGift.anchorUid = bean.uid + "";
                sendUserGift.headPortraitUrl = bean.headPortraitUrl + "";
                sendUserGift.nickName = bean.nickName + "";
                showGiftPanel();
            }
        }
    }

    @Subscriber(tag = "ON_LIVE_BAN_MEMBER_INFO")
    public void onBan(OperateMemberInfo info) {
        presenter.operateMember(info);
    }

    @Override
    public void setMicSwitch(boolean wasMicOpen) {
        // true is sent as "1" and false as "0".
        presenter.setMicSwitch(roomId, wasMicOpen ? "1" : "0");
    }

    @Override
    public void showEarnings(boolean firstPage, List<LiveEarningsBean> bean) {
        // Built once and updated in place with firstPage and the new rows; it is only shown when
        // not already showing, so later loads do not reopen it.
        if (earningListPopup == null) {
            earningListPopup = new EarningListPopup(context, handler);
        }
        earningListPopup.updateData(firstPage, bean);
        if (!earningListPopup.isShowing()) {
            PopupAnimUtils.showFromBottom(earningListPopup);
        }
    }

    @Override
    public void onBackPressed() {
        // Until the live has ended, back opens the end-live confirmation instead of closing;
        // afterwards it closes the page normally.
        if (!liveEnded) {
            confirmEndLive();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void confirmEndLive() {
        // Posts an empty list under CHAT_ROOM_ANCHOR_SEND_IMG, then asks for confirmation;
        // confirming runs endLive.
        EventBusUtils.postObjectEvent("CHAT_ROOM_ANCHOR_SEND_IMG", new ArrayList<>());
        presenter.showConfirmDialog("您确认要结束本场直播吗？", () -> endLive(), null);
    }

    private void endLive() {
        // finishLive stops the engine and asks for the stop summary; the page only switches to the
        // finish layout in showStopInfo.
        finishLive(false);
    }

    @Override
    public void loadEarnings(int anInt) {
        presenter.loadEarnings(roomId, anInt + "");
    }

    @Override
    public void finishLive(boolean flag) {
        // This does nothing once showStopInfo has marked the live ended. Before that, each call
        // stops the engine and calls loadStopLiveInfo again. The flag argument is not read.
        if (!liveEnded) {
            MediaEngine.getInstance().stop();

            presenter.loadStopLiveInfo(UserSession.getUid(), UserSession.getCustomerId());
        }
    }

    @Override
    public void showStopInfo(StopLiveInfo stopLiveInfo) {
        // Setting liveEnded turns back presses into a normal finish and makes finishLive a no-op.
        liveEnded = true;
        // The finish layout replaces the head and bottom bars, and the engine, red-packet
        // countdown, heartbeat, online-count polling and free-gift heartbeat started in initView
        // are stopped.
        isLiving = false;
        layoutLiveFinish.setVisibility(View.VISIBLE);
        layoutLiveHead.setVisibility(View.INVISIBLE);
        layoutLiveBottom.setVisibility(View.INVISIBLE);
        layoutLiveFinish.bindLiveInfo(stopLiveInfo);
        MediaEngine.getInstance().stop();
        if (mRedpView != null) {
            mRedpView.stopCountDown();
        }
        // Because the heartbeat stops here, onDestroy skips it once liveEnded is set.
        periodicTask.stop(UserSession.getCustomerId());
        // 停止在线人数轮询
        VoiceNumberPoller.getInstance().stopPolling();

        // 停止免费礼物心跳
        FreeGiftHeartbeat.getInstance().stop();
    }

    @Subscriber(tag = "ON_LIVER_CLICK_MORE")
    public void onClickMoreLive(int clickType) {
        // Click type 9 opens the mic-back sheet with the current headset and ear-monitor state;
        // any other type goes to the presenter with ear monitoring passed as 1 or 0.
        if (clickType == 9) {
            micBackPopup = new MicBackPopupView(activity, headsetConnected, MediaEngine.getInstance().getMediaInfo().getEarMonitoring());
            PopupAnimUtils.showFromBottom(micBackPopup);
        } else {
            presenter.handleMoreClick(context, clickType, MediaEngine.getInstance().getMediaInfo().getEarMonitoring() ? 1 : 0);
        }
    }

    @Subscriber(tag = "ON_LIVER_BAN_STREAM")
    public void onBanStream(String text) {
        // A stream ban, and a kick by another client below, end the live the same way a confirmed
        // back press does.
        finishLive(false);
    }

    @Subscriber(tag = "ON_LIVER_KICKED_OFFLINE_BY_OTHER_CLIENT")
    public void onKicked(String text) {
        finishLive(false);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void showUserCard(AltBundleHolder holder) {
        // The uid goes into the first presenter argument and the customer ID into the second.
        Bundle bundle = holder.getBundle();
        // Reads the keys that handler case 1001 packs; a manage level missing from the bundle
        // reads as 0.
        String viewUid = bundle.getString("view_user_uid");
        String viewCustomerId = bundle.getString("view_customer_id");
        String roomUid = bundle.getString("room_id");
        int userManageLevel = bundle.getInt("login_manage_level");
        presenter.loadUserCard(viewUid, viewCustomerId, UserSession.getUid(), UserSession.getCustomerId(), roomUid, userManageLevel);
    }

    @Override
    public void onLiveStopped() {
        // The stop dialog appears even when finishLive does nothing because the live has already
        // ended.
        finishLive(false);
        DialogHelper.showStopLiveDialog(this, null);
    }

    @Override
    public void showUserCardDialog(LiveUserCardBean bean, String roomUid, int loginUseManagerLevel) {
        // A card dialog that is still visible blocks a new one, so repeated taps do not stack
        // cards.
        if (userCardDialog != null && userCardDialog.isVisible()) {
            return;
        }
        userCardDialog = LiveUserCardDialogFragment.newInstance(bean, roomUid, loginUseManagerLevel);
        userCardDialog.show(getSupportFragmentManager(), "");
    }

    @Subscriber(tag = "ON_LIVE_EFFECT_CHANGE")
    public void onLiveEffectChange(List<AudioInfoBean> beans) {
        // Joins effect IDs with commas and no trailing comma, so IDs 3, 7 and 9 give "3,7,9"; an
        // empty list sends "". The joined string goes to sortAudioList.
        String audioTextId = "";
        for (int i = 0; i < beans.size(); i++) {
            if (i == beans.size() - 1) {
                audioTextId += beans.get(i).id;
            } else {
                audioTextId = audioTextId + beans.get(i).id + ",";
            }
        }
        presenter.sortAudioList(UserSession.getUid(), UserSession.getCustomerId(), audioTextId);
    }

    @Override
    public void onLiveEnd() {
        finish();
    }

    @Override
    public void showRankAvatars(List<String> imgList) {
        layoutLiveHead.showRankAvatars(imgList);
    }

    @Subscriber(tag = "ON_SHARE_SUCCESS")
    public void onShareSuccess(int shareType) {
        imManager.onShareSuccess();
    }

    @Override
    public void shareToPlatform(int shareType, StopLiveInfo info) {
        // The share link comes from the start bean; the title, text and icon come from the stop
        // info.
        presenter.shareToPlatform(shareType,
                liveToStartBean.shareLinkUrl,
                info.shareTitle, info.shareContent,
                info.shareIconUrl,
                R.mipmap.icon_share_logo);
    }

    @Override
    public void removeRedPacket(String sendNo, String sendType) {
        // Removes the packet from the view and dismisses the presenter's dialog.
        mRedpView.removeRedPacket(sendNo, sendType);
        presenter.dismissDialog();
    }

    @Override
    public void showRedPacketWait(WaitReceiveRedpInfoBean activityJoinDto) {
        mRedpView.bindRedpInfo(activityJoinDto);
    }

    @Override
    public void showMusicList(List<LiveMusicCacheEntity> list) {
        // Replaces the cache with the new list, clears each entry's selection, posts the list on
        // ON_USER_UPDATE_MUSIC and opens the music popup. A null list leaves the cache empty but
        // still posts it and opens the popup.
        musicCacheList.clear();
        if (list != null) {
            for (LiveMusicCacheEntity liveMusicCacheEntity : list) {
                liveMusicCacheEntity.isSelect = false;
            }
            musicCacheList.addAll(list);
        }

        EventBusUtils.postObjectEvent("ON_USER_UPDATE_MUSIC", musicCacheList);

        showMusicPopup();
    }

    @Override
    public void showManagerList(List<UserCardInfoBean> bean) {
        if (managerListPopup == null) {
            managerListPopup = new ManagerListPopup(activity, handler);
        }
        // The popup is shown first and its users are set afterwards.
        PopupAnimUtils.showFromBottom(managerListPopup);
        managerListPopup.setUsers(bean);
    }

    @Override
    public void showBanList(List<UserCardInfoBean> bean) {
        if (banListPopup == null) {
            banListPopup = new BanListPopup(activity, handler);
        }
        PopupAnimUtils.showFromBottom(banListPopup);
        banListPopup.setUsers(bean);
    }

    @Override
    public void showAdvertising(List<LiveAdvertisingBean> list) {
        showBanners(list);
    }

    @Override
    public void showAudioList(List<AudioInfoBean> list) {
        layoutBottomEffect.setEffects(list);
    }

    @Override
    public void removeSelectedManager(int count) {
        if (managerListPopup != null) {
            managerListPopup.removeSelectedUser();
        }
    }

    @Override
    public void setLevel(Integer level) {

    }

    @Override
    public void updateUnreadDot(int count) {
        if (layoutLiveBottom != null) {
            // Any non-zero count, negative included, shows the dot.
            layoutLiveBottom.setRedDotVisible(count != 0);
        }
    }

    @Override
    public void showTagList(List<String> tagList, int displayType) {
    }

    @Override
    public void removeSelectedBanned() {
        if (banListPopup != null) {
            banListPopup.removeSelected();
        }
    }

    /**
     * 合并已在保存的音乐
     *
     * @param list
     */
    @Subscriber(tag = "ON_SYNCHRONIZATION_MUSIC")
    public void onSyncMusic(List<LiveMusicCacheEntity> list) {
        // New entries are numbered after the cached ones: with 4 songs cached, 2 new ones get
        // indices 4 and 5. Each is saved, then the cache is rebuilt from the full saved list
        // instead of being appended to.
        if (list == null) {
            list = new ArrayList<>();
        }

        int startIndex = musicCacheList.size();
        for (int i = 0; i < list.size(); i++) {
            LiveMusicCacheEntity entity = list.get(i);
            entity.isSelect = false;
            entity.setIndex(startIndex + i);
            ImMessageManager.saveLiveMusic(entity);
        }
        List<LiveMusicCacheEntity> liveMusicList = ImMessageManager.getLiveMusicList();
        musicCacheList.clear();
        musicCacheList.addAll(liveMusicList);

        if (musicPopup != null) {
            musicPopup.setMusicList(musicCacheList);
        }
        EventBusUtils.postObjectEvent("ON_USER_UPDATE_MUSIC", musicCacheList);
    }

    /**
     * An empty cache makes the presenter load the music list; a non-empty one opens the popup
     * straight away.
     */
    @Override
    public void openMusicPopup() {
        //没有缓存音乐时交给presenter处理,否则直接显示音乐弹窗
        if (musicCacheList != null && musicCacheList.size() == 0) {
            presenter.loadMusicList(context);
        }else{
            showMusicPopup();
        }
    }

    @Override
    public void showEffectBar(boolean enable) {
        // true shows the effect bar and hides the bottom bar; false does the reverse.
        if (enable) {
            if (layoutBottomEffect != null) {
                layoutBottomEffect.setVisibility(View.VISIBLE);
            }
            if (layoutLiveBottom != null) {
                layoutLiveBottom.setVisibility(View.INVISIBLE);
            }
        } else {
            if (layoutBottomEffect != null) {
                layoutBottomEffect.setVisibility(View.INVISIBLE);
            }
            if (layoutLiveBottom != null) {
                layoutLiveBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showMusicPopup() {
        // Skips opening the popup once the activity is gone or destroyed.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (musicPopup == null) {
            musicPopup = new LiveMusicPopup(activity);
        }
        PopupAnimUtils.showFromBottom(musicPopup);
        musicPopup.setMusicList(musicCacheList);
        musicPopup.startProgressUpdate();
    }

    private void showDemoBanner(MessageGiftBannerBean bean) {
        // Fills the fields enqueueBanner needs: count 1 so the banner is not dropped, and
        // bannerUrl and bannerMsgNo set to the current millisecond string, so it gets a msgNo of
        // its own instead of merging with a queued banner.
        bean.timeStamp = System.currentTimeMillis();
        bean.bannerCount = 1;
        bean.giftNum = 1;
        bean.nobleIcon = "https://image.example/gift/image/1567071905322.svga";
        bean.bannerUrl = bean.timeStamp + "";
        bean.bannerMsgNo = bean.timeStamp + "";
        enqueueBanner(bean);
    }

    public void showMarquee(MessageGiftMarqueeBean bean) {
        // giftNum 1 keeps enqueueMarquee from dropping the item.
        bean.giftNum = 1;
        enqueueMarquee(bean);
    }

    //212消息:接收者记录消息ID,只展示与自己相关的;其他消息跳过已记录的ID
    private void dispatchGift(int type, MessageGiftBean giftBean) {
        // The marquee, banner and animation parts each go through the same filter. Example: a 212
        // gift to this user is recorded and shown, and the same gift arriving later as 210 with
        // that msgIdentifier is skipped. A 212 gift between two other users is neither recorded
        // nor shown.
        if (giftBean.getPmdMsgVO() != null) {
            if (type == 212) {
                if (TextUtils.equals(giftBean.receiveUserUid, UserSession.getUid())) {
                    GiftMessageStore.markReceived(this, giftBean.getMsgIdentifier());
                }
                if (TextUtils.equals(giftBean.receiveUserUid, UserSession.getUid()) || TextUtils.equals(giftBean.getSendUser().getUid(), UserSession.getUid())) {
                    onMarqueeGift(giftBean);
                }
            } else {
                if (!GiftMessageStore.getReceivedIds(this).contains(giftBean.msgIdentifier)) {
                    onMarqueeGift(giftBean);
                }
            }
        }
        // The banner part is skipped while hide_mini_gift is set.
        if (giftBean.getBannerMsgVO() != null && !hideAnimaInfo.hide_mini_gift) {
            if (type == 212) {
                if (TextUtils.equals(giftBean.receiveUserUid, UserSession.getUid())) {
                    GiftMessageStore.markReceived(this, giftBean.getMsgIdentifier());
                }
                if (TextUtils.equals(giftBean.receiveUserUid, UserSession.getUid()) || TextUtils.equals(giftBean.getSendUser().getUid(), UserSession.getUid())) {
                    onBannerGift(giftBean);
                }
            } else {
                if (!GiftMessageStore.getReceivedIds(this).contains(giftBean.msgIdentifier)) {
                    onBannerGift(giftBean);
                }
            }
        }
        if (giftBean.getGiftMsgVO() != null) {
            if (hideAnimaInfo.hide_big_gift){
                return;
            }
            if (type == 212) {
                if (TextUtils.equals(giftBean.receiveUserUid, UserSession.getUid())) {
                    GiftMessageStore.markReceived(this, giftBean.getMsgIdentifier());
                }
                if (TextUtils.equals(giftBean.receiveUserUid, UserSession.getUid()) || TextUtils.equals(giftBean.getSendUser().getUid(), UserSession.getUid())) {
                    handleGiftAnimation(giftBean);
                }
            } else {
                if (!GiftMessageStore.getReceivedIds(this).contains(giftBean.msgIdentifier)) {
                    handleGiftAnimation(giftBean);
                }
            }
        }
        if (giftBean.getBalloonMsgVO() != null) {
            view_balloon.handleGiftBalloon(giftBean.getBalloonMsgVO());
        }
    }

    public void handleGiftAnimation(MessageGiftBean giftBean) {
        MessageGiftAnimationBean msgAnim = giftBean.getGiftMsgVO();
        // Plays only when roomId is set, the gift targets this room and animateFlag is 1.
        if (!TextUtils.isEmpty(roomId) && TextUtils.equals(giftBean.getTargetId(), roomId) && msgAnim.animateFlag == 1) {
            playGiftAnimation(giftBean.giftMsgVO);
        }
    }

    public void onBannerGift(MessageGiftBean gift) {
        // Blind-box banners (flag "1") in this room are shown for anyone's sends. Other banners
        // sent by this customer ID are dropped here, and the gift panel's send listener enqueues
        // the sender's own banner locally instead.
        MessageGiftBannerBean banner = gift.getBannerMsgVO();
        //盲盒礼物
        if ("1".equals(gift.boxGiftFlag)) {
            if (!TextUtils.isEmpty(roomId) && TextUtils.equals(gift.getTargetId(), roomId)) {
                banner.timeStamp = System.currentTimeMillis();
                enqueueBanner(banner);
            }
        } else {
            //不显示自己发送的
            if (!TextUtils.isEmpty(roomId) && TextUtils.equals(gift.getTargetId(), roomId) && !TextUtils.equals(gift.getSendUser().getCustomerId(), UserSession.getCustomerId())) {
                banner.timeStamp = System.currentTimeMillis();
                enqueueBanner(banner);
            }
        }
    }

    public void onMarqueeGift(MessageGiftBean gift) {
        MessageGiftMarqueeBean marquee = gift.getPmdMsgVO();
        // Copies the gift's box flag and name onto the marquee, where layoutMarquee uses the flag
        // to pick the extra width. The room rule below matches onMessage's 201/211 case.
        marquee.boxGiftFlag = gift.boxGiftFlag;
        marquee.boxGiftName = gift.boxGiftName;
        if (gift.sendUser != null
                && marquee.getType() == 211
                && gift.sendUser.getCustomerId() != null) {
            enqueueMarquee(marquee);
        } else if (
                !TextUtils.isEmpty(roomId)
                        && gift.sendUser != null
                        && gift.sendUser.getCustomerId() != null
                        && TextUtils.equals(gift.getTargetId(), roomId)) {
            enqueueMarquee(marquee);
        }
    }

    public void enqueueMarquee(MessageGiftMarqueeBean bean) {
        // A zero gift count drops the item. An empty queue means nothing is on screen, so the item
        // is sized and shown at once and stays as the head until the end callback removes it;
        // otherwise it waits in line.
        if (bean.giftNum == 0) {
            return;
        }
        if (marqueeQueue.isEmpty()) {
            //播放第一条
            layoutMarquee(bean);
            mInformationBroadCastView.setData(bean);
        }
        marqueeQueue.add(bean);
    }

    public void layoutMarquee(MessageGiftMarqueeBean bean) {
        // Width is the view's measured text width plus padding: 100 dp for blind-box items and 50
        // dp for others. Example at 3 px per dp: a computed 600 px gives 750 px, or 900 px for a
        // box gift.
        int spaceWidthTrue = 0;
        if ("1".equals(bean.boxGiftFlag)) {
            spaceWidthTrue = mInformationBroadCastView.computeWidth(bean) + DensityUtils.dpToPx(this, 100.0F);
        } else {
            spaceWidthTrue = mInformationBroadCastView.computeWidth(bean) + DensityUtils.dpToPx(this, 50.0F);
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mInformationBroadCastView.getLayoutParams();
        layoutParams.width = spaceWidthTrue;
        mInformationBroadCastView.setLayoutParams(layoutParams);
        mInformationBroadCastView.setCurrentWidth(spaceWidthTrue);
    }

    public void enqueueBanner(MessageGiftBannerBean bean) {
        // Zero-count banners are dropped. Branches are tried in order: same msgNo as lane 1's head
        // makes lane 1 a combo; same msgNo further back in lane 1 inserts after it; the same two
        // checks for lane 2; an empty lane 1 starts at once unless lane 2 holds that msgNo;
        // likewise for an empty lane 2; otherwise the bean joins the shorter queue, lane 1 on a
        // tie.
        if (bean.bannerCount == 0) {
            return;
        }
        if (!bannerQueue.isEmpty() && TextUtils.equals(bannerQueue.getFirst().bannerMsgNo, bean.bannerMsgNo)) {
            giftFrameLayout1.setIsLianji(true);
            // A repeat whose count is not higher than the one lane 1 shows, such as 3 after 5,
            // only marks the lane as a combo.
            if (bean.bannerCount > giftFrameLayout1.getCurrentBannerCount()) {
                giftFrameLayout1.setPreparePlayNumAnimation(bean.bannerUrl, bean.giftNum + "", bean.bannerCount + "", bean.bannerKeepTime, false);
            }
        } else if (!bannerQueue.isEmpty() && GiftBannerAnimator.containsMsgNo(bannerQueue, bean)) {
            // 队列中已有同 msgNo 的礼物，插入到其后
            GiftBannerAnimator.insertAfterSameMsgNo(bannerQueue, bean);
        } else if (!bannerQueue2.isEmpty() && TextUtils.equals(bannerQueue2.getFirst().bannerMsgNo, bean.bannerMsgNo)) {
            giftFrameLayout2.setIsLianji(true);
            if (bean.bannerCount > giftFrameLayout2.getCurrentBannerCount()) {
                giftFrameLayout2.setPreparePlayNumAnimation(bean.bannerUrl, bean.giftNum + "", bean.bannerCount + "", bean.bannerKeepTime, false);
            }
        } else if (!bannerQueue2.isEmpty() && GiftBannerAnimator.containsMsgNo(bannerQueue2, bean)) {
            // 队列2中已有同 msgNo 的礼物，插入到其后
            GiftBannerAnimator.insertAfterSameMsgNo(bannerQueue2, bean);
        } else if (bannerQueue.isEmpty() && !GiftBannerAnimator.containsMsgNo(bannerQueue2, bean)) {
            // startAnim gets the lane's queue before the bean is added to it.
            GiftBannerAnimator.startAnim(giftFrameLayout1, bannerQueue, bean);
            bannerQueue.add(bean);
            giftFrameLayout1.setIsLianji(false);
        } else if (bannerQueue2.isEmpty() && !GiftBannerAnimator.containsMsgNo(bannerQueue, bean)) {
            GiftBannerAnimator.startAnim(giftFrameLayout2, bannerQueue2, bean);
            bannerQueue2.add(bean);
            giftFrameLayout2.setIsLianji(false);
        } else if (bannerQueue.size() == bannerQueue2.size()) {
            bannerQueue.add(bean);
        } else if (bannerQueue.size() > bannerQueue2.size()) {
            bannerQueue2.add(bean);
        } else {
            bannerQueue.add(bean);
        }
    }

    private void registerHeadsetReceiver() {
        // One receiver is registered twice, once per filter, for wired plug and Bluetooth headset
        // changes; the single unregisterReceiver in onDestroy removes both registrations.
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, filter);
        filter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetReceiver, filter);
    }

    @Override
    public void showGiftPanel() {
        // 加载礼物面板
        giftPluginFragment = new GiftPluginFragment();
        giftPluginFragment.setSourcePage("live_room_page");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (giftPluginFragment.isAdded()) {
            transaction.show(giftPluginFragment);
        } else {
            transaction.add(R.id.layout_container, giftPluginFragment);
        }
        transaction.commitAllowingStateLoss();
        if (sendUserGift != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", sendUserGift);
            giftPluginFragment.setArguments(bundle);
        }
        giftPluginFragment.setGiftSendListener(new GiftPluginFragment.GiftSendListener() {
            @Override
            public void onGiftSend(GiftSendBean gift, int type) {
                // Missing receiver nicknames and avatars on the marquee and banner parts are
                // filled from the first receiver, and the animation part only gets the nickname.
                // Each part present is then stamped with this room's ID before sending.
                if (gift.pmdMsgVO != null && TextUtils.isEmpty(gift.pmdMsgVO.receiveUserNickName) && gift.receiverList != null && gift.receiverList.size() > 0) {
                    gift.pmdMsgVO.receiveUserNickName = gift.receiverList.get(0).receiveNickName;
                    gift.pmdMsgVO.receiveUserHead = gift.receiverList.get(0).receiveHeadUrl;
                }
                if (gift.pmdMsgVO != null) {
                    gift.pmdMsgVO.setTargetId(roomId);
                }
                if (gift.bannerMsgVO != null && TextUtils.isEmpty(gift.bannerMsgVO.receiveUserNickName) && gift.receiverList != null && gift.receiverList.size() > 0) {
                    gift.bannerMsgVO.receiveUserNickName = gift.receiverList.get(0).receiveNickName;
                    gift.bannerMsgVO.receiveUserHead = gift.receiverList.get(0).receiveHeadUrl;
                }
                if (gift.bannerMsgVO != null) {
                    gift.bannerMsgVO.setTargetId(roomId);
                }
                if (TextUtils.isEmpty(gift.giftMsgVO.receiveNickName) && gift.receiverList != null && gift.receiverList.size() > 0) {
                    gift.giftMsgVO.receiveNickName = gift.receiverList.get(0).receiveNickName;
                }
                gift.giftMsgVO.setTargetId(roomId);
                if (gift.balloonMsgVO != null) {
                    gift.balloonMsgVO.setTargetId(roomId);
                }
                sendGiftMessage(gift, type);
                // The sender's own banner is enqueued locally here when it targets this room; a
                // banner of type 0 is not shown.
                if (gift.bannerMsgVO != null && !TextUtils.isEmpty(roomId) && TextUtils.equals(gift.bannerMsgVO.getTargetId(), roomId)) {
                    gift.bannerMsgVO.timeStamp = System.currentTimeMillis();
                    if (gift.bannerMsgVO != null && gift.bannerMsgVO.type != 0) {
                        enqueueBanner(gift.bannerMsgVO);
                    }
                }
            }
        });
    }

    /**
     * 发送礼物消息
     *
     * @param gift
     * @param type
     */
    private void sendGiftMessage(GiftSendBean gift, int type) {
        // Wraps the four parts and the identifiers in one MessageGiftBean of the given type for
        // this room and hands it to the dispatcher.
        MessageGiftBean msgGift = new MessageGiftBean();
        msgGift.setType(type);
        msgGift.setTargetId(roomId);
        msgGift.setReceiveUserUid(gift.receiveUserUid);
        msgGift.setMsgIdentifier(gift.msgIdentifier);

        msgGift.setPmdMsgVO(gift.pmdMsgVO);
        msgGift.setBannerMsgVO(gift.bannerMsgVO);
        msgGift.setGiftMsgVO(gift.giftMsgVO);
        msgGift.setBalloonMsgVO(gift.balloonMsgVO);
        ChatRoomMessageBuilder.sendToDispatcher(msgGift);
    }

    public void adjustSvgaWidth() {
        // Backdrop width is the five text widths plus 50 dp, and the height keeps an 818:171 ratio
        // with integer division. Example: a width of 600 px gives 600 * 171 / 818 = 125 px.
        int width = DensityUtils.measureTextWidth(tv_sender) + DensityUtils.measureTextWidth(tv_receiver)
                + DensityUtils.measureTextWidth(tv_giftname) + DensityUtils.measureTextWidth(tv_gei)
                + DensityUtils.measureTextWidth(tv_songle) + DensityUtils.dpToPx(this,50.0F);
        int height = width * 171 / 818;
        if (iv_svgbg != null) {
            RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) iv_svgbg.getLayoutParams();
            if (bgParams != null) {
                bgParams.width = width;
                bgParams.height = height;
                iv_svgbg.setLayoutParams(bgParams);
            }
        }
    }

    /**
     * 播放动态礼物
     */
    public void playGiftAnimation(MessageGiftAnimationBean giftAnimation) {

        // The box icon is hidden before a new gift is handled.
        mIvBoxGift.setVisibility(View.GONE);
        if(voiceGiftUtil ==null){
            voiceGiftUtil = new VoiceGiftUtil(this, mSVGAImageView);
        }

        if (!TextUtils.isEmpty(roomId) && TextUtils.equals(giftAnimation.getTargetId(), roomId)) {
            // Only an empty queue starts playback here; otherwise the queued copies wait for the
            // end callbacks. The name texts are set even when the URL is not SVGA.
            if (animationQueue.isEmpty() && giftAnimation.getQualityAnimateUrl() != null) {
                if (StringUtils.isSvga(giftAnimation.getQualityAnimateUrl())) {
                    iv_svgbg.setVisibility(View.VISIBLE);
                    voiceGiftUtil.setLoops(1)
                            .showGiftUrl(rel_svg, line_bottomgift, giftAnimation.getQualityAnimateUrl());
                }
                tv_sender.setText(giftAnimation.sendNickName);
                tv_receiver.setText(giftAnimation.receiveNickName);
                tv_giftname.setText(giftAnimation.giftName);
                adjustSvgaWidth();
            }
            if (giftAnimation.getQualityAnimateUrl() != null) {
                if (StringUtils.isSvga(giftAnimation.getQualityAnimateUrl())) {
                    // SVGA gifts are queued giftNum times with one play each; a giftNum of 0
                    // queues nothing.
                    for (int i = 0; i < giftAnimation.giftNum; i++) {
                        animationQueue.add(giftAnimation);
                    }
                } else if (StringUtils.isImage(giftAnimation.getQualityAnimateUrl())) {
                    // Image URLs skip animationQueue and are shown at once through
                    // AnimationHelper, together with the text bar.
                    rel_svg.setVisibility(View.VISIBLE);
                    line_bottomgift.setVisibility(View.VISIBLE);
                    iv_svgbg.setVisibility(View.VISIBLE);
                    AnimationHelper.loadSvgaForActivity(LiveActivity.this, giftAnimation.getQualityAnimateUrl(), mSVGAImageView, rel_svg, line_bottomgift);
                    tv_sender.setText(giftAnimation.sendNickName);
                    tv_receiver.setText(giftAnimation.receiveNickName);
                    tv_giftname.setText(giftAnimation.giftName);
                    adjustSvgaWidth();
                }
            }
        }
    }

    @Subscriber(tag = "OPEN_BOX_GIFT_REQUEST_OK")
    public void openBoxGiftRequestOk(Object object) {
        // Builds a single-play box gift from the opened box. Animation type 0 sends it to
        // playNextGift instead of the car view, and isBoxGift hides the text bar and starts the
        // icon fly-up in onFrame. viewReceiveName is set to the current time in milliseconds.
        if (object instanceof RoomBoxGiftBean) {
            RoomBoxGiftBean roomBoxGiftBean = (RoomBoxGiftBean) object;
            MessageGiftAnimationBean animationBean = new MessageGiftAnimationBean();
            animationBean.animateUrl = roomBoxGiftBean.getAnimateUrl();
            animationBean.animationType = 0;
            animationBean.giftNum = 1;
            animationBean.isBoxGift = true;
            animationBean.giftIcon = roomBoxGiftBean.getStaticIcon();
            animationBean.setViewReceiveName(System.currentTimeMillis() + "");
            queueBoxGift(animationBean);
        }
    }

    public void queueBoxGift(MessageGiftAnimationBean gift) {
        // Works like the SVGA path of playGiftAnimation but with no text bar and no room check;
        // voiceGiftUtil must already exist when this runs.
        if (animationQueue.isEmpty() && gift.getQualityAnimateUrl() != null) {
            iv_svgbg.setVisibility(View.GONE);
            voiceGiftUtil.setLoops(1)
                    .showGiftUrl(rel_svg, null,
                            gift.getQualityAnimateUrl());
            adjustSvgaWidth();
        }
        if (gift.getQualityAnimateUrl() != null) {
            for (int i = 0; i < gift.giftNum; i++) {
                animationQueue.add(gift);
            }
        }
    }

    /**
     * Kept as fields and rebuilt on each animateGiftIcon call.
     */
    ObjectAnimator enterAnimator = null;
    ObjectAnimator shrinkAnimator = null;
    ObjectAnimator bounceAnimator = null;
    ObjectAnimator settleAnimator = null;
    ObjectAnimator fadeOutAnimator = null;

    /**
     * Loads the icon into the view, makes it visible and runs a five-step sequence. Times in ms:
     * enter from 0 to 246 (fade in, rise 182 px, grow from 0.48x to 1.85x), shrink to 1.4x by 369,
     * bounce to 1.7x by 533, and settle to 1.5x by 697.
     */
    public void animateGiftIcon(ImageView iv, String giftIcon) {
        // 加载图片
        ImageLoader.loadImage(iv, giftIcon);

        // 设置初始状态
        iv.setVisibility(View.VISIBLE);

        enterAnimator = ObjectAnimator
                .ofPropertyValuesHolder(
                        iv,
                        PropertyValuesHolder.ofFloat("alpha", 0f, 1f), // 透明度0→100%
                        PropertyValuesHolder.ofFloat("translationY", 0f, -182f), // 上移
                        PropertyValuesHolder.ofFloat("scaleX", 0.48f, 1.85f), // 缩放到1.85倍
                        PropertyValuesHolder.ofFloat("scaleY", 0.48f, 1.85f)
                )
                .setDuration(246);

        shrinkAnimator = ObjectAnimator
                .ofPropertyValuesHolder(
                        iv,
                        PropertyValuesHolder.ofFloat("scaleX", 1.85f, 1.4f), // 缩小回1.4倍
                        PropertyValuesHolder.ofFloat("scaleY", 1.85f, 1.4f)
                )
                .setDuration(123);

        // 弹跳阶段
        bounceAnimator = ObjectAnimator
                .ofPropertyValuesHolder(
                        iv,
                        PropertyValuesHolder.ofFloat("scaleX", 1.4f, 1.7f), // 弹至1.7倍
                        PropertyValuesHolder.ofFloat("scaleY", 1.4f, 1.7f)
                )
                .setDuration(164);

        settleAnimator = ObjectAnimator
                .ofPropertyValuesHolder(
                        iv,
                        PropertyValuesHolder.ofFloat("scaleX", 1.7f, 1.5f), // 回弹至1.5倍
                        PropertyValuesHolder.ofFloat("scaleY", 1.7f, 1.5f)
                )
                .setDuration(164);

        // 上移淡出阶段
        fadeOutAnimator = ObjectAnimator
                .ofPropertyValuesHolder(
                        iv,
                        PropertyValuesHolder.ofFloat("alpha", 1f, 0f), // 透明度100%→0%
                        PropertyValuesHolder.ofFloat("translationY", -182f, -282f) // 继续上移
                )
                .setDuration(410);

        // One linear interpolator applies to all five steps.
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(shrinkAnimator).after(enterAnimator);
        animatorSet.play(bounceAnimator).after(shrinkAnimator);
        animatorSet.play(settleAnimator).after(bounceAnimator);
        // The fade-out waits for both the settle step and a 1193 ms delay (683 + 510), so it runs
        // from 1193 to 1603 ms, fading out while it rises another 100 px.
        animatorSet.play(fadeOutAnimator).after(683 + 510).after(settleAnimator);
        animatorSet.start();
    }

    AnimatorSet animatorSet = null;


    @Override
    protected void onDestroy() {
        // isLiving is cleared first; then the receiver registered in onCreate is removed and the
        // helpers started for this room are released or stopped, whether or not the live ended
        // normally.
        isLiving = false;
        unregisterReceiver(headsetReceiver);
        musicPopup = null;
        GiftBalloonRequester.getInstance().release();
        if (img_egg != null) {
            img_egg.release();
        }
        if (imManager != null) {
            imManager.destroy();
        }
        layoutLiveHead.release();
        // After showStopInfo the heartbeat is already stopped, so here it is stopped only if the
        // live never ended.
        if (periodicTask != null && !liveEnded) {
            periodicTask.stop(UserSession.getCustomerId());
        }
        // 停止在线人数轮询
        VoiceNumberPoller.getInstance().stopPolling();

        // 停止免费礼物心跳
        FreeGiftHeartbeat.getInstance().stop();
        MediaEngine.getInstance().stop();
        if (screenshotDetector != null) {
            screenshotDetector.stopObserving(this);
        }
        // Clears all cached SVGA data held by the shared SvgaMemoryCache instance.
        SvgaMemoryCache.getInstance().clearAll();
        if (null != mLiveAnchorInputView2) {
            mLiveAnchorInputView2.release();
        }
        InputMethodLeakFixer.clearLastServedView(this);
        super.onDestroy();
    }

    private void showBanners(List<LiveAdvertisingBean> datas) {
        mBpvBanner.setBannerData(datas);
    }

    @Subscriber(tag = "EVENT_STOP_BEAT")
    public void stopBeat(String customerId) {
        // Stops the heartbeat with the customer ID carried by the event, not the session one.
        if (periodicTask != null) {
            periodicTask.stop(customerId);
        }
    }

    /**
     * 网络重新连接监听.30秒内重连时重新提交房间列表,否则清空
     */
    @Subscriber(tag = "ON_ROOM_NET_WORK_INFO_REOPEN")
    public void onNetReOpen(String networkState) {
        // A 30 000 ms window: reconnecting 20 s after AudienceFragment.disconnectTime resubmits
        // its saved room list, while after 45 s the list is cleared instead.
        if (System.currentTimeMillis() - AudienceFragment.disconnectTime > 1000 * 30) {
            AudienceFragment.reconnectRoomList.clear();
        } else {
            presenter.uploadParamList(AudienceFragment.reconnectRoomList);
        }
    }

    /**
     * All three message events just reload the unread count.
     */
    @Subscriber(tag = "im_receive_message")
    public void receiveContentMessage(io.rong.imlib.model.Message msg) {
        presenter.loadUnreadCount();
    }

    @Subscriber(tag = "update_live_msg_red_view")
    public void updateMsgRedView(String imType) {
        presenter.loadUnreadCount();
    }

    @Subscriber(tag = "update_unread_msg")
    public void updateUnReadMsg(String imType) {
        presenter.loadUnreadCount();
    }

    /** The PK this host is in, set when an invitation is accepted; null outside a PK. */
    private com.cybetra.yami.ui.live.model.PkOperateBean mPkOperate;

    /** The PK sheet sent an invitation: the host waits for the other room to accept it. */
    public void startPk(com.cybetra.yami.ui.live.model.LaunchPkBean bean) {
        // Only shows a toast naming the invited host; mPkOperate stays unchanged until
        // handlePkOperate.
        com.garrolia.pick.core.json.ToastHelper.showToast("已向" + bean.getNickName() + "发起PK邀请，等待对方接受");
    }

    /** An invitation was accepted: the PK between the two rooms begins. */
    public void handlePkOperate(com.cybetra.yami.ui.live.model.PkOperateBean bean) {
        mPkOperate = bean;
        com.garrolia.pick.core.json.ToastHelper.showToast("与" + bean.getLaunchNickName() + "的PK开始");
    }
}
