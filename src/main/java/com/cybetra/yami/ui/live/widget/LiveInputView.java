/*
 * A bottom input bar for a live room: it shows a tap-to-type text field, a row of clickable
 * hot-word chips, and buttons for news, gifts, red packets and a "more" popup, and it opens a
 * FloatingInputView dialog for the actual typing. Chat actions leave through the ImChatContract
 * given to setImChatContract, while button taps are posted as ON_AUDIENCE_BOTTOM_ACTION events. A
 * global-layout listener compares the visible window frame with the root height to detect the soft
 * keyboard, then animates this view's bottom margin so the bar sits above the keyboard and the
 * dialog's panel. setFragmentManager must be called before any dialog is shown or looked up, and
 * unregisterEventBus pairs with the event-bus registration made at construction.
 */
package com.cybetra.yami.ui.live.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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

import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.community.utils.DrawableUtils;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.cybetra.yami.ui.live.im.adapter.CueWordsAdapter;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.im.view.FloatingInputView;
import com.cybetra.yami.ui.live.model.CurrentMedalInfo;
import com.cybetra.yami.ui.live.model.LiveHotWordsBean;
import com.cybetra.yami.ui.live.utils.PopupAnimUtils;
import com.cybetra.yami.ui.user.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the view side of the chat-room contract; isMuted here always answers false, and ban
 * state is shown only through updateBanState.
 */
public class LiveInputView extends RelativeLayout implements ChatRoomContract.GiftContractView {
    /**
     * Pixels between the root height and the visible window frame, recomputed on every layout
     * pass; while the keyboard is open this is roughly the keyboard height.
     */
    int keyboardHeight;


