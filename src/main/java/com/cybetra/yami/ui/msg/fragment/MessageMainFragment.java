/*
 * Hosts the message screen as a view pager that shows either a single messages tab or a messages
 * tab plus an order-lobby tab, and switches the header's right-side icon and text to match the
 * selected page. The presenter's loadOrderRoomOpen answer arrives in showOrderLoading. That method
 * rebuilds the tabs through setupTabs only when the current tab count is wrong for the user's
 * vStatus and the loading flag, or when no tabs exist yet. The room state is queried at presenter
 * setup, on each resume and on the "message_order_lobby_tab" event. currentPage, set by the page
 * listener and by setupTabs, decides where a click on the right-side button goes.
 */
package com.cybetra.yami.ui.msg.fragment;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.bundle.FlagHolder;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.home.activity.FollowFansActivity;
import com.cybetra.yami.ui.home.bean.MakeOrderBean;
import com.cybetra.yami.ui.msg.view.MakeOrderContract;
import com.cybetra.yami.ui.msg.adapter.MsgFragmentPagerAdapter;
import com.cybetra.yami.ui.msg.presenter.OrderPresenter;
import com.cybetra.yami.ui.msg.bean.MsgOrderLobbyBean;
import com.cybetra.yami.ui.user.bean.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 消息列表界面
 */
public class MessageMainFragment extends BaseFragment<OrderPresenter> implements MakeOrderContract.View2 {

    //显示两个页签时默认选中的位置
    public static int pendingTab;
    private static final String TAG = "MessageFragment.class";
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.img_fans)
    ImageView mImgFans;
    @BindView(R.id.txt_loddy)
    TextView mTxtLoddy;

    /**
     * Holds the pages currently given to the pager adapter; its size, one or two, is how
     * showOrderLoading tells which layout is showing.
     */
    private ArrayList<Fragment> fragments = new ArrayList();
    private int currentPage;//当前页位置
    /**
     * Kept so that setupTabs can remove the previous listener before adding a new one on each
     * rebuild.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_main;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initLazy() {
        // Events are registered here and unregistered in onDestroy, so the subscribers below only
        // fire while the fragment lives.
        presenter.attachView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The answer comes back through showOrderLoading, which builds the first set of tabs.
        presenter.loadOrderRoomOpen();
    }

    /**
     * Replaces the pager's pages and adapter. It shows two tabs (messages, then order lobby) with
     * a yellow indicator only when a user exists with vStatus 2 and loddy is true; otherwise it
     * shows one messages tab with a transparent indicator.
     */
    private void setupTabs(boolean loddy) {
        User user = UserSession.getUser();
        fragments.clear();
        if (user != null && user.vStatus == 2 && loddy) {
            final String[] msgTabs = getResources().getStringArray(R.array.message_tab);
            fragments.add(MessageFragment.newInstance());
            fragments.add(MessageOrderLobby.newInstance());
            MsgFragmentPagerAdapter pagerAdapter = new MsgFragmentPagerAdapter(getChildFragmentManager(), Arrays.asList(msgTabs), fragments);
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setIndicatorColor(getResources().getColor(R.color.Yellow));
        } else {
            final String[] msgTabs = getResources().getStringArray(R.array.message_tab_one);
            fragments.add(MessageFragment.newInstance());
            MsgFragmentPagerAdapter pagerAdapter = new MsgFragmentPagerAdapter(getChildFragmentManager(), Arrays.asList(msgTabs), fragments);
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setIndicatorColor(getResources().getColor(R.color.transparent));
        }
        mTabLayout.setViewPager(mViewPager);
        // Removing the old listener first stops repeated rebuilds from stacking listeners that
        // would each run onPageSelected.
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (position == 0) {
                    mImgFans.setVisibility(View.VISIBLE);
                    mTxtLoddy.setVisibility(View.GONE);
                } else if (position == 1) {
                    mImgFans.setVisibility(View.GONE);
                    mTxtLoddy.setVisibility(View.VISIBLE);
                    // The lobby page subscribes to this tag, so each time it is selected it
                    // re-queries whether the room is open.
                    EventBus.getDefault().post(new FlagHolder(true), "message_order_lobby");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        // With two tabs the pending selection is applied only if it is 0 or 1; otherwise neither
        // the pager nor currentPage is changed here.
        if (fragments.size() == 2) {
            if (pendingTab >= 0 && pendingTab <= 1) {
                mViewPager.setCurrentItem(pendingTab);
                mTabLayout.onPageSelected(pendingTab);
                currentPage = pendingTab;
            }
        } else {
            // A single tab forces page 0 and resets currentPage, so the right-side click opens the
            // follow/fans screen.
            mViewPager.setCurrentItem(0);
            mTabLayout.onPageSelected(0);
            currentPage = 0;
        }
    }

    //返回第一页的消息Fragment
    public MessageFragment getMessageFragment() {
        // Returns null when there are no pages or when the first page is not a MessageFragment.
        MessageFragment fragment = null;
        try {
            if (null != fragments && fragments.size() > 0) {
                Fragment firstFragment = fragments.get(0);
                if (firstFragment instanceof MessageFragment) fragment = ((MessageFragment) firstFragment);
            }
        } catch (Exception e) {
        }
        return fragment;
    }

    @Subscriber(tag = "message_order_lobby_tab")
    public void onUpdateList(FlagHolder flag) {
        if (UserSession.isLoggedIn()) {
            UserSession.getUser();
            presenter.loadOrderRoomOpen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserSession.isLoggedIn()) {
            UserSession.getUser();
            presenter.loadOrderRoomOpen();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "change_home_show_index")
    public void receiveChangeHomeShowIndex(int index) {
        // Only indexes 0 and 1 are passed on to the tab layout.
        if (index >= 0 && index <= 1) {
            mTabLayout.setCurrentTab(index);
        }
    }

    @OnClick(R.id.fl_right)
    public void onClickView(View view) {
        StatisticsUtils.trackClickWithPages("friend_button_message_click", "好友按钮点击", "message_page",
                "message_page");
        if (view.getId() == R.id.fl_right) {
            if (currentPage == 0) {
                Intent intent = new Intent(context, FollowFansActivity.class);
                startActivity(intent);
            } else if (currentPage == 1) {
                if (CommonUtils.isQuickClickWithin(800L)) return;
                SchemeRouter.open(view.getContext(), AppEnvironment.h5Url + "/help/orderhelp");
            }
        }
    }

    @Override
    public void onIdentityChecked(int identityStatus) {

    }

    @Override
    public void showOrder(MakeOrderBean order) {

    }

    @Override
    public void showLobby(List<MsgOrderLobbyBean.Lobby> lobbies) {
    }

    @Override
    public void showOrderLoading(boolean loading) {
        User user = UserSession.getUser();
        if (
                (user != null && user.vStatus == 2 && loading && fragments.size() != 2) ||   //开启接单且不存在接单Fragment
                        (user != null && user.vStatus == 2 && !loading && fragments.size() == 2) ||  //不接单但存在接单Fragment
                        (user != null && user.vStatus != 2 && fragments.size() == 2)
        ) {  //vStatus不为2但存在接单Fragment
            Log.i(TAG, "check ok");
            setupTabs(loading);
        } else {
            if (fragments.size() == 0) {
                setupTabs(loading);
            } else {
                Log.i(TAG, "check invalid");
            }
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMatchSettingDialog() {

    }
}
