/*
 * Binds a user's profile header: a square, swipeable image banner with a page counter, plus name,
 * gender, age, level and anchor badges, fan count, signature and a like button. setHomeBean fills
 * almost all of it from one CustomerHomeBean and restarts banner auto-play. The follow avatars,
 * avatar pendant, nobility icon and online dot come through separate setters. The view registers
 * itself as the banner's listener, so page changes update the current-page number next to the
 * total that setHomeBean writes. The like icon's image is driven by setLikeStatus, and its clicks
 * go to a listener the caller supplies.
 */
package com.cybetra.yami.ui.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.banner.Banner;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.home.adapter.PersonalBannerAdapter;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import pl.droidsonroids.gif.GifImageView;

public class PersonalHomeHeaderView extends FrameLayout implements Banner.BannerListener {

    private Banner banner;
    private PersonalBannerAdapter bannerAdapter;
    private TextView nickNameText;
    private ImageView bigVLabel;
    private TextView fansNumberText;
    private ImageView realNameIcon;
    private LinearLayout genderLayout;
    private ImageView saleLabelIcon;
    private TextView ageText;
    private TextView levelText;
    private TextView signText;
    private TextView bannerSizeText, bannerSizeCurrentText;
    private LinearLayout levelLayout;
    private CircleImageView personalAvatar, avatar;
    private GifImageView avatarPendant;
    private LinearLayout fansLayout;
    private ImageView likeIcon;
    private LinearLayout followLayout;
    private ImageView anchorLabelIcon;
    private LinearLayout anchorLevelLayout;
    private TextView anchorLevelText;
    private ImageView onlineIcon;
    int onlineStatus;
    private ImageView nobilityIcon;
    private ImageView specialNumberIcon;

    public PersonalHomeHeaderView(Context context) {
        this(context, null);
    }

