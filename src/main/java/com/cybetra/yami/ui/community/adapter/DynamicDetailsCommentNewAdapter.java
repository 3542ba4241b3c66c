/*
 * Shows the comments on a dynamic's detail page in a RecyclerView, with one holder type built from
 * item_dynamicdetail_comment. The adapter owns a mutable comment list: setComments replaces its
 * contents, addComments extends it, and each is followed by a full refresh. ViewHolder.bind fills
 * the author, like and reply-preview views and wires the taps. Reply, like, delete and report go
 * to the CommentItemClickListener by bind-time position. Reply-block taps open the comment details
 * page, and avatar, nickname or label taps open the author's profile. Clicks are also reported
 * through the trackEvent overloads.
 */
package com.cybetra.yami.ui.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DateUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.ui.community.activity.CommentDetailsNewActivity;
import com.cybetra.yami.ui.community.bean.DynamicComment;
import com.cybetra.yami.ui.community.widget.CommentMenuDialog;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDetailsCommentNewAdapter extends RecyclerView.Adapter<DynamicDetailsCommentNewAdapter.ViewHolder> {
    /**
     * Owned by the adapter and never replaced. setComments and addComments copy entries into it,
     * and getComments exposes this same live list.
     */
    List<DynamicComment.CommentsBean> comments;
    Activity activity;
    private CommentItemClickListener itemClickListener;
    /**
     * Created without a Looper, so it posts to the looper of the thread that builds the adapter.
     * It delays the end of the like animation.
     */
    private Handler handler = new Handler() {
    };

    /**
     * Sent as the source page with each tracked click. The page name itself is always
     * detail_dynamic_page.
     */
    String pageSource = "";

    public List<DynamicComment.CommentsBean> getComments() {
        return comments;
    }

    /**
     * Clears the list and then copies into it, so the adapter keeps its own list object. Passing
     * getComments() itself would clear that list before copying and leave it empty.
     */
    public void setComments(List<DynamicComment.CommentsBean> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of comments and refreshes every row, rather than notifying only the inserted
     * range.
     */
    public void addComments(List<DynamicComment.CommentsBean> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    public DynamicDetailsCommentNewAdapter(Activity activity) {
        super();
        this.activity = activity;
        this.comments = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses the same holder, which inflates its own layout.
        return new ViewHolder(this.activity);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(this.comments.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.comments != null ? this.comments.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nickNameView;

        public ConstraintLayout contentLayout;
        public TextView contentView;
        public TextView subNickNameView1;
        public LinearLayout labelLayout;
        public TextView subNickNameView2;
        public TextView subContentView1;
        public TextView levelView;
        public TextView timeView;
        public TextView subContentView2;
        public TextView skillTitleView;
        public TextView subCommentCountView;
        public TextView ageView;

        public CircleImageView avatarView;

        public ImageView verifiedIconView;
        public ImageView likeIconView;
        public ImageView likeAnimView;
        public ImageView saleLabelView;
        public ImageView anchorIconView;

        public LinearLayout levelLayout;
        public LinearLayout subCommentsLayout;
        public LinearLayout comment1Layout;
        public LinearLayout comment2Layout;
        public LinearLayout genderLayout;

        public ViewHolder(Context context) {
            // Inflated with no parent, so the XML root's layout params are not applied here. bind
            // later casts subCommentsLayout's params to ConstraintLayout.LayoutParams, so its
            // parent in the layout must be a ConstraintLayout.
            super(View.inflate(context, R.layout.item_dynamicdetail_comment, null));
            nickNameView = itemView.findViewById(R.id.txt_nick_name);

            contentLayout = itemView.findViewById(R.id.constr);
            subNickNameView1 = itemView.findViewById(R.id.tv_username_inner1);
            labelLayout = itemView.findViewById(R.id.ll_label);
            subNickNameView2 = itemView.findViewById(R.id.tv_username_inner2);
            subContentView1 = itemView.findViewById(R.id.tv_content_inner1);
            levelView = itemView.findViewById(R.id.level_tv);
            contentView = itemView.findViewById(R.id.txt_content);
            timeView = itemView.findViewById(R.id.tv_time);
            subContentView2 = itemView.findViewById(R.id.tv_content_inner2);
            skillTitleView = itemView.findViewById(R.id.txt_skill_title);
            subCommentCountView = itemView.findViewById(R.id.tv_dy_comment_text_count);
            ageView = itemView.findViewById(R.id.tv_age);
            avatarView = itemView.findViewById(R.id.img_avatar);

            verifiedIconView = itemView.findViewById(R.id.img_v);
            likeIconView = itemView.findViewById(R.id.iv_zan);
            likeAnimView = itemView.findViewById(R.id.anim_heart_iv);
            saleLabelView = itemView.findViewById(R.id.sale_label_iv);
            anchorIconView = itemView.findViewById(R.id.img_user_anchor);

            levelLayout = itemView.findViewById(R.id.ll_level);
            subCommentsLayout = itemView.findViewById(R.id.llTotalComment1);
            comment1Layout = itemView.findViewById(R.id.llComment1);
            comment2Layout = itemView.findViewById(R.id.llComment2);
            genderLayout = itemView.findViewById(R.id.gender_ly);
            itemView.requestLayout();
        }
        /**
         * Sets every visibility and listener on each call because holders are recycled. position
         * is captured by the listeners and names the row to CommentItemClickListener.
         */
        public void bind(DynamicComment.CommentsBean comment, int position) {
            nickNameView.setText(comment.getNickName());
            ImageLoader.loadImage(avatarView, comment.getHeadImage());

            // The verified and anchor icons appear only when their status equals 2; any other
            // value hides them.
            verifiedIconView.setVisibility(comment.getVStatus() == 2 ? View.VISIBLE : View.GONE);
            anchorIconView.setVisibility(comment.getAnchorStatus() == 2 ? View.VISIBLE : View.GONE);
            levelLayout.setBackground(LevelBackgroundUtils.getLevelDrawable(comment.getCustomerLevel()));
            levelView.setText(comment.getCustomerLevel()+"");
            // Sex 1 picks the male background and icon; any other value picks the female ones.
            genderLayout.setBackgroundResource(comment.getSex() == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
            saleLabelView.setImageResource(comment.getSex() == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);
            ageView.setText(comment.getAge()+"");
            // skillTitleView holds the like count. The like handler reads this text back and
            // changes it by one.
            skillTitleView.setText(comment.getGoodNum()+"");
            contentView.setText(comment.getContent()+"");
            // Resets the like views so a recycled row does not keep another comment's animation
            // state.
            likeIconView.setImageResource(comment.getIsGood() == 1 ? R.drawable.icon_dy_like_select : R.mipmap.icon_dynamic_unlike);
            likeIconView.setVisibility(View.VISIBLE);
            likeAnimView.setVisibility(View.GONE);

            String date = DateUtils.getRelativeTime(comment.getCreateTime());
            timeView.setText(date);

            // The reply block's width is the screen width less 54dp, recomputed on every bind. For
            // example, 1080px minus 162px at 3x density gives 918px.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) subCommentsLayout.getLayoutParams();
            layoutParams.width = DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(54);
            subCommentsLayout.setLayoutParams(layoutParams);

            // No replies hide the whole block, and one reply shows only the first row. Two or more
            // show the first two rows, and any further replies appear only in the count text.
            if (comment.getSubComments() != null && comment.getSubComments().size() != 0) {
                if (comment.getSubComments().size() == 1) {
                    subCommentsLayout.setVisibility(View.VISIBLE);
                    subNickNameView1.setText(comment.getSubComments() != null && comment.getSubComments().size() > 0 ? comment.getSubComments().get(0).getNickName() : ":");
                    subContentView1.setText(comment.getSubComments() != null && comment.getSubComments().size() > 0 ? comment.getSubComments().get(0).getContent() : "");
                    subCommentCountView.setText("共" + comment.getSubCommentNum() + "条回复");
                    comment1Layout.setVisibility(View.VISIBLE);
                    comment2Layout.setVisibility(View.GONE);
                } else {
                    subCommentsLayout.setVisibility(View.VISIBLE);
                    subNickNameView1.setText(comment.getSubComments() != null && comment.getSubComments().size() > 0 ? comment.getSubComments().get(0).getNickName() + ":" : "");
                    subContentView1.setText(comment.getSubComments() != null && comment.getSubComments().size() > 0 ? comment.getSubComments().get(0).getContent() : "");
                    subNickNameView2.setText(comment.getSubComments() != null && comment.getSubComments().size() > 1 ? comment.getSubComments().get(1).getNickName() + ":" : "");
                    subContentView2.setText(comment.getSubComments() != null && comment.getSubComments().size() > 1 ? comment.getSubComments().get(1).getContent() : "");
                    subCommentCountView.setText("共" + comment.getSubCommentNum() + "条回复");
                    comment1Layout.setVisibility(View.VISIBLE);
                    comment2Layout.setVisibility(View.VISIBLE);
                }
            } else {
                subCommentsLayout.setVisibility(View.GONE);
            }

            // Opens the comment details page for this comment's id. It then records a click with
            // the content id, title and author id through the three-pair trackEvent overload.
            subCommentsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String contentId = comment.getId() + "";
                    String contentTitle = comment.getContent();
                    String ownerId = comment.getCustomerId() + "";

                    CommentDetailsNewActivity.startDetails(activity, "", comment.getId() + "", 1);
                    trackEvent("content_id", contentId,
                            "content_title", contentTitle,
                            "user_id_create_comment_dynamic", ownerId,
                            "more_comment_detail_dynamic_click", "点击动态详情共x条回复");
                }
            });

            // Tapping the content area asks the listener to reply to this row. With no listener
            // set, nothing happens and nothing is tracked.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener == null){
                        return;
                    }
                    itemClickListener.onReplyClick(position);
                    trackEvent("content_id", comment.id + "",
                            "reply_comment_detail_dynamic_click", "点击动态详情评论消息回复");
                }
            });

            // The order matters. A missing listener exits first, then the click is tracked. After
            // that, being offline or CommonUtils.isQuickClickWithin(500L) can still drop the
            // toggle, so tracked clicks include dropped ones.
            likeIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener == null){
                        return;
                    }

                    trackEvent("content_id", comment.id + "",
                            "content_title", comment.content,
                            "like_comment_detail_dynamic_click", "点击动态详情中的评论点赞");

                    if (!NetworkUtils2.isNetworkAvailable(activity)) {
                        return;
                    }
                    if (CommonUtils.isQuickClickWithin(500L)) {
                        return;
                    }
                    // Unliking notifies the listener at once and lowers the displayed count parsed
                    // from the text, so 8 becomes 7.
                    if(comment.getIsGood() == 1){
                        itemClickListener.onLikeRemoved(position);
                        comment.setIsGood(0);
                        likeIconView.setImageResource(comment.getIsGood() == 1 ? R.drawable.icon_dy_like_select : R.mipmap.icon_dynamic_unlike);
                        skillTitleView.setText(NumberFormatUtils.parseIntSafe(skillTitleView.getText().toString()) - 1+"");
                        likeAnimView.setVisibility(View.GONE);
                    }else {
                        comment.setIsGood(1);
                        likeIconView.setVisibility(View.INVISIBLE);
                        likeAnimView.setVisibility(View.VISIBLE);
                        likeIconView.setImageResource(comment.getIsGood() == 1 ? R.drawable.icon_dy_like_select : R.mipmap.icon_dynamic_unlike);

                        likeAnimView.setImageDrawable(activity.getResources().getDrawable(R.drawable.community_zan_anim));
                        AnimationDrawable drawable = (AnimationDrawable) likeAnimView.getDrawable();
                        drawable.setOneShot(true);
                        drawable.start();
                        // After 390ms, the icon is restored and the count raised only if this
                        // holder still shows the same comment object, so a row recycled during the
                        // animation is left alone. onLikeAdded fires either way with the bind-time
                        // position.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int current = getAdapterPosition();
                                if (current != RecyclerView.NO_POSITION && current < comments.size() && comments.get(current) == comment) {
                                    likeIconView.setVisibility(View.VISIBLE);
                                    likeAnimView.setVisibility(View.GONE);
                                    skillTitleView.setText(NumberFormatUtils.parseIntSafe(skillTitleView.getText().toString()) + 1+"");
                                }
                                itemClickListener.onLikeAdded(position);
                            }
                        }, 390);
                    }
                }
            });

            contentView.setOnLongClickListener((view) -> onCommentLongClick(comment,position, view));

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalHomePageActivity.start(activity, String.valueOf(comment.customerId), -1);
                }
            });

            nickNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalHomePageActivity.start(activity, String.valueOf(comment.customerId), -1);
                }
            });
            labelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalHomePageActivity.start(activity,String.valueOf(comment.customerId), -1);
                }
            });


        }

        /**
         * Menu type 1 is for the current user's own comment, with ids compared as strings, and
         * type 2 is for others. The menu actions reach itemClickListener with this row's position
         * and are not null-checked, so a listener must be set.
         */
        private boolean onCommentLongClick(DynamicComment.CommentsBean comment, int position,View view) {
            CommentMenuDialog dlg = new CommentMenuDialog(activity);
            dlg.applyMenuType(UserSession.getCustomerId().equals("" + comment.getCustomerId()) ? 1 : 2);
            dlg.showAtAnchor(view);
            dlg.setMenuClickListener(new CommentMenuDialog.MenuClickListener() {
                @Override
                public void onDelete() {
                    itemClickListener.onCommentDelete(position);
                }

                @Override
                public void onReply() {
                    itemClickListener.onReplyClick(position);
                }

                @Override
                public void onReport() {
                    itemClickListener.onCommentReport(position);

                }
            });
            return true;
        }
    }

    public void setOnCommentItemClickListener(CommentItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Positions are indices into comments, as captured when the row was last bound.
     */
    public interface CommentItemClickListener {
        void onReplyClick(int position);
        void onCommentDelete(int position);
        void onLikeAdded(int position);
        void onLikeRemoved(int position);

        void onCommentReport(int position);
    }

    /**
     * Each overload puts its key/value pairs into a new JSON object and reports the click under
     * the fixed page name. A failed put is printed, and the event still goes out with the pairs
     * added before it. On Android's org.json, a null value, such as a missing title, leaves its
     * key out.
     */
    public void trackEvent(String extendKey, String extendValue, String eventId, String eventName) {
        JSONObject json = new JSONObject();
        try {
            json.put(extendKey, extendValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.trackClickWithPages(eventId, eventName, pageSource, "detail_dynamic_page", json);
    }

    /**
     * Two-pair form, used by the like button with the content id and title.
     */
    public void trackEvent(String extendKey, String extendValue, String extendKey2, String extendValue2, String eventId, String eventName) {
        JSONObject json = new JSONObject();
        try {
            json.put(extendKey, extendValue);
            json.put(extendKey2, extendValue2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.trackClickWithPages(eventId, eventName, pageSource, "detail_dynamic_page", json);
    }

    /**
     * Three-pair form, used by the reply block with the content id, title and author id.
     */
    public void trackEvent(String extendKey, String extendValue, String extendKey2, String extendValue2, String extendKey3, String extendValue3, String eventId, String eventName) {
        JSONObject json = new JSONObject();
        try {
            json.put(extendKey, extendValue);
            json.put(extendKey2, extendValue2);
            json.put(extendKey3, extendValue3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.trackClickWithPages(eventId, eventName, pageSource, "detail_dynamic_page", json);
    }
}
