package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.DavListInfoBean;

import java.util.List;

public interface CategoryListContract {
    public interface Presenter {
        /**
         * Loads by page size, category id and page index, all passed as Strings.
         */
        public void loadDavList(String pageSize, String categoryId, String pageIndex);
    }

    interface CategoryListView extends BaseView {
        void showList(List<DavListInfoBean> data);
    }
}
