/*
 * Shows a live room's end-of-game result dialog. A caller builds it with newInstance, which stores
 * a result bean, a viewer type and a room id in the arguments. initView reads them back, picks the
 * top banner or the win/defeat badges, and places the two members' avatars, nicknames and sex
 * icons. The replay button asks the presenter to start a new game against the other member; the
 * presenter answers through onLiveGameInvite, which forwards the invite on the event bus and
 * closes the dialog.
 */
package com.cybetra.yami.ui.live.view.livegame;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.common.utils.EventBusUtils;
import com.quatatec.lib_component_common.image.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.mvp.live.contract.LiveGameContract;
import com.cybetra.yami.mvp.live.presenter.LiveGamePresenter;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.model.LiveGameLaunchBean;
import com.cybetra.yami.ui.live.model.LiveGameStartMQBean;

/**
 * Acts as the presenter's invite listener, so a successful replay request comes back to this
 * dialog rather than to its caller.
 */
public class LiveGameResultDialogFragment extends BaseDialogFragment<LiveGamePresenter> implements LiveGameContract.LiveGameInviteListener {

    @BindView(R.id.iv_win)
    ImageView mIvWin;

    @BindView(R.id.iv_defeat)
    ImageView mIvDefeat;

    @BindView(R.id.iv_left_avatar)
    CircleImageView mIvLeftAvatar;

    @BindView(R.id.iv_right_avatar)
    CircleImageView mIvRightAvatar;

    @BindView(R.id.tv_left_nick)
    TextView mTvLeftNick;

    @BindView(R.id.tv_right_nick)
    TextView mTvRightNick;

    @BindView(R.id.iv_top)
    ImageView mIvTop;

    @BindView(R.id.iv_close)
    ImageView mIvClose;

    @BindView(R.id.iv_again)
    ImageView mIvAgain;

    /**
     * Holds the two game members: index 0 and index 1 decide which outcome drives the banner and
     * which avatar goes on the left, so both entries must be present.
     */
    private LiveGameStartMQBean.ContentBean gameResultBean;

    /**
     *  userType 1:游戏双方  2：旁观者
     */
    private int userType;

    /**
     * The three argument keys must match the ones initView reads back; nothing is read until the
     * view is built, so the fields are empty before then.
     */
    public static LiveGameResultDialogFragment newInstance(LiveGameStartMQBean.ContentBean resultBean, int userType,String roomId) {
        LiveGameResultDialogFragment liveGameResultDialogFragment = new LiveGameResultDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("game_result_bean", resultBean);
        args.putInt("user_type", userType);
        args.putString("roomId", roomId);
        liveGameResultDialogFragment.setArguments(args);
        return liveGameResultDialogFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_game_result_layout;
    }

