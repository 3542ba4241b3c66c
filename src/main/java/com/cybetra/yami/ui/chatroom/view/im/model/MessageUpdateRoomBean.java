package com.cybetra.yami.ui.chatroom.view.im.model;

import com.quatatec.lib_component_common.im.BaseBean;

/**
 * 房间信息更新IM
 **/
public class MessageUpdateRoomBean extends BaseBean {
    public String roomNotice;       //房间公告
    /**
     * Each value is paired with a change flag; apply the value only when its flag is 1, since 0
     * means it is not an update.
     */
    public int noticeChange;        //1 更新房间公告 0 不更新
    public String roomTitle;        //房间标题
    public int titleChange;         //1 更新标题 0 不更新
    public String chatTypeName;     //房间分类
    public String chatTypeId;       //分类id
    public int typeChange;          //1 更新房间分类 0 不更新
    public int micMode;             //麦位类型
    public int modeChange;          //1 更新麦位类型 0 不更新
    public int chatState;           //麦位视频状态 1：允许视频上麦
    public int chatChange;          //1 更新是否允许视频上麦麦位 0 不更新
    /**
     * This field's flag is linkMicModeChange, not modeChange, which belongs to micMode.
     */
    public int linkMicMode;         //上麦类型 1:自由上麦 2：锁麦 3:定身份上麦 4:申请上麦
    public int linkMicModeChange;   //1 更新上麦模式 0 不更新
    public String roomNoticeTitle;  //房间公告标题
    public int noticeTitleChange;   //1 更新房间公告标题 0 不更新

}
