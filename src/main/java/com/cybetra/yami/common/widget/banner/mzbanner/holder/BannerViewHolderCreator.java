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
}
