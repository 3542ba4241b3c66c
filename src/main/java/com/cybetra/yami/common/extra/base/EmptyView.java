/*
 * Shows an empty-state panel, inflated from base_empty_view, with an image, a title, a description
 * and a retry button. Each of the three constructors inflates the layout into this view and then
 * looks up the children, so every setter needs that layout to contain those ids. The setters
 * return this so calls can be chained, and a retry click is forwarded to the optional listener.
 */
package com.cybetra.yami.common.extra.base;

import android.content.Context;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetra.yami.R;

public class EmptyView extends ConstraintLayout {

    private OnRetryListener listener;
    private TextView retryView;
    private TextView descriptionView;
    private TextView titleView;
    private ImageView imageView;

    public EmptyView(Context context) {
        super(context);
        inflate(getContext(), R.layout.base_empty_view, this);
        initViews();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.base_empty_view, this);
        initViews();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.base_empty_view, this);
        initViews();
    }

    private void initViews() {
        retryView = findViewById(R.id.btn_retry);
        descriptionView = findViewById(R.id.tv_des);
        titleView = findViewById(R.id.tv_title);
        imageView = findViewById(R.id.img_empty);
        // The click goes through onRetryClicked, so the listener can be set or replaced after
        // construction.
        retryView.setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View view) {
        // A null listener means retry clicks are ignored.
        if (listener != null) listener.onRetry();
    }

    public EmptyView setRetryListener(OnRetryListener listener) {
        this.listener = listener;
        return this;
    }

    public EmptyView setDescription(String description) {
        descriptionView.setText(description);
        return this;
    }

    public EmptyView setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /** The colour of the title and description. */
    public EmptyView setColorRes(@ColorRes int colorRes) {
        titleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        descriptionView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public EmptyView setImageRes(@DrawableRes int rsc) {
        imageView.setImageResource(rsc);
        return this;
    }

    /**
     * Setting text also makes the button visible, which undoes an earlier GONE or INVISIBLE set
     * through setRetryVisibility.
     */
    public EmptyView setRetryText(String text) {
        retryView.setVisibility(VISIBLE);
        retryView.setText(text);
        return this;
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE.
     */
    public EmptyView setRetryVisibility(int visibility) {
        retryView.setVisibility(visibility);
        return this;
    }

    public EmptyView setBackgroundRes(@DrawableRes int resId) {
        setBackgroundResource(resId);
        return this;
    }

    /**
     * Invoked once per retry click while it is the registered listener.
     */
    public interface OnRetryListener {
        void onRetry();
    }
}
