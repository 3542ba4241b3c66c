/*
 * Pairs Callback2, which checks phone binding, with View2, which learns whether the phone is bound
 * or opens a notice that cannot be cancelled.
 */
package com.cybetra.yami.ui.user.contract.extra;

import com.cybetra.yami.common.base.BaseView;

/**
 * 账号 Contract
 */
public interface AccountContract {

    interface View2 extends BaseView {
        void openUncancelableNotice();
        void onPhoneBindChecked(boolean bound);
    }

    interface Callback2 {
        void checkPhoneBind();
    }
}
