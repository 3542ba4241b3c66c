/*
 * A bottom-anchored dialog fragment holds the chat input bar for live and party rooms and switches
 * between the soft keyboard, an emoji panel and a fans-medal panel. newInstance packs the setup
 * flags into arguments. onCreateView reads them, works out the caller type, and sets up the bubble
 * and medal controls. It then either opens the medal panel after a short delay or focuses the
 * input and raises the keyboard. Typed text and tapped hot words go to the input listener, and
 * panel heights and input text go to the keyboard listener. Medal data arrives through
 * setMedalInfo and the MedalApi callback onMedalList, and refreshMedal redraws the medal area from
 * it.
 */
package com.cybetra.yami.ui.live.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.im.emoji.EmojiItem;
import com.garrolia.pick.im.emoji.EmojiManager;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.live.im.contract.ChatInputView;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.cybetra.yami.ui.live.im.contract.EmojiListener;
import com.cybetra.yami.ui.live.im.contract.MedalListener;
import com.cybetra.yami.ui.live.im.adapter.CueWordsAdapter;
import com.cybetra.yami.ui.live.im.room.MedalApi;
import com.cybetra.yami.ui.live.model.CurrentMedalInfo;
import com.cybetra.yami.ui.live.model.LiveHotWordsBean;
import com.cybetra.yami.ui.live.model.MedalListBean;
import com.cybetra.yami.ui.live.module.bubble.BubblePanelView;
import com.cybetra.yami.ui.live.view.FansMedalView;
import com.cybetra.yami.ui.live.widget.MedalSignView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 聊天底部输入工具类ui
 *
 */
public class FloatingInputView extends DialogFragment implements MedalListener, EmojiListener {

    RecyclerView mRecyclerView;
    EditText contentInput;
    EmojiView emojiView;
    private RelativeLayout emojiLayout;
    RelativeLayout sendLayout;
    TextView sendTv;
    private RelativeLayout closeReminderLayout;
    private ImageView closeReminderIcon;
    /**
     * Hot word texts shown in the horizontal strip. onCreateView replaces this list with the
     * argument list, which may be null. onHotWordClick uses the same position to index this list
     * and hotWords.
     */
    private List<String> cueWords = new ArrayList<>();
    private InputMethodManager imm;
    /**
     * Receives the reported panel height and visibility, plus each text change. Every call on it
     * is guarded by a null check, so the dialog works without it.
     */
    private ChatInputView keyboardListener;
    /**
     * Receives the text to send. The second argument is true for text typed and sent with the send
     * button, and false for a tapped hot word.
     */
    private ChatRoomContract.ImChatContract inputListener;

    private FrameLayout leftLayout;
    private ImageView medalIcon;
    private MedalSignView medalSignView;
    private FansMedalView fansMedalView;
    private ImageView emojiIcon;
    private RelativeLayout rootLayout;

    private BubblePanelView bubblePanelView;

    // 直播间相关参数
    String roomId;
    /**
     * Set only through setRoomInfo. A value of 1 selects the live-room statistics events and 2 the
     * party-room ones; any other value sends none of the click events in this class.
     */
    int roomType;
    String roomOwnerId;

    /**
     * Default value only. onCreateView overwrites it with the argument, and setupInputFocus
     * applies it to the field once the keyboard has actually shown.
     */
    private String inputContent = "";
    private String inputHint = "和主播说点什么吧~";

    /**
     * At most one of these two flags is set at a time: each panel-opening path clears the other,
     * and hideInputPanels clears both. While either flag is true, dismissIfIdle leaves the dialog
     * open.
     */
    boolean isEmojiMode = false;
    boolean isMedalMode = false;

    // 是否从直播间进入
    private boolean liveRoom;
    // 1=主播，2=直播间观众，3=其他
    private int fromType;

    // 贵族气泡开关
    private boolean nobleBubble;


