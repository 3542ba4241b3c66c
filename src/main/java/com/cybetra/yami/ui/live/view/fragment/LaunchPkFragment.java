/*
 * Lets the host pick a PK opponent, either by typed ID or by random match, choose a length, and
 * launch the PK through LaunchPkPresenter. refreshPkState uses the remaining count to decide
 * whether the launch panel or the no-chance panel shows. Clicks route through onClick either to
 * the presenter or to child dialogs, and results come back through the PkView callbacks and two
 * event-bus subscribers. customerId and pkLength are the shared state that launchPk sends;
 * setOpponent, updateOpponentInfo and the length picker fill them in. Closing the whole sheet goes
 * through the parent LaunchPkMainFragment.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.mvp.live.contract.LaunchPkContract;
import com.cybetra.yami.mvp.live.presenter.LaunchPkPresenter;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.live.model.LaunchPkBean;
import com.cybetra.yami.ui.live.model.PkUserBean;
import com.cybetra.yami.ui.live.view.activity.LiveActivity;

import org.simple.eventbus.Subscriber;

public class LaunchPkFragment extends BaseFragment<LaunchPkPresenter> implements LaunchPkContract.PkView {
    @BindView(R.id.rl_no_zg)
    RelativeLayout mRlNoZg;
    @BindView(R.id.rl_launch)
    RelativeLayout mRlLaunch;
    @BindView(R.id.tv_pk_empty_tip)
    TextView mTvEmptyTip;
    @BindView(R.id.tv_times)
    TextView mTvTimes;
    @BindView(R.id.ll_pk_with_id)
    LinearLayout mLlPkWithId;
    @BindView(R.id.et_live_id)
    TextView mEtAppId;
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.ll_pk_length)
    LinearLayout mLlPkLength;
    @BindView(R.id.tv_launck_pk)
    TextView mTvLaunchPk;
    @BindView(R.id.tv_change_user)
    TextView mTvChangeUser;
    @BindView(R.id.ll_live_id)
    LinearLayout mLlLiveId;
    @BindView(R.id.tv_select_time)
    TextView mTvLength;
    @BindView(R.id.line_view)
    View mLineView;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    /**
     * Set to true by setOpponent and cleared when tv_pk_id opens the ID input, so after a random
     * match the launch button checks opponent instead of the typed ID text.
     */
    private boolean opponentSelected; //是否处于随机匹配模式
    /**
     * Last random-match result; null when the match found nobody, which blocks launching in random
     * mode.
     */
    private PkUserBean opponent;
    private int pkCount;
    private long giftPerTime;
    /**
     * Opponent id sent to launchPk; starts empty and is overwritten by whichever of setOpponent or
     * updateOpponentInfo ran last.
     */
    private String customerId = "";
    /**
     * Length code counted in 300-second units: the default 1 is 5 minutes, and 3 is 900 seconds,
     * or 15 minutes, matching the labels set by lengthSelectListener.
     */
    private int pkLength = 1;   //单位：300秒
    /**
     * Takes the length picker's choice; a picker restored after a configuration change or process
     * recreation takes it from its parent, this fragment. The picker's code is stored as pkLength;
     * 1 shows 5 minutes, 2 shows 10, and any other value, such as 3, shows 15.
     */
    final OnLengthSelectListener lengthSelectListener = length -> {
        pkLength = length;
        if (length == 1) {
            mTvLength.setText("5分钟");
        } else if (length == 2) {
            mTvLength.setText("10分钟");
        } else {
            mTvLength.setText("15分钟");
        }
    };

    /**
     * Stores the remaining PK count and the note threshold in arguments so they survive
     * recreation; refreshPkState reads them back from there.
     */
    public static LaunchPkFragment newInstance(int count, long perTime) {
        Bundle args = new Bundle();
        args.putInt("count", count);
        args.putLong("giftPerTime", perTime);
        LaunchPkFragment fragment = new LaunchPkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows one of two panels by the count: below zero means no qualification, zero means today's
     * chances are used up, and any positive number shows the launch panel with that number.
     * Because it re-reads arguments, the count shown is the one given to newInstance, not one
     * changed after a launch.
     */
    private void refreshPkState() {
        if (getArguments() != null) {
            pkCount = getArguments().getInt("count", 0);
            giftPerTime = getArguments().getLong("giftPerTime", 0);
        }
        // The tip is rebuilt on every refresh from giftPerTime, which stays 0 when no arguments
        // were set.
        mTvTips.setText("注：昨日收益每满" + giftPerTime + "音符，即可获得一次PK机会\n        PK次数将会在当日零点清零");
        if (pkCount < 0) { //一次也没有
            if (mRlLaunch != null) {
                mRlLaunch.setVisibility(View.GONE);
            }
            if (mRlNoZg != null) {
                mRlNoZg.setVisibility(View.VISIBLE);
            }
            mTvEmptyTip.setText("你没有满足PK资格哦～");
        } else if (pkCount == 0) {
            if (mRlLaunch != null) {
                mRlLaunch.setVisibility(View.GONE);
            }
            if (mRlNoZg != null) {
                mRlNoZg.setVisibility(View.VISIBLE);
            }
            mTvEmptyTip.setText("你今日的PK次数已经用完了哦～");
        } else {
            if (mRlNoZg != null) {
                mRlNoZg.setVisibility(View.GONE);
            }
            if (mRlLaunch != null) {
                mRlLaunch.setVisibility(View.VISIBLE);
            }
            mTvTimes.setText(String.valueOf(pkCount));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_launch_pk_fragment;
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData() {
        // Attaches this fragment as the presenter's PkView before the panels are first drawn.
        mPresenter.attachView(this);
        refreshPkState();
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToast(msg);
    }

    @Override
    public void onLaunchPkSuccess(LaunchPkBean bean) {
        // The host activity is cast to LiveActivity, so this fragment must sit inside
        // LiveActivity; the call is skipped when the fragment has no activity.
        if (getActivity() != null) {
            ((LiveActivity)getActivity()).startPk(bean);
        }
    }

    @Override
    public void showPkInvitation(String msg, int code) {
        // Only code 104 opens the two-button prompt; every other code just shows the message as a
        // toast.
        if (104 == code) {
            PromptDialog.builder(mContext).setCancelable(true)
                    .setMessage(msg, R.color.color_262626, R.dimen.dimen_16sp)
                    .setPadding(R.dimen.dimen_30dp, R.dimen.dimen_30dp, R.dimen.dimen_30dp, R.dimen.dimen_24dp)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                    .setPositiveButton("邀请别人", (dialog, which) -> {
                        // Inviting someone else returns to the start panel: the launch choices are
                        // shown, and the no-qualification and opponent panels are hidden.
                        dialog.dismiss();
                        if (mRlLaunch != null) {
                            mRlLaunch.setVisibility(View.VISIBLE);
                        }
                        if (mRlNoZg != null) {
                            mRlNoZg.setVisibility(View.GONE);
                        }
                        mLlPkWithId.setVisibility(View.GONE);
                    })
                    .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_262626_60, R.color.color_FFFFFF)
                    .setNegativeButton("不了", (dialog, which) -> {
                        dialog.dismiss();
                        // Declining closes the whole PK sheet; the cast requires the parent to be
                        // LaunchPkMainFragment.
                        if (getParentFragment() != null) {
                            ((LaunchPkMainFragment)getParentFragment()).dismiss();
                        }
                    })
                    .build().show();
        } else {
            ToastHelper.showToast(msg);
        }
    }

    @OnClick({R.id.tv_random_match, R.id.tv_launck_pk, R.id.tv_select_time, R.id.et_live_id, R.id.tv_change_user, R.id.tv_known, R.id.tv_pk_id})
    public void onClick(View view) {
        // Repeated taps that CommonUtils.isQuickClick flags are dropped before any branch runs.
        if (CommonUtils.isQuickClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_random_match:
            // Both the first random match and the change-user button ask the presenter for another
            // random opponent.
            case R.id.tv_change_user:
                mPresenter.randomMatch();
                break;
            case R.id.tv_launck_pk:
                // Validation depends on the mode: typed-ID mode needs non-empty ID text, and
                // random mode needs a non-null opponent. Either failure shows a toast and returns
                // without calling the presenter; otherwise launchPk gets the current customerId
                // and pkLength.
                if (!opponentSelected) {
                    if (TextUtils.isEmpty(mEtAppId.getText().toString())) {
                        ToastHelper.showToast("ID不能为空");
                        return;
                    }
                } else {
                    if (opponent == null) {
                        ToastHelper.showToast("暂无对手");
                        return;
                    }
                }
                //开启PK
                mPresenter.launchPk(customerId, pkLength);
                break;
            case R.id.et_live_id:
                // Tapping the ID text only reopens the input dialog, without switching panels,
                // unlike tv_pk_id.
                InputPkIdDialogFragment idDialogFragment = InputPkIdDialogFragment.newInstance();
                idDialogFragment.show(getChildFragmentManager(), "");
                break;
            case R.id.tv_known: //知道了
                if (getParentFragment() != null) {
                    ((LaunchPkMainFragment)getParentFragment()).dismiss();
                }
                break;
            case R.id.tv_pk_id: //输入的时候
                // Switches from the start panel to the opponent panel, then opens the ID input
                // dialog.
                if (mRlLaunch != null) {
                    mRlLaunch.setVisibility(View.GONE);
                }
                opponentSelected = false;
                mLlLiveId.setVisibility(View.VISIBLE);
                mLlPkWithId.setVisibility(View.VISIBLE);
                InputPkIdDialogFragment idDialogFragment2 = InputPkIdDialogFragment.newInstance();
                idDialogFragment2.show(getChildFragmentManager(), "");
                break;
            case R.id.tv_select_time: //选择时间的逻辑
                SelectPkLengthDialogFragment selectPkLengthDialogFragment = SelectPkLengthDialogFragment.newInstance(mContext, lengthSelectListener);
                selectPkLengthDialogFragment.show(getChildFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    @Subscriber(tag = "SHOW_KEY_BORD_EVENT")
    public void showKeyBord(Object isShow) {
        // Unboxes the event payload; a non-Integer payload throws ClassCastException and null
        // throws NullPointerException. The value 1 hides the ID text with INVISIBLE, which keeps
        // its space, and any other value shows it again.
        int i = (int)isShow;
        if (i == 1) {
            mEtAppId.setVisibility(View.INVISIBLE);
        } else {
            mEtAppId.setVisibility(View.VISIBLE);
        }
    }

    @Subscriber(tag = "pkIdInput")
    public void onPkIdInput(Object pkUserBeanObject) {
        // Casts the pkIdInput payload to PkUserBean and hands it to updateOpponentInfo, which
        // ignores null.
        PkUserBean pkUserBean = (PkUserBean)pkUserBeanObject;
        updateOpponentInfo(pkUserBean);
    }

    /**
     * Fills in the typed-ID opponent: shows the app id, keeps customerId for launchPk and reveals
     * the length row. It changes neither opponent nor opponentSelected.
     */
    public void updateOpponentInfo(PkUserBean bean) {
        if (bean != null) {
            mEtAppId.setText(bean.getAppId());
            customerId = bean.getCustomerId();
            ImageLoader.loadImage(mIvAvatar, bean.getHeadPortraitUrl());
            mTvNick.setText(bean.getNickName());
            mLlPkLength.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setOpponent(PkUserBean bean) {
        // Resets to the default avatar first, so the previous opponent's picture does not remain
        // when this match comes back empty.
        mIvAvatar.setImageResource(R.drawable.ic_pk_default_avatar); //最开始展示默认头像

        opponentSelected = true;
        if (bean != null) {
            opponent = bean;
            customerId = bean.getCustomerId();
            ImageLoader.loadImage(mIvAvatar, bean.getHeadPortraitUrl());
            mTvNick.setText(bean.getNickName());
            mLlPkLength.setVisibility(View.VISIBLE);
        } else {    //没有对手，随机失败啊
            // An empty match clears opponent and hides the length row. customerId keeps its
            // earlier value, and the null opponent is what makes onClick refuse to launch.
            opponent = null;
            mTvNick.setText("暂无对手");
            mLlPkLength.setVisibility(View.GONE);
        }
        // Random mode always ends on the opponent panel with the ID row hidden and the launch,
        // change-user and divider views shown, whether or not a match was found.
        if (mRlLaunch != null) {
            mRlLaunch.setVisibility(View.GONE);
        }
        mLlPkWithId.setVisibility(View.VISIBLE);
        mLlLiveId.setVisibility(View.GONE); //点击随机匹配的时候，要隐藏输入框
        mTvLaunchPk.setVisibility(View.VISIBLE);
        mTvChangeUser.setVisibility(View.VISIBLE);
        mLineView.setVisibility(View.VISIBLE);
    }

    /**
     * Single-method callback for reporting a chosen length code, so callers can pass a lambda.
     */
    public interface OnLengthSelectListener {
        void onLengthSelected(int length);
    }
}
