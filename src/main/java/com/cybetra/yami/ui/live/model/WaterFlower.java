/*
 * Four public values; changeTime is a long and the other three are int.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

public class WaterFlower extends BaseBean {
    public int isChange;//   是否可以切换牌
    public int isPermission;//是否有权限点换牌
    public int changeTimeConfig;//  重新发牌多久可以重新点牌配置
    public long changeTime;//   可以重新点击发牌时间
}
