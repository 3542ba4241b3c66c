/*
 * Adapts an RxJava subscriber into a small set of request callbacks that subclasses override.
 * onStartRequest runs when the subscription starts and onSuccess runs for each item. On error, a
 * message and a numeric code go to onFailureWithCode. Both completion and error end in
 * onRequestFinished.
 */
package com.cybetra.yami.common.http;

import com.cybetra.yami.common.bundle.ContextCodeHolder;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.ui.app.App;

import java.net.SocketTimeoutException;

import org.simple.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class ApiSubscriber<T> extends Subscriber<T> {

    public static final int NETWORK_ERROR_CODE = -4;

    public final int timeoutErrorCode = -5;

    @Override
    public void onStart() {
        super.onStart();

        onStartRequest();
    }

    @Override
    public void onCompleted() {
        onRequestFinished();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // This is checked first, so while offline every error, even an ApiException, is reported
        // with NETWORK_ERROR_CODE.
        if (!NetworkUtils2.isNetworkAvailable(App.getInstance())) {
            onFailureWithCode("网络不可用", NETWORK_ERROR_CODE);
        } else if (e instanceof ApiException) {
            onFailureWithCode(e.getMessage(), ((ApiException) e).getCode());
        } else if (e instanceof HttpException) {
            // A 401 posts a ContextCodeHolder with 0 on the event bus instead of calling
            // onFailureWithCode; onRequestFinished still runs below.
            if (((HttpException) e).code() == 401) {
                EventBus.getDefault().post(new ContextCodeHolder(App.getInstance(), 0));
            } else if (((HttpException) e).code() == 500) {
                onFailureWithCode("服务器异常，请稍后重试", defaultErrorCode);
            } else {
                onFailureWithCode("连接服务器失败，请稍后再试", defaultErrorCode);
            }
        } else if (e instanceof SocketTimeoutException) {
            onFailureWithCode("连接服务器超时，请稍后再试", timeoutErrorCode);
        } else {
            onFailureWithCode("连接服务器失败，请稍后再试", defaultErrorCode);
        }
        onRequestFinished();

    }

    public final int defaultErrorCode = -1;

    protected void onStartRequest() {

    }

    protected void onSuccess(T response) {

    }

    protected void onFailure(String msg) {

    }

    /**
     * By default only the message is forwarded; override this to use the code.
     */
    protected void onFailureWithCode(String msg, int code) {
        onFailure(msg);
    }

    protected void onRequestFinished() {

    }
}
