package com.cybetra.yami.ui.msg.bean;

import java.io.Serializable;

public class SkillIMVO implements Serializable {
    public String customerSkillId;
    public String icon;
    public String servicePrice;
    public String serviceUnit;
    public String skillItemName;
}
