/*
 * Shows the audience list of a live room and turns taps into events for the rest of the screen.
 * newInstance packs the room id, login level and optional room type into arguments, and
 * handleArguments reads them back with defaults. initPresenter builds the list and adapter, and
 * initData wires pull-to-refresh and item taps. Loading goes through initListener, which asks the
 * presenter for the room's users; the results come back through showUsers, showEmptyView,
 * finishRefresh and showDialog. Taps on a user or on the share button are not handled here but
 * posted on the default EventBus.
 */
package com.cybetra.yami.ui.live.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.bundle.AltBundleHolder;
import com.cybetra.yami.common.bundle.SimpleBundleHolder;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.ui.live.contract.LiveUserContract;
import com.cybetra.yami.ui.live.adapter.LiveUserAdapter;
import com.cybetra.yami.ui.live.presenter.LiveUserListPresenter;
import com.cybetra.yami.ui.live.model.LiveUserBean;

import java.util.List;

import org.simple.eventbus.EventBus;

public class LiveUserFragment extends BaseFragment<LiveUserListPresenter> implements LiveUserContract.LiveUserView {
    /**
     * 直播间ID
     */
    private String roomId;
    /**
     * 房间访问等级
     */
    private String loginLevel;
    private String roomType;
    public static final String PARAMS_ROOM_ID = "params_room_Id";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.base_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_user_empty)
    LinearLayout mLLUserEmpty;

    private LiveUserAdapter adapter;

    /**
     * Only the first extra string is used, as the room type; with none given the key is left out
     * and handleArguments falls back to "1". The login-level key is spelled "paramrs_login_level"
     * and must match the read in handleArguments.
     */
    public static final LiveUserFragment newInstance(String roomId, String loginLevel, String... params) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_ROOM_ID, roomId);
        bundle.putString("paramrs_login_level", loginLevel);
        if (params.length > 0) {
            bundle.putString("params_room_type", params[0]);
        }
        LiveUserFragment fragment = new LiveUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initLazy() {
        // Hands this fragment to the presenter as the LiveUserView it reports to.
        presenter.attachView(this);
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Defaults apply when a key is absent: an empty room id, login level "1" and room type
        // "1". loginLevel is later parsed as an int in openUserProfile, so it must hold digits.
        roomId = bundle.getString(PARAMS_ROOM_ID, "");
        loginLevel = bundle.getString("paramrs_login_level", "1");
        roomType = bundle.getString("params_room_type", "1");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The adapter is created here, and initData and showUsers use it without a null check, so
        // this must run before them.
        adapter = new LiveUserAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // The list starts with the empty layout hidden; only showEmptyView makes it visible again.
        if (mLLUserEmpty.getVisibility() == View.VISIBLE) {
            mLLUserEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        // Loads the users for roomId and roomType. The pull-to-refresh handler calls this method
        // again, so a refresh is a full reload.
        presenter.loadLiveUsers(roomId, roomType);
    }

    @Override
    public void initData() {
        super.initData();

        mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            onRefreshRequested(refreshLayout);
        });

        // Each tapped row's bean goes to openUserProfile.
        adapter.setOnItemClickListener(this::openUserProfile);
    }

    private void onRefreshRequested(RefreshLayout refreshLayout) {
        initListener();
    }

    /**
     * Posts an empty SimpleBundleHolder first, then the tapped user's uid, customer id, the room
     * id and the login level in a Bundle wrapped in an AltBundleHolder. Integer.parseInt throws
     * NumberFormatException if loginLevel is not numeric; with the default "1" the level is 1.
     */
    private void openUserProfile(LiveUserBean bean) {
        EventBus.getDefault().post(new SimpleBundleHolder());

        String uid = bean.uid;
        String customer_id = String.valueOf(bean.customerId);
        String room_id = roomId;
        int login_level = Integer.parseInt(loginLevel);
        Bundle bundle = new Bundle();
        bundle.putString("view_user_uid", uid);
        bundle.putString("view_customer_id", customer_id);
        bundle.putString("room_id", room_id);
        bundle.putInt("login_manage_level", login_level);
        AltBundleHolder holder = new AltBundleHolder();
        holder.setBundle(bundle);
        EventBus.getDefault().post(holder);
    }

    @Override
    public void showDialog(String header, String msg) {
        super.showDialog(header, msg);
        showLoadingPage(R.id.ll_content);
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            showLoadingStatus(getString(R.string.hint_not_network)
                    , getString(R.string.hint_plz_check_network)
                    , R.drawable.icon_network_none, true);
        } else {
            showLoadingStatus(header, "", R.drawable.icon_network_none, false);
        }
    }

    @Override
    public void showEmptyView() {

        // The empty layout appears only when the adapter exists and holds no rows, so an empty
        // reply after earlier data leaves the old rows on screen.
        if (adapter != null && adapter.getItemCount() == 0 && mLLUserEmpty != null) {
            mLLUserEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishRefresh() {

        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }

    }


    @OnClick(R.id.txt_share)
    public void onClick(View view) {
        // Posts an empty SimpleBundleHolder, then ON_AUDIENCE_BOTTOM_ACTION with 2 and
        // ON_OPEN_SHARE with 0, in that order.
        if (view.getId() == R.id.txt_share) {
            EventBus.getDefault().post(new SimpleBundleHolder());
            EventBusUtils.postObjectEvent("ON_AUDIENCE_BOTTOM_ACTION", 2);
            EventBusUtils.postObjectEvent("ON_OPEN_SHARE", 0);
        }
    }

    @Override
    public void onDuration(long duration) {
        super.onDuration(duration);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_user;
    }

    @Override
    public void showUsers(List<LiveUserBean> data) {
        // Only the non-empty path calls finishRefresh here. Non-empty data replaces the current
        // rows rather than appending to them.
        if (data.size() == 0) {
            showEmptyView();
        } else {
            mSmartRefreshLayout.finishRefresh();
            adapter.clearUsers();
            // a full page of 50 gets an extra item of type 2 appended
            if (data.size() == 50) {
                // The marker is added to the caller's own list, so 50 rows become 51; lists of 49
                // or 51 rows get no marker.
                LiveUserBean bean = new LiveUserBean();
                bean.itemType = 2;
                data.add(bean);
            }
            adapter.addUsers(data);
        }
    }
}
