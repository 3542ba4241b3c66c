package com.cybetra.yami.mvp.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBean;

import java.util.List;

/**
 * The live lobby's "我的关注" tab (HomeAttentionFragment): followed anchors who are live, then the
 * hot live rooms a page at a time.
 */
public interface HomeAttentionContract {
    interface View extends BaseView {
        void showLiving(List<MyLiveCollectBean> rooms);

        void showHotLive(List<LiveRoomBean> rooms, int pageIndex);
    }
}
