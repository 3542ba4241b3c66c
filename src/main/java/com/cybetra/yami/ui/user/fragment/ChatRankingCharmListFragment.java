/*
 * Builds a tabbed charm ranking screen for one room. newInstance packs the room id and the
 * optional login level and room type into the arguments, and handleArguments copies them into
 * fields. initPresenter then creates the child pages and hands them, with the tab labels and the
 * view pager, to the sliding tab layout. For a non-empty label array, the page list ends up with
 * one page per label.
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

public class ChatRankingCharmListFragment extends BaseFragment {

    @BindView(R.id.sliding_tab_live_ranking)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private String roomId = "";
    private String roomType;
    private String loginLevel;
    public static final String LOGIN_LEVEL_KEY = "paramrs_login_level";
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Extras are read by position: the first is the login level, the second is the room type, and
     * any later ones are ignored. For example, newInstance("r1", "2", "5") stores level "2" and
     * type "5", and with no extras only the room id is stored.
     */
    public static ChatRankingCharmListFragment newInstance(String roomId, String... loginLevel) {
        Bundle bundle = new Bundle();
        bundle.putString("params_room_id", roomId);
        if (loginLevel.length > 0) {
            bundle.putString(LOGIN_LEVEL_KEY, loginLevel[0]);
        }
        if (loginLevel.length > 1) {
            bundle.putString(LOGIN_LEVEL_KEY, loginLevel[0]);
            bundle.putString("params_room_type", loginLevel[1]);
        }
        ChatRankingCharmListFragment fragment = new ChatRankingCharmListFragment();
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
        String[] tabs = getResources().getStringArray(R.array.ranking_chat_tab_and_user);
        // The loop stops one short of the label count because the last label belongs to the user
        // list added after it. With three labels, ranking types 1 and 2 get ranking pages and the
        // third tab shows the users.
        for (int i = 0; i < tabs.length - 1; i++) {
            ChatRankingCharmFragment chatRankingCharmFragment = ChatRankingCharmFragment.newInstance(1, i + 1, roomId, loginLevel, roomType);
            fragments.add(chatRankingCharmFragment);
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
