/*
 * A skill parameter: its name, its list of choices and a selectType code.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.util.ArrayList;

public class SkillParam extends BaseBean {
    public String paramName;
    public ArrayList<SkillParamDetails> paramDetails;
    public int selectType;
}
