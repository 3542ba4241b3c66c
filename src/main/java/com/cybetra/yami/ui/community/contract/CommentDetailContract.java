/*
 * Declares the two sides of a dynamic's detail screen. The presenter loads the detail and its
 * comments, posts replies and sets like actions. The view receives the detail, the comments and a
 * room id, and hands out its comment adapter.
 */
package com.cybetra.yami.ui.community.contract;

import com.cybetra.yami.ui.community.adapter.DynamicDetailsCommentNewAdapter;
import com.cybetra.yami.ui.community.bean.DynamicComment;
import com.cybetra.yami.ui.community.bean.DynamicDetailResut;
import com.cybetra.yami.common.base.BaseView;

public interface CommentDetailContract {
    interface View2 extends BaseView {
        void onDynamicDetailLoaded(DynamicDetailResut resut);
        void onCommentsLoaded(DynamicComment comment);
        void onRoomIdLoaded(String rid);
        /**
         * Lets the presenter reach the view's comment rows directly.
         */
        DynamicDetailsCommentNewAdapter getCommentAdapter();

        void onCommentDeleted();

        void updateLikeState(String commentId, int likeState, int opertion);
    }
    interface Presenter {
        void setCommentAction(String id, String uid, int type, int action, String recalledUid);
        void loadDynamicDetail(String uid, String customerId, String dyId);
        void replyComment(String commentId, String uid, String commentBody, String type, String dyId, String recalledUid);

        /**
         * Comments are requested by the last load time, passed as a string.
         */
        void loadComments(String lastLoadTime, String dyId, String uid);
    }
}
