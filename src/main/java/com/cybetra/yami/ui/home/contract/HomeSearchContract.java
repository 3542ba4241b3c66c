package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.SearchListBean;

import java.util.List;

public interface HomeSearchContract {
    public interface Presenter {

        /**
         * The page is passed as a String. searchWithFilter adds only a type.
         */
        public void search(String curReq, String text, String page);

        public void searchWithFilter(String curReq, String text, String page, String type);

        public void saveKeyword(String curReq, String text, String type);
    }

    public interface HomeSearchView extends BaseView {
        public void showSearchList(List<SearchListBean> data);

        /**
         * showHint and showError each take one String, with the parameter named none.
         */
        public void showHint(String none);

        public void showError(String none);
    }
}
