/*
 * Shows a full-screen, non-cancelable dialog with two players side by side. The caller passes the
 * player list through setGameResults before the view is built. initView then loads avatars and
 * nicknames into the bound views and schedules JoinTimeoutTask three seconds later. There is no
 * presenter or listener wiring, so the dialog has no click handling of its own.
 */
package com.cybetra.yami.ui.live.view.livegame;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.quatatec.lib_component_common.image.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.ui.live.model.LiveGameStartMQBean;

import java.util.List;

public class LiveGameJoinDialogFragment extends BaseDialogFragment {

    @BindView(R.id.iv_left_avatar)
    CircleImageView mIvLeftAvatar;
    @BindView(R.id.iv_right_avatar)
    CircleImageView mIvRightAvatar;
    @BindView(R.id.tv_left_nick)
    TextView mTvLeftNick;
    @BindView(R.id.tv_right_nick)
    TextView mTvRightNick;
    /**
     * Set by setGameResults and read only in initView, so it must be supplied before the dialog is
     * shown.
     */
    private List<LiveGameStartMQBean.GameResult> gameResults;

    public static LiveGameJoinDialogFragment newInstance() {
        return new LiveGameJoinDialogFragment();
    }

    public void setGameResults(List<LiveGameStartMQBean.GameResult> gameResults) {
        this.gameResults = gameResults;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.flower_dialog_style);
        // With cancel disabled, the back key and outside touches do not close the dialog, which
        // leaves closing to code.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initView(View view) {
        // Entry 0 fills the left side and entry 1 the right side; with a null or empty list the
        // views keep their layout defaults.
        if (gameResults != null && gameResults.size() > 0) {
            ImageLoader.loadImage(mIvLeftAvatar, gameResults.get(0).getHeadPortraitUrl());
            mTvLeftNick.setText(gameResults.get(0).getNickName());
            if (gameResults.size() > 1) {
                ImageLoader.loadImage(mIvRightAvatar, gameResults.get(1).getHeadPortraitUrl());
                mTvRightNick.setText(gameResults.get(1).getNickName());
            }
        }
        // A Handler created here posts to the calling thread's looper, so JoinTimeoutTask runs
        // 3000 ms later on the UI thread, holding this fragment.
        new Handler().postDelayed(new JoinTimeoutTask(this), 3000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_game_join_layout;
    }
}
