/*
 * Holds a PK invitation result message as public mutable fields, pairing a launching side and a
 * receiving side, each with its own id, nickname, room id, head and agora id.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessagePkInvestResultBean extends BaseBean{


    public int operType;
    public long launchId;
    public String launchNickName;
    public String launchRoomId;
    public long receiveId;
    public String receiveNickName;
    public String receiveRoomId;
    public int pkMinute;
    public long punishmentTime;
    public int launchAgoraId;
    public int receiveAgoraId;
    public String inviteId;
    public String pkRoomId;
    public long timestamp;
    public String launchHead;
    public String receiveHead;


}
