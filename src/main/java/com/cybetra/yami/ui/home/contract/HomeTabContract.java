/*
 * The presenter loads a paged, filtered DavListInfoBean list and categories for a user; the view
 * gets categories, list items, banners and online status in separate callbacks.
 */
package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.BannerBean;
import com.cybetra.yami.ui.home.bean.CategoryBean;
import com.cybetra.yami.ui.home.bean.DavListInfoBean;
import com.cybetra.yami.ui.home.bean.OnlineStatusBean;

import java.util.List;

public interface HomeTabContract {
    public interface Presenter{
        /**
         * All four filters are Strings.
         */
        public void loadDavList(String pageSize,String pageIndex,String skillItemId,String sex);
        /**
         * Takes a user id, where CategoryContract takes a customer id.
         */
        public void loadCategories(String userId);
    }
    public interface HomeTabView extends BaseView{
        public void showCategories(List<CategoryBean> categoryList);
        public void onVoicerListLoaded(List<DavListInfoBean> items);
        /**
         * Takes a String, s, before the BannerBean list.
         */
        public void onBannersLoaded(String s, List<BannerBean> data);
        public void onOnlineStatusLoaded(OnlineStatusBean onlineStatus);
    }
}
