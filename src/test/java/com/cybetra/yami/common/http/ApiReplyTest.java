/*
 * Feeds replies through ApiTransformer into a recording ApiSubscriber and compares the exact
 * callback sequence. Replies are either envelopes parsed from JSON with Gson or raw transport
 * errors. Each case ends with "end", which shows the finish callback follows both success and
 * failure. The lifecycle subject passed to the transformer never emits, so only the reply itself
 * ends a run.
 */
package com.cybetra.yami.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cybetra.yami.common.base.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.integration.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reply envelope {code, msg, data} as ApiTransformer unwraps it and the failure codes
 * ApiSubscriber reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiReplyTest {

    /** Records the callbacks as "ok:data", "fail:code:msg" and "end". */
    static class Recorder extends ApiSubscriber<String> {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onSuccess(String response) {
            calls.add("ok:" + response);
        }

        @Override
        protected void onFailureWithCode(String msg, int code) {
            calls.add("fail:" + code + ":" + msg);
        }

        @Override
        protected void onRequestFinished() {
            calls.add("end");
        }
    }

    /**
     * Gson leaves fields absent from the JSON at null, which is how the no-code case below is
     * built.
     */
    private static Recorder send(String json) {
        BaseResponse<String> reply = new Gson().fromJson(json, new TypeToken<BaseResponse<String>>() { }.getType());
        return run(Observable.just(reply));
    }

    /**
     * The fresh PublishSubject never fires DESTROY, so the lifecycle cut-off never triggers here.
     */
    private static Recorder run(Observable<BaseResponse<String>> replies) {
        Recorder recorder = new Recorder();
        replies.compose(ApiTransformer.<String>untilEvent(ActivityLifeCycleEvent.DESTROY, PublishSubject.create()))
                .subscribe(recorder);
        // The reply is unwrapped on an io thread and delivered on the main looper.
        for (int i = 0; i < 200 && !recorder.calls.contains("end"); i++) {
            // The main looper is drained and the thread sleeps 10 ms per round for at most 200
            // rounds, about two seconds, stopping as soon as "end" is recorded.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
        return recorder;
    }

    @Test
    public void successCodesDeliverTheData() {
        // Both "000000" and "200" count as success, with or without a msg field.
        assertEquals(List.of("ok:room-1", "end"), send("{\"code\":\"000000\",\"msg\":\"\",\"data\":\"room-1\"}").calls);
        assertEquals(List.of("ok:room-2", "end"), send("{\"code\":\"200\",\"data\":\"room-2\"}").calls);
    }

    @Test
    public void otherCodesFailWithTheServerCodeAndMessage() {
        // The string code "100023" reaches onFailureWithCode as the integer 100023, with the
        // server's message unchanged.
        assertEquals(List.of("fail:100023:余额不足", "end"), send("{\"code\":\"100023\",\"msg\":\"余额不足\"}").calls);
        // A reply with no code at all is reported as -1, keeping its message.
        assertEquals(List.of("fail:-1:无返回码", "end"), send("{\"msg\":\"无返回码\"}").calls);
    }

    @Test
    public void expiredSessionAlsoPostsTheLogoutMessage() {
        List<Integer> posted = new ArrayList<>();
        // The listener records only message.what of whatever the app manager is handed.
        AppManager appManager = new AppManager(RuntimeEnvironment.getApplication());
        appManager.setHandleListener((manager, message) -> posted.add(message.what));
        // The code "000401" is reported as 401, with its leading zeros gone.
        assertEquals(List.of("fail:401:登录已过期", "end"), send("{\"code\":\"000401\",\"msg\":\"登录已过期\"}").calls);
        // The message is posted to the main looper, so it is drained again before the posted list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(6), posted);
    }

    @Test
    public void transportErrorsMapToLocalCodes() {
        // An HTTP 500 carries an empty body, so the -1 and its text come from the local mapping,
        // not from the server.
        Response<Object> serverError = Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), ""));
        assertEquals(List.of("fail:-1:服务器异常，请稍后重试", "end"), run(Observable.error(new HttpException(serverError))).calls);
        // A timeout gets its own code, -5.
        assertEquals(List.of("fail:-5:连接服务器超时，请稍后再试", "end"), run(Observable.error(new SocketTimeoutException())).calls);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the result is -4 even though the reply carries a normal failure
        // code, so the network state wins over the reply's own code.
        assertEquals(List.of("fail:-4:网络不可用", "end"), send("{\"code\":\"100023\",\"msg\":\"余额不足\"}").calls);
    }
}
