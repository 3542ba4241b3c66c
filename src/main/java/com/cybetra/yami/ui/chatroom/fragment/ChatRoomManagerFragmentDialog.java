/*
 * Shows room-management lists for one room as swipeable tabs in a bottom sheet. manageLevel
 * decides the pages: at 5 the manager list comes first with the chat_room_manager titles, and at
 * any other level it is left out and the chat_room_manager_no_room titles are used.
 * ChatRoomSilentLisFragment, ChatRoomDefriendsFragment and ChatRoomWorkOutListFragment always
 * follow, giving 4 or 3 pages for the same roomId.
 */
package com.cybetra.yami.ui.chatroom.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

import java.util.ArrayList;

public class ChatRoomManagerFragmentDialog extends BaseDialogFragment {
    @BindView(R.id.sliding_tab_live_ranking)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private String roomId;
    private int manageLevel;

    /**
     * The keys roomId and manageLevel must match those read in handleArguments, where a missing
     * manageLevel reads as 0.
     */
    public static ChatRoomManagerFragmentDialog newInstance(String roomNo, int manageLevel) {
        ChatRoomManagerFragmentDialog instance = new ChatRoomManagerFragmentDialog();
        Bundle argument = new Bundle();
        argument.putString("roomId", roomNo);
        argument.putInt("manageLevel", manageLevel);
        instance.setArguments(argument);
        return instance;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        roomId = arguments.getString("roomId", "");
        manageLevel = arguments.getInt("manageLevel");
    }

    @Override
    protected void initView(View view) {
        String[] titles = null;
        if (manageLevel == 5) {
            fragments.add(ChatRoomListManageFragment.newInstance(roomId));
            titles = getResources().getStringArray(R.array.chat_room_manager);
        } else {
            titles = getResources().getStringArray(R.array.chat_room_manager_no_room);
        }
        fragments.add(ChatRoomSilentLisFragment.newInstance(roomId));
        fragments.add(ChatRoomDefriendsFragment.newInstance(roomId));
        fragments.add(ChatRoomWorkOutListFragment.newInstance(roomId));
        mSlidingTabLayout.setViewPager(mViewPager, titles, getChildFragmentManager(), fragments);

    }

    /**
     * Overridden without calling super, so nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // The height is the screen height scaled by 375/667; a 1334-pixel screen gives 1334 * 375
        // / 667 = 750. Multiplying before dividing keeps integer precision.
        int height = DensityUtils.getScreenHeight(context) * 375 / 667;
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room_manage;
    }
}
