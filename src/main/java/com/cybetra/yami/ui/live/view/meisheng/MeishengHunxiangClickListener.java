package com.cybetra.yami.ui.live.view.meisheng;

/** A reverb cell was tapped: remember it as the choice and let the dialog mark it. */
class MeishengHunxiangClickListener extends MeishengCommonClickListener {

    MeishengHunxiangClickListener(MeishengAdapter adapter, MeishengMultiBean item, MeishengHunxiangBean bean) {
        super(adapter, item, bean, "SP_HUNXIANG_SELECT_ITEM", "SP_MEISHENG_SELECT_ITEM", "EVENT_HUNXIANG_SELECTED");
    }
}
