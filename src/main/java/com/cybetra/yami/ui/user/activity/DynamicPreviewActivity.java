/*
 * Previews one photo passed in the intent, shows its size in megabytes and loads it into a
 * zoomable PhotoView. confirmUpload checks that the photo is square and at most 0.5 MB. In live
 * mode it posts the path on the event bus and returns OK. Otherwise it asks the presenter to
 * upload the file, and the presenter calls back onHeadPortraitUpdated, which saves the new URL and
 * returns OK. An OK result also makes DynamicAlbumActivity finish.
 */
package com.cybetra.yami.ui.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.mvp.user.contract.DynamicPreviewContract;
import com.cybetra.yami.mvp.user.presenter.DynamicPreviewPresenter;
import com.cybetra.yami.ui.live.model.LiveDynamicCoverBean;
import com.cybetra.yami.ui.user.bean.PhotoBean;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.view.ScaleTextView;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 动态图片预览页面
 */
public class DynamicPreviewActivity extends BaseActivity<DynamicPreviewPresenter> implements DynamicPreviewContract.DynamicPreviewView {

    private TextView sizeText;
    private ScaleTextView uploadButton;
    private ImageView returnIcon;
    private PhotoView photoView;
    private PhotoBean photoBean;

    /**
     * 最大大小为0.5M
     */
    private final float maxSizeMb = 0.5F;
    /**
     * 来自直播间的标识
     */
    private boolean fromLiveFlag =false;

    /**
     * Key shared by start and initView for the Parcelable PhotoBean.
     */
    private static final String EXTRA_PHOTO_BEAN = "dynamic_preview_photo_bean";
    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_preview_layout;
    }
    @Override
    public void loadData() {
    }
    @SuppressLint("SetTextI18n")
    private void initPhotoView() {
        if (photoBean != null) {
            // Divides bytes by 1024 twice and formats the result to two decimals. For example,
            // 524288 bytes becomes "0.50", shown as "大小：0.50M".
            String formatSize = new DecimalFormat("0.00").format((float) photoBean.size / 1024.0 / 1024.0);
            sizeText.setText("大小：" + formatSize + "M");
            Glide.with(this)
                    .asGif()
                    .load(photoBean.uri)
                    .into(photoView);
            // The upload listener is attached only when a photo was passed, so confirmUpload
            // always sees a non-null photoBean. The return listener is set either way.
            uploadButton.setOnClickListener(new UploadClickListener(this));
        }
        findViewById(R.id.preview_return_container).setOnClickListener(new PreviewReturnClickListener(this));
    }

    final void confirmUpload() {
        if (CommonUtils.isQuickClick()) {
            return;
        }
        // Checks run in order: debounce, a 1:1 ratio, then size. Failing any of them shows a toast
        // and returns without a result.
        AppLogger.debug("dynamicAlbum", "原始图片宽度：" + photoBean.width + "，高度：" + photoBean.height);
        if (photoBean.width != photoBean.height) {
            ToastHelper.showToast("图片比例需为1:1");
            return;
        }
        // Float division keeps the fraction. For example, a 600x600 photo of 700000 bytes gives
        // about 0.667 MB, which is over 0.5 and is rejected.
        float sizeMb = photoBean.size / 1024F / 1024F;
        AppLogger.debug("dynamicAlbum", "原始图片大小：" + sizeMb);
        if (sizeMb > maxSizeMb) {
            ToastHelper.showToast("图片大小不能超过" + maxSizeMb + "M");
            return;
        }
        AppLogger.debug("dynamicAlbum", "原始图片大小在" + maxSizeMb + "M以内");

        //直播间的设置动态
        if(fromLiveFlag){
            // In live mode nothing is uploaded here; the listener receives the local path in a
            // LiveDynamicCoverBean.
            EventBusUtils.postObjectEvent("live_set_dynamic_cover_event",new LiveDynamicCoverBean(photoBean.path));
            setResult(RESULT_OK);
            finish();
        }else {
            // The file at the photo's local path is handed to the presenter together with the
            // literal arguments "0" and "2".
            presenter.uploadImage(new File(photoBean.path),"0","2");
        }
    }

    @Override
    public void onHeadPortraitUpdated(String headPortrait) {
        // Copies the returned URL into the cached user, saves it and notifies listeners before
        // returning OK to the album.
        User user=UserSession.getUser();
        user.headPortraitUrl=headPortrait;
        UserSession.saveUser(user);
        UserSession.notifyUserChanged();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initView() {
        presenter.attachView(this);
        setTitleBarVisibility(View.GONE);
        // photoBean is null if the extra is absent, and initPhotoView then skips the size text,
        // image and upload listener.
        photoBean = getIntent().getParcelableExtra(EXTRA_PHOTO_BEAN);
        fromLiveFlag = getIntent().getBooleanExtra("from_live_flag",false);
        returnIcon = findViewById(R.id.dynamic_preview_return_icon);
        sizeText = findViewById(R.id.dynamic_preview_size);
        uploadButton = findViewById(R.id.dynamic_photo_upload);
        photoView = findViewById(R.id.dynamic_preview_photo_view);
        initPhotoView();
    }
    /**
     * Started for a result so that the album's onActivityResult can close it on success.
     */
    public static void start(Activity context, PhotoBean photoBean, int requestCode, boolean fromLiveFlag){
        Intent intent=new Intent(context,DynamicPreviewActivity.class);
        intent.putExtra(EXTRA_PHOTO_BEAN,photoBean);
        intent.putExtra("from_live_flag",fromLiveFlag);
        context.startActivityForResult(intent,requestCode);
    }
}
