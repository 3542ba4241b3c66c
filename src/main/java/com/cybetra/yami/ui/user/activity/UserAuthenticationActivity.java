/*
 * Shows the result of the user's identity check and offers ways to start or redo verification.
 * initListener asks the presenter to check the identity for the session's uid and customerId, and
 * the presenter reports back through showCheckStatus. The same check runs again when a BundleStub
 * event arrives and when the first protocol screen returns. referUrlType comes from the intent
 * extras and decides whether a passed check still offers the reset link. Status 1 shows in
 * progress, 2 passed and 3 refused.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.bundle.BundleStub;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.ui.user.contract.AnchorContract;
import com.cybetra.yami.ui.user.presenter.IdentityCheckPresenter;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 实名认证选则页面
 */
public class UserAuthenticationActivity extends BaseActivity<IdentityCheckPresenter> implements AnchorContract.UserAuthenticationView {
    /**
     * 认证请求码
     */
    public static final int REQUEST_CODE_AUTH = 0x11;
    /**
     * The same key that UserAuthCardImgActivity fills with 2 after a successful submit.
     */
    public static final String KEY_REFER_URL = "params_refer_url";
    @BindView(R.id.ll_content_auth_select)
    LinearLayout mContentSelect;
    @BindView(R.id.ll_content_check_result)
    LinearLayout mContentCheck;
    @BindView(R.id.img_check_status)
    ImageView mImgCheckStatus;
    @BindView(R.id.txt_check_status)
    TextView mTxtCheckStauts;
    @BindView(R.id.txt_check_desc)
    TextView mTxtCheckDesc;
    @BindView(R.id.txt_reset_auth)
    TextView mTxtResetAuth;
    /**
     * Defaults to 3 when the extra is missing. Only 2 and 4 show the reset link on a passed check.
     */
    private int referUrlType;
    private boolean isResetting;


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_authentication;
    }


    @Override
    public void initView() {
        presenter.attachView(this);
    }


    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        referUrlType = arguments.getInt(KEY_REFER_URL, 3);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        // Besides wiring listeners, this method is the refresh entry point, which is why
        // onUserAuther and onActivityResult call it.
        String customerId = UserSession.getCustomerId();
        String uid = UserSession.getUid();
        presenter.checkIdentity(uid, customerId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.txt_auth_ali, R.id.txt_auth_other, R.id.txt_reset_auth,R.id.iv_left_action_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_auth_ali:
                Intent intent = new Intent(UserAuthenticationActivity.this, UserRealNameProtocolActivity.class);
                intent.putExtra("params_type", 1);
                // Only this route is started for a result, so returning from it runs the check
                // again through onActivityResult. The other route relies on the BundleStub event.
                startActivityForResult(intent, REQUEST_CODE_AUTH);
                break;
            case R.id.txt_auth_other:
                Intent intent2 = new Intent(UserAuthenticationActivity.this, UserRealNameProtocolActivity.class);
                intent2.putExtra("params_type", 2);
                startActivity(intent2);
                break;
            case R.id.txt_reset_auth:
                isResetting = true;
                Intent intent3 = new Intent(UserAuthenticationActivity.this, UserAuthenticationCardActivity2.class);
                intent3.putExtra("params_type", 2);
                startActivity(intent3);
                // This screen closes after starting the card screen, so it does not stay on the
                // back stack.
                finish();
                break;
            case R.id.iv_left_action_img:
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread because the check it starts ends in showCheckStatus updating views.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserAuther(BundleStub stub) {
        initListener();
    }


    @Override
    public void showCheckStatus(int status) {
        // Status values other than 1, 2 and 3 leave the views as they were. Status 1 uses
        // INVISIBLE, which keeps the space of the icon and the link.
        switch (status) {
            case 1:
                mImgCheckStatus.setVisibility(View.INVISIBLE);
                mTxtResetAuth.setVisibility(View.INVISIBLE);
                mTxtCheckStauts.setText(getString(R.string.msg_check_ing));
                mTxtCheckDesc.setText(getString(R.string.msg_check_ing_content_append));
                break;
            case 2:
                mImgCheckStatus.setVisibility(View.VISIBLE);
                mTxtResetAuth.setVisibility(View.INVISIBLE);
                // For example, arriving from the card image screen with 2 shows the link, while
                // the default 3 removes it with GONE.
                if (referUrlType == 2 || referUrlType == 4) {//来源为2或4时展示重置
                    mTxtResetAuth.setVisibility(View.VISIBLE);
                } else {
                    mTxtResetAuth.setVisibility(View.GONE);
                }
                mImgCheckStatus.setImageResource(R.mipmap.icon_auth_result_ok);
                mTxtCheckStauts.setText(getString(R.string.msg_check_successful));
                mTxtCheckDesc.setText(getString(R.string.msg_user_auth_complete));
                break;
            case 3:
                mImgCheckStatus.setVisibility(View.VISIBLE);
                mTxtResetAuth.setVisibility(View.VISIBLE); //认证失败时总是展示重置
                mImgCheckStatus.setImageResource(R.mipmap.icon_auth_result_refuse);
                mTxtCheckStauts.setText(getString(R.string.msg_check_faile));
                mTxtCheckDesc.setText(getString(R.string.msg_user_auth_refuse));
                break;
        }
    }

    @Override
    public void dismissLoading() {
        hideLoadingPage();
    }

    @Override
    public void showDialog(String title, String message) {
        super.showDialog(title, message);
        // The loading page covers R.id.ll_content. Without a network it shows the no-network hint;
        // otherwise it shows the given title.
        showLoadingPage(R.id.ll_content);
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            updateLoadingPage(getString(R.string.hint_not_network), getString(R.string.hint_plz_check_network), R.drawable.icon_network_none, true);
        } else {
            updateLoadingPage(title, "", R.drawable.icon_network_none, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, runs the check again.
        if (REQUEST_CODE_AUTH == requestCode) {
            initListener();
        }
    }
}
