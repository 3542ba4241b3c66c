/*
 * Shows a bottom dialog with two tabs, a hot-chat list and a gift ranking, that share one pager.
 * newInstance stores an optional default tab index, and initView applies it after the pager and
 * tab strip are wired. The gift ranking reports clicks back through the Delegate methods. A watch
 * click on an entry with the current room type switches to the hot-chat tab; any other type enters
 * that room. A "MessageHotRoomCloseBean" event or the back button dismisses the dialog.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.core.util.ObjectsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.base.CommonFragmentListPagerAdapter;
import com.cybetra.yami.common.emq.model.HotChatCloseMQBean;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.live.contract.EmptyPresenter;
import com.cybetra.yami.mvp.home.navigator.RoomNavigator;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class HotChatRoomContainDialogFragment extends BaseDialogFragment<EmptyPresenter> implements GiftRankFragment.Delegate {

    /**
     * The argument key for the tab index to open. It is read with -1 as the fallback, so a missing
     * key leaves the first tab selected.
     */
    public static final String DEFAULT_TAB = "default_tab";

    @BindView(R.id.vp_contain)
    ViewPager mViewPager;

    @BindView(R.id.stl_view)
    SlidingTabLayout mSlidingTabLayout;

    /**
     * The order must match the fragment list built in initView: index 0 is hot chat and index 1 is
     * the gift ranking.
     */
    private static final String[] TAB_TITLES = {"热聊广场", "礼物头条"};

    public static HotChatRoomContainDialogFragment newInstance(int defaultTab) {
        HotChatRoomContainDialogFragment fragment = new HotChatRoomContainDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DEFAULT_TAB, defaultTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Dismisses with state loss allowed, so the close still works if the event arrives after the
     * host saved its state.
     */
    @Subscriber(tag = "MessageHotRoomCloseBean")
    public void MessageHotRoomCloseBean(HotChatCloseMQBean.ContentBean chatRoomCloseBean) {
        dismissAllowingStateLoss();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_hot_chatroom;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loadData() {

    }


    @Override
    protected void initView(View view) {
        ArrayList<Fragment> list = new ArrayList<>();
        BaseFragment hotChatFragment = HotChatRoomTabFragment.newInstance();
        hotChatFragment.setSourcePage("home_page");

        GiftRankFragment giftRankFragment = new GiftRankFragment();
        giftRankFragment.setSourcePage("home_page");
        // Registers this dialog as the Delegate so onWatchClick and onMoreClick receive the
        // ranking's clicks.
        giftRankFragment.setDelegate(this);

        list.add(hotChatFragment);
        list.add(giftRankFragment);
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        mViewPager.setOffscreenPageLimit(2);//设置缓存 fragment

        CommonFragmentListPagerAdapter pagerAdapter = new CommonFragmentListPagerAdapter(getChildFragmentManager(), list);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);

        mSlidingTabLayout.setViewPager(mViewPager, TAB_TITLES, getChildFragmentManager(), list);
        // 默认标签
        if (getArguments() != null) {
            int defaultTab = getArguments().getInt(DEFAULT_TAB, -1);
            // Only 0 or 1 is applied; for example 5 or -1 leaves the pager on page 0 as set above.
            if (defaultTab >= 0 && defaultTab < TAB_TITLES.length) {
                mSlidingTabLayout.setCurrentTab(defaultTab);
            }
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_back) {
            dismissAllowingStateLoss();
        }
    }


    @Override
    public void onWatchClick(@Nullable GiftRankItemBean bean) {
        if (getActivity() == null) {
            return;
        }

        // Compares with null-aware equality. When the entry's room type matches the current one,
        // the user stays in the dialog on the hot-chat tab instead of entering the room.
        if (ObjectsCompat.equals(HotChatRoomConfig.Companion.getRoomType(), bean.getRoomType())) {
            if (mSlidingTabLayout != null) {
                mSlidingTabLayout.setCurrentTab(0);
            }
        } else {
            RoomNavigator.enterRoom(getActivity(), bean, true);
        }
    }


    @Override
    public void onMoreClick() {
        // The ranking dialog is shown on the parent fragment manager, not the child manager that
        // owns the pager fragments.
        new RicheRankDialogFragment().show(getFragmentManager(), "RicheRankDialogFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // The dialog fills the width and a fixed fraction of the screen height, for example about
        // 1300 px on a 1600 px screen after the int cast.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (0.8125937f*DensityUtils.getScreenHeight(getContext())));
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
    }
}
