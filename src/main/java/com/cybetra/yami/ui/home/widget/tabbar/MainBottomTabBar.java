package com.cybetra.yami.ui.home.widget.tabbar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cybetra.yami.R;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;
import java.util.List;

/**
 * The clickable children of bottom_indicator are the tab buttons, matched by index to tabs added
 * with addTab. Fragments are hidden and shown in the container, never replaced.
 */
public class MainBottomTabBar extends LinearLayout implements View.OnClickListener {

    private FragmentManager fragmentManager;
    private List<View> tabViews;
    private OnTabChangeListener tabChangeListener;
    FrameLayout fragmentContainer;

    LinearLayout bottomIndicator;
    MsgView msgTip;
    MsgView communityRedView;
    MsgView mineRedView;
    protected int currentTab = -1;
    protected List<TabInfo> tabs = new ArrayList<>();

    public MainBottomTabBar(Context context) {
        super(context);
        View.inflate(getContext(), R.layout.main_bottom_tab_bar, this);
        fragmentContainer = this.findViewById(R.id.main_fragment_container);
        bottomIndicator = this.findViewById(R.id.bottom_indicator);
        msgTip = this.findViewById(R.id.rtv_msg_tip);
        communityRedView = this.findViewById(R.id.dynamic_red_view);
        mineRedView = this.findViewById(R.id.mine_red_view);
    }

