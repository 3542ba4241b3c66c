/*
 * Dialog that shows a system message image from a SystemMessagePopupBean. bindData must run before
 * the image is tapped, because onClick reads popupBean. Back-key and outside-touch cancelling are
 * turned off, so the close button is the only dismissal in this class. A tap on the image opens
 * the forward URL with ACTION_VIEW.
 */
package com.cybetra.yami.ui.home.module.systemdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.home.bean.SystemMessagePopupBean;

public class SystemDialog extends Dialog implements View.OnClickListener {
    private ImageView bgImage;
    private ImageView closeImage;

    private SystemMessagePopupBean popupBean;
    private Context context;

    public SystemDialog(@NonNull Context context) {
        super(context, R.style.dialog_system);
        this.context = context;
        setContentView(R.layout.dialog_ststem);
        bgImage = findViewById(R.id.img_bg);
        closeImage = findViewById(R.id.img_close);
        closeImage.setOnClickListener(this);
        bgImage.setOnClickListener(this);
    }


    public void bindData(SystemMessagePopupBean bean){
        this.popupBean = bean;
        // A close value of 1 makes the close button visible. Any other value leaves the visibility
        // set in the layout.
        boolean isNeedClose = bean.getClose() == 1 ? true : false;
        // Set on every bind, so the dialog cannot be cancelled with back or by touching outside
        // it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        if(isNeedClose == true){
            closeImage.setVisibility(View.VISIBLE);
        }
        ImageLoader.display(bgImage, bean.getImageUrl(), 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_bg:
                // Only URLs starting with "http" (which also matches "https") are opened. Null,
                // empty or other schemes are ignored, and the dialog stays open either way.
                if (!TextUtils.isEmpty(popupBean.getForwardUrl()) && popupBean.getForwardUrl().startsWith("http")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(popupBean.getForwardUrl()));
                    context.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

}
