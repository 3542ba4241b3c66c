/*
 * Settings screen whose rows each open another screen or start an action, and all rows but account
 * cancel log a click statistic. The cache-size label is filled at setup and refreshed after a
 * confirmed clear that runs on an IO thread. Logout and real-name auth do not act directly: the
 * click only sends a presenter request, and the work happens later in onLogoutSuccess or
 * openIdentityAuth. onResume and onPause bracket a page-view statistic.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.quatatec.statistic.NiuDataAPI;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.CacheUtils;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.app.MainActivity;
import com.cybetra.yami.ui.msg.activity.BlackListActivity;
import com.cybetra.yami.ui.user.activity.accountcancel.AccountCancelActivity;
import com.cybetra.yami.ui.user.contract.CallContract;
import com.cybetra.yami.ui.user.presenter.CallPresenter;
import com.cybetra.yami.ui.user.module.juvenile.JuvenileProtectionCloseActivity;
import com.cybetra.yami.ui.user.module.juvenile.JuvenileProtectionPwdActivity;
import com.cybetra.yami.ui.user.utils.ActivityResultHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Settings screen. CallPresenter answers through the CallContract.View callbacks, including
 * openIdentityAuth and onLogoutSuccess.
 */
public class SystemSettingActivity extends BaseActivity<CallPresenter> implements CallContract.View {

    /**
     * Shows the cache size; it is set in initListener and again after each cache clear.
     */
    @BindView(R.id.tv_clear_size)
    TextView mCacheSizeTv;


