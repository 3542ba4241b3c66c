package com.cybetra.yami.common.widget.banner.mzbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes and binds one banner page. Implementations bind in onBind or in bindView. */
public interface BannerViewHolderCreator<T> {
    View createView(Context context);

    default void onBind(Context context, int position, T data) {
        bindView(context, position, data);
    }

    default void bindView(Context context, int position, T data) {
    }

    /** Binds the given page view; a creator that makes the views of several pages binds here. */
    default void onBind(View view, int position, T data) {
        onBind(view.getContext(), position, data);
    }
}
