/*
 * Runs the launch screen. It closes itself when it is not the root of its task; otherwise it
 * starts the configuration dictionary request, sets device identifiers for NiuDataAPI and, on
 * Android 6 and later, asks for phone and storage permissions. It then calls enterMainDelayed
 * whatever the user answers. enterMainDelayed starts tracking and app logging, fires the home-data
 * requests and, two seconds later, hands off to MainActivity along with any scheme link or push
 * message from the launch intent. Responses go into shared holders such as HomeDataCache,
 * UserCache, RiskManager and SharedPrefs, and onDestroy cancels the hand-off and releases the
 * requests.
 */
package com.cybetra.yami.ui.app;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.garrolia.pick.core.json.ToastHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quatatec.statistic.NiuDataAPI;
import com.cybetra.yami.R;
import com.cybetra.yami.common.fengkong.manager.RiskManager;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.UserCache;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.applog.AppLogHelper;
import com.cybetra.yami.common.utils.tracking.TrackingHelper;
import com.cybetra.yami.common.utils.userstore.GdtHelper;
import com.cybetra.yami.config.HomeDataCache;
import com.cybetra.yami.ui.home.bean.CategoryBean;
import com.cybetra.yami.ui.home.bean.ChatRuleBean;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;
import com.cybetra.yami.ui.home.utils.OaidHelper;
import com.cybetra.yami.ui.live.utils.LiveDataSync;
import com.cybetra.yami.ui.msg.plugins.media.callkit.RCNotification;
import com.cybetra.yami.ui.payorder.bean.DictionaryNewBean;
import com.cybetra.yami.ui.payorder.bean.TimeStamp;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.utils.AppPrefs;

import io.reactivex.functions.Consumer;
import io.rong.push.notification.PushNotificationMessage;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.RequestBody;

public class SplashActivity extends AppCompatActivity {


    // 随机对象
    private Random random = new Random();
    private RxPermissions rxPermissions;

    /**
     * Created in onCreate after the task-root check, so it stays null when the activity closes
     * early; onDestroy checks for that.
     */
    private SubscriptionManager httpClient;

