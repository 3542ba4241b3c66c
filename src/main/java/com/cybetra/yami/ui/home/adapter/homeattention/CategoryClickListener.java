package com.cybetra.yami.ui.home.adapter.homeattention;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBean;

/**
 * A tap on a collected live-room card enters that room as an audience member.
 */
public class CategoryClickListener implements View.OnClickListener {
    private final MyLiveCollectBean bean;

    public CategoryClickListener(BaseQuickAdapter adapter, MyLiveCollectBean bean) {
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        AudienceActivity.start(v.getContext(), null, bean.roomId, "9");
    }
}
