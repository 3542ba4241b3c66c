/*
 * Shows a centred dialog card for one user in a live room, built from the arguments that
 * newInstance packs and handleArguments unpacks. initListener binds a bean passed in directly;
 * otherwise it asks the presenter and leaves the card unbound until showUserMedal delivers one.
 * bindUserState sets the visibility of the mic switch, follow, manage, report and live-status
 * views by comparing the viewer's manage level with the target's, and bindUserInfo fills in text,
 * avatar and noble visuals, starting a Handler-driven frame animation for noble levels from 7 up.
 * Clicks go through onViewClicked, which sends logged-out users to login and otherwise posts
 * EventBus events, opens activities or calls the presenter, usually dismissing afterwards.
 * heartState, written by presenter callbacks, decides what the heart click sends, and
 * onDestroyView stops the frame handler and the live tag animator.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.quatatec.mediaEngine.MediaEngine;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.bundle.SimpleBundleHolder;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.kyleduo.switchbutton.SwitchButton;
import com.cybetra.yami.ui.chatroom.view.im.ChatRoomMessageHelper;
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

import pl.droidsonroids.gif.GifImageView;

/**
 * @desc 直播间用户名片。
 */
public class ChatRoomUserCardDialogFragment extends BaseDialogFragment<LiveUserCardPresenter> implements MedalCardContract.MedalCardView {
    public static final String VIEW_USER_UID = "view_user_uid";
    public static final String VIEW_CUSTOMER_ID = "view_customer_id";
    public static final String ROOM_ID = "room_id";
    public static final String LOGIN_MANAGE_LEVEL = "login_manage_level";//当前登录用户管理权限
    /**
     * Identity of the viewed user and the room, replaced from the arguments in handleArguments;
     * viewCustomerId holds the bean's customerId as a string.
     */
    private String viewUid = "";
    private String viewCustomerId = "";
    private String roomId = "";
    /**
     * Manage level of the logged-in viewer; the card compares it with 9, 5, 1 and 0 to decide
     * which controls appear.
     */
    private int loginManageLevel = 0;
    /**
     * Bean currently bound to the card, null until it arrives in the arguments or through
     * showUserMedal; most click branches skip their action while it is null.
     */
    private LiveUserCardBean userCard;
    @BindView(R.id.txt_nickName)
    TextView txtNickName;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.img_avatar_pendant)
    GifImageView mImgAvatarPendant;
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.view_holder)
    View mViewHolder;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    // 对方性别
    @BindView(R.id.imgSex)
    ImageView mImgSex;
    @BindView(R.id.img_user_identity)
    ImageView mImgUserIdentity;
    @BindView(R.id.img_anchor)
    ImageView mImgAnchor;
    @BindView(R.id.img_dv)
    ImageView img_dv;

    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.icon_nobility)
    ImageView icon_nobility;
    @BindView(R.id.ivNobilityBg)
    ImageView ivNobilityBg;
    @BindView(R.id.ivNobilityFrame)
    ImageView ivNobilityFrame;
    @BindView(R.id.txt_user_page)
    TextView txtUserPage;
    @BindView(R.id.ll_level)
    LinearLayout mLLLevel;
    @BindView(R.id.level_tv)
    TextView mTxtLevel;
    @BindView(R.id.txt_collect_number)
    TextView mTxtCollectNumber;
    @BindView(R.id.img_live_tag)
    ImageView mImgLiveTag;
    @BindView(R.id.ll_living_status)
    LinearLayout llLivingStatus;
    @BindView(R.id.img_special_number)
    ImageView mImgSpecialNumber;
    @BindView(R.id.img_noble_level)
    ImageView mImgNobleLevel;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.tv_age)
    TextView mTxtAge;
    @BindView(R.id.txt_id)
    TextView mTxtId;
    @BindView(R.id.txt_description)
    TextView mTxtDescription;

    @BindView(R.id.attention_ly)
    LinearLayout attentionLy;
    @BindView(R.id.attention_tv)
    TextView mAttentionNumber;

    @BindView(R.id.fans_ly)
    LinearLayout fansLy;
    @BindView(R.id.fans_tv)
    TextView mFansNumber;

    @BindView(R.id.txt_like)
    TextView mTxtLike;
    @BindView(R.id.txt_manage)
    LinearLayout mTxtManage;
    @BindView(R.id.img_fans)
    ImageView mImgFans;
    @BindView(R.id.tv_fans_name)
    TextView mTvFansName;
    @BindView(R.id.rl_fans)
    RelativeLayout mRlFans;
    @BindView(R.id.ll_switch_button)
    LinearLayout mLLSwicthButton;
    @BindView(R.id.switch_button)
    SwitchButton mSwitchButton;
    @BindView(R.id.txt_chat)
    TextView mTxtToChat;


    @BindView(R.id.txt_report)
    TextView txtReport;
    @BindView(R.id.txt_letter)
    TextView mTxtLetter;
    @BindView(R.id.tv_heart)
    TextView mTvHeart;
    @BindView(R.id.txt_gift)
    TextView txtGift;
    /**
     * When true, the heart control is shown and its state is queried in initListener.
     */
    private boolean isHeartShow;
    /**
     * A value of 0 makes the next heart click send 1 (choose); any other value makes it send 0. It
     * changes only when a presenter callback reports a new state.
     */
    private int heartState;
    /**
     * micPermission and linkMicMode are not used by the card itself; they are copied unchanged
     * into OperateMemberInfo when the manage popup opens.
     */
    private boolean micPermission;
    private int linkMicMode;

    /**
     * Packs the bean together with its uid and customerId under literal keys that handleArguments
     * reads back. The bean must be non-null, because its fields are read here before anything
     * else.
     */
    public static ChatRoomUserCardDialogFragment newInstance(LiveUserCardBean userCardBean, String roomId, int loginManageLevel,
                                                             boolean isHeartShow, boolean micPermission, int linkMicMode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", userCardBean);
        bundle.putString("viewUid", userCardBean.uid);
        // The numeric id is stored as text, e.g. customerId 1024 becomes "1024", matching what the
        // presenter calls later receive.
        bundle.putString("viewCustomerId", String.valueOf(userCardBean.customerId));
        bundle.putString("roomId", roomId);
        bundle.putInt("loginManageLevel", loginManageLevel);
        bundle.putBoolean("isHeartShow", isHeartShow);
        bundle.putBoolean("micPermission", micPermission);
        bundle.putInt("linkMicMode", linkMicMode);
        ChatRoomUserCardDialogFragment fragment = new ChatRoomUserCardDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Attaching first lets presenter results reach the show* callbacks below.
        presenter.attachView(this);
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        viewUid = arguments.getString("viewUid");
        viewCustomerId = arguments.getString("viewCustomerId");
        roomId = arguments.getString("roomId");
        loginManageLevel = arguments.getInt("loginManageLevel");
        userCard = (LiveUserCardBean) arguments.getSerializable("bean");
        isHeartShow = arguments.getBoolean("isHeartShow", false);
        // Only micPermission defaults to true when the key is absent; the other flags default to
        // false or 0.
        micPermission = arguments.getBoolean("micPermission", true);
        linkMicMode = arguments.getInt("linkMicMode", 0);

    }

    @Override
    protected void initView(View view) {
        mTxtToChat.setText("@Ta");

    }

    @Override
    public void onDestroyView() {
        // Removing every pending message ends the frame loop, which would otherwise keep
        // rescheduling itself and touching the frame view after the view tree is gone. The live
        // tag animator repeats forever, so it is cancelled for the same reason.
        if (frameHandler != null) {
            frameHandler.removeCallbacksAndMessages(null);
        }
        if (liveTagAnim != null) {
            liveTagAnim.cancel();
        }
        super.onDestroyView();
    }

    @Override
    protected void initListener() {
        // State is bound before info, the same order showUserMedal uses; without a bean the
        // presenter gets both the target's and the viewer's identities plus the room and viewer
        // level.
        if (userCard != null) {
            bindUserState(userCard);
            bindUserInfo(userCard);
        } else {
            presenter.wearMedal(viewUid, viewCustomerId, UserSession.getUid(), UserSession.getCustomerId(), roomId, loginManageLevel);
        }
        //当前佩戴勋章
        presenter.bindMedal("", viewCustomerId);
        if (isHeartShow) {
            // 查询心形选择状态
            presenter.removeMedal(roomId, UserSession.getCustomerId(), viewCustomerId);
            mTvHeart.setVisibility(View.VISIBLE);
        } else {
            mTvHeart.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserMedal(LiveUserCardBean medal) {
        // Replaces the stored bean so later clicks and the mic switch listener act on the freshly
        // delivered data.
        this.userCard = medal;
        bindUserState(medal);
        bindUserInfo(medal);
    }

    /**
     * 关注成功
     */
    @Override
    public void showMedalTip(String targetId) {
        // The count is derived from the bean rather than from the label, e.g. fansNum 41 shows 42;
        // the bean is not changed, so a repeated call still shows 42.
        if(userCard!=null){
            mFansNumber.setText((userCard.fansNum+1)+"");
        }
        ToastUtils.showShort(getString(R.string.msg_attention_successful));
        mTxtLike.setVisibility(View.GONE);
        // ON_LIVE_FOLLOW is posted only when targetId matches the attended id held by the media
        // info; following anyone else updates only this card.
        if (TextUtils.equals(targetId, MediaEngine.getInstance().getMediaInfo().getMAttendedId())) {
            EventBusUtils.postObjectEvent("ON_LIVE_FOLLOW", 1);
        }
    }


    @Override
    public void showMedalCount(int heartState) {
        // Only the stored state and the button text change here; nothing is broadcast.
        this.heartState = heartState;
        if (heartState == 0) {
            //choose
            mTvHeart.setText(getString(R.string.txt_chat_room_heart_choose));
        } else {
            //cancel choose
            mTvHeart.setText(getString(R.string.txt_chat_room_heart_choose_cancel));
        }
    }

    @Override
    public void showMedalExpire(int state, long times) {
        // Same text switch as showMedalCount, but it also broadcasts the state and times to the
        // room as a choose-user message.
        this.heartState = state;
        if (state == 0) {
            //choose
            mTvHeart.setText(getString(R.string.txt_chat_room_heart_choose));
        } else {
            //cancel choose
            mTvHeart.setText(getString(R.string.txt_chat_room_heart_choose_cancel));
        }
        //发送choose 选择用户通用消息
        ChatRoomMessageHelper.sendChooseUserMessage(viewCustomerId, state, times);
    }

    @Override
    public void showCurrentMedal(CurrentMedalInfo info) {
        // The fan badge row shows only when both URL and name are non-empty; either one missing
        // hides the whole row.
        if (TextUtils.isEmpty(info.medalUrl) || TextUtils.isEmpty(info.name)) {
            mRlFans.setVisibility(View.GONE);
        } else {
            mRlFans.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mImgFans, info.medalUrl);
            mTvFansName.setText(info.name);
        }
    }

    /**
     * 更新开麦开关
     */
    private void updateMicSwitch(LiveUserCardBean userCardBean) {
        // The switch appears only for a target on mic (isMic 1) whose level sits below the
        // viewer's on the ladder 9, 5, 1, 0. For example, viewer 5 sees it for targets 1 and 0 but
        // not for 5 or 9, and viewer 0 never sees it.
        if (userCardBean == null) return;
        if (userCardBean.isMic == 1 && loginManageLevel == 9 && (userCardBean.manageLevel == 5 || userCardBean.manageLevel == 1 || userCardBean.manageLevel == 0)) {
            mLLSwicthButton.setVisibility(View.VISIBLE);
        } else if (userCardBean.isMic == 1 && loginManageLevel == 5 && (userCardBean.manageLevel == 1 || userCardBean.manageLevel == 0)) {
            mLLSwicthButton.setVisibility(View.VISIBLE);
        } else if (userCardBean.isMic == 1 && loginManageLevel == 1 && (userCardBean.manageLevel == 0)) {
            mLLSwicthButton.setVisibility(View.VISIBLE);
        } else {
            mLLSwicthButton.setVisibility(View.GONE);
        }

        // When the switch row is visible, the divider is shown and the filler hidden; otherwise
        // the reverse.
        if (mLLSwicthButton.getVisibility() == View.VISIBLE) {
            mViewLine.setVisibility(View.VISIBLE);
            mViewHolder.setVisibility(View.GONE);//留白
            //switch状态，banMicState=0:开麦
            if (userCardBean.banMicState == 0) {
                // On the first bind the checked state is set before bindMicSwitchListener attaches
                // the listener, so this initial value posts no operate event.
                mSwitchButton.setChecked(true);
                mSwitchButton.setThumbDrawableRes(R.mipmap.bg_btn_switch_voice_open);
            } else {
                mSwitchButton.setChecked(false);
                mSwitchButton.setThumbDrawableRes(R.mipmap.bg_btn_switch_voice_close);
            }
            bindMicSwitchListener();
        } else {
            mViewLine.setVisibility(View.GONE);
            mViewHolder.setVisibility(View.VISIBLE);//填满留白
        }

    }

    /**
     * 开麦开关监听，切换时发送成员操作事件
     */
    private void bindMicSwitchListener() {
        // Each toggle builds an OperateMemberInfo with type 18 when checked and 17 when unchecked
        // and posts it under ON_LIVE_OPERATE_MEMBER_INFO. The card only swaps the thumb drawable;
        // number is read from userCard at toggle time, so it reflects the latest bound bean.
        mSwitchButton.setOnCheckedChangeListener((compoundButton, isCheck) -> {
            OperateMemberInfo memberInfo = new OperateMemberInfo();
            memberInfo.viewCustomerId = viewCustomerId;
            memberInfo.viewUid = viewUid;
            memberInfo.number = userCard.number;
            if (isCheck) {
                memberInfo.type = 18;
                mSwitchButton.setThumbDrawableRes(R.mipmap.bg_btn_switch_voice_open);
            } else {
                memberInfo.type = 17;
                mSwitchButton.setThumbDrawableRes(R.mipmap.bg_btn_switch_voice_close);
            }
            EventBus.getDefault().post(memberInfo, "ON_LIVE_OPERATE_MEMBER_INFO");


        });
    }

    /**
     * 用户状态
     */

    private void bindUserState(LiveUserCardBean userCardBean) {
        // Hides or shows controls from the bean's flags and from how the two users' manage levels
        // compare, then picks the level background and the report and letter states.
        if (userCardBean == null) return;
        //开麦状态
        updateMicSwitch(userCardBean);
        showAvatarPendant(userCardBean.headFrameUrl);
        String loginUid = UserSession.getUid();
        String targetUid = UserSession.getUid();
        // On one's own card the follow button is hidden, and the bean's customerLevel is written
        // into the saved session user and the current user holder so both carry that level.
        if (loginUid.equals(userCardBean.uid)) {//房间自己的名片
            mTxtLike.setVisibility(View.GONE);
            User user = UserSession.getUser();
            user.customerLevel = userCardBean.customerLevel;
            UserSession.saveUser(user);
            UserInfoHolder.getCurrentUserBean().setGrade(userCardBean.customerLevel);
        } else {//他人
            if (userCardBean.attentionStatus == 0) {//未关注
                mTxtLike.setVisibility(View.VISIBLE);
            } else {
                mTxtLike.setVisibility(View.GONE);
            }
        }

        //显示靓号
        if (!TextUtils.equals(userCardBean.uid, userCardBean.appId)) {
            mImgSpecialNumber.setVisibility(View.VISIBLE);
        } else {
            mImgSpecialNumber.setVisibility(View.GONE);
        }
        //管理按钮按双方权限显示
        if (userCardBean != null && userCardBean.uid.equals(targetUid)) {
            mTxtManage.setVisibility(View.GONE);
        } else if (loginManageLevel == 9 && userCardBean.manageLevel != 9) {
            mTxtManage.setVisibility(View.VISIBLE);
        } else if (loginManageLevel == 5 && userCardBean.manageLevel == 0) {
            mTxtManage.setVisibility(View.VISIBLE);
        } else if (loginManageLevel == 5 && userCardBean.manageLevel == 1) {
            mTxtManage.setVisibility(View.VISIBLE);
        } else if (loginManageLevel == 1 && (userCardBean.manageLevel == 0 || userCardBean.manageLevel == 1)) {
            mTxtManage.setVisibility(View.VISIBLE);
        } else {
            mTxtManage.setVisibility(View.GONE);
        }
        //管理类型
        int manageLevel = userCardBean.manageLevel;
        //1开播
        int liveStatus = userCardBean.liveState;
        //主播等级，最高50
        int level = userCardBean.anchorLevel > 50 ? 50 : userCardBean.anchorLevel;
        //主播正在开播
        if (userCardBean.anchorStatus == 2 && liveStatus == 1) {
            // The dot pulses alpha 1, 0, 1 over 800 ms and restarts indefinitely; it is kept in
            // liveTagAnim so onDestroyView can cancel it. INVISIBLE in the other branch keeps the
            // row's space.
            llLivingStatus.setVisibility(View.VISIBLE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(mImgLiveTag, "alpha", 1.0f, 0f, 1.0f);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.setRepeatMode(ValueAnimator.RESTART);
            anim.setDuration(800);
            anim.start();
            liveTagAnim = anim;
        } else {
            llLivingStatus.setVisibility(View.INVISIBLE);
        }
        //主播
        if (userCardBean.anchorStatus == 2) {
            mImgAnchor.setVisibility(View.VISIBLE);
            llCollect.setVisibility(View.VISIBLE);
        } else {
            llCollect.setVisibility(View.GONE);
            mImgAnchor.setVisibility(View.GONE);
        }

        if (userCardBean.vStatus == 2) {
            img_dv.setVisibility(View.VISIBLE);
        } else {
            img_dv.setVisibility(View.GONE);
        }


        // Only levels 1 and 9 get an identity icon; levels 0 and 5 hide it, and any other value
        // leaves the icon as it was.
        switch (manageLevel) {
            case 1:
                mImgUserIdentity.setVisibility(View.VISIBLE);
                mImgUserIdentity.setImageResource(R.mipmap.icon_user_manage_room);
                break;
            case 9:
                mImgUserIdentity.setVisibility(View.VISIBLE);
                mImgUserIdentity.setImageResource(R.mipmap.icon_user_manage_root);
                break;
            case 0:
            case 5:
                mImgUserIdentity.setVisibility(View.GONE);
                break;
            default:
                break;

        }
        llCollect.setBackground(context.getResources().getDrawable(LevelBackgroundUtils.getAnchorLevelBackgroundRes(level)));
        //进房间点击自己的头像自己无法私信自己,无法举报自己
        if (userCardBean != null && userCardBean.uid.equals(targetUid)) {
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
     * Plays a noble frame animation by posting messages to itself, with msg.what carrying the
     * noble level 7, 8 or 9. Each message shows frame frameIndex and schedules the next after 83
     * ms; once FRAME_LIMIT is reached it shows the first frame, resets the index and waits 3400
     * ms. A cycle is therefore 19 × 83 = 1577 ms of motion followed by a 3.4 s rest.
     */
    private class FrameAnimationHandler extends Handler {
        /**
         * The view is held weakly so that queued messages do not keep it reachable through this
         * field.
         */
        private WeakReference<ImageView> frameRef;
        /**
         * Shared across all levels; it is reset only when a cycle completes.
         */
        private int frameIndex = 0;

        public FrameAnimationHandler(ImageView frameView) {
            frameRef = new WeakReference<>(frameView);
        }

        @Override
        public void handleMessage(Message msg) {
            ImageView imageView = frameRef.get();
            if (frameIndex >= FRAME_LIMIT) {
                if (msg.what == 7) {
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.img_king_frame00000));
                } else if (msg.what == 8) {
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.img_emperor_frame00000));
                } else if (msg.what == 9) {
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.img_god_frame00000));
                }
                frameIndex = 0;
                sendEmptyMessageDelayed(msg.what, 3400L);
                return;
            }
            // The outgoing drawable's callback is cleared so it no longer drives invalidation of
            // the view once replaced.
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
                imageView.setBackgroundDrawable(null);
            }
            // 帧图片资源按顺序编号，从首帧资源 id 依次递增
            if (msg.what == 7) {
                // frameIndex runs from 0 to 18 here, so each level uses 19 consecutive ids counted
                // from its base.
                imageView.setImageDrawable(getResources().getDrawable(2131559254 + frameIndex));
            } else if (msg.what == 8) {
                imageView.setImageDrawable(getResources().getDrawable(2131559189 + frameIndex));
            } else if (msg.what == 9) {
                imageView.setImageDrawable(getResources().getDrawable(2131559215 + frameIndex));
            }
            frameIndex++;
            sendEmptyMessageDelayed(msg.what, 83L);
        }
    }

    /**
     * Created lazily on the first bind with noble level 7 or above, and reused after that.
     */
    private FrameAnimationHandler frameHandler;
    private ObjectAnimator liveTagAnim;
    /**
     * Number of frames shown in one cycle before the pause.
     */
    private static final int FRAME_LIMIT = 19;

    /***
     * 用户信息
     */
    private void bindUserInfo(LiveUserCardBean userCardBean) {

        // The noble block is skipped when noblewearInfo is null. Level 0 hides the icon, and any
        // positive level loads the icon and card background.
        if (userCardBean.noblewearInfo != null) {
            if (userCardBean.noblewearInfo.getLevel() > 0) {
                icon_nobility.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(icon_nobility, userCardBean.noblewearInfo.getIcon());
                ImageLoader.loadImageWithError(ivNobilityBg, userCardBean.noblewearInfo.getCard(), 0, 0);
                if (userCardBean.noblewearInfo.getLevel() >= 7) {
                    if (frameHandler == null) {
                        frameHandler = new FrameAnimationHandler(ivNobilityFrame);
                    }
                    // Delay 0 starts the loop at once; the first frame is also set directly below,
                    // so it shows before the first message is handled.
                    frameHandler.sendEmptyMessageDelayed(userCardBean.noblewearInfo.getLevel(), 0);
                    if (userCardBean.noblewearInfo.getLevel() == 7) {
                        ivNobilityFrame.setImageDrawable(getResources().getDrawable(R.mipmap.img_king_frame00000));
                    } else if (userCardBean.noblewearInfo.getLevel() == 8) {
                        ivNobilityFrame.setImageDrawable(getResources().getDrawable(R.mipmap.img_emperor_frame00000));
                    } else if (userCardBean.noblewearInfo.getLevel() == 9) {
                        ivNobilityFrame.setImageDrawable(getResources().getDrawable(R.mipmap.img_god_frame00000));
                    }
                }
                // Only levels 1 to 6 pick a card level image here; from level 7 up this image is
                // left as it was.
                switch (userCardBean.noblewearInfo.getLevel()) {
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
                icon_nobility.setVisibility(View.GONE);
            }
        }
        // The placeholder is the woman icon only for sex 0, while the label background and icon
        // below choose the man style only for sex 1.
        ImageLoader.display(imgAvatar, userCardBean.headPortraitUrl, userCardBean.sex == 0 ? R.mipmap.icon_woman : R.mipmap.icon_man);
        txtNickName.setText(userCardBean.nickName);
        llGender.setBackgroundResource(userCardBean.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
        mImgSex.setImageResource(userCardBean.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);
        mTxtAge.setText(String.valueOf(userCardBean.age));
        mTxtLevel.setText(String.valueOf(userCardBean.customerLevel));
        mLLLevel.setBackground(LevelBackgroundUtils.getUserLevelBackground(userCardBean.customerLevel));
        mTxtCollectNumber.setText(String.valueOf(userCardBean.anchorLevel));
        mTxtId.setText("ID:" + userCardBean.appId);
        // An empty signature leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(userCardBean.signName)) {
            mTxtDescription.setText(userCardBean.signName);
        }
        mAttentionNumber.setText(String.valueOf(userCardBean.attentionNum));
        mFansNumber.setText(String.valueOf(userCardBean.fansNum));
    }

    /**
     * 展示头像框
     *
     * @param url 头像框地址，为空时隐藏
     */
    public void showAvatarPendant(String url) {
        if (TextUtils.isEmpty(url)) {
            mImgAvatarPendant.setVisibility(View.GONE);
        } else {
            mImgAvatarPendant.setVisibility(View.VISIBLE);
            ImageLoader.display(mImgAvatarPendant, url);
        }
    }

    private CardActionListener cardListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chat_room_user_card;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are made here because by onStart the dialog and its window exist: the
        // window is centred, full width and only as tall as its content.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);//这两行设置布局大小，

        getDialog().getWindow().setWindowAnimations(R.style.picker_view_scale_anim);//这行设置style
    }

    public void setCardListener(CardActionListener cardListener) {
        this.cardListener = cardListener;
    }


    /**
     * Every id except close and user page needs a login. A logged-out click opens login and
     * returns before the broadcast at the end.
     */
    @OnClick({R.id.ll_close, R.id.txt_user_page, R.id.txt_like, R.id.txt_manage, R.id.txt_chat, R.id.txt_letter,
            R.id.img_avatar, R.id.txt_report, R.id.txt_gift, R.id.ivNobilityFrame,R.id.tv_heart})
    public void onViewClicked(View view) {
        if (view.getId() != R.id.ll_close && view.getId() != R.id.txt_user_page) {//除关闭和个人主页外都要判断登录
            if (!UserSession.isLoggedIn()) {
                LoginActivity.startLogin(getContext());
                return;
            }
        }
        switch (view.getId()) {
            case R.id.tv_heart://发送心形
                //choose
                if (heartState==0){
                    presenter.upgradeMedal(roomId, UserSession.getCustomerId(), viewCustomerId,  1);
                }else {
                    //cancel choose
                    presenter.upgradeMedal(roomId, UserSession.getCustomerId(), viewCustomerId,  0);
                }
                break;
            case R.id.ivNobilityFrame: {
                dismissAllowingStateLoss();
                break;
            }
            case R.id.ll_close: {
                dismissAllowingStateLoss();
                break;
            }
            case R.id.txt_user_page: {
                if (userCard != null) {
                    // Both the user page and the avatar open the home page with the customerId
                    // text and -1; with no bean the dialog stays open.
                    PersonalHomePageActivity.start(context, String.valueOf(userCard.customerId), -1);
                    dismissAllowingStateLoss();
                }
                break;
            }
            case R.id.img_avatar: {
                if (userCard != null) {
                    PersonalHomePageActivity.start(context, String.valueOf(userCard.customerId), -1);
                    dismissAllowingStateLoss();
                }
                break;
            }
            case R.id.txt_like: {
                if (userCard == null) {
                    return;
                }
                // Unlike most branches, this one does not dismiss, so the card is still there when
                // showMedalTip hides the follow button and bumps the fans count.
                String targetId = String.valueOf(userCard.customerId);
                presenter.unlockMedal("1", UserSession.getCustomerId(), targetId);
                break;
            }
            case R.id.txt_manage: {
                // The popup receives the bean's ban, black, kick, mic and live fields together
                // with the viewer's level, identity, room, mic permission and link mode. It is
                // shown before the card dismisses itself.
                if (userCard != null) {
                    OperateMemberInfo memberInfo = new OperateMemberInfo();
                    memberInfo.loginManageLevel = loginManageLevel;
                    memberInfo.target = userCard.manageLevel;
                    memberInfo.roomId = roomId;
                    memberInfo.viewUid = userCard.uid;
                    memberInfo.viewCustomerId = userCard.customerId+"";
                    memberInfo.loginUid = UserSession.getUid()+"";
                    memberInfo.loginCustomerId = UserSession.getCustomerId()+"";
                    memberInfo.banState = userCard.banState;
                    memberInfo.globeBanState = userCard.globeBanState;
                    memberInfo.anchorStatus = userCard.anchorStatus;
                    memberInfo.liveState = userCard.liveState;//直播状态，1开播
                    memberInfo.roomMode = userCard.roomMode;
                    memberInfo.isMic = userCard.isMic;//是否上麦 1是
                    memberInfo.number = userCard.number;
                    memberInfo.voiceState = userCard.banMicState;//禁麦状态 0开麦
                    memberInfo.blackState = userCard.blackState;
                    memberInfo.kickState = userCard.kickState;
                    memberInfo.mMicPermission = micPermission;
                    memberInfo.canReleaseBlack = userCard.canReleaseBlack;
                    memberInfo.canReleaseKick = userCard.canReleaseKick;
                    memberInfo.linkMicMode = linkMicMode;
                    IdentityManagerPopupView managerPopupView = new IdentityManagerPopupView(context, memberInfo);
                    PopupAnimUtils.showFromBottom(managerPopupView);
                    dismissAllowingStateLoss();
                }
                break;
            }
            case R.id.txt_chat: {
                if (userCard != null) {
                    dismissAllowingStateLoss();
                    EventBusUtils.postObjectEvent("live_room_user_card_chat", userCard);
                }
                break;
            }
            case R.id.txt_letter: {
                if (userCard != null) {
                    EventBusUtils.postObjectEvent("live_room_user_card_letter", userCard);
                    dismissAllowingStateLoss();
                }
                break;
            }
            case R.id.txt_gift: {
                if (userCard != null) {
                    // The gift branch dismisses even without a bean; only the event needs one.
                    EventBusUtils.postObjectEvent("ON_AUDIENCE_CARD_SENDGIFT_CLICK", userCard);
                }
                dismissAllowingStateLoss();
                break;
            }
            case R.id.txt_report: {
                if (userCard != null) {
                    ReportActivity.start(context, String.valueOf(userCard.customerId));
                    dismissAllowingStateLoss();
                }
                break;
            }
        }
        // Every click that reaches this point except ll_close posts an empty SimpleBundleHolder on
        // the default bus.
        if (view.getId() == R.id.img_like || view.getId() == R.id.ll_close) {

        } else {
            //关闭其他的弹窗
            EventBus.getDefault().post(new SimpleBundleHolder());
        }
    }

    /**
     * Callbacks that each receive the card's bean; a listener is registered through
     * setCardListener.
     */
    public interface CardActionListener {
        void onPrimaryAction(LiveUserCardBean userCardBean);

        void onSecondaryAction(LiveUserCardBean userCardBean);

        void onTertiaryAction(LiveUserCardBean userCardBean);
    }


}
