/*
 * Lists the live rooms of one category in a two-column grid under a banner header, with
 * pull-to-refresh and load-more. initLazy reads the category from the arguments, builds the
 * adapter and header, and starts the first room and banner loads; the presenter answers through
 * showBanners and onLiveRoomsLoaded. The page counter and the isRefresh flag are shared between
 * the listeners and onLiveRoomsLoaded. The listeners set them before a request, and the callback
 * reads isRefresh to replace or append, then advances page. Tapping a room records a click event
 * and opens the audience screen for that room.
 */
package com.cybetra.yami.ui.user.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.CollectionUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.banner.MZBannerView;
import com.cybetra.yami.common.widget.banner.mzbanner.holder.BannerViewHolderCreator;
import com.cybetra.yami.ui.community.utils.DrawableUtils;
import com.cybetra.yami.ui.home.adapter.newhomebanner.NewHomeBannerCreator;
import com.cybetra.yami.ui.home.adapter.newhomebanner.SimpleHomeBannerCreator;
import com.cybetra.yami.ui.home.bean.BannerBean;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.home.contract.HomeLiveContract;
import com.cybetra.yami.ui.home.presenter.HomeLivePresenterImpl;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;

import java.util.List;

import org.simple.eventbus.EventBus;

public class LiveListFragment extends BasePagerFragment<HomeLivePresenterImpl> implements HomeLiveContract.HomeLiveView {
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

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;

    BaseQuickAdapter<LiveRoomBean, BaseViewHolder> adapter;

    private View headerView;
    private MZBannerView bannerView;
    /**
     * Category id and name from the arguments; the id picks the rooms to load, and both go into
     * the click event.
     */
    private String typeId;
    private String typeName;
    /**
     * Next page index to request. Refresh resets it to 0, and every onLiveRoomsLoaded call raises it by
     * one.
     */
    private int page;
    private TextView emptyText;

