package com.cybetra.yami.ui.community.contract;

import com.cybetra.yami.ui.community.adapter.CommentDetailsAdapter;
import com.cybetra.yami.ui.community.bean.DynamicCommentResut;
import com.cybetra.yami.ui.community.bean.DynamicDetailResut;
import com.cybetra.yami.ui.community.bean.DynamicDetailVo;
import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.utils.UploadCallbacks;

import java.util.List;

/**
 * 动态详情 contract
 */
public interface DynamicDetailContract {
    /**
     * View side of the dynamic detail screen. Comments can arrive one at a time or as a page that
     * starts at a given row.
     */
    interface View2 extends BaseView {
        void exit(String msg);
        void replyTo(DynamicCommentResut.CommentsBean commentsBean);
        /**
         * startRow tells which row the page begins at; scrollToTop asks the view to move back to
         * the first row.
         */
        void showComments(List<DynamicCommentResut.CommentsBean> beans, int startRow, boolean scrollToTop);
        void showDetail(DynamicDetailResut resut);
        CommentDetailsAdapter getAdapter();

        void onCommentAdded();

        boolean canLoadMore();

        void onCommentDeleted();
    }

    interface Presenter {
        void shareDynamic(DynamicDetailVo vo);
        /**
         * isLike says whether the dynamic is liked now, so the call takes the like back.
         */
        void praiseDynamic(DynamicDetailVo detailVo, boolean isLike);
        void loadComments(String dyId, String pageIndex);
        /**
         * The result comes back through the callback as well as through the view's adapter.
         */
        void postComment(String comment, String dyId, UploadCallbacks.IntCallback callback);

        void loadDynamicDetail(String uid, String customerId, String dyId);
    }
}
