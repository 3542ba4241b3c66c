/*
 * Popup for choosing a live cover, offering take photo, album and cancel. Take photo asks for the
 * storage and camera permission groups through PermissionUtils. Album asks for the external
 * storage permissions through RxPermissions on the activity. Both results go to callback classes
 * that are given this popup. The caller supplies the title and the CoverSelectListener through
 * setTitleAndListener.
 */
package com.cybetra.yami.ui.live.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.framework.res.R;
import com.blankj.utilcode.util.PermissionUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import razerdp.basepopup.BasePopupWindow;

public class SelectLiveCoverView extends BasePopupWindow {

    private TextView titleView;
    /**
     * Empty until setTitleAndListener runs, so the title shown at construction is blank.
     */
    private String coverText = "";
    CoverSelectListener selectListener;
    private android.app.Activity activity;

    public SelectLiveCoverView(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        titleView = findViewById(R.id.tv_title);
        titleView.setText(coverText);
        findViewById(R.id.tv_take_photo).setOnClickListener(v -> requestCameraPermission());
        findViewById(R.id.tv_album).setOnClickListener(v -> requestStoragePermission());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(com.cybetra.yami.R.layout.dialog_fragment_select_image);
    }

    public void requestCameraPermission() {
        // "STORAGE" and "CAMERA" are permission group names, which PermissionUtils expands into
        // their member permissions.
        PermissionUtils.permission("STORAGE", "CAMERA")
                .callback(new CoverStoragePermissionCallback(this))
                .request();
    }

    public void requestStoragePermission() {
        String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        // RxPermissions is built from the activity kept since construction, which is why this
        // popup takes an Activity rather than a plain Context.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(permissions)
                .subscribe(new StoragePermissionObserver(this));
    }

    public SelectLiveCoverView setTitleAndListener(String title, CoverSelectListener listener) {
        this.coverText = title;
        this.selectListener = listener;
        // A null or empty title keeps whatever text is already shown.
        if (titleView != null && !TextUtils.isEmpty(this.coverText)) {
            titleView.setText(this.coverText);
        }
        return this;
    }

    public interface CoverSelectListener {
        void onCoverSelected(int action);
    }
}
