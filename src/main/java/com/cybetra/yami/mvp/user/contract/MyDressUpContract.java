/*
 * Splits the owned dress-up screen into presenter requests and the view callbacks their replies
 * land on. Wearing an item and taking it off answer through different methods: for cars,
 * onCarSelected versus onCarItemChanged, and for bubbles, onBubbleSelected versus onBubbleUpdated.
 */
package com.cybetra.yami.mvp.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.MyDressListBean;

import java.util.List;

/**
 * "My dress-up": the owned items, their red points, and wearing or taking off an item.
 */
public interface MyDressUpContract {

    interface View extends BaseView {
        void onCarItemChanged(MyDressListBean.MyCarBean myCarBean);

        void onCarSelected(MyDressListBean.MyCarBean myCarBean);

        void onHeadFrameSelected(MyDressListBean.MyHeadBean headBean);

        void onLightSelected(MyDressListBean.MyLightBean myLightBean);

        void onLightListLoaded(List<MyDressListBean.MyLightBean> list);

        /**
         * position is the one passed to updateRedPoint, handed back once the server accepts the
         * update.
         */
        void clearRedPoint(int position);

        void onDressListLoaded(MyDressListBean myDressBean);

        void onBubbleSelected(MyDressListBean.MyBubbleBean bubble);

        void onBubbleUpdated(MyDressListBean.MyBubbleBean bubble);
    }

    interface Presenter {
        void loadDressList();

        void updateRedPoint(String type, String customerId, int position);

        void wearCar(MyDressListBean.MyCarBean carBean, String vcarId);

        void takeOffCar(MyDressListBean.MyCarBean carBean, String vcarId);

        void useHeadFrame(MyDressListBean.MyHeadBean headBean, long customerHeadFrameId);

        /**
         * useFlag is the state to send, and after success it is stored on lightBean.
         */
        void useLight(MyDressListBean.MyLightBean lightBean, String tid, int useFlag);

        void saveLightList(List<MyDressListBean.MyLightBean> list);

        void wearBubble(MyDressListBean.MyBubbleBean bubbleBean);

        void takeOffBubble(MyDressListBean.MyBubbleBean bubbleBean);
    }
}
