/*
 * Hosts a full-screen JCameraView for taking photos or recording video. The camera view is built
 * lazily: setPhotoMode requests storage, camera and audio permissions while no view exists, and
 * only the granted callback builds the view. Building it wires this fragment in as contract,
 * applies the ratio and features for the current mode, and adds the view to rootView. Later
 * setPhotoMode calls reuse the view and only reapply the ratio. Every setRatio call uses
 * screenWidth and screenHeight from initLazy, which stay zero until that has run. Captured media
 * goes to preview activities, and denied permissions are reported as event bus messages.
 */
package com.cybetra.yami.ui.community.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PathUtils;
import com.cjt2325.cameralibrary.JCameraContract;
import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.libalum.utils.PermissionUtils2;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.community.contract.AvatarContract;
import com.cybetra.yami.ui.community.activity.ShowCameraPictureActivity;
import com.cybetra.yami.ui.community.activity.ShowCameraVideoActivity;
import com.cybetra.yami.ui.live.utils.ScreenUtils2;

import java.io.File;

public class CameraFragment extends BaseFragment implements JCameraContract {
    public static final String KEY_PICTURE_PATH = "cameraPicturePath";
    public static final String KEY_VIDEO_PATH = "cameraVideoPath";
    public static final String KEY_VIDEO_TIME = "videoTime";
    /**
     * Last width and height chosen for each mode by cycleRatio; initLazy seeds both arrays as a
     * screenWidth by screenWidth square.
     */
    private int captureRatio[];
    private int videoRatio[];
    /**
     * Each index toggles between 1 and 2 on every ratio change; any other value makes cycleRatio
     * use a 1 by 1 size.
     */
    private int captureRatioIndex;
    private int videoRatioIndex;
    private int screenWidth;
    private int screenHeight;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    JCameraView cameraView;
    /**
     * True for photo, false for video; the constructor starts in photo mode.
     */
    private boolean photoMode;
    /**
     * Gets setMenuTransparent on every ratio update, so it must be set before the camera view is
     * built or a ratio is cycled.
     */
    private AvatarContract.View2 callback;

    public CameraFragment() {
        photoMode = true;
        captureRatioIndex = 1;
        videoRatioIndex = 1;
        captureRatio = new int[]{0, 0};
        videoRatio = new int[]{0, 0};
    }

    public void setCallback(AvatarContract.View2 callback) {
        this.callback = callback;
    }

    /**
     * With no view yet, each call starts a new permission request, and the view is built only once
     * permission is granted; with a view, only the ratio and features change.
     */
    public void setPhotoMode(boolean photoMode) {
        this.photoMode = photoMode;
        if (cameraView == null) {
            requestCameraPermissions();
        } else {
            updateCameraRatio();
        }
    }

    /**
     * Applies the full screen size as the ratio for the current mode, then always reports a
     * transparent menu and sets feature value 257 for photo or 258 for video.
     */
    private void updateCameraRatio() {
        if (photoMode) {
            cameraView.setRatio(photoMode, screenWidth, screenHeight);
        } else {
            // In video mode, any exception from setRatio is swallowed so the menu and feature
            // updates below still run.
            try{
                cameraView.setRatio(photoMode, screenWidth, screenHeight);
            }catch (Exception e){

            }
            int w = videoRatio[0];
            int h = videoRatio[1];
        }
        boolean hasRatio = true;
        callback.setMenuTransparent(hasRatio);
        cameraView.setFeatures(photoMode ? 257 : 258, hasRatio);
    }

    /**
     * Runs from the camera view's ratio listener. It flips the current mode's index, stores the
     * chosen size in that mode's array, then sets features before the ratio, the reverse of
     * updateCameraRatio. Example: photo mode with captureRatioIndex 1 gives w = screenWidth, h =
     * screenHeight and the index becomes 2. The next call keeps the same size and sets the index
     * back to 1.
     */
    private void cycleRatio() {
        boolean hasRatio = true;
        int w, h;
        if (photoMode) {
            if (captureRatioIndex == 1) {
                w = screenWidth;
                h = screenHeight;
                captureRatioIndex = 2;
            } else if (captureRatioIndex == 2) {
                w = screenWidth;
                h = screenHeight;
                captureRatioIndex = 1;
            } else {
                w = 1;
                h = 1;
            }
            captureRatio[0] = w;
            captureRatio[1] = h;
        } else {
            if (videoRatioIndex == 1) {
                w = screenWidth;
                h = screenHeight;
                videoRatioIndex = 2;
            } else if (videoRatioIndex == 2) {
                w = screenWidth;
                h = screenHeight;
                videoRatioIndex = 1;
            } else {
                w = 1;
                h = 1;
                hasRatio = false;
            }
            videoRatio[0] = w;
            videoRatio[1] = h;
        }
        callback.setMenuTransparent(hasRatio);
        cameraView.setFeatures(photoMode ? 257 : 258, hasRatio);
        cameraView.setRatio(photoMode, w, h);
    }

