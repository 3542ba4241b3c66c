/*
 * Lets the user pick one of eight games, then either creates a new room or opens the invite screen
 * for a room they already have. A click records gameType and asks the presenter for create
 * privileges. The presenter answers through onPrivilegeLoaded, which stores the privilege bean and
 * asks for an existing room. onRoomInfoReady then launches the next screen and closes the dialog.
 * gameType and privilegeBean are shared across these asynchronous callbacks, so they must be set
 * before the presenter replies.
 */
package com.cybetra.yami.ui.home.dialog;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.mvp.game.contract.CreateGameRoomContract.CreateGameRoomView;
import com.cybetra.yami.mvp.home.presenter.CreateGameRoomPresenter;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.game.activity.CreateGameRoomActivity;
import com.cybetra.yami.ui.game.activity.CreateRoomInfo;
import com.cybetra.yami.ui.game.activity.InviteFriendActivity;
import com.cybetra.yami.ui.home.bean.QueryCreatePrivilegeBean;

/**
 * 创建房间
 */
public class CreateGameRoomDialog extends BaseDialogFragment<CreateGameRoomPresenter> implements CreateGameRoomView {


    @Override
    protected int getLayoutId() {
        return R.layout.create_game_room;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }

    /**
     * Defaults to 1, so the title and player limit have a value even before any click; each game
     * click overwrites it.
     */
    private int gameType = 1;
    /**
     * Null until onPrivilegeLoaded runs; onRoomInfoReady passes it on to whichever screen it
     * opens.
     */
    private QueryCreatePrivilegeBean privilegeBean;

    @OnClick({R.id.v_draw, R.id.v_hider, R.id.v_wolf, R.id.v_guess, R.id.v_bomb, R.id.v_billiards, R.id.v_fivechess, R.id.v_sing})
    public void onViewClicked(View view) {
        // Drops a second tap within 300 ms, so one tap does not start two query chains.
        if (CommonUtils.isQuickClickWithin(300L)) {
            return;
        }
        // Each branch stores the game number before the query, because the later callbacks read
        // gameType, not the query argument.
        switch (view.getId()) {
            case R.id.v_draw://你画我猜
                gameType = 1;
                mPresenter.queryCreatePrivilege(1);
                break;
            case R.id.v_hider://谁是卧底
                gameType = 2;
                mPresenter.queryCreatePrivilege(2);
                break;
            case R.id.v_wolf://狼人
                gameType = 3;
                mPresenter.queryCreatePrivilege(3);
                break;
            case R.id.v_guess://你说我猜
                gameType = 4;
                mPresenter.queryCreatePrivilege(4);
                break;
            case R.id.v_bomb://炸弹猫
                gameType = 5;
                mPresenter.queryCreatePrivilege(5);
                break;
            case R.id.v_billiards://台球
                gameType = 6;
                mPresenter.queryCreatePrivilege(6);
                break;
            case R.id.v_fivechess://五子棋
                gameType = 7;
                mPresenter.queryCreatePrivilege(7);
                break;
            case R.id.v_sing://唱歌
                gameType = 8;
                mPresenter.queryCreatePrivilege(8);
                break;
        }
    }


    @Override
    public void showToast(String msg) {
        ToastHelper.showToast(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void bindPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void onPrivilegeLoaded(QueryCreatePrivilegeBean privilegeBean, int createRoomCondition) {
        // Kept for onRoomInfoReady, which hands it to either the create screen or the invite
        // screen.
        this.privilegeBean = privilegeBean;
        mPresenter.queryCreatedRoom(createRoomCondition);
    }

    @Override
    public void onRoomInfoReady(CreateRoomInfo roomInfo) {
        // The dialog can outlive its activity while the request runs; in that case nothing is
        // started from a finishing or destroyed host.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        if (roomInfo == null) {
            // 还没有房间，进入创建页
            CreateGameRoomActivity.start(
                    getActivity(),
                    new CreateRoomInfo(
                            getTitle(),
                            gameType,
                            "",
                            1,
                            UserSession.getSex(),
                            getMaxPlayerNumber(),
                            privilegeBean
                    ));

        } else {
            // For an existing room, the invite screen gets the room info with the privilege bean
            // attached, plus a flag saying the room already exists.
            Intent intent = new Intent(getActivity(), InviteFriendActivity.class);
            roomInfo.setCreateInfo(privilegeBean);
            intent.putExtra("INTENT_CREATE_INFO", roomInfo);
            intent.putExtra("INTENT_ALLREADY_HAS_ROOM", true);
            startActivity(intent);
        }
        // Reached in both branches, so the dialog closes once the next screen starts.
        dismiss();
    }

    /**
     * Maximum players per game type. For example, gameType 3 gives 9, and 6, 7 or any unknown
     * value gives 2. Type 8 gives 8 even though its case follows default.
     */
    private int getMaxPlayerNumber() {
        int i = 2;
        switch (gameType) {
            case 1:
                i = 4;
                break;
            case 2:
                i = 6;
                break;
            case 3:
                i = 9;
                break;
            case 4:
                i = 6;
                break;
            case 5:
                i = 5;
                break;
            case 6:
            case 7:
            default:
                i = 2;
                break;
            case 8:
                i = 8;
                break;
        }
        return i;
    }

    /**
     * Maps gameType to a display title; any value outside 1 to 7, including 8, falls through to
     * the last title.
     */
    private String getTitle() {
        String title = gameType == 1 ? "你画我猜" :
                gameType == 2 ? "谁是卧底" :
                        gameType == 3 ? "狼人杀" :
                                gameType == 4 ? "你说我猜" :
                                        gameType == 5 ? "闪弹猫" :
                                                gameType == 6 ? "桌球" :
                                                        gameType == 7 ? "五子棋"
                                                                : "欢乐抢唱";
        return title;
    }
}
