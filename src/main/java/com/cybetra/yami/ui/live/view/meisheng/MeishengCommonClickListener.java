package com.cybetra.yami.ui.live.view.meisheng;

import android.view.View;

import com.orhanobut.hawk.Hawk;

import org.simple.eventbus.EventBus;

/** A voice effect cell was tapped: remember it as the choice and let the dialog mark it. */
class MeishengCommonClickListener implements View.OnClickListener {

    private final MeishengAdapter adapter;
    private final MeishengMultiBean item;
    private final MeishengCommonBean bean;

    MeishengCommonClickListener(MeishengAdapter adapter, MeishengMultiBean item, MeishengCommonBean bean) {
        this.adapter = adapter;
        this.item = item;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Hawk.put("SP_MEISHENG_SELECT_TYPE", 1);
        Hawk.put("SP_MEISHENG_SELECT_ITEM", bean);
        Hawk.delete("SP_HUNXIANG_SELECT_ITEM");
        EventBus.getDefault().post(bean, "EVENT_MEISHENG_SELECTED");
    }
}
