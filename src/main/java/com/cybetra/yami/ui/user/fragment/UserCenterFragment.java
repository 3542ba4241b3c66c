/*
 * Shows the logged-in user's "my page" tab: profile, counters, wallet, coupons, noble icon, task
 * menu and sign-in state, plus entry points to related screens. The last saved customer center
 * data is drawn right after binding in initListener. Each time the page resumes, is re-shown on
 * tab 4 or gets a StringHolder event, the presenter is asked to reload. Results come back through
 * the SignInContract.View2 callbacks; showCustomerInfo stores the server data in the customerInfo
 * field and redraws through bindCustomerInfo. Click handlers read that field to choose between
 * authentication dialogs, authentication screens and feature screens.
 */
package com.cybetra.yami.ui.user.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.framework.res.fragment.NormalDialogFragment;
import com.android.framework.res.view.DialogNormalView;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.bundle.StringHolder;
import com.cybetra.yami.common.base.BaseTabFragment;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.scheme.constants.SchemeConstants;
import com.cybetra.yami.common.scheme.constants.UrlConstants;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.ViewUtils;
import com.flyco.tablayout.widget.MsgView;
import com.cybetra.yami.ui.app.MainActivity;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.home.activity.FollowFansActivity;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.bean.CustomerCenterBean;
import com.cybetra.yami.ui.live.view.StartLiveActivity;
import com.cybetra.yami.ui.payorder.activity.MyOrderNewActivity;
import com.cybetra.yami.ui.payorder.activity.OrderSettingNewActivity;
import com.cybetra.yami.ui.user.activity.BigVAuthActivity;
import com.cybetra.yami.ui.user.activity.CouponListActivity;
import com.cybetra.yami.ui.user.activity.JoinAnchorActivity;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.activity.MyTrackActivity;
import com.cybetra.yami.ui.user.activity.MyWalletActivity;
import com.cybetra.yami.ui.user.activity.SystemServiceActivity;
import com.cybetra.yami.ui.user.activity.SystemSettingActivity;
import com.cybetra.yami.ui.user.activity.UserAccessListActivity;
import com.cybetra.yami.ui.user.activity.UserAuthenticationActivity;
import com.cybetra.yami.ui.user.activity.UserAuthenticationCardActivity2;
import com.cybetra.yami.ui.user.activity.UserInfoLevelActivity;
import com.cybetra.yami.ui.user.activity.UserTaskCenterActivity;
import com.cybetra.yami.ui.user.activity.UserVoiceTaskDetailsActivity;
import com.cybetra.yami.ui.user.bean.SignInSwitch;
import com.cybetra.yami.ui.user.contract.SignInContract;
import com.cybetra.yami.ui.user.presenter.UserCenterPresenter;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;
import com.cybetra.yami.ui.user.view.UserCenterMenuView;
import com.cybetra.yami.ui.user.widget.ItemMenuView;
import com.cybetra.yami.ui.user.widget.UserAccessRecordView;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * The presenter comes from BaseTabFragment and is attached to this view in initLazy. Most update
 * methods null-check the bound views because presenter results and posted runnables can arrive
 * when no view is bound.
 */
