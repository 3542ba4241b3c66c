/*
 * One choice of a skill parameter, given by its id and name.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class SkillParamDetails extends BaseBean {
    public String skillParamItemDetailId;
    public String skillParamItemDetailName;
}