    /**
     * Created with no looper argument, so it is bound to the thread that builds the activity. It
     * carries the delayed jump to MainActivity.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // 不是任务栈根部时直接关闭
        try {
            // When this activity is not the root of its task, it finishes here and none of the
            // setup below runs; only the layout has been set.
            if (!isTaskRoot()) {
                finish();
                return;
            }
        } catch (Exception e) {
        }
        httpClient = new SubscriptionManager();
        // The dictionary request goes out before the permission prompt, so its answer can arrive
        // before or after the two-second hand-off.
        loadDictionary();
        // OAID is read only on Android 10 (Q) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            initOaid();
        }
        //第一次获取的IMEI
        if (!SharedPrefs.getBoolean(this, "FIRST_IMEI", false)) {
            SharedPrefs.putBoolean(this, "FIRST_IMEI", true);
            NiuDataAPI.setIMEI(DeviceUtils.getImeiSafe(this));
        }

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // android版本号小于23，默认已经授权所有权限
                initPhoneInfo();
                enterMainDelayed();
            } else {
                rxPermissions = new RxPermissions(this);
                // RxPermissions emits one combined Boolean for all three permissions, and the
                // callback ignores it, so setup and the hand-off run whether or not they were
                // granted.
                String[] permissions = {Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                rxPermissions.request(permissions)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                initPhoneInfo();
                                enterMainDelayed();
                            }
                        });
            }
        } catch (Exception e) {
            // If building or subscribing the permission request throws, the app still goes on to
            // MainActivity.
            enterMainDelayed();
        }
        RCNotification.init(App.getInstance());
        LiveDataSync.syncPending();
    }

    private void initOaid() {
        OaidHelper oaidHelper = new OaidHelper(new OaidHelper.OaidCallback() {
            @Override
            public void onOaidResult(@NonNull String oaid) {
                // The OAID becomes the analytics identifier and is also attached to events as the
                // oaid parameter.
                NiuDataAPI.setOaid(oaid);
                NiuDataAPI.addEventParam("oaid", oaid);
            }
        });
        oaidHelper.init(this);
    }

    /**
     * Called only after the permission step, so the phone-state answer is known by the time the
     * IMEI is read.
     */
    private void initPhoneInfo() {
        //真实拿到的IMEI
        if (!SharedPrefs.getBoolean(this, "REAL_IMEI", false)) {
            if (!TextUtils.isEmpty(DeviceUtils.getImei(this))) {
                SharedPrefs.putBoolean(this, "REAL_IMEI", true);
                NiuDataAPI.setIMEI(DeviceUtils.getImei(this));
            }
        }

        if (!UserSession.isLoggedIn()) {
            // unusedFlag is set by the status callback below: status 1022 sets it and any other
            // status clears it. While it is true, logged-out launches in this process skip the
            // phone-info query.
            if (App.getInstance().unusedFlag) {
                return;
            }
            com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().getPhoneInfo(new com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int i, String s) {
                    if (i == 1022){
                        App.getInstance().unusedFlag = true;
                    }else {
                        App.getInstance().unusedFlag = false;
                    }
                    AppLogger.debug("ShanYan getPhoneInfoStatus code= " + i + " result" + s);
                }
            });
        }


    }


    // 关闭隐藏API调用的警告提示
    private void hideHiddenApiWarning() {
        try {
            Class<?> cls = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = cls.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
        }

        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");

            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");

            declaredMethod.setAccessible(true);

            Object activityThread = declaredMethod.invoke(null);

            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");

            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
        }
    }


    /**
     * 加载启动数据，延迟2秒跳转首页。
     */
    private void enterMainDelayed() {
        // Tracking and app logging start only after the permission step. The home requests run
        // alongside the two-second wait, and the jump does not wait for them.
        TrackingHelper.initTracking(getApplicationContext());
        loadHomeData();
        AppLogHelper.initAppLog(this);
        // onDestroy removes this posted jump, so a splash closed early, for example by the
        // closed-channel check in loadDictionary, never starts MainActivity.
        handler.postDelayed(() -> jumpToMain(), 2000);
    }

    /**
     * Forwards scheme_extra only when it is non-empty, and pushNotificationMessage only when the
     * parcel is non-null. Any exception while reading them still lets MainActivity start without
     * them.
     */
    private void jumpToMain() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        try {
            Intent currentIntent = getIntent();
            if (currentIntent != null) {
                if (currentIntent.hasExtra("scheme_extra")) {
                    String uri = getIntent().getStringExtra("scheme_extra");
                    if (!TextUtils.isEmpty(uri)) {
                        intent.putExtra("scheme_extra", uri);
                    }
                }
                if (currentIntent.hasExtra("pushNotificationMessage")) {
                    PushNotificationMessage pushNotificationMessage = currentIntent.getParcelableExtra("pushNotificationMessage");
                    if (pushNotificationMessage != null) {
                        intent.putExtra("pushNotificationMessage", pushNotificationMessage);
                    }
                }
            }
        } catch (Exception e) {
        }
        startActivity(intent);
        // The splash is finished right after the hand-off, so it does not stay behind
        // MainActivity.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, not only on first creation.
        GdtHelper.reportAppStart(this);
    }

    private void loadHomeData() {
        //加载聊天接口
        loadChatRule();
        //直播分类
        HashMap<String, String> params = new HashMap<>();
        // The same body, built from uid and customerId, is sent to both category endpoints below.
        params.put("uid", UserSession.getUid());
        params.put("customerId", UserSession.getCustomerId());
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        httpClient.subscribeUntilDestroy(RetrofitClient.getDefaultApi().getLiveCategories(body), new ApiSubscriber<List<LiveCategoryBean>>() {
            @Override
            protected void onSuccess(List<LiveCategoryBean> roomTypeSetting) {
                // Each category callback replaces its HomeDataCache list only when the result is
                // non-empty; a null or empty result keeps the old contents.
                if (roomTypeSetting != null && roomTypeSetting.size() > 0) {
                    HomeDataCache.liveCategoryList.clear();
                    HomeDataCache.liveCategoryList.addAll(roomTypeSetting);
                }
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String s) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
        //最大分类记录
        httpClient.subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().getLiveCategoryRecords(body), new ApiSubscriber<List<LiveCategoryBean>>() {
            @Override
            protected void onSuccess(List<LiveCategoryBean> roomTypeSetting) {
                if (roomTypeSetting != null && roomTypeSetting.size() > 0) {
                    HomeDataCache.liveCategoryCache.clear();
                    HomeDataCache.liveCategoryCache.addAll(roomTypeSetting);
                }
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String s) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
        //视频聊天分类
        httpClient.subscribeUntilDestroy(RetrofitClient.getTertiaryApi().getCategories(UserSession.getCustomerId()), new ApiSubscriber<List<CategoryBean>>() {

            @Override
            protected void onSuccess(List<CategoryBean> userAvatar) {
                if (userAvatar != null && userAvatar.size() > 0) {
                    HomeDataCache.categoryList.clear();
                    HomeDataCache.categoryList.addAll(userAvatar);
                }
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String message) {

            }

            @Override
            protected void onFailureWithCode(String message, int code) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
        //SplashActivity闪屏页，检查是否已经被后台踢除。
        User user = UserSession.getUser();
        // A stored user with a session id is checked against the server. A stored user without one
        // is logged out at once, and no stored user means no check at all.
        if (user != null) {
            if (!TextUtils.isEmpty(user.loginSessionId)) {
                httpClient.subscribeUntilDestroy(RetrofitClient.getDefaultApi().checkLoginSession(user.loginSessionId), new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        handleLoginStatus(data);
                    }

                    protected void handleLoginStatus(String data) {
                        // Only the exact string 1 means the session has ended. Any other value,
                        // and any failed request, keeps the user logged in.
                        boolean logout = TextUtils.equals("1", data);
                        if (logout) {
                            UserSession.logout();
                            // Runs the same logout and WeChat/QQ authorization clearing as the
                            // no-session branch below.
                            UMShareAPI api = UMShareAPI.get(SplashActivity.this);
                            api.deleteOauth(SplashActivity.this, SHARE_MEDIA.WEIXIN, null);
                            api.deleteOauth(SplashActivity.this, SHARE_MEDIA.QQ, null);
                        }
                    }

                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onFailure(String message) {

                    }

                    @Override
                    protected void onRequestFinished() {

                    }
                });
            } else {
                UserSession.logout();
                UMShareAPI api = UMShareAPI.get(this);
                api.deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
                api.deleteOauth(this, SHARE_MEDIA.QQ, null);
            }
        }
        //获取与服务器的时间差
        httpClient.subscribeUntilDestroy(RetrofitClient.getGatewayApi().getTimestamp(), new ApiSubscriber<TimeStamp>() {
            @Override
            protected void onSuccess(TimeStamp data) {
                // The offset is device time minus server time, with no allowance for request
                // delay. Example: device 1,000,500 and server 1,000,000 give 500, so a positive
                // value means the device is ahead. It is kept in UserCache and saved through
                // AppPrefs.
                long timestampTemp = System.currentTimeMillis() - data.timestamp;
                Log.e("asdf", timestampTemp + "");
                UserCache.getInstance().setTimestamp(timestampTemp);
                AppPrefs.setTimestampTemp(SplashActivity.this, timestampTemp);
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String message) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
        //App启动上报推广信息
        DeviceUtils.reportDeviceEvent(this, httpClient, "1", "");

    }

    /**
     * 拉取接口配置信息
     */
    private void loadDictionary() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bigCode", "APP");
        params.put("smallCode", "");
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        httpClient.subscribeUntilDestroy(RetrofitClient.getDefaultApi().getDictionary(body), new ApiSubscriber<DictionaryNewBean>() {
            @Override
            protected void onSuccess(DictionaryNewBean dictionaryBean) {
                // The try covers only the two channel checks. A parse error there skips them, and
                // the settings below are still saved.
                try {
                    if (dictionaryBean != null) {
                        //启动登录的渠道
                        String channel = DeviceUtils.getChannel(SplashActivity.this);
                        // startLogin is a JSON array of channel names, and sp_channel_key is set
                        // to true only when this build's channel is listed. Example: ["a","b"]
                        // with channel b stores true, and an empty array stores false. An empty
                        // field leaves the stored value unchanged.
                        if (!TextUtils.isEmpty(dictionaryBean.startLogin)) {
                            boolean b = false;
                            List<String> strings = JSONObject.parseArray(dictionaryBean.startLogin, String.class);
                            if (strings != null && strings.size() > 0) {
                                b = strings.contains(channel);
                            }
                            SharedPrefs.putBoolean(SplashActivity.this, "sp_channel_key", b);
                        }
                        //关闭渠道
                        if (!TextUtils.isEmpty(dictionaryBean.test_channels)) {
                            // test_channels is a comma-separated list, and items are compared
                            // without trimming, so "a, b" does not match b. A match shows a toast
                            // and finishes the splash; the rest of onSuccess still runs and saves
                            // its settings.
                            String[] split = dictionaryBean.test_channels.split(",");
                            List<String> stringList = Arrays.asList(split);
                            if (stringList != null && stringList.size() > 0) {
                                if (stringList.contains(channel)) {
                                    ToastHelper.showToast("此版本渠道已关闭！");
                                    SplashActivity.this.finish();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                if (dictionaryBean != null) {
                    //公众号信息
                    SharedPrefs.putString(SplashActivity.this, "public_no", dictionaryBean.public_no);
                    SharedPrefs.putString(SplashActivity.this, "public_content", dictionaryBean.public_content);
                    // These switches arrive as strings, and only exactly "1" turns each one on.
                    AppPrefs.setExchangeSwitch(SplashActivity.this, TextUtils.equals("1", dictionaryBean.exchangeSwitch));
                    AppPrefs.setHomeHotChat(SplashActivity.this, TextUtils.equals("1", dictionaryBean.hc_switch));
                }

                //风控开关
                if (dictionaryBean != null && !TextUtils.isEmpty(dictionaryBean.im_shumei_status) &&
                        dictionaryBean.im_shumei_status.equals("1")) {
                    // Risk control is on only when a returned dictionary has status exactly "1". A
                    // null dictionary turns it off, while a failed request turns it on in
                    // onFailure.
                    RiskManager.enabled = true;
                } else {
                    RiskManager.enabled = false;
                }

                //系统消息开关
                if (dictionaryBean != null) {
                    TextUtils.isEmpty(dictionaryBean.turnOnMsgSwitch);
                }

                // 首页显示随机
                try {
                    int ratio = 0;
                    if (dictionaryBean != null) {
                        int home_live_portion = dictionaryBean.home_live_portion;
                        int home_chat_portion = dictionaryBean.home_chat_portion;
                        int home_v_portion = dictionaryBean.home_v_portion;
                        int one = home_live_portion;
                        int two = one + home_chat_portion;
                        int three = two + home_v_portion;
                        int max = three;
                        // Picks the home tab with odds in proportion to three portions. out is
                        // uniform in 1..sum: up to the live portion gives 0, up to live plus chat
                        // gives 1, and anything above gives 2. Example: portions 5, 3 and 2 sum to
                        // 10, so 1–5 gives 0, 6–8 gives 1 and 9–10 gives 2. A sum of zero or less,
                        // or a null dictionary, leaves 0.
                        if (max > 0) {
                            int out = random.nextInt(max) + 1;
                            if (out > 0 && out <= one){
                                ratio = 0;
                            }else if (out > one && out <= two){
                                ratio = 1;
                            }else {
                                ratio = 2;
                            }
                        }
                    }
                    // Written on every successful response, replacing the previous launch's
                    // choice, so the starting tab can change from launch to launch.
                    SharedPrefs.putInt(SplashActivity.this, "home_index_key", ratio);
                } catch (Exception e) {
                }
                //是否开启闪验
                if (dictionaryBean != null) {
                    // Any value other than exactly "1", null included, stores false.
                    boolean b = "1".equals(dictionaryBean.quick_validate);
                    SharedPrefs.putBoolean(SplashActivity.this, "a_key_login_open", b);
                }
            }

            @Override
            protected void onFailure(String message) {
                // A failed dictionary request turns risk control on; the other dictionary settings
                // keep their stored values.
                RiskManager.enabled = true;
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    private void loadChatRule() {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        httpClient.subscribeUntilDestroy(RetrofitClient.getDefaultApi().getChatRule(body), new ApiSubscriber<ChatRuleBean>() {
            @Override
            protected void onSuccess(ChatRuleBean chatRuleBean) {
                if (chatRuleBean != null) {
                    // Only isShow equal to 1 enables it; a null body keeps the current value.
                    HomeDataCache.defaultEnabled = chatRuleBean.isShow == 1;
                }
            }


            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String s) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null token removes every pending message and callback, including the delayed jump to
        // MainActivity.
        handler.removeCallbacksAndMessages(null);
        try {
            if (httpClient != null) {
                // Releases the requests subscribed through httpClient. httpClient is null when
                // onCreate returned early at the task-root check.
                httpClient.release();
            }
        } catch (Exception e) {
        }
    }
}
