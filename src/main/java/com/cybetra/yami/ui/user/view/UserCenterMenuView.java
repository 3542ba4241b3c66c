/*
 * Menu panel of the personal center. It inflates its layout into itself, binds the rows with
 * ButterKnife, and routes taps through one onClick switch to the wallet, skill, player, order,
 * feedback, settings, fans medal, live and room screens. setData stores the CustomerCenterBean
 * that later clicks read, and it toggles rows by anchor and v status. Some actions do nothing
 * until setData has run, and the auth dialogs need setFragmentManager to have been called first.
 */
package com.cybetra.yami.ui.user.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.framework.res.fragment.NormalDialogFragment;
import com.android.framework.res.view.DialogNormalView;
import com.blankj.utilcode.util.StringUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.scheme.constants.SchemeConstants;
import com.cybetra.yami.common.scheme.constants.UrlConstants;
import com.cybetra.yami.constant.PrefKeys;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.FansMedalManager;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.common.utils.SpManager;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.DialogUtils;
import com.flyco.tablayout.widget.MsgView;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.home.bean.CustomerCenterBean;
import com.cybetra.yami.ui.live.view.StartLiveActivity;
import com.cybetra.yami.ui.payorder.activity.MyOrderNewActivity;
import com.cybetra.yami.ui.user.activity.BigVAuthActivity;
import com.cybetra.yami.ui.user.activity.MyWalletActivity;
import com.cybetra.yami.ui.user.activity.SkillCenterAndOrderSetActivity;
import com.cybetra.yami.ui.user.activity.SystemServiceActivity;
import com.cybetra.yami.ui.user.activity.SystemSettingActivity;
import com.cybetra.yami.ui.user.activity.UserAuthenticationActivity;
import com.cybetra.yami.ui.user.activity.UserAuthenticationCardActivity2;

