/*
 * Base for MVP presenters: it holds a BaseView and turns view attach and destroy into CREATE and
 * DESTROY events on a PublishSubject. It also collects Rx request subscriptions so they can be
 * cancelled together. bindLifecycle composes each Observable with ApiTransformer.untilEvent on
 * that subject and adds the result to a shared CompositeSubscription. onViewDestroyed emits
 * DESTROY first and then unsubscribes the composite.
 */
package com.cybetra.yami.common.base;

import android.content.Context;

import com.cybetra.yami.common.http.ActivityLifeCycleEvent;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.ApiTransformer;
import com.cybetra.yami.ui.app.dialog.LoadingDialogHelper;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<T extends BaseView> {


    /**
     * UI接口引用
     */
    protected T view;
    /**
     * A PublishSubject delivers only to observers subscribed when it emits, so the CREATE sent
     * from attachView reaches only chains bound before it.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject =
            PublishSubject.create();
    protected BaseActivity activity;

    /**
     * 订阅事件
     */
    protected CompositeSubscription subscriptions;
    public Context context;



    public BasePresenter() {
    }

    /**
     * attachView calls the overridable onViewAttached, so a subclass override runs before that
     * subclass's own field initializers.
     */
    public BasePresenter(T view) {
        attachView(view);
    }

    /**
     * P与V建立联系
     */
    public void attachView(T view) {
        this.view = view;
        onViewAttached();
    }


    public void onViewAttached() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);

    }

    public void onResume2() {

    }


    public void onViewDestroyed() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        // An empty composite is left alone. Once an RxJava 1 CompositeSubscription is
        // unsubscribed, it unsubscribes anything added later, so a bindLifecycle call after
        // destroy is cancelled at once.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void showProgress(String msg, boolean isCancel) {
        // Does nothing until activity has been assigned; hideProgress dismisses regardless.
        if (activity != null) {
            LoadingDialogHelper.show(activity, isCancel);
        }
    }

    public void hideProgress() {
        LoadingDialogHelper.dismissCurrent();
    }

    /**
     * 绑定生命周期
     */
    public void bindLifecycle(Observable observable, ApiSubscriber apiSubscriber) {
        // Created lazily on the first request, so onViewDestroyed may find it null.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        Subscription subscription = observable.compose(ApiTransformer
                .untilEvent(ActivityLifeCycleEvent.DESTROY, lifecycleSubject))
                .subscribe(apiSubscriber);
        subscriptions.add(subscription);
    }
}
