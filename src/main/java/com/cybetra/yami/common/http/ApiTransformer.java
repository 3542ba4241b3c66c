/*
 * Holds RxJava helpers for API calls. untilEvent unwraps each BaseResponse into its data or an
 * ApiException, ends the stream at a chosen lifecycle event, and sets the threads that work and
 * callbacks run on. createHostnameVerifier, used by RetrofitClient's clients, defers to the
 * platform's default verifier.
 */
package com.cybetra.yami.common.http;

import android.text.TextUtils;

import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.utils.EventBusUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class ApiTransformer {

    // 解包BaseResponse，并在指定的生命周期事件发生时结束
    public static <T> Observable.Transformer<BaseResponse<T>, T> untilEvent(final ActivityLifeCycleEvent event, final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        return (Observable.Transformer<BaseResponse<T>, T>) observable -> {

            // takeFirst completes after the first matching event, so takeUntil below ends the
            // stream once. Because this is a PublishSubject, an event sent before the request
            // subscribes is not seen.
            Observable<ActivityLifeCycleEvent> compareLifecycleObservable
                    = lifecycleSubject.takeFirst(new Func1<ActivityLifeCycleEvent, Boolean>() {
                @Override
                public Boolean call(ActivityLifeCycleEvent activityLifeCycleEvent) {
                    return activityLifeCycleEvent.equals(event);
                }
            });

            return observable.flatMap(new Func1<BaseResponse<T>, Observable<T>>() {
                @Override
                public Observable<T> call(BaseResponse<T> tBaseResponse) {

                    // Only the return codes "000000" and "200" count as success and emit the data;
                    // any other code becomes an error.
                    if (TextUtils.equals("000000", tBaseResponse.getReturnCode()) || TextUtils.equals("200", tBaseResponse.getReturnCode())) {
                        return just(tBaseResponse.getData());
                    } else {
                        // An empty or null return code yields an ApiException with only the
                        // message and no numeric code.
                        if (TextUtils.isEmpty(tBaseResponse.getReturnCode())) {
                            return Observable.error(new ApiException(tBaseResponse.getErrorMsg()));
                        } else {
                            if (TextUtils.equals("000401", tBaseResponse.getReturnCode())) {
                                // Event bus message 6 is sent before the error is emitted.
                                EventBusUtils.sendMessage(6);
                            }
                            // The code is passed as an int, so "000401" arrives as 401.
                            return Observable.error(new ApiException(tBaseResponse.getErrorMsg(), Integer.parseInt(tBaseResponse.getReturnCode())));
                        }

                    }

                }
            }).takeUntil(compareLifecycleObservable)
                    // 指定 subscribe() 发生在 IO 线程
                    .subscribeOn(Schedulers.io())
                    // 指定 Subscriber 的回调发生在主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    //在IO线程取消订阅
                    .unsubscribeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread());

        };
    }

    // 把数据转化为Observable
    private static <T> Observable<T> just(final T data) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    // An exception thrown by the subscriber's onNext is routed to onError instead
                    // of escaping.
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    //证书校验
    protected static HostnameVerifier createHostnameVerifier() {
        return (s, sslSession) -> verifyHostname(s, sslSession);
    }

    private static boolean verifyHostname(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
