/*
 * Groups the Rx subscriptions of a client's requests so they can be ended together, and tracks
 * whether it is created or destroyed. subscribe() runs each Observable on an io thread, delivers
 * results on the Android main thread, and adds the subscription to a CompositeSubscription made on
 * first use. onDestroy() marks the state destroyed and unsubscribes them all. Lifecycle events go
 * out on a PublishSubject, which does not replay, so only observers already subscribed see them.
 */
package com.cybetra.yami.common.fengkong.support;

import com.cybetra.yami.common.http.ActivityLifeCycleEvent;
import com.cybetra.yami.common.http.ApiSubscriber;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * 请求生命周期，管理用。
 */
public class RequestLifecycle {

    /**
     * 生命周期
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleEvents = PublishSubject.create();
    /**
     * CompositeSubscription可累计订阅关系，用于订阅关系的管理，同时取消多个订阅。
     */
    protected CompositeSubscription subscriptions;
    /**
     * 状态：0为创建，5为销毁。
     */
    public int state;

    public RequestLifecycle() {
        // lifecycleEvents is initialized before this body runs. The CREATE event sent here
        // therefore has no observers yet.
        onCreate();
    }

    /**
     * 进入创建状态。
     */
    public void onCreate() {
        state = 0;
        lifecycleEvents.onNext(ActivityLifeCycleEvent.CREATE);
    }

    /**
     * 进入销毁状态，并取消所有订阅。
     */
    public void onDestroy() {
        state = 5;
        lifecycleEvents.onNext(ActivityLifeCycleEvent.DESTROY);

        // An unsubscribed CompositeSubscription at once unsubscribes anything added to it later,
        // which is why the client replaces a destroyed instance. An empty composite is left as it
        // is.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * 在io线程订阅、主线程回调，并记录订阅以便统一取消。
     */
    public <T> void subscribe(Observable<T> observable, ApiSubscriber<T> subscriber) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }

        // subscribeOn affects the source wherever it sits in the chain, so the request runs on io
        // while the subscriber is called on the main thread.
        Subscription subscription = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
        subscriptions.add(subscription);
    }
}
