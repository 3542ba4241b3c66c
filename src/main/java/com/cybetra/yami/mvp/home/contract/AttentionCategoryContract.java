package com.cybetra.yami.mvp.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBean;

import java.util.List;

/**
 * The followed-content tabs of AttentionCategoryActivity: one page of rooms at a time.
 */
public interface AttentionCategoryContract {
    interface View extends BaseView {
        void showRooms(List<MyLiveCollectBean> rooms, int pageIndex);
    }
}
