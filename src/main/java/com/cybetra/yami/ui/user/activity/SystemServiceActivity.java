/*
 * Customer-service menu screen with four rows: feedback, FAQ, phone call and online chat. Each tap
 * logs an analytics event and then opens the matching screen, the H5 help page, or the call flow.
 * The call flow first asks for CALL_PHONE through RxPermissions, then shows a confirmation dialog
 * with the hotline number before dialing. onResume and onPause open and close one page-view record
 * under the same page id.
 */
package com.cybetra.yami.ui.user.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.scheme.constants.SchemeConstants;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.dialog.PromptDialog;

import io.reactivex.functions.Consumer;

/**
 * 客服中心
 */
public class SystemServiceActivity extends BaseActivity {


    public static final int REQUEST_CODE_CALL = 10111;

    @BindView(R.id.ll_feed_back)
    LinearLayout llFeedBack;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.ll_issue)
    LinearLayout llIssue;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_service;
    }

    @Override
    public void initView() {


    }

    @Override
    public void initListener() {


    }

    @OnClick({
            R.id.ll_feed_back,
            R.id.ll_issue,
            R.id.ll_call,
            R.id.online_service_ly
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_feed_back:
                // Each case logs a click with an event id, a label and the from and current page
                // names before it acts.
                StatisticsUtils.trackClickWithPages("feedback_customer_service_personal_click","点击意见反馈","personal_page","customer_service_personal_page");

                openActivity(FeedBackActivity.class);
                break;
            case R.id.ll_issue:
                StatisticsUtils.trackClickWithPages("FAQ_customer_service_personal_click","常见问题","personal_page","customer_service_personal_page");
                // Builds an app-scheme jump link whose url parameter is the H5 help page under
                // AppEnvironment.h5BaseUrl, and lets SchemeRouter open it.
                String url = SchemeConstants.SCHEME + "://" + SchemeConstants.PACKAGE_NAME + "/jump?url=" + AppEnvironment.h5BaseUrl
                        + "/help/helpIndex&can_go_back=1&is_show_kefu=1";
                SchemeRouter.open(view.getContext(), url);
                break;
            case R.id.ll_call:
                StatisticsUtils.trackClickWithPages("callus__customer_service_personal_click","联系我们","personal_page","customer_service_personal_page");
                requestCallPermission();
                break;
            case R.id.online_service_ly:
                StatisticsUtils.trackClickWithPages("online_customer_service_personal_click","在线客服","personal_page","customer_service_personal_page");
                openActivity(KeFuActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * ACTION_CALL dials at once, with no dialer screen, and needs CALL_PHONE. It is reached only
     * from the dialog shown after that permission is granted.
     */
    public void callHotline() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:021-55501234"));
        startActivity(intent);
    }

    public void requestCallPermission() {
        String[] permissions = new String[]{
                Manifest.permission.CALL_PHONE
        };
        // The request result is a single Boolean for the one permission asked.
        new RxPermissions(this)
                .request(permissions)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The Consumer is raw, so the emitted object is cast to Boolean.
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean granted) throws Exception {
                        if (granted) {
                            // The dialog repeats the number dialed by callHotline. "呼叫" runs
                            // callHotline and closes the dialog, and "取消" only closes it.
                            PromptDialog.builder(SystemServiceActivity.this.mContext)
                                    .setCancelable(true)
                                    .setMessage("021-55501234", R.color.color_262626, R.dimen.dimen_15sp)
                                    .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_15dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp)
                                    .setMessageGravity(Gravity.CENTER)
                                    .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                                    .setPositiveButton("呼叫", (di, i) -> onCallClick(di, i))
                                    .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_AEB0B3, R.color.color_FFFFFF)
                                    .setNegativeButton("取消", (di, i) -> onCancelClick(di, i))
                                    .build()
                                    .show();
                        } else {
                            // On denial nothing is dialed, and a message with code 3 carrying the
                            // prompt text goes out on the event bus.
                            EventBusUtils.sendMessageWithObject(3, "请允许拨号权限");
                        }
                    }

                    private void onCallClick(DialogInterface di, int i) {
                        callHotline();
                        di.dismiss();
                    }

                    private void onCancelClick(DialogInterface di, int i) {
                        di.dismiss();
                    }
                });
    }


    @Override
    public void onDuration(long duration) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pageEndWithPages in onPause under the same page id, so each visible period
        // is recorded once.
        StatisticsUtils.pageStartWithTitle("customer_service_personal_view_page","浏览客服反馈页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.pageEndWithPages("customer_service_personal_view_page","浏览客服反馈页面","personal_page","customer_service_personal_page");
    }
}
