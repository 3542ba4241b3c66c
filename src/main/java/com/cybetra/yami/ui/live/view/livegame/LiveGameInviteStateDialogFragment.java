/*
 * Shows the anchor's side of a live game invitation. It opens on a waiting screen with both users'
 * avatars and a 30 second countdown, and can switch to a rejected or no-response screen that
 * offers invite again, invite someone else, or close. setInviteData must be called before the
 * dialog is shown, because the waiting screen and the buttons read launchBean, roomId and
 * mFragmentManager. onInviteFinished and onInviteRestart are the view-contract callbacks. The
 * outcome screens set inviteEnded and make the dialog cancelable. countDownTimer is the single
 * running timer; it is cancelled before a restart, on rejection and on destroy.
 */
package com.cybetra.yami.ui.live.view.livegame;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.lib_component_common.image.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.mvp.live.contract.LiveGameInviteContract;
import com.cybetra.yami.mvp.live.presenter.LiveGameInvitePresenter;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.model.LiveGameLaunchBean;
import com.cybetra.yami.ui.live.utils.svgautils.ParserSvga;

public class LiveGameInviteStateDialogFragment extends
    BaseDialogFragment<LiveGameInvitePresenter> implements LiveGameInviteContract.LiveGameInviteView {

    @BindView(R.id.tv_title_tip)
    TextView mTvTips;
    @BindView(R.id.tv_anchor_cancel)
    TextView mTvAnchorCancel;
    @BindView(R.id.iv_left_avatar)
    CircleImageView mIvLeftAvatar;
    @BindView(R.id.iv_right_avatar)
    CircleImageView mIvRightAvatar;
    @BindView(R.id.tv_left_nick)
    TextView mTvLeftNick;
    @BindView(R.id.tv_right_nick)
    TextView mTvRightNick;
    @BindView(R.id.ll_anchor_time_out_view)
    LinearLayout mLlAnchorTimeOutView;
    @BindView(R.id.tv_anchor_invite_other)
    TextView mInviteOther;
    @BindView(R.id.avga_wait)
    SVGAImageView mSvgaWait;
    @BindView(R.id.view_cover)
    View mViewCover;
    @BindView(R.id.tv_cover)
    TextView mTvCover;

    /**
     * At most one timer runs, because every path that replaces or ends the wait cancels and nulls
     * this first.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set to true by the two outcome screens. Once it is true, a tap on the root view dismisses
     * the dialog.
     */
    private boolean inviteEnded;
    private LiveGameLaunchBean launchBean;
    private String roomId;
    private ParserSvga svgaParser;

    private FragmentManager mFragmentManager;

    public static LiveGameInviteStateDialogFragment newInstance() {
        return new LiveGameInviteStateDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_game_state_layout;
    }

    @Override
    public void onInviteFinished() {
        dismiss();
    }

    @Override
    public void onInviteRestart(LiveGameLaunchBean launchBean) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        inviteEnded = false;
        setCancelable(false);
        showWaitingState();
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
        // Created here because showWaitingState, which runs from initView, plays the wait
        // animation through it.
        svgaParser = new ParserSvga(mContext);
        svgaParser.setLoops(-1);
    }

    /**
     * No-response outcome: hides the wait animation, makes the dialog cancelable, marks the invite
     * as ended, and swaps the cancel button for the timeout options and the cover text. Unlike
     * showRejectedState, it does not touch countDownTimer.
     */
    final void showNoResponseState() {
        mSvgaWait.setVisibility(View.GONE);
        mSvgaWait.stopAnimation();
        setCancelable(true);
        inviteEnded = true;
        mTvTips.setText("用户未响应");
        mLlAnchorTimeOutView.setVisibility(View.VISIBLE);
        mTvAnchorCancel.setVisibility(View.GONE);
        mTvCover.setText("未接受");
        mTvCover.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_anchor_cancel, R.id.tv_anchor_invite_again, R.id.tv_anchor_invite_other,
        R.id.ll_root})
    public void onClick(View view) {
        if (CommonUtils.isQuickClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_root:
                // While waiting, taps on the root do nothing, so the anchor can only leave through
                // cancel.
                if (inviteEnded) {
                    dismiss();
                }
                break;
            case R.id.tv_anchor_cancel:
                // With no launchBean there is nothing to send, so the dialog just closes.
                // Otherwise this branch does not dismiss; closing is left to onInviteFinished.
                if (this.launchBean != null) {
                    mPresenter.cancelInvite(roomId, this.launchBean.getGameType(),
                            this.launchBean.getReceiveId());
                    StatisticsUtils
                            .trackClickWithPages(
                                    "cancel_button_click",
                                    "取消按钮点击",
                                    "initiate_game_nvitation_pop_page",
                                    "initiate_game_nvitation_pop_page");
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_anchor_invite_again:
                if (this.launchBean != null) {
                    // The outcome cover is hidden before the presenter is asked to invite the same
                    // user again.
                    mTvCover.setVisibility(View.GONE);
                    mPresenter.inviteAgain(roomId, this.launchBean.getGameType(),
                            this.launchBean.getReceiveId());
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_anchor_invite_other:
                // Opens the invite-user dialog for the same room and game type on the manager from
                // setInviteData, then dismisses this one.
                LiveGameInviteUserDialogFragment fragment = LiveGameInviteUserDialogFragment
                        .newInstance(roomId, this.launchBean.getGameType());
                fragment.setFragmentManager(mFragmentManager);
                fragment.show(mFragmentManager, "");
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.flower_dialog_style);
        // Not cancelable while waiting; both outcome screens turn cancelling back on.
        setCancelable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled here so no tick reaches the fragment after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        StatisticsUtils
                .pageEndWithPages(
                        "initiate_game_nvitation_pop_page_view_page",
                        "游戏发起弹窗页面浏览",
                        "initiate_game_nvitation_pop_page",
                        "initiate_game_nvitation_pop_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the page-view record that onDestroy ends. The start call takes the first three of
        // the four names the end call uses.
        StatisticsUtils
                .pageStartWithTitle(
                        "initiate_game_nvitation_pop_page_view_page",
                        "游戏发起弹窗页面浏览",
                        "initiate_game_nvitation_pop_page");
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        // Fills the screen in both directions, centred.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Same outcome layout as showNoResponseState, but it also cancels the countdown, because a
     * rejection can arrive while the timer is still running.
     */
    public void showRejectedState() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        setCancelable(true);
        inviteEnded = true;
        mTvTips.setText("用户拒绝邀请");
        mLlAnchorTimeOutView.setVisibility(View.VISIBLE);
        mTvAnchorCancel.setVisibility(View.GONE);
        mSvgaWait.setVisibility(View.GONE);
        mSvgaWait.stopAnimation();
        mTvCover.setText("已拒绝");
        mTvCover.setVisibility(View.VISIBLE);
    }

    /**
     * Call before showing: initView runs showWaitingState, which reads launchBean, and the buttons
     * read all three fields.
     */
    public void setInviteData(FragmentManager mFragmentManager, LiveGameLaunchBean launchBean,
        String roomId) {
        this.mFragmentManager = mFragmentManager;
        this.launchBean = launchBean;
        this.roomId = roomId;
    }

    private void showWaitingState() {
        // The 30s in the tip matches the 30000 ms timer started at the end of this method.
        mTvTips.setText("等待用户加入 (30s)");
        mTvAnchorCancel.setVisibility(View.VISIBLE);
        mLlAnchorTimeOutView.setVisibility(View.GONE);
        mTvLeftNick.setText(UserSession.getNickName());
        mSvgaWait.setVisibility(View.VISIBLE);
        mViewCover.setVisibility(View.VISIBLE);
        svgaParser.playSvga("live_game_wait.svga", mSvgaWait);
        ImageLoader.display(mIvLeftAvatar,
                UserSession.getHeadPortraitUrl());
        // Without launchBean, the right-hand avatar and nickname keep whatever the layout shows.
        if (launchBean != null) {
            ImageLoader.display(mIvRightAvatar, launchBean.getReceiveHeadPortraitUrl());
            mTvRightNick.setText(launchBean.getReceiveNickName());
        }
        // 30000 ms total with a 1000 ms interval gives about 30 ticks. The timer is given this
        // fragment.
        countDownTimer = new InviteWaitCountDownTimer(this, 30000L, 1000L);
        countDownTimer.start();
    }

    @Override
    protected void initView(View view) {
        showWaitingState();
    }

    @Override
    protected void loadData() {
    }
}
