/*
 * Lists users who can be invited to a live game in a pull-to-refresh list and sends an invitation
 * when one is tapped. newInstance puts the room id and game type in the arguments bundle, and
 * parseArguments reads them back. loadData asks the presenter for users, and showUsers replaces
 * the adapter contents. When the presenter reports that an invite was sent, the launch bean is
 * flagged, posted on the event bus under RECEIVE_LIVE_GAME_INVITE_MESSAGE, and the dialog closes.
 */
package com.cybetra.yami.ui.live.view.livegame;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.mvp.live.contract.LiveGameListContract;
import com.cybetra.yami.mvp.live.presenter.LiveGameListPresenter;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.live.adapter.LiveGameInviteUserAdapter;
import com.cybetra.yami.ui.live.model.LiveGameLaunchBean;
import com.cybetra.yami.ui.live.model.LiveUserBean;

import java.util.List;

public class LiveGameInviteUserDialogFragment extends
    BaseDialogFragment<LiveGameListPresenter> implements LiveGameListContract.LiveGameListView {

    /**
     * Bundle keys shared by newInstance and parseArguments.
     */
    public static final String KEY_ROOM_ID = "params_room_Id";
    public static final String KEY_GAME_TYPE = "params_game_type";

    @BindView(R.id.base_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_root)
    FrameLayout mFlRoot;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private LiveGameInviteUserAdapter adapter;
    private String roomId;
    private FragmentManager mFragmentManager;
    /**
     * Defaults to 1 both here and in parseArguments when the key is absent.
     */
    private int gameType;

    public LiveGameInviteUserDialogFragment() {
        this.gameType = 1;
    }

    /**
     * The values go through the arguments Bundle, so they survive the fragment being recreated by
     * the system.
     */
    public static LiveGameInviteUserDialogFragment newInstance(String roomId, int gameType) {
        LiveGameInviteUserDialogFragment fragment = new LiveGameInviteUserDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ROOM_ID, roomId);
        bundle.putInt(KEY_GAME_TYPE, gameType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_liv_game_invite_user_layout;
    }

    @Override
    public void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        // A missing room id becomes the empty string, not null.
        roomId = arguments.getString(KEY_ROOM_ID, "");
        gameType = arguments.getInt(KEY_GAME_TYPE, 1);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.flower_dialog_style);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StatisticsUtils
                .pageEndWithPages(
                        "game_invite_user_list_pop_page_view_page",
                        "游戏邀请好友列表弹窗页面浏览",
                        "game_invite_user_list_pop_page",
                        "game_invite_user_list_pop_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtils
                .pageStartWithTitle(
                        "game_invite_user_list_pop_page_view_page",
                        "游戏邀请好友列表弹窗页面浏览",
                        "game_invite_user_list_pop_page");
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Bottom gravity with full width and full height, so the window covers the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void finishRefresh() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showUsers(List<LiveUserBean> users) {
        // An empty result clears the adapter and calls showEmpty instead.
        if (users.size() == 0) {
            mSmartRefreshLayout.finishRefresh();
            adapter.clearUsers();
            adapter.notifyDataSetChanged();
            showEmpty();
        }
        else {
            mSmartRefreshLayout.finishRefresh();
            // The adapter is cleared before the new users are added, so each load replaces the
            // list rather than appending to it.
            adapter.clearUsers();
            // A result of exactly 50 users gets one extra LiveUserBean with itemType 2 appended,
            // while 49 or 51 get none. The incoming list is modified here, so it must be mutable.
            if (users.size() == 50) {
                LiveUserBean bean = new LiveUserBean();
                bean.itemType = 2;
                users.add(bean);
            }
            adapter.addUsers(users);
        }
    }

    @Override
    public void onInviteSent(LiveGameLaunchBean launchBean) {
        // Flagged before posting, so every event-bus receiver sees the bean marked.
        launchBean.setFromApi(true);
        EventBusUtils
                .postObjectEvent("RECEIVE_LIVE_GAME_INVITE_MESSAGE", launchBean);
        dismiss();
    }

    @Override
    protected void loadData() {
        // Every load, including a pull-to-refresh, sends the same "1" argument. Because showUsers
        // clears first, a refresh replaces the list.
        mPresenter.loadInviteUsers(roomId, "1");
    }

    @Override
    protected void initView(View view) {
        adapter = new LiveGameInviteUserAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        // Pull-to-refresh simply runs loadData again.
        mSmartRefreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) refreshLayout -> loadData());

        //发送邀请
        adapter.setOnItemClickListener(
                (item) -> {
                    // customerId is converted to a String for inviteUser. gameType is the value
                    // from the arguments.
                    mPresenter
                            .inviteUser(roomId, gameType, String.valueOf(item.customerId));
                    StatisticsUtils
                            .trackClickWithPages(
                                    "invite_button_click",
                                    "邀请按钮点击",
                                    "game_invite_user_list_pop_page",
                                    "game_invite_user_list_pop_page");
                });

        // Tapping the root uses a listener built with this fragment.
        mFlRoot.setOnClickListener(new InviteUserRootClickListener(this));
    }
}
