/*
 * Renders a fixed number of code cells itself instead of the usual EditText look. The background
 * is transparent, onMeasure splits the width into equal cells, and onDraw paints each typed
 * character centred in its cell, a box or underline for every cell with the next empty one
 * highlighted, and a blinking cursor. The blink comes from a Timer that flips cursorOn and
 * requests a redraw, and it runs between attach and detach. The view watches its own text, cutting
 * anything past the configured length and telling the listener about every change and about a full
 * code. Static helpers hide the soft keyboard after a short delay.
 */
package com.cybetra.yami.ui.live.widget.verEdit;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.cybetra.yami.R;

import java.util.Timer;
import java.util.TimerTask;

public class VerificationCodeEditText extends AppCompatEditText implements TextWatcher, VerificationCodeView {
    /**
     * Blink period in ms. Any configured period must be positive, because
     * Timer.scheduleAtFixedRate rejects zero or less.
     */
    private static final int DEFAULT_BLINK_INTERVAL = 400;

    private int blinkInterval;//光标闪烁毫秒数
    private int figures;//验证码位数
    private int verCodeMargin;//两个字符之间的margin
    private int inputLength = 0;//输入的字符
    /**
     * Cell width set in onMeasure, padding included; onDraw subtracts the horizontal padding from
     * it.
     */
    private int itemWidth = 0;//每个验证码的宽度

    /**
     * 样式
     * (0:含背景，带边框样式)
     * (1:不带背景,带底部下划线样式)
     */
    private int style;

    /**
     * Flipped by the timer thread; the cursor is painted while this is false.
     */
    private boolean cursorOn;
    private int normalColor;//默认底部线条颜色
    private int focusedColor;//当前焦点的字符底部线条的颜色
    private float bottomLineHeight;//底部线条的高度
    private int cursorWidth;
    private int cursorColor;
    private int cornerRadius;

    /**
     * The timer and its task are rebuilt on detach, because a cancelled Timer takes no new tasks
     * and a TimerTask can be scheduled only once.
     */
    private Timer blinkTimer;
    private TimerTask blinkTask;
    private Paint focusPaint;
    private Paint normalPaint;
    private Paint cursorPaint;

    private OnVerificationCodeChangedListener changeListener;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read before initPaints, which copies their colours and widths into the
        // paints.
        initAttributes(attrs);

        // A transparent background hides the stock EditText underline, so only the drawn cells
        // show.
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        initPaints();
        initBlinkTimer();
        setFocusableInTouchMode(true);

