/*
 * Shows the user's profile and lets them edit it: avatar and frame, nickname, gender, birthday,
 * star sign, hobbies, signature, up to two appearance photos and a voice card. The presenter loads
 * data by customer id and answers through the UserEditView callbacks, chiefly showUserEditInfo.
 * That method stores the UserEditInfo in a field and redraws every section, and several click
 * handlers read the field. A load starts on each window focus change and again after every
 * returned activity result, update failure, refresh or deleted cover. Photo and card sizes come
 * from the screen width captured when window focus changes.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.ViewUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.user.bean.UserEditInfo;
import com.cybetra.yami.ui.user.contract.UserEditContract;
import com.cybetra.yami.ui.user.presenter.UserInfoPresenter2;
import com.cybetra.yami.ui.user.utils.UploadPictureType;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Views are bound with ButterKnife, and the presenter field comes from BaseActivity, typed here as
 * UserInfoPresenter2.
 */
public class EditUserInfoActivity extends BaseActivity<UserInfoPresenter2> implements UserEditContract.UserEditView {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    //内容区域
    @BindView(R.id.user_icon_iv)
    CircleImageView mUserIconIv;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.img_avatar_border)
    GifImageView mImgAvatarPendant;
    @BindView(R.id.nick_name_tv)
    TextView mNickNameTv;
    @BindView(R.id.sale_tv)
    TextView mSaleTv;
    @BindView(R.id.user_birthday_tv)
    TextView mTvBirthday;
    @BindView(R.id.constellation_tv)
    TextView mConstellationTv;
    @BindView(R.id.hobby_tv)
    TextView mHobbyTv;
    @BindView(R.id.sign_tv)
    TextView mSignTv;

    @BindView(R.id.modify_nick_name_ly)
    LinearLayout modifyNickNameLy;
    @BindView(R.id.modify_birthday_ly)
    LinearLayout modifyBirthdayLy;
    @BindView(R.id.hobby_ly)
    LinearLayout hobbyLy;
    @BindView(R.id.sign_ly)
    LinearLayout signLy;
    //形象照片
    @BindView(R.id.img_add)
    ImageView img_add;
    @BindView(R.id.img_user_head1)
    RadiusImageView imgUserHead1;
    @BindView(R.id.img_user_head2)
    RadiusImageView imgUserHead2;
    @BindView(R.id.tv_img_state_1)
    TextView tvImgState1;
    @BindView(R.id.tv_img_state_2)
    TextView tvImgState2;
    @BindView(R.id.img_delete1)
    ImageView imgDelete1;
    @BindView(R.id.img_delete2)
    ImageView imgDelete2;
    @BindView(R.id.ll_picture)
    LinearLayout llPicture;
    @BindView(R.id.ll_appearance)
    LinearLayout ll_appearance;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.img_user_head2_add)
    ImageView img_user_head2_add;
    @BindView(R.id.rl_user_img1)
    RelativeLayout rlUserImg1;
    @BindView(R.id.rl_user_img2)
    RelativeLayout rlUserImg2;
    //声鉴卡
    @BindView(R.id.img_user_voice)
    RadiusImageView mImgUserVoice;
    @BindView(R.id.img_user_voice_bg)
    RadiusImageView mImgUserVoiceBg;
    @BindView(R.id.tv_voice_state)
    TextView tv_voice_state;
    //变量
    private UserEditInfo userInfo;
    /**
     * Pixel width of the display, zero until onWindowFocusChanged runs; all slot and card sizes in
     * showUserEditInfo derive from it.
     */
    private int screenWidth;

    public static String CACHE_KEY = "CACHE_EDITUSERINFO";
    /**
     * Read from UserSession in initView and passed to every loadUserInfo call and to the birthday
     * picker.
     */
    private String customerId;

    /**
     * Starts the screen with no extras; everything shown is fetched through the presenter.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, EditUserInfoActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public void initView() {
        // Attaches this view and reads the customer id before any load can start in
        // onWindowFocusChanged.
        presenter.attachView(this);
        customerId = UserSession.getCustomerId();
    }

    @Override
    public void onDuration(long duration) {

    }

    @Override
    public void initListener() {

    }

    /**
     * Runs on every focus gain and loss, so each change re-reads the screen width and starts
     * another load. The width is stored before loading so sizes computed in showUserEditInfo do
     * not start from zero.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 计算屏幕宽度
        // 获取屏幕密度等信息  - 获取设备屏幕的宽和高，以像素为单位,获取设备屏幕的宽度和设备屏幕的高度
        WindowManager windowManager = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        presenter.loadUserInfo(customerId);
        // A cached copy, if the presenter has one, is drawn right after the load is started; this
        // local only passes it on, and showUserEditInfo is what stores it in the field.
        UserEditInfo userInfo = presenter.getCachedUserInfo();
        if (userInfo != null) {
            showUserEditInfo(userInfo);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * Routes taps on the bound rows and images. The nickname and signature editors receive the
     * text currently shown, so they open with it.
     */
    @OnClick({R.id.modify_nick_name_ly, R.id.modify_birthday_ly, R.id.hobby_ly, R.id.sign_ly, R.id.img_add
            , R.id.ll_head, R.id.img_delete1, R.id.img_delete2, R.id.img_user_voice, R.id.img_user_voice_bg, R.id.constellation_tv, R.id.img_user_head2_add
            , 2131298874})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_head:
                openActivity(UserAvatarManagerActivity.class);
                break;
            case R.id.modify_nick_name_ly:
                ModifyUserNameActivity.start(EditUserInfoActivity.this, mNickNameTv.getText().toString());
                break;
            case R.id.sign_ly:
                ModifySignActivity.start(EditUserInfoActivity.this, mSignTv.getText().toString());
                break;
            case R.id.modify_birthday_ly:
                presenter.showBirthdayPicker(this.context, mTvBirthday, customerId);
                break;
            case R.id.constellation_tv:
                // The star sign and hobby pickers need loaded data, so taps before the first
                // showUserEditInfo do nothing.
                if (userInfo != null) {
                    presenter.showZodiacPicker(this.context, userInfo.starSign);
                }
                break;
            case R.id.hobby_ly:  //兴趣爱好
                if (userInfo != null) {
                    SelectHobbyActivity.start(this, userInfo.interestList);
                }
                break;
            // Both add buttons open the same upload screen with request code 4096, but only if a
            // camera is present; otherwise a toast is shown.
            case R.id.img_add:
            case R.id.img_user_head2_add:  //照片
                if (!DensityUtils.hasCamera(context)) {
                    ToastHelper.showToast(getString(R.string.msg_camera_empty));
                    return;
                }
                UpdateAvatarActivity.startForResult(this, "上传形象照", UploadPictureType.UPDATEPICTURE, 4096);
                break;
            case R.id.img_delete1:
                // 删除形象照1
                deleteAppearance(0);
                break;
            case R.id.img_delete2:
                // 删除形象照2
                deleteAppearance(1);
                break;
            // Tapping the card image uses request code 4103, whose OK result opens the card delete
            // dialog in onActivityResult. The empty background uses 4096.
            case R.id.img_user_voice:
                openVoiceUpdate(UploadPictureType.UPDATECARD_EDIT, 4103);
                break;
            case R.id.img_user_voice_bg:
                openVoiceUpdate(UploadPictureType.UPDATECARD, 4096);
                break;
        }
    }

    /**
     * Performs the same camera check as the photo path. The second argument, named delete, is the
     * request code handed to startForResult.
     */
    private void openVoiceUpdate(UploadPictureType updatecardEdit, int delete) {
        if (!DensityUtils.hasCamera(context)) {
            ToastHelper.showToast(getString(R.string.msg_camera_empty));
            return;
        }
        UpdateAvatarActivity.startForResult(this, "上传声鉴卡", updatecardEdit, delete);
    }

    /**
     * 删除形象照
     */
    private void deleteAppearance(int position) {
        // The bounds check ignores taps on a slot with no photo. The photo id is sent as a string
        // with type 1, while the voice card uses type 2.
        if (userInfo != null && userInfo.appearanceList != null && userInfo.appearanceList.size() > position) {
            presenter.showDeletePhotoDialog(userInfo.appearanceList.get(position).id + "", 1);
        }
    }


    /**
     * Reloads before checking the result code, so even a cancelled child screen refreshes the
     * page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新页面 显示 在编辑页 图片加载
        presenter.loadUserInfo(customerId);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Nickname and signature results update their text at once, ahead of the reload; an empty
        // extra keeps the old text.
        if (requestCode == 4098) {
            String newName = data.getStringExtra("extra_nick_name");
            if (!TextUtils.isEmpty(newName)) {
                mNickNameTv.setText(newName);
            }
        } else if (requestCode == 4099) {
            String sign = data.getStringExtra("extra_sign");
            if (!TextUtils.isEmpty(sign)) {
                mSignTv.setText(sign);
            }
        }  else if (requestCode == 4103) {
            if (userInfo != null && userInfo.viceCard != null) {
                presenter.showDeletePhotoDialog(userInfo.viceCard.id + "", 2);
            }
        }
    }

    /**
     * Only the string "1" maps to 男; anything else, including null, shows 女.
     */
    @Override
    public void showGender(String gender) {
        String ageText;
        if (TextUtils.equals("1", gender)) {
            ageText = "男";
        } else {
            ageText = "女";
        }
        mSaleTv.setText(ageText);
    }

    /**
     * A failed update triggers a reload, so the screen shows freshly loaded values instead of the
     * attempted edit.
     */
    @Override
    public void onUpdateFailure(String error) {
        presenter.loadUserInfo(customerId);
    }

    @Override
    public void showConstellation(String constellation) {
        mConstellationTv.setText(constellation);
    }

    /**
     * Redraws every section from the given data, which must not be null, and keeps it for the
     * click handlers. Both photo status labels go through ViewUtils.clearState before being
     * refilled. The avatar's default image is chosen by gender.
     */
    @Override
    public void showUserEditInfo(UserEditInfo userInfo) {
        this.userInfo = userInfo;
        ViewUtils.clearState(tvImgState1);
        ViewUtils.clearState(tvImgState2);
        ImageLoader.displayImage(mUserIconIv, userInfo.defaultHeadPortrait, LevelBackgroundUtils.getDefaultAvatar(userInfo.gender));
        // An empty frame URL hides the frame view; otherwise the frame loads with a transparent
        // placeholder.
        if (TextUtils.isEmpty(userInfo.headFrameUrl)) {
            mImgAvatarPendant.setVisibility(View.GONE);
        } else {
            mImgAvatarPendant.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(mImgAvatarPendant, userInfo.headFrameUrl, R.drawable.transparent);
        }

        mNickNameTv.setText(userInfo.nickName);
        mSignTv.setText(userInfo.signName);
        String ageText;
        // Uses the same rule as showGender, but on the int field: only 1 gives 男.
        if (userInfo.gender == 1) {
            ageText = "男";
        } else {
            ageText = "女";
        }
        mSaleTv.setText(ageText);

        // An empty birthday leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(userInfo.birthday)) {
            mTvBirthday.setText(userInfo.birthday);
        }
        presenter.showHobbyTags(userInfo.interestList, true, mHobbyTv);
        mConstellationTv.setText(userInfo.starSign + "");
        //照片资料
        tvNumber.setText((userInfo.appearanceList == null ? 0 : userInfo.appearanceList.size()) + "/2");
        // The two slots share the width left after 34dp of margins, and each picture is a square
        // 9dp narrower than its slot. For example, on a 1080px screen where dpToPx gives 102 for
        // 34dp and 27 for 9dp, a slot is (1080-102)/2 = 489px and a picture is 489-27 = 462px.
        int dp2px = DensityUtils.dpToPx(context, 34.0F);
        int viewWidth = (screenWidth - dp2px) / 2;
        int picWidth = viewWidth - DensityUtils.dpToPx(context, 9.0F);
        //调整形象照的宽高
        rlUserImg1.getLayoutParams().width = viewWidth;
        rlUserImg2.getLayoutParams().width = viewWidth;
        imgUserHead1.getLayoutParams().width = picWidth;
        imgUserHead1.getLayoutParams().height = picWidth;
        imgUserHead2.getLayoutParams().width = picWidth;
        imgUserHead2.getLayoutParams().height = picWidth;
        img_user_head2_add.getLayoutParams().width = picWidth;
        img_user_head2_add.getLayoutParams().height = picWidth;
        //调整声鉴卡的尺寸
        //动态设置图片宽高比例为4:3
        int dp = DensityUtils.dpToPx(context, 24.0F);
        int imgVoiceWidth = screenWidth - dp;
        mImgUserVoice.getLayoutParams().width = imgVoiceWidth;
        int height = mImgUserVoice.getLayoutParams().height = imgVoiceWidth * 3 / 4;

        img_add.getLayoutParams().width = picWidth;
        img_add.getLayoutParams().height = picWidth;
        //声鉴卡
        mImgUserVoiceBg.getLayoutParams().width = imgVoiceWidth;
        mImgUserVoiceBg.getLayoutParams().height = height;

        // With no photos the photo row hides and only the first add button shows.
        if (userInfo.appearanceList == null || userInfo.appearanceList.size() <= 0) {
            // 没有形象照
            ll_appearance.setVisibility(View.GONE);
            img_add.setVisibility(View.VISIBLE);
        } else {
            //有形象照
            ll_appearance.setVisibility(View.VISIBLE);
            img_add.setVisibility(View.GONE);
            List<UserEditInfo.AppearanceListBean> appearanceList = userInfo.appearanceList;
            showAppearanceItem(appearanceList, 0, tvImgState1, imgUserHead1);
            // With two or more photos only the first two are drawn. With exactly one, the second
            // slot is replaced by its own add button.
            if (appearanceList.size() > 1) {
                rlUserImg2.setVisibility(View.VISIBLE);
                img_user_head2_add.setVisibility(View.GONE);
                showAppearanceItem(appearanceList, 1, tvImgState2, imgUserHead2);
            }
            if (appearanceList.size() == 1) {
                rlUserImg2.setVisibility(View.GONE);
                img_user_head2_add.setVisibility(View.VISIBLE);
            }

        }
        //声鉴卡资料
        if (userInfo.viceCard == null || userInfo.viceCard.auditStatus == null) {
            // 没有上传声鉴卡
            mImgUserVoice.setVisibility(View.GONE);
            mImgUserVoiceBg.setVisibility(View.VISIBLE);
            tv_voice_state.setText("");
            return;
        }
        // 有声鉴卡
        UserEditInfo.ViceCardBean viceCard = userInfo.viceCard;
        //审核状态 0审核中 1审核通过 2审核拒绝
        mImgUserVoiceBg.setVisibility(View.GONE);
        mImgUserVoice.setVisibility(View.VISIBLE);
        String img = "";
        // Pending and rejected cards show the submitted auditAppearance, approved ones the
        // appearance. Any other status leaves the text unchanged and loads an empty string.
        if (viceCard.auditStatus == 0) {
            tv_voice_state.setText("审核中");
            img = viceCard.auditAppearance;
        } else if (viceCard.auditStatus == 1) {
            tv_voice_state.setText("已通过");
            img = viceCard.appearance;
        } else if (viceCard.auditStatus == 2) {
            tv_voice_state.setText("已拒绝");
            img = viceCard.auditAppearance;
        }

        // Recomputes the height from the resource display metrics, not from screenWidth, and
        // reapplies it with setLayoutParams. The cast requires the card's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams imgParms = (LinearLayout.LayoutParams) mImgUserVoice.getLayoutParams();
        int imgWidth = getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(context, 24.0F);
        float scale = 0.75f;
        int imgHeight = (int) (imgWidth * scale);
        imgParms.height = imgHeight;
        mImgUserVoice.setLayoutParams(imgParms);
        ImageLoader.loadImage(mImgUserVoice,img);

    }

    /**
     * 展示形象照
     *
     * @param tvimgstate   形象照审核状态的文本
     */
    private void showAppearanceItem(List<UserEditInfo.AppearanceListBean> appearanceList, int index, TextView tvimgstate, RadiusImageView img) {
        // Any status other than 0, 1 or 2 leaves the label text unchanged. The image is always the
        // audit copy, with a preload placeholder while it loads.
        int auditStatus = appearanceList.get(index).auditStatus;
        if (auditStatus == 0) {
            tvimgstate.setText("审核中");
        } else if (auditStatus == 1) {
            tvimgstate.setText("已通过");
        } else if (auditStatus == 2) {
            tvimgstate.setText("已拒绝");
        }
        ImageLoader.loadImage(img, appearanceList.get(index).auditAppearance, R.drawable.iv_yujiazai_home);
    }

    /**
     * Only starts a new load by customer id; the redraw comes back through the presenter's
     * callback.
     */
    @Override
    public void refreshUserInfo() {
        presenter.loadUserInfo(customerId);
    }

    /**
     * A deleted photo or card is reflected only after this reload.
     */
    @Override
    public void onCoverDeleted() {
        presenter.loadUserInfo(customerId);
    }

    @Override
    public void showMinorWarning() {
        // Shows a one-button notice with no title and no listener, so the button just closes it.
        DialogHelper.showTitledOneButtonMessage(this, null, getString(R.string.minor_warning), getString(R.string.i_know), null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
