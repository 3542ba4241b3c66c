/*
 * Pairs a presenter that loads categories for a customer id with a view that receives the
 * resulting CategoryBean list.
 */
package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.CategoryBean;

import java.util.List;

public interface CategoryContract {
    public interface Presenter {
        public void loadCategories(String customerId);
    }

    interface CategoryView extends BaseView {
        void showCategories(List<CategoryBean> data);
    }
}
