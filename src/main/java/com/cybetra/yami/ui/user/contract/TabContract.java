package com.cybetra.yami.ui.user.contract;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public interface TabContract {

    interface TabView extends BaseView {

    }

    interface TabPresenter {
        /**
         * 初始化Tab
         * @param tabLayout
         */
        void initTabLayout(SlidingTabLayout tabLayout);

        /**
         * 绑定数据
         * @param fragment
         * @param tabLayout
         * @param viewPager
         */
        void bindTabs(Fragment fragment, SlidingTabLayout tabLayout, ViewPager viewPager);

        /**
         * 选中标签
         * @param viewPager
         * @param index
         */
        void selectTab(ViewPager viewPager, int index);
    }
}
