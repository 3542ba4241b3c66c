/*
 * Shows a full-screen, non-cancelable invitation from the room's host and sends the user's answer
 * through LiveGameReceivePresenter. setParams supplies the room id and launch data before showing.
 * initView fills the game name and icon from the launch's game type and starts a 30-second
 * InviteCountDownTimer. The dialog closes on onInviteClosed or onOpponentCancel, or at once when a
 * button is tapped with no launch data set; the timer is cancelled in onOpponentCancel and
 * onDestroy.
 */
package com.cybetra.yami.ui.live.view.livegame;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.module.live.contract.LiveGameReceiveContract;
import com.cybetra.yami.module.live.presenter.LiveGameReceivePresenter;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.live.model.LiveGameLaunchBean;

/**
 * 收到邀请弹窗
 **/
public class LiveGameReceiveDialogFragment extends BaseDialogFragment<LiveGameReceivePresenter> implements LiveGameReceiveContract.LiveGameReceiveView {

    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.ll_check)
    LinearLayout mLlCheck;
    @BindView(R.id.iv_check)
    ImageView mIvCheck;
    @BindView(R.id.tv_accept)
    TextView mTvAccept;
    @BindView(R.id.tv_game_name)
    TextView mTvGameName;
    @BindView(R.id.iv_game_icon)
    ImageView mIvGameIcon;

    /**
     * Flipped by taps on ll_check and sent as the fifth replyInvite argument in every reply; it
     * starts false.
     */
    private boolean checked;
    /**
     * Created in initView and nulled once cancelled, so the null checks keep cancel from running
     * twice.
     */
    private CountDownTimer countDownTimer;
    private LiveGameLaunchBean launchBean;
    private String roomId;

    public static LiveGameReceiveDialogFragment newInstance() {
        return new LiveGameReceiveDialogFragment();
    }

    @Override
    public void onInviteClosed() {
        // Unlike the button handlers, which only send a reply, this callback closes the dialog.
        dismiss();
    }

    public void setParams(String roomId, LiveGameLaunchBean launchBean) {
        this.roomId = roomId;
        this.launchBean = launchBean;
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @OnClick({2131297734, R.id.tv_refuse, R.id.ll_check, R.id.tv_accept})
    public void onClick(View view) {

        if (CommonUtils.isQuickClick()) {
            return;
        }

        // All three reply branches pass the same room, game type and launch id and differ only in
        // the two flags around checked: the numeric-id view sends false and true, tv_refuse sends
        // false and false, and tv_accept sends true and false.
        switch (view.getId()) {
            case 2131297734:
                // Without launch data there is nothing to reply to, so the dialog just closes.
                if (launchBean != null) {
                    mPresenter.replyInvite(roomId, launchBean.getGameType(), launchBean.getLaunchId(), false, checked, true);
                    StatisticsUtils.trackClickWithPages("close_button_click", "关闭按钮点击", "game_invitation_received_page", "game_invitation_received_page");
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_refuse:
                if (launchBean != null) {
                    mPresenter.replyInvite(roomId, launchBean.getGameType(), launchBean.getLaunchId(), false, checked, false);
                    StatisticsUtils.trackClickWithPages("refuse_button_click", "拒绝邀请按钮点击", "game_invitation_received_page", "game_invitation_received_page");
                } else {
                    dismiss();
                }
                break;
            case R.id.ll_check:
                checked = !checked;
                // The icon mirrors checked, so the user sees the value that will be sent.
                mIvCheck.setImageResource(checked ? R.mipmap.ic_live_game_checked : R.mipmap.ic_live_game_unchecked);
                break;
            case R.id.tv_accept:
                if (launchBean != null) {
                    mPresenter.replyInvite(roomId, launchBean.getGameType(), launchBean.getLaunchId(), true, checked, false);
                    StatisticsUtils.trackClickWithPages("accept_button_click", "接受邀请按钮点击", "game_invitation_received_page", "game_invitation_received_page");
                } else {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.flower_dialog_style);
        // Back and outside touches do not close the dialog, so it ends only through the code paths
        // in this class.
        setCancelable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps it from ticking into a destroyed fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        StatisticsUtils.pageEndWithPages("game_invitation_received_page_view_page", "收到游戏邀请弹窗页面浏览", "game_invitation_received_page", "game_invitation_received_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtils.pageStartWithTitle("game_invitation_received_page_view_page", "收到游戏邀请弹窗页面浏览", "game_invitation_received_page");
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Stops the countdown first so it cannot fire after the toast, then tells the user the invite
     * was withdrawn and closes.
     */
    public void onOpponentCancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        ToastHelper.showToast("对方取消了邀请");
        dismiss();
    }

    @Override
    protected void initView(View view) {
        // INVISIBLE hides the checkbox row but keeps its space, so the surrounding layout does not
        // shift.
        mLlCheck.setVisibility(View.INVISIBLE);
        mTvNick.setText("本房间主播邀请您一起玩");

        // Game type 1 selects the first name and the ball icon; every other type falls to the
        // second pair.
        if (launchBean != null) {
            mTvGameName.setText(launchBean.getGameType() == 1 ? "真爱桌球" : "五子棋");
            mIvGameIcon.setImageResource(launchBean.getGameType() == 1 ? R.mipmap.ic_live_game_ball : R.mipmap.ic_live_game_five);
        }

        // 30 * 1000 gives a 30 000 ms span with a 1 000 ms interval; the timer holds this
        // fragment.
        countDownTimer = new InviteCountDownTimer(this, 30 * 1000, 1000);
        countDownTimer.start();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_game_receive_layout;
    }

    @Override
    protected void initListener() {

    }

}
