/*
 * Pairs a view that lists a user's access attributes, or shows an empty state, with a presenter
 * that fetches those attributes one page at a time by page index and size.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.UserAccessAttrBean;

import java.util.List;

public interface AccessAttrContract {

    interface AccessAttrView extends BaseView {
        void showAccessAttrs(List<UserAccessAttrBean> list);

        /**
         * The alternative to showAccessAttrs, for a request that yields no entries to list.
         */
        void showEmpty();
    }

    interface Presenter {
        void requestAccessAttr(long userId, int page, int size, long requester);
    }
}
