/*
 * Shows a two-column, paged grid of user listings inside a pager fragment, with a banner header,
 * online markers and playable voice samples. Each listing shows a cover, name, price and age.
 * initLazy sets up the refresh and load-more callbacks and sends the first list and banner
 * requests through presenter2, which answers through the HomeTabView callbacks onVoicerListLoaded,
 * onBannersLoaded and onOnlineStatusLoaded. Each list response increments page and requests online
 * status for that page's customer ids; the results merge into onlineStatusMap and trigger a
 * rebind. Tapping a row's play area records playingPosition and plays the sample through the
 * shared AudioPlayer; once playback completes, a one-second countdown runs to zero and clears
 * playingPosition.
 */
package com.cybetra.yami.ui.user.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.pili.pldroid.player.PLMediaPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import com.cybetra.yami.common.utils.voice.ObservableSchedulerTransformer;
import com.cybetra.yami.common.widget.banner.MZBannerView;
import com.cybetra.yami.common.widget.banner.mzbanner.holder.BannerViewHolderCreator;
import com.cybetra.yami.ui.community.utils.DrawableUtils;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.activity.VoicerCategoryActivity;
import com.cybetra.yami.ui.home.adapter.newhomebanner.NewHomeBannerCreator;
import com.cybetra.yami.ui.home.adapter.newhomebanner.SimpleHomeBannerCreator;
import com.cybetra.yami.ui.home.bean.BannerBean;
import com.cybetra.yami.ui.home.bean.CategoryBean;
import com.cybetra.yami.ui.home.bean.DavListInfoBean;
import com.cybetra.yami.ui.home.bean.OnlineStatusBean;
import com.cybetra.yami.ui.home.contract.HomeTabContract;
import com.cybetra.yami.ui.home.presenter.HomePresenter3;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

public class VoicerListFragment extends BasePagerFragment<HomePresenter3> implements HomeTabContract.HomeTabView {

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
    /**
     * Grid adapter whose data indices exclude the banner header; renderItem uses those indices for
     * column margins, playing state and click tracking.
     */
    BaseQuickAdapter<DavListInfoBean, BaseViewHolder> adapter;
    /**
     * Decides whether the next onVoicerListLoaded replaces or appends data. Every request path sets it
     * before calling loadDavList.
     */
    boolean isRefresh = true;


    /**
     * Sent as the page size; onVoicerListLoaded keeps load-more enabled only when a response holds
     * exactly 20 items, so the two values must change together.
     */
    private String pageSize = "20";
    private String typeId;
    /**
     * Counts list responses since the last reset: refresh and applyGenderFilter set it to 0 and
     * each response adds one, so it is also the page number of the next load-more request.
     */
    private int page;
    private View headerView;
    private MZBannerView bannerView;
    private TextView titleView;
    /**
     * Sent with every list request; stays 0 until loadCategoryId or applyGenderFilter sets it.
     */
    int categoryId;
    /**
     * Subscription of the running post-playback countdown; startCountdown disposes any previous
     * one first, so at most one runs.
     */
    Disposable countdownDisposable;
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_TYPE_NAME = "extra_type_name";
    /**
     * Data index of the row whose voice sample is playing, or -1 when none; renderItem compares it
     * with each row's index to decide whether the play animation runs.
     */
    private int playingPosition = -1;
    /**
     * Maps customer id to online status, accumulated from every online-status response so far.
     */
    HashMap<String, Integer> onlineStatusMap = new HashMap<>();
    /**
     * Scratch list reused for each status request; it is cleared before each page's ids are added.
     */
    ArrayList<String> customerIds = new ArrayList<>();
    private String sortTitle;
    /**
     * Merges rather than replaces, so ids missing from datas keep their earlier status and
     * repeated ids are overwritten.
     */
    public void putOnlineStatus(HashMap<String, Integer> datas) {
        onlineStatusMap.putAll(datas);
    }

