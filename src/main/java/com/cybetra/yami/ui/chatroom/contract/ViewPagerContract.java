package com.cybetra.yami.ui.chatroom.contract;

import androidx.viewpager.widget.ViewPager;

import com.cybetra.yami.common.base.BaseView;

/**
 * Viewpager MVP 接口定义
 */
public interface ViewPagerContract {

    /**
     * Viewpager View 接口 - 负责UI展示
     */
    interface ViewPagerView extends BaseView {
    }

    /**
     * Viewpager Callback 接口 - 负责业务逻辑
     */
    interface ViewPagerCallback {
        /**
         * 绑定 ViewPager
         * @param viewPager 要绑定的 ViewPager 实例
         */
        void bindPager(ViewPager viewPager);

        /**
         * 选中某个tab后的业务处理
         * @param tagId 选中的tab ID
         */
        void onTabSelected(String tagId);

        /**
         * Takes no arguments. Anything it works on, such as a pager from bindPager, must already
         * be held by the callback.
         */
        void onPagerReady();
    }
}
