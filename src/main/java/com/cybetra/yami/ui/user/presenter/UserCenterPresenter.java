/*
 * Backs the user center screen. It formats the unread badge, loads customer center data followed
 * by noble wear info, reads the global ban flag, task entry state, task config and sign-in switch,
 * and shows two withdraw dialogs. loadCustomerCenter saves its result into UserSession, updates
 * the view, refreshes the stored user from it and then calls loadNobleWearInfo, so the noble info
 * request follows a successful center load. Results are kept in UserSession or SharedPrefs besides
 * reaching the View2 callbacks, and each network call is bound through bindLifecycle.
 */
package com.cybetra.yami.ui.user.presenter;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.flyco.tablayout.widget.MsgView;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.home.bean.CustomerCenterBean;
import com.cybetra.yami.ui.user.activity.JoinAnchorActivity;
import com.cybetra.yami.ui.user.bean.SignInSwitch;
import com.cybetra.yami.ui.user.bean.TaskConfigBean;
import com.cybetra.yami.ui.user.bean.UserTaskNewPointBean;
import com.cybetra.yami.ui.user.contract.SignInContract;

import java.util.HashMap;

import okhttp3.RequestBody;

public class UserCenterPresenter extends BasePresenter<SignInContract.View2> implements SignInContract.Presenter{


    /**
     * Sizes and labels a MsgView badge from a count, using dm.density to turn dp into pixels. A
     * zero or negative count becomes a 6dp dot with no stroke or text. Counts 1 to 9 get a 14dp
     * square showing the digit, and 10 to 99 get a 14dp-high badge that wraps its text with 6dp
     * side padding; 100 and above show "99+". At density 3, a count of 5 gives a 42 by 42 pixel
     * badge.
     */
    @Override
    public void setBadgeCount(MsgView tipView, int count) {
        if (tipView == null) {
            return;
        }
        // The cast requires the badge's parent to supply LinearLayout params, otherwise a
        // ClassCastException is thrown; lp is changed in place and set back so the new size
        // applies.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tipView.getLayoutParams();
        DisplayMetrics dm = tipView.getResources().getDisplayMetrics();
        tipView.setVisibility(View.VISIBLE);
        if (count <= 0) {
            tipView.setStrokeWidth(0);
            tipView.setText("");
            lp.width = (int) (6 * dm.density);
            lp.height = (int) (6 * dm.density);
            tipView.setLayoutParams(lp);
        } else {
            lp.height = (int) (14 * dm.density);
            if (count > 0 && count < 10) {//1位数
                lp.width = (int) (14 * dm.density);
                tipView.setPadding(0, 0, 0, 0);
                tipView.setText(count + "");
            } else if (count > 9 && count < 100) {//2位数
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tipView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                tipView.setText(count + "");
            } else {//超过两位数显示99+
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tipView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                tipView.setText("99+");
            }
            tipView.setLayoutParams(lp);
        }
        // This overrides the VISIBLE set earlier: only a count of exactly 0 ends GONE, so e.g. -1
        // keeps the 6dp dot visible.
        tipView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void loadCustomerCenter(Long customerId) {

        // onStartRequest is left empty, so this request starts without a progress indicator.
        bindLifecycle(RetrofitClient.getDefaultApi().getCustomerCenter(customerId), new ApiSubscriber<CustomerCenterBean>() {

            @Override
            public void onStartRequest() {
            }

            //保存客户中心数据并更新视图
            @Override
            protected void onSuccess(CustomerCenterBean bean) {
                // The bean is stored before the view sees it, and the user record is refreshed
                // from it before the noble info request is chained.
                UserSession.saveCustomerCenter(bean);
                view.showCustomerInfo(bean);
                // 更新用户资料由此接口
                UserSession.updateUserFromCenter(bean);
                // The Long id is turned into its decimal string for the string-valued request map;
                // e.g. 1024L becomes "1024".
                loadNobleWearInfo(customerId + "");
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

    /**
     * Posts the customer id as JSON and, on a non-null result, stores its level in UserSession and
     * passes the info to updateNobleIcon. No failure method is overridden, so only ApiSubscriber's
     * own handling applies to errors.
     */
    public void loadNobleWearInfo(String customerId){
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", customerId);

        RequestBody body = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getNobleWearInfo(body), new ApiSubscriber<NobleWearInfo>() {
            @Override
            public void onNext(NobleWearInfo info) {
                super.onNext(info);

                if (info != null){
                    // When a nested old noble info has a level above 0, its level, approach, card,
                    // crown, icon and name replace the outer values; e.g. outer level 2 with old
                    // level 5 yields 5, while an old level of 0 keeps 2.
                    NobleWearInfo levelInfo = info.getOldNobleInfo();
                    if (levelInfo != null && levelInfo.getLevel() > 0){
                        info.setLevel(levelInfo.getLevel());
                        info.setApproach(levelInfo.getApproach());
                        info.setCard(levelInfo.getCard());
                        info.setCrown(levelInfo.getCrown());
                        info.setIcon(levelInfo.getIcon());
                        info.setName(levelInfo.getName());
                    }

                    UserSession.setLevel(info.getLevel());
                    view.updateNobleIcon(info);
                }

            }
        });
    }


    @Override
    public void loadGlobeBanStatus() {
        HashMap<String, String> map = new HashMap<>();
        // This needs a logged-in user, since getUser() is dereferenced for its uid.
        map.put("loginUid", UserSession.getUser().uid);
        map.put("loginCustomerId", UserSession.getCustomerId());

        RequestBody body = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getGlobalBanStatus(body), new ApiSubscriber<String>() {
            @Override protected void onSuccess(String s) {
                saveGlobeBan(s);
            }
            // These methods lack @Override but match ApiSubscriber's signatures and call no super,
            // so the base handling is skipped for this call.
            protected void onFailure(String errorMsg) {
            }
            protected void onRequestFinished() {
            }
            protected void saveGlobeBan(String s) {
                SharedPrefs.getInstance().putBoolean("LIVE_IS_GLOBE_BAN", TextUtils.equals("1", s));
            }
            public void onStartRequest() {
            }
        });
    }



    /**
     * Shows a cancelable dialog telling the user to apply as a voice performer before withdrawing.
     * The positive button closes it and opens JoinAnchorActivity with the given customerType and
     * 2; the negative button only closes it.
     */
    public void showWithdrawPrompt(int customerType) {
        PromptDialog.builder(context)
                .setCancelable(true)
                .setMessage("快去申请成为声优使用提现功能吧!",R.color.color_262626,R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_6dp, R.dimen.dimen_25dp, R.dimen.dimen_6dp, R.dimen.dimen_25dp)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00,R.color.white)
                .setPositiveButton("去申请", (dialog, which) -> {
                    dialog.dismiss();
                    JoinAnchorActivity.start(context, customerType, 2);
                })
                .setNegativeStyle(R.dimen.dimen_16sp,R.color.color_AEB0B3,R.color.color_FFFFFF)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .build()
                .show();
    }

    /**
     * Shows a cancelable one-button dialog saying a guild administrator will make the withdrawal
     * to the account; the button only dismisses it.
     */
    public void showWithdrawTip() {
        PromptDialog.builder(context)
                .setCancelable(true)
                .setMessage("公会管理员将会帮您提现到账户呦~",R.color.color_262626,R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_6dp, R.dimen.dimen_25dp, R.dimen.dimen_6dp, R.dimen.dimen_25dp)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00,R.color.white)
                .setPositiveButton("知道了", (dialog, which) -> dialog.dismiss())
                .build()
                .show();
    }

    /**
     * 获取任务入口状态
     * @param customerId 用户id
     * @param entranceType 入口类型
     */
    @Override
    public void loadNewPointTask(String customerId,int entranceType) {
        // entranceType is sent as a decimal string because the map holds strings; e.g. 3 becomes
        // "3". The returned status goes to updateTaskTag, and a failure does nothing beyond the
        // base handling.
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("entranceType", String.valueOf(entranceType));
        RequestBody body = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getSecondaryApi().getTaskNewPoint(body), new ApiSubscriber<UserTaskNewPointBean>() {
            @Override
            protected void onSuccess(UserTaskNewPointBean newPointBean) {
                super.onSuccess(newPointBean);
                view.updateTaskTag(newPointBean.status);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                super.onFailureWithCode(message, code);
            }
        });
    }


