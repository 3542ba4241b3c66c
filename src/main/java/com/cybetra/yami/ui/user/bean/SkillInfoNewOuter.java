/*
 * Groups a user's skill settings: service hours as strings, receive flags, the major skill, the
 * weekly schedule in WeekDataBean and the per-skill list.
 */
package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

public class SkillInfoNewOuter extends BaseBean {

    public String startServiceTimeStr;
    public String endServiceTimeStr;
    public String receiveStatus;//接单状态
    public MajorSkill majorSkill;
    public String autoReceiveStatus;
    public WeekDataBean weekDataMap;
    public List<CustomerSkillNewItem> customerSkillList;

}
