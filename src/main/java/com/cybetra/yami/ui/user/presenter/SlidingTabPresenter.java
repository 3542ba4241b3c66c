/*
 * Drives tab behaviour for a sliding tab view. On tab selection it posts a "refresh_follow" event
 * carrying the current tab index. It also moves a ViewPager to a given page without animation.
 * onTabBound does nothing.
 */
package com.cybetra.yami.ui.user.presenter;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.user.contract.TabContract;

public class SlidingTabPresenter extends BasePresenter<TabContract.TabView> implements TabContract.TabPresenter{

    @Override
    public void onTabBound(Fragment fragment, SlidingTabLayout tabLayout, ViewPager viewPager) {

    }

    @Override
    public void onTabSelected(SlidingTabLayout tabLayout) {
        // Subscribers receive the index as a boxed Integer; e.g. 1 for the second tab.
        EventBusUtils.postObjectEvent("refresh_follow", Integer.valueOf(tabLayout.getCurrentTab()));
    }

    @Override
    public void setPagerItem(ViewPager viewPager, int mCurrentItemIndex){
        // Any Exception from setCurrentItem is caught and dropped, so none reaches the caller and
        // the page is simply left as it was.
        try{
            viewPager.setCurrentItem(mCurrentItemIndex, false);
        }catch (Exception e){}
    }
}
