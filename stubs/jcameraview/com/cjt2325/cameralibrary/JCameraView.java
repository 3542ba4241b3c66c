// Stand-in for JCameraView (com.cjt2325.cameralibrary), a camera device not served by the registry: the camera preview with its capture
// controls. No camera is opened here: the view shows an empty preview with its back button and reports
// onError to its ErrorListener when resumed, so the host's error path runs.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cjt2325.cameralibrary.listener.CameraRatioListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {
    private final ImageView backView;
    private JCameraContract contract;
    private ErrorListener errorListener;
    private JCameraListener cameraListener;
    private CameraRatioListener ratioListener;
    private String saveVideoPath;
    private int mediaQuality;
    private int features;
    private boolean ratioEnabled;

    public JCameraView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        backView = new ImageView(context);
        backView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        addView(backView, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
    }

    public void setContract(JCameraContract contract) {
        this.contract = contract;
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setMediaQuality(int quality) {
        mediaQuality = quality;
    }

    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        cameraListener = listener;
    }

    public void setCameraRatioLisenter(CameraRatioListener listener) {
        ratioListener = listener;
    }

    public void setFeatures(int features, boolean ratioEnabled) {
        this.features = features;
        this.ratioEnabled = ratioEnabled;
    }

    public void setRatio(boolean photoMode, int width, int height) {
        requestLayout();
    }

    public ImageView getImgBackView() {
        return backView;
    }

    public void onResume() {
        if (errorListener != null) {
            errorListener.onError();
        }
    }

    public void onPause() {
    }
}
