/*
 * The constructor fills in the gift's receiver label if it is empty, then starts a Glide load of
 * the gift icon with the loader itself as listener. The image is loaded as a square of 20 dp. Once
 * loaded, the drawable and the same gift bean go to GiftIconCallback. A failed, skipped or
 * inactive-context load never calls the callback.
 */
package com.cybetra.yami.ui.live.im.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.StringUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.live.im.messagebean.ChatRoomMessageGiftBean;
import com.cybetra.yami.ui.live.model.ChatRoomReceiverBean;

public class GiftIconLoader implements RequestListener {

    private ChatRoomMessageGiftBean giftBean;
    private GiftIconCallback callback;

    /**
     * Static: computed from the first active context, then reused by every instance.
     */
    private static int iconSize = 0;

    public GiftIconLoader(Context context, ChatRoomMessageGiftBean giftBean, GiftIconCallback callback){
        this.giftBean = giftBean;
        this.callback = callback;
        if(TextUtils.isEmpty(this.giftBean.viewReceiveName)){
            // A flag of 1 with any receiver count except one gives the literal label. Otherwise
            // the nicknames are joined: receivers A and B with flag 0 give "A、".
            if(giftBean.allMacFlag == 1 && giftBean.receiverList.size() != 1){
                this.giftBean.viewReceiveName = "全麦";
            } else {
                StringBuilder builder = new StringBuilder();
                for (ChatRoomReceiverBean receiverBean : giftBean.receiverList) {
                    builder.append(receiverBean.receiveNickName + "、");
                }
                // Removes the trailing separator, turning "A、B、" into "A、B".
                builder.delete(builder.length() - 1, builder.length());
                this.giftBean.viewReceiveName = builder.toString();
            }
        }
        //加载礼物图片
        if (ImageLoader.isContextActive(context)) {
            if (iconSize == 0) {
                iconSize = DensityUtils.dp2px(context, 20.0F);
            }
            // Without gift data no request starts, so the callback is never invoked.
            if(this.giftBean.getGiftMsgVO() != null)
                GlideArms.with(context).load(StringUtils.resizeImageUrl(this.giftBean.getGiftMsgVO().giftIcon, 60)).diskCacheStrategy(DiskCacheStrategy.ALL).addListener(this).submit(iconSize, iconSize);
        }
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide; the callback is not told.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return onGiftIconReady((Drawable) resource, model, target, dataSource, isFirstResource);
    }

    public boolean onGiftIconReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        callback.onIconLoaded(giftBean, drawable);
        // Returning false lets Glide also deliver the resource to its target as usual.
        return false;
    }

    public interface GiftIconCallback{
        void onIconLoaded(ChatRoomMessageGiftBean giftBean, Drawable iconDrawable);
    }
}
