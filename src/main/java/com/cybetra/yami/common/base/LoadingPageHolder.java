package com.cybetra.yami.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cybetra.yami.common.widget.loading.LoadingPage;

/**
 * The loading page of a base screen, attached as MainBaseTabFragment attaches its own: over the
 * container with the given id (first child of a LinearLayout, else last), or over the root for -1.
 * Retry calls the screen back through Reload.
 */
class LoadingPageHolder {

    interface Reload {
        void onReload(Context context);
    }

    private final Reload reload;
    private LoadingPage page;

    LoadingPageHolder(Reload reload) {
        this.reload = reload;
    }

    /** Shows the spinner over containerId inside root (-1: root itself). */
    void show(View root, int containerId) {
        if (root == null) {
            return;
        }
        if (page == null) {
            page = new LoadingPage(root.getContext()) {
                @Override
                protected void onReload(Context context) {
                    reload.onReload(context);
                }
            };
        }
        remove();
        page.showLoading();
        ViewGroup group = containerId == -1 ? (root instanceof ViewGroup ? (ViewGroup) root : null) : (ViewGroup) root.findViewById(containerId);
        if (group != null) {
            group.addView(page, group instanceof LinearLayout ? 0 : -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    void showError(String title, String subtitle, int imageRes, boolean showRetry) {
        if (page != null) {
            page.showError(title, subtitle, imageRes, showRetry);
        }
    }

    void setBackground(int color) {
        if (page != null) {
            page.setLoadingPageBackgroundColor(color);
        }
    }

    /** Takes the page off the screen. */
    void remove() {
        if (page != null && page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
    }
}
