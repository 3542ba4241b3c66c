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
        void showMessage(String content);
        void showComment(DynamicCommentResut.CommentsBean commentBean);
        /**
         * startRow tells which row the page begins at; scrollToTop asks the view to move back to
         * the first row.
         */
        void showComments(List<DynamicCommentResut.CommentsBean> beans, int startRow, boolean scrollToTop);
        void showDynamicDetail(DynamicDetailResut dynamicItemModel);
        CommentDetailsAdapter getAdapter();

        void showLoading();

        void hideLoading();
    }

    interface Presenter {
        void loadDynamicDetail(DynamicDetailVo dynamic);
        /**
         * The overload adds a flag for whether this load also counts as a read.
         */
        void loadDynamicDetail(DynamicDetailVo dynamic, boolean addReadNumber);
        void deleteDynamic(String uid, String dynamicId);
        /**
         * The result comes back through the callback, not through a view method.
         */
        void likeDynamic(String uid, String dyId, UploadCallbacks.IntCallback callback);

        void commentDynamic(String dynamicId, String content, String fromUid);
    }
}
