package com.cybetra.yami.mvp.chatroom.flower.contract;

import com.cybetra.yami.common.base.BaseView;

/**
 * Buying sunshine for the watering game.
 */
public interface BuyContract {

    interface View2 extends BaseView {
        /** result 1 when the purchase went through, else 0; sunshine is what was bought. */
        void onBuyResult(int result, int sunshine);

        /** The request is over, either way. */
        void onCompleted();

        @Override
        default void showToast(String msg) {
        }

        @Override
        default String getSourcePage() {
            return null;
        }

        @Override
        default void dismissLoading() {
        }

        @Override
        default void showDialog(String title, String msg) {
        }
    }
}
