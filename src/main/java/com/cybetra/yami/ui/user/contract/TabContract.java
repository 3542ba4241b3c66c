/*
 * A presenter-only contract for tabbed screens: it binds a fragment's SlidingTabLayout to a
 * ViewPager, reacts to tab selection and sets the pager's current item. The view declares nothing.
 */
package com.cybetra.yami.ui.user.contract;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public interface TabContract {

    interface TabView extends BaseView {

    }

    interface TabPresenter {
        void onTabBound(Fragment fragment, SlidingTabLayout tabLayout, ViewPager viewPager);

        void onTabSelected(SlidingTabLayout tabLayout);

        void setPagerItem(ViewPager viewPager, int mCurrentItemIndex);
    }
}
