package com.cybetra.yami.ui.live.view.meisheng;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A row of the voice-effect grid: 1 title, 2 voice effect, 3 reverb. */
public abstract class MeishengMultiBean implements MultiItemEntity {
}
