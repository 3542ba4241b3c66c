/*
 * Shows a loading dialog with a two-stage frame animation and keeps one dialog per thread in a
 * ThreadLocal. show dismisses and clears any stored dialog, then builds, shows and stores a new
 * one. dismissCurrent and the dialog's dismiss listener both clear the slot. After 500 ms the
 * first animation is replaced by a second one, but only while the dialog still shows.
 */
package com.cybetra.yami.ui.app.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.dialog.BaseDialog;

/**
 * loading弹窗操作助手类
 */

public class LoadingDialogHelper {

    /**
     * A dialog stored from one thread is not seen by dismissCurrent called on another thread.
     */
    private static ThreadLocal<BaseDialog> loadDialog = new ThreadLocal<>();

    /**
     * 显示加载中窗口
     */
    public static BaseDialog show(Context context, boolean canceledOnTouchOutside) {
        dismissCurrent();
        return createDialog(context, canceledOnTouchOutside);
    }

    /**
     * 关闭正在显示的加载中窗口
     */
    public static void dismissCurrent() {
        try {
            BaseDialog dialog = loadDialog.get();
            if (dialog == null) {
                return;
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared whether or not the dialog was still showing, so no closed dialog stays
            // stored.
            loadDialog.remove();
        } catch (Exception ignored) {
        }
    }

    /**
     * 创建加载中弹窗
     */
    private static BaseDialog createDialog(Context context, boolean canceledOnTouchOutside) {
        BaseDialog dialog = null;
        // Returns null when context is null or the dialog constructor throws, so callers of show
        // must handle null.
        if (context == null) {
            return dialog;
        }
        try {
            dialog = new BaseDialog(context, R.style.dialog_tran);
        } catch (Exception e) {
            return dialog;
        }
        try {
            dialog.setContentView(R.layout.load_dialog);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setOnDismissListener(d -> {
                // The identity check stops a late dismissal of an older dialog from clearing a
                // newer dialog already stored.
                if (loadDialog.get() == d) {
                    loadDialog.remove();
                }
            });
            dialog.setGravity(BaseDialog.ALIGN_CENTER);
            dialog.setWidth(100.0F);
            dialog.setHeight(100.0F);
            dialog.updateLayout();
            dialog.show();
            // Stored after show, so if setup throws first, the dialog is still returned but is not
            // tracked.
            loadDialog.set(dialog);
            startLoadingAnimation();
        } catch (Exception e) {
            //do on nothing
        }
        return dialog;
    }

    /**
     * 开始加载动画
     */
    private static void startLoadingAnimation() {
        // Reads the dialog that createDialog stored on this same thread just before.
        BaseDialog baseDialog = loadDialog.get();
        if (baseDialog == null) {
            return;
        }
        final ImageView animImageView = baseDialog.findViewById(R.id.iv_loading);
        animImageView.setImageResource(R.drawable.anim_start_loading_view);

        AnimationDrawable animationDrawable = (AnimationDrawable) animImageView.getDrawable();
        animationDrawable.start();
        animImageView.postDelayed(() -> continueLoadingAnimation(baseDialog, animImageView), 500);
    }

    /**
     * 继续加载动画
     */
    private static void continueLoadingAnimation(BaseDialog baseDialog, ImageView animImageView) {
        try {
            // Skips the swap if the dialog was dismissed within the 500 ms delay.
            if (baseDialog.isShowing()) {
                animImageView.setImageResource(R.drawable.anim_loading_view);
                AnimationDrawable animationDrawable = (AnimationDrawable) animImageView.getDrawable();
                animationDrawable.start();
            }
        } catch (Exception ignored) {
        }
    }
}
