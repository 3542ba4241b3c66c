/*
 * A major skill's ids, name, audit status, order and score totals, and creation and modification
 * times, all as strings.
 */
package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.common.base.BaseBean;

public class MajorSkill extends BaseBean {

    public String customerSkillId;
    public String skillItemId;
    public String modifyTime;
    public String auditStatus;
    public String createTime;
    public String skillName;
    public String orderTotal;
    public String scoreTotal;
}