    public MainBottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.main_bottom_tab_bar, this);
        fragmentContainer = this.findViewById(R.id.main_fragment_container);
        bottomIndicator = this.findViewById(R.id.bottom_indicator);
        msgTip = this.findViewById(R.id.rtv_msg_tip);
        communityRedView = this.findViewById(R.id.dynamic_red_view);
        mineRedView = this.findViewById(R.id.mine_red_view);
    }

    public MainBottomTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(getContext(), R.layout.main_bottom_tab_bar, this);
        fragmentContainer = this.findViewById(R.id.main_fragment_container);
        bottomIndicator = this.findViewById(R.id.bottom_indicator);
        msgTip = this.findViewById(R.id.rtv_msg_tip);
        communityRedView = this.findViewById(R.id.dynamic_red_view);
        mineRedView = this.findViewById(R.id.mine_red_view);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    public LinearLayout getBottomIndicator() {
        return bottomIndicator;
    }

    /**
     * Call this before setCurrentTab or any click. Non-clickable children take no index.
     */
    public void setUp(FragmentActivity activity) {
        this.fragmentManager = activity.getSupportFragmentManager();
        tabViews = new ArrayList<>();
        int childCount = this.bottomIndicator.getChildCount();
        int i;

        for (i = 0; i < childCount; ++i) {
            View child = this.bottomIndicator.getChildAt(i);
            if (child.isClickable()) {
                tabViews.add(child);
            }
        }

        for (i = 0; i < tabViews.size(); ++i) {
            // The tag holds the tab index that onClick reads back.
            tabViews.get(i).setTag(i);
            tabViews.get(i).setOnClickListener(this);
        }

    }

    public void addTab(Class<?> cls) {
        TabInfo vo = new TabInfo(cls);
        // The tag combines container id, tab index and class hash, so tabs must be added in button
        // order. A fragment the FragmentManager already holds under this tag is found again.
        vo.tag = fragmentContainer.getId() + ":" + this.tabs.size() + ":" + cls.hashCode();
        Fragment fragment = this.fragmentManager.findFragmentByTag(vo.tag);
        // An existing fragment is hidden, so only the tab selected later is visible.
        if (fragment != null && !fragment.isDetached()) {
            this.fragmentManager.beginTransaction().hide(fragment).commit();
        }

        this.tabs.add(vo);
    }

    public List<TabInfo> getTabs() {
        return this.tabs;
    }

    public int getCurrentTab() {
        return this.currentTab;
    }

    public void setCurrentTab(int position) {
        this.setCurrentView(position);
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        // Without a listener clicks do nothing. A listener returning true from interceptTabChange
        // blocks the switch.
        if (this.tabChangeListener != null && !this.tabChangeListener.interceptTabChange(position)) {
            if (this.currentTab == position) {
                // Tapping the active tab notifies its fragment instead of switching.
                Fragment fragment = this.fragmentManager.findFragmentByTag(this.getTabTag(position));
                if (fragment != null && fragment instanceof TabSelectionCallback) {
                    ((TabSelectionCallback) fragment).onTabReselected(position);
                }

            } else {
                this.setCurrentView(position);
            }
        }
    }

    /**
     * 设置选中的View 及图标
     *
     * @param position 位置
     */
    private void setCurrentView(int position) {
        // Clamps the position into range: 5 with 4 tab views becomes 3, and -2 becomes 0. At least
        // one tab view is required.
        position = Math.max(0, Math.min(position, this.tabViews.size() - 1));
        if (currentTab != position) {
            // This must run before selectTab, because updateTabIcons reads currentTab as the old
            // index.
            updateTabIcons(this.tabViews.get(position), currentTab == -1 ? null : tabViews.get(currentTab), position, currentTab);
            selectTab(position);
            currentTab = position;
        }
    }

    /**
     * 切换底部tab时更换小图标
     *
     * @param inView          新选中的tab
     * @param nowView         当前选中的tab，可为null
     * @param newPosition     新选中的位置
     * @param currentPosition 当前选中的位置
     */
    private void updateTabIcons(View inView, View nowView, int newPosition, int currentPosition) {
        // Any failure here, such as a tab that is not a RelativeLayout or a missing drawable, is
        // ignored so the fragment switch still happens.
        try {
            if (nowView != null) {
                nowView.setSelected(false);
                if (((RelativeLayout) nowView).getChildAt(0) instanceof ImageView) {
                    ImageView imageView = (ImageView) ((RelativeLayout) nowView).getChildAt(0);
                    // Drawables are looked up by the name tab_anim_drawable_<index>. The old tab
                    // is reset to frame 0.
                    int animationRes = getResources().getIdentifier("tab_anim_drawable_" + currentPosition, "drawable", getContext().getPackageName());
                    AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(animationRes);
                    imageView.setImageDrawable(animationDrawable);
                    animationDrawable.stop();
                    imageView.clearAnimation();
                    imageView.setImageDrawable(animationDrawable.getFrame(0));
                }
            }
            inView.setSelected(true);
            if (((RelativeLayout) inView).getChildAt(0) instanceof ImageView) {
                ImageView imageView1 = (ImageView) ((RelativeLayout) inView).getChildAt(0);
                // On the very first selection nothing animates, and the icon keeps its layout
                // image.
                if (currentTab != -1) {
                    imageView1.clearAnimation();
                    int animationRes = getResources().getIdentifier("tab_anim_drawable_" + newPosition, "drawable", getContext().getPackageName());
                    AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(animationRes);
                    imageView1.setImageDrawable(animationDrawable);
                    animationDrawable.start();
                }
            }
        } catch (Exception e) {

        }
    }

    public Fragment getTabFragment(int id) {
        TabInfo tabInfo = tabs.get(id);
        return fragmentManager.findFragmentByTag(tabInfo.tag);
    }

    private void selectTab(int position) {
        // An out-of-range position throws, except when no tabs were added, where the call does
        // nothing.
        if (position < 0 || position >= this.tabs.size()) {
            if (this.tabs.size() != 0) {
                throw new IllegalArgumentException("position out of bounds");
            }
        } else {
            if (position != this.currentTab) {
                FragmentTransaction transaction = this.fragmentManager.beginTransaction();
                TabInfo currentInfo = this.currentTab == -1 ? null : this.tabs.get(this.currentTab);
                Fragment currentFragment = this.currentTab == -1 ? null : this.fragmentManager.findFragmentByTag(currentInfo.tag);
                Fragment targetFragment;
                // The old fragment is hidden, not removed, so it keeps its state. Its menu and
                // visibility hint are switched off.
                if (currentInfo != null && currentFragment != null) {
                    currentFragment.setMenuVisibility(false);
                    currentFragment.setUserVisibleHint(false);
                    transaction.hide(currentFragment);
                }

                TabInfo targetInfo = this.tabs.get(position);
                targetFragment = this.fragmentManager.findFragmentByTag(targetInfo.tag);
                if (targetInfo != null) {
                    // A fragment is created on its first selection and only shown afterwards.
                    if (targetFragment == null) {
                        targetFragment = Fragment.instantiate(this.getContext(), targetInfo.clazz.getName());
                        transaction.add(this.fragmentContainer.getId(), targetFragment, targetInfo.tag);
                    } else {
                        targetFragment.setMenuVisibility(true);
                        targetFragment.setUserVisibleHint(true);
                        transaction.show(targetFragment);
                    }
                }

                this.currentTab = position;
                // The switch may commit after state saving. executePendingTransactions makes sure
                // the new fragment exists before the tag lookups below.
                transaction.commitAllowingStateLoss();
                this.fragmentManager.executePendingTransactions();
            }

            // Listener and fragment callbacks run even when position already equals currentTab.
            if (this.tabChangeListener != null) {
                this.tabChangeListener.onTabChanged(position);
            }

            Fragment fragment = this.fragmentManager.findFragmentByTag(this.getTabTag(position));
            if (fragment != null && fragment instanceof TabSelectionCallback) {
                ((TabSelectionCallback) fragment).onTabSelected(position);
            }

        }
    }

    private String getTabTag(int position) {
        TabInfo tabInfo = this.tabs.get(position);
        return tabInfo != null ? tabInfo.tag : null;
    }

    /**
     * 设置动态tab红点的显示状态
     *
     * @param visibility 显示状态
     */
    public void setCommunityRedViewVisibility(int visibility) {
        communityRedView.setVisibility(visibility);
    }

    /**
     * 获取动态tab的红点的显示状态
     */
    public int getCommunityRedViewVisibility() {
        return communityRedView.getVisibility();
    }

    public void setMineRedViewVisibility(int visibility) {
        mineRedView.setVisibility(visibility);
    }

    public void setMsgTipCount(int count) {
        UnreadMsgUtils.show(msgTip, count);
    }

    public interface OnTabChangeListener {
        void onTabChanged(int position);

        /**
         * Return true to block the switch.
         */
        boolean interceptTabChange(int position);
    }

    private static final class TabInfo {
        final Class<?> clazz;
        String tag;

        TabInfo(Class<?> clazz) {
            this.clazz = clazz;
        }
    }
}
