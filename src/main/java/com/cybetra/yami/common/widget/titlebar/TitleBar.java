/*
 * Builds a screen's top bar in code from four children of a RelativeLayout: a back image at the
 * start, a single-line title in the centre, and a right text and a right image at the end that
 * start hidden. Callers change the bar through the setters, or through the getters to restyle a
 * child or replace its click listener.
 */
package com.cybetra.yami.common.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cybetra.yami.R;

/**
 * A screen's top bar: a back arrow on the left (finishes the activity unless the screen sets its
 * own listener), the title in the middle, and a right action as text or image.
 */
public class TitleBar extends RelativeLayout {
    private final ImageView leftImageView;
    private final TextView titleView;
    private final TextView rightTextView;
    private final ImageView rightImageView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 44dp in pixels for the screen's density (132px at density 3). It is the bar's minimum
        // height and the side of each square image view.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        // A quarter of the size goes on each side as padding (33px at density 3), so each icon
        // gets half the square's width.
        int pad = size / 4;
        setMinimumHeight(size);

        leftImageView = new ImageView(context);
        leftImageView.setImageResource(R.drawable.ic_title_bar_back_infra);
        leftImageView.setPadding(pad, pad, pad, pad);
        // Default back action. It finishes only when the view's context is itself an Activity;
        // with a wrapping context the tap does nothing. Swap it through getLeftImageView().
        leftImageView.setOnClickListener(v -> {
            if (getContext() instanceof Activity) ((Activity) getContext()).finish();
        });
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(CENTER_VERTICAL);
        addView(leftImageView, lp);

        titleView = new TextView(context);
        // setTextSize takes sp, here and in setRightActionTextSize.
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine();
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleView, lp);

        rightTextView = new TextView(context);
        rightTextView.setTextSize(14);
        rightTextView.setTextColor(Color.DKGRAY);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setPadding(pad, 0, pad, 0);
        // The right text and the right image share the same end-aligned, vertically centred spot.
        // Each stays GONE until its own setter shows it, and neither setter hides the other view.
        rightTextView.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(CENTER_VERTICAL);
        addView(rightTextView, lp);

        rightImageView = new ImageView(context);
        rightImageView.setPadding(pad, pad, pad, pad);
        rightImageView.setVisibility(GONE);
        lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(CENTER_VERTICAL);
        addView(rightImageView, lp);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public void setRightActionText(CharSequence text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(VISIBLE);
    }

    public void setRightActionTextSize(float sp) {
        rightTextView.setTextSize(sp);
    }

    public void setRightActionTextColorRes(int colorRes) {
        // Takes a colour resource id, not a colour value. ContextCompat resolves it against the
        // view's context.
        rightTextView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setRightActionDrawable(int drawableRes) {
        rightImageView.setImageResource(drawableRes);
        rightImageView.setVisibility(VISIBLE);
    }
}
