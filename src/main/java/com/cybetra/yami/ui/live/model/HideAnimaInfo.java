/*
 * Five display flags that all start false, so nothing is hidden until a flag is set to true.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

public class HideAnimaInfo extends BaseBean {
    public boolean hide_mini_gift = false;//是否隐藏礼物小动画
    public boolean hide_message = false;//是否隐藏聊天气泡
    public boolean hide_big_gift = false;//是否隐藏大型礼物
    public boolean hide_car = false;//是否隐藏座驾
    public boolean hide_danmu = false;//是否隐藏弹幕
}
