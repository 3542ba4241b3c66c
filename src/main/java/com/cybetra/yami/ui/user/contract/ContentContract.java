/*
 * A minimal contract: the presenter's loadContent has the view's showContent as its only callback,
 * and no data passes either way.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

public interface ContentContract {

    interface ContentView extends BaseView {
        void showContent();
    }

    interface ContentPresenter {
        void loadContent();
    }
}
