package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The floating cat image button on the game user card.
 */
public class FloatCatButton extends AppCompatImageView {

    public FloatCatButton(Context context) {
        super(context);
    }

    public FloatCatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