    @BindView(R.id.img_news)
    ImageView img_news;
    @BindView(R.id.img_gift)
    ImageView imgGift;

    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_down_input)
    RelativeLayout rlDownInput;
    @BindView(R.id.view_root)
    RelativeLayout viewRoot;

    @BindView(R.id.iv_send_red_p)
    ImageView ivSendRedP;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_shut_up_time)
    TextView tvShutUpTime;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_close_reminder)
    ImageView imgCloseReminder;
    @BindView(R.id.rl_close_reminder)
    RelativeLayout rlCloseReminder;

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.live_news_msg_view)
    View mLiveNewsMsgView;
    private Context context;
    /**
     * Last value from setMedalInfo; it picks the hint text and is handed to each new dialog.
     */
    private CurrentMedalInfo medalInfo;
    /**
     * Dialog created by the latest showInputDialog; most methods look the dialog up again by its
     * "input" tag instead of using this field.
     */
    private FloatingInputView floatingInputView;
    private String roomId;

    /**
     * Only the XML-inflation constructor exists; initView registers this view on the event bus, so
     * the host must later call unregisterEventBus.
     */
    public LiveInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private ChatRoomContract.ImChatContract imChatContract;
    private FragmentManager fragmentManager;
    /**
     * Keyboard state from the previous layout pass; only a change from it triggers repositioning.
     */
    private boolean keyboardShown;
    /**
     * True while the margin animation runs, so setKeyboardState can wait until the current move
     * has finished.
     */
    private boolean animating;

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public void setImChatContract(ChatRoomContract.ImChatContract imChatContract) {
        this.imChatContract = imChatContract;
    }

    /**
     * Inflates the layout into this view, binds the fields, subscribes to the tagged events below
     * and builds the chip list; users above level 3 start with the noble bubble selected.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_live_input_message, this);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        if (UserSession.getLevel() > 3 ) {
            nobleSelected = true;
        }
        setupHotWordsList();


        // The dot on the "more" button follows a stored task flag: any nonzero value shows it,
        // while 0 or an absent key keeps it INVISIBLE, still taking layout space.
        if(SharedPrefs.getInt(getContext(),"live_room_task_point_status",0) != 0){
            mMoreMsgView.setVisibility(VISIBLE);
        }else {
            mMoreMsgView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Replaces any existing "input" dialog with a new FloatingInputView and shows it on the back
     * stack, seeded with the text currently in tvContent, the hot words and a hint chosen by
     * whether a worn medal is present; AutoOpenHotWord is passed straight to the dialog.
     */
    public void showInputDialog(boolean AutoOpenHotWord) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Removing the old dialog in the same transaction keeps a single fragment under the
        // "input" tag, so later tag lookups find the new one.
        DialogFragment prev = (DialogFragment) fragmentManager.findFragmentByTag("input");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        String nameStr;
        if (medalInfo != null && medalInfo.isIsWear()) {
            nameStr = "我是铁粉我骄傲";
        } else {
            nameStr = "和主播说点什么吧~";
        }
        floatingInputView = FloatingInputView.newInstance(hotWordTexts, tvContent.getText().toString(), nameStr, true, true, AutoOpenHotWord, true, false, nobleSelected);

        floatingInputView.setRoomInfo(roomId, 1, mSourcePage);
        floatingInputView.setHotWords(hotWordsList);
        floatingInputView.setInputListener(imChatContract);
        // Registering this view as keyboard listener lets the dialog call back into
        // setKeyboardState, onInputText and the other contract methods.
        floatingInputView.setKeyboardListener(this);
        //设置勋章
        if (medalInfo != null) {
            floatingInputView.setMedalInfo(medalInfo);
        }
        floatingInputView.show(ft, "input");
    }

    private CueWordsAdapter cueWordsAdapter;
    /**
     * Chip positions index both this bean list and hotWordTexts, which holds the beans' content
     * strings in the same order.
     */
    List<LiveHotWordsBean> hotWordsList;
    private ArrayList<String> hotWordTexts = new ArrayList<>();

    /**
     * Builds a horizontal chip row. Tapping a chip logs a statistics event and then sends that
     * chip's text as a chat message through imChatContract; any exception, for example a position
     * past the end of the bean list, is caught so a tap never breaks the room.
     */
    private void setupHotWordsList() {
        cueWordsAdapter = new CueWordsAdapter();
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(cueWordsAdapter);
        cueWordsAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                StatisticsUtils.trackClickWithPages("live_room_chat_hotWords_click",
                        "聊天热词点击",
                        mSourcePage,
                        "live_room_page",
                        NSMap.create()
                                .put("content_position_id", "" + position)
                                .put("content_id", "" + hotWordsList.get(position).id)
                                .put("content_title", "" + hotWordsList.get(position).content)
                                .put("room_id", "" + roomId)
                                .get());
                // Position is checked against the text list, because the close button can empty it
                // while chips are still on screen.
                if (hotWordTexts.size() > 0 && position < hotWordTexts.size()) {
                    if (!TextUtils.isEmpty(hotWordTexts.get(position))) {
                        imChatContract.sendText(hotWordTexts.get(position), false);

                    }
                }
            } catch (Exception e) {

            }
        });
        // Closing the reminder hides the row and clears the texts, so keyboard hides keep the row
        // hidden until setHotWords supplies new words.
        imgCloseReminder.setOnClickListener(view -> {
            mRecyclerView.setVisibility(View.GONE);
            rlCloseReminder.setVisibility(View.GONE);
            hotWordTexts.clear();
            StatisticsUtils.trackClickWithPages("live_room_hot_words_close_click",
                    "",
                    mSourcePage,
                    "live_room_page",
                    NSMap.create()
                            .put("room_id", "" + roomId)
                            .get());
        });
    }

    /**
     * Hides the chip row and empties both the text list and the adapter's words.
     */
    @Override
    public void hideInput() {
        mRecyclerView.setVisibility(View.GONE);
        rlCloseReminder.setVisibility(View.GONE);
        hotWordTexts.clear();
        cueWordsAdapter.setCueWords(hotWordTexts);
    }

    /**
     * Rebuilds the chip texts from the beans' content; null or empty input leaves the row empty.
     */
    @Override
    public void setHotWords(List<LiveHotWordsBean> hotWordsList) {
        this.hotWordsList = hotWordsList;
        hotWordTexts.clear();
        if (hotWordsList != null && hotWordsList.size() > 0) {
            for (LiveHotWordsBean item : hotWordsList) {
                hotWordTexts.add(item.content);
            }
        }
        cueWordsAdapter.setCueWords(hotWordTexts);
        // Visibility is set only while no dialog is showing, because during typing the keyboard
        // path hides the row and restores it from hotWordTexts on close.
        if (!isInputShowing()) {
            mRecyclerView.setVisibility(hotWordTexts.size() > 0 ? View.VISIBLE : View.GONE);
            rlCloseReminder.setVisibility(hotWordTexts.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void setFragmentManager(FragmentManager fm) {
        fragmentManager = fm;
    }


    /**
     * A dialog that exists under the tag but is not visible counts as not showing.
     */
    @Override
    public boolean isInputShowing() {
        Fragment inputFragment = fragmentManager.findFragmentByTag("input");
        return inputFragment != null && inputFragment.isVisible();
    }

    public FloatingInputView getFloatingInputView() {
        return (FloatingInputView) fragmentManager.findFragmentByTag("input");
    }


    @Override
    public void addKeyboardListener(View viewRoot) {
        // The listener fires on every layout pass of that root, not only when the keyboard
        // changes.
        viewRoot.getViewTreeObserver().addOnGlobalLayoutListener(() -> onKeyboardVisibilityChanged(viewRoot));
    }

    private void onKeyboardVisibilityChanged(View viewRoot) {
        Rect r = new Rect();
        viewRoot.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom - r.top;
        int totalHeight = viewRoot.getHeight();
        // With a 2000 px root and a visible frame from 0 to 1200, keyboardHeight is 800 and the
        // ratio 0.6 is below 0.8, so the keyboard counts as shown; a ratio of 0.8 or more counts
        // as hidden.
        keyboardHeight = totalHeight - visibleHeight;

        // 根据屏幕高度变化判断键盘状态
        boolean isNowShown = (double) visibleHeight / totalHeight < 0.8;
        if (isNowShown != keyboardShown) {
            // 键盘状态变化时更新位置
            if (isNowShown) {
                FloatingInputView floatingInputView = getFloatingInputView();
                // The bar moves up only when a visible dialog reports a panel height above zero;
                // keyboardShown is still updated below, so the same state is not handled twice.
                if (floatingInputView != null && floatingInputView.getPanelHeight() > 0 && floatingInputView.isVisible()) {
                    setKeyboardState(keyboardHeight, true, true);
                }
            } else if (getFloatingInputView() != null) {
                // On keyboard hide the dialog itself decides whether to dismiss.
                getFloatingInputView().dismissIfIdle();
            }

        }
        keyboardShown = isNowShown;
    }

    /**
     * Stores the medal and sets the chat bubble on UserInfoHolder: for model 1, a user above level
     * 3 with the noble bubble selected has the model changed to 3 in place and bubble type 1,
     * others get colour 0; model 2 uses the medal's own colour. The argument is read without a
     * null check.
     */
    @Override
    public void setMedalInfo(CurrentMedalInfo medalInfo) {
        this.medalInfo = medalInfo;
        if (medalInfo.bubbleModel == 1) {
            if (UserSession.getLevel() > 3 && nobleSelected) {
                medalInfo.bubbleModel = 3;
                UserInfoHolder.setBubbleType(1);
            } else {
                UserInfoHolder.setBubbleColor(0);
            }
        } else if (medalInfo.bubbleModel == 2) {
            UserInfoHolder.setBubbleColor(this.medalInfo.bubbleColor);
        }
        if (floatingInputView != null) {
            floatingInputView.setMedalInfo(this.medalInfo);
        }

    }

    /**
     * Runs a 150 ms margin animation from 0; with show false it runs from 0 to 0, setting the
     * margin straight to 0. When it ends it reports the keyboard change to imChatContract and
     * clears animating.
     */
    private void animateBottomMargin(boolean show, int bottomMargin) {
        animating = true;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

        ValueAnimator animator = show
                ? ValueAnimator.ofInt(0, bottomMargin)
                : ValueAnimator.ofInt(0, 0);

        animator.setDuration(150);
        animator.setRepeatCount(0);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(animation -> applyAnimatedMargin(params, animation));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                imChatContract.onKeyboardChanged(show);
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    /**
     * 用于布局文件 布局动画的适配
     *
     * @param params
     * @param animation
     */
    private void applyAnimatedMargin(RelativeLayout.LayoutParams params, ValueAnimator animation) {
        params.setMargins(0, 0, 0, (Integer) animation.getAnimatedValue());
        // Setting the same params object again is what makes the view lay out with the new margin.
        setLayoutParams(params);
    }

    /**
     * Asks the current dialog, if any, to clear input matching the given name.
     */
    @Override
    public void onInputText(String inputName) {
        if (getFloatingInputView() != null) {
            getFloatingInputView().clearMatchingInput(inputName);
        }
    }

    @Override
    public void setInputContent(CharSequence input) {
        tvContent.setText(input);
    }

    /**
     * The new Handler posts to the calling thread's looper; while an animation runs the move waits
     * 200 ms, longer than the 150 ms animation, otherwise it runs on the next loop pass.
     */
    @Override
    public void setKeyboardState(int keyboardHeight, boolean keyboardShow, boolean needAdjust) {
        Handler handler = new Handler();
        handler.postDelayed(() -> updateLayoutForKeyboard(keyboardShow, keyboardHeight, needAdjust), animating ? 200 : 0);

    }

    /**
     * Example: a keyboard of 800 px, a panel of 100 px and a 120 px navigation bar with needAdjust
     * give a bottom margin of 780 px.
     */
    private void updateLayoutForKeyboard(boolean keyboardShow, int keyboardHeight, boolean needAdjust) {
        if (keyboardShow) {
            if (getFloatingInputView() != null)
                keyboardHeight += getFloatingInputView().getPanelHeight();

            int offsetY = needAdjust ? keyboardHeight - DensityUtils.getNavigationBarHeight(context) : keyboardHeight;
            // While typing, the collapsed bar and chip row are hidden and only the margin lifts
            // the view.
            rlDownInput.setVisibility(GONE);
            mRecyclerView.setVisibility(GONE);
            rlCloseReminder.setVisibility(GONE);
            animateBottomMargin(true, offsetY);
        } else {
            animateBottomMargin(false, 0);
            rlDownInput.setVisibility(VISIBLE);
            // After the keyboard closes, the chip row comes back only if words remain.
            mRecyclerView.setVisibility(hotWordTexts.size() > 0 ? View.VISIBLE : View.GONE);
            rlCloseReminder.setVisibility(hotWordTexts.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the bottom margin at once, without animation, to the medal layout height plus the
     * dialog's panel height when a dialog exists.
     */
    @Override
    public void setMedalHeight(int medalLayoutHeight) {
        if (getFloatingInputView() != null) {
            medalLayoutHeight += getFloatingInputView().getPanelHeight();
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.setMargins(0, 0, 0, medalLayoutHeight);
        setLayoutParams(params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch reaching this view asks the parent not to intercept, so parent swipe or
        // scroll handling cannot take gestures on the bar.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setSendEnabled(boolean enable) {
        tvContent.setEnabled(enable);
    }

    @Override
    public void clearInput() {
        setInputContent("");
    }

    @Override
    public void setRedPointVisible(boolean visibility) {
        mLiveNewsMsgView.setVisibility(visibility ? VISIBLE : GONE);
    }

    @Override
    public void showInput() {
        showInputDialog(false);
    }

    /**
     * Status 0 shows the normal text entry, 1 replaces it with a timed ban message ending in the
     * given time, 2 with a permanent ban message; any other value leaves the views as they are.
     */
    @Override
    public void updateBanState(int status, String time) {
        if (status == 0) {
            tvContent.setVisibility(VISIBLE);
            viewLine.setVisibility(VISIBLE);
            tvShutUpTime.setVisibility(GONE);
        } else if (status == 1) {
            tvContent.setVisibility(GONE);
            viewLine.setVisibility(GONE);
            tvShutUpTime.setVisibility(VISIBLE);
            tvShutUpTime.setText("你已经被禁言到" + time);
        } else if (status == 2) {
            tvContent.setVisibility(GONE);
            viewLine.setVisibility(GONE);
            tvShutUpTime.setVisibility(VISIBLE);
            tvShutUpTime.setText("你已经被永久禁言");
        }
    }

    /**
     * Refreshes the medal in any open dialog, then replaces it with a new dialog that opens its
     * hot words automatically.
     */
    @Subscriber(tag = "ON_OPEN_METAL")
    public void onMetalReOpen(String optionStr) {
        if (getFloatingInputView() != null) {
            getFloatingInputView().refreshMedal();
        }
        showInputDialog(true);
    }

    /**
     * Only refreshes the dialog's medal; no dialog is opened.
     */
    @Subscriber(tag = "ON_CLOSE_METAL")
    public void onMetalClose(String optionStr) {
        if (getFloatingInputView() != null) {
            getFloatingInputView().refreshMedal();
        }
    }

    @Subscriber(tag = "ON_SELECT_NOBLE_BUBBLE")
    public void onNobleBubbleSelected(boolean option) {
        // The choice is read by setMedalInfo and passed into the next dialog.
        nobleSelected = option;

    }

    private boolean nobleSelected;

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * For a logged-in user, news posts code 3, gift code 0, and the red-packet button code 4 when
     * firstRecharge is set or 1 otherwise; without a user each opens login instead.
     */
    @OnClick({R.id.img_news, R.id.img_gift, R.id.iv_more, R.id.iv_send_red_p, R.id.tv_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_news:
                if (UserSession.getUser()!= null)
                    EventBusUtils.postObjectEvent("ON_AUDIENCE_BOTTOM_ACTION", Integer.valueOf(3));
                 else {
                    LoginActivity.startLogin(context);
                }
                break;
            case R.id.img_gift:
                if (UserSession.getUser()!= null)
                    EventBusUtils.postObjectEvent("ON_AUDIENCE_BOTTOM_ACTION", Integer.valueOf(0));
                 else {
                    LoginActivity.startLogin(context);
                }
                break;
            case R.id.iv_more:
                showMorePopup();
                break;
            case R.id.iv_send_red_p:
                if (UserSession.getUser()!= null){
                    if(firstRecharge){
                        EventBusUtils.postObjectEvent("ON_AUDIENCE_BOTTOM_ACTION", Integer.valueOf(4));
                    }else {
                        EventBusUtils.postObjectEvent("ON_AUDIENCE_BOTTOM_ACTION", Integer.valueOf(1));
                    }
                }else {
                    LoginActivity.startLogin(context);
                }


                break;

            case R.id.tv_content:
                // Rapid repeat taps are ignored, and login here is checked with isLoggedIn rather
                // than getUser.
                if (CommonUtils.isQuickClick())
                    return;
                if (UserSession.isLoggedIn())
                    showInputDialog(false);
                else
                    LoginActivity.startLogin(context);
                break;
        }
    }

    private LiveMorePopupView morePopupView;

    /**
     * Creates the popup once and reuses it; its red-packet state is refreshed on every tap, and it
     * is shown only if not already on screen.
     */
    private void showMorePopup() {
        if(morePopupView == null){
            morePopupView = new LiveMorePopupView(context);
        }
        morePopupView.setRedPacketEnabled(firstRecharge);
        if (!morePopupView.isShowing()) {
            PopupAnimUtils.showFromBottom(morePopupView);
        }
    }

    @BindView(R.id.iv_more_chat_msg_view)
    View mMoreMsgView;

    /**
     * After 200 ms, an argument of 0 hides a visible dot as INVISIBLE, any other value shows a dot
     * that is not visible, and the popup's task message is refreshed in every case.
     */
    public void setMoreMsgViewVisibity(final int visibity){
        if(mMoreMsgView != null){
            mMoreMsgView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(visibity == 0 || mMoreMsgView.getVisibility() == VISIBLE){
                        if(visibity == 0 && mMoreMsgView.getVisibility() == View.VISIBLE){
                            mMoreMsgView.setVisibility(View.INVISIBLE);
                        }
                    }else {
                        mMoreMsgView.setVisibility(VISIBLE);
                    }
                    if(morePopupView != null){
                        morePopupView.refreshTaskMessage();
                    }
                }
            },200);
        }
    }

    private String mSourcePage;
    private boolean firstRecharge;

    public void setSourcePage(String mSourcePage) {
        this.mSourcePage = mSourcePage;
    }


    /**
     * The flag picks both the red-packet button's event code and the popup's red-packet state, and
     * swaps the button's icon.
     */
    public void setFirstRechargeChange(boolean isFirst) {
        this.firstRecharge = isFirst;
        if(firstRecharge){
            setFirstRechargeIcon();
        }else {
            setRedPacketIcon();
        }
    }

    public void setFirstRechargeIcon(){
        // Clearing background and padding lets the first-recharge image fill the button.
        ivSendRedP.setBackground(null);
        ivSendRedP.setPadding(0,0,0,0);
        ivSendRedP.setImageResource(R.mipmap.icon_first_recharge);
    }

    /**
     * Restores a rounded solid background with 8 dp padding and a 25 dp corner radius behind the
     * red-packet icon.
     */
    public void setRedPacketIcon(){
        int padding = DensityUtils.dp2px(context,8);
        int radius = DensityUtils.dp2px(context,25);
        Drawable solidDrawable = DrawableUtils.createSolidDrawableFromColor("", radius);
        ivSendRedP.setBackground(solidDrawable);
        ivSendRedP.setPadding(padding,padding,padding,padding);
        ivSendRedP.setImageResource(R.mipmap.icon_live_red_pak);
    }
}
