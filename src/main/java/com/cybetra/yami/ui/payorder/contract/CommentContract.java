package com.cybetra.yami.ui.payorder.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.payorder.bean.CommentBean;

/**
 * 评论模块 MVP 契约。
 */
public interface CommentContract {
    interface CommentCallback {
        /**
         * Every submitted field is passed back as a string, score and the anonymous flag included.
         */
        void onCommentSubmitted(String orderId, String skillId, String content, String score, String isAnonymous, String labelIds, String imgs, String parentId);

        void onCommentFailed(String error);
    }

    interface CommentView extends BaseView {
        void showComment(CommentBean bean);

        void showCommentError(String msg);
    }
}
