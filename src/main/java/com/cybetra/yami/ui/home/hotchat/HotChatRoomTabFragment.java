/*
 * A home-tab fragment that runs a group chat room. initView joins the room through the
 * HotChatRoomImManager singleton, binds the views and asks the presenter for ban state, the
 * current headline, free-send counts, the hot topic and the treasure config. The presenter answers
 * through the contract callbacks. Incoming IM messages arrive at onMessageReceived, which sends
 * chat types to the adapter and headline types to the headline banner. EventBus subscribers handle
 * user-card actions and keep the gift target in step with the gift panel. State shared across
 * these paths (canChat, autoScroll with unreadCount, headLineBean, selectedGiftUser) decides what
 * each later call does, and onDestroyView undoes initView's registrations.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGASoundManager;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.quatatec.lib_component_common.widget.CLevelImageView;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.msg.ConversationLauncher;
import com.cybetra.yami.common.base.utils.MicCapUtils;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.widget.nickname.NicknameStyler;
import com.cybetra.yami.ui.home.bean.HotCharFreeCountBean;
import com.cybetra.yami.ui.home.bean.HotRoomBanStateBean;
import com.cybetra.yami.ui.home.bean.SquareHotTopicBean;
import com.cybetra.yami.ui.home.bean.TreasureConfigBean;
import com.cybetra.yami.ui.home.hotchat.giftuser.GiftUserBean;
import com.cybetra.yami.ui.home.hotchat.view.ExpeditionEnterView;
import com.cybetra.yami.ui.home.hotchat.view.HotRoomNewMessageView;
import com.cybetra.yami.ui.home.hotchat.view.HotTopicView;
import com.cybetra.yami.ui.live.fragment.dialog.LiveUserCardDialogFragment;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineRemoveBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageShutupBean;
import com.cybetra.yami.ui.live.im.utils.MessageSendLimiter;
import com.cybetra.yami.ui.chatroom.view.im.GiftMessageSender;
import com.cybetra.yami.ui.live.im.view.ScrollLinearLayoutManager;
import com.cybetra.yami.ui.live.model.GiftSendBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.model.SelectSendUserGiftBean;
import com.cybetra.yami.ui.live.view.fragment.GiftPluginFragment;
import com.cybetra.yami.ui.user.activity.LoginActivity;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HotChatRoomTabFragment extends BaseFragment<HotChatPresenter> implements HotChatRoomContract.View, HotChatRoomImManager.OnMessageListener, GiftPluginFragment.OnGiftSendListener {
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    Unbinder unbinder;
    RecyclerView recyclerView;
    /**
     * When true, each new chat message scrolls the list to the end. When false, messages are
     * counted in unreadCount instead. The scroll listener and setAutoScroll change it, and sending
     * a message or focusing the input sets it back to true.
     */
    boolean autoScroll = true;
    /**
     * Number of messages that arrived while autoScroll was off. It feeds the new-message badge and
     * goes back to 0 when the badge is clicked, the input gets focus, or a message arrives with
     * autoScroll on.
     */
    int unreadCount;
    HotChatRoomBottomView bottomBar;
    HotRoomNewMessageView newMessageView;
    ExpeditionEnterView expeditionEnterView;
    /**
     * Held weakly, so this field does not by itself keep the countdown view alive.
     */
    WeakReference<TextView> countDownView;
    TextView voicePriceText;
    TextView voiceUnitText;
    TextView voicePriceText2;
    TextView voiceUnitText2;
    RadiusImageView headImage;
    TextView nickNameText;
    CLevelImageView levelImage;
    TextView contentText;
    RelativeLayout headLineLayout;
    TextView sendHeadlineText;
    TextView sendHeadlineText2;
    LinearLayout voicePriceLayout;
    ImageView headBgImage;
    RelativeLayout headLayout;
    RelativeLayout headLayout2;
    ImageView nobleImage;
    SVGAImageView giftImage;
    private HotTopicView hotTopicView;
    private HotTopicView hotTopicView2;
    private HotChatRoomAdapter chatAdapter;
    private MessageSendLimiter sendLimiter;
    private HotRoomBanStateBean roomBanState;
    /**
     * Derived only in onBanStateChanged: true when no ban bean is set or its banState is 0. It
     * gates headline input, @-mentions and sending.
     */
    private boolean canChat = true;
    HotChatRoomHeadlinesInputView headlinesInputView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Used as the target id for every outgoing gift message and gift payload, and as the roomId of
     * the selected gift recipient.
     */
    private String roomId = "20000000000";
    int keyboardHeight;
    /**
     * Keyboard state from the previous layout pass, so the layout is adjusted only when the state
     * flips and not on every global layout.
     */
    private boolean keyboardShown;
    /**
     * The headline now on display. refreshVoicePrice reads its price, and hideHeadLine compares
     * its hid to decide whether a removal message applies.
     */
    private MessageHeadLineBean headLineBean;
    private LiveUserCardDialogFragment userCardDialog;
    private GiftPluginFragment giftPluginFragment;
    /**
     * Passed into the next GiftPluginFragment that is created, then cleared, so it applies to one
     * panel opening at most.
     */
    private boolean giftPluginPending;
    /**
     * Its output goes through qb.a to build the SharedPreferences keys for the free counts. Writer
     * and reader must use the same format or the counts will not be found.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static HotChatRoomTabFragment newInstance() {
        return new HotChatRoomTabFragment();
    }

    /**
     * Tied to the main looper, so delayed scrolls, animations and the headline message run on the
     * UI thread. onDestroyView clears all of its pending work.
     */
    Handler handler = new com.cybetra.yami.ui.home.hotchat.HotChatHandler(this, Looper.getMainLooper());
    /**
     * The gift recipient that is handed to the gift panel. The user-card events fill it in, and
     * HIDE_GIFT_DIALIG replaces it with an empty bean.
     */
    private SelectSendUserGiftBean selectedGiftUser = new SelectSendUserGiftBean();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_chatroom;
    }

    /**
     * Fills both price/unit label pairs. Stored free counts take priority over the headline price.
     * With no free count and no headline, the labels are left as they were.
     */
    private void refreshVoicePrice() {
        // Both counts are read from keys that join the qb.a output, the customer id and a suffix,
        // with 0 as the default. A missing key therefore falls through to the paid branch.
        int limitup = SharedPrefs.getInt(mContext, (TimeUtils.getNowString(dateFormat) + UserSession.getCustomerId()) + "FREE_X", 0);
        int limitdown = SharedPrefs.getInt(mContext, (TimeUtils.getNowString(dateFormat) + UserSession.getCustomerId()) + "FREE_Y", 0);
        // Worked example: limitup 3 and limitdown 5 give the text 免费(3/5), and the unit labels are
        // emptied.
        if (limitup > 0) {
            final String content = "免费" + "(" + limitup + "/" + limitdown + ")";
            voicePriceText.setText(content);
            voiceUnitText.setText("");

            voicePriceText2.setText(content);
            voiceUnitText2.setText("");
        } else if (headLineBean != null) {
            try {
                String voicePrice = headLineBean.getPrice().toString();
                // An empty or "0" price string is shown as 1000. Any other price is truncated to
                // an integer string, so a price of 12.50 is shown as 12.
                if ((TextUtils.isEmpty(voicePrice) || TextUtils.equals(voicePrice, "0"))) {
                    voicePrice = "1000";
                } else {
                    voicePrice = headLineBean.getPrice().toBigInteger().toString();
                }

                voicePriceText.setText(voicePrice);
                voicePriceText2.setText(voicePrice);
                voiceUnitText.setText("音符/条");
                voiceUnitText2.setText("音符/条");
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Acts only if the removal targets the headline being shown. A removal for an older hid is
     * ignored, and headLineBean is kept either way.
     */
    private void hideHeadLine(int hid) {
        if (headLineBean != null && headLineBean.hid == hid) {
            headLayout.setVisibility(View.GONE);
            headLayout2.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A double click is dropped before any dialog is built. A new input dialog is created on every
     * open, and this fragment is its send listener.
     */
    private void openHeadlineInput() {
        if (CommonUtils.isQuickClick()) {
            return;
        }
        if (canChat) {
            headlinesInputView = HotChatRoomHeadlinesInputView.newInstance();
            headlinesInputView.setOnSendListener(this);
            HotChatRoomHeadlinesInputView.showDialog(getChildFragmentManager(), headlinesInputView, "HotChatRoomHeadlinesInputView");
        } else if (roomBanState != null) {
            if (roomBanState.banState == 1) {
                ToastUtils.showShort("已被禁言至" + roomBanState.banEndTimeStr);
            } else if (roomBanState.banState == 2) {
                ToastUtils.showShort("你已被永久禁言");
            }
        }
    }

    /**
     * Loads the user card with an empty uid and only a customer id. The result comes back through
     * showUserCard.
     */
    private void openUserCard(String customerId) {
        mPresenter.loadUserCard("", customerId, UserSession.getUid(), UserSession.getCustomerId(), "0", 0);
    }


    @Override
    public void bindPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // The quote clicks on both topic views put that view's current quote text into the bottom
        // bar's input.
        hotTopicView.setQuoteClick(v -> bottomBar.quote(hotTopicView.getQuoteContent()));
        hotTopicView2.setQuoteClick(v -> bottomBar.quote(hotTopicView2.getQuoteContent()));
    }

    /**
     * The IM manager is reset, joined and then initialised before any listener is added. The
     * message listener is only added after the adapter exists, so early messages cannot reach a
     * null adapter.
     */
    @Override
    public void initView() {
        HotChatRoomImManager.getInstance().reset();
        HotChatRoomImManager.getInstance().joinRoom();
        HotChatRoomImManager.getInstance().init(mContext);
        // Watches the activity's decor view, not this fragment's view, so keyboard changes are
        // measured against the whole window.
        registerKeyboardListener(getActivity().getWindow().getDecorView());
        recyclerView = mView.findViewById(R.id.recyclerView_hot_room);
        newMessageView = mView.findViewById(R.id.view_message_number);
        bottomBar = mView.findViewById(R.id.llBottomBar);
        expeditionEnterView = mView.findViewById(R.id.expedition_enter_view);
        countDownView = new WeakReference<>(mView.findViewById(R.id.tv_count_down));
        voicePriceText = mView.findViewById(R.id.tv_voice_price);
        voiceUnitText = mView.findViewById(R.id.tv_voice_unit);
        voicePriceText2 = mView.findViewById(R.id.tv_voice_price_2);
        voiceUnitText2 = mView.findViewById(R.id.tv_voice_unit_2);
        headImage = mView.findViewById(R.id.img_head);
        nickNameText = mView.findViewById(R.id.tv_nike_name);
        levelImage = mView.findViewById(R.id.level_image);
        contentText = mView.findViewById(R.id.tv_content);
        headLineLayout = mView.findViewById(R.id.rl_head_line);
        sendHeadlineText = mView.findViewById(R.id.tv_send_headline);
        sendHeadlineText2 = mView.findViewById(R.id.tv_send_headline_2);
        voicePriceLayout = mView.findViewById(R.id.ll_voice_price);
        headBgImage = mView.findViewById(R.id.img_head_bg);
        headLayout = mView.findViewById(R.id.rl_head);
        headLayout2 = mView.findViewById(R.id.rl_head_2);
        nobleImage = mView.findViewById(R.id.img_noble);
        giftImage = mView.findViewById(R.id.img_gift);
        hotTopicView = mView.findViewById(R.id.hotTopicView);
        hotTopicView2 = mView.findViewById(R.id.hotTopicView2);
        EventBus.getDefault().register(this);
        // The presenter is attached here as well as in bindPresenter, so it is attached before the
        // load calls at the end of this method.
        mPresenter.attachView(this);
        sendLimiter = new MessageSendLimiter();
        expeditionEnterView.setup(this);
        chatAdapter = new HotChatRoomAdapter(mContext, this);
        recyclerView.setAdapter(chatAdapter);
        recyclerView.setLayoutManager(new ScrollLinearLayoutManager(mContext));
        bottomBar.setFragmentManager(getChildFragmentManager());
        bottomBar.addKeyboardListener(getActivity().getWindow().getDecorView(), null);
        bottomBar.setImChatContract(this);
        bottomBar.setSourcePage(mSourcePage);

        recyclerView.addOnScrollListener(new HotChatRoomScrollListener(this));
        // Jumps close to the end first, then smooth-scrolls the last few rows after 50 ms. With
        // 100 items it jumps to 97 and then scrolls to 99, which avoids a long smooth scroll.
        newMessageView.setOnClickListener(v -> {
            newMessageView.setVisibility(View.GONE);
            unreadCount = 0;
            if (chatAdapter.getItemCount() > 3) {
                recyclerView.scrollToPosition(chatAdapter.getItemCount() - 3);
            }
            if (handler != null) {
                handler.postDelayed(() -> recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1), 50);
            }
        });

        sendHeadlineText.setOnClickListener(v -> openHeadlineInput());
        sendHeadlineText2.setOnClickListener(v -> openHeadlineInput());
        giftImage.setOnClickListener(v -> showGiftPanel());

        // The loads that follow are asynchronous. Their results come back through
        // onBanStateChanged, showHeadLine, onFreeCountLoaded, onHotTopicShown and
        // onTreasureConfig.
        HotChatRoomImManager.getInstance().addMessageListener(this);
        mPresenter.loadBanState();
        mPresenter.loadHeadLine();
        mPresenter.loadFreeCount();
        mPresenter.loadHotTopic();
        mPresenter.loadTreasureConfig();
    }



    /**
     * Raised from a user card to mention that user. This goes through insertAtUser, so it does
     * nothing while chat is banned.
     */
    @Subscriber(tag = "hot_chat_room_user_card_chat")
    public void atUserOfCard(LiveUserCardBean cardBean) {
        insertAtUser(cardBean.nickName);
    }

    /**
     * The count is only lowered while it is above 1, so this path never takes the badge below 1.
     * Clearing it to 0 happens elsewhere.
     */
    @Override
    public void decreaseUnreadCount() {
        if (unreadCount > 1) {
            unreadCount--;
            newMessageView.setNumber(unreadCount);
        }
    }

    @Subscriber(tag = "NO_COIN")
    public void noCoin(String msg) {
        mPresenter.handleNoCoin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view. ButterKnife binds mRlRoot and mRlTitle to it, and the
        // Unbinder is kept so onDestroyView can release the bindings.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLoadData() {

    }

    /**
     * Undoes initView in roughly reverse order: keyboard listener, bottom bar root binding,
     * handler work, EventBus, ButterKnife, then the IM listener, leaving the room and releasing
     * the manager.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SVGASoundManager.INSTANCE.release();
        if (layoutListener != null) {
            try {
                // Wrapped in a try block because getActivity() may already be gone here; the
                // exception is only printed.
                getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }

        if (bottomBar != null) {
            bottomBar.removeKeyboardListener(getActivity().getWindow().getDecorView());
        }

        // removeCallbacksAndMessages(null) also drops the delayed scroll, animation and ban-reload
        // runnables, so none of them run against destroyed views.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        HotChatRoomImManager.getInstance().removeMessageListener(this);
        HotChatRoomImManager.getInstance().quitRoom();
        HotChatRoomImManager.getInstance().release();
    }

    /**
     * Fired when the gift dialog closes. It drops the panel reference and starts a fresh recipient
     * bean, so the next panel does not reuse the old target.
     */
    @Subscriber(tag = "HIDE_GIFT_DIALIG")
    public void onHideGiftDialog(String action) {
        this.selectedGiftUser = new SelectSendUserGiftBean();
        this.giftPluginFragment = null;
    }

    @Subscriber(tag = "live_room_user_card_letter")
    public void onPrivateChat(LiveUserCardBean chatUser) {

        // Not logged in goes to login. A null card shows a failure toast instead of opening a
        // chat.
        if (!UserSession.isLoggedIn()) {
            LoginActivity.start(mActivity);
        } else if (chatUser != null) {
            ConversationLauncher.startConversation(mActivity, chatUser.nickName, chatUser.customerId + "", chatUser.headPortraitUrl);
        } else {
            ToastHelper.showToast("用户信息获取失败");
        }
    }

    /**
     * Each field is joined with "" so null ids and names turn into strings rather than nulls.
     * Nothing happens when the user is not logged in.
     */
    @Subscriber(tag = "ON_AUDIENCE_CARD_SENDGIFT_CLICK_HOT_CHAT")
    public void onUserCardClick(LiveUserCardBean userCard) {
        if (UserSession.isLoggedIn()) {
            this.selectedGiftUser.roomId = roomId;
            this.selectedGiftUser.anchorCustomerId = userCard.customerId + "";
            this.selectedGiftUser.anchorUid = userCard.uid + "";
            this.selectedGiftUser.headPortraitUrl = userCard.headPortraitUrl + "";
            this.selectedGiftUser.nickName = userCard.nickName + "";
            showGiftPanel();
        }
    }

    /**
     * Updates the shared recipient in place and, if a panel is open, pushes the new selection to
     * it.
     */
    @Subscriber(tag = "EVENT_UPDATE_USER_FOR_HOT_CHAT_GIFT")
    public void updateGiftUser(GiftUserBean userCard) {
        if (UserSession.isLoggedIn()) {
            this.selectedGiftUser.roomId = roomId;
            this.selectedGiftUser.anchorCustomerId = userCard.getCustomerId();
            this.selectedGiftUser.anchorUid = userCard.getUid();
            this.selectedGiftUser.headPortraitUrl = userCard.getHeadPortraitUrl();
            this.selectedGiftUser.nickName = userCard.getNickName();
            if(giftPluginFragment != null){
                giftPluginFragment.updateSelectUser(selectedGiftUser);
            }
        }
    }

    /**
     * Gaining focus scrolls to the last item after 50 ms, giving the layout time to resize. Both
     * gaining and losing focus turn autoScroll back on and clear the unread count.
     */
    @Override
    public void onInputFocusChanged(boolean getFocus) {
        if (getFocus && handler != null) {
            handler.postDelayed(() -> {
                if (chatAdapter.getItemCount() > 1) {
                    LogUtils.d("isAutoScroll--inputFocus-  000");
                    recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                    LogUtils.d("isAutoScroll--inputFocus-  000");
                }
            }, 50);
        }
        autoScroll = true;
        unreadCount = 0;
    }

    @Override
    public void insertAtUser(String nickName) {
        // The text is replaced with "@name " and the keyboard opens. While chat is banned the call
        // does nothing.
        if (canChat) {
            bottomBar.setInputContent("@" + nickName + " ");
            bottomBar.showInputFragment(false);
        }
    }

    /**
     * Replaces any earlier layoutListener field value without removing its registration, so it
     * should be called once per view. initView calls it once.
     */
    public void registerKeyboardListener(final View rootView) {
        layoutListener = () -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            // Worked example: screen height 2000 and visible frame 1200 give 1200/2000 = 0.6,
            // which is below 0.8, so the keyboard counts as shown with keyboardHeight 800.
            int visibleHeight = r.bottom - r.top;
            int screenHeight = DensityUtils.getScreenHeight(mContext);
            keyboardHeight = screenHeight - visibleHeight;
            boolean isShow = (((double) visibleHeight) / screenHeight) < 0.8;
            // The layout is adjusted only on a change of state, but keyboardHeight is recomputed
            // on every pass.
            if (isShow != keyboardShown) {
                if (isShow) {
                    adjustLayoutForKeyboard(keyboardHeight, true, true);
                } else {
                    adjustLayoutForKeyboard(keyboardHeight, false, false);
                }
            }
            keyboardShown = isShow;
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * The hasContentLayout argument is not read in this method.
     */
    public void adjustLayoutForKeyboard(int keyboardHeight, boolean isOpen, boolean hasContentLayout) {
        if (isOpen) {
            if (mRlRoot != null) {
                RelativeLayout.LayoutParams mNewParams = (RelativeLayout.LayoutParams) mRlRoot.getLayoutParams();
                // Shrinks the root to the space above the keyboard: 2000 - 800 = 1200 px in the
                // example above.
                mNewParams.height = DensityUtils.getScreenHeight(mContext) - keyboardHeight;
                mRlRoot.setLayoutParams(mNewParams);
                // The bottom margin is 72 dp when the bar is in quote state and 50 dp otherwise,
                // animated over 500 ms.
                int bottomTabHeight = DensityUtils.dp2px(bottomBar.getQuoteState() ? 72 : 50);
                updateBottomBar(bottomTabHeight, 500);
            }
        } else {
            if (mRlRoot != null) {
                RelativeLayout.LayoutParams mNewParams = (RelativeLayout.LayoutParams) mRlRoot.getLayoutParams();
                // -1 is MATCH_PARENT: the root fills its parent again, and the bottom margin
                // resets with no animation.
                mNewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mRlRoot.setLayoutParams(mNewParams);
                updateBottomBar(0, 0);
            }
        }
    }

    @Override
    public void setAutoScroll(boolean as) {
        this.autoScroll = as;
    }

    @Override
    public void sendMessage(String message, String prevText, boolean isFree, boolean isQuote) {
        // A missing user info object sends the user to login. When banned, the call silently does
        // nothing. Otherwise the limiter can reject a send with a toast.
        if (UserSession.getUser() != null) {
            if (canChat) {
                if (sendLimiter.isTooFrequent()) {
                    ToastHelper.showToast("您的操作过于频繁");
                } else {
                    // The result is handled in MessageSendCallback, which gets the quote flag and
                    // both texts. autoScroll is set at once so the echoed message scrolls into
                    // view.
                    HotChatRoomImManager.getInstance().sendMessage(message, new MessageSendCallback(this, isQuote, message, prevText));
                    autoScroll = true;
                }
            }
        } else {
            LoginActivity.start(mContext);
        }
    }


    /**
     * The incoming type value becomes the message type. Each payload part is copied over as is, so
     * parts left null in GiftSendBean stay null here.
     */
    private void dispatchGiftMessage(GiftSendBean data, int type) {
        MessageGiftBean bean = new MessageGiftBean();
        bean.setType(type);
        bean.setTargetId(roomId);
        bean.setReceiveUserUid(data.receiveUserUid);
        bean.setMsgIdentifier(data.msgIdentifier);
        bean.setPmdMsgVO(data.pmdMsgVO);
        bean.setBannerMsgVO(data.bannerMsgVO);
        bean.setGiftMsgVO(data.giftMsgVO);
        bean.setBalloonMsgVO(data.balloonMsgVO);
        GiftMessageSender.getInstance().send(bean);
    }


    @Override
    public void showGiftPanel() {
        giftPluginFragment = GiftPluginFragment.newInstance(selectedGiftUser, giftPluginPending);
        giftPluginPending = false;
        giftPluginFragment.setSourcePage("live_room_page");
        giftPluginFragment.setDefaultTab(0);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if ((giftPluginFragment).isAdded()) {
            transaction.show(giftPluginFragment);
        } else {
            transaction.add(R.id.layout_container_hot_chat, giftPluginFragment);
        }
        transaction.commitAllowingStateLoss();
        // The send listener is set after the commit, so this fragment receives onGiftSent from the
        // panel.
        giftPluginFragment.setGiftSendListener(this);
    }

    @Override
    public void onBanStateChanged(HotRoomBanStateBean data) {
        this.roomBanState = data;
        bottomBar.applyBanState(data);
        if (this.roomBanState != null) {
            if (this.roomBanState.banState == 0) {
                canChat = true;
            } else {
                canChat = false;
            }
        } else {
            canChat = true;
        }
    }

    @Override
    public void onTreasureConfig(TreasureConfigBean data) {

    }

    /**
     * Remaining protection seconds are the protect time minus the seconds already passed. For
     * example, timestamp - showTime = 5000 ms and protectSecond 30 give 30 - 5 = 25.
     */
    private void scheduleHeadLineHide(MessageHeadLineBean data) {
        long pass = (data.getTimestamp() - data.getShowTime()) / 1000;
        long countDown = data.getProtectSecond() - pass;
        Message message = handler.obtainMessage();
        message.what = 1;
        message.arg1 = (int) countDown;
        // Any pending what=1 message is removed first, so only the newest headline's countdown is
        // ever queued.
        handler.removeMessages(1);

        handler.sendMessageDelayed(message, 10);
    }

    @Override
    public void showHeadLine(MessageHeadLineBean data) {
        if (data != null && !TextUtils.isEmpty(data.nickName)) {
            // When a headline is replaced, the banner slides out to the left over 300 ms and
            // slides back in from the right after 400 ms. The texts below are set at once, not
            // after the slide-out.
            if (headLineBean != null) {
                ObjectAnimator.ofFloat(headLineLayout, "translationX", 0, -DensityUtils.getScreenWidth(mContext)).setDuration(300).start();
                if (handler != null) {
                    handler.postDelayed(() ->
                            ObjectAnimator.ofFloat(headLineLayout, "translationX", DensityUtils.getScreenWidth(mContext), 0).setDuration(300).start(), 400);
                }
            }
            // Stored before refreshVoicePrice runs so the price comes from this headline.
            headLineBean = data;
            headLayout.setVisibility(View.VISIBLE);
            headLayout2.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(data.getHeadPortraitUrl())) {
                ImageLoader.loadImageWithError(headImage, data.getHeadPortraitUrl(), R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding);
            }
            NicknameStyler.setNickname(nickNameText, data.namingRelation, data.getNickName(), 1);
            levelImage.setUserLevel(data.getCustomerLevel());
            if (data.getNobleLevel() > 0) {
                nobleImage.setVisibility(View.VISIBLE);
                nobleImage.setImageResource(MicCapUtils.getNobleIcon(data.getNobleLevel()));
            } else {
                nobleImage.setVisibility(View.GONE);
            }
            contentText.setText("" + data.getContent());
            refreshVoicePrice();
            // The click listener captures this data object, so it opens the card of the headline's
            // author even if headLineBean changes later.
            headLineLayout.setOnClickListener(v -> {
                if (CommonUtils.isQuickClick()) {
                    return;
                }
                openUserCard(data.getCustomerId());
                StatisticsUtils.trackClickWithPages("toutiao_button_public_chat_detail_click","点击热聊广场头条按钮","","public_chat_detail_page");
            });
            scheduleHeadLineHide(data);
        } else {
            headLayout.setVisibility(View.GONE);
            headLayout2.setVisibility(View.VISIBLE);
        }
    }

    public void updateBottomBar(int height, int flyInAnimDuration) {
        if (bottomBar != null) {
            bottomBar.updateBottomMargin(height, flyInAnimDuration);
        }
    }

    /**
     * Only the types listed are handled; anything else is ignored. The casts for 340, 341, 111 and
     * 112 assume the sender used the matching bean class.
     */
    @Override
    public void onMessageReceived(BaseBean message) {
        int type = message.getType();
        switch (type) {
            case 67:
            case 210:
            case 235:
            case 30:
            case 1:
                chatAdapter.addMessage(message);
                // With autoScroll on, the list follows new messages. Otherwise the unread count
                // grows and the badge shows it, but the badge is only made visible when the bottom
                // panel is closed.
                if (autoScroll) {
                    recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                    unreadCount = 0;
                } else {
                    unreadCount++;
                    if (!bottomBar.isInputShowing()) {
                        newMessageView.setVisibility(View.VISIBLE);
                    }
                    newMessageView.setNumber(unreadCount);
                }
                break;
            case 340:
                showHeadLine((MessageHeadLineBean) message);
                break;
            case 341:
                MessageHeadLineRemoveBean headLineRemove = (MessageHeadLineRemoveBean) message;
                hideHeadLine(headLineRemove.id);
                break;
            case 111:
            case 112:
                MessageShutupBean shutupBean = (MessageShutupBean) message;
                // Only a message about the logged-in user triggers a ban-state reload, delayed 1
                // s. The result comes back through onBanStateChanged.
                if (UserSession.isLoggedIn()&& shutupBean.customerId.equals(UserSession.getCustomerId())) {
                    if (handler != null) {
                        handler.postDelayed(() -> mPresenter.loadBanState(), 1000);
                    }
                }
                break;
        }
    }

    @Override
    public void onFreeCountLoaded(HotCharFreeCountBean data) {
        // Both keys use the same prefix as refreshVoicePrice, so the refresh right after picks up
        // these values.
        SharedPrefs.putInt(mContext, (TimeUtils.getNowString(dateFormat) + UserSession.getCustomerId()) + "FREE_X", data.freeX);
        SharedPrefs.putInt(mContext, (TimeUtils.getNowString(dateFormat) + UserSession.getCustomerId()) + "FREE_Y", data.freeY);
        refreshVoicePrice();
    }


    @Override
    public void onHotTopicShown(SquareHotTopicBean data) {
        // A topic with content shows both topic views and sets both headline backgrounds. An empty
        // or null topic hides both topic views and leaves the backgrounds unchanged.
        if (data != null && !TextUtils.isEmpty(data.getTopicContent())) {
            hotTopicView.setVisibility(View.VISIBLE);
            hotTopicView.setQuoteContent(data.getTopicContent());
            hotTopicView.setLabelImage(data.getTopicUrl());
            hotTopicView2.setVisibility(View.VISIBLE);
            hotTopicView2.setQuoteContent(data.getTopicContent());
            hotTopicView2.setLabelImage(data.getTopicUrl());
            headLayout.setBackgroundResource(R.mipmap.img_headline_bg0);
            headLayout2.setBackgroundResource(R.mipmap.img_headline_bg0);
            return;
        }
        hotTopicView.setVisibility(View.GONE);
        hotTopicView2.setVisibility(View.GONE);
    }

    @Override
    public void sendUserMessage(MessageUserBean userBean) {
        // The user card for a tapped chat message is loaded with both uid and customer id, and the
        // result comes back through showUserCard.
        mPresenter.loadUserCard(userBean.getUid(), userBean.getCustomerId(), UserSession.getUid(), UserSession.getCustomerId(), "0", 0);
    }


    @Override
    public void showUserCard(LiveUserCardBean data, String roomCustomerId, int managerType) {
        // A card that is already on screen blocks a new one. Otherwise any stale dialog with the
        // same tag is removed in a back-stacked transaction before the new one is shown.
        if (this.userCardDialog != null && this.userCardDialog.isVisible()) {
            return;
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment prev = getChildFragmentManager().findFragmentByTag("LiveUserCardDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ft.commit();

        // A new dialog is created only when none exists or its dialog is not showing, so a
        // repeated call while one is showing does not add a second one.
        if (this.userCardDialog == null || this.userCardDialog.getDialog() == null || !this.userCardDialog.getDialog().isShowing()) {
            this.userCardDialog = LiveUserCardDialogFragment.newInstance(data, roomCustomerId, managerType, 1);
            this.userCardDialog.show(getChildFragmentManager(), "LiveUserCardDialogFragment");
        }
    }

    @Override
    public void onGiftSent(GiftSendBean data, int needDispatch, int GiftMsgShowMax) {

        // A missing receiver name and head on the pmd payload are taken from the first receiver in
        // receiverList. An empty or null list leaves them blank.
        if (data.pmdMsgVO != null && TextUtils.isEmpty(data.pmdMsgVO.receiveUserNickName)) {
            if (data.receiverList != null && data.receiverList.size() > 0) {
                data.pmdMsgVO.receiveUserNickName = data.receiverList.get(0).receiveNickName;
                data.pmdMsgVO.receiveUserHead = data.receiverList.get(0).receiveHeadUrl;
            }
        }
        if (data.pmdMsgVO != null) {
            data.pmdMsgVO.setTargetId(roomId);
        }


        if (data.bannerMsgVO != null && TextUtils.isEmpty(data.bannerMsgVO.receiveUserNickName)) {
            if (data.receiverList != null && data.receiverList.size() > 0) {
                data.bannerMsgVO.receiveUserNickName = data.receiverList.get(0).receiveNickName;
                data.bannerMsgVO.receiveUserHead = data.receiverList.get(0).receiveHeadUrl;
            }
        }
        if (data.bannerMsgVO != null) {
            data.bannerMsgVO.setTargetId(roomId);
        }
        // giftMsgVO is read without a null check, so onGiftSent requires it to be non-null. Only
        // its nickname is filled, not a head URL.
        if (TextUtils.isEmpty(data.giftMsgVO.receiveNickName)) {
            if (data.receiverList != null && data.receiverList.size() > 0) {
                data.giftMsgVO.receiveNickName = data.receiverList.get(0).receiveNickName;
            }
        }
        data.giftMsgVO.setTargetId(roomId);
        if (data.balloonMsgVO != null) {
            data.balloonMsgVO.setTargetId(roomId);
        }
        // needDispatch is used as the message type of the outgoing gift message.
        dispatchGiftMessage(data, needDispatch);
    }

}
