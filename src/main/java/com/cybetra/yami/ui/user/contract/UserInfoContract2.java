/*
 * Declares the login and registration callbacks. The presenter covers account and third-party
 * login, registration, phone checks, device probing and WeChat binding. The view receives the
 * resulting User with a type string, a UserIdBean, check results, errors with codes, and a loading
 * state.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.bean.UserIdBean;

/**
 * 用户信息 Contract
 */
public interface UserInfoContract2 {

    interface View2 extends BaseView {
        void onLoginSuccess(User user, String loginType);
        void startShuMeiVerify(User user, String actionType);
        void onRegisterSuccess(User user, String registerType);
        void showUserId(UserIdBean userId);
        void onPhoneChecked(String message);
        void showError(String error, int code);
        /**
         * loginType is an int here, the same type as checkThirdPartyBind's first parameter, so a
         * presenter can hand it back unchanged together with the server result.
         */
        void onThirdPartyBindChecked(int loginType, String result);
        void showLoading();
    }

    interface Presenter {
        void loadLoginStatus();
        void checkThirdPartyBind(int loginType, String wechatOpenId, String qqOpenId);
        void checkPhone(String phone);
        void startThirdPartyLogin(String wechatOpenId, String qqOpenId);
        void probeLoginDevice(String wechatOpenId, String qqOpenId, String deviceId);
        void startAccountLogin(String phone, String verifyCode);
        void bindWechat(String userId, String wechat, String code);
        void startAccountRegister(String phone, String verifyCode);
    }
}
