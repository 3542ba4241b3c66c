package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.DavListInfoBean;

import java.util.List;

public interface CategoryListContract {
    public interface Presenter {
        /**
         * Loads by user id, category id and page size, all passed as Strings.
         */
        public void loadDavList(String uid, String roomId, String pageSize);
    }

    interface CategoryListView extends BaseView {
        void showList(List<DavListInfoBean> data);
    }
}
