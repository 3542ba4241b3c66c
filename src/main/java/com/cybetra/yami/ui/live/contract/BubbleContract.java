/*
 * A presenter sends a bubble for a user id, and the view is told of success with a type, a long
 * time value and an int.
 */
package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BaseView;

public interface BubbleContract {

    interface BubbleView extends BaseView {

        void setBubbleInfoSuccess(int type, long fidTime, int subtract);

    }


    interface BubblePresenter {


        void sendBubble(String uId, String userData, int signType, int defaultValue3, long defaultValue);

    }
}
