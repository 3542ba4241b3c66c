/*
 * Keeps the logged-in account's state: a User and a CustomerCenterBean cached in Hawk under fixed
 * keys, also mirrored in static fields, and passes the identity on to the IM layer, the device id
 * provider and the event bus. Most getters read the Hawk cache on every call rather than the
 * static fields, and return "" or 0 when no User is cached. init has to run before saveUser, which
 * hands the stored context to DeviceIdProvider. logout clears the caches and notifies listeners.
 * connectRongIM keeps reconnecting after failures for as long as a User stays cached.
 */
package com.cybetra.yami.common.utils;

import android.app.Application;
import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.garrolia.pick.core.json.GsonUtil;
import com.garrolia.pick.im.data.VoiceCacheManager;
import com.garrolia.pick.im.model.UserEntity;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.CrashReport;
import com.cybetra.yami.common.fengkong.enumbean.UserRoleEnum;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.utils.applog.AppLogHelper;
import com.cybetra.yami.common.utils.notification.DeviceIdProvider;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.home.bean.CustomerCenterBean;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.msg.plugins.media.callkit.RCNotification;
import com.cybetra.yami.ui.user.activity.EditUserInfoActivity;
import com.cybetra.yami.ui.user.bean.User;

import io.rong.imlib.RongIMClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class UserSession {

    /**
     * Set by init and passed to DeviceIdProvider in saveUser, so saveUser needs init to have run
     * first.
     */
    private static Context appContext;
    public static CustomerCenterBean customerCenter;
    /**
     * Set by saveUser and cleared by logout. The getters read the Hawk cache, not this field.
     */
    public static User currentUser;
    /**
     * Set by both save methods and cleared by logout. isLoggedIn does not read it and checks the
     * cached customer id instead.
     */
    public static boolean loggedIn = false;

    /**
     * 在Application初始化时调用
     */
    public static void init(Application application) {
        // The application context outlives any Activity, so holding it statically keeps no screen
        // in memory.
        appContext = application.getApplicationContext();
        SharedPrefs.init(appContext);
    }


    public static boolean isLoggedIn() {
        // Logged in here means a User is cached with a non-null customer id whose text is not
        // empty.
        return !TextUtils.isEmpty(getCustomerId());
    }

    /**
     * The input is read as milliseconds since the epoch and formatted in the device time zone.
     * Input that cannot be parsed falls back to 0, which gives the epoch start rather than an
     * error.
     */
    public static String formatDateTime(String timeExpire){
        long timestamp = 0L;
        try {
            timestamp = Long.parseLong(timeExpire);
        } catch (Exception ignored) { }
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date=new Date(timestamp);
        String formattedDate=sdf.format(date);
        Log.d("xxx-------->","转换后时间: " + formattedDate);
        return formattedDate;
    }

    /**
     * Unlike formatDateTime, the input is read as seconds and multiplied by 1000. For example,
     * "86400" is one day after the epoch, shown in the device time zone. Input that cannot be
     * parsed becomes 0.
     */
    public static String formatDate(String timeExpire){
        long timestamp = 0L;
        try {
            timestamp = Long.parseLong(timeExpire);
        } catch (Exception ignored) { }
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Date date=new Date(timestamp * 1000L);
        String formattedDate=sdf.format(date);
        Log.d("xxx-------->","转换后时间: " + formattedDate);
        return formattedDate;
    }


    public static void saveUser(@NonNull User user) {
        // The device id is bound to the customer before the User is cached and before the IM layer
        // is told about it.
        DeviceIdProvider.getInstance().bindCustomerId(appContext, user.customerId);
        currentUser = user;
        loggedIn = true;
        Hawk.put("AUTH_USERBEAN_CACHE", user);

        if (user != null) {
            // The IM layer gets its own copy of the profile, built from the User's fields with the
            // customer id turned into text.
            ImMessageManager.setCurrentUser(new UserEntity(user.customerId + "", user.nickName, "", user.headPortraitUrl, user.headFrameUrl, user.sex, user.age));
        }
    }

    public static void saveCustomerCenter(@NonNull CustomerCenterBean customer) {
        customerCenter = customer;
        loggedIn = true;
        Hawk.put("AUTH_CUSTOMERCENTERBEAN_CACHE", customer);
        // The event is posted after the cache write, so listeners that call getCustomerCenter see
        // the new data.
        EventBusUtils.postEvent("EVENT_UPDATE_CUSTOMER_CENTERBEAN");

        if (customer != null) {
            ImMessageManager.setCurrentUser(new UserEntity(customer.customerId + "", customer.nickName, "", customer.headPortraitUrl, customer.headFrameUrl, customer.sex, customer.age));
        }
    }

    public static CustomerCenterBean getCustomerCenter() {
        // Reads the Hawk cache rather than the customerCenter field, and returns null when nothing
        // is cached.
        return Hawk.get("AUTH_CUSTOMERCENTERBEAN_CACHE", null);
    }


    public static boolean isHost() {
        CustomerCenterBean customerBean = getCustomerCenter();
        if (null != customerBean) {
            // Any one flag makes the account a host. For example, vStatus 2 with isPp 0 and
            // anchorStatus 0 still returns true.
            return customerBean.isPp == 1
                    || customerBean.vStatus == 2
                    || customerBean.anchorStatus == 2;
        } else {
            return false;
        }
    }


    /**
     * Whether this account may see who a ghost (mystery) gift sender is. The profile data holds no
     * mark for such accounts, so only the sender and receiver see one.
     */
    public static boolean isSuperUser() {
        return false;
    }

    public static UserRoleEnum getUserRole(){
        // The role follows isHost only, so an account without a cached CustomerCenterBean is
        // always USER.
        return isHost() ? UserRoleEnum.HOST : UserRoleEnum.USER;
    }

    /**
     * 注销登录
     */
    public static void logout() {
        EventBusUtils.postObjectEvent("EVENT_MINE_TAB_DOT", false);
        // The customer id is read here, before the User cache is cleared below. After that,
        // getCustomerId would return "".
        EventBusUtils.postObjectEvent("EVENT_STOP_BEAT", getCustomerId());

        currentUser = null;
        loggedIn = false;
        // Storing null under these keys makes the later getters fall back to their empty defaults.
        Hawk.put("AUTH_USERBEAN_CACHE", null);
        Hawk.put("AUTH_DAVINFOBEAN_CACHE", null);
        Hawk.put("AUTH_CUSTOMERCENTERBEAN_CACHE", null);
        EventBusUtils.postEvent("EVENT_LOGIN_OUT");
        // 登出时，清空用户个人信息缓存
        Hawk.put(EditUserInfoActivity.CACHE_KEY, null);
        ImMessageManager.logout();
        EventBusUtils.postObjectEvent("ON_REFRESH_MEDAL_INFO", "refresh_medal_info");

        UserInfoHolder.clearCachedChannelId();

        UDeskHelper.disconnect();

        VoiceCacheManager.getInstance().clear();

        SharedPrefs.putLong(App.getInstance(), "medal_gift_show_time", 0L);

        //注销登录清空之前的推送Alias，确保推送信息不再发送给登出账号
        JPushInterface.deleteAlias(App.getInstance(), 1002);
        // JSONObject.put declares a checked JSONException, hence the try. Any exception inside it
        // skips the remaining steps, including sendPending.
        try {
            // 取消通知
            RCNotification.cancelNotification(App.getInstance());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vc_user_uid", "-1");
            jsonObject.put("vc_user_id", "-1");
            jsonObject.put("vc_user_phone_num", "-1");
            CrashReport.setUserId("");
            AppLogHelper.sendPending(App.getInstance());
        } catch (Exception ignored) {
        }
    }


    public static User getUser() {
        try {
            // Any exception while reading the cache is treated the same as no cached User.
            return Hawk.get("AUTH_USERBEAN_CACHE", null);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String getTokenCode() {
        User user = getUser();
        if (user == null) {
            return "";
        }
        // Joining with "" makes a String; a null tokenCode becomes the text "null". getAppId and
        // getUid do the same.
        return user.tokenCode + "";
    }

    public static String getCustomerId() {
        User user = getUser();
        // The null customer id is checked here so that isLoggedIn never sees the text "null".
        if (user == null || user.customerId == null) {
            return "";
        }
        return user.customerId + "";
    }
    public static String getAppId(){
        User user = getUser();
        if (user == null) {
            return "";
        }
        return user.appId + "";
    }
    public static String getUid() {
        User user = getUser();
        if (user == null) {
            return "";
        }
        return user.uid + "";
    }

    public static String getPhone() {
        User user = getUser();
        if (user == null) {
            return "";
        }
        // The phone is returned as stored, so it is "" only when no User is cached.
        return user.phone;
    }

    public static int getSex() {
        User user = getUser();
        if (user == null) {
            return 0;
        }
        return user.sex;
    }

    public static String getNickName() {
        User user = getUser();
        if (user == null) {
            return "";
        }
        return user.nickName;
    }

    public static String getHeadPortraitUrl() {
        User user = getUser();
        if (user == null) {
            return "";
        }
        return user.headPortraitUrl;
    }

    public static int getAge() {
        User user = getUser();
        // age can be null, and unboxing a null would throw, so it is checked before the value is
        // returned.
        return user == null || user.age == null ? 0 : user.age;
    }

    /** Identity 9 in the current user's message profile is the official account. */
    public static boolean isOfficial() {
        return UserInfoHolder.getCurrentUserBean().getIdentity() == 9;
    }

    /** Identities 9 and 1 are the administrators. */
    public static boolean isAdmin() {
        int identity = UserInfoHolder.getCurrentUserBean().getIdentity();
        return identity == 9 || identity == 1;
    }

    public static boolean isPrivilegedUser() {
        return isAdmin();
    }

    public static boolean canSelectGiftUser() {
        return isLoggedIn();
    }

    public static void notifyUserChanged() {
        EventBusUtils.postEvent("EVENT_UPDATE_CUSTOMER_CENTERBEAN");
    }

    public static void notifyCustomerCenterChanged(CustomerCenterBean customer) {
        EventBusUtils.postEvent("EVENT_UPDATE_CUSTOMER_CENTERBEAN");
    }

    public static Map<String,Integer> getUnreadMsgCount(){
        // The key starts with the customer id, so each account keeps its own unread counts in
        // SPUtils.
        String content = SPUtils.getInstance().getString(getCustomerId() + "unread_msg_count", "");
        return (Map<String, Integer>) GsonUtil.fromJsonToType(content, new TypeToken<Map<String,Integer>>(){}.getType());
    }

    /**
     * Copies the profile fields from the customer-center data into the cached User and saves it
     * through saveUser. That also rebinds the device id and refreshes the IM user. It then works
     * out the "mine" tab dot. Nothing happens when either object is missing.
     */
    public static void updateUserFromCenter(CustomerCenterBean customerBean){
        if (customerBean == null) {
            return;
        }

        User user = getUser();
        if (user == null) {
            return;
        }

        user.signName = customerBean.signName;
        user.sex = customerBean.sex;
        user.nickName = customerBean.nickName;
        user.age = customerBean.age;

        user.fansNum = customerBean.fansNum;
        user.attentionNum = customerBean.attentionNum;

        user.customerLevel = customerBean.customerLevel;
        user.vStatus = customerBean.vStatus;
        user.identityStatus = customerBean.identityStatus;
        user.anchorStatus = customerBean.anchorStatus;

        user.headFrameUrl = customerBean.headFrameUrl;
        user.headPortraitUrl = customerBean.headPortraitUrl;
        user.applyBigvStatus = customerBean.applyBigvStatus;
        user.customerAppId = customerBean.customerAppId;
        // appId and customerAppId are both taken from customerAppId.
        user.appId = customerBean.customerAppId;

        saveUser(user);

        boolean hasMyTaskDot = false;
        // The task dot is shown only for accounts with vStatus 2 that have pending tasks.
        if (customerBean.vStatus == 2 && customerBean.taskNum != 0) {
            hasMyTaskDot = true;
        }
        //优惠券点
        boolean hasCoupounDot = customerBean.couponStatus == 1;
        //访客点
        boolean hasUvDot = false;
        if (customerBean.uvNum > 0){
            hasUvDot = true;
        }

        // For example, vStatus 1, couponStatus 0 and uvNum 3 give false, false and true, so the
        // dot is shown.
        EventBusUtils.postObjectEvent("EVENT_MINE_TAB_DOT", hasMyTaskDot || hasCoupounDot || hasUvDot);
    }


    /**
     * 设置用户的等级
     */
    public static void setLevel(int level) {
        User user = getUser();
        if (user != null) {
            user.level = level;
            // Writes back under the same key as saveUser, but without the device-id binding, the
            // IM update or the static field.
            Hawk.put("AUTH_USERBEAN_CACHE", user);
        }
    }

    /**
     * 获取用户的等级
     */
    public static int getLevel() {
        User user = getUser();
        if (user != null) {
            return user.level;
        }
        return 0;
    }

    /**
     * 客户等级
     */
    public static int getCustomerLevel() {
        User user = getUser();
        if (user != null) {
            return user.customerLevel;
        }
        return 0;
    }


    /**
     * Each attempt reads the User again from the cache. After logout the method returns straight
     * away, which ends the retry loops below.
     */
    public static void connectRongIM() {
        final User user = getUser();
        if (user == null || user.customerId == null) {
            return;
        }
        ImMessageManager.setCurrentUser(new UserEntity(user.customerId + "", user.nickName, "", user.headPortraitUrl, user.headFrameUrl, user.sex, user.age));
        ImMessageManager.connect(user.tokenCode, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // On a token rejection it waits five seconds, asks the server for a new token,
                // then reconnects whether or not the request succeeded.
                Observable.timer(5, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        try {
                            SubscriptionManager subscriptionManager = new SubscriptionManager();
                            subscriptionManager.subscribeUntilDestroy(RetrofitClient.getDefaultApi().getRongToken(user != null ? user.headPortraitUrl : "", user != null ? user.nickName : "", user != null ? user.customerId : ""), new ApiSubscriber() {
                                @Override
                                protected void onSuccess(Object token) {
                                    saveToken((String) token);
                                }

                                protected void saveToken(String tokenCode) {
                                    // An empty token keeps the old one, but a reconnect is still
                                    // attempted.
                                    if (!TextUtils.isEmpty(tokenCode)) {
                                        user.tokenCode = tokenCode;
                                        UserSession.saveUser(user);
                                    }
                                    connectRongIM();
                                }

                                @Override
                                protected void onFailureWithCode(String errMsg, int code) {
                                    // On failure it reconnects at once. A rejected token would
                                    // then wait another five seconds inside onTokenIncorrect.
                                    connectRongIM();
                                }


                                @Override
                                public void onStartRequest() {

                                }

                                @Override
                                protected void onRequestFinished() {

                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void onSuccess(String userId) {
                EventBusUtils.postObjectEvent("rc_connect_success", userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Other connection errors retry after a fixed five-second delay, with no limit on
                // the number of attempts.
                Observable.timer(5, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        connectRongIM();
                    }
                });
            }
        });
    }

    public static void requestCustomerData(){
        String customerId=getCustomerId();
        // The request is sent only when a customer id is cached.
        if(!TextUtils.isEmpty(customerId)){
            SubscriptionManager subscriptionManager=new SubscriptionManager();
            subscriptionManager.subscribeUntilDestroy(RetrofitClient.getDefaultApi().getCustomerInfo(customerId), new ApiSubscriber() {
                @Override
                public void onStartRequest() {

                }

                @Override
                protected void onSuccess(Object o) {

                }

                @Override
                protected void onFailure(String msg) {

                }

                @Override
                protected void onRequestFinished() {

                }
            });
        }
    }
}
