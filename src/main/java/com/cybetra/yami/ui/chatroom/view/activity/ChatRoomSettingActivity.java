/*
 * Shows and edits one chat room's settings, using the room number passed in the starting intent to
 * load them through the presenter. When the settings arrive, the loaded bean is kept as a snapshot
 * and each editable value is copied into its own field. Clicks, switches and dialogs change those
 * fields, and isModified compares them with the snapshot to enable the save button and to decide
 * whether leaving needs a confirmation. A new cover is taken from the camera or gallery through
 * TakePhoto, cropped square, uploaded through the presenter and then applied to the room, which
 * marks it as under review. Saving first passes the title through RiskManager, then the presenter
 * saves, and the saved values are posted as a CRBean event before the screen closes.
 */
package com.cybetra.yami.ui.chatroom.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusViewDelegate;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.garrolia.pick.im.emoji.EmojiIconEditText;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.cybetra.yami.common.fengkong.manager.RiskManager;
import com.cybetra.yami.common.listener.SimpleTextWatcher;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.cybetra.yami.ui.chatroom.contract.RoomSettingContract;
import com.cybetra.yami.ui.chatroom.presenter.RoomSettingPresenter;
import com.cybetra.yami.ui.chatroom.model.CRBean;
import com.cybetra.yami.ui.chatroom.model.ChatRoomSettingBean;
import com.cybetra.yami.ui.live.utils.PopupAnimUtils;
import com.cybetra.yami.ui.live.view.ImageSelectPopup;
import com.cybetra.yami.ui.live.view.NoticeEditDialog;
import com.cybetra.yami.ui.live.view.RoomPasswordDialog;
import com.cybetra.yami.ui.live.widget.verEdit.VerificationCodeEditText;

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

