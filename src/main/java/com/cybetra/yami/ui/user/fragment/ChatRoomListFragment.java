/*
 * Shows a paged list of live rooms for one category, with a banner carousel as the list header and
 * an empty-state view. newInstance stores the category id and name as arguments, and initLazy
 * reads them once the page is first shown. initLazy then wires pull-to-refresh and load-more to
 * the presenter, builds the adapter and header, and asks for the first page and the banners. The
 * presenter answers through showLiveRooms and showBanners. pageIndex and isRefreshing are shared
 * between the two listeners and showLiveRooms, which uses them to decide whether to replace or
 * append rows.
 */
package com.cybetra.yami.ui.user.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.CollectionUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.banner.MZBannerView;
import com.cybetra.yami.common.widget.banner.mzbanner.holder.BannerViewHolderCreator;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomCheckActivity;
import com.cybetra.yami.ui.community.utils.DrawableUtils;
import com.cybetra.yami.ui.home.contract.LiveCategoryContract;
import com.cybetra.yami.ui.home.adapter.newhomebanner.NewHomeBannerCreator;
import com.cybetra.yami.ui.home.adapter.newhomebanner.SimpleHomeBannerCreator;
import com.cybetra.yami.ui.home.bean.BannerBean;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.home.presenter.HomeLivePresenter;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ChatRoomListFragment extends BasePagerFragment<HomeLivePresenter> implements LiveCategoryContract.HomeRoomContract {

    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_TYPE_NAME = "extra_type_name";
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_page_ly)
    FrameLayout loadingPageLy;
    @BindView(R.id.cl_empty_root)
    ConstraintLayout emptyRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Assigned in initLazy; convertRoom reads its data list to find each item's position.
     */
    BaseQuickAdapter<LiveRoomBean, BaseViewHolder> roomAdapter;

    private String sortId;//直播大类别id
    private String typeName;//直播大类别名称
    /**
     * Next page to request: set to 0 on refresh and raised by one each time showLiveRooms receives
     * a page.
     */
    private int pageIndex;
    /**
     * True makes the next showLiveRooms replace the rows instead of appending. It starts true, so
     * the first load replaces.
     */
    boolean isRefreshing = true;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    private View headerView;
    private MZBannerView bannerView;
    /**
     * Sent as the page label in click statistics and passed on to ChatRoomCheckActivity.
     */
    private final String pageName = "home_party_page";

    public ChatRoomListFragment() {
    }

    /**
     * @param type 直播分类ID
     */
    public static ChatRoomListFragment newInstance(String type, String typeName, String sourcePage) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TYPE, type);
        args.putString(EXTRA_TYPE_NAME, typeName);
        ChatRoomListFragment fragment = new ChatRoomListFragment();
        fragment.setArguments(args);
        fragment.setSourcePage(sourcePage);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so it outlives any single view of the
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_room_list;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initLazy() {
        // Attached first so that the load calls below can deliver their results to this view.
        this.presenter.attachView(this);

        Bundle arguments = this.getArguments();
        // Without arguments, sortId and typeName stay null; loadLiveRooms then gets a null id, and
        // the click statistics record the text "null".
        if (arguments != null) {
            this.sortId = arguments.getString(EXTRA_TYPE);
            this.typeName = arguments.getString(EXTRA_TYPE_NAME);
        }

        // Load-more starts enabled; showLiveRooms switches it off once a page brings fewer than 20
        // rooms.
        mRefreshLayout.setEnableLoadmore(true);
        // Kept hidden until showLiveRooms finds the adapter holding no rows.
        emptyRoot.setVisibility(View.GONE);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 0 and sets isRefreshing, so showLiveRooms
                // replaces the list rather than appending. The banner reloads too.
                pageIndex = 0;
                isRefreshing = true;
                presenter.loadBanners("5");
                presenter.loadLiveRooms(isRefreshing, sortId, pageIndex);
                // The spinner closes 500 ms after the pull whether or not the request has answered
                // yet.
                mRefreshLayout.finishRefresh(500);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more reuses pageIndex, which showLiveRooms has already moved past the last
                // page received.
                isRefreshing = false;
                presenter.loadLiveRooms(isRefreshing, sortId, pageIndex);
                mRefreshLayout.finishLoadmore(500);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // Each row uses item_chatroom_dynamic; convert hands every bind to convertRoom.
        mRecyclerView.setAdapter(roomAdapter = new BaseQuickAdapter<LiveRoomBean, BaseViewHolder>(R.layout.item_chatroom_dynamic) {
            @Override
            protected void convert(BaseViewHolder helper, LiveRoomBean item) {
                convertRoom(helper, item);
            }

            protected void convertRoom(BaseViewHolder helper, LiveRoomBean item) {
                // indexOf counts only data rows, not the banner header, and returns the first
                // match if an equal item appears twice. The value is sent as location_id.
                final int position = roomAdapter.getData().indexOf(item);
                helper.setText(R.id.iv_party_name, item.title);
                helper.setText(R.id.tvHotNumber, item.hotValue + "");
                helper.setText(R.id.tv_party_number, "ID: " + item.roomName);
                helper.setText(R.id.tv_party_type, item.liveTypeName);
                // TextUtils.equals treats null as unequal, so the lock badge shows only for the
                // exact text "1".
                helper.setVisible(R.id.lock_ly, TextUtils.equals("1", item.lockState));

                ImageLoader.loadImageWithOptions((ImageView) helper.getView(R.id.iv_party_logo), item.imgUrl, R.drawable.iv_yujiazai_home, R.drawable.iv_yujiazai_home, 88);

                TextView tvHomeChatRankLabel = helper.getView(R.id.home_chat_rank_label_tv);
                // Both branches set visibility because rows are recycled and a reused row may
                // still show the label of an earlier room.
                if (TextUtils.isEmpty(item.label)) {
                    tvHomeChatRankLabel.setVisibility(View.GONE);
                } else {
                    tvHomeChatRankLabel.setText(item.label);
                    tvHomeChatRankLabel.setVisibility(View.VISIBLE);
                }
                ImageView animatorIv = (ImageView) helper.getView(R.id.ivHotIcon);
                // The cast requires the layout's hot icon to hold an AnimationDrawable. Starting
                // it only when stopped keeps a rebind from restarting the animation.
                AnimationDrawable drawable = (AnimationDrawable) animatorIv.getDrawable();
                if (!drawable.isRunning()) {
                    drawable.start();
                }
                ((TextView) helper.getView(R.id.tv_party_type)).setBackground(DrawableUtils.createGradientDrawable(mContext, item.labelLeftColor, item.labelRightColor));
                // The listener captures this bind's position and item. It records the click with
                // sort id, position, room id and sort title, then opens the room by its id as
                // text.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtils.trackClickWithPages("room_sort_home_party_click", "点击派对分类下的房间", sourcePage, pageName, NSMap.create().put("sort_id", "" + sortId).put("location_id", "" + position).put("room_id", "" + item.roomId).put("sort_title", "" + typeName).get());
                        ChatRoomCheckActivity.start(mContext, item.roomId + "", pageName);
                    }
                });
            }
        });
        // The header must be inflated before addHeaderView; it is added only here, once per
        // initLazy.
        initHeaderBanner();
        roomAdapter.addHeaderView(headerView);

        // The first page is requested with isRefreshing still true, so its rows replace the list.
        presenter.loadLiveRooms(isRefreshing, sortId, 0);
        presenter.loadBanners("5");
        tvTitle.setText("这里什么都没有~");
    }

    private View createEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.home_cat_empty_view, null, false);
        TextView tvTitle = emptyView.findViewById(R.id.tv_title);
        tvTitle.setText("这里什么都没有~");
        return emptyView;
    }

    /**
     * Inflated without a parent; the banner view found inside it is resized and filled later by
     * showBanners.
     */
    private void initHeaderBanner() {
        headerView = View.inflate(getContext(), R.layout.head_banner_adapter_item, null);
        bannerView = headerView.findViewById(R.id.mz_banner_view);
    }

    @Override
    public void showBanners(String bannerType, List<BannerBean> bannerBeans) {
        // A null list leaves the banner exactly as it was.
        if (bannerBeans != null) {
            int screenWidth = ScreenUtils.getScreenWidth();
            // Worked example at 3x density on a 1080 px screen: imageWidth = 1080 - 36*2 = 1008,
            // height = (int)(1008*115/351) + 15 = 330 + 15 = 345. The layout width stays the full
            // 1080.
            float imageWidth = screenWidth - DensityUtils.dp2px(context, 12.0F) * 2;
            int height = (int) (imageWidth * 115.0F / 351.0F) + DensityUtils.dp2px(context, 5.0F);
            LinearLayout.LayoutParams bannerPrams = new LinearLayout.LayoutParams(screenWidth, height);
            bannerPrams.topMargin = DensityUtils.dp2pxSystem(15);
            bannerView.setLayoutParams(bannerPrams);

            // An empty list gets one blank BannerBean added in place. That single page is shown
            // through the default holder, with looping and the indicator off.
            if (bannerBeans.size() == 0) {
                bannerView.setCanLoop(false);
                bannerView.setIndicatorVisible(false);
                bannerBeans.add(new BannerBean());
                bannerView.setPages(bannerBeans, () -> createDefaultBannerHolder());
            } else if (!CollectionUtils.isCollectionEmpty(bannerBeans) && bannerBeans.size() > 0) {
                // One banner neither loops nor shows an indicator; two or more do both.
                if (bannerBeans.size() == 1) {
                    bannerView.setCanLoop(false);
                    bannerView.setIndicatorVisible(false);
                } else {
                    bannerView.setCanLoop(true);
                    bannerView.setIndicatorVisible(true);
                }
                bannerView.setPages(bannerBeans, () -> createBannerHolder());
            }
        }
    }

    private static BannerViewHolderCreator createDefaultBannerHolder() {
        return new SimpleHomeBannerCreator();
    }

    private BannerViewHolderCreator createBannerHolder() {

        return new NewHomeBannerCreator(2, sourcePage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showLiveRooms(List<LiveRoomBean> list) {
        // Raised before anything else, even for an empty page. For example, a refresh sets 0, its
        // result makes it 1, and the next load-more asks for page 1.
        pageIndex++;
        if (isRefreshing) {
            roomAdapter.setNewData(list);

            // Exactly 20 rows is read as a full page with more possibly to come; 13 rows, for
            // example, turns load-more off.
            if (list.size() == 20) {
                mRefreshLayout.setEnableLoadmore(true);
            } else {
                mRefreshLayout.setEnableLoadmore(false);
            }
        } else {
            // Load-more results are appended after the rows already shown.
            roomAdapter.addData(list);
            if (list.size() == 20) {
                mRefreshLayout.setEnableLoadmore(true);
            } else {
                mRefreshLayout.setEnableLoadmore(false);
            }
        }
        // The empty view follows the adapter's total row count, not just this page, and the banner
        // header is not counted.
        if (roomAdapter.getData().size() > 0) {
            emptyRoot.setVisibility(View.GONE);
        } else {
            emptyRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCategories(List<LiveCategoryBean> list) {
    }
}
