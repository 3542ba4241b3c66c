/*
 * band() maps a user level to one of five bands. A band picks either a cached rounded
 * GradientDrawable in its colour or a drawable resource id from BAND_RES. Anchor levels use their
 * own three bands, and the bubble and avatar helpers pick fixed resources. Several public methods
 * are plain aliases of these few, and the dialog helpers all show the same two-button dialog.
 */
package com.cybetra.yami.ui.user.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.util.SparseArray;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.user.contract.UserCardContract;

/**
 * Level badges: the background of a user's (or anchor's) level label by level band, the default
 * avatar by gender, the chat bubble background; and the plain confirm dialogs of the login screens.
 */
public class LevelBackgroundUtils {

    /**
     * One colour per band, indexed by band(); BAND_RES uses the same index, so both arrays must
     * keep five entries.
     */
    private static final int[] BAND_COLORS = {0xFF7ED321, 0xFF4A90E2, 0xFF9013FE, 0xFFF5A623, 0xFFFF2F31};
    private static final int[] BAND_RES = {R.drawable.bg_level_1, R.drawable.bg_level_2, R.drawable.bg_level_3,
            R.drawable.bg_level_4, R.drawable.bg_level_5};
    private static final int[] ANCHOR_BAND_RES = {R.drawable.bg_anchor_level_1, R.drawable.bg_anchor_level_2,
            R.drawable.bg_anchor_level_3};

    /**
     * Keyed by band, it holds the ConstantState of each built GradientDrawable, so each band's
     * shape is built once and then copied.
     */
    private static final SparseArray<Drawable.ConstantState> cache = new SparseArray<>();

    /** Band 0..4: levels 0-10, 11-20, 21-30, 31-40, above 40. */
    private static int band(int level) {
        if (level <= 10) {
            return 0;
        }
        // Examples: level 20 gives 19/10 = 1 and level 25 gives 24/10 = 2; level 41 gives 4, and
        // level 100 gives 9, capped to 4. Levels 0 and below take the first branch and land in
        // band 0.
        return Math.min(BAND_COLORS.length - 1, (level - 1) / 10);
    }

    public static Drawable getLevelBackground(int level) {
        int band = band(level);
        Drawable.ConstantState state = cache.get(band);
        if (state == null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(BAND_COLORS[band]);
            // An 8 dp corner radius is turned into pixels with the system display density.
            drawable.setCornerRadius(8 * Resources.getSystem().getDisplayMetrics().density);
            state = drawable.getConstantState();
            cache.put(band, state);
        }
        // newDrawable gives a new instance on each call, so each badge keeps its own bounds while
        // sharing the band's colour and shape.
        return state.newDrawable();
    }

    /**
     * getLevelDrawable, getBackground and getUserLevelBackground all return the same band drawable
     * as getLevelBackground.
     */
    public static Drawable getLevelDrawable(int level) {
        return getLevelBackground(level);
    }

    public static Drawable getBackground(int level) {
        return getLevelBackground(level);
    }

    public static Drawable getUserLevelBackground(int level) {
        return getLevelBackground(level);
    }

    public static int getLevelBackgroundRes(int level) {
        return BAND_RES[band(level)];
    }

    /**
     * Alias returning the same resource id as getLevelBackgroundRes.
     */
    public static int getLevelBackgroundResId(int level) {
        return getLevelBackgroundRes(level);
    }

    /** Anchor levels in three bands: 0-5, 6-10, above 10. */
    public static int getAnchorLevelBackgroundRes(int level) {
        // Example: level 7 is above 5 and at most 10, so band 1; level 11 falls in band 2.
        return ANCHOR_BAND_RES[level <= 5 ? 0 : level <= 10 ? 1 : 2];
    }

    /**
     * Returns the same resource id as getAnchorLevelBackgroundRes.
     */
    public static int getAnchorLevelBackground(int level) {
        return getAnchorLevelBackgroundRes(level);
    }

    public static int getBubbleBackground(int level) {
        return getBubbleBackground(false, level);
    }

    /**
     * level is not used; only self chooses between the two bubbles, and the one-argument overload
     * always gets the other-side bubble.
     */
    public static int getBubbleBackground(boolean self, int level) {
        return self ? R.drawable.bg_chat_bubble_self : R.drawable.bg_chat_bubble_other;
    }

    /** Gender 1 is male; any other value gets the female placeholder. */
    public static int getDefaultAvatar(int gender) {
        return gender == 1 ? R.mipmap.icon_man : R.mipmap.icon_woman;
    }

    /** Drops the cached level drawables, so the next lookups build them again. */
    public static void reset() {
        // Drawables already handed out keep working; only later lookups rebuild their bands.
        cache.clear();
    }

    public static void showPolicyDialog(Context context, Spanned content, UserCardContract.PolicyDialogCallback callback) {
        // Not cancelable, so the two buttons are the only way out and each fires its own callback;
        // callback must be non-null.
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> callback.onConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onCancel())
                .show();
    }

    public static void showSpannedDialog(Context context, Spanned content, UserCardContract.PolicyDialogCallback callback) {
        // showSpannedDialog and showTipDialog both show exactly the policy dialog.
        showPolicyDialog(context, content, callback);
    }

    public static void showTipDialog(Context context, Spanned content, UserCardContract.PolicyDialogCallback callback) {
        showPolicyDialog(context, content, callback);
    }
}