    @Override
    protected void initPresenter() {
        // Attaching this fragment as the view is what lets the presenter deliver onLiveGameInvite
        // here after launchGame.
        presenter.attachView(this);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_close, R.id.iv_again})
    public void onClick(View view) {
        // Taps arriving too quickly after the previous one are dropped, so one tap on replay
        // cannot send two launch requests.
        if (CommonUtils.isQuickClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:
                StatisticsUtils.trackClickWithPages("close_button_clcik", "关闭按钮点击","game_settlement_pop_page","game_settlement_pop_page");
                dismiss();
                break;
            case R.id.iv_again:
                // The opponent is chosen by viewer type: for userType 1 it is the member who is not
                // the current user, otherwise member 0's. The dialog stays open here and only closes once the
                // presenter calls onLiveGameInvite.
                presenter.launchGame(roomId, gameResultBean.getGameType(), userType == 1 && TextUtils.equals(UserSession.getCustomerId(), gameResultBean.getMembers().get(0).getCustomerId()) ?
                        gameResultBean.getMembers().get(1).getCustomerId() : gameResultBean.getMembers().get(0).getCustomerId());
                StatisticsUtils.trackClickWithPages("one_more_game_click", "再来一局按钮点击","game_settlement_pop_page","game_settlement_pop_page");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.flower_dialog_style);
        // With cancel disabled, back and outside taps do nothing, so the dialog only closes
        // through the close button or a successful replay invite.
        setCancelable(false);
    }

    /**
     * Starts as an empty string and is used as the fallback, so a missing or null roomId argument
     * leaves it empty rather than null.
     */
    private String roomId="";
    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            gameResultBean = (LiveGameStartMQBean.ContentBean) getArguments().getSerializable("game_result_bean");
            userType = getArguments().getInt("user_type", 0);
            roomId=getArguments().getString("roomId",roomId);
        }

        // The guard only checks for at least one member, but every branch below also reads index
        // 1, so a two-member list is required. Any userType other than 1, 2 or 3 sets nothing, and
        // the views keep their layout defaults.
        if (gameResultBean != null && gameResultBean.getMembers() != null && gameResultBean.getMembers().size() > 0) {
            if (userType == 1) {
                /**
                 *  游戏参与方
                 */
                mIvTop.setVisibility(View.VISIBLE);
                mIvAgain.setVisibility(View.VISIBLE);
                // The banner follows the current user's own outcome: an outcome of 1 shows the win
                // banner, and any other value shows defeat.
                if (gameResultBean.getMembers().get(TextUtils.equals(UserSession.getCustomerId(),
                        gameResultBean.getMembers().get(0).getCustomerId()) ? 0 : 1).getOutcome() == 1) {
                    mIvTop.setImageResource(R.mipmap.ic_live_game_result_win_top);
                } else {
                    mIvTop.setImageResource(R.mipmap.ic_live_game_result_defeat_top);
                }

                // If the current user is member 0, member 0 is drawn on the left; otherwise the
                // pair is swapped. Either way a participating user ends up on the left side.
                if (TextUtils.equals(UserSession.getCustomerId(), gameResultBean.getMembers().get(0).getCustomerId())) {
                    /**
                     *  我是发起者
                     */
                    ImageLoader.loadAvatar(mIvLeftAvatar, gameResultBean.getMembers().get(0).getHeadPortraitUrl());
                    ImageLoader.loadAvatar(mIvRightAvatar, gameResultBean.getMembers().get(1).getHeadPortraitUrl());

                    mTvLeftNick.setText(gameResultBean.getMembers().get(0).getNickName());
                    mTvRightNick.setText(gameResultBean.getMembers().get(1).getNickName());

                    // A sex value of 1 selects the man icon, and every other value, including 0,
                    // selects the woman icon. The icon is drawn at the start of the nickname text.
                    mTvLeftNick.setCompoundDrawablesWithIntrinsicBounds(gameResultBean.getMembers().get(0).getSex() == 1 ?
                            R.mipmap.ic_live_game_result_man : R.mipmap.ic_live_game_result_woman, 0, 0, 0);

                    mTvRightNick.setCompoundDrawablesWithIntrinsicBounds(gameResultBean.getMembers().get(1).getSex() == 1 ?
                            R.mipmap.ic_live_game_result_man : R.mipmap.ic_live_game_result_woman, 0, 0, 0);
                } else {
                    /**
                     *  我是实际参与者
                     */
                    ImageLoader.loadAvatar(mIvLeftAvatar, gameResultBean.getMembers().get(1).getHeadPortraitUrl());
                    ImageLoader.loadAvatar(mIvRightAvatar, gameResultBean.getMembers().get(0).getHeadPortraitUrl());

                    mTvLeftNick.setText(gameResultBean.getMembers().get(1).getNickName());
                    mTvRightNick.setText(gameResultBean.getMembers().get(0).getNickName());

                    mTvLeftNick.setCompoundDrawablesWithIntrinsicBounds(gameResultBean.getMembers().get(1).getSex() == 1 ?
                            R.mipmap.ic_live_game_result_man : R.mipmap.ic_live_game_result_woman, 0, 0, 0);

                    mTvRightNick.setCompoundDrawablesWithIntrinsicBounds(gameResultBean.getMembers().get(0).getSex() == 1 ?
                            R.mipmap.ic_live_game_result_man : R.mipmap.ic_live_game_result_woman, 0, 0, 0);
                }
            } else if (userType == 2) {
                /**
                 *  旁观者
                 */
                mIvTop.setVisibility(View.VISIBLE);
                mIvAgain.setVisibility(View.GONE);
                // Spectators see the banner chosen by member 1's outcome rather than member 0's;
                // the replay button is hidden for them.
                if (gameResultBean.getMembers().get(1).getOutcome() == 1) {
                    mIvTop.setImageResource(R.mipmap.ic_live_game_result_win_top);
                } else {
                    mIvTop.setImageResource(R.mipmap.ic_live_game_result_defeat_top);
                }

                // The left/right placement uses the same current-user test as the participant
                // branch, so only the banner source differs between the two.
                if (TextUtils.equals(UserSession.getCustomerId(), gameResultBean.getMembers().get(0).getCustomerId())) {
                    /**
                     *  个人发起者参与方
                     */
                    ImageLoader.loadAvatar(mIvLeftAvatar, gameResultBean.getMembers().get(0).getHeadPortraitUrl());
                    ImageLoader.loadAvatar(mIvRightAvatar, gameResultBean.getMembers().get(1).getHeadPortraitUrl());

                    mTvLeftNick.setText(gameResultBean.getMembers().get(0).getNickName());
                    mTvRightNick.setText(gameResultBean.getMembers().get(1).getNickName());

                    mTvLeftNick.setCompoundDrawablesWithIntrinsicBounds(gameResultBean.getMembers().get(0).getSex() == 1 ?
                            R.mipmap.ic_live_game_result_man : R.mipmap.ic_live_game_result_woman, 0, 0, 0);

                    mTvRightNick.setCompoundDrawablesWithIntrinsicBounds(gameResultBean.getMembers().get(1).getSex() == 1 ?
                            R.mipmap.ic_live_game_result_man : R.mipmap.ic_live_game_result_woman, 0, 0, 0);
                } else {
                    /**
                     *  个人接收者参与方
                     */
                    ImageLoader.loadAvatar(mIvLeftAvatar, gameResultBean.getMembers().get(1).getHeadPortraitUrl());
                    ImageLoader.loadAvatar(mIvRightAvatar, gameResultBean.getMembers().get(0).getHeadPortraitUrl());

                    mTvLeftNick.setText(gameResultBean.getMembers().get(1).getNickName());
                    mTvRightNick.setText(gameResultBean.getMembers().get(0).getNickName());

                    mTvLeftNick.setCompoundDrawablesWithIntrinsicBounds(gameResultBean.getMembers().get(1).getSex() == 1 ?
                            R.mipmap.ic_live_game_result_man : R.mipmap.ic_live_game_result_woman, 0, 0, 0);

                    mTvRightNick.setCompoundDrawablesWithIntrinsicBounds(gameResultBean.getMembers().get(0).getSex() == 1 ?
                            R.mipmap.ic_live_game_result_man : R.mipmap.ic_live_game_result_woman, 0, 0, 0);
                }
            } else if (userType == 3) {
                // This case shows separate win and defeat badges instead of the top banner, and
                // member 0 is always on the left regardless of who is viewing.
                mIvWin.setVisibility(View.VISIBLE);
                mIvDefeat.setVisibility(View.VISIBLE);
                mIvAgain.setVisibility(View.GONE);
                // Example: if member 0's outcome is 1, mIvWin shows the win image and mIvDefeat
                // shows the defeat image. Any other outcome swaps the two images, so each badge
                // follows its member rather than its field name.
                if (gameResultBean.getMembers().get(0).getOutcome() == 1) {
                    mIvWin.setImageResource(R.mipmap.ic_live_game_result_win);
                    mIvDefeat.setImageResource(R.mipmap.ic_live_game_result_defeat);
                } else {
                    mIvWin.setImageResource(R.mipmap.ic_live_game_result_defeat);
                    mIvDefeat.setImageResource(R.mipmap.ic_live_game_result_win);
                }

                if (gameResultBean.getMembers().get(0).getSex() == 1) {
                    mTvLeftNick.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_live_game_result_man, 0, 0, 0);
                } else {
                    mTvLeftNick.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_live_game_result_woman, 0, 0, 0);
                }

                if (gameResultBean.getMembers().get(1).getSex() == 1) {
                    mTvRightNick.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_live_game_result_man, 0, 0, 0);
                } else {
                    mTvRightNick.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_live_game_result_woman, 0, 0, 0);
                }

                ImageLoader.loadAvatar(mIvLeftAvatar, gameResultBean.getMembers().get(0).getHeadPortraitUrl());
                ImageLoader.loadAvatar(mIvRightAvatar, gameResultBean.getMembers().get(1).getHeadPortraitUrl());

                mTvLeftNick.setText(gameResultBean.getMembers().get(0).getNickName());
                mTvRightNick.setText(gameResultBean.getMembers().get(1).getNickName());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized in onStart because the dialog's window is available by then; MATCH_PARENT on both
        // axes makes the dialog fill the screen, with the layout drawing the visible card.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with trackPageEnd in onDestroy, so one page-view span covers the dialog's whole
        // lifetime.
        StatisticsUtils.pageStartWithTitle("game_settlement_pop_click_view_page", "游戏结算弹窗页面浏览", "choose_game_pop_page");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StatisticsUtils.pageEndWithPages("game_settlement_pop_click_view_page", "游戏结算弹窗页面浏览", "game_settlement_pop_page","game_settlement_pop_page");
    }

    @Override
    public void onLiveGameInvite(LiveGameLaunchBean bean) {
        // Flagging the bean as coming from the API lets subscribers to this event-bus key tell it
        // apart from invites received by other routes. The dialog then dismisses itself, since the
        // replay has been handed off.
        bean.setFromApi(true);
        EventBusUtils.postObjectEvent("RECEIVE_LIVE_GAME_INVITE_MESSAGE", bean);
        dismiss();
    }
}
