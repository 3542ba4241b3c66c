/*
 * Shows a bottom-sheet dialog with a ViewPager and a sliding tab strip. It holds a private-message
 * page and, when the home hot chat preference is on, a hot chat square page. newInstance captures
 * that preference and the target user into arguments. initData reads them, builds one or two child
 * fragments and, if a target user id was given, opens that conversation after a short delay.
 * EventBus subscribers and a global-layout keyboard detector both set the pager height, so its
 * height comes from whichever ran last. initData registers with EventBus and adds the layout
 * listener, and onDestroyView removes both.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.base.TabAdapter;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.live.im.messagebean.MessageHotRoomCloseBean;
import com.cybetra.yami.ui.user.utils.AppPrefs;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PrivatAndPublicChatFragment extends BaseDialogFragment {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;

    /**
     * initData replaces this with a one- or two-entry array based on the hot chat flag. Its length
     * also sets the offscreen page limit.
     */
    private String[] tabTitles = new String[]{"私信", "热聊广场"};
    private Fragment[] fragments;
    private TabAdapter tabAdapter;
    private PrivateChatFragment2 privateChatFragment;
    private HotChatRoomFragment hotChatRoomFragment;
    /**
     * This is read from arguments, so it reflects the preference at newInstance time, not when the
     * view is built.
     */
    private boolean hotChatOpen;


    /**
     * onPageSelected updates this, and resizeViewPager reads it to decide whether the hot chat
     * page needs its bottom margin reset.
     */
    private int currentPage = 0;

    /**
     * extras are positional: index 0 is the portrait stored in arguments, and index 1 is passed to
     * setSourcePage. For example, newInstance(id, name, url) stores only the portrait.
     */
    public static PrivatAndPublicChatFragment newInstance(String targetUserId, String nickName, String... extras) {
        boolean isOpen = AppPrefs.isHomeHotChat(App.getInstance());
        Bundle args = new Bundle();
        args.putString("params_target_user_id", targetUserId);
        args.putString("params_target_user_nick_name", nickName);
        args.putBoolean("IS_HOT_CHAT_OPEN", isOpen);
        PrivatAndPublicChatFragment fragment = new PrivatAndPublicChatFragment();
        if (extras.length > 0) {
            String portrait = extras[0];
            args.putString("params_target_user_portrait", portrait);
        }
        if (extras.length > 1) {
            fragment.setSourcePage(extras[1]);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the dialog starts, its window is pinned to the bottom at full width and
        // content height, with the action-sheet animation.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.ActionSheetStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_private_and_public_chat;
    }

    @Override
    protected void initView(View rootView) {
    }

    @Override
    protected void initData() {
        // This pairs with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        String targetUserId = arguments.getString("params_target_user_id");
        String targetUserNickName = arguments.getString("params_target_user_nick_name");
        String targetUserPortrait = arguments.getString("params_target_user_portrait");
        hotChatOpen = arguments.getBoolean("IS_HOT_CHAT_OPEN");
        // With hot chat off there is a single page, and the tab indicator and underline take the
        // white color resource.
        if (!hotChatOpen) {
            tabTitles = new String[]{"私信"};
            tablayout.setIndicatorColor(getResources().getColor(R.color.white));
            tablayout.setUnderlineColor(getResources().getColor(R.color.white));
            privateChatFragment = PrivateChatFragment2.newInstance(
                    targetUserId, targetUserNickName, targetUserPortrait);
            fragments = new Fragment[]{privateChatFragment};
        } else {
            tabTitles = new String[]{"私信", "热聊广场"};
            privateChatFragment = PrivateChatFragment2.newInstance(
                    targetUserId, targetUserNickName, targetUserPortrait);
            hotChatRoomFragment = new HotChatRoomFragment();
            fragments = new Fragment[]{privateChatFragment, hotChatRoomFragment};
        }

        if (privateChatFragment != null) {
            privateChatFragment.setSourcePage(sourcePage);
        }
        // hotChatRoomFragment stays null when hot chat is off, hence the check.
        if (hotChatRoomFragment != null) {
            hotChatRoomFragment.setSourcePage(sourcePage);
            hotChatRoomFragment.setFromPrivateChat();
        }


        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (position == 0) {
                    StatisticsUtils.trackClickWithPages("private_chat_click", "私信页签点击",sourcePage,"private_chat_page");
                } else if (position == 1) {
                    StatisticsUtils.trackClickWithPages("public_chat_click", "热聊广场页签点击",sourcePage,"private_chat_page");
                }

                // 100 ms after a page change, the keyboard is hidden, but only if resizeViewPager
                // last recorded it as shown.
                new Handler().postDelayed(() -> hideKeyboardIfVisible(), 100);
            }

            private void hideKeyboardIfVisible() {
                if (keyboardVisible) {
                    hideKeyboard(getActivity());
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        tabAdapter = new TabAdapter(getChildFragmentManager(), tabTitles, fragments);
        viewpager.setAdapter(tabAdapter);
        // A limit equal to the page count keeps the other page, when there are two, attached while
        // one is selected.
        viewpager.setOffscreenPageLimit(tabTitles.length);
        tablayout.setViewPager(viewpager, tabTitles);

        // The listener goes on the activity's decor view, which is the same view onDestroyView
        // detaches it from.
        addKeyboardListener(getActivity().getWindow().getDecorView());
        if (!TextUtils.isEmpty(targetUserId)) {
            // 150 ms after setup, this hides the tabs, enlarges the pager and opens the
            // conversation with the target user.
            tablayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    privateConversation(targetUserId);
                    privateChatFragment.showConversation(targetUserId);
                }
            }, 150);
        }

    }

    @Override
    protected void initListener() {
        // 无需监听事件
    }

    @Subscriber(tag = "SHOW_PRIVATE_CONVERSATION_EMOJI")
    public void showPrivateConversationEmoji(boolean isShow) {
        // Only the show case resizes the pager, to 500 dp plus 50 dp. False leaves the height as
        // it is.
        if (isShow) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewpager.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(500)+ DensityUtils.dp2px(50);
            viewpager.setLayoutParams(layoutParams);

        }
    }

    @Subscriber(tag = "OPEN_PRIVATE_CONVERSATION_FRAGMENT")
    public void privateConversation(String userId1) {
        // Opening a conversation hides the tab strip and grows the pager to 500 dp plus 50 dp.
        // closePrivateConversation reverses both.
        tablayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewpager.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(500)+ DensityUtils.dp2px(50);
        viewpager.setLayoutParams(layoutParams);
    }

    @Subscriber(tag = "OPEN_PRIVATE_CONVERSATION_USER_INFO")
    public void openPrivateConversationInfo(String userId1) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewpager.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(500)+ DensityUtils.dp2px(50);
        viewpager.setLayoutParams(layoutParams);
    }

    @Subscriber(tag = "CLOSE_PRIVATE_CONVERSATION_USER_INFO")
    public void closePrivateConversationInfo(String userId1) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewpager.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(500)+ DensityUtils.dp2px(50);
        viewpager.setLayoutParams(layoutParams);
    }

    @Subscriber(tag = "CLOSE_PRIVATE_CONVERSATION_FRAGMENT")
    public void closePrivateConversation(String userId1) {
        // This restores the visible tabs and the 500 dp height used when no conversation is open.
        tablayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewpager.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(500);
        viewpager.setLayoutParams(layoutParams);
    }


    /**
     * keyboardHeight is the screen height minus the visible frame height, recomputed on every
     * layout pass. keyboardWasVisible holds the previous pass's result.
     */
    int keyboardHeight;
    private boolean keyboardWasVisible;
    private boolean keyboardVisible;
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public void addKeyboardListener(View rootView) {
        globalLayoutListener = () -> {
            checkKeyboardState(rootView);
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    // The keyboard counts as shown when the visible frame is below 80% of the screen height
    private void checkKeyboardState(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom - r.top;
        int fullHeight = DensityUtils.getScreenHeight(context);
        keyboardHeight = fullHeight - visibleHeight;
        // For example, with a 2000 px screen and a 1500 px visible frame, the ratio 0.75 is below
        // 0.8, so the keyboard counts as shown and keyboardHeight is 500.
        boolean isKeyboardVisible = ((double) visibleHeight / fullHeight) < 0.8;
        // Global layout fires often, including after the setLayoutParams calls in resizeViewPager.
        // Acting only when the state changes keeps one resize from setting off another.
        if (isKeyboardVisible != keyboardWasVisible) {
            if (isKeyboardVisible) {
                resizeViewPager(keyboardHeight, true, true);
            } else {
                resizeViewPager(keyboardHeight, false, false);
            }
        }
        keyboardWasVisible = isKeyboardVisible;
    }

    /**
     * Sets the pager height for the keyboard state and records that state in keyboardVisible,
     * which the page-change handler reads. With the keyboard shown, page 1 gets the screen height
     * minus keyboardHeight minus 50 dp. For example, 2000 − 500 − 150 gives 1350 px at 3x density.
     */
    public void resizeViewPager(int keyboardHeight, boolean isKeyboardVisible, boolean animate) {
        keyboardVisible = isKeyboardVisible;
        if (isKeyboardVisible) {
            if (viewpager != null) {
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) viewpager.getLayoutParams();
                if (viewpager.getCurrentItem() == 0) {
                    layoutParams.height = DensityUtils.getScreenHeight(context) - keyboardHeight - DensityUtils.dp2px(50) + DensityUtils.dp2px(50);
                } else {
                    layoutParams.height = DensityUtils.getScreenHeight(context) - keyboardHeight - DensityUtils.dp2px(50);
                }
                viewpager.setLayoutParams(layoutParams);
                // This keeps the latest private message in view after the pager shrinks.
                privateChatFragment.scrollConversationToBottom();
                if (currentPage == 1) {
                    hotChatRoomFragment.resetBottomMargin();
                }
            }
        } else {
            if (viewpager != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewpager.getLayoutParams();
                // With the keyboard hidden, page 0 goes back to 500 dp plus 50 dp and page 1 to
                // 500 dp.
                if (viewpager.getCurrentItem() == 0) {
                    layoutParams.height = DensityUtils.dp2px(500)+ DensityUtils.dp2px(50);
                } else {
                    layoutParams.height = DensityUtils.dp2px(500);
                }
                privateChatFragment.scrollConversationToBottom();
                viewpager.setLayoutParams(layoutParams);
            }
        }
    }


    private void hideKeyboard(Activity activity) {
        // Nothing is done for a missing or finishing activity. The soft input is toggled only when
        // a focused view with a window token exists.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Subscriber(tag = "MessageHotRoomCloseBean")
    public void MessageHotRoomCloseBean(MessageHotRoomCloseBean bean) {
        // An event that closes a hot chat room dismisses the whole dialog.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // The listener was added on the activity's decor view, not on this fragment's view, so it
        // is removed here explicitly.
        if (globalLayoutListener != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
