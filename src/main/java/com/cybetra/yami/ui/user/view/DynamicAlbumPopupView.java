/*
 * Popup with choose and cancel buttons, fetched with b() and given RankClickListener and
 * JoinTimeoutTask instances built from this popup. requestAlbumPermission asks RxPermissions for
 * storage read and write permission, opens DynamicAlbumActivity when both are granted, and
 * otherwise shows a toast.
 */
package com.cybetra.yami.ui.user.view;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.user.activity.DynamicAlbumActivity;

import razerdp.basepopup.BasePopupWindow;

public class DynamicAlbumPopupView extends BasePopupWindow {
    private TextView chooseBtn;
    private TextView cancelBtn;

    public DynamicAlbumPopupView(Activity context) {
        super(context);
        chooseBtn = (TextView) findViewById(R.id.dynamic_album_choose_tv);
        cancelBtn = (TextView) findViewById(R.id.dynamic_album_popup_cancel);
        chooseBtn.setOnClickListener(new RankClickListener(this, context));
        cancelBtn.setOnClickListener(new JoinTimeoutTask(this));
    }

    void requestAlbumPermission(Activity context) {
        new RxPermissions(context)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        DynamicAlbumActivity.start(context, false);
                    } else {
                        ToastHelper.showToast("权限被拒绝");
                    }
                    // Runs on both branches, after either the activity start or the toast.
                    this.dismiss();
                });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dynamic_album_popup_view_layout);
    }
}
