/*
 * Implements the bottom control bar of a chat room: text input, gift, private message or
 * first-recharge, going on mic, the more menu, mic and speaker switches, expressions, and a
 * horizontal strip of hot-word chips. The host injects the FragmentManager, decor view, contract
 * and room data through setters, and the bar reports user actions back through the MicContractView
 * contract or as tagged events passed to EventBusUtils.postObjectEvent. Shared state includes
 * roomInfo, micState, banMicState, the parallel hotWords and cueWords lists, and the tag on
 * imgPrivateMessage. That tag records whether the slot currently acts as private message or first
 * recharge, and it decides click handling, more-menu content and which red dots show. init
 * registers with EventBus, so the host must call unregisterEventBus to balance it.
 */
package com.cybetra.yami.ui.chatroom.view.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.HighLight;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.quatatec.mediaEngine.MediaEngine;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.chatroom.model.CRBean;
import com.cybetra.yami.ui.chatroom.view.fragment.EmojiPackageFragment;
import com.cybetra.yami.ui.chatroom.widget.ChatRoomMorePopup;
import com.cybetra.yami.ui.live.im.adapter.CueWordsAdapter;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.im.view.FloatingInputView;
import com.cybetra.yami.ui.live.model.CurrentMedalInfo;
import com.cybetra.yami.ui.live.model.LiveHotWordsBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.utils.LiveMusicCacheManager;
import com.cybetra.yami.ui.live.utils.PopupAnimUtils;
import com.cybetra.yami.ui.user.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Most setters and click paths read roomInfo, fragmentManager, decorView or imChatContract without
 * a null check, so the host must call the matching setters before the user can interact with the
 * bar.
 */
public class ChatRoomBottomView extends RelativeLayout implements ChatRoomContract.BaseContractView {

