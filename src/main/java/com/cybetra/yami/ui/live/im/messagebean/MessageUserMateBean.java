/*
 * Carries two public lists: matchList of MatchInfo pairs and selectList of CRSelectInfoBean
 * entries.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

import com.cybetra.yami.ui.live.model.CRSelectInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc   : 看对眼用户
 * </pre>
 */

public class MessageUserMateBean extends BaseBean {


    public List<MatchInfo> matchList;

    public List<CRSelectInfoBean> selectList;

    /**
     * One matched pair: the female and male customer id, nickname and avatar URL, plus love value,
     * content, date and stage, all kept as Strings, including the love value.
     */
    public static class MatchInfo implements Serializable {
        public String femaleHeadPortraitUrl;
        public String femaleCustomerId;
        public String femaleNickName;
        public String loveValue;
        public String maleCustomerId;
        public String maleHeadPortraitUrl;
        public String maleNickName;
        public String content;
        public String date;
        public String stage;
    }
}
