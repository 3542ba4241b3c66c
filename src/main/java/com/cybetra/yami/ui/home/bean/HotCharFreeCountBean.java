/*
 * Two integer counts, freeX and freeY, carried together in one object.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class HotCharFreeCountBean extends BaseBean {
    public int freeX;
    public int freeY;
}