    /**
     * The trailing varargs are optional and positional: index 0 is the anchor flag and index 1 the
     * noble-bubble flag. Entries that are absent are not stored, so they read back as false. For
     * example, passing only true gives isAnchor true and nobleBubble false.
     */
    public static FloatingInputView newInstance(ArrayList<String> keywords, String content, String hint, boolean isBubble, boolean isFansMedal, boolean isShowMedalList, boolean isLiveRoom, boolean... isAnchorAndNoble) {
        FloatingInputView fragment = new FloatingInputView();
        Bundle args = new Bundle();
        args.putStringArrayList("hotWordslist", keywords);
        args.putString("inputContent", content);
        args.putString("inputHint", hint);
        args.putBoolean("isBubble", isBubble);
        args.putBoolean("isFansMedal", isFansMedal);
        args.putBoolean("isShowMedalList", isShowMedalList);
        args.putBoolean("isLiveRoom", isLiveRoom);
        if (isAnchorAndNoble.length > 0) {
            args.putBoolean("isAnchor", isAnchorAndNoble[0]);
        }

        if (isAnchorAndNoble.length > 1) {
            args.putBoolean("nobleBubble", isAnchorAndNoble[1]);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by setHotWords. It is used only to build statistics for hot word clicks, so hot words
     * can still be sent when it is null.
     */
    List<LiveHotWordsBean> hotWords;

    public void setHotWords(List<LiveHotWordsBean> keywords) {
        hotWords = keywords;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_live_input_show, container, false);

        contentInput = rootView.findViewById(R.id.et_content);
        emojiLayout = rootView.findViewById(R.id.rl_emoji);
        leftLayout = rootView.findViewById(R.id.layout_left);
        medalIcon = rootView.findViewById(R.id.view_medal);
        medalSignView = rootView.findViewById(R.id.medal_sign_view);
        emojiView = rootView.findViewById(R.id.view_emoji);
        fansMedalView = rootView.findViewById(R.id.view_fans_medal);
        sendLayout = rootView.findViewById(R.id.rl_send);
        sendTv = rootView.findViewById(R.id.tv_send);
        mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
        closeReminderLayout = rootView.findViewById(R.id.rl_close_reminder);
        rootLayout = rootView.findViewById(R.id.view_root);
        closeReminderIcon = rootView.findViewById(R.id.img_close_reminder);
        emojiIcon = rootView.findViewById(R.id.img_emoji);
        bubblePanelView = rootView.findViewById(R.id.view_bubble);


        // Anchors the dialog window at the bottom, gives it a transparent background and makes it
        // span the full screen width.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x0000));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Routes the back key to onDialogKey.
        getDialog().setOnKeyListener(this::onDialogKey);

        // Registers for the ON_REFRESH_MEDAL_LIST tag handled by onMedalRefresh; onDetach undoes
        // this.
        EventBus.getDefault().register(this);

        Bundle args = getArguments();
        cueWords = args.getStringArrayList("hotWordslist");
        inputContent = args.getString("inputContent");
        // This sets inputHint from the argument, but a worn medal from an earlier setMedalInfo
        // call keeps its own hint.
        inputHint = args.getString("inputHint");
        if (medalInfo != null && medalInfo.isIsWear()) {
            inputHint = "我是铁粉我骄傲";
        }
        boolean isAnchor = args.getBoolean("isAnchor");
        liveRoom = args.getBoolean("isLiveRoom");
        nobleBubble = args.getBoolean("nobleBubble");

        // Maps the two flags to fromType. For example, liveRoom true with isAnchor false gives 2,
        // and liveRoom false gives 3 whatever the anchor flag says.
        if (liveRoom) {
            if (isAnchor) {
                fromType = 1;
            } else {
                fromType = 2;
            }
        } else {
            fromType = 3;
        }
        bubblePanelView.setFromType(fromType);
        // The bubble panel appears for the bubble flag or for an anchor. Its second menu is hidden
        // outside a live room and for the anchor, so only a live-room audience member sees it.
        if (args.getBoolean("isBubble") || isAnchor) {
            bubblePanelView.setVisibility(View.VISIBLE);
            bubblePanelView.setNobleBubble(nobleBubble);


            if (!liveRoom || isAnchor) {
                bubblePanelView.hideMenuTwo();
            }
        }
        if (args.getBoolean("isFansMedal")) {
            medalIcon.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fansMedalView.getLayoutParams();
            // The medal list keeps a 260:375 height-to-width ratio. With integer maths, a 1080 px
            // wide screen gives 1080*260/375 = 748 px. Without the fans-medal flag,
            // medalListHeight stays 0.
            medalListHeight = DensityUtils.getScreenWidth(getContext()) * 260 / 375;
            layoutParams.height = medalListHeight;
            fansMedalView.setLayoutParams(layoutParams);
        } else {
            medalIcon.setVisibility(View.GONE);
        }

        //初始化键盘
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This 230 dp height is what onEmojiClick reports for the emoji panel.
        defaultPanelHeight = DensityUtils.dp2px(getContext(), 230);
        // Opening straight into the medal list hides the keyboard, shows the panel 100 ms later
        // and reports medalListHeight. In this branch setupInputFocus is not called, so the
        // initial text and hint are not applied.
        if (args.getBoolean("isShowMedalList")) {
            isMedalMode = true;
            imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);

            new Handler().postDelayed(() -> {
                showMedalPanel();
            }, 100);
            // The keyboard state is reported only when a keyboard listener has been set.
            if (keyboardListener != null) {
                keyboardListener.setKeyboardState(medalListHeight, true, false);
            }
        } else {
            setupInputFocus();
        }
        //绑定监听器
        bindListeners();

        //初始化热词
        if (cueWords != null && cueWords.size() > 0) {
            initHotWords();
        }
        // Applies any medal info passed to setMedalInfo before the views existed.
        refreshMedal();
        // The presenter reports back through onMedalList. It is created before the fans-medal
        // check, so onMedalRefresh and onDetach can rely on it once the view exists.
        medalPresenter = new MedalApi(this);
        if (args.getBoolean("isFansMedal")) {
            medalPresenter.loadMedals(liveRoom);
        }
        // Starts the page timing that onDestroyView ends, choosing the live or party page from the
        // same fromType.
        if (fromType == 1 || fromType == 2) {
            StatisticsUtils.pageStartWithTitle("noble_type_chat_live_room_view_page", "打开直播间聊天框");
        } else {
            StatisticsUtils.pageStartWithTitle("noble_type_chat_party_room_view_page", "打开派对聊天框");

        }
        return rootView;
    }

