/*
 * Bottom sheet dialog for joining an auction by sending a gift to one mic user, with a
 * tap-to-repeat combo button. A caller creates it with newInstance, then must call setSellData and
 * setFragmentManager before showing it, because initView and the recharge button read what those
 * set. Confirming the gift row starts a new hit series through sendGiftCount("1"). Each tap on the
 * progress button raises sendCount and sends again under the same saved series number. The
 * presenter reports back through the View callbacks, which refresh the balance, ask for a recharge
 * on result code 204, or restart the combo animation, and gift events go out over EventBusUtils.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.quatatec.lib_component_common.image.ImageLoader;
import com.quatatec.lib_component_common.im.ChatRoomMessageGiftBean;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.mvp.gift.contract.GiftSendContract;
import com.cybetra.yami.mvp.gift.presenter.GiftSendPresenter;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DialogUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.chatroom.model.CRBean;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageBuilder;
import com.cybetra.yami.ui.live.model.ChatRoomGiftSendBean;
import com.cybetra.yami.ui.live.model.GiftAssembleListBean;
import com.cybetra.yami.ui.live.model.GiftListBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.utils.GiftUtils;
import com.cybetra.yami.ui.live.view.fragment.RechargeDialogFragment;
import com.cybetra.yami.ui.live.widget.CircleNumberProgress;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞拍送礼的弹窗
 */
public class JoinSellDialogFragment extends BaseDialogFragment<GiftSendPresenter> implements GiftSendContract.View {

