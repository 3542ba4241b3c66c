/*
 * Links the second-level comment screen to its presenter. The presenter loads replies page by
 * page, posts replies and likes, and deletes; the view gets the results back, or a failure.
 */
package com.cybetra.yami.ui.community.contract;

import com.cybetra.yami.ui.community.bean.UserDamicCommentBean;
import com.cybetra.yami.common.base.BaseView;

public interface UserCommentContract {
    interface View2 extends BaseView {
        void showCommentDetail(UserDamicCommentBean comment);

        void updateLikeState(String commentId, int likeState, int opertion);


        void onCommentFail();
        void addComment(UserDamicCommentBean comment);
        void removeComment(String commentId);

        void onDeleteSuccess(String commentId);

        void insertComment(UserDamicCommentBean comment);

        void onDeleteFailed();
    }
    interface Presenter {
        /**
         * Pages are chosen by pageIndex together with loadTime, the load time of the last row
         * already shown.
         */
        void loadComments(String commentId, String uid, int pageIndex, int pageSize, long loadTime);
        void removeCommentDetail(String replyId, String commentId, String uid);
        /**
         * The activity passes likeType 1 to like and 2 to take a like back, and commentType 2 or
         * 3.
         */
        void likeComment(String commentId, String uid, int commentType, int likeType, String toUid);

        void addComment(String dyId, String userId, String content);

        /**
         * commentType is "2" for a reply to a first-level comment and "3" for a reply to a reply.
         */
        void replyComment(String commentId, String uid, String content, String commentType, String dyId, String fromUid);

        void removeComment(String commentId, String uid, String dynamicId);
    }
}
