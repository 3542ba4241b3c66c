package com.cybetra.yami.ui.live.view.meisheng;

import android.view.View;

import com.orhanobut.hawk.Hawk;

import org.simple.eventbus.EventBus;

/** A voice effect cell was tapped: remember it as the choice and let the dialog mark it. */
class MeishengCommonClickListener implements View.OnClickListener {

    private final MeishengAdapter adapter;
    private final MeishengMultiBean item;
    private final MeishengCommonBean bean;
    /** The kept choice's key, the other kind's key it clears, and the event the dialog marks it on. */
    private final String key, otherKey, event;

    MeishengCommonClickListener(MeishengAdapter adapter, MeishengMultiBean item, MeishengCommonBean bean) {
        this(adapter, item, bean, "SP_MEISHENG_SELECT_ITEM", "SP_HUNXIANG_SELECT_ITEM", "EVENT_MEISHENG_SELECTED");
    }

    MeishengCommonClickListener(MeishengAdapter adapter, MeishengMultiBean item, MeishengCommonBean bean, String key, String otherKey, String event) {
        this.adapter = adapter;
        this.item = item;
        this.bean = bean;
        this.key = key;
        this.otherKey = otherKey;
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        Hawk.put("SP_MEISHENG_SELECT_TYPE", 1);
        Hawk.put(key, bean);
        Hawk.delete(otherKey);
        EventBus.getDefault().post(bean, event);
    }
}
