/*
 * Runs the party chat-room screen. It loads one room through the presenter, shows its seats,
 * messages and gifts, and reacts to event-bus posts, IM room callbacks and audio-engine callbacks.
 * enterRoom asks the presenter for room data, and showRoomInfo then stores roomInfo and roomId,
 * starts further presenter loads and joins or restarts the MediaEngine audio. Gift messages from
 * giftMessageListener and from the gift panel feed three display queues: marqueeQueue, the two
 * banner lanes and giftAnimationQueue. Each queue's head is the item on screen, and the matching
 * view's end callback advances it. Many handlers read roomInfo and chatRoomHeadView without a null
 * check, so they rely on initLazy and a successful showRoomInfo having run first.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.StringUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.model.LiveMusicCacheEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.adapter.NoOpListener;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.bundle.AltBundleHolder;
import com.cybetra.yami.common.bundle.OtherBundleHolder;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.KeyboardUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.egg.EggPlayFactory;
import com.cybetra.yami.ui.chatroom.contract.ChatRoomContract;
import com.cybetra.yami.ui.chatroom.presenter.ChatRoomPresenter;
import com.cybetra.yami.ui.chatroom.util.ChatRoomUtils;
import com.cybetra.yami.ui.chatroom.util.MediaInfoFactory;
import com.cybetra.yami.ui.chatroom.fragment.ChatRoomManagerFragmentDialog;
import com.cybetra.yami.ui.chatroom.fragment.ChatRoomMicEaringsFragmentDialog;
import com.cybetra.yami.ui.chatroom.model.BackgroundBean;
import com.cybetra.yami.ui.chatroom.model.CRBean;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.chatroom.model.CRMicLoveResultBean;
import com.cybetra.yami.ui.chatroom.model.CRMicWaitBean;
import com.cybetra.yami.ui.chatroom.model.CRRankInfoBean;
import com.cybetra.yami.ui.chatroom.model.CRSelectResultBean;
import com.cybetra.yami.ui.chatroom.model.JumpStatusBean;
import com.cybetra.yami.ui.chatroom.view.im.ChatRoomImPresenter;
import com.cybetra.yami.ui.chatroom.view.im.RoomRankManager;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageEffectsBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageMicListBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageUpdateRoomBean;
import com.cybetra.yami.ui.chatroom.view.listener.RoomEventListener;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomSettingActivity;
import com.cybetra.yami.ui.chatroom.view.view.CarView;
import com.cybetra.yami.ui.chatroom.view.view.ChatRoomBottomView;
import com.cybetra.yami.ui.chatroom.view.view.EggGameView;
import com.cybetra.yami.ui.chatroom.widget.ChatRoomHeadView;
import com.cybetra.yami.ui.chatroom.widget.CollectPartyDialog;
import com.cybetra.yami.ui.chatroom.widget.MatchSuccessDialog;
import com.cybetra.yami.ui.chatroom.widget.UpMicManagePopup;
import com.cybetra.yami.ui.home.bean.RoomViewPageBean;
import com.cybetra.yami.ui.home.hotchat.PrivatAndPublicChatFragment;
import com.cybetra.yami.ui.home.widget.GiftPmdBroadCastView;
import com.cybetra.yami.ui.live.callback.LiveAdvertisingListener;
import com.cybetra.yami.ui.live.callback.RedPacketListener;
import com.cybetra.yami.ui.live.fragment.dialog.ChatRankingDialogFragment;
import com.cybetra.yami.ui.live.fragment.dialog.ChatRoomUserCardDialogFragment;
import com.cybetra.yami.ui.live.fragment.dialog.UserTaskRoomDialogFragment;
import com.cybetra.yami.ui.live.im.MessageListener;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.ChatRoomMessageGiftBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageAdminBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageFansUpgradeBean;
import com.quatatec.lib_component_common.im.MessageGiftAnimationBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBannerBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBoxBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftMarqueeBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftRedEndPacketGetBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftRedPacketBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageKickOutBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageLikeValueBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUpdateRoomBgBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserMateBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageWelcomeBean;
import com.cybetra.yami.ui.live.im.room.FreeGiftHeartbeat;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageBuilder;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.model.CRSelectInfoBean;
import com.cybetra.yami.ui.live.model.ChatBoxGiftBean;
import com.cybetra.yami.ui.live.model.ChatRoomReceiverBean;
import com.cybetra.yami.ui.live.model.CurrentMedalInfo;
import com.cybetra.yami.ui.live.model.GiftWrapperBean;
import com.cybetra.yami.ui.live.model.LiveAdvertisingBean;
import com.cybetra.yami.ui.live.model.LiveHotWordsBean;
import com.cybetra.yami.ui.live.model.LiveRankPhotosBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;
import com.cybetra.yami.ui.live.model.WaitReceiveRedpInfoBean;
import com.cybetra.yami.ui.live.utils.AnimationHelper;
import com.cybetra.yami.ui.live.utils.GiftBannerAnimator;
import com.cybetra.yami.ui.live.utils.GiftUtils;
import com.cybetra.yami.ui.live.utils.OperateMemberInfo;
import com.cybetra.yami.ui.live.utils.PopupAnimUtils;
import com.cybetra.yami.ui.live.utils.ScreenUtils2;
import com.cybetra.yami.ui.live.utils.VoiceGiftUtil;
import com.cybetra.yami.ui.live.utils.VoiceNumberPoller2;
import com.cybetra.yami.ui.live.utils.db.GiftMsgCache;
import com.cybetra.yami.ui.live.view.BanListPopup;
import com.cybetra.yami.ui.live.view.BanLivePopupView;
import com.cybetra.yami.ui.live.view.BanVolPopupView;
import com.cybetra.yami.ui.live.view.ChatRoomGiftDispatchView;
import com.cybetra.yami.ui.live.view.ManagerListPopup;
import com.cybetra.yami.ui.live.view.MicBackPopupView;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.live.view.activity.GlobalProhibitInChatTipsActivity;
import com.cybetra.yami.ui.live.view.activity.SendRedPackageActivity;
import com.cybetra.yami.ui.live.view.fragment.ChatRoomGiftPluginFragment;
import com.cybetra.yami.ui.live.view.fragment.FirstRechargeFragmentDialog;
import com.cybetra.yami.ui.live.widget.BannerPageView;
import com.cybetra.yami.ui.live.widget.GiftHfLayout;
import com.cybetra.yami.ui.live.widget.LiveMusicPopup;
import com.cybetra.yami.ui.live.widget.RedPackageView;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.bean.DisplayFirstCharge;
import com.cybetra.yami.ui.user.bean.FirstChargeBonus;
import com.cybetra.yami.ui.user.bean.PartyDetailBean;
import com.cybetra.yami.ui.user.bean.User;

import io.agora.rtc.IRtcEngineEventHandler;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the IM room-event listener. It also serves as the dispatch
 * view's top-check listener, answered in shouldShowGift from the seat list.
 */
public class ChatRoomFragment extends BaseFragment<ChatRoomPresenter> implements ChatRoomContract.ChatRoomView, RoomEventListener, ChatRoomGiftDispatchView.OnCheckTopListener {
    /**
     * Read by onNetReOpen to measure how long the room was cut off. Within this class it is only
     * ever set back to 0, in showGiftPlugin and onNetReOpen.
     */
    public static long lastExitTime;
    /**
     * Shared across instances. onNetReOpen hands it to the presenter after a short outage and
     * clears it after a long one.
     */
    public static List<Map<String, Object>> cachedRoomMessages = new ArrayList<>();
    /**
     * Polls only for users whose manage level is 1 or 5, starting in showRoomInfo. onDestroyView
     * stops it unconditionally, so it must be built in initLazy before any teardown.
     */
    public VoiceNumberPoller2 giftHelper;
    @BindView(R.id.line_bottomgift)
    LinearLayout line_bottomgift;
    @BindView(R.id.iv_svgbg)
    ImageView iv_svgbg;
    @BindView(R.id.tv_sender)
    TextView tv_sender;
    @BindView(R.id.tv_receiver)
    TextView tv_receiver;
    @BindView(R.id.tv_giftname)
    TextView tv_giftname;
    @BindView(R.id.tv_songle)
    TextView tv_songle;
    @BindView(R.id.tv_gei)
    TextView tv_gei;
    @BindView(R.id.rel_svg)
    RelativeLayout rel_svg;
    @BindView(R.id.svgiv)
    SVGAImageView mSVGAImageView;
    @BindView(R.id.view_vCar)
    CarView mCarView;
    @BindView(R.id.rlTopicView)
    RelativeLayout rlTopicView;
    @BindView(R.id.bpv_banner)
    BannerPageView mBpvBanner;
    @BindView(R.id.llBottomBar)
    ChatRoomBottomView llBottomBar;
    @BindView(R.id.layoutContainer)
    RelativeLayout layoutContainer;
    @BindView(R.id.anchorTouch)
    View anchorTouch;
    @BindView(R.id.img_egg)
    EggGameView img_egg;
    @BindView(R.id.information_broadcast_view)
    GiftPmdBroadCastView mInformationBroadCastView;
    @BindView(R.id.view_gift_dispatch)
    ChatRoomGiftDispatchView mChatRoomGiftDispatchView;
    @BindView(R.id.rp_red_pack_view)
    RedPackageView mRedpView;
    @BindView(R.id.iv_box_gift)
    ImageView mIvBoxGift;
    /**
     * Holds the queue head whose box-icon entrance has already played. onFrame compares by
     * identity so each head triggers the entrance once, and the SVGA end callback resets it to
     * null.
     */
    MessageGiftAnimationBean boxGiftIconBean;
    /**
     * Built in initLazy rather than bound by ButterKnife. It must exist before initMessageView,
     * which registers it as the message listener.
     */
    ChatRoomHeadView chatRoomHeadView;
    @BindView(R.id.clHeadView)
    ConstraintLayout mClHeadView;
    @BindView(R.id.frame_anim1)
    GiftHfLayout giftFrameLayout1;
    @BindView(R.id.frame_anim2)
    GiftHfLayout giftFrameLayout2;
    /**
     * The current user's seat number, 0 while off seat. Set from the mic up/down event and from
     * showMicList, and sent with every seat or mic-state request to the presenter.
     */
    private int micNumber = 0;
    private VoiceGiftUtil voiceGiftUtil;
    private CRBean roomInfo;
    private UpMicManagePopup micWaitDialog;
    private ChatRoomUserCardDialogFragment userCardDialog;
    private String customerId;
    private String roomId;
    /**
     * Status string copied from the first-charge lookup. It is handed to each new gift panel, so a
     * panel opened before that lookup returns gets null.
     */
    private String firstChargeStatus;
    /**
     * Last headset state from the event bus, used when the mic-return popup is built so it starts
     * in the right state.
     */
    private boolean headsetConnected = false;
    private LiveMusicPopup musicPopup;
    /**
     * An empty list in openMusicDialog triggers a load from the presenter instead of opening the
     * popup. showMusicList and onSyncMusic refill it in place.
     */
    private List<LiveMusicCacheEntity> musicList = new ArrayList<>();
    private MicBackPopupView micBackPopup;
    private BanListPopup userCardListPopup;
    private ManagerListPopup userListPopup;
    private ChatRoomGiftPluginFragment giftPluginFragment;
    /**
     * Seat number as a string mapped to its on-screen [x, y]. A TreeMap sorts keys as strings, and
     * for the single-digit keys "1" to "9" that order matches seat order, so values() yields seat
     * 1 first.
     */
    private TreeMap<String, int[]> micPositions = new TreeMap<>();
    /**
     * Replaced wholesale in showMicList. Seat lookups by uid or customer id, free-seat checks and
     * gift-panel receivers all read this copy.
     */
    private List<CRMicListBean> micList = new ArrayList<>();
    /**
     * Marquee queue whose head is the item the broadcast view is showing. The head is removed only
     * when that view reports its animation ended.
     */
    private LinkedList<MessageGiftMarqueeBean> marqueeQueue = new LinkedList<>();
    /**
     * First of two banner lanes, each bound to its own GiftHfLayout. A lane's head is the banner
     * playing in that frame, and the entries behind it wait their turn.
     */
    private LinkedList<MessageGiftBannerBean> bannerQueue1 = new LinkedList<>();
    private LinkedList<MessageGiftBannerBean> bannerQueue2 = new LinkedList<>();
    /**
     * Shared by the SVGA player and the car view; its head is whatever is playing. An SVGA gift is
     * added once per giftNum, so a gift of 3 plays three times in a row, and whichever view
     * finishes pops the head and starts the next.
     */
    public LinkedList<MessageGiftAnimationBean> giftAnimationQueue = new LinkedList<>();
    /**
     * Rebuilt on every playEnterAnimation call. They are kept as fields, but only the newest set
     * is referenced.
     */
    AnimatorSet animatorSet = null;
    ObjectAnimator fadeInAnimator = null;
    ObjectAnimator scaleUpAnimator1 = null;
    ObjectAnimator scaleUpAnimator2 = null;
    ObjectAnimator scaleDownAnimator = null;
    ObjectAnimator fadeOutAnimator = null;
    /**
     * Registered with the MediaEngine in initLazy. onDestroyView, onKickOut and onPageShowNotice
     * remove it, so no callbacks reach a dead fragment.
     */
    NoOpListener mediaListener = new NoOpListener() {
        @Override
        public void onLeave() {
            // Only while the fragment is visible, the engine is restarted with media info rebuilt
            // from this room. The previous playing flag is carried over, so a paused stream stays
            // paused.
            if (isVisible()) {
                MediaInfo mediaInfo = MediaEngine.getInstance().getMediaInfo();
                MediaInfo currentMedia = MediaInfoFactory.buildMediaInfo(roomInfo, sourcePage);
                currentMedia.setPlaying(mediaInfo.isPlaying());
                MediaEngine.getInstance().setMediaInfo(currentMedia);
                MediaEngine.getInstance().start();
            }
        }

        @Override
        public void onJoinSuccess() {
            // Joining the channel triggers a check that the user's own seat is known.
            onUserCheckMicStatusAgro(0);
        }

        @Override
        public void onAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos) {
            // Engine callbacks may come off the main thread. These forward to the subscriber
            // methods, which switch to the UI thread before touching views.
            onReceiveAudioVolume(audioVolumeInfos);
        }

