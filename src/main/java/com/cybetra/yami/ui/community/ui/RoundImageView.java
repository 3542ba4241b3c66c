/*
 * Draws an image clipped to a rounded rectangle with a 4 dp radius. onDraw opens an offscreen
 * layer, paints a rounded-rect mask the size of the view, then draws the drawable with SRC_IN, so
 * only pixels inside the mask remain. scaleDrawable sets bounds that cover the view, and toBitmap
 * turns any drawable into a bitmap for that draw. The paint is shared between frames, and its
 * transfer mode is switched on and off around the image draw.
 */
package com.cybetra.yami.ui.community.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cybetra.yami.common.utils.DensityUtils;

public class RoundImageView extends ImageView {
    private Paint paint;
    /**
     * The constructor replaces this default with 4 dp in pixels.
     */
    private int cornerRadius = 10;
    private Xfermode xfermode;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = DensityUtils.dp2px(context, 4);
        paint = new Paint();
        paint.setAntiAlias(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        // An offscreen layer makes SRC_IN combine with the mask alone, not with what is already
        // drawn beneath the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        RectF rectF = new RectF(0, 0, getWidth(), getHeight());//画一个和本View一样大的圆角矩形
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        // Set only after the mask is drawn, so the mask itself uses normal blending.
        paint.setXfermode(xfermode);

        //缩放Drawable以适应View
        drawable = scaleDrawable(drawable);
        // toBitmap may reset the bounds, so the scaled bounds are kept here.
        Rect bounds = new Rect(drawable.getBounds());
        //将ImageView内容通过SRC_IN的方式显示出来
        Bitmap bitmap = toBitmap(drawable);
        // A sized drawable fills the scaled bounds from the top-left corner, so any overflow is
        // cropped on the right or bottom rather than centred.
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            canvas.drawBitmap(bitmap, null, bounds, paint);
        } else {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }

        // Cleared so the next frame's mask draw uses normal blending again.
        paint.setXfermode(null);
        canvas.restoreToCount(layer);

    }

    /**
     * 缩放Drawable以填充整个View。
     */
    private Drawable scaleDrawable(Drawable drawable) {
        // E.g. a 100x100 view with a 200x100 image gives scales of 0.5 and 1.0. The larger one is
        // used, giving 200x100 bounds that cover the view.
        float widthScale = getWidth() * 1.0F / drawable.getIntrinsicWidth();
        float heightScale = getHeight() * 1.0F / drawable.getIntrinsicHeight();

        float scale = Math.max(widthScale, heightScale);

        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale),
                (int) (drawable.getIntrinsicHeight() * scale));

        return drawable;
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Drawables without an intrinsic size are rendered at the view's size.
        int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

}
