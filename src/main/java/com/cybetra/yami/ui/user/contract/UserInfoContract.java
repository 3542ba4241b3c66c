/*
 * Covers registration and phone binding. The presenter registers by phone or open ids, or by
 * customer id; binds a phone with profile fields; requests or sends verify codes; and logs in with
 * third-party ids. The view receives login and register results tagged by a type string, code and
 * bind-verify steps, a ShuMei request, hints and two error channels.
 */
package com.cybetra.yami.ui.user.contract;

import android.content.Context;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.User;

public interface UserInfoContract {

    interface UserInfoView extends BaseView {
        void onLoginResult(User user, String loginType);

        void onRegisterResult(User user, String registerType);

        void onCodeSent(String type);

        void onTipShown(String tip);

        /**
         * Carries a request id and a request code for a ShuMei step.
         */
        void onShuMeiRequired(String requestId, String reqCode);

        void onHintShown(String hints);

        void onBindVerify(String type);

        void onRequestCode(String type);

        /**
         * onError and onSpecialError share a signature; having two lets a view route certain codes
         * to different handling.
         */
        void onError(String msg, int code);

        void onSpecialError(String error, int code);
    }

    interface UserInfoPresenter {
        void registerUser(String tel, String wxOpenId, String qqOpenId, String channel);

        void registerByCustomerId(String cid);

        void bindPhone(String tel, String wechatOpenId, String qqOpenId, String nickname, String avatar, String sex, boolean isBind);

        void requestVerifyCode(Context context, String phone, String extra, String type);

        void bindThirdPartyPhone(String tel, String qqOpenId, String wechatOpenId, String code, String extra);

        void loginWithThirdParty(String wechatOpenId, String qqOpenId);

        void sendVerifyCode(String phone, String code, String isVoice);
    }
}
