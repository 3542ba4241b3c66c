/*
 * Shows the comments of a dynamic, with each bean's tag choosing its row type: 0 for a main
 * comment, -1 for a footer and anything else for a reply. Main comments and replies share one
 * layout and bindComment; the footer is inflated but never bound. bindComment fills in the author
 * details and either the plain text or a "回复@nick: text" span. It then wires a long-press menu, a
 * like tap, a content tap and an avatar tap, and each forwards the adapter position captured at
 * bind time to CommentItemClickListener. The like tap starts an animation and calls the listener
 * through a Handler after a fixed delay.
 */
package com.cybetra.yami.ui.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DateUtils;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.community.bean.UserDamicCommentBean;
import com.cybetra.yami.ui.community.widget.CommentMenuDialog;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDynamicCommentLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the adapter; it is only
     * used to post the delayed like callback.
     */
    private Handler handler = new Handler() {
    };
    /**
     * LinkedList.get walks the list, so each position lookup in getItemViewType and
     * onBindViewHolder costs time in proportion to the position.
     */
    private List<UserDamicCommentBean> comments = new LinkedList<>();
    private boolean autoLikeEnabled = true;
    private CommentItemClickListener commentListener;

    public UserDynamicCommentLevelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends the comments only when the list is non-null and non-empty, but notifies on every
     * call, so an empty call still redraws.
     */
    public void addComments(List<UserDamicCommentBean> comments) {

        if(comments != null && comments.size() > 0) {

            this.comments.addAll(comments);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the rows on screen keep showing until a later notify, for example from
     * addComments.
     */
    public void clearComments() {

        this.comments.clear();
    }

    @Override
    public int getItemCount() {

        if(comments.size() > 0) {

            return comments.size();
        }

        return 0;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes a caller makes show up at the
     * next redraw without any notification.
     */
    public List<UserDamicCommentBean> getComments() {

        return this.comments;
    }

    @Override
    public int getItemViewType(int position) {
        // A null bean, or any tag other than 0 and -1, is shown as a normal reply row.
        UserDamicCommentBean bean = comments.get(position);
        // tag 为 0 是主评论，-1 是底部
        if (bean != null && bean.tag == 0) {
            return CommentViewType.TYPE_TOP;
        } else if (bean != null && bean.tag == -1) {
            return CommentViewType.TYPE_FOOTER;
        } else {
            return CommentViewType.TYPE_NORMAL;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Inflating with a null parent drops the root's layout_ parameters; the footer branch
        // inflates its own view with the parent and leaves this one unused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_level, null);
        if (viewType == CommentViewType.TYPE_TOP) {

            holder = new TopCommentViewHolder(view);
        } else if (viewType == CommentViewType.TYPE_NORMAL) {

            holder = new CommentViewHolder(view);
        } else if (viewType == CommentViewType.TYPE_FOOTER) {

            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homefoot, parent, false);
            holder = new FooterViewHolder(footerView);
        } else {

            holder = new CommentViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserDamicCommentBean bean = comments.get(position);
        // Exact class checks are used because TopCommentViewHolder extends CommentViewHolder, so
        // instanceof would match both. The footer holder matches neither and gets no binding.
        if (holder.getClass() == TopCommentViewHolder.class) {

            TopCommentViewHolder topHolder = (TopCommentViewHolder) holder;
            bindComment(bean, topHolder, position);
            // A main comment shows the top line and hides the bottom one; a reply does the
            // opposite.
            topHolder.lineView.setVisibility(View.INVISIBLE);
            topHolder.headLineView.setVisibility(View.VISIBLE);
        } else if (holder.getClass() == CommentViewHolder.class) {

            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            bindComment(bean, viewHolder, position);
            viewHolder.lineView.setVisibility(View.VISIBLE);
            viewHolder.headLineView.setVisibility(View.GONE);
        }
    }

    private SpannableStringBuilder buildReplySpan(final UserDamicCommentBean bean) {

        final SpannableStringBuilder replySpan = new SpannableStringBuilder();

        SpannableString huifuStr = new SpannableString("回复");
        SpannableString spanString = new SpannableString("@" +  bean.recalledNickName);
        SpannableStringBuilder sb = new SpannableStringBuilder(": " + bean.content);
        // 昵称颜色
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5077FF")),
                0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PersonalHomePageActivity.start(context, bean.recalledUid, 16);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides without calling super, which removes the underline and keeps the color
                // set by the ForegroundColorSpan instead of the link color.
                ds.setUnderlineText(false);
            }
        }, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        replySpan.append(huifuStr);
        replySpan.append(spanString);
        replySpan.append(sb);
        return replySpan;
    }

    // 评论绑定
    private void bindComment(final UserDamicCommentBean bean, final CommentViewHolder viewHolder, final int position) {

        // If any step throws, the rest of the row stays unbound and the exception is dropped by
        // the empty catch.
        try {

            final String customerId = String.valueOf(bean.customerId);
            ImageLoader.loadWithPlaceholder(viewHolder.avatarView, bean.headImage, R.drawable.iv_default_user);

            // Values of sex other than 0 and 1 leave the gender background and icon as they were.
            if (bean.sex == 0) {// 女性

                viewHolder.genderLayout.setBackgroundResource(R.drawable.weman_label_bg);
                viewHolder.genderIcon.setImageResource(R.drawable.iv_woman_icon);
            } else if (bean.sex == 1) {// 男性

                viewHolder.genderLayout.setBackgroundResource(R.drawable.man_label_bg);
                viewHolder.genderIcon.setImageResource(R.drawable.man_icon);
            }
            viewHolder.nicknameText.setText(bean.nickName);
            viewHolder.ageText.setText(String.valueOf(bean.age));
            viewHolder.levelText.setText(String.valueOf(bean.customerLevel));
            viewHolder.levelLayout.setBackgroundDrawable(LevelBackgroundUtils.getLevelBackground(bean.customerLevel));
            viewHolder.realNameLayout.setVisibility(bean.identityStatus == 2 ? View.VISIBLE : View.GONE);
            viewHolder.voiceTagIcon.setVisibility(bean.vStatus == 2 ? View.VISIBLE : View.GONE);
            viewHolder.contentText.setText(bean.content);
            viewHolder.timeText.setText(DateUtils.getRelativeTime(bean.createTime));
            // A count of zero or less is hidden with INVISIBLE, so the row layout keeps its space.
            if (bean.goodNum <= 0) viewHolder.likeCountText.setVisibility(View.INVISIBLE);
            else viewHolder.likeCountText.setVisibility(View.VISIBLE);
            viewHolder.likeCountText.setText(String.valueOf(bean.goodNum));
            viewHolder.likeIcon.setImageResource(bean.isGood == 1 ? R.drawable.ht0015 : R.drawable.ht0001);

            // Replies of type CODE_3 swap the plain text for the span; LinkMovementMethod is
            // needed so the ClickableSpan gets taps.
            if (bean.type == ActionCode.CODE_3) {
                viewHolder.replyTitleText.setVisibility(View.VISIBLE);
                viewHolder.contentText.setVisibility(View.GONE);

                viewHolder.replyTitleText.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.replyTitleText.setText(buildReplySpan(bean));
            } else {

                viewHolder.replyTitleText.setVisibility(View.GONE);
                viewHolder.contentText.setVisibility(View.VISIBLE);
            }

            final String customerIdText = "" + bean.customerId;
            viewHolder.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View anchor) {

                    CommentMenuDialog menuDialog = new CommentMenuDialog(context);
                    // Selects menu type 1 when the comment's customerId equals the logged-in
                    // user's id, and menu type 2 otherwise.
                    if (UserSession.getCustomerId().equals(customerIdText)) {

                        menuDialog.applyMenuType(1);
                    } else
                        menuDialog.applyMenuType(2);

                    menuDialog.showAtAnchor(anchor);
                    menuDialog.setMenuClickListener(new CommentMenuDialog.MenuClickListener() {
                        @Override
                        public void onDelete() {

                            if (commentListener == null) return;

                            // Delete chooses by position (position 0 goes to onCommentDelete),
                            // while reply below chooses by tag.
                            if(position == 0) {

                                commentListener.onCommentDelete(position);
                            } else {

                                commentListener.onDeleteReply(position);
                            }
                        }

                        @Override
                        public void onReply() {

                            if (commentListener == null) return;

                            if(bean.tag == 0) {

                                commentListener.onReplyToComment(position);

                            } else {

                                commentListener.onReplyToReply(position);
                            }
                        }

                        @Override
                        public void onReport() {

                            commentListener.onReportComment(position); // 评论举报
                        }
                    });

                    return true;
                }
            });
            viewHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (commentListener == null) return;

                    // Tracking runs before the network and quick-click checks, so taps that are
                    // later ignored are logged as well.
                    trackEvent("content_id", "" + bean.id, "content_title", bean.content, "like_more_comment_detail_dynamic_click", "点击更多动态详情中的评论点赞");

                    if (!NetworkUtils2.isNetworkAvailable(context)) return;
                    // Repeated taps inside 500 ms are ignored, as are taps while there is no
                    // network.
                    if (CommonUtils.isQuickClickWithin(500L)) return;

                    // isGood 1 cancels the like at once and 0 starts the like; any other value
                    // does nothing.
                    if (bean.isGood == 1) {
                        autoLikeEnabled = false;
                        commentListener.onCancelLike(position);
                    } else if (bean.isGood == 0) {
                        // The animation drawable replaces the icon until the next bind resets it
                        // from isGood.
                        viewHolder.likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.community_zan_anim));
                        AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.likeIcon.getDrawable();
                        animationDrawable.setOneShot(true);
                        animationDrawable.start();


                        // The like callback runs 390 ms after the animation starts, with the
                        // position captured when the row was bound.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                commentListener.onLikeComment(position);
                            }
                        }, 390);
                    }
                }
            });
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (commentListener == null) return;

                    if (bean.tag == 0) {

                        commentListener.onReplyToComment(position);
                    } else {

                        commentListener.onReplyToReply(position);
                    }
                }
            });
            viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The avatar opens the author's page, with code 15 passed for main comments
                    // and 16 for replies.
                    if (bean.tag == 0) {

                        PersonalHomePageActivity.start(context, customerId, 15);
                    } else {

                        PersonalHomePageActivity.start(context, customerId, 16);
                    }
                }
            });
        } catch (Exception e) {
        }


    }

    /**
     * Puts two key/value pairs into a JSON object and sends a click event with fixed page names.
     * JSONObject.put throws JSONException for a null key; that exception is printed, and the event
     * is still sent.
     */
    public void trackEvent(String where, String what, String how, String why, String actionEvent, String note) {

        JSONObject extras = new JSONObject();

        try {
            extras.put(where, what);
            extras.put(how, why);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsUtils.trackClickWithPages(actionEvent, note, "detail_dynamic_page", "more_comment_detail_dynamic_page", extras);
    }

    /**
     * Values returned by getItemViewType and matched in onCreateViewHolder; unknown values fall
     * back to CommentViewHolder.
     */
    private interface CommentViewType {
        int TYPE_TOP = 0;
        int TYPE_NORMAL = 1;
        int TYPE_FOOTER = 2;
    }

    public interface ActionCode {
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3; // 回复
        int CODE_4 = 4;
        int CODE_5 = 5;
    }

    /**
     * Looks up every child view of item_comment_level once per holder, so bindComment only sets
     * values and listeners.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder {

        //头像
        private ImageView avatarView;
        //昵称
        private TextView nicknameText;
        //语音标签
        private ImageView voiceTagIcon;
        //实名标识
        private LinearLayout realNameLayout;
        //实名图标
        private ImageView realNameIcon;
        //性别标签
        private LinearLayout genderLayout;
        //性别图片
        private ImageView genderIcon;
        //年龄
        private TextView ageText;
        //等级
        private LinearLayout levelLayout;
        //等级数字
        private TextView levelText;
        //评论内容
        private TextView contentText;
        //创建时间
        private TextView timeText;
        //点赞数量
        private TextView likeCountText;
        //点赞按钮
        private ImageView likeIcon;
        //分割线
        View lineView;
        //头部分割线
        View headLineView;
        //适配器item
        private RelativeLayout contentLayout;

        // 回复、标题
        private TextView replyTitleText;
        // 点赞评论
        private LinearLayout likeLayout;
        // 消息内容
        private LinearLayout messageLayout;

        public CommentViewHolder(View itemView) {
            super(itemView);

            avatarView = (ImageView) itemView.findViewById(R.id.img_avatar);
            nicknameText = (TextView) itemView.findViewById(R.id.txt_nickName);
            voiceTagIcon = (ImageView) itemView.findViewById(R.id.img_voice_tag);
            realNameIcon = (ImageView) itemView.findViewById(R.id.img_real_name);
            realNameLayout = (LinearLayout) itemView.findViewById(R.id.ll_real_name);
            genderLayout = (LinearLayout) itemView.findViewById(R.id.ll_gender);
            genderIcon = (ImageView) itemView.findViewById(R.id.img_gender);
            ageText = (TextView) itemView.findViewById(R.id.txt_age);
            levelLayout = (LinearLayout) itemView.findViewById(R.id.ll_level);
            levelText = (TextView) itemView.findViewById(R.id.tv_level);
            contentText = (TextView) itemView.findViewById(R.id.txt_content);
            timeText = (TextView) itemView.findViewById(R.id.txt_time);
            likeCountText = (TextView) itemView.findViewById(R.id.txt_like_num);
            likeIcon = (ImageView) itemView.findViewById(R.id.img_like);
            lineView = itemView.findViewById(R.id.view_line);
            headLineView = itemView.findViewById(R.id.view_line_head);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.ll_content);

            replyTitleText = (TextView) itemView.findViewById(R.id.txt_reply_title);
            messageLayout = (LinearLayout) itemView.findViewById(R.id.ll_msg_content);
            likeLayout = (LinearLayout) itemView.findViewById(R.id.ll_like);
        }
    }

    /**
     * Adds nothing of its own; its class alone marks a row as a main comment for the check in
     * onBindViewHolder.
     */
    private class TopCommentViewHolder extends CommentViewHolder {

        public TopCommentViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {//底部

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnCommentItemClickListener(CommentItemClickListener listener) {

        this.commentListener = listener;
    }

    /**
     * Each callback gets the adapter position recorded when the row was last bound.
     */
    public interface CommentItemClickListener {
        // 删除
        void onCommentDelete(int position);

        // 删除
        void onDeleteReply(int position);

        void onReplyComment(int position);

        void onReplyToComment(int position);

        void onReplyToReply(int position);

        // 举报
        void onReportComment(int position);

        // 点赞
        void onLikeComment(int position);

        // 取消点赞
        void onCancelLike(int position);
    }
}
