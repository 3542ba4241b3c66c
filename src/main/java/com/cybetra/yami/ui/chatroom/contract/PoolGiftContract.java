package com.cybetra.yami.ui.chatroom.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.PoolGiftBean;

import java.util.List;

/**
 * 池子礼物 MVP 接口定义
 */
public interface PoolGiftContract {

    /**
     * 池子礼物视图接口
     */
    interface PoolGiftView extends BaseView {

        /**
         * 显示池子礼物列表
         * @param data 池子礼物列表
         */
        void showPoolGifts(List<PoolGiftBean> data);
    }

    /**
     * 池子礼物回调接口
     */
    interface PoolGiftCallback {

        /**
         * 刷新池子礼物
         */
        void refreshPoolGift();
    }
}
