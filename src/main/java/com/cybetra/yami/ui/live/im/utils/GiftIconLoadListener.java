/*
 * Preloads a merged-gift icon with Glide and passes the message back only once the image is ready.
 * The constructor casts the message to MessageMergeGiftBean, so any other BaseBean subtype throws
 * ClassCastException. It then submits a 60×60 load of the resized icon URL with this object as
 * listener. If the context is inactive or the bean or its icon is null, nothing loads and the
 * callback never runs.
 */
package com.cybetra.yami.ui.live.im.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.StringUtils;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageMergeGiftBean;

public class GiftIconLoadListener implements RequestListener {

    private LoadSucceedCallback callback;
    private BaseBean message;

    public interface LoadSucceedCallback {
        void loadSucceed(BaseBean message);
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return notifyLoaded((Drawable) resource, model, target, dataSource, isFirstResource);
    }

    public GiftIconLoadListener(Context context, BaseBean message, LoadSucceedCallback callback) {
        super();
        this.callback = callback;
        this.message = message;
        MessageMergeGiftBean data = (MessageMergeGiftBean) message;

        if (!ImageLoader.isContextActive(context)
                || data == null
                || data.giftIcon == null) {
            return;
        }
        com.jess.arms.http.imageloader.glide.GlideArms.with(context)
                .load(StringUtils.resizeImageUrl(data.giftIcon, 60))
                .addListener(this)
                .submit(60, 60);
    }

    /**
     * Returning false lets Glide go on delivering the resource to its target as normal.
     */
    public boolean notifyLoaded(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        callback.loadSucceed(message);
        return false;
    }


    /**
     * Failed loads never call the callback, so the message is passed on only after a successful
     * load.
     */
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }
}
