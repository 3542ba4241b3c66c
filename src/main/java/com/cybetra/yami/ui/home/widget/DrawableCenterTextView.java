/*
 * Draws a TextView's left compound drawable and its text as one block centred horizontally, by
 * shifting the canvas before the normal drawing runs.
 */
package com.cybetra.yami.ui.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 使TextView左侧的drawable与文字作为一个整体居中
 */
public class DrawableCenterTextView extends AppCompatTextView {
  public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public DrawableCenterTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DrawableCenterTextView(Context context) {
    super(context);
  }
  @Override
  protected void onDraw(Canvas canvas) {
    Drawable[] drawables = getCompoundDrawables();
    if (drawables != null) {
      Drawable drawableLeft = drawables[0];
      if (drawableLeft != null) {
        float textWidth = getPaint().measureText(getText().toString());
        int drawablePadding = getCompoundDrawablePadding();
        float drawableWidth = drawableLeft.getIntrinsicWidth();
        float bodyWidth = textWidth + drawableWidth + drawablePadding;
        // Example: a 300 px wide view with 100 px of text, a 24 px drawable and 8 px padding has a
        // 132 px body, so the canvas moves right by (300 - 132) / 2 = 84 px; text wider than the
        // view gives a negative shift.
        canvas.translate((getWidth() - bodyWidth) / 2, 0);
      }
    }
    super.onDraw(canvas);
  }
}