    /**
     * The views below are filled in by JoinSellDialogFragment_ViewBinding and set back to null on
     * unbind, which is why several callbacks null-check them before use.
     */
    @BindView(R.id.iv_gift)
    ImageView mIvGift;
    @BindView(R.id.tv_gift_name)
    TextView mTvGiftName;
    @BindView(R.id.tv_gift_price)
    TextView mTvGiftPrice;
    @BindView(R.id.iv_user)
    CircleImageView mIvUser;
    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.tv_red_amounts)
    TextView mTvRedAmounts;
    @BindView(R.id.tv_recharge_amounts)
    TextView mTvRechargeAmounts;
    @BindView(R.id.vBackground)
    View vBackground;
    @BindView(R.id.cnp_giftSend)
    CircleNumberProgress mCnpGiftSend;

    /**
     * 送礼对象
     */
    CRMicListBean micUser;

    CRBean room;

    /**
     * Series number sent with every gift in the current combo; a fresh first send replaces it with
     * the last six digits of the clock.
     */
    String hitMsgNo;
    /**
     * Copy of the series number that combo sends (any type other than "1") restore into hitMsgNo.
     */
    String savedMsgNo;

    private FragmentManager mFragmentManager;
    private GiftListBean giftListBean;//礼物信息
    /**
     * 您的余额
     */
    MyBalanceBean balance;
    /**
     * Taken from GiftUtils.createDefaultAssemble on the first send if it is still null.
     */
    GiftAssembleListBean giftAssembleList;
    /**
     * Built in setSellData from the mic user; while it is null, sendGiftCount refuses to send.
     */
    LiveUserCardBean userCard;
    /**
     * 当前麦上用户
     */
    List<CRMicListBean> micList;

    /**
     * Last result from the presenter; sendGiftMessage reads its message objects and hit fields
     * from here.
     */
    ChatRoomGiftSendBean sendResult;

    /**
     * Gift fields come from setSellData params 0 to 3 and are only displayed by initView; they
     * stay empty until setSellData runs.
     */
    private String giftId = "";
    private String giftIcon = "";
    private String giftName = "";
    private String giftPrice = "";
    String param5 = "";
    String param6 = "";
    String param7 = "";

    /**
     * Parsed from the eighth setSellData param; it caps the combo progress, which updates only
     * while clickCount is at most hitCount + 1.
     */
    private int hitCount = 0;
    /**
     * Taps in the current combo; reset to 1 after a send result and to 0 when the combo button
     * finishes or the backdrop is tapped.
     */
    int clickCount = 1;
    // 礼物赠送数量
    int sendCount = 1;
    /**
     * Count for the current hit, kept as a string; "1" marks the start of a new series and
     * decrementSendType lowers it by one.
     */
    String sendType = "1";
    /**
     * Pulse animator, replaced on each start; kept so a tap does not restart a pulse that is still
     * running.
     */
    ObjectAnimator animator = null;

    /**
     * Rebuilt before every send as "A" + uid + current millis, so each request carries its own id.
     */
    String sessionId = "A" + UserSession.getUid() + System.currentTimeMillis();

    /**
     * Receivers handed to the presenter; sendGiftCount stops if this is null.
     */
    List<CRMicListBean> selectedMics = new ArrayList<>();

    /**
     * The arguments bundle is empty; all data arrives later through setSellData.
     */
    public static JoinSellDialogFragment newInstance() {

        JoinSellDialogFragment fragment = new JoinSellDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_join_sell_layout;
    }

    @Override
    protected void attachPresenter() {
        mPresenter.attachView(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if called before the dialog is created, hence onCreate.
        setStyle(STYLE_NORMAL, R.style.common_dialog_style);

    }

    @Override
    public void onDismiss(@NonNull @NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the balance on every resume so the amounts refresh whenever the dialog returns
        // to the foreground; the null check covers a presenter not yet attached.
        if (mPresenter != null) {
            mPresenter.loadBalance();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetStyle);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 with FLAG_DIM_BEHIND set leaves the content behind the sheet
        // undarkened.
        params.dimAmount = 0.0f;    // 去背景遮罩
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
    }

    @Override
    protected void loadData() {
        mPresenter.loadBalance();
    }

    /**
     * Routes the three bound click targets: the combo button resends, the gift row starts a new
     * series after optional confirmation, and the recharge text opens RechargeDialogFragment.
     */
    @OnClick({R.id.tv_recharge, R.id.ll_gift_info, R.id.cnp_giftSend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cnp_giftSend:
                if (CommonUtils.isQuickClickWithin(80L)) {
                    return;
                }
                // clickCount drives the progress shown when a pulse ends; a new pulse starts only
                // if none has run yet or the last one has finished, so rapid taps do not cut a
                // pulse short.
                clickCount++;
                if (null == animator) {
                    startProgressAnimation(mCnpGiftSend);
                } else {
                    if (!animator.isRunning()) {
                        startProgressAnimation(mCnpGiftSend);
                    }
                }
                // sendCount starts at 1, so the first combo tap sends "2", the next "3", and so
                // on; any value other than "1" reuses the saved series number.
                sendCount++;
                sendGiftCount("" + sendCount);
                break;
            case R.id.ll_gift_info:
                if (CommonUtils.isQuickClick()) {
                    return;
                }
                // Confirmation is skipped when this per-customer preference is true; otherwise the
                // send happens only from the dialog's positive button.
                if (SharedPrefs.getBoolean(mContext, "SP_SELL_SEND_GIFT_NO_TIPS" + UserSession.getCustomerId(), false)) {
                    //直接赠送
                    sendGiftIfConfirmed(micUser, param5, param6, param7);
                } else {
                    DialogUtils.showConfirmDialog(mContext, "是否确认参与竞拍", 1, new DialogUtils.ThreeInterface() {
                        @Override
                        public void onNegative() {
                        }

                        @Override
                        public void onPositive() {
                            sendGiftIfConfirmed(micUser, param5, param6, param7);
                        }

                        @Override
                        public void onOther(String action) {

                        }
                    });
                }


                break;
            case R.id.tv_recharge:
                if (CommonUtils.isQuickClick()) {
                    return;
                }
                // Needs setFragmentManager to have been called first; the dialog is shown with an
                // empty tag.
                RechargeDialogFragment.newInstance("party_room_page").show(mFragmentManager, "");
                break;
        }

    }

    /**
     * Sends nothing until showBalance has delivered a balance, then starts a new series with type
     * "1".
     */
    private void sendGiftIfConfirmed(CRMicListBean micUser, String param5, String param6, String param7) {
        if (balance == null) {
            return;
        }
        sendGiftCount("1");
    }

    /**
     * Type "1" closes any previous series, ending its hit through the presenter and
     * GiftMessageSender, then takes a new series number; any other type reuses savedMsgNo and
     * becomes sendType.
     */
    private void sendGiftCount(String type) {
        if (TextUtils.equals(type, "1")) {
            if (!TextUtils.isEmpty(hitMsgNo)) {
                mPresenter.finishHit(hitMsgNo, -1, -1, false);
                ChatRoomMessageBuilder.sendGiftSendEnd(giftId, sendType, hitMsgNo, sessionId);
            }
            sendType = "1";
            sendCount = 1;
            hitMsgNo = "" + System.currentTimeMillis();
            // 保留最后6位序号
            hitMsgNo = hitMsgNo.substring(hitMsgNo.length() - 6, hitMsgNo.length());
            savedMsgNo = hitMsgNo;
        } else {
            hitMsgNo = savedMsgNo;
            sendType = type;
        }
        if (giftAssembleList == null) {
            giftAssembleList = GiftUtils.createDefaultAssemble();
        }
        // Any missing piece aborts with the no-user toast, so a send before setSellData or before
        // the balance loads does nothing.
        if (userCard == null || giftListBean == null || selectedMics == null || balance == null) {
            ToastUtils.showShort("当前麦上无用户");
            return;
        }
        sessionId = "A" + UserSession.getUid() + System.currentTimeMillis();
        // The available total passed in is red plus recharge amounts, e.g. 30 + 70 = 100.
        mPresenter.sendGift(userCard, false, room, selectedMics, giftListBean,
                giftAssembleList, type, hitMsgNo, (balance.redAmounts + balance.rechargeAmounts), sessionId, false);
    }

    /**
     * 隐藏送礼进度按钮
     */
    private void hideCnpGiftSend() {
        if (mCnpGiftSend != null) {
            mCnpGiftSend.setVisibility(View.GONE);
        }
    }

    /**
     * Presenter callback that hides the combo button the same way hideCnpGiftSend does, checking
     * first that the view is still bound.
     */
    @Override
    public void hideGiftProgress() {
        if (mCnpGiftSend != null) {
            mCnpGiftSend.setVisibility(View.GONE);
        }
    }

    @Override
    public void postGiftEvent(ChatRoomMessageGiftBean giftBean) {
        // Relays a presenter-built gift message on the same event key that sendGiftMessage uses.
        EventBusUtils.postObjectEvent("EVENT_TAP_AUCTION_GIFT_SEND", giftBean);
    }


    /**
     * Stores the result for sendGiftMessage; code 204 goes to the presenter's insufficient-balance
     * handling, and any other code ends the send.
     */
    @Override
    public void onSendGiftResult(ChatRoomGiftSendBean bean) {
        this.sendResult = bean;
        if (bean.resultCode == 204) {
            mPresenter.handleInsufficientBalance(getContext());
        } else {
            sendGiftMessage(true,false);
        }
    }

    @Override
    public void onSendTimeout(double loveValue) {
        sendGiftMessage(true,false);
    }

    @Override
    public void decrementSendType() {
        // Example: sendType "3" becomes "2".
        sendType = "" + (NumberFormatUtils.parseIntSafe(sendType) - 1);
    }

    /**
     * Stores the balance that sendGiftIfConfirmed and sendGiftCount check; the text views are
     * written only while bound, and a null balance clears the field without changing the text.
     */
    @Override
    public void showBalance(MyBalanceBean balance) {
        this.balance = balance;
        if (balance != null) {
            if (null != mTvRedAmounts) {
                String redAmounts = "" + balance.redAmounts;
                redAmounts = NumberFormatUtils.formatTwoDecimals(redAmounts);
                mTvRedAmounts.setText(redAmounts);
            }
            if (null != mTvRechargeAmounts) {
                String rechageAmounts = "" + balance.rechargeAmounts;
                rechageAmounts = NumberFormatUtils.formatTwoDecimals(rechageAmounts);
                mTvRechargeAmounts.setText(rechageAmounts);
            }
        }

    }


    /**
     * Code 204 shows a recharge prompt whose positive button posts SEND_GIFT_SHOW_RECHARGE_DIALOG
     * instead of opening recharge here; any other code writes the returned amounts into the
     * balance views.
     */
    @Override
    public void onGiftSendResult(@NotNull ChatRoomMessageGiftBean giftBean, @NotNull ChatRoomGiftSendBean bean,
                                 @Nullable String msgNo) {
        if (bean.resultCode == 204) {
            PromptDialog.builder(mContext).setTitle("", R.color.color_262626, R.dimen.dimen_18sp).setCancelable(true)
                    .setMessage("您的音符余额不足,马上去充值?", R.color.color_262626, R.dimen.dimen_16sp)
                    .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_30dp, R.dimen.dimen_30dp, R.dimen.dimen_16dp).setMessageGravity(Gravity.CENTER)
                    .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                    .setPositiveButton("充值", (dialog, which) -> {
                        dialog.dismiss();
                        EventBusUtils.postObjectEvent("SEND_GIFT_SHOW_RECHARGE_DIALOG", "");
                    })
                    .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                    .setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    }).build().show();
        } else {
            mTvRechargeAmounts.setText("" + NumberFormatUtils.formatTwoDecimals("" + bean.rechargeAmounts));
            mTvRedAmounts.setText("" + NumberFormatUtils.formatTwoDecimals("" + bean.redAmounts));
        }
    }

    @Override
    public List<CRMicListBean> getMicList() {
        return micList;
    }

    /**
     * Must run before the dialog's view is created, with a non-null mic user and at least seven
     * params: id, icon, name, price, then three more. An eighth param sets hitCount; if it is
     * absent or not an integer, the exception is caught and hitCount keeps its value.
     */
    public void setSellData(CRMicListBean miccUser, CRBean room, GiftListBean giftBean, String... params) {
        this.giftId = params[0];
        this.giftIcon = params[1];
        this.giftName = params[2];
        this.giftPrice = params[3];
        this.param5 = params[4];
        this.param6 = params[5];
        this.param7 = params[6];
        this.micUser = miccUser;
        this.room = room;
        this.giftListBean = giftBean;
        try {
            hitCount = Integer.parseInt(params[7]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // userCard and the one-entry micList come from the same mic user, so the presenter and
        // getMicList see the same target.
        userCard = new LiveUserCardBean();
        userCard.uid = miccUser.uid;
        userCard.customerId = miccUser.customerId;
        userCard.nickName = miccUser.nickName;
        userCard.headPortraitUrl = miccUser.headPortraitUrl;
        userCard.headFrameUrl = miccUser.headFrameUrl;
        micList = new ArrayList<>();
        micList.add(miccUser);
    }

    /**
     * 送礼结束后的处理,非首次时发出送礼消息
     */
    protected void sendGiftMessage(boolean showToast, boolean showHit) {
        // Restarts the pulse when the gift has hitFlag 1, so the combo button stays active after
        // each result.
        if (giftListBean != null && giftListBean.hitFlag == 1) {
            startProgressAnimation(mCnpGiftSend);
        }
        // Both shown callers pass showToast true, so they return here after resetting clickCount
        // and do not reach the broadcast below.
        if (showToast) {
            clickCount = 1;
            return;
        }
        clickCount = 1;
        if (showHit) {
            hideCnpGiftSend();
        }
        //新增广播消息
        ChatRoomMessageGiftBean giftMsg = new ChatRoomMessageGiftBean();
        // Builds a type-308 room message from sendResult and posts it on
        // EVENT_TAP_AUCTION_GIFT_SEND; sendResult must already be set by this point.
        giftMsg.setType(308);
        giftMsg.setTargetId(room.roomId);
        giftMsg.setPmdMsgVO(sendResult.pmdMsgVO);
        giftMsg.setBannerMsgVO(sendResult.bannerMsgVO);
        giftMsg.setGiftMsgVO(sendResult.giftMsgVO);
        giftMsg.receiverList = sendResult.receiverList;
        giftMsg.hitHeadFlag = sendResult.hitHeadFlag;
        giftMsg.allMacFlag = 0;
        // loveValue is scaled by gift count, e.g. 5 per gift times 3 gifts gives 15; if giftMsgVO
        // is null the exception is caught and loveValue keeps its default.
        try {
            giftMsg.loveValue = sendResult.loveValue * sendResult.giftMsgVO.giftNum;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The hit fields and the series number are copied only when the result marks a hit head.
        if (giftMsg.hitHeadFlag == 1) {
            giftMsg.hitFlag = sendResult.hitFlag;
            giftMsg.hitIndex = sendResult.hitIndex;
            giftMsg.staticIcon = sendResult.staticIcon;
            giftMsg.dynamicIcon = sendResult.dynamicIcon;
            giftMsg.hitHeadKeepTime = sendResult.hitHeadKeepTime;
            giftMsg.hitHeadFlag = sendResult.hitHeadFlag;
            giftMsg.hitMsgNo = hitMsgNo;
            giftMsg.sendUid = UserSession.getUid();
            giftMsg.totalAmounts = sendResult.totalAmounts;
        }
        EventBusUtils.postObjectEvent("EVENT_TAP_AUCTION_GIFT_SEND", giftMsg);
    }


    public void setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }

    @Override
    protected void initView(View view) {
        // The price text is parsed as a float and truncated, so "12.9" shows as 12; empty or
        // unparsable text shows 0.
        int priceCount = 0;
        try {
            if (!TextUtils.isEmpty(giftPrice)) {
                priceCount = (int) Float.parseFloat(giftPrice);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ImageLoader.loadImage(mIvGift, giftIcon);
        mTvGiftName.setText(giftName);
        mTvGiftPrice.setText(priceCount + "音符");
        // Without a mic user the dialog closes itself, though the lines below still run on the
        // bound views.
        if (null != micUser) {
            ImageLoader.loadImage(mIvUser, micUser.headPortraitUrl);
            mTvNick.setText(micUser.nickName);
        } else {
            dismiss();
        }
        mCnpGiftSend.setFrom(1);
        // The combo finishing and a tap on the backdrop both end the combo: clickCount drops to 0
        // and the button is hidden.
        mCnpGiftSend.setmOnFinishListener(value  -> {
                clickCount = 0;
            hideCnpGiftSend();
        }
        );
        vBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount = 0;
                hideCnpGiftSend();
            }
        });
    }

    /**
     * 启动点击的连击动画
     */
    public void startProgressAnimation(CircleNumberProgress circleNumberProgress) {
        // Each call builds a new 180 ms pulse that scales from 1.2 down to 0.8 and back to 1 while
        // fading out and back in.
        animator = ObjectAnimator.ofPropertyValuesHolder(circleNumberProgress,
                PropertyValuesHolder.ofFloat("scaleX", 1.2F, 0.8F, 1.00f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2F, 0.8F, 1.00f),
                PropertyValuesHolder.ofFloat("alpha", 1.0F, 0F, 1.0f))
                .setDuration(180L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Progress follows clickCount only up to hitCount + 1; with hitCount 5, tap 6 is
                // shown, but tap 7 leaves the ring at 6.
                if (hitCount + 1 >= clickCount) {
                    circleNumberProgress.setProgress(clickCount);
                }
            }
        });
        animator.start();
    }

}
