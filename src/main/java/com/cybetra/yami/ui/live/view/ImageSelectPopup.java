/*
 * Offers a bottom popup with three choices: take a photo, pick from the album, or cancel. Each
 * capture choice first asks for runtime permissions; when they are granted the popup hands an
 * action code to the CropListener set through setTitle (1 for camera, 2 for album) and closes, and
 * when they are refused it posts a prompt message through EventBusUtils and closes. setTitle must
 * be called before either choice is tapped, because both granted paths call the listener it
 * stores.
 */
package com.cybetra.yami.ui.live.view;

import android.app.Activity;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.libalum.utils.PermissionUtils2;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.EventBusUtils;

import io.reactivex.functions.Consumer;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择图片弹窗
 */
public class ImageSelectPopup extends BasePopupWindow {


    private Activity activity;
    private TextView titleView;
    /**
     * Starts empty, so the constructor shows no title until setTitle supplies a non-empty one.
     */
    private String title = "";

    private CropListener cropListener;

    public ImageSelectPopup(@NonNull Activity context) {
        super(context);
        this.activity = context;
        titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        findViewById(R.id.tv_photograph).setOnClickListener((v) -> onPhotographClick(v));
        findViewById(R.id.tv_album_choose).setOnClickListener((v) -> onAlbumClick(v));
        findViewById(R.id.tv_cancel).setOnClickListener((v) -> onCancelClick(v));
    }

    private void onPhotographClick(View v) {
        checkCameraPermission();
    }

    private void onAlbumClick(View v) {
        requestStoragePermission();
    }

    private void onCancelClick(View v) {
        dismiss();
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_select_image);
    }


    public ImageSelectPopup setTitle(String title, CropListener cropListener) {
        this.title = title;
        this.cropListener = cropListener;
        // An empty title leaves the current text alone; the listener is stored either way.
        if (titleView != null && !TextUtils.isEmpty(this.title)) {
            titleView.setText(this.title);
        }
        return this;
    }


    public void checkCameraPermission() {
        // Requests the storage and camera permission groups together, so onGranted runs only when
        // both are granted.
        PermissionUtils.permission("android.permission-group.STORAGE", "android.permission-group.CAMERA").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                cropListener.startCrop(1);
                dismiss();
            }

            @Override
            public void onDenied() {
                // Camera is checked first, so when both are missing only the camera prompt is
                // posted; the popup closes whichever branch runs.
                if (!PermissionUtils2.hasPermissions(getContext(), new String[]{"android.permission.CAMERA"})) {
                    EventBusUtils.sendMessageWithObject(3, "请允许相机权限");
                } else if (!PermissionUtils2.hasPermissions(getContext(), new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    EventBusUtils.sendMessageWithObject(3, "请允许存储权限");
                }
                dismiss();
            }
        }).request();
    }

    public void requestStoragePermission() {
        String[] permissions = new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",};
        RxPermissions rxPermissions = new RxPermissions(activity);
        // RxPermissions emits a single Boolean for the whole request, true only when both storage
        // permissions are granted.
        rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                handlePermissionResult(aBoolean);
            }

            private void handlePermissionResult(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    cropListener.startCrop(2);
                } else {
                    EventBusUtils.sendMessageWithObject(3, "请允许存储权限");
                }
                dismiss();
            }
        });
    }


    public interface CropListener {
        void startCrop(int action);
    }
}
