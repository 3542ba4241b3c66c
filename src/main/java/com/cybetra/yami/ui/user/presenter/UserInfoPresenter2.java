/*
 * Drives the profile edit screen. It sends single-field updates (gender, birthday, zodiac) and
 * avatar or cover deletions to the default API. It loads the editable profile and mirrors it into
 * the Hawk cache and UserSession, and it builds the pickers and dialogs that feed those updates.
 * Pickers and dialogs call private save helpers or the delete methods, which call the request
 * methods, so each confirmed choice ends in one network request. Update and delete requests show
 * progress on start, toast the failure message and hide progress when finished. On success they
 * either set one view field directly or ask the view to reload the profile.
 */
package com.cybetra.yami.ui.user.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.garrolia.pick.core.json.ToastHelper;
import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.DateUtils;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.user.activity.EditUserInfoActivity;
import com.cybetra.yami.ui.user.bean.HobbyTag;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.bean.UserEditInfo;
import com.cybetra.yami.ui.user.contract.UserEditContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class UserInfoPresenter2 extends BasePresenter<UserEditContract.UserEditView> implements UserEditContract.UserEditPresenter {

    @Override
    public void updateGender(String gender) {
        // The customer id comes from the session user rather than a parameter, so a logged-in user
        // must be present.
        bindLifecycle(RetrofitClient.getDefaultApi().updateGender(UserSession.getUser().customerId, gender), new ApiSubscriber() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object result) {
                // The view receives the code that was sent. When the call comes from saveGender,
                // that is 1 or 0, not the picker label.
                view.showGender(gender);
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
    public void updateBirthday(String userId, String birthday) {
        bindLifecycle(RetrofitClient.getDefaultApi().updateBirthday(userId, birthday), new ApiSubscriber() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object result) {
                // A successful birthday change reloads the profile through refreshUserInfo instead
                // of setting one field, unlike gender and zodiac.
                view.refreshUserInfo();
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
    public void updateZodiac(String userId, String starcode) {
        bindLifecycle(RetrofitClient.getDefaultApi().updateZodiac(userId, starcode), new ApiSubscriber() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object result) {
                // The zodiac name chosen in the picker is shown as sent.
                view.showConstellation(starcode);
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
    public void loadUserInfo(String userId) {
        bindLifecycle(RetrofitClient.getDefaultApi().getUserEditInfo(userId), new ApiSubscriber<UserEditInfo>() {

            @Override
            protected void onSuccess(UserEditInfo data) {
                view.showUserEditInfo(data);
                // The fresh profile is shown first, then cached and copied into the session user
                // by saveUserInfoLocally.
                saveUserInfoLocally(data);
            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }

            @Override
            public void onStartRequest() {
            }
        });
    }

    @Override
    public void deleteAvatar(String userId) {
        bindLifecycle(RetrofitClient.getDefaultApi().deleteAvatar(userId), new ApiSubscriber() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object result) {
                // After the avatar is removed, the whole profile is reloaded. Cover removal
                // instead notifies the view through onCoverDeleted.
                view.refreshUserInfo();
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
    public void deleteCover(String userId) {
        bindLifecycle(RetrofitClient.getDefaultApi().deleteCover(userId), new ApiSubscriber() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object result) {
                view.onCoverDeleted();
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

    public void showZodiacPicker(Context context, String zodiac) {
        // The picker lists the twelve names as displayed. The chosen string itself, not an index,
        // is what saveZodiac sends.
        List<String> zodiacList = new ArrayList<>();
        zodiacList.add("白羊座");
        zodiacList.add("金牛座");
        zodiacList.add("双子座");
        zodiacList.add("巨蟹座");
        zodiacList.add("狮子座");
        zodiacList.add("处女座");
        zodiacList.add("天秤座");
        zodiacList.add("天蝎座");
        zodiacList.add("射手座");
        zodiacList.add("摩羯座");
        zodiacList.add("水瓶座");
        zodiacList.add("双鱼座");
        // The current zodiac is passed as the preselected item. Picking one calls saveZodiac,
        // which starts the update request.
        DialogHelper.showSinglePicker(context, "请选择星座", "", zodiac, zodiacList, this::saveZodiac);
    }

    private void saveZodiac(String item) {
        // Targets the session user's customer id, so a logged-in user must be present.
        updateZodiac(UserSession.getUser().customerId, item);
    }

    public void showBirthdayPicker(Context context, TextView tvBirth, String userId) {
        String birthdayText = tvBirth.getText().toString().trim();
        Calendar selectedDate = Calendar.getInstance();
        // Only text with at least three slash-separated parts is parsed. A non-numeric part would
        // make Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(birthdayText) && birthdayText.split("/").length > 2) {
            // Calendar months count from 0, so 1995/07/20 splits into 1995, 7 and 20 and sets
            // month index 6, which is July 20, 1995.
            selectedDate.set(Integer.valueOf(birthdayText.split("/")[0]), Integer.valueOf(birthdayText.split("/")[1]) - 1, Integer.valueOf(birthdayText.split("/")[2]));
        } else {
            //默认时间
            selectedDate.set(2000, 0, 1);
        }


        // Selectable dates run from January 1, 1900 to the current moment, so a future date cannot
        // be chosen.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();

        new com.bigkoo.pickerview.builder.TimePickerBuilder(context, (date, v) -> {
            //设置用户选择的时间
            if (DateUtils.getAge(date) < 18) {
                view.showMinorWarning();
            }
            // The date is sent as yyyy/MM/dd, for example 2000/01/01. This is the same slash form
            // the parser above splits when the picker opens again from the displayed text.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
            updateBirthday(userId, format.format(date));
        }).setLineSpacingMultiplier(2.4f).setType(new boolean[]{true, true, true, false, false, false}).setTitleText("选择出生年月").setSubmitText("确定").setTitleColor(context.getResources().getColor(R.color.color_262626)).setSubmitColor(context.getResources().getColor(R.color.color_FF2F31)).setCancelColor(context.getResources().getColor(R.color.color_727375)).setSubCalSize(16).setContentTextSize(16).setTitleSize(18).setLabel("", "月", "日", "", "", "").setRangDate(startDate, endDate).setDate(selectedDate).build().show();
    }

    public void saveUserInfoLocally(UserEditInfo params) {
        // The whole profile is stored in Hawk under the activity's cache key, which
        // getCachedUserInfo reads back.
        Hawk.put(EditUserInfoActivity.CACHE_KEY, params);
        User user = UserSession.getUser();
        user.starSign = params.starSign;
        user.signName = params.signName;
        user.sex = params.gender;
        user.nickName = params.nickName;
        user.identityStatus = params.identityStatus;
        // An empty age keeps the stored age. A non-numeric age would make parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(params.age)) {
            user.age = Integer.parseInt(params.age);
        }
        // Writes the modified user back to UserSession.
        UserSession.saveUser(user);
    }

    public void showDeletePhotoDialog(String id, int type) {
        // Confirming dismisses the dialog, then deletes the avatar for type 1 or the cover for
        // type 2. Any other type only closes it. The id is passed to the delete request as the
        // user id.
        PromptDialog.builder(context).setTitle("提示", R.color.color_111111, R.dimen.dimen_18sp).setMessage("您确定要删除照片吗？", R.color.color_262626, R.dimen.dimen_15sp).setPadding(R.dimen.dimen_16dp, R.dimen.dimen_5dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp).setGravity(Gravity.CENTER).setPositiveStyle(R.dimen.dimen_18sp, R.color.color_FF5D00, R.color.white).setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    if (type == 1) {
                        deleteAvatar(id);
                    } else if (type == 2) {
                        deleteCover(id);
                    }
                }
        ).setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).build().show();
    }

    public void showGenderPicker(String gender) {
        ArrayList<String> gendeList = new ArrayList<>();
        gendeList.add("男");
        gendeList.add("女");

        DialogHelper.showSinglePicker(context, "请选择性别", "", gender, gendeList, value -> {
            saveGender(value);
        });
    }

    public void showHobbyTags(List<HobbyTag> hobbyTags, boolean isEditable, TextView hobby) {
        StringBuffer hobbySelected = new StringBuffer();
        // A null or empty list produces empty text.
        if (hobbyTags != null && hobbyTags.size() > 0) {
            for (int i = 0; i < hobbyTags.size(); i++) {
                // Null entries are skipped, but the separator depends only on the index. Tags A
                // and B give A/B, while A, B and a null last entry give A/B/.
                if (hobbyTags.get(i) != null) {
                    hobbySelected.append(hobbyTags.get(i).name);
                    if (i < hobbyTags.size() - 1) {
                        hobbySelected.append("/");
                    }
                }
            }
        }
        hobby.setText(hobbySelected.toString());
    }

    private void saveGender(String item) {
        // The picker label 男 maps to 1, and anything else, including 女, maps to 0 before the
        // update is sent.
        updateGender(TextUtils.equals(item, "男") ? "1" : "0");
    }

    public UserEditInfo getCachedUserInfo() {
        // Returns null when no profile has been cached yet.
        return Hawk.get(EditUserInfoActivity.CACHE_KEY, null);
    }
}