    /**
     * Filled from the extra "params_identity_status" when the intent has extras; it stays 0
     * otherwise.
     */
    private int identityStatus;//认证状态

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_setting;
    }

    @Override
    public void initView() {
        // Attaching at setup lets the presenter requests made later in onClick answer through this
        // activity's callbacks.
        mPresenter.attachView(this);
    }

    @Override
    public void initListener() {
        // The size is read synchronously here, on the thread that runs setup.
        String cacheSize = CacheUtils.getCacheSize(this);
        mCacheSizeTv.setText(cacheSize);

        // getExtras can be null when the screen is started without extras, so the field keeps its
        // default.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            identityStatus = bundle.getInt("params_identity_status");
        }
    }

    @Override
    public void openIdentityAuth(int complaintStatus) {
        // A status of 0 opens the card screen with params_type 2; any other value, for example 3,
        // opens UserAuthenticationActivity with params_refer_url 1.
        if (complaintStatus == 0) {
            Intent intent = new Intent(this, UserAuthenticationCardActivity2.class);
            intent.putExtra("params_type", 2);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SystemSettingActivity.this, UserAuthenticationActivity.class);
            intent.putExtra("params_refer_url", 1);
            startActivity(intent);
        }

    }

    @OnClick({R.id.ll_account, R.id.ll_clear, R.id.ll_about, R.id.tv_out, R.id.ll_juvenile_protection, R.id.black_list_ly, R.id.ll_real_name_auth, R.id.ll_account_cancel})
    public void onClick(View view) {
        // Repeat taps that isQuickClick reports return here, in addition to the debouncing
        // listeners that deliver these clicks.
        if (CommonUtils.isQuickClick()) return;
        switch (view.getId()) {
            case R.id.ll_account:
                openActivity(BindQQActivity.class);
                StatisticsUtils.trackClickWithPages("account_binding_setting_system_personal_click", "点击账号绑定", "personal_page", "setting_system_personal_page");
                break;
            case R.id.ll_clear:
                StatisticsUtils.trackClickWithPages("clean_memory_setting_system_personal_click", "点击清理内存", "personal_page", "setting_system_personal_page");
                // Only the positive button clears the cache; the negative one just dismisses.
                PromptDialog.builder(context).setTitle("提示", R.color.color_111111, R.dimen.dimen_18sp).setMessage("确定要清理缓存么?", R.color.color_262626, R.dimen.dimen_15sp).setPadding(R.dimen.dimen_16dp, R.dimen.dimen_5dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp)
                        .setMessageGravity(Gravity.CENTER).setPositiveStyle(R.dimen.dimen_18sp, R.color.color_FF5D00, R.color.white).setPositiveButton("确定", (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    // The activity is the single item: clearing runs on an IO thread, then the
                    // size is read again on the main thread so the label can be updated there.
                    Observable.just(this)
                            .subscribeOn(Schedulers.io())
                            .doOnNext(context -> CacheUtils.clearCache(this))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((Context context) -> {
                                try {
                                    // The label field becomes null once bindings are cleared, so
                                    // it is checked first; an empty size string leaves the old
                                    // text in place.
                                    if (null != mCacheSizeTv) {
                                        String cacheSize = CacheUtils.getCacheSize(this);
                                        if (!TextUtils.isEmpty(cacheSize)) {
                                            mCacheSizeTv.setText(cacheSize);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            });
                }).setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).build().show();
                break;
            case R.id.ll_about:
                StatisticsUtils.trackClickWithPages("about_us_setting_system_personal_click", "点击关于我们", "personal_page", "setting_system_personal_page");
                openActivity(AboutUsActivity.class);
                break;
            case R.id.tv_out:
                StatisticsUtils.trackClickWithPages("logout_setting_system_personal_click", "点击退出账号", "personal_page", "setting_system_personal_page");
                PromptDialog.builder(context).setTitle("提示", R.color.color_262626, R.dimen.dimen_18sp).setMessage("确定退出登录？", R.color.color_262626, R.dimen.dimen_15sp).setPadding(R.dimen.dimen_16dp, R.dimen.dimen_5dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp)
                        .setMessageGravity(Gravity.CENTER).setPositiveStyle(R.dimen.dimen_18sp, R.color.color_FF5D00, R.color.white).setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    // Confirming does not log out here; it sends hangUpCall with the customer id,
                    // and the session is cleared only in onLogoutSuccess.
                    mPresenter.hangUpCall(UserSession.getCustomerId());
                }).setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).build().show();


                break;
            case R.id.ll_juvenile_protection:
                StatisticsUtils.trackClickWithPages("teenagers_mode_setting_system_personal_click", "点击青少年模式", "personal_page", "setting_system_personal_page");

                //获取填写的密码，判断是否设置过密码
                String pwd = Hawk.get("JuvenileProtectionPWD_" + UserSession.getCustomerId());
                // With no saved password the set-password screen opens; otherwise the close screen
                // opens, so it can be switched off.
                if (TextUtils.isEmpty(pwd)) {
                    openActivity(JuvenileProtectionPwdActivity.class);
                } else {
                    JuvenileProtectionCloseActivity.start(context);
                }
                break;
            case R.id.black_list_ly:
                StatisticsUtils.trackClickWithPages("blacklist_setting_system_personal_click", "点击黑名单管理", "personal_page", "setting_system_personal_page");

                openActivity(BlackListActivity.class);


                break;
            case R.id.ll_real_name_auth:


                // Nothing opens here; the chosen auth screen is opened by openIdentityAuth with
                // the status it is given.
                mPresenter.checkUserIdentity(UserSession.getUid(),UserSession.getCustomerId());
                StatisticsUtils.trackClickWithPages("certification_setting_system_personal_click", "点击实名认证", "personal_page", "setting_system_personal_page");


                break;
            case R.id.ll_account_cancel:
                // This is the only row that logs no click statistic.
                openActivity(AccountCancelActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * Created only in onLogoutSuccess; before that, onActivityResult forwards nothing.
     */
    private ActivityResultHandler resultHandler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultHandler != null) {
            resultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onLogoutSuccess() {
        // The steps run in order: the session and analytics logout, then the refresh event, then
        // the screen closes and MainActivity on tab "0" and login are opened.
        resultHandler = new ActivityResultHandler(this);
        UserSession.logout();
        NiuDataAPI.logout();
        EventBusUtils.postObjectEvent("login_out_refresh", "refresh_bottom");
        // finish() only schedules the close, so the launches below still run from this activity as
        // context.
        finish();
        Bundle bundle = new Bundle();
        bundle.putString("extra_jump_tab_home", "0");
        openActivityWithBundle(MainActivity.class, bundle);
        LoginActivity.startLogin(this);
    }

    @Override
    public void onDuration(long duration) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This starts the same page id that onPause ends, so each visible stretch of the screen is
        // timed separately.
        StatisticsUtils.pageStartWithTitle("setting_system_personal_view_page", "浏览系统设置页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.pageEndWithPages("setting_system_personal_view_page", "浏览系统设置页面", "personal_page", "setting_system_personal_page");

    }
}
