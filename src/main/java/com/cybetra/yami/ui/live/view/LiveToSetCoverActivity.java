/*
 * Lets a streamer pick, crop and save a live cover, then confirm it. The start extras supply the
 * current cover and two sample images, and each resume asks the presenter again for the saved
 * cover and its review status. Tapping the cover opens a chooser whose option id goes to
 * cropPicture, which runs TakePhoto with a square crop and compression. takeSuccess hands the file
 * path to the presenter's saveCover, and showSaveResult keeps the returned URL as the tag of
 * mContainerLy. Confirming uploads that tagged URL and, on success, posts it as an event and
 * closes; with no tag, confirming just closes.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.live.contract.LiveCoverContract;
import com.cybetra.yami.ui.live.model.LiveCoverBean;
import com.cybetra.yami.ui.live.model.StartToLiveShowBean;
import com.cybetra.yami.ui.live.presenter.LiveCoverPresenter;
import com.cybetra.yami.ui.live.utils.PopupAnimUtils;

import java.io.File;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class LiveToSetCoverActivity extends BaseActivity<LiveCoverPresenter> implements LiveCoverContract.LiveCoverView, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Intent key under which start passes the serializable StartToLiveShowBean that initView reads
     * back.
     */
    public static final String EXTRA_START_LIVE_SHOW_BEAN = "extra_start_live_show_bean";

    @BindView(R.id.constraint_ly)
    ConstraintLayout mContainerLy;
    @BindView(R.id.cover_iv)
    RadiusImageView mCoverIv;
    @BindView(R.id.left_iv)
    RadiusImageView mLeftExampleIv;
    @BindView(R.id.right_iv)
    RadiusImageView mRightExampleIv;
    @BindView(R.id.check_status_tv)
    TextView mCheckStatusTv;


    private StartToLiveShowBean showBean;
    /**
     * Holds the proxy from getTakePhoto. Every TakePhoto call here goes through it, so invoke can
     * check permissions first.
     */
    private TakePhoto takePhoto;
    /**
     * Set by invoke while a permission request is pending, and passed back in
     * onRequestPermissionsResult so the waiting call can proceed.
     */
    InvokeParam invokeParam;

    public static void start(Context context, StartToLiveShowBean startToLiveShowBean) {
        Intent intent = new Intent(context, LiveToSetCoverActivity.class);
        intent.putExtra(EXTRA_START_LIVE_SHOW_BEAN, startToLiveShowBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        takePhoto = getTakePhoto();
        // Lets TakePhoto restore the state it saved in onSaveInstanceState, so a pick in progress
        // survives this activity being recreated.
        takePhoto.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wrapping TakePhotoImpl with TakePhotoInvocationHandler routes each call through
            // invoke on this activity, which acts as the InvokeListener, before the call runs.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the camera or gallery, so showCover must
        // not undo a cover the user has just picked.
        presenter.loadCover();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_to_set_cover;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            showBean = (StartToLiveShowBean) getIntent().getSerializableExtra(EXTRA_START_LIVE_SHOW_BEAN);
        }
        presenter.attachView(this);
        setStatusBarPlaceVisibility(View.GONE);
        // Top padding equal to the status bar height pushes the content below the status bar.
        mContainerLy.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);
        if (showBean != null) {
            if (!TextUtils.isEmpty(showBean.imgUrl)) {
                ImageLoader.loadImageWithPlaceholder(mCoverIv, showBean.imgUrl, R.drawable.person_home_header);
            }
            if (!TextUtils.isEmpty(showBean.sampleImgUrlOne)) {
                ImageLoader.loadImageWithPlaceholder(mLeftExampleIv, showBean.sampleImgUrlOne, R.drawable.person_home_header);
            }
            if (!TextUtils.isEmpty(showBean.sampleImgUrlTwo)) {
                ImageLoader.loadImageWithPlaceholder(mRightExampleIv, showBean.sampleImgUrlTwo, R.drawable.person_home_header);
            }

        }
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.back_iv, R.id.cover_frame_view, R.id.modify_cover_tv, R.id.sure_tv, R.id.cover_iv})
    public void onClick(View view) {
        //快速点击
        if (CommonUtils.isQuickClick())
            return;
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.modify_cover_tv:
            case R.id.cover_iv:
            case R.id.cover_frame_view:
                // The popup reports the chosen option's id back to cropPicture.
                PopupAnimUtils.showFromBottom(new ImageSelectPopup(this).setTitle("更换封面", this::cropPicture));
                break;
            case R.id.sure_tv:
                // Only showSaveResult sets this tag, so it holds a cover the presenter has already
                // saved but not yet uploaded.
                String imageUrl = (String) mContainerLy.getTag();
                if (!TextUtils.isEmpty(imageUrl)) {
                    presenter.uploadCover(imageUrl);
                } else {
                    finish();
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets TakePhoto finish the capture or crop it started and then call
        // takeSuccess or takeFail.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存封面的回调
     */
    @Override
    public void showSaveResult(String message, String url) {
        if (mContainerLy != null) {
            // The tag is set before the image loads, so a showCover that arrives later leaves the
            // new cover in place.
            mContainerLy.setTag(url);
        }
        // The callback may arrive off the main thread, so the image view is updated on the UI
        // thread.
        runOnUiThread(() -> loadCover(url));
    }

    private void loadCover(String url) {
        if (mCoverIv != null) {
            ImageLoader.loadImageWithPlaceholder(mCoverIv, url, R.drawable.person_home_header);
        }
    }

    /**
     * 上传封面成功
     */
    @Override
    public void showUploadResult(String coverUrl) {
        EventBusUtils.postObjectEvent("LIVE_COVER_URL_EVENT", coverUrl);
        finish();
    }

    /**
     * 加载个人封面成功
     */
    @Override
    public void showCover(LiveCoverBean bean) {
        if (bean != null) {
            // The image is filled only when nothing has been saved on this screen yet. The status
            // label is refreshed either way.
            if (TextUtils.isEmpty((String) mContainerLy.getTag())) {
                ImageLoader.loadImageWithPlaceholder(mCoverIv, bean.imgUrl, R.drawable.person_home_header);
            }
            String checkStatus = bean.checkStatus;
            mCheckStatusTv.setVisibility(TextUtils.isEmpty(checkStatus) ? View.GONE : View.VISIBLE);
            // The net result is that the label shows 审核中 only when checkStatus is "0", and is
            // hidden for any other value, including empty or null.
            if (TextUtils.equals("0", checkStatus)) {
                mCheckStatusTv.setVisibility(View.VISIBLE);
                mCheckStatusTv.setText("审核中");
            } else {
                mCheckStatusTv.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission outcome and the saved invokeParam back to TakePhoto so the waiting
        // call can go on.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public void cropPicture(int id) {
        // The output file goes in the external cache dir and is named by the current time in
        // milliseconds, so each pick writes a new file.
        Uri uri = Uri.fromFile(new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg"));
        // A 1:1 aspect with TakePhoto's own crop screen makes the cover come out square.
        CropOptions mCropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        // Compression caps both sides at 1080 pixels and the file size at 512 * 1024 = 524288
        // bytes.
        LubanOptions option = new LubanOptions.Builder().setMaxHeight(1080).setMaxWidth(1080).setMaxSize(512 * 1024).create();
        CompressConfig config = CompressConfig.ofLuban(option);
        takePhoto.onEnableCompress(config, true);
        // id 1 opens the camera and id 2 the gallery. Any other id starts nothing, though
        // compression has already been turned on.
        if (id == 1)
            takePhoto.onPickFromCaptureWithCrop(uri, mCropOptions);
        else if (id == 2)
            takePhoto.onPickFromGalleryWithCrop(uri, mCropOptions);
    }

    @Override
    public void takeSuccess(TResult tResult) {
        // A compressed path ending in ".gif" is replaced by the original path. Any other result
        // uses the compressed file.
        String path = tResult.getImage().getCompressPath().endsWith(".gif") ? tResult.getImage().getOriginalPath() : tResult.getImage().getCompressPath();
        runOnUiThread(() -> uploadCover(path));
    }

    private void uploadCover(String path) {
        // Passes "9" unchanged along with the path, and the presenter answers through
        // showSaveResult.
        presenter.saveCover(path, "9");
    }

    @Override
    public void takeFail(TResult tResult, String msg) {
        // A failed pick only logs the message, so the current cover and tag stay as they were.
        System.out.println("takeFail " + msg);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Returns WAIT when a permission must be requested. The call is then held in invokeParam
        // until onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    public void onLoginSuccess() {

    }

    @Override
    public boolean useTransitionAnimation() {
        return false;
    }
}
