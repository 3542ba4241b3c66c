/*
 * Screen for composing a post: the user types text and attaches one kind of media, which is voice,
 * photos or video, and then submits. submitType records which kind is attached (-1 none, 1 voice,
 * 2 photos, 3 video). Together with the trimmed text it decides whether the submit button is
 * enabled, which upload submit() starts, and whether leaving asks for confirmation. Media pickers
 * return through onNewIntent and the skill picker through onActivityResult, while the record,
 * picture, video, keyboard and emoji views call back through the DynamicPublishContract.View2
 * methods. Uploads go through the presenter, and the callbacks submitPictures, submitVoice and
 * submitVideo then call publishDynamic with the text, media list and skillId.
 */
package com.cybetra.yami.ui.community.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.emoji.EmojiItem;
import com.garrolia.pick.im.emoji.EmojiManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.listener.SimpleTextWatcher;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.community.contract.DynamicPublishContract;
import com.cybetra.yami.ui.community.presenter.DynamicPublishPresenter;
import com.cybetra.yami.ui.community.ui.AddPictureView;
import com.cybetra.yami.ui.community.ui.EmojiView;
import com.cybetra.yami.ui.community.ui.RecordView;
import com.cybetra.yami.ui.community.ui.SubmitVideoView;
import com.cybetra.yami.ui.community.ui.SubmitVoice;
import com.cybetra.yami.ui.community.ui.SwitchKeyboardView;
import com.cybetra.yami.ui.user.bean.CustomerSkillNewItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditSpeechActivity extends BaseActivity<DynamicPublishPresenter> implements DynamicPublishContract.View2{
    @BindView(R.id.view_add_picture)
    AddPictureView viewAddPicture;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.view_record)
    RecordView viewRecord;
    @BindView(R.id.view_submit_voice)
    SubmitVoice viewSubmitVoice;
    @BindView(R.id.ll_add_picture)
    LinearLayout llAddPicture;
    @BindView(R.id.ll_add_voice)
    LinearLayout llAddVoice;
    @BindView(R.id.ll_chose_type)
    LinearLayout llChoseType;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.img_chose_tip)
    ImageView imgChoseTip;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_content_tip)
    TextView tvTip;
    @BindView(R.id.view_submit_video)
    SubmitVideoView viewSubmitVideo;
    /**
     * Last keyboard state seen by the global layout listener; only a change from this value
     * repositions or hides viewKeyboard.
     */
    private boolean keyboardVisible;
    @BindView(R.id.view_keyboard)
    SwitchKeyboardView viewKeyboard;
    @BindView(R.id.view_emoji)
    EmojiView viewEmoji;

    /**
     * Read from the start intent in initView, defaulting to 1. It is static, so it is shared by
     * every instance of this screen.
     */
    public static int publishType;
    //-1未选择 1语音 2照片 3视频
    private int submitType = -1;
    /**
     * 页面来源
     * */
    private String releasePage = "release_dynamic_page";
    /**
     * Analytics page name derived from publishType: 1 maps to the dynamic page and any other value
     * to the details page. It is sent with every tracked click and page end.
     */
    private String pageName;
    @BindView(R.id.card_skill)
    CardView mCardView;
    @BindView(R.id.image_icon)
    ImageView mImageIcon;
    @BindView(R.id.text_name)
    TextView mTextName;
    @BindView(R.id.image_close)
    ImageView mImageClose;
    /**
     * Id of the linked skill passed to publishDynamic. It is null until a skill is picked and
     * becomes an empty string when the link is removed with image_close.
     */
    private String skillId;

    @Override
    public void initListener() {
    }

    /**
     * Stores the type under the same extra key that initView and onDuration read.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, EditSpeechActivity.class);
        intent.putExtra("params_dynamic_publich", type);
        context.startActivity(intent);
    }

    /**
     * Chooses system UI flags by API level. Strictly between Honeycomb and KitKat the bars stay
     * visible, and from KitKat on the fullscreen flag hides the status bar. At Honeycomb or below
     * nothing is set.
     */
    protected void setUiVisibility() {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the flags are already on the decor view when the base
        // activity's setup begins.
        setUiVisibility();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_speech;
    }

    @Override
    public void initView() {
        // The view is attached before any child callback is wired, so presenter calls triggered by
        // those views find it attached.
        presenter.attachView(this);
        Intent intent = getIntent();
        publishType = intent.getIntExtra("params_dynamic_publich", 1);
        pageName = publishType==1?"dynamic_page":"voice_actor_details_page";
        // Each child view reports back to this activity through the View2 methods further down.
        viewAddPicture.setCallback(this);
        viewRecord.setCallback(this);
        viewSubmitVoice.setCallback(this);
        viewSubmitVideo.setCallback(this);
        viewKeyboard.setCallback(this);
        viewEmoji.setCallback(this);
        // Every edit recomputes whether submit is enabled and passes the new text to
        // viewKeyboard.setCount.
        etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitEnabled();
                viewKeyboard.setCount(s);
            }
        });
        etContent.setOnClickListener(this::hideChoseTip);
        // Installed once; the listener stays on the decor view for the whole life of the activity.
        addKeyboardListener();
    }

    private void hideChoseTip(View view) {
        imgChoseTip.setVisibility(View.GONE);
    }

    /**
     * Receives picker results. A non-empty cameraVideoPath wins and switches to video mode, hiding
     * the type chooser and dropping any pictures. Otherwise a non-empty photosPath list is treated
     * as gallery photos, and failing both, cameraPicturePath is treated as a camera photo. The
     * photo branches set type 2 and leave compression to the presenter.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String cameraVideoPath = intent.getStringExtra("cameraVideoPath");
        int videoTime = intent.getIntExtra("videoTime", 0);
        String cameraPicturePath = intent.getStringExtra("cameraPicturePath");
        List<String> photosPath = intent.getStringArrayListExtra("photosPath");
        if (!TextUtils.isEmpty(cameraVideoPath)){
            viewRecord.setVisibility(View.GONE);
            submitType = 3;
            llChoseType.setVisibility(View.GONE);
            viewSubmitVideo.setPicturePath(cameraPicturePath);
            viewSubmitVideo.setVideoPath(cameraVideoPath);
            viewSubmitVideo.setVideoTime(videoTime);
            viewAddPicture.clearPictures();
        }else if (photosPath!=null&&photosPath.size()>0){
            //相册回调
            viewRecord.setVisibility(View.GONE);
            submitType = 2;
            presenter.compressImages(photosPath);
        }else {
            //拍照回调
            viewRecord.setVisibility(View.GONE);
            submitType = 2;
            // The single camera photo is wrapped in a one-element list so it takes the same
            // compression path as gallery photos.
            List<String> strings = new ArrayList<>();
            strings.add(cameraPicturePath);
            presenter.compressImages(strings);
        }
        updateSubmitEnabled();
    }

    @OnClick({R.id.ll_add_picture, R.id.ll_add_video, R.id.ll_add_voice, R.id.tv_submit,R.id.img_back,R.id.layout_skill,R.id.image_close})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped here, on top of the debouncing listener that dispatches
        // the click.
        if (CommonUtils.isQuickClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.image_close:
                // Unlinking resets skillId to an empty string and restores the placeholder icon,
                // label and arrow.
                skillId = "";
                mImageIcon.setImageResource(R.mipmap.icon_skill_relative);
                mTextName.setText("关联技能");
                mImageClose.setImageResource(R.drawable.iv_arrow_right);
                break;
            case R.id.layout_skill:
                Intent intent = new Intent(this, RelativeSkillActivity.class);
                // The picked skill comes back in onActivityResult.
                startActivityForResult(intent, 11111);
                break;
            case R.id.img_back:
                // Back, picture and video actions are ignored while a recording runs; the voice
                // button is gated inside switchInputPanel instead.
                if (viewRecord.isRecording()){
                    return;
                }
                confirmExit();
                break;
            case R.id.ll_add_picture:
                if (viewRecord.isRecording()){
                    return;
                }
                //添加照片
                requestStoragePermission(false);
                // The picker opens only after the permission result, but the keyboard bar and hint
                // are hidden right away whatever the outcome.
                viewKeyboard.setVisibility(View.GONE);
                imgChoseTip.setVisibility(View.GONE);
                StatisticsUtils.trackClickWithPages("join_pic_release_dynamic_click","点击添加图片",pageName,releasePage);
                break;
            case R.id.ll_add_video:
                if (viewRecord.isRecording()){
                    return;
                }
                //添加视频
                requestStoragePermission(true);
                viewKeyboard.setVisibility(View.GONE);
                imgChoseTip.setVisibility(View.GONE);
                StatisticsUtils.trackClickWithPages("join_videos_release_dynamic_click","点击添加视频",pageName,releasePage);
                break;
            case R.id.ll_add_voice:
                //添加语音
                switchInputPanel(1);
                imgChoseTip.setVisibility(View.GONE);
                StatisticsUtils.trackClickWithPages("join_voice_release_dynamic_click","点击添加声音",pageName,releasePage);

                break;
            case R.id.tv_submit:
                //发布
                submit();
                // Tracked after submit() whether it started an upload or only showed a hint.
                StatisticsUtils.trackClickWithPages("send_release_dynamic_click","点击发布动态按钮",pageName,releasePage);
                break;
        }
    }

    /**
     * 点击发送
     */
    private void submit() {
        // Checks run in order: empty trimmed text shows one hint, and missing media shows another,
        // each hidden by tipHandler 1.5 s later. Otherwise the button is disabled to block a
        // second upload and the upload matching submitType starts; enableSubmit turns the button
        // back on.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())){
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText("你还没有输入内容哦~");
            tipHandler.sendEmptyMessageDelayed(1, 1500);
        }else if (submitType==-1){
            tvTip.setText("请添加一种照片/视频/声音~");
            tvTip.setVisibility(View.VISIBLE);
            tipHandler.sendEmptyMessageDelayed(1, 1500);
        }else if (submitType==1){
            //发布语音
            tvSubmit.setEnabled(false);
            presenter.uploadFile(viewSubmitVoice.getVoicePath(),"4");
        }else if (submitType==2){
            //发布照片
            tvSubmit.setEnabled(false);
            presenter.uploadUris(viewAddPicture.getUpLoadList());
        }else if (submitType==3){
            tvSubmit.setEnabled(false);
            //发布视频
            presenter.uploadMedia(viewSubmitVideo.getVideoPath(), viewSubmitVideo.getVideoPicturePath());
        }
    }
    /**
     * Main-looper handler; message 1 hides the hint text that submit() showed.
     */
    Handler tipHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                tvTip.setVisibility(View.GONE);
            }
        }
    };
    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playback in the record view when the screen leaves the foreground.
        if (viewRecord!=null) {
            viewRecord.stopPlaying();
        }
        StatisticsUtils.pageEndWithPages("release_dynamic_view_page", "浏览发布动态页面",pageName,"release_dynamic_page");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtils.pageStartWithTitle("release_dynamic_view_page", "浏览发布动态页面");
    }

    /**
     * Treats the soft keyboard as open when the visible frame is under 80% of the decor view
     * height. Example: a 2000 px decor with a 1200 px visible frame gives 0.6, which counts as
     * open. At density 3 the top margin of viewKeyboard becomes 1200 - 120 = 1080, putting it 40
     * dp above the bottom of the visible frame.
     */
    public void addKeyboardListener() {
        View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int height = r.bottom - r.top;
                int screenHeight = decorView.getHeight();
                boolean visible = ((double) height / screenHeight) < 0.8;
                // Acts only on a transition, so repeated layout passes in the same state change
                // nothing. Opening the keyboard also hides the record panel.
                if (visible != keyboardVisible) {
                    if (visible) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewKeyboard.getLayoutParams();
                        layoutParams.setMargins(0, height - DensityUtils.dp2px(context, 40), 0, 0);
                        viewKeyboard.setLayoutParams(layoutParams);
                        viewKeyboard.setVisibility(View.VISIBLE);
                        viewRecord.setVisibility(View.GONE);
                    } else {
                        viewKeyboard.setVisibility(View.GONE);
                    }
                }
                keyboardVisible = visible;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Goes through the same confirmation as the back icon, but without the recording check.
        confirmExit();
    }

    @Override
    public void insertEmoji(EmojiItem item) {
        EmojiManager.insertEmoji(etContent, item);
    }

    @Override
    public void deleteEmoji() {
        EmojiManager.deleteEmoji(etContent);
    }
    /**
     * 检测是否展示发布按钮
     */
    private void updateSubmitEnabled() {
        // Enabled only when a media type is set and the trimmed text is non-empty.
        if (submitType==-1|| TextUtils.isEmpty(getContent())){
            tvSubmit.setEnabled(false);
        }else {
            tvSubmit.setEnabled(true);
        }
    }
    private String getContent() {
        // Returns an empty string when etContent is unbound, so late callers see no text.
        if (null == etContent) {
            return "";
        }
        return etContent.getText().toString().trim();
    }

    @Override
    public void requestStoragePermission(boolean isVideo) {
        // Both storage permissions are requested together, and the callback gets one combined
        // granted flag.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        new RxPermissions(this).request(permissions).subscribe(granted -> onPermissionResult(isVideo,granted));
    }

    private void onPermissionResult(boolean isVideo, Boolean granted) throws Exception {
        if (granted) {
            // Caps the picker at the slots left out of 9; for example, 3 pictures already added
            // allows 6 more.
            MultimediaActivity.start(context, 9 - viewAddPicture.getSize(),isVideo);
        } else {
            // On denial an event bus message is sent instead of opening the picker.
            EventBusUtils.sendMessageWithObject(3,"请允许存储权限");
        }
    }

    @Override
    public void onImageSelected(Uri uri) {
        // The button state is refreshed before the picture is added, so it depends on submitType
        // and text, not on the picture count.
        updateSubmitEnabled();
        viewAddPicture.addPicture(uri);
    }

    @Override
    public void setTypeVisible(boolean b) {
        // Showing the type chooser again means the media was removed, so the type resets to -1 and
        // submit is disabled.
        if (b){
            submitType = -1;
        }
        updateSubmitEnabled();
        llChoseType.setVisibility(b ? View.VISIBLE : View.GONE);
    }
    @Override
    public void onVoiceRecorded(String audioPath,int duration) {
        // Set before setTypeVisible(false), which keeps the value, so updateSubmitEnabled sees type 1.
        submitType = 1;
        setTypeVisible(false);
        viewKeyboard.setVisibility(View.GONE);
        viewSubmitVoice.setVoicePath(audioPath,duration);
        updateSubmitEnabled();
    }

    @Override
    public void submitPictures(List<String> listUrl) {
        // Publishes as type 2 with no cover and duration 0 once the picture URLs are back; this is
        // skipped if the text view is unbound.
        if (etContent != null) {
            presenter.publishDynamic(2, etContent.getText().toString().trim(), listUrl, "", 0,skillId);
        }
    }

    @Override
    public void submitVoice(String uploadFile) {
        List<String> strings = new ArrayList<>();
        strings.add(uploadFile);
        if (etContent != null) {
            // Wraps the uploaded file in a one-element list and passes the voice length from
            // viewSubmitVoice.
            presenter.publishDynamic(submitType, etContent.getText().toString().trim(), strings, "", viewSubmitVoice.getVoiceLength(),skillId);
        }
    }

    @Override
    public void enableSubmit() {
        // Posted to the UI thread, so it can be called off the main thread.
        if (tvSubmit!=null) {
            runOnUiThread(this::enableSubmitButton);
        }
    }

    private void enableSubmitButton() {
        tvSubmit.setEnabled(true);
    }

    @Override
    public void submitVideo(String uploadFile,String picturePath) {
        List<String> strings = new ArrayList<>();
        strings.add(uploadFile);
        if (etContent != null) {
            // The video time is divided by 1000 with integer truncation, so 15500 becomes 15.
            presenter.publishDynamic(submitType, etContent.getText().toString().trim(), strings, picturePath, viewSubmitVideo.getVideoTime() / 1000,skillId);
        }
    }

    @Override
    public void onDuration(long tempDuration) {
        int intExtra = getIntent().getIntExtra("params_dynamic_publich", 1);
    }

    @Override
    public void switchInputPanel(int type) {
        // Ignored while recording. Type 1 shows the record panel, 2 the emoji panel and 3 the
        // keyboard bar; types 1 and 2 hide the soft keyboard, and type 3 shows it.
        if (viewRecord.isRecording()){
            return;
        }
        if (type == 1) {
            viewEmoji.setVisibility(View.GONE);
            viewKeyboard.setVisibility(View.GONE);
            viewRecord.setVisibility(View.VISIBLE);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        } else if (type == 2) {
            viewRecord.setVisibility(View.GONE);
            viewKeyboard.setVisibility(View.GONE);
            viewEmoji.setVisibility(View.VISIBLE);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        } else if (type == 3) {
            viewRecord.setVisibility(View.GONE);
            viewEmoji.setVisibility(View.GONE);
            viewKeyboard.setVisibility(View.VISIBLE);
            // 展示键盘
            com.blankj.utilcode.util.KeyboardUtils.showSoftInput(this);
        }
    }

    @Override
    public void onPublishSuccess() {
        // Posts both success events, shows a toast and then closes the screen.
        EventBusUtils.postObjectEvent("ON_DY_SEND_SUCCESS", new Object());
        EventBusUtils.postObjectEvent("personal_dynamic_publish_success", new Object());
        ToastHelper.showToast("发布成功");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is tested, so any request returning 2000 is read as a skill pick
        // carrying a skillItem extra. The skill's id and name are also sent with the tracked click
        // as content_id and content_title.
        if (resultCode == 2000) {
            CustomerSkillNewItem addresss = (CustomerSkillNewItem) data.getSerializableExtra("skillItem");
            ImageLoader.loadImage(mImageIcon, addresss.icon);
            mTextName.setText(addresss.skillItemName);
            skillId = addresss.customerSkillId;
            mImageClose.setImageResource(R.mipmap.icon_close_gray);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("content_id", skillId);
                jsonObject.put("content_title", addresss.skillItemName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatisticsUtils.trackClickWithPages("join_skill_release_dynamic_click", "点击关联技能",pageName,releasePage, jsonObject);
        }
    }


    private void confirmExit() {
        // Leaves at once when nothing is attached and the text is empty. Otherwise it asks first,
        // and only the positive button finishes.
        if (submitType==-1 && TextUtils.isEmpty(getContent())) {
            finish();
        } else {
            PromptDialog
                    .builder(this)
                    .setCancelable(true)
                    .setMessage("确定要返回?", R.color.color_262626, R.dimen.dimen_16sp)
                    .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_25dp, R.dimen.dimen_16dp, R.dimen.dimen_25dp)
                    .setGravity(Gravity.CENTER)
                    .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.white)
                    .setPositiveButton("确认", this::finishAfterDialog)
                    .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.white)
                    .setNegativeButton("取消", EditSpeechActivity::dismissDialog).build()
                    .show();
        }
    }
    private void finishAfterDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }
    /**
     * Static because it needs no activity state; the negative button only closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the record view's progress timer so it stops once the screen is destroyed.
        if (viewRecord!=null){
            viewRecord.cancelProgressTimer();
        }
    }
}
