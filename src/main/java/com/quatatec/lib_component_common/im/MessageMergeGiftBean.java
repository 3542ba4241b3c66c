/*
 * Stores one merged gift entry: receiver id, avatar and nickname, gift name, icon and total count,
 * banner number and count, and box-gift name, URL and flag. All own fields are public with no
 * accessors. The only method is a shallow clone.
 */
package com.quatatec.lib_component_common.im;

/**
 * 合并之后的礼物
 */
public class MessageMergeGiftBean extends BaseBean implements Cloneable {
    /**
     * 接收者id
     */
    public String receiveId;

    /**
     * 头像
     */
    public String receiveHeadUrl;

    public int bannerCount;
    /**
     * 接收者昵称
     */
    public String receiveNickName;

    /**
     * banner消息编号
     */
    public String bannerMsgNo;

    /**
     * 礼物图片
     */
    public String giftIcon;

    /**
     * 总数量
     */
    public int giftNum;

    /**
     * 礼物名字
     */
    public String giftName;

    /**
     * 宝箱礼物名称
     */
    public String boxGiftName;

    /**
     * 宝箱礼物地址
     */
    public String boxGiftUrl;

    /**
     * 是否是宝箱礼物
     */
    public boolean isBoxGift;

    /**
     * Shallow copy: the inherited sendUser and Layout are shared with the original, and the result
     * is null if super.clone throws.
     */
    @Override
    public MessageMergeGiftBean clone() {
        MessageMergeGiftBean o = null;
        try {
            o = (MessageMergeGiftBean) super.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
