/*
 * Holds one game-room state snapshot as public fields filled from outside: the offered games,
 * round and countdown data, room info, seats, bans and results. GameTypes describes one selectable
 * game, and it is what WantPlayGamesPopupWindow lists and posts; GameModes describes one mode
 * inside a game.
 */
package com.cybetra.yami.ui.chatroom.model;

import com.quatatec.lib_component_common.vo.RoundMap;
import com.quatatec.lib_component_common.vo.SingLibraryList;
import com.quatatec.lib_component_common.vo.SingMusicItem;
import com.cybetra.yami.common.base.BaseBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ChatRoomGameProgressBean extends BaseBean {
    /**
     * Source list for the game picker popup; the popup treats null or empty as no games.
     */
    public List<GameTypes> gameTypes;
    public String audience;
    public int gameState;
    public long countDownTime;
    public JSONObject result;
    public RoundMap roundMap;
    public int gameType;
    public int gameMode;  //0 默认模式 1 主持模式
    public String gameModeName;
    public String roomNoticeTitle; //全局消息Title
    public String roomNotice; ///全局消息
    public String roomJoinSum; //加入总人数
    public String template;//房间模板
    public String subject; //房间主题
    public String roomChannel; //房间渠道
    public int roomType; //房间类型，12为游戏房
    public String roomTitle; //房间标题
    public String tinyRoomId; //房间ID
    public String libraryName;
    public String libraryId;
    public List<SingMusicItem> music;
    public List<SingLibraryList> libraryList;//歌单曲库
    public int roundId;
    public int countDownSecond;//游戏缺人所需要多少秒
    public boolean pkState; // 投票PK状态  false=不可执行投票PK状态 true=可执行投票PK状态
    public int roundNum; //游戏局数
    public int voteSeatNum; //发起PK的麦位
    public String playSeatNum; //被PK的麦位
    public int memberNum; //当前的人数
    public int defaultHealth;//主持模式女巫初始药水数
    public HashMap<String, String> killMap;//死亡榜数据
    public String banMsg; //禁止信息
    public int banType; //禁止类型（0-禁言,1-禁言2-封禁)
    public int daytime;
    public long timestamp;
    public int seatNum; // 开始游戏所需要的麦位数
    public boolean calVolumn;//是否计算麦位音量
    public long roomId;//自己的房间ID
    public long customerId;//自己的id
    public int isGoodNumber;//1表示为吉祥号，0表示非吉祥号
    public int winState; //0-没有观众直接取消游戏，1-仅仅是平民胜利并且是8人局，2-其他正常输赢
    public int isUnion;

    public static class GameTypes{
        public int id;
        /**
         * The popup compares this with the chosen type to mark the selection; its default-room
         * entry uses 0, the same value as RoomConstant.GAME_TYPE_DEFAULT.
         */
        public int gameType;
        public String gameName;
        public String gameIcon;
        public int sequence;
        public int valid;
        public String gameCode;
        public String gameUrl;
        public String gameLogo;
        public String gameRule;
        public String modifyMan;
        public long modifyTime;
        public int gameCategory;
        public List<GameModes> gameModes;
        /**
         * Kept as a string and split on commas by the popup; a value longer than one character
         * makes the popup open the player-count dialog.
         */
        public String playerNumber;//游戏的人数(4,6,8)

        /**
         * Not part of the room data: showGameTypes sets it on each entry before display, and the
         * adapter reads it to show the tick.
         */
        public boolean isSelect;
    }

    public static class GameModes{
        public String modeName;
        public int defaultMember;
        public int gameMode;
    }
}
