/*
 * Sets up a two-page ViewPager for the chat room, with a loading page at position 0 and the
 * chat-room fragment at position 1, which is shown first. The chat-room fragment receives the
 * hosting activity's intent extras as its arguments. onTabSelected forwards a tab to it through
 * enterRoom once bindPager has created it.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.base.CommonFragmentListPagerAdapter;
import com.cybetra.yami.ui.chatroom.contract.ViewPagerContract;
import com.cybetra.yami.ui.chatroom.view.fragment.ChatRoomFragment;
import com.cybetra.yami.ui.live.view.fragment.CRLoadingFragment;

import java.util.ArrayList;

public class ChatRoomPagerPresenter extends BasePresenter<ViewPagerContract.ViewPagerView> implements ViewPagerContract.ViewPagerCallback {
    private ChatRoomFragment chatRoomFragment;

    @Override
    public void bindPager(ViewPager viewPager) {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        chatRoomFragment = new ChatRoomFragment();
        chatRoomFragment.setArguments(activity.getIntent().getExtras());
        fragmentList.add(new CRLoadingFragment());
        fragmentList.add(chatRoomFragment);
        // A limit of 2 keeps both pages alive, so the chat-room fragment is not destroyed while
        // the loading page is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new CommonFragmentListPagerAdapter(activity.getSupportFragmentManager(), fragmentList));
        viewPager.setCurrentItem(1);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onTabSelected(String tab) {
        // Before bindPager runs the fragment is null, so the tab is dropped.
        if (chatRoomFragment!=null) chatRoomFragment.enterRoom(tab);
    }

    @Override
    public void onPagerReady() {

    }
}
