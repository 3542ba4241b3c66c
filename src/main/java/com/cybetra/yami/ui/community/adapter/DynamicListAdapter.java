/*
 * Binds each community post into one row of the item_dynamic_list layout: author details and
 * badges, text that folds and unfolds, comment, share and more actions, a like toggle, and one
 * media section picked by dyType (1 voice, 2 image grid, 3 video cover). Each user action is
 * passed to the OnDynamicActionListener given to setOnClickListener, and most handlers call it
 * without a null check, so it must be set before rows are clicked. State that outlives a row is
 * written back onto each item (textState, isgood, goodNum) or kept in playingPosition, so a
 * recycled row rebinds to the right state. A like change updates the row at once, but likeHandler
 * only tells the listener about it after a 500 ms delay on the main thread.
 */
package com.cybetra.yami.ui.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.pili.pldroid.player.PLMediaPlayer;
import com.cybetra.yami.R;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.common.widget.nine.GPreviewBuilder;
import com.cybetra.yami.common.widget.nine.NineGridAdapter;
import com.cybetra.yami.common.widget.nine.NineGridImageView;
import com.cybetra.yami.common.widget.nine.bean.ImageViewInfo;
import com.cybetra.yami.common.widget.nine.util.NineGridHelper;
import com.cybetra.yami.ui.community.model.DynamicItemModel;
import com.cybetra.yami.ui.community.utils.DynamicUtils;
import com.cybetra.yami.ui.community.widget.DynamicVoicePlayView;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import java.util.List;

/**
 * 动态列表适配器
 */
public class DynamicListAdapter extends BaseQuickAdapter<DynamicItemModel, BaseViewHolder> {
    // 折叠时显示的最大行数
    private final int collapsedLines = 3;

    /**
     * When this equals "voice_actor_details_page", bindView hides the avatar, nickname, label row,
     * live badge, top badge and skill row; the image preview also receives it as its source.
     */
    private String pageSource;

    // 当前正在播放语音的位置
    public int playingPosition = -1;

    // 是否显示日期标签 默认不显示
    private boolean showDateLabel = false;

    /**
     * Receives every row action; set through setOnClickListener and read by each click handler at
     * click time.
     */
    private OnDynamicActionListener listener;

    final int likeMessageId = 111;
    /**
     * When this is "2", the refresh of the previously playing voice row targets its data index
     * plus one instead of the index itself.
     */
    private String dynamicType;

