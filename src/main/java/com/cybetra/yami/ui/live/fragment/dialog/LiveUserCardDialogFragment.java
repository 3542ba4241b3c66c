/*
 * Shows a centered dialog card with another user's profile in a live room: avatar, pendant,
 * nobility decorations, levels, gender, follow and fan counts, and role badges. newInstance packs
 * the arguments and handleArguments reads them back. initListener then either binds the passed
 * bean directly or asks the presenter for it, with the result arriving in showUserMedal, and it
 * also requests the fan medal, shown by showCurrentMedal. Which buttons appear depends on
 * comparing the viewer's manage level with the viewed user's. Taps mostly dismiss and hand off by
 * starting another screen or posting an EventBus event. A handler cycles nobility frame images for
 * levels 7 to 9, and it and the live-tag blink are stopped in onDestroyView.
 */
package com.cybetra.yami.ui.live.fragment.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;
import com.blankj.utilcode.util.ToastUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.bundle.SimpleBundleHolder;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.live.contract.MedalCardContract;
import com.cybetra.yami.ui.live.presenter.LiveUserCardPresenter;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.model.CurrentMedalInfo;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.utils.OperateMemberInfo;
import com.cybetra.yami.ui.live.utils.PopupAnimUtils;
import com.cybetra.yami.ui.live.view.IdentityManagerPopupView;
import com.cybetra.yami.ui.live.view.activity.ReportActivity;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import java.lang.ref.WeakReference;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the presenter's MedalCardView: it attaches itself in initData, and the presenter's
 * callbacks below update the card in place.
 */
public class LiveUserCardDialogFragment extends BaseDialogFragment<LiveUserCardPresenter> implements MedalCardContract.MedalCardView {

