package com.cybetra.yami.ui.msg;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer that needs only its results: subscription and completion do nothing unless overridden.
 */
public abstract class ChatRoomCallbacks<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
