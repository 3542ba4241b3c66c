/*
 * Covers a screen in white and shows either a centred spinner or an error panel. The panel holds
 * an image, a title, a subtitle and a retry button, and only one of the spinner and the panel is
 * visible at a time. The page starts in the loading state, and showError switches to the panel.
 * Retry goes back to the spinner and calls onReload, which subclasses override to load again and
 * then call showError or remove the page.
 */
package com.cybetra.yami.common.widget.loading;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Full-size page laid over a screen's content: a spinner while loading, or an image with a title,
 * a subtitle and an optional retry button. Retry calls onReload.
 */
public class LoadingPage extends FrameLayout {

    private final ProgressBar progress;
    private final LinearLayout errorPanel;
    private final ImageView errorImage;
    private final TextView errorTitle;
    private final TextView errorSubtitle;
    private final Button retryButton;

    public LoadingPage(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // Being clickable, the page takes taps so that the content under it cannot be touched.
        setClickable(true);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The error panel is built once and only hidden or shown later. Its parts are reused on
        // every showError call.
        errorPanel = new LinearLayout(context);
        errorPanel.setOrientation(LinearLayout.VERTICAL);
        errorPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        errorImage = new ImageView(context);
        errorPanel.addView(errorImage);
        errorTitle = new TextView(context);
        errorTitle.setTextColor(Color.DKGRAY);
        errorTitle.setGravity(Gravity.CENTER);
        errorPanel.addView(errorTitle);
        errorSubtitle = new TextView(context);
        errorSubtitle.setTextColor(Color.GRAY);
        errorSubtitle.setGravity(Gravity.CENTER);
        errorPanel.addView(errorSubtitle);
        retryButton = new Button(context);
        retryButton.setText("重新加载");
        // The spinner comes back before onReload runs, so a reload that fails can call showError
        // again straight away.
        retryButton.setOnClickListener(v -> {
            showLoading();
            onReload(getContext());
        });
        errorPanel.addView(retryButton);
        addView(errorPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Every new page opens in the loading state.
        showLoading();
    }

    /** Called when the retry button is pressed. */
    protected void onReload(Context context) {
    }

    public void showLoading() {
        progress.setVisibility(VISIBLE);
        errorPanel.setVisibility(GONE);
    }

    /**
     * Shows title and subtitle over imageRes (0 for none); showRetry shows the retry button.
     */
    public void showError(String title, String subtitle, int imageRes, boolean showRetry) {
        progress.setVisibility(GONE);
        errorPanel.setVisibility(VISIBLE);
        // With 0 the old drawable is kept but hidden.
        if (imageRes != 0) {
            errorImage.setImageResource(imageRes);
        }
        errorImage.setVisibility(imageRes != 0 ? VISIBLE : GONE);
        errorTitle.setText(title);
        errorSubtitle.setText(subtitle);
        // A null or empty subtitle hides its line, so the title sits directly above the button.
        errorSubtitle.setVisibility(subtitle == null || subtitle.isEmpty() ? GONE : VISIBLE);
        retryButton.setVisibility(showRetry ? VISIBLE : GONE);
    }

    /**
     * Replaces the white set in the constructor.
     */
    public void setLoadingPageBackgroundColor(int color) {
        setBackgroundColor(color);
    }
}
