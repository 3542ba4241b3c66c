package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.common.base.BaseBean;

/** The skill avatar the user has already set for skill applications, and the sample picture that shows a good one. */
public class SkillAvatarAndSampleAvatarBean extends BaseBean {
    public String skillHeadPortraitUrl;
    public String photoDemonstration;
}
