/*
 * Payload that forwards one in-game chat item to the game: sender name and avatar, text content,
 * an expression url and gift name, image and count, on top of BaseUnityBean's fields. msgType and
 * msgClass are two separate int codes, and nothing in this class gives them a meaning or checks
 * that the content, phiz or gift fields set alongside them agree with them.
 */
package com.zenbevio.bean;

//	狼人杀数据投递
public class WolfGameUnityBean extends BaseUnityBean {
    private int msgType;//	消息类型
    private int msgClass;//消息分类
    private String fromName;//发送者名称
    private String headUrl;//发送者头像
    private String content;//弹幕内容
    private String phizUrl;//表情数据
    private String giftName;//礼物名字
    private String giftStaticUrl;//礼物图片
    /**
     * giftCount is an int that defaults to 0, unlike the String gift count in the message model
     * beans, so it can be used in arithmetic without parsing.
     */
    private int giftCount;//礼物数量

    public String getContent() {
        return content;
    }

    public String getFromName() {
        return fromName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftStaticUrl() {
        return giftStaticUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getMsgClass() {
        return msgClass;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getPhizUrl() {
        return phizUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftStaticUrl(String giftStaticUrl) {
        this.giftStaticUrl = giftStaticUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setMsgClass(int msgClass) {
        this.msgClass = msgClass;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPhizUrl(String phizUrl) {
        this.phizUrl = phizUrl;
    }
}
