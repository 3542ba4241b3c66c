package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.HomeCenterModule;
import com.cybetra.yami.ui.home.bean.HomeListBean;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.home.bean.TopConfigBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineBean;

import java.util.List;

public interface HomeContract {
    public interface Presenter {
        /**
         * loadRooms takes its page explicitly, while loadMore and refresh take no arguments.
         */
        public void loadRooms(boolean isFresh, String type, String categoryId, int page);

        public void loadMore();

        public void refresh();

        public void loadBanner();

        public void loadHeadLine();
    }

    public interface HomeView extends BaseView {
        public void showRooms(List<LiveRoomBean> data);

        /**
         * Separate from showRooms. isEnd travels with each further page of rooms.
         */
        public void showMoreRooms(boolean isEnd, List<LiveRoomBean> data);

        public void showTopConfig(TopConfigBean data);

        public void showCenterModule(HomeCenterModule data);

        public void showHomeList(boolean hasData, boolean canData, HomeListBean data);

        /**
         * Named to pair with refresh() and loadMore() in the presenter.
         */
        public void onRefreshComplete();

        public void onLoadMoreComplete();

        public void showHeadLine(MessageHeadLineBean headLineBean);

    }
    
}
