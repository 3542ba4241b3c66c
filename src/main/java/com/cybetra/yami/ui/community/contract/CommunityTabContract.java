/*
 * The community tab's view adds nothing to BaseView. The Listener methods act on the pager, follow
 * button or tab strip that is passed to them.
 */
package com.cybetra.yami.ui.community.contract;

import androidx.viewpager.widget.ViewPager;

import com.cybetra.yami.common.widget.others.StateButton;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.common.base.BaseView;

public interface CommunityTabContract {

    interface View2 extends BaseView {

    }

    interface Listener {

        void setCurrentPage(ViewPager viewPager, int index);

        void updateFollowButton(StateButton callbackButton);

        void broadcastCurrentTab(SlidingTabLayout slidingTabLayout);
    }
}
