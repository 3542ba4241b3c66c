/*
 * Builds a tabbed treasure ranking screen for one room. The arguments carry the room id, login
 * level and room type, and initPresenter makes one treasure ranking page per tab label except the
 * last, which gets the room user list. It then binds the labels and pages to the view pager
 * through the sliding tab layout.
 */
package com.cybetra.yami.ui.user.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.live.fragment.LiveUserFragment;

import java.util.ArrayList;

public class ChatRankingTreasureListFragment extends BaseFragment {

    @BindView(R.id.sliding_tab_live_ranking)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private String roomId = "";
    private String roomType;
    private String loginLevel;
    private int rankingType;
    public static final String LOGIN_LEVEL_KEY = "paramrs_login_level";
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Extras are positional: the first is the login level and the second is the room type. When
     * two are given, the level is written twice with the same value.
     */
    public static ChatRankingTreasureListFragment newInstance(String roomId, String... loginLevel) {
        Bundle bundle = new Bundle();
        bundle.putString("params_room_id", roomId);
        if (loginLevel.length > 0) {
            bundle.putString(LOGIN_LEVEL_KEY, loginLevel[0]);
        }
        if (loginLevel.length > 1) {
            bundle.putString(LOGIN_LEVEL_KEY, loginLevel[0]);
            bundle.putString("params_room_type", loginLevel[1]);
        }
        ChatRankingTreasureListFragment fragment = new ChatRankingTreasureListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        if (arguments != null) {
            roomId = arguments.getString("params_room_id");
            loginLevel = arguments.getString(LOGIN_LEVEL_KEY);
            roomType = arguments.getString("params_room_type");
        }
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        String[] tabs = getResources().getStringArray(R.array.chat_rank_treasure);
        for (int i = 0; i < tabs.length - 1; i++) {
            // Each page gets title 2 and a ranking type of tab index plus one, so the first tab
            // loads type 1. The page reads both back from its arguments and sends them to the
            // presenter on every load.
            ChatRankingTreasureFragment chatRankingTreasureFragment = ChatRankingTreasureFragment.newInstance(2, i + 1, roomId, loginLevel, roomType);
            fragments.add(chatRankingTreasureFragment);
        }
        fragments.add(LiveUserFragment.newInstance(roomId, loginLevel, roomType));
        mSlidingTabLayout.setViewPager(mViewPager, tabs, getChildFragmentManager(), fragments);
    }

    @Override
    public void initLazy() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_user_ranking;
    }
}
