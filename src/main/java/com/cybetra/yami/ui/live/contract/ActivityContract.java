/*
 * Pairs a view that receives a list of activity URL strings and hides its loading state with a
 * presenter that is bound to a BaseActivity and given a LiveMusicCacheListener.
 */
package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.callback.LiveMusicCacheListener;

import java.util.List;

public interface ActivityContract {

    interface ActivityView extends BaseView {

        /**
         * 显示列表
         */
        void showList(List<String> activityUrls);

        /**
         * 隐藏加载
         */
        void hideLoading();

    }

    interface ActivityPresenter {


        /**
         * 绑定activity
         */
        void bindActivity(BaseActivity activity);

        void setListener(LiveMusicCacheListener listener);
    }

}
