/*
 * Runs a real-name form in two modes: authType 0, the default, submits name, ID number and SMS
 * code, and authType 1 also needs three pictures. A picture comes back either from
 * UserIdCardCameraActivity through onActivityResult or from the TakePhoto capture or gallery flow
 * through takeSuccess. Both paths set uploadIndex, start presenter.uploadImages and preview the
 * file, and onImagesUploaded stores the returned path in imagePaths. Text changes, mode switches
 * and upload results all rerun updateNextButton, so the next button mirrors isFormValid. The code
 * button's countdown is a disposable RxJava interval that is cancelled in onDestroy.
 */
package com.cybetra.yami.ui.user.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.common.utils.DateUtils2;
import com.android.framework.res.fragment.CameraSelectDialogFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wildma.idcardcamera.camera.CameraActivity;
import com.cybetra.yami.R;
import com.cybetra.yami.common.bundle.BundleStub;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.contract.MyAlbumContract;
import com.cybetra.yami.ui.user.presenter.RealNamePresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class UserAuthenticationCardActivity2 extends BaseActivity<RealNamePresenter> implements MyAlbumContract.UserAuthView, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * These match the keys in UserAuthenticationCardActivity, so UserAuthCardImgActivity reads the
     * same extras from either page.
     */
    public static final String PARAM_NAME = "params_name";
    public static final String PARAM_CARD_NUMBER = "params_card_number";


    @BindView(R.id.txt_name)
    EditText mTxtName;

    @BindView(R.id.txt_identification_card)
    EditText mTxtCardNumber;

    @BindView(R.id.btn_next)
    Button mBtnNext;

    @BindView(R.id.txt_phone)
    EditText mTxtPhone;
    @BindView(R.id.txt_msg_code)
    EditText mTxtMsgCode;
    @BindView(R.id.txt_code_get)
    TextView mTxtCodeGet;

    @BindView(R.id.txt_hint01)
    TextView mTxtHint;
    @BindView(R.id.rl_auth_man)
    RelativeLayout mRLAuthMan;
    @BindView(R.id.rl_auth_alipay)
    RelativeLayout mRLAuthAliPay;

    @BindView(R.id.img_camera_label01)
    ImageView mImgLabel01;
    @BindView(R.id.img_camera01)
    RoundedImageView mImgCamera01;
    @BindView(R.id.img_camera_label02)
    ImageView mImgLabel02;
    @BindView(R.id.img_camera02)
    RoundedImageView mImgCamera02;
    @BindView(R.id.img_camera_label03)
    ImageView mImgLabel03;
    @BindView(R.id.img_camera03)
    RoundedImageView mImgCamera03;

    @BindView(R.id.ll_camera_content)
    LinearLayout mLLCameraContent;

    /**
     * 0 means the mode without pictures and 1 the mode needing all three. It changes only when a
     * mode row is tapped, and both isFormValid and the click handler read it.
     */
    private int authType;
    /**
     * Slot the next picture belongs to; set before the picker opens and read again when the
     * picture comes back.
     */
    private int cameraIndex;
    /**
     * Slot of the picture whose upload was started last; its upload result is stored there.
     */
    private int uploadIndex;

    /**
     * Bound through TakePhotoInvocationHandler with this activity as InvokeListener, so take calls
     * are checked by invoke before they run.
     */
    private TakePhoto takePhoto;
    /**
     * Holds the call that invoke parked while a permission is pending, and
     * onRequestPermissionsResult hands it back to PermissionManager.
     */
    private InvokeParam pendingInvoke;

    private Disposable countdownDisposable;
    /**
     * Maps slots 0 to 2 to an uploaded path, where "" means the slot has no upload yet.
     */
    private Map<Integer, String> imagePaths = new HashMap<Integer, String>();

    @Override
    public void initListener() {

        // Seeds all three slots with "", so allImagesUploaded sees three entries and stays false until
        // each has a path; an empty map would pass it.
        imagePaths.put(0, "");
        imagePaths.put(1, "");
        imagePaths.put(2, "");
    }

    @Override
    public void initView() {
        presenter.attachView(this);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its state into the bundle that onCreate later passes back to
        // takePhoto.onCreate.
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);

    }

    @Override
    public void initData() {
        super.initData();
       String phone= UserSession.getPhone();
       // Keeps the first three digits and everything from index 7 on, so 12345678901 becomes
       // 123****8901. An empty phone leaves the field as laid out.
       if(phone.length()>0){
           mTxtPhone.setText(phone.substring(0,3)+"****"+phone.substring(7,phone.length()));
       }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getTakePhoto returns an existing instance if one was already made, and onCreate then
        // restores any state saved by onSaveInstanceState.
        takePhoto = getTakePhoto();
        takePhoto.onCreate(savedInstanceState);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        // Each watcher only calls updateNextButton, and the phone field gets none.
        mTxtName.addTextChangedListener(new FormInputWatcher());
        mTxtCardNumber.addTextChangedListener(new FormInputWatcher());
        mTxtMsgCode.addTextChangedListener(new FormInputWatcher());
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void gotoCardImgPage() {
        String name = mTxtName.getText().toString().trim();
        String idCard = mTxtCardNumber.getText().toString().trim();
        Intent intent = new Intent(context, UserAuthCardImgActivity.class);
        intent.putExtra(PARAM_NAME, name);
        intent.putExtra(PARAM_CARD_NUMBER, idCard);
        startActivity(intent);
    }

    @Override
    public void jumpToScheme(String url) {

        // The url is put into a JSONObject and read back with optString, then SchemeRouter opens
        // it and the page closes. finish runs only if put did not throw.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            SchemeRouter.openWebPage(this, jsonObject.optString("url"));
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showShortToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void startCountdown() {
        startCountdownTimer();
    }

    private void startCountdownTimer() {
        // The button is greyed and disabled before the timer starts, so it cannot be tapped again
        // mid-countdown.
        mTxtCodeGet.setTextColor(getResources().getColor(R.color.color_D9DADD));
        mTxtCodeGet.setEnabled(false);
        countdownDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS) //设置0秒后每隔1秒执行一次
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // intervalRange emits 0 to 59, one per second starting at once, so the
                        // label counts 60 down to 1. The tenth tick, aLong = 9, shows 51. The null
                        // check covers views gone before a tick arrives.
                        int currentTime = 60 - aLong.intValue();
                        if (mTxtCodeGet != null) {
                            mTxtCodeGet.setText("重新获取(" + currentTime + ")");
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mTxtCodeGet != null) {
                            mTxtCodeGet.setEnabled(true);
                            mTxtCodeGet.setText("获取验证码");
                            mTxtCodeGet.setTextColor(getResources().getColor(R.color.color_FF5D00));
                        }
                    }
                })
                .subscribe();
    }

    @Override
    public void resetCodeButton() {
        mTxtCodeGet.setEnabled(true);
        mTxtCodeGet.setText("获取验证码");
        mTxtCodeGet.setTextColor(getResources().getColor(R.color.color_FF5D00));

    }

    @Override
    public void onImagesUploaded(List<String> filePaths) {
        // Upload results can arrive after the page is closing, and they are dropped then so no
        // view or slot is touched.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if(filePaths.size()>0){
            // Only the first returned path is kept, matching the single-file lists sent from
            // onActivityResult and takeSuccess.
            String filePath = filePaths.get(0);
            // The path is stored under the slot the upload was started for; an
            // empty list leaves the slot unchanged but the button is still refreshed.
            imagePaths.put(uploadIndex, filePath);
        }
        updateNextButton();
    }

    @Override
    public void gotoAuthentication() {
        startActivity(new Intent(this,UserAuthenticationActivity.class));
        finish();
    }

    @OnClick({R.id.rl_auth_alipay, R.id.rl_auth_man, R.id.btn_next,R.id.txt_code_get,R.id.ll_camera01,R.id.ll_camera02,R.id.ll_camera03})
    public void onClickView(View v) {

        switch (v.getId()) {
            case R.id.rl_auth_alipay:
                // Switching modes shows or hides the picture block and rechecks the button, since
                // mode 1 adds the picture requirement.
                mRLAuthMan.setBackgroundResource(R.drawable.bg_user_real_name_mode);
                mRLAuthAliPay.setBackgroundResource(R.drawable.bg_user_real_name_mode_selected);
                authType = 0;

                mTxtHint.setText(getString(R.string.txt_real_name_auth));
                mLLCameraContent.setVisibility(View.GONE);
                updateNextButton();
                break;
            case R.id.rl_auth_man:
                mRLAuthAliPay.setBackgroundResource(R.drawable.bg_user_real_name_mode);
                mRLAuthMan.setBackgroundResource(R.drawable.bg_user_real_name_mode_selected);
                authType = 1;
                mTxtHint.setText(getString(R.string.txt_real_name_auth2));
                mLLCameraContent.setVisibility(View.VISIBLE);
                updateNextButton();
                break;
            case R.id.btn_next:
                // Repeats isFormValid's checks and adds an exact 18-character ID length, stopping
                // with a toast at the first failure. In mode 1 any slot still holding "" blocks
                // submission.
                String name = mTxtName.getText().toString().trim();
                String idCard = mTxtCardNumber.getText().toString().trim();
                String msgCode = mTxtMsgCode.getText().toString().trim();
                if (!DateUtils2.isValidName(name)) {
                    ToastHelper.showToast(getString(R.string.msg_real_name_error));
                    return;
                }
                if (TextUtils.isEmpty(idCard) || idCard.length() != 18) {
                    ToastHelper.showToast(getString(R.string.msg_id_card_lenth_error));
                    return;
                }
                if (TextUtils.isEmpty(msgCode) || msgCode.length() != 4) {
                    ToastHelper.showToast("验证码不正确");
                    return;
                }
                if(authType==1){
                    if(!allImagesUploaded()){
                        ToastHelper.showToast("图片未上传完整");
                        return;
                    }
                }
                // Checked only after validation passes, so a rejected form still shows its toast.
                if (CommonUtils.isQuickClickWithin(800)) {
                    return;
                }
                if (authType == 0) {
                    presenter.submitRealName(UserSession.getCustomerId(), name, idCard, msgCode);
                } else if (authType == 1) {
                    // The three slots are passed as separate values in slot order 0, 1, 2.
                    presenter.submitRealNameWithPortraits(UserSession.getCustomerId(), name, idCard, imagePaths.get(0), imagePaths.get(1), imagePaths.get(2), msgCode);
                }

                break;
            case R.id.txt_code_get:
                // The request uses the session phone, not the masked text shown in mTxtPhone.
                String phone=UserSession.getPhone();
                presenter.requestVerifyCode(phone);
                break;

            case R.id.ll_camera01:
                // cameraIndex is set before the dialog opens, and both result callbacks read it to
                // pick the preview and set uploadIndex.
                cameraIndex = 0;
                showCameraSelectDialog(0);
                break;
            case R.id.ll_camera02:
                cameraIndex = 1;
                showCameraSelectDialog(1);
                break;
            case R.id.ll_camera03:
                cameraIndex = 2;
                showCameraSelectDialog(2);
                break;

        }
    }

    private boolean allImagesUploaded(){
        // Returns false at the first empty slot, so with the three seeded entries it is true only
        // when every slot holds a path.
        for (Map.Entry<Integer,String> entry:imagePaths.entrySet()){
            String value=entry.getValue();
            if(TextUtils.isEmpty(value)){
                return false;
            }
        }
        return true;
    }

    private void showCameraSelectDialog(int index) {
        CameraSelectDialogFragment dialogFragment = CameraSelectDialogFragment.newInstance();
        dialogFragment.show(getSupportFragmentManager(), "");
        dialogFragment.setOnCameraSelectListener(new CameraSelectDialogFragment.OnCameraSelectListener() {
            @Override
            public void onCameraSelected() {
                // Slots 0 and 1 open UserIdCardCameraActivity with types 1 and 2; slot 2 and every
                // gallery pick go through cropPicture.
                if(index==0){
                    UserIdCardCameraActivity.start(UserAuthenticationCardActivity2.this, 1);
                }else if(index==1){
                    UserIdCardCameraActivity.start(UserAuthenticationCardActivity2.this, 2);
                }else if(index==2){
                    cropPicture(1);
                }

            }

            @Override
            public void onPhotoSelected() {
                cropPicture(2);
            }
        });
    }

    public void cropPicture(int type) {
        // Each take writes to a new file in the external cache named by the current time, so
        // successive takes do not overwrite one another.
        Uri uri = Uri.fromFile(new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg"));
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(3).setAspectY(4).setWithOwnCrop(true).create();

        // Luban compression limits output to 1080x1080 and 512 * 1024 bytes, and takeSuccess reads
        // the compressed path it produces.
        CompressConfig config = CompressConfig.ofLuban(new LubanOptions.Builder()
                .setMaxHeight(1080)
                .setMaxWidth(1080)
                .setMaxSize(512 * 1024)
                .create());
        takePhoto.onEnableCompress(config, true);
        if (type == 1) {
            // Camera permission is requested through RxPermissions first, and a refusal only shows
            // a toast. The gallery branch requests nothing here, and any other type takes nothing.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(flag -> {
                if (flag) {
                    takePhoto.onPickFromCaptureWithCrop(uri, cropOptions);
                } else {
                    ToastHelper.showToast(getString(R.string.msg_camera_not_permissons));
                }
            });

        } else if (type == 2) {
            takePhoto.onPickFromGalleryWithCrop(uri, cropOptions);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the 17/18 request and result pair is handled here, with the path read by
        // CameraActivity.getImagePath. Every result, this one included, is still passed on to
        // takePhoto and super.
        if (requestCode == 17 && resultCode == 18) {
            final String path = CameraActivity.getImagePath(data);
            List<String> list = new ArrayList<>();
            list.add(path);
            // Set before the upload starts, so onImagesUploaded files the path under the slot this
            // picture was taken for.
            uploadIndex = cameraIndex;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("test", "uploadImgs");
                    presenter.uploadImages(list);
                }
            });
            if (cameraIndex == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.load(mImgCamera01, path, R.drawable.bg_real_name_auth_id_card);
                    }
                });
                // The label is hidden at once while the preview load waits in the UI queue.
                mImgLabel01.setVisibility(View.GONE);
            } else if (cameraIndex == 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.load(mImgCamera02, path, R.drawable.bg_real_name_auth_id_card);
                    }
                });
                mImgLabel02.setVisibility(View.GONE);
            } else if (cameraIndex == 2) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.load(mImgCamera03, path, R.drawable.bg_real_name_auth_id_card);
                    }
                });
                mImgLabel03.setVisibility(View.GONE);
            }
        }

        // TakePhoto needs every activity result to finish its capture, gallery and crop flows,
        // which end in takeSuccess, takeFail or takeCancel.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionManager turns the grant results into a type, then uses it to resume or drop
        // pendingInvoke.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, pendingInvoke, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result is remembered, and every type is returned unchanged.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.pendingInvoke = invokeParam;
        }
        return type;
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserAuther(BundleStub stub) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("test", "onDestroy");
        // Disposing stops pending ticks and the completion action once the page is destroyed.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Uses the compressed path, since cropPicture always enables compression before taking;
     * the upload result later fills imagePaths for the slot it was taken for.
     */
    @Override
    public void takeSuccess(TResult taResult) {
        final String finalPath = taResult.getImage().getCompressPath();
        List<String> list = new ArrayList<>();
        list.add(finalPath);
        uploadIndex = cameraIndex;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("test", "uploadImgs");
                presenter.uploadImages(list);
            }
        });
        if (cameraIndex == 0) {
            // The preview is posted to the view's queue, while the label is hidden right away.
            mImgCamera01.post(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.load(mImgCamera01, finalPath, R.drawable.bg_real_name_auth_id_card);
                }
            });
            mImgLabel01.setVisibility(View.GONE);
        } else if (cameraIndex == 1) {
            mImgCamera02.post(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.load(mImgCamera02, finalPath, R.drawable.bg_real_name_auth_id_card);
                }
            });
            mImgLabel02.setVisibility(View.GONE);
        } else if (cameraIndex == 2) {
            mImgCamera03.post(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.load(mImgCamera03, finalPath, R.drawable.bg_real_name_auth_id_card);
                }
            });
            mImgLabel03.setVisibility(View.GONE);
        }
    }

    @Override
    public void takeFail(TResult taResult, String msg) {
        // A failure is only logged, so the slot keeps its previous path and the button is not
        // rechecked.
        Log.i("test", msg);
    }

    @Override
    public void takeCancel() {

    }

    class FormInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButton();
        }
    }


    private boolean isFormValid() {
        // Each field falls back to "" when its view or text is null, which makes the checks below
        // fail rather than throw.
        String name = (mTxtName != null && mTxtName.getText() != null) ? mTxtName.getText().toString().trim() : "";
        String msgCode = (mTxtMsgCode != null && mTxtMsgCode.getText() != null) ? mTxtMsgCode.getText().toString().trim() : "";
        String idCard = (mTxtCardNumber != null && mTxtCardNumber.getText() != null) ? mTxtCardNumber.getText().toString().trim() : "";

        if (!DateUtils2.isValidName(name)) {
            return false;
        }
        // Unlike the click handler, this has no 18-character check, so the button can enable for a
        // shorter ID that the click then rejects with a toast.
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        if (TextUtils.isEmpty(msgCode) || msgCode.length() != 4) {
            return false;
        }
        if(authType==1){
            if(!allImagesUploaded()){
                return false;
            }
        }
        return true;
    }

    /**
     * Called from the watchers, the mode switches and onImagesUploaded, so the button reflects the
     * latest form and slots.
     */
    private void updateNextButton() {
        if (isFormValid()) {
            mBtnNext.setEnabled(true);
        } else {
            mBtnNext.setEnabled(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_authenticaiont_card2;
    }
}