public class ChatRoomSettingActivity extends BaseActivity<RoomSettingPresenter> implements RoomSettingContract.RoomSettingView, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Intent extra key: start writes the room number under it and initView reads it back.
     */
    private static final String EXTRA_CHAT_ROOM_NUMBER = "extra_chat_room_number";

    @BindView(R.id.cl_mode)
    ConstraintLayout mClMode;
    @BindView(R.id.tv_mode_normal)
    RadiusTextView mTvModeNoraml;
    @BindView(R.id.tv_mode_friends)
    RadiusTextView mTvModeFriends;
    @BindView(R.id.constraint_ly)
    ConstraintLayout mContainerLy;
    @BindView(R.id.check_status_tv)
    TextView mCheckStatusTv;
    @BindView(R.id.cover_iv)
    RadiusImageView mCoverIv;
    @BindView(R.id.chat_room_lock_cb)
    SwitchButton mChatRoomLockCb;
    @BindView(R.id.recommend_show_cb)
    SwitchButton mRecommendShowCb;
    @BindView(R.id.public_screen_cb)
    SwitchButton mPublicScreenCb;
    @BindView(R.id.title_et)
    EmojiIconEditText mTitleEt;
    @BindView(R.id.title_input_number_tv)
    TextView mTitleInputNumberTv;
    @BindView(R.id.save_content_tv)
    TextView mSaveContentTv;
    @BindView(R.id.free_model_tv)
    RadiusTextView mFreeModelTv;
    @BindView(R.id.wheat_model_tv)
    RadiusTextView mWheatModelTv;
    @BindView(R.id.notice_title_tv)
    TextView mNoticeTitleTv;

    /**
     * Obtained through getTakePhoto in onCreate, so it is set before any lifecycle or result
     * callback forwards to it.
     */
    private TakePhoto takePhoto;
    private String chatRoomNumber;
    /**
     * Snapshot of the loaded settings. It stays null until showRoomSetting gets a non-null bean,
     * and while it is null isModified always returns false.
     */
    private ChatRoomSettingBean roomSetting;
    /**
     * Working copies of the editable values. fillRoomInfo assigns them from the snapshot, the
     * controls change them, and they are what gets saved and compared.
     */
    private String roomTitle, coverUrl, lockState, roomPassword, recommendState, roomNoticeTitle, roomNotice;
    /**
     * Both start at "0" and are overwritten from the snapshot on load. Each holds "0" or "1" as
     * set by the buttons and switches.
     */
    private String micMode = "0", chatState = "0";
    /**
     * Set to 0 or 1 by the normal and friends mode buttons, and compared as an int with the
     * snapshot.
     */
    private int linkMicMode;

    public static void start(Context context, String chatRoomNumber) {
        Intent starter = new Intent(context, ChatRoomSettingActivity.class);
        starter.putExtra(EXTRA_CHAT_ROOM_NUMBER, chatRoomNumber);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        takePhoto = getTakePhoto();
        // Passes the saved state so TakePhoto can restore a capture or crop that was in progress
        // when the activity was recreated.
        takePhoto.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to TakePhoto, which reports a finished pick through
        // takeSuccess or takeFail.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A request is pending only when invoke returned WAIT. Otherwise there is nothing to
        // resume once permissions are granted.
        if (pendingPermissionRequest != null) {
            PermissionManager.handlePermissionsResult(ChatRoomSettingActivity.this, type, pendingPermissionRequest, ChatRoomSettingActivity.this);
        }
    }

    /**
     * Set by invoke when TakePhoto has to wait for a permission grant, and read when the grant
     * result comes back.
     */
    InvokeParam pendingPermissionRequest;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created once. The proxy routes each TakePhoto call through invoke for a permission
            // check before it reaches TakePhotoImpl, and the same activity receives the results as
            // the listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_setting;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    public void onLoginSuccess() {

    }

    @Override
    public void initView() {
        // The view is attached before initListener starts loading, so the presenter can deliver
        // showRoomSetting.
        presenter.attachView(this);
        if (getIntent() != null) {
            chatRoomNumber = getIntent().getStringExtra(EXTRA_CHAT_ROOM_NUMBER);
        }
        setupLayout();
    }

    private void setupLayout() {
        // The status bar placeholder is hidden, and the root layout is padded by the status bar
        // height instead, so the content starts below it.
        setStatusBarPlaceVisibility(View.GONE);
        final int statusBarHeight = DensityUtils.getStatusBarHeight(this);
        mContainerLy.setPadding(0, statusBarHeight, 0, 0);
        ViewUtils.showKeyboard(mTitleEt);
    }

    @Override
    public void initListener() {
        // Starts the load. The result comes back through showRoomSetting, which fills the views
        // and attaches the change listeners.
        presenter.loadRoomSetting(chatRoomNumber);
    }

    @OnClick({R.id.cover_frame_view, R.id.cover_iv, R.id.modify_cover_tv, R.id.save_content_tv, R.id.notice_title_tv, R.id.back_iv, R.id.free_model_tv, R.id.wheat_model_tv, R.id.tv_mode_friends, R.id.tv_mode_normal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Back asks for confirmation only when some value differs from the loaded
                // settings. Otherwise the screen closes at once.
                if (isModified()) {
                    confirmExit();
                } else {
                    finish();
                }
                break;
            case R.id.cover_frame_view:
            case R.id.cover_iv:
            case R.id.modify_cover_tv:
                if (CommonUtils.isQuickClick())
                    return;
                // The popup reports the chosen source as an int, which cropPicture treats as 1 for
                // the camera and 2 for the gallery.
                PopupAnimUtils.showFromBottom(new ImageSelectPopup(ChatRoomSettingActivity.this).setTitle("更换封面", this::onCoverSourceSelected));
                break;
            case R.id.save_content_tv:
                // The title is checked by the risk service before the settings are saved
                RiskManager.getInstance().checkUser(UserSession.getCustomerId(),
                        roomTitle, "ROOM_NAME",
                        new ResultCallback() {
                            @Override
                            public void onSuccess() {
                                // Sends the working copies, not the snapshot. On success the
                                // presenter calls onRoomSettingSaved.
                                presenter.saveRoomSetting(chatRoomNumber, roomTitle, lockState, roomPassword, recommendState, micMode, chatState, roomNoticeTitle, roomNotice, linkMicMode);
                            }

                            @Override
                            public void onError(int riskCode, String content, String errorMsg) {
                                // A rejected title only shows a toast. Nothing is saved and the
                                // screen stays open.
                                ToastHelper.showToast("标题不合法~");
                            }
                        });
                break;
            case R.id.notice_title_tv:
                // The dialog opens with the current notice title and text, and the edited pair
                // comes back through updateNotice.
                NoticeEditDialog.showDialog(view.getContext(), roomNoticeTitle, roomNotice, this::updateNotice);
                break;
            // Free mode stores micMode "0" and wheat mode stores "1". Each click checks again
            // whether saving is enabled, so going back to the loaded value disables it.
            case R.id.free_model_tv:
                updateWheatFreeModeStyle(true);
                micMode = "0";
                mSaveContentTv.setEnabled(isModified());
                break;
            case R.id.wheat_model_tv:
                updateWheatFreeModeStyle(false);
                micMode = "1";
                mSaveContentTv.setEnabled(isModified());
                break;
            case R.id.tv_mode_friends:
                // Friends mode sets micMode to "1" and linkMicMode to 1. Its style call hides the
                // free button and shows wheat mode as selected.
                micMode = "1";
                linkMicMode = 1;
                updateNormalFriendsModeStyle(false);
                mSaveContentTv.setEnabled(isModified());
                break;
            case R.id.tv_mode_normal:
                // Normal mode changes only linkMicMode, so micMode keeps whatever value it held
                // before.
                linkMicMode = 0;
                updateNormalFriendsModeStyle(true);
                mSaveContentTv.setEnabled(isModified());
                break;
        }
    }

    private void onCoverSourceSelected(int type) {
        cropPicture(type);
    }

    /**
     * Stores both parts of the notice but shows only the title on the screen.
     */
    private void updateNotice(String title, String content) {
        roomNoticeTitle = title;
        roomNotice = content;
        mNoticeTitleTv.setText(roomNoticeTitle);
        mSaveContentTv.setEnabled(isModified());
    }

    public void cropPicture(int type) {
        // Each pick writes to a new file in the external cache directory, named by the current
        // time in milliseconds.
        File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        Uri imageUri = Uri.fromFile(file);
        // 1:1 crop with TakePhoto's own crop screen. The compressed result is limited to 1080 by
        // 1080 pixels and 512 * 1024 = 524288 bytes.
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        CompressConfig config = CompressConfig.ofLuban(new LubanOptions.Builder().setMaxHeight(1080).setMaxWidth(1080).setMaxSize(512 * 1024).create());
        takePhoto.onEnableCompress(config, true);
        // Compression is set up first, but a type other than 1 or 2 starts no pick.
        if (type == 1) {
            takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
        } else if (type == 2) {
            takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeSuccess(TResult result) {
        // GIFs are uploaded uncompressed
        String imagePath = (result.getImage().getCompressPath().endsWith(".gif") ? result.getImage().getOriginalPath() : result.getImage().getCompressPath());
        // The cover goes through three presenter steps. uploadRoomImage leads to
        // onRoomImageUploaded, which calls updateRoomImage, which leads to showRoomImage.
        runOnUiThread(() -> updateCover(imagePath));
    }

    private void updateCover(String path) {
        presenter.uploadRoomImage(path, "9");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.pendingPermissionRequest = invokeParam;
        }
        return type;
    }

    @Override
    public void showRoomSetting(ChatRoomSettingBean roomSetting) {
        // A null bean is ignored, so the defaults stay and isModified keeps returning false.
        if (roomSetting != null) {
            this.roomSetting = roomSetting;
            fillRoomInfo();
        }
    }

    @Override
    public void onRoomSettingSaved(String chatRoomId, String roomTitle, String lockState, String roomPassword,
                                   String recommendState, String micMode, String chatState, String roomNoticeTitle,
                                   String roomNotice) {
        // Only the saved values sent back by the presenter go into the event bean. linkMicMode is
        // not among them.
        CRBean ChatRoomBean = new CRBean();
        ChatRoomBean.chatRoomId = chatRoomId;
        ChatRoomBean.roomTitle = roomTitle;
        try {
            // "1" parses to 1. A non-numeric value throws and is caught, so that field and any
            // after it keep the CRBean defaults, for example chatState is skipped when micMode
            // fails.
            ChatRoomBean.micMode = Integer.parseInt(micMode);
            ChatRoomBean.chatState = Integer.parseInt(chatState);
        } catch (Exception e) {
        }
        ChatRoomBean.roomNoticeTitle = roomNoticeTitle;
        ChatRoomBean.roomNotice = roomNotice;
        // Listeners registered for this event key receive the changed room info before this screen
        // finishes.
        EventBusUtils.postObjectEvent("ON_CHAT_ROOM_INFO_CHANGE", ChatRoomBean);
        finish();
    }

    private void fillRoomInfo() {
        if (roomSetting != null) {
            // The title is limited to 15 characters
            String title = roomSetting.roomTitle;
            // A 20-character title is cut to its first 15 characters. roomTitle then differs from
            // the snapshot title, so isModified returns true without any edit.
            if (title != null && title.length() > 15) {
                title = title.substring(0, 15);
            }
            roomTitle = title;
            if (!TextUtils.isEmpty(title)) {
                mTitleEt.setText(title);
                int length = title.length();
                mTitleEt.setSelection(length);
                // The counter shows the current length against the 15-character limit, for example
                // "15/15" after a trim.
                mTitleInputNumberTv.setText(length + "/15");
            }
            String imgUrl = roomSetting.imgUrl;
            coverUrl = imgUrl;
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoader.loadImageWithOptions(mCoverIv, imgUrl, R.drawable.person_home_header, R.drawable.person_home_header, DensityUtils.dp2px(this, 120.0F));
            }
            String checkStatus = roomSetting.checkStatus;
            // "0" and "3" show the same visible label, "1" hides the label, and "2" shows another
            // visible label. Any other value, including null, hides the label and clears it.
            if (TextUtils.equals("0", checkStatus) || TextUtils.equals("3", checkStatus)) {
                mCheckStatusTv.setVisibility(View.VISIBLE);
                mCheckStatusTv.setText("审核中");
            } else if (TextUtils.equals("1", checkStatus)) {
                mCheckStatusTv.setVisibility(View.GONE);
                mCheckStatusTv.setText("已通过");
            } else if (TextUtils.equals("2", checkStatus)) {
                mCheckStatusTv.setVisibility(View.VISIBLE);
                mCheckStatusTv.setText("已拒绝");
            } else {
                mCheckStatusTv.setVisibility(View.GONE);
                mCheckStatusTv.setText("");
            }
            // A switch is checked only for the exact string "1", but the working copy keeps the
            // raw value, so a null lockState still matches the snapshot.
            boolean isLockState = TextUtils.equals("1", roomSetting.lockState);
            lockState = roomSetting.lockState;
            roomPassword = roomSetting.password;
            linkMicMode = roomSetting.linkMicMode;
            mChatRoomLockCb.setChecked(isLockState);
            boolean isRecommend = TextUtils.equals("1", roomSetting.recommendState);
            recommendState = roomSetting.recommendState;
            mRecommendShowCb.setChecked(isRecommend);
            // micMode "0" selects the free style. The next call overrides it when linkMicMode is
            // not 0, hiding the free button and selecting wheat mode.
            boolean isWantFreeMode = TextUtils.equals("0", roomSetting.micMode);
            micMode = roomSetting.micMode;
            updateWheatFreeModeStyle(isWantFreeMode);
            updateNormalFriendsModeStyle(0 == roomSetting.linkMicMode);
            boolean isPublicScreen = TextUtils.equals("1", roomSetting.chatState);
            chatState = roomSetting.chatState;
            mPublicScreenCb.setChecked(isPublicScreen);
            String noticeTitle = roomSetting.roomNoticeTitle;
            this.roomNoticeTitle = noticeTitle;
            roomNotice = roomSetting.roomNotice;
            if (!TextUtils.isEmpty(noticeTitle)) {
                mNoticeTitleTv.setText(noticeTitle);
            }
            // The friends mode button is shown only when the loaded settings set palModeFlag.
            if (roomSetting.palModeFlag) {
                mTvModeFriends.setVisibility(View.VISIBLE);
            }else {
                mTvModeFriends.setVisibility(View.GONE);
            }
            // The listeners are attached after the initial checked states and title are set, so
            // filling the form does not run them.
            mChatRoomLockCb.setOnCheckedChangeListener(this::onLockChanged);
            mRecommendShowCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    recommendState = isChecked ? "1" : "0";
                    mSaveContentTv.setEnabled(isModified());
                }
            });
            mPublicScreenCb.setOnCheckedChangeListener(this::onPublicScreenChanged);
            mTitleEt.addTextChangedListener(new SimpleTextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if (s != null) {
                        try {
                            roomTitle = s.toString();
                            int length = s.length();
                            mTitleInputNumberTv.setText(length + "/15");
                            mSaveContentTv.setEnabled(isModified());
                        } catch (Exception e) {
                            AppLogger.error(e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * lockState changes right away, because the dialog does not block. Cancelling the dialog
     * unchecks the switch, which calls this method again with false and sets lockState back to
     * "0".
     */
    private void onLockChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            RoomPasswordDialog.show(buttonView.getContext(), "设置派对密码", new RoomPasswordDialog.RoomPasswordListener() {
                @Override
                public void onSubmit(RoomPasswordDialog dialog, String code) {
                    // The keyboard fix is scheduled on both submit and cancel, since both close
                    // the code entry.
                    VerificationCodeEditText.scheduleKeyboardFix(ChatRoomSettingActivity.this);
                    // The dialog is dismissed only while the activity is running and the dialog is
                    // still showing.
                    if (!isFinishing()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    // The entered code becomes the password to save. Unchecking the lock later
                    // leaves this value as it is.
                    roomPassword = code;
                    mSaveContentTv.setEnabled(isModified());
                }

                @Override
                public void onCancel() {
                    VerificationCodeEditText.scheduleKeyboardFix(ChatRoomSettingActivity.this);
                    mChatRoomLockCb.setChecked(false);
                }
            });
        }
        lockState = isChecked ? "1" : "0";
        mSaveContentTv.setEnabled(isModified());
    }

    private void onPublicScreenChanged(CompoundButton buttonView, boolean isChecked) {
        // "1" when the switch is checked and "0" otherwise, the same encoding the snapshot is
        // compared against.
        chatState = isChecked ? "1" : "0";
        mSaveContentTv.setEnabled(isModified());
    }

    /**
     * The chosen button gets an opaque white fill and stroke. The other gets a white fill with
     * lower alpha and a fainter stroke.
     */
    private void updateWheatFreeModeStyle(boolean isWantFreeMode) {
        RadiusViewDelegate wheatDelegate = mWheatModelTv.getDelegate();
        RadiusViewDelegate freeDelegate = mFreeModelTv.getDelegate();
        wheatDelegate.setBackgroundColor(!isWantFreeMode ? Color.parseColor("#FFFFFFFF") : Color.parseColor("#99FFFFFF"));
        freeDelegate.setBackgroundColor(isWantFreeMode ? Color.parseColor("#FFFFFFFF") : Color.parseColor("#99FFFFFF"));
        wheatDelegate.setStrokeColor(!isWantFreeMode ? Color.parseColor("#FFFFFFFF") : Color.parseColor("#26FFFFFF"));
        freeDelegate.setStrokeColor(isWantFreeMode ? Color.parseColor("#FFFFFFFF") : Color.parseColor("#26FFFFFF"));
    }

    /**
     * Changes only styling and the free button's visibility. The click handlers set micMode and
     * linkMicMode themselves.
     */
    private void updateNormalFriendsModeStyle(boolean isNormalMode) {
        RadiusViewDelegate normalDelegate = mTvModeNoraml.getDelegate();
        RadiusViewDelegate friendsDelegate = mTvModeFriends.getDelegate();
        if (isNormalMode) {
            normalDelegate.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            normalDelegate.setStrokeColor(Color.parseColor("#FFFFFFFF"));

            friendsDelegate.setBackgroundColor(Color.parseColor("#99FFFFFF"));
            friendsDelegate.setStrokeColor(Color.parseColor("#26FFFFFF"));
            if (mFreeModelTv != null) {
                mFreeModelTv.setVisibility(View.VISIBLE);
            }
        } else {
            friendsDelegate.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            friendsDelegate.setStrokeColor(Color.parseColor("#FFFFFFFF"));

            normalDelegate.setBackgroundColor(Color.parseColor("#99FFFFFF"));
            normalDelegate.setStrokeColor(Color.parseColor("#26FFFFFF"));
            if(mFreeModelTv != null) {
                // INVISIBLE keeps the free button's space in the layout. Wheat mode is forced to
                // look selected because free mode cannot be chosen while friends mode is on.
                mFreeModelTv.setVisibility(View.INVISIBLE);
                updateWheatFreeModeStyle(false);
            }
        }
    }

    @Override
    public void onRoomImageUploaded(String chatRoomId, String code) {
        // Applies the uploaded image to the room from the intent, using the code the upload
        // returned.
        presenter.updateRoomImage(chatRoomNumber, code);
    }

    @Override
    public void showRoomImage(String noticeImage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new cover is shown as under review at once, and the new coverUrl makes
                // isModified return true.
                mCheckStatusTv.setVisibility(View.VISIBLE);
                mCheckStatusTv.setText("审核中");
                coverUrl = noticeImage;
                mSaveContentTv.setEnabled(isModified());
                ImageLoader.loadImageWithPlaceholder(mCoverIv, noticeImage, R.drawable.person_home_header);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Uses the same check as the back icon, so the system back button also asks before unsaved
        // changes are lost.
        if (isModified()) {
            confirmExit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Confirming closes the screen without saving. Cancelling only closes the dialog.
     */
    private void confirmExit() {

        PromptDialog.builder(context)
                .setTitle("是否退出设置", R.color.color_262626, R.dimen.dimen_18sp)
                .setMessage("你还未保存，确认退出？", R.color.color_727375, R.dimen.dimen_15sp)
                .setPadding(R.dimen.dimen_4dp, R.dimen.dimen_13dp, R.dimen.dimen_4dp, R.dimen.dimen_21dp)
                .setGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("确定", (dialog, which) -> onExitConfirmed(dialog, which))
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("取消", (dialog, which) -> onExitCancelled(dialog, which))
                .build()
                .show();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
        dialog.dismiss();
    }

    /**
     * Static because it only dismisses the dialog and uses no activity state.
     */
    private static void onExitCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // True when any edited value differs from the loaded room settings
    private boolean isModified() {
        // Fields are checked in order and the first difference returns. Two nulls count as equal.
        try {
            if (roomSetting != null) {
                if (!TextUtils.equals(roomTitle, roomSetting.roomTitle)) {
                    return true;
                }
                if (!TextUtils.equals(coverUrl, roomSetting.imgUrl)) {
                    return true;
                }
                if (!TextUtils.equals(lockState, roomSetting.lockState)) {
                    return true;
                }
                if (!TextUtils.equals(roomPassword, roomSetting.password)) {
                    return true;
                }
                if (!TextUtils.equals(recommendState, roomSetting.recommendState)) {
                    return true;
                }
                if (!TextUtils.equals(micMode, roomSetting.micMode)) {
                    return true;
                }
                if (!TextUtils.equals(chatState, roomSetting.chatState)) {
                    return true;
                }
                if (!TextUtils.equals(roomNoticeTitle, roomSetting.roomNoticeTitle)) {
                    return true;
                }
                if (!TextUtils.equals(roomNotice, roomSetting.roomNotice)) {
                    return true;
                }
                // linkMicMode is an int, so it is compared directly rather than through TextUtils.
                if (linkMicMode != roomSetting.linkMicMode) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        // Also reached when nothing has loaded yet or when a comparison throws.
        return false;
    }
}
