package com.cybetra.yami.ui.chatroom.view.im.model;

import com.quatatec.lib_component_common.im.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 角标IM
 */
public class MessageCardImgBean extends BaseBean {
    /*头像是否显示  0:不显示  1显示*/
    public int headPortraitShow;
    /*头像继续显示时间  0表示一直显示  其他数字：持续显示多少秒*/
    public int headPortraitShowTime;
    /*消息显示方式  1 随机  2顺序显示*/
    public int playMethod;
    /*roll点类型： 仅在消息显示方式为随机，有效*/
    public int messageAreaShow;
    /*消息显示方式为随机：每隔多少秒取一次值*/
    public int rollEveryTime;
    /*消息出现位置：1隐藏 2左边第一位 3左边第二位 4右边第一位 5右边第二位 6右边第三位 7右边第四位*/
    public int messageAreaShowType;
    /*发送ID*/
    public String senderId;
    /*消息展示效果集合*/
    public List<ShowResultsBean> showResults;
    /*扭蛋下发对应悬浮角标奖励信息*/
    public String dynamicUrl;
    public String headPortraitHoverUrl;

    /**
     * Serializable, so a list of these can travel in an Intent or Bundle along with the list.
     */
    public static class ShowResultsBean implements Serializable {
        /*消息内容*/
        public String msgAreaShowUrl;
        /*消息关联悬浮角标*/
        public String headPortraitShowUrl;
        public String showText;
        /*消息编号  仅消息显示方式为随机有效*/
        public int roll;

        /**
         * Arguments run roll, text, hover badge URL, content URL, the reverse of the field order;
         * swapping the three Strings still compiles.
         */
        public ShowResultsBean(int roll, String showText, String headPortraitShowUrl, String msgAreaShowUrl) {
            this.roll = roll;
            this.showText = showText;
            this.headPortraitShowUrl = headPortraitShowUrl;
            this.msgAreaShowUrl = msgAreaShowUrl;
        }
    }
}
