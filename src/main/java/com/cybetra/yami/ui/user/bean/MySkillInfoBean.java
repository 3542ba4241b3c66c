/*
 * Splits DaVSkillBean entries into a locked list and an unlocked list.
 */
package com.cybetra.yami.ui.user.bean;

import java.util.List;

public class MySkillInfoBean {
    public List<DaVSkillBean> lockList;
    public List<DaVSkillBean> unlockList;
}
