/*
 * Shows one category's party rooms as a paged list, and loads the first page only once the page is
 * both laid out and visible. newInstance stores the type and name as arguments. initData reads
 * them, sets up the adapter and the empty view, and marks the view ready. loadIfReady then runs
 * the first load once both readiness and visibility are true. Later paging and refreshes arrive as
 * event-bus events carrying a type id, and only the page whose typeId matches acts on them.
 * showRooms replaces the list for page 0, appends filtered rooms for later pages, and then posts a
 * load-finished event.
 */
package com.cybetra.yami.ui.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.mvp.room.helper.RoomListHelper;
import com.cybetra.yami.mvp.party.contract.PartyListContract.PartyListView;
import com.cybetra.yami.mvp.party.presenter.PartyListPresenter;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.main.adapter.PartyRoomListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 派对房间列表
 */
public class PartyListFragment extends BaseFragment<PartyListPresenter> implements PartyListView {

    /**
     * visibleToUser and viewReady gate the first load, and pendingLoad makes sure it happens only
     * once.
     */
    private boolean visibleToUser;
    private boolean viewReady;
    private boolean pendingLoad = true;
    private String typeId;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PartyRoomListAdapter adapter;
    /**
     * Zero-based page to request. Refresh resets it to 0, and load more adds one.
     */
    private int pageIndex = 0;
    /**
     * Seeded with the first page by reset; later pages pass through its filter before they are
     * appended.
     */
    private RoomListHelper roomCache;
    @BindView(R.id.layout_empty_view)
    LinearLayout layoutEmptyView;
    @BindView(R.id.home_error_iv)
    ImageView homeErrorIv;
    @BindView(R.id.home_error_tv)
    TextView homeErrorTv;

    /**
     * initData reads the arguments back under the keys type and typeName.
     */
    public static PartyListFragment newInstance(String type, String typeName) {
        PartyListFragment fragment = new PartyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("typeName", typeName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_party_list;
    }

    @Override
    public void initData() {
        presenter.attachView(this);
        typeId = (String) getArguments().get("type");
        String typeName = (String) getArguments().get("typeName");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PartyRoomListAdapter(context, typeId, typeName);
        recyclerView.setAdapter(adapter);
        // Set before loadIfReady so that a page already visible loads right away.
        viewReady = true;
        roomCache = new RoomListHelper(40);
        // Type "50" gets its own empty-state image and text, and in loadRooms it uses the
        // collected-rooms request.
        if ("50".equals(typeId)) {
            ImageView imageView = layoutEmptyView.findViewById(R.id.home_error_iv);
            imageView.setImageResource(R.drawable.ic_empty_no_fans);
            TextView textView = layoutEmptyView.findViewById(R.id.home_error_tv);
            textView.setText("你还没有收藏派对哦~");
        }
        loadIfReady();
    }

    /**
     * Works in either order: initData calls it when the view is ready, and setUserVisibleHint
     * calls it when the page is shown. Whichever comes second triggers the single load.
     */
    private void loadIfReady() {
        if (viewReady && visibleToUser && pendingLoad) {
            loadRooms();
            pendingLoad = false;
        }
    }

    private void loadRooms() {
        if ("50".equals(typeId)) {
            presenter.loadCollectedPartyRooms(false, typeId, pageIndex);
        } else {
            presenter.loadPartyRooms(false, typeId, pageIndex);
        }
    }

    /**
     * Item 加载下一页子数据
     */
    @Subscriber(tag = "HOME_PARTY_LOAD_MORE")
    public void onListLoadMore(String typeId) {
        // Every page receives the event, and the type id picks the one that loads. Example:
        // pageIndex 0 becomes 1, and page 1 is requested.
        if (typeId.equals(this.typeId)) {
            pageIndex++;
            loadRooms();
        }
    }

    /**
     * Item 刷新子数据
     */
    @Subscriber(tag = "HOME_PARTY_REFRESH")
    public void onListRefresh(String typeId) {
        // Going back to page 0 makes showRooms replace the list rather than append to it.
        if (typeId.equals(this.typeId)) {
            pageIndex = 0;
            loadRooms();
        }
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void showRooms(List<LiveRoomBean> rooms) {
        // On page 0, a null or empty result clears the adapter and shows the empty view.
        // Otherwise the data is replaced and roomCache is reset to it.
        if (pageIndex == 0) {
            if (rooms == null || rooms.size() == 0) {
                adapter.setNewData(new ArrayList<>());
                layoutEmptyView.setVisibility(View.VISIBLE);
            } else {
                adapter.setNewData(rooms);
                roomCache.reset(rooms);
                layoutEmptyView.setVisibility(View.GONE);
            }
        } else {
            adapter.addData(roomCache.filter(rooms));
        }
        // Posted after every result, so MainPartyFragment's onListLoadMoreFinish runs.
        EventBusUtils.postObjectEvent("HOME_PARTY_LOAD_MORE_FINISH", "1");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Showing the page also tries the pending first load, while hiding it only clears the
        // flag.
        if (isVisibleToUser) {
            this.visibleToUser = true;
            loadIfReady();
        } else {
            this.visibleToUser = false;
        }
    }
}
