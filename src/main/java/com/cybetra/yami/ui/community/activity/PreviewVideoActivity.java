/*
 * Plays a recorded video from a local file path full screen and on a loop, with a thumbnail loaded
 * from a picture path. start passes both paths as extras; onCreate reads them and calls
 * initPlayer, which configures the shared GSYVideoManager and the player view and then starts
 * playback. An "ON_MUTE_STREAM_VOICE" event is posted with true on create and with false on
 * destroy, so the two posts must stay paired. The resume and pause lifecycle callbacks are
 * forwarded to GSYVideoManager, and onDestroy releases its media player.
 */
package com.cybetra.yami.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.community.widget.VideoDetailsControlVideo;

public class PreviewVideoActivity extends AppCompatActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.video_player)
    VideoDetailsControlVideo videoPlayer;
    private Context context;
    private boolean isReady;

    private String cameraPicturePath;
    private String cameraVideoPath;

    public static void start(Context context, String cameraPicturePath, String cameraVideoPath) {
        Intent intent = new Intent(context, PreviewVideoActivity.class);
        intent.putExtra("cameraPicturePath", cameraPicturePath);
        intent.putExtra("cameraVideoPath", cameraVideoPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview_video);
        // Binding must follow setContentView so that imgBack and videoPlayer exist; initPlayer
        // below relies on videoPlayer.
        ButterKnife.bind(this);
        context = this;
        cameraPicturePath = getIntent().getStringExtra("cameraPicturePath");
        cameraVideoPath = getIntent().getStringExtra("cameraVideoPath");
        initPlayer();
    }


    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                this.finish();
                break;
        }
    }

    private void initPlayer() {
        ImageView imageView = new ImageView(this);
        // The thumbnail view is created in code, never added to a layout, and handed to the player
        // as its thumbnail.
        ImageLoader.loadImageWithOptions(imageView, cameraPicturePath, 0, 0,
                DensityUtils.getScreenWidth(context) * 2);
        String url = "file://" + cameraVideoPath;
        if (!TextUtils.isEmpty(url)) {
            GSYVideoManager.instance().setNeedMute(false);
            videoPlayer.setShowDefaultType();
            //设置内容id
            videoPlayer.setContentId(UserSession.getCustomerId() + "");
            //设置缩略图
            videoPlayer.setThumbImageView(imageView);
            //循环
            videoPlayer.setLooping(true);
            videoPlayer.setUp(url, true, "");
            // 开始播放
            videoPlayer.startPlayLogic();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        // The current listener is told that playback completed before the media player is
        // released; the mute event is then reversed before super.onDestroy.
        if (GSYVideoManager.instance().listener() != null) {
            GSYVideoManager.instance().listener().onCompletion();
        }
        GSYVideoManager.instance().releaseMediaPlayer();
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", false);
        super.onDestroy();
    }
}
