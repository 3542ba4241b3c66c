/*
 * Skill parameters with their choices, plus a list of choose strings.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

public class SkillParamInfoBean extends BaseBean {
    public List<String> choose;
    public List<SkillParam> skillParam;
}
