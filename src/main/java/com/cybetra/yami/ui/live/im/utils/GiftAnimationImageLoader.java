/*
 * Prepares a gift animation for display. It pulls the animation bean and the sender out of the
 * incoming message, fills in the receiver label, and loads the gift icon with Glide at 60 by 60
 * pixels. Once the image is ready, it hands everything to the callback. A failed load, a missing
 * icon or an inactive context means the callback is never called.
 */
package com.cybetra.yami.ui.live.im.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.StringUtils;
import com.quatatec.lib_component_common.im.BaseBean;
import com.quatatec.lib_component_common.im.MessageGiftAnimationBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;

public class GiftAnimationImageLoader implements RequestListener<Drawable> {

    private GiftAnimationCallback callback;
    private MessageGiftAnimationBean animationBean;
    private MessageUserBean sendUser;
    private boolean boxGift;

    public GiftAnimationImageLoader(Context context, BaseBean bean, GiftAnimationCallback callback) {
        this.callback = callback;
        boxGift = false;
        // Types 210 and 212 arrive as MessageGiftBean wrapping the animation data. Any other type
        // is cast straight to MessageGiftAnimationBean, so only those two bean kinds may be passed
        // in.
        if (bean.getType() == 210 || bean.getType() == 212) {
            MessageGiftBean giftBean = (MessageGiftBean) bean;
            animationBean = giftBean.getGiftMsgVO();
            sendUser = giftBean.getSendUser();
            // The box flag is set only when boxGiftFlag equals the string 1.
            if (TextUtils.equals(giftBean.boxGiftFlag, "1")) {
                boxGift = true;
            }
        } else {
            this.animationBean = (MessageGiftAnimationBean) bean;
            sendUser = animationBean.getSendUser();
        }
        if (animationBean != null) {
            String name = "";
            if (UserInfoHolder.getCurrentAnchorInfo() != null) {
                name = UserInfoHolder.getCurrentAnchorInfo().getName();
            }
            // When the receiver is the current anchor, a fixed label replaces the nickname. If no
            // anchor name is known, an empty receiver nickname also matches.
            if (TextUtils.equals(animationBean.receiveNickName, name)) {
                animationBean.viewReceiveName = "主播";
            } else {
                animationBean.viewReceiveName = animationBean.receiveNickName;
            }
        }
        if (ImageLoader.isContextActive(context) && animationBean != null && animationBean.giftIcon != null) {
            com.jess.arms.http.imageloader.glide.GlideArms.with(context)
                .load(StringUtils.resizeImageUrl(animationBean.giftIcon, 60))
                .addListener(this)
                .submit(60, 60);
        }
    }

    @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
        boolean isFirstResource) {
        // Returning false lets Glide go on to notify the target in its usual way.
        return false;
    }

    @Override public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
        DataSource dataSource, boolean isFirstResource) {
        return handleDrawableReady(resource, model, target, dataSource, isFirstResource);
    }

    public boolean handleDrawableReady(Drawable placeholder, Object model, Target<Drawable> target, DataSource dataSource,
                                       boolean isFirstResource) {
        callback.onGiftAnimationReady(animationBean, sendUser, placeholder, boxGift);
        return false;
    }

    public interface GiftAnimationCallback {

        void onGiftAnimationReady(MessageGiftAnimationBean bean, MessageUserBean sendUser, Drawable drawable, boolean boxGift);
    }
}
