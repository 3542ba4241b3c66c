/*
 * Retrofit declarations of the risk checks. Each method POSTs a caller-built body to a path
 * relative to the base URL and returns an RxJava Observable of the typed reply, which sends
 * nothing until it is subscribed.
 */
package com.cybetra.yami.common.fengkong.http;

import com.cybetra.yami.common.fengkong.entity.response.AudioResponse;
import com.cybetra.yami.common.fengkong.entity.response.ImgResponse;
import com.cybetra.yami.common.fengkong.entity.response.LoginResponse;
import com.cybetra.yami.common.fengkong.entity.response.RegisterResponse;
import com.cybetra.yami.common.fengkong.entity.response.TextResponse;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Content and account risk checks (RiskServiceFactory builds it on the risk service's base URLs).
 */
public interface RiskHttpService {

    /**
     * The path has no leading slash, so it is appended to the base URL's own path, which must end
     * in a slash.
     */
    @POST("risk/text")
    Observable<TextResponse> checkText(@Body RequestBody body);

    @POST("risk/image")
    Observable<ImgResponse> checkImage(@Body RequestBody body);

    @POST("risk/audio")
    Observable<AudioResponse> checkAudio(@Body RequestBody body);

    @POST("risk/event/register")
    Observable<RegisterResponse> registerEvent(@Body RequestBody body);

    @POST("risk/event/login")
    Observable<LoginResponse> loginEvent(@Body RequestBody body);
}
