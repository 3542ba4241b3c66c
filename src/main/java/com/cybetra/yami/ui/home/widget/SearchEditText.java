/*
 * Search text field that shows a right-hand icon while it holds text and clears the text when that
 * icon is tapped. Icon drawables and sizes come from the search_layout styled attributes, read by
 * index. The view listens to its own text changes and toggles the icon through
 * setRightIconVisible, which also sizes it. A tap clears the text, which fires onTextChanged with
 * length 0 and hides the icon again.
 */
package com.cybetra.yami.ui.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cybetra.yami.R;

public class SearchEditText extends AppCompatEditText implements TextWatcher {

    private Drawable rightIcon;
    /**
     * Size of the right icon, where 0 means use the drawable's intrinsic size. Once filled in, the
     * size is kept for later toggles until setRightIcon resets both values to 0.
     */
    private int rightIconWidth, rightIconHeight;

    public SearchEditText(Context context) {
        super(context);
        initAttributes(null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        setAttributeValue(attrs);
        addTextChangedListener(this);
    }

    private void setAttributeValue(AttributeSet attrs) {
        if (attrs == null)
            return;

        // Values are read by position in search_layout: 0 to 2 for the left icon's resource,
        // height and padding, and 3 to 5 for the right icon's resource, height and width. Missing
        // entries fall back to the search image and 0.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.search_layout);
        if (a == null)
            return;
        int leftIconResId = a.getResourceId(0, R.mipmap.search);
        int leftDrawablePadding = a.getDimensionPixelSize(2, 0);
        int leftIconHeight = a.getDimensionPixelSize(1, 0);
        Drawable leftIcon = getResources().getDrawable(leftIconResId);

        int rightIconResId = a.getResourceId(3, R.mipmap.search);
        rightIconWidth = a.getDimensionPixelSize(5, 0);
        rightIconHeight = a.getDimensionPixelSize(4, 0);
        rightIcon = getResources().getDrawable(rightIconResId);
        setRightIconVisible(true);
        a.recycle();
    }

    public void setLeftIcon(Drawable drawable) {
        setLeftIcon(drawable, 0, 0);
    }

    public void setLeftIcon(Drawable drawable, int width, int height) {
        if (drawable == null)
            return;
        // A width or height of 0 falls back to the intrinsic size; the other three compound
        // drawables are kept.
        width = width == 0 ? drawable.getIntrinsicWidth() : width;
        height = height == 0 ? drawable.getIntrinsicHeight() : height;
        drawable.setBounds(0, 0, width, height);
        setCompoundDrawables(drawable, getCompoundDrawables()[1],
                getCompoundDrawables()[2], getCompoundDrawables()[3]);
    }

    public void setRightIcon(Drawable
                                     drawable) {
        this.rightIcon = drawable;
        rightIconWidth = 0;
        rightIconHeight = 0;
        setRightIconVisible(true);
    }

    public void setRightIconVisible(boolean visible) {
        Drawable right = visible ? rightIcon : null;
        if (right != null) {
            rightIconWidth = rightIconWidth == 0 ? right.getIntrinsicWidth() : rightIconWidth;
            rightIconHeight = rightIconHeight == 0 ? right.getIntrinsicHeight() : rightIconHeight;
            right.setBounds(0, 0, rightIconWidth, rightIconHeight);
        }
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a touch-up counts. The hit zone runs leftward from the right padding edge by the
        // icon's intrinsic width. Example: with width 600, right padding 20 and intrinsic width
        // 40, an x between 540 and 580 clears the text. The event still goes to the superclass, so
        // focus and cursor handling carry on.
        Drawable rightDrawable = getCompoundDrawables()[2];
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (rightDrawable != null
                    && (event.getX() > getWidth() - getPaddingRight() - rightDrawable.getIntrinsicWidth())
                    && (event.getX() < getWidth() - getPaddingRight())) {
                setText(null);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s == null ? 0 : s.length();
        setRightIconVisible(length > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
