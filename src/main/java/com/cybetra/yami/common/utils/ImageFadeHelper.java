/*
 * Cross-fades an ImageView from whatever it currently shows to a new bitmap over one second, using
 * a two-layer TransitionDrawable. The first call wraps the current image, or a grey placeholder,
 * as the bottom layer and the new bitmap as the top layer. Later calls reuse the same
 * TransitionDrawable: the previous top layer moves to the bottom and the new bitmap goes on top,
 * so repeated calls chain one fade after another.
 */
package com.cybetra.yami.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * 图片淡入淡出动画工具类
 * 用于在两张图片之间进行平滑的过渡动画
 */
public class ImageFadeHelper {

    /**
     * 对ImageView应用淡入淡出效果
     * @param imageView 目标ImageView
     * @param newBitmap 新的Bitmap
     */
    public static void crossFadeBitmap(ImageView imageView, Bitmap newBitmap) {
        // 获取当前Drawable
        Drawable currentDrawable = imageView.getDrawable();
        TransitionDrawable transitionDrawable = null;
        Drawable fromDrawable;
        
        // When a fade was set up before, the layer with id 1 holds the last bitmap shown, so it
        // becomes the starting point of the next fade.
        if (currentDrawable instanceof TransitionDrawable) {
            // 已经有TransitionDrawable，获取当前显示的Drawable
            transitionDrawable = (TransitionDrawable) currentDrawable;
            fromDrawable = transitionDrawable.findDrawableByLayerId(transitionDrawable.getId(1)); // 获取第二层
        } else if (currentDrawable instanceof BitmapDrawable) {
            // 当前是BitmapDrawable
            fromDrawable = currentDrawable;
        } else {
            // 其他Drawable，使用灰色作为起始
            fromDrawable = new ColorDrawable(0xFFC2C2C2);
        }
        
        // 创建新的BitmapDrawable
        Drawable toDrawable = new BitmapDrawable(newBitmap);
        
        // Only on the first call is the ImageView given a drawable; later calls change the layers
        // of the one it already holds.
        if (transitionDrawable == null) {
            // 创建新的TransitionDrawable
            Drawable[] layers = new Drawable[]{fromDrawable, toDrawable};
            transitionDrawable = new TransitionDrawable(layers);
            // Fixed ids 0 and 1 let later calls find each layer by id through getId.
            transitionDrawable.setId(0, 0); // 底层
            transitionDrawable.setId(1, 1); // 顶层
            // With cross-fade on, the bottom layer fades out while the top fades in. Without it,
            // the bottom would stay fully drawn underneath.
            transitionDrawable.setCrossFadeEnabled(true);
            imageView.setImageDrawable(transitionDrawable);
        } else {
            // 更新现有的TransitionDrawable的两层
            transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(0), fromDrawable);
            // The bottom layer is replaced first because it is set to the old top layer, which was
            // read before either layer changed.
            transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(1), toDrawable);
        }
        
        // 启动过渡动画
        transitionDrawable.startTransition(1000); // 1秒钟过渡时间
    }
}
