package com.garrolia.pick.core.widget.radius;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/** An image with rounded corners, oval shape or border: the served RoundedImageView. */
public class RadiusImageView extends RoundedImageView {

    public RadiusImageView(Context context) {
        super(context);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
