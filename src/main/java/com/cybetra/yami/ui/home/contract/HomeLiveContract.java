package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.BannerBean;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;

import java.util.List;

public interface HomeLiveContract {
    public interface HomeLivePresenter {
        /**
         * Unlike LiveCategoryContract, loading takes phoneNum and status instead of a category and
         * page.
         */
        public void loadData(boolean isFresh, String phoneNum, int status);

        public void refresh();
    }

    public interface HomeLiveView extends BaseView {
        public void showCategories(List<LiveCategoryBean> data);

        /**
         * The first argument is named errorMsg here but title in LiveCategoryContract.
         */
        public void showBanners(String errorMsg, List<BannerBean> data);

        public void showRooms(List<LiveRoomBean> data);
    }
}