    /**
     * A single layout serves every post type; dyType only changes which media section is visible.
     */
    public DynamicListAdapter() {
        super(R.layout.item_dynamic_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicItemModel item) {
        // The profile page's head row (PersonalHomeDynamicFragment's item 0, which holds no post) binds no post.
        if (item.dyId != null) {
            convertItem(holder, item);
        }
    }
    
    /**
     * Read on each bind, so rows already on screen change only when they are bound again.
     */
    public void setShowDateLabel(boolean showDateLabel) {
        this.showDateLabel = showDateLabel;
    }
    
    /**
     * Despite the name, this registers the receiver of every row action, not a View click
     * listener.
     */
    public void setOnClickListener(OnDynamicActionListener listener) {
        this.listener = listener;
    }
    
    public OnDynamicActionListener getListener() {
        return listener;
    }
    
    /**
     * Protected so a subclass can wrap or replace the binding of a post row.
     */
    protected void convertItem(BaseViewHolder holder, DynamicItemModel item) {
        bindView(holder, item);
    }
    
    /**
     * Every view is set in both its shown and hidden state on each bind, because holders are
     * recycled and a skipped branch would leave another post's values on screen.
     */
    private void bindView(BaseViewHolder holder, DynamicItemModel item) {
        boolean isVoiceActor = TextUtils.equals(pageSource, "voice_actor_details_page");
        
        // 日期标签处理
        if (showDateLabel) {
            // Compares with the previous data item: a header is shown for the first row and
            // wherever dateLabel changes. For example, labels A, A, B put headers on the first and
            // third rows only.
            int preDataPosition = holder.getLayoutPosition() - 1;
            if (preDataPosition < mData.size()) {
                if (preDataPosition < 0) {
                    bindDateLabel(holder, item);
                } else {
                    DynamicItemModel preItem = mData.get(preDataPosition);
                    if (TextUtils.equals(item.dateLabel, preItem.dateLabel)) {
                        // BaseQuickAdapter's setGone shows the view when passed true and makes it
                        // GONE when passed false.
                        holder.setGone(R.id.date_label_ly, false);
                    } else {
                        bindDateLabel(holder, item);
                    }
                }
            } else {
                holder.setGone(R.id.date_label_ly, false);
            }
        } else {
            holder.setGone(R.id.date_label_ly, false);
        }
        
        // 点击事件
        holder.setOnClickListener(R.id.item_layout, new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                listener.onItemClick(item);
            }
        });
        // One listener instance is shared by the avatar, nickname, live badge, top badge and label
        // row, so all of them report onUserClick for this post.
        DebouncedClickListener userClickListener = new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                listener.onUserClick(item);
            }
        };
        holder.setOnClickListener(R.id.img_avatar, userClickListener);
        holder.setOnClickListener(R.id.txt_nick_name, userClickListener);
        holder.setOnClickListener(R.id.living_state_iv, userClickListener);
        holder.setOnClickListener(R.id.img_top, userClickListener);
        holder.setOnClickListener(R.id.ll_label, userClickListener);
        
        // 用户头像
        final CircleImageView imgAvatar = holder.getView(R.id.img_avatar);
        ImageLoader.loadImageWithOptions(imgAvatar, item.headPortraitUrl, R.drawable.iv_default_user, R.drawable.iv_default_user, 84);
        
        // 用户昵称
        holder.setGone(R.id.txt_nick_name, !isVoiceActor);
        // 标签
        holder.setGone(R.id.ll_label, !isVoiceActor);
        // The live badge needs both liveState 1 and a page that is not the voice actor page.
        if (item.liveState == 1 && !isVoiceActor) {
            holder.getView(R.id.living_state_iv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.living_state_iv).setVisibility(View.GONE);
        }
        // A null or empty nickname becomes an empty string, so a recycled row never keeps the
        // previous author's name.
        holder.setText(R.id.txt_nick_name, !TextUtils.isEmpty(item.nickName) ? item.nickName : "");
        // 是否置顶  1:是
        holder.setGone(R.id.img_top, TextUtils.equals("1", item.isTop) && !isVoiceActor);
        // v 等级“2”代表认证
        holder.setGone(R.id.img_v, TextUtils.equals("2", item.vStatus));
        // 主播 等级“2”代表认证
        holder.setGone(R.id.img_user_anchor, TextUtils.equals("2", item.anchorStatus));
        // 等级
        final LinearLayout ll_level = holder.getView(R.id.ll_level);
        // LevelBackgroundUtils picks the badge background from customerLevel, and the badge text
        // shows the level number itself.
        ll_level.setBackground(LevelBackgroundUtils.getLevelBackground(item.customerLevel));
        holder.setText(R.id.level_tv, String.valueOf(item.customerLevel));
        // 性别和年龄标签 男1
        final LinearLayout ll_sex = holder.getView(R.id.gender_ly);
        // Only sex 1 gets the male background and icon; any other value, including 0, gets the
        // female ones.
        ll_sex.setBackgroundResource(item.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
        holder.setImageResource(R.id.sale_label_iv, item.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);
        holder.setText(R.id.tv_age, String.valueOf(item.age));
        // 把当前position和动态类型设置到flContent的tag
        holder.setTag(R.id.flContent, new int[]{getData().indexOf(item), item.dyType});
        
        // 技能字段处理
        if ((TextUtils.equals("2", item.anchorStatus) || TextUtils.equals("2", item.vStatus)) && !TextUtils.isEmpty(item.skillName)) {
            // Shown only for authors with anchorStatus or vStatus "2" and a non-empty skillName,
            // and never on the voice actor page. The price text joins price and unit, so 30 and
            // "hour" display as "30/hour".
            holder.setGone(R.id.ll_skill, !isVoiceActor);
            holder.setText(R.id.txt_skill_title, item.skillName);
            holder.setText(R.id.skill_price_tv, item.skillPrice + "/" + item.serviceUnit);
        } else {
            holder.setGone(R.id.ll_skill, false);
        }
        holder.setOnClickListener(R.id.ll_skill, new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                // A logged-out user is sent to login and the listener is not told about the click.
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.startLogin(mContext);
                } else {
                    listener.onSkillClick(item);
                }
            }
        });
        
        // 头像显示
        if (isVoiceActor) {
            imgAvatar.setVisibility(View.GONE);
        } else {
            imgAvatar.setVisibility(View.VISIBLE);
        }
        
        // 动态文字内容
        TextView contentView = holder.getView(R.id.txt_content);
        TextView expandView = holder.getView(R.id.txt_content_expend);
        
        // textState is cached on the item, so each post's text is measured once and later binds
        // only replay the stored result.
        switch (item.textState) {
            case DynamicItemModel.STATE_UNKNOW: // 未检测
                // Line count is only known after layout, so the check waits for the next pre-draw.
                // Five lines, for example, become three with "展开" shown and the state set to
                // COLLAPSED; two lines give NOT_OVERFLOW and hide the toggle.
                contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing itself first makes the check run once; returning true lets the
                        // frame draw.
                        contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (contentView.getLineCount() > collapsedLines) {
                            contentView.setMaxLines(collapsedLines);
                            expandView.setVisibility(View.VISIBLE);
                            expandView.setText("展开");
                            item.textState = DynamicItemModel.STATE_COLLAPSED; // 折叠
                        } else {
                            expandView.setVisibility(View.GONE);
                            item.textState = DynamicItemModel.STATE_NOT_OVERFLOW; // 无需展开
                        }
                        return true;
                    }
                });
                // The limit is lifted so the measured line count covers the whole text, not a
                // max-lines value left on this recycled view by another post.
                contentView.setMaxLines(Integer.MAX_VALUE);
                break;
            case DynamicItemModel.STATE_NOT_OVERFLOW: // 无需展开
                expandView.setVisibility(View.GONE);
                break;
            case DynamicItemModel.STATE_COLLAPSED: // 折叠中
                contentView.setMaxLines(collapsedLines);
                expandView.setVisibility(View.VISIBLE);
                expandView.setText("展开");
                break;
            case DynamicItemModel.STATE_EXPANDED: // 已展开
                contentView.setMaxLines(Integer.MAX_VALUE);
                expandView.setVisibility(View.VISIBLE);
                expandView.setText("收起");
                break;
        }
        // The text is set after the switch, so the pending pre-draw check measures this post's
        // content.
        contentView.setText(item.content);
        
        // The lambda captures this item and these two views, and toggleText writes the new state
        // back onto the item.
        expandView.setOnClickListener(v -> toggleText(item, contentView, expandView, v));
        
        // 发表时间
        TextView timeView = holder.getView(R.id.publish_time_tv);
        String time = DynamicUtils.formatRelativeTime(item.createTime);
        timeView.setText(time);
        
        // 评论数
        holder.setText(R.id.txt_comment_number, "" + item.commentNum);
        
        // 分享
        holder.setOnClickListener(R.id.ll_share, new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                listener.onShareClick(item);
            }
        });
        
        // 评论
        holder.setOnClickListener(R.id.ll_comment, new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                listener.onCommentClick(item);
            }
        });
        
        // 点赞
        CheckBox cb_zan = holder.getView(R.id.cb_dy_like);
        // The checkbox mirrors isgood, where 1 means the current user has liked the post.
        cb_zan.setChecked(item.isgood == 1);
        // Counts above 999 display as "999+", so 1000 shows "999+" while 999 shows "999".
        holder.setText(R.id.tv_dy_like_count, item.goodNum > 999 ? "999+" : "" + item.goodNum);
        // A plain click listener, not a debounced one. The CheckBox has already flipped its own
        // checked state when this runs, so onLikeClicked reads isChecked as the requested state
        // and flips it back when it refuses the click.
        holder.getView(R.id.cb_dy_like).setOnClickListener(v -> onLikeClicked(cb_zan, item, holder, v));
        
        // 管理(更多)
        holder.setOnClickListener(R.id.ll_more, new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                // Passes the layout position, which counts header views as well as data rows.
                listener.onMoreClick(item, holder.getLayoutPosition());
            }
        });
        
        // 底线
        holder.setGone(R.id.menu_bottom_line, holder.getLayoutPosition() != getHeaderLayoutCount() + mData.size() - 1);
        
        // 语音
        DynamicVoicePlayView voicePlayView = holder.getView(R.id.dynamic_voice_play_view);
        // 视频
        View videoLayout = holder.getView(R.id.videoLayout);
        // 图片
        NineGridImageView imageGridView = holder.getView(R.id.nine_grid_image_view);
        
        // 语音
        if (item.dyType == 1) {
            // Each media branch sets the visibility of all three media views; a dyType other than
            // 1, 2 or 3 changes none of them.
            imageGridView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            voicePlayView.setVisibility(View.VISIBLE);
            
            voicePlayView.setPlayTime(item.voiceTime);
            // A row that is not the playing one resets its view to stopped, so a recycled view
            // does not show another post's playing state.
            if (playingPosition != getData().indexOf(item)) {
                voicePlayView.setPlayComplete();
            }
            
            voicePlayView.setOnPlayVoiceListener(new DynamicVoicePlayView.PlayVoiceListener() {
                
                private void resetPlayView(DynamicVoicePlayView vv) {
                    vv.setPlayComplete();
                }
                
                @Override
                public void onPlayToggled(boolean isPlaying) {
                    // During a phone call the toggle does nothing at all: no playback change, no
                    // row refresh and no listener call.
                    if (DeviceUtils.isBusyInCall()) {
                        return;
                    }
                    
                    // Saved so the row that was playing before this toggle can be refreshed once
                    // playingPosition moves.
                    int oldPlayPosition = playingPosition;
                    if (!TextUtils.isEmpty(item.url)) {
                        if (isPlaying) {
                            // playingPosition holds an index into getData(), not an adapter
                            // position that includes headers.
                            playingPosition = getData().indexOf(item);
                            // 先停止当前的播放
                            if (AudioPlayer.getInstance().isPlaying()) {
                                // AudioPlayer is one shared instance, so any other post's playback
                                // stops first; that post's row is reset below through
                                // notifyItemChanged.
                                AudioPlayer.getInstance().stop();
                            }
                            // 通知静音音频流
                            EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", true);
                            // The second argument resets this row's view through resetPlayView;
                            // the PlaybackListener's onResume calls the parent first and then also
                            // sets the view to its stopped state.
                            AudioPlayer.getInstance().playAudio(item.url,
                                    () -> resetPlayView(voicePlayView),
                                    new AudioPlayer.PlaybackListener() {
                                        @Override
                                        public void onResume(PLMediaPlayer mediaPlayer) {
                                            super.onResume(mediaPlayer);
                                            voicePlayView.setPlayComplete();
                                        }
                                    });
                        } else {
                            // Stopping keeps playingPosition on this item, so a later play of a
                            // different post still refreshes this row.
                            AudioPlayer.getInstance().stop();
                        }
                    }
                    
                    // Runs only when another row had been playing. For example, if the old index
                    // is 2 and the new one is 5, the adapter refreshes position 3 when dynamicType
                    // is "2" and position 2 otherwise, with the payload "0". An empty url leaves
                    // playingPosition unchanged, so nothing is refreshed.
                    if (oldPlayPosition != -1 && oldPlayPosition != playingPosition) {
                        Log.d(TAG, "notifyItemChanged: oldPlayPosition " + oldPlayPosition + " HeaderLayoutCount " + getHeaderLayoutCount());
                        if ("2".equals(dynamicType)) {
                            if ((oldPlayPosition + 1) >= 0) {
                                notifyItemChanged(oldPlayPosition + 1, "0");
                            }
                        } else {
                            notifyItemChanged(oldPlayPosition, "0");
                        }
                    }
                    
                    if (listener != null) {
                        // Called even when the post has no url and nothing was played.
                        listener.onVoicePlay(item);
                    }
                }
                
                @Override
                public void onPlayStopped() {
                
                }
            });
            // 图片
        } else if (item.dyType == 2) {
            imageGridView.setVisibility(View.VISIBLE);
            voicePlayView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            // Each bind creates a new grid adapter tied to this item, so image previews report the
            // right post.
            imageGridView.setAdapter(new ImageGridAdapter(item));
            imageGridView.setImagesData(item.imageViewInfoList);
            // 视频
        } else if (item.dyType == 3) {
            imageGridView.setVisibility(View.GONE);
            voicePlayView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            videoLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onViewClick(View v) {
                    listener.onVideoClick(item);
                }
            });
            
            ImageView img = holder.getView(R.id.ivCv);
            TextView vTime = holder.getView(R.id.time);
            // voiceTime is shown as seconds after a fixed "00:", padded to two digits, so 7 gives
            // "00:07" and 42 gives "00:42".
            vTime.setText("00:" + (item.voiceTime < 10 ? "0" + item.voiceTime : item.voiceTime));
            
            if (img.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) img.getLayoutParams();
                
                // 0 is ConstraintLayout's parent id, which pins the cover to the parent's left and
                // top edges.
                layoutParams.leftToLeft = 0;
                layoutParams.topToTop = 0;
                // A proportion above 1 or equal to 0 gets a width of 140dp; any other value gets
                // 232dp.
                if (item.imgProportion > 1) {
                    layoutParams.width = DensityUtils.dp2px(mContext, 140);
                } else if (item.imgProportion == 0) {
                    layoutParams.width = DensityUtils.dp2px(mContext, 140);
                } else {
                    layoutParams.width = DensityUtils.dp2px(mContext, 232);
                }
                if (item.imgProportion != 0) {
                    // The ratio is width to height, with height equal to width times
                    // imgProportion. A proportion of 2 on a 140dp width gives a 280dp tall cover;
                    // a proportion of 0 falls back to a 140dp square.
                    layoutParams.dimensionRatio = "100:" + item.imgProportion * 100;
                } else {
                    layoutParams.dimensionRatio = "1:1";
                }
                img.setLayoutParams(layoutParams);
            }
            
            ImageLoader.loadImageWithError(img, item.thumbnailUrl, 0, 0);
        }
    }
    
    /**
     * 展开/收起动态文字内容
     *
     * @param model       动态实体
     */
    private void toggleText(DynamicItemModel model, TextView contentView, TextView expandView, View view) {
        // Any state other than STATE_COLLAPSED collapses. The expand view is only shown in
        // STATE_COLLAPSED and STATE_EXPANDED, so in practice this toggles between those two.
        if (model.textState == DynamicItemModel.STATE_COLLAPSED) { // 折叠
            contentView.setMaxLines(Integer.MAX_VALUE);
            expandView.setText("收起");
            // Storing the state on the model means a row scrolled away and back keeps its expanded
            // or collapsed text.
            model.textState = DynamicItemModel.STATE_EXPANDED;
        } else {
            contentView.setMaxLines(collapsedLines);
            expandView.setText("展开");
            model.textState = DynamicItemModel.STATE_COLLAPSED;
        }
    }
    
    /**
     * Three cases undo the checkbox flip: a logged-out user, who is also sent to login; a second
     * click within 500 ms; and no network. A like plays a one-shot heart animation over the hidden
     * checkbox for 390 ms before updateLike runs, while an unlike is applied at once.
     */
    private void onLikeClicked(CheckBox checkBox, DynamicItemModel item, BaseViewHolder holder, View view) {
        if (!UserSession.isLoggedIn()) {
            checkBox.setChecked(!checkBox.isChecked());
            LoginActivity.startLogin(mContext);
            return;
        }
        
        if (NetworkUtils2.isNetworkAvailable(mContext)) {
            // 防快速点击
            if (CommonUtils.isQuickClickWithin(500L)) {
                checkBox.setChecked(!checkBox.isChecked());
                return;
            }
            // isgood still holds the state from before this click, since updateLike has not run
            // yet, so a value other than 1 means this click is a like.
            if (item.isgood != 1) {
                final ImageView imageView = holder.getView(R.id.anim_heart_iv);
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.community_zan_anim));
                AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();
                anim.setOneShot(true);
                anim.start();
                
                checkBox.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
                
                // After the animation the runnable applies the like and brings the checkbox back
                // in place of the heart.
                likeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateLike(holder, item);
                        checkBox.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                    }
                }, 390);
            } else {
                holder.getView(R.id.anim_heart_iv).setVisibility(View.GONE);
                updateLike(holder, item);
            }
        } else {
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    /**
     * Reads the requested state from the checkbox. For example, with goodNum 12 and the box
     * checked, isgood becomes 1, goodNum becomes 13 and the count text shows "13".
     */
    private void updateLike(BaseViewHolder holder, DynamicItemModel item) {
        CheckBox checkBox = holder.getView(R.id.cb_dy_like);
        item.isgood = (checkBox.isChecked() ? 1 : 0);
        item.goodNum = (checkBox.isChecked() ? item.goodNum + 1 : item.goodNum - 1);
        holder.setText(R.id.tv_dy_like_count, "" + item.goodNum);
        // Only one pending report per post exists at a time. Toggling again within 500 ms replaces it, so
        // the listener only receives the last state.
        likeHandler.removeMessages(1, item);
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = item;
        // arg1 carries the state at send time, and the item in obj is also the token that
        // removeMessages matches on.
        msg.arg1 = (checkBox.isChecked() ? 1 : 0);
        likeHandler.sendMessageDelayed(msg, 500);
    }

    public interface OnDynamicActionListener {
        void onItemClick(DynamicItemModel item);
        void onVoicePlay(DynamicItemModel item);
        void onUserClick(DynamicItemModel item);
        void onVideoClick(DynamicItemModel item);
        void onMoreClick(DynamicItemModel item, int holderPosition);
        void onSkillClick(DynamicItemModel item);
        void onCommentClick(DynamicItemModel item);
        void onShareClick(DynamicItemModel item);
        void onLikeChanged(DynamicItemModel item, boolean isLiked);
        void onImagePreview(DynamicItemModel item);
    }

    /**
     * Tied to the main looper, so onLikeChanged always runs on the UI thread. It reports any
     * message whose obj is a DynamicItemModel, whatever its what value.
     */
    Handler likeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null && msg.obj instanceof DynamicItemModel) {
                DynamicItemModel item = (DynamicItemModel) msg.obj;
                listener.onLikeChanged(item, msg.arg1 == 1);
            }
        }
    };
    
    /**
     * Used only when choosing which row to refresh after voice playback moves to another post.
     */
    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }
    
    /**
     * Makes the header visible. A dateLabel that DynamicUtils treats as today is shown as it is,
     * with an empty second line; otherwise the day goes in the main text and the second line holds
     * "N月", or "Y年N月" when createTime is not in the current year.
     */
    private void bindDateLabel(BaseViewHolder holder, DynamicItemModel item) {
        holder.setGone(R.id.date_label_ly, true);
        if (DynamicUtils.isToday(item.dateLabel)) {
            holder.setText(R.id.date_label_tv, item.dateLabel);
            holder.setText(R.id.year_and_mouth_tv, "");
        } else {
            // Any exception while parsing is swallowed, leaving both header texts as they were
            // before this bind.
            try {
                boolean isSameYear = DynamicUtils.isSameYear(item.createTime);
                String year = DynamicUtils.extractYear(item.dateLabel);
                String month = DynamicUtils.extractMonth(item.dateLabel);
                String day = DynamicUtils.extractDay(item.dateLabel);
                if (isSameYear) {
                    holder.setText(R.id.date_label_tv, day);
                    holder.setText(R.id.year_and_mouth_tv, month + "月");
                } else {
                    holder.setText(R.id.date_label_tv, day);
                    holder.setText(R.id.year_and_mouth_tv, year + "年" + month + "月");
                }
            } catch (Exception ignored) {
            
            }
        }
    }

    /**
     * A grid adapter for one post: it loads each thumbnail and opens the full-screen preview when
     * a thumbnail is tapped.
     */
    class ImageGridAdapter extends NineGridAdapter<ImageViewInfo> {
        private DynamicItemModel item;

        public ImageGridAdapter(DynamicItemModel item) {
            this.item = item;
        }

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, ImageViewInfo imageViewInfo) {
            // The grid's context must be an Activity, as the cast requires. Loading is skipped
            // once that activity is destroyed, because Glide refuses to start a load for a
            // destroyed activity.
            if (!CommonUtils.isActivityDestroyed((Activity) context)) {
                // The same drawable is used for placeholder, error and null url;
                // DiskCacheStrategy.ALL caches both the source image and the center-cropped
                // result.
                com.jess.arms.http.imageloader.glide.GlideArms.with(imageView)
                        .load(imageViewInfo.url)
                        .placeholder(R.drawable.iv_default_yujiazai)
                        .error(R.drawable.iv_default_yujiazai)
                        .fallback(R.drawable.iv_default_yujiazai)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }
        }

        @Override
        protected ImageView generateImageView(Context context) {
            // Keeps the parent's default thumbnail view; overriding it is how a custom thumbnail
            // view would be supplied.
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, NineGridImageView<ImageViewInfo> nineGridImageView, ImageView imageView, int index, List<ImageViewInfo> list) {
            NineGridHelper.computeBounds(nineGridImageView, list);
            // Opens the preview on the tapped image with a numeric page indicator, tagged with
            // pageSource and the post id as a string.
            GPreviewBuilder.from((android.app.Activity) context)
                    .setData(list)
                    .setCurrentIndex(index)
                    .setType(GPreviewBuilder.IndicatorType.Number)
                    .setSource(pageSource)
                    .setDynamicId(String.valueOf(item.dyId))
                    .start();
            if (listener != null) {
                listener.onImagePreview(item);
            }
        }
    }

    /**
     * Read on each bind and on each image preview, so it should be set before rows are shown.
     */
    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }
}
