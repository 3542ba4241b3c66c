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
         * All four filters, including area and sort, are Strings.
         */
        public void loadList(String cityId,String categoryId,String area,String sort);
        public void loadCategory(String cityId);
    }
    public interface HomeTabView extends BaseView{
        public void showCategories(List<CategoryBean> categoryList);
        /**
         * The parameter is named categoryList but holds DavListInfoBean items, not CategoryBean.
         */
        public void showList(List<DavListInfoBean> categoryList);
        public void showBanners(String s, List<BannerBean> data);
        public void showOnlineStatus(OnlineStatusBean onlineStatus);
    }
}
