/*
 * Shows a slide-up sheet for taking or choosing a picture, crops and compresses it with the
 * TakePhoto library, and passes the resulting file to UserPhotoPresenter for upload. The
 * UploadPictureType from the caller sets the button labels, the crop ratio, the source chosen in
 * chooseSource and the type code sent with the upload. TakePhoto is created in onCreate, and this
 * activity forwards saved state, activity results and permission results to it. Its outcome comes
 * back through takeSuccess and takeFail. A successful upload posts a StringHolder event and closes
 * the sheet; a failed one closes it without the event.
 */
package com.cybetra.yami.ui.user.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.bundle.StringHolder;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.contract.MyCardContract;
import com.cybetra.yami.ui.user.presenter.UserPhotoPresenter;
import com.cybetra.yami.ui.user.utils.UploadPictureType;

import io.reactivex.functions.Consumer;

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
import org.simple.eventbus.EventBus;

/**
 * Bottom sheet that takes or picks a photo through TakePhoto, then hands the resulting file to the
 * presenter for upload. What the buttons do and the upload type both follow the UploadPictureType
 * given to startForResult.
 */
public class UpdateAvatarActivity extends BaseActivity<UserPhotoPresenter> implements MyCardContract.MyCardView, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Created lazily by getTakePhoto as a permission-checking proxy. Every crop, state and result
     * call in this class goes through it.
     */
    private TakePhoto takePhoto;
    @BindView(R.id.tv_photograph)
    TextView tvPhotograph;
    @BindView(R.id.tv_album_choose)
    TextView tvAlbumChoose;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.view_bg)
    View viewBg;

    /**
     * Intent extra keys that initView reads back; the picture type travels as a Serializable.
     */
    public static final String TITLE_NAME_KEY = "PARAMETER_TITLENAME";
    public static final String PICTURE_TYPE_KEY = "PARAMETER_PICTURETYPE";

    private String titleName;
    private UploadPictureType pictureType;

    /**
     * Passing 0, 0 to overridePendingTransition means no window animation plays on entry. The
     * delete outcome of card editing reaches the caller through onActivityResult with requestCode.
     */
    public static void startForResult(Activity activity, String titleName, UploadPictureType pictureType, int requestCode) {
        Intent intent = new Intent(activity, UpdateAvatarActivity.class);
        intent.putExtra(TITLE_NAME_KEY, titleName);
        intent.putExtra(PICTURE_TYPE_KEY, pictureType);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public boolean isStatusBarCompat() {
        return false;
    }

    @Override
    public boolean useTransitionAnimation() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_head_picture;
    }

    @Override
    public void initView() {
        // The view must be attached before any click can reach checkPermissions or uploadPhoto.
        presenter.attachView(this);

        // The background stays dimmed at half opacity while the content panel slides up 300 px
        // into place over 300 ms.
        viewBg.setAlpha(0.5f);//背景层
        llContent.setAlpha(1.0f);
        //内容层动画
        ObjectAnimator.ofFloat(llContent, "translationY", 300f, 0f).setDuration(300).start();

        Intent intent = getIntent();
        titleName = intent.getStringExtra(TITLE_NAME_KEY);
        // The cast assumes the caller used startForResult. A missing extra gives null, which
        // matches none of the type checks, so the default branches apply: camera, 1:1 crop and
        // type "0".
        pictureType = (UploadPictureType) intent.getSerializableExtra(PICTURE_TYPE_KEY);
        tvTitle.setText(titleName);
        // For card editing, the first button becomes album choice and the second becomes delete,
        // matching the branches in chooseSource and chooseFromAlbum.
        if (pictureType == UploadPictureType.UPDATECARD_EDIT) {
            tvPhotograph.setText("相册选择");
            tvAlbumChoose.setText("删除");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // takePhoto must exist before onCreate restores its saved state, and before
        // onSaveInstanceState and the result callbacks dereference it.
        takePhoto = getTakePhoto();
        takePhoto.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's in-progress state into the bundle that onCreate later hands back to
        // it.
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initEvents() {
    }

    @OnClick({R.id.tv_photograph, R.id.tv_album_choose, R.id.tv_cancel, R.id.view_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_photograph: //拍照
                // The first button does not start TakePhoto itself; it goes through the
                // presenter's permission check.
                presenter.checkPermissions();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            // Tapping the dimmed area outside the panel closes the sheet, the same as cancel.
            case R.id.view_bg:
                finish();
                break;
            case R.id.tv_album_choose:
                chooseFromAlbum();
                //相册选择
                break;
        }
    }

    /**
     * 选择上传图片的来源
     */
    @Override
    public void chooseSource() {
        // Card editing takes from the gallery because its first button reads as album choice.
        // Every other type opens the camera.
        if(pictureType==UploadPictureType.UPDATECARD_EDIT){
            cropPicture(2);
        }else {
            cropPicture(1);
        }
    }

    /**
     * A pickSource of 1 captures from the camera and 2 picks from the gallery, each followed by
     * the library's own crop screen. Any other value only sets up compression and starts nothing.
     */
    public void cropPicture(int pickSource) {
        //包装参数
        //1.创建保存图片的路径
        int x;
        int y;

        // Business card types crop at 4:3, and every other type at 1:1.
        if (pictureType == UploadPictureType.UPDATECARD || pictureType == UploadPictureType.UPDATECARD_EDIT) {
            x = 4;
            y = 3;
        } else {
            x = 1;
            y = 1;
        }
        // The file name is the current time in milliseconds, so picks made in different
        // milliseconds write to different files in the external cache.
        Uri imageUri = Uri.fromFile(new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg"));

        //2.是否启动裁剪
        CropOptions cropOptions = new CropOptions.Builder()
                .setAspectX(x)
                .setAspectY(y)
                .setWithOwnCrop(true)
                .create();
        //3.获取的图片是够要压缩
        int limitSize = 512;
        // Luban compression caps each side at 1080 px and the size at 512 * 1024 = 524288 bytes.
        CompressConfig config = CompressConfig.ofLuban(new LubanOptions.Builder()
                .setMaxHeight(1080)
                .setMaxWidth(1080)
                .setMaxSize(limitSize * 1024)
                .create());
        // Compression is enabled before each pick; takeSuccess drops any result without a compress
        // path.
        takePhoto.onEnableCompress(config, true);

        if (pickSource == 1) {
            takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions); //相机
        } else if (pickSource == 2) {
            takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);//相册
        }
    }

    /**
     * Album button, after storage permission is granted: card editing returns RESULT_OK with an
     * empty intent and no picture, which is the delete action. Every other type opens the gallery
     * crop.
     */
    public void chooseFromAlbum() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single Boolean for the requested set, which is true only when all
        // of the permissions are granted.
        rxPermissions.request(permissions).subscribe(new Consumer() {
            @Override
            public void accept(Object granted) throws Exception {
                handlePermissionResult((Boolean) granted);
            }

            public void handlePermissionResult(Boolean granted) throws Exception {
                if (granted) {
                    if (pictureType == UploadPictureType.UPDATECARD_EDIT) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        cropPicture(2);
                    }
                } else {
                    // If permission is denied, event code 3 is sent with a message through
                    // EventBusUtils and nothing is opened; the sheet stays up.
                    EventBusUtils.sendMessageWithObject(3, "请允许存储权限");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (takePhoto != null) {
            // The capture, gallery and crop screens report back here, and TakePhoto turns their
            // results into takeSuccess or takeFail calls.
            takePhoto.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Disables the exit animation to match the entry in startForResult.
        overridePendingTransition(0, 0);
    }

    //获取TakePhoto实例
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The invocation handler wraps TakePhotoImpl in a proxy that asks invoke() about
            // permissions before each TakePhoto method runs.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));

        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is in flight. The call is kept so that
        // onRequestPermissionsResult can replay it once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.pendingPermissionParam = invokeParam;
        }

        return type;
    }

    /**
     * Holds one deferred TakePhoto call at most; a newer WAIT overwrites it.
     */
    InvokeParam pendingPermissionParam;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result and the deferred call back to TakePhoto's permission manager.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), pendingPermissionParam, this);
    }


    //TakePhoto.TakeResultListener
    @Override
    public void takeSuccess(TResult result) {
        // A result with no image or no compress path is dropped without any message, and the sheet
        // stays open.
        if (result == null || result.getImage() == null) {
            return;
        }
        String compressPath = result.getImage().getCompressPath();
        if (compressPath == null)
            return;
        String imagePath;
        String imageType;
        // GIF results upload the original file rather than the compressed one; every other format
        // uses the compressed path.
        if (compressPath.endsWith(".gif")) {
            imagePath = result.getImage().getOriginalPath();
        } else {
            imagePath = result.getImage().getCompressPath();
        }
        // Upload type codes: avatar and unmatched types send "0", the larger picture sends "1",
        // and both card types send "2".
        if (pictureType == UploadPictureType.UPDATEAVATAR) {
            imageType = "0";
        } else if (pictureType == UploadPictureType.UPDATEPICTURE) {
            imageType = "1";
        } else if (pictureType == UploadPictureType.UPDATECARD || pictureType == UploadPictureType.UPDATECARD_EDIT) {
            imageType = "2";
        } else {
            imageType = "0";
        }
        // The upload call is posted to the UI thread.
        runOnUiThread(() -> uploadAvatar(imagePath, imageType));
    }

    private void uploadAvatar(String mUploadAvatarPath, String type) {//图片类型  0是头像 1是大图  2是名片
        presenter.uploadPhoto(new File(mUploadAvatarPath), type);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failures are only printed to standard output; the sheet stays open for another try.
        System.out.println("takeFail " + msg);
    }


    @Override
    public void onUploadFailure(String msg) {
        // Closes without posting the StringHolder event.
        finish();
    }

    @Override
    public void onUploadSuccess(String msg) {
        // The event is posted before finish, so subscribers on the default EventBus are notified
        // before this activity goes away.
        postUpdateEvent();
        finish();
    }

    //通用个人信息修改  用户资料修改使用
    @Override
    public void onAvatarUpdated(String newAvatarUrl) {
        // Copies the new URL into the cached user and saves it before closing; a null session user
        // would throw here.
        User user = UserSession.getUser();
        user.headPortraitUrl = newAvatarUrl;
        UserSession.saveUser(user);
        UserSession.connectRongIM(); //更新用户头像信息
        finish();

    }

    public void postUpdateEvent() {
        AppLogger.info("successful");
        EventBus.getDefault().post(new StringHolder());
    }

}
