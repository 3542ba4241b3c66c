/*
 * Runs a third-party login for the platform code in the extras and then closes: 2 starts WeChat, 3
 * starts QQ, and any other code or missing extras finishes at once. Each platform first deletes
 * its stored authorization, then requests user info through the shared authListener. On success
 * the returned map is posted on the event bus under a per-platform tag. Errors, cancels and any
 * activity result close the screen.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.user.contract.EmptyContract;
import com.cybetra.yami.ui.user.presenter.UserPresenter;

import java.util.Map;

/**
 * 用于实现的第三方登录
 */
public class ThirdPartyHandleActivity extends BaseActivity<UserPresenter> implements EmptyContract.EmptyView {

    /**
     * Obtained in initView and used by both login paths.
     */
    private UMShareAPI shareApi;

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * The platform code goes in the "platform" extra that initListener reads.
     */
    public static void start(Context context, int platform) {
        Intent intent = new Intent(context, ThirdPartyHandleActivity.class);
        intent.putExtra("platform", platform);
        context.startActivity(intent);
    }
    @Override
    public void initView() {
        shareApi = UMShareAPI.get(this);
    }

    @Override
    public void initListener() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // A missing key gives 0 and closes the screen, as does an unknown code such as 5.
            int platform = bundle.getInt("platform", 0);
            if (2 == platform) {
                loginWithWechat();
            } else if (3 == platform) {
                loginWithQQ();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void initPresenter() {
        // The root may be null, so it is checked; a transparent background keeps the previous
        // screen visible behind this one.
        if (null != rootLayout) {
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Holds the map from the last successful info request; it is also what gets posted.
     */
    Map<String, String> userInfo;

    private void loginWithWechat() {

        // onComplete does nothing, so the getPlatformInfo call below, issued without waiting,
        // carries the flow; only an error or cancel on the delete closes the screen.
        shareApi.deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(com.umeng.socialize.bean.SHARE_MEDIA share_media, int i, Throwable throwable) {
                finish();
            }

            @Override
            public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA share_media, int i) {
                finish();
            }
        });

        // Only the WeChat path sets this config, which requires authorization when user info is
        // fetched; the QQ path sets none.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        shareApi.setShareConfig(config);
        shareApi.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
    }

    private void loginWithQQ() {
        shareApi.deleteOauth(activity,  SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(com.umeng.socialize.bean.SHARE_MEDIA share_media, int i, Throwable throwable) {
                finish();
            }

            @Override
            public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA share_media, int i) {
                finish();
            }
        });
        shareApi.getPlatformInfo(activity, SHARE_MEDIA.QQ, authListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result closes the screen, whatever its request or result code; super runs first.
        finish();
    }


    /**
     * One listener serves both platforms; onComplete tells them apart by share_media.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA share_media, int i, Map<String, String> map) {
            userInfo = map;
            // finish() does not stop this method, so the event is still posted after it.
            finish();
            // A platform other than WeChat or QQ posts no event but still closes the screen.
            if (share_media == SHARE_MEDIA.WEIXIN) {
                EventBusUtils.postObjectEvent("EVENT_THIRDPARTY_WECHAT_LOGIN", userInfo);
            } else if (share_media == SHARE_MEDIA.QQ) {
                EventBusUtils.postObjectEvent("EVENT_THIRDPARTY_QQ_LOGIN", userInfo);
            }
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA share_media, int i, Throwable throwable) {
            finish();
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA share_media, int i) {
            finish();
        }
    };

    @Override
    public void handleArguments(Bundle bundle) {

    }
}
