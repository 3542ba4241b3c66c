/*
 * A small image dot positioned by margins inside a RelativeLayout. It remembers the size, radius,
 * drawable and angle it was laid out with, so a click listener can recreate it elsewhere and other
 * views can read where it sits.
 */
package com.cybetra.yami.ui.home.module.matching;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cybetra.yami.R;

public class MatchingDotView extends RelativeLayout implements View.OnClickListener {
    private int angle;
    private int size;
    private int radius;
    private int resourceId;

    private ImageView dotImage;
    private Context context;

    private OnDotClickListener clickListener;

    public MatchingDotView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_matching_dot, this);
        dotImage = rootView.findViewById(R.id.img_dot);
        setOnClickListener(this);
    }

    public void setClickListener(OnDotClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Call this before adding the view: the left and top margins x and y place the dot, and the
     * stored values feed onClick and the getters. Returns this so the result can go straight into
     * addView.
     */
    public View layoutDot(int x, int y, int size, int radius, int dotResourceID, int angle) {
        this.size = size;
        this.radius = radius;
        this.resourceId = dotResourceID;
        this.angle = angle;

        LayoutParams params = new LayoutParams(size,
                size);
        params.setMargins(x, y, 0, 0);
        params.width = size;
        params.height = size;
        setLayoutParams(params);
        dotImage.setImageResource(dotResourceID);
        return this;
    }

    @Override
    public void onClick(View view) {
        if(clickListener != null){
            clickListener.onDotClick(view, size, radius, resourceId);
        }
    }

    public int getAngle() {
        return angle;
    }

    public int getResourceId() {
        return resourceId;
    }

    public interface OnDotClickListener {
        void onDotClick(View view, int size, int radius, int dotResourceID);
    }
}
