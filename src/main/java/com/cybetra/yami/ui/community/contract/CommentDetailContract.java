package com.cybetra.yami.ui.community.contract;

import com.cybetra.yami.ui.community.adapter.DynamicDetailsCommentNewAdapter;
import com.cybetra.yami.ui.community.bean.DynamicComment;
import com.cybetra.yami.ui.community.bean.DynamicDetailResut;
import com.cybetra.yami.common.base.BaseView;

public interface CommentDetailContract {
    /**
     * View side of the comment detail screen for a dynamic.
     */
    interface View2 extends BaseView {
        void showDynamicDetail(DynamicDetailResut dynamicDetailResut);
        void showComment(DynamicComment comment);
        void showMessage(String content);
        DynamicDetailsCommentNewAdapter getAdapter();

        void hideLoading();

        /**
         * Same signature as UserCommentContract.View2.updateLikeState, where opertion 1 is a like
         * and 2 an unlike.
         */
        void updateLikeState(String commentId, int likeState, int opertion);
    }
    interface Presenter {
        void loadComments(String dynamicId, String commentId, int startRow, int page, String uid);
        void deleteComment(String commentId, String userId, String dynamicId);
        /**
         * commentType is a string here. The level-2 screen sends "2" or "3".
         */
        void replyComment(String userId, String dyId, String content, String commentId, String commentType, String fromUid);

        void reportComment(String dyId, String commentId, String content);
    }
}