    public PersonalHomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating into this view attaches the layout and returns this same view, so the lookups
        // below, whether through view or through this, find the same children.
        View view = LayoutInflater.from(context).inflate(R.layout.personal_home_header_view, this);
        LinearLayout bannerlayout = (LinearLayout) view.findViewById(R.id.personal_home_banner);
        int screenWidth = DensityUtils.getScreenWidth(context);
        // Makes the banner area a square as wide as the screen, using RelativeLayout parameters.
        bannerlayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth));
        bannerSizeText = (TextView) view.findViewById(R.id.txt_banner_size);
        bannerSizeCurrentText = (TextView) view.findViewById(R.id.txt_banner_size_current);
        banner = (Banner) view.findViewById(R.id.personal_home_banner);
        // Auto-play starts off; setHomeBean turns it on only when there is more than one image.
        banner.setAutoFling(false);
        this.bannerAdapter = new PersonalBannerAdapter();
        banner.setAdapter(bannerAdapter);
        nickNameText = (TextView) view.findViewById(R.id.nick_name_tv);
        bigVLabel = (ImageView) view.findViewById(R.id.big_v_label);
        fansNumberText = (TextView) view.findViewById(R.id.fans_number_tv);
        realNameIcon = (ImageView) view.findViewById(R.id.shiming_iv);

        genderLayout = (LinearLayout) view.findViewById(R.id.gender_ly);

        saleLabelIcon = (ImageView) view.findViewById(R.id.sale_label_iv);
        ageText = (TextView) view.findViewById(R.id.tv_age);
        levelText = (TextView) view.findViewById(R.id.level_tv);
        signText = (TextView) view.findViewById(R.id.person_des_tv);
        levelLayout = (LinearLayout) view.findViewById(R.id.ll_level);
        fansLayout = (LinearLayout) view.findViewById(R.id.fans_ly);

        anchorLevelLayout = findViewById(R.id.ll_anchor_level);
        anchorLevelText = findViewById(R.id.level_anchor_tv);
        onlineIcon = findViewById(R.id.ivUserOnline);
        likeIcon = (ImageView) view.findViewById(R.id.ll_like);

        nobilityIcon = findViewById(R.id.icon_nobility);
        anchorLabelIcon = view.findViewById(R.id.img_user_label_anchor);
        banner.setOnBannerListener(this);
        followLayout = view.findViewById(R.id.ll_personal_to_find);
        personalAvatar = view.findViewById(R.id.img_psersonal_avatar);
        avatarPendant =  view.findViewById(R.id.img_avatar_pendant);
        avatar =  view.findViewById(R.id.img_avatar);
        specialNumberIcon =  view.findViewById(R.id.img_special_number);
    }

    public void setSlideEnable(boolean enable) {
    }

    public void startBannerAutoPlay() {
        banner.startAutoFling();
    }

    public void stopBannerAutoPlay() {
        banner.stopAutoFling();
    }

    /**
     * A null bean changes nothing. Values written only on some paths, such as the age text, keep
     * whatever an earlier bind left when the new bean skips them.
     */
    public void setHomeBean(CustomerHomeBean homeBean) {
        if (homeBean == null)
            return;
        // Sliding, auto-play and the page indicator need at least two images. A null list skips
        // this block and keeps the previous settings.
        if (homeBean.appearanceUrlList != null) {
            boolean canFling = homeBean.appearanceUrlList.size() > 1;
            banner.setSlide(canFling);
            banner.setAutoFling(canFling);
            banner.setPagerIndicatorVisiable(canFling ? VISIBLE : INVISIBLE);
        }
        bannerAdapter.setItems(homeBean.appearanceUrlList);
        // Auto-play is always restarted after a bind. Callers stop it through
        // stopBannerAutoPlay.
        startBannerAutoPlay();

        nickNameText.setText(homeBean.nickName);
        bigVLabel.setVisibility(homeBean.vStatus == 2 ? VISIBLE : GONE);
        anchorLabelIcon.setVisibility(homeBean.anchorStatus == 2 ? VISIBLE : GONE);
        // Written as plain digits because updateFansNumber later parses this text back into an
        // int.
        fansNumberText.setText(homeBean.fansNum + "");
        realNameIcon.setVisibility(homeBean.identityStatus == 2 ? VISIBLE : GONE);
        // Any sex value other than 1 gets the woman background and icon.
        boolean isMan = homeBean.sex == 1;
        genderLayout.setVisibility(VISIBLE);
        genderLayout.setBackgroundResource(isMan ? R.drawable.man_label_bg : R.drawable.weman_label_bg);

        saleLabelIcon.setImageResource(isMan ? R.drawable.man_icon : R.drawable.iv_woman_icon);
        if (homeBean.age != null) {
            ageText.setText(homeBean.age + "");
        }
        levelText.setText(homeBean.customerLevel + "");
        if (!TextUtils.isEmpty(homeBean.signName)) {
            signText.setText(homeBean.signName);
        } else {
            signText.setText("Ta很懒，什么都没有留下。");
        }

        levelLayout.setVisibility(VISIBLE);
        levelLayout.setBackground(LevelBackgroundUtils.getLevelBackground(homeBean.customerLevel));
        // Maps the numeric status to setLikeStatus's string codes. attentionStatus 1 becomes "2",
        // which shows btn_unlike; any other value becomes "1" and shows btn_like.
        setLikeStatus(homeBean.attentionStatus == 1 ? "2" : "1");

        // The total is read from the adapter after setItems, so it reflects the new list;
        // onBannerSelected fills in the current page.
        bannerSizeText.setText("/" + bannerAdapter.getRealCount());

        String customerId = UserSession.getCustomerId();
        // On one's own profile the like icon is hidden; INVISIBLE keeps its space so the row does
        // not shift.
        if (customerId.equals(String.valueOf(homeBean.viewCustomerId))) {
            likeIcon.setVisibility(INVISIBLE);
        } else {
            likeIcon.setVisibility(VISIBLE);
        }

        if (homeBean.anchorStatus == 2) {
            anchorLevelLayout.setVisibility(VISIBLE);
            anchorLevelLayout.setBackgroundResource(LevelBackgroundUtils.getAnchorLevelBackground(homeBean.anchorLevel));
            anchorLevelText.setText(homeBean.anchorLevel + "");
        } else {
            anchorLevelLayout.setVisibility(GONE);
        }

        // TextUtils.equals treats two nulls as equal, so the special-number icon shows only when
        // the two ids differ and are not both null.
        if (!TextUtils.equals(homeBean.viewUid, homeBean.customerAppId)) {
            specialNumberIcon.setVisibility(VISIBLE);
        } else {
            specialNumberIcon.setVisibility(GONE);
        }
    }

    /**
     * Only the exact string "2" selects btn_unlike; null or any other value selects btn_like.
     */
    public void setLikeStatus(String attentionStatus) {
        if (TextUtils.equals("2", attentionStatus)) {
            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.btn_unlike));
        } else {
            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.btn_like));
        }
    }

    /**
     * Adjusts the shown count by one without a reload: "2" adds one and any other value subtracts
     * one. Example: text "12" with "2" becomes "13". If the text is not a plain integer, parseInt
     * throws, the exception is swallowed and the text stays as it was.
     */
    public void updateFansNumber(String followStatus) {
        boolean follow = TextUtils.equals("2", followStatus);
        try {
            if (follow) {
                int fansNumber = Integer.parseInt(fansNumberText.getText().toString());
                fansNumberText.setText("" + (fansNumber + 1));
            } else {
                int fansNumber = Integer.parseInt(fansNumberText.getText().toString());
                fansNumberText.setText("" + (fansNumber - 1));
            }
        } catch (Exception e) {
        }
    }

    public void setLikeListener(OnClickListener listener) {
        likeIcon.setOnClickListener(listener);
    }

    @Override
    public void onBannerSelected(int p) {
        // The banner reports a 0-based position; adding one shows 1 for the first image.
        bannerSizeCurrentText.setText(String.valueOf(p + 1));
    }


    public void setFollowVisibity(int visibity) {
        followLayout.setVisibility(visibity);
    }

    /**
     * Both avatar views get the same image, with a male placeholder for sex 1 and a female one for
     * any other value.
     */
    public void setFollowView(String imagUrl, int sex) {
        int res;
        if (sex == 1) {
            res = R.mipmap.icon_man_nopadding;
        } else {
            res = R.mipmap.icon_woman_nopadding;
        }

        ImageLoader.loadImage(personalAvatar, imagUrl, res);
        ImageLoader.loadImage(avatar, imagUrl, res);
    }

    public void setFollowListenerListener(OnClickListener listener) {
        followLayout.setOnClickListener(listener);
    }

    /**
     * A null or empty url hides the pendant with INVISIBLE, keeping its space. Otherwise the
     * pendant loads with a transparent placeholder.
     */
    public void setAvatarPendant(String url) {
        if (TextUtils.isEmpty(url)) {
            avatarPendant.setVisibility(INVISIBLE);
        } else {
            avatarPendant.setVisibility(VISIBLE);
            ImageLoader.loadImage(avatarPendant, url, R.drawable.transparent);
        }
    }

    /**
     * Returns early if the layout has no nobility icon. A level above 0 shows the icon and loads
     * it; 0 or below hides it.
     */
    public void setNobleWearInfo(NobleWearInfo wearInfo) {
        if (nobilityIcon == null) {
            return;
        }
        if (wearInfo.getLevel() > 0) {
            nobilityIcon.setVisibility(VISIBLE);
            ImageLoader.loadImageWithError(nobilityIcon, wearInfo.getIcon(), 0, 0);
        } else {
            nobilityIcon.setVisibility(GONE);
        }
    }

    /**
     * The status is kept in onlineStatus; only the value 1 shows the online icon.
     */
    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
        onlineIcon.setVisibility(this.onlineStatus == 1 ? VISIBLE : GONE);
    }
}
