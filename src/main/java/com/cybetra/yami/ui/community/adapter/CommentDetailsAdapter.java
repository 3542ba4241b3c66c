/*
 * Binds a list of first-level comments, plus an optional trailing footer row, for a comment
 * details screen. Each comment row copies the comment's author fields into a DynamicInfoBean for
 * the title view. It shows the content in a folding text view limited to five lines and previews
 * up to two replies. Taps, long presses and like toggles go to the CommentActionListener set
 * through setOnChildClickListener, which must be set before the user touches a row. Tapping the
 * reply preview instead opens the second-level comment page directly.
 */
package com.cybetra.yami.ui.community.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DateUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.community.activity.CommentDetailsLevel2Activity;
import com.cybetra.yami.ui.community.bean.DynamicCommentResut;
import com.cybetra.yami.ui.community.bean.DynamicInfoBean;
import com.cybetra.yami.ui.community.bean.SubCommentBean;
import com.cybetra.yami.ui.community.callback.CommentLikeListener;
import com.cybetra.yami.ui.community.ui.ExpandTextView;
import com.cybetra.yami.ui.community.ui.UserInfoTitleView;
import com.cybetra.yami.ui.community.widget.CommentMenuDialog;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;

import java.util.List;

/**
 * 评论列表
 */

public class CommentDetailsAdapter extends BaseMultiItemQuickAdapter<DynamicCommentResut.CommentsBean, BaseViewHolder> {
    /**
     * Receives the row actions forwarded below. No call checks it for null, so rows rely on
     * setOnChildClickListener having been called first.
     */
    CommentActionListener commentListener;
    private Drawable placeholderDrawable;

    /**
     * View types that the items return from getItemType. The constructor maps each type to its
     * layout, and only TYPE_COMMENT rows get any binding.
     */
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_FOOTER = 100;

    public interface CommentActionListener {
        //举报
        void onCommentReport(DynamicCommentResut.CommentsBean comment);

        //点赞
        void onCommentLikeChanged(DynamicCommentResut.CommentsBean comment, boolean isLike);

        //评论点击
        void onCommentClick(DynamicCommentResut.CommentsBean comment);

        //删除
        void onCommentDelete(DynamicCommentResut.CommentsBean comment);

        void onCommentTop(DynamicCommentResut.CommentsBean comment);

        void onCommentLongPress(DynamicCommentResut.CommentsBean comment);
    }

    /**
     * Registers the comment and footer layouts by view type. The list is handed to the base
     * adapter, and getData() later reads that same list back.
     */
    public CommentDetailsAdapter(List data) {
        super(data);
        addItemType(TYPE_COMMENT, R.layout.item_comment_details);
        addItemType(TYPE_FOOTER, R.layout.item_dy_comment_foot);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicCommentResut.CommentsBean item) {
        bindComment(helper, item);
    }

    protected void bindComment(BaseViewHolder holder, DynamicCommentResut.CommentsBean comment) {
        // Footer rows get no binding; only comment rows are filled in.
        if (holder.getItemViewType() == TYPE_COMMENT) {
            final UserInfoTitleView userTitleView = (UserInfoTitleView) holder.getView(R.id.rl_user_title);
            LinearLayout llTotalComment1 = (LinearLayout) holder.getView(R.id.llTotalComment1);
            // The title view takes a DynamicInfoBean, so the comment's author fields and like
            // state are copied into a fresh bean on each bind.
            DynamicInfoBean info = new DynamicInfoBean();
            info.setHeadPortraitUrl(comment.getHeadImage());
            info.setNickName(comment.getNickName());
            info.setGoodNum(comment.getGoodNum());
            info.setCustomerLevel(comment.getCustomerLevel());
            info.setIdentityStatus(comment.getIdentityStatus());
            info.setSex(comment.getSex());
            info.setAge(comment.getAge());
            info.setvStatus(comment.getVStatus());
            info.setIsgood(comment.getIsGood());
            userTitleView.bindData(info, -100);
            ExpandTextView expandTextView = (ExpandTextView) holder.getView(R.id.etv_sentContent);
            // The text view is given the screen width less 24dp so it can measure where to fold
            // the text.
            expandTextView.initWidth(com.cybetra.yami.common.utils.DensityUtils.getScreenWidth(mContext) - dpToPx(24));
            expandTextView.setMaxLines(5);
            String commentTxt = comment.getContent();
            // Null or empty content is shown as an empty string, so a recycled row does not keep
            // an earlier comment's text.
            if (!TextUtils.isEmpty(commentTxt)) {
                expandTextView.setCloseText(commentTxt);
            } else {
                expandTextView.setCloseText("");
            }

            // subNum is the comment's total reply count, which can be larger than the preview list
            // that getSubComments returns.
            int subNum = comment.getSubCommentNum();
            holder.setText(R.id.tv_dy_comment_text_count, ("共" + subNum + "条回复"));

            if (comment.getSubComments() == null || comment.getSubComments().size() == 0) {
                llTotalComment1.setVisibility(View.GONE); //二级评论一条都没有，那么第一条、第二条布局都隐藏
            } else {
                llTotalComment1.setVisibility(View.VISIBLE);
                SubCommentBean subComment = comment.getSubComments().get(0);
                ((TextView) holder.getView(R.id.tv_username_inner1)).setText(buildNicknameSpan(subComment.nickName, subComment.content));
                // With this library's setGone, true shows the view and false hides it. The count
                // line appears only when more than two replies exist. For example, subNum 3 with
                // two previews shows both rows and "共3条回复"; subNum 2 shows both rows and no count;
                // subNum 1 shows the first row only.
                if (subNum >= 2) {
                    if (comment.getSubComments().size() > 1) {
                        holder.setGone(R.id.llComment2, true);
                        SubCommentBean subComment2 = comment.getSubComments().get(1);
                        ((TextView) holder.getView(R.id.tv_username_inner2)).setText(buildNicknameSpan(subComment2.nickName, subComment2.content));
                        if (subNum > 2) {
                            holder.setGone(R.id.tv_dy_comment_text_count, true);
                        } else {
                            holder.setGone(R.id.tv_dy_comment_text_count, false);
                        }
                    } else {
                        // Two or more replies are counted but only one is previewed, so the second
                        // row is hidden and the count still shows when subNum is above two.
                        holder.setGone(R.id.llComment2, false);
                        holder.setGone(R.id.tv_dy_comment_text_count, subNum > 2);
                    }
                } else {
                    holder.setGone(R.id.tv_dy_comment_text_count, false);
                    holder.setGone(R.id.llComment2, false);
                }
            }

            //长按弹出评论菜单
            expandTextView.setOnLongClickListener((view) -> onCommentLongClick(comment, view));
            //一级评论被点击 (点回复)
            holder.itemView.setOnClickListener((view) -> onCommentItemClick(comment, view));
            expandTextView.setOnClickListener((view) -> onContentClick(comment, view));
            holder.setText(R.id.tv_createtime, DateUtils.getRelativeTime(comment.createTime));
            // Updates the model before notifying the listener. Liking sets isGood to 1 and adds
            // one to goodNum; unliking sets it to 0 and subtracts one, so 7 becomes 8 or 6.
            userTitleView.setOnCommentLikeClick(new CommentLikeListener() {
                @Override
                public void onLikeChanged(boolean isLike) {
                    comment.setIsGood(isLike == true ? 1 : 0);
                    comment.setGoodNum(isLike == true ? comment.getGoodNum() + 1 : comment.getGoodNum() - 1);
                    commentListener.onCommentLikeChanged(comment, isLike);
                }
            });

            llTotalComment1.setOnClickListener((view) -> onSubCommentsClick(comment, view));
            userTitleView.setUserClick((view) -> onAvatarClick(comment, view));

            // When the list ends in a footer, the divider is hidden on the last comment row, which
            // sits at index size - 2. Without a footer, the divider's visibility is left as it
            // was.
            if (getData().get(getData().size() - 1).getItemType() == TYPE_FOOTER) {
                if (getData().indexOf(comment) == getData().size() - 2) { //倒数第二条，是最后一条评论数据
                    holder.setVisible(R.id.vLine, false);
                } else {
                    holder.setVisible(R.id.vLine, true);
                }
            }
        }
    }

