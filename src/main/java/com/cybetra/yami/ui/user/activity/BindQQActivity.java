/*
 * Shows which of QQ and WeChat are linked to the signed-in user and lets the user link one of
 * them. refreshBindState reads the user from UserSession and sets each row's text, colour, enabled
 * state and visibility. Tapping a row starts a Umeng platform-info request, and its authListener
 * stores the returned map in authResult and sends the openid to the presenter's shareReward. The
 * presenter then calls onBindResult, which copies the openid into user, saves it and redraws the
 * rows, so authResult must be filled before that callback. onActivityResult forwards results to
 * UMShareAPI so the login flow can finish.
 */
package com.cybetra.yami.ui.user.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.libalum.utils.PermissionUtils2;
import com.garrolia.pick.core.json.ToastHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.contract.ShareContract;
import com.cybetra.yami.ui.user.presenter.SharePresenter;

import java.util.Map;
import java.util.Set;

public class BindQQActivity extends BaseActivity<SharePresenter> implements ShareContract.BindQQView {

    @BindView(R.id.view1)
    View view1;

    @BindView(R.id.view_line_1)
    View viewLine1;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;

    @BindView(R.id.tv_bind_tip)
    TextView tv_bind_tip;

    /**
     * Umeng API instance, fetched in initView and used by both authQQ and authWeChat.
     */
    private UMShareAPI shareApi;
    /**
     * Re-read from UserSession on every refreshBindState; onBindResult edits and saves this same
     * object.
     */
    private User user;
    /**
     * The latest platform response; onBindResult reads its "openid" entry.
     */
    private Map<String, String> authResult;

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Kept for onBindResult, which arrives later through the presenter.
            authResult = data;
            Set<String> keys = data.keySet();
            for (String key : keys) {
                LogUtils.d("key: " + key + ", value: " + data.get(key));
            }
            // The WeChat openid goes in the last argument and the QQ openid in the one before it,
            // with an empty string in the other slot; other platforms send nothing.
            if (platform == SHARE_MEDIA.WEIXIN) {
                // wechat
                presenter.shareReward(user.customerId, platform, "", data.get("openid"));
            } else if (platform == SHARE_MEDIA.QQ) {
                // QQ
                presenter.shareReward(user.customerId, platform, data.get("openid"), "");
            }
        }

        // Errors and cancels do nothing, so the rows stay as they were.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_qq;
    }

    @Override
    public void initView() {
        presenter.attachView(this);
        // shareApi must be set before any row click, since authQQ and authWeChat both use it.
        shareApi = UMShareAPI.get(this);
        refreshBindState();
    }

    private void refreshBindState() {
        user = UserSession.getUser();

        // Only the first three and last four digits are shown; for example 13812345678 becomes
        // "138 **** 5678".
        if (user != null && !TextUtils.isEmpty(user.phone)) {
            //手机号绑定
            String phone = user.phone;
            String replacePhone = phone.substring(0, 3) + " **** " + phone.substring(7, 11);
            tvPhone.setText(replacePhone);
        }

        // Passing true to setBindState marks the account as not linked yet; a null user falls into
        // the else branch and both rows show as linked.
        if (user != null && TextUtils.isEmpty(user.qqOpenId)) {
            //QQ未绑定
            setBindState(true, tvQq, llQq);
        } else {
            //QQ已绑定
            setBindState(false, tvQq, llQq);
        }

        if (user != null && TextUtils.isEmpty(user.wechatOpenId)) {
            //微信未绑定
            setBindState(true, tvWx, llWx);
        } else {
            //微信已绑定
            setBindState(false, tvWx,  llWx);
        }

        // If neither account is linked, both rows, the divider and the tip show. If QQ is linked,
        // only the QQ row shows, even when WeChat is also linked. If only WeChat is linked, only
        // the WeChat row shows. A null user leaves visibility unchanged.
        if (user!=null && TextUtils.isEmpty(user.qqOpenId) && TextUtils.isEmpty(user.wechatOpenId)){
            llQq.setVisibility(View.VISIBLE);
            llWx.setVisibility(View.VISIBLE);
            viewLine1.setVisibility(View.VISIBLE);
            tv_bind_tip.setVisibility(View.VISIBLE);
            view1.setVisibility(View.GONE);
        } else if (user!=null && !TextUtils.isEmpty(user.qqOpenId)) {
            llQq.setVisibility(View.VISIBLE);
            llWx.setVisibility(View.GONE);
            viewLine1.setVisibility(View.GONE);
            view1.setVisibility(View.VISIBLE);
            tv_bind_tip.setVisibility(View.GONE);
            view1.setVisibility(View.VISIBLE);
        } else if (user!=null && !TextUtils.isEmpty(user.wechatOpenId)){
            llQq.setVisibility(View.GONE);
            llWx.setVisibility(View.VISIBLE);
            viewLine1.setVisibility(View.GONE);
            tv_bind_tip.setVisibility(View.GONE);
            view1.setVisibility(View.VISIBLE);
        }

    }

    /**
     * isBinded true marks an account that is not linked: the row reads "去绑定" in #FF2F31 and stays
     * clickable. false shows "已绑定" in #262626 and disables the row so it cannot start another
     * login.
     */
    private void setBindState(boolean isBinded, TextView tv, LinearLayout ll) {
        if (isBinded) {
            tv.setText("去绑定");
            tv.setTextColor(Color.parseColor("#FF2F31"));
        } else {
            tv.setText("已绑定");
            tv.setTextColor(Color.parseColor("#262626"));
        }
        ll.setEnabled(isBinded);
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.ll_qq, R.id.ll_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_qq:
                // QQ login starts only after storage permission is granted and then rechecked; a
                // denial does nothing.
                requestStoragePermission(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        String[] needPermissionList = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

                        // Rechecks both storage permissions through PermissionUtils2 before authQQ
                        // is called.
                        boolean isPermissionsGanted = PermissionUtils2.hasPermissions(context, needPermissionList);
                        if (isPermissionsGanted) {
                            //如果有权限，则继续操作，注意需要什么权限申请什么权限
                            authQQ();
                        }
                    }

                    @Override
                    public void onDenied() {

                    }
                });
                break;
            case R.id.ll_wx:
                // WeChat login starts only if the WeChat app is installed; otherwise a toast says
                // it is missing.
                if (!UMShareAPI.get(this).isInstall(BindQQActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastHelper.showToast("未安装微信");
                } else {
                    authWeChat();
                }
                break;
            default:
                break;
        }
    }

    private void authQQ() {
        shareApi.getPlatformInfo(BindQQActivity.this, SHARE_MEDIA.QQ, authListener);
    }

    private void authWeChat() {
        // The config stays set on the shared shareApi, so a later QQ request from this screen also
        // uses it.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        shareApi.setShareConfig(config);
        shareApi.getPlatformInfo(BindQQActivity.this, SHARE_MEDIA.WEIXIN, authListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs the login app's result here to finish the flow and call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @SuppressLint("WrongConstant")
    public void requestStoragePermission(PermissionUtils.SimpleCallback onPermission) {
        // Requests the storage group plus both storage permissions; the passed callback decides
        // what runs next.
        PermissionUtils.permission(Manifest.permission_group.STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(onPermission)
                .request();
    }

    @Override
    public void onBindResult(SHARE_MEDIA platform) {
        // The openid is taken from authResult, the map returned by the matching login. The updated
        // user is then saved, and the rows are redrawn so the new link shows as bound.
        if (platform == SHARE_MEDIA.WEIXIN) {
            showToastIfNotEmpty("绑定微信成功");
            user.wechatOpenId = authResult.get("openid");
        } else if (platform == SHARE_MEDIA.QQ) {
            showToastIfNotEmpty("绑定QQ成功");
            user.qqOpenId = authResult.get("openid");
        }
        UserSession.saveUser(user);
        refreshBindState();
    }
}
