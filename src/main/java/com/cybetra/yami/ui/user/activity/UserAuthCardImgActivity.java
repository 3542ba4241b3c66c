/*
 * Collects the images for identity verification and submits them with the name and ID number
 * passed in from the previous screen. The list holds the fixed items from
 * UserRealNameAuthBean.bulidDescriber(). Tapping a row's camera stores its index in
 * currentPosition and opens a camera or gallery dialog. A photo comes back through
 * onActivityResult (ID card camera) or takeSuccess (TakePhoto), and each writes imgPath and
 * uploadStatus 1 into the bean at currentPosition. The next button sends the collected paths to
 * presenter.uploadImages, which calls back submitCards and then onIdentitySubmitted. That last
 * step opens UserAuthenticationActivity and posts a BundleStub event.
 */
package com.cybetra.yami.ui.user.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.framework.res.fragment.CameraSelectDialogFragment;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wildma.idcardcamera.camera.CameraActivity;
import com.cybetra.yami.R;
import com.cybetra.yami.common.bundle.BundleStub;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.adapter.UserRealNameAuthAdapter;
import com.cybetra.yami.ui.user.bean.UserRealNameAuthBean;
import com.cybetra.yami.ui.user.contract.TagSelectContract;
import com.cybetra.yami.ui.user.presenter.IdentityUploadPresenter;
import com.cybetra.yami.ui.user.fragment.dialog.UserAuthDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.simple.eventbus.EventBus;

