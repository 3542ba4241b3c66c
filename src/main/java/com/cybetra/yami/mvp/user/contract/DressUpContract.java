/*
 * Pairs the store screen's view callbacks with the presenter requests that feed them: the balance
 * request answers through both showCatBalance and setTaskStatus, a product request through
 * showProductList, and the bubble request through showMyBubbleList.
 */
package com.cybetra.yami.mvp.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.CatBalanceBean;
import com.cybetra.yami.ui.user.bean.MyDressListBean;
import com.cybetra.yami.ui.user.bean.ProductListBean;

import java.util.List;

/**
 * The dress-up store: cat-claw balance, products by kind, the user's chat bubbles.
 */
public interface DressUpContract {

    interface DressUpView extends BaseView {
        void showProductList(List<ProductListBean> listData);

        void showCatBalance(CatBalanceBean bean);

        void showMyBubbleList(List<MyDressListBean.MyBubbleBean> data);

        void setTaskStatus(int taskStatus);
    }

    interface Presenter {
        void requestCatBalance();

        /**
         * Repeats the latest product request for the current user.
         */
        void refreshDressList();

        void requestProductList(String customerId, int type);

        void requestMyBubbleList();
    }
}
