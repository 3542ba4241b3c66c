/*
 * Five integer switches read straight from public fields; each defaults to 0.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

public class ToggleConfig extends BaseBean {
    public int dice;
    public int rockPaperScissors;
    public int openLevel;
    public int toolsTreasure;
    public int roomTreasure;
}
