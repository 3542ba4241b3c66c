/*
 * Builds login requests for the default Retrofit API. Each public login variant passes positional
 * arguments to one private builder, with empty strings in the slots it does not use. The builder
 * puts only non-empty optional values into a map, always adds device fields, and sends the map as
 * a JSON body. sendVerifyCode skips the builder and passes device data as separate arguments.
 */
package com.cybetra.yami.ui.user.login;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.notification.DeviceIdProvider;
import com.cybetra.yami.ui.user.bean.User;

import java.util.HashMap;

import okhttp3.RequestBody;

import rx.Observable;

public class LoginApi {

    /**
     * loginByCode and loginByPhone pass identical arguments in the same slots, so they build the
     * same request.
     */
    public static Observable<BaseResponse<User>> loginByCode(Context context, String phone, String verifyCode, String flag) {
        return buildLoginRequest(context, phone, "", "", verifyCode, "", "", "", "", "", flag);
    }

    /**
     * The open id goes to the wechatOpenId slot and the union id to the next one; phone and code
     * stay empty.
     */
    public static Observable<BaseResponse<User>> loginByWechat(Context context, String openId, String unionId, String flag) {
        return buildLoginRequest(context, "", openId, unionId, "", "", "", "", "", "", flag);
    }

    public static Observable<BaseResponse<User>> loginByPhone(Context context, String phone, String code, String flag) {
        return buildLoginRequest(context, phone, "", "", code, "", "", "", "", "", flag);
    }

    /**
     * Fills phone, open id, union id, code, avatar and nickname; the message type, exchange code
     * and invite type slots stay empty.
     */
    public static Observable<BaseResponse<User>> loginWithProfile(Context context, String phone, String openId, String unionId,
                                                                  String code, String avatar, String nick, String flag) {
        return buildLoginRequest(context, phone, openId, unionId, code, "", avatar, nick, "", "", flag);
    }

    /**
     * Sends the device id, brand and model joined by a space, and the OS release, plus two fixed
     * strings passed to the API as they are.
     */
    public static Observable<BaseResponse> sendVerifyCode(Context context, String phone, String scene, String type) {
        return RetrofitClient.getDefaultApi()
                .sendVerifyCode(phone, DeviceUtils.getDeviceId(context), Build.BRAND + " " + Build.MODEL, "3", Build.VERSION.RELEASE,
                        scene, type, "6");
    }

    private static Observable<BaseResponse<User>> buildLoginRequest(Context context, String phone, String wechatOpenId,
                                                                    String wechatUnionId, String verifyCode, String messageType,
                                                                    String avatar, String nickName, String exchangeCode,
                                                                    String inviteType, String gtClientId) {
        // Starts empty, so an exception from getClientId leaves gtClientId as an empty string
        // instead of aborting the login.
        String deviceId = "";
        try {
            deviceId = DeviceIdProvider.getInstance().getClientId(context);
        } catch (Exception ignored) {
        }

        HashMap<String, Object> params = new HashMap<>();
        // Each optional field is added only when TextUtils.isEmpty is false, which also covers
        // null. For example, loginByWechat puts wechatOpenId but no verifyCode.
        if (!TextUtils.isEmpty(phone)) {
            params.put("", phone);
        }
        if (!TextUtils.isEmpty(wechatOpenId)) {
            params.put("wechatOpenId", wechatOpenId);
        }
        if (!TextUtils.isEmpty(wechatUnionId)) {
            params.put("", wechatUnionId);
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            params.put("verifyCode", verifyCode);
        }
        if (!TextUtils.isEmpty(messageType)) {
            params.put("codeType", messageType);
        }
        if (!TextUtils.isEmpty(avatar)) {
            params.put("heardUrl", avatar);
        }
        if (!TextUtils.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }
        if (!TextUtils.isEmpty(exchangeCode)) {
            params.put("scource", exchangeCode);
        }

        // Unlike the fields above, these are put on every call, even when empty.
        params.put("deviceId", DeviceUtils.getDeviceId(context));
        params.put("phoneType", Build.BRAND + " " + Build.MODEL);
        params.put("appChannelName", DeviceUtils.getChannel(context));
        params.put("gtClientId", deviceId);
        params.put("appVersion", AppUtils.getAppVersionName());
        // For a device on OS release 13, this is "android 13".
        params.put("systemDevice", "android " + Build.VERSION.RELEASE);
        params.put("loginSessionId", "");
        params.put("bindFlag", inviteType);
        params.put("customerId", gtClientId);

        // The map becomes a JSON request body through the client helper before login is called.
        RequestBody body = RetrofitClient.toObjectJsonBody(params);
        return RetrofitClient.getDefaultApi().login(body);
    }
}
