package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.BannerBean;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;

import java.util.List;

public interface LiveCategoryContract {
    public interface Presenter{
        /**
         * isFresh and page travel with the category id. The view gets categories, banners by type
         * and rooms through separate calls.
         */
        public void loadLiveRooms(boolean isFresh,String categoryId,int page);
        public void loadLiveCategories();
        public void loadBanners(String bannerType);
    }
    public interface HomeRoomContract extends BaseView {
        public void showCategories(List<LiveCategoryBean> data);

        public void showBanners(String bannerType, List<BannerBean> data);

        public void showLiveRooms(List<LiveRoomBean> data);
    }
}
