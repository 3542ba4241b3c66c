/*
 * Flat response bean of configuration values: text settings and switch flags, all held as strings,
 * plus three int portion values named for home entries, with no logic of its own.
 */
package com.cybetra.yami.ui.payorder.bean;

import com.cybetra.yami.common.base.BaseBean;

public class DictionaryNewBean  extends BaseBean{
    public String startLogin;
    public String public_no;
    public String public_content;
    public int home_live_portion;
    public int home_chat_portion;
    public int home_v_portion;
    public String turnOnMsgSwitch;//消息开关 是否开启展示消息中心
    public String test_channels;
    public String hc_switch;//	退单限制开关
    public String quick_validate;//是否开启本机一键登录
    public String exchangeSwitch;//是否开启兑换余额
    public String im_shumei_status;//im消息是否开启数美
}
