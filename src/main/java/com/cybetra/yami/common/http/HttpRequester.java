package com.cybetra.yami.common.http;

import rx.Observable;

/**
 * Sends requests for an owner that is not a presenter (a view, a pop-up): each reply is unwrapped
 * by ApiTransformer and handed to the ApiSubscriber, and release() ends what is still running.
 */
public class HttpRequester extends SubscriptionManager {

    public void request(Observable observable, ApiSubscriber subscriber) {
        subscribeUntilDestroy(observable, subscriber);
    }

    public void subscribe(Observable observable, ApiSubscriber subscriber) {
        subscribeUntilDestroy(observable, subscriber);
    }

    public void execute(Observable observable, ApiSubscriber subscriber) {
        subscribeUntilDestroy(observable, subscriber);
    }
}
