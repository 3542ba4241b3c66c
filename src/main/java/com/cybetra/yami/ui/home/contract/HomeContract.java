/*
 * Splits the home screen into presenter loads (list pages, live categories, top config, center
 * module, headlines) and view callbacks that receive each result type.
 */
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
         * Page is an int, while the type and category id are Strings; isFresh is passed along with
         * them.
         */
        public void loadHomeList(boolean isFresh, String type, String categoryId, int page);

        public void loadLiveCategories();

        public void loadTopConfig();

        public void loadHomeCenter();

        public void loadHeadlines();
    }

    public interface HomeView extends BaseView {
        /**
         * There are two room callbacks: this one takes rooms alone, and the next one also takes a
         * refresh flag.
         */
        public void setLiveRooms(List<LiveRoomBean> data);

        public void showLiveRoomPage(boolean isRefresh, List<LiveRoomBean> data);

        public void showTopConfig(TopConfigBean data);

        public void showCenterModule(HomeCenterModule data);

        public void showHomeList(boolean hasData, boolean canData, HomeListBean data);

        /**
         * The home guide: startGuide starts it, endGuide ends it.
         */
        public void endGuide();

        public void startGuide();

        public void showHeadLine(MessageHeadLineBean headLineBean);

    }
    
}
