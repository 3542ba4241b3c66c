/*
 * Shows one live-room category as a two-column grid of rooms, with a three-column FM grid as a
 * header view and floor banners placed between rooms. The first load waits until the view is built
 * and the page is visible to the user; `initData` and `setUserVisibleHint` both call
 * `loadIfReady`, so whichever runs second starts it. Later pages and refreshes come through
 * event-bus subscribers that change `pageIndex` and ask `LiveListPresenter` again.
 * `onRoomListLoaded` receives every result and uses `isFirst` to choose between rebuilding the
 * list and appending to it. `RoomListHelper` records the first page and filters each later page.
 */
package com.cybetra.yami.ui.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.module.main.contract.LiveListContract;
import com.cybetra.yami.module.main.presenter.LiveListPresenter;
import com.cybetra.yami.module.room.helper.RoomListHelper;
import com.cybetra.yami.ui.home.bean.FloorBannerBean;
import com.cybetra.yami.ui.home.bean.HomeListBean;
import com.cybetra.yami.ui.home.bean.HomeLiveBannerMultiBean;
import com.cybetra.yami.ui.main.adapter.HotFmListAdapter;
import com.cybetra.yami.ui.main.adapter.LiveRoomListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class LiveListFragment extends BaseFragment<LiveListPresenter> implements LiveListContract.LiveListView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.home_error_iv)
    ImageView homeErrorIv;
    @BindView(R.id.home_error_tv)
    TextView homeErrorTv;
    @BindView(R.id.layout_empty_view)
    LinearLayout layoutEmptyView;

    private LiveRoomListAdapter liveRoomAdapter;
    /**
     * Zero means the next request asks for the first page, and any higher value for a later
     * page; only `onListLoadMore` and `onListRefresh` change it.
     */
    private int pageIndex = 0;
    private String liveTypeId;
    private String liveTypeName;
    private int selectId;
    /**
     * These three flags gate the first request: it runs once, when the view exists and the user
     * can see the page, and `needsFirstLoad` then stays false.
     */
    private boolean viewCreated;
    private boolean userVisible;
    private boolean needsFirstLoad = true;
    private RoomListHelper roomPagingHelper;
    private List<HomeLiveBannerMultiBean> liveRooms = new ArrayList<>();
    /**
     * Kept from the page-0 response so that later pages can still place banners that could not fit
     * earlier, since each banner's show flag records whether it is already in the list.
     */
    private List<FloorBannerBean> floorBanners;

    private HotFmListAdapter fmAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_list;
    }

    @Override
    public void initData() {
        mPresenter.attachView(this);
        liveTypeId = (String) getArguments().get("type");
        liveTypeName = (String) getArguments().get("typeName");
        // The value is unboxed, so the arguments must carry all three keys written by
        // `newInstance`; `MainLiveFragment` passes the tab's position in its category list here.
        selectId = (int) getArguments().get("selectId");

        GridLayoutManager liveRoomlayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(liveRoomlayoutManager);
        liveRoomAdapter = new LiveRoomListAdapter(mContext, liveTypeId, liveTypeName, liveRooms);
        recyclerView.setAdapter(liveRoomAdapter);

        setupFmHeader();

        // This is set only after the adapter and header exist, so an early visibility call cannot
        // load into views that are not built yet.
        viewCreated = true;
        // This is created before `loadIfReady`, so a page-0 result finds a helper to reset and
        // record into.
        roomPagingHelper = new RoomListHelper(mPresenter.listState);
        loadIfReady();
    }

    public static LiveListFragment newInstance(String liveTypeId, String liveTypeName, int selectId) {
        Bundle bundle = new Bundle();
        bundle.putString("type", liveTypeId);
        bundle.putString("typeName", liveTypeName);
        // These keys must match the ones `initData` reads back.
        bundle.putInt("selectId", selectId);
        LiveListFragment liveListFragment = new LiveListFragment();
        liveListFragment.setArguments(bundle);
        return liveListFragment;
    }

    /**
     * This must run after `liveRoomAdapter` is created, because the header is attached to it;
     * `fmAdapter` starts empty and is filled by every page-0 result.
     */
    private void setupFmHeader() {
        //fm直播列表 - 添加header
        View header = getLayoutInflater().inflate(R.layout.hot_list_fm_header_layout, null);
        RecyclerView rv = header.findViewById(R.id.rvList);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        rv.setLayoutManager(manager);
        fmAdapter = new HotFmListAdapter(new ArrayList<>(), liveTypeId, liveTypeName);
        rv.setAdapter(fmAdapter);
        liveRoomAdapter.addHeaderView(header);
    }


    @Override
    public void initListener() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
            loadIfReady();
            // This method can be called before `initData`, while the adapter is still null.
            if (liveRoomAdapter != null) {
                liveRoomAdapter.notifyDataSetChanged();
            }
        } else {
            userVisible = false;
        }
    }

    private void loadIfReady() {
        if (viewCreated && userVisible && needsFirstLoad) {
            loadRoomList();
            needsFirstLoad = false;
        }
    }

    private void loadRoomList() {
        mPresenter.loadLiveList("0", liveTypeId, pageIndex, selectId);
    }

    @Override
    public void onRoomListLoaded(boolean isFirst, HomeListBean homeListBean, List<FloorBannerBean> bannerBeanList) {
        // `MainLiveFragment.onListLoadMoreFinish` receives this event, and it is posted for first
        // pages as well as later ones.
        EventBusUtils.postObjectEvent("HOME_LIVE_LOAD_MORE_FINISH", "1");
        int index = 0;
        liveRooms = new ArrayList<>();
        // The branch depends on the `isFirst` parameter, not on `pageIndex`.
        if (isFirst) {
            floorBanners = bannerBeanList;
            if (roomPagingHelper != null) {
                roomPagingHelper.reset();
            }

            liveRooms.clear();
            //直播的fm列表

            if (homeListBean != null && homeListBean.fmLiveList != null && !homeListBean.fmLiveList.isEmpty()) { //fm列表更新
                fmAdapter.setNewData(homeListBean.fmLiveList);
            } else {
                fmAdapter.setNewData(new ArrayList<>());
            }

            if (homeListBean != null && homeListBean.liveList != null && homeListBean.liveList.size() > 0) {
                liveRooms.addAll(homeListBean.liveList);
                if (floorBanners != null && floorBanners.size() > 0) {
                    // Each banner goes in at `floorNum` plus its index, because earlier inserts
                    // shift later rooms. With floors 2 and 4 and six rooms, the first goes in at
                    // position 2 and the second at 5. Skipped banners also advance `index`.
                    for (; index < floorBanners.size(); index++) {
                        int floorNum = floorBanners.get(index).getFloorNum();
                        if (floorNum < homeListBean.liveList.size()) {
                            liveRooms.add(floorNum + index, floorBanners.get(index));
                            floorBanners.get(index).setShow(true);
                        }
                    }
                }

                // The first page is recorded so that the `filterNewRooms` calls on later pages can
                // use it.
                roomPagingHelper.recordFirstPage(homeListBean.liveList);
                layoutEmptyView.setVisibility(View.GONE);
            } else {
                layoutEmptyView.setVisibility(View.VISIBLE);
            }

            liveRoomAdapter.setNewData(liveRooms);
        } else {
            // A null response appends an empty filtered list, so banners can still be placed
            // against the rooms already shown.
            if (homeListBean == null) {
                liveRoomAdapter.getData().addAll(roomPagingHelper.filterNewRooms(new ArrayList()));
            } else {
                liveRoomAdapter.getData().addAll(roomPagingHelper.filterNewRooms(homeListBean.liveList));
            }

            if (floorBanners != null && floorBanners.size() > 0) {

                for (; index < floorBanners.size(); index++) {
                    int floorNum = floorBanners.get(index).getFloorNum();

                    // Here `floorNum` is compared with the whole adapter list, banners included,
                    // and a banner already marked shown is never inserted twice.
                    if (floorNum < liveRoomAdapter.getData().size() && !floorBanners.get(index).isShow()) {
                        liveRoomAdapter.getData().add(floorNum + index, floorBanners.get(index));
                        floorBanners.get(index).setShow(true);
                    }
                }
            }
            // Items were added straight into the adapter's own list, so the view is refreshed as a
            // whole.
            liveRoomAdapter.notifyDataSetChanged();
        }
    }

    @Subscriber(tag = "HOME_LIVE_LOAD_MORE")
    public void onListLoadMore(String typeId) {
        // Every category page gets the same event, and only the page whose type id matches moves
        // to the next page.
        if (typeId.equals(liveTypeId)) {
            pageIndex = pageIndex + 1;
            loadRoomList();
        }
    }

    /**
     * 首页刷新
     */
    @Subscriber(tag = "home_live_refresh")
    public void onListRefresh(String typeId) {
        if (typeId.equals(liveTypeId)) {
            // Resetting to zero requests the first page, whose result takes the replace branch,
            // which resets the helper and rebuilds banners and the FM header.
            pageIndex = 0;
            loadRoomList();
        }
    }

}
