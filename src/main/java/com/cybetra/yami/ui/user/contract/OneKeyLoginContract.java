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

        void showUser(User user, boolean isNew, String openId);

        void showLoginError(int code, String message);

        void showCodeError(String message, int code);

        void showUserInfo(User user, boolean isNew, String openId);

        void showLoading();

        void hideLoading();

        void onComplete();
    }

    interface OneKeyLoginPresenter {
        /**
         * 准备
         */
        void prepare();

        /**
         * 处理结果
         * @param result
         */
        void handleResult(OneKeyLoginResult result);

        /**
         * 完成登录
         * @param result
         */
        void completeLogin(OneKeyLoginResult result);

        /**
         * 绑定账号
         * @param openId
         * @param token
         */
        void bindAccount(String openId, String token);

        /**
         * 上报失败信息
         * @param code
         * @param message
         * @param extra
         */
        void reportFailure(int code, String message, String extra);

        /**
         * 验证码
         * @param openId
         * @param code
         * @param type
         */
        void verifyCode(String openId, String code, String type);
    }
}
