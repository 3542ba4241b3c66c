/*
 * Sends text, image, audio, register and login checks to a risk-control service and turns each
 * verdict into a ResultCallback call. Each report method builds a parameter object, turns it into
 * a JSON request body with Gson, and subscribes the service's Observable through the shared
 * RequestLifecycle. That lifecycle runs the request on an io thread and delivers the result on the
 * main thread. All methods share one cancelled flag and one lifecycle. Each call clears the flag
 * and swaps in a new lifecycle if the current one was destroyed, while cancel() and destroy() end
 * every pending request.
 */
package com.cybetra.yami.common.fengkong.client;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cybetra.yami.common.fengkong.api.RiskApi;
import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.cybetra.yami.common.fengkong.entity.request.AudioParameter;
import com.cybetra.yami.common.fengkong.entity.request.ImgParameter;
import com.cybetra.yami.common.fengkong.entity.request.LoginParameter;
import com.cybetra.yami.common.fengkong.entity.request.RegisterParameter;
import com.cybetra.yami.common.fengkong.entity.request.TextParameter;
import com.cybetra.yami.common.fengkong.entity.response.AudioResponse;
import com.cybetra.yami.common.fengkong.entity.response.ImgResponse;
import com.cybetra.yami.common.fengkong.entity.response.LoginResponse;
import com.cybetra.yami.common.fengkong.entity.response.RegisterResponse;
import com.cybetra.yami.common.fengkong.entity.response.TextResponse;
import com.cybetra.yami.common.fengkong.enumbean.UserRoleEnum;
import com.cybetra.yami.common.fengkong.http.RiskServiceFactory;
import com.cybetra.yami.common.fengkong.support.FengkongConstants;
import com.cybetra.yami.common.fengkong.support.RequestLifecycle;
import com.cybetra.yami.common.http.ApiSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 反欺诈客户端。
 */
public class RiskControlClient implements RiskApi {

    /**
     * Holds the subscriptions of all in-flight requests. It is replaced with a fresh instance
     * whenever a report starts after it was destroyed.
     */
    private RequestLifecycle requestManager;
    /**
     * Shared by every request. cancel() sets it, each report clears it, and the result handlers
     * check it so that a result arriving after cancel() never reaches the caller.
     */
    private boolean cancelled;

    public RiskControlClient() {
        requestManager = new RequestLifecycle();
    }

    /**
     * Unsubscribes all pending requests but leaves cancelled as it is. The next report call
     * creates a new lifecycle, so the client can still be used after this.
     */
    public void destroy() {
        requestManager.onDestroy();
    }

    /**
     * Checks a text with parameter type SOCIAL plus the caller's type and channel, and sends it
     * through the backup service. The callback is invoked without a null check, so it must be
     * non-null.
     */
    @Override
    public void reportRoleWithExtras(final String tokenId, UserRoleEnum role, final String content, final ResultCallback callback, String type, final String channel) {
        // Clearing the flag here means a cancel() made before this call does not suppress this
        // request's result.
        cancelled = false;
        // 已销毁的生命周期不能再用，重新创建
        if (requestManager.state != 0) {
            requestManager = new RequestLifecycle();
        }
        Gson gson = new Gson();
        TextParameter parameter = new TextParameter();
        parameter.accessKey = FengkongConstants.accessKey;
        parameter.type = "SOCIAL";
        TextParameter.TextData data = new TextParameter.TextData();
        data.text = content;
        data.tokenId = tokenId;
        data.type = type;
        data.channel = channel;
        // Role is optional. When it is null the field stays null, and Gson's default settings
        // leave it out of the JSON.
        if (role != null) {
            data.role = role.getType();
        }
        parameter.data = data;

        String json = gson.toJson(parameter);
        // The body is the JSON text, sent as application/json in UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);

        requestManager.subscribe(RiskServiceFactory.getBackupService().checkText(body), new ApiSubscriber<TextResponse>() {
            @Override
            public void onStartRequest() {
                
            }

            @Override
            protected void onSuccess(TextResponse response) {
                if (cancelled) {
                    return;
                }

                // When there is nothing to judge, because the response or its detail is missing,
                // the text counts as a pass.
                if (response == null || response.detail == null) {
                    callback.onSuccess();
                    return;
                }
                TextResponse.TextDetail detailEntity = response.getDetailEntity();
                int riskType = detailEntity.riskType;
                // Only riskLevel PASS passes. Unlike the other handlers, an empty riskLevel here
                // goes to onError: with riskLevel null and a detail present, the call is
                // onError(riskType, null, description + " " + matchedList).
                if (!TextUtils.isEmpty(response.riskLevel) && response.riskLevel.equals("PASS")) {
                    callback.onSuccess();
                } else {
                    callback.onError(riskType, response.riskLevel, detailEntity.description + " " + detailEntity.matchedList);
                }
            }

            @Override
            protected void onFailure(String message) {
                if (cancelled) {
                    return;
                }
                // Any request failure is reported as a pass, so the caller carries on as if the
                // text were accepted.
                callback.onSuccess();
            }

            @Override
            protected void onRequestFinished() {

            }

        });

    }