        @Override
        public void onUserMuteAudio(int[] mics) {
            userMuteAudio(mics);
        }
    };
    /**
     * Handed to ChatRoomImPresenter and switched on the numeric IM message type. A null broadcast
     * view means views are not bound, so the whole message is dropped.
     */
    MessageListener giftMessageListener = new MessageListener() {
        @Override
        public void onMessage(int type, BaseBean msgBean) {
            if (mInformationBroadCastView==null)return;
            switch (type) {

                // Types 205 and 208 both add a red packet to the red-packet view.
                case 205:
                case 208:
                    MessageGiftRedPacketBean messageGiftRedPacketBean = (MessageGiftRedPacketBean) msgBean;
                    mRedpView.addRedPacket(messageGiftRedPacketBean);
                    break;
                case 206:
                    MessageGiftRedEndPacketGetBean redPacketEndBean = (MessageGiftRedEndPacketGetBean) msgBean;
                    // Only a finished flag of "1" removes the packet. Any other value leaves it on
                    // screen.
                    if (redPacketEndBean.finishFlag.equals("1")) {
                        mRedpView.removeRedPacket(redPacketEndBean.sendNo, redPacketEndBean.sendType);
                    }
                    break;

                case 211:
                    MessageGiftMarqueeBean marqueeBean = (MessageGiftMarqueeBean) msgBean;
                    // Marquees without a sender customer id are skipped, the same rule showPmdMsg
                    // applies.
                    if (marqueeBean.sendUser != null && marqueeBean.sendUser.getCustomerId() != null) {
                        enqueueMarquee(marqueeBean);
                    }
                    break;

                case 308:
                    // Type 308 forces animateFlag to 1 so dispatchGiftMessage's full-screen
                    // animation branch runs. Type 309 keeps whatever flag the message carried.
                    ChatRoomMessageGiftBean messageGiftBeanGiftBottom = (ChatRoomMessageGiftBean) msgBean;
                    messageGiftBeanGiftBottom.giftMsgVO.animateFlag = 1;
                    dispatchGiftMessage(308, messageGiftBeanGiftBottom);

                    break;
                case 309:
                    ChatRoomMessageGiftBean messageGiftBeanPmd = (ChatRoomMessageGiftBean) msgBean;
                    dispatchGiftMessage(309, messageGiftBeanPmd);
                    break;
                case 401:
                    // Goes through addMarqueeGift, which sets giftNum to 1 so enqueueMarquee does
                    // not drop it as a zero count.
                    MessageGiftMarqueeBean marqueeGiftBean = (MessageGiftMarqueeBean) msgBean;
                    addMarqueeGift(marqueeGiftBean);
                    break;
                case 402:
                    // Goes through prepareBannerGift, which stamps a fresh timestamp-based message
                    // number so it starts as a new banner, not a combo.
                    MessageGiftBannerBean messageGiftBannerBean = (MessageGiftBannerBean) msgBean;
                    prepareBannerGift(messageGiftBannerBean);
                    break;
                case 405:
                    MessageGiftBoxBean messageGiftBoxBean = (MessageGiftBoxBean) msgBean;
                    // Each gift in a box gets a fresh identifier from the user id, current time and
                    // its index before updateLoveValue, which dedupes by identifier.
                    for (int i = 0; i < messageGiftBoxBean.giftMsgs.size(); i++) {
                        ChatRoomMessageGiftBean giftBean = messageGiftBoxBean.giftMsgs.get(i);
                        if (giftBean != null && giftBean.receiverList != null) {
                            // The hit-head flight is dispatched with hit true, which gives every
                            // wrapper hitIndex 1 and a new time-based hitMsgNo.
                            if (giftBean.hitHeadFlag == 1) {
                                giftBean.giftListMsg = buildGiftWrappers(giftBean);
                                showGiftDispatch(giftBean, true);
                            }
                            giftBean.setMsgIdentifier("A" + UserInfoHolder.getCachedChannelId() + System.currentTimeMillis() + "_" + i);
                            updateLoveValue(giftBean);
                        }
                        // Each branch needs the sender's customer id. Each receiver gets its own
                        // object built from the VO, filled and queued.
                        if (giftBean.getPmdMsgVO() != null
                                && giftBean.getSendUser() != null && !TextUtils.isEmpty(giftBean.getSendUser().getCustomerId())) {
                            for (int j = 0; j < giftBean.receiverList.size(); j++) {
                                // One marquee per receiver. A box gift sent to 3 receivers with a
                                // marquee VO queues 3 marquees, each tagged as a box gift with the
                                // box name.
                                MessageGiftMarqueeBean pmdMsgVO = GiftUtils.buildMarquee(giftBean.getPmdMsgVO());
                                pmdMsgVO.boxGiftFlag = "1";
                                pmdMsgVO.boxGiftName = messageGiftBoxBean.boxGiftName;
                                pmdMsgVO.sendUserNickName = giftBean.getSendUser().getName();
                                pmdMsgVO.receiveUserNickName = giftBean.receiverList.get(j).receiveNickName;
                                enqueueMarquee(pmdMsgVO);
                            }
                        }
                        if (giftBean.getBannerMsgVO() != null
                                && giftBean.getSendUser() != null && !TextUtils.isEmpty(giftBean.getSendUser().getCustomerId())) {
                            for (int j = 0; j < giftBean.receiverList.size(); j++) {
                                // The boolean tells buildBanner whether the gift had a single
                                // receiver, the same test showBannerForReceiver uses.
                                MessageGiftBannerBean bannerMsgVO = GiftUtils.buildBanner(giftBean.getBannerMsgVO(), giftBean.receiverList.size() == 1);
                                bannerMsgVO.receiveUserHead = giftBean.receiverList.get(j).receiveHeadUrl;
                                bannerMsgVO.receiveUserNickName = giftBean.receiverList.get(j).receiveNickName;
                                bannerMsgVO.sendUserHead = giftBean.getSendUser().getPortrait();
                                bannerMsgVO.sendUserNickName = giftBean.getSendUser().getName();
                                prepareBannerGift(bannerMsgVO);
                            }
                        }
                        if (giftBean.getGiftMsgVO() != null
                                && giftBean.getSendUser() != null && !TextUtils.isEmpty(giftBean.getSendUser().getCustomerId())) {
                            for (int j = 0; j < giftBean.receiverList.size(); j++) {
                                // One full-screen animation per receiver. showGiftAnimation starts
                                // it at once only if the animation queue is empty.
                                MessageGiftAnimationBean giftMsgVO = GiftUtils.buildAnimation(giftBean.getGiftMsgVO());
                                giftMsgVO.setReceiveNickName(giftBean.receiverList.get(j).receiveNickName);
                                giftMsgVO.setSendNickName(giftBean.getSendUser().getName());
                                showGiftAnimation(giftMsgVO);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Identifiers already counted by updateLoveValue, capped at 500. The 501st new id makes the
     * size 501, so the oldest is dropped to get back to 500.
     */
    LinkedList<String> giftIdQueue = new LinkedList<>();
    /**
     * Message target for the mic-wait, manager-list and online-user popups and for the delayed
     * exit. Each what code maps to one presenter call or action.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message != null) {
                switch (message.what) {
                    case 1:
                        // Code 1 bans the user in the message object from the room, with the
                        // trailing argument "0".
                        if (message.obj != null && message.obj instanceof UserCardInfoBean) {
                            UserCardInfoBean info = (UserCardInfoBean) message.obj;
                            presenter.setRoomBan(info.uid, info.customerId + "", UserSession.getUid(), UserSession.getCustomerId(), roomId, "0");
                        }
                        break;
                    case 2:
                        // Code 2 applies a shut-up to the user in the message object, with fixed
                        // extra arguments "0", "" and "5".
                        if (message.obj != null && message.obj instanceof UserCardInfoBean) {
                            UserCardInfoBean info = (UserCardInfoBean) message.obj;
                            presenter.setShutUp(info.uid, info.customerId + "", UserSession.getUid(), UserSession.getCustomerId(), roomId, "0", "", "5");
                        }
                        break;
                    case 1001:
                        // Code 1001 with a user object posts an AltBundleHolder, which
                        // showUserCard receives on the main thread. Without an object it needs
                        // both ids in the data bundle and loads the card directly.
                        if (message.obj != null && message.obj instanceof UserCardInfoBean) {
                            UserCardInfoBean info = (UserCardInfoBean) message.obj;
                            Bundle bundle = new Bundle();
                            bundle.putString("view_user_uid", info.uid);
                            bundle.putString("view_customer_id", info.customerId + "");
                            bundle.putString("room_id", roomId);
                            bundle.putInt("login_manage_level", roomInfo.loginManageLevel);
                            AltBundleHolder holder = new AltBundleHolder();
                            holder.setBundle(bundle);
                            EventBus.getDefault().post(holder);
                        } else if (message.getData() != null) {
                            String uid = message.getData().getString("extra_user_id");
                            String customerId = message.getData().getString("extra_customer_id");
                            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(customerId)) {
                                presenter.loadUserCard(uid, customerId, UserSession.getUid(), UserSession.getCustomerId(), roomInfo.roomId, roomInfo.loginManageLevel);
                            }
                        }
                        break;
                    case 2001:
                        // arg2 1 first asks for RECORD_AUDIO. updateMicState then runs from the
                        // permission result, and returning here avoids a second call. Other arg2
                        // values go straight to updateMicState.
                        if (message.arg2 == 1) {
                            new RxPermissions(activity).request(new String[]{Manifest.permission.RECORD_AUDIO})
                                    .subscribe(granted -> onRecordPermissionResult("Yami需要获您的录音权限", granted));

                            return false;
                        }
                        // Any arg2 other than 1 is passed through as the requested mic state
                        // without a permission check.
                        presenter.updateMicState(roomId, micNumber, message.arg2, 1);
                        break;
                    case 2002:
                        // Code 2002 needs both ids and calls updateAnchorMic on seat 0 with
                        // operation 7.
                        if (message.getData() != null) {
                            String uid = message.getData().getString("extra_user_id");
                            String customerId = message.getData().getString("extra_customer_id");
                            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(customerId)) {
                                presenter.updateAnchorMic(roomId, 0, uid, customerId, 7);
                            }
                        }
                        break;
                    case 2003:
                        // Code 2003 needs the target customer id and sends it along with the
                        // current user's id.
                        if (message.getData() != null) {
                            String customerId = message.getData().getString("extra_customer_id");
                            if (!TextUtils.isEmpty(customerId)) {
                                presenter.updateRoomCustomer(roomId, customerId, UserSession.getCustomerId());
                            }
                        }
                        break;
                    case 2004:
                        presenter.setRoomPublic(roomId, UserSession.getUid(), UserSession.getCustomerId());
                        break;
                    case 9999:
                        // Sent 600 ms after onPageShowNotice. It only finishes the host activity
                        // and then falls into the empty default.
                        AppLogger.debug("9999: exit");
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    default:
                        break;
                }
            }
            return false;
        }

        // Runs only for the arg2 = 1 path. A grant requests mic state 1, and a denial posts event
        // 3 with the given message.
        private void onRecordPermissionResult(String deniedMessage, Boolean granted) throws Exception {
            if (granted) {
                presenter.updateMicState(roomId, micNumber, 1, 1);
            } else {
                EventBusUtils.sendMessageWithObject(3, deniedMessage);
            }
        }
    });
    /**
     * IM presenter for the message list, bottom bar and welcome view. It is created in
     * initMessageView and destroyed in onDestroyView.
     */
    private ChatRoomImPresenter messageView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_singe_chatroom;
    }

    /**
     * Order matters. The presenter is attached before any load, the head view exists before
     * initMessageView registers it, and the media listener is added before enterRoom can start the
     * engine. The box icon is then pushed down half the screen height, so a 1920 px screen gives a
     * top margin of 960.
     */
    @Override
    public void initLazy() {
        presenter.attachView(this);
        presenter.onActivityReady(getActivity());
        chatRoomHeadView = new ChatRoomHeadView(getActivity(), mClHeadView, this, presenter);
        chatRoomHeadView.setTopicLayout(rlTopicView);
        MediaEngine.getInstance().addListener(mediaListener);
        initMessageView();
        giftHelper = new VoiceNumberPoller2();
        voiceGiftUtil = new VoiceGiftUtil(getContext(), mSVGAImageView);
        // Starts as an empty string, so without a "chat_room_id" argument enterRoom loads with "".
        // showRoomInfo replaces it with the real room id.
        roomId = "";
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("chat_room_id"))) {
            roomId = getArguments().getString("chat_room_id", "");
            // A failed read or cast of the gift argument is caught, and roomGiftInfo stays null,
            // so no entry animation plays.
            try {
                if (getArguments().getSerializable("room_gift_info") != null) {
                    roomGiftInfo = (MessageGiftAnimationBean) getArguments().getSerializable("room_gift_info");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        enterRoom(roomId);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvBoxGift.getLayoutParams();
        params.topMargin = ScreenUtils2.getScreenHeight(context) / 2;
    }

    /**
     * Called from initData. It wires the egg, red-packet, banner, car and SVGA callbacks, which
     * drive the queues declared above.
     */
    private void setListeners() {
        // Eggs are shown in the message view only when the jump status is non-null with status 1.
        img_egg.setListener(jumpStatusBean -> updateJumpStatus(jumpStatusBean));
        mRedpView.setRedPListener(new RedPacketListener() {
            @Override
            public void onRedPacketReceived(MessageGiftRedPacketBean messageGiftRedPacketBean, long currentTime) {
                if (messageGiftRedPacketBean == null) return;
                // The packet is stamped with the current room id before the presenter opens its
                // dialog.
                messageGiftRedPacketBean.roomId = roomId;

                presenter.showRedPacketDialog(messageGiftRedPacketBean, currentTime);
            }

            @Override
            public void onRedPacketSelected(String sendNo) {
                KeyboardUtils.hideKeyboard(getActivity());
                presenter.showCommonRedPacketDialog(roomId, sendNo);
            }
        }, null);
        anchorTouch.setOnClickListener(this::onAnchorTouch);
        mBpvBanner.setOnImageClickListener(new LiveAdvertisingListener() {
            @Override
            public void onThumbPictureClick(int position, LiveAdvertisingBean viewId) {
                // Logs the tapped ad's position, link and id. A link is opened through the scheme
                // router only when it is non-empty.
                StatisticsUtils.trackClickWithPages("party_room_activity_icon_click", "”活动小图标点击", sourcePage, "party_room_page", NSMap.create()
                        .put("content_position_id", position + "")
                        .put("h5_url", viewId.linkUrl + "")
                        .put("content_id", viewId.id + "")
                        .put("room_id", roomId + "")
                        .get());
                if (!TextUtils.isEmpty(viewId.linkUrl)) {
                    SchemeRouter.open(context, viewId.linkUrl);
                }
            }
        });
        mCarView.setBigGiftListener(new VoiceGiftUtil.AnimationListener() {
            // When a car entrance ends, the head is popped. The next head plays as a car if its
            // animationType is 1, and through the SVGA player otherwise; an empty queue stops the
            // car view.
            @Override
            public void onEnd() {
                if (mCarView == null) {
                    return;
                }
                mCarView.setVisibility(View.GONE);
                if (giftAnimationQueue != null && !giftAnimationQueue.isEmpty()) {
                    giftAnimationQueue.removeFirst();
                }
                if (giftAnimationQueue.size() > 0 && giftAnimationQueue.getFirst() != null) {
                    MessageGiftAnimationBean animationBean = giftAnimationQueue.getFirst();
                    if (animationBean.getAnimationType() == 1) {
                        mCarView.showCarInfo(animationBean.getAnimateUrl(), animationBean.sendNickName, animationBean.giftName, "派对");
                    } else {
                        playNextGiftAnimation();
                    }
                } else {
                    mCarView.stop();
                }
            }

            @Override
            public void onFrame() {

            }
        });
        voiceGiftUtil.setListener(new VoiceGiftUtil.AnimationListener() {
            @Override
            public void onEnd() {
                // Skipped once the activity is gone, so a late end callback cannot touch released
                // views.
                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }
                if (line_bottomgift != null) {
                    line_bottomgift.setVisibility(View.INVISIBLE);
                }
                if (rel_svg != null) {
                    rel_svg.setVisibility(View.GONE);
                }
                boxGiftIconBean = null;
                if (giftAnimationQueue != null && !giftAnimationQueue.isEmpty()) {
                    giftAnimationQueue.removeFirst();
                }
                if (giftAnimationQueue != null && !giftAnimationQueue.isEmpty()) {
                    MessageGiftAnimationBean animationBean = giftAnimationQueue.getFirst();
                    if (animationBean.getAnimationType() == 1) {
                        mCarView.showCarInfo(animationBean.getAnimateUrl(), animationBean.sendNickName, animationBean.giftName, "派对");
                    } else {
                        playNextGiftAnimation();
                    }
                } else if (mSVGAImageView != null) {
                    mSVGAImageView.stopAnimation(true);
                    Drawable itemDrawable = mSVGAImageView.getDrawable();
                    if (itemDrawable != null) {
                        itemDrawable.setCallback(null);
                    }
                    mSVGAImageView.setImageDrawable(null);
                    mSVGAImageView.setBackgroundDrawable(null);
                }
            }

            @Override
            public void onFrame() {
                // The box icon entrance runs only while the head item is a box gift, once per item.
                if (giftAnimationQueue != null && !giftAnimationQueue.isEmpty() && giftAnimationQueue.getFirst().isBoxGift
                        && boxGiftIconBean != giftAnimationQueue.getFirst()) {
                    boxGiftIconBean = giftAnimationQueue.getFirst();
                    playEnterAnimation(mIvBoxGift, giftAnimationQueue.getFirst().getGiftIcon());
                }
            }
        });
    }

    /**
     * A null bean counts as status not 1 and hides the eggs.
     */
    private void updateJumpStatus(JumpStatusBean bean) {
        if (messageView != null) messageView.setShowEggs(bean != null && bean.getStatus() == 1);
    }

    /**
     * Any tap on the anchor area closes the topic panel.
     */
    private void onAnchorTouch(View view) {
        hideTopicPanel();
    }

    /**
     * Timeline in ms: fade-in from 0 to 246, then scale steps of 123, 164 and 164 ending at 697.
     * The fade-out is chained after both a 1193 ms delay and the scale-down, so it starts at 1193
     * and ends at 1603. Translations are in pixels: up 182, then up another 100 while fading.
     */
    public void playEnterAnimation(ImageView target, String iconUrl) {
        ImageLoader.loadImage(target, iconUrl);
        target.setVisibility(View.VISIBLE);
        fadeInAnimator = ObjectAnimator.ofPropertyValuesHolder(
                target, PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("translationY", 0, -182f),
                PropertyValuesHolder.ofFloat("scaleX", 0.48f, 1.85f),
                PropertyValuesHolder.ofFloat("scaleY", 0.48f, 1.85f))
                .setDuration(246);

        scaleUpAnimator1 = ObjectAnimator.ofPropertyValuesHolder(
                target,
                PropertyValuesHolder.ofFloat("scaleX", 1.85f, 1.4f),
                PropertyValuesHolder.ofFloat("scaleY", 1.85f, 1.4f))
                .setDuration(123);
        scaleUpAnimator2 = ObjectAnimator.ofPropertyValuesHolder(
                target,
                PropertyValuesHolder.ofFloat("scaleX", 1.4f, 1.7f),
                PropertyValuesHolder.ofFloat("scaleY", 1.4f, 1.7f))
                .setDuration(164);

        scaleDownAnimator = ObjectAnimator.ofPropertyValuesHolder(
                target,
                PropertyValuesHolder.ofFloat("scaleX", 1.7f, 1.5f),
                PropertyValuesHolder.ofFloat("scaleY", 1.7f, 1.5f))
                .setDuration(164);

        fadeOutAnimator = ObjectAnimator.ofPropertyValuesHolder(
                target,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
                PropertyValuesHolder.ofFloat("translationY", -182f, -282f))
                .setDuration(410);

        animatorSet = new AnimatorSet();
        // Set on the AnimatorSet, so all five child animators run with linear timing.
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(scaleUpAnimator1).after(fadeInAnimator);
        animatorSet.play(scaleUpAnimator2).after(scaleUpAnimator1);
        animatorSet.play(scaleDownAnimator).after(scaleUpAnimator2);
        animatorSet.play(fadeOutAnimator).after(1193).after(scaleDownAnimator);
        animatorSet.start();

    }

    @Override
    public void initData() {
        // Listeners are attached only after the base class has set up data, so the bound views
        // they reference exist.
        super.initData();
        setListeners();
    }

    /**
     * Clears seat state first so no seat from a previous room carries over. The room-info result
     * then arrives in showRoomInfo.
     */
    public void enterRoom(String roomId) {
        resetRoomState();
        if (presenter != null) {
            presenter.fetchUserVcar();
        }
        if (presenter != null) {
            presenter.loadRoomInfo(roomId);
        }
    }

    private void resetRoomState() {
        micNumber = 0;
        // Closes an open private chat dialog when entering a room. The dialog is dismissed
        // allowing state loss, so this also works after state is saved.
        if (privateChatFragment != null && privateChatFragment.isVisible()) {
            privateChatFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * The index is ignored, and onClickMore calls this with 0. Nothing happens until roomInfo is
     * loaded.
     */
    @Subscriber(tag = "ON_OPEN_SHARE")
    public void shareRoom(int index) {
        if (roomInfo != null) {
            StatisticsUtils.trackClickWithPages("party_room_share_click", "分享小图标点击", sourcePage, "party_room_page", NSMap.create()
                    .put("room_id", roomInfo.roomId + "")
                    .get());
            presenter.showShareDialog(roomInfo.shareLinkUrl, roomInfo.shareTitle, roomInfo.shareContent, roomInfo.shareIcon,
                    R.mipmap.iv_launcher);
        }
    }

    @Override
    public void initListener() {
        // The heartbeat is started from initListener, so its first tick comes 120 seconds after
        // the listeners are set up.
        startHeartbeat();
    }

    @Subscriber(tag = "ON_USER_MIC_LOCATION_CHANGE")
    @Override
    public void onMicUserLocationBack(int[] locations) {
        micPositions.put(String.valueOf(locations[0]), new int[]{locations[1], locations[2]});
        if (micPositions.size() == 9) {
            List<PointF> localViewPoints = new ArrayList<>();
            if (micPositions != null) {
                Iterator<int[]> iterator = micPositions.values().iterator();
                while (iterator.hasNext()) {
                    int[] next = iterator.next();
                    localViewPoints.add(new PointF(next[0], next[1]));
                }
            }
            if (mChatRoomGiftDispatchView==null){
                return;
            }
            mChatRoomGiftDispatchView.setLocalViewPoints(localViewPoints);
            mChatRoomGiftDispatchView.setOnCheckTopListener(this);
        }
    }

    @Override
    public void showAdvertising(List<LiveAdvertisingBean> liveAdvertisingBanner) {
        if (mBpvBanner != null)
            mBpvBanner.setBannerData(liveAdvertisingBanner);
    }

    @Subscriber(tag = "ON_USER_HOME_LIVE_FOLLOW")
    public void onUserHomeFollow(String follow) {
        // The follow control is shown only when the value is exactly "2".
        chatRoomHeadView.setFollowVisible(TextUtils.equals("2", follow));
    }

    @Subscriber(tag = "ON_USER_MUTE_AUDIO")
    public void userMuteAudio(int[] smallMicIds) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> onMuteAudio(smallMicIds));
        }
    }

    private void onMuteAudio(int[] smallMicIds) {
        chatRoomHeadView.onMicSwitchChanged(smallMicIds);
    }

    @Subscriber(tag = "ON_LIVE_FOLLOW")
    public void onFollow(int follow) {
        // Follow value 1 shows the control and also tells the message view the follow succeeded.
        chatRoomHeadView.setFollowVisible(follow == 1);
        if (follow == 1) messageView.onFollowSuccess("");
    }

    private void initMessageView() {
        // Views are looked up from rootView by id rather than bound, so this must run after the
        // layout is inflated. The ad banner and red-packet view are given to it as callbacks.
        messageView = new ChatRoomImPresenter(getContext(), giftMessageListener);
        messageView.bindViews(
                rootView.findViewById(R.id.view_message_number),
                rootView.findViewById(R.id.rv_message_list),
                rootView.findViewById(R.id.llBottomBar),
                rootView.findViewById(R.id.view_noble_welcome));
        messageView.setAdCallback(mBpvBanner);
        messageView.setTextCallback(mRedpView);
        llBottomBar.setFragmentManager(getChildFragmentManager());
        llBottomBar.setDecorView(getActivity().getWindow().getDecorView());
        messageView.setMessageListener(chatRoomHeadView);
        messageView.setRoomListener(this);
    }

    @Override
    public void showRedPacketWait(WaitReceiveRedpInfoBean waitReceiveRedpInfoBean) {
        mRedpView.bindRedpInfo(waitReceiveRedpInfoBean);
    }

    @Override
    public void removeRedPacket(String chatMatchId, String chatMatchType) {
        mRedpView.removeRedPacket(chatMatchId, chatMatchType);
        presenter.loadWaitRedPacket(roomId);
    }

    @Override
    public void showHotWords(List<LiveHotWordsBean> liveHotWordsBeans) {
        // Hot words from the presenter go straight to the message view.
        messageView.setHotWords(liveHotWordsBeans);
    }

    @Subscriber(tag = "ON_CLICK_UP_MIC")
    public void onClickUpMic(int value) {
        // Passing true makes showMicWait open the queue popup. The event's value is unused.
        presenter.loadMicWaitList(roomId, true);
    }

    @Subscriber(tag = "ON_CLICK_FIRST_RECHARGE")
    public void onClickFirstRecharge(int value) {
        // Loads the bonus, whose result opens the first-recharge dialog in showFirstChargeBonus,
        // and logs the click with the room id.
        presenter.loadFirstChargeBonus();
        StatisticsUtils.trackClickWithPages("first_recharge_party_room_click", "点击聊天室首充icon", sourcePage, "party_room_page", NSMap.create()
                .put("room_id", roomId).get());
    }

    @Subscriber(tag = "SHOW_VCAR")
    public void onShowVCar(MessageWelcomeBean messageWelcomeBean) {
        if (mSVGAImageView == null || mCarView == null)
            return;
        if (messageWelcomeBean == null)
            return;
        if (TextUtils.isEmpty(messageWelcomeBean.getVcarUrl()))
            return;
        MessageGiftAnimationBean bean = new MessageGiftAnimationBean();
        bean.setAnimateUrl(messageWelcomeBean.getVcarUrl());
        bean.setGiftName(messageWelcomeBean.getVcarName());
        bean.setSendNickName(messageWelcomeBean.getSendUser().getName());
        bean.setAnimationType(1);
        giftAnimationQueue.add(bean);
        if (!mSVGAImageView.isAnimating() && !mCarView.isPlaying() && giftAnimationQueue.size() == 1) {
            mCarView.showCarInfo(bean.getAnimateUrl(), bean.getSendNickName(), bean.getGiftName(), "派对");
        }
    }

    @Subscriber(tag = "ON_CHATROOM_GIFT_BOTTOM_ACTION")
    public void onChatRoomGift(int position) {
        // Opens the gift panel with no preselected receiver. The tracked anchor id and room id are
        // both the room id.
        showGiftPlugin((LiveUserCardBean) null);
        if (roomInfo != null) {
            StatisticsUtils.trackClickWithPages("party_room_gift_icon_click", "送礼物小图标点击", sourcePage, "party_room_page", NSMap.create()
                    .put("anchor_user_id", roomInfo.roomId + "")
                    .put("room_id", roomInfo.roomId + "")
                    .get());
        }
    }

    @Subscriber(tag = "ON_AUDIENCE_CARD_SENDGIFT_CLICK")
    public void onUserCardClick(LiveUserCardBean bean) {
        // Logged-out taps from the user card are ignored.
        if (UserSession.isLoggedIn()) {
            showGiftPlugin(bean);
        }
    }

    @Subscriber(tag = "ON_CLICK_MIC_SWITCH")
    public void onClickMicSwitch(boolean value) {
        // Mic switch on sends code 6, off sends 5, always for the user's current seat.
        presenter.updateMic(roomId, micNumber, value ? 6 : 5);
    }

    @Subscriber(tag = "ON_RECEIVE_AUDIO_VOLUME")
    public void onReceiveAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] audios) {
        // Volumes arrive from the engine thread and are handed to the head view on the UI thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> onVolumeChanged(audios));
        }
    }

    private void onVolumeChanged(IRtcEngineEventHandler.AudioVolumeInfo[] audios) {
        chatRoomHeadView.onVolumeChanged(audios);
    }

    @Subscriber(tag = "ON_USER_CHECK_MIC_STATUS_AGRO")
    public void onUserCheckMicStatusAgro(int status) {
        // Also triggered by onJoinSuccess, and the status value is unused.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> checkMicStatus());
        }
    }

    /**
     * If the head view already has a seat for the user's audio id, nothing changes. Otherwise the
     * bottom mic switch is set to the off-seat state and the seat list is reloaded.
     */
    private void checkMicStatus() {
        if (chatRoomHeadView == null || roomInfo == null) {
            return;
        }
        if (chatRoomHeadView.findMicById(roomInfo.agoraUserId) != null) {
            return;
        }
        if (llBottomBar != null) {
            llBottomBar.updateMicSwitch(false, true);
        }
        if (presenter != null) {
            presenter.loadMicList(roomId, roomInfo.loveValueSwitch);
        }
    }



    @Subscriber(tag = "ON_CHAT_ROOM_CHOOSE_USER_CHANGE")
    public void onChooseUserChange(String[] value) {
        // Needs exactly two values, passed in order to chooseMic.
        if (value == null || value.length != 2) {
            return;
        }
        presenter.chooseMic(roomInfo.roomId, value[0], value[1]);
    }

    @Subscriber(tag = "ON_USER_MIC_UP_OR_DOWN_CHANGE")
    public void onUserMicChange(int number) {
        micNumber = number;
        boolean shown = micNumber > 0;
        if (llBottomBar != null) {
            llBottomBar.updateMicSwitch(shown, true);
        }
        if (roomInfo.linkMicMode == 1) {
            if (micNumber == 0) {
                chatRoomHeadView.setMicStatusText(0);
            } else if (micNumber > 0) {
                chatRoomHeadView.setMicStatusText(1);
            }
            if (micNumber == 1) {
                chatRoomHeadView.getCrStepView().setVisibility(View.VISIBLE);
            } else {
                chatRoomHeadView.getCrStepView().setVisibility(View.GONE);
            }
        }
    }

    @Subscriber(tag = "ON_RECEIVE_HEADSET_CONNECT_STATUS")
    public void onReceiveHeadsetConnectStatus(boolean connect) {
        headsetConnected = connect;
        if (micBackPopup != null) {
            micBackPopup.setHeadsetAvailable(connect);
        }
    }

    @Subscriber(tag = "ON_LIVE_RECEIVE_REDP_SUCCESS")
    public void onReceiveRedp(MessageGiftRedPacketBean info) {
        mRedpView.addRedPacket(info);
    }

    @Subscriber(tag = "ON_CLICK_LIVE_RANK")
    public void onClickLiveRank(String type) {
        // Stops when the fragment is detached or has no activity. A ranking dialog already added
        // under the same tag is not shown twice.
        if (isDetached() || getActivity() == null || getActivity().getSupportFragmentManager() == null) {
            return;
        }
        if (getChildFragmentManager().findFragmentByTag("ChatRoomRankingDialog") != null &&
                getChildFragmentManager().findFragmentByTag("ChatRoomRankingDialog").isAdded()) {
            return;
        }
        ChatRankingDialogFragment.newInstance(type, roomInfo.loginManageLevel + "", "2").show(getChildFragmentManager(), "ChatRoomRankingDialog");
    }

    /**
     * Handles the AltBundleHolder posted by handler code 1001, on the main thread. The room id
     * comes from the bundle, not the field.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void showUserCard(AltBundleHolder holder) {
        Bundle bundle = holder.getBundle();
        String userUid = bundle.getString("view_user_uid");
        String customerId = bundle.getString("view_customer_id");
        String roomId = bundle.getString("room_id");
        presenter.loadUserCard(userUid, customerId, UserSession.getUid(), UserSession.getCustomerId(), roomId, roomInfo.loginManageLevel);
    }

    @Subscriber(tag = "ON_SHARE_SUCCESS")
    public void onShareSuccess(int dummy) {
        // The event's value is unused; the share is reported to the message view.
        messageView.onShareSuccess();
    }

    @Subscriber(tag = "ON_LIVE_OPERATE_MEMBER_INFO")
    public void onLiveOperateMemberInfo(OperateMemberInfo memberInfo) {
        // Types 3, 5, 1, 9 and 13 open a popup. Types 4, 6, 7, 8, 10, 11 and 12 are reposted to
        // ON_LIVE_BAN_MEMBER_INFO and end in presenter.onOperateMember. Types 15 to 18 call
        // updateAnchorMic with operations 2, 1, 3 and 4, with type 16 always on seat 0. Other types
        // do nothing.
        if (memberInfo.type == 3) {
            PopupAnimUtils.showFromBottom(new BanVolPopupView(context, memberInfo));
        } else if (memberInfo.type == 4) {
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", memberInfo);
        } else if (memberInfo.type == 6) {
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", memberInfo);
        } else if (memberInfo.type == 5) {
            PopupAnimUtils.showFromBottom(new BanLivePopupView(context, memberInfo));
        } else if (memberInfo.type == 1) {
            PopupAnimUtils.showFromBottom(new BanLivePopupView(context, memberInfo));
        } else if (memberInfo.type == 8) {
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", memberInfo);
        } else if (memberInfo.type == 7) {
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", memberInfo);
        } else if (memberInfo.type == 9) {
            PopupAnimUtils.showFromBottom(new BanLivePopupView(context, memberInfo));
        } else if (memberInfo.type == 10) {
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", memberInfo);
        } else if (memberInfo.type == 11) {
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", memberInfo);
        } else if (memberInfo.type == 12) {
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", memberInfo);
        } else if (memberInfo.type == 13) {
            PopupAnimUtils.showFromBottom(new BanLivePopupView(context, memberInfo));
        } else if (memberInfo.type == 15) {
            presenter.updateAnchorMic(roomId, memberInfo.number, memberInfo.viewUid, memberInfo.viewCustomerId, 2);
        } else if (memberInfo.type == 16) {
            presenter.updateAnchorMic(roomId, 0, memberInfo.viewUid, memberInfo.viewCustomerId, 1);
        } else if (memberInfo.type == 17) {
            presenter.updateAnchorMic(roomId, memberInfo.number, memberInfo.viewUid, memberInfo.viewCustomerId, 3);
        } else if (memberInfo.type == 18) {
            presenter.updateAnchorMic(roomId, memberInfo.number, memberInfo.viewUid, memberInfo.viewCustomerId, 4);
        } else if (memberInfo.type == 19) {
            // 0 releases the black list entry, 1 adds it
            int operate = memberInfo.blackState != 0 ? 0 : 1;
            // Releasing needs canReleaseBlack; without it only a toast is shown. Adding does not
            // need it.
            if (operate == 0 && !memberInfo.canReleaseBlack) {
                ToastHelper.showToast("无管理权限");
            } else {
                presenter.setBlacklist(UserSession.getCustomerId(), memberInfo.viewCustomerId, operate, roomId);
            }
        }
    }

    @Subscriber(tag = "ON_LIVE_BAN_MEMBER_INFO")
    public void onBan(OperateMemberInfo memberInfo) {
        presenter.onOperateMember(memberInfo);
    }

    @Subscriber(tag = "EVENT_LOGIN_IN")
    public void userLogin(User user) {
        if (mRedpView != null) {
            mRedpView.stopCountDown();
        }
        messageView.reset();
        messageView.quitRoom();
        FreeGiftHeartbeat.getInstance().stop();
        presenter.loadRoomInfo(roomId);
    }

    @Override
    public void openMusicDialog() {
        if (musicList != null && musicList.size() == 0) {
            presenter.loadMusicList(context);
        } else {
            showMusicDialog();
        }
    }

    private void showMusicDialog() {
        // The popup is created once and reused, and each showing refreshes its list and restarts
        // its progress updates.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (musicPopup == null) {
            musicPopup = new LiveMusicPopup(activity);
        }
        PopupAnimUtils.showFromBottom(musicPopup);
        musicPopup.setMusicList(musicList);
        musicPopup.startProgressUpdate();
    }


    @Subscriber(tag = "ON_SYNCHRONIZATION_MUSIC")
    public void onSyncMusic(List<LiveMusicCacheEntity> objectList) {
        if (objectList == null) {
            objectList = new ArrayList<>();
        }
        int count = musicList.size();
        for (int i = 0; i < objectList.size(); i++) {
            LiveMusicCacheEntity musicEntity = objectList.get(i);
            musicEntity.isSelect = false;
            musicEntity.setIndex(count + i);
            ImMessageManager.saveLiveMusic(musicEntity);
        }
        List<LiveMusicCacheEntity> newMusicList = ImMessageManager.getLiveMusicList();
        musicList.clear();
        musicList.addAll(newMusicList);
        if (musicPopup != null) {
            musicPopup.setMusicList(musicList);
        }
        EventBusUtils.postObjectEvent("ON_USER_UPDATE_MUSIC", musicList);
    }

    @Subscriber(tag = "ON_LIVER_CLICK_MORE")
    public void onClickMore(int index) {
        switch (index) {
            case 0:
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.startLogin(getContext());
                    return;
                }
                SendRedPackageActivity.startWithRoomType(activity, roomId, 1);
                break;
            case 1:
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.startLogin(getContext());
                    return;
                }
                ChatRoomSettingActivity.start(activity, roomId);
                break;
            case 2:
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.startLogin(getContext());
                    return;
                }
                presenter.openOnlineUsers(roomId);
                break;
            case 3:
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.startLogin(getContext());
                    return;
                }
                if (roomInfo != null) {
                    ChatRoomManagerFragmentDialog.newInstance(roomId, roomInfo.loginManageLevel).show(getChildFragmentManager(), "");
                }
                break;
            case 4:
                openMusicDialog();
                break;
            case 5:
                // A new popup is built each time with the current headset and ear-monitor state.
                // The field keeps it so headset events can update it.
                micBackPopup = new MicBackPopupView(activity, headsetConnected, MediaEngine.getInstance().getMediaInfo().getEarMonitoring());
                PopupAnimUtils.showFromBottom(micBackPopup);
                break;
            case 7:
                ChatRoomMicEaringsFragmentDialog.newInstance(roomId).show(getChildFragmentManager(), "");
                break;
            case 8:
                shareRoom(0);
                break;
            case 9:
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.startLogin(getContext());
                    return;
                }
                UserTaskRoomDialogFragment.newInstance(2)
                        .show(getChildFragmentManager(), "");
                break;
            case 10: {
                // Every field is empty, so onPrivateChat passes an empty id, name and portrait
                // whichever branch it takes.
                LiveUserCardBean bean = new LiveUserCardBean();
                bean.customerId = "";
                bean.nickName = "";
                bean.headPortraitUrl = "";
                onPrivateChat(bean);
                break;
            }
            case 600:
                // Codes 600 and 601 turn the love-value switch off and on.
                presenter.updateLoveValueSwitch(roomId, UserSession.getCustomerId(), false);
                break;
            case 601:
                presenter.updateLoveValueSwitch(roomId, UserSession.getCustomerId(), true);
                break;
            default:
                break;
        }
    }

    /**
     * Kept so resetRoomState can dismiss it when a room is entered.
     */
    private PrivatAndPublicChatFragment privateChatFragment;

    @Subscriber(tag = "live_room_user_card_letter")
    public void onPrivateChat(LiveUserCardBean bean) {
        if (bean != null) {
            if (UserSession.isLoggedIn()) {
                String roomChatId = "";
                String roomChatName = "";
                String headPortraitUrl = "";
                if (!TextUtils.equals(UserSession.getCustomerId(), bean.customerId + "")) {
                    roomChatId = bean.customerId + "";
                    roomChatName = bean.nickName + "";
                    headPortraitUrl = bean.headPortraitUrl + "";
                }
                privateChatFragment = PrivatAndPublicChatFragment.newInstance(roomChatId, roomChatName, headPortraitUrl, "party_room_page");
                privateChatFragment.show(getActivity().getSupportFragmentManager(), "private_chat");
            } else {
                LoginActivity.startLogin(getContext());
            }
        }
    }

    @Subscriber(tag = "im_receive_message")
    public void receiveContentMessage(io.rong.imlib.model.Message message) {
        presenter.loadUnreadCount();
    }

    @Subscriber(tag = "update_live_msg_red_view")
    public void updateMsgRedView(String updateRedRecode) {
        presenter.loadUnreadCount();
    }

    @Subscriber(tag = "update_unread_msg")
    public void updateUnReadMsg(String updateRedRecode) {
        presenter.loadUnreadCount();
    }

    /**
     * Resets lastExitTime, builds a panel for the current seats and room, and adds it to the
     * layout container, committing with state loss allowed. The listener set last handles gifts
     * the user sends from this panel.
     */
    public void showGiftPlugin(LiveUserCardBean bean) {
        lastExitTime = 0;
        giftPluginFragment = ChatRoomGiftPluginFragment.newInstance(micList, roomInfo, bean);
        giftPluginFragment.setSourcePage(sourcePage);
        giftPluginFragment.setPageTag("party_room_page");
        giftPluginFragment.setFirstRecharge(firstChargeStatus);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (giftPluginFragment.isAdded()) {
            transaction.show(giftPluginFragment);
        } else {
            transaction.add(R.id.layout_container, giftPluginFragment);
        }
        transaction.commitAllowingStateLoss();
        giftPluginFragment.setMessageListener(new ChatRoomGiftPluginFragment.GiftMessageListener() {

            @Override
            public void onGiftMessage(ChatRoomMessageGiftBean messageGiftBean) {

                if (presenter != null) {
                    RoomRankManager.getInstance().scheduleRequest(roomId);
                }
                if (messageGiftBean.hitHeadFlag == 1) {
                    messageGiftBean.giftListMsg = buildGiftWrappers(messageGiftBean);
                    showGiftDispatch(messageGiftBean, false);
                }
                ChatRoomMessageBuilder.sendToDispatcher(messageGiftBean);
                for (int i = 0; i < messageGiftBean.receiverList.size(); i++) {
                    if (messageGiftBean.bannerMsgVO != null && messageGiftBean.bannerMsgVO.type != 0) {
                        // An all-seat gift with several receivers shows one banner, built on
                        // receiver index 0 with a fixed receiver label. With 4 receivers indexes 1
                        // to 3 add nothing, and a single receiver always takes the per-receiver
                        // branch.
                        if (messageGiftBean.receiverList.size() != 1 && messageGiftBean.allMacFlag == 1) {
                            if (i == 0) {
                                messageGiftBean.bannerMsgVO.setTargetId(roomId);
                                messageGiftBean.bannerMsgVO.receiveUserNickName = "全麦";
                                if (!TextUtils.isEmpty(roomId)) {
                                    messageGiftBean.bannerMsgVO.timeStamp = System.currentTimeMillis();
                                    MessageGiftBannerBean bannerBean = GiftUtils.buildBanner(messageGiftBean.bannerMsgVO, true);
                                    ChatRoomFragment.this.showBanner(bannerBean);
                                }
                            }
                        } else {
                            messageGiftBean.bannerMsgVO.setTargetId(roomId);
                            messageGiftBean.bannerMsgVO.receiveUserHead = messageGiftBean.receiverList.get(i).receiveHeadUrl;
                            messageGiftBean.bannerMsgVO.receiveUserNickName = messageGiftBean.receiverList.get(i).receiveNickName;
                            if (!TextUtils.isEmpty(roomId)) {
                                messageGiftBean.bannerMsgVO.timeStamp = System.currentTimeMillis();
                                MessageGiftBannerBean bannerBean = GiftUtils.buildBanner(messageGiftBean.bannerMsgVO, messageGiftBean.receiverList.size() == 1);
                                ChatRoomFragment.this.showBanner(bannerBean);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * One wrapper per receiver that sits on a seat. Receivers whose seat number is 0 are dropped,
     * and a seat with no known position keeps the point (0, 0). A null bean gives an empty list.
     */
    public List<GiftWrapperBean> buildGiftWrappers(ChatRoomMessageGiftBean bean) {
        List<GiftWrapperBean> result = new ArrayList<>();
        if (bean == null) {
            return result;
        }
        for (int i = 0; i < bean.receiverList.size(); i++) {
            ChatRoomReceiverBean c = bean.receiverList.get(i);
            GiftWrapperBean g = new GiftWrapperBean();
            g.hitFlag = bean.hitFlag;
            g.allMacFlag = bean.allMacFlag;
            g.hitIndex = bean.hitIndex;
            g.chatRoomReceiverBean = c;
            g.staticIcon = bean.staticIcon;
            g.dynamicIcon = bean.dynamicIcon;
            g.hitHeadKeepTime = bean.hitHeadKeepTime;
            g.hitMsgNo = bean.hitMsgNo;
            // The show time copies the hit-head keep time.
            g.animShowTime = bean.hitHeadKeepTime;
            g.totalAmounts = bean.totalAmounts;
            int mic = getMicNumberByUid(c.receiveUid);
            PointF p = new PointF();
            if (micPositions != null) {
                int[] data = micPositions.get(mic + "");
                if (data != null) {
                    p.set(data[0], data[1]);
                }
            }
            g.number = mic;
            g.pointF = p;
            if (mic > 0) {
                result.add(g);
            }
        }
        return result;
    }

    /**
     * True only for a non-empty uid matching a non-null seat entry with a non-empty uid.
     */
    private boolean isMicUserById(String uid) {
        if (TextUtils.isEmpty(uid))
            return false;
        for (CRMicListBean p : micList) {
            if (p == null) {
                continue;
            }
            if (p == null || TextUtils.isEmpty(p.uid)) {
                continue;
            }
            if (uid.equals(p.uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the uid sits on exactly that seat number. The uid is dereferenced, so it must not
     * be null.
     */
    private boolean isMicUserWithNumber(String uid, int number) {
        StringBuilder sb = new StringBuilder();
        for (CRMicListBean p : micList) {
            if (p == null) {
                continue;
            }
            sb.append("," + p.uid);
            if (uid.equals(p.uid)) {
                if (number == p.number) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns the first matching seat number, or 0 for an empty uid or an unseated user. Callers
     * treat 0 as off seat.
     */
    private int getMicNumberByUid(String uid) {
        if (TextUtils.isEmpty(uid))
            return 0;
        for (CRMicListBean p : micList) {
            if (p == null) {
                continue;
            }
            if (uid.equals(p.uid)) {
                return p.number;
            }
        }
        return 0;
    }

    /**
     * A banner from a plain IM message gets count 1 and number 1, so showBanner's zero check
     * passes. The current time becomes both its url and message number, which makes each one a new
     * banner rather than a combo.
     */
    private void prepareBannerGift(MessageGiftBannerBean bean) {
        bean.timeStamp = System.currentTimeMillis();
        bean.bannerCount = 1;
        bean.giftNum = 1;
        bean.nobleIcon = "https://images.example/gift/image/1567071905322.svga";

        bean.bannerUrl = "" + bean.timeStamp;
        bean.bannerMsgNo = "" + bean.timeStamp;
        showBanner(bean);
    }

    public void addMarqueeGift(MessageGiftMarqueeBean marqueeBean) {
        marqueeBean.giftNum = 1;
        enqueueMarquee(marqueeBean);
    }


    /**
     * Scans the whole list and is true if any receiver uid equals the current user's uid.
     */
    public boolean containsSelfReceiver(List<ChatRoomReceiverBean> receiverList) {
        boolean contains = false;
        for (int i = 0; i < receiverList.size(); i++) {
            if (TextUtils.equals(receiverList.get(i).receiveUid, UserSession.getUid())) {
                contains = true;
            }
        }
        return contains;
    }

    public void dispatchGiftMessage(int type, ChatRoomMessageGiftBean messageGiftBean) {
        // A null bean or receiver list does nothing.
        if (messageGiftBean != null && messageGiftBean.receiverList != null) {
            // Hit-head dispatch skips the current user's own gifts, because onGiftMessage dispatches
            // them as they are sent.
            if (messageGiftBean.hitHeadFlag == 1 && !TextUtils.equals(messageGiftBean.getSendUser().getCustomerId(), UserSession.getCustomerId())) {
                messageGiftBean.giftListMsg = buildGiftWrappers(messageGiftBean);
                showGiftDispatch(messageGiftBean, false);
            }
            // Love values update for every gift type here. updateLoveValue ignores identifiers it
            // has already counted.
            updateLoveValue(messageGiftBean);
            for (int i = 0; i < messageGiftBean.receiverList.size(); i++) {
                if (messageGiftBean.bannerMsgVO != null && messageGiftBean.bannerMsgVO.type != 0) {
                    // For type 309 the identifier is cached when the user is a receiver, and the
                    // banner shows only to receivers or the sender. Other types skip identifiers
                    // already cached, so a gift already seen as 309 does not show again.
                    if (type == 309) {
                        if (containsSelfReceiver(messageGiftBean.receiverList)) {
                            GiftMsgCache.saveMsgIdentifier(getContext(), messageGiftBean.getMsgIdentifier());
                        }
                        if (containsSelfReceiver(messageGiftBean.receiverList) || TextUtils.equals(messageGiftBean.getSendUser().getUid(), UserSession.getUid())) {
                            showBannerForReceiver(messageGiftBean, messageGiftBean.receiverList.get(i), i);
                        }
                    } else if (!GiftMsgCache.getMsgIdentifiers(getContext()).contains(messageGiftBean.msgIdentifier)) {
                        showBannerForReceiver(messageGiftBean, messageGiftBean.receiverList.get(i), i);
                    }
                }


                // The full-screen animation also needs animateFlag 1, which type 308 always sets.
                if (messageGiftBean.giftMsgVO != null && messageGiftBean.giftMsgVO.type != 0 && messageGiftBean.giftMsgVO.animateFlag == 1) {
                    if (type == 309) {
                        if (containsSelfReceiver(messageGiftBean.receiverList)) {
                            GiftMsgCache.saveMsgIdentifier(getContext(), messageGiftBean.getMsgIdentifier());
                        }
                        if (containsSelfReceiver(messageGiftBean.receiverList) || TextUtils.equals(messageGiftBean.getSendUser().getUid(), UserSession.getUid())) {
                            showGiftMsg(messageGiftBean, messageGiftBean.receiverList.get(i));
                        }
                    } else if (!GiftMsgCache.getMsgIdentifiers(getContext()).contains(messageGiftBean.msgIdentifier)) {
                        showGiftMsg(messageGiftBean, messageGiftBean.receiverList.get(i));
                    }
                }

                // Same 309 and cache rules for the marquee, per receiver.
                if (messageGiftBean.pmdMsgVO != null && messageGiftBean.pmdMsgVO.type != 0) {
                    if (type == 309) {
                        if (containsSelfReceiver(messageGiftBean.receiverList)) {
                            GiftMsgCache.saveMsgIdentifier(getContext(), messageGiftBean.getMsgIdentifier());
                        }
                        if (containsSelfReceiver(messageGiftBean.receiverList) || TextUtils.equals(messageGiftBean.getSendUser().getUid(), UserSession.getUid())) {
                            showPmdMsg(messageGiftBean, messageGiftBean.receiverList.get(i));
                        }
                    } else if (!GiftMsgCache.getMsgIdentifiers(getContext()).contains(messageGiftBean.msgIdentifier)) {
                        showPmdMsg(messageGiftBean, messageGiftBean.receiverList.get(i));
                    }
                }
            }
        }
    }


    /**
     * Each new identifier adds its love value to every receiver's seat, and link-mic mode 1 also
     * refreshes the cap state. Any exception inside the try, such as a null receiver list, ends
     * the update there and is ignored.
     */
    private void updateLoveValue(ChatRoomMessageGiftBean messageGiftBean) {
        try {
            String giftId = messageGiftBean.getMsgIdentifier();
            if (!giftIdQueue.contains(giftId)) {
                giftIdQueue.add(giftId);
                for (int i = 0; i < messageGiftBean.receiverList.size(); i++) {
                    if (chatRoomHeadView != null) {
                        chatRoomHeadView.updateSeatLove(messageGiftBean.receiverList.get(i).receiveId, messageGiftBean.loveValue);
                    }
                }
                if (roomInfo.linkMicMode == 1) {
                    chatRoomHeadView.updateCapState();
                }
                if (giftIdQueue.size() > 500) {
                    giftIdQueue.removeFirst();
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Shows a banner only for gifts aimed at this room and not sent by the current user. All-seat
     * gifts with several receivers get one banner, at index 0; otherwise the receiver's portrait
     * and name are written into the banner VO before each build.
     */
    public void showBannerForReceiver(ChatRoomMessageGiftBean bean, ChatRoomReceiverBean receiver, int receiverIndex) {
        if (bean.receiverList.size() != 1 && bean.allMacFlag == 1) {
            if (receiverIndex == 0) {
                bean.bannerMsgVO.setTargetId(roomId);
                bean.bannerMsgVO.receiveUserNickName = "全麦";
                if (!TextUtils.isEmpty(roomId)) {
                    if (TextUtils.equals(bean.getTargetId(), roomId) && !TextUtils.equals(bean.getSendUser().getCustomerId(), UserSession.getCustomerId())) {
                        bean.bannerMsgVO.timeStamp = System.currentTimeMillis();
                        MessageGiftBannerBean bannerBean = GiftUtils.buildBanner(bean.bannerMsgVO, true);
                        showBanner(bannerBean);
                    }
                }
            }
        } else {
            bean.bannerMsgVO.setTargetId(roomId);
            bean.bannerMsgVO.receiveUserHead = receiver.receiveHeadUrl;
            bean.bannerMsgVO.receiveUserNickName = receiver.receiveNickName;
            if (!TextUtils.isEmpty(roomId)) {
                if (TextUtils.equals(bean.getTargetId(), roomId) && !TextUtils.equals(bean.getSendUser().getCustomerId(), UserSession.getCustomerId())) {
                    bean.bannerMsgVO.timeStamp = System.currentTimeMillis();
                    MessageGiftBannerBean bannerBean = GiftUtils.buildBanner(bean.bannerMsgVO, bean.receiverList.size() == 1);
                    showBanner(bannerBean);
                }
            }
        }
    }

    @Subscriber(tag = "OPEN_BOX_GIFT_REQUEST_OK")
    public void openBoxGiftRequestOk(Object data) {
        if (data instanceof ChatBoxGiftBean) {
            ChatBoxGiftBean bean = (ChatBoxGiftBean) data;
            MessageGiftAnimationBean animationBean = new MessageGiftAnimationBean();
            animationBean.animateUrl = bean.getAnimateUrl();
            animationBean.animationType = 0;
            animationBean.giftNum = 1;
            animationBean.isBoxGift = true;
            animationBean.giftIcon = bean.getStaticIcon();
            animationBean.setViewReceiveName("" + System.currentTimeMillis());
            enqueueGiftAnimation(animationBean);
        }
    }

    /**
     * When the queue is empty the box animation starts at once, with no bottom text and the
     * background hidden. It is queued giftNum times only if it has an animation url.
     */
    public void enqueueGiftAnimation(MessageGiftAnimationBean messageGiftBean) {
        if (giftAnimationQueue.isEmpty() && messageGiftBean.getQualityAnimateUrl() != null) {
            iv_svgbg.setVisibility(View.GONE);
            voiceGiftUtil.setLoops(1).showGiftUrl(rel_svg, null, messageGiftBean.getQualityAnimateUrl());
            adjustSvgBgSize();
        }
        if (messageGiftBean.getQualityAnimateUrl() != null) {
            for (int i = 0; i < messageGiftBean.giftNum; i++) {
                giftAnimationQueue.add(messageGiftBean);
            }
        }
    }

    public void showGiftMsg(ChatRoomMessageGiftBean messageGiftBean, ChatRoomReceiverBean c) {
        // The box icon is hidden first, so a new gift message never shows the previous box icon.
        mIvBoxGift.setVisibility(View.GONE);
        messageGiftBean.giftMsgVO.setTargetId(roomId);
        messageGiftBean.giftMsgVO.receiveNickName = c.receiveNickName;
        if (!TextUtils.isEmpty(roomId)) {
            // Only animations whose target matches the current non-empty room id are shown.
            if (TextUtils.equals(messageGiftBean.getTargetId(), roomId)) {
                showGiftAnimation(GiftUtils.buildAnimation(messageGiftBean.giftMsgVO));
            }
        }
    }

    public void showPmdMsg(ChatRoomMessageGiftBean messageGiftBean, ChatRoomReceiverBean c) {
        messageGiftBean.pmdMsgVO.setTargetId(roomId);
        messageGiftBean.pmdMsgVO.receiveUserHead = c.receiveHeadUrl;
        messageGiftBean.pmdMsgVO.receiveUserNickName = c.receiveNickName;
        // Type 211 marquees with a sender id are queued whatever room they target. Others need a
        // non-empty room id, a sender id and a matching target.
        if (messageGiftBean.sendUser != null
                && messageGiftBean.getType() == 211
                && messageGiftBean.sendUser.getCustomerId() != null) {
            enqueueMarquee(GiftUtils.buildMarquee(messageGiftBean.pmdMsgVO));
        } else if (!TextUtils.isEmpty(roomId) && messageGiftBean.sendUser != null
                && messageGiftBean.sendUser.getCustomerId() != null) {
            if (TextUtils.equals(messageGiftBean.getTargetId(), roomId)) {
                enqueueMarquee(GiftUtils.buildMarquee(messageGiftBean.pmdMsgVO));
            }
        }
    }

    private void showGiftDispatch(ChatRoomMessageGiftBean messageGiftBean, boolean hit) {
        // The flight starts from the sender's seat if they are seated, marking the first wrapper
        // isSelfShowTop. Otherwise it starts from the head view's center, and only the first
        // wrapper gets the start point.
        if (messageGiftBean.giftListMsg != null && messageGiftBean.giftListMsg.size() > 0) {
            GiftWrapperBean g = messageGiftBean.giftListMsg.get(0);
            if (isMicUserById(messageGiftBean.sendUid)) {
                int number = getMicNumberByUid(messageGiftBean.sendUid);
                PointF p = new PointF();
                if (micPositions != null) {
                    int[] data = micPositions.get(number + "");
                    if (data != null) {
                        if (data.length > 1) {
                            p.set(data[0], data[1]);
                        }
                    }
                }
                g.isSelfShowTop = true;
                g.pointFHead = p;
            } else {
                g.pointFHead = chatRoomHeadView.getCenterPoint();
            }
            // For hits every wrapper gets hitIndex 1 and a new message number from the current
            // time.
            if (hit) {
                for (int i = 0; i < messageGiftBean.giftListMsg.size(); i++) {
                    messageGiftBean.giftListMsg.get(i).hitIndex = 1;
                    messageGiftBean.giftListMsg.get(i).hitMsgNo = System.currentTimeMillis() + "";
                }
            }
            mChatRoomGiftDispatchView.addGifts(messageGiftBean.giftListMsg);
        }
    }

    @Override
    public void showRoomInfo(CRBean info, String code, String error) {
        if (info != null) {
            roomInfo = info;
            customerId = info.customerId;
            // When the loaded room differs from the requested id, page-start and page-end events
            // are posted, the end one carrying the previous id.
            if (!TextUtils.equals(roomId, info.roomId)) {
                EventBusUtils.postObjectEvent("ON_VIEW_PAGE_START", new RoomViewPageBean(1));
                RoomViewPageBean exitBean = new RoomViewPageBean(1);
                exitBean.roomId = roomId;
                exitBean.sourcePage = sourcePage;
                EventBusUtils.postObjectEvent("ON_VIEW_PAGE_END", exitBean);
            }
            roomId = info.roomId;
            if (mChatRoomGiftDispatchView != null) {
                mChatRoomGiftDispatchView.setLinkMicMode(roomInfo.linkMicMode);
            }
            // The room's head frame url is saved onto the stored user.
            User user = UserSession.getUser();
            if (user != null) {
                user.headFrameUrl = info.headFrameUrl;
                UserSession.saveUser(user);
            }
            presenter.loadMicList(info.roomId, false);
            presenter.loadBackground(roomId, info.chatTypeId, "2");
            presenter.loadRankInfo(info.appId);
            presenter.loadHotWords(info.appId, info.chatTypeId);

            // A footmark is saved only when the room's app id differs from the user's own.
            if (!TextUtils.equals(info.appId, UserSession.getAppId())) {
                presenter.saveFootmark("", info.appId, roomId, "4");
            }
            presenter.loadWaitRedPacket(roomId);
            presenter.loadAdvertising(roomId, info.chatTypeId);
            presenter.loadDisplayFirstCharge();
            mRedpView.startCountDown(info.timestamp);

            MediaInfo mediaInfo = MediaEngine.getInstance().getMediaInfo();
            // An open stream for the same room is reused and marked in-room. One for another room
            // is quit and the engine stopped. With no stream, media info is built for this room
            // and the engine started.
            if (mediaInfo.isOpenStream()) {
                if (TextUtils.equals(roomId, mediaInfo.getRoomId())) {
                    mediaInfo.setMInRoom(true);
                    mediaInfo.setMHeadPortraitUrl(info.cover);
                } else {
                    if (mediaInfo.getMRoomMode() == 0) {
                        presenter.quitRoom(mediaInfo.getRoomId());
                    } else {
                        presenter.quitRoom(mediaInfo.getRoomId());
                    }
                    MediaEngine.getInstance().stop();
                }
            } else {
                MediaInfo currentMedia = MediaInfoFactory.buildMediaInfo(roomInfo, sourcePage);
                MediaEngine.getInstance().setMediaInfo(currentMedia);
                MediaEngine.getInstance().start();
            }
            // The message view is reset before rejoining. Logged-in users join with seat info, and
            // logged-out users only switch rooms.
            messageView.reset();
            if (UserSession.isLoggedIn()) {
                messageView.onMicInfo(info, false);
            } else {
                messageView.switchRoom(info);
            }
            // The gift passed in the arguments plays once, then is cleared so a later reload does
            // not replay it.
            if (roomGiftInfo != null) {
                showGiftAnimation(GiftUtils.buildAnimation(roomGiftInfo));
                roomGiftInfo = null;
            }
            chatRoomHeadView.updateRoomInfo(info);
            chatRoomHeadView.showTopicPanel(true);

            chatRoomHeadView.setPageSource(sourcePage);
            llBottomBar.setRoomInfo(info);
            llBottomBar.setSourcePage(sourcePage);
            presenter.cacheEmojiList(info.roomId, info.chatTypeId);
            img_egg.setRoomId(info.roomId);
            img_egg.setSourcePage("party_room_page");
            img_egg.show(info.roomId, 2, info.chatTypeId, getChildFragmentManager());
            if (info.loginManageLevel == 1 || info.loginManageLevel == 5) {
                giftHelper.startPolling(info.roomId);
            }
            // The party guide is requested half a second after setup.
            img_egg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.loadGuideChatRoom("PARTY", 1);
                }
            }, 500);
            presenter.loadMedalInfo();
            presenter.loadUserInfo(info.customerId);
        } else {
            // A null room finishes the activity. Code "6319" opens the prohibition tips page with
            // the error, and any other code toasts it.
            if (getActivity() != null) {
                getActivity().finish();
            }
            if (TextUtils.equals("6319", code)) {
                GlobalProhibitInChatTipsActivity.start(getActivity(), error);
            } else {
                ToastHelper.showToast(error);
            }
        }
    }

    @Override
    public void onRankInfo(CRRankInfoBean info) {
        // Head avatars come in rank order, and the first entry's customer id is kept as the
        // top-ranked user.
        if (info.rank != null) {
            List<String> ranks = new ArrayList<>();
            for (LiveRankPhotosBean photo : info.rank) {
                ranks.add(photo.getAvatar());
            }
            chatRoomHeadView.showRank(ranks);
            chatRoomHeadView.setHighestUser(info.gift);
            if (info.rank != null && info.rank.size() > 0) {
                UserInfoHolder.topRankCustomerId = info.rank.get(0).getCustomerId();
            }
        }
    }

    @Override
    public void onUpdateRoomBg(MessageUpdateRoomBgBean updateRoomBg) {
        if (updateRoomBg == null) {
            return;
        }
        // The room background update is reposted as a background bean for whoever listens.
        BackgroundBean bean = new BackgroundBean();
        bean.setBgUrl(updateRoomBg.url);
        bean.setBgUrlSvga(updateRoomBg.bgUrlSvga);
        EventBusUtils.postObjectEvent("ON_ROOM_BACKGROUND_INFO_CHANGE", bean);
    }

    @Override
    public void onAdminAdded(MessageAdminBean adminBean) {
        // Only an admin change for the current user changes the local manage level, to 1 when
        // added and 0 when removed.
        if (roomInfo != null && UserSession.getCustomerId().equals(adminBean.customerId)) {
            roomInfo.loginManageLevel = 1;
        }
    }

    @Override
    public void onAdminRemoved(MessageAdminBean adminBean) {
        if (roomInfo != null && UserSession.getCustomerId().equals(adminBean.customerId)) {
            roomInfo.loginManageLevel = 0;
        }
    }

    @Override
    public void onEffects(MessageEffectsBean liveEffectsBean) {
        chatRoomHeadView.reset();
    }

    @Override
    public void onRoomJoined() {
        if (roomInfo != null) {
            presenter.loadMicList(roomInfo.roomId, roomInfo.loveValueSwitch);
        }
    }

    @Override
    public void onLikeValue(MessageLikeValueBean likeValueBean) {
        // The new love switch is stored, then pushed to the head view, the bottom menu and the
        // event bus.
        if (roomInfo != null && likeValueBean != null) {
            roomInfo.loveValueSwitch = likeValueBean.loveValueSwitch;
            if (chatRoomHeadView != null) {
                chatRoomHeadView.onLinkMicModeChanged(roomInfo.loveValueSwitch);
            }
            if (llBottomBar != null) {
                llBottomBar.updateManageMenu(roomInfo.loveValueSwitch);
            }
            EventBusUtils.postObjectEvent("UPDATE_LOVE_SWITCH", roomInfo.loveValueSwitch);
        }
    }

    @Override
    public void onMicLoveResult(CRMicLoveResultBean bean) {
        chatRoomHeadView.onLoveResult(bean);
    }

    @Override
    public void onKickOut(MessageKickOutBean bean) {
        if (bean == null) {
            return;
        }
        MediaEngine.getInstance().removeListener(mediaListener);
        MediaEngine.getInstance().stop();
        GlobalProhibitInChatTipsActivity.start(getActivity(), bean.content);
        getActivity().finish();
    }

    @Override
    public void showUnreadCount(int count) {
        if (llBottomBar != null) {
            // The red point shows for any non-zero count.
            llBottomBar.setRedPointVisible(count != 0);
        }
    }

    @Override
    public void showMicList(List<CRMicListBean> mics, boolean myUpdate) {
        micList.clear();
        micList.addAll(mics);
        messageView.onMicList(mics);
        if (myUpdate) {
            CRMicListBean mine = null;
            for (CRMicListBean p : micList) {
                if (p.equalsId(String.valueOf(roomInfo.agoraUserId))) {
                    micNumber = p.number;
                    mine = p;
                }
            }
            // The switch shows when seated. Its second argument is true when off seat or when that
            // seat's micSwitch is 0.
            llBottomBar.updateMicSwitch(mine != null, (mine == null || mine.micSwitch == 0));
            chatRoomHeadView.setMicList(mics);
            if (roomInfo.linkMicMode == 1) {
                presenter.loadSelectResult(roomInfo.roomId);
                presenter.loadMicWaitList(roomInfo.roomId, false);
            }
        }
        if (giftPluginFragment != null) {
            if (giftPluginFragment.isVisible())
                giftPluginFragment.updateMicList(micList);
        }
    }

    @Override
    public void showMicWait(CRMicWaitBean micWaitBean, boolean showDialog) {
        CRBean info = roomInfo;
        if (micWaitBean != null) {
            micWaitBean.loginManageLevel = roomInfo.loginManageLevel;
            micWaitBean.number = micNumber;
            micWaitBean.linkMicMode = roomInfo.linkMicMode;
            micWaitBean.step = chatRoomHeadView.getCrStepView().getStep();
            // In link-mic mode 1, seats 2 to 5 and 6 to 9 are checked separately. One free seat at
            // 4 sets micFreeWoMan to 1, and one at 7 sets micFreeMan. Other modes set micFree if
            // any seat's micState is 0.
            if (info.linkMicMode == 1) {
                for (CRMicListBean p : micList) {
                    if (p.number >= 2 && p.number <= 5
                            && p.micState == 0) {
                        micWaitBean.micFreeWoMan = 1;
                    } else if (p.number >= 6 && p.number <= 9
                            && p.micState == 0) {
                        micWaitBean.micFreeMan = 1;
                    }
                }
            } else {
                for (CRMicListBean p : micList) {
                    if (p.micState == 0) {
                        micWaitBean.micFree = 1;
                    }
                }
            }
        }
        // Status text 2 means waiting in the queue, 0 means off seat and 1 means seated.
        if (roomInfo.linkMicMode == 1) {
            CRMicListBean mic = ChatRoomUtils.findByCustomerId(micList, UserSession.getCustomerId());
            if (micWaitBean.inQueue == 1) {
                chatRoomHeadView.setMicStatusText(2);
            } else if (mic == null) {
                chatRoomHeadView.setMicStatusText(0);
            } else {
                chatRoomHeadView.setMicStatusText(1);
            }
        }
        // The popup is built once with the handler, so its choices come back as handler codes. It
        // opens only when asked and not already showing.
        if (micWaitDialog == null) {
            micWaitDialog = new UpMicManagePopup(context, handler);
        }
        micWaitDialog.setMicWaitBean(micWaitBean);
        if (!micWaitDialog.isShowing() && showDialog) {
            PopupAnimUtils.showFromBottom(micWaitDialog);
        }
    }

    @Override
    public void showMusicList(List<LiveMusicCacheEntity> entities) {
        musicList.clear();
        if (entities != null) {
            for (LiveMusicCacheEntity value : entities) {
                value.isSelect = false;
            }
            musicList.addAll(entities);
        }
        EventBusUtils.postObjectEvent("ON_USER_UPDATE_MUSIC", musicList);
        showMusicDialog();
    }

    @Override
    public void showUserCardList(List<UserCardInfoBean> users) {
        if (userListPopup == null) {
            userListPopup = new ManagerListPopup(activity, handler);
        }
        PopupAnimUtils.showFromBottom(userListPopup);

        userListPopup.setUsers(users);
    }

    @Override
    public void showOnlineUsers(List<UserCardInfoBean> users) {
        if (userCardListPopup == null) {
            userCardListPopup = new BanListPopup(activity, handler);
        }
        PopupAnimUtils.showFromBottom(userCardListPopup);
        userCardListPopup.setUsers(users);
    }

    @Override
    public void showSelectResult(CRSelectResultBean selectResult) {
        if (selectResult != null) {
            chatRoomHeadView.setStep(selectResult.round);
            List<CRSelectInfoBean> datas = selectResult.data;
            if (datas != null && datas.size() != 0) {
                if (micList == null) {
                    return;
                }
                for (CRMicListBean p : micList) {
                    for (CRSelectInfoBean s : datas) {
                        if (p.number == s.micNo) {
                            p.selectUser = s;
                        }
                    }
                }
                if (selectResult.round == 3) {
                    CRMicListBean mine = ChatRoomUtils.findByCustomerId(micList, UserSession.getCustomerId());
                    if (mine != null) {
                        if (mine.number == 1) {
                            for (CRMicListBean p : micList) {
                                clearInvalidSelect(p);
                            }
                        } else {
                            clearInvalidSelect(mine);
                        }
                    }
                }
                chatRoomHeadView.refreshAllSeats();
            }
        }
    }

    /**
     * A pick is emptied when it names a customer, is in state 1, and that customer is no longer on
     * any seat.
     */
    private void clearInvalidSelect(CRMicListBean p) {
        if (p.selectUser != null) {
            long cid = p.selectUser.chooseCustomerId;
            if (cid != 0 && p.selectUser.chooseState == 1 && !isCustomerOnMic(cid)) {
                p.selectUser = new CRSelectInfoBean();
            }
        }
    }

    /**
     * Compares the seat's customer id string with the number's decimal form.
     */
    private boolean isCustomerOnMic(long cid) {
        for (CRMicListBean p : micList) {
            if (!TextUtils.isEmpty(p.customerId)) {
                if (TextUtils.equals(p.customerId, String.valueOf(cid))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void showMicLoveResult(CRMicLoveResultBean loveResult) {
        chatRoomHeadView.onLoveResult(loveResult);
    }

    @Override
    public void showUserCardDialog(LiveUserCardBean bean, String autoInvite, int isAdmin) {
        if (userCardDialog != null && userCardDialog.isVisible())
            return;
        if (bean != null) {
            bean.roomMode = 1;
            if (micList != null) {
                Iterator<CRMicListBean> iterator = micList.iterator();
                while (iterator.hasNext()) {
                    CRMicListBean next = iterator.next();
                    if (next == null) {
                        continue;
                    }
                    if (bean.uid.equals(next.uid)) {
                        bean.isMic = 1;
                        bean.number = next.number;
                        break;
                    }
                }
            }
            int number = getMicNumberByUid(bean.uid);
            int step = chatRoomHeadView.getCrStepView().getStep();
            // A swap is offered in link-mic mode 1 at step 3 when both users sit on seat 2 or
            // higher in different groups. Seats 3 and 7 qualify; seats 3 and 4 do not.
            boolean swapMic = roomInfo.linkMicMode == 1 && step == 3 && micNumber >= 2 &&
                    number >= 2 && ((micNumber <= 5 && number > 5)
                    || (micNumber > 5 && number <= 5));
            // An invite is offered at step 1 when hasFreeMic reports no free seat for the card
            // user's sex.
            boolean inviteMic = roomInfo.linkMicMode == 1 && step == 1 && !hasFreeMic(bean.sex);
            userCardDialog = ChatRoomUserCardDialogFragment.newInstance(bean, autoInvite, roomInfo.loginManageLevel, swapMic, inviteMic, roomInfo.linkMicMode);
            userCardDialog.show(getChildFragmentManager(), "");
        }
    }

    /**
     * Set from the fragment arguments or by a marquee tap, and exposed through getGiftAnimation.
     */
    private MessageGiftAnimationBean roomGiftInfo;

    @Override
    public MessageGiftAnimationBean getGiftAnimation() {
        return roomGiftInfo;
    }

    /**
     * Copies the tapped marquee's room, urls, names and gift into a one-count animation bean,
     * which AudienceActivity receives.
     */
    private void convertMarqueeToGift(MessageGiftMarqueeBean bean) {
        roomGiftInfo = new MessageGiftAnimationBean();
        roomGiftInfo.targetId = bean.roomId;
        roomGiftInfo.animateUrl = bean.animateUrl;
        roomGiftInfo.highAnimateUrl = bean.highAnimateUrl;
        roomGiftInfo.sendNickName = bean.sendUserNickName;
        roomGiftInfo.receiveNickName = bean.receiveUserNickName;
        roomGiftInfo.giftName = bean.giftName;
        roomGiftInfo.giftNum = 1;
    }

    /**
     * Despite the name, it returns false as soon as a free seat is found and true when none is. In
     * mode 1, type 0 checks seats 2 to 5 and type 1 checks seats 6 to 9.
     */
    private boolean hasFreeMic(int type) {
        if (roomInfo.linkMicMode == 1) {
            for (CRMicListBean p : micList) {
                if (type == 0 && p.number >= 2 && p.number <= 5 && p.micState == 0) {
                    return false;
                } else if (type == 1 & p.number >= 6 && p.number <= 9 && p.micState == 0) {
                    return false;
                }
            }
        } else {
            for (CRMicListBean p : micList) {
                if (p.micState == 0) {
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    public void showBackground(BackgroundBean tmpBackground) {
        // A null background is ignored; otherwise it is reposted on the event bus.
        if (tmpBackground != null) {
            EventBusUtils.postObjectEvent("ON_ROOM_BACKGROUND_INFO_CHANGE", tmpBackground);
        }
    }

    @Override
    public void showFirstCharge(DisplayFirstCharge displayFirstCharge) {
        if (displayFirstCharge != null) {
            firstChargeStatus = displayFirstCharge.getStatus();
            llBottomBar.setFirstRechargeStatus(TextUtils.equals(displayFirstCharge.getStatus(), "1"));
        } else {
            llBottomBar.setFirstRechargeStatus(false);
        }
    }

    @Override
    public void setBanMicState(int newMicCount) {
        roomInfo.banMicState = newMicCount;
        if (llBottomBar != null)
            llBottomBar.setBanMicState(newMicCount);
    }

    @Override
    public void setLoveValueSwitch(boolean loveValueSwitch) {
        // The switch is stored on roomInfo and the head view's seat mode refreshed.
        roomInfo.loveValueSwitch = loveValueSwitch;
        chatRoomHeadView.onLinkMicModeChanged(roomInfo.loveValueSwitch);
    }

    @Override
    public void showPartyDetail(PartyDetailBean bean) {
        CollectPartyDialog dialog = new CollectPartyDialog(activity);
        // The current room id is written into the bean before binding, and the special-number
        // visibility is copied from the head view.
        bean.roomId = roomId;
        dialog.bindParty(bean);
        if (chatRoomHeadView != null) {
            dialog.setSpecialNumberVisibility(chatRoomHeadView.getSpecialNumberVisibility());
        }
        dialog.show();
    }

    @Override
    public void showMedal(CurrentMedalInfo data) {
        llBottomBar.setMedalInfo(data);
        // A worn medal is cached for outgoing messages; otherwise empty url and name are cached.
        if (data != null && data.isIsWear()) {
            UserInfoHolder.setFansMedal(data.getMedalUrl(), data.getName());
        } else {
            UserInfoHolder.setFansMedal("", "");
        }
    }

    @Override
    public void showUserMate(MessageUserMateBean userMateBean) {
        if (getActivity() == null) return;
        MatchSuccessDialog.newInstance(userMateBean, customerId).show(getActivity().getSupportFragmentManager(), "");
    }

    private Disposable heartbeatSubscription;

    /**
     * The first tick comes 120 seconds after subscribing, and ticks that cannot be handled are
     * dropped. Each tick runs on the main thread and reloads the task point with type 1 for
     * logged-in users, until onDestroyView disposes it.
     */
    private void startHeartbeat() {
        heartbeatSubscription = Flowable.interval(120, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (UserSession.isLoggedIn()) {
                            presenter.loadUserTaskPoint(UserSession.getCustomerId(), 1);
                        }
                    }
                });

    }

    @Override
    public void showTaskPoint(int count) {
        // The count is stored, and the more-menu dot shows for any non-zero count.
        SharedPrefs.getInstance().putInt("chat_room_task_point_status", count);
        llBottomBar.setMoreMsgViewVisibity(count != 0 ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        MediaEngine.getInstance().removeListener(mediaListener);
        EventBusUtils.postObjectEvent("ON_EXIT_ROOM_CHECK", true);
        MediaInfo mediaInfo = MediaEngine.getInstance().getMediaInfo();
        if (mediaInfo != null) {
            mediaInfo.setMInRoom(false);
        }
        if (chatRoomHeadView != null) {
            chatRoomHeadView.release();
        }
        if (mBpvBanner != null) {
            mBpvBanner.hideBanner();
        }
        RoomRankManager.getInstance().release();
        giftHelper.stopPolling();
        if (img_egg != null) {
            img_egg.release();
        }
        messageView.destroy();
        if (mRedpView != null) {
            mRedpView.stopCountDown();
        }
        handler.removeCallbacksAndMessages(null);
        EggPlayFactory.cache.clear();
        if (mChatRoomGiftDispatchView != null) {
            mChatRoomGiftDispatchView.reset();
        }
        if (mSVGAImageView != null && mSVGAImageView.isAnimating()) {
            mSVGAImageView.stopAnimation(true);
        }
        if (llBottomBar != null) {
            llBottomBar.unregisterEventBus();
        }
        if (heartbeatSubscription != null) {
            heartbeatSubscription.dispose();
        }
        super.onDestroyView();
    }

    /**
     * Any dialog already under the same tag is removed in the same transaction, and the new one is
     * added to the back stack.
     */
    public void showDialogFragment(DialogFragment dialogFragment, String tag) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment previous = getChildFragmentManager().findFragmentByTag(tag);
        if (previous != null) {
            ft.remove(previous);
        }
        ft.addToBackStack(null);
        dialogFragment.show(ft, tag);
    }

    @Override
    public void removeSelectedUser() {
        if (userListPopup != null && userListPopup.isShowing()) {
            userListPopup.removeSelectedUser();
        }
    }

    @Override
    public void removeSelectedOnlineUser() {
        if (userCardListPopup != null && userCardListPopup.isShowing()) {
            userCardListPopup.removeSelected();
        }
    }

    @Override
    public CRMicListBean getCurrentMic() {
        return chatRoomHeadView.findMicByCustomerId(UserSession.getCustomerId());
    }

    @Override
    public void updateMicView(boolean visible) {
        if (roomInfo == null) {
            return;
        }
        chatRoomHeadView.onMicSwitchChanged(new int[]{roomInfo.agoraUserId, visible ? 0 : 1});
        llBottomBar.updateMicView(visible);
    }

    @Override
    public CRBean getRoomBean() {
        return roomInfo;
    }

    public void showMarqueeLayout(MessageGiftMarqueeBean bean) {
        // Box-gift marquees get 100 dp of padding over the measured text and others 50 dp. The
        // same width goes to the layout and the view.
        int width;
        if ("1".equals(bean.boxGiftFlag)) {
            width = mInformationBroadCastView.computeWidth(bean) + DensityUtils.dp2px(getContext(), 100.0F);
        } else {
            width = mInformationBroadCastView.computeWidth(bean) + DensityUtils.dp2px(getContext(), 50.0F);
        }

        FrameLayout.LayoutParams layoutParams
                = (FrameLayout.LayoutParams) mInformationBroadCastView.getLayoutParams();
        layoutParams.width = width;
        mInformationBroadCastView.setLayoutParams(layoutParams);
        mInformationBroadCastView.setCurrentWidth(width);
    }

    public void enqueueMarquee(MessageGiftMarqueeBean marqueeBean) {
        // Count 0 is dropped. An empty queue shows the new item at once, and each call sets the
        // end and click listener again.
        if (marqueeBean.giftNum == 0) return;
        if (marqueeQueue.isEmpty()) {
            showMarqueeLayout(marqueeBean);
            mInformationBroadCastView.setData(marqueeBean);
        }
        marqueeQueue.add(marqueeBean);

        mInformationBroadCastView.setOnEndAnimListener(new GiftPmdBroadCastView.AnimListener() {
            @Override
            public void onEndAnim() {
                // The end callback is ignored once the activity is destroyed; otherwise it pops
                // the head and shows the next item.
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                if (!marqueeQueue.isEmpty()) {
                    marqueeQueue.removeFirst();
                }
                if (!marqueeQueue.isEmpty()) {
                    if (mInformationBroadCastView != null) {
                        showMarqueeLayout(marqueeQueue.getFirst());
                        mInformationBroadCastView.setData(marqueeQueue.getFirst());
                    }
                }
            }

            @Override
            public void onItemClick(MessageGiftMarqueeBean item) {
                if (item == null) {
                    return;
                }
                // A tap prepares roomGiftInfo first. Room types 0 and 1 open the audience screen
                // with it, and type 2 checks the password only when the room differs from this
                // one.
                convertMarqueeToGift(item);
                if (item.roomType == 1 || item.roomType == 0) {
                    AudienceActivity.start(context, roomGiftInfo, item.roomId, "12");
                } else if (item.roomType == 2) {
                    if (!roomId.equals(item.roomId)) {
                        presenter.checkRoomPassword(null, item.roomId, "");
                    }
                }
            }
        });
    }

    public void adjustSvgBgSize() {
        // Width is the five caption widths plus 50 dp, and height keeps a 171:818 ratio. A width
        // of 818 px gives 171, and 409 gives 85 after integer division.
        int width = DensityUtils.getTextWidth(tv_sender) +
                DensityUtils.getTextWidth(tv_receiver) +
                DensityUtils.getTextWidth(tv_giftname) +
                DensityUtils.getTextWidth(tv_gei) +
                DensityUtils.getTextWidth(tv_songle) + DensityUtils.dp2px(getContext(), 50.0F);
        int height = width * 171 / 818;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_svgbg.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        iv_svgbg.setLayoutParams(layoutParams);
    }

    public void showGiftAnimation(MessageGiftAnimationBean message) {
        // With an empty queue the captions are set and an SVGA url plays at once. SVGA gifts are
        // then queued giftNum times.
        if (giftAnimationQueue.isEmpty() && message.getQualityAnimateUrl() != null) {
            tv_sender.setText(message.sendNickName);
            tv_receiver.setText(message.receiveNickName);
            tv_giftname.setText(message.giftName);
            adjustSvgBgSize();
            if (StringUtils.isSvga(message.getQualityAnimateUrl())) {
                voiceGiftUtil.setLoops(1).showGiftUrl(rel_svg, line_bottomgift, message.getQualityAnimateUrl());
            }
        }
        if (message.getQualityAnimateUrl() != null) {
            if (StringUtils.isSvga(message.getQualityAnimateUrl())) {
                for (int i = 0; i < message.giftNum; i++) {
                    giftAnimationQueue.add(message);
                }
            } else if (StringUtils.isImage(message.getQualityAnimateUrl())) {
                rel_svg.setVisibility(View.VISIBLE);
                line_bottomgift.setVisibility(View.VISIBLE);
                AnimationHelper.loadSvgaForFragment(this, message.getQualityAnimateUrl(), mSVGAImageView, rel_svg, line_bottomgift);
                tv_sender.setText(message.sendNickName);
                tv_receiver.setText(message.receiveNickName);
                tv_giftname.setText(message.giftName);
                adjustSvgBgSize();
            }
        }
    }

    /**
     * Reads the queue head, so it needs a non-empty queue, which both end callbacks check before
     * calling. Box gifts play with the background hidden and no caption row.
     */
    private void playNextGiftAnimation() {
        if (giftAnimationQueue.getFirst().isBoxGift) {
            iv_svgbg.setVisibility(View.GONE);
            voiceGiftUtil.setLoops(1).showGiftUrl(rel_svg, null, giftAnimationQueue.getFirst().getQualityAnimateUrl());
        } else {
            voiceGiftUtil.setLoops(1).showGiftUrl(rel_svg, line_bottomgift, giftAnimationQueue.getFirst().getQualityAnimateUrl());
        }

        if (giftAnimationQueue.getFirst() != null) {
            if (tv_sender != null) tv_sender.setText(giftAnimationQueue.getFirst().sendNickName);
            if (tv_receiver != null) {
                tv_receiver.setText(giftAnimationQueue.getFirst().receiveNickName);
            }
            if (tv_giftname != null) {
                tv_giftname.setText(giftAnimationQueue.getFirst().giftName);
            }
            adjustSvgBgSize();
        }
    }

    public void showBanner(MessageGiftBannerBean messageGiftBean) {
        // Count 0 is dropped. A message number already at a lane's head is a combo that updates
        // that lane's count only when higher, and one queued further back is inserted after its
        // match.
        if (messageGiftBean.bannerCount == 0) {
            return;
        }
        if (bannerQueue1.isEmpty() || !TextUtils.equals(bannerQueue1.getFirst().bannerMsgNo, messageGiftBean.bannerMsgNo)) {
            if (bannerQueue1.isEmpty() || !GiftBannerAnimator.containsMsgNo(bannerQueue1, messageGiftBean)) {
                if (!bannerQueue2.isEmpty() && TextUtils.equals(bannerQueue2.getFirst().bannerMsgNo, messageGiftBean.bannerMsgNo)) {
                    giftFrameLayout2.setIsLianji(true);
                    if (messageGiftBean.bannerCount > giftFrameLayout2.getCurrentBannerCount()) {
                        giftFrameLayout2.setPreparePlayNumAnimation(messageGiftBean.bannerUrl, messageGiftBean.giftNum + "", messageGiftBean.bannerCount + "", messageGiftBean.bannerKeepTime, false);
                    }
                } else {
                    if (!bannerQueue2.isEmpty() && GiftBannerAnimator.containsMsgNo(bannerQueue2, messageGiftBean)) {
                        GiftBannerAnimator.insertAfterSameMsgNo(bannerQueue2, messageGiftBean);
                    } else {
                        // A new message starts on an empty lane, lane 1 first. If both lanes are
                        // busy it joins the shorter one, lane 1 on a tie, so sizes 2 and 1 send it
                        // to lane 2.
                        if (bannerQueue1.isEmpty() && !GiftBannerAnimator.containsMsgNo(bannerQueue2, messageGiftBean)) {
                            GiftBannerAnimator.startAnim(giftFrameLayout1, bannerQueue1, messageGiftBean);
                            bannerQueue1.add(messageGiftBean);
                            giftFrameLayout1.setIsLianji(false);
                        } else if (bannerQueue2.isEmpty() && !GiftBannerAnimator.containsMsgNo(bannerQueue1, messageGiftBean)) {
                            GiftBannerAnimator.startAnim(giftFrameLayout2, bannerQueue2, messageGiftBean);
                            bannerQueue2.add(messageGiftBean);
                            giftFrameLayout2.setIsLianji(false);
                        } else if (bannerQueue1.size() == bannerQueue2.size()) {
                            bannerQueue1.add(messageGiftBean);
                        } else if (bannerQueue1.size() > bannerQueue2.size()) {
                            bannerQueue2.add(messageGiftBean);
                        } else {
                            bannerQueue1.add(messageGiftBean);
                        }
                    }
                }
            } else {
                GiftBannerAnimator.insertAfterSameMsgNo(bannerQueue1, messageGiftBean);
            }
        } else {
            giftFrameLayout1.setIsLianji(true);
            if (messageGiftBean.bannerCount > giftFrameLayout1.getCurrentBannerCount()) {
                giftFrameLayout1.setPreparePlayNumAnimation(messageGiftBean.bannerUrl, messageGiftBean.giftNum + "", messageGiftBean.bannerCount + "", messageGiftBean.bannerKeepTime, false);
            }
        }
    }

    @Override
    public void onPageShowNotice() {
        presenter.quitRoom(roomId);
        MediaEngine.getInstance().removeListener(mediaListener);
        MediaEngine.getInstance().stop();
        ToastHelper.showToast("当前房间被禁播");
        handler.sendEmptyMessageDelayed(9999, 600);
    }

    @Subscriber(tag = "on_guide_chat_room")
    public void onGuideTopic(int type) {
        // Type 0 shows the topic guide and type 1 the bottom-bar guide.
        if (type == 0) {
            chatRoomHeadView.showTopicGuide(getActivity(), rootView);
        } else if (type == 1) {
            llBottomBar.showGuide(getActivity(), rootView);
        }
    }

    @Subscriber(tag = "on_guide_remove")
    public void onGuideRemove(int type) {
        chatRoomHeadView.dismissTopicGuide();
    }

    @Override
    public void onUpdateRoom(MessageUpdateRoomBean updateRoomBean) {
        if (updateRoomBean == null) {
            return;
        }
        if (updateRoomBean.titleChange == 1) {
            roomInfo.roomTitle = updateRoomBean.roomTitle;
        }
        if (updateRoomBean.modeChange == 1) {
            roomInfo.micMode = updateRoomBean.micMode;
        }
        if (updateRoomBean.chatChange == 1) {
            roomInfo.chatState = updateRoomBean.chatState;
        }
        if (updateRoomBean.noticeTitleChange == 1) {
            roomInfo.roomNoticeTitle = updateRoomBean.roomNoticeTitle;
        }
        if (updateRoomBean.noticeChange == 1) {
            roomInfo.roomNotice = updateRoomBean.roomNotice;
        }
        if (updateRoomBean.linkMicModeChange == 1) {
            roomInfo.linkMicMode = updateRoomBean.linkMicMode;
            if (llBottomBar != null) {
                llBottomBar.setLinkMicMode(updateRoomBean.linkMicMode);
            }
            if (mChatRoomGiftDispatchView != null) {
                mChatRoomGiftDispatchView.setLinkMicMode(roomInfo.linkMicMode);
            }
        }
        if (updateRoomBean.typeChange == 1) {
            roomInfo.chatTypeName = updateRoomBean.chatTypeName;
            roomInfo.chatTypeId = updateRoomBean.chatTypeId;
        }
        chatRoomHeadView.updateRoomInfo(roomInfo);
        if (llBottomBar != null && roomInfo != null) {
            llBottomBar.updateRoomInfo(roomInfo);
        }
    }

    @Override
    public void onMicList(MessageMicListBean bean) {
        if (bean != null && llBottomBar != null) {
            // With a wait count of "0", status text follows the user's seat: 0 when off seat, 1
            // when seated. The count is then stored and shown.
            if (TextUtils.equals(bean.waitQueueNum, "0")) {
                if (micNumber == 0) {
                    chatRoomHeadView.setMicStatusText(0);
                } else {
                    chatRoomHeadView.setMicStatusText(1);
                }
            }
            roomInfo.waitQueueNum = bean.waitQueueNum;
            llBottomBar.setWaitMiclistCount(bean.waitQueueNum);
        }
    }

    @Override
    public void onResume() {
        // Visibility is reported, then unread count, task config and task point are reloaded on
        // every resume.
        super.onResume();
        if (visibilityHelper != null) {
            visibilityHelper.onPageVisible();
        }
        StatisticsUtils.pageStartWithTitle("party_room_view_page", "聊天室（派对）浏览");
        if (presenter != null) {
            presenter.loadUnreadCount();
            presenter.loadTaskConfig(UserSession.getCustomerId(), 2);
            presenter.loadUserTaskPoint(UserSession.getCustomerId(), 2);
        }
    }

    @Override
    public void onPause() {
        // The page end is logged only when the visibility helper exists and a room is loaded.
        super.onPause();
        if (visibilityHelper != null) {
            visibilityHelper.onPageInvisible();
            if (roomInfo != null) {
                StatisticsUtils.pageEndWithPages("party_room_view_page", "聊天室（派对）浏览", sourcePage, "party_room_page", NSMap.create().put("room_id", roomInfo.roomId
                        + "").get());
            }
        }
    }

    @Override
    public void onDuration(long duration) {
        super.onDuration(duration);
    }

    @Override
    public boolean shouldShowGift(String bundle, int position) {
        return isMicUserWithNumber(bundle, position);
    }

    @Subscriber(tag = "ON_ROOM_NET_WORK_INFO_REOPEN")
    public void onNetReOpen(String value) {
        // An outage over 30 seconds clears the cached messages; otherwise they are resent. A
        // lastExitTime of 0 makes the gap the whole epoch time, so the cache is cleared.
        long currentTime = System.currentTimeMillis();
        long offTime = currentTime - lastExitTime;
        lastExitTime = 0;
        if (offTime > 30000) {
            cachedRoomMessages.clear();
        } else {
            presenter.sendMusicList(cachedRoomMessages);
        }
    }

    @Subscriber(tag = "ON_REFRESH_MEDAL_INFO")
    public void onRefreshMedalInfo(String value) {
        presenter.loadMedalInfo();
    }

    @Override
    public void hideTopicPanel() {
        chatRoomHeadView.hideTopicPanel();
    }

    @Subscriber(tag = "ON_COLLECT_PARTY")
    public void onCollectParty(boolean value) {
        // Confirming follows the room with "1" when the value is true and "2" when false.
        // Cancelling does nothing.
        DialogHelper.showTwoButtonMessage(context, "确认要取消收藏吗？",
                "累觉不爱", "手滑了", new DialogHelper.OnDualActionListener() {
                    @Override
                    public void onPositive() {
                        if (value) {
                            presenter.followRoom(roomId, "1");
                        } else {
                            presenter.followRoom(roomId, "2");
                        }
                    }

                    @Override
                    public void onNegative() {

                    }
                });
    }

    /**
     * Registered on the greenrobot bus, not the simple bus used above. It reloads the task point
     * with type 2.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(OtherBundleHolder holder) {
        presenter.loadUserTaskPoint(UserSession.getCustomerId(), 2);
    }

    @Override
    public void saveUserTaskConfig(int config) {
        // The task config is saved to shared preferences under "user_task_config".
        SharedPrefs.putInt(getContext(), "user_task_config", config);
    }

    @Override
    public void showFirstChargeBonus(FirstChargeBonus bean) {
        // The first-recharge dialog opens inside this fragment's child manager with the loaded
        // bonus.
        FirstRechargeFragmentDialog fragment = FirstRechargeFragmentDialog.newInstance(2, 0, bean);
        fragment.setSourcePage("party_room_page");
        fragment.show(getChildFragmentManager(), "first_recharge");
    }

    @Override
    public void showUser(User user) {
        if (chatRoomHeadView != null && user != null) {
            // The special number shows only when the user has a non-empty app id that differs from
            // their uid.
            if (TextUtils.isEmpty(user.appId) || TextUtils.equals(user.uid, user.appId)) {
                chatRoomHeadView.setSpecialNumberVisibility(View.GONE);
            } else {
                chatRoomHeadView.setSpecialNumberVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFansUpgrade(MessageFansUpgradeBean bean) {
    }

    @Subscriber(tag = "ON_CLICK_VOICE_SWITCH")
    public void onClickVoiceSwitch(boolean value) {
    }
}
