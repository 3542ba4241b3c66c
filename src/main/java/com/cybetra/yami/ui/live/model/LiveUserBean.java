/*
 * Describes one user through public fields only, with no behavior; namingRelation may be null.
 */
package com.cybetra.yami.ui.live.model;

import com.quatatec.lib_component_common.im.NamingRelationBean;
import com.cybetra.yami.common.base.BaseBean;

public class LiveUserBean extends BaseBean {
    public String nickName;
    /**
     * Starts as an empty string rather than null, unlike the other String fields.
     */
    public String headPortraitUrl = "";
    public long customerId;
    public String appId;
    public String uid;
    public int age;
    public int sex;
    public int itemType;
    public int vStatus;
    public String headFrameUrl;
    public int anchorStatus;//是否是主播
    public int identityStatus;
    public int customerLevel;
    public NamingRelationBean namingRelation;

}
