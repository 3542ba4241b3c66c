/*
 * A topic question message: private lists and a type, with getters only.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

import java.util.List;

/**
 * <pre>
 *     desc   : 话题提问消息：两段文字及各自颜色(不带#)，topicType 为话题类型
 * </pre>
 */
public class MessageQuestionBean extends BaseBean {
    /**
     * Read together with colors by index; a color needs its '#' added back before Color.parseColor
     * will accept it.
     */
    private List<String> fragments;
    private List<String> colors;
    private int topicType;

    public List<String> getFragments() {
        return fragments;
    }

    public List<String> getColors() {
        return colors;
    }

    public int getTopicType() {
        return topicType;
    }
}
