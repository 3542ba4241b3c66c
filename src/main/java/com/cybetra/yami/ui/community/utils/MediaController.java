/*
 * The constructor inflates the control-bar layout into this view before it creates
 * MediaController_ViewBinding with this. The four view fields are package-private, and this class
 * assigns them nowhere.
 */
package com.cybetra.yami.ui.community.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cybetra.yami.R;

/**
 * A video's control bar: play/pause, progress, elapsed and total time, bound by MediaController_ViewBinding.
 */
public class MediaController extends FrameLayout {
    CheckBox mPauseButton;
    ProgressBar mProgress;
    TextView mEndTime;
    TextView mCurrentTime;

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_media_controller, this);
        // The binding object is not kept.
        new MediaController_ViewBinding(this);
    }
}
