/*
 * Pairs a presenter that sends and verifies a phone code and logs out a customer id with a view
 * that is told whether a code was sent, whether the account was cancelled, or is sent home after
 * logout.
 */
package com.cybetra.yami.ui.user.contract.extra;

import com.cybetra.yami.common.base.BaseView;

/**
 * 聊天列表 Contract
 */
public interface ChatListContract {

    interface View2 extends BaseView {
        void logoutToHome();
        void onCodeSent(boolean sent);
        void onAccountCancelResult(boolean cancelled);
    }

    interface Presenter {
        void sendVerifyCode();
        void verifyPhoneCode(String keyword);
        void logout(String customerId);
    }
}
