package com.cybetra.yami.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Sizes on the screen: dp/sp to pixels, screen and bar heights, text widths. The app's one
 * helper for these; the other spellings of it point here.
 */
public class DensityUtils {

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    /** Rounds to the nearest pixel: 10 dp at density 2.75 gives 28. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(float dp) { return dp2px(null, dp); }
    public static int dpToPx(float dp) { return dp2px(null, dp); }
    public static int dpToPx(Context context, float dp) { return dp2px(context, dp); }
    public static int dip2px(float dp) { return dp2px(null, dp); }
    public static int dip2px(Context context, float dp) { return dp2px(context, dp); }
    public static int dipToPx(Context context, float dp) { return dp2px(context, dp); }
    public static int dp(float dp) { return dp2px(null, dp); }
    public static int dip(float dp) { return dp2px(null, dp); }
    public static int toPx(float dp) { return dp2px(null, dp); }
    public static int dpToPxInt(float dp) { return dp2px(null, dp); }
    public static int dp2pxSystem(float dp) { return dp2px(null, dp); }
    public static int dpToPxDefault(float dp) { return dp2px(null, dp); }

    // Kotlin passes Int literals, which it does not widen to Float.
    public static int dp2px(int dp) { return dp2px(null, dp); }
    public static int dp2px(Context context, int dp) { return dp2px(context, (float) dp); }
    public static int dpToPx(int dp) { return dp2px(null, dp); }
    public static int dpToPx(Context context, int dp) { return dp2px(context, (float) dp); }
    public static int dip2px(Context context, int dp) { return dp2px(context, (float) dp); }
    public static int dp(int dp) { return dp2px(null, dp); }

    // The dp-first spellings (dp, context).
    public static int dp2px(float dp, Context context) { return dp2px(context, dp); }
    public static int dp2px(int dp, Context context) { return dp2px(context, (float) dp); }
    public static int dpToPx(int dp, Context context) { return dp2px(context, (float) dp); }
    public static int fractionalDpToPx(float dp, Context context) { return dp2px(context, dp); }
    public static int dp(float dp, Context context) { return dp2px(context, dp); }
    public static int dp(int dp, Context context) { return dp2px(context, (float) dp); }

    private static final java.util.Map<String, Integer> VIEW_IDS = new java.util.HashMap<>();

    /** One generated view id per name, the same on every call, for views built in code. */
    public static synchronized int viewId(String name) {
        Integer id = VIEW_IDS.get(name);
        if (id == null) {
            id = View.generateViewId();
            VIEW_IDS.put(name, id);
        }
        return id;
    }

    /** For fractional dp such as 1.6: the pixels, rounded. */
    public static int dp2pxFloat(Context context, float dp) { return dp2px(context, dp); }

    public static int sp2px(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(null)) + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int getScreenWidth(Context context) { return metrics(context).widthPixels; }

    public static int getScreenHeight(Context context) { return metrics(context).heightPixels; }

    public static int getStatusBarHeight(Context context) { return dimen(context, "status_bar_height"); }
    public static int statusBarHeight(Context context) { return getStatusBarHeight(context); }

    public static int getNavigationBarHeight(Context context) { return dimen(context, "navigation_bar_height"); }

    /** Height of the on-screen navigation keys: the real display height less the usable one. */
    public static int getVirtualBarHeight(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        return Math.max(0, real.heightPixels - getScreenHeight(activity));
    }

    private static int dimen(Context context, String name) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Width the text of the view takes in its own paint. */
    public static int getTextWidth(TextView view) {
        CharSequence text = view.getText();
        return text == null ? 0 : (int) view.getPaint().measureText(text.toString());
    }

    public static int measureTextWidth(TextView view) { return getTextWidth(view); }

    /** Measured width of a view laid out with no bounds. */
    public static int measureWidth(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    /** Fixed part of a broadcast bar's width beside its texts (icon and paddings). */
    public static int getBaseWidth(Context context) { return dp2px(context, 30); }

    /** Stretches the view to the screen's width. */
    public static void fitLayout(Context context, View view) {
        if (view.getLayoutParams() != null) {
            view.getLayoutParams().width = getScreenWidth(context);
            view.requestLayout();
        }
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean isCameraAvailable(Context context) { return hasCamera(context); }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** A notch shows as a status bar taller than 24 dp. */
    public static boolean isNotchScreen(Context context) {
        return getStatusBarHeight(context) > dp2px(context, 24);
    }

    public static boolean hasNotch(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= 28 && activity.getWindow().getDecorView().getRootWindowInsets() != null) {
            return activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null;
        }
        return isNotchScreen(activity);
    }

    /** Screens taller than 2:1, where the content starts under the notch, need a top margin. */
    public static boolean needTopMargin(Context context) {
        DisplayMetrics m = metrics(context);
        return m.heightPixels > m.widthPixels * 2 || isNotchScreen(context);
    }
}
