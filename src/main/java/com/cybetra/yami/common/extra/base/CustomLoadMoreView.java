package com.cybetra.yami.common.extra.base;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.cybetra.yami.R;

/** The app's "loading more" row under a list. */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_infra;
    }
}
