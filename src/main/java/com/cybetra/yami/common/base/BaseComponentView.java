package com.cybetra.yami.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of compound views: the constructor builds the children (initViews), then applies the XML
 * attributes to them (initAttributes).
 */
public abstract class BaseComponentView extends FrameLayout {

    public BaseComponentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        initAttributes(context, attrs);
    }

    public abstract void initViews(Context context);

    public abstract void initAttributes(Context context, AttributeSet attrs);
}
