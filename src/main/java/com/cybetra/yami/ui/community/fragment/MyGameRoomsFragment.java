/*
 * Shows a paged list of game rooms in a RecyclerView and handles room clicks. Loading is delegated
 * to the presenter, and results come back through showGameRooms. That method either replaces the
 * list for page 1 or appends to it, and currentPage records the last page that returned rows. Page
 * 1 is requested on lazy load, by a(), after login and after a game switch, while b() asks for the
 * page after currentPage. A click enters the game room when the user is logged in and opens login
 * otherwise.
 */
package com.cybetra.yami.ui.community.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cybetra.yami.R;
import com.cybetra.yami.core.game.launch.helper.GameLauncher;
import com.cybetra.yami.mvp.game.contract.GameRoomContract;
import com.cybetra.yami.mvp.game.presenter.GameRoomPresenter2;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.adapter.MyGameRoomAdapter;
import com.cybetra.yami.ui.home.bean.GameRoomBean;
import com.cybetra.yami.ui.home.dialog.CreateGameRoomDialog;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.bean.User;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class MyGameRoomsFragment extends BasePagerFragment<GameRoomPresenter2> implements GameRoomContract.GameRoomView,
        MyGameRoomAdapter.OnGameRoomActionListener, OnRefreshLoadMoreListener {

    /**
     * Last page that actually returned rows; showGameRooms moves it only on a non-empty result, so
     * b() requests currentPage + 1.
     */
    private int currentPage = 1;
    private int pageSize = 20;

    @BindView(2131297145)
    RecyclerView mRecyclerView;
    @BindView(2131298114)
    LinearLayout layoutEmptyView;

    private MyGameRoomAdapter roomAdapter = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_rooms;
    }

    @Override
    public void initView() {
        // The presenter is attached before any load can start, so replies can reach this view.
        mPresenter.attachView(this);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        mRecyclerView.setAdapter(delegateAdapter);
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        roomAdapter = new MyGameRoomAdapter();
        adapters.add(roomAdapter);
        delegateAdapter.setAdapters(adapters);
        // Registering this fragment routes row clicks to onGameRoomClick.
        roomAdapter.setGameRoomListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyLoad() {
        mPresenter.loadGameRooms(1, pageSize);
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Always asks for page 1; currentPage is not reset here but by showGameRooms once page 1
        // returns rows.
        mPresenter.loadGameRooms(1, pageSize);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Nothing is requested until presenter and adapter exist. With rows shown, the next page
        // is requested (currentPage 2 gives page 3); with an empty adapter, it starts again at
        // page 1.
        if (mPresenter != null && roomAdapter != null) {
            if (roomAdapter.getItemCount() > 0) {
                mPresenter.loadGameRooms(currentPage+1, pageSize);
            } else {
                mPresenter.loadGameRooms(1, pageSize);
            }
        }
    }

    @Override
    public void showGameRooms(int page, List<GameRoomBean> gameRoomBeanList) {
        if (page == 1) {
            // An empty or null first page shows the empty view and clears the rows, leaving
            // currentPage unchanged.
            if (gameRoomBeanList == null || gameRoomBeanList.isEmpty()) {
                layoutEmptyView.setVisibility(View.VISIBLE);
                roomAdapter.setRooms(new ArrayList<>());
            } else {
                currentPage = page;
                layoutEmptyView.setVisibility(View.GONE);
                roomAdapter.setRooms(gameRoomBeanList);
            }
        } else {
            layoutEmptyView.setVisibility(View.GONE);
            // An empty later page only hides the empty view. If page 3 comes back empty,
            // currentPage stays 2, so the next b() requests page 3 again.
            if (gameRoomBeanList != null && !gameRoomBeanList.isEmpty()) {
                currentPage = page;
                roomAdapter.appendRooms(gameRoomBeanList);
            }
        }
    }

    @Override
    public void onGameRoomClick(int position, GameRoomBean gameRoomBean) {
        // Clicks are ignored when the bean is missing or the activity is gone or finishing. The
        // tracking event is sent whether the user enters the room or is sent to login; location_id
        // is one-based, so position 0 is reported as "1".
        if (gameRoomBean != null && getContext() != null && getActivity() != null && !getActivity().isFinishing()) {
            if (UserSession.isLoggedIn()) {
                GameLauncher.launch(getActivity(), gameRoomBean.gameType, gameRoomBean.roomId, "", "");
            } else {
                LoginActivity.start(getActivity());
            }
            StatisticsUtils.trackClickWithPages("game_room_click", "热门游戏房间点击", "home_game_page",
                    "home_game_page", NSMap.create()
                            .put("location_id", position + 1 + "")
                            .put("room_id", gameRoomBean.roomId + "")
                            .get());
        }
    }

    @Override
    public void onCreateRoomClick() {
        new CreateGameRoomDialog().show(getChildFragmentManager(), "CreateGameRoomDialog");
    }

    /**
     * 接收登录事件，刷新房间列表
     * @param user
     */
    @Subscriber(tag = "EVENT_LOGIN_IN")
    public void loginSuccess(User user) {
        if (mPresenter != null) {
            mPresenter.loadGameRooms(1, pageSize);
        }
    }

    /**
     * 切换游戏房间刷新
     */
    @Subscriber(tag = "EVENT_SWITCH_GAME")
    public void onSwitchGame(boolean switchRoomList) {
        // The switchRoomList flag is not read; any switch event reloads page 1.
        if (mPresenter != null) {
            mPresenter.loadGameRooms(1, pageSize);
        }
    }


}
