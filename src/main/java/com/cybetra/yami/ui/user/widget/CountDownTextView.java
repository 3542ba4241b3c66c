/*
 * A TextView for requesting a verification code that counts down from 60 seconds and sets its
 * enabled state from a phone number. After the first layout it finds, under the activity's content
 * root, an EditText named by an XML attribute. Whenever that field's text changes, it enables
 * itself only for a valid phone number and only while canEnable is true. startCountDown disables
 * the view and posts a Handler message each second. Each tick rewrites the label, and at zero the
 * tick restores the label, the enabled state and isCounting and notifies the stop listener.
 */
package com.cybetra.yami.ui.user.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;

/**
 * 验证码倒计时按钮
 */
public class CountDownTextView extends AppCompatTextView {

    /**
     * Seconds left. startCountDown resets it to 60, and each tick decrements it before displaying
     * it.
     */
    private int countDown = 60;
    /**
     * 默认倒计时秒数
     */
    public static final int DEFAULT_COUNTDOWN = 60;
    /**
     * 规定的显示格式，如：60s 之类
     */
    private String format = "%s";

    /**
     * Delay between ticks, so a full run from 60 takes about a minute.
     */
    private static final int INTERVAL_MILLIS = 1000;

    private Handler handler;

    private int width;

    /**
     * The watched text with spaces removed, or an empty string for empty input. It is null until
     * the field changes or setPhoneText is called, and a null value does not block re-enabling.
     */
    private String phoneText = null;

    private OnCountDownStopListener stopListener;

    /**
     * isCounting blocks a second start, and it makes the watcher and setEnable leave the enabled
     * state alone. canEnable is the outside gate applied whenever the view is re-enabled.
     */
    public boolean isCounting = false;
    public boolean canEnable = true;

    public CountDownTextView(Context context) {
        super(context);
        initTimer();
    }


    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTextView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // When the attribute is absent the id is -1, which the editTextId > 0 check below skips.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CountDownTextView, defStyleAttr, 0);
        //当前activity所拥有的EditText的Id
        final int editTextId = typedArray.getResourceId(0, -1);
        typedArray.recycle();
        // The lookup waits for the first layout, when this view is attached and its parents exist,
        // instead of running in the constructor.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (editTextId > 0) {
                    //获取当前activity的根Layout
                    ViewGroup root = getRoot();
                    if (root != null) {
                        //获取我们设定的EditText
                        EditText editText = root.findViewById(editTextId);
                        if (editText != null) {
                            //对EditTExt添加输入框监听
                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // Spaces are stripped before validation, so "12 34" is stored
                                    // as "1234".
                                    phoneText = !TextUtils.isEmpty(s) ? s.toString().replaceAll(" ", "").trim() : "";
                                    // While counting, the text is still recorded but the enabled
                                    // state is left as it is until the countdown ends.
                                    if (isCounting) return;
                                    setEnabled(CommonUtils.isPhoneNumber(phoneText) && canEnable);

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            });
                        }
                    }
                }
                //只调用一次！
                CountDownTextView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        initTimer();
    }

    public void setPhoneText(String string) {
        this.phoneText = string;
    }

    /**
     * 获取顶层View
     *
     * @return ContentView
     */
    private ViewGroup getRoot() {
        for (ViewParent parent = this.getParent(); parent != null; parent = parent.getParent()) {
            // Each parent is cast to ViewGroup. The walk stops at the first parent whose id is
            // android.R.id.content, or returns null after the topmost parent.
            ViewGroup group = (ViewGroup) parent;
            if (group.getId() == android.R.id.content) {
                return group;
            }
        }
        return null;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 创建倒计时handler,并记录控件宽度
     */
    private void initTimer() {
        // Handler() binds to the looper of the thread that constructs the view, so the ticks run
        // on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (countDown <= 0) {
                    return;
                }
                // Ticks format with a plain %s, so setFormat affects only the first label written
                // by startCountDown. Example: the first tick turns 60 into 59 and shows 重新获取(59).
                setText("重新获取(" + String.format("%s", --countDown) + ")");
                // Reaching zero while the view is still disabled ends the cycle; otherwise the
                // next tick is posted one second later.
                if (countDown <= 0 && !isEnabled()) {
                    isCounting = false;
                    // Evaluates as ((phoneText != null && not a phone number) || !canEnable) ?
                    // false : true. The view is enabled unless text is known and fails the phone
                    // check, or the gate is off. Example: phoneText null and canEnable true gives
                    // enabled.
                    setEnabled(phoneText != null && !CommonUtils.isPhoneNumber(phoneText) || !canEnable ? false : true);
                    setText("获取验证码");
                    handler.removeMessages(0);
                    if (stopListener != null)
                        stopListener.onCountDownFinished();
                } else {
                    handler.sendMessageDelayed(handler.obtainMessage(0), INTERVAL_MILLIS);
                }
            }
        };

        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressLint("NewApi")
                    @SuppressWarnings("deprecation")
                    public void onGlobalLayout() {
                        width = getWidth();
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }


    /**
     * 设置验证码模版
     *
     * @param format
     */
    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Ignored while a countdown is running, so repeated taps neither restart the count nor add
        // a second tick chain.
        if (isCounting) return;
        isCounting = true;
        countDown = 60;
        setEnabled(false);
        setText("重新获取(" + String.format(format, countDown) + ")");
        // Only one tick message is pending at a time, because each tick posts the next one.
        handler.sendMessageDelayed(handler.obtainMessage(0), INTERVAL_MILLIS);

    }

    /**
     * 设置是否可点击，倒计时中只记录状态
     *
     * @param enable
     */

    public void setEnable(boolean enable) {
        canEnable = enable;
        // During a countdown only the gate is stored; it is applied when the countdown finishes or
        // is stopped.
        if (isCounting) return;
        setEnabled(enable);
    }

    /**
     * 停止倒计时
     */
    public void stopCountDown() {
        // This removes pending ticks and restores isCounting, the label and the enabled state.
        if (handler != null) {
            handler.removeMessages(0);
        }
        if (isCounting) {
            isCounting = false;
            setEnabled(phoneText != null && !CommonUtils.isPhoneNumber(phoneText) || !canEnable ? false : true);
            setText("获取验证码");
        }
    }

    /**
     * 完成监听
     *
     * @param listeners
     */
    public void setOnCountDownStopListeners(OnCountDownStopListener listeners) {
        this.stopListener = listeners;
    }

    public interface OnCountDownStopListener {
        void onCountDownFinished();
    }
}
