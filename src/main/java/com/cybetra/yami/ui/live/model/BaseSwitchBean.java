/*
 * Groups four nested settings beans in public fields; any of them is null until assigned.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;
import com.cybetra.yami.ui.user.bean.DisplayFirstCharge;

public class BaseSwitchBean extends BaseBean {
    public BreakEgg breakEgg;
    public DisplayFirstCharge firstCharge;
    public ToggleConfig toggleConfig;
    public WaterFlower waterFlower;
}
