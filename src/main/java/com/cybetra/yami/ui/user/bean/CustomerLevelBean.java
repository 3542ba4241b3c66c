/*
 * Nickname, avatar URL, int level and vStatus, and four experience figures kept as longs.
 */
package com.cybetra.yami.ui.user.bean;

public class CustomerLevelBean {
    public String nickName;
    public String headPortraitUrl;
    public int customerLevel;
    public long customerExperience;
    public long currentLevelExperience;
    public long nextLevelExperience;
    public long needExperienceNum;
    public int vStatus;
}
