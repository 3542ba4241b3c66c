/*
 * A preview card for a chosen video. setPicturePath makes the card visible and loads the
 * thumbnail, and tapping the thumbnail opens PreviewVideoActivity with both paths. Delete asks the
 * callback to show the type choices again and hides the card. The paths and duration are stored
 * here only for the caller to read back.
 */
package com.cybetra.yami.ui.community.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.community.contract.DynamicPublishContract;
import com.cybetra.yami.ui.community.activity.PreviewVideoActivity;

public class SubmitVideoView extends RelativeLayout {

    @BindView(R.id.img_picture)
    RadiusImageView imgPicture;

    private Context context;
    private DynamicPublishContract.View2 callback;

    private String videoPath;
    private String picturePath;
    private int videoTime;

    public SubmitVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_submit_video, this);
        // imgPicture stays null until this binding runs, so the click listener is attached
        // afterwards.
        ButterKnife.bind(this, view);

        imgPicture.setOnClickListener(this::onPictureClick);
    }

    private void onPictureClick(View view) {
        // Passes null for the video path if setVideoPath has not been called yet.
        PreviewVideoActivity.start(context, picturePath, videoPath);
    }

    public void setCallback(DynamicPublishContract.View2 callback) {
        this.callback = callback;
    }

    @OnClick({R.id.view_delete})
    public void onViewClicked(View view) {
        // setCallback must have been called, or this throws NullPointerException.
        if (view.getId() == R.id.view_delete) {
            callback.setTypeVisible(true);
            setVisibility(GONE);
        }
    }

    public void setPicturePath(String picturePath) {
        // Showing the card is tied to setting the picture; setVideoPath does not change
        // visibility.
        setVisibility(VISIBLE);
        this.picturePath = picturePath;
        ImageLoader.loadImage(imgPicture, picturePath);
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoPicturePath() {
        return picturePath;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

}
