package com.cybetra.yami.ui.payorder.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.payorder.bean.CommentBean;

/**
 * 评论模块 MVP 契约。
 */
public interface CommentContract {
    interface CommentCallback {
        /**
         * Every submitted field is passed as a string, the star and the attention flag included.
         */
        void submitComment(String orderId, String customerId, String star, String content, String label1, String label2, String label3, String attentionFlag);

        void loadCommentDetail(String orderId);
    }

    interface CommentView extends BaseView {
        void showComment(CommentBean bean);

        void onCommentSubmitted(String msg);
    }
}
