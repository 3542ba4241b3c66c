/*
 * Two views share one presenter interface. OneKeyLoginView receives the results of fetching a
 * phone number and logging in as users, flags, messages and errors. LoginView covers third-party
 * bind checks, login versus register success, a registration code, a login code and web pages. The
 * presenter works from a one-key result or from Wx and QQ open ids, and it also probes the login
 * device and loads the login config.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.OneKeyLoginResult;
import com.cybetra.yami.ui.user.bean.User;

public interface OneKeyLoginContract {

    interface OneKeyLoginView extends BaseView {
        void showPair(String pair, String label);

        void showFlag(String key, boolean flag);

        void showMessage(String message);

        void showStatusError(String message, int code);

        /**
         * showUser and showUserInfo take the same three arguments; which one is called is decided
         * by the presenter.
         */
        void showUser(User user, boolean isNew, String openId);

        void showLoginError(int code, String message);

        void showCodeError(String message, int code);

        void showUserInfo(User user, boolean isNew, String openId);

        void showLoading();

        void hideLoading();

        void onComplete();
    }

    interface OneKeyLoginPresenter {
        void fetchPhoneNumber(OneKeyLoginResult result);
        void onOneKeyLogin(OneKeyLoginResult result);
        /**
         * LoginView.onThirdPartyBindChecked takes the same int type, together with a needBind
         * string.
         */
        void checkThirdPartyBind(int type, String wechatOpenId, String qqOpenId);
        void checkThirdPartyAccount(String wechatOpenId, String qqOpenId);
        void probeLoginDevice(String wechatOpenId, String qqOpenId, String deviceId);
        void loadLoginConfig();
    }

    /** What the one-key login helper shows for the presenter. */
    interface LoginView extends BaseView {
        void onThirdPartyBindChecked(int type, String needBind);
        /**
         * onLoginSuccess and onRegisterSuccess share one signature, so a listener tells a new
         * account apart only by which method is called.
         */
        void onLoginSuccess(User user, boolean needBind, String loginType);
        void onRegisterSuccess(User user, boolean needBind, String loginType);
        void setRegisterCode(String registerCode);
        void showLoginCode();
        void onError(String msg, int code);
        /**
         * isDialog chooses between a dialog and a full page; dismissWebPage is the matching close
         * call.
         */
        void openWebPage(String url, boolean isDialog);
        void dismissWebPage();
        void openShuMeiCodeWithType(String info, String loginTypeValue);
        void onCodeError(String msg, int code);
        void onLoadStart();
    }
}
