/*
 * Serializable holder of a service id, a nickname and the OrderDisplayItem skills.
 */
package com.cybetra.yami.ui.payorder.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDisplayBean implements Serializable {
    public List<OrderDisplayItem> custSkillList;
    public String serviceId;
    public String nikeName;
}