    /**
     * 长按弹出评论菜单
     */
    private boolean onCommentLongClick(DynamicCommentResut.CommentsBean comment, View view) {
        CommentMenuDialog dlg = new CommentMenuDialog(mContext);
        // 区分自己的评论 和 别人的评论
        dlg.applyMenuType(UserSession.getCustomerId().equals("" + comment.getCustomerId()) ? 1 : 2);
        dlg.showAtAnchor(view);
        dlg.setMenuClickListener(new CommentMenuDialog.MenuClickListener() {
            @Override
            public void onDelete() {
                commentListener.onCommentDelete(comment);
            }

            @Override
            public void onReply() {
                commentListener.onCommentClick(comment); //实际上是点回复
            }

            @Override
            public void onReport() {
                commentListener.onCommentReport(comment);
            }
        });
        return true;
    }

    /**
     * 一级评论被点击
     */
    private void onCommentItemClick(DynamicCommentResut.CommentsBean comment, View view) {
        commentListener.onCommentClick(comment); //实际上是点回复
    }

    /**
     * 一级评论的内容被点击，点回复
     */
    private void onContentClick(DynamicCommentResut.CommentsBean comment, View view) {
        commentListener.onCommentClick(comment); //实际上是点回复
    }

    /**
     *  所有二级评论都被点击
     */
    private void onSubCommentsClick(DynamicCommentResut.CommentsBean comment, View view) {
        // Opens the second-level list with the dynamic id as a string, the comment id, and the
        // comment's current index in getData(), where indexOf gives -1 if the comment is no longer
        // present.
        String dyId = "" + comment.getDyId();
        CommentDetailsLevel2Activity.startWithPosition(mContext, dyId, comment.getId(), getData().indexOf(comment)); //跳转到二级列表评论页面
    }

    /**
     * 用户头像被点击
     * 去往个人详情页
     */
    private void onAvatarClick(DynamicCommentResut.CommentsBean comment, View view) {
        PersonalHomePageActivity.start(mContext, "" + comment.customerId, 15);
    }

    /**
     * Joins the two strings as "nickName: commentStr". The nickname is coloured with the primary
     * text colour and the content with the hint colour, skipping the two-character separator. For
     * example, "Amy" and "hi" give "Amy: hi" with spans 0–3 and 5–7. nickName must be non-null
     * because its length sets the span bounds.
     */
    private SpannableString buildNicknameSpan(String nickName, String commentStr) {
        String completedStr = nickName + ": " + commentStr;
        SpannableString spannableString = new SpannableString(completedStr);
        //字体灰色，前缀颜色加深
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorTextPrimary)), 0,
                nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorTextHint)), nickName.length() + 2,
                completedStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private int dpToPx(int dp) {
        return com.cybetra.yami.common.utils.DensityUtils.dp2px(mContext, dp);
    }

    /**
     * Sets the receiver of row actions; it must be called before rows can be tapped.
     */
    public void setOnChildClickListener(CommentActionListener listener) {
        commentListener = listener;
    }
}
