/*
 * Holds a single integer status in a public field, defaulting to 0.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

public class BreakEgg extends BaseBean {
    public int status;
}
