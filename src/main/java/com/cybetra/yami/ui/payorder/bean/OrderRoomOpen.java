package com.cybetra.yami.ui.payorder.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * BaseBean that adds only the grabHallOpen flag.
 */
public class OrderRoomOpen  extends BaseBean {
    public boolean grabHallOpen;
}