    /**
     * The back key dismisses the dialog while allowing state loss, so it works even after state is
     * saved. An IllegalStateException is only logged. Returning false leaves the key event
     * unconsumed.
     */
    private boolean onDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                dismissAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    private void showMedalPanel() {
        fansMedalView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroyView() {
        // Closes the statistics page opened in onCreateView, using the same fromType split.
        if (fromType == 1 || fromType == 2) {
            StatisticsUtils.pageEndWithPages("noble_type_chat_live_room_view_page", "打开直播间聊天框", "live_room_page",  "noble_type_chat_live_room_page");
        } else {
            StatisticsUtils.pageEndWithPages("noble_type_chat_party_room_view_page", "打开派对聊天框", "party_room_page", "noble_type_chat_party_room_page");
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Cancels medal loading and unregisters from EventBus. Both happen only when onCreateView
        // got far enough to create the presenter.
        super.onDetach();
        if (null != medalPresenter) {
            medalPresenter.cancel();
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * super is not called, so nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    private int medalListHeight;
    private int defaultPanelHeight;
    private MedalApi medalPresenter;

    /**
     * Any post on this tag reloads the medal list for the current room kind; the message text is
     * ignored.
     */
    @Subscriber(tag = "ON_REFRESH_MEDAL_LIST")
    public void onMedalRefresh(String message) {
        medalPresenter.loadMedals(liveRoom);
    }

    /**
     * 绑定各种监听器
     */
    private void bindListeners() {
        // Called once from onCreateView, after every view has been looked up.
        emojiView.setCallback(this);
        //表情点击事件
        emojiLayout.setOnClickListener(this::onEmojiClick);
        //勋章点击事件
        leftLayout.setOnClickListener(this::onMedalClick);
        //发送按钮点击事件
        sendLayout.setOnClickListener(this::onSendClick);
        //输入框内容变化监听
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors each change to the keyboard listener and enables sending only for
                // non-empty text. Whitespace-only text still enables the button, but onSendClick
                // trims it and sends nothing.
                if (keyboardListener != null) {
                    keyboardListener.setInputContent(s);
                }
                if (null != sendTv) {
                    sendTv.setEnabled(!TextUtils.isEmpty(s));
                }

                if (null != sendLayout) {
                    sendLayout.setEnabled(!TextUtils.isEmpty(s));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //输入框点击配置
        contentInput.setOnClickListener(this::onInputClick);
        //键盘焦点变化
        contentInput.setOnFocusChangeListener(this::onInputFocusChange);
        //热词关闭按钮
        closeReminderIcon.setOnClickListener(this::onCloseHotWords);
    }

    // ================ 事件处理方法 ================

    /**
     * 表情点击事件处理
     */
    private void onEmojiClick(View view) {
        // Toggles between the emoji panel and the keyboard. Opening the panel hides the keyboard
        // at once, shows the panel 100 ms later, closes the medal panel and reports
        // defaultPanelHeight. Closing it refocuses the input, asks for the keyboard and restores
        // the emoji icon, leaving isMedalMode untouched.
        if (emojiView.getVisibility() == View.GONE) {
            //表情面板未显示
            isEmojiMode = true;
            isMedalMode = false;
            fansMedalView.setVisibility(View.GONE);
            emojiIcon.setImageResource(R.mipmap.icon_chatroom_keyboard);
            // 延迟隐藏键盘并显示表情面板
            imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
            new Handler().postDelayed(this::showEmojiPanel, 100);
            // 设置键盘状态
            if (keyboardListener != null) {
                keyboardListener.setKeyboardState(defaultPanelHeight, true, false);
            }
        } else {
            // 表情面板已显示，显示键盘
            contentInput.requestFocus();
            imm.showSoftInput(contentInput, 0);
            emojiView.setVisibility(View.GONE);
            isEmojiMode = false;
            emojiIcon.setImageResource(R.mipmap.icon_emoji);
        }
    }

    /**
     * 延迟显示表情面板
     */
    private void showEmojiPanel() {
        emojiView.setVisibility(View.VISIBLE);
    }

    /**
     * 勋章点击事件处理
     */
    private void onMedalClick(View view) {
        // Mirrors onEmojiClick for the medal panel. Opening it hides the emoji panel, reports
        // medalListHeight and resets the emoji icon. Closing it brings back the keyboard.
        if (fansMedalView.getVisibility() == View.GONE) {
            //勋章面板未显示
            isMedalMode = true;
            isEmojiMode = false;
            emojiView.setVisibility(View.GONE);
            // 延迟隐藏键盘并显示勋章面板
            imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
            new Handler().postDelayed(this::showMedalPanelDelayed, 100);
            // 设置键盘状态
            if (keyboardListener != null) {
                keyboardListener.setKeyboardState(medalListHeight, true, false);
            }
            emojiIcon.setImageResource(R.mipmap.icon_emoji);
        } else {
            // 勋章面板已显示，显示键盘
            contentInput.requestFocus();
            imm.showSoftInput(contentInput, 0);
            fansMedalView.setVisibility(View.GONE);
            isMedalMode = false;

        }
    }

    /**
     * 延迟显示勋章面板
     */
    private void showMedalPanelDelayed() {
        fansMedalView.setVisibility(View.VISIBLE);
    }

    /**
     * 发送按钮点击事件处理
     */
    private void onSendClick(View view) {
        // Sends the trimmed text but does not clear the field here. clearMatchingInput clears it
        // later, only if the field still holds exactly what was sent.
        if (!TextUtils.isEmpty(contentInput.getText().toString().trim())) {
            if (null != inputListener) {
                inputListener.sendText(contentInput.getText().toString().trim(), true);
            }
        }
    }

    /**
     * 输入框点击事件处理
     */
    private void onInputClick(View view) {
        // 统计输入框点击
        if (roomType == 2) {
            // Records the click under the party or live room event, depending on roomType. It then
            // closes both panels, since the tap brings the keyboard back.
            StatisticsUtils.trackClickWithPages("party_room_chat_input_click", "聊天输入框点击", roomOwnerId, "party_room_page", NSMap.create()
                    .put("room_id", "" + roomId)
                    .get());
        } else if (roomType == 1) {
            StatisticsUtils.trackClickWithPages("live_room_chat_input_click", "聊天输入框点击", roomOwnerId, "live_room_page", NSMap.create()
                    .put("room_id", "" + roomId)
                    .get());

        }
        hideInputPanels();
    }

    /**
     * 键盘焦点变化事件处理
     */
    private void onInputFocusChange(View view, boolean hasFocus) {
        // Focus gained before the fragment is resumed is ignored. This keeps panel flags set
        // during creation, such as opening straight into the medal list.
        if (hasFocus && isResumed()) {
            hideInputPanels();
        }
    }

    /**
     * 关闭热词按钮点击事件处理
     */
    private void onCloseHotWords(View view) {
        // Hides the strip and empties the word list. It tells the keyboard listener through
        // hideInput, then records the close click for the current room type.
        mRecyclerView.setVisibility(View.GONE);
        closeReminderLayout.setVisibility(View.GONE);
        cueWords.clear();
        if (null != keyboardListener) {
            keyboardListener.hideInput();
        }
        // 统计点击事件
        if (roomType == 2) {
            StatisticsUtils.trackClickWithPages("party_room_hot_words_close_click", "热词关闭", roomOwnerId, "party_room_page", NSMap.create()
                    .put("room_id", "" + roomId)
                    .get());
        } else if (roomType == 1) {
            StatisticsUtils.trackClickWithPages("live_room_hot_words_close_click", "热词关闭", roomOwnerId, "live_room_page", NSMap.create()
                    .put("room_id", "" + roomId)
                    .get());

        }
    }

    /**
     * 隐藏所有输入面板
     */
    private void hideInputPanels() {
        // Clearing both flags lets dismissIfIdle dismiss the dialog again.
        isEmojiMode = false;
        isMedalMode = false;
        emojiView.setVisibility(View.GONE);
        fansMedalView.setVisibility(View.GONE);
    }

    /**
     * 初始化热词列表
     */
    private void initHotWords() {
        // Runs only when cueWords is non-empty. It lays the words out in one horizontal row and
        // shows the strip and its close button.
        CueWordsAdapter cueWordsAdapter = new CueWordsAdapter();
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(cueWordsAdapter);
        cueWordsAdapter.setOnItemClickListener(this::onHotWordClick);
        mRecyclerView.setVisibility(cueWords.size() > 0 ? View.VISIBLE : View.GONE);
        closeReminderLayout.setVisibility(cueWords.size() > 0 ? View.VISIBLE : View.GONE);
        cueWordsAdapter.setCueWords(cueWords);
    }

    /**
     * 热词点击事件处理
     */
    private void onHotWordClick(CueWordsAdapter adapter, View view, int position) {
        // Statistics are sent only when hotWords is set. The party event takes its title from
        // cueWords, while the live event takes it from hotWords. The word is sent only if the
        // position is within cueWords and the word is non-empty. Any exception in the body, such
        // as an index beyond hotWords or a null inputListener, is swallowed, which also skips the
        // send.
        try {
            if (hotWords != null) {
                if (roomType == 2) {
                    StatisticsUtils.trackClickWithPages("party_room_chat_hotWords_click", "聊天热词点击", roomOwnerId, "party_room_page", NSMap.create()
                            .put("room_id", "" + roomId)
                            .put("content_position_id", "" + position)
                            .put("content_id", "" + hotWords.get(position).id)
                            .put("content_title", "" + cueWords.get(position))
                            .get());
                } else if (roomType == 1) {
                    StatisticsUtils.trackClickWithPages("live_room_chat_hotWords_click", "聊天热词点击", roomOwnerId, "live_room_page", NSMap.create()
                            .put("content_position_id", "" + position)
                            .put("content_id", "" + hotWords.get(position).id)
                            .put("content_title", "" + hotWords.get(position).content)
                            .put("room_id", "" + roomId)
                            .get());
                }
            }
            if (cueWords.size() > 0 && position < cueWords.size()) {
                if (!TextUtils.isEmpty(cueWords.get(position))) {
                    inputListener.sendText(cueWords.get(position), false);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置输入监听器
     */
    public void setInputListener(ChatRoomContract.ImChatContract inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * 设置键盘监听器
     */
    public void setKeyboardListener(ChatInputView keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    /**
     * 清除匹配的输入内容
     */
    public void clearMatchingInput(String content) {
        // The input is cleared only when its trimmed text equals the sent content. content must be
        // non-null.
        if (contentInput != null && content.equals(contentInput.getText().toString().trim())) {
            contentInput.setText("");
        }
    }

    @Override
    public void onEmojiSelected(EmojiItem emoji) {
        // Hands the selected emoji and the input field to EmojiManager.
        EmojiManager.insertEmoji(contentInput, emoji);
    }

    @Override
    public void onDelete() {
        // The emoji panel's delete key edits the input field through EmojiManager.
        EmojiManager.deleteEmoji(contentInput);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The emoji mode flag is cleared on every start. The medal mode flag set in onCreateView
        // or by the medal button is kept, so dismissIfIdle leaves the medal panel open.
        isEmojiMode = false;
        // Sets the dim amount to 0 so the room behind the dialog is not darkened, then reapplies
        // the full-width, wrap-content layout.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f;
        window.setAttributes(params);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The global layout listener retries showSoftInput on every layout pass until it returns true.
     * Only then does it fill in the initial text, put the cursor at the end, set the hint and
     * remove itself. This way the content is applied once, after the keyboard has appeared.
     */
    private void setupInputFocus() {
        contentInput.setFocusable(true);
        contentInput.setFocusableInTouchMode(true);
        contentInput.requestFocus();
        //先获取焦点后设置光标及内容
        contentInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (imm != null) {
                    boolean isShow = imm.showSoftInput(contentInput, 0);
                    if (isShow) {
                        contentInput.setText(inputContent);
                        contentInput.setSelection(inputContent.length());
                        contentInput.setHint(inputHint);
                        contentInput.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    /**
     * Returns 0 until the view has been created; otherwise returns the laid-out height of the root
     * layout.
     */
    public int getPanelHeight() {
        if (rootLayout != null) {
            return rootLayout.getHeight();
        }
        return 0;
    }


    /**
     * 只有当面板不在使用中才dismiss
     */
    public void dismissIfIdle() {
        // Leaves the dialog open while the emoji or medal panel is in use. Otherwise it dismisses
        // only when the fragment is added and visible. Any exception is swallowed.
        try {
            if (isEmojiMode || isMedalMode) {
                return;
            }
            if (isVisible() && isAdded()) {
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 可见时直接dismiss
     */
    public void dismissIfVisible() {
        // Like dismissIfIdle but ignores the panel flags.
        try {
            // 直接dismiss，不管当前状态如何
            if (isVisible() && isAdded()) {
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The activity is captured once, and the keyboard is hidden now and again after 50 ms and
        // 100 ms. The dialog is dismissed through super, then the keyboard listener gets height 0
        // with the panel hidden, and the bubble panel is released. Any exception in these steps is
        // swallowed.
        try {
            // 关闭键盘
            Activity activity = getActivity();
            if (activity != null) {
                hideKeyboard(activity);
            }
            // 延迟再次尝试关闭键盘
            new Handler().postDelayed(() ->
                            hideKeyboardAfterDismiss(activity),
                    50);
            // 再次延迟尝试，确保完全关闭
            new Handler().postDelayed(() ->
                            hideKeyboardAfterDelay(activity),
                    100);
            super.onDismiss(dialog);
            if (keyboardListener != null) {
                keyboardListener.setKeyboardState(0, false, false);
            }

            if (bubblePanelView != null) {
                bubblePanelView.release();
            }
        } catch (Exception e) {
            // 安全处理可能的异常
        }
    }

    /**
     * Dialog关闭后隐藏键盘
     */
    private void hideKeyboardAfterDismiss(Activity activity) {
        if (activity != null) {
            hideKeyboard(activity);
        }
    }

    /**
     * 延迟后隐藏键盘
     */
    private void hideKeyboardAfterDelay(Activity activity) {
        if (activity != null) {
            hideKeyboard(activity);
        }
    }

    /**
     * 强力关闭键盘
     */
    private void hideKeyboard(Activity activity) {
        // Skips work for a missing or finishing activity. It hides the keyboard first through this
        // fragment's input field token, then through the activity's focused view with
        // HIDE_NOT_ALWAYS.
        if (activity == null || activity.isFinishing()) return;

        // 使用多种方式尝试关闭键盘
        if (imm != null && contentInput != null) {
            imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
        }

        // 获取当前Activity的焦点View
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 如果虚拟键盘处于活动状态，尝试关闭它
        if (manager.isActive() && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * An IllegalStateException from the commit makes this return -1 instead of a back stack id.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (IllegalStateException e) {
            // 忽略异常
            return -1;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // 忽略异常，防止崩溃
        }
    }

    /**
     * Last list delivered by the presenter.
     */
    private MedalListBean medalList;
    private CurrentMedalInfo medalInfo;

    /**
     * Can be called before the view exists. The worn-medal hint is stored and reapplied in
     * onCreateView, and it is pushed to the field straight away when the field exists.
     */
    public void setMedalInfo(CurrentMedalInfo medalInfo) {
        this.medalInfo = medalInfo;
        if (medalInfo != null && medalInfo.isIsWear()) {
            inputHint = "我是铁粉我骄傲";
            if (contentInput != null) {
                contentInput.setHint("我是铁粉我骄傲");
            }
        }
        refreshMedal();
    }

    /**
     * Does nothing without medal info. The bubble and fans views get the info first; the rest
     * waits until the views exist. With one or more medals, a worn one shows the sign view with
     * its background and name, and an unworn one shows the not-worn icon. With no medals, it shows
     * the not-obtained icon. The change listener is set again on each call.
     */
    public void refreshMedal() {
        if (medalInfo == null) return;
        if (bubblePanelView != null) {
            bubblePanelView.setMedalInfo(medalInfo);
        }
        if (fansMedalView != null) {
            fansMedalView.setCurrentMedalInfo(medalInfo);
        }

        if (leftLayout == null) return;

        if (medalInfo.getMedalCount() > 0) {
            if (medalInfo.isIsWear()) {
                medalIcon.setVisibility(View.GONE);
                medalSignView.setVisibility(View.VISIBLE);
                loadMedalBackground(medalInfo.getMedalUrl());
                medalSignView.setNickName(medalInfo.getName());
            } else {
                medalIcon.setImageResource(R.mipmap.medal_no_wear);
                medalSignView.setVisibility(View.GONE);
                medalIcon.setVisibility(View.VISIBLE);
            }
        } else {
            medalSignView.setVisibility(View.GONE);
            medalIcon.setVisibility(View.VISIBLE);
            medalIcon.setImageResource(R.mipmap.medal_no_get);
        }
        // The first two callbacks close the dialog, and wearing a medal also posts
        // ON_AUDIENCE_BOTTOM_ACTION with 0. The show toggle only updates autoWear on the held
        // medal info.
        fansMedalView.setOnMedalChangeListener(new FansMedalView.OnMedalChangeListener() {
            @Override
            public void onKnowClicked() {
                FloatingInputView.this.dismiss();
            }

            @Override
            public void onWearMedalClicked() {
                FloatingInputView.this.dismiss();
                EventBusUtils.postObjectEvent("ON_AUDIENCE_BOTTOM_ACTION", 0);
            }

            @Override
            public void onMedalShowChanged(boolean isMedalShow) {
                if (medalInfo != null) {
                    medalInfo.setAutoWear(isMedalShow);
                }
            }
        });
    }

    /**
     * Loads the image into the sign view, using the level-1 medal background as the placeholder.
     * On failure the error drawable becomes the background, and clearing the resource leaves the
     * view unchanged.
     */
    public void loadMedalBackground(String url) {
        ImageLoader.loadImageIntoTarget(medalSignView.getContext(), url, R.mipmap.bg_medal_level1, new CustomViewTarget<MedalSignView, Drawable>(medalSignView) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                setMedalBackground(resource, transition);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                medalSignView.setMedalBg(errorDrawable);
            }

            public void setMedalBackground(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                medalSignView.setMedalBg(resource);
            }

        });
    }

    /**
     * Caches the list and passes it to the fans-medal view when that view exists.
     */
    @Override
    public void onMedalList(MedalListBean medalList) {
        this.medalList = medalList;
        if (fansMedalView != null) {
            fansMedalView.showMedalList(medalList);
        }
    }

    /**
     * liveType becomes roomType, which picks the party (2) or live (1) statistics events.
     */
    public void setRoomInfo(String roomId, int liveType, String ownerId) {
        this.roomId = roomId;
        this.roomType = liveType;
        this.roomOwnerId = ownerId;
    }
}
