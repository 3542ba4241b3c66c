package com.cybetra.yami.ui.payorder.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * BaseBean carrying one long timestamp. Its unit is not fixed here.
 */
public class TimeStamp extends BaseBean{
    public long timestamp;
}
