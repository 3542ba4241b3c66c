/*
 * Shows a popup with a three-column grid of games and turns the user's tap into a game-room event.
 * The caller builds the window, may call setHideArrow, then calls showGameTypes with the games, a
 * mode and the currently chosen game type. That call sets the texts, marks the chosen entry and
 * installs a fresh GameTypeAdapter. In mode 1 a tap goes through handleGameTypeClick, which either
 * posts a change-game event at once or first opens a player-count dialog. In mode 2 the tapped
 * game is posted as a wish to play and the popup closes.
 */
package com.cybetra.yami.ui.chatroom.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.quatatec.lib_component_common.image.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.chatroom.model.ChatRoomGameProgressBean;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.home.dialog.SelectGameNumerDialog;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class WantPlayGamesPopupWindow extends BasePopupWindow {

    @BindView(R.id.rv_games)
    RecyclerView mRvGames;

    @BindView(com.android.framework.res.R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.ivArrow)
    ImageView ivArrow;


    /**
     * Kept from the constructor so showGameTypes can build the grid layout manager.
     */
    private Context context;
    /**
     * Replaced with a new adapter on every showGameTypes call.
     */
    private GameTypeAdapter gameAdapter;
    /**
     * Read only inside showGameTypes, so it must be set before that call; setting it back to false
     * later does not make an already hidden arrow visible again.
     */
    private boolean hideArrow;

    public WantPlayGamesPopupWindow(Context context) {
        super(context);
        this.context = context;
        // Fills the @BindView fields from the view returned by c(); every other method uses those
        // fields, so they cannot be used before this line has run.
        ButterKnife.bind(this, getContentView());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_window_want_game_layout);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return super.onCreateShowAnimation();
    }

    @Override
    protected Animator onCreateShowAnimator() {
        return super.onCreateShowAnimator();
    }

    public void setHideArrow(boolean hideArrow) {
        this.hideArrow = hideArrow;
    }

    /**
     * type picks the mode: 1 switches the room's game and 2 tells the host what an audience member
     * wants to play. Any other value leaves the layout's own texts and makes taps do nothing.
     * choiceGameType is the gameType that gets the selection mark.
     */
    public void showGameTypes(List<ChatRoomGameProgressBean.GameTypes> gameTypes,
                              int type,
                              int choiceGameType) {
        // A new list lets the default entry be inserted without touching the caller's list; the
        // GameTypes objects are shared references, so their isSelect flags change in place.
        List<ChatRoomGameProgressBean.GameTypes> newDatas = new ArrayList<>();
        if (gameTypes != null && gameTypes.size() > 0) {
            newDatas.addAll(gameTypes);
        }

        if (type == 1) {//切换模式游戏
            mTvTitle.setText("选择游戏");
            mTvContent.setText("选择你要切换的游戏");
        } else if (type == 2) {//观众告诉主持我要玩
            mTvTitle.setText("告诉主持我想玩...");
            mTvContent.setText("请选择你想玩的游戏");
        }
        if (hideArrow) {
            ivArrow.setVisibility(View.GONE);
        }
        // A new layout manager and adapter are created on every call, so calling again drops the
        // old adapter together with its click listener.
        mRvGames.setLayoutManager(new GridLayoutManager(context, 3));
        gameAdapter = new GameTypeAdapter();
        mRvGames.setAdapter(gameAdapter);
        // Fires only for the iv_game view registered in convert; position indexes the adapter's
        // data, which in mode 1 has the default entry at 0.
        gameAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ChatRoomGameProgressBean.GameTypes gameType = (ChatRoomGameProgressBean.GameTypes) adapter.getData().get(position);
            if (type == 1) {
                // The popup closes only when handleGameTypeClick returns true, which happens when
                // the player-count dialog was opened.
                if (handleGameTypeClick(gameType)) {
                    dismiss();
                }
            } else if (type == 2) {
                EventBusUtils.postObjectEvent("EVENT_GAME_ROOM_AUDIENCE_SHOW_MICK_LIST_WANT_PLAY", gameType);
                dismiss();
            }


        });
        // Mode 1 puts a default-room entry with gameType 0 first; for example, games of types [3,
        // 8] become [0, 3, 8]. The adapter shows the built-in default icon for it instead of
        // loading gameIcon.
        if (type == 1) {
            ChatRoomGameProgressBean.GameTypes chatRoomGameType = new ChatRoomGameProgressBean.GameTypes();
            chatRoomGameType.gameType = 0;
            chatRoomGameType.gameName = "默认房间";
            newDatas.add(0, chatRoomGameType);
        }
        if (newDatas.size() > 0) {
            // Every entry whose gameType equals choiceGameType is marked and all others are
            // cleared, so choiceGameType 0 in mode 1 selects the default entry; if nothing
            // matches, no entry is marked.
            for (ChatRoomGameProgressBean.GameTypes gameType : newDatas) {
                if (gameType.gameType == choiceGameType) {
                    gameType.isSelect = true;
                } else {
                    gameType.isSelect = false;
                }
            }
        }
        gameAdapter.setNewData(newDatas);
    }

    /**
     * Binds one grid cell per GameTypes: the selection tick, the name and the icon.
     */
    class GameTypeAdapter extends BaseQuickAdapter<ChatRoomGameProgressBean.GameTypes, BaseViewHolder> {
        private GameTypeAdapter() {
            super(R.layout.item_want_play_audience_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatRoomGameProgressBean.GameTypes item) {
            helper.setVisible(R.id.iv_select, item.isSelect);
            helper.setText(R.id.tv_nickName, item.gameName);
            ImageView ivGame = helper.getView(R.id.iv_game);
            if (item.gameType == 0) {
                ivGame.setImageResource(R.mipmap.ic_game_default);
            } else {
                ImageLoader.load(ivGame, item.gameIcon);
            }
            // Registers the icon as the clickable child that drives the listener set in
            // showGameTypes.
            helper.addOnClickListener(R.id.iv_game);
        }
    }

    /**
     * Returns true only when the dialog was shown. It returns false when the event was posted
     * directly, and also when the current activity is not a ChatRoomActivity, in which case
     * nothing is posted.
     */
    private boolean handleGameTypeClick(ChatRoomGameProgressBean.GameTypes bean) {
        Activity activity = App.getInstance().getAppComponent().appManager().getCurrentActivity();
        if (activity != null && activity instanceof ChatRoomActivity) {
            FragmentActivity context = (ChatRoomActivity) activity;
            // Several player counts offered: let the user pick one before switching
            if (!TextUtils.isEmpty(bean.playerNumber) && bean.playerNumber.length() != 1) {
                // For example, "4,6,8" gives ["4","6","8"] as the dialog's choices, while a single
                // character such as "6" takes the else branch instead.
                String[] split = bean.playerNumber.split(",");
                SelectGameNumerDialog commonPlayersDialog = new SelectGameNumerDialog(CollectionUtils.newArrayList(split));
                // Posts a fresh GameTypes carrying only gameType and the picked count, so no other
                // field of bean travels with the event.
                commonPlayersDialog.listener = (gameNumber) -> {
                    ChatRoomGameProgressBean.GameTypes chatRoomGameType = new ChatRoomGameProgressBean.GameTypes();
                    chatRoomGameType.gameType = bean.gameType;
                    chatRoomGameType.playerNumber = String.valueOf(gameNumber);
                    EventBusUtils.postObjectEvent("EVENT_GAME_ROOM_CHANGE_GAME_TYPE", chatRoomGameType);
                    return null;
                };
                commonPlayersDialog.show(context.getSupportFragmentManager(), "SelectGameNumerDialog");
                return true;
            } else {
                // A null, empty or single-character playerNumber is forwarded unchanged together
                // with the game type.
                ChatRoomGameProgressBean.GameTypes chatRoomGameType = new ChatRoomGameProgressBean.GameTypes();
                chatRoomGameType.gameType = bean.gameType;
                chatRoomGameType.playerNumber = bean.playerNumber;
                EventBusUtils.postObjectEvent("EVENT_GAME_ROOM_CHANGE_GAME_TYPE", chatRoomGameType);
                return false;
            }
        } else {
            return false;
        }
    }


}
