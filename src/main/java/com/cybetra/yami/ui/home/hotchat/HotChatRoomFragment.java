/*
 * Runs the hot chat room screen. initLazy looks up the views, registers with EventBus and the
 * shared HotChatManager, fills the list with the messages the manager already holds, and asks the
 * presenter for ban state, headline and noble wear. Incoming messages reach onMessage and are
 * routed by type to the chat list, the headline banner or a ban-state reload. sendText checks
 * login, mute state and rapid taps, then runs a content check before it sends the text directly or
 * opens HotChatRoomPreSendActivity for a paid headline. The autoScroll flag and unreadCount are
 * shared by the scroll listener, onMessage, onInputLayoutChanged and the new-message badge, and
 * onDestroyView removes the keyboard, EventBus, manager and countdown hooks set up in initLazy.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.bean.HotRoomBanStateBean;
import com.cybetra.yami.ui.home.bean.TreasureConfigBean;
import com.cybetra.yami.ui.home.hotchat.view.ExpeditionEnterView;
import com.cybetra.yami.ui.home.hotchat.view.HotRoomNewMessageView;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineRemoveBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageShutupBean;
import com.cybetra.yami.ui.live.im.utils.RapidTapGuard;
import com.cybetra.yami.ui.live.im.view.ScrollLinearLayoutManager;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 热聊大厅
 */
public class HotChatRoomFragment extends BaseFragment<HotChatPresenter> implements HotChatContract.HotChatView, HotChatManager.MessageListener {
    /**
     * These view fields are assigned in initLazy with findViewById on rootView, so they are null
     * until initLazy has run.
     */
    RecyclerView chatRecyclerView;
    HotRoomNewMessageView newMessageView;

    //底部功能布局
    HotChatRoomBottomView bottomView;

    ExpeditionEnterView expeditionEnterView;

    private HotChatRoomAdapter chatAdapter;
    /**
     * Counts type-1 messages that arrived while autoScroll was false and feeds the badge number.
     * Reaching the bottom of the list, tapping the badge or onInputLayoutChanged resets it to 0.
     */
    private int unreadCount;
    /**
     * When true, each new chat message scrolls the list to its end. An upward drag clears it.
     * Reaching the last item, sending, onInputLayoutChanged or setAutoScroll(true) sets it again.
     */
    private boolean autoScroll = true;

    boolean firstShow = true;

    /**
     * Set only by setFromPrivateChat. When true, treasure reloads are skipped and the bottom bar is
     * switched to private-chat mode in initLazy.
     */
    private boolean fromPrivateChat;
    /**
     * Created in initLazy. When it reports a rapid tap, sendText shows a toast and returns without
     * sending.
     */
    private RapidTapGuard frequencyChecker;

    /**
     * Cleared by showRoomBanState when banState is nonzero. sendText and mentionUser return early
     * while it is false.
     */
    private boolean sendAllowed = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Unbinder kept here is released in onDestroyView.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // 绑定到butterknife
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * EventBus handler that reloads the treasure config. It is skipped in private-chat mode, as
     * onResume does.
     */
    @Subscriber(tag = "update_treasure_list")
    public void updateTreasureList(Bundle bundle) {
        if (!fromPrivateChat) {
            presenter.loadTreasureConfig();
        }
    }

    @Override
    public void showTreasureConfig(TreasureConfigBean treasureConfigBean) {
        // A null config sets the count to 0 and leaves the entry view's visibility as it was.
        if (treasureConfigBean != null) {
            if (treasureConfigBean.openable == 1) {
                // The level must be strictly greater than openLevel: with openLevel 5, a level-5
                // user stays hidden and a level-6 user sees the entry.
                if (UserSession.getCustomerLevel() > treasureConfigBean.openLevel) {
                    expeditionEnterView.setVisibility(View.VISIBLE);
                } else {
                    expeditionEnterView.setVisibility(View.GONE);
                }
            } else {
                expeditionEnterView.setVisibility(View.GONE);
            }

            // The count is set even when the entry view is hidden.
            expeditionEnterView.setMsgViewCount(treasureConfigBean.treasureTotalNum);
        } else {
            expeditionEnterView.setMsgViewCount(0);
        }

    }

