/*
 * An EditText that shows a clear icon at its right edge while it has focus and contains text, and
 * empties the text when that icon is tapped. It registers itself as its own focus listener and
 * text listener, so the icon follows both focus changes and typing. An outside focus listener is
 * chained through addOnFocusChangeListener. It also provides a horizontal shake animation.
 */
package com.cybetra.yami.ui.user.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.cybetra.yami.R;

public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {
    /**
     * 删除按钮的引用
     */
    private Drawable clearDrawable;
    /**
     * Holds the last focus state reported to onFocusChange. onTextChanged checks it, so text
     * changes in an unfocused field never show the icon.
     */
    private boolean hasFocus;
    private OnFocusChangeListener focusChangeListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    private void initClearIcon() {
        clearDrawable = getCompoundDrawables()[2];//获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.icon_input_clear);
        }
        // setCompoundDrawables uses each drawable's bounds as given, so the bounds are set once
        // here to the intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // Because this view is its own focus listener, a later outside call to
        // setOnFocusChangeListener would replace it and stop the icon updates. Use
        // addOnFocusChangeListener instead.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The band from width minus total right padding to width minus plain right padding
                // is where the right drawable sits. Example: with width 500, total right padding
                // 60 and right padding 10, a release with x between 440 and 490 clears the text.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    this.setText("");
                }
            }
        }

        // The event still goes to the superclass, so normal touch handling runs even after a
        // clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }


    public void addOnFocusChangeListener(OnFocusChangeListener clearFeededitOnFocusChangeListener) {
        focusChangeListener = clearFeededitOnFocusChangeListener;
    }


    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        // Indexes 0, 1 and 3 are the left, top and bottom drawables and stay as they are; only the
        // right drawable is swapped.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        this.setAnimation(ClearEditText.createShakeAnimation(5));
    }

    /**
     * 晃动动画
     *
     * @param counts 晃动次数
     */
    public static Animation createShakeAnimation(int counts) {
        // Targets 10 px along x. CycleInterpolator maps time through a sine of counts cycles, so
        // the view swings between -10 and 10 px counts times within 1000 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
