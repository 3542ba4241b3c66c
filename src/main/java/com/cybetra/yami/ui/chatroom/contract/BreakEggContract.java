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
         * 砸蛋失败
         */
        void onSmashFailed(int count);

        /**
         * 刷新锤子数据
         */
        void refreshHammerInfo();
    }

    /**
     * queryHammerInfo needs only the customer. smashEgg takes the room, its name, the customer, a
     * count and the room type, in that order.
     */
    interface BreakEggCallback {


        /**
         * 查询锤子信息
         */
        void queryHammerInfo(String customerId);

        /**
         * 砸蛋
         *
         * @param roomId 房间号
         */
        void smashEgg(String roomId, String roomName, String customerId, int count, int roomType);


    }
}