    @Override
    public void initLazy() {
        chatRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_hot_room);
        newMessageView = (HotRoomNewMessageView) rootView.findViewById(R.id.view_message_number);
        bottomView = (HotChatRoomBottomView) rootView.findViewById(R.id.llBottomBar);
        expeditionEnterView = (ExpeditionEnterView) rootView.findViewById(R.id.expedition_enter_view);
        countDownView = (TextView) rootView.findViewById(R.id.tv_count_down);
        voicePriceView = (TextView) rootView.findViewById(R.id.tv_voice_price);
        headImageView = (RadiusImageView) rootView.findViewById(R.id.img_head);
        nickNameView = (TextView) rootView.findViewById(R.id.tv_nike_name);
        levelView = (TextView) rootView.findViewById(R.id.tv_level);
        contentView = (TextView) rootView.findViewById(R.id.tv_content);
        headLineLayout = (RelativeLayout) rootView.findViewById(R.id.rl_head_line);
        // Paired with the unregister in onDestroyView. Handlers for "update_treasure_list" and
        // "HotChatRoomHeadLineSendSuccess" only fire after this call.
        EventBus.getDefault().register(this);
        presenter.attachView(this);
        frequencyChecker = new RapidTapGuard();

        expeditionEnterView.setup(this);

        chatAdapter = new HotChatRoomAdapter(context, this);
        chatRecyclerView.setAdapter(chatAdapter);
        chatRecyclerView.setLayoutManager(new ScrollLinearLayoutManager(context));

        bottomView.setFragmentManager(getChildFragmentManager());
        // Listener on the window's decor view. onDestroyView removes it from the same view.
        bottomView.addKeyboardListener(getActivity().getWindow().getDecorView(), null);
        bottomView.setImChatContract(this);
        bottomView.setSourcePage(sourcePage);

        chatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A negative dy means the list moved toward older messages. While the input panel
                // is showing, such scrolls leave autoScroll as it is.
                if (dy < 0 && !bottomView.isInputShowing()) {
                    autoScroll = false;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // With an empty list both sides are -1 (NO_POSITION and 0 - 1), so an idle empty
                // list also counts as being at the bottom.
                int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
                // Only a finished scroll that ends with the last item fully visible turns
                // auto-scroll back on and clears the badge.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItem == layoutManager.getItemCount() - 1) {
                    autoScroll = true;
                    newMessageView.setVisibility(View.GONE);
                    unreadCount = 0;
                }
            }
        });
        newMessageView.setOnClickListener(v -> {
            newMessageView.setVisibility(View.GONE);
            unreadCount = 0;
            // The list first jumps close to the end and then smooth-scrolls the short rest of the
            // way. With 100 items it jumps to 97, and 50 ms later smooth-scrolls to 99. With 3 or
            // fewer items there is no jump.
            if (chatAdapter.getItemCount() > 3) {
                chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 3);
            }
            new Handler(Looper.getMainLooper()).postDelayed(this::scrollToLatest, 50);
        });
        // 显示消息
        List<BaseBean> messages = HotChatManager.getInstance().getMessages();
        chatAdapter.addMessages(messages);
        new Handler(Looper.getMainLooper()).postDelayed(this::scrollToBottomIfNeeded, 200);

        // Added after the history is loaded, so messages after this point arrive through
        // onMessage.
        HotChatManager.getInstance().addListener(this);

        presenter.loadBanState();
        presenter.loadHeadLine();
        presenter.loadNobleWear();

        // setFromPrivateChat must be called before initLazy for the bottom bar to switch here.
        if (fromPrivateChat) {
            bottomView.setFromPrivateChat();
        }

    }

    private void scrollToLatest() {
        chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
    }


    /**
     * Scrolls only when there are at least two items. It matches scrollToBottom.
     */
    private void scrollToBottomIfNeeded() {
        if (chatAdapter.getItemCount() > 1) {
            chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_chatroom;
    }

    @Override
    public void initListener() {

    }

    /**
     * @param cont          文字内容
     */
    @Override
    public void sendText(String cont, boolean bDontShowUser) {
        // A null user opens login instead of sending. The mute and rapid-tap checks run only for a
        // logged-in user.
        if (UserSession.getUser() != null) {
            //禁言状态下不能发言
            if (!sendAllowed) {
                return;
            }
            if (frequencyChecker.isRapidTap()) {
                ToastHelper.showToast("您的操作过于频繁");
                return;
            }
            // The content check is asynchronous. The text is sent, or the headline screen opened,
            // only in its callbacks, and with the top-line option selected the text is not sent
            // here at all.
            HotChatManager.getInstance().checkContent(cont, new ResultCallback() {
                @Override
                public void onSuccess() {
                    JSONObject jsonObject = new JSONObject();
                    if (bottomView.isTopLineSelected()) {
                        try {
                            jsonObject.put("content_title", cont);
                            jsonObject.put("user_id", UserSession.getCustomerId());
                            jsonObject.put("status", "头条消息");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Both branches post the same click event and differ only in the "status"
                        // field.
                        StatisticsUtils.trackClickWithPages("send_public_chat_detail_click", "点击热聊广场发送按钮", "", "public_chat_detail_page", jsonObject);

                        HotChatRoomPreSendActivity.start(context, cont);
                    } else {
                        try {
                            jsonObject.put("content_title", cont);
                            jsonObject.put("user_id", UserSession.getCustomerId());
                            jsonObject.put("status", "普通消息");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        StatisticsUtils.trackClickWithPages("send_public_chat_detail_click", "点击热聊广场发送按钮", "", "public_chat_detail_page", jsonObject);

                        HotChatManager.getInstance().sendText(cont);
                        // The sent text is passed back to the bottom bar through fillInputText.
                        bottomView.fillInputText(cont);
                    }
                }

                @Override
                public void onError(int cod, String type, String msg) {
                    // A "REVIEW" result takes the same send paths as success but posts no
                    // statistics. Any other error type only shows the violation toast.
                    if ("REVIEW".equals(type)) {
                        if (bottomView.isTopLineSelected()) {
                            HotChatRoomPreSendActivity.start(context, cont);
                        } else {
                            HotChatManager.getInstance().sendText(cont);
                            bottomView.fillInputText(cont);
                        }
                    } else {
                        ToastHelper.showToast("你发送的消息存在违规内容");
                    }

                }
            });
            // Set at once, before the content check answers, so the user's own message scrolls
            // into view even if they had scrolled up.
            autoScroll = true;
        } else {
            LoginActivity.startLogin(context);
        }
    }

    @Override
    public void showRoomBanState(HotRoomBanStateBean hotRoomBanStateBean) {
        // The bottom bar gets the raw bean, null included. sendAllowed is false only for a
        // non-null bean with nonzero banState.
        bottomView.applyBanState(hotRoomBanStateBean);

        if (hotRoomBanStateBean != null) {
            if (hotRoomBanStateBean.banState == 0) {
                sendAllowed = true;
            } else {
                sendAllowed = false;
            }
        } else {
            sendAllowed = true;
        }
    }

    /**
     * The headline now on the banner. removeHeadLine compares its hid, and showHeadLine uses it to
     * decide whether to animate.
     */
    private MessageHeadLineBean currentHeadLine;

    @Override
    public void showHeadLine(MessageHeadLineBean messageHeadLineBean) {
        // A missing or nameless headline hides the banner and leaves currentHeadLine unchanged.
        if (messageHeadLineBean == null || TextUtils.isEmpty(messageHeadLineBean.nickName)) {
            headLineLayout.setVisibility(View.GONE);
            return;
        }
        // When a headline is already showing, the banner slides off to the left over 300 ms and,
        // 400 ms later, back in from the right. The fields below change at once, so the new
        // content slides in.
        if (currentHeadLine != null) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(headLineLayout, "translationX", 0, -DensityUtils.getScreenWidth(context));
            objectAnimator.setDuration(300).start();
            new Handler().postDelayed(() -> slideInHeadLine(), 400);
        }
        currentHeadLine = messageHeadLineBean;

        headLineLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(messageHeadLineBean.getHeadPortraitUrl())) {
            ImageLoader.loadImageWithSize(headImageView, messageHeadLineBean.getHeadPortraitUrl(), R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding);
        }

        nickNameView.setText("" + messageHeadLineBean.getNickName());
        levelView.setText("" + messageHeadLineBean.getCustomerLevel());
        levelView.setBackground(LevelBackgroundUtils.getLevelBackground(messageHeadLineBean.getCustomerLevel()));
        contentView.setText("" + messageHeadLineBean.getContent());
        // Trailing zeros are dropped and plain notation is kept, so 10.50 shows as 10.5 and 100.00
        // as 100 rather than 1E+2.
        voicePriceView.setText("" + messageHeadLineBean.getPrice().stripTrailingZeros().toPlainString());
        // The listener holds this bean, so a tap opens the page of the headline that was shown
        // when the listener was set.
        headLineLayout.setOnClickListener(v -> onHeadLineClick(messageHeadLineBean, v));

        startHeadLineCountdown(messageHeadLineBean);
    }

    private void slideInHeadLine() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(headLineLayout, "translationX", DensityUtils.getScreenWidth(context), 0);
        objectAnimator.setDuration(300).start();
    }

    private void onHeadLineClick(MessageHeadLineBean headLineBean, View view) {
        // Repeated fast taps are ignored. Only the first opens the personal page and posts the
        // click event.
        if (CommonUtils.isQuickClick()) {
            return;
        }
        PersonalHomePageActivity.start(context, headLineBean.getCustomerId() + "", 2);
        StatisticsUtils.trackClickWithPages("toutiao_button_public_chat_detail_click", "点击热聊广场头条按钮", "", "public_chat_detail_page");
    }

    private void removeHeadLine(int index) {
        // The banner hides only when the removed id matches the current headline's hid.
        // currentHeadLine is not cleared, so a later removal with the same id hides it again.
        if (currentHeadLine != null && currentHeadLine.hid == index) {
            headLineLayout.setVisibility(View.GONE);
        }
    }

    private void startHeadLineCountdown(MessageHeadLineBean messageHeadLineBean) {
        // Protection seconds minus the seconds elapsed from showTime to timestamp, which are
        // divided by 1000 and so taken as milliseconds. Example: protectSecond 60 with timestamp -
        // showTime = 15000 gives 45. Integer division drops partial seconds.
        long secondsLeft = messageHeadLineBean.getProtectSecond() - (messageHeadLineBean.getTimestamp() - messageHeadLineBean.getShowTime()) / 1000;
        Message message = countDownHandler.obtainMessage();
        message.what = 1;
        message.arg1 = (int) secondsLeft;
        // Removing pending what=1 messages first stops any earlier countdown chain, so only one
        // chain ticks. The first tick comes after 10 ms.
        countDownHandler.removeMessages(1);
        countDownHandler.sendMessageDelayed(message, 10);
    }

    @Subscriber(tag = "HotChatRoomHeadLineSendSuccess")
    public void fillInputText(String cont) {
        bottomView.fillInputText(cont);
    }

    @Override
    public void onInputLayoutChanged(boolean b) {
        // A true flag scrolls to the end after 50 ms. Either way auto-scroll is turned back on and
        // the unread count is reset, but the badge visibility is not changed here.
        if (b) {
            new Handler(Looper.getMainLooper()).postDelayed(this::scrollToBottom, 50);
        }
        autoScroll = true;
        unreadCount = 0;
    }

    private void scrollToBottom() {
        if (chatAdapter.getItemCount() > 1) {
            chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onMessageRead() {
        // Decrements only while the count is above 1, so it stops at 1: 3 becomes 2, then 1, then
        // stays at 1. The badge is not hidden here.
        if (unreadCount > 1) {
            unreadCount--;
            newMessageView.setNumber(unreadCount);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the treasure config each time the fragment resumes, except in private-chat mode.
        if (!fromPrivateChat) {
            presenter.loadTreasureConfig();
        }
    }

    @Override
    public void setAutoScroll(boolean b) {
        autoScroll = b;
    }

    /**
     * 点击头像但钱，显示@用户名称
     */
    @Override
    public void mentionUser(String name) {
        // Muted users cannot start a mention. Otherwise the input is prefilled with "@name " and
        // opened.
        if (!sendAllowed) {
            return;
        }
        bottomView.setInputContent("@" + name + " ");
        bottomView.showInputFragment(false);
    }

    public void resetBottomMargin() {
        if (bottomView != null) {
            bottomView.resetMarginDelayed();
        }
    }

    @Override
    public void onMessage(BaseBean data) {
        // Types not listed here are ignored. Types 340 and 341 are cast to the headline and
        // headline-removal beans.
        switch (data.getType()) {
            case 1:
                chatAdapter.addMessage(data);
                // When auto-scroll is on, each type-1 message moves the list to the end. Otherwise
                // it raises the unread count, and the badge is shown only while the input panel is
                // hidden, though its number is updated in both cases.
                if (autoScroll) {
                    // scroll to bottom
                    chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                    unreadCount = 0;
                } else {
                    unreadCount++;
                    if (!bottomView.isInputShowing()) {
                        newMessageView.setVisibility(View.VISIBLE);
                    }
                    newMessageView.setNumber(unreadCount);
                }
                break;

            case 340:
                showHeadLine((MessageHeadLineBean) data);
                break;

            case 341:
                MessageHeadLineRemoveBean messageHeadLineRemoveBean = (MessageHeadLineRemoveBean) data;
                removeHeadLine(messageHeadLineRemoveBean.id);
                break;

            case 111:
            case 112:
                MessageShutupBean msg = (MessageShutupBean) data;
                // A mute change for the current user calls presenter.loadBanState again after 1 s.
                if (UserSession.isLoggedIn() && msg.customerId.equals(UserSession.getCustomerId())) {
                    new Handler().postDelayed(this::refreshMessages, 1000);
                }
                break;
        }

    }

    /**
     * Reloads only the ban state. showRoomBanState then updates sendAllowed and the bottom bar.
     */
    private void refreshMessages() {
        presenter.loadBanState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bottomView != null) {
            // Removes the listener from the same decor view it was added to in initLazy.
            bottomView.removeKeyboardListener(getActivity().getWindow().getDecorView());
        }
        EventBus.getDefault().unregister(this);
        // Stops the countdown chain so that no tick touches countDownView after the views are
        // gone.
        countDownHandler.removeMessages(1);

        unbinder.unbind();
        // After this call the manager no longer sends onMessage here. Messages that arrive later
        // are not added to this adapter.
        HotChatManager.getInstance().removeListener(this);
    }

    Unbinder unbinder;

    /**
     * Shows the headline's remaining protection seconds and is driven only by countDownHandler.
     */
    TextView countDownView;

    TextView voicePriceView;

    RadiusImageView headImageView;
    TextView nickNameView;
    TextView levelView;
    TextView contentView;
    RelativeLayout headLineLayout;

    /**
     * Counts down once per second on the main looper, with arg1 holding the seconds left. Zero or
     * less is shown as 0 and hides the label. Each tick above zero queues the next one with one
     * second less.
     */
    Handler countDownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int second = msg.arg1;
                if (second <= 0) {
                    second = 0;
                    countDownView.setVisibility(View.GONE);
                } else {
                    countDownView.setVisibility(View.VISIBLE);
                }
                // For example, 45 is shown as " 45s".
                countDownView.setText(" " + second + "s");
                if (second <= 0) {
                    return;
                }
                second--;
                Message next = obtainMessage();
                next.what = 1;
                next.arg1 = second;
                // Each tick queues the next with the same what=1, so removeMessages(1) in
                // startHeadLineCountdown or onDestroyView ends the whole chain.
                countDownHandler.sendMessageDelayed(next, 1000);
            }
        }
    };

    /**
     * Also turns off treasure reloads in onResume and on "update_treasure_list" events, whenever
     * it is called.
     */
    public void setFromPrivateChat() {
        this.fromPrivateChat = true;
    }

}
