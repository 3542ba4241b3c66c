/*
 * headMap holds an ordered list of top users, each an id and an avatar; decibelAmounts stays text,
 * not a number.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

import java.util.List;

/**
 * <pre>
 *     desc   : 房间排行榜消息：榜首头像与房间分贝总数
 * </pre>
 */
public class MessageRankListBean extends BaseBean {
    public List<MessageRankListItem> headMap;
    public String decibelAmounts;

    /**
     * Serializable, so the list's items can be serialized along with the bean.
     */
    public static class MessageRankListItem implements java.io.Serializable {
        public String customerId;
        public String avatar;

        public String getCustomerId() {
            return customerId;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
