/*
 * Hosts a bottom-anchored dialog with two pages, a private chat list and a relationship list,
 * switched by a sliding tab bar over a ViewPager, plus a hidden frame that can overlay one
 * conversation or its settings. Tagged event-bus messages from the conversation screens resize the
 * root layout between 500dp (tab pages) and 550dp (conversation or settings), show or hide the
 * overlay, and push child fragments. A global-layout listener, once installed through
 * addKeyboardListener, grows the root to fill the space above the soft keyboard and shrinks it
 * back when the keyboard closes. The relationship page's click callback dismisses the whole
 * dialog.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.live.fragment.PrivateConversationFragment;
import com.cybetra.yami.ui.msg.activity.ConversationSettingFragment;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class RelationChatFragment extends BaseDialogFragment {
    /**
     * Null when built by newInstanceFromWolfGame, which also stops initView from posting the
     * delayed show.
     */
    String targetUserId;
    private String targetPortrait;
    private String targetNickName;
    private boolean fromWolfGame;
    public static final String TARGET_USER_ID_KEY = "params_target_user_id";
    public static final String TARGET_USER_NICK_NAME_KEY = "params_target_user_nick_name";
    public static final String TARGET_USER_PORTRAIT_KEY = "params_target_user_portrait";
    public static final String FROM_WOLF_GAME_KEY = "PARAMS_FROM_WOLF_GAME";

    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.slid_tab_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp_content)
    ViewPager viewPager;

    /**
     * Overlay frame (fl_content) that hosts replaced child fragments; showPrivateConversation
     * makes it visible and closePrivateConversation hides it.
     */
    private FrameLayout contentLayout;
    /**
     * Most recent conversation overlay; the HIDE event clears it, after which
     * refreshPrivateConversation does nothing.
     */
    PrivateConversationFragment privateConversationFragment;
    private PrivateChatFragment2 privateChatFragment;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Records the visibility passed to the last updateLayoutForKeyboard call.
     */
    private boolean keyboardOpen;
    private ShipFragment shipFragment;
    /**
     * keyboardHeight is recomputed on every layout pass, while keyboardShown keeps the previous
     * pass's result so the layout changes only on a transition.
     */
    int keyboardHeight;
    private boolean keyboardShown;

    public static RelationChatFragment newInstance(String targetUserId, String targetNickName, String targetPortrait) {
        Bundle args = new Bundle();
        args.putString(TARGET_USER_ID_KEY, targetUserId);
        args.putString(TARGET_USER_NICK_NAME_KEY, targetNickName);
        args.putString(TARGET_USER_PORTRAIT_KEY, targetPortrait);
        RelationChatFragment fragment = new RelationChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves the id, nickname and portrait keys unset, so readArguments stores null for all three.
     */
    public static RelationChatFragment newInstanceFromWolfGame(boolean fromWolfGame) {
        Bundle args = new Bundle();
        args.putBoolean(FROM_WOLF_GAME_KEY, fromWolfGame);
        RelationChatFragment fragment = new RelationChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_relation_ship;
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // Missing keys give null strings and a false fromWolfGame flag, which is later passed to
        // every PrivateConversationFragment.
        if (arguments != null) {
            targetUserId = arguments.getString(TARGET_USER_ID_KEY);
            targetNickName = arguments.getString(TARGET_USER_NICK_NAME_KEY);
            targetPortrait = arguments.getString(TARGET_USER_PORTRAIT_KEY);
            fromWolfGame = arguments.getBoolean(FROM_WOLF_GAME_KEY);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        contentLayout = view.findViewById(R.id.fl_content);
        ArrayList<Fragment> fragments = new ArrayList<>();
        privateChatFragment = PrivateChatFragment2.newInstance(targetUserId, targetNickName, targetPortrait);
        fragments.add(privateChatFragment);
        shipFragment = ShipFragment.newInstance();
        fragments.add(shipFragment);
        // Tab titles pair by position with the fragments list: index 0 is the private chat page
        // and index 1 the relationship page.
        slidingTabLayout.setViewPager(viewPager, new String[]{"私信", "我的关系"}, getChildFragmentManager(), fragments);
        // The 150 ms delayed runnable is posted only when a target user was supplied;
        // onDestroyView removes it so it cannot run after the view is gone.
        if (!TextUtils.isEmpty(targetUserId)) {
            mRlRoot.postDelayed(showRunnable, 150);
        }
        // Lets the relationship page close this dialog after it launches a room or game (see
        // ShipFragment.onRoomStateResult).
        shipFragment.setClickCallback(() -> dismiss());
    }

    @Override
    protected void initListener() {

    }

    private Runnable showRunnable = new ShowRunnable(this);

    public void addKeyboardListener(View mRootView) {
        // The listener is kept in a field so onDestroyView can unregister it.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener = () -> {
            Rect r = new Rect();
            mRootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.bottom - r.top;
            int screenHeight = DensityUtils.getScreenHeight((Context) mActivity);
            keyboardHeight = screenHeight - visibleHeight;
            // The keyboard counts as shown when less than 80% of the screen is visible; e.g.
            // screen 2000px and visible 1400px give 0.7, so it is shown, with keyboardHeight
            // 600px.
            boolean isShown = (double) visibleHeight / screenHeight < 0.8;
            // The layout is touched only when the state flips, not on every layout pass.
            if (isShown != keyboardShown) {
                if (isShown) {
                    updateLayoutForKeyboard(keyboardHeight, true, true);
                } else {
                    updateLayoutForKeyboard(keyboardHeight, false, false);
                }
            }
            keyboardShown = isShown;
        });
    }

    /**
     * Both branches check mRlRoot for null, since this can run after the views are unbound, and
     * both refresh any open conversation overlay.
     */
    public void updateLayoutForKeyboard(int keyboardHeight, boolean isKeyboardVisible, boolean scrollToBottom) {
        keyboardOpen = isKeyboardVisible;
        if (isKeyboardVisible) {
            if (mRlRoot != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlRoot.getLayoutParams();
                // The two 50dp terms cancel, so the root fills the screen height minus the
                // keyboard height; e.g. 2000 - 600 gives 1400px.
                layoutParams.height = DensityUtils.getScreenHeight((Context) mActivity) - keyboardHeight - DensityUtils.dp2px(50) + DensityUtils.dp2px(50);
                mRlRoot.setLayoutParams(layoutParams);
                refreshPrivateConversation();
            }
        } else {
            if (mRlRoot != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlRoot.getLayoutParams();
                // Keyboard closed: back to the 550dp conversation height (500dp plus 50dp).
                layoutParams.height = DensityUtils.dp2px(500) + DensityUtils.dp2px(50);
                refreshPrivateConversation();
                mRlRoot.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // MATCH_PARENT width and WRAP_CONTENT height, pinned to the bottom; done in onStart
        // because the dialog window exists by then.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
    }

    @Subscriber(tag = "HIDE_PRIVATE_CONVERSATION")
    public void onHideMsgDialog(String message) {
        privateConversationFragment = null;
    }

    @Subscriber(tag = "SHOW_PRIVATE_CONVERSATION_EMOJI")
    public void showPrivateConversationEmoji(boolean show) {
        // Only the show case resizes; hiding the emoji panel leaves the current height.
        if (show) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlRoot.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(500) + DensityUtils.dp2px(50);
            mRlRoot.setLayoutParams(layoutParams);
        }
    }

    @Subscriber(tag = "OPEN_PRIVATE_CONVERSATION_USER_INFO")
    public void openPrivateConversationInfo(String userId) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlRoot.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(500) + DensityUtils.dp2px(50);
        mRlRoot.setLayoutParams(layoutParams);
        // Pushes the settings screen into the overlay frame on the child back stack.
        replaceFragment(getContext(), R.id.fl_content, ConversationSettingFragment.newInstance(userId));
    }

    @Subscriber(tag = "CLOSE_PRIVATE_CONVERSATION_USER_INFO")
    public void closePrivateConversationInfo(String userId) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlRoot.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(500) + DensityUtils.dp2px(50);
        mRlRoot.setLayoutParams(layoutParams);
        getChildFragmentManager().popBackStack();
    }

    @Subscriber(tag = "CLOSE_PRIVATE_CONVERSATION_FRAGMENT")
    public void closePrivateConversation(String event) {
        slidingTabLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlRoot.getLayoutParams();
        // Back to the 500dp tab-page height used when no overlay is shown.
        layoutParams.height = DensityUtils.dp2px(500);
        mRlRoot.setLayoutParams(layoutParams);
        contentLayout.setVisibility(View.GONE);
        // The chat list is asked to mark conversations read once the overlay closes.
        privateChatFragment.markConversationsRead();
    }

    /**
     * Hides the tab bar, sets the 550dp conversation height, then opens the overlay; the null
     * checks allow calls before the views are bound.
     */
    public void showPrivateConversationWithInfo(String userId) {
        if (slidingTabLayout != null) {
            slidingTabLayout.setVisibility(View.GONE);
        }
        if (mRlRoot != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlRoot.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(500) + DensityUtils.dp2px(50);
            mRlRoot.setLayoutParams(layoutParams);
        }
        showPrivateConversation(userId);
    }

    public void showPrivateConversation(String userId) {
        // The field is assigned inside the call so refreshPrivateConversation targets the newest
        // instance; each call creates a new fragment and adds another back-stack entry.
        replaceFragment(getContext(), R.id.fl_content, privateConversationFragment = PrivateConversationFragment.newInstance(userId));
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public void refreshPrivateConversation() {
        if (privateConversationFragment != null) {
            privateConversationFragment.scrollToBottomDelayed();
        }
    }

    @Override
    public void onDestroyView() {
        // Pending delayed work and the keyboard listener are removed before the views are
        // released.
        if (mRlRoot != null) {
            mRlRoot.removeCallbacks(showRunnable);
        }
        if (globalLayoutListener != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        super.onDestroyView();
    }

    /**
     * Does nothing unless this fragment is attached, since the child FragmentManager needs a host.
     * commitAllowingStateLoss lets the swap go ahead even after state has been saved, at the cost
     * that it may be lost on restore. The back-stack entry is named after the context's class.
     */
    public void replaceFragment(Context context, int resId, Fragment fragment) {
        if (isAdded()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(resId, fragment);
            transaction.addToBackStack(context.getClass().getName());
            transaction.commitAllowingStateLoss();
        }
    }
}