    /**
     * Runs only from the permission-granted callback. Listeners, save path and quality are set
     * before updateCameraRatio and onResume use the view, and the view is added to rootView last,
     * filling it through MATCH_PARENT params.
     */
    private void initCameraView() {
        cameraView = new JCameraView(context);
        //监听接口
        cameraView.setContract(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        cameraView.setLayoutParams(params);
        //设置视频保存路径
        cameraView.setSaveVideoPath(getSaveVideoPath());
        cameraView.setMediaQuality(4 * 1000 * 1000);
        // Camera errors are only logged; audio permission errors are ignored.
        cameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                Log.i("onError", "camera error");
            }

            @Override
            public void AudioPermissionError() {

            }
        });
        cameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // Both callbacks save the bitmap under PathUtils.getExternalAppCachePath() + "/Camera" and pass the returned
                // file path to the preview activity.
                String imgFile = FileUtil.saveBitmap(PathUtils.getExternalAppCachePath() + "/Camera", bitmap);
                ShowCameraPictureActivity.start(context, imgFile);
            }

            @Override
            public void recordSuccess(String videoPath, Bitmap bitmap, long time) {
                String imgFile = FileUtil.saveBitmap(PathUtils.getExternalAppCachePath() + "/Camera", bitmap);
                // The long recording time is cast to int before it is passed to the video preview
                // along with the thumbnail file and video path.
                ShowCameraVideoActivity.start(context, imgFile, videoPath, (int) time);
            }
        });
        //设置切换宽高比
        cameraView.setCameraRatioLisenter(() -> CameraFragment.this.onRatioChanged());
        updateCameraRatio();
        // Resumed here directly because the fragment's own onResume may already have run while
        // cameraView was still null.
        cameraView.onResume();
        //设置返回监听
        cameraView.getImgBackView().setOnClickListener(v -> onBackClick(v));
        rootView.addView(cameraView);
    }

    private void onRatioChanged() {
        cycleRatio();
    }

    private void onBackClick(View v) {
        // Closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * Built from PathUtils.getExternalAppCachePath() + "/Camera", the same directory the bitmap
     * saves above use.
     */
    private String getSaveVideoPath() {
        return PathUtils.getExternalAppCachePath() + "/Camera";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_photograph;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initLazy() {
        // 确定屏幕尺寸和比例
        screenWidth = DensityUtils.getScreenWidth(context);
        screenHeight = ScreenUtils2.getNavBarHeight();
        // Both arrays start as a square of screenWidth by screenWidth; cycleRatio overwrites them.
        captureRatio[0] = screenWidth;
        captureRatio[1] = screenWidth;
        videoRatio[0] = screenWidth;
        videoRatio[1] = screenWidth;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded only once the view exists, since before permission is granted there is nothing
        // to resume or pause.
        if (cameraView != null) cameraView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cameraView != null) cameraView.onPause();
    }

    /**
     * Asks for the storage and camera groups plus three single permissions. On grant the camera
     * view is built. On denial, missing permissions are checked in the order camera, storage,
     * audio, and a message with code 3 names the first one missing.
     */
    @SuppressLint("WrongConstant")
    public void requestCameraPermissions() {
        PermissionUtils.permission(Manifest.permission_group.STORAGE, Manifest.permission_group.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        initCameraView();
                    }

                    @Override
                    public void onDenied() {
                        // Only one message is posted even when several permissions are missing; if
                        // all three checks pass, nothing is posted.
                        if (!PermissionUtils2.hasPermissions(context, new String[]{Manifest.permission.CAMERA})) {
                            EventBusUtils.sendMessageWithObject(3, "请允许相机权限");
                        } else if (!PermissionUtils2.hasPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                            EventBusUtils.sendMessageWithObject(3, "请允许存储权限");
                        } else if (!PermissionUtils2.hasPermissions(context, new String[]{Manifest.permission.RECORD_AUDIO})) {
                            EventBusUtils.sendMessageWithObject(3, "请允许录音权限");
                        }
                    }
                }).request();

    }


    @Override
    public void recordShort() {
        // Called through JCameraContract when a recording ends too early; it shows a toast asking
        // for a longer recording.
        ToastHelper.showToast("时间太短啦，多录一会吧~");
    }

    @Override
    public void recordStart() {
        // Posts ON_MUTE_STREAM_VOICE with the value true as soon as recording starts.
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", true);
    }
}
