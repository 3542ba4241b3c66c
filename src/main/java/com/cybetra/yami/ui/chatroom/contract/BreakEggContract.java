package com.cybetra.yami.ui.chatroom.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.BreakEggBean;
import com.cybetra.yami.ui.chatroom.model.QryHammerBean;

/**
 * Pairs the egg-breaking screen with the calls that drive it.
 */
public interface BreakEggContract {

    interface BreakEggView extends BaseView {

        /**
         * 显示砸蛋结果
         *
         * @param eggResultBean 砸蛋结果
         * @param state         状态
         */
        void showEggResult(BreakEggBean eggResultBean, int state);

        /**
         * 显示锤子数据
         *
         * @param qryHammerBean 锤子信息
         */
        void showHammerInfo(QryHammerBean qryHammerBean);

        /**
         * 显示蛋数量
         */
        void showEggCount(int count);

        /**
         * 砸蛋成功
         */
        void onEggBroken();
    }

    /**
     * sendBreakEgg needs only a room. smashEgg also takes a device, a subscription, a count and a
     * message id, in that order.
     */
    interface BreakEggCallback {


        /**
         * 开始砸蛋
         */
        void sendBreakEgg(String roomId);

        /**
         * 砸蛋
         *
         * @param roomId 房间号
         */
        void smashEgg(String roomId, String deviceId, String subscriptionId, int sum, int messageId);

    }
}
