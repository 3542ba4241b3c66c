/*
 * Private fields with getters only; dataList entry n is drawn in colorList entry n.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

import java.util.List;

/**
 * <pre>
 *     desc   : 踢出房间系统消息：按序号配对的文字段与颜色(不带#)，及被踢用户
 * </pre>
 */
public class MessageSystamKickOutBean extends BaseBean {
    private String customerId;
    private List<String> dataList;
    /**
     * Colors lack the '#', which Color.parseColor needs before it can read them.
     */
    private List<String> colorList;

    public String getCustomerId() {
        return customerId;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public List<String> getColorList() {
        return colorList;
    }
}
