package com.cybetra.yami.ui.user.activity;

import com.flyco.tablayout.listener.OnTabSelectListener;

/** Choosing a tab of "my dress-up" reports its red point as seen. */
class DressUpTabSelectListener implements OnTabSelectListener {
    private final MyDressUpActivity activity;

    DressUpTabSelectListener(MyDressUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int position) {
        activity.reportRedPoint(position);
    }

    @Override
    public void onTabReselect(int position) {
    }
}
