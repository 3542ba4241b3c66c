/*
 * Groups integer codes for room modes, game types, mic actions and mic seat types, plus two map
 * keys, as interface constants.
 */
package com.cybetra.yami.ui.chatroom.model;

public interface RoomConstant {

    /**
     * 房间模式
     */
    int ROOM_MODE_COMMON = 0;
    int ROOM_MODE_FRIEND = 1;
    int ROOM_MODE_HIT_RICH = 2;
    int ROOM_MODE_WEDDING = 3;
    int ROOM_MODE_WOLF = 4;
    int ROOM_MODE_DISTRIBUTE_ORDER = 5;
    int ROOM_MODE_DISTRIBUTE_ORDER_NEW = 6;
    int ROOM_MODE_ACTIVITY = 7;  //活动房间
    int ROOM_MODE_AUCTION = 8; //竞拍房间
    int ROOM_MODE_SHOW = 10; // 陪秀直播间
    int ROOM_MODE_GAME = 11; // 游戏房间
    int ROOM_MODE_FM =100; //电台房间

    /**
     * GAME_TYPE_DEFAULT equals the gameType 0 that WantPlayGamesPopupWindow gives its default-room
     * entry.
     */
    int GAME_TYPE_DEFAULT = 0;
    int GAME_TYPE_CANVAS = 1;
    int GAME_TYPE_HIDER = 2;
    int GAME_TYPE_WOLF = 3;
    int GAME_TYPE_SING = 8;

    int UP_MIC_ACTION_REQUEST = 1;
    int UP_MIC_ACTION_CANCEL_LINK_MIC = 2;
    int UP_MIC_ACTION_LEAVE_MIC_LIST = 4;

    int UP_MIC_TYPE_COMMON = 0;
    int UP_MIC_TYPE_BEST_MAN = 1;
    int UP_MIC_TYPE_BEST_BRIDESMAID = 2;
    int UP_MIC_TYPE_BEST_BRIDEGROOM = 3;
    int UP_MIC_TYPE_BEST_BRIDE = 4;
    int UP_MIC_TYPE_BOSS = 5;
    int UP_MIC_TYPE_ACTIVITY_LEFT = 6; //左边麦位
    int UP_MIC_TYPE_ACTIVITY_RIGHT = 7; //右边麦位
    int UP_MIC_TYPE_AUCTION_LEFT = 8; //拍卖端麦位
    int UP_MIC_TYPE_AUCTION_GUEST = 9; //嘉宾麦位
    /**
     * These FM codes reuse values from the seat types above (1 is also UP_MIC_TYPE_BEST_MAN), so a
     * seat type must be read together with the room mode.
     */
    int UP_MIC_TYPE_FM_HOST=1;//电台房主麦位
    int UP_MIC_TYPE_FM_GUEST=-1;//电台嘉宾麦位(除了自己在上面，显示头像和音频，其他都是黑屏)
    /**
     * map key
     */
    String MAP_KEY_USER_INFO = "USER_INFO";
    String MAP_KEY_NOBLE_INFO = "NOBLE_INFO";

}
