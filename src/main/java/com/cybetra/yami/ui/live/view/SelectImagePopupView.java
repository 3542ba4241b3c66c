/*
 * Popup offering a camera shot or an album pick. Each choice asks RxPermissions for camera and
 * both storage permissions on the current foreground activity, then starts the picking activity
 * for a result on that activity, so the picture is delivered to that activity, not to this popup.
 * A refusal is reported through an EventBus message instead. Either way the popup dismisses itself
 * once the permission result arrives; cancel dismisses it at once.
 */
package com.cybetra.yami.ui.live.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.libalum.AlbumSelectorActivity;
import com.libalum.TakingPictureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.app.App;

import io.reactivex.functions.Consumer;

import razerdp.basepopup.BasePopupWindow;

public class SelectImagePopupView extends BasePopupWindow {
    private String title = "";
    /**
     * Looked up once while the popup is constructed and reused by setTitle.
     */
    private TextView titleView = (TextView) findViewById(R.id.tv_title);

    public SelectImagePopupView(@NonNull Context context) {
        super(context);
        // The title stays empty until setTitle is called.
        titleView.setText(title);
        findViewById(R.id.tv_photograph).setOnClickListener(v->requestCameraPermission(v));
        findViewById(R.id.tv_album_choose).setOnClickListener(v->requestAlbumPermission(v));
        findViewById(R.id.tv_cancel).setOnClickListener(v->onCancelClicked(v));
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission(View view) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Permissions and results go through the activity the app manager reports as current, not
        // through the popup's context.
        final Activity activity = App.getInstance().getAppComponent().appManager().getCurrentActivity();

        RxPermissions rxPermissions = new RxPermissions(activity);
        // request emits one Boolean, true only when all three permissions are granted.
        rxPermissions.request(permissions).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handlePermissionResult((Boolean) o);
            }

            public void handlePermissionResult(Boolean isGranted) throws Exception {
                try {
                    if (isGranted) {
                        Intent intent = new Intent(activity, TakingPictureActivity.class);
                        // The current activity receives the picture under request code 102.
                        activity.startActivityForResult(intent, 102);
                    } else {
                        EventBusUtils.sendMessageWithObject(3, "\u9700\u8981\u83b7\u76f8\u673a\u8bfb\u53d6\u6743\u9650");
                    }

                } catch (Exception e) {
                }
                // Reached after either branch, and after a caught exception, so the popup always
                // closes on a result.
                dismiss();
            }
        });
    }

    /**
     * 请求相册权限
     */
    private void requestAlbumPermission(View view) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        final Activity activity = App.getInstance().getAppComponent().appManager().getCurrentActivity();
        RxPermissions rxPermissions = new RxPermissions(activity);

        rxPermissions.request(permissions).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handlePermissionResult((Boolean) o);
            }

            public void handlePermissionResult(Boolean isGranted) throws Exception {
                if (isGranted) {
                    // Built with the popup's context but started from the current activity, which
                    // receives the result under request code 819.
                    Intent intent = new Intent(getContext(), AlbumSelectorActivity.class);
                    intent.putExtra("intent_max_num", 1);
                    intent.putExtra("intent_ishow_add", false);
                    intent.putExtra("intent_extra_show_video", false);
                    intent.putExtra("intent_extra_only_show_video", false);
                    activity.startActivityForResult(intent, 819);
                } else {
                    EventBusUtils.sendMessageWithObject(3, "\u9700\u8981\u83b7\u7167\u7247\u8bfb\u53d6\u6743\u9650");
                }
                // Dismissed after both outcomes, as with the camera choice.
                dismiss();
            }
        });
    }

    /**
     * 取消
     */
    private void onCancelClicked(View view) {
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_select_image);
    }

    /**
     * Updates both the stored title and the shown view, and returns this so calls can be chained.
     */
    public SelectImagePopupView setTitle(String title) {
        this.title = title;
        titleView.setText(title);
        return this;
    }
}
