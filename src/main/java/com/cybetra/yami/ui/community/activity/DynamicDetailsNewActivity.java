/*
 * Shows one post, chosen by the "dy_id" intent extra, with its author header, text, media (voice,
 * image grid or looping muted video), like, comment and share counts, and a paged comment list
 * with an input bar for comments, replies and emoji. initView attaches the presenter and builds
 * the single video player; initPresenter wires refresh, keyboard tracking and setupViews; loadData
 * asks the presenter for the post and the comment page at pageIndex. Results come back through the
 * View2 callbacks. Shared state is dynamicDetail (null until loaded), pageIndex, replyTarget (null
 * means a top-level comment) and isKeyboardShown. onResume, onPause and onDestroy use videoPlayer
 * without a null check, so initView must run first.
 */
package com.cybetra.yami.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.IBinder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.CustomToast;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.emoji.EmojiItem;
import com.garrolia.pick.im.emoji.EmojiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.base.BaseBottomDialog;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.listener.SoftKeyboardWatcher;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.KeyboardUtils;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.common.widget.nine.NineGridImageView;
import com.cybetra.yami.common.widget.nine.bean.ImageViewInfo;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.community.adapter.DynamicDetailsCommentNewAdapter;
import com.cybetra.yami.ui.community.adapter.DynamicImageAdapter;
import com.cybetra.yami.ui.community.bean.DynamicComment;
import com.cybetra.yami.ui.community.bean.DynamicDetailResut;
import com.cybetra.yami.ui.community.bean.DynamicDetailVo;
import com.cybetra.yami.ui.community.contract.CommentDetailContract;
import com.cybetra.yami.ui.community.presenter.DynamicDetailPresenter2;
import com.cybetra.yami.ui.community.ui.InputCommentEmojiView;
import com.cybetra.yami.ui.community.utils.DynamicUtils;
import com.cybetra.yami.ui.community.widget.DynamicSkillView;
import com.cybetra.yami.ui.community.widget.DynamicVoicePlayView;
import com.cybetra.yami.ui.community.widget.EmptyControlVideo;
import com.cybetra.yami.ui.community.widget.TouchNestedScrollView;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.live.view.activity.ReportActivity;
import com.cybetra.yami.ui.msg.plugins.InputPlugin;
import com.cybetra.yami.ui.msg.plugins.emoji.EmojiFragment;
import com.cybetra.yami.ui.user.bean.CustomerSkillNewItem;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view through CommentDetailContract.View2, as the row listener for the
 * comment adapter, and as the InputPlugin that receives emoji selections from EmojiFragment.
 */
