package com.cybetra.yami.ui.chatroom.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.QryBoardBean;
import com.cybetra.yami.ui.chatroom.model.QryRollMsgBean;

import java.util.List;

/**
 * 公告板 MVP 接口定义
 */
public interface BoardContract {

    /**
     * 公告板视图接口
     */
    interface BoardView extends BaseView {

        /**
         * 显示滚动消息列表
         * @param data 滚动消息列表
         */
        void showRollMsgs(List<QryRollMsgBean> data);

        /**
         * 显示公告板
         * @param data 公告板数据
         */
        void showBoard(QryBoardBean data);
    }

    /**
     * 公告板回调接口
     */
    interface BoardCallback {

        /**
         * 加载公告板数据
         * @param roomId 房间ID
         */
        void loadBoard(String roomId);

        /**
         * 加载滚动消息列表
         * @param roomId 房间ID
         */
        void loadRollMsg(String roomId);
    }
}
