package com.cybetra.yami.ui.community.contract;

import com.cybetra.yami.ui.community.model.DynamicHomeOutModel;
import com.cybetra.yami.ui.community.model.DynamicItemModel;
import com.cybetra.yami.ui.home.bean.BannerBean;
import com.cybetra.yami.common.base.BaseView;

import java.util.List;

public interface DynamicHomeContract {
    /**
     * Loads the dynamic home feed, with banners on request.
     */
    interface Presenter {

        void loadData();

        void likeDynamic(DynamicItemModel data, int position);

        void followUser(String uid, String fid);

        void deleteDynamic(String commentId, String dynamicId, String uid);

        /**
         * requestBanner is handed back through showDynamics so the view knows whether banners came
         * with this page. pageIndex is a string.
         */
        void loadDynamics(boolean requestBanner, String productType, String typeId, String pageIndex);
    }

    interface View2 extends BaseView {
        void showBanners(List<BannerBean> bannerModels);

        /**
         * requestBanner matches the flag given to loadDynamics for this result.
         */
        void showDynamics(boolean requestBanner, DynamicHomeOutModel result);
    }

}
