/*
 * The presenter loads rooms by refresh flag, live type id and page index, and loads categories;
 * the view receives categories, banners and rooms.
 */
package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.BannerBean;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;

import java.util.List;

public interface HomeLiveContract {
    public interface HomeLivePresenter {
        /**
         * The page index is an int, and the type id is a String.
         */
        public void loadRooms(boolean refresh, String liveTypeId, int pageIndex);

        public void loadCategories();
    }

    public interface HomeLiveView extends BaseView {
        public void onCategoriesLoaded(List<LiveCategoryBean> data);

        /**
         * The first argument is the requested banner type, as in LiveCategoryContract.
         */
        public void showBanners(String bannerType, List<BannerBean> data);

        public void onLiveRoomsLoaded(List<LiveRoomBean> data);
    }
}
