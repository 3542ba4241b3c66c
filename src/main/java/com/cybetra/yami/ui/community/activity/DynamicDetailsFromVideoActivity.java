/*
 * Shows one video post full-screen over a translucent window that can be dragged down to close.
 * onCreate reads the post id and an optional height-to-width proportion from the intent, sizes the
 * player, and asks DynamicDetailPresenter to load the post; the presenter calls back into
 * showDetail and showComments, which store the post in dynamicDetail, bind the header and start
 * looping playback. Most handlers that read the post return early until dynamicDetail is set.
 * DraggableView and DraggableScrollView report drag and scroll positions, which fade the black
 * background, scale the content and slide the title and the comment input bar. A live-stream mute
 * event is posted while the video plays and undone on pause and destroy.
 */
package com.cybetra.yami.ui.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.xiaosong.draggableview.DraggableScrollView;
import com.xiaosong.draggableview.DraggableView;
import com.xiaosong.draggableview.interfaces.DraggableViewListener;
import com.cybetra.yami.R;
import com.cybetra.yami.common.listener.SoftKeyboardWatcher;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.KeyboardUtils;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.common.widget.statusbar.StatusBarUtils;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.community.adapter.CommentDetailsAdapter;
import com.cybetra.yami.ui.community.bean.DynamicCommentResut;
import com.cybetra.yami.ui.community.bean.DynamicDetailResut;
import com.cybetra.yami.ui.community.bean.DynamicDetailVo;
import com.cybetra.yami.ui.community.callback.ImageClickListener;
import com.cybetra.yami.ui.community.callback.ProgressVisibilityListener;
import com.cybetra.yami.ui.community.contract.DynamicDetailContract;
import com.cybetra.yami.ui.community.presenter.DynamicDetailPresenter;
import com.cybetra.yami.ui.community.ui.InputDynamicDetailsCommentView;
import com.cybetra.yami.ui.community.utils.DynamicUtils;
import com.cybetra.yami.ui.community.widget.DynamicSkillView;
import com.cybetra.yami.ui.community.widget.VideoDetailsControlVideo;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.user.utils.DebouncedClickListener;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailsFromVideoActivity
        extends FragmentActivity implements DraggableScrollView.ScrollListener,
        DraggableViewListener, DynamicDetailContract.View2 {
    /**
     * Intent extra keys written by both start methods; onCreate reads back only the id and the
     * proportion, by the same keys.
     */
    private static final String EXTRA_DY_ID = "dy_id";
    private static final String EXTRA_DY_IMG_PROPORTION = "dy_img_proportion";
    private static final String EXTRA_DY_VIDEO_LOCATION = "video_progress";
    private static final String EXTRA_IS_SHOW_KEY_BOARD_FLAG = "isShowKeyboardflag";
    private static final String TAG = "DynamicDetailsFromVideo";
    @BindView(R.id.drag_view)
    DraggableView dragView;
    /**
     * Holds this screen so the anonymous listeners below can use it as a Context.
     */
    private DynamicDetailsFromVideoActivity activity;
    @BindView(R.id.rootView)
    FrameLayout rootView;
    @BindView(R.id.titleBg)
    View titleBg;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.txt_nick_name)
    TextView txtNickName;
    @BindView(R.id.iv_share)
    ImageView ivDyShare;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.img_avatar_user)
    CircleImageView imgAvatarUser;
    @BindView(R.id.img_user_anchor)
    ImageView imgUserAnchor;
    @BindView(R.id.img_live_tag)
    ImageView imgLiveTag;
    @BindView(R.id.txt_follow)
    TextView txtFollow;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.level_tv)
    TextView levelTv;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.ll_skill)
    LinearLayout llSkill;
    @BindView(R.id.img_v)
    ImageView imgV;
    @BindView(R.id.videoView)
    VideoDetailsControlVideo videoPlayer;
    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.tv_zk)
    TextView tvZk;
    @BindView(R.id.tv_publishtime)
    TextView tvPublishtime;
    @BindView(R.id.tv_replynum)
    TextView tvReplynum;
    @BindView(R.id.tv_zannum)
    TextView tvZannum;
    @BindView(R.id.tv_replynumImage)
    ImageView tvReplyNumImage;
    @BindView(R.id.line_skill)
    LinearLayout lineSkill;
    @BindView(R.id.cons_title)
    ConstraintLayout consTitle;
    @BindView(R.id.tv_allp)
    TextView tvAllp;
    @BindView(R.id.icv_input)
    InputDynamicDetailsCommentView mInputComponent;
    @BindView(R.id.llInputView)
    LinearLayout llInputView;
    @BindView(R.id.scroll_view)
    DraggableScrollView scrollView;
    @BindView(R.id.line_more)
    LinearLayout lineMore;
    @BindView(R.id.anim_heart_iv)
    ImageView animHeartIv;
    @BindView(R.id.view_mid)
    View viewMid;
    private DynamicDetailPresenter presenter;
    private CommentDetailsAdapter commentAdapter;
    private String dynamicId;
    private DynamicDetailVo dynamicDetail;
    /**
     * Time the soft keyboard was last hidden; replyTo ignores calls that arrive within 500 ms of
     * it.
     */
    private long lastTouchTime;
    /**
     * Set once replyTo has opened the input and cleared when the keyboard hides, so repeated
     * replyTo calls while the input is open do nothing.
     */
    private boolean replyShown;
    /**
     * Measured height of the input bar, set only in the tall-video branch of adjustVideoHeight;
     * while it is zero, onScrollChanged leaves the bar's translation alone.
     */
    private int inputViewHeight;
    /**
     * How far the input bar is pushed below its laid-out place; starts equal to inputViewHeight
     * and is reduced by scrolling.
     */
    int inputTranslation;
    /**
     * True when adjustVideoHeight clamped the height, either to the screen height or up to a third
     * of it; loadVideo then calls setShowType on the player.
     */
    private boolean videoFullHeight;
    /**
     * Two thirds of the latest scroll offset, computed with integer division first, so a scroll of
     * 100 gives 33 * 2 = 66.
     */
    int scrollOffset = 0;
    /**
     * Extra downward shift of the title bar while dragging, a third of the drag distance; it stops
     * updating once the background alpha drops below 216 and is reset to 0 when the drag returns
     * to the top.
     */
    int consTitleOffset = 0;
    /**
     * Height divided by width for the video, or -1 when the caller passed none; in that case
     * loadVideo sizes the player from the loaded post.
     */
    private double imgProportion;

    /**
     * Opens the screen without expecting a result; the panel flag and video position go into the
     * intent next to the id and proportion.
     */
    public static void start(Context context, String dynamicId, boolean isShowPanel, int videoLocation,
                             double imgProportion) {
        context.startActivity(
                new Intent(context, DynamicDetailsFromVideoActivity.class)
                        .putExtra(EXTRA_DY_ID, dynamicId)
                        .putExtra(EXTRA_DY_IMG_PROPORTION,imgProportion)
                        .putExtra(EXTRA_IS_SHOW_KEY_BOARD_FLAG, isShowPanel)
                         .putExtra(EXTRA_DY_VIDEO_LOCATION, videoLocation)
        );
    }

    /**
     * Same intent as start, but launched for a result with request code 501 so the calling
     * activity can react when this screen finishes.
     */
    public static void startForResult(Activity activity, String dynamicId, boolean isShowPanel, int videoLocation,
                                      double imgProportion
                                      ) {
        activity.startActivityForResult(
                new Intent(activity, DynamicDetailsFromVideoActivity.class)
                        .putExtra(EXTRA_DY_ID, dynamicId)
                        .putExtra(EXTRA_DY_IMG_PROPORTION,imgProportion)
                        .putExtra(EXTRA_IS_SHOW_KEY_BOARD_FLAG, isShowPanel)
                         .putExtra(EXTRA_DY_VIDEO_LOCATION, videoLocation)
                ,
                501
        );
    }

    /**
     * On each finger-down, if the focused view is an EditText and the touch lands outside it, the
     * keyboard is hidden before the event is passed on. Any exception thrown while dispatching is
     * swallowed and the event is reported as not handled.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flag;
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (this.isOutsideEditText(v, ev)) {
                    this.hideKeyboard(v.getWindowToken());
                }

            }
            flag = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * Compares the touch point with the view's window bounds from getLocationInWindow. The
     * comparisons are strict, so a touch exactly on an edge counts as outside. Example: an
     * EditText at left 0, top 1800, width 1080, height 120 spans y 1800..1920; a touch at y 1700
     * returns true. A null or non-EditText view returns false, so no keyboard is hidden.
     */
    protected boolean isOutsideEditText(View view, MotionEvent event) {
        boolean result;
        if (view != null && view instanceof EditText) {
            int[] location = new int[]{0, 0};
            int left;
            int top;
            int bottom;
            int right;
            view.getLocationInWindow(location);
            left = location[0];
            top = location[1];
            bottom = top + view.getHeight();
            right = left + view.getWidth();
            result = !(event.getX() > (float) left) || !(event.getX() < (float) right) || !(event.getY() > (float) top) || !(event.getY() < (float) bottom);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * A null token means nothing has focus, so there is no window to hide the keyboard from;
     * HIDE_NOT_ALWAYS leaves a keyboard that was forced open by the user.
     */
    private void hideKeyboard(IBinder windowToken) {
        if (windowToken != null) {
            ((InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 静音直播声音
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", true);
        // Lets the layout draw under the status bar; the negative top margin set below relies on
        // this.
        StatusBarUtils.setTransparent(this);
        activity = this;
        dynamicId = getIntent().getStringExtra(EXTRA_DY_ID);
        // -1 marks a missing proportion; onCreate and loadVideo both test for this exact value.
        imgProportion = getIntent().getDoubleExtra(EXTRA_DY_IMG_PROPORTION,-1);
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(R.layout.activity_dynamic_details_from_video);


        // Views must be bound before the presenter is wired and before initViews, which touches
        // every bound view.
        ButterKnife.bind(this);
        // The presenter is created before initViews because initViews takes the comment click
        // listener from it.
        presenter = new DynamicDetailPresenter(this);
        presenter.setActivity(activity);
        presenter.setDyId(dynamicId);
        initViews();

        // Pulls the root view up by the status bar height so the video starts at the very top of
        // the screen.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        int statusBarHeight = DensityUtils.getStatusBarHeight(this);
        layoutParams.setMargins(0,-statusBarHeight,0,0);
        // With a proportion from the caller the player is sized before the post loads; otherwise
        // loadVideo sizes it from the loaded post.
        if (imgProportion!=-1)
         adjustVideoHeight(imgProportion);
        // The result arrives in showDetail, which also starts the first comment page.
        presenter.loadDynamicDetail(UserSession.getUid(),
                UserSession.getCustomerId(),dynamicId);
        // Paired with the page-end event in onDestroy, which is sent only if the post loaded.
        StatisticsUtils.pageStartWithTitle("video_preview_dynamic_view_page", "浏览视频预览");
    }

    /**
     * The page-end event needs the loaded detail for its content id, so it is skipped if the
     * detail never arrived. The player and the shared video manager are released with the screen.
     */
    @Override
    protected void onDestroy() {
        // Restores the live-stream sound that onCreate, onResume and loadVideo muted.
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", false);
        videoPlayer.release();
        if (dynamicDetail != null) {
            StatisticsUtils.pageEndWithPages("video_preview_dynamic_view_page", "浏览视频预览", "dynamic_page", "party_room_page", NSMap.create().put("content_id", dynamicDetail.customerId + "").get());
        }
        super.onDestroy();
    }

    /**
     * Restarts playback only when the player is not already playing, hiding its controls first,
     * and mutes the live stream again to match.
     */
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null && !videoPlayer.isInPlayingState()) {
            videoPlayer.hideControls();
            videoPlayer.startPlayLogic();
            // 静音直播声音
            EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", true);
        }

    }

    /**
     * Pauses and unmutes the live stream only if the video was playing; the keyboard is hidden on
     * every pause.
     */
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null && videoPlayer.isInPlayingState()) {
            videoPlayer.onVideoPause();
            // 恢复直播声音
            EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", false);
        }
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(mInputComponent.getWindowToken(), 0);
    }


    private void initViews() {
        // The title background starts fully transparent and onScrollChanged fades it in as the
        // content scrolls.
        titleBg.setAlpha(0);
        txtNickName.setTextColor(getResources().getColor(R.color.white));
        commentAdapter = new CommentDetailsAdapter(new ArrayList<>());
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();
        // Shown by the adapter while the comment list is empty.
        commentAdapter.setEmptyView(createEmptyView());
        commentAdapter.setOnChildClickListener(presenter.getCommentAdapterListener());
        dragView.setDraggableListener(this);
        // Lets the drag view take horizontal swipes; onSwipedLeft and onSwipedRight only log.
        dragView.setNeedInterceptHorizontal(true);
        scrollView.setOnScrollListener(this);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dynamicDetail == null) {
                    return;
                }
                StatisticsUtils.trackClickWithPages("followr_video_preview_dynamic_click", "点击视频预览关注", "video_preview_dynamic_page", "dynamic_page", NSMap.create().put("content_id", dynamicDetail.customerId + "").get());
                finish();
            }
        });
        // DebouncedClickListener delivers taps through onSingleClick, so the menu, share, avatar,
        // like, reply and follow actions go through it.
        ivMore.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(dynamicDetail == null) {
                    return;
                }
                StatisticsUtils.trackClickWithPages("more_video_preview_dynamic_click", "点击视频预览更多", "video_preview_dynamic_page", "dynamic_page", NSMap.create().put("content_id", dynamicDetail.customerId + "").get());
                presenter.showDynamicMenu(dynamicDetail);
            }
        });
        ivDyShare.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(dynamicDetail == null) {
                    return;
                }
                StatisticsUtils.trackClickWithPages("share_video_preview_dynamic_click", "点击视频预览分享", "video_preview_dynamic_page", "dynamic_page", NSMap.create().put("content_id", dynamicDetail.customerId + "").get());
                presenter.shareDynamic(dynamicDetail);

            }
        });

        // 双击视频点赞
        videoPlayer.setOnImageClickListener(new ImageClickListener() {
            @Override
            public void onImageClick(List<String> list, int position) {
                if(dynamicDetail == null) {
                    return;
                }
                StatisticsUtils.trackClickWithPages("screen_like_video_preview_dynamic_click", "双击视频预览点赞", "video_preview_dynamic_page", "dynamic_page", NSMap.create().put("content_id", dynamicDetail.customerId + "").get());
                if (dynamicDetail.isgood != 1) {
                    toggleLike();
                }
            }
        });

        imgAvatarUser.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dynamicDetail != null) {
                    // 观看头像
                    StatisticsUtils.trackClickWithPages("avatar_video_preview_dynamic_click", "点击视频预览头像", "video_preview_dynamic_page", "dynamic_page", NSMap.create().put("content_id", dynamicDetail.customerId + "").get());
                    // A live author (liveState 1) opens a live preview; any other state opens the
                    // profile page with source code 13.
                    if (dynamicDetail.liveState == 1) {
                        // 预览直播
                       presenter.previewCustomerLive(dynamicDetail.customerId+"");
                    } else {
                        PersonalHomePageActivity.start(activity, dynamicDetail.customerId+"", 13);
                    }
                }
            }
        });


        ivLike.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if(dynamicDetail == null) {
                    return;
                }
                StatisticsUtils.trackClickWithPages("like_video_preview_dynamic_click", "点击视频预览点赞", "video_preview_dynamic_page", "dynamic_page", NSMap.create().put("content_id", dynamicDetail.customerId + "").get());
                toggleLike();
            }
        });

        // 点击评论按钮
        tvReplynum.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if(dynamicDetail == null) {
                    return;
                }
                StatisticsUtils.trackClickWithPages("comment_video_preview_dynamic_click", "点击视频预览评论", "video_preview_dynamic_page", "dynamic_page", NSMap.create().put("content_id", dynamicDetail.customerId + "").get());
                replyTo(null);
            }
        });

        // 点击评论按钮
        tvReplyNumImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                replyTo(null);
            }
        });

        // The post is marked as followed and the button hidden before the follow request is sent.
        txtFollow.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dynamicDetail != null) {
                    // 跟随
                    StatisticsUtils.trackClickWithPages("followr_video_preview_dynamic_click", "点击视频预览关注", "video_preview_dynamic_page", "dynamic_page", NSMap.create().put("content_id", dynamicDetail.customerId + "").get());
                    dynamicDetail.isAttention = 1;
                    txtFollow.setVisibility(View.GONE);
                    presenter.followUser("1", dynamicDetail.customerId + "");
                }
            }
        });


        // The extra controls row is shown and hidden together with the player's progress bar.
        videoPlayer.setProgressBarVisibility(new ProgressVisibilityListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                if (visibility == View.VISIBLE) {
                    lineMore.setVisibility(View.VISIBLE);
                } else {
                    lineMore.setVisibility(View.GONE);
                }
            }
        });


        // Top-level comments go to postComment with the post id; replies send the comment id and
        // author uid from the bean stored by replyTo. Both clear the input and hide the keyboard
        // afterwards.
        mInputComponent.setOnSendClickListener(new InputDynamicDetailsCommentView.CommentSendListener() {
            @Override
            public void onCommentSend(String comment) {

                presenter.postComment(mInputComponent.getContent(), dynamicDetail.dyId + "", null);
                mInputComponent.clearInput();
                KeyboardUtils.hideKeyboard(activity);
            }

            @Override
            public void onReplySend(String replied) {
                presenter.replySubComment(mInputComponent.getContent(), dynamicDetail.dyId + "",
                        mInputComponent.getCommentsBean().id, mInputComponent.getCommentsBean().uid, null);
                mInputComponent.clearInput();
                KeyboardUtils.hideKeyboard(activity);
            }
        });

        // When the keyboard hides, replyShown is cleared so the next replyTo can open the input,
        // and the time is recorded so a replyTo landing within 500 ms is ignored.
        SoftKeyboardWatcher.attach(this, new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
            }

            @Override
            public void onKeyboardHidden(int height) {
                replyShown = false;
                lastTouchTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * Sends the like or unlike request, then updates the post and the UI at once without waiting
     * for the reply. Liking adds 1 to goodNum and plays the heart animation; unliking subtracts 1
     * and only swaps the icon.
     */
    private void toggleLike() {
        boolean like = dynamicDetail.isgood != 1;
        presenter.praiseDynamic(dynamicDetail, like);
        if (like) {
            // 执行点赞操作
            dynamicDetail.isgood = 1;
            dynamicDetail.goodNum+=1;
            ivLike.setImageResource(R.mipmap.icon_dy_video_like);
            // The like icon is hidden while the heart plays in its place and comes back after 13 *
            // 30 = 390 ms.
            ivLike.setVisibility(View.INVISIBLE);
            animHeartIv.setVisibility(View.VISIBLE);
            animHeartIv.setImageDrawable(activity.getResources().getDrawable(R.drawable.community_zan_anim));
            AnimationDrawable animationDrawable = (AnimationDrawable) animHeartIv.getDrawable();
            // One-shot makes the animation play once and stop on its last frame instead of
            // looping.
            animationDrawable.setOneShot(true);
            animationDrawable.start();
            long animDuration = 13 * 30;
            animHeartIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivLike.setVisibility(View.VISIBLE);
                    animHeartIv.setVisibility(View.GONE);
                }
            }, animDuration);
        } else {
            // 执行取消点赞操作
            dynamicDetail.isgood = 0;
            dynamicDetail.goodNum-=1;
            ivLike.setImageResource(R.mipmap.icon_dy_video_unlike);

        }
        tvZannum.setText(dynamicDetail.goodNum+"");

    }

    /**
     * 创建空布局
     *
     * @return : android.view.View
     */
    private View createEmptyView() {
        // Inflated without a parent because the adapter places it as the empty view.
        View view = LayoutInflater.from(activity).inflate(R.layout.home_cat_empty_view, null, false);
        ImageView imgEmpty = view.findViewById(R.id.img_empty);
        imgEmpty.setImageResource(R.mipmap.img_comm_ep);
        TextView textView = view.findViewById(R.id.tv_title);
        textView.setText("还没有评论～不如你来吧");
        return view;
    }


    @Override
    public void showDetail(DynamicDetailResut resut) {
        if (resut != null && resut.vo != null && resut.vo.dyId != null) {
            tvAllp.setText("全部评论(" + resut.vo.commentNum + ")");
            presenter.loadComments(resut.vo.dyId + "", "0");
            this.dynamicDetail = resut.vo;
            bindDetail();
            loadVideo();
        } else {
            ToastHelper.showToast("动态已被删除");
            finish();
        }
    }

    /**
     * A refresh replaces the list and any other page is appended; the header count always shows
     * the total passed in.
     */
    @Override
    public void showComments(List<DynamicCommentResut.CommentsBean> comments, int totalCount, boolean isRefresh) {
        tvAllp.setText("全部评论(" + totalCount + ")");
        if (commentAdapter != null) {
            if (isRefresh) {
                commentAdapter.setNewData(comments);
            } else {
                commentAdapter.addData(comments);
            }
        }
    }

    @Override
    public void exit(String msg) {
        finish();
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showDialog(String title, String ms) {

    }

    @Override

    public void showToast(String msg) {

    }
    /**
     * Fills the header from dynamicDetail. Status value 2 shows the verified and anchor badges,
     * liveState 1 shows the live tag, and the follow button is shown only when isAttention is not
     * 1. The expand label is always hidden.
     */
    private void bindDetail() {
        ImageLoader.loadImageWithOptions(imgAvatarUser, dynamicDetail.getHeadPortraitUrl(), R.mipmap.icon_man,
                R.mipmap.icon_man, 100);
        txtNickName.setText(dynamicDetail.getNickName());

        imgV.setVisibility(dynamicDetail.vStatus == 2 ? View.VISIBLE : View.GONE);
        imgUserAnchor.setVisibility(dynamicDetail.anchorStatus == 2 ? View.VISIBLE : View.GONE);
        llLevel.setBackground(LevelBackgroundUtils.getLevelBackground(dynamicDetail.customerLevel));
        levelTv.setText(String.valueOf(dynamicDetail.customerLevel));

        imgLiveTag.setVisibility(dynamicDetail.liveState == 1 ? View.VISIBLE : View.GONE);
        tvDynamic.setText(dynamicDetail.content);
        tvZk.setVisibility(View.GONE);
        tvPublishtime.setText(DynamicUtils.formatRelativeTime(dynamicDetail.createTime));
        tvReplynum.setText(dynamicDetail.commentNum + "");
        tvZannum.setText(dynamicDetail.goodNum + "");
        ivLike.setImageResource(dynamicDetail.isgood==1?R.mipmap.icon_dy_video_like:R.mipmap.icon_dy_video_unlike);
        if (dynamicDetail.isAttention == 1) {
            //已经关注
            txtFollow.setVisibility(View.GONE);
        } else {
            txtFollow.setVisibility(View.VISIBLE);
        }

        // The skill card is built only for a post with vStatus 2 and a non-empty skill name;
        // lineSkill is cleared first so binding again does not stack cards, and is hidden in every
        // other case.
        if (dynamicDetail.getvStatus() == 2 && !TextUtils.isEmpty(dynamicDetail.getSkillName())) {
            DynamicSkillView skillView = new DynamicSkillView(this);
            lineSkill.removeAllViews();
            lineSkill.addView(skillView);
            skillView.setSkillInfo(dynamicDetail);
        } else {
            lineSkill.setVisibility(View.GONE);
        }


    }

    @Override
    public CommentDetailsAdapter getAdapter() {
        return commentAdapter;
    }

    /**
     * A null comment opens the top-level comment input with focus; a comment switches the input to
     * reply to that author's nickname. The bean is stored in the input so onReplySend can read its
     * id and uid. Nothing happens while replyShown is true.
     */
    @Override
    public void replyTo(DynamicCommentResut.CommentsBean commentsBean) {
        // Ignore requests that come right after the keyboard was hidden.
        if (System.currentTimeMillis() - lastTouchTime < 500) {
            return;
        }

        if (!replyShown) {
            mInputComponent.setReplData(commentsBean)
            ;
            if (commentsBean == null) {
                mInputComponent.requestInputFocus();
            } else {
                mInputComponent.replyTo(commentsBean.nickName);
            }

            KeyboardUtils.showKeyboard(activity);
            replyShown = true;
        }
    }
    /**
     * Sizes the player from the post only when the intent carried no proportion. The thumbnail is
     * loaded into a new ImageView at twice the screen width. With an empty URL nothing plays and
     * the thumbnail is not attached. Otherwise playback is unmuted on the shared manager, set to
     * loop, and started at once.
     */
    private void loadVideo() {
        if (imgProportion==-1)
        adjustVideoHeight(dynamicDetail.imgProportion);
        ImageView imageView = new ImageView(this);
        ImageLoader.loadImageWithOptions(imageView, dynamicDetail.thumbnailUrl, 0, 0,
                DensityUtils.getScreenWidth(activity) * 2);
        String videoUrl = dynamicDetail.getUrl();
        LogUtil.d(TAG, "initVideoView: " + videoUrl);
        if (!TextUtils.isEmpty(dynamicDetail.getUrl())) {
            GSYVideoManager.instance().setNeedMute(false);
            // setShowType applies only when adjustVideoHeight clamped the height.
            if (videoFullHeight)
                videoPlayer.setShowType();
            videoPlayer.setContentId(dynamicDetail.customerId + "");

            videoPlayer.setThumbImageView(imageView);
            videoPlayer.setLooping(true);
            //设置播放URL
            videoPlayer.setUp(videoUrl, true, "");
            //增加播放自动开始
            videoPlayer.startPlayLogic();

            // 静音直播声音
            EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", true);
        }

    }

    /**
     * The width always becomes the screen width and the height is width times proportion, clamped
     * between a third of the screen height and the full screen height. Example with a 1080 x 2340
     * screen: 1.78 gives 1922 and no clamp; 2.5 gives 2700, clamped to 2340; 0.5 gives 540, raised
     * to 780. The player's parent must be a RelativeLayout for the cast to hold.
     */
    private void adjustVideoHeight(double imgProportion) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayer.getLayoutParams();
        int newHeight = (int) (DensityUtils.getScreenWidth(activity) * imgProportion);
        int screenHeight = DensityUtils.getScreenHeight(activity);
        layoutParams.width = DensityUtils.getScreenWidth(activity);
        videoFullHeight = false;
        if (newHeight > screenHeight) {
            layoutParams.height = screenHeight;
            videoFullHeight = true;
            // After a 200 ms delay the input bar has been measured; it is then pushed down by its
            // own height. The finishing and destroyed checks skip this if the screen has already
            // gone.
            llInputView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && !isDestroyed()) {
                        inputViewHeight = llInputView.getMeasuredHeight();
                        inputTranslation = inputViewHeight;
                        llInputView.setTranslationY(inputTranslation);
                    }
                }
            }, 200);

        } else if (newHeight < DensityUtils.getScreenHeight(activity) / 3) {
            layoutParams.height = DensityUtils.getScreenHeight(activity) / 3;
            videoFullHeight = true;
        } else {
            layoutParams.height = newHeight;
        }
    }

    /**
     * Only writes the system bar measurements to the log; it changes nothing on screen.
     */
    private void logBarInfo() {
        LogUtil.d(TAG, "getData: statusBarHeight " + DensityUtils.getStatusBarHeight(activity) +
                " navigationBarHeight " + DensityUtils.getNavigationBarHeight(activity) +
                " getActionBarHeight " + com.blankj.utilcode.util.BarUtils.getActionBarHeight() +
                " getNavBarHeight " + com.blankj.utilcode.util.BarUtils.getNavBarHeight() +
                " virtualBarHeight " + DensityUtils.getVirtualBarHeight(activity) +
                " isSupportNavBar " + com.blankj.utilcode.util.BarUtils.isSupportNavBar() +
                " isNavBarVisible " + com.blankj.utilcode.util.BarUtils.isNavBarVisible(activity) +
                " isStatusBarVisible " + com.blankj.utilcode.util.BarUtils.isStatusBarVisible(activity) +
                " fullScreen " + ScreenUtils.isFullScreen(this));

    }

    /**
     * getRealMetrics gives the full display height, including the status and navigation bars.
     */
    public int getScreenHeight() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Once the drag view has dismissed downward, onBackgroundScroll keeps the background fully
     * transparent instead of recomputing it.
     */
    boolean closedToBottom;

    @Override
    public void onDismissToBottom() {
        LogUtil.d(TAG, "onClosedToBottom: 关闭页面");
        closedToBottom = true;
        dragView.getBackground().setAlpha(0);
        consTitle.setVisibility(View.GONE);
        llInputView.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishWithoutAnimation();
            }
        }, 500);


    }

    private void finishWithoutAnimation() {
        finish();
        // Called right after finish, a transition of 0, 0 turns off the closing animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onSwipedLeft() {
        LogUtil.d(TAG, "onClosedToLeft: 向左切换，加载下一个视频...");

    }

    @Override
    public void onSwipedRight() {
        LogUtil.d(TAG, "onClosedToRight: 向右切换，加载上一个视频....");

    }

    @Override
    public void onReset() {
        LogUtil.d(TAG, "onReset: 释放恢复界面....");
    }

    /**
     * Alpha is 255 - top / rootHeight * 255, and the scale is that alpha / 255. Example with a
     * root height of 2340 and top 234: alpha is 255 - 25 = 230 and scale 0.902; the title offset
     * becomes 78, so the title moves 312 down. Once alpha falls below 216 (about 15% of the
     * height), the scale stays at 0.85 and the offset stops growing. The input bar is scaled only
     * horizontally.
     */
    @Override
    public void onBackgroundScroll(int top) {
        int newAlpha1 = 255 - (int) (((float) top / dragView.getRootView().getHeight()) * 255);
        // The background is switched to black only when the drag has moved it away from fully
        // opaque.
        if (newAlpha1 != 255) {
            dragView.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        }
        if (closedToBottom) {
            dragView.getBackground().setAlpha(0);
        } else {
            dragView.getBackground().setAlpha(newAlpha1);
        }
        float newAlpha2 = 1f - (255f - newAlpha1) / 255f;

        LogUtil.d(TAG, "onBackgroundChanged: top " + top + " newAlpha 1 " + newAlpha1 + " newAlpha 2 " + newAlpha2);

        if (newAlpha1 < 216) {
            scrollView.setScaleX(0.85f);
            scrollView.setScaleY(0.85f);
            consTitle.setScaleX(0.85f);
            consTitle.setScaleY(0.85f);
            llInputView.setScaleX(0.85f);
            consTitle.setTranslationY(consTitleOffset + top);
        }else {
            scrollView.setScaleX(newAlpha2);
            scrollView.setScaleY(newAlpha2);
            consTitle.setScaleX(newAlpha2);
            consTitle.setScaleY(newAlpha2);
            llInputView.setScaleX(newAlpha2);
            consTitleOffset = top / 3;
            consTitle.setTranslationY(consTitleOffset + top);
        }
        // Back at or above the top, the title bar returns to its resting place.
        if (top<=0){
            consTitleOffset = 0;
            consTitle.setTranslationY(0);
        }

    }

    @Override
    public void onScrollTopChanged(boolean isTop) {
        LogUtil.d(TAG, "isOnTop: isTop" + isTop);
        // Passes whether the scroll view sits at its top to the drag view.
        dragView.setScrollToTop(isTop);
    }

    /**
     * The title background fades in over the first 500 px, so a scroll of 250 gives alpha 0.5.
     * Text colour, close icon and status bar icons change only at the two ends: white at 0 or
     * less, black at 500 or more. Every scroll event also closes the emoji panel, drops any draft
     * or reply target and hides the keyboard.
     */
    @Override
    public void onScrollChanged(int scrolled) {
        //滑动渐变 0-1
        if (scrolled > 0 && scrolled < 500) {
            titleBg.setAlpha(scrolled / 500f);
        } else if (scrolled <= 0) {
            titleBg.setAlpha(0);
            txtNickName.setTextColor(getResources().getColor(R.color.white));
            imgClose.setImageResource(R.mipmap.icon_close_white);
            setStatusBarDark(false);
        } else if (scrolled >= 500) {
            titleBg.setAlpha(1);
            txtNickName.setTextColor(getResources().getColor(R.color.black));
            imgClose.setImageResource(R.mipmap.icon_close_black2);
            setStatusBarDark(true);
        }

        if (mInputComponent.isEmojiSelected()) {
            mInputComponent.setSelectStatus(false);
            mInputComponent.toggleEmojiPanel(false);
        }

        mInputComponent.clearInput();
        mInputComponent.setReplData(null);
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(mInputComponent.getWindowToken(), 0);
        scrollOffset = scrolled / 3 * 2;
        // Applies only after a tall video pushed the input bar down. The bar rises as the content
        // scrolls: with a height of 150, a scroll of 60 leaves it 90 down and a scroll of 200 puts
        // it back at 0. A scroll equal to the offset, or a bar already moved above its place, also
        // resets it to 0.
        if (inputViewHeight != 0) {
            if (scrolled > inputTranslation) {
                llInputView.setTranslationY(0);
            } else if (scrolled < inputTranslation && llInputView.getTranslationY() >= 0) {
                llInputView.setTranslationY(inputTranslation - scrolled);
            } else {
                llInputView.setTranslationY(0);
            }
        }

    }

    @Override
    public boolean canLoadMore() {
        // Always false, so the scroll view never asks this screen for more comments.
        return false;
    }

    /**
     * true adds the light status bar flag, which gives dark status bar icons on the now opaque
     * title; false drops it. Both keep the layout under the status bar.
     */
    private void setStatusBarDark(boolean changeToWhite) {
        View decor = getWindow().getDecorView();
        if (changeToWhite) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public void onCommentAdded() {

    }

    @Override
    public void onCommentDeleted() {

    }

    @Override
    public String getSourcePage() {
        // Always null for this screen.
        return null;
    }
}
