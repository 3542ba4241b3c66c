/*
 * Shows one user's dynamics on a profile page, with a profile-header row at index 0, paging by a
 * loadTime cursor and auto-playing one video row at a time. loadData uses the loading flag to
 * block overlapping loads and asks the presenter. The reply arrives in showDynamicList, which sets
 * the header, rows, footer and next cursor, then clears the flag. A single EmptyControlVideo is
 * created once and moved between rows by autoPlayVideo, with playingPosition remembering the row
 * it last handled. Visibility changes stop playback and reset that position, and the event-bus
 * registration made in onCreate is undone in onDestroy, which also releases the player.
 */
package com.cybetra.yami.ui.community.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.community.contract.DynamicHomeContract;
import com.cybetra.yami.ui.community.presenter.DynamicHomePresenter;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.nine.bean.ImageViewInfo;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.community.activity.DynamicDetailsFromVideoActivity;
import com.cybetra.yami.ui.community.adapter.DynamicListAdapter;
import com.cybetra.yami.ui.community.model.CmrResourceItemModel;
import com.cybetra.yami.ui.community.model.DynamicHomeOutModel;
import com.cybetra.yami.ui.community.model.DynamicItemModel;
import com.cybetra.yami.ui.community.utils.DynamicUtils;
import com.cybetra.yami.ui.community.widget.EmptyControlVideo;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.bean.BannerBean;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.user.bean.User;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 个人主页 - 动态
 */
public class PersonalHomeDynamicFragment extends BasePagerFragment<DynamicHomePresenter> implements DynamicHomeContract.View2 {
    @BindView(2131299017)
    RecyclerView mRecyclerView;
    @BindView(2131299436)
    SmartRefreshLayout mRefreshLayout;

    private EmptyControlVideo videoPlayer;
    private ImageView thumbImageView;
    int videoViewId;
    private String customerId;

    /**
     * True from loadData's presenter call until showDynamicList runs; while it is set, further
     * loads are ignored.
     */
    private boolean loading;

    /**
     * 分页参数：上次加载时间
     */
    private String loadTime;

    private static final String CUSTOMER_ID_KEY = "extra_customer_id";
    private static final String DEFAULT_PAGE_TYPE = "4";
    String pageType = DEFAULT_PAGE_TYPE;
    DynamicListAdapter dynamicAdapter;

    WrapContentLinearLayoutManager layoutManager;
    /**
     * Position of the row autoPlayVideo last handled, or -1 when none; every visibility change
     * resets it so the same row can start again.
     */
    double playingPosition = -1;

    /**
     * Kept so each refresh can rebuild the header row even when the bean arrived before the
     * adapter existed.
     */
    CustomerHomeBean customerHomeBean;

    String emptyTitleText = "个人主页";

    /**
     * Reused rectangle handed to checkAutoPlay instead of allocating one per call.
     */
    final Rect visibleRect = new Rect();

    final void refreshData() {
        loadData(true);
    }

    final void loadData(boolean refresh) {
        // A load already in flight wins; this call is dropped, not queued.
        if (loading) {
            return;
        }
        // For load-more without a loadTime cursor, nothing is requested: the list is treated as
        // ended and only the end footer is shown.
        if (!refresh && TextUtils.isEmpty(loadTime)) {
            dynamicAdapter.removeAllFooterView();
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.setEnableLoadmore(false);
            dynamicAdapter.addFooterView(createFooterView());
            return;
        }
        // The full loading page covers only an empty list, so refreshing over visible rows does
        // not hide them.
        if (dynamicAdapter.getData().size() == 0){
            showLoadingPage(R.id.loading_page_ly);
        }
        loading = true;
        mRefreshLayout.setEnableLoadmore(false);

        mPresenter.loadDynamicList(refresh, loadTime, pageType, customerId);
    }

