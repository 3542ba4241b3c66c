package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.DavListInfoBean;

import java.util.List;

public interface CategoryListContract {
    public interface Presenter {
        /**
         * Loads by city id, category id and sort key, all passed as Strings.
         */
        public void loadCategoryList(String cityId, String id, String sort);
    }

    interface CategoryListView extends BaseView {
        void showCategoryList(List<DavListInfoBean> data);
    }
}
