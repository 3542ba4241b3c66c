/*
 * A View that draws one string with a single drawText call and sizes itself from the string's
 * glyph bounds, so the space fonts reserve above and below glyphs is left out. Text, color and
 * size come from npt_ attributes into one Paint at construction. onMeasure and onDraw both measure
 * the current text with that Paint, and each setter updates its field and the Paint, then asks for
 * a new layout and a redraw.
 */
package com.cybetra.yami.ui.community.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;

public class NoPaddingTextView extends View {
    private String text;//文字内容

    private float textSize;//文字大小

    private int textColor;//文字颜色

    private Paint paint;

    public NoPaddingTextView(Context context) {
        this(context, null);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NoPaddingTextView, defStyleAttr, 0);

        // Missing or empty text becomes "", so measuring never sees null from this path.
        text = mTypedArray.getString(R.styleable.NoPaddingTextView_npt_text);
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        // Falls back to opaque black, and to a size of 12 taken as pixels, since getDimension
        // returns the default unchanged.
        textColor = mTypedArray.getColor(R.styleable.NoPaddingTextView_npt_textColor, 0xFF000000);
        textSize = mTypedArray.getDimension(R.styleable.NoPaddingTextView_npt_textSize, 12f);
        mTypedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    //测量文字尺寸
    private Rect measureBounds(Paint textPaint, String text) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        int height;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        width = widthSize;
        height = heightSize;
        // Any mode other than EXACTLY sizes from the text alone, plus 6: bounds of 40 by 10 with
        // padding 4 on every side give 54 by 24.
        if (widthMode != MeasureSpec.EXACTLY) {
            float textWidth = measureBounds(paint, text).width();
            width = (int) (getPaddingLeft() + textWidth + getPaddingRight()) + 6;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            float textHeight = measureBounds(paint, text).height();
            height = (int) (getPaddingTop() + textHeight + getPaddingBottom()) + 6;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds top is negative above the baseline: with top padding 2 and a rect.top of -9, the
        // baseline lands at y 11.
        Rect rect = measureBounds(paint, text);
        // The baseline sits so the glyph bounds top meets the top padding, and the left padding is
        // applied when drawing.
        canvas.drawText(text, getPaddingLeft(), getPaddingTop() - rect.top, paint);
    }

    //设置文字内容
    public void setText(String text) {
        // New text changes the measured size, hence requestLayout; postInvalidate can be called
        // off the UI thread.
        this.text = text;
        //focus layout
        requestLayout();
        //focus onDraw
        postInvalidate();
    }

    //设置文字颜色
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        paint.setColor(this.textColor);

        requestLayout();
        postInvalidate();
    }

    //设置文字大小
    public void setTextSize(int textSize) {
        // The int is passed through DensityUtils.dp2px with the view's context before it reaches
        // the Paint.
        this.textSize = DensityUtils.dp2px(getContext(), textSize);
        paint.setTextSize(this.textSize);

        requestLayout();
        postInvalidate();
    }
}
