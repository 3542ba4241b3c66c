/*
 * Declares the headline contract: a presenter that loads pre-send info and sends a headline with
 * an id, text and last price, and a view that receives each result.
 */
package com.cybetra.yami.ui.home.hotchat;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.HeadLinePreSendBean;
import com.cybetra.yami.ui.chatroom.model.HeadLineSendBean;

public interface HeadLineContract {

    interface Presenter {

        void loadPreSendInfo();

        void sendHeadLine(int id, String text, int lastPrice);
    }

    interface View2 extends BaseView {

        void showPreSendInfo(HeadLinePreSendBean preSendBean);

        void showSendResult(HeadLineSendBean sendBean);

    }

}