    @NonNull
    private View createEmptyView() {
        View emptyView = View.inflate(getContext(), R.layout.base_empty_view, null);
        TextView title = emptyView.findViewById(com.android.framework.res.R.id.tv_title);
        RadiusTextView btnRetry = emptyView.findViewById(R.id.btn_retry);
        ImageView img_empty = emptyView.findViewById(R.id.img_empty);
        img_empty.setImageResource(R.drawable.ic_empty_no_data_new);
        // Viewing one's own page gets first-person text; any other customerId gets the
        // third-person text.
        if (TextUtils.equals(customerId, UserSession.getCustomerId())) {//个人主页，动态列表
            title.setText("还没有发布动态哦~");
        } else {
            title.setText("TA还没有发布动态哦~");
        }
        btnRetry.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) img_empty.getLayoutParams();
        // A vertical bias of 0.7 places the image 70% of the way down its free vertical space
        // instead of centring it.
        layoutParams.verticalBias = 0.7f;
        return emptyView;
    }

    private View createFooterView() {
        return View.inflate(getContext(), R.layout.home_recycle_footer, null);
    }

    /**
     * The only way to supply customerId: initView reads it from the arguments without a null
     * check, so a fragment built without this factory fails there.
     */
    public static PersonalHomeDynamicFragment newInstance(String customerId) {
        return createInstance(customerId);
    }

    private static PersonalHomeDynamicFragment createInstance(String customerId) {
        Bundle bundle = new Bundle();
        bundle.putString(CUSTOMER_ID_KEY, customerId);
        PersonalHomeDynamicFragment fragment = new PersonalHomeDynamicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void autoPlayVideo(int position) {
        // Auto-play runs only on Wi-Fi, and a repeat call for the row already handled does
        // nothing.
        if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
            return;
        }
        if (playingPosition == position) {
            return;
        }
        // removeVideoPlayer runs before any of the checks below, so it happens even when the call
        // then returns early; playingPosition is cleared so the old row can be handled again.
        DynamicUtils.detachVideo(videoPlayer);
        playingPosition = -1;
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        ConstraintLayout videoContent = view.findViewById(R.id.videoContent);
        if (videoContent == null) {
            return;
        }
        ImageView ivCv = view.findViewById(R.id.ivCv);
        if (ivCv == null) {
            return;
        }
        // The index is checked against adapter data, whose element 0 is the header item that a
        // refresh inserts.
        if (position >= dynamicAdapter.getData().size()) {
            return;
        }
        DynamicItemModel mItem = dynamicAdapter.getData().get(position);
        //只自动播放视频动态
        if (mItem.dyType == 3) {
            videoContent.addView(videoPlayer);
            // A height of 0 together with dimensionRatio makes ConstraintLayout derive the height
            // from the width.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DensityUtils.dp2px(mContext, 140), 0);
            layoutParams.leftToLeft = 0;
            layoutParams.topToTop = 0;
            // Wide media (above 1) and an unknown ratio (0) get 140dp; tall or square media get
            // 232dp. For imgProportion 0.75 the width is 232dp and the ratio is 100 to 75, giving
            // a height of 174dp.
            if (mItem.imgProportion > 1) {
                layoutParams.width = DensityUtils.dp2px(mContext, 140);
            } else if (mItem.imgProportion == 0) {
                layoutParams.width = DensityUtils.dp2px(mContext, 140);
            } else {
                layoutParams.width = DensityUtils.dp2px(mContext, 232);
            }
            if (mItem.imgProportion != 0) {
                layoutParams.dimensionRatio = "100:" + mItem.imgProportion * 100;
            } else {
                layoutParams.dimensionRatio = "1:1";
            }
            videoPlayer.setLayoutParams(layoutParams);
            ImageLoader.loadImage(thumbImageView, mItem.thumbnailUrl, 0, 0, 280);
            videoPlayer.setUp(mItem.url, true, "");
            videoPlayer.setData(mItem);
            GSYVideoManager.instance().setNeedMute(true);
            videoPlayer.startPlayLogic();
            Log.d("TAG", "autoPlayVideo: " + mItem.url + " position " + position);
            this.playingPosition = position;
        } else {
            // Non-video rows are still recorded, so a repeat call for the same row returns at
            // once.
            playingPosition = position;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_dynamic_list;
    }

    @Override
    public void initView() {
        mPresenter.attachView(this);
        Context context = getContext();
        // The player and its view id are created once and survive a repeated initView; the click
        // listener and thumbnail below are replaced each time.
        if (videoPlayer == null) {
            videoPlayer = new EmptyControlVideo(mContext);
            videoViewId = View.generateViewId();
            videoPlayer.setId(videoViewId);
        }
        videoPlayer.setOnNewClickListener(view -> {
            if (dynamicAdapter.getListener() != null) {
                // The adapter's playing item is only checked for null; the details opened are
                // those of videoPlayer.getItem().
                DynamicDetailsFromVideoActivity.start(getContext(), videoPlayer.getItem().dyId + "", true, -1, videoPlayer.getItem().imgProportion);
            }
        });
        thumbImageView = new ImageView(mContext);
        videoPlayer.setThumbImageView(thumbImageView);
        videoPlayer.setLooping(true);

        customerId = getArguments().getString(CUSTOMER_ID_KEY);

        layoutManager = new WrapContentLinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        // Turning off change animations lets item updates redraw a row in place without the
        // default cross-fade.
        if (mRecyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        dynamicAdapter = new DynamicListAdapter();
        // The page name given to the adapter depends on the host activity.
        if (getActivity() instanceof PersonalHomePageActivity) { //声优页面
            dynamicAdapter.setPageSource("voice_actor_details_page");
        } else {
            dynamicAdapter.setPageSource("dynamic_page");
        }
        mRecyclerView.setAdapter(dynamicAdapter);
        mRefreshLayout.setEnableRefresh(false);
        dynamicAdapter.setShowDateLabel(true);
        dynamicAdapter.setOnClickListener(new PersonalDynamicItemClickListener(this));
        mRecyclerView.addOnChildAttachStateChangeListener(new PersonalDynamicChildAttachListener(this));
        mRecyclerView.addOnScrollListener(new PersonalDynamicScrollListener(this));
        mRefreshLayout.setOnRefreshLoadmoreListener(new PersonalDynamicRefreshListener(this));
        // The first load is a refresh, which also inserts the header row.
        refreshData();
    }

    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
        // Both visibility changes stop AudioPlayer and reset playingPosition, so autoPlayVideo
        // will not skip a row it handled before.
        AudioPlayer.getInstance().stop();
        videoPlayer.onVideoPause();
        playingPosition = -1;
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        AudioPlayer.getInstance().stop();
        videoPlayer.onVideoResume();
        playingPosition = -1;
        List<DynamicItemModel> list = dynamicAdapter.getData();
        // checkAutoPlay gets the current data, layout manager and visibleRect, with autoPlayVideo
        // as the callback for the chosen position.
        DynamicUtils.selectVideoToPlay(pageType, list, 0, layoutManager, visibleRect, position -> autoPlayVideo(position));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        //视频
        com.shuyu.gsyvideoplayer.player.IjkPlayerManager.setLogLevel(8);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DynamicUtils.detachVideo(videoPlayer);
        videoPlayer.release();
    }

    @Subscriber(tag = "ON_DY_SEND_SUCCESS")
    public void onDySendSucess(Object obj) {
        mRefreshLayout.autoRefresh(0);
    }

    @Subscriber(tag = "EVENT_LOGIN_IN")
    public void userLogin(User user) {
        mRefreshLayout.autoRefresh(0);
    }

    public void showCustomerHome(CustomerHomeBean customerHome) {
        this.customerHomeBean = customerHome;
        Log.d("CustomerHomeBean",String.valueOf(customerHomeBean == null));
        // If the adapter is not built yet, only the bean is stored; the next refresh in
        // showDynamicList uses it for the header row.
        if (dynamicAdapter == null) {
            return;
        }
        List datas = dynamicAdapter.getData();
        // Old rows are cleared only when a bean arrives; with a null bean, the new header item
        // goes on top of the existing rows.
        if (datas != null && datas.size() > 0 && customerHome != null) {
            datas.clear();
        }
        DynamicItemModel item = new DynamicItemModel();
        item.customerHomeBean = customerHome;
        datas.add(0,item);
        dynamicAdapter.setNewData(datas);
    }

    @Override
    public void showBanners(List<BannerBean> bannerModels) {
    }

    @Override
    public void showDynamicList(boolean isRefresh, DynamicHomeOutModel listBean) {
        // A new empty view is inflated on every reply, with first-person text when customerId
        // belongs to the logged-in user.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_empty_view, null, false);
        TextView titleTv = emptyView.findViewById(R.id.empty_title_tv);
        //判断用户是不是本人
        if (UserSession.getCustomerId().equals(customerId)) {
            titleTv.setText(getString(R.string.txt_dynamic_list_empty));
        } else {
            titleTv.setText(getString(R.string.txt_dynamic_list_empty2));
        }
        dynamicAdapter.setEmptyView(emptyView);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        dynamicAdapter.removeAllFooterView();

        if (listBean != null) {
            if (listBean.list != null) {
                initImageInfo(listBean.list);
                if (isRefresh) {
                    Log.d("CustomerHomeBean listAA", listBean.list.size() + "  " + (customerHomeBean == null));
                    DynamicItemModel item = new DynamicItemModel();
                    item.customerHomeBean = customerHomeBean;
                    // On refresh the header item is put at index 0 before the rows replace the
                    // adapter data.
                    listBean.list.add(0, item);
                    Log.d("CustomerHomeBean listBB", listBean.list.size() + "");
                    dynamicAdapter.setNewData(listBean.list);
                } else {
                    dynamicAdapter.addData(listBean.list);
                }
                // Fewer than 10 entries means the last page. On refresh the header item is
                // counted, so 9 dynamics plus the header still count as a full page.
                boolean hasNextPage = listBean.list.size() >= 10;
                mRefreshLayout.setEnableLoadmore(hasNextPage);
                // The end footer needs more than four adapter items, so a short list gets none.
                if(!hasNextPage&&dynamicAdapter.getData().size()>4){//最后一页才显示到底布局
                    dynamicAdapter.addFooterView(createFooterView());
                }
                // The cursor for the next load-more comes only from a reply that carried a list.
                this.loadTime = listBean.loadTime;
            } else {
                mRefreshLayout.setEnableLoadmore(false);
                if(dynamicAdapter.getData().size()>4){//最后一页才显示到底布局
                    dynamicAdapter.addFooterView(createFooterView());
                }
            }
            // The total count is posted with the personal_dynamic_count tag for other subscribers.
            EventBusUtils.postObjectEvent("personal_dynamic_count", listBean.count);
        }
        try {
            // After a refresh, a list of size one holds only the header, meaning no dynamics; that
            // case and a null list get the empty view as a footer.
            if(listBean.list==null||(isRefresh&&listBean.list.size() == 1)){
                dynamicAdapter.removeAllFooterView();
                dynamicAdapter.addFooterView(createEmptyView());
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // Clearing the flag here is what lets the next loadData through.
        loading = false;
        hideLoadingPage();
        ViewGroup recyclerView = mRecyclerView;
        if (recyclerView != null){
            recyclerView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new PersonalDynamicLayoutListener(this));
        }
    }

    private void initImageInfo(List<DynamicItemModel> list) {
        // For every resource of an item, an ImageViewInfo with its url is appended to
        // imageViewInfoList and the date label is set from createTime; items without resources get
        // neither.
        for (DynamicItemModel mItem : list) {
            if (mItem.cmrResourceList != null && mItem.cmrResourceList.size() > 0) {
                for (CmrResourceItemModel cmrResource : mItem.cmrResourceList) {
                    ImageViewInfo ivinfo = new ImageViewInfo();
                    ivinfo.url = cmrResource.url;
                    mItem.imageViewInfoList.add(ivinfo);
                    mItem.dateLabel = DynamicUtils.formatDate(mItem.createTime);
                }

            }
        }
    }
}
