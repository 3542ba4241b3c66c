/*
 * The feed screen's contract. The presenter loads pages of dynamics and banners, and also likes,
 * follows and deletes. The view gets the banners and each page of results.
 */
package com.cybetra.yami.ui.community.contract;

import com.cybetra.yami.ui.community.model.DynamicHomeOutModel;
import com.cybetra.yami.ui.community.model.DynamicItemModel;
import com.cybetra.yami.ui.home.bean.BannerBean;
import com.cybetra.yami.common.base.BaseView;

import java.util.List;

public interface DynamicHomeContract {
    interface Presenter {

        /**
         * isRefresh is sent back to the view in showDynamicList together with the page.
         */
        void loadDynamicList(boolean isRefresh, String loadTime, String bizType, String crsCustomerId);

        void loadBanners();

        void updateLikeState(DynamicItemModel data, int action);

        void followUser(String type, String customerId, String focusCustomId);

        void deleteDynamic(String dyId, String uid);
    }

    interface View2 extends BaseView {
        void showBanners(List<BannerBean> bannerModels);

        void showDynamicList(boolean isRefresh, DynamicHomeOutModel result);
    }

}
