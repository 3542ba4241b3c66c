/*
 * Builds a fan medal bitmap. It loads the medal background from backgroundImageURL with Glide at
 * 45 by 15 dp, copies the decoded bitmap and draws the medal name on it in white. The result is
 * posted to the callback on the main thread. Nothing is drawn or reported if the context is
 * inactive at construction or the load fails.
 */
package com.cybetra.yami.ui.live.im.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.common.utils.DensityUtils;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageFansUpgradeBean;

/**
 * 用于加载粉丝徽章
 */
public class MedalImageLoader implements RequestListener<Drawable> {

    private MessageFansUpgradeBean bean;
    private MedalCallback callback;
    /**
     * Kept for the dp conversions in drawMedalText, which run after the load finishes.
     */
    private Context context;

    public MedalImageLoader(Context context, BaseBean bean, MedalCallback callback) {
        this.bean = (MessageFansUpgradeBean) bean;
        this.context = context;
        this.callback = callback;
        if (ImageLoader.isContextActive(context)) {
            com.jess.arms.http.imageloader.glide.GlideArms.with(context).load(this.bean.backgroundImageURL).addListener(this).submit(DensityUtils
                    .dp2px(context, 45), DensityUtils.dp2px(context, 15));
        }
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        return handleDrawableReady(resource, model, target, dataSource, isFirstResource);
    }

    public boolean handleDrawableReady(Drawable placeholder, Object model, Target<Drawable> target, DataSource dataSource,
                                       boolean isFirstResource) {
        // The cast needs Glide to deliver a BitmapDrawable; any other Drawable type throws
        // ClassCastException here.
        BitmapDrawable drawable = (BitmapDrawable) placeholder;
        Bitmap bitmap = drawMedalText(context, drawable.getBitmap(), bean.medalName);
        // Glide calls the listener of a submitted load on its own thread; the row is told on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.callbackDrawable(bean, bitmap));
        // Returning false lets the target receive the resource as well.
        return false;
    }

    public Bitmap drawMedalText(Context context, Bitmap srcBitmap, String medalName) {
        context.getResources();
        Bitmap.Config bitmapConfig = srcBitmap.getConfig();
        // getConfig can return null for some bitmaps, and ARGB_4444 is then used for the copy.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_4444;
        }
        srcBitmap = srcBitmap.copy(bitmapConfig, true); //复制为可修改的位图后再绘制文字
        Canvas canvas = new Canvas(srcBitmap);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        // Size and position are given in dp, so the text scales with the same density as the 45 by
        // 15 dp background.
        textPaint.setTextSize(DensityUtils.dp2px(this.context, 7));
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);
        Rect bounds = new Rect();
        textPaint.getTextBounds(medalName, 0, medalName.length(), bounds);

        // x is the left edge of the text and y its baseline: 18 dp from the left and 12 dp down,
        // on a background loaded 15 dp high.
        canvas.drawText(medalName,
                DensityUtils.dp2px(this.context, 18),
                DensityUtils.dp2px(this.context, 12),
                textPaint);

        return srcBitmap;
    }

    public interface MedalCallback {

        void callbackDrawable(MessageFansUpgradeBean bean, Bitmap drawable);
    }
}
