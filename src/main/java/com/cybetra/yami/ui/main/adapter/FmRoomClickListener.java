package com.cybetra.yami.ui.main.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.ui.home.bean.FmRoomBean;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;

/**
 * A tap on a hot FM card enters that room as an audience member.
 */
public class FmRoomClickListener implements View.OnClickListener {
    private final FmRoomBean bean;

    public FmRoomClickListener(HotFmListAdapter adapter, FmRoomBean bean, BaseViewHolder holder) {
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        AudienceActivity.start(v.getContext(), null, bean.roomId, "9");
    }
}
