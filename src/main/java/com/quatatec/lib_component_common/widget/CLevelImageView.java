/*
 * Draws a level badge: setUserLevel stores the level, sets that level's background drawable and
 * invalidates, then onDraw paints the background and centres the "Lv" text on it.
 */
package com.quatatec.lib_component_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

/**
 * A user's level badge: the level band's background with "Lv" and the level drawn on it.
 */
public class CLevelImageView extends AppCompatImageView {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int userLevel;

    public CLevelImageView(Context context) {
        this(context, null);
    }

    public CLevelImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CLevelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // The badge is at least 34 x 16 dp, which is 102 x 48 px at density 3, with 10 dp text;
        // FIT_XY stretches the background to the view's size.
        setMinimumWidth((int) (34 * density));
        setMinimumHeight((int) (16 * density));
        setScaleType(ScaleType.FIT_XY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);
        textPaint.setFakeBoldText(true);
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int level) {
        userLevel = level;
        setImageDrawable(LevelBackgroundUtils.getLevelBackground(level));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ascent is negative, so subtracting half of descent plus ascent centres the text
        // vertically: ascent -24 and descent 6 put the baseline 9 px below the middle.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText("Lv" + userLevel, getWidth() / 2f, y, textPaint);
    }
}
