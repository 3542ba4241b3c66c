/*
 * Holds room settings, most of them as String codes, while linkMicMode is an int.
 */
package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.common.base.BaseBean;

public class ChatRoomSettingBean extends BaseBean {

    public String imgUrl;
    /**
     * Starts true, so a bean built without this field filled in still allows adding seats on
     * update.
     */
    public boolean palModeFlag = true;//更新数据的时候为true才增加麦位
    public String chatState;//房间状态 0未开启房间 1已开启房间
    public String chatRoomNo;
    public String roomTitle;
    public String roomNoticeTitle;//房间公告标题
    public String roomNotice;
    public String micMode;//麦位模式
    public String lockState; //0未锁定 1已锁定
    public String password;  //设置房间密码
    public String recommendState;     //1 让好友知道我开播了（通知关注我的人） 0 不让好友知道我开播了
    public String checkStatus;
    public int linkMicMode;//连麦模式：0自由连麦模式、1固定连麦模式
}
