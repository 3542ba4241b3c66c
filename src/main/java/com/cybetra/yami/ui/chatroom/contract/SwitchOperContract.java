package com.cybetra.yami.ui.chatroom.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.SwitchOperBean;

/**
 * 开关操作 MVP 接口定义
 */
public interface SwitchOperContract {

    /**
     * 开关操作视图接口
     */
    interface SwitchOperView extends BaseView {

        /**
         * 显示开关状态
         * @param data 开关状态数据
         */
        void showOperatorSwitch(SwitchOperBean data);

        /**
         * 显示管理员数量
         * @param count 管理员数量
         */
        void showOperatorCount(int count);
    }

    /**
     * 开关操作回调接口
     */
    interface SwitchOperCallback {

        /**
         * 添加管理员
         * @param userId 用户ID
         */
        void addOperator(String userId, int type);

        /**
         * 删除管理员
         * @param userId 用户ID
         */
        void removeOperator(String userId, int type);
    }
}