public class UserCenterMenuView extends RelativeLayout {
    Context context;
    @BindView(R.id.ll_start_live)
    LinearLayout llStartLive;
    @BindView(R.id.ll_apply_live_anchor)
    LinearLayout llApplyLiveAnchor;
    @BindView(R.id.ll_my_skill)
    LinearLayout llMySkill;
    @BindView(R.id.ll_apply_player)
    LinearLayout llApplyPlayer;
    @BindView(R.id.ll_my_room)
    LinearLayout llMyRoom;
    @BindView(R.id.ll_my_wallet)
    LinearLayout llMyWallet;
    @BindView(R.id.order_center_ly)
    LinearLayout orderCenterLy;
    @BindView(R.id.order_msg_view)
    MsgView orderMsgView;
    @BindView(R.id.ll_fans_medal)
    LinearLayout llFansMedal;
    @BindView(R.id.ll_feed_back)
    LinearLayout llFeedBack;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.fans_medal_tips)
    TextView fansMedalTips;
    /**
     * Null until setData is called. Wallet, auth dialog and room entry return early while it is
     * null; the skill and player rows still open but without status extras.
     */
    CustomerCenterBean customerCenter;
    @BindView(R.id.tv_order_tip)
    TextView mTvOrderTip;
    /**
     * Read only by showAuthDialog to show its dialogs; set through setFragmentManager.
     */
    private FragmentManager fragmentManager;

    public UserCenterMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bindViews();
    }


    /**
     * The ids are literal integers rather than R.id constants, so they must keep matching the
     * resource values the switch compares against. A listed id with no case falls to default and
     * does nothing.
     */
    @OnClick({2131298478, 2131298413, 2131298415, 2131298356, 2131298776, 2131298298, 2131298412, 2131298309,
            2131298308, 2131298357, 2131298466})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_my_room:
                // The network check comes first, so neither a dialog nor an activity opens while
                // offline.
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    ToastHelper.showToast(context.getString(R.string.msg_net_exception));
                    return;
                }
                // With no stored room id the room is entered directly; otherwise a dialog is shown
                // first, with a RoomEnterListener that carries the stored id.
                String roomId = SpManager.INSTANCE.getPrefs().getString(PrefKeys.ROOM_ID_KEY, null);
                if (TextUtils.isEmpty(roomId)) {
                    enterChatRoom();
                } else {
                    DialogUtils.showDialog(context, new RoomEnterListener(this, roomId));
                }
                break;
            case R.id.ll_my_wallet:
                // The wallet screen gets the four status values from the bean, so without data the
                // tap is ignored.
                if (customerCenter == null) {
                    return;
                }
                Intent intent = new Intent(context, MyWalletActivity.class);
                intent.putExtra("vState", customerCenter.vStatus);
                intent.putExtra("state", customerCenter.identityStatus);
                intent.putExtra("applyBigvStatus", customerCenter.applyBigvStatus);
                intent.putExtra("anchorStatus", customerCenter.anchorStatus);
                context.startActivity(intent);
                break;
            case R.id.ll_apply_live_anchor:
                showAuthDialog();

                break;
            case R.id.ll_my_skill:
                if (CommonUtils.isQuickClick()) {
                    return;
                }
                Intent aVIntent = new Intent(context, SkillCenterAndOrderSetActivity.class);
                // Always passes 2, which matches this row being visible only when vStatus is 2
                // (see setData).
                aVIntent.putExtra("v_status", 2);
                if (customerCenter != null) {
                    aVIntent.putExtra("identity_status", customerCenter.identityStatus);
                }
                context.startActivity(aVIntent);
                break;
            case R.id.ll_apply_player:
                if (CommonUtils.isQuickClick()) {
                    return;
                }
                Intent userIntent = new Intent(context, BigVAuthActivity.class);
                // Without data the auth activity still opens, just without any status extras.
                if (customerCenter != null) {
                    userIntent.putExtra("v_status", customerCenter.vStatus);
                    userIntent.putExtra("identity_status", customerCenter.identityStatus);
                    userIntent.putExtra("apply_v_Status", customerCenter.applyBigvStatus);
                }
                context.startActivity(userIntent);
                break;
            case R.id.order_center_ly:
                if (CommonUtils.isQuickClick()) {
                    return;
                }
                StatisticsUtils.trackClickWithPages("order_center_personal_click", "点击订单中心", "personal_page", "personal_page");
                navigateTo(MyOrderNewActivity.class);
                break;
            case R.id.ll_feed_back:
                if (CommonUtils.isQuickClick()) {
                    return;
                }
                StatisticsUtils.trackClickWithPages("customer_service_personal_click", "点击客服反馈", "personal_page", "personal_page");
                navigateTo(SystemServiceActivity.class);
                break;
            case R.id.ll_setting:
                if (CommonUtils.isQuickClick()) {
                    return;
                }
                StatisticsUtils.trackClickWithPages("setting_system_personal_click", "点击系统设置", "personal_page", "personal_page");
                navigateTo(SystemSettingActivity.class);
                break;
            case R.id.ll_fans_medal:
                if (CommonUtils.isQuickClick()) {
                    return;
                }
                StatisticsUtils.trackClickWithPages("funs_medal_personal_click", "点击粉丝勋章", "personal_page", "personal_page");
                String medalUrl = UrlConstants.FANS_MEDAL_SETUP;
                medalUrl = SchemeConstants.SCHEME + "://" + SchemeConstants.PACKAGE_NAME + "/jump?url=" + medalUrl + "&no_title=1";
                SchemeRouter.open(view.getContext(), medalUrl);
                FansMedalManager.getInstance().showMedalDialog();
                break;
            case R.id.ll_start_live:
                if (CommonUtils.isQuickClick()) {
                    return;
                }
                navigateTo(StartLiveActivity.class);
                break;
            default:
                break;
        }
    }

    public void setData(CustomerCenterBean customerCenter) {
        // The argument must not be null, since it is dereferenced at once.
        this.customerCenter = customerCenter;
        // anchorStatus 2 shows the start-live row and hides the apply row; any other value, 0
        // included, does the reverse, so exactly one row of the pair is visible.
        llStartLive.setVisibility(customerCenter.anchorStatus == 2 ? VISIBLE : GONE);
        llApplyLiveAnchor.setVisibility(customerCenter.anchorStatus == 2 ? GONE : VISIBLE);
        // The same either-or rule applies to vStatus: 2 shows my-skill, and any other value shows
        // apply-player.
        llMySkill.setVisibility(customerCenter.vStatus == 2 ? VISIBLE : GONE);
        llApplyPlayer.setVisibility(customerCenter.vStatus == 2 ? GONE : VISIBLE);

        // The tip text comes from preferences, is empty when unset, and is refreshed on every
        // setData call.
        String voiceOrderTips = SharedPrefs.getString(context, "SP_VOICE_ORDER_TIPS", "");
        mTvOrderTip.setText(voiceOrderTips);
    }


    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private void showAuthDialog() {
        if (customerCenter == null) {
            return;
        }
        // identityStatus chooses the action. 0 or 3 shows a cancel/confirm real-name dialog, 1
        // shows a single-button in-progress dialog, and anything else, such as 2, opens the anchor
        // auth page at baseUrl + "/approve/anchorAuth".
        if (customerCenter.identityStatus == 0
                || customerCenter.identityStatus == 3) {
            DialogNormalView.Builder builder = new DialogNormalView.Builder();
            builder.setTitle(StringUtils.getString(R.string.msg_auth_real_name))
                    .setTitleCancel("取消")
                    .setTitleConfirm("确定")
                    .setTitleConfirmColor(R.color.color_ff4050);

            NormalDialogFragment dialog = NormalDialogFragment.create(builder);
            // Needs fragmentManager from setFragmentManager; the dialog is shown with an empty
            // tag.
            dialog.show(fragmentManager, "");
            dialog.setListener(new AuthRequiredDialogListener(this, dialog));

        } else if (customerCenter.identityStatus == 1) {
            DialogNormalView.Builder builder = new DialogNormalView.Builder();
            builder.setTitle(StringUtils.getString(R.string.msg_authing_real_name))
                    .setTitleConfirm("好的")
                    .setTitleConfirmColor(R.color.color_ff4050);

            NormalDialogFragment dialog = NormalDialogFragment.create(builder);
            dialog.show(fragmentManager, "");
            dialog.setListener(new AuthingDialogListener(this, dialog));

        } else {
            String url = AppEnvironment.h5Url + "/approve/anchorAuth";
            SchemeRouter.open(context, url);
        }
    }

    /**
     * Inflating with this as the root makes the returned view this object, so
     * ButterKnife.bind(view) fills this view's fields. It runs in the constructor, before setData
     * touches them.
     */
    private void bindViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_user_center_menu, this);
        ButterKnife.bind(view);
    }

    /**
     * Does nothing, not even the statistics event, while customerCenter is null. When
     * enterRoomAuthOn is 1, identityStatus 2 opens the room, 0 opens the ID-card auth screen with
     * params_type 2, and any other value opens the authentication screen with params_refer_url 1.
     * When the flag has any other value, the room opens regardless of identity.
     */
    final void enterChatRoom() {
        if (this.customerCenter != null) {
            if (this.customerCenter.enterRoomAuthOn == 1) {
                if (this.customerCenter.identityStatus == 2) {
                    ChatRoomActivity.start(context, "");
                } else if (this.customerCenter.identityStatus == 0) {
                    Intent mIntent = new Intent(context, UserAuthenticationCardActivity2.class);
                    mIntent.putExtra("params_type", 2);
                    context.startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(context, UserAuthenticationActivity.class);
                    mIntent.putExtra("params_refer_url", 1);
                    context.startActivity(mIntent);
                }
            } else {
                ChatRoomActivity.start(context, "");
            }
            // Logged on every path inside the non-null branch, including both auth redirects.
            StatisticsUtils.trackClickWithPages("my_partyroom_click", "个人中心-我的房间", "personal_page", "personal_page");
        }
    }

    public void navigateTo(Class<?> clz) {
        // Plain launch from the stored context with no extras, used by rows whose target screen
        // needs no data from the bean.
        Intent intent = new Intent(context, clz);
        context.startActivity(intent);
    }
}
