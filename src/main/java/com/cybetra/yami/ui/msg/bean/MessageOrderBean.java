/*
 * Response bean carrying a string return code, the order currently in effect (skillIMVO), a list
 * of order message entries and a list of window entries. Each field is public and also has a
 * getter and setter, so callers may read it either way.
 */
package com.cybetra.yami.ui.msg.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

public class MessageOrderBean extends BaseBean {
    public String retCode;
    /**
     * 生效中的订单详情
     */
    public SkillIMVO skillIMVO;
    /**
     * 消息详情
     */
    public List<OrderIMNewVO> orderIMListVOList;

    /**
     * Has no doc comment of its own; it holds WindowVOBean entries alongside the order data.
     */
    public List<WindowVOBean> windowVOList;

    public List<WindowVOBean> getWindowVOList() {
        return windowVOList;
    }

    public void setWindowVOList(List<WindowVOBean> windowVOList) {
        this.windowVOList = windowVOList;
    }
    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public SkillIMVO getSkillIMVO() {
        return skillIMVO;
    }

    public void setSkillIMVO(SkillIMVO skillIMVO) {
        this.skillIMVO = skillIMVO;
    }

    public List<OrderIMNewVO> getOrderIMListVOList() {
        return orderIMListVOList;
    }

    public void setOrderIMListVOList(List<OrderIMNewVO> orderIMListVOList) {
        this.orderIMListVOList = orderIMListVOList;
    }
}
