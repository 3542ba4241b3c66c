/*
 * Ties API requests to a lifecycle. Each request subscribes through ApiTransformer.untilEvent on
 * one shared PublishSubject and is recorded in a CompositeSubscription. release ends them all by
 * emitting DESTROY and unsubscribing.
 */
package com.cybetra.yami.common.http;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class SubscriptionManager {

    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
    protected CompositeSubscription subscriptions;

    public SubscriptionManager() {
        // No request has subscribed yet, so this CREATE event reaches no one.
        emitCreate();
    }

    public void emitCreate() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
    }

    public void release() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);

        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void subscribeUntilDestroy(Observable responseObservable, ApiSubscriber apiSubscriber) {
        // A fresh composite replaces one emptied by release, because an unsubscribed
        // CompositeSubscription immediately unsubscribes anything added to it.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }

        Subscription subscription = responseObservable
                .compose(ApiTransformer.untilEvent(ActivityLifeCycleEvent.DESTROY, lifecycleSubject))
                .subscribe(apiSubscriber);
        //保存订阅，release时统一取消
        subscriptions.add(subscription);
    }
}
