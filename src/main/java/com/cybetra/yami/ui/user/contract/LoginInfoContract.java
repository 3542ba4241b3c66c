/*
 * Holds three interfaces. One view handles phone or code login, showing the signed-in user or
 * errors with codes. A presenter requests and checks SMS codes or logs in with a third-party open
 * id. A second view covers the SMS confirmation step of a third-party sign-in.
 */
package com.cybetra.yami.ui.user.contract;

import android.content.Context;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.User;

public interface LoginInfoContract {

    interface AuthenticationViewContract extends BaseView {
        /**
         * 注册成功或者登录成功后，要在展示相应的UI来显示示已登录 【显示已登录信息】
         */
        void showUser(User result);

        /**
         * 请求登录错误【展示错误提示信息】
         */
        void showLoginError(String msg, int code);

        void showError(String errorMsg,int code);
        /** 取消动画*/
        void hideLoading();

        void onLoginSuccess();
    }

    interface  LoginInfoPresenter {
        void requestVerifyCode(Context context, String phone, String nickName, String scene);

        void verifyCode(String phone, String customerId, String code);

        void loginWithThirdParty(String wechatOpenId, String qqOpenId);
    }

    /** The SMS confirmation screen of a third-party sign-in. */
    interface View extends BaseView {
        void startCountDown();

        void onCodeVerified();

        void showError(String msg, int code);

        /**
         * Receives the User directly, unlike AuthenticationViewContract.onLoginSuccess, which
         * takes no arguments.
         */
        void onLoginSuccess(User user);

        void showToast(String msg, int code);
    }
}