    @BindView(R.id.iv_more_msg_view)
    View mIVMoreMsgView;
    /* bottom */
    @BindView(R.id.img_input)
    ImageView img_input;
    @BindView(R.id.img_private_message)
    ImageView imgPrivateMessage;
    @BindView(R.id.img_gift)
    ImageView imgGift;
    @BindView(R.id.tv_mic_total)
    TextView tvMicTotal;
    private FloatingInputView floatingInputView;
    /**
     * Parallel to cueWords: the same position indexes a bean here and its content text there,
     * which the hot-word click depends on.
     */
    List<LiveHotWordsBean> hotWords;
    @BindView(R.id.live_news_msg_view)
    View mLiveNewsMsgView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_close_reminder)
    ImageView imgCloseReminder;
    @BindView(R.id.rl_close_reminder)
    RelativeLayout rlCloseReminder;
    @BindView(R.id.rl_down_input)
    LinearLayout rlDownInput;

    @BindView(R.id.iv_first_recharge_right)
    ImageView ivRightFirstRecharge;
    @BindView(R.id.iv_mic)
    ImageView ivMicSwitch;
    @BindView(R.id.iv_voice)
    ImageView ivVoiceSwitch;
    @BindView(R.id.iv_up_mic)
    ImageView ivUpMic;
    @BindView(R.id.view_root)
    RelativeLayout viewRoot;
    @BindView(R.id.iv_expression)
    ImageView ivExpression;
    private FragmentManager fragmentManager;
    private Context context;
    private ChatRoomMorePopup moreMenu;
    private ChatRoomContract.MicContractView imChatContract;
    private CRBean roomInfo;
    /**
     * Text of each hot word, shown by cueWordsAdapter and sent as a chat message when a chip is
     * tapped.
     */
    private ArrayList<String> cueWords = new ArrayList<>();
    private CueWordsAdapter cueWordsAdapter;
    /**
     * Draft text handed to each new input dialog; setInputContent stores it and clearInput resets
     * it to "".
     */
    private CharSequence inputContent = "";
    private CurrentMedalInfo medalInfo;
    /**
     * 1 while the user is in the mic area, otherwise 0; set only by updateMicSwitch and passed on
     * to the more menu and the first-recharge layout.
     */
    private int micState;
    /**
     * Value 1 blocks unmuting from the mic switch and makes setBanMicState force a mute.
     */
    private int banMicState;
    private boolean isLiveMessage;
    /**
     * Time of the last expression click that showed tips; it is not updated when tips were
     * suppressed.
     */
    private long lastExpressionClickTime;
    private String sourcePage;
    private boolean liveNewsVisible;
    private boolean moreMsgVisible;
    private Controller guideController;
    private boolean firstRechargeEnabled;
    private View decorView;
    private boolean nobleBubbleEnabled;//贵族气泡打开
    /**
     * The two values written to imgPrivateMessage's tag by showPrivateButton and
     * showRechargeButton; every check compares the tag with rechargeTag, and a null tag counts as
     * private mode.
     */
    private final String privateTag = "private";
    private final String rechargeTag = "recharge";

    public ChatRoomBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Registration lets the @Subscriber methods below receive events; unregisterEventBus is
        // its only counterpart in this class.
        EventBus.getDefault().register(this);

        View root = LayoutInflater.from(context).inflate(R.layout.view_chat_room_bottom, this);
        ButterKnife.bind(this, root);
        // Users above level 3 start with the noble bubble enabled and bubble type 1; everyone else
        // gets bubble colour 0. onNobleBubbleSelected can change the flag later.
        if (UserSession.getLevel() > 3) {
            nobleBubbleEnabled = true;
            UserInfoHolder.setBubbleType(1);
        } else {
            UserInfoHolder.setBubbleColor(0);
        }
        // Selected means muted, so the mic starts muted until updateMicView is called with false.
        ivMicSwitch.setSelected(true);
        initCueWords();

        // Any stored value other than 0 shows the more-menu red dot on start.
        moreMsgVisible = 0 != SharedPrefs.getInstance().getInt("chat_room_task_point_status");
        if (moreMsgVisible) {
            mIVMoreMsgView.setVisibility(VISIBLE);
        } else {
            mIVMoreMsgView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setImChatContract(ChatRoomContract.MicContractView imChatContract) {
        this.imChatContract = imChatContract;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Requires fragmentManager and roomInfo to be set, since roomInfo.roomId is read without a
     * check.
     */
    public void showInputDialog() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // An earlier "input" fragment is removed in the same transaction, so only one input dialog
        // exists under that tag.
        Fragment prev = fragmentManager.findFragmentByTag("input");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // A fresh dialog is created on every call, seeded with the current cue words, the saved
        // draft and the noble-bubble flag.
        floatingInputView = FloatingInputView.newInstance(cueWords, inputContent.toString(), "", true, true, false, false, false, nobleBubbleEnabled);
        floatingInputView.setHotWords(hotWords);
        floatingInputView.setInputListener(imChatContract);
        floatingInputView.setKeyboardListener(this);
        floatingInputView.setRoomInfo(roomInfo.roomId, 2, sourcePage);
        if (null != medalInfo) {
            floatingInputView.setMedalInfo(medalInfo);
        }
        // A failure while showing is printed and swallowed, leaving floatingInputView set to the
        // unshown instance.
        try {
            floatingInputView.show(ft, "input");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCueWords() {
        cueWordsAdapter = new CueWordsAdapter();
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(cueWordsAdapter);
        // Chip taps send the text directly; the close icon hides the strip and empties the list.
        cueWordsAdapter.setOnItemClickListener(this::onCueWordClick);
        imgCloseReminder.setOnClickListener(this::onCloseReminderClick);
    }

    private void onCueWordClick(CueWordsAdapter adapter, View view, int position) {
        try {
            // hotWords.get(position) is read before the bounds check below; any exception from
            // tracking or sending is swallowed by the empty catch.
            StatisticsUtils.trackClickWithPages("party_room_chat_hotWords_click", "聊天热词点击", sourcePage, "party_room_page",
                    NSMap.create().put("room_id", "" + roomInfo.roomId).put("content_position_id", position + "")
                            .put("content_id", hotWords.get(position).id + "").put("content_title", cueWords.get(position) + "").get());
            // Blank entries are skipped, so a chip whose content is empty sends nothing.
            if (cueWords.size() > 0 && position < cueWords.size()) {
                if (!TextUtils.isEmpty(cueWords.get(position))) {
                    imChatContract.sendText(cueWords.get(position), false);
                }
            }
        } catch (Exception ignored) {
        }
    }


    private void onCloseReminderClick(View view) {
        //热词关闭点击
        StatisticsUtils.trackClickWithPages("party_room_hot_words_close_click", "热词关闭", sourcePage, "party_room_page",
                NSMap.create().put("room_id", "" + roomInfo.roomId).get());
        // Hiding the strip and clearing cueWords does not call cueWordsAdapter.setCueWords, so the
        // adapter is refreshed only on the next setHotWords or hideInput.
        mRecyclerView.setVisibility(GONE);
        rlCloseReminder.setVisibility(GONE);
        cueWords.clear();
    }

    @Override
    public void hideInput() {
        try {
            // When CommonUtils.isRapidClickWithin(1500L) reports true, the call returns and the
            // hot-word strip stays as it was.
            if (CommonUtils.isRapidClickWithin(1500L)) {
                return;
            }
            mRecyclerView.setVisibility(GONE);
            rlCloseReminder.setVisibility(GONE);
            cueWords.clear();
            cueWordsAdapter.setCueWords(cueWords);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setHotWords(List<LiveHotWordsBean> words) {
        try {
            // hotWords is stored after the throttle check, together with cueWords, so a throttled
            // list leaves both unchanged and one position still indexes both.
            if (CommonUtils.isRapidClickWithin(1500L)) {
                return;
            }
            this.hotWords = words;
            // The list instance is reused rather than replaced, so the adapter and the click
            // handler keep reading the same cueWords object.
            cueWords.clear();
            if (words != null && words.size() > 0) {
                for (LiveHotWordsBean word : words) {
                    cueWords.add(word.content);
                }
            }
            // Strip and close icon show only when at least one word arrived; a null or empty list
            // hides both, e.g. 3 words show both, 0 hide both.
            mRecyclerView.setVisibility(cueWords.size() > 0 ? VISIBLE : GONE);
            rlCloseReminder.setVisibility(cueWords.size() > 0 ? VISIBLE : GONE);
            cueWordsAdapter.setCueWords(cueWords);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean isInputDialogShowing() {
        // A fragment that is added but hidden counts as not showing.
        Fragment prev = fragmentManager.findFragmentByTag("input");
        return prev != null && prev.isVisible();
    }

    public FloatingInputView getFloatingInputView() {
        // Returns null when no "input" fragment exists; callers below check for that before use.
        return (FloatingInputView) fragmentManager.findFragmentByTag("input");
    }

    @Override
    public boolean isInputShowing() {
        // Requires setDecorView first; the visible frame shrinks when the soft keyboard covers
        // part of the window.
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        int heightDiff = r.bottom - r.top;
        int screenHeight = decorView.getHeight();
        // Example: visible frame from 0 to 1200 on a 2000 px decor view gives 0.6, under 0.8, so
        // the keyboard counts as showing; 1900 of 2000 gives 0.95 and counts as hidden.
        return (double) heightDiff / screenHeight < 0.8;
    }

    public void setDecorView(View decorView) {
        this.decorView = decorView;
    }

    @Override
    public void onInputText(String text) {
        // Lookup by tag reaches the dialog currently in the FragmentManager, not just the one kept
        // in floatingInputView.
        if (getFloatingInputView() != null) {
            getFloatingInputView().clearMatchingInput(text);
        }
    }

    @Override
    public void setInputContent(CharSequence content) {
        this.inputContent = content;
    }

    @Override
    public void setKeyboardState(int height, boolean show, boolean fromKeyboardListener) {
        // Height and origin are ignored; only the shown state is forwarded to the contract.
        imChatContract.onKeyboardChanged(show);
    }

    /**
     * 防抖动
     */
    @OnClick({R.id.img_input, R.id.img_gift, R.id.img_private_message, R.id.iv_up_mic, R.id.iv_more, R.id.iv_mic, R.id.iv_voice, R.id.iv_expression, R.id.iv_first_recharge_right})
    public void onViewClicked(View view) {
        // CommonUtils.isQuickClick guards all nine buttons with one check, so a quick second tap
        // on any of them is dropped.
        if (CommonUtils.isQuickClick()) {
            return;
        }
        switch (view.getId()) {
            // Logged-in users get either the floating input dialog or the contract's own input,
            // depending on the isLiveMessage mode.
            case R.id.img_input:
                //输入框
                if (UserSession.isLoggedIn()) {
                    // isLiveMessage comes from onStateChanged.
                    if (isLiveMessage) {
                        showInputDialog();
                    } else {
                        imChatContract.showInput();
                    }
                } else {
                    LoginActivity.startLogin(context);
                }
                break;
            case R.id.img_gift:
                // This branch checks UserSession.getUser instead of isLoggedIn before posting the
                // gift event with payload 0.
                if (UserSession.getUser() != null) {
                    EventBusUtils.postObjectEvent("ON_CHATROOM_GIFT_BOTTOM_ACTION", 0);
                } else {
                    LoginActivity.startLogin(context);
                }
                break;
            case R.id.img_private_message:
                //私信

                if (roomInfo == null) {
                    return;
                }
                // In recharge mode the same button posts the first-recharge event with payload 0,
                // while the right-side recharge icon posts payload 1.
                if (imgPrivateMessage.getTag() != null && TextUtils.equals(imgPrivateMessage.getTag().toString(), rechargeTag)) {
                    EventBusUtils.postObjectEvent("ON_CLICK_FIRST_RECHARGE", 0);
                } else {
                    StatisticsUtils.trackClickWithPages("party_room_SMS_click", "私信小图标点击", sourcePage, "party_room_page",
                            NSMap.create().put("room_id", "" + roomInfo.roomId).get());
                    //私信
                    try {
                        // The user card is sent with empty id, nickname and avatar, which is the
                        // only data given to the letter event.
                        LiveUserCardBean dialogEventBusConstant = new LiveUserCardBean();
                        dialogEventBusConstant.customerId = "";
                        dialogEventBusConstant.nickName = "";
                        dialogEventBusConstant.headPortraitUrl = "";
                        EventBusUtils.postObjectEvent("live_room_user_card_letter", dialogEventBusConstant);
                    } catch (Exception ignored) {

                    }
                }
                break;
            case R.id.iv_up_mic:
                //上麦
                StatisticsUtils.trackClickWithPages("party_room_icon_microphone_click", "界面底部我要上麦小图标", sourcePage, "party_room_page",
                        NSMap.create().put("room_id", "" + roomInfo.roomId).get());
                EventBusUtils.postObjectEvent("ON_CLICK_UP_MIC", 0);
                break;
            case R.id.iv_more:
                showMoreMenu();
                break;
            case R.id.iv_mic:
                // A banned user who is muted only gets a toast; a banned user who is unmuted can
                // still post the switch event, which lets them mute.
                if (banMicState == 1 && ivMicSwitch.isSelected()) {
                    ToastHelper.showToast("您已被静音");
                } else {
                    // The switch is not toggled here; the posted value is the requested state, and
                    // the selection changes only when updateMicView is called.
                    EventBusUtils.postObjectEvent("ON_CLICK_MIC_SWITCH", !ivMicSwitch.isSelected());
                }
                break;
            case R.id.iv_voice:
                // The voice switch is toggled locally first, so the event carries the new state:
                // true means voice is now off.
                setVoiceSwitch(!ivVoiceSwitch.isSelected());
                EventBusUtils.postObjectEvent("ON_HAND_MUTE_STREAM_VOICE", ivVoiceSwitch.isSelected());
                break;
            case R.id.iv_expression:
                // Tips show only when more than 18000 ms have passed since the last time they
                // showed; e.g. clicks at 0 s, 10 s and 20 s show tips at 0 s and 20 s, not at 10
                // s.
                boolean showTips = System.currentTimeMillis() - lastExpressionClickTime > 1000 * 18;
                lastExpressionClickTime = showTips ? System.currentTimeMillis() : lastExpressionClickTime;
                // Requires roomInfo to be set; the fragment gets the room id, chat type id and the
                // tip flag.
                showDialogFragment(EmojiPackageFragment.newInstance(roomInfo.roomId, roomInfo.chatTypeId, showTips), "EmojiPackageFragment");
                break;
            case R.id.iv_first_recharge_right:
                EventBusUtils.postObjectEvent("ON_CLICK_FIRST_RECHARGE", 1);
                break;
            default:
                break;
        }
    }

    /**
     * The local audio stream is muted while the switch is selected.
     */
    public void updateMicView(boolean enabled) {
        AppLogger.debug("updateMicView: " + enabled);
        ivMicSwitch.setSelected(enabled);
        // The engine is driven from the switch state just set, so view and engine stay in step.
        MediaEngine.getInstance().muteLocalAudioStream(ivMicSwitch.isSelected());
    }

    /**
     * Selected means voice off: off pauses the engine, on resumes it.
     */
    public void setVoiceSwitch(boolean off) {
        if (off) {
            MediaEngine.getInstance().pause();
        } else {
            MediaEngine.getInstance().resume();
        }
        ivVoiceSwitch.setSelected(off);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //下面这行代码作用是，使得父View不要消耗Touch事件，保证事件可以传递到EditText
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void showInput() {
        showInputDialog();
    }

    /**
     * Selected means the mic is muted (see the iv_mic click).
     */
    @Override
    public boolean isMuted() {
        return ivMicSwitch.isSelected();
    }

    @Override
    public void setSendEnabled(boolean enable) {
        // Disabling this button blocks both input paths started from img_input.
        img_input.setEnabled(enable);
    }

    @Override
    public void clearInput() {
        setInputContent("");
    }

    public void showDialogFragment(DialogFragment dialogFragment, String tag) {
        // Same replace-then-show steps as showInputDialog: any fragment already under the tag is
        // removed and the new dialog joins the back stack.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        dialogFragment.show(ft, tag);
    }

    /**
     * updateMicSwitch runs while this.roomInfo still holds the previous room, so on the first call
     * it returns without effect. An isPaused() of 1 starts the voice switch in the off state.
     */
    public void setRoomInfo(CRBean roomInfo) {
        updateMicSwitch(false, true);
        setVoiceSwitch(MediaEngine.getInstance().isPaused() == 1);
        this.roomInfo = roomInfo;
        if (this.roomInfo != null) {
            banMicState = roomInfo.banMicState;
            // The go-on-mic button and the waiting count are only shown for micMode 1.
            ivUpMic.setVisibility(roomInfo.micMode == 1 ? VISIBLE : GONE);
            setWaitMiclistCount(roomInfo.waitQueueNum);
        }
    }

    /**
     * Unlike setRoomInfo, this does not touch the mic or voice switches, and it re-evaluates the
     * first-recharge layout.
     */
    public void updateRoomInfo(CRBean roomInfo) {
        this.roomInfo = roomInfo;
        if (this.roomInfo != null) {
            banMicState = roomInfo.banMicState;
            ivUpMic.setVisibility(roomInfo.micMode == 1 ? VISIBLE : GONE);
            setWaitMiclistCount(roomInfo.waitQueueNum);
            updateFirstRechargeView(roomInfo.linkMicMode, roomInfo.micMode, micState);
        }
    }

    public void updateMicSwitch(boolean isMicArea, boolean isMicOpen) {
        if (roomInfo == null) {
            return;
        }
        // micState is updated before the branches so updateFirstRechargeView and the more menu see
        // the new area.
        micState = isMicArea ? 1 : 0;
        if (isMicArea) {
            ivMicSwitch.setVisibility(VISIBLE);
            // ivExpression's visibility serves as the on-mic marker: the broadcaster role 1 is set
            // only on the transition from hidden to visible, not on repeat calls while already on
            // mic.
            if (ivExpression.getVisibility() == GONE) {
                ivExpression.setVisibility(VISIBLE);
                MediaEngine.getInstance().setClientRole(roomInfo.roomId, 1);
            }
            updateMicView(isMicOpen);
        } else if (ivMicSwitch.getVisibility() == VISIBLE) {
            LiveMusicCacheManager.getInstance().cachedMusic = null;
            MediaEngine.getInstance().stopAudioMixing();
            MediaEngine.getInstance().setClientRole(roomInfo.roomId, 2);
            ivMicSwitch.setVisibility(GONE);
            ivExpression.setVisibility(GONE);
        }
        // Runs on both paths, so going on or off mic also swaps the private-message and recharge
        // buttons.
        updateFirstRechargeView(roomInfo.linkMicMode, roomInfo.micMode, micState);
    }

    public void setWaitMiclistCount(String waitQueueNum) {
        if (roomInfo == null) {
            return;
        }
        if (tvMicTotal == null) {
            return;
        }

        // The count is hidden first, so every early return below leaves it hidden.
        tvMicTotal.setVisibility(GONE);
        if (roomInfo.micMode != 1) {
            return;
        }
        if (TextUtils.isEmpty(waitQueueNum)) {
            return;
        }
        try {
            // Example: "3" shows the badge with text 3, "0" hides it, and a non-numeric value
            // throws and is swallowed with the badge left hidden.
            if (Integer.parseInt(waitQueueNum) > 0) {
                tvMicTotal.setVisibility(VISIBLE);
                tvMicTotal.setText(waitQueueNum);
            } else {
                tvMicTotal.setText(waitQueueNum);
                tvMicTotal.setVisibility(GONE);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void setMedalHeight(int height) {

    }

    @Override
    public void onStateChanged(boolean isLiveMsg, String privateId) {
        // isLiveMessage picks the input path on the next img_input click, and the icon shows which
        // mode is active.
        isLiveMessage = isLiveMsg;
        if (isLiveMsg) {
            img_input.setImageResource(R.mipmap.icon_live_message);
        } else {
            img_input.setImageResource(R.mipmap.icon_enable_spake);
        }
    }


    /**
     * 禁止上麦
     */
    public void setBanMicState(int status) {
        // If the ban arrives while the switch is unselected, updateMicView(true) selects it and
        // mutes the local audio stream.
        this.banMicState = status;
        // Only a ban on an unmuted mic acts; a ban on an already muted mic, or lifting a ban,
        // changes nothing on the switch.
        if (!ivMicSwitch.isSelected()) {
            if (this.banMicState == 1) {
                updateMicView(true);
            }
        }
    }

    public void updateManageMenu(boolean enabled) {
        if (roomInfo == null || moreMenu == null) {
            return;
        }
        // Passes enabled as the third argument, where showMoreMenu passes
        // roomInfo.loveValueSwitch.
        moreMenu.updateLiveState(roomInfo.loginManageLevel, micState, enabled);
    }


    private void showMoreMenu() {
        if (roomInfo == null) {
            return;
        }
        if (moreMenu == null) {
            // The popup is built once with the values of the first call; later calls refresh it
            // through updateLiveState instead of rebuilding it.
            moreMenu = new ChatRoomMorePopup(context, roomInfo.loginManageLevel, micState, roomInfo.loveValueSwitch, roomInfo.linkMicMode);
        }
        //设置私信状态
        if (roomInfo != null) {
            // In recharge mode the private-chat entry moves into the menu and carries the
            // private-message red dot.
            if (imgPrivateMessage.getTag() != null && TextUtils.equals(imgPrivateMessage.getTag().toString(), rechargeTag)) {
                moreMenu.setShowPrivateChat(true);
                moreMenu.setPmRedPoint(liveNewsVisible);
            } else {
                moreMenu.setShowPrivateChat(false);
            }
            moreMenu.updateLiveState(roomInfo.loginManageLevel, micState, roomInfo.loveValueSwitch);
        }
        // Skipping the show while already visible avoids replaying the bottom animation.
        if (!moreMenu.isShowing()) {
            PopupAnimUtils.showFromBottom(moreMenu);
        }
    }

    public void setLinkMicMode(int linkMicMode) {
        if (moreMenu != null) {
            moreMenu.setMicMode(linkMicMode);
        }
        // roomInfo must be set here, since its micMode is read without a check; the new
        // linkMicMode is used without being stored in roomInfo.
        updateFirstRechargeView(linkMicMode, roomInfo.micMode, micState);
    }

    @Override
    public void setMedalInfo(CurrentMedalInfo medalInfo) {
        this.medalInfo = medalInfo;
        if (this.medalInfo != null) {

            if (UserSession.getLevel() > 3) {
                // Users above level 3 get bubbleModel 3 written onto the given object, so the
                // caller's instance changes too.
                this.medalInfo.bubbleModel = 3;
            }
        }
        // Only the most recently created dialog gets the update; a new one receives medalInfo in
        // showInputDialog.
        if (null != floatingInputView) {
            floatingInputView.setMedalInfo(this.medalInfo);
        }
    }

    @Subscriber(tag = "ON_CLOSE_METAL")
    public void onMetalClose(String str) {
        if (getFloatingInputView() != null) {
            // The tag picks this handler; the string payload is not used.
            getFloatingInputView().dismissIfVisible();
        }
    }

    /**
     * The tag picks this handler; it takes a boolean.
     */
    @Subscriber(tag = "ON_SELECT_NOBLE_BUBBLE")
    public void onNobleBubbleSelected(boolean enabled) {
        this.nobleBubbleEnabled = enabled;
    }

    public void unregisterEventBus() {
        // Must be called before the view is discarded, because init registers this instance and
        // nothing else here removes it.
        EventBus.getDefault().unregister(this);
    }

    public void showGuide(Activity activity, View view) {
        com.app.hubert.guide.model.HighlightOptions page = new com.app.hubert.guide.model.HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rect) {
                        // Draws a dashed white ring over each highlighted view, 1 px wide with 10
                        // px dashes and 10 px gaps, its radius half the highlight width.
                        Paint p = new Paint();
                        p.setColor(Color.WHITE);
                        p.setStyle(Paint.Style.STROKE);
                        p.setStrokeWidth(1);
                        p.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
                        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2f, p);
                    }
                })
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // guideController is assigned from show() below, so it is set by the time
                        // the user can tap the highlight; the tap closes the whole guide.
                        if (guideController != null) {
                            guideController.remove();
                        }
                    }
                })
                .build();
        com.app.hubert.guide.model.GuidePage builder = com.app.hubert.guide.model.GuidePage.newInstance();
        builder.addHighLightWithOptions(img_input, HighLight.Shape.CIRCLE, page);
        // The go-on-mic button is highlighted only for micMode 1, matching when ivUpMic is
        // visible.
        if (roomInfo.micMode == 1) {
            builder.addHighLightWithOptions(ivUpMic, HighLight.Shape.CIRCLE, page);
        }
        // Requires roomInfo to be set, since both the page setup and the inflated-layout listener
        // read its micMode.
        guideController = com.app.hubert.guide.NewbieGuide.with(activity)
                .setLabel("guide_input")
                .alwaysShow(true)
                .addGuidePage(
                        builder.setLayoutRes(R.layout.view_guide_simple, new int[0]).setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                View hintView = view.findViewById(R.id.iv_hint_upmic);
                                // The up-mic hint is hidden for micMode 0; other non-1 modes keep
                                // the hint though ivUpMic is not highlighted.
                                if (roomInfo.micMode == 0) {
                                    hintView.setVisibility(GONE);
                                }
                            }
                        })
                ).setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Closing the guide by any path posts on_guide_chat_room with 2.
                        EventBusUtils.postObjectEvent("on_guide_chat_room", 2);
                    }
                })
                .show();
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public void setMoreMsgViewVisibity(int visibility) {
        // A visibility of 0 is View.VISIBLE, so only that value turns the more-menu dot flag on.
        moreMsgVisible = visibility == 0;
        if (mIVMoreMsgView != null) {
            // The refresh runs 200 ms later and rechecks each bound view first, then picks the dot
            // layout from the current button mode.
            mIVMoreMsgView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (imgPrivateMessage == null) {
                        return;
                    }
                    if (mLiveNewsMsgView == null) {
                        return;
                    }
                    if (mIVMoreMsgView == null) {
                        return;
                    }
                    if (imgPrivateMessage.getTag() != null && TextUtils.equals(imgPrivateMessage.getTag().toString(), rechargeTag)) {
                        updateRechargeMsgViews();
                    } else {
                        updatePrivateMsgViews();
                    }
                }
            }, 200);
        }
    }

    @Override
    public void setRedPointVisible(boolean liveNewsVisible) {
        // The flag is stored before the view checks, so a later refresh still uses it if the views
        // are not bound yet.
        this.liveNewsVisible = liveNewsVisible;
        if (imgPrivateMessage == null) {
            return;
        }
        if (mLiveNewsMsgView == null) {
            return;
        }
        if (mIVMoreMsgView == null) {
            return;
        }
        if (imgPrivateMessage.getTag() != null && TextUtils.equals(imgPrivateMessage.getTag().toString(), rechargeTag)) {
            updateRechargeMsgViews();
        } else {
            updatePrivateMsgViews();
        }
    }

    /**
     * @param firstRechargeEnabled 首充功能是否打开
     */
    public void setFirstRechargeStatus(boolean firstRechargeEnabled) {
        this.firstRechargeEnabled = firstRechargeEnabled;
        if (roomInfo == null) {
            return;
        }
        updateFirstRechargeView(roomInfo.linkMicMode, roomInfo.micMode, micState);
    }

    /**
     * 更新首充入口
     *
     * @param currentMicArea 1表示当前在麦上
     */
    public void updateFirstRechargeView(int linkMicMode, int micMode, int currentMicArea) {
        // Nothing changes until setFirstRechargeStatus(true); with the feature off, the
        // private-message button keeps its current look.
        if (!firstRechargeEnabled) {
            return;
        }
        if (imgPrivateMessage == null) {
            return;
        }
        if (mLiveNewsMsgView == null) {
            return;
        }
        if (mIVMoreMsgView == null) {
            return;
        }
        if (ivRightFirstRecharge == null) {
            return;
        }
        // The recharge entry moves into the private-message slot only while on mic (currentMicArea
        // 1) and either linkMicMode is nonzero or micMode is nonzero; e.g. linkMicMode 0 and
        // micMode 0 always keep the private button, even on mic.
        if (linkMicMode == 0) {
            if (micMode == 0) {
                ivRightFirstRecharge.setVisibility(VISIBLE);
                showPrivateButton();
            } else {
                if (currentMicArea == 0) {
                    ivRightFirstRecharge.setVisibility(VISIBLE);
                    showPrivateButton();
                } else {
                    ivRightFirstRecharge.setVisibility(GONE);
                    showRechargeButton();
                }
            }
        } else {
            if (currentMicArea == 0) {
                ivRightFirstRecharge.setVisibility(VISIBLE);
                showPrivateButton();
            } else {
                ivRightFirstRecharge.setVisibility(GONE);
                showRechargeButton();
            }
        }
    }

    private void showPrivateButton() {
        // 私信
        int padding = DensityUtils.dp2px(context, 9);
        imgPrivateMessage.setPadding(padding, padding, padding, padding);
        imgPrivateMessage.setImageResource(R.mipmap.icon_chat_room_pm);
        imgPrivateMessage.setBackgroundResource(R.drawable.shape_chat_room_btn_bg_w_25_bottom);
        // Writing the tag switches click handling, more-menu content and red dots to private mode.
        imgPrivateMessage.setTag(privateTag);
        updatePrivateMsgViews();
    }

    private void showRechargeButton() {
        //首充
        imgPrivateMessage.setPadding(0, 0, 0, 0);
        // The recharge artwork is set as the background with padding and foreground image cleared,
        // so it fills the whole button.
        imgPrivateMessage.setBackgroundResource(R.mipmap.icon_first_recharge);
        imgPrivateMessage.setImageDrawable(null);
        // Writing the tag switches every tag check in this class to recharge mode.
        imgPrivateMessage.setTag(rechargeTag);
        updateRechargeMsgViews();
    }

    private void updateRechargeMsgViews() {
        // In recharge mode the private-message dot is hidden and its news is merged into the
        // more-menu dot, since private chat moves into that menu.
        mLiveNewsMsgView.setVisibility(GONE);
        //设置更多小圆点状态
        if (moreMsgVisible || liveNewsVisible) {
            mIVMoreMsgView.setVisibility(VISIBLE);
        } else {
            mIVMoreMsgView.setVisibility(GONE);
        }
    }

    private void updatePrivateMsgViews() {
        //设置私信小圆点状态
        if (liveNewsVisible) {
            mLiveNewsMsgView.setVisibility(VISIBLE);
        } else {
            mLiveNewsMsgView.setVisibility(GONE);
        }
        //设置更多小圆点状态
        if (moreMsgVisible) {
            mIVMoreMsgView.setVisibility(VISIBLE);
        } else {
            mIVMoreMsgView.setVisibility(GONE);
        }
    }
}
