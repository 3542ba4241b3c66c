/*
 * Full-screen holder for the hot chat room: it places one HotChatRoomFragment, marked with a
 * home-page source, in the frame layout. The screen closes on a tap of the back row or on an
 * event-bus message with the room-close tag. The fragment instance is saved into and read back
 * from the state bundle through the fragment manager, so a recreated activity reuses it instead of
 * making a new one. Page-view analytics start in onResume and end in onPause.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.live.im.messagebean.MessageHotRoomCloseBean;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 功能描述: 群聊
 */

public class HotChatRoomActivity extends BaseActivity {
    private HotChatRoomFragment chatRoomFragment;
    ViewPager mViewPager;
    SlidingTabLayout mSlidingTabLayout;
    ImageView ivHelp;
    ImageView ivInvisibleMan;

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the close event can finish this screen
        // only while it exists.
        EventBus.getDefault().register(this);
        if (savedInstanceState != null) {
            // On recreation the fragment manager returns the instance stored by
            // onSaveInstanceState under the same key.
            chatRoomFragment = (HotChatRoomFragment) getSupportFragmentManager().getFragment(savedInstanceState, "HotChatRoomFragment");
        } else {
            chatRoomFragment = new HotChatRoomFragment();
        }
        if (chatRoomFragment != null) {
            chatRoomFragment.setSourcePage("home_page");
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, chatRoomFragment).commit();

        findViewById(R.id.rl_back).setOnClickListener(v -> onBackClicked(v));
    }

    private void onBackClicked(View v) {
        finish();
    }

    public void onViewClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, "HotChatRoomFragment", chatRoomFragment);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.bottom_exit);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Every transition passed here runs with both animations set to 0, including the exit
        // animation that finish requests.
        super.overridePendingTransition(0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_chatroom;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtils.pageStartWithTitle("public_chat_detail_view_page", "浏览热聊广场详情页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.pageEndWithPages("public_chat_detail_view_page", "浏览热聊广场详情页", "", "public_chat_detail_page");
    }

    @Subscriber(tag = "MessageHotRoomCloseBean")
    public void MessageHotRoomCloseBean(MessageHotRoomCloseBean bean) {
        finish();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
