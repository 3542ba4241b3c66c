/*
 * Loads the icon for a merged gift message with Glide at 60 by 60 pixels. When the image is ready,
 * it passes the bean, the drawable and the box flag to the callback. If the load fails, the
 * context is inactive or the chosen URL is null, the callback is not called.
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

public class GiftImageLoader implements RequestListener<Drawable> {

    private GiftImageCallback callback;
    private MessageMergeGiftBean giftBean;
    private boolean boxGift;

    public GiftImageLoader(Context context, BaseBean bean, GiftImageCallback callback) {
        this.callback = callback;
        // The bean must be a MessageMergeGiftBean; the cast fails for any other type.
        this.giftBean = (MessageMergeGiftBean) bean;
        this.boxGift = giftBean.isBoxGift;

        // Box gifts show boxGiftUrl, and all others show giftIcon.
        String url = giftBean.isBoxGift ? giftBean.boxGiftUrl : giftBean.giftIcon;
        if (ImageLoader.isContextActive(context) && giftBean != null && url!= null) {
            com.jess.arms.http.imageloader.glide.GlideArms.with(context)
                .load(StringUtils.resizeImageUrl(url, 60))
                .addListener(this)
                .submit(60,60);
        }
    }

    @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
        boolean isFirstResource) {
        // False leaves the handling of the failure to the target in Glide's usual way.
        return false;
    }

    @Override public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
        DataSource dataSource, boolean isFirstResource) {
        return handleDrawableReady(resource, model, target, dataSource, isFirstResource);
    }

    public boolean handleDrawableReady(Drawable placeholder, Object model, Target<Drawable> target, DataSource dataSource,
                                       boolean isFirstResource) {
        // boxGift was copied at construction, so later changes to the bean's flag do not show
        // here.
        callback.onGiftImageReady(giftBean, placeholder, boxGift);
        return false;
    }

    public interface GiftImageCallback {

        void onGiftImageReady(MessageMergeGiftBean bean, Drawable drawable, boolean boxGift);
    }
}