    /**
     * 获取任务配置
     * @param customerId 用户id
     * @param entranceType 入口类型
     */
    @Override
    public void loadTaskConfig(String customerId,int entranceType) {
        // This uses the same request shape as loadNewPointTask but targets getTaskConfig; the
        // returned status drives updateTaskVisibility.
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("entranceType", String.valueOf(entranceType));
        RequestBody body = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getSecondaryApi().getTaskConfig(body), new ApiSubscriber<TaskConfigBean>() {
            @Override
            protected void onSuccess(TaskConfigBean taskConfigBean) {
                super.onSuccess(taskConfigBean);
                view.updateTaskVisibility(taskConfigBean.status);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                super.onFailureWithCode(message, code);
            }
        });
    }

    /**
     * 签到开关判断接口
     */
    public void loadSignInSwitch() {
        // The customer id comes from the session rather than a parameter, and the whole
        // SignInSwitch bean goes to updateSignInState without calling super.onSuccess.
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", UserSession.getCustomerId());
        RequestBody body = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getSecondaryApi().getSignInSwitch(body), new ApiSubscriber<SignInSwitch>() {
            @Override
            protected void onSuccess(SignInSwitch taskConfigBean) {
                view.updateSignInState(taskConfigBean);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                super.onFailureWithCode(message, code);
            }
        });
    }



}