    /**
     * 上报图片到风控，结果通过callback回调。
     *
     * @param callback 图片到风控服务器的异步回调。
     */
    @Override
    public void reportRoleWithCallback(final String tokenId, UserRoleEnum role, final String img, final ResultCallback callback) {
        // Sends the img string and tokenId for an image check through the primary service. The
        // callback is invoked without a null check, so it must be non-null.
        cancelled = false;
        if (requestManager.state != 0) {
            requestManager = new RequestLifecycle();
        }
        Gson gson = new Gson();
        ImgParameter parameter = new ImgParameter();
        parameter.accessKey = FengkongConstants.accessKey;
        ImgParameter.ImgData data = new ImgParameter.ImgData();
        data.img = img;
        data.tokenId = tokenId;
        if (role != null) {
            data.role = role.getType();
        }
        parameter.data = data;

        String json = gson.toJson(parameter);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);

        requestManager.subscribe(RiskServiceFactory.getPrimaryService().checkImage(body), new ApiSubscriber<ImgResponse>() {
            @Override
            public void onStartRequest() {
                
            }

            @Override
            protected void onSuccess(ImgResponse response) {
                if (cancelled) {
                    return;
                }

                // A missing response or an empty riskLevel counts as a pass. PASS also passes, and
                // any other level calls onError with the detail's risk type and description.
                if (response == null || TextUtils.isEmpty(response.getRiskLevel())) {
                    callback.onSuccess();
                    return;
                }
                ImgResponse.DetailBean detail = response.getDetail();
                if (response.getRiskLevel().equals("PASS")) {
                    callback.onSuccess();
                } else {
                    callback.onError(detail.getRiskType(), response.getRiskLevel(), detail.getDescription());
                }
            }

            @Override
            protected void onFailure(String message) {
                if (cancelled) {
                    return;
                }
                // A failed request is reported as a pass, the same as for text.
                callback.onSuccess();
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }


    /**
     * Sends an audio url for checking. It takes no callback, and the handlers below do nothing
     * with either the response or a failure.
     */
    @Override
    public void reportRole(final String tokenId, UserRoleEnum role, final String url) {
        cancelled = false;
        if (requestManager.state != 0) {
            requestManager = new RequestLifecycle();
        }
        Gson gson = new Gson();
        AudioParameter parameter = new AudioParameter();
        parameter.accessKey = FengkongConstants.accessKey;
        AudioParameter.AudioData data = new AudioParameter.AudioData();
        data.url = url;
        data.tokenId = tokenId;
        if (role != null) {
            data.role = role.getType();
        }
        parameter.data = data;

        String json = gson.toJson(parameter);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);

        requestManager.subscribe(RiskServiceFactory.getPrimaryService().checkAudio(body), new ApiSubscriber<AudioResponse>() {
            @Override
            public void onStartRequest() {
                
            }

            @Override
            protected void onSuccess(AudioResponse response) {

            }

            @Override
            protected void onFailure(String message) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    /**
     * 上报注册事件，并返回异步回调。
     */
    @Override
    public void reportEventWithCallback(final String tokenId, final String nickName,
                                        final String deviceId, final String ip, final String signupPlatform,
                                        final String phone, final int getCoupon, final ResultCallback callback) {
        // Reports a signup with eventId register and os set to the android value. Unlike the text
        // and image checks, callback may be null here.
        cancelled = false;
        if (requestManager.state != 0) {
            requestManager = new RequestLifecycle();
        }
        Gson gson = new Gson();
        RegisterParameter parameter = new RegisterParameter();
        parameter.accessKey = FengkongConstants.accessKey;
        parameter.appId = FengkongConstants.defaultAppId;
        parameter.eventId = "register";
        RegisterParameter.EventData data = new RegisterParameter.EventData();
        data.tokenId = tokenId;
        data.nickName = nickName;
        data.deviceId = deviceId;
        data.ip = ip;
        // Epoch milliseconds at the moment of this call, unlike reportEvent, where the caller
        // supplies the timestamp.
        data.timestamp = System.currentTimeMillis();
        data.signupPlatform = signupPlatform;
        data.phone = phone;
        data.os = FengkongConstants.androidOs;
        data.getCoupon = getCoupon;
        parameter.data = data;

        String json = gson.toJson(parameter);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);

        requestManager.subscribe(RiskServiceFactory.getPrimaryService().registerEvent(body), new ApiSubscriber<RegisterResponse>() {
            @Override
            public void onStartRequest() {
                
            }

            @Override
            protected void onSuccess(RegisterResponse response) {
                if (cancelled) {
                    return;
                }

                // A null callback is allowed: the request still goes out and its result is simply
                // dropped.
                if (callback != null) {
                    if (response == null || TextUtils.isEmpty(response.getRiskLevel())) {
                        callback.onSuccess();
                    } else {
                        if (response.getRiskLevel().equals("PASS")) {
                            callback.onSuccess();
                        } else {
                            // The event response gives no risk type or description, so a non-PASS
                            // level such as L becomes onError(-1, L, "").
                            callback.onError(-1, response.getRiskLevel(), "");
                        }
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (cancelled) {
                    return;
                }

                if (callback != null) {
                    // A failed request counts as a pass, so registration is not blocked by the
                    // check.
                    callback.onSuccess();
                }
            }

            @Override
            protected void onRequestFinished() {

            }
        });

    }

    /**
     * 上报登录事件。
     */
    @Override
    public void reportEvent(final String tokenId, final String nickName, final String deviceId, final String ip, final long timestamp,
                            final String phone, final int valid, final int userExist, final ResultCallback callback) {
        // Follows the same flow as the register event but with eventId login. The timestamp and
        // the valid and userExist flags come from the caller, and callback may be null.
        cancelled = false;
        if (requestManager.state != 0) {
            requestManager = new RequestLifecycle();
        }
        Gson gson = new Gson();
        LoginParameter parameter = new LoginParameter();
        parameter.accessKey = FengkongConstants.accessKey;
        parameter.appId = FengkongConstants.defaultAppId;
        parameter.eventId = "login";
        LoginParameter.Logindata logindata = new LoginParameter.Logindata();
        logindata.tokenId = tokenId;
        logindata.nickName = nickName;
        logindata.deviceId = deviceId;
        logindata.ip = ip;
        logindata.timestamp = timestamp;
        logindata.os = FengkongConstants.androidOs;
        logindata.phone = phone;
        logindata.valid = valid;
        logindata.userExist = userExist;
        parameter.data = logindata;

        String json = gson.toJson(parameter);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        requestManager.subscribe(RiskServiceFactory.getPrimaryService().loginEvent(body), new ApiSubscriber<LoginResponse>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(LoginResponse response) {
                if (cancelled) {
                    return;
                }

                if (callback != null) {
                    // A missing response or an empty riskLevel counts as a pass, and any level
                    // other than PASS gives onError(-1, level, "").
                    if (response == null || TextUtils.isEmpty(response.getRiskLevel())) {
                        callback.onSuccess();
                    } else {
                        if (response.getRiskLevel().equals("PASS")) {
                            callback.onSuccess();
                        } else {
                            callback.onError(-1, response.getRiskLevel(), "");
                        }
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (cancelled) {
                    return;
                }

                // A failed request counts as a pass.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            protected void onRequestFinished() {

            }

        });
    }

    /**
     * Sets the flag before destroying, so a result already on its way to the main thread is
     * dropped. The next report call clears the flag and creates a new lifecycle.
     */
    public void cancel() {
        cancelled = true;
        if (requestManager != null) {
            requestManager.onDestroy();
        }
    }

}
