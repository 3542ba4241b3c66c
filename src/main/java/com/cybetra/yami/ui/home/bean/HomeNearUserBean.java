/*
 * Data holder for one nearby user in the home list: identity, avatar, signature, sex, age, city,
 * follow flag, SVGA flag and online status.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class HomeNearUserBean extends BaseBean {

    //用户id
    public String customerId;
    //活跃时间
    public long activeTime;
    //头像
    public String headPortraitUrl;
    //昵称
    public String nickName;
    //签名
    public String signName;
    //性别
    public int sex;
    //年龄
    public int age;
    //城市
    public String cityName;
    //是否关注
    public boolean fans;
    //是否显示SVGA
    public boolean showSvga;
    //在线活跃状态
    public int onlineStatus;
}
