/*
 * Shows a full-screen game picker that builds one tappable tile per game type at runtime. Callers
 * set the fragment manager, room id and mode through setParams, and the game list through
 * setGameTypes, before showing; initView reads all four. Tapping a supported game in mode 1 opens
 * LiveGameInviteUserDialogFragment on the stored manager; in any other mode it only logs the
 * choice. In both cases it then records a click statistic and closes this dialog. Page views go to
 * StatisticsUtils from onResume and onDestroy.
 */
package com.cybetra.yami.ui.live.view.livegame;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.lib_component_common.image.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.mvp.live.contract.LiveGameListContract;
import com.cybetra.yami.mvp.live.presenter.LiveGameListPresenter;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.live.model.AllLiveSwitchBean;
import com.cybetra.yami.ui.live.model.LiveGameLaunchBean;
import com.cybetra.yami.ui.live.model.LiveUserBean;

import java.util.List;

/**
 * 选择游戏弹窗
 **/
public class LiveGameListDialogFragment extends BaseDialogFragment<LiveGameListPresenter> implements LiveGameListContract.LiveGameListView {

    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.game_container)
    LinearLayout mGameContainer;

    /**
     * Games to offer; null or empty leaves the container without tiles.
     */
    private List<AllLiveSwitchBean.GameType> gameTypes;
    /**
     * Manager on which the follow-up invite dialog is shown, and which is also handed to that
     * dialog.
     */
    private FragmentManager mFragmentManager;
    private String roomId;
    /**
     * Only the value 1 is tested: it shows tv_content and routes a tap to the invite dialog, while
     * any other value only logs the choice.
     */
    private int mode;

    public static LiveGameListDialogFragment newInstance() {
        return new LiveGameListDialogFragment();
    }

    public void setParams(FragmentManager mFragmentManager, String roomId, int mode) {
        this.mFragmentManager = mFragmentManager;
        this.roomId = roomId;
        this.mode = mode;
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @OnClick({2131298459})
    public void onClick(View view) {
        // Taps that CommonUtils reports as too fast are dropped before any branch runs.
        if (CommonUtils.isQuickClick()) {
            return;
        }

        switch (view.getId()) {
            // Tapping the ll_root view closes the dialog.
            case R.id.ll_root:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.flower_dialog_style);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This page-end event pairs with the start logged in onResume under the same event id.
        StatisticsUtils.pageEndWithPages("choose_game_pop_page_view_page", "选择游戏弹窗页面浏览", "choose_game_pop_page", "choose_game_pop_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtils.pageStartWithTitle("choose_game_pop_page_view_page", "选择游戏弹窗页面浏览", "choose_game_pop_page");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized in onStart because the dialog and its window exist by then.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setGameTypes(List<AllLiveSwitchBean.GameType> gameTypes) {
        this.gameTypes = gameTypes;
    }

    @Override
    protected void initView(View view) {
        mTvContent.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);

        if (gameTypes != null && gameTypes.size() > 0) {
            // Tiles are appended left to right in list order: the first gets no left margin and
            // every later one 28 dp, so three games give margins 0, 28 dp and 28 dp.
            for (int i = 0; i < gameTypes.size(); i++) {
                AllLiveSwitchBean.GameType item = gameTypes.get(i);
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    itemParams.leftMargin = 0;
                } else {
                    itemParams.leftMargin = DensityUtils.dp2px(28);
                }

                LinearLayout itemLayout = new LinearLayout(mContext);
                itemLayout.setGravity(Gravity.CENTER);
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                // The lambda captures item, so each tile acts on its own game entry.
                itemLayout.setOnClickListener(v -> {
                    if (CommonUtils.isQuickClick()) {
                        return;
                    }

                    // Only game types 1 and 2 are handled; any other type shows an upgrade toast
                    // and returns without logging or dismissing, so the picker stays open.
                    if (item.getGameType() != 1 && item.getGameType() != 2) {
                        ToastHelper.showToast("当前版本不支持该游戏，请升级至最新版本");
                        return;
                    }

                    String gameName = item.getGameName();

                    // In mode 1 the invite dialog is created for this room and game type, given
                    // mFragmentManager, and shown on it, so setParams must have supplied a
                    // manager.
                    if (mode == 1) {
                        LiveGameInviteUserDialogFragment fragment = LiveGameInviteUserDialogFragment.newInstance(roomId, item.getGameType());
                        fragment.setFragmentManager(mFragmentManager);
                        fragment.show(mFragmentManager, "");
                    } else {
                        AppLogger.debug("我想玩" + gameName);
                        AppLogger.info("我想玩" + gameName);
                    }
                    // The click statistic carries the game name as type_name and is sent in both
                    // modes before the picker closes.
                    StatisticsUtils.trackClickWithPages("game_button_clcik", "游戏按钮点击", "choose_game_pop_page", "choose_game_pop_page", NSMap.create().put("type_name", gameName).get());
                    dismiss();

                });
                mGameContainer.addView(itemLayout, itemParams);

                // Each tile holds a 55 dp square icon loaded from getGameIcon, centred above the
                // name.
                ImageView imageView1 = new ImageView(mContext);
                LinearLayout.LayoutParams imageParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageParams1.width = DensityUtils.dp2px(55);
                imageParams1.height = DensityUtils.dp2px(55);
                imageParams1.gravity = Gravity.CENTER_HORIZONTAL;
                ImageLoader.loadImage(imageView1, item.getGameIcon());
                itemLayout.addView(imageView1, imageParams1);

                TextView textView1 = new TextView(mContext);
                LinearLayout.LayoutParams textParam1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textParam1.gravity = Gravity.CENTER_HORIZONTAL;
                // The label sits 6 dp below the icon in white; setTextSize with a bare number uses
                // scaled pixels, so 13 means 13 sp.
                textParam1.topMargin = DensityUtils.dp2px(6);
                textView1.setText(item.getGameName());
                textView1.setTextColor(mContext.getResources().getColor(android.R.color.white));
                textView1.setTextSize(13);
                itemLayout.addView(textView1, textParam1);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_game_list_layout;
    }

    @Override
    protected void initListener() {

    }

    /**
     * Launch and user-list results are not used by this picker, so both callbacks do nothing.
     */
    @Override
    public void onLaunchSuccess(LiveGameLaunchBean bean) {

    }

    @Override
    public void showUserList(List<LiveUserBean> data) {

    }
}
