/*
 * Shows a popup where the user picks the high or low effect play mode and switches three blocks
 * (gift, car, danmu) on or off. The constructor binds the views, then updateQualityMode reads the
 * stored mode and switch values from Hawk and paints the selection, the level lock and the switch
 * listeners. Clicks on the two mode labels write the mode back to Hawk and repaint through the
 * same method. showBlockConfirm asks before a block is saved: confirming stores true and posts an
 * EventBus event, and cancelling unchecks the switch again.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.kyleduo.switchbutton.SwitchButton;

import razerdp.basepopup.BasePopupWindow;

public class ChangeGiftModePopupView extends BasePopupWindow {
    /**
     * Holds the ButterKnife binding made in the constructor; calling unbind on it sets every bound
     * field below to null.
     */
    private Unbinder unbinder;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_high)
    TextView mTvHigh;
    @BindView(R.id.tv_low)
    TextView mTvLow;
    @BindView(R.id.sb_gift_set)
    SwitchButton mSbGiftSet;
    @BindView(R.id.sb_car_set)
    SwitchButton mSbCarSet;
    @BindView(R.id.sb_danmu_set)
    SwitchButton mSbDanmuSet;
    @BindView(R.id.rl_close_danmu)
    RelativeLayout mRlCloseDanmu;
    /**
     * The three placeholders are visible only when the user level is below 10, and clicking one
     * shows a toast saying the level is under 10.
     */
    @BindView(R.id.placeholder01)
    View placeholder01;
    @BindView(R.id.placeholder02)
    View placeholder02;
    @BindView(R.id.placeholder03)
    View placeholder03;
    /**
     * Visible only when carState is 1.
     */
    @BindView(R.id.tvInvalidHint)
    View tvInvalidHint;

    private Context context;
    /**
     * A value of 1 locks the car switch checked; any other value leaves that switch to its stored
     * value.
     */
    int carState;
    /**
     * Used only as the default for the gift switch when nothing is stored: true if level is 9,
     * false otherwise.
     */
    private int level;

    /**
     * Binding has to follow super, because the content view it searches comes from
     * onCreateContentView, and it has to precede updateQualityMode, which uses the bound fields.
     * When no mode is stored, the default 1 highlights the low option.
     */
    public ChangeGiftModePopupView(@NonNull Context context, int carState, boolean isShowDanmuSet, int level) {
        super(context);
        this.context = context;
        this.carState = carState;
        this.level = level;
        unbinder = ButterKnife.bind(this, getContentView());
        updateQualityMode(Hawk.get("SP_SVGA_PLAY_MODE", 1));
        mRlCloseDanmu.setVisibility(isShowDanmuSet ? View.VISIBLE : View.GONE);
    }

    /**
     * Mode 0 highlights tv_high; any other value highlights tv_low, so a stored 1 or an unexpected
     * 2 both select low. Every call also sets up the level lock and the car lock again and
     * replaces the switch listeners.
     */
    private void updateQualityMode(int mode) {
        if (mode == 0) {
            mTvLow.setBackgroundResource(R.drawable.shape_gift_mode_unselect_bg);
            mTvLow.setTextColor(0xffaeb0b3);
            mTvHigh.setBackgroundResource(R.drawable.shape_gift_mode_select_bg);
            mTvHigh.setTextColor(0xffFF5D00);
        } else {
            mTvLow.setBackgroundResource(R.drawable.shape_gift_mode_select_bg);
            mTvLow.setTextColor(0xffFF5D00);
            mTvHigh.setBackgroundResource(R.drawable.shape_gift_mode_unselect_bg);
            mTvHigh.setTextColor(0xffaeb0b3);
        }
        // Privileged users get 100, which always passes the level check below.
        int myLevel;
        if (UserSession.isPrivilegedUser()) {
            myLevel = 100;
        } else {
            myLevel = UserSession.getLevel();
        }
        // Effect switches can only be changed from level 10 on
        if (myLevel < 10) {
            mSbGiftSet.setClickable(false);
            mSbCarSet.setClickable(false);
            mSbDanmuSet.setClickable(false);
            placeholder01.setVisibility(View.VISIBLE);
            placeholder02.setVisibility(View.VISIBLE);
            placeholder03.setVisibility(View.VISIBLE);
        } else {
            mSbGiftSet.setClickable(true);
            mSbCarSet.setClickable(true);
            mSbDanmuSet.setClickable(true);
            placeholder01.setVisibility(View.GONE);
            placeholder02.setVisibility(View.GONE);
            placeholder03.setVisibility(View.GONE);
            // Stored values are read only from level 10 on; below that the switches keep whatever
            // checked state they already had.
            boolean giftEffectState = Hawk.get("SP_GIFT_EFFECT_SWITCH", level == 9);
            boolean carEffectState = Hawk.get("SP_CAR_EFFECT_SWITCH", false);
            boolean danmuEffectState = Hawk.get("SP_DANMU_EFFECT_SWITCH", false);
            mSbGiftSet.setChecked(giftEffectState);
            mSbCarSet.setChecked(carEffectState);
            mSbDanmuSet.setChecked(danmuEffectState);
        }
        // This check comes after the level branch, so it overrides the stored car value: at level
        // 12 with SP_CAR_EFFECT_SWITCH false and carState 1, the switch ends up checked and not
        // clickable.
        if (carState == 1) {
            mSbCarSet.setClickable(false);
            mSbCarSet.setChecked(true);
            tvInvalidHint.setVisibility(View.VISIBLE);
        } else {
            tvInvalidHint.setVisibility(View.GONE);
        }
        placeholder01.setOnClickListener(v -> ToastHelper.showToast("等级不够10级哦"));
        placeholder02.setOnClickListener(v -> ToastHelper.showToast("等级不够10级哦"));
        placeholder03.setOnClickListener(v -> ToastHelper.showToast("等级不够10级哦"));
        // Each call makes new listener objects that take this popup.
        mSbGiftSet.setOnCheckedChangeListener(new GiftSwitchListener(this));
        mSbCarSet.setOnCheckedChangeListener(new CarSwitchListener(this));
        mSbDanmuSet.setOnCheckedChangeListener(new DanmuSwitchListener(this));
    }

    /**
     * blockType 1 is gift, 2 is car and 3 is danmu; for any other value the message is empty and
     * both buttons do nothing but dismiss.
     */
    final void showBlockConfirm(int blockType) {
        String tip = "";
        switch (blockType) {
            case 1:
                tip = "屏蔽后，房间里的礼物特效将会被屏蔽，是否确认进行屏蔽";
                break;
            case 2:
                tip = "屏蔽特效后，房间里的座驾特效将会被屏蔽，是否确认进行屏蔽";
                break;
            case 3:
                tip = "屏蔽弹幕后，房间里的弹幕将会被屏蔽，是否确认进行屏蔽";
                break;
        }

        // Back and outside taps are turned off, so the dialog closes only through one of its two
        // buttons.
        PromptDialog
                .builder(context)
                .setHideTitle(true)
                .setMessage(tip, R.color.color_767676, R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_23dp, R.dimen.dimen_16dp, R.dimen.dimen_23dp)
                .setMessageGravity(Gravity.CENTER)
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("取消", (dlg, which) -> {
                    // Cancelling only unchecks the switch; the stored value in Hawk is left
                    // unchanged.
                    if (blockType == 1) {
                        mSbGiftSet.setChecked(false);
                    } else if (blockType == 2) {
                        mSbCarSet.setChecked(false);
                    } else if (blockType == 3) {
                        mSbDanmuSet.setChecked(false);
                    }
                    dlg.dismiss();
                })
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.color_FFFFFF)
                .setPositiveButton("确定", (dlg, which) -> {
                    // Only true is ever written here, to both Hawk and the event. After that the
                    // dialog closes and then the popup closes too.
                    ToastHelper.showToast("已成功屏蔽特效");
                    if (blockType == 1) {
                        EventBusUtils.postObjectEvent("EVENT_GIFT_EFFECT_SWITCH", true);
                        Hawk.put("SP_GIFT_EFFECT_SWITCH", true);
                    } else if (blockType == 2) {
                        EventBusUtils.postObjectEvent("EVENT_GIFT_CAR_SWITCH", true);
                        Hawk.put("SP_CAR_EFFECT_SWITCH", true);
                    } else if (blockType == 3) {
                        EventBusUtils.postObjectEvent("EVENT_DANMU_EFFECT_SWITCH", true);
                        Hawk.put("SP_DANMU_EFFECT_SWITCH", true);
                    }

                    dlg.dismiss();
                    dismiss();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build()
                .show();
    }

    @Override
    public View onCreateContentView() {
        // BasePopupWindow inflates this layout, and getContentView returns it in the constructor.
        return createPopupById(R.layout.dialog_fragment_change_gift_mode);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit, R.id.tv_high, R.id.tv_low})
    public void onViewClicked(View view) {
        // Cancel and submit both just dismiss, because mode and switch changes are saved as soon
        // as they are made.
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                dismiss();
                break;
            case R.id.tv_high:
                // The mode is stored before the repaint, so the popup reads the same mode the next
                // time it opens.
                Hawk.put("SP_SVGA_PLAY_MODE", 0);
                updateQualityMode(0);
                break;
            case R.id.tv_low:
                Hawk.put("SP_SVGA_PLAY_MODE", 1);
                updateQualityMode(1);
                break;
            default:
                break;
        }
    }
}