    @BindView(R.id.img_noble_level)
    ImageView mImgNobleLevel;
    @BindView(R.id.img_special_number)
     ImageView mImgSpecialNumber;
    @BindView(R.id.img_user_identity)
     ImageView mImgUserIdentity;
    @BindView(R.id.ivNobilityFrame)
    ImageView ivNobilityFrame;
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.icon_nobility)
    ImageView icon_nobility;
    @BindView(R.id.ivNobilityBg)
    ImageView ivNobilityBg;
    @BindView(R.id.img_anchor)
    ImageView mImgAnchor;

    @BindView(R.id.txt_gift)
    TextView txtGift;

    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.attention_ly)
    LinearLayout attentionLy;
    @BindView(R.id.fans_ly)
    LinearLayout fansLy;
    @BindView(R.id.txt_report)
    TextView txtReport;

    @BindView(R.id.img_live_tag)
    ImageView mImgLiveTag;
    @BindView(R.id.txt_nickName)
    TextView txtNickName;
    @BindView(R.id.img_dv)
    ImageView img_dv;
    @BindView(R.id.level_tv)
    TextView mTxtLevel;
    @BindView(R.id.ll_level)
    LinearLayout mLLLevel;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.imgSex)
    ImageView mImgSex;
    @BindView(R.id.tv_age)
    TextView mTxtAge;
    @BindView(R.id.txt_letter)
    TextView mTxtLetter;
    @BindView(R.id.txt_id)
    TextView mTxtId;
    @BindView(R.id.txt_description)
    TextView mTxtDescription;
    @BindView(R.id.txt_collect_number)
    TextView mTxtCollectNumber;
    @BindView(R.id.attention_tv)
    TextView mAttentionNumber;
    @BindView(R.id.fans_tv)
    TextView mFansNumber;
    @BindView(R.id.txt_like)
    TextView mTxtLike;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.txt_manage)
    LinearLayout mTxtManage;
    @BindView(R.id.rl_fans)
    RelativeLayout mRlFans;
    @BindView(R.id.img_fans)
    ImageView mImgFans;
    @BindView(R.id.tv_fans_name)
    TextView mTvFansName;
    @BindView(R.id.img_avatar_pendant)
    GifImageView mImgAvatarPendant;
    @BindView(R.id.ll_living_status)
    LinearLayout llLivingStatus;
    @BindView(R.id.txt_chat)
    TextView mTxtToChat;
    @BindView(R.id.txt_user_page)
    TextView txtUserPage;

    private LiveUserCardBean userCardBean;
    private UserCardListener listener;

    private String viewUid = "";//查看对象uid
    private String viewCustomerId = "";//查看对象customerId
    private String roomId = "";
    /**
     * True only when built through the four-argument newInstance with source 1; it picks the
     * hot-chat event tags for the @ and gift taps.
     */
    private boolean hotChat;
    private int loginManageLevel = 0;//登录进来的用户的管理等级

    public static final String KEY_VIEW_USER_UID = "view_user_uid";
    public static final String KEY_VIEW_CUSTOMER_ID = "view_customer_id";
    public static final String KEY_ROOM_ID = "room_id";
    public static final String KEY_LOGIN_MANAGE_LEVEL = "login_manage_level";

    /**
     * Stores the bean itself, its uid, and its customerId turned into text with String.valueOf, so
     * the card can render at once. userCardBean must be non-null because its fields are read here.
     */
    public static LiveUserCardDialogFragment newInstance(LiveUserCardBean userCardBean, String roomId, int loginManageLevel) {
        Bundle args = new Bundle();
        args.putSerializable("bean", userCardBean);
        args.putString("viewUid", userCardBean.uid);
        args.putString("viewCustomerId", String.valueOf(userCardBean.customerId));
        args.putString("roomId", roomId);
        args.putInt("loginManageLevel", loginManageLevel);
        LiveUserCardDialogFragment fragment = new LiveUserCardDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Source 1 is the hot-chat square: the card's @ and gift taps then go to the square's tab. */
    public static LiveUserCardDialogFragment newInstance(LiveUserCardBean userCardBean, String roomId, int loginManageLevel, int source) {
        // Builds the usual arguments first, then adds the hotChat flag to that same bundle; any
        // source other than 1 stores false.
        LiveUserCardDialogFragment fragment = newInstance(userCardBean, roomId, loginManageLevel);
        fragment.getArguments().putBoolean("hotChat", source == 1);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_user_card;
    }

    @Override
    protected void initData() {
        // Registers this card as the presenter's view so results such as showUserMedal and
        // showCurrentMedal come back here.
        presenter.attachView(this);
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // hotChat is only present when the four-argument newInstance put it; otherwise getBoolean
        // yields false.
        viewUid = arguments.getString("viewUid");
        viewCustomerId = arguments.getString("viewCustomerId");
        roomId = arguments.getString("roomId");
        hotChat = arguments.getBoolean("hotChat");
        loginManageLevel = arguments.getInt("loginManageLevel");
        // If this comes back null, initListener fetches the card data instead of binding it.
        userCardBean = (LiveUserCardBean) arguments.getSerializable("bean");
    }

    @Override
    protected void initView(View view) {
        mTxtToChat.setText("@Ta");
    }

    @Override
    protected void initListener() {
        // With a bean in hand the card binds immediately; otherwise wearMedal is sent both the
        // viewed and the logged-in ids plus room and manage level, and the result is bound in
        // showUserMedal.
        if (userCardBean != null) {
            bindUserInfo(userCardBean);
            bindProfile(userCardBean);
        } else {
            presenter.wearMedal(viewUid, viewCustomerId, UserSession.getUid(), UserSession.getCustomerId(), roomId, loginManageLevel);
        }
        // The empty first argument and the viewed customerId are passed as they stand; any medal
        // returned is shown by showCurrentMedal.
        presenter.bindMedal("", viewCustomerId);//初始化粉丝勋章
    }

    @Override
    public void showUserMedal(LiveUserCardBean bean) {
        // Keeps the fetched bean so later taps such as report, chat and manage use it, then binds
        // both halves of the card.
        this.userCardBean = bean;
        bindUserInfo(bean);
        bindProfile(bean);
    }

    @Override
    public void showMedalCount(int count) {

    }

    @Override
    public void showMedalExpire(int count, long expires) {

    }

    @Override
    public void showMedalTip(String customerId) {
        // Shows the follow-success toast, sets the fan count to the bean's fansNum plus one (41
        // becomes 42) and hides the follow button.
        ToastUtils.showShort(getString(R.string.msg_attention_successful));
        if (userCardBean != null) {
            mFansNumber.setText(String.valueOf(userCardBean.fansNum + 1));
        }
        mTxtLike.setVisibility(View.GONE);
        // ON_LIVE_FOLLOW is posted only when the followed customerId matches the current room's
        // anchor; with no anchor info, or a different id, nothing is posted.
        if (UserInfoHolder.getCurrentAnchorInfo() == null) {
            return;
        }
        //判断判断关注的主播是不是当前直播间的主播
        if (!TextUtils.equals(customerId, UserInfoHolder.getCurrentAnchorInfo().getCustomerId()))
            return;
        //关注
        EventBusUtils.postObjectEvent("ON_LIVE_FOLLOW", 1);
    }

    @Override
    public void showCurrentMedal(CurrentMedalInfo info) {
        // Both the medal image URL and its name must be non-empty for the badge row to show; if
        // either is missing the whole row is hidden.
        if (!TextUtils.isEmpty(info.medalUrl) && !TextUtils.isEmpty(info.name)) {
            mRlFans.setVisibility(View.VISIBLE);
            ImageLoader.load(mImgFans, info.medalUrl, R.drawable.default_image);
            mTvFansName.setText(info.name);
        } else {
            mRlFans.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the visibility-driven parts of the card: follow, special-number mark, manage, live
     * indicator, anchor and verification badges, identity icon, report and letter. On one's own
     * card it also writes the bean's customerLevel into the saved session user and the current
     * user holder, keeping the viewer's own level in step with the card.
     */
    private void bindUserInfo(LiveUserCardBean bean) {
        if (bean == null) return;
        setAvatarPendant(bean.headFrameUrl);
        String loginUid = UserSession.getUid();
        String currentUid = UserSession.getUid();
        // The follow button shows only for another user whose attentionStatus is 0; one's own card
        // always hides it.
        if (loginUid.equals(bean.uid)) {
            mTxtLike.setVisibility(View.GONE);
            //设置当前用户等级
            User user = UserSession.getUser();
            user.customerLevel = bean.customerLevel;
            UserSession.saveUser(user);
            UserInfoHolder.getCurrentUserBean().setGrade(bean.customerLevel);
        } else {
            if (bean.attentionStatus == 0) {
                mTxtLike.setVisibility(View.VISIBLE);
            } else {
                mTxtLike.setVisibility(View.GONE);
            }
        }
        //判断是否是靓号
        if (!TextUtils.equals(bean.uid, bean.appId)) {
            mImgSpecialNumber.setVisibility(View.VISIBLE);
        } else {
            mImgSpecialNumber.setVisibility(View.GONE);
        }
        //自己，则没有管理按钮
        if (null != bean && bean.uid.equals(currentUid)) {
            mTxtManage.setVisibility(View.GONE);
        }
        //房主，展示管理员管理按钮
        else if (loginManageLevel == 9 && bean.manageLevel != 9) {
            mTxtManage.setVisibility(View.VISIBLE);
        }
        //房管可以操作普通用户和临时管理
        else if ((loginManageLevel == 5 && bean.manageLevel == 0) || (loginManageLevel == 5 && bean.manageLevel == 1)) {
            mTxtManage.setVisibility(View.VISIBLE);
        }
        //临时管理只能操作普通成员
        else if (loginManageLevel == 1 && bean.manageLevel == 0) {
            mTxtManage.setVisibility(View.VISIBLE);
        } else {
            mTxtManage.setVisibility(View.GONE);
        }

        //身份，如果是房管就显示
        int type = bean.manageLevel;
        //直播状态
        int liveState = bean.liveState;
        //主播等级，最高按50显示背景
        int level = bean.anchorLevel;
        // Only the collect background uses this capped value; bindProfile prints the raw
        // anchorLevel, so level 63 shows "63" on a level-50 background.
        if (level > 50) {
            level = 50;
        }

        // anchorStatus 2 marks an anchor; with liveState 1 the tag fades from opaque to clear and
        // back every 800 ms, repeating until onDestroyView cancels it.
        if (bean.anchorStatus == 2 && liveState == 1) {//该用户是主播且正在直播
            llLivingStatus.setVisibility(View.VISIBLE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(mImgLiveTag, "alpha", 1f, 0f, 1f);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.setRepeatMode(ObjectAnimator.RESTART);
            anim.setDuration(800);
            anim.start();
            // Kept so onDestroyView can cancel the endless animation.
            liveTagAnim = anim;
        } else {
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            llLivingStatus.setVisibility(View.INVISIBLE);
        }

        if (bean.anchorStatus == 2) {
            mImgAnchor.setVisibility(View.VISIBLE);
            llCollect.setVisibility(View.VISIBLE);
        } else {
            mImgAnchor.setVisibility(View.GONE);
            llCollect.setVisibility(View.GONE);
        }

        if (bean.vStatus == 2) {
            img_dv.setVisibility(View.VISIBLE);
        }else{
            img_dv.setVisibility(View.GONE);
        }
        // The identity icon shows only for manage levels 1 and 9, each with its own image; 0 and 5
        // hide it, and any other value leaves the icon as it was.
        switch (type) {
            case 0:
                mImgUserIdentity.setVisibility(View.GONE);
                break;
            case 1:
                mImgUserIdentity.setVisibility(View.VISIBLE);
                mImgUserIdentity.setImageResource(R.mipmap.icon_user_manage_room);
                break;
            case 5:
                mImgUserIdentity.setVisibility(View.GONE);
                break;
            case 9:
                mImgUserIdentity.setVisibility(View.VISIBLE);
                mImgUserIdentity.setImageResource(R.mipmap.icon_user_manage_root);
                break;
        }

        // The background resource is looked up from the capped anchor level.
        llCollect.setBackground(context.getResources().getDrawable(LevelBackgroundUtils.getAnchorLevelBackgroundRes(level)));
        // On one's own card, report is hidden and the private-letter button is disabled and
        // greyed; for anyone else both are active.
        if (bean != null && bean.uid.equals(currentUid)) {
            txtReport.setVisibility(View.INVISIBLE);
            mTxtLetter.setEnabled(false);
            mTxtLetter.setTextColor(context.getResources().getColor(R.color.color_AEB0B3));
        } else {
            txtReport.setVisibility(View.VISIBLE);
            mTxtLetter.setEnabled(true);
            mTxtLetter.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * Fills the content of the card: nobility icon, card background and animated frame, avatar,
     * nickname, gender label, age, user and anchor levels, ID, signature and counts. Expects a
     * non-null bean.
     */
    private void bindProfile(LiveUserCardBean bean) {
        if (bean.noblewearInfo != null) {
            if (bean.noblewearInfo.getLevel() > 0) {
                icon_nobility.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(icon_nobility, bean.noblewearInfo.getIcon());
                ImageLoader.loadImageWithError(ivNobilityBg, bean.noblewearInfo.getCard(), 0, 0);
                // Levels 7 to 9 get an animated frame. The handler is created once and reused, and
                // the message's what carries the level so the handler knows which frame set to
                // play. The first frame is set right here, so the frame shows before the handler's
                // first message runs.
                if (bean.noblewearInfo.getLevel() >= 7) {
                    if (nobilityHandler == null) {
                        nobilityHandler = new NobilityFrameHandler(ivNobilityFrame);
                    }
                    nobilityHandler.sendEmptyMessageDelayed(bean.noblewearInfo.getLevel(), 0);
                    if (bean.noblewearInfo.getLevel() == 7) {
                        ivNobilityFrame.setImageDrawable(getResources().getDrawable(R.mipmap.img_king_frame00000));
                    } else if (bean.noblewearInfo.getLevel() == 8) {
                        ivNobilityFrame.setImageDrawable(getResources().getDrawable(R.mipmap.img_emperor_frame00000));
                    } else if (bean.noblewearInfo.getLevel() == 9) {
                        ivNobilityFrame.setImageDrawable(getResources().getDrawable(R.mipmap.img_god_frame00000));
                    }
                }
                // Levels 1 to 6 pick a matching card-level image; higher levels leave
                // mImgNobleLevel unchanged.
                switch (bean.noblewearInfo.getLevel()) {
                    case 0:
                        mImgNobleLevel.setImageDrawable(getResources().getDrawable(R.color.white));
                        break;
                    case 1:
                        mImgNobleLevel.setImageDrawable(getResources().getDrawable(R.mipmap.bg_card_level01));
                        break;
                    case 2:
                        mImgNobleLevel.setImageDrawable(getResources().getDrawable(R.mipmap.bg_card_level02));
                        break;
                    case 3:
                        mImgNobleLevel.setImageDrawable(getResources().getDrawable(R.mipmap.bg_card_level03));
                        break;
                    case 4:
                        mImgNobleLevel.setImageDrawable(getResources().getDrawable(R.mipmap.bg_card_level04));
                        break;
                    case 5:
                        mImgNobleLevel.setImageDrawable(getResources().getDrawable(R.mipmap.bg_card_level05));
                        break;
                    case 6:
                        mImgNobleLevel.setImageDrawable(getResources().getDrawable(R.mipmap.bg_card_level06));
                        break;
                }
            } else {
                // A nobility level of 0 or below hides only the icon; the background and frame
                // views are left as they were.
                icon_nobility.setVisibility(View.GONE);
            }

        }

        //个人信息头像
        ImageLoader.load(imgAvatar, bean.headPortraitUrl, bean.sex == 0 ? R.mipmap.icon_woman : R.mipmap.icon_man);
        txtNickName.setText(bean.nickName);//昵称

        // A sex value of 1 picks the male label and icon; any other value picks the female ones.
        llGender.setBackgroundResource(bean.sex == 1 ? R.drawable.man_label_bg
                : R.drawable.weman_label_bg);
        mImgSex.setImageResource(bean.sex == 1 ? R.drawable.man_icon
                : R.drawable.iv_woman_icon);
        mTxtAge.setText(String.valueOf(bean.age));

        mTxtLevel.setText(String.valueOf(bean.customerLevel));
        // The level number and its background both come from customerLevel.
        mLLLevel.setBackground(LevelBackgroundUtils.getUserLevelBackground(bean.customerLevel));

        mTxtCollectNumber.setText(String.valueOf(bean.anchorLevel));//主播等级

        // The shown ID is appId, which differs from uid for special numbers.
        mTxtId.setText("ID:" + bean.appId);//id

        // An empty signature leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(bean.signName)) {
            mTxtDescription.setText(bean.signName);//签名
        }

        mAttentionNumber.setText(String.valueOf(bean.attentionNum));//关注数
        mFansNumber.setText(String.valueOf(bean.fansNum));//粉丝数
    }

    /**
     * A null or empty URL hides the pendant; otherwise the view is shown and the image is loaded
     * into the GIF view.
     */
    public void setAvatarPendant(String url) {
        if (TextUtils.isEmpty(url)) {
            mImgAvatarPendant.setVisibility(View.GONE);
        } else {
            mImgAvatarPendant.setVisibility(View.VISIBLE);
            ImageLoader.load(mImgAvatarPendant, url);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start: centered, full screen width, height fitting the content, with a
        // scale animation.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setLayout(DensityUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setWindowAnimations(R.style.picker_view_scale_anim);
    }

    public void setListener(UserCardListener listener) {
        this.listener = listener;
    }

    /**
     * Handles EventBus posts tagged NEXT_ROOM by dismissing the card if it is showing; the
     * bundle's content is not read.
     */
    @Subscriber(tag = "NEXT_ROOM")
    public void onCloseWindow(Bundle bundle) {
        if (getDialog().isShowing()) {
            dismiss();
        }
    }

    @OnClick({R.id.ll_close, R.id.txt_report, R.id.txt_letter, R.id.txt_user_page, R.id.txt_like, R.id.txt_chat, R.id.txt_gift, R.id.txt_manage, R.id.img_avatar})
    public void onViewClicked(View view) {
        //未登录时除关闭和主页外都跳转登录
        if (view.getId() != R.id.ll_close && view.getId() != R.id.txt_user_page && !UserSession.isLoggedIn()) {
            // The card stays open behind the login screen.
            LoginActivity.startLogin(getContext());
            return;
        }

        // Most branches dismiss after handing off, either by starting another screen or by posting
        // an EventBus event that carries the bean.
        switch (view.getId()) {
            case R.id.ll_close://关闭
                dismiss();
            case R.id.ivNobilityFrame:
                dismiss();
                break;
            case R.id.txt_report://举报
                if (null != userCardBean) {
                    ReportActivity.start(context, String.valueOf(userCardBean.customerId));
                    dismiss();
                }
                break;
            // Posts the bean under live_room_user_card_letter and closes; on one's own card this
            // button is disabled in bindUserInfo.
            case R.id.txt_letter://私信
                if (null != userCardBean) {
                    EventBusUtils.postObjectEvent("live_room_user_card_letter", userCardBean);
                    dismiss();
                }
                break;
            case R.id.txt_chat:
                //个人资料，发送@
                if (null != userCardBean) {
                    // Here the card is dismissed before the event is posted; the tag depends on
                    // hotChat.
                    dismiss();
                    EventBusUtils.postObjectEvent(hotChat ? "hot_chat_room_user_card_chat" : "live_room_user_card_chat", userCardBean);
                }
                break;
            case R.id.txt_like:
                //个人资料，关注
                if (userCardBean == null) return;
                String customerId = String.valueOf(userCardBean.customerId);
                // Sends "1", the viewer's customerId and the target's customerId; the card stays
                // open, and showMedalTip updates it.
                presenter.unlockMedal("1", UserSession.getCustomerId(), customerId);
                break;
            case R.id.txt_manage:
                //管理
                if (null != userCardBean) {
                    // Gathers both sides' ids and manage levels plus the target's ban, mic, live
                    // and room-mode state into one object for the identity manager popup, which
                    // opens from the bottom as the card closes.
                    OperateMemberInfo memberInfo = new OperateMemberInfo();
                    memberInfo.loginManageLevel = loginManageLevel;
                    memberInfo.target = userCardBean.manageLevel;
                    memberInfo.roomId = roomId;
                    memberInfo.viewUid = userCardBean.uid;
                    memberInfo.viewCustomerId = userCardBean.customerId + "";
                    memberInfo.loginUid = UserSession.getUid() + "";
                    memberInfo.loginCustomerId = UserSession.getCustomerId() + "";
                    memberInfo.banState = userCardBean.banState;
                    memberInfo.globeBanState = userCardBean.globeBanState;
                    memberInfo.anchorStatus = userCardBean.anchorStatus;
                    memberInfo.liveState = userCardBean.liveState;
                    memberInfo.roomMode = userCardBean.roomMode;
                    memberInfo.isMic = userCardBean.isMic;
                    memberInfo.number = userCardBean.number;
                    memberInfo.voiceState = userCardBean.banMicState;
                    IdentityManagerPopupView manager = new IdentityManagerPopupView(context, memberInfo);
                    PopupAnimUtils.showFromBottom(manager);
                    dismiss();
                }
                break;
            // Home page and avatar share one branch, and home page is also allowed when logged
            // out; both open the personal page by customerId with -1 as the third argument.
            case R.id.txt_user_page:
                //个人资料主页
            case R.id.img_avatar://点击个人资料头像，跳转到个人主页
                if (null != userCardBean) {
                    PersonalHomePageActivity.start(context, String.valueOf(userCardBean.customerId), -1);
                    dismiss();
                }
                break;
            // The gift tap closes the card even when there is no bean.
            case R.id.txt_gift:
                if (userCardBean != null) {
                    EventBusUtils.postObjectEvent(hotChat ? "ON_AUDIENCE_CARD_SENDGIFT_CLICK_HOT_CHAT" : "ON_AUDIENCE_CARD_SENDGIFT_CLICK", userCardBean);
                }
                dismiss();
                break;
            default:
                break;
        }
        // Every tap that reaches this point, except close, posts a SimpleBundleHolder to the
        // default EventBus; the early returns above skip it.
        if (view.getId() != R.id.img_like && view.getId() != R.id.ll_close) {
            EventBus.getDefault().post(new SimpleBundleHolder());
        }
    }

    @Override
    public void onDestroyView() {
        // Clears pending frame messages and stops the blink before the views go away, so neither
        // keeps running on a destroyed view.
        if (nobilityHandler != null) {
            nobilityHandler.removeCallbacksAndMessages(null);
        }
        if (liveTagAnim != null) {
            liveTagAnim.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Frames per nobility animation cycle: after 19 frames the handler shows the first frame again
     * and rests before replaying.
     */
    private static final int ANIMATION_FRAME_LIMIT = 19;
    private NobilityFrameHandler nobilityHandler;
    private ObjectAnimator liveTagAnim;

    /**
     * Callbacks for a card being shown, updated and refreshed; the instance is supplied through
     * setListener.
     */
    public interface UserCardListener {

        void onCardShown(LiveUserCardBean userCardBean);

        void onCardUpdated(LiveUserCardBean userCardBean);

        void onCardRefreshed(LiveUserCardBean userCardBean);
    }

    /**
     * Plays the nobility frame animation by sending itself delayed messages whose what is the
     * nobility level, 7, 8 or 9. Each message shows the next frame and schedules another 83 ms
     * later. At that pace 19 frames take about 1.6 s, after which it rests 3.4 s on the first
     * frame and starts over.
     */
    private class NobilityFrameHandler extends Handler {

        private int frameIndex = 0;

        /**
         * Holds the ImageView weakly so pending messages do not keep it alive.
         */
        private WeakReference<ImageView> imageRef;

        public NobilityFrameHandler(ImageView view) {
            imageRef = new WeakReference<ImageView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            ImageView view = imageRef.get();
            // At the end of a cycle the view is reset to the level's first frame and the index to
            // 0, then the next cycle starts 3400 ms later with the same level.
            if (frameIndex >= ANIMATION_FRAME_LIMIT) {
                if (msg.what == 7) {
                    view.setImageDrawable(getResources().getDrawable(R.mipmap.img_king_frame00000));
                } else if (msg.what == 8) {
                    view.setImageDrawable(getResources().getDrawable(R.mipmap.img_emperor_frame00000));
                } else if (msg.what == 9) {
                    view.setImageDrawable(getResources().getDrawable(R.mipmap.img_god_frame00000));
                }
                frameIndex = 0;
                sendEmptyMessageDelayed(msg.what, 3400);
                return;
            }
            // The outgoing drawable's callback is detached and the background cleared before the
            // next frame is set.
            Drawable drawable = view.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
                view.setBackgroundDrawable(null);
            }
            //帧资源id连续，按起始id加帧序号取图
            if (msg.what == 7) {
                view.setImageDrawable(getResources().getDrawable(frameIndex + 2131559254));
            } else if (msg.what == 8) {
                view.setImageDrawable(getResources().getDrawable(frameIndex + 2131559189));
            } else if (msg.what == 9) {
                view.setImageDrawable(getResources().getDrawable(frameIndex + 2131559215));
            }
            // Advances and schedules the next frame; for example, level 8 at index 18 shows frame
            // 18, the index becomes 19, and the next message takes the cycle-end branch.
            frameIndex++;
            sendEmptyMessageDelayed(msg.what, 83);
        }
    }
}