public class UserAuthCardImgActivity extends BaseActivity<IdentityUploadPresenter> implements UserRealNameAuthAdapter.OnCameraClickListener, TagSelectContract.UserAuthCardView, TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.base_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    private UserRealNameAuthAdapter adapter;
    /**
     * Index of the row that is waiting for an image. onCameraClick and onReloadClick write it;
     * onActivityResult and takeSuccess read it to decide which bean gets the new path.
     */
    private int currentPosition;
    /**
     * Created lazily by getTakePhoto and wrapped by TakePhotoInvocationHandler, so each TakePhoto
     * call is checked first through invoke().
     */
    private TakePhoto takePhoto;
    /**
     * Holds the TakePhoto call that invoke() put on hold while a permission is pending.
     * onRequestPermissionsResult passes it back so that call can continue.
     */
    private InvokeParam pendingInvokeParam;//接管权限处理对象

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_authenticaiont_img;
    }

    @Override
    public void onLoginSuccess() {

    }


    @Override
    public void initView() {
        // The presenter needs this view attached before it can call back submitCards and
        // onIdentitySubmitted.
        presenter.attachView(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up right after super.onCreate, so that takePhoto restores any saved capture state
        // and exists before onSaveInstanceState or onActivityResult touch it.
        takePhoto = getTakePhoto();
        takePhoto.onCreate(savedInstanceState);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // initData and initListener both use adapter, so they depend on it being created here
        // first.
        adapter = new UserRealNameAuthAdapter(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        adapter.setOnCameraClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull to refresh reloads nothing; it only closes the refresh indicator straight
                // away.
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void initListener() {
        // Clearing first keeps the fixed item list from being added twice if this runs again.
        adapter.clearItems();
        adapter.addItems(UserRealNameAuthBean.bulidDescriber());

    }

    @Override
    public void onCameraClick(int positon) {
        currentPosition = positon;
        UserRealNameAuthBean imgAuthBean = adapter.getItems().get(positon);
        // The row's type decides the capture route once the user picks the camera in the dialog.
        showCameraSelectDialog(imgAuthBean.type);
    }

    private void showCameraSelectDialog(int type) {
        CameraSelectDialogFragment cameraSelect = CameraSelectDialogFragment.newInstance();
        cameraSelect.show(getSupportFragmentManager(), "");
        cameraSelect.setOnCameraSelectListener(new CameraSelectDialogFragment.OnCameraSelectListener() {
            @Override
            public void onCameraSelected() {
                // Type 0 opens the ID card camera in mode 1, type 1 in mode 2, and type 2 uses
                // TakePhoto's own capture. Choosing the camera for any other type does nothing.
                // Choosing the gallery always goes through startCapture(2), whatever the type.
                if (type == 0) {
                    UserIdCardCameraActivity.start(UserAuthCardImgActivity.this, 1);
                } else if (type == 1) {
                    UserIdCardCameraActivity.start(UserAuthCardImgActivity.this, 2);
                } else if (type == 2) {
                    startCapture(1);
                }
            }

            @Override
            public void onPhotoSelected() {
                startCapture(2);
            }
        });
    }

    @OnClick({R.id.iv_left_action_img, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_action_img:
                showExitDialog();
                break;
            case R.id.btn_next:

                // Only items with itemType 1 add their imgPath, in list order. For example, a list
                // of one header row and three image rows yields three paths.
                List<UserRealNameAuthBean> authBeans = adapter.getItems();
                List<String> imgs = new ArrayList<>();
                for (UserRealNameAuthBean bean : authBeans) {
                    if (bean.itemType == 1) {
                        imgs.add(bean.imgPath);
                    }
                }
                presenter.uploadImages(imgs);

                break;
        }
    }

    public void startCapture(int type) {
        // The crop output goes to a new file in the external cache dir, named by the current time
        // in milliseconds.
        File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        Uri imaUri = Uri.fromFile(file);
        // TakePhoto's own crop screen is used, with the frame fixed at a 3:4 aspect ratio.
        CropOptions.Builder ob = new CropOptions.Builder().setAspectX(3).setAspectY(4);
        ob.setWithOwnCrop(true);
        CropOptions crop = ob.create();

        // Luban compression limits the result to 1080 by 1080 pixels and 512 * 1024 = 524288
        // bytes.
        LubanOptions option = new LubanOptions.Builder()
                .setMaxHeight(1080)
                .setMaxWidth(1080)
                .setMaxSize(512 * 1024)
                .create();
        takePhoto.onEnableCompress(CompressConfig.ofLuban(option), true);
        // Only camera capture asks for the CAMERA permission through RxPermissions, and a refusal
        // only shows a toast. Gallery picking starts directly. Any other type only turns on
        // compression.
        if (type == 1) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.CAMERA)
                    .subscribe(grant -> {
                        if (grant) {
                            takePhoto.onPickFromCaptureWithCrop(imaUri, crop);
                        } else {
                            ToastHelper.showToast(getString(R.string.msg_camera_not_permissons));
                        }
                    });
        } else if (type == 2) {
            takePhoto.onPickFromGalleryWithCrop(imaUri, crop); // 调用相册
        }
    }

    @Override
    public void onReloadClick(int position) {
        // A reload tap only records the row; no dialog is opened here.
        currentPosition = position;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its in-progress state into the same bundle before the base class saves
        // its own.
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void submitCards(List<String> imgs) {
        // A null list stops the submit. Without intent extras nothing is submitted either, and
        // missing name or ID number extras default to "".
        if (imgs == null) return;
        Bundle bundle = getIntent().getExtras();
        String customerId = UserSession.getCustomerId();
        String uid = UserSession.getUid();
        if (bundle != null) {
            String name = bundle.getString("params_name", "");
            String idNumber = bundle.getString("params_card_number", "");
            presenter.submitIdentity(customerId, uid, name, 0, idNumber, imgs);
        }
    }

    @Override
    public void onIdentitySubmitted() {
        ToastUtils.showShort(getString(R.string.msg_upload_successful));
        Intent intent2 = new Intent(UserAuthCardImgActivity.this, UserAuthenticationActivity.class);
        // A refer type of 2 makes UserAuthenticationActivity show the reset link when the check
        // has passed.
        intent2.putExtra("params_refer_url", 2);
        startActivity(intent2);
        // Subscribers such as UserAuthenticationActivity.onUserAuther run the identity check again
        // when they get this event.
        EventBus.getDefault().post(new BundleStub());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 0x11 with result 0x12 is the ID card camera returning. Its path is stored only
        // if currentPosition is a valid index; for example, with 3 items, position 3 fails 3 > 2
        // and is skipped.
        if (requestCode == 0x11 && resultCode == 0x12) {
            String path = CameraActivity.getImagePath(data);
            if (!TextUtils.isEmpty(path)) {

                if (!(currentPosition > adapter.getItems().size() - 1)) {
                    UserRealNameAuthBean imgAuthBean = adapter.getItems().get(currentPosition);
                    imgAuthBean.imgPath = path;
                    imgAuthBean.uploadStatus = 1;
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Every result is also passed to takePhoto, so its capture and crop steps can finish
        // whatever the request code.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed file's path is stored, not the path of the original capture.
        String path = result.getImage().getCompressPath();

        UserRealNameAuthBean imgAuthBean = adapter.getItems().get(currentPosition);
        imgAuthBean.imgPath = path;
        imgAuthBean.uploadStatus = 1;
        // The list refresh is posted through runOnUiThread, which runs it at once when already on
        // the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

        // The next button is enabled only when a type 2 row gets its image through TakePhoto. ID
        // card camera results do not enable it.
        if (imgAuthBean.type == 2) {
            mBtnNext.setEnabled(true);
        }

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; in the dialog, exit finishes the activity and
        // the auth choice only dismisses the dialog.
        showExitDialog();
    }

    private void showExitDialog() {

        UserAuthDialogFragment authDialog = UserAuthDialogFragment.newInstance();
        authDialog.show(getSupportFragmentManager(), "");
        authDialog.setAuthListener(new UserAuthDialogFragment.AuthActionListener() {
            @Override
            public void onExitClick() {
                finish();
            }

            @Override
            public void onAuthClick() {
                authDialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant result goes to PermissionManager together with pendingInvokeParam, so the held
        // TakePhoto call is resumed or dropped.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), pendingInvokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The invocation handler calls this before each TakePhoto method. Only a WAIT result
        // stores the call for later.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.pendingInvokeParam = invokeParam;
        }
        return type;
    }

    public void backIdCard(View view) {

    }


    /**
     * Returns the same proxy on every call after the first. This activity serves as both its
     * context and its result listener.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

}
