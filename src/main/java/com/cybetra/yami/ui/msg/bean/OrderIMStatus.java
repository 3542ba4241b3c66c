/*
 * Data holder with public fields and no logic; strings and nested objects stay null and ints stay
 * zero until something fills them.
 */
package com.cybetra.yami.ui.msg.bean;

import com.cybetra.yami.common.base.BaseBean;

public class OrderIMStatus extends BaseBean {//订单

    public String customerId;//客户id
    public String serviceId;
    public int dispatchType;
    public OrderIMVO orderIMVO;
    public SkillIMVO skillIMVO;
    public String retCode;
    public int count;
}
