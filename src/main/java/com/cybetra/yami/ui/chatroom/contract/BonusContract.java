package com.cybetra.yami.ui.chatroom.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.QryMyBonusBean;

import java.util.List;

/**
 * 我的奖金 MVP 接口定义
 */
public interface BonusContract {

    /**
     * 我的奖金视图接口
     */
    interface BonusView extends BaseView {

        /**
         * 显示我的奖金列表
         * @param data 我的奖金列表
         */
        void showMyBonus(List<QryMyBonusBean> data);
    }

    /**
     * 我的奖金回调接口
     */
    interface BonusCallback {

        /**
         * 加载我的奖金
         * @param customerId 用户ID
         * @param pageIndex 页码
         * @param pageSize 每页数量
         */
        void loadMyBonus(String customerId, int pageIndex, int pageSize);

    }
}