public class DynamicDetailsNewActivity extends BaseActivity<DynamicDetailPresenter2> implements CommentDetailContract.View2,
        DynamicDetailsCommentNewAdapter.CommentItemClickListener,InputPlugin{


    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.img_avatar)
    CircleImageView userAvatarIv;
    @BindView(R.id.txt_nick_name)
    TextView txt_nick_name;
    @BindView(R.id.txt_follow)
    TextView txtFollow;
    @BindView(R.id.img_v)
    ImageView img_v;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.img_user_anchor)
    ImageView img_user_anchor;
    @BindView(R.id.iv_isgood)
    ImageView iv_isgood;
    @BindView(R.id.tv_zannum)
    TextView tvZannum;
    @BindView(R.id.iv_reply)
    ImageView iv_reply;
    @BindView(R.id.tv_replynum)
    TextView tvReplynum;
    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.gender_ly)
    LinearLayout genderLayout;

    @BindView(R.id.sale_label_iv)
    ImageView ivSaleLabel;

    @BindView(R.id.tv_age)
    TextView tvAge;


    @BindView(R.id.ll_level)
    LinearLayout levelLayout;

    @BindView(R.id.level_tv)
    TextView level_tv;

    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;

    @BindView(R.id.tv_publishtime)
    TextView tvPublishTime;

    @BindView(R.id.icv_input)
    InputCommentEmojiView inputCommentEmojiView;
    /**
     * Taken from inputCommentEmojiView in setupViews, so it is null before then; all comment and
     * reply text is read from and cleared on this field.
     */
    EditText editText;

    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;

    @BindView(R.id.line_skill)
    LinearLayout lineSkill;

    @BindView(R.id.line_none)
    LinearLayout lineNone;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.ivCv)
    ImageView cv;

    @BindView(R.id.videoLayout)
    CardView sampleVideo;
    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.nine_grid_image_view)
    NineGridImageView nineGridImageView;

    @BindView(R.id.dynamic_voice_play_view)
    DynamicVoicePlayView dynamicVoicePlayView;

    @BindView(R.id.anim_heart_iv)
    ImageView anim_heart_iv;


    @BindView(R.id.tv_allp)
    TextView tvAllp;

    @BindView(R.id.img_live_tag)
    ImageView img_live_tag;

    @BindView(R.id.nest_scrollview)
    TouchNestedScrollView nestScrollview;

    /**
     * Null until onDynamicDetailLoaded runs. Some handlers check it; the ones set up inside
     * onDynamicDetailLoaded and the video preview click use it without a check.
     */
    DynamicDetailVo dynamicDetail;
    /**
     * Holds the most recent page from onCommentsLoaded, not the whole list; the full list lives in
     * commentAdapter.
     */
    DynamicComment  dynamicComment;

    private DynamicDetailsCommentNewAdapter commentAdapter;

    /**
     * Created in setupViews and only attached to R.id.layout_container the first time
     * showEmojiPanel runs.
     */
    private EmojiFragment emojiFragment;
    /**
     * Only the reply toggles set this to true. The keyboard watcher only clears it, so a keyboard
     * opened by tapping the field leaves it false.
     */
    private boolean isKeyboardShown;

    // Set only once a video dynamic has been bound
    ConstraintLayout videoContainer;

    /**
     * One player instance is reused. bindMedia and onActivityResult detach it, release it and add
     * it to the video container again.
     */
    private EmptyControlVideo videoPlayer;
    private ImageView videoThumbView;


    @Override
    public void initView() {
        presenter.attachView(this);

        // Keeps an existing player if initView runs again, but the thumbnail view below is always
        // replaced.
        if(videoPlayer == null){
            videoPlayer = new EmptyControlVideo(context);
        }
        videoThumbView = new ImageView(context);

        // A tap on the inline player opens the full preview screen.
        videoPlayer.setOnNewClickListener(view -> {
            openVideoPreview(view);
        });
    }

    private void openVideoPreview(View view) {
        // Reads dynamicDetail.dyId without a null check, so this is reached only after a video
        // post has been bound.
        trackClick("content_id", dynamicDetail.dyId + "", "video_preview_detail_dynamic_click", "点击动态详情视频预览");
        // The post id comes from the intent extra again, and the aspect ratio is passed on. Coming
        // back from the preview is handled in onActivityResult.
        DynamicDetailsFromVideoActivity.startForResult(DynamicDetailsNewActivity.this
                , "" + getIntent().getStringExtra("dy_id"), true, -1, dynamicDetail.imgProportion);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 501 is handled; any other result just goes to super.
        if(requestCode == 501){
            // Both are set only after bindMedia has bound a video post. For any other post type
            // this returns early.
            if(videoContainer == null || videoPlayer == null){
                return;
            }
            // 加回原来的位置
            DynamicUtils.detachVideo(videoPlayer);
            // Repeats the video setup in bindMedia: release, add to videoContent again, size like
            // the thumbnail, then set up looping muted playback from the start.
            videoPlayer.release();
            videoContainer.addView(videoPlayer);

            // Copies the width and height that bindMedia computed for the thumbnail, so the player
            // covers exactly the same area.
            videoPlayer.setLayoutParams(cv.getLayoutParams());

            // The cast assumes the thumbnail's current parent is a RelativeLayout. The drawable is
            // only refreshed when the view was attached somewhere.
            if(videoThumbView.getParent() != null){
                ((RelativeLayout)videoThumbView.getParent()).removeView(videoThumbView);
                videoThumbView.setImageDrawable(cv.getDrawable());
            }

            // Plays the stored post URL with an empty title. The second argument is
            // GSYVideoPlayer's cache-while-playing flag.
            videoPlayer.setUp(dynamicDetail.url, true,"");
            videoPlayer.setThumbImageView(videoThumbView);
            videoPlayer.setLooping(true);
            // Sets mute through the global GSYVideoManager, so the autoplaying loop stays silent.
            GSYVideoManager.instance().setNeedMute(true);
            videoPlayer.startPlayLogic();

        }
    }

    /**
     * The "dy_id" extra is read again in loadData, the video preview, comment deletion and
     * publishing. "isShowKeyboardflag" is read in setupViews.
     */
    public static void start(Context context, String dyId, boolean isShowKeyboard,int actionduration) {
        context.startActivity(new Intent(context, DynamicDetailsNewActivity.class)
                .putExtra("dy_id", dyId)
                .putExtra("isShowKeyboardflag", isShowKeyboard)
                .putExtra("video_progress", actionduration));
    }



    /**
     * Stays empty in the shown code and is sent as the page source with every statistics event and
     * to DynamicImageAdapter.
     */
    String pageSourceId = "";
    /**
     * Filled in by onRoomIdLoaded. Until then, opening the author's live room passes an empty
     * string.
     */
    String roomId = "";//房间号

    @Override
    public void initPresenter() {
        super.initPresenter();

        // refreshListener is a field initializer, so it already exists when this runs.
        mRefreshLayout.setOnRefreshLoadmoreListener(refreshListener);


        // Only the hidden event changes state: it clears isKeyboardShown so the next reply tap
        // opens the keyboard instead of closing it.
        SoftKeyboardWatcher.attach(this, new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int height) {
                //键盘关闭
                isKeyboardShown = false;
            }

            @Override
            public void onKeyboardShown(int height) {
            }
        });
        setupViews();
    }


    private int pageSize = 20;
    /**
     * Zero-based comment page. Page 0 replaces the adapter's list; any higher page appends to it
     * and ends the load-more animation.
     */
    private int pageIndex = 0;
    private  void setupViews(){

        nestScrollview.setmAc(this);

        touchHideKeyboard = false;
        setStatusBarPlaceVisibility(View.GONE);

        emojiFragment = new EmojiFragment();

        List<CustomerSkillNewItem> tabs=new ArrayList<>();
        for(int k=0;k<10;k++){
            tabs.add(new CustomerSkillNewItem());
        }
        // The row click listener is attached later, in initData.
        commentAdapter=new DynamicDetailsCommentNewAdapter(this);


        // The comment list scrolls vertically.
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(commentAdapter);

        // Posted so the focus request runs after layout. The soft input mode keeps the keyboard
        // visible when the screen opens from a comment shortcut.
        if (getIntent().getBooleanExtra("isShowKeyboardflag", false)) {
            inputCommentEmojiView.post(new Runnable() {
                @Override
                public void run() {
                    inputCommentEmojiView.focusInput();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            });
        }

        editText = inputCommentEmojiView.getEditText();

        // Records a close event before finishing.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtils.trackClickWithPages("close_detail_dynamic_click", "点击动态详情关闭", pageSourceId, "detail_dynamic_page");
                finish();
            }
        });

        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dynamicDetail != null) {
                    // The menu is only offered once the post has loaded.
                    presenter.showMoreMenu(dynamicDetail);
                }
            }
        });

        iv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideEmojiPanel();
                // Switches the input back to top-level comment mode. Clearing replyTarget makes
                // the next send publish a comment instead of a reply.
                editText.setHint("说点什么吧…");
                replyTarget = null;
                // Works as a toggle based on the tracked flag: the first tap focuses and opens the
                // keyboard, the next tap closes it.
                if (!isKeyboardShown) {
                    editText.requestFocus();
                    KeyboardUtils.showKeyboard(activity);
                    isKeyboardShown = true;
                }else{
                    KeyboardUtils.hideKeyboard(activity);
                    isKeyboardShown = false;
                }

                if (dynamicDetail!=null){
                    trackClick("content_id", dynamicDetail.dyId + "", "comment_detail_dynamic_click", "点击动态详情中的评论");
                }
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        // Runs after setupViews has created commentAdapter; attaching the listener any earlier
        // would hit a null adapter.
        commentAdapter.setOnCommentItemClickListener(this);
    }
    @Override
    public void loadData() {
        // Refresh and load-more also call this, so it stops any request once the activity is
        // closing.
        if(isDestroyed() || isFinishing()) {
            return;
        }
        // Every call reloads the post detail as well as the comment page, so load-more and refresh
        // also bind the media again through onDynamicDetailLoaded.
        presenter.loadDynamicDetail(UserSession.getUid(), UserSession.getCustomerId(), getIntent().getStringExtra("dy_id"));
        presenter.loadComments("" + pageIndex, getIntent().getStringExtra("dy_id"), UserSession.getUid());

        if (inputCommentEmojiView != null) {
            // A new listener replaces the old one on every call. The last one set is the one in
            // effect.
            inputCommentEmojiView.setListener(new InputCommentEmojiView.CommentEmojiListener() {
                @Override
                public void onEmojiClicked() {//emoji表情
                    showEmojiPanel();
                    StatisticsUtils.trackClickWithPages("emoji_button_detail_dynamic_click", "点击动态详情emoji表情按钮", pageSourceId, "detail_dynamic_page");
                }

                @Override
                public void onSendClicked() {//发送
                    // Text that is only whitespace counts as empty and shows a toast; nothing is
                    // sent.
                    if (editText.getText() == null || TextUtils.isEmpty(editText.getText().toString().trim())) {
                        CustomToast.show("请输入有效内容");
                    } else {
                        StatisticsUtils.trackClickWithPages("send_button_detail_dynamic_click", "点击动态详情消息发送按钮", pageSourceId, "detail_dynamic_page");
                        // Closes the keyboard through the focused view's window token. When
                        // nothing has focus this does nothing.
                        hideSoftInput(getCurrentFocus() == null ? null : getCurrentFocus().getWindowToken());
                        // replyTarget decides between a reply and a new comment. The global ban
                        // flag in SharedPrefs is only checked for replies.
                        if (replyTarget != null) {
                            if (SharedPrefs.getInstance().getBoolean("LIVE_IS_GLOBE_BAN")) {
                                CustomToast.show("你已被全平台禁言~");
                            } else {
                                sendReply(replyTarget,2);
                                hideEmojiPanel();
                            }
                        } else {
                            // Sends the text untrimmed. The user id is "" when there is no
                            // customer id, and otherwise comes from UserSession.getUser().uid.
                            presenter.publishComment(getIntent().getStringExtra("dy_id"), UserSession.getCustomerId() == null ? "" : UserSession.getUser().uid,editText.getText().toString());
                            // Clearing for replies happens inside sendReply; this branch clears
                            // for new comments.
                            editText.setText("");
                            hideEmojiPanel();
                        }
                    }
                }

                @Override
                public void onEditClicked() {
                    trackClick("content_title", inputCommentEmojiView.getEditText().getText().toString() + "", "input_comment_detail_dynamic_click", "点击动态详情输入框");
                    hideEmojiPanel();
                }
            });
        }
    }

    public void showEmojiPanel() {
        // Closes the soft keyboard first so the keyboard and the emoji panel are never open
        // together.
        hideSoftInput(getCurrentFocus() == null ? null : getCurrentFocus().getWindowToken());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Once added, the fragment is only shown. The first time, a remove and then an add are
        // committed, and exceptions from either commit are swallowed.
        if (emojiFragment.isAdded()) {
            supportFragmentManager.beginTransaction().show(emojiFragment).commit();
        } else {
            try {
                supportFragmentManager.beginTransaction().remove(emojiFragment).commit();
            } catch (Exception ignore) {
            }
            try {
                supportFragmentManager.beginTransaction().add(R.id.layout_container, emojiFragment).commit();
            } catch (Exception ignore) {
            }
        }
    }

    // Hides the emoji panel
    public void hideEmojiPanel() {
        // Called before any keyboard action and after each send, so the panel never stays open
        // over the keyboard.
        getSupportFragmentManager().beginTransaction().hide(emojiFragment).commit();

    }

    @Override
    protected void onLoadingPageRetry(Context context) {
        super.onLoadingPageRetry(context);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_detailsnew;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onVoiceRecorded(String path, int duration) {
    }

    public void onTextCommitted(String text, int commitType, int extra) {
    }

    @Override
    public boolean isInputReady() {
        // Always false.
        return false;
    }

    @Override
    public void onEmojiSelected(EmojiItem emoji) {
        // Inserts the chosen emoji into the comment input.
        EmojiManager.insertEmoji(inputCommentEmojiView.getEditText(), emoji);
    }

    @Override
    public void onInputReset() {
        // Deletes an emoji from the comment input.
        EmojiManager.deleteEmoji(inputCommentEmojiView.getEditText());
    }

    @Override
    public void onCallSelected(int mediaType) {

    }

    @Override
    public void onDynamicDetailLoaded(DynamicDetailResut resut) {
        // From here on, dynamicDetail is non-null for every handler set up below.
        this.dynamicDetail = resut.vo;
        // Asks for the author's room id; the result arrives in onRoomIdLoaded.
        presenter.loadRoomId(dynamicDetail.customerId + "");
        bindMedia(dynamicDetail);
        // liveState is boxed, so the null check comes before comparing it with 1. Only 1 shows the
        // live tag.
        img_live_tag.setVisibility(dynamicDetail.liveState != null && dynamicDetail.liveState == 1 ? View.VISIBLE : View.GONE);
        txt_nick_name.setText(dynamicDetail.getNickName());
        level_tv.setText(dynamicDetail.getCustomerLevel() + "");
        tvDynamic.setText(dynamicDetail.getContent() + "");
        tvPublishTime.setText(DynamicUtils.formatRelativeTime(dynamicDetail.createTime));
        tvZannum.setText(dynamicDetail.getGoodNum() + "");
        tvReplynum.setText(dynamicDetail.getCommentNum() + "");
        tvAllp.setText("全部评论(" + dynamicDetail.getCommentNum() + ")");
        // Follow button: hidden for your own post or when getIsAttention() is 1. For example, a
        // logged-in viewer whose customer id equals the author's never sees it. When logged out,
        // only the attention flag counts.
        if (UserSession.isLoggedIn()) {
            if (TextUtils.equals(UserSession.getCustomerId(), dynamicDetail.customerId + "")) {
                txtFollow.setVisibility(View.GONE);

            } else {
                if (dynamicDetail.getIsAttention() == 1) {
                    txtFollow.setVisibility(View.GONE);
                } else {
                    txtFollow.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (dynamicDetail.getIsAttention() == 1) {
                txtFollow.setVisibility(View.GONE);
            } else {
                txtFollow.setVisibility(View.VISIBLE);
            }
        }
        // A vStatus of 2 shows the verified badge and, together with a non-empty skill name, the
        // skill row.
        img_v.setVisibility(dynamicDetail.getvStatus() == 2 ? View.VISIBLE : View.GONE);
        lineSkill.setVisibility(dynamicDetail.getvStatus() == 2 && !TextUtils.isEmpty(dynamicDetail.getSkillName()) ? View.VISIBLE : View.GONE);
        // Makes a new skill view on every bind. removeAllViews keeps exactly one in the row, but
        // it is only filled in under the same condition as the row's visibility.
        DynamicSkillView dynamicSkillView = new DynamicSkillView(DynamicDetailsNewActivity.this);
        lineSkill.removeAllViews();
        lineSkill.addView(dynamicSkillView);
        lineSkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalHomePageActivity.start(context, String.valueOf(dynamicDetail.customerId), -1, 2);
                trackClickWithParam("content_id", dynamicDetail.getCustomerSkillId() + "", "content_title", dynamicDetail.getSkillName(), "skill_detail_dynamic_page", "点击动态详情页技能");
            }
        });
        if (dynamicDetail.getvStatus() == 2 && !TextUtils.isEmpty(dynamicDetail.getSkillName())) {
            dynamicSkillView.setSkillInfo(dynamicDetail);
        }

        // An anchorStatus of 2 shows the anchor badge.
        img_user_anchor.setVisibility(dynamicDetail.getAnchorStatus() == 2 ? View.VISIBLE : View.GONE);
        iv_isgood.setImageResource(dynamicDetail.isgood == 1 ? R.drawable.icon_dy_like_select : R.mipmap.icon_dynamic_unlike);
        levelLayout.setBackground(LevelBackgroundUtils.getLevelBackground(dynamicDetail.getCustomerLevel()));

        // A sex of 1 picks the male icon and background; any other value picks the female ones.
        ivSaleLabel.setImageResource(dynamicDetail.sex==1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);

        tvAge.setText(String.valueOf(dynamicDetail.age));
        genderLayout.setBackgroundResource(dynamicDetail.sex==1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);

        ImageLoader.loadImageWithOptions(userAvatarIv, dynamicDetail.getHeadPortraitUrl(), R.drawable.iv_default_user, R.drawable.iv_default_user, 84);

        txtFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击关注按钮
                trackClick("user_id_dynamic", dynamicDetail.customerId + "", "follow_detail_dynamic_click", "点击动态详情关注");
                presenter.followUser(txtFollow, dynamicDetail.customerId + "");

            }
        });


        iv_isgood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An already liked post is unliked with no animation. Otherwise the one-shot heart
                // animation plays, and after 390 ms the static icon comes back.
                if (dynamicDetail.isgood == 1) {
                    anim_heart_iv.setVisibility(View.GONE);
                } else {
                    anim_heart_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.community_zan_anim));
                    AnimationDrawable animationDrawable = (AnimationDrawable) anim_heart_iv.getDrawable();
                    animationDrawable.setOneShot(true);
                    animationDrawable.start();
                    iv_isgood.setVisibility(View.INVISIBLE);
                    anim_heart_iv.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iv_isgood.setVisibility(View.VISIBLE);
                            anim_heart_iv.setVisibility(View.GONE);
                        }
                    }, 390);
                }
                //点赞
                trackClick("content_id", dynamicDetail.dyId + "", "like_detail_dynamic_click", "点击动态详情中的点赞");
                // The count comes from the displayed text plus or minus one, not from getGoodNum.
                // Example: text "12" with isgood 0 shows "13".
                tvZannum.setText((dynamicDetail.isgood == 1 ?
                        NumberFormatUtils.parseIntSafe(tvZannum.getText().toString()) - 1 : NumberFormatUtils.parseIntSafe(tvZannum.getText().toString()) + 1) + "");
                // The flag flips before the request, so the presenter gets the new state: 1 for a
                // like, 2 for an unlike.
                dynamicDetail.isgood = dynamicDetail.isgood == 1 ? 0 : 1;
                presenter.updateLikeState(dynamicDetail.dyId + "", dynamicDetail.isgood == 1 ? 1 : 2, dynamicDetail.uid);
                iv_isgood.setImageResource(dynamicDetail.isgood == 1 ? R.drawable.icon_dy_like_select : R.mipmap.icon_dynamic_unlike);
            }
        });

        // Sharing goes through the presenter with the loaded post.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享
                trackClick("content_id", dynamicDetail.dyId + "", "share_detail_dynamic_click", "点击动态详情中的分享");
                presenter.shareDynamic(DynamicDetailsNewActivity.this, dynamicDetail);

            }
        });

    }

    @Override
    public void onCommentsLoaded(DynamicComment comment) {
        this.dynamicComment = comment;
        Log.e("","");
        // The empty state only appears for an empty first page. An empty later page keeps the
        // existing list on screen.
        if(pageIndex == 0 && comment.getComments().size() == 0) {
            lineNone.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
        } else {
            lineNone.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);
        }

        // Load-more rule: page 0 with 7 comments disables it; page 0 with 10 or more enables it;
        // any later page with 0 disables it.
        if(pageIndex > 0 && comment.getComments().size() == 0
                || (pageIndex == 0 && comment.getComments().size() <  10)){
            mRefreshLayout.setEnableLoadmore(false);
        }else{
            mRefreshLayout.setEnableLoadmore(true);
        }

        // Page 0 replaces the list. Later pages append and end the load-more animation here;
        // refresh ends its own animation in the listener.
        if(pageIndex == 0) {
            commentAdapter.setComments(comment.getComments());
        }else{
            commentAdapter.addComments(comment.getComments());
            mRefreshLayout.finishLoadmore();
        }

        // Uses the server's comment count when the detail is loaded, and otherwise the number of
        // rows in the adapter.
        if (dynamicDetail!=null&&dynamicDetail.getCommentNum()!=null){
            tvAllp.setText("全部评论("+dynamicDetail.getCommentNum()+")");
        }else{
            tvAllp.setText("全部评论("+getCommentAdapter().getComments().size()+")");
        }

    }

    @Override
    public DynamicDetailsCommentNewAdapter getCommentAdapter() {
        return commentAdapter;
    }

    @Override
    public void onCommentDeleted() {
        //删除评论
        pageIndex = 0;
        presenter.loadComments(pageIndex + "", getIntent().getStringExtra("dy_id"), UserSession.getUid());
        CustomToast.show("评论内容已删除");
    }

    @Override
    public void onRoomIdLoaded(String rid) {
        // Later avatar taps use this id to enter the author's live room.
        roomId = rid;
    }

    @Override
    public void updateLikeState(String commentId, int type, int action) {
        // action 1 is a like, 2 an unlike; the row's count was already changed by the adapter.
        for (DynamicComment.CommentsBean comment : commentAdapter.getComments()) {
            // Matches by id string and sets isGood on every row that matches, so the adapter's
            // data agrees with what the server received.
            if (TextUtils.equals(commentId, comment.getId())) {
                comment.isGood = action == 1 ? 1 : 0;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches and releases the shared player and stops the global AudioPlayer, so voice
        // playback ends with the screen.
        DynamicUtils.detachVideo(videoPlayer);
        videoPlayer.release();
        AudioPlayer.getInstance().stop();
    }

    /**
     * dyType 1 is voice, 2 is an image grid and 3 is video. Any other value leaves the three media
     * views as they were.
     */
    public void bindMedia(DynamicDetailVo vo){
        if(vo.getDyType() == 1){
            nineGridImageView.setVisibility(View.GONE);
            sampleVideo.setVisibility(View.GONE);
            dynamicVoicePlayView.setVisibility(View.VISIBLE);
            dynamicVoicePlayView.setPlayTime(vo.getVoiceTime());
            dynamicVoicePlayView.setOnPlayVoiceListener(new DynamicVoicePlayView.PlayVoiceListener() {
                @Override
                public void onPlayToggled(boolean play) {

                    // Taps do nothing while the device is busy in a call.
                    if(DeviceUtils.isBusyInCall()){
                        return;
                    }

                    trackClick("content_id", vo.dyId + "", "voice_play_detail_dynamic_click", "点击动态详情声音播放");

                    // A voice post with no URL records the click but plays nothing.
                    if(TextUtils.isEmpty(vo.getUrl())){
                        return;
                    }


                    // AudioPlayer is a shared singleton, so any running clip is stopped before the
                    // new one starts. The completion callback resets the play view.
                    if(play){
                        if(AudioPlayer.getInstance().isPlaying()){
                            AudioPlayer.getInstance().stop();
                        }

                        AudioPlayer.getInstance().play(vo.getUrl(),()->{
                            completePlay();
                        });
                    }else{
                        AudioPlayer.getInstance().stop();
                    }
                }

                @Override
                public void onPlayStopped() {
                }
            });
        }else if(vo.getDyType() == 2){
            nineGridImageView.setVisibility(View.VISIBLE);
            dynamicVoicePlayView.setVisibility(View.GONE);
            sampleVideo.setVisibility(View.GONE);
            nineGridImageView.setAdapter(new DynamicImageAdapter(pageSourceId,vo.dyId + ""));
            List<ImageViewInfo> list = new ArrayList<>();
            // Builds one ImageViewInfo per resource, holding only its URL, for the nine-grid.
            for(int i=0;i<vo.getCmrResourceList().size();i++){
                ImageViewInfo info = new ImageViewInfo();
                info.url = vo.getCmrResourceList().get(i).getUrl();
                list.add(info);
            }
            nineGridImageView.setImagesData(list);

        }else if(vo.getDyType() == 3){ //视屏

            nineGridImageView.setVisibility(View.GONE);
            dynamicVoicePlayView.setVisibility(View.GONE);
            sampleVideo.setVisibility(View.VISIBLE);
            sampleVideo.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onViewClick(View view) {
                }
            });

            // The duration is shown as seconds after a fixed "00:" prefix; for example, 15 becomes
            // "00:15".
            time.setText("00:"+vo.getVoiceTime());
            // Width is 140 dp when imgProportion is above 1 or exactly 0, and 232 dp otherwise;
            // height is width × proportion. Example: 0.5 gives 232 dp by 116 dp; 0 gives height 0.
            if (cv.getLayoutParams() instanceof ConstraintLayout.LayoutParams){
                ConstraintLayout.LayoutParams layoutParams= (ConstraintLayout.LayoutParams) cv.getLayoutParams();
                if (vo.imgProportion > 1){
                    layoutParams.width= DensityUtils.dpToPx(context,140);
                }else if (vo.imgProportion == 0){
                    layoutParams.width= DensityUtils.dpToPx(context,140);
                }else{
                    layoutParams.width= DensityUtils.dpToPx(context,232);
                }
                layoutParams.height= (int)(layoutParams.width * vo.getImgProportion());
                cv.setLayoutParams(layoutParams);
            }

            ImageLoader.loadImage(cv, vo.getThumbnailUrl());
            // Setting videoContainer here is what lets onActivityResult reattach the player later.
            videoContainer = (ConstraintLayout) findViewById(R.id.videoContent);
            // 重用播放器
            DynamicUtils.detachVideo(videoPlayer);
            // The player is released and then added to this post's container; onActivityResult
            // uses the same sequence.
            videoPlayer.release();
            videoContainer.addView(videoPlayer);

            videoPlayer.setLayoutParams(cv.getLayoutParams());

            if(videoThumbView.getParent() != null){
                ((RelativeLayout)videoThumbView.getParent()).removeView(videoThumbView);
                videoThumbView.setImageDrawable(cv.getDrawable());
            }

            videoPlayer.setUp(vo.url, true,"");
            videoPlayer.setThumbImageView(videoThumbView);
            videoPlayer.setLooping(true);
            GSYVideoManager.instance().setNeedMute(true);
            videoPlayer.startPlayLogic();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes and pauses the inline player with the activity, and marks the start and end of
        // the page-view statistic.
        videoPlayer.onVideoResume();

        //detail_dynamic_view_page	动态详情页
        StatisticsUtils.pageStartWithTitle("detail_dynamic_view_page","浏览动态详情页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();

        //detail_dynamic_view_page	动态详情页
        StatisticsUtils.pageEndWithPages("detail_dynamic_view_page","浏览动态详情页", pageSourceId, "detail_dynamic_page", NSMap.create().put("content_id",dynamicDetail != null && dynamicDetail.dyId != null ? "" + dynamicDetail.dyId : "").get());
    }


    private void completePlay() {
        // The voice view is told playback has ended, so it can return to its idle state.
        if (dynamicVoicePlayView != null){
            dynamicVoicePlayView.setPlayComplete();
        }
    }

    @Override
    public void onCommentDelete(int position) {
        // Looks up the row by adapter position; the dynamic id comes from the intent.
        DynamicComment.CommentsBean  comment = commentAdapter.getComments().get(position);
        presenter.deleteComment(position,getIntent().getStringExtra("dy_id"), comment.getId()+"");
    }

    @Override
    public void onCommentReport(int position) {
        DynamicComment.CommentsBean comment = commentAdapter.getComments().get(position);
        // The report text is the comment id and content, each followed by "|". For example, id 7
        // with "hi" gives "7|hi|".
        String content = comment.id + "|"+ comment.content+"|";
        // Shows a bottom sheet whose report entry opens ReportActivity with the comment author's
        // id and that text, and whose cancel entry only closes it.
        BaseBottomDialog personMenuDialog = new BaseBottomDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_person_menu,null);
        view.findViewById(R.id.jubao_tv).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                personMenuDialog.dismiss();
                ReportActivity.startWithContent(context,comment.customerId+"",content);
            }
        });
        view.findViewById(R.id.cancel_tv).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                personMenuDialog.dismiss();
            }
        });
        personMenuDialog.setContentView(view);
        personMenuDialog.show();
    }

    @Override
    public void onLikeAdded(int position) {
        DynamicComment.CommentsBean  comment = commentAdapter.getComments().get(position);
        String dyCommentId=comment.getId()+"";
        // Sends "" as the user id when nobody is logged in.
        String customerId = UserSession.getUser() != null ? UserSession.getUser().uid : "";
        String targetId= String.valueOf(comment.getUid());
        // Type 2 with status 1 likes a comment; onLikeRemoved sends status 2 to unlike it.
        String typeId="2";
        String status="1";
        presenter.setCommentAction(dyCommentId,customerId,Integer.parseInt(typeId),Integer.parseInt(status),targetId);
    }

    @Override
    public void onLikeRemoved(int position) {
        DynamicComment.CommentsBean  comment = commentAdapter.getComments().get(position);
        String dyCommentId=comment.getId()+"";
        String customerId = UserSession.getUser() != null ? UserSession.getUser().uid : "";
        String targetId= String.valueOf(comment.getUid());
        String typeId="2";
        String status="2";
        presenter.setCommentAction(dyCommentId,customerId,Integer.parseInt(typeId),Integer.parseInt(status),targetId);
    }



    public void trackClick(String key, String target, String eventId, String eventName){
        // Sends a single key/value pair as the event payload. A JSONException is only printed, and
        // the event is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, target);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.trackClickWithPages(eventId, eventName, pageSourceId, "detail_dynamic_page", jsonObject);
    }


    public void trackClickWithParam(String key, String target, String key1, String target1, String eventId, String eventName){
        // The same as trackClick, but with two key/value pairs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, target);
            jsonObject.put(key1, target1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.trackClickWithPages(eventId, eventName, pageSourceId, "detail_dynamic_page", jsonObject);
    }

    @Override
    public boolean canShowEmoji() {
        return true;
    }

    @Override
    public boolean canSendMessage() {
        return false;
    }

    /**
     * Load-more moves to the next page and reloads. Refresh goes back to page 0 and ends the
     * refresh animation right away instead of waiting for the data.
     */
    OnRefreshLoadmoreListener refreshListener = new OnRefreshLoadmoreListener() {

        //上拉加载更多
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            pageIndex ++;
            loadData();
        }

        //下拉刷新
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            pageIndex = 0;
            loadData();
            if(mRefreshLayout != null)
                mRefreshLayout.finishRefresh();
        }
    };

    @OnClick({R.id.img_avatar, R.id.txt_nick_name,R.id.ll_label})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_avatar:
            case R.id.txt_nick_name:
            case R.id.ll_label:
                // Needs a loaded post with liveState and customerId present. Taps before that do
                // nothing.
                if (dynamicDetail != null && dynamicDetail.liveState != null && dynamicDetail.customerId != null) {

                    boolean isLiv;
                    // A live author (liveState 1) opens the audience screen with roomId, which is
                    // "" if onRoomIdLoaded has not come back yet; otherwise the author's home page
                    // opens.
                    if (dynamicDetail.liveState == 1) {
                        isLiv = true;
                    } else {
                        isLiv = false;
                    }
                    if (isLiv) {
                        AudienceActivity.start(DynamicDetailsNewActivity.this,null,roomId,"11");
                    } else {
                        PersonalHomePageActivity.start(this, String.valueOf(dynamicDetail.customerId), -1);
                    }
                    trackClickWithParam("user_id_dynamic", dynamicDetail.customerId + "", "room_id_dynamic", roomId, "avatar_detail_dynamic_click", "点击动态详情中的头像");
                }
                break;
        }
    }


    private void hideSoftInput(IBinder token) {
        // A null token does nothing. The input method service is taken from the application
        // context.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Set by onReplyClick and cleared only by the reply button. Sending does not clear it, so
     * later sends go to the same comment.
     */
    private DynamicComment.CommentsBean replyTarget;
    @Override
    public void onReplyClick(int position) {
        DynamicComment.CommentsBean comment = commentAdapter.getComments().get(position);
        replyTarget = comment;
        hideEmojiPanel();
        // The hint shows the nickname of the comment's author, so the user can see which comment
        // is being answered.
        editText.setHint(String.format(getString(R.string.msg_hint_comment_reply), comment.getNickName()));
        if (!isKeyboardShown) {
            editText.requestFocus();
            KeyboardUtils.showKeyboard(activity);
            isKeyboardShown = true;
        }else{
            KeyboardUtils.hideKeyboard(activity);
            isKeyboardShown = false;
        }
    }




    /**
     * Replies are sent through replyComment with type "3", the dynamic id as target
     * and the comment author's uid.
     */
    public void sendReply(DynamicComment.CommentsBean bean, int reportFrom) {
        // Rejects text that is only whitespace with a toast, before any request is built.
        if (editText.getText().toString().trim().length() == 0) {
            ToastHelper.showToast(getString(R.string.msg_comment_empty_hint));
            return;
        }
        // The sender id is "" when there is no user. The text is trimmed, and the comment id goes
        // first in the request.
        String reportId = UserSession.getUser() == null ? "" : UserSession.getUser().uid;
        String reportContent = editText.getText().toString().trim();
        String reportTypeId="3";
        String targetId= ""+ bean.getDyId();
        String reportPostId=String.valueOf(bean.getUid());
        presenter.replyComment(""+ bean.getId(), reportId,  reportContent,reportTypeId,targetId,reportPostId);
        editText.setText("");
        KeyboardUtils.hideKeyboard(this);
        return;
    }

}
