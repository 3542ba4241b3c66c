package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.bean.UserIdBean;

/**
 * 用户信息 Contract
 */
public interface UserInfoContract2 {

    interface View2 extends BaseView {
        void showUserProfile(User user, String profile);
        void startShuMeiVerify(User user, String actionType);
        void showBlockState(User user, String state);
        void showUserId(UserIdBean userId);
        void onPhoneChecked(String message);
        void showError(String error, int code);
        void showSubmitFail(int code, String error);
        void showLoading();
    }

    interface Presenter {
        void loadLoginStatus();
        void submitReport(int type, String userId, String content);
        void checkNickname(String nickname);
        void updateNickname(String userId, String nickname);
        void updateAvatarInfo(String userId, String avatar, String name);
        void bindPhone(String userId, String phone);
        void bindWechat(String userId, String wechat, String code);
        void unbind(String userId, String type);
    }
}
