/*
 * Pairs a presenter that requests an SMS code for a phone number with a view that shows a
 * countdown.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

/**
 * 短信验证码 Contract
 */
public interface SmsCodeContract {

    interface View2 extends BaseView {
        void showCountdown();
    }

    interface Presenter {
        void requestSmsCode(String phone);
    }
}
