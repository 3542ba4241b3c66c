/*
 * One skill entry inside OrderSetParams: ids, discount rate, switch status and major flag, all
 * kept as strings.
 */
package com.cybetra.yami.ui.payorder.bean;

import com.cybetra.yami.common.base.BaseBean;

public class OrderSkillCommitItem extends BaseBean {
    public String customerSkillId;
    public String discountRate;
    public String skillItemExtId;
    public String skillItemId;
    public String switchStatus;
    public String ifMajor;
}
