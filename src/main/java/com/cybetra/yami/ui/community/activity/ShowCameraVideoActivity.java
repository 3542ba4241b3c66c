/*
 * Previews a recorded camera clip in a looping full-screen player before handing it to the editor.
 * It receives a picture path, a video path and a duration. When both paths are equal, the screen
 * counts as picture mode: a frame is taken from the clip and saved to the app cache as the cover,
 * and back then closes without asking. In every other case back, whether the button or the key,
 * opens a confirmation dialog first. An ON_MUTE_STREAM_VOICE event is posted with true in onCreate
 * and with false in onDestroy. The shared GSY player is paused, resumed and released along with
 * the activity.
 */
package com.cybetra.yami.ui.community.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.PathUtils;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.community.widget.VideoDetailsControlVideo;

public class ShowCameraVideoActivity extends AppCompatActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.video_player)
    VideoDetailsControlVideo videoPlayer;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private String picturePath;
    private String videoPath;
    private int videoTime;
    private boolean pendingFlag;
    /**
     * Set to this in onCreate and used only as the Context for the screen-width lookup in
     * playVideo.
     */
    private ShowCameraVideoActivity activityRef;

    /**
     * These three keys are the ones onCreate reads and onViewClicked passes on unchanged to the
     * editor.
     */
    public static void start(Context context, String picturePath, String videoPath, int videoTime) {
        Intent intent = new Intent(context, ShowCameraVideoActivity.class);
        intent.putExtra("cameraPicturePath", picturePath);
        intent.putExtra("cameraVideoPath", videoPath);
        intent.putExtra("videoTime", videoTime);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the false event posted in onDestroy, so the two must stay together.
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera_video);
        ButterKnife.bind(this);
        activityRef = this;
        picturePath = getIntent().getStringExtra("cameraPicturePath");
        videoPath = getIntent().getStringExtra("cameraVideoPath");
        // Defaults to 0 when the caller supplied no duration.
        videoTime = getIntent().getIntExtra("videoTime", 0);
        try{
            // Same path for picture and video: extract a frame to use as the cover picture
            if (picturePath.equals(videoPath)) {
                // Set before the frame is read, so back skips the dialog even if extraction fails
                // or yields no frame.
                isPictureMode = true;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(picturePath);
                    // With no argument, the platform picks a representative frame. It returns null
                    // when none can be decoded, and picturePath then stays equal to videoPath.
                    Bitmap bitmap = retriever.getFrameAtTime();
                    if (bitmap != null) {
                        String path = PathUtils.getExternalAppCachePath() + "/Camera";
                        String fileName = FileUtil.saveBitmap(path, bitmap);
                        // From here on picturePath holds what saveBitmap returned, while videoPath
                        // still names the clip, so next sends the editor two different paths.
                        picturePath = fileName;
                    }
                } finally {
                    // Runs in finally so that the retriever's native resources are freed even when
                    // setDataSource or decoding throws.
                    retriever.release();
                }
            }
            playVideo();
        }catch (Exception e){

        }

    }

    @OnClick({R.id.img_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                showExitDialog();
                break;
            case R.id.tv_next:
                Intent intent = new Intent(this, EditSpeechActivity.class);
                intent.putExtra("cameraPicturePath", picturePath);
                intent.putExtra("cameraVideoPath", videoPath);
                intent.putExtra("videoTime", videoTime);
                startActivity(intent);
                break;
        }
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        // A fresh ImageView is loaded with picturePath and given to the player as its thumbnail.
        // In picture mode that path is the extracted frame.
        ImageView imageView = new ImageView(this);
        ImageLoader.loadImageWithOptions(imageView, picturePath, 0, 0, DensityUtils.getScreenWidth(activityRef) * 2);
        String videoUrl = "file://" + videoPath;
        if (!TextUtils.isEmpty(videoUrl)) {
            // GSYVideoManager is a shared singleton, so its mute setting is reset here to make
            // this clip play with sound.
            GSYVideoManager.instance().setNeedMute(false);
            videoPlayer.setShowDefaultType();
            videoPlayer.setContentId(UserSession.getCustomerId() + "");
            videoPlayer.setThumbImageView(imageView);
            videoPlayer.setLooping(true);
            videoPlayer.setUp(videoUrl, true, "");
            videoPlayer.startPlayLogic();
        }
    }

    /**
     * The back key goes through the same exit path as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private boolean isPictureMode;

    /**
     * Picture mode leaves at once. For a clip, the user has to confirm in a dialog, and because it
     * is cancelable the back key dismisses it without leaving.
     */
    private void showExitDialog(){
        if(isPictureMode){
            finish();
            return;
        }

        PromptDialog.builder(this)
                .setCancelable(true)
                .setMessage("未完成拍摄,确认退出?", R.color.color_262626, R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_25dp, R.dimen.dimen_16dp, R.dimen.dimen_25dp)
                .setMessageGravity(Gravity.CENTER)

                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.white)
                .setPositiveButton("确认", this::onExitConfirmed)

                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.white)
                .setNegativeButton("取消", ShowCameraVideoActivity::onExitCancelled)
                .build()
                .show();
    }
    /**
     * Dismisses the dialog before finishing, so the window is closed while the activity is still
     * alive.
     */
    private void onExitConfirmed(DialogInterface dialog, int which){
        dialog.dismiss();
        finish();
    }
    /**
     * Static because it touches only the dialog, so the cancel button just closes the prompt and
     * stays on the preview.
     */
    private static void onExitCancelled(DialogInterface dialog, int which){
        dialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the shared player together with the activity, matching the pause in onPause.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        // Notifies any attached listener that playback has completed before the shared media
        // player is released. The unmute event is posted afterwards, and super.onDestroy runs
        // last.
        if (GSYVideoManager.instance().listener() != null) {
            GSYVideoManager.instance().listener().onCompletion();
        }
        GSYVideoManager.instance().releaseMediaPlayer();
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", false);
        super.onDestroy();
    }


}
