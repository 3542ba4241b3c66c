/*
 * One skill a customer offers: its ids, name, type, price, switch state and icon, the previous
 * ("old") price settings, SkillExtNew options and discount rates; isMajor is the only boolean, and
 * the other scalars are strings.
 */
package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

public class CustomerSkillNewItem  extends BaseBean {

    public String customerSkillId;
    public String skillItemId;
    public String skillItemName;
    public String skillType;
    public String skillPrice;
    public String switchStatus;
    public String icon;
    public String oldSkillItemExtId;
    public String oldSkillPrice;
    public String oldDiscountRate;
    public String oldServiceUnit;
    public String oldSkillRange;
    public List<SkillExtNew> skillExtList;
    public List<String> discontRateList;
    public boolean isMajor;
}
