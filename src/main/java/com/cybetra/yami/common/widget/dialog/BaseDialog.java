/*
 * Base for dialogs that size and place their own window. Callers or subclasses set a width and
 * height as a screen ratio or in dp (or leave them unset), pick an alignment, then call
 * updateLayout, which turns those fields into the window's layout params. The constructors capture
 * the window, its layout params and the display metrics once, so the context passed in must be an
 * Activity. Setters only store values; nothing changes on screen until updateLayout runs.
 */
package com.cybetra.yami.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garrolia.pick.core.json.ToastHelper;
import com.blankj.utilcode.util.SizeUtils;

import java.lang.reflect.Field;

/**
 * des：全局dialog popWindow需继承这个基类，可配置dialog相关属性方法
 */

public class BaseDialog extends Dialog {

    public  Context context;
    /**
     * A ratio above 0 wins over the dp width and scales the display width; 0 means not set.
     */
    public double widthRatio = 0;
    public double heightRatio = 0;
    /**
     * In dp; above 0 it is converted to px. The value -2 selects WRAP_CONTENT, and any other value
     * at or below 0 falls back to the full display height less the status bar.
     */
    public float height = 0;
    public float width = 0;
    /**
     * Stays NO_GRAVITY until setGravity maps one of the ALIGN_ codes; updateLayout copies it to
     * the window as is.
     */
    public int gravity = Gravity.NO_GRAVITY;
    /**
     * 设备的屏幕密度
     */
    public  DisplayMetrics displayMetrics;
    /**
     * When true, heightRatio scales the computed window width instead of the display height.
     */
    private boolean heightFromWidth;

    /**
     * Codes accepted by setGravity; they are mapped to Gravity constants, not used as gravity
     * values directly.
     */
    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_TOP = 1;
    public static final int ALIGN_CENTER = 2;

    public static final float DEFAULT_MARGIN = 0f;
    public static final float DEFAULT_PADDING = 0f;
    private Display display;
    private Window dialogWindow;
    public WindowManager.LayoutParams layoutParams;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        initWindow();

    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initWindow();
    }

    @SuppressWarnings("unused")
    protected BaseDialog(Context context, boolean cancelable,
                         DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initWindow();

    }
    /**
     * Casts the context to Activity to reach its WindowManager, so a non-Activity context makes
     * every constructor throw ClassCastException.
     */
    private void initWindow(){
        dialogWindow = getWindow();
        layoutParams = dialogWindow.getAttributes();
        WindowManager windowManager = ((Activity) context).getWindowManager();
        display = windowManager.getDefaultDisplay();
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }
    public void updateLayout() {
        layoutParams.gravity = gravity;

        // Example: widthRatio 0.8 on a 1080 px wide display gives 864 px; with no ratio, a width
        // of 300 dp goes through dp2px; with neither set, the window takes the full display width.
        if (widthRatio > 0) {
            layoutParams.width = (int) (display.getWidth() * widthRatio);
        } else if (width > 0) {
            layoutParams.width = SizeUtils.dp2px(width);
        } else {
            layoutParams.width = display.getWidth();
        }

        if (heightRatio > 0) {
            // Width is already final here, so with heightFromWidth set and ratio 0.5, an 864 px
            // width gives a 432 px height.
            if (heightFromWidth) {
                layoutParams.height = (int) (layoutParams.width * heightRatio);
            } else {
                layoutParams.height = (int) (display.getHeight() * heightRatio);
            }
        } else if (height > 0) {
            layoutParams.height = SizeUtils.dp2px(height);
        }else if(height==-2){
            layoutParams.height =WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = display.getHeight()-getStatusBarHeight();
        }
        // Pushes the changed params to the window; without this call none of the assignments above
        // take effect.
        dialogWindow.setAttributes(layoutParams);
    }

    /**
     * 设置宽度百分比
     *
     * @param ratio the ratio
     */
    public void setWidthRatio(double ratio) {
        this.widthRatio = ratio;
    }

    /**
     * 设置高度百分比
     *
     * @param heightRatio the height ratio
     */
    public void setHeightRatio(double heightRatio) {
        this.heightRatio = heightRatio;
    }

    /**
     * 设置高度
     *
     * @param height the height
     */
    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * 设置对齐方式
     *
     * @param align the align
     */
    public void setGravity(int align) {
        // Any other code leaves the current gravity unchanged.
        if (ALIGN_BOTTOM == align) {
            gravity = Gravity.BOTTOM;
        }
        if (ALIGN_TOP == align) {

            gravity = Gravity.TOP;
        }
        if (ALIGN_CENTER == align) {
            gravity = Gravity.CENTER;
        }
    }

    /**
     * 设置高度和宽度有关
     *
     * @param heightFromWidth the height from width
     */
    public void setHeightFromWidth(boolean heightFromWidth) {
        this.heightFromWidth = heightFromWidth;
    }

    /**
     * 设置宽度
     *
     * @param width the width
     */
    public void setWidth(float width) {
        this.width = width;
    }

    public void showToast(String txt){
        // Any exception from the toast helper is swallowed, so a failed toast never interrupts the
        // dialog.
        try{
            ToastHelper.showToast(txt);
        }catch (Exception e){
        }
    }

    /**
     * 省去进行强转操作,不用每次调用都写一次参数
     */
    public  <T extends View> T findView(int id) {
        // Unchecked cast: a wrong T surfaces as ClassCastException where the caller assigns the
        // result, and an unknown id gives null.
        return (T) findViewById(id);
    }

    /**
     * 根据android内部源码来获取状态栏高度
     */
    public int getStatusBarHeight(){  
        int statusBarHeight = 0;
        try {
            // Reads the platform's internal status_bar_height dimen id by reflection. If any step
            // fails, the stack trace is printed and 0 is returned, so the default height becomes
            // the full display height.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object o = clazz.newInstance();
            Field statusBarField = clazz.getField("status_bar_height");
            int statusBarHeightId = Integer.parseInt(statusBarField.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
        } catch (Exception e) {  
            e.printStackTrace();
        }  

        return statusBarHeight;
    }

}
