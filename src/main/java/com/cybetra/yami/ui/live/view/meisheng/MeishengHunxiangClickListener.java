package com.cybetra.yami.ui.live.view.meisheng;

import android.view.View;

import com.orhanobut.hawk.Hawk;

import org.simple.eventbus.EventBus;

/** A reverb cell was tapped: remember it as the choice and let the dialog mark it. */
class MeishengHunxiangClickListener implements View.OnClickListener {

    private final MeishengAdapter adapter;
    private final MeishengMultiBean item;
    private final MeishengHunxiangBean bean;

    MeishengHunxiangClickListener(MeishengAdapter adapter, MeishengMultiBean item, MeishengHunxiangBean bean) {
        this.adapter = adapter;
        this.item = item;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Hawk.put("SP_MEISHENG_SELECT_TYPE", 1);
        Hawk.put("SP_HUNXIANG_SELECT_ITEM", bean);
        Hawk.delete("SP_MEISHENG_SELECT_ITEM");
        EventBus.getDefault().post(bean, "EVENT_HUNXIANG_SELECTED");
    }
}
