/*
 * Builds the AlertDialogs of the room and account screens with fixed texts and sends each button
 * click to a listener callback. The avatar dialogs share one builder that puts a 56 dp image per
 * url in a centred row above the message and buttons. Each show method shows its dialog and
 * returns it, so the caller can dismiss it later. A span helper colours part of a text, and
 * updateLevel refreshes a list dialog in place.
 */
package com.cybetra.yami.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.garrolia.pick.core.json.ImageLoader;

/** Confirm dialogs of the room and account screens. */
public class DialogUtils {

    /**
     * showConfirmDialog calls only onNegative and onPositive.
     */
    public interface ThreeInterface {
        void onNegative();

        void onPositive();

        void onOther(String action);
    }

    /** The right button calls onCancel (it confirms the change); the left one onDelete. */
    public interface OnDeleteCommunityDialogListener {
        /**
         * Empty by default, so unless it is overridden the left button just closes the dialog.
         */
        default void onDelete() {
        }

        void onCancel();
    }

    /** The confirm button calls onConfirm; dismissing calls onCancel. */
    public interface OnDialogClickListener {
        void onConfirm();

        /**
         * In the dialogs here this is wired to the "取消" button. A back press or an outside touch
         * closes the dialog without calling it.
         */
        default void onCancel() {
        }
    }

    public static AlertDialog showConfirmDialog(Context context, String message, int type, ThreeInterface listener) {
        // The button lambdas call the listener directly, so it must not be null. An AlertDialog
        // button also dismisses the dialog after its handler runs.
        return new AlertDialog.Builder(context).setMessage(message)
                .setNegativeButton("取消", (d, w) -> listener.onNegative())
                .setPositiveButton("确定", (d, w) -> listener.onPositive())
                .show();
    }

    /** prefix + highlight + suffix, the highlight in the accent colour. */
    public static SpannableString buildHighlightSpan(Context context, String highlight, String prefix, String suffix) {
        SpannableString span = new SpannableString(prefix + highlight + suffix);
        // The span runs from prefix.length() to prefix.length() + highlight.length(). A
        // two-character prefix and the highlight "100" colour characters 2 to 4. Null parts would
        // throw here.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5D00")), prefix.length(), prefix.length() + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static AlertDialog showAvatarConfirmDialog(Context context, String avatarUrl, String title, CharSequence message,
                                                      String left, String right, OnDeleteCommunityDialogListener listener) {
        // A single avatar, shown under the given title.
        return avatarDialog(context, title, message, left, right, listener, avatarUrl);
    }

    public static AlertDialog showAvatarCompareDialog(Context context, String avatarUrl, String otherAvatarUrl, CharSequence message,
                                                      String left, String right, OnDeleteCommunityDialogListener listener) {
        // An empty title, with the two avatars side by side for comparison.
        return avatarDialog(context, "", message, left, right, listener, avatarUrl, otherAvatarUrl);
    }

    private static AlertDialog avatarDialog(Context context, String title, CharSequence message, String left, String right,
                                            OnDeleteCommunityDialogListener listener, String... avatars) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(android.view.Gravity.CENTER);
        // 56 dp rounds to 154 px at density 2.75. That gives side margins of 19 px and a top
        // margin of 38 px below.
        int size = DensityUtils.dp2px(context, 56);
        for (String url : avatars) {
            ImageView avatar = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 8, size / 4, size / 8, 0);
            row.addView(avatar, lp);
            ImageLoader.loadImageWithOptions(avatar, url, 0, 0, size);
        }
        // The left text labels the negative button, which calls onDelete. The right text labels
        // the positive button, which calls onCancel.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(row)
                .setNegativeButton(left, (d, w) -> listener.onDelete())
                .setPositiveButton(right, (d, w) -> listener.onCancel())
                .show();
    }

    /** Tells what balance is left before the account can be cancelled. */
    public static AlertDialog showCancelAssetsDialog(Context context, MyBalanceBean balance, OnDialogClickListener listener) {
        // The message is fixed, and the confirm button calls onConfirm.
        return new AlertDialog.Builder(context).setMessage("注销后账户内的余额将被清空，确定继续注销吗？")
                .setNegativeButton("取消", (d, w) -> listener.onCancel())
                .setPositiveButton("继续注销", (d, w) -> listener.onConfirm())
                .show();
    }

    /** Asks whether to go back to the room the user was in. */
    public static AlertDialog showDialog(Context context, OnDialogClickListener listener) {
        // "进入" confirms the return to the room; "取消" calls onCancel.
        return new AlertDialog.Builder(context).setMessage("是否回到上次所在的房间？")
                .setNegativeButton("取消", (d, w) -> listener.onCancel())
                .setPositiveButton("进入", (d, w) -> listener.onConfirm())
                .show();
    }

    /** Redraws a level list dialog after the level at position changed, and scrolls to it. */
    public static void updateLevel(AlertDialog dialog, int position) {
        // getListView is non-null only for dialogs built with a list. For other dialogs, or for
        // adapters that are not a BaseAdapter, nothing happens.
        ListView list = dialog.getListView();
        if (list != null && list.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
            // setSelection scrolls the list so that position comes into view at the top.
            list.setSelection(position);
        }
    }
}
