package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.common.base.BaseBean;

/**
 * Room snapshot whose public fields are set directly. The first field, timestamp, has no entry in
 * the list below.
 */
public class CRBean  extends BaseBean {
    /**
     * roomId                房间号
     * roomTitle             房间标题
     * chatRoomId            聊天室id
     * chatTypeId            房间标签id
     * chatTypeName          标签名称
     * bizType               服务类型
     * chatState             房间状态
     * nickName              主播昵称
     * headPortraitUrl       主播头像地址
     * customerId            主播customerId
     * appId                 直播id
     * systemNotice          系统公告
     * micMode               麦位模式
     * banState              禁麦状态（1禁麦，0不禁麦）
     * hotValue              热度值
     * agoraUserId           声网userID
     * customerLevel         用户等级
     * continuousDay         连续天数
     * levelThreshold        等级阈值（取整数）
     * headFrameUrl          榜单头像框url
     * loginManageLevel      当前登陆用户的管理员等级
     * loveValueSwitch       true开关打开，false关闭状态
     * volumn                随机数
     * rongYunToken          融云token
     * linkMicMode           连麦模式：0自由连麦模式、1固定连麦模式
     * waitQueueNum          等待队列中的人数
     * banEndTime            禁麦结束时间
     * banMicState           指定麦位禁麦状态：0全麦、1男麦、2女麦、3全禁、4解禁男麦、5解禁女麦
     * shareTitle            分享的标题
     * shareContent          分享的内容
     * shareIcon             分享图标
     * shareLinkUrl          分享链接
     * roomNoticeTitle       房间公告标题
     * roomNotice            房间公告
     * cover                 封面图片
     * attentionStatus       关注状态：0代表未关注，1停播已关注，2开播未关注，3开播已关注
     */
    public long timestamp;
    public String roomId;
    public String roomTitle;
    public String chatRoomId;
    public String chatTypeId;
    public String chatTypeName;
    public int bizType;
    public int chatState;
    public String nickName;
    public String headPortraitUrl;
    public String customerId;
    public String appId;
    public String systemNotice;
    public int micMode;
    public int banState;
    public long hotValue;
    public int agoraUserId;
    public int customerLevel;
    public int continuousDay;
    /**
     * Kept as a String though described as an integer, so parse it before numeric use.
     */
    public String levelThreshold;
    public String headFrameUrl;
    public int loginManageLevel;
    public boolean loveValueSwitch;
    public long volumn;
    public String rongYunToken;
    public int linkMicMode;
    /**
     * A count held as a String, so parse it before numeric use.
     */
    public String waitQueueNum;
    public String banEndTime;
    /**
     * Uses codes 0 to 5 as listed above. CRMicListBean.banMicState uses a different 0/1 scheme, so
     * values do not carry across.
     */
    public int banMicState;
    public String shareTitle;
    public String shareContent;
    public String shareIcon;
    public String shareLinkUrl;
    public String roomNoticeTitle;
    public String roomNotice;
    public String cover;
    public int   attentionStatus;
    /** 1: an FM room with two hosts, whose fourth host seat shows. */
    public int doubleHost;
}
