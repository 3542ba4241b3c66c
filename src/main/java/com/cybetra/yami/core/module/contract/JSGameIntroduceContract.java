/*
 * The view of the watering game's introduction dialog: loading, an error with its request code,
 * and the text. BaseView's dismissLoading and showDialog default to doing nothing.
 */
package com.cybetra.yami.core.module.contract;

import com.cybetra.yami.common.base.BaseView;

/**
 * The watering game's introduction dialog.
 */
public interface JSGameIntroduceContract {

    interface View2 extends BaseView {
        void showLoading();

        void showError(String msg, String requestCode);

        void showContent(String content);

        @Override
        default void dismissLoading() {
        }

        @Override
        default void showDialog(String title, String msg) {
        }
    }
}