public class UserCenterFragment extends BaseTabFragment<UserCenterPresenter> implements SignInContract.View2 {
    /**
     * Extra key under which the settings click passes customerInfo.identityStatus to
     * SystemSettingActivity; it is public so the receiving screen can read it with the same key.
     */
    public static final String PARAM_IDENTITY_STATUS = "params_identity_status";
    /**
     * ButterKnife fills these view fields from the layout returned by getLayoutId. They are null
     * until then, which is why most update code checks them before use.
     */
    @BindView(R.id.editor_user_ly)
    LinearLayout mEditorUserLy;//用户编辑模块
    @BindView(R.id.level_ly)
    LinearLayout levelLy;
    @BindView(R.id.attention_ly)
    LinearLayout mAttentionLy;
    @BindView(R.id.fans_ly)
    LinearLayout mFansLy;
    @BindView(R.id.order_set_ly)
    LinearLayout orderSetLy;
    @BindView(R.id.order_center_ly)
    LinearLayout mOrderCenterLy;
    @BindView(R.id.cp_ly)
    LinearLayout cp_ly;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    @BindView(R.id.ll_gender)
    LinearLayout mLLGender;
    @BindView(R.id.ll_task)
    LinearLayout mLLTask;
    @BindView(R.id.ll_my_room)
    LinearLayout mLLMyRoom;
    @BindView(R.id.txt_user_start_order)
    TextView mTxtOrderSkill;//用户开启接单
    @BindView(R.id.txt_user_live_player)
    TextView mTxtStartLive;//用户开启直播
    @BindView(R.id.txt_level)
    TextView mTxtLevel;//等级
    @BindView(R.id.txt_id)
    TextView mTxtId;//用户ID
    @BindView(R.id.attention_tv)
    TextView mAttentionTv;//关注人数
    @BindView(R.id.fans_tv)
    TextView mFansTv;//粉丝人数
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.view_live_first)
    View mViewLineFirst;
    @BindView(R.id.icon_avatar)
    RadiusImageView mUserIconIv;//用户头像
    @BindView(R.id.sale_label_iv)
    ImageView mImgSex;//性别标签
    @BindView(R.id.tv_age)
    TextView mTxtAge;//年龄
    @BindView(R.id.txt_nick_name)
    TextView mNickNameTv;//昵称
    @BindView(R.id.img_special_number)
    ImageView mImgSpecialNumber;//靓号图标
    @BindView(R.id.img_user_label_anchor)
    ImageView mImgUserAnchor;//主播标签
    @BindView(R.id.big_v_status_iv)
    ImageView big_v_status_iv;//大V标签
    @BindView(R.id.txt_collect_number)
    TextView mTxtCollectNumber;//收藏数量
    @BindView(R.id.txt_wallet_number)
    TextView mTxtWalletNumber;//钱包数量
    @BindView(R.id.ll_user_access_view)
    UserAccessRecordView mUserAccessRecordView;
    @BindView(R.id.coupon_number_tv)
    TextView mCouponNumberTv;//优惠券数量
    @BindView(R.id.coupon_label_iv)
    ImageView mCouponLabelIv;//优惠券标签
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.item_view_task)
    ItemMenuView mItemMenuView;//任务
    @BindView(R.id.ll_fans_medal)
    LinearLayout mLLFansMedal;
    @BindView(R.id.fans_medal_tips)
    TextView fansMedalTips;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ll_feed_back)
    LinearLayout llFeedBack;
    @BindView(R.id.img_task_msg_tag)
    ImageView mImgTaskMsgTag;


    @BindView(R.id.order_msg_view)
    MsgView mOrderMsgView;
    @BindView(R.id.image_sign_in)
    ImageView mImageSingIn;//签到
    @BindView(R.id.img_avatar_pendant)
    GifImageView mImgAvatarPendant;
    @BindView(R.id.item_my_nobel_iv)
    ImageView itemMyNobelIv;
    @BindView(R.id.icon_nobility)
    ImageView iconNobility;
    /**
     * Holds the latest server result, set only in applyCustomerInfo. While it is null, the click
     * cases that need it return early. Those are start order, live, level, wallet and my room;
     * settings opens without the identity extra.
     */
    CustomerCenterBean customerInfo;
    /**
     * Last flag passed to updateTaskVisibility; the default click case forwards it to
     * UserTaskCenterActivity as "task_status".
     */
    private int taskStatus;
    /**
     * True when the last SignInSwitch reported getIsSign() == 1; updateSignInState uses it to pick
     * the signed or unsigned icon.
     */
    private boolean isSignedIn;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        UserCenterMenuView menuView = view.findViewById(R.id.user_center_menu);
        menuView.setFragmentManager(getChildFragmentManager());
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatisticsUtils.pageStartWithTitle("personal_view_page", "浏览我的页面");
        } else {
            StatisticsUtils.pageEndWithPages("personal_view_page", "浏览我的页面", "personal_page", "personal_page");
        }
    }

    @Override
    public void initLazy() {
        // Attaching the view here gives the presenter a target for its callbacks, such as
        // showCustomerInfo and updateTaskMenu.
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    public void initListener() {
        // This local shadows the field. Cached data is drawn on screen, but the customerInfo field
        // stays null until showCustomerInfo applies a server result. Click handlers that need it
        // do nothing until then.
        CustomerCenterBean customerInfo = UserSession.getCustomerCenter();
        if (customerInfo != null) {
            bindCustomerInfo(customerInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fans medal tip is hidden once the "new" flag has been cleared; the ll_fans_medal
        // click clears it.
        if (!SharedPrefs.getInstance().isFansTipsNew()) {
            fansMedalTips.setVisibility(View.GONE);
        }
        // Long.parseLong requires the stored customer id to be a decimal number. The profile, ban
        // status and sign-in switch are requested only for a logged-in user.
        if (UserSession.isLoggedIn()) {
            Long curLong = Long.parseLong(UserSession.getCustomerId());
            presenter.loadCustomerCenter(curLong);
            presenter.loadGlobeBanStatus();
            presenter.loadSignInSwitch();
        }

        // The task config request runs whether or not the user is logged in; its answer arrives in
        // updateTaskVisibility.
        presenter.loadTaskConfig(UserSession.getCustomerId(), 3);
        StatisticsUtils.pageStartWithTitle("personal_view_page", "浏览我的页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsUtils.pageEndWithPages("personal_view_page", "浏览我的页面", "personal_page", "personal_page");
    }

    /**
     * An anchorStatus of 2 marks the user as an approved anchor, so the button reads "start live".
     * Any other value shows the "become an anchor" text. The txt_user_live_player click uses the
     * same status test.
     */
    private void updateStartLiveText(CustomerCenterBean customerInfo) {
        if (customerInfo != null && mTxtStartLive != null) {
            if (customerInfo.anchorStatus == 2) {
                mTxtStartLive.setText(getString(R.string.msg_start_live));
            } else {
                mTxtStartLive.setText(getString(R.string.msg_to_author));
            }
        }
    }

    private void updateWalletText(CustomerCenterBean customerInfo) {
        // rechargeAmounts is a string. A value that fails to parse, including null (parseDouble
        // throws NullPointerException), falls back to 0 through the empty catch. For example,
        // "1234.5" parses to a positive number and is shown in red via formatYiWanCompact plus the
        // "音符" unit. "abc", "0" or "-5" show the grey literal "0音符".
        if (customerInfo != null && mTxtWalletNumber != null) {
            Double moneyRechargeAmountsInt = 0d;
            try {
                moneyRechargeAmountsInt = Double.parseDouble(customerInfo.rechargeAmounts);
            } catch (Exception e) {
            }
            if (moneyRechargeAmountsInt > 0) {
                mTxtWalletNumber.setTextColor(getResources().getColor(R.color.color_FF2F31));
                mTxtWalletNumber.setText(NumberFormatUtils.formatYiWanCompact(customerInfo.rechargeAmounts) + "音符");
            } else {
                mTxtWalletNumber.setTextColor(getResources().getColor(R.color.color_AEB0B3));
                mTxtWalletNumber.setText("0音符");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getActivity() != null && getActivity() instanceof MainActivity && ((MainActivity) getActivity()).getMainBottomTabBar().getCurrentTab() == 4) {
            if (UserSession.isLoggedIn()) {
                Long curLong = Long.parseLong(UserSession.getCustomerId());
                presenter.loadCustomerCenter(curLong);
                presenter.loadSignInSwitch();
            }
        }
    }

    @OnClick({R.id.order_set_ly, R.id.level_ly, R.id.order_center_ly, R.id.ll_setting, R.id.ll_feed_back, R.id.cp_ly, R.id.editor_user_ly, R.id.attention_ly,
            R.id.fans_ly, R.id.ll_user_access_view, R.id.item_view_task, R.id.ll_my_wallet, R.id.txt_user_start_order, R.id.ll_track, R.id.txt_user_live_player, R.id.tv_id_copy, R.id.ll_my_room,
            R.id.ll_fans_medal, R.id.ll_noble, R.id.ll_task, R.id.image_sign_in})
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any tracking or navigation happens.
        if (CommonUtils.isQuickClick()) {
            return;
        }
        // Shared by the fans and follow cases, which put "index" 1 or 0 so FollowFansActivity
        // opens on the matching list.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.order_center_ly:
                StatisticsUtils.trackClickWithPages("order_center_personal_click", "点击订单中心", "personal_page", "personal_page");
                recordEvent(10);
                openActivity(MyOrderNewActivity.class);
                break;
            case R.id.cp_ly: //我的优惠券
                recordEvent(16);
                StatisticsUtils.trackClickWithPages("coupons_personal_click", "点击我的优惠券", "personal_page", "personal_page");
                openActivity(CouponListActivity.class);
                break;
            case R.id.editor_user_ly: // 点击进入个人主页
                recordEvent(3);
                StatisticsUtils.trackClickWithPages("infomation_button_personal_click", "进入个人主页点击", "personal_page", "personal_page");
                PersonalHomePageActivity.start(context, UserSession.getCustomerId(), 7);
                break;
            case R.id.ll_noble: //我的贵族
                // customerInfo may still be null here. The NullPointerException catch keeps the
                // click going, and the event is tracked without a content_title.
                JSONObject extraNobleIndex = new JSONObject();
                try {
                    extraNobleIndex.put("content_title", customerInfo.customerLevel);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                StatisticsUtils.trackClickWithPages("noble_personal_click", "点击我的贵族", "personal_page", "personal_page", extraNobleIndex);
                String nobleUrl = UrlConstants.NOBLE_INDEX;
                // The noble index page is opened through the app's own scheme "jump" route.
                // can_go_back=1 is passed as a query flag to that route.
                String url = SchemeConstants.SCHEME + "://" + SchemeConstants.PACKAGE_NAME + "/jump?url=" + nobleUrl + "&can_go_back=1";
                SchemeRouter.open(v.getContext(), url);
                break;
            case R.id.ll_track://足迹
                StatisticsUtils.trackClickWithPages("trail_personal_click", "点击我的足迹", "personal_page", "personal_page");
                Intent trackIntent = new Intent(context, MyTrackActivity.class);
                context.startActivity(trackIntent);
                break;
            case R.id.fans_ly: //我的粉丝
                StatisticsUtils.trackClickWithPages("funs_button_pesonal_click", "点击粉丝", "personal_page", "personal_page");
                recordEvent(5);
                bundle.putInt("index", 1);
                openActivity(FollowFansActivity.class, bundle);
                break;
            case R.id.attention_ly: //我的关注
                StatisticsUtils.trackClickWithPages("follow_button_personal_click", "点击关注", "personal_page", "personal_page");
                recordEvent(4);
                bundle.putInt("index", 0);
                openActivity(FollowFansActivity.class, bundle);
                break;
            case R.id.ll_feed_back://客服反馈
                recordEvent(13);
                StatisticsUtils.trackClickWithPages("customer_service_personal_click", "点击客服反馈", "personal_page", "personal_page");
                openActivity(SystemServiceActivity.class);
                break;
            case R.id.tv_id_copy://复制ID
                // The copied text is UserSession.getAppId(), not the customerAppId shown in
                // mTxtId.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("content", UserSession.getAppId()));
                ToastUtils.showShort(getString(R.string.msg_cody_successful));
                break;
            // Branch order decides the outcome. vStatus 2 goes straight to BigVAuthActivity.
            // identityStatus 0 or 3 asks to authenticate; 1 shows an information dialog only. Any
            // other identity status reaches JoinAnchorActivity with applyBigvStatus.
            case R.id.txt_user_start_order://我的接单
                if (customerInfo == null) {
                    return;
                }
                if (customerInfo.vStatus == 2) {
                    recordEvent(7);
                    openActivity(BigVAuthActivity.class);
                    return;
                } else if (customerInfo.identityStatus == 0 || customerInfo.identityStatus == 3) {
                    // The cancel/confirm dialog is shown first and its listener attached right
                    // after. The anonymous listener captures the effectively final dialog local so
                    // it can dismiss itself.
                    DialogNormalView.Builder builder = new DialogNormalView.Builder();
                    builder.setTitle(getString(R.string.msg_auth_real_name_voice)).setTitleCancel("取消").setTitleConfirm("确定").setTitleConfirmColor(R.color.color_ff4050);
                    NormalDialogFragment dialog = NormalDialogFragment.newInstance(builder);
                    dialog.show(getChildFragmentManager(), "");
                    dialog.setOnDialogClickListener(new DialogNormalView.OnDialogClickListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismissAllowingStateLoss();
                        }

                        @Override
                        public void onConfirm() {
                            // The field is read again at confirm time. Status 0 opens the ID card
                            // screen with params_type 2; any other value (here 3) opens
                            // UserAuthenticationActivity with params_refer_url 1.
                            if (customerInfo.identityStatus == 0) {
                                Intent intent = new Intent(UserCenterFragment.this.getContext(), UserAuthenticationCardActivity2.class);
                                intent.putExtra("params_type", 2);
                                UserCenterFragment.this.startActivity(intent);
                            } else {
                                Intent intent = new Intent(UserCenterFragment.this.getContext(), UserAuthenticationActivity.class);
                                intent.putExtra("params_refer_url", 1);
                                UserCenterFragment.this.startActivity(intent);
                            }
                        }
                    });
                    // This break leaves the switch, so recordEvent(11) and JoinAnchorActivity are
                    // reached only when vStatus is not 2 and identityStatus is not 0, 1 or 3.
                    break;
                } else if (customerInfo.identityStatus == 1) {
                    // Status 1 gets a single "好的" button; both callbacks only dismiss, so nothing
                    // is opened.
                    DialogNormalView.Builder builder = new DialogNormalView.Builder();
                    builder.setTitle(getString(R.string.msg_auth_real_name_voice)).setTitleConfirm("好的").setTitleConfirmColor(R.color.color_ff4050);
                    NormalDialogFragment dialog = NormalDialogFragment.newInstance(builder);
                    dialog.show(getChildFragmentManager(), "");
                    dialog.setOnDialogClickListener(new DialogNormalView.OnDialogClickListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismissAllowingStateLoss();
                        }

                        @Override
                        public void onConfirm() {
                            dialog.dismissAllowingStateLoss();
                        }
                    });
                    return;
                }
                recordEvent(11);
                JoinAnchorActivity.start(context, customerInfo.applyBigvStatus, 1);
                break;
            // Follows the same order as the order button, but keyed on anchorStatus. Approved
            // anchors (2) open StartLiveActivity. Identity 0 or 3 shows the authenticate dialog
            // and 1 shows the "authenticating" dialog. Any other identity status opens the H5
            // anchorAuth page built from AppEnvironment.h5Url.
            case R.id.txt_user_live_player:
                if (customerInfo == null) {
                    return;
                }
                if (customerInfo.anchorStatus == 2) {
                    startActivity(new Intent(context, StartLiveActivity.class));
                    return;
                } else if (customerInfo.identityStatus == 0 || customerInfo.identityStatus == 3) {
                    DialogNormalView.Builder builder = new DialogNormalView.Builder();
                    builder.setTitle(getString(R.string.msg_auth_real_name)).setTitleCancel("取消").setTitleConfirm("确定").setTitleConfirmColor(R.color.color_ff4050);
                    NormalDialogFragment dialog = NormalDialogFragment.newInstance(builder);
                    dialog.show(getChildFragmentManager(), "");
                    dialog.setOnDialogClickListener(new DialogNormalView.OnDialogClickListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismissAllowingStateLoss();
                        }

                        @Override
                        public void onConfirm() {
                            if (customerInfo.identityStatus == 0) {
                                Intent intent = new Intent(UserCenterFragment.this.getContext(), UserAuthenticationCardActivity2.class);
                                intent.putExtra("params_type", 2);
                                UserCenterFragment.this.startActivity(intent);
                            } else {
                                Intent intent = new Intent(UserCenterFragment.this.getContext(), UserAuthenticationActivity.class);
                                intent.putExtra("params_refer_url", 1);
                                UserCenterFragment.this.startActivity(intent);
                            }
                        }
                    });
                } else if (customerInfo.identityStatus == 1) {
                    DialogNormalView.Builder builder = new DialogNormalView.Builder();
                    builder.setTitle(getString(R.string.msg_authing_real_name)).setTitleConfirm("好的").setTitleConfirmColor(R.color.color_ff4050);
                    NormalDialogFragment dialog = NormalDialogFragment.newInstance(builder);
                    dialog.show(getChildFragmentManager(), "");
                    dialog.setOnDialogClickListener(new DialogNormalView.OnDialogClickListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismissAllowingStateLoss();
                        }

                        @Override
                        public void onConfirm() {
                            dialog.dismissAllowingStateLoss();
                        }
                    });
                    return;
                } else {
                    SchemeRouter.open(v.getContext(), AppEnvironment.h5Url + "/approve/anchorAuth");
                }
                break;
            case R.id.ll_fans_medal://粉丝勋章
                StatisticsUtils.trackClickWithPages("funs_medal_personal_click", "点击粉丝勋章", "personal_page", "personal_page");
                // no_title=1 is passed to the jump route for the fans medal page.
                final String fansMedalUrl = UrlConstants.FANS_MEDAL_SETUP;
                String fansMedalsUrl = SchemeConstants.SCHEME + "://" + SchemeConstants.PACKAGE_NAME + "/jump?" + "url=" + fansMedalUrl + "&no_title=1";
                SchemeRouter.open(v.getContext(), fansMedalsUrl);
                // Clearing the flag here means the next onResume hides fansMedalTips.
                SharedPrefs.getInstance().clearFansTipsNew();
                break;
            case R.id.level_ly://等级
                // Tracking and recordEvent run before the null check, so a tap with no loaded data
                // is still counted while nothing opens.
                StatisticsUtils.trackClickWithPages("level_personal_click", "点击我等级", "personal_page", "personal_page");
                recordEvent(9);
                if (customerInfo == null) {
                    return;
                }
                // The level screen is told whether the user is an approved anchor (anchorStatus
                // 2).
                UserInfoLevelActivity.start(context, customerInfo.anchorStatus == 2);
                break;
            case R.id.ll_my_wallet://我的钱包
                if (customerInfo == null) {
                    return;
                }
                StatisticsUtils.trackClickWithPages("wallet_personal_click", "点击我的钱包", "personal_page", "personal_page");
                // The wallet screen gets four status values from the loaded profile under the
                // extra keys shown.
                Intent intent = new Intent(context, MyWalletActivity.class);
                intent.putExtra("vState", customerInfo.vStatus);
                intent.putExtra("state", customerInfo.identityStatus);
                intent.putExtra("applyBigvStatus", customerInfo.applyBigvStatus);
                intent.putExtra("anchorStatus", customerInfo.anchorStatus);
                context.startActivity(intent);
                break;
            case R.id.item_view_task://任务中心
                recordEvent(15);
                openActivity(UserVoiceTaskDetailsActivity.class);
                break;
            case R.id.ll_user_access_view://访客
                recordEvent(14);
                StatisticsUtils.trackClickWithPages("visitors_button_personal_click", "点击访客", "personal_page", "personal_page");
                openActivity(UserAccessListActivity.class);
                // After opening the visitor list, the visitor widget is redrawn from the saved
                // profile with the user count forced to 0. The total visitNum is kept.
                CustomerCenterBean cachedInfo = UserSession.getCustomerCenter();
                if (cachedInfo != null) {
                    updateAccessNumbers(cachedInfo.visitNum, 0);
                }
                break;
            case R.id.order_set_ly://订单管理
                recordEvent(8);
                openActivity(OrderSettingNewActivity.class);
                break;
            case R.id.ll_my_room://进入聊天室
                if (customerInfo == null) {
                    return;
                }
                // With no network, a toast is shown and the room is not opened.
                if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                    ToastHelper.showToast(getContext().getString(R.string.msg_net_exception));
                    return;
                }
                // When room entry requires authentication (enterRoomAuthOn 1) and identityStatus
                // is not 2, the user is sent to authenticate instead. Status 0 opens the ID card
                // screen; any other non-2 status opens UserAuthenticationActivity. Otherwise the
                // chat room opens with an empty string argument.
                if (customerInfo.enterRoomAuthOn == 1 && customerInfo.identityStatus != 2) {
                    if (customerInfo.identityStatus == 0) {
                        Intent intent1 = new Intent(getContext(), UserAuthenticationCardActivity2.class);
                        intent1.putExtra("params_type", 2);
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent(getContext(), UserAuthenticationActivity.class);
                        intent1.putExtra("params_refer_url", 1);
                        startActivity(intent1);
                    }
                } else {
                    ChatRoomActivity.start(getContext(), "");
                }
                break;
            case R.id.ll_setting://系统设置
                recordEvent(12);
                StatisticsUtils.trackClickWithPages("setting_system_personal_click", "点击系统设置", "personal_page", "personal_page");
                Bundle settingBundle = new Bundle();
                // Without loaded data, SystemSettingActivity gets an empty bundle and no
                // PARAM_IDENTITY_STATUS extra.
                if (customerInfo != null) {
                    settingBundle.putInt(PARAM_IDENTITY_STATUS, customerInfo.identityStatus);
                }
                openActivity(SystemSettingActivity.class, settingBundle);
                break;
            case R.id.image_sign_in://签到
                StatisticsUtils.trackClickWithPages("daily_sign_personal_click", "点击我的页面签到", "personal_page", "personal_page");
                // Unlike the other jump URLs, this one spells out the scheme and host as a literal
                // string.
                String signInUrl = "yami://com.cybetra.yami/jump?url=" + UrlConstants.SIGN_IN
                        + "&no_title=1";
                SchemeRouter.open(getActivity(), signInUrl);
                break;
            default:
                // Reached by ll_task. A logged-out user is sent to login; otherwise the task
                // center gets the taskStatus last stored by updateTaskVisibility.
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.startLogin(getContext());
                    return;
                }
                Bundle messageBundle = new Bundle();
                messageBundle.putInt("task_status", taskStatus);
                openActivity(UserTaskCenterActivity.class, messageBundle);
                break;
        }
    }

    private void recordEvent(int id) {
        // 空实现
    }

    @Override
    public void showCustomerInfo(CustomerCenterBean customerBean) {
        int delay = this.customerInfo != null ? 500: 0;
        new Handler().postDelayed(() -> applyCustomerInfo(customerBean), delay);
    }

    private void applyCustomerInfo(CustomerCenterBean customerBean) {
        // A null bean is ignored, so the previous data stays on screen and in the field.
        if (customerBean != null) {
            // The field is set before binding, so click handlers see the new values as soon as the
            // screen shows them.
            this.customerInfo = customerBean;
            bindCustomerInfo(customerBean);
            // The menu view is looked up from the base class's rootView each time and given the
            // same bean.
            UserCenterMenuView menuView = rootView.findViewById(R.id.user_center_menu);
            menuView.setData(customerBean);
        }
    }

    @Override
    public void updateNobleIcon(NobleWearInfo nobleInfo) {
        // Both noble icons are shown only for a level above 0, and both load the same icon URL
        // with the community_default placeholder and error image. A null info or level 0 hides
        // both.
        if (nobleInfo != null && nobleInfo.getLevel() > 0) {
            iconNobility.setVisibility(View.VISIBLE);
            itemMyNobelIv.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithOptions(iconNobility, nobleInfo.getIcon(), R.drawable.community_default, R.drawable.community_default, 60);
            ImageLoader.loadImageWithOptions(itemMyNobelIv, nobleInfo.getIcon(), R.drawable.community_default, R.drawable.community_default, 60);
        } else {
            iconNobility.setVisibility(View.GONE);
            itemMyNobelIv.setVisibility(View.GONE);
        }
    }

    /**
     * 更新访问信息
     *
     * @param totalNumber 访问数
     * @param userNumber  用户数
     */
    public void updateAccessNumbers(int totalNumber, int userNumber) {
        // The visitor widget may be unbound, so the call is skipped in that case.
        if (mUserAccessRecordView != null) {
            mUserAccessRecordView.setAccessNumber(totalNumber, userNumber);
        }
    }

    @Override
    public void updateTaskMenu(CustomerCenterBean customerInfo) {
        // Returns without changes if the bean or either view is missing.
        if (customerInfo == null) {
            return;
        }
        if (mItemMenuView == null) {
            return;
        }
        if (mViewLineFirst == null) {
            return;
        }
        // The task item shows only when vStatus is 2 and state is 0, and then displays taskNum.
        // For example, vStatus 2 with state 1 hides it.
        boolean isShowTask = customerInfo.vStatus == 2 && customerInfo.state == 0;
        if (isShowTask) {
            mItemMenuView.setVisibility(View.VISIBLE);
            mItemMenuView.setTagVisibity(View.VISIBLE);
            mItemMenuView.setTextTask(customerInfo.taskNum);
        } else {
            mItemMenuView.setVisibility(View.GONE);
            mItemMenuView.setTagVisibity(View.GONE);
        }
        // The divider is hidden only when both the task item and the order settings row are GONE.
        // bindCustomerInfo sets orderSetLy's visibility before it calls this, so the check sees
        // the current value.
        if (mItemMenuView.getVisibility() == View.GONE && orderSetLy.getVisibility() == View.GONE) {
            mViewLineFirst.setVisibility(View.GONE);
        } else {
            mViewLineFirst.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateTaskTag(int taskState) {
        // The tag update runs 500 ms later on the view's queue. The view is checked again inside
        // the runnable. State 0 makes the tag INVISIBLE, so it keeps its layout space; any other
        // value shows it.
        mImgTaskMsgTag.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mImgTaskMsgTag == null) return;
                if (taskState == 0) {
                    mImgTaskMsgTag.setVisibility(View.INVISIBLE);
                } else {
                    mImgTaskMsgTag.setVisibility(View.VISIBLE);
                }
            }
        }, 500);

    }

    @Override
    public void updateTaskVisibility(int flag) {
        // The flag is stored first so the ll_task click can forward it later. A zero flag hides
        // the task row; any other value shows it and asks the presenter whether there are new
        // tasks.
        taskStatus = flag;
        if (flag == 0) {
            mLLTask.setVisibility(View.GONE);
        } else {
            mLLTask.setVisibility(View.VISIBLE);
            //请求是否有新任务
            presenter.loadNewPointTask(UserSession.getCustomerId(), 3);
        }

    }

    @Override
    public void updateSignInState(SignInSwitch bean) {
        // A switch of 0 makes the sign-in button INVISIBLE, keeping its space. The icon is still
        // updated below, so it is correct if the switch later turns on.
        if (bean.getSignSwitch() == 0) {//签到开关
            mImageSingIn.setVisibility(View.INVISIBLE);
        } else {
            mImageSingIn.setVisibility(View.VISIBLE);
        }

        isSignedIn = 1 == bean.getIsSign();

        if (isSignedIn) {
            mImageSingIn.setImageResource(R.mipmap.icon_have_sign_in);
        } else {
            mImageSingIn.setImageResource(R.mipmap.icon_not_sign_in);
        }

    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void notifyTask(StringHolder holder) {
        if (UserSession.isLoggedIn()) {
            Long curLong = Long.parseLong(UserSession.getCustomerId());
            if (null != presenter)
                presenter.loadCustomerCenter(curLong);
        }
    }

    /**
     * Fills the header and counters from one bean. It is used for the saved data in initListener
     * and for server data in applyCustomerInfo. The whole body sits in one try/catch, so an
     * exception stops the remaining view updates without any report. Most views are null-checked
     * individually for the same reason.
     */
    public void bindCustomerInfo(CustomerCenterBean customer) {
        try {
            // The avatar is loaded only for a non-empty URL. An empty URL leaves the current image
            // as is. The error image follows sex: 1 uses the male icon, any other value the female
            // one.
            if (!TextUtils.isEmpty(customer.headPortraitUrl)) {
                int errorResId = customer.sex == 1 ? R.mipmap.icon_man : R.mipmap.icon_woman;
                if (mUserIconIv != null) {
                    ImageLoader.loadImageWithPlaceholder(mUserIconIv, customer.headPortraitUrl, errorResId);
                }
            }
            if (mLLGender != null) {
                mLLGender.setBackgroundResource(customer.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
            }
            if (mImgSex != null) {
                mImgSex.setImageResource(customer.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);
            }
            if (mTxtAge != null) {
                try {
                    mTxtAge.setText(String.valueOf(customer.age));
                } catch (Exception e) {

                }
            }
            if (mNickNameTv != null && !TextUtils.isEmpty(customer.nickName)) {
                mNickNameTv.setText(customer.nickName);
            }
            // vStatus 2 drives the order settings row, the menu item's divider, the badge and the
            // order button text together.
            boolean isVip = customer.vStatus == 2;
            if (orderSetLy != null) {
                orderSetLy.setVisibility(isVip ? View.VISIBLE : View.GONE);
            }

            if (mItemMenuView != null) {
                // 显示分割线
                mItemMenuView.setLineVisibity(isVip ? View.VISIBLE : View.GONE);
            }

            //显示入驻标签
            if (big_v_status_iv != null) {
                big_v_status_iv.setVisibility(isVip ? View.VISIBLE : View.GONE);
            }

            if (mImgUserAnchor != null) {
                if (customer.anchorStatus == 2) {
                    mImgUserAnchor.setVisibility(View.VISIBLE);
                } else {
                    mImgUserAnchor.setVisibility(View.GONE);
                }
            }
            if (mTxtOrderSkill != null) {
                mTxtOrderSkill.setText(isVip ? this.getString(R.string.msg_my_skill) : this.getString(R.string.msg_my_order_receiving));
            }
            if (tvGrade != null) {
                ViewUtils.applyNumberStyle(tvGrade);
                // customerLevel feeds tvGrade, the "Lv" text and the level background from
                // LevelBackgroundUtils.
                tvGrade.setText(customer.customerLevel + "");
            }
            if (mTxtLevel != null) {
                mTxtLevel.setText("Lv" + customer.customerLevel);
            }
            if (mTxtId != null) {
                mTxtId.setText("ID:" + customer.customerAppId);
            }
            if (mAttentionTv != null) {
                ViewUtils.applyNumberStyle(mAttentionTv);
                mAttentionTv.setText(customer.attentionNum + "");
            }
            if (mFansTv != null) {
                ViewUtils.applyNumberStyle(mFansTv);
                mFansTv.setText(customer.fansNum + "");
            }
            if (llLevel != null) {
                llLevel.setBackground(LevelBackgroundUtils.getLevelBackground(customer.customerLevel));
            }
            if (mImgAvatarPendant != null) {
                if (TextUtils.isEmpty(customer.headFrameUrl)) {
                    mImgAvatarPendant.setVisibility(View.GONE);
                } else {
                    mImgAvatarPendant.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(mImgAvatarPendant, customer.headFrameUrl);
                }
            }

            // Wallet, visitor and task updates run after orderSetLy's visibility is set above,
            // which updateTaskMenu relies on for its divider.
            updateStartLiveText(customer);
            updateWalletText(customer);
            updateAccessNumbers(customer.visitNum, customer.uvNum);
            updateTaskMenu(customer);

            // The special number icon shows when the session uid differs from the customerAppId in
            // the bean, and hides when they are equal.
            if (!TextUtils.equals(UserSession.getUid(), customer.customerAppId)) {
                mImgSpecialNumber.setVisibility(View.VISIBLE);
            } else {
                mImgSpecialNumber.setVisibility(View.GONE);
            }
            if (mCouponNumberTv != null) {
                // A coupon count of 0 makes the number INVISIBLE, keeping its space. For example,
                // 3 shows "3张". The coupon label shows only when couponStatus is 1.
                if (customer.couponNum > 0) {
                    mCouponNumberTv.setVisibility(View.VISIBLE);
                    mCouponNumberTv.setText(customer.couponNum + "张");
                } else {
                    mCouponNumberTv.setVisibility(View.INVISIBLE);
                }
            }
            if (mCouponLabelIv != null) {
                mCouponLabelIv.setVisibility(customer.couponStatus == 1 ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
        }

    }
}
