/*
 * Saves a nickname, avatar and gender after two risk checks that run in sequence. checkProfileRisk
 * checks the avatar through RiskManager.checkSimple. Either of its callbacks calls
 * checkNicknameRisk, which checks the nickname with checkUser. That callback then calls
 * updateProfile, which posts the profile and, on success, writes nickname and sex into the stored
 * User. The avatar chosen after the first check is carried to the last step in the headPortrait
 * field, so checkNicknameRisk uses whatever the last avatar check left there.
 */
package com.cybetra.yami.ui.user.presenter;

import android.text.TextUtils;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.cybetra.yami.common.fengkong.manager.RiskManager;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.contract.TaskRewardContract;

import java.util.HashMap;

import okhttp3.RequestBody;

public class UserProfileEditPresenter extends BasePresenter<TaskRewardContract.TaskRewardView> implements TaskRewardContract.TaskRewardPresenter {


    /**
     * An empty value means no avatar URL is sent. Both avatar-check callbacks write it, and
     * checkNicknameRisk reads it.
     */
    private String headPortrait = "";

    @Override
    public void checkProfileRisk(String nickName, int sex, boolean isChangeAvatar) {
        User user = UserSession.getUser();
        if(user==null){
            return;
        }
        //三方登录头像审核
        if (!TextUtils.isEmpty(user.wechatOpenId) || !TextUtils.isEmpty(user.qqOpenId)) {
            headPortrait = user.headPortraitUrl;
        }
        RiskManager.getInstance().checkSimple(UserSession.getCustomerId(), headPortrait, new ResultCallback() {
            @Override
            public void onSuccess() {
                // After a passed check, the avatar URL is kept only when isChangeAvatar is true,
                // so a pass with isChangeAvatar false submits "" as headPortraitUrl. The user !=
                // null test always holds here, because the method returned earlier on null.
                if (user != null && isChangeAvatar) {
                    headPortrait = user.headPortraitUrl;
                } else {
                    headPortrait = "";
                }
                checkNicknameRisk(nickName, sex);
            }
            @Override public void onError(int code, String msg, String info) {
                // A failed avatar check blanks the avatar but still goes on to the nickname check,
                // so the save proceeds either way.
                headPortrait = "";
                checkNicknameRisk(nickName, sex);
            }
        });
    }

    public void updateProfile(String nickName, String userAvatar, int gender, boolean isRiskAvatar) {
        User user = UserSession.getUser();
        if (user == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", user.customerId);
        map.put("tel", user.phone);
        map.put("nickName", nickName);
        map.put("headPortraitUrl", userAvatar);
        map.put("sex", String.valueOf(gender));
        RequestBody body = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getDefaultApi().updateUserInfo(body), new ApiSubscriber<Object>() {

            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object object) {
                // Only nickName and sex are written back to the stored user; the avatar URL that
                // was sent is not.
                User user = UserSession.getUser();
                user.nickName = nickName;
                user.sex = gender;
                UserSession.saveUser(user);
                view.onSaveSuccess(nickName);
                UserSession.connectRongIM();
            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }

    @Override
    public void checkNicknameRisk(String nickName, int gender) {
        String customerId = UserSession.getCustomerId();
        //昵称审核不通过时以空昵称提交
        RiskManager.getInstance().checkUser(customerId, nickName, "", new ResultCallback() {
            @Override
            public void onSuccess() {
                updateProfile(nickName, headPortrait, gender, true);
            }

            @Override public void onError(int code, String msg, String info) {
                updateProfile("", headPortrait, gender, true);
            }
        });
    }
}