        // Registered through super so the view watches its own edits; afterTextChanged relies on
        // this to truncate.
        super.addTextChangedListener(this);
    }

    private void initPaints() {
        //当前焦点输入框边框
        focusPaint = new Paint();
        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setAntiAlias(true);

        //正常的输入框边框
        normalPaint = new Paint();
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setAntiAlias(true);

        focusPaint.setColor(focusedColor);
        normalPaint.setColor(normalColor);
        focusPaint.setStrokeWidth(bottomLineHeight);
        normalPaint.setStrokeWidth(bottomLineHeight);

        //光标画笔
        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setColor(cursorColor);
        cursorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        cursorPaint.setStrokeWidth(cursorWidth);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VerCodeEditText);
        //默认4位
        figures = typedArray.getInteger(6, 4);
        //默认有边框
        style = typedArray.getInteger(7, 0);
        //验证码之间的间距
        verCodeMargin = (int) typedArray.getDimension(8, 0);
        //焦点在的验证码边框颜色
        focusedColor = typedArray.getColor(2, getCurrentTextColor());
        //正常状态的验证码边框颜色
        normalColor = typedArray.getColor(1, getColorById(android.R.color.darker_gray));
        //边框的粗细，默认是5dp
        bottomLineHeight = typedArray.getDimension(0, dpToPx(5));
        //光标的宽度
        cursorWidth = (int) typedArray.getDimension(5, dpToPx(1));
        //光标颜色
        cursorColor = typedArray.getColor(3, getColorById(android.R.color.darker_gray));
        //光标闪烁周期
        blinkInterval = typedArray.getInteger(4, DEFAULT_BLINK_INTERVAL);

        typedArray.recycle();

        //验证码边框圆角弧度
        cornerRadius = dpToPx(2);

        //当布局是RTL（右至左），从右往左开始显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //强制为LTR布局
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    private void initBlinkTimer() {
        blinkTask = new TimerTask() {
            @Override
            public void run() {
                // 切换光标的显示状态
                cursorOn = !cursorOn;
                postInvalidate();
            }
        };
        blinkTimer = new Timer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts blinking at once; a second attach without a detach in between would reschedule
        // the same task and throw.
        blinkTimer.scheduleAtFixedRate(blinkTask, 0, blinkInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the timer thread, and fresh objects are made so the next attach can
        // schedule again.
        blinkTimer.cancel();
        initBlinkTimer();
    }

    /**
     * Final so subclasses can't change it; the flag only gates the cursor that onDraw paints.
     */
    @Override
    public final void setCursorVisible(boolean visible) {
        // 光标通过自己绘制实现
        super.setCursorVisible(visible);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth, measuredHeight;
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);//获取宽度的模式
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);//获取宽度的尺寸

        if (widthModel != MeasureSpec.EXACTLY) {
            widthSize = getScreenWidth(getContext());
        }

        measuredWidth = widthSize;

        // Cells share the width left after the gaps: 1000 px with margin 20 and four figures gives
        // (1000 - 60) / 4 = 235 px. When the height isn't exact it takes this value, which makes
        // the cells square.
        itemWidth = (widthSize - verCodeMargin * (figures - 1)) / figures;

        int heightModel = MeasureSpec.getMode(heightMeasureSpec);//获取高度的模式
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);//获取高度的尺寸

        if (heightModel != MeasureSpec.EXACTLY) {
            //如果XML文件中没有写高度的值，则使用自定义的高度
            heightSize = itemWidth;
        }

        measuredHeight = heightSize;

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap focuses the field, moves the caret to the end so input always appends, and shows
        // the keyboard. Returning false gives up the rest of the gesture, so long-press and drag
        // selection don't happen.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestFocus();
            setSelection(getText().length());
            showKeyboard(getContext());
            return false;
        }


        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        inputLength = getText().length();

        //每个字符框的宽度
        final int widthSize = itemWidth - getPaddingLeft() - getPaddingRight();
        //控件高度
        final int heightSize = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // Character i is centred horizontally in cell i, and x steps by one cell plus the margin
        // each time.
        String text = getText().toString();
        for (int i = 0; i < text.length(); i++) {
            canvas.save();
            //得到字符的x位置
            float x = (widthSize + verCodeMargin) * i + widthSize / 2;
            TextPaint textPaint = getPaint();
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(getCurrentTextColor());
            // The baseline is half the spare height minus fm.top, which centres the glyph's
            // top-to-bottom span in the view's height.
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            //得到字符的y位置（绘制y对称轴位置,竖方向的中心）
            float y = (heightSize - fm.bottom + fm.top) / 2 - fm.top;
            //绘画字符
            String c = String.valueOf(text.charAt(i));
            canvas.drawText(c, x, y, textPaint);
            canvas.restore();
        }

        // Every cell gets an outline or underline. Only the cell at index inputLength uses the
        // focus colour, so no cell is highlighted once all figures are filled.
        for (int i = 0; i < figures; i++) {
            //-------绘制底部的横线或者圆角--------
            canvas.save();
            float left = i * widthSize + i * verCodeMargin;

            float top = 0;
            float right = left + widthSize;
            float bottom = heightSize;
            //底部横线的y值
            float bottomLine = bottom - bottomLineHeight / 2;

            //inputLength==i为当前编辑的字符颜色
            if (inputLength == i) {
                if (style == 0) {
                    // Rounded rectangles drawn from separate coordinates need API 21, so older
                    // devices get square corners.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, focusPaint);
                    } else {
                        canvas.drawRect(left, top, right, bottom, focusPaint);
                    }
                } else {
                    canvas.drawLine(left, bottomLine, right, bottomLine, focusPaint);
                }
            } else {
                if (style == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, normalPaint);
                    } else {
                        canvas.drawRect(left, top, right, bottom, normalPaint);
                    }
                } else {
                    canvas.drawLine(left, bottomLine, right, bottomLine, normalPaint);
                }
            }
            canvas.restore();
        }

        //-------绘制闪烁的光标--------
        if (!cursorOn && isCursorVisible() && inputLength < figures && hasFocus()) {
            // Drawn in the next empty cell only while the view is focused and not full. It spans
            // the middle half of the height, a quarter in from the top and the bottom.
            canvas.save();
            int cursorPaddingTop = heightSize / 4;
            //绘制光标的 x值
            int x = inputLength * (verCodeMargin + widthSize) + widthSize / 2;
            canvas.drawLine(x, cursorPaddingTop, x, heightSize - cursorPaddingTop, cursorPaint);

            canvas.restore();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        inputLength = getText().length();
        postInvalidate();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        inputLength = getText().length();
        postInvalidate();
        if (this.changeListener != null) {
            changeListener.onCodeChanged(getText(), start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        inputLength = getText().length();
        postInvalidate();

        // A paste longer than the limit is cut here. The delete fires this watcher again, and that
        // second pass sees exactly figures characters and calls onCodeComplete, so pasting 6
        // digits into 4 cells reports the first 4.
        if (getText().length() == figures) {
            if (this.changeListener != null) {
                changeListener.onCodeComplete(getText());
            }
        } else if (getText().length() > figures) {
            //超出字符个数，则截断
            getText().delete(figures, getText().length());
        }
    }

    @Override
    public void setFigures(int figures) {
        this.figures = figures;
        postInvalidate();
    }

    /**
     * 获取输入的位数
     *
     * @return 返回
     */
    public int getFigures() {
        return figures;
    }

    @Override
    public void setVerCodeMargin(int margin) {
        this.verCodeMargin = margin;
        postInvalidate();
    }

    @Override
    public void setBottomLineHeight(int bottomLineHeight) {
        this.bottomLineHeight = bottomLineHeight;
        postInvalidate();
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.changeListener = listener;
    }

    private int getColorById(@ColorRes int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Used by onMeasure when the width isn't exact; returns the default display's width in pixels.
     */
    static int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 显示输入法键盘
     */
    public void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
        imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 切换输入法键盘的显示状态
     */
    public void toggleKeyboard(Context context) {
        // Toggles only while the input method is active.
        if (((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Hides a keyboard that is still showing after 100 ms, skipping an activity that is null or
     * finishing by then. new Handler() binds to the calling thread's Looper, so this must be
     * called from a thread that has one, such as the main thread.
     */
    public static void scheduleKeyboardFix(final Activity activity) {
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            new Handler().postDelayed(() -> fixKeyboardLeak(activity), 100);
        }
    }

    private static void fixKeyboardLeak(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        KeyboardUtils.hideSoftInput(activity.getWindow().getDecorView());
    }
}