    /**
     * The three arguments stored here are read back in initLazy.
     */
    public static LiveListFragment newInstance(String type, String typeName, String sourcePage){
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE, type);
        bundle.putString(EXTRA_TYPE_NAME, typeName);
        bundle.putString("source_page", sourcePage);
        LiveListFragment fragment = new LiveListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_room_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initLazy() {
        presenter.attachView(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            typeId = arguments.getString(EXTRA_TYPE);
            typeName = arguments.getString(EXTRA_TYPE_NAME);
            sourcePage = arguments.getString("source_page");
        }

        // Load-more starts enabled; onLiveRoomsLoaded turns it on or off from the size of each
        // result.
        mRefreshLayout.setEnableLoadmore(true);
        // The empty state stays hidden until a result comes back empty.
        emptyRoot.setVisibility(View.GONE);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from page 0 and reloads the banners too; the spinner is
                // closed after 500 ms whether or not the data has arrived.
                page = 0;
                isRefresh = true;
                presenter.loadBanners("4");
                presenter.loadRooms(isRefresh,typeId,page);
                mRefreshLayout.finishRefresh(500);
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more asks for the current page; onLiveRoomsLoaded then appends the result
                // because isRefresh is false.
                isRefresh = false;
                presenter.loadRooms(isRefresh,typeId,page);
                // Closed after the same fixed 500 ms as refresh.
                mRefreshLayout.finishLoadmore(500);
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<LiveRoomBean, BaseViewHolder>(R.layout.item_live_cat_inner) {

            @Override
            protected void convert(BaseViewHolder helper, LiveRoomBean item) {

                bindRoomItem(helper, item);
            }

            protected void bindRoomItem(BaseViewHolder helper, final LiveRoomBean item) {
                // Position within the room list, which excludes the banner header, found by
                // indexOf; it drives the column margins and the location sent with clicks.
                final int pos = getData().indexOf(item);
                ImageView tv = helper.getView(R.id.tv_hot_icon);
                AnimationDrawable drawable = (AnimationDrawable) tv.getDrawable();
                // Starts the hot-icon animation only if it is not already running, so rebinding a
                // recycled view does not restart it.
                if (!drawable.isRunning()) {
                    drawable.start();
                }
                // Even positions are the left column and get 12 dp outside and 6 dp inside; odd
                // positions mirror that, giving 12 dp screen edges and a 12 dp gap between
                // columns. Position 0 gets left 12 dp and right 6 dp; position 1 gets left 6 dp
                // and right 12 dp.
                if (pos % 2 == 0) {
                    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
                    layoutParams.setMargins(DensityUtils.dipToPx(mContext, 12), 0, DensityUtils.dipToPx(mContext, 6), 0);
                    helper.itemView.setLayoutParams(layoutParams);
                } else {
                    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
                    layoutParams.setMargins(DensityUtils.dipToPx(mContext, 6), 0, DensityUtils.dipToPx(mContext, 12), 0);
                    helper.itemView.setLayoutParams(layoutParams);
                }
                TextView tvCornerMark = helper.getView(R.id.home_live_rank_label_tv);
                // With no label the corner mark is hidden and its text cleared, so a recycled view
                // never shows the label of an earlier room.
                if (!TextUtils.isEmpty(item.label)) {
                    tvCornerMark.setVisibility(View.VISIBLE);
                    tvCornerMark.setText(item.label);
                } else {
                    tvCornerMark.setVisibility(View.GONE);
                    tvCornerMark.setText("");
                }
                ImageView mIvUserHead = helper.getView(R.id.iv_user_head);
                ImageView mIvLiveLogo = helper.getView(R.id.iv_live_logo);


                //加载头像
                ImageLoader.loadImageWithOptions(mIvUserHead, item.imgUrl, R.mipmap.icon_man, R.mipmap.icon_man, 88);
                //加载直播封面图
                ImageLoader.loadImageWithOptions(mIvLiveLogo, item.imgUrl, R.drawable.iv_yujiazai_home, R.drawable.iv_yujiazai_home, DensityUtils.getScreenWidth(mContext) / 2);

                helper.setText(R.id.tv_hot_number, "" + item.hotValue);
                helper.setText(R.id.tv_party_type, "" + item.liveTypeName);
                helper.setText(R.id.tvLiveTitle, "" + StringUtils.truncate(item.nickName, 9));
                helper.setText(R.id.tv_describe, "" + item.title);

                TextView tvRoomTypeName = helper.getView(R.id.tv_party_type);
                // The type tag's background is a gradient built from the room's left and right
                // label colours.
                tvRoomTypeName.setBackground(DrawableUtils.createGradientDrawable(mContext, item.labelLeftColor, item.labelRightColor));

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click event carries the category id and name, the room's position,
                        // the room id and the anchor id, and is recorded before the audience
                        // screen opens for that room.
                        StatisticsUtils.trackClickWithPages("room_sort_home_live_click", "点击直播分类下的房间",
                                sourcePage, "home_live_page", NSMap.create().put("sort_id", "" + typeId)
                                        .put("location_id", "" + pos)
                                        .put("room_id", "" + item.roomId)
                                        .put("anchor_user_id", "" + item.customerId)
                                        .put("sort_title", "" + typeName)
                                        .get());
                        AudienceActivity.start(mContext, null, "" + item.roomId);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
        // The banner header is inflated and added once; showBanners later fills bannerView inside
        // it.
        createHeaderView();
        adapter.addHeaderView(headerView);
        tvTitle.setText("这里什么都没有~");
        // First load: isRefresh is still true and page is 0, so the result replaces the data and
        // page becomes 1.
        presenter.loadRooms(isRefresh,typeId,0);
        // Banners are requested with location "4", here and on every refresh.
        presenter.loadBanners("4");
    }



    private void createHeaderView() {
        headerView = View.inflate(getContext(), R.layout.head_banner_adapter_item, null);
        bannerView = headerView.findViewById(R.id.mz_banner_view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Chooses between replace and append in onLiveRoomsLoaded. The listeners set it before each load;
     * it starts as true.
     */
    boolean isRefresh = true;
    /**
     * Category results are not used by this screen.
     */
    @Override
    public void onCategoriesLoaded(List<LiveCategoryBean> data) {

    }

    /**
     * 直播banner列表
     */
    @Override
    public void showBanners(String location,List<BannerBean> data) {
        // A null list leaves the banner as it was; an empty one shows a placeholder page.
        if (data != null) {
            // Banner height keeps a 115:351 ratio to the screen width minus 12 dp on each side,
            // plus 5 dp. At 1080 px wide and 3 px per dp: (1080 - 72) * 115 / 351 truncates to
            // 330, so h = 345 px.
            int screenW = ScreenUtils.getScreenWidth();
            int tempHeight = (int) ((screenW - DensityUtils.dpToPx(context,12.0F)*2)* 115.F/351.F);
            int h = tempHeight + DensityUtils.dpToPx(context,5.0F);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenW, h);
            layoutParams.topMargin = DensityUtils.dpToPxDefault(15);
            bannerView.setLayoutParams(layoutParams);


            // An empty list gets one blank BannerBean added to it, so the banner shows a single
            // default page with no looping and no indicator.
            if (data.size() == 0) {
                bannerView.setCanLoop(false);
                bannerView.setIndicatorVisible(false);
                data.add(new BannerBean());
                bannerView.setPages(data, LiveListFragment::createDefaultBannerHolder);
            } else if (!CollectionUtils.isCollectionEmpty(data) && data.size() > 0) {
                // One banner does not loop and hides the indicator; two or more loop and show it.
                if (data.size() == 1) {
                    bannerView.setCanLoop(false);
                    bannerView.setIndicatorVisible(false);
                } else {
                    bannerView.setCanLoop(true);
                    bannerView.setIndicatorVisible(true);
                }
                bannerView.setPages(data, this::createBannerHolder);
            }
        }
    }

    private static BannerViewHolderCreator createDefaultBannerHolder() {
        return new SimpleHomeBannerCreator();
    }

    private BannerViewHolderCreator createBannerHolder() {
        return new NewHomeBannerCreator( 1,sourcePage);
    }

    @Override
    public void onLiveRoomsLoaded(List<LiveRoomBean> data) {
        // page rises on every result, empty ones included, so the next load-more asks for the
        // following page: the initial load of page 0 leaves page 1, and a load-more then requests
        // 1 and leaves 2.
        page ++;
        if(isRefresh) {
            adapter.setNewData(data);
            // Exactly 20 rooms keeps load-more on; any other count turns it off. A refresh
            // returning 20 followed by a load-more returning 7 leaves 27 rooms and no further
            // load-more.
            if(data.size() == 20){
                mRefreshLayout.setEnableLoadmore(true);
            }else{
                mRefreshLayout.setEnableLoadmore(false);
            }
        }else {
            adapter.addData(data);
            if(data.size() == 20){
                mRefreshLayout.setEnableLoadmore(true);
            }else{
                mRefreshLayout.setEnableLoadmore(false);
            }
        }
        // The empty state follows the whole list after the replace or append, not just this batch.
        if(adapter.getData().size() > 0){
            emptyRoot.setVisibility(View.GONE);
        }else{
            emptyRoot.setVisibility(View.VISIBLE);
        }
    }
}