    /**
     * typeId and typeName travel in the arguments bundle, while sourcePage is handed to the base
     * class through setSourcePage.
     */
    public static VoicerListFragment newInstance(String typeId, String typeName, String sourcePage) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TYPE, typeId);
        args.putString(EXTRA_TYPE_NAME, typeName);
        VoicerListFragment fragment = new VoicerListFragment();
        fragment.setArguments(args);
        fragment.setSourcePage(sourcePage);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the event bus drops this fragment when it is
        // destroyed.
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
        // Attaches the view before any request so presenter callbacks can reach this fragment.
        presenter2.attachView(this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Appending "" turns a missing argument into the text "null" rather than a null
            // reference; typeId stays null only when there are no arguments at all.
            typeId = bundle.getString(EXTRA_TYPE) + "";
        }
        emptyRoot.setVisibility(View.GONE);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts paging: page 0, replace mode, banners reloaded, and the
                // gender filter re-read from the host before the request.
                page = 0;
                isRefresh = true;
                presenter2.loadBanners("1");
                loadCategoryId();
                presenter2.loadDavList(pageSize, page + "", typeId, categoryId + "");
                // Closes the refresh animation after 500 ms, whenever the response arrives.
                mRefreshLayout.finishRefresh(500);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more leaves page as is, because onVoicerListLoaded has already advanced it
                // past the last page received.
                isRefresh = false;
                loadCategoryId();
                presenter2.loadDavList(pageSize, page + "", typeId, categoryId + "");
                mRefreshLayout.finishLoadmore(500);
            }
        });
        // Two columns; renderItem sets margins that match this column count.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<DavListInfoBean, BaseViewHolder>(R.layout.item_cat_voicer) {
            @Override
            protected void convert(BaseViewHolder helper, DavListInfoBean item) {
                renderItem(helper, item);
            }

            protected void renderItem(BaseViewHolder holder, DavListInfoBean bean) {
                // indexOf returns the first equal element in the data list, so this is the data
                // index, not the adapter position that counts the header.
                int locationId = getData().indexOf(bean);
                // Even data indices get 12 dp on the left and 6 dp on the right, odd ones the
                // mirror: index 0 gets 12 dp left and 6 dp right, index 1 gets 6 dp left and 12 dp
                // right.
                if(locationId % 2 == 0) {
                    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                    layoutParams.setMargins(DensityUtils.dip2px(mContext,12), 0, DensityUtils.dip2px(mContext,6),0);
                    holder.itemView.setLayoutParams(layoutParams);
                }else {
                    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                    layoutParams.setMargins(DensityUtils.dip2px(mContext,6), 0, DensityUtils.dip2px(mContext,12),0);
                    holder.itemView.setLayoutParams(layoutParams);
                }

                ImageView ivAge= holder.getView(R.id.iv_live_logo);
                View ivUserOnline = holder.getView(R.id.ivUserOnline);

                if (onlineStatusMap == null) {
                    ivUserOnline.setVisibility(View.GONE);
                } else {
                    Integer status = onlineStatusMap.get(bean.customerId);
                    // A missing entry or a status of 0 hides the online marker; any other value
                    // shows it.
                    if (status != null && status != 0) {
                        ivUserOnline.setVisibility(View.VISIBLE);
                    } else {
                        ivUserOnline.setVisibility(View.GONE);
                    }
                }
                ImageLoader.loadImageWithOptions(ivAge, bean.coverUrl,
                        R.drawable.iv_yujiazai_home, R.drawable.iv_yujiazai_home, DensityUtils.getScreenWidth(mContext)/2);
                // An empty score is shown as "0".
                holder.setText(R.id.tv_hot_number, TextUtils.isEmpty(bean.scoreTotal) ? "0" : bean.scoreTotal + "");
                holder.setText(R.id.tv_party_type, bean.skillItemName + "");
                holder.setText(R.id.tv_name, bean.nickName + "");
                // The price is cast to int before the unit text is appended.
                holder.setText(R.id.tv_price, (int) bean.price + "" + "音符/" + bean.unitName);
                holder.setText(R.id.tv_age, bean.age + "");
                // A sex value of "0" selects color_FF8095 and the female icon; an empty or any
                // other value selects color_60B4FF and the male icon.
                if (!TextUtils.isEmpty(bean.sex) && Integer.parseInt(bean.sex) == 0) {
                    holder.setTextColor(R.id.tv_age, getResources().getColor(R.color.color_FF8095));
                    holder.setImageResource(R.id.ivSex,R.mipmap.icon_user_sex_wuman);
                } else {
                    holder.setTextColor(R.id.tv_age, getResources().getColor(R.color.color_60B4FF));
                    holder.setImageResource(R.id.ivSex,R.mipmap.icon_user_sex_man);
                }
                TextView tvPartyType = holder.getView(R.id.tv_party_type);
                tvPartyType.setBackground(DrawableUtils.createGradientDrawable(mContext, bean.labelLeftColor, bean.labelRightColor));
                TextView tvSeconds = holder.getView(R.id.tv_seconds);
                // A fresh play animation is fetched and attached to the seconds label on every
                // bind.
                AnimationDrawable animationDrawable = (AnimationDrawable) activity.getResources().getDrawable(R.drawable.anim_voice_play);
                tvSeconds.setCompoundDrawablesWithIntrinsicBounds(animationDrawable, null, null, null);

                // The playing row only keeps its animation running; the seconds text and the click
                // listeners are set only for the other rows.
                if (playingPosition != -1 && playingPosition == locationId  ) {
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                } else {
                    if (animationDrawable != null && animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                    // Non-playing rows show the full sample length, so a voiceTime of 15 displays
                    // as 15''.
                    tvSeconds.setText((int) bean.voiceTime + "\'\'");
                    holder.getView(R.id.iv_live_logo).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the tracking event with the category id, data index, customer
                            // id and sortTitle, then opens the user's home page.
                            StatisticsUtils.trackClickWithPages("actorid_sort_voice_actor_click", "点击声优入口",
                                    sourcePage, "voice_actor_page",
                                    NSMap.create().put("sort_id",""+typeId)
                                            .put("location_id",""+locationId)
                                            .put("voice_actor_id",""+bean.customerId)
                                            .put("sort_title",""+sortTitle)
                                            .get());
                            PersonalHomePageActivity.start(mContext, bean.customerId,8);
                        }
                    });
                    holder.getView(R.id.line_playview).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marks this row as playing before playback starts, so the rebind from
                            // onPrepared keeps its animation running.
                            playingPosition = locationId;
                            playVoice(bean.voiceUrl, (int) bean.voiceTime, tvSeconds);
                            if (!animationDrawable.isRunning()) {
                                animationDrawable.start();
                            }
                        }
                    });
                }

            }
        };
        mRecyclerView.setAdapter(adapter);

        // bannerView must exist before onBannersLoaded sizes and fills it, so the header is
        // inflated here before the banner request.
        initHeaderView();
        adapter.addHeaderView(headerView);
        tvTitle.setText("这里什么都没有~");
        // The first request asks for page 0 with the host's gender filter, and the banner request
        // follows it.
        loadCategoryId();
        presenter2.loadDavList(pageSize, 0 + "", typeId, categoryId + "");
        presenter2.loadBanners("1");
    }

    private void loadCategoryId() {
        // With any other host, categoryId keeps its last value, which is initially 0.
        if(getActivity() instanceof VoicerCategoryActivity) {
            categoryId =  ((VoicerCategoryActivity) getActivity()).getGenderFilter();
        }
    }

    public void playVoice(String url, int time, TextView tvSeconds) {
        // Does nothing during a phone call or when the sample has no URL.
        if (DeviceUtils.isBusyInCall()) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            AudioPlayer.getInstance().playAudio(url,
                    VoicerListFragment::onPlayPrepare, new AudioPlayer.PlaybackListener() {
                        @Override
                        public void onPrepared(PLMediaPlayer plMediaPlayer) {
                            // Rebinding all rows lets the playing row start its animation and the
                            // others stop theirs.
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCompletion(PLMediaPlayer mp) {
                            // The countdown starts only after playback completes and counts down
                            // from the sample length.
                            startCountdown(time, tvSeconds);
                        }
                    });
        }
    }

    /**
     * Passed to playAudio; it only writes an empty log entry.
     */
    private static void onPlayPrepare() {
        Log.e("", "");
    }

    private void startCountdown(int time, TextView tvSeconds) {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // Emits once a second, starting immediately; take(time + 1) and the map yield time, time-1
        // … 0, so a 3-second sample emits 3, 2, 1, 0.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time + 1)
                .map(v -> time - v)
                .compose(new ObservableSchedulerTransformer<>())
                .subscribe(remaining -> updateCountdown(tvSeconds, remaining), error -> handleError(error), () -> onCountdownEnd());
    }

    /**
     * Countdown errors are dropped without any action.
     */
    private static void handleError(Throwable error) throws Exception {

    }

    private static void onCountdownEnd() throws Exception {
        Log.e("", "");
    }

    private void updateCountdown(TextView tvSeconds, Long remaining) throws Exception {
        // The final 0 tick disposes the countdown, clears the playing row and rebinds so the row
        // shows its full length again; earlier ticks write the remaining seconds.
        if (remaining <= 0) {
            countdownDisposable.dispose();
            playingPosition = -1;
            adapter.notifyDataSetChanged();
        } else {
            tvSeconds.setText(remaining + "\'\'");
        }
    }

    private void initHeaderView() {
        headerView = View.inflate(getContext(), R.layout.head_banner_adapter_item, null);
        bannerView = (MZBannerView) headerView.findViewById(R.id.mz_banner_view);
    }

    @Override
    public void onBannersLoaded(String typeId, List<BannerBean> beans) {
        // A null list leaves the banner as it is.
        if (beans != null) {
            int screenWidth = ScreenUtils.getScreenWidth();
            //计算出高度
            int height = (int) (((screenWidth - DensityUtils.dpToPx(context, 12.0f) * 2) * 115.0f / 351.0f)) + DensityUtils.dpToPx(context, 5.0f);
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(screenWidth, height);
            imgParams.topMargin = DensityUtils.dpToPxInt(15);
            bannerView.setLayoutParams(imgParams);

            // An empty list gets one placeholder BannerBean added to it and is shown with the
            // default holder, without looping or an indicator.
            if (beans.size() == 0) {
                bannerView.setCanLoop(false);
                bannerView.setIndicatorVisible(false);
                beans.add(new BannerBean());
                bannerView.setPages(beans, VoicerListFragment::createDefaultBannerHolder);
            } else if (!CollectionUtils.isCollectionEmpty(beans)) {
                if (beans.size() > 0) {
                    // A single banner neither loops nor shows the indicator; two or more do both.
                    if (beans.size() == 1) {
                        bannerView.setCanLoop(false);
                        bannerView.setIndicatorVisible(false);
                    } else {
                        bannerView.setCanLoop(true);
                        bannerView.setIndicatorVisible(true);
                    }
                    bannerView.setPages(beans, this::createBannerHolder);
                }
            }
        }
    }


    private static BannerViewHolderCreator createDefaultBannerHolder() {
        return new SimpleHomeBannerCreator();
    }

    private BannerViewHolderCreator createBannerHolder() {
        // Passes sourcePage through to the banner holders.
        return new NewHomeBannerCreator(3,sourcePage);
    }

    @Override
    public void showCategories(List<CategoryBean> list) {

    }

    @Override
    public void onDestroyView() {
        // Stops the shared player and the countdown before the views go away, so no later tick
        // writes to a detached label.
        AudioPlayer.getInstance().stop();
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        super.onDestroyView();
    }

    private void requestOnlineStatus(List<DavListInfoBean> datas) {
        // A null or empty page sends no status request.
        if (datas != null && datas.size() > 0 ) {
            customerIds.clear();
            for (DavListInfoBean data : datas) {
                customerIds.add(data.customerId);
            }
            presenter2.loadOnlineStatus(customerIds);
        }
    }

    @Override
    public void onOnlineStatusLoaded(OnlineStatusBean statusBean) {
        // A missing response or status map leaves the markers unchanged.
        if (statusBean == null || statusBean.onlineStatus == null) {
            return;
        }
        putOnlineStatus(statusBean.onlineStatus);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVoicerListLoaded(List<DavListInfoBean> datas) {
        // Advances page on every response, so after a refresh it becomes 1 and the next load-more
        // asks for page 1.
        page++;
        requestOnlineStatus(datas);
        if (isRefresh) {
            // Replace mode swaps in the new list; append mode adds the new rows after the existing
            // ones.
            adapter.setNewData(datas);
            // Exactly 20 items means more may follow; a last page of 13 turns load-more off until
            // a refresh or filter change delivers a full page.
            if (datas.size() == 20) {
                mRefreshLayout.setEnableLoadmore(true);
            } else {
                mRefreshLayout.setEnableLoadmore(false);
            }
        } else {
            adapter.addData(datas);
            if (datas.size() == 20) {
                mRefreshLayout.setEnableLoadmore(true);
            } else {
                mRefreshLayout.setEnableLoadmore(false);
            }
        }

        // getData excludes the header, so the empty view appears when no rows remain even though
        // the banner header is present.
        if (adapter.getData().size() > 0) {
            emptyRoot.setVisibility(View.GONE);
        } else {
            emptyRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the filter and requests page 0 in replace mode; before presenter2 exists nothing is
     * requested, but categoryId is still updated.
     */
    public void applyGenderFilter(int index) {
        this.categoryId = index;
        if (null != presenter2) {
            isRefresh = true;
            page = 0;
            presenter2.loadDavList(pageSize, 0 + "", typeId, index + "");
        }
    }
}
