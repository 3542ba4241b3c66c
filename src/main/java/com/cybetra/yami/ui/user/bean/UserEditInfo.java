/*
 * Profile data for editing: nickname, signature, birthday, age, star sign, avatar and frame URLs,
 * gender and identity status. It also holds hobby tags, a list of appearance entries and one vice
 * card, and each appearance and the vice card carries an id, an audit status and the appearance
 * under audit.
 */
package com.cybetra.yami.ui.user.bean;

import java.util.List;

public class UserEditInfo {
    public String nickName;
    public String signName;
    public String birthday;
    public String age;
    public String starSign;
    public String defaultHeadPortrait;
    public String headFrameUrl;
    public int gender;
    public int identityStatus;
    public List<HobbyTag> interestList;
    public List<AppearanceListBean> appearanceList;
    public ViceCardBean viceCard;

    public static class AppearanceListBean {
        public long id;
        public int auditStatus;
        public String auditAppearance;
    }

    public static class ViceCardBean implements java.io.Serializable {
        public long id;
        /**
         * This is a boxed Integer, unlike AppearanceListBean.auditStatus, so it can be null.
         */
        public Integer auditStatus;
        public String auditAppearance;
        public String appearance;
    }
}
