/*
 * Shows a paged feed of posts for one of four tabs (follow, recommend, newest, or one customer's
 * posts), picked from the fragment arguments in initLazy. initLazy wires the adapter, the refresh
 * and load-more listener, the row attach and scroll listeners, and the shared video player. On
 * first visibility, or at once for the customer tab, requestData runs. The recommend tab fetches
 * banners first, and showBanners then starts the list load. The presenter answers through
 * showDynamicList, which replaces or appends rows, keeps the loadTime cursor, and picks a visible
 * video to play after layout. A single EmptyControlVideo moves between rows through autoPlayVideo,
 * and playingPosition records which adapter position owns it.
 */
package com.cybetra.yami.ui.community.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.CollectionUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import com.cybetra.yami.common.widget.banner.MZBannerView;
import com.cybetra.yami.common.widget.nine.bean.ImageViewInfo;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.community.activity.DynamicDetailsFromVideoActivity;
import com.cybetra.yami.ui.community.activity.DynamicDetailsNewActivity;
import com.cybetra.yami.ui.community.adapter.BannerViewHolder;
import com.cybetra.yami.ui.community.adapter.DynamicListAdapter;
import com.cybetra.yami.ui.community.contract.DynamicHomeContract;
import com.cybetra.yami.ui.community.model.CmrResourceItemModel;
import com.cybetra.yami.ui.community.model.DynamicHomeOutModel;
import com.cybetra.yami.ui.community.model.DynamicItemModel;
import com.cybetra.yami.ui.community.presenter.DynamicHomePresenter;
import com.cybetra.yami.ui.community.utils.DynamicUtils;
import com.cybetra.yami.ui.community.widget.EmptyControlVideo;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.bean.BannerBean;
import com.cybetra.yami.ui.live.view.activity.ReportActivity;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.bean.User;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DynamicListFragment extends BasePagerFragment<DynamicHomePresenter> implements DynamicHomeContract.View2 {

    /**
     * Bundle keys written by createInstance and read back in initLazy. A fragment built without
     * the factories has no arguments, and initLazy would then throw a NullPointerException.
     */
    private static final String EXTRA_TYPE_KEY = "extra_type";
    private static final String EXTRA_CUSTOMER_ID_KEY = "extra_customer_id";

    /**
     * Tab codes passed to the adapter, the presenter and DynamicUtils.selectVideoToPlay. The
     * checks for tabTitle, onResume and onPause compare tabType with the literals "1", "2" and
     * "3", which match these values.
     */
    private static final String TYPE_FOLLOW = "1";
    private static final String TYPE_RECOMMEND = "2";
    private static final String TYPE_NEWEST = "3";
    private static final String TYPE_CUSTOMER = "4";
    /**
     * Default only; initLazy overwrites it from the arguments before any other use.
     */
    private String tabType = TYPE_FOLLOW;
    /**
     * Empty for the three feed tabs. showDynamicList compares it with the logged-in customer id to
     * choose the empty-list text.
     */
    private String customerId;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.stub_view)
    View mStubView;
    private DynamicListAdapter adapter;

    // 当前播放视频的位置
    private double playingPosition = -1;
    /**
     * Used by autoPlayVideo to find a row's view by adapter position, and by selectVideoToPlay to
     * work out which rows are visible.
     */
    private WrapContentLinearLayoutManager layoutManager;

    private String pageCursor;
    /**
     * While true, loadDynamicList returns without sending a request, so a refresh and a load-more
     * can't run at once.
     */
    private boolean isLoading;
    /**
     * Paging cursor from the last response, sent back with the next request. When it is null or
     * empty, load-more stops and the end footer is shown instead.
     */
    private String loadTime;

    /**
     * Non-null only on the recommend tab. Every banner check first tests this for null, so the
     * other tabs skip banner logic.
     */
    private MZBannerView bannerView;

    /**
     * One player instance shared by all rows. autoPlayVideo detaches it from the old row and adds
     * it to the new one, so it never sits in two rows.
     */
    private EmptyControlVideo videoPlayer;  // 视频播放器
    /**
     * Recreated on each initLazy and set as the player's cover. autoPlayVideo loads the current
     * row's thumbnail into it.
     */
    private ImageView thumbImage;   // 播放器封面
    /**
     * Sent as tab_title in analytics. It stays empty for the customer tab because no branch below
     * sets it.
     */
    private String tabTitle = "";

    /**
     * Generated id given to the shared player, so the detach listener can find it inside a row
     * leaving the screen.
     */
    private int videoViewId; // 视频播放器ID


    /**
     * The feed factories pass an empty customer id. Only newCustomerInstance supplies a real one.
     */
    public static DynamicListFragment newFollowInstance() {
        return createInstance(TYPE_FOLLOW, "");
    }

    public static DynamicListFragment newRecommendInstance() {
        return createInstance(TYPE_RECOMMEND, "");
    }

    public static DynamicListFragment newNewestInstance() {
        return createInstance(TYPE_NEWEST, "");
    }

    public static DynamicListFragment newCustomerInstance(String customerId) {
        return createInstance(TYPE_CUSTOMER, customerId);
    }

    /**
     * Stores the tab code and customer id in the arguments, so they are kept when the system
     * recreates the fragment.
     */
    private static DynamicListFragment createInstance(String type, String customerId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE_KEY, type);
        bundle.putString(EXTRA_CUSTOMER_ID_KEY, customerId);
        DynamicListFragment mainFragment = new DynamicListFragment();
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        IjkPlayerManager.setLogLevel(8);
    }

    /**
     * The player is detached from its row before it is released, so no row keeps a released player
     * in its hierarchy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (videoPlayer != null) {
            DynamicUtils.detachVideo(videoPlayer);
            videoPlayer.release();
        }
    }

    /**
     * Builds the list once the fragment first needs its content. The player is created only when
     * the field is null and is reused after that. Its click listener and a new cover image are set
     * on every call.
     */
    @Override
    public void initLazy() {
        presenter2.attachView(this);
        Context context = getContext();

        if (videoPlayer == null) {
            videoPlayer = new EmptyControlVideo(this.context);
            videoViewId = View.generateViewId();
            videoPlayer.setId(videoViewId);
        }
        videoPlayer.setOnNewClickListener(view -> onVideoDetailClick(view));

        thumbImage = new ImageView(this.context);
        // 设置播放器 封面
        videoPlayer.setThumbImageView(thumbImage);
        videoPlayer.setLooping(true);


        // Read before the adapter is built, because setDynamicType, the header choice and tabTitle
        // all depend on it.
        tabType = getArguments().getString(EXTRA_TYPE_KEY);
        customerId = getArguments().getString(EXTRA_CUSTOMER_ID_KEY);
        layoutManager = new WrapContentLinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new DynamicListAdapter();
        adapter.setDynamicType(tabType);

        // The host activity decides the page source the adapter reports: the personal home page or
        // the general feed.
        if (getActivity() instanceof PersonalHomePageActivity) {//声优详情页
            adapter.setPageSource("voice_actor_details_page");
        } else {
            adapter.setPageSource("dynamic_page");
        }
        mRecyclerView.setAdapter(adapter);

        // Only the recommend tab gets the banner header. This is also the source of the position
        // offset used in autoPlayVideo.
        if (TextUtils.equals(TYPE_RECOMMEND, tabType)) {
            View headerView = View.inflate(getContext(), R.layout.dynamic_banner_header, null);
            bannerView = headerView.findViewById(R.id.mz_banner_view);
            adapter.addHeaderView(headerView);
        } else if (TextUtils.equals(TYPE_CUSTOMER, tabType)) {
            mRefreshLayout.setEnableRefresh(false);
            adapter.setShowDateLabel(true);
            mStubView.setVisibility(View.VISIBLE);
        }
        // Titles used only as the tab_title analytics field. The customer tab ("4") matches none
        // of these branches.
        if (TextUtils.equals(tabType, "1")) {
            tabTitle = "关注";
        } else if (TextUtils.equals(tabType, "2")) {
            tabTitle = "推荐";
        } else if (TextUtils.equals(tabType, "3")) {
            tabTitle = "最新";
        }
        // Load-more keeps the current cursor. Refresh goes through requestData, so on the
        // recommend tab a pull also reloads the banners before the list.
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadDynamicList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestData();
            }
        });
        // Every callback that logs analytics sends tabTitle and the post id. Navigation callbacks
        // start detail or profile screens with the post's ids as strings.
        adapter.setOnClickListener(new DynamicListAdapter.OnDynamicActionListener() {
            @Override
            public void onUserClick(DynamicItemModel model) {
                // Taps on posts without a customer id do nothing. A user whose liveState is 1
                // opens the live audience view, and any other user opens the personal page and
                // logs the avatar click.
                if (model.customerId != null) {
                    if (model.liveState == 1) {
                        presenter2.openAvatarAudience(getContext(), String.valueOf(model.customerId));
                    } else {
                        PersonalHomePageActivity.start(getContext(), String.valueOf(model.customerId), -1);
                        JSONObject event_params = new JSONObject();
                        try {
                            event_params.put("user_id_dynamic", model.uid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        StatisticsUtils.trackClickWithPages("avatar_dynamic_click", "点击动态头像", "dynamic_page",
                                "dynamic_page", event_params);
                    }
                }
            }

            @Override
            public void onItemClick(DynamicItemModel model) {
                // Same detail screen as onCommentClick. The only difference is the boolean flag
                // passed, false here and true there.
                DynamicDetailsNewActivity.start(getContext(), model.dyId + "", false, -1);
            }

            @Override
            public void onCommentClick(DynamicItemModel model) {
                DynamicDetailsNewActivity.start(getContext(), model.dyId + "", true, -1);
                JSONObject event_params = new JSONObject();
                try {
                    event_params.put("tab_title", tabTitle);
                    event_params.put("content_id", model.dyId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatisticsUtils.trackClickWithPages("comment_dynamic_click", "点击动态评论", "dynamic_page",
                        "dynamic_page", event_params);
            }

            @Override
            public void onVideoClick(DynamicItemModel model) {
                // The image proportion is passed on so the video detail screen gets the same
                // aspect value the list uses for its thumbnail.
                DynamicDetailsFromVideoActivity.start(getContext(), model.dyId + "", true, -1, model.imgProportion);
                JSONObject event_params = new JSONObject();
                try {
                    event_params.put("tab_title", tabTitle);
                    event_params.put("content_id", model.dyId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatisticsUtils.trackClickWithPages("video_preview_dynamic_click", "点击动态视频", "dynamic_page",
                        "dynamic_page", event_params);
            }

            @Override
            public void onSkillClick(DynamicItemModel model) {
                // Opens the personal page with extra arguments 2 and an empty array. Nothing
                // happens when the customer id is null.
                if (model.customerId != null) {
                    PersonalHomePageActivity.start(getContext(), String.valueOf(model.customerId), -1,
                            2, new String[0]);
                }
            }

            @Override
            public void onLikeChanged(DynamicItemModel model, boolean like) {
                //动态点赞
                JSONObject event_params = new JSONObject();
                try {
                    event_params.put("tab_title", tabTitle);
                    event_params.put("content_id", model.dyId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatisticsUtils.trackClickWithPages("like_comment_dynamic_click", "点击动态点赞", "dynamic_page",
                        "dynamic_page", event_params);

                // The like click is logged before the login check, so taps from logged-out users
                // are still counted, and they are sent to login instead.
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.startLogin(activity);
                    return;
                }
                // A like is sent as state 1 and an unlike as state 2.
                presenter2.updateLikeState(model, (like ? 1 : 2));
            }

            @Override
            public void onShareClick(DynamicItemModel model) {
                DynamicUtils.shareDynamic(activity, model);

                JSONObject event_params = new JSONObject();
                try {
                    event_params.put("tab_title", tabTitle);
                    event_params.put("content_id", model.dyId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatisticsUtils.trackClickWithPages("share_dynamic_click", "点击动态分享", "dynamic_page",
                        "dynamic_page", event_params);
            }

            @Override
            public void onMoreClick(DynamicItemModel model, int position) {
                //点击动态更多三个点
                JSONObject event_params = new JSONObject();
                try {
                    event_params.put("tab_title", tabTitle);
                    event_params.put("content_id", model.dyId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatisticsUtils.trackClickWithPages("more_dynamic_click", "点击动态更多三个点", "dynamic_page",
                        "dynamic_page", event_params);
                // The dialog gets two flags: whether the current uid owns the post, and whether
                // the author is already followed (isAttention == 1).
                DynamicMoreDialogFragment moreDialog = DynamicMoreDialogFragment.newInstance(TextUtils.equals(UserSession.getUid(), model.uid)
                        , model.isAttention == 1);
                DynamicMoreDialogFragment.ActionListener listener = new DynamicMoreDialogFragment.ActionListener() {
                    @Override
                    public void onDelete() {
                        if (!UserSession.isLoggedIn()) {
                            LoginActivity.startLogin(activity);
                        } else {
                            // The row is removed locally before the server delete is sent, and the
                            // toast is shown at once without waiting for a reply. position is the
                            // value the adapter gave when the dialog opened.
                            adapter.getData().remove(model);
                            adapter.notifyItemRemoved(position);
                            presenter2.deleteDynamic(String.valueOf(model.dyId), model.uid);
                            ToastHelper.showToast("删除成功");
                            moreDialog.dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onAttention() {
                        if (!UserSession.isLoggedIn()) {
                            LoginActivity.startLogin(activity);
                        } else {
                            // A follow request goes out only when the author isn't followed yet.
                            // The model flag is set to 1 at once, so the next dialog opened for
                            // this post shows it as followed.
                            if (model.isAttention == 0) {
                                model.isAttention = 1;
                                presenter2.followUser("1", UserSession.getCustomerId(), String.valueOf(model.customerId));
                            }
                            moreDialog.dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onReport() {

                        JSONObject event_params2 = new JSONObject();
                        try {
                            event_params2.put("content_id", model.dyId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        StatisticsUtils.trackClickWithPages("report_more_dynamic_click", "点击动态更多举报", "dynamic_page",
                                "more_dynamic_page", event_params2);

                        if (!UserSession.isLoggedIn()) {
                            LoginActivity.startLogin(activity);
                        } else {
                            // The report is filed against the author's customer id, not the post
                            // id.
                            ReportActivity.start(DynamicListFragment.this.context, model.customerId + "");
                            moreDialog.dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onCancel() {

                        // Ends the page-view timing that was started just after the dialog was
                        // shown.
                        StatisticsUtils.trackClickWithPages("cancel_more_dynamic_click", "点击动态更多取消",
                                "dynamic_page", "more_dynamic_page");
                        StatisticsUtils.pageEndWithPages("more_dynamic_view_page", "浏览动态更多",
                                "dynamic_page", "more_dynamic_page");
                    }
                };

                moreDialog.setOnItemClickListener(listener);
                moreDialog.show(getChildFragmentManager(), "");

                // Started after show(). onCancel ends it, and the other dialog actions don't.
                StatisticsUtils.pageStartWithTitle("more_dynamic_view_page", "浏览动态更多");

            }

            @Override
            public void onImagePreview(DynamicItemModel model) {
                JSONObject event_params = new JSONObject();
                try {
                    event_params.put("tab_title", tabTitle);
                    event_params.put("content_id", model.dyId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatisticsUtils.trackClickWithPages("pic_preview_dynamic_page", "点击动态图片预览", "dynamic_page",
                        "dynamic_page", event_params);
            }

            @Override
            public void onVoicePlay(DynamicItemModel model) {
                JSONObject event_params = new JSONObject();
                try {
                    event_params.put("tab_title", tabTitle);
                    event_params.put("content_id", model.dyId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatisticsUtils.trackClickWithPages("voice_dynamic_click", "点击动态声音", "dynamic_page",
                        "dynamic_page", event_params);
            }
        });
        // Sizes the cover image of each video row as it attaches, so the thumbnail takes the same
        // shape the player gets later in autoPlayVideo.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                View viewById = view.findViewById(R.id.flContent);
                if (viewById == null) {
                    return;
                }
                ImageView ivCv = view.findViewById(R.id.ivCv);
                // The tag is an int array of {data index, item type}. Type 3 is the same dyType
                // value autoPlayVideo needs before it attaches the player. pos[0] indexes the
                // adapter data directly.
                Object tag = viewById.getTag();
                if (tag != null && tag instanceof int[]) {
                    int[] pos = (int[]) tag;
                    if (pos[1] == 3) {
                        DynamicItemModel model = adapter.getData().get(pos[0]);
                        // 设置封面图的布局
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DensityUtils.dp2px(DynamicListFragment.this.context, 140), 0);
                        layoutParams.leftToLeft = 0;
                        layoutParams.topToTop = 0;

                        // Proportions above 1 and missing proportions (0) get the narrow 140dp
                        // width. Any other proportion gets 232dp. autoPlayVideo lays out the player
                        // with the same rules, so keep both in step or the player will not cover
                        // the thumbnail.
                        if (model.imgProportion > 1) {
                            layoutParams.width = DensityUtils.dp2px(DynamicListFragment.this.context, 140);
                        } else if (model.imgProportion == 0) {
                            layoutParams.width = DensityUtils.dp2px(DynamicListFragment.this.context, 140);
                        } else {
                            layoutParams.width = DensityUtils.dp2px(DynamicListFragment.this.context, 232);
                        }
                        if (model.imgProportion != 0) {
                            // The ratio is width to height, so the height is width ×
                            // imgProportion. For example, 0.75 gives width 232dp, ratio "100:75.0"
                            // and height 174dp. 1.5 gives width 140dp, ratio "100:150.0" and
                            // height 210dp.
                            layoutParams.dimensionRatio = "100:" + (model.imgProportion * 100.0);
                        } else {
                            layoutParams.dimensionRatio = "1:1";
                        }
                        ivCv.setLayoutParams(layoutParams);
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Looks for the shared player by its generated id. If this row holds it, the
                // player is paused and detached, and playingPosition is cleared so the row can
                // autoplay again when it comes back.
                EmptyControlVideo viewById = (EmptyControlVideo) view
                        .findViewById(videoViewId);
                if (viewById != null) {
                    viewById.onVideoPause();
                    DynamicUtils.detachVideo(viewById);
                    playingPosition = -1;
                }
            }
        });
        // Each scroll-state change lets selectVideoToPlay pick a visible video row or report none.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                List<DynamicItemModel> datas = adapter.getData();
                DynamicUtils.selectVideoToPlay(tabType, datas, newState, layoutManager, visibleRect, new DynamicUtils.ScrollCallback() {
                    @Override
                    public void onVideoSelected(int position) {
                        autoPlayVideo(position);
                    }

                    @Override
                    public void onNoVideo() {
                        playingPosition = -1;
                    }
                });

                Log.e("video_Scroll", "onScrollStateChanged : scrollState" + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.e("video_Scroll", "onScrolled : dy" + dy);
            }
        });
        // The customer tab loads here at once. onFirstVisible skips this tab so it doesn't load
        // twice.
        if (TextUtils.equals(TYPE_CUSTOMER, tabType)) {
            requestData();
        }
    }

    /**
     * Uses the item that autoPlayVideo stored with setData, so it opens the post now playing, not
     * the row the click came from. It does nothing until the adapter has a listener.
     */
    private void onVideoDetailClick(View view) {
        if (adapter.getListener() != null) {
            DynamicDetailsFromVideoActivity.start(getContext(), videoPlayer.getItem().dyId + "", true, -1, videoPlayer.getItem().imgProportion);
        }
    }

    /**
     * Scratch rectangle reused by every selectVideoToPlay call.
     */
    private final Rect visibleRect = new Rect();

    /**
     * Plays only on Wi-Fi, and skips a position that is already playing. Otherwise it detaches the
     * player first, so if any later lookup fails, no row is left holding it. The view, the
     * videoContent container and the cover must all exist at that position.
     */
    public void autoPlayVideo(int position) {
        if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
            return;
        }
        if (playingPosition == position) {
            return;
        }
        DynamicUtils.detachVideo(videoPlayer);
        playingPosition = -1;

        View viewByPosition = layoutManager.findViewByPosition(position);
        if (viewByPosition == null) {
            return;
        }
        ConstraintLayout cl = viewByPosition.findViewById(R.id.videoContent);
        if (cl == null) {
            return;
        }
        ImageView ivCv = viewByPosition.findViewById(R.id.ivCv);
        if (ivCv == null) {
            return;
        }
        // On the recommend tab the banner header takes adapter position 0, so data index =
        // position − 1. Adapter position 3, for example, reads data item 2.
        DynamicItemModel model = TextUtils.equals(TYPE_RECOMMEND, tabType) ? adapter.getData().get(position - 1)
                : adapter.getData().get(position);
        // Non-video rows get no player, but their position is recorded so a repeat call for the
        // same row returns early.
        if (model.dyType != 3) {
            playingPosition = position;
            return;
        }
        // 将播放器添加到容器中
        cl.addView(videoPlayer);
        // 设置播放器的布局
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DensityUtils.dp2px(context, 140), 0);
        layoutParams.leftToLeft = 0;
        layoutParams.topToTop = 0;

        if (model.imgProportion > 1) {
            layoutParams.width = DensityUtils.dp2px(context, 140);
        } else if (model.imgProportion == 0) {
            layoutParams.width = DensityUtils.dp2px(context, 140);
        } else {
            layoutParams.width = DensityUtils.dp2px(context, 232);
        }
        if (model.imgProportion != 0) {
            layoutParams.dimensionRatio = "100:" + (model.imgProportion * 100.0);
        } else {
            layoutParams.dimensionRatio = "1:1";
        }
        videoPlayer.setLayoutParams(layoutParams);

        // The cover image shows this row's thumbnail until playback frames arrive.
        ImageLoader.loadImageWithOptions(thumbImage, model.thumbnailUrl, 0, 0, 280);

        // 设置播放地址和数据
        videoPlayer.setUp(model.url, true, "");
        videoPlayer.setData(model);

        // Autoplay in the list is always muted through the global GSY manager.
        GSYVideoManager.instance().setNeedMute(true);
        videoPlayer.startPlayLogic();
        Log.d("TAG", "autoPlayVideo: " + model.url + " position " + position);

        // Set only after playback starts, so the early-return paths above leave it at −1 or at the
        // non-video position.
        playingPosition = position;
    }

    /**
     * Returning to the tab pauses the shared AudioPlayer and resumes the player. playingPosition
     * is then cleared so selectVideoToPlay, called with state 0 (RecyclerView.SCROLL_STATE_IDLE),
     * can restart the visible video even at the same position.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        AudioPlayer.getInstance().pause();
        videoPlayer.onVideoResume();
        playingPosition = -1;

        List<DynamicItemModel> datas = adapter.getData();
        DynamicUtils.selectVideoToPlay(tabType, datas, 0, layoutManager, visibleRect, new DynamicUtils.ScrollCallback() {
            @Override
            public void onVideoSelected(int position) {
                autoPlayVideo(position);
            }

            @Override
            public void onNoVideo() {
                playingPosition = -1;
            }
        });
    }

    /**
     * Hiding the tab pauses audio and video. Clearing the position lets onVisible choose a video
     * again.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        AudioPlayer.getInstance().pause();
        videoPlayer.onVideoPause();
        playingPosition = -1;
    }

    /**
     * Starts the first load for the feed tabs. The customer tab already started its load in
     * initLazy.
     */
    @Override
    protected void onFirstVisible() {
        if (!TextUtils.equals(TYPE_CUSTOMER, tabType)) {  // 个人详情页已在initLazy中请求数据
            requestData();
        }
    }

    /**
     * The recommend tab loads banners first. showBanners then always starts the list request,
     * so the list waits on the banner response.
     */
    private void requestData() {
        if (TextUtils.equals(TYPE_RECOMMEND, tabType)) {
            presenter2.loadBanners();
        } else {
            loadDynamicList(true);
        }
    }

    /**
     * A request goes out only on refresh or when a cursor exists. A load-more with no cursor ends
     * both indicators, turns off load-more and shows the end footer. removeAllFooterView runs
     * first so only one footer is ever added.
     */
    private void loadDynamicList(boolean isRefresh) {
        // Guards against overlapping requests. The flag is cleared in showDynamicList.
        if (isLoading) {
            return;
        }
        if (isRefresh || !TextUtils.isEmpty(loadTime)) {
            boolean hasBanner = false;
            // The full-page loading view appears only when nothing else is on screen: no banners
            // and no rows.
            if (bannerView != null && bannerView.getData() != null && bannerView.getData().size() > 0) {
                hasBanner = true;
            }
            if (!hasBanner && adapter.getData().size() == 0) {
                showLoadingPage(R.id.loading_page_ly);
            }
            isLoading = true;
            // Load-more is turned back on for every request, since an earlier short page or
            // missing cursor may have turned it off.
            mRefreshLayout.setEnableLoadmore(true);
            presenter2.loadDynamicList(isRefresh, loadTime, tabType, customerId);
        } else {//不是刷新-没有分页
            adapter.removeAllFooterView();
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.setEnableLoadmore(false);
            adapter.addFooterView(createFooterView());
        }
    }

    /**
     * Sets the empty view, then merges the page and updates paging state. On the recommend tab the
     * empty view is set only when there are no banners, so a banner-only list doesn't also show
     * the empty message.
     */
    @Override
    public void showDynamicList(boolean refresh, DynamicHomeOutModel response) {
        if (TextUtils.equals(TYPE_RECOMMEND, tabType)) {
            boolean hasBanner = false;
            if (bannerView != null && bannerView.getData() != null && bannerView.getData().size() > 0) {
                hasBanner = true;
            }
            if (!hasBanner) {
                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_empty_view, null, false);
                TextView emptyTitle = emptyView.findViewById(R.id.empty_title_tv);
                // Feed tabs pass an empty customerId, so they get the first text only when the
                // session id is itself empty. The customer tab gets the first text when it shows
                // the logged-in user's own posts.
                if (UserSession.getCustomerId().equals(customerId)) {
                    emptyTitle.setText(getString(R.string.txt_dynamic_list_empty));
                } else {
                    emptyTitle.setText(getString(R.string.txt_dynamic_list_empty2));
                }
                adapter.setEmptyView(emptyView);
            }
        } else {
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_empty_view, null, false);
            TextView emptyTitle = emptyView.findViewById(R.id.empty_title_tv);
            if (UserSession.getCustomerId().equals(customerId)) {
                emptyTitle.setText(getString(R.string.txt_dynamic_list_empty));
            } else {
                emptyTitle.setText(getString(R.string.txt_dynamic_list_empty2));
            }
            adapter.setEmptyView(emptyView);
        }
        // Both indicators are finished because this response can answer either a refresh or a
        // load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();

        // Footers are removed before each merge and added back only when the list has ended, so at
        // most one footer exists.
        adapter.removeAllFooterView();
        if (response != null) {
            if (response.list != null) {
                // Resource image lists and date labels must be filled before the rows reach the
                // adapter.
                prepareItems(response.list);
                if (refresh) {
                    adapter.setNewData(response.list);
                } else {
                    adapter.addData(response.list);
                }
                // A page of 10 or more items counts as possibly having more. For example, a final
                // page of 7 turns off load-more, and the footer appears only if the list now holds
                // more than 4 rows.
                boolean hasMore = response.list.size() >= 10;
                mRefreshLayout.setEnableLoadmore(hasMore);
                if (!hasMore && adapter.getData().size() > 4) {
                    adapter.addFooterView(createFooterView());
                }
                // A null loadTime here makes the next load-more take the no-cursor branch in
                // loadDynamicList.
                loadTime = response.loadTime;
            } else {//不是刷新-没有分页
                mRefreshLayout.setEnableLoadmore(false);
                if (adapter.getData().size() > 4) {
                    adapter.addFooterView(createFooterView());
                }
            }
            // The count is posted for every non-null response, including pages with a null list.
            EventBusUtils.postObjectEvent("personal_dynamic_count", response.count);
        }
        // Cleared only when a response reaches this method. A request that never reaches it leaves
        // later loads blocked.
        isLoading = false;
        resetLoading();
        // A loaded follow feed clears the tab's dot marker.
        if (TextUtils.equals(TYPE_FOLLOW, tabType)) {
            //更新TAB
            EventBusUtils.postObjectEvent("EVENT_COMMUNITY_TAB_DOT", false);
        }

        // Waits for the new rows to be laid out before choosing a visible video, since
        // findViewByPosition returns null for rows not yet laid out. The listener removes itself
        // after one run.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Reset so autoPlayVideo does not skip a row whose position matches the old one.
                playingPosition = -1;
                List<DynamicItemModel> datas = adapter.getData();
                DynamicUtils.selectVideoToPlay(tabType, datas, 0, layoutManager, visibleRect, new DynamicUtils.ScrollCallback() {
                    @Override
                    public void onVideoSelected(int position) {
                        autoPlayVideo(position);
                    }

                    @Override
                    public void onNoVideo() {
                        playingPosition = -1;
                    }
                });
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Sizes the banner header from the screen width. For example, with a 1080px screen and 3px per
     * dp: (1080 − 2×36) × 115 / 351 = 330, plus 15 for 5dp, gives a height of 345px. Width is the
     * full screen and the top margin is 15dp.
     */
    @Override
    public void showBanners(List<BannerBean> banners) {
        if (banners != null) {
            //设置图片宽高比例
            int screenWidth = ScreenUtils.getScreenWidth();
            //计算头部banner 高度
            int bannerHeight = (int) ((screenWidth - DensityUtils.dp2px(context, 12.0f) * 2) * 115f / 351)
                    + DensityUtils.dp2px(context, 5.0f);

            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
                    screenWidth,
                    bannerHeight);
            imageLayoutParams.topMargin = DensityUtils.dp2px(15);
            bannerView.setLayoutParams(imageLayoutParams);
            // An empty list gets one blank BannerBean added to the caller's list. The next block
            // then sees size 1 and sets the pages again with looping and the indicator off.
            if (banners.size() == 0) {
                bannerView.setCanLoop(false);
                bannerView.setIndicatorVisible(false);
                banners.add(new BannerBean());
                bannerView.setPages(banners, () -> new BannerViewHolder());
            }
            if (!CollectionUtils.isCollectionEmpty(banners) && banners.size() > 0) {
                // A single banner neither loops nor shows an indicator. Two or more enable both.
                if (banners.size() == 1) {
                    bannerView.setCanLoop(false);
                    bannerView.setIndicatorVisible(false);
                } else {
                    bannerView.setCanLoop(true);
                    bannerView.setIndicatorVisible(true);
                }
                bannerView.setPages(banners, () -> new BannerViewHolder());
            }
        }
        //不管有没banner先去请求数据
        loadDynamicList(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic_list;
    }

    /**
     * Inflates a new footer on each call. Both callers remove the old footers before adding it.
     */
    private View createFooterView() {
        return View.inflate(getContext(), R.layout.home_recycle_footer, null);
    }

    /**
     * Appends one ImageViewInfo per resource URL to the model's imageViewInfoList. dateLabel is
     * set from createTime only for models with at least one resource, and it is computed again for
     * each resource.
     */
    private void prepareItems(List<DynamicItemModel> models) {
        for (DynamicItemModel model : models) {
            if (model.cmrResourceList != null && model.cmrResourceList.size() > 0) {
                for (CmrResourceItemModel resourceModel : model.cmrResourceList) {
                    ImageViewInfo imageViewInfo = new ImageViewInfo();
                    imageViewInfo.url = resourceModel.url;
                    model.imageViewInfoList.add(imageViewInfo);
                    model.dateLabel = DynamicUtils.formatDate(model.createTime);
                }
            }
        }
    }

    /**
     * A new post triggers an auto-refresh only on the newest and customer tabs, since those lists
     * show new posts.
     */
    @Subscriber(tag = "ON_DY_SEND_SUCCESS")
    public void onDySendSucess(Object model) {
        if (TextUtils.equals(tabType, TYPE_NEWEST) || TextUtils.equals(tabType, TYPE_CUSTOMER)) {
            mRefreshLayout.autoRefresh(0);
        }
    }

    /**
     * Every tab refreshes after login unless it is already refreshing. The null check covers a
     * login event that arrives before the views are bound, since registration happens in onCreate.
     */
    @Subscriber(tag = "EVENT_LOGIN_IN")
    public void userLogin(User user) {
        if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
            mRefreshLayout.autoRefresh(0);
        }
    }

    /**
     * Starts page-view timing for the three feed tabs. The customer tab records nothing.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (TextUtils.equals(tabType, "1")) {
            StatisticsUtils.pageStartWithTitle("follow_dynamic_view_page", "浏览动态关注详情页面");
        } else if (TextUtils.equals(tabType, "2")) {
            StatisticsUtils.pageStartWithTitle("recommend_dynamic_view_page", "浏览动态推荐详情页");
        } else if (TextUtils.equals(tabType, "3")) {
            StatisticsUtils.pageStartWithTitle("new_dynamic_view_page", "浏览动态最新详情页");
        }
    }

    /**
     * Ends the timing that onResume started for the same tab code, so each start has a matching
     * end.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (TextUtils.equals(tabType, "1")) {
            StatisticsUtils.pageEndWithPages("follow_dynamic_view_page", "浏览动态关注详情页面",
                    "dynamic_page", "dynamic_page");
        } else if (TextUtils.equals(tabType, "2")) {
            StatisticsUtils.pageEndWithPages("recommend_dynamic_view_page", "浏览动态推荐详情页",
                    "dynamic_page", "dynamic_page");
        } else if (TextUtils.equals(tabType, "3")) {
            StatisticsUtils.pageEndWithPages("new_dynamic_view_page", "浏览动态最新详情页",
                    "dynamic_page", "dynamic_page");
        }
    }
}
