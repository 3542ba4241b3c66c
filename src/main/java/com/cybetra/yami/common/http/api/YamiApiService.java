/*
 * Maps the app's server endpoints as a Retrofit interface: each abstract method ties one HTTP
 * method and path to an rx Observable of BaseResponse, and Retrofit builds the implementation at
 * runtime, so none of these methods holds logic or state. Most calls send a RequestBody the caller
 * has already built as the whole POST body; a few bind URL path segments, query parameters or form
 * fields instead, and some take a Map or Object that the configured converter must serialize. The
 * generic type inside BaseResponse decides how the reply is parsed, which is why several paths are
 * bound more than once with different beans. Relative paths resolve against the configured base
 * URL, while the two starting with a slash resolve from the host root. With Retrofit's RxJava
 * adapter the request is made when the Observable is subscribed, not when the method is called.
 */
package com.cybetra.yami.common.http.api;

import com.cybetra.yami.ui.chatroom.model.SearchUnionResultBean;
import com.cybetra.yami.ui.live.model.ChatRoomNamingBean;
import com.cybetra.yami.ui.game.activity.CreateRoomInfo;
import com.cybetra.yami.ui.home.bean.QueryCreatePrivilegeBean;
import com.cybetra.yami.ui.home.bean.HotCharFreeCountBean;
import com.cybetra.yami.ui.home.bean.SquareHotTopicBean;
import com.cybetra.yami.ui.home.bean.RelationShipCardBean;
import com.cybetra.yami.ui.home.bean.GameRoomBean;
import com.cybetra.yami.ui.home.bean.GameRoomUserBean;
import com.cybetra.yami.ui.home.bean.GameRoomUserManagerBean;
import com.quatatec.lib_component_common.vo.CanvasRoomVo;
import com.cybetra.yami.ui.home.bean.GameOnlineInfoBean;
import com.cybetra.yami.ui.home.bean.GameHomeTopConfigBean;
import com.cybetra.yami.ui.home.bean.VolumeRankCompactBean;
import com.cybetra.yami.ui.chatroom.model.ChatRoomHourRankBean;
import com.cybetra.yami.ui.live.model.CustomerHourRank;
import com.cybetra.yami.ui.home.hotchat.GiftRankRule;
import com.cybetra.yami.ui.home.hotchat.GiftRankListReusltBean;
import com.cybetra.yami.ui.home.hotchat.GiftRankItemBean;
import com.cybetra.yami.ui.home.hotchat.RicheHeadLineBean;
import com.cybetra.yami.ui.chatroom.model.RelationShipDownModel;
import com.cybetra.yami.ui.home.bean.OnlineStatusBean;
import com.alibaba.fastjson.annotation.JSONField;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.FieldMap;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import okhttp3.MultipartBody;
import java.util.Map;
import java.util.HashMap;
import com.cybetra.yami.common.base.BaseBean;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.ui.chatroom.model.BackgroundBean;
import com.cybetra.yami.ui.live.model.RoomBgItemBean;
import com.cybetra.yami.ui.chatroom.model.CRBean;
import com.cybetra.yami.ui.chatroom.model.CRMicLoveResultBean;
import com.cybetra.yami.ui.chatroom.model.CRMicTotalListBean;
import com.cybetra.yami.ui.chatroom.model.CRMicWaitBean;
import com.cybetra.yami.ui.chatroom.model.CRRankInfoBean;
import com.cybetra.yami.ui.chatroom.model.CRSelectResultBean;
import com.cybetra.yami.ui.chatroom.model.CRStepResultBean;
import com.cybetra.yami.ui.chatroom.model.ChatRoomChooseResultBean;
import com.cybetra.yami.ui.chatroom.model.ChatRoomMicEarningBean;
import com.cybetra.yami.ui.chatroom.model.ChatRoomSettingBean;
import com.cybetra.yami.ui.chatroom.model.CheckStatusBean;
import com.cybetra.yami.ui.chatroom.model.HeadLinePreSendBean;
import com.cybetra.yami.ui.chatroom.model.HeadLineSendBean;
import com.cybetra.yami.ui.chatroom.model.MicHeartBean;
import com.cybetra.yami.ui.chatroom.model.MicUpdateAfterBean;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.chatroom.model.StartCardGameBean;
import com.cybetra.yami.ui.chatroom.model.TreasureActioneDefiniteOuterModel;
import com.cybetra.yami.ui.chatroom.model.TreasureDetailModel;
import com.cybetra.yami.ui.chatroom.model.TreasureListModel;
import com.cybetra.yami.ui.chatroom.model.TreasureModel;
import com.cybetra.yami.ui.community.bean.CmtCommentBean;
import com.cybetra.yami.ui.community.bean.CommentLevel2Bean;
import com.cybetra.yami.ui.community.bean.CommunityInfoBean;
import com.cybetra.yami.ui.community.bean.DynamicComment;
import com.cybetra.yami.ui.community.bean.DynamicCommentResut;
import com.cybetra.yami.ui.community.bean.DynamicDetailResut;
import com.cybetra.yami.ui.community.bean.DynamicInfoBean;
import com.cybetra.yami.ui.community.bean.SubCommentBean;
import com.cybetra.yami.ui.community.bean.UserDamicCommentBean;
import com.cybetra.yami.ui.community.bean.UserDamicCommentLevelBean;
import com.cybetra.yami.ui.community.model.DynamicHomeOutModel;
import com.cybetra.yami.ui.community.model.DynamicRedModel;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.home.bean.HomeCenterModule;
import com.cybetra.yami.ui.home.bean.HomeListBean;
import com.cybetra.yami.ui.home.bean.HotRoomBanStateBean;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.home.bean.MakeOrderBean;
import com.cybetra.yami.ui.home.bean.MatchingRecommendBean;
import com.cybetra.yami.ui.home.bean.PersonalGiftBean;
import com.cybetra.yami.ui.home.bean.ReceiveOutTreasureBean;
import com.cybetra.yami.ui.home.bean.TopConfigBean;
import com.cybetra.yami.ui.home.bean.TreasureConfigBean;
import com.cybetra.yami.ui.home.bean.TreasureDetailBean;
import com.cybetra.yami.ui.home.bean.TryChatBean;
import com.cybetra.yami.ui.home.bean.UserFollowBean;
import com.cybetra.yami.ui.live.im.bean.CustomerToQueryBalloonInfo;
import com.cybetra.yami.ui.live.im.bean.FullBall5MinGetPopularityRatioBean;
import com.cybetra.yami.ui.live.im.bean.RangeGetGiftDetailBean;
import com.cybetra.yami.ui.live.im.bean.ReceiveFreeGiftBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBalloonBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageVoiceNumberBean;
import com.cybetra.yami.ui.live.model.AudioInfoBean;
import com.cybetra.yami.ui.live.model.ChatBoxGiftBean;
import com.cybetra.yami.ui.live.model.DanmuPriceBean;
import com.cybetra.yami.ui.live.model.ChatRoomGiftSendBean;
import com.cybetra.yami.ui.live.model.CurrentLiveInfoBean;
import com.cybetra.yami.ui.live.model.CurrentMedalInfo;
import com.cybetra.yami.ui.live.model.DailyTaskResultBean;
import com.cybetra.yami.ui.live.model.GiftAndDecreaseTipDialogBean;
import com.cybetra.yami.ui.live.model.GiftBean;
import com.cybetra.yami.ui.live.model.GiftListBean;
import com.cybetra.yami.ui.live.model.GiftLocalList;
import com.cybetra.yami.ui.live.model.GiftSendBean;
import com.cybetra.yami.ui.live.model.LiveAdvertisingBean;
import com.cybetra.yami.ui.live.model.LiveCoverBean;
import com.cybetra.yami.ui.live.model.LiveEarningsBean;
import com.cybetra.yami.ui.live.model.LiveHotWordsBean;
import com.cybetra.yami.ui.live.model.LiveMusicInfo;
import com.cybetra.yami.ui.live.model.LiveRankPhotosBean;
import com.cybetra.yami.ui.live.model.LiveSendRedPBean;
import com.cybetra.yami.ui.live.model.LiveStateBean;
import com.cybetra.yami.ui.live.model.LiveToStartBean;
import com.cybetra.yami.ui.live.model.LiveUserBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.model.LoveInfoBean;
import com.cybetra.yami.ui.live.model.MedalListBean;
import com.cybetra.yami.ui.live.model.PropDetailBean;
import com.cybetra.yami.ui.live.model.ReceiveRedpInfoBean;
import com.cybetra.yami.ui.live.model.ReceiveRedpInfoForIMBean;
import com.cybetra.yami.ui.live.model.RefreshBanBean;
import com.cybetra.yami.ui.live.model.RoomBoxGiftBean;
import com.cybetra.yami.ui.live.model.StartToLiveShowBean;
import com.cybetra.yami.ui.live.model.StopLiveInfo;
import com.cybetra.yami.ui.live.model.TkHeartBean;
import com.cybetra.yami.ui.live.model.TkVheartBean;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;
import com.cybetra.yami.ui.live.model.WaitReceiveRedpInfoBean;
import com.cybetra.yami.ui.msg.bean.MsgOrderLobbyBean;
import com.cybetra.yami.ui.msg.dto.UserMsgDynamicDTO;
import com.cybetra.yami.ui.payorder.bean.MatchCallDataBean;
import com.cybetra.yami.ui.payorder.bean.OrderRoomOpen;
import com.cybetra.yami.ui.user.bean.MyChatCollectBaseBean;
import com.cybetra.yami.ui.user.bean.PartyDetailBean;
import com.cybetra.yami.ui.user.dto.UserRankingDTO;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * As an interface of annotated abstract methods, it has no implementation of its own. Retrofit's
 * create builds a dynamic proxy and parses each method's annotations when that method is first
 * invoked. A bad combination, such as a Field parameter on a method without FormUrlEncoded or two
 * HTTP-method annotations, therefore throws at that call rather than failing at compile time. The
 * generic argument of BaseResponse is what the response converter is asked to produce, so changing
 * it changes parsing for every caller of that method.
 */
public interface YamiApiService {


    /**
     * 贵族资源获取
     */
    @GET("vcmedal/noble/nobleResource")
    Observable<BaseResponse<List<String>>> getNobleResource();

    /**
     * customerId replaces the {customerId} segment, URL-encoded, and maxEndTime is appended as a
     * query parameter, so this GET carries no body. For customerId "42" and maxEndTime 1000 the
     * request path is match/order/42?maxEndTime=1000. Retrofit rejects a null path value with an
     * IllegalArgumentException before anything is sent, while the primitive long cannot be null.
     * The reply is parsed as a list of MatchCallDataBean.
     */
    @GET("match/order/{customerId}")
    Observable<BaseResponse<List<MatchCallDataBean>>> getMatchOrders(@Path("customerId") String customerId, @Query("maxEndTime") long maxEndTime);

    //聊吧公屏预约
    @GET("match/order/publish/{voiceActorId}")
    Observable<BaseResponse<MsgOrderLobbyBean>> publishOrderToVoiceActor(@Path("voiceActorId") String voiceActorId);

    /**
     * 用户主页动态列表
     */
    @JSONField
    @POST("commt/cmtArticle/cmtCustomerHomePage")
    Observable<BaseResponse<List<DynamicInfoBean>>> getCustomerHomeDynamics(@Body RequestBody requestBody);

    /**
     * Parameterless GET on live/hcs/headline. It is distinct from getHeadline further down, whose
     * name differs only in the case of one letter: that method POSTs to home/getHeadline but
     * parses the same MessageHeadLineBean. Check the path, not just the name, before reusing
     * either.
     */
    @GET("live/hcs/headline")
    Observable<BaseResponse<MessageHeadLineBean>> getHeadLine();

    /**
     * 获取主播试聊按钮状态
     */
    @GET("match/customer/free/{customerId}")
    Observable<BaseResponse<TryChatBean>> getTryChatState(@Path("customerId") String customerId);


    /**
     * 点赞
     */
    @JSONField
    @POST("commt/like")
    Observable<BaseResponse<String>> setLikeAction(@Body RequestBody requestBody);

    /**
     * Takes no arguments, so the request carries only what the shared HTTP client adds to every
     * call. The token comes back as the plain String payload of BaseResponse, with no bean around
     * it.
     */
    @GET("live/hcs/anonymousToken")
    Observable<BaseResponse<String>> getImToken();

    /**
     * 获取主播是否被热区管理员禁播
     */
    @GET("live/hcs/ban/{customerId}")
    Observable<BaseResponse<HotRoomBanStateBean>> getHotRoomBanState(@Path("customerId") String customerId);

    /**
     * 今日免费头条次数
     */
    @GET("live/hcs/freeCount/{customerId}")
    Observable<BaseResponse<HotCharFreeCountBean>> getHotChatFreeCount(@Path("customerId") String customerId);

    /**
     * 热聊广场热门话题
     */
    @GET("live/hcs/hotTopic")
    Observable<BaseResponse<SquareHotTopicBean>> getSquareHotTopic();

    /**
     * 获取主页信息
     */
    @POST("commt/cmtArticle/queryArticleInfo")
    Observable<BaseResponse<CustomerHomeBean>> getCustomerHome(@Body RequestBody requestBody);

    /**
     * 订单房间开启状态
     */
    @GET("match/order/open")
    Observable<BaseResponse<OrderRoomOpen>> getOrderRoomOpen();

    /**
     * GET with the customer ID as a path segment, in the same live/hcs group as
     * getHotChatFreeCount and sendHeadLine. It parses HeadLinePreSendBean, which is not the
     * HeadLineSendBean that sendHeadLine returns, so the two replies cannot be handled by the same
     * code without conversion.
     */
    @GET("live/hcs/pre_send/{customerId}")
    Observable<BaseResponse<HeadLinePreSendBean>> getHeadLinePreSendInfo(@Path("customerId") String customerId);

    /**
     * 获取动态评论
     */
    @JSONField
    @POST("commt/comment/firstComment")
    Observable<BaseResponse<DynamicCommentResut>> getDynamicComments(@Body RequestBody requestBody);

    /**
     * 获取开启房间列表接口
     */
    @GET("live/room/id_list/{size}")
    Observable<BaseResponse<String[]>> getRoomIdList(@Path("size") String size);

    /**
     * 动态详情
     */
    @JSONField
    @POST("commt/cmtArticle/cmtDetail")
    Observable<BaseResponse<DynamicDetailResut>> getDynamicDetail(@Body RequestBody requestBody);

    /**
     * 通过用户ID获取直播间ID接口
     */
    @JSONField
    @POST("live/room/getRoomIdByCId")
    Observable<BaseResponse<String>> getLiveRoomId(@Body RequestBody requestBody);

    /**
     * 获取更多动态评论
     */
    @JSONField
    @POST("commt/comment/firstComment")
    Observable<BaseResponse<DynamicComment>> getMoreFirstComments(@Body RequestBody requestBody);

    /**
     * 二级评论
     */
    @JSONField
    @POST("commt/comment/subComment")
    Observable<BaseResponse<CommentLevel2Bean>> getSubComments(@Body RequestBody requestBody);

    /**
     * 新增动态评论 一级 单条
     */
    @JSONField
    @POST("commt/comment/addFirstComment")
    Observable<BaseResponse<CmtCommentBean>> addFirstComment(@Body RequestBody requestBody);

    /**
     * 新增动态评论 一级
     */
    @JSONField
    @POST("commt/comment/addFirstComment")
    Observable<BaseResponse<DynamicCommentResut.CommentsBean>> postComment(@Body RequestBody requestBody);

    /**
     * 新增动态评论 一级
     */
    @JSONField
    @POST("commt/comment/addFirstComment")
    Observable<BaseResponse<DynamicCommentResut.CommentsBean>> addCommentsBeanItem(@Body RequestBody requestBody);

    /**
     * 删除动态
     */
    @JSONField
    @POST("commt/cmtArticle/delete")
    Observable<BaseResponse<String>> deleteDynamic(@Body RequestBody requestBody);

    /**
     * 新建动态 2级评论
     */
    @JSONField
    @POST("commt/comment/addSubComment")
    Observable<BaseResponse<SubCommentBean>> replyComment(@Body RequestBody requestBody);

    /**
     * 动态列表
     */
    @POST("commt/cmtArticle/queryArticleInfo")
    Observable<BaseResponse<List<CustomerHomeBean.UserDynamicBean>>> getUserDynamics(@Body RequestBody requestBody);

    /**
     * 社区首页
     */
    @POST("commt/cmtArticle/cmtHomeNewPage")
    Observable<BaseResponse<CommunityInfoBean>> getCommunityHome(@Body RequestBody requestBody);

    /**
     * This is the same commt/like path and the same BaseResponse<String> type as setLikeAction. The
     * only difference is that this method lacks the JSONField annotation, so any
     * handling keyed on that annotation does not apply here.
     */
    @POST("commt/like")
    Observable<BaseResponse<String>> postLike(@Body RequestBody requestBody);

    /**
     * This returns the UserMsgDynamicDTO wrapper, not a list, so paging or counts come from that
     * object. It has no JSONField annotation.
     */
    @POST("commt/cmtMsg/queryCmtMsgList")
    Observable<BaseResponse<UserMsgDynamicDTO>> getUserMsgDynamic(@Body RequestBody requestBody);

    /**
     * Declared with a raw BaseResponse, so no payload type is fixed here and callers can rely only
     * on what BaseResponse itself exposes. Like getUserDynamics, it has no JSONField annotation.
     * publishDynamic, on dynamic/publishDynamic, has the same raw shape.
     */
    @POST("commt/cmtArticle/add")
    Observable<BaseResponse> addDynamic(@Body RequestBody requestBody);

    /**
     * This posts to commt/comment/subComment, like getSubComments, but parses the reply as
     * UserDamicCommentBean instead of CommentLevel2Bean. It also lacks the
     * JSONField annotation that getSubComments carries.
     */
    @POST("commt/comment/subComment")
    Observable<BaseResponse<UserDamicCommentBean>> getUserSubComments(@Body RequestBody requestBody);

    /**
     * This posts to commt/comment/addSubComment, like replyComment, but parses the reply as
     * UserDamicCommentLevelBean instead of SubCommentBean. Unlike replyComment, it has no
     * JSONField annotation.
     */
    @POST("commt/comment/addSubComment")
    Observable<BaseResponse<UserDamicCommentLevelBean>> addUserSubComment(@Body RequestBody requestBody);

    /**
     * Unlike deleteFirstComment, this delete has no JSONField annotation. The
     * payload is a plain String.
     */
    @POST("commt/comment/deleteSubComment")
    Observable<BaseResponse<String>> deleteComment(@Body RequestBody requestBody);

    /**
     * Same path, annotations and reply type as deleteUserFirstComment below, so callers of either
     * name send the same request and get the same String payload. Which comment is deleted is
     * decided only by the body the caller builds.
     */
    @JSONField
    @POST("commt/comment/deleteFirstComment")
    Observable<BaseResponse<String>> deleteFirstComment(@Body RequestBody requestBody);

    /**
     * This is the fourth method bound to commt/comment/addFirstComment. The others are
     * addFirstComment (CmtCommentBean), postComment and addCommentsBeanItem
     * (DynamicCommentResut.CommentsBean). This one parses the reply as UserDamicCommentBean.
     * Choose the method by the bean the caller needs, not by the path.
     */
    @JSONField
    @POST("commt/comment/addFirstComment")
    Observable<BaseResponse<UserDamicCommentBean>> addUserFirstComment(@Body RequestBody requestBody);

    /**
     * Second binding of deleteFirstComment's endpoint. Nothing in the signature names the comment,
     * so the caller's RequestBody must carry everything the server needs to find it.
     */
    @JSONField
    @POST("commt/comment/deleteFirstComment")
    Observable<BaseResponse<String>> deleteUserFirstComment(@Body RequestBody requestBody);

    /**
     * 埋点上报
     */
    @JSONField
    @POST("tracking/track/saveTrack")
    Observable<BaseResponse> saveTrack(@Body RequestBody requestBody);


    /**
     * 获取广告位接口
     */
    @JSONField
    @POST("live/advertising")
    Observable<BaseResponse<List<LiveAdvertisingBean>>> getLiveAdvertising(@Body RequestBody requestBody);

    /**
     * This is the same live/room/userCard endpoint as getUserCard, with the same annotations.
     * This method reads the reply as UserCardInfoBean, while getUserCard reads it as
     * LiveUserCardBean. A field that only one bean declares is available only through that method.
     */
    @JSONField
    @POST("live/room/userCard")
    Observable<BaseResponse<UserCardInfoBean>> getRoomUserCard(@Body RequestBody requestBody);

    /**
     * 获取直播主推词列表
     */
    @JSONField
    @POST("live/hotWords")
    Observable<BaseResponse<List<LiveHotWordsBean>>> getLiveHotWords(@Body RequestBody requestBody);

    /**
     * 用户进入直播间接口
     */
    @JSONField
    @POST("live/room/join")
    Observable<BaseResponse<CurrentLiveInfoBean>> joinLiveRoom(@Body RequestBody requestBody);

    /**
     * 用户离开直播间接口
     */
    @JSONField
    @POST("live/room/leave")
    Observable<BaseResponse<String>> leaveRoom(@Body RequestBody requestBody);

    /**
     * 语音房首页接口
     */
    @JSONField
    @POST("live/room/random")
    Observable<BaseResponse<CurrentLiveInfoBean>> getRandomLiveRoom(@Body RequestBody requestBody);

    /**
     * 可领取红包列表接口
     */
    @JSONField
    @POST("gift/envelope/envelopeList")
    Observable<BaseResponse<WaitReceiveRedpInfoBean>> getEnvelopeList(@Body RequestBody requestBody);

    /**
     * 用户领取进度记录列表接口
     */
    @JSONField
    @POST("gift/envelope/receiveList")
    Observable<BaseResponse<ReceiveRedpInfoBean>> getReceiveRedPacketInfo(@Body RequestBody requestBody);

    /**
     * 用户领取单个红包接口
     */
    @JSONField
    @POST("gift/envelope/receiveEnvelope")
    Observable<BaseResponse<ReceiveRedpInfoForIMBean>> receiveRedPacket(@Body RequestBody requestBody);

    /**
     * 查询单个用户基本资料
     */
    @JSONField
    @POST("live/liveUser/userInfos")
    Observable<BaseResponse<UserCardInfoBean>> getLiveUserInfo(@Body RequestBody requestBody);

    /**
     * 房间公聊禁言接口
     */
    @JSONField
    @POST("live/room/banChat")
    Observable<BaseResponse<String>> banChat(@Body RequestBody requestBody);

    /**
     * 房间全体禁言接口
     */
    @JSONField
    @POST("live/room/banGlobeChat")
    Observable<BaseResponse<String>> banGlobeChat(@Body RequestBody requestBody);

    /**
     * 房间拉黑/取消拉黑接口
     */
    @JSONField
    @POST("live/room/banLive")
    Observable<BaseResponse<String>> banLive(@Body RequestBody requestBody);

    /**
     * 设置房间管理员接口
     */
    @JSONField
    @POST("live/room/manager")
    Observable<BaseResponse<String>> setRoomManager(@Body RequestBody requestBody);

    /**
     * 获取房间管理员列表
     */
    @JSONField
    @POST("live/room/managerList")
    Observable<BaseResponse<List<UserCardInfoBean>>> getRoomManagerList(@Body RequestBody requestBody);

    /**
     * 查询房间黑名单列表
     */
    @JSONField
    @POST("live/room/banList")
    Observable<BaseResponse<List<UserCardInfoBean>>> getRoomBanList(@Body RequestBody requestBody);

    /**
     * 提醒全站粉丝接口
     */
    @JSONField
    @POST("live/room/notifyFans")
    Observable<BaseResponse<String>> notifyFans(@Body RequestBody requestBody);

    /**
     * 提醒全站粉丝校验接口
     */
    @JSONField
    @POST("live/room/notifyCheck")
    Observable<BaseResponse<Integer>> checkNotifyFans(@Body RequestBody requestBody);

    /**
     * 根据房间号查询马甲账号列表
     */
    @JSONField
    @POST("live/audio/list")
    Observable<BaseResponse<List<AudioInfoBean>>> getAudioList(@Body RequestBody requestBody);

    /**
     * 马甲账号调整顺序
     */
    @JSONField
    @POST("live/audio/sort")
    Observable<BaseResponse<String>> sortAudioList(@Body RequestBody requestBody);

    /**
     * 停止开播
     */
    @JSONField
    @POST("live/room/stop")
    Observable<BaseResponse<StopLiveInfo>> getStopLiveInfo(@Body RequestBody requestBody);

    /**
     * 开播端音乐/歌曲接口
     */
    @JSONField
    @POST("live/liveMusic/musicInfos")
    Observable<BaseResponse<List<LiveMusicInfo>>> getMusicList(@Body RequestBody requestBody);

    /**
     * 开播端音乐操作接口
     */
    @JSONField
    @POST("live/liveMusic/updateMusic")
    Observable<BaseResponse<String>> updateMusic(@Body RequestBody requestBody);

    /**
     * 观众点击用户头像获取信息接口
     */
    @JSONField
    @POST("live/room/userCard")
    Observable<BaseResponse<LiveUserCardBean>> getUserCard(@Body RequestBody requestBody);

    /**
     * 发送普通礼物红包
     */
    @JSONField
    @POST("gift/envelope/sendEnvelope")
    Observable<BaseResponse<LiveSendRedPBean>> sendEnvelope(@Body RequestBody requestBody);

    /**
     * 开播准备接口
     */
    @JSONField
    @POST("live/prepare/get")
    Observable<BaseResponse<StartToLiveShowBean>> getLivePrepare(@Body RequestBody requestBody);

    /**
     * 修改开播封面图接口
     */
    @JSONField
    @POST("live/prepare/uploadCover")
    Observable<BaseResponse<Object>> saveLiveCover(@Body RequestBody requestBody);

    /**
     * 获取开播封面图列表接口
     */
    @JSONField
    @POST("live/prepare/coverDetail")
    Observable<BaseResponse<LiveCoverBean>> getLiveCover(@Body RequestBody requestBody);

    /**
     * 保存开播公告文案接口
     */
    @JSONField
    @POST("live/prepare/saveNotice")
    Observable<BaseResponse> saveLiveNotice(@Body RequestBody requestBody);

    /**
     * Counterpart of saveLiveNotice on the live/prepare path, and like it declares a raw
     * BaseResponse, so no typed payload is parsed from the reply.
     */
    @JSONField
    @POST("live/prepare/deleteNotice")
    Observable<BaseResponse> deleteLiveNotice(@Body RequestBody requestBody);

    /**
     * 聊吧开播接口
     */
    @JSONField
    @POST("live/room/start")
    Observable<BaseResponse<LiveToStartBean>> startLive(@Body RequestBody requestBody);

    /**
     * 修改开播主题接口
     */
    @JSONField
    @POST("live/prepare/updateTopic")
    Observable<BaseResponse<LiveToStartBean>> updateLiveTopic(@Body RequestBody requestBody);

    /**
     * 礼物列表
     */
    @JSONField
    @POST("gift/gift/giftList")
    Observable<BaseResponse<List<GiftListBean>>> getGiftList(@Body RequestBody requestBody);

    /**
     * 获取匹配列表
     */
    @JSONField
    @POST("analysis/chatHome/soundMatchingList")
    Observable<BaseResponse<List<LiveRoomBean>>> getSoundMatchingList(@Body RequestBody requestBody);

    /**
     * 陪伴/聊吧 匹配后推荐
     */
    @JSONField
    @POST("/gateway/analysis/recommend/match/after")
    Observable<BaseResponse<List<MatchingRecommendBean>>> getMatchingRecommendList(@Body RequestBody requestBody);

    /**
     * 陪聊/音聊 匹配前推荐
     */
    @JSONField
    @POST("/gateway/analysis/recommend/match/pre")
    Observable<BaseResponse<List<String>>> getRecommendBeforeMatch(@Body RequestBody requestBody);

    /**
     * 取消订单
     */
    @JSONField
    @POST("match/order/cancel")
    Observable<BaseResponse<BaseBean>> cancelOrder(@Body RequestBody requestBody);

    /**
     * 发送礼物  可领取的礼物列表
     */
    @JSONField
    @POST("gift/optgift/giftList")
    Observable<BaseResponse<GiftLocalList>> getGiftCategoryList(@Body RequestBody requestBody);

    /**
     * 发布/重发订单
     */
    @JSONField
    @POST("match/order/publish")
    Observable<BaseResponse<MakeOrderBean>> publishOrder(@Body RequestBody requestBody);

    /**
     * 获取道具礼物 动态礼物列表接口
     */
    @JSONField
    @POST("gift/gift/propsList")
    Observable<BaseResponse<List<GiftListBean>>> getRoomGiftList(@Body RequestBody requestBody);

    /**
     * 获取道具详情
     */
    @JSONField
    @POST("gift/gift/propsDetail")
    Observable<BaseResponse<PropDetailBean>> getPropDetail(@Body RequestBody requestBody);

    /**
     * 道具礼物拆分zip包
     */
    @JSONField
    @POST("gift/gift/queryGiftZipImages")
    Observable<BaseResponse<List<String>>> queryGiftZipImages(@Body RequestBody requestBody);

    /**
     * 发送普通礼物
     */
    @JSONField
    @POST("gift/envelope/sendGift")
    Observable<BaseResponse<GiftSendBean>> sendGift(@Body RequestBody requestBody);

    /**
     * 发送房间随机礼物
     */
    @JSONField
    @POST("gift/box/sendRoomBoxGift")
    Observable<BaseResponse<RoomBoxGiftBean>> sendRoomBoxGift(@Body RequestBody requestBody);

    /**
     * 发送房间普通送礼物
     */
    @JSONField
    @POST("gift/optgift/sendRoomGift")
    Observable<BaseResponse<String>> sendRoomGift(@Body RequestBody requestBody);

    /**
     * 发送公屏随机礼物
     */
    @JSONField
    @POST("gift/box/sendChatBoxGift")
    Observable<BaseResponse<List<ChatBoxGiftBean>>> sendBoxGift(@Body RequestBody requestBody);

    /**
     * 发送公屏普通礼物
     */
    @JSONField
    @POST("gift/optgift/sendChatGift")
    Observable<BaseResponse<String>> sendChatGift(@Body RequestBody requestBody);

    /**
     * 发送公屏礼物红包接口
     */
    @JSONField
    @POST("gift/envelope/sendChatGift")
    Observable<BaseResponse<ChatRoomGiftSendBean>> sendMicGift(@Body RequestBody requestBody);

    /**
     * 发送公屏道具礼物
     */
    @JSONField
    @POST("gift/gift/sendProps")
    Observable<BaseResponse<ChatRoomGiftSendBean>> sendChatProps(@Body RequestBody requestBody);

    /**
     * 爱心值开关接口
     */
    @JSONField
    @POST("live/chat/love-value-switch")
    Observable<BaseResponse<LoveInfoBean>> switchLoveValue(@Body RequestBody requestBody);

    /**
     * 爱心值红包开关接口
     */
    @JSONField
    @POST("live/chat/open-love-value-switch")
    Observable<BaseResponse<WaitReceiveRedpInfoBean>> openLoveValueSwitch(@Body RequestBody requestBody);

    /**
     * 赠送道具接口
     */
    @JSONField
    @POST("gift/gift/sendProps")
    Observable<BaseResponse<GiftSendBean>> sendProps(@Body RequestBody requestBody);

    /**
     * 用户贡献榜列表
     */
    @JSONField
    @POST("live/liveUser/query")
    Observable<BaseResponse<List<LiveUserBean>>> queryLiveUsers(@Body RequestBody requestBody);

    /**
     * 根据房间id查询房间热门主播列表（当前直播间首页）
     */
    @JSONField
    @POST("analysis/rankLing/homeCourseRank")
    Observable<BaseResponse<List<LiveRankPhotosBean>>> getRankPhotos(@Body RequestBody requestBody);

    /**
     * 人气排行榜
     */
    @JSONField
    @POST("analysis/rankLing/volumeRank")
    Observable<BaseResponse<UserRankingDTO>> getVolumeRank(@Body RequestBody requestBody);

    /**
     * Returns UserRankingDTO, the same type as getVolumeRank, getChatRoomRank and getDevoteRank,
     * so code that renders one of these rankings can take this one unchanged. The path segment
     * chatHomeLoveIness is matched literally by the server, so its spelling stays exactly as
     * written.
     */
    @JSONField
    @POST("analysis/chatRoom/chatHomeLoveIness")
    Observable<BaseResponse<UserRankingDTO>> getChatHomeLoveRank(@Body RequestBody requestBody);

    /**
     * 聊聊房间排行榜
     */
    @JSONField
    @POST("analysis/chatRoom/chatRoomRank")
    Observable<BaseResponse<UserRankingDTO>> getChatRoomRank(@Body RequestBody requestBody);

    /**
     * 查询亲密语音房粉丝亲密排行分页接口
     */
    @JSONField
    @POST("analysis/rankLing/devoteRank")
    Observable<BaseResponse<UserRankingDTO>> getDevoteRank(@Body RequestBody requestBody);

    /**
     * 领取免费彩蛋
     */
    @JSONField
    @POST("gift/gift/receiveFreeGift")
    Observable<BaseResponse<ReceiveFreeGiftBean>> receiveFreeGift(@Body RequestBody requestBody);

    /**
     * 送出免费彩蛋
     */
    @JSONField
    @POST("gift/gift/sendFreeGift")
    Observable<BaseResponse<MessageGiftBalloonBean>> sendFreeGift(@Body RequestBody requestBody);

    /**
     * 区间获取礼物详情
     */
    @JSONField
    @POST("gift/gift/rangeGetGiftDetail")
    Observable<BaseResponse<RangeGetGiftDetailBean>> getRangeGiftDetail(@Body RequestBody requestBody);

    /**
     * 满球5分钟人气倍数
     */
    @JSONField
    @POST("gift/gift/fullBall5MinGetPopularityRatio")
    Observable<BaseResponse<FullBall5MinGetPopularityRatioBean>> getPopularityRatio(@Body RequestBody requestBody);

    /**
     * 获取免费彩蛋 倍数
     */
    @JSONField
    @POST("gift/optgift/queryBalloonInfo")
    Observable<BaseResponse<MessageGiftBalloonBean>> queryGiftBalloon(@Body RequestBody requestBody);

    /**
     * 人气刷新接口
     */
    @JSONField
    @POST("analysis/volumeRoom/getVolumeInfo")
    Observable<BaseResponse<MessageVoiceNumberBean>> getVolumeInfo(@Body RequestBody requestBody);

    /**
     * 人气刷新接口
     */
    @JSONField
    @POST("analysis/volumeRoom/getChatVolumeInfo")
    Observable<BaseResponse<MessageVoiceNumberBean>> getChatVolumeInfo(@Body RequestBody requestBody);

    /**
     * 禁言解禁状态刷新接口
     */
    @JSONField
    @POST("live/auth/refreshBan")
    Observable<BaseResponse<RefreshBanBean>> getBanInfo(@Body RequestBody requestBody);

    /**
     * 查询免费彩蛋GiftId
     */
    @JSONField
    @POST("gift/gift/customerToQueryBalloonInfo")
    Observable<BaseResponse<CustomerToQueryBalloonInfo>> queryCustomerBalloonInfo(@Body RequestBody requestBody);
    /**
     * 用户上报直播心跳
     */
    @JSONField
    @POST("tracking/app/tk_heart")
    Observable<BaseResponse<TkHeartBean>> sendLiveHeart(@Body RequestBody requestBody);
    /**
     * h5拉取直播状态接口
     */
    @JSONField
    @POST("live/room/liveState")
    Observable<BaseResponse<LiveStateBean>> getLiveState(@Body RequestBody requestBody);
    /**
     * 进入房间 获取最后一次开播的状态
     */
    @JSONField
    @POST("live/room/goBack")
    Observable<BaseResponse<LiveToStartBean>> goBackLive(@Body RequestBody requestBody);

    /**
     * 用户上报心跳接口
     */
    @JSONField
    @POST("tracking/app/tk_v_heart")
    Observable<BaseResponse<TkVheartBean>> tkVheart(@Body RequestBody requestBody);
    /**
     * 当前用户是否被全站禁言id
     */
    @JSONField
    @POST("live/auth/isGlobeBan")
    Observable<BaseResponse<String>> getGlobalBanStatus(@Body RequestBody requestBody);

    /**
     * 麦位开关控制
     */
    @JSONField
    @POST("live/room/micSwitch")
    Observable<BaseResponse<String>> setConnectMic(@Body RequestBody requestBody);

    /**
     * 机器人关键词触发
     */
    @JSONField
    @POST("mq-prd/robot/keywordTrigger")
    Observable<BaseResponse> reportKeyword(@Body RequestBody requestBody);

    /**
     * 获取主播收益
     */
    @JSONField
    @POST("gift/gift/anchorIncoming")
    Observable<BaseResponse<List<LiveEarningsBean>>> getAnchorIncoming(@Body RequestBody requestBody);


    /**
     * 房间开播前或开播中，开播者设置封面接口
     */
    @JSONField
    @POST("live/chat/setting/uploadCover")
    Observable<BaseResponse> uploadChatRoomCover(@Body RequestBody requestBody);

    /**
     * 获取房间开播设置详情
     */
    @JSONField
    @POST("live/chat/setting/get")
    Observable<BaseResponse<ChatRoomSettingBean>> queryRoomSetting(@Body RequestBody requestBody);

    /**
     * 聊聊房间游戏卡牌
     */
    @JSONField
    @POST("live/chat/emoji/queryEmojis")
    Observable<BaseResponse<List<StartCardGameBean>>> getEmojiList(@Body RequestBody requestBody);

    /**
     * 房间开播前，开播者设置标签，公告接口
     */
    @JSONField
    @POST("live/chat/setting/save")
    Observable<BaseResponse> saveChatRoomSetting(@Body RequestBody requestBody);

    /**
     * 用户进入聊吧接口
     */
    @JSONField
    @POST("live/chat/join")
    Observable<BaseResponse<CRBean>> joinChatRoom(@Body RequestBody requestBody);

    /**
     * 等待麦, 轮流麦 获取等待序号列表接口
     */
    @JSONField
    @POST("live/chat/wait/list")
    Observable<BaseResponse<CRMicWaitBean>> getMicWaitList(@Body RequestBody requestBody);

    /**
     * 获取聊吧公麦位置接口
     */
    @JSONField
    @POST("live/chat/mic/list")
    Observable<BaseResponse<CRMicTotalListBean>> getMicList(@Body RequestBody requestBody);

    /**
     * 麦上爱心值查询
     */
    @JSONField
    @POST("gift/love/getLoveValue")
    Observable<BaseResponse<CRMicLoveResultBean>> getMicLoveValues(@Body RequestBody requestBody);

    /**
     * 按情侣或普通模式获取麦位列表接口
     */
    @JSONField
    @POST("live/chat/mic/list/optimize")
    Observable<BaseResponse<CRMicTotalListBean>> getMicTotalList(@Body RequestBody requestBody);

    /**
     * 聊吧麦位开关接口
     */
    @JSONField
    @POST("live/chat/mic/switch")
    Observable<BaseResponse> switchChatMic(@Body RequestBody requestBody);

    /**
     * 主播上下麦接口
     */
    @JSONField
    @POST("live/chat/mic/host/operate")
    Observable<BaseResponse<MicUpdateAfterBean>> updateAnchorLinkMic(@Body RequestBody requestBody);

    /**
     * 情侣房间主播上下麦接口
     */
    @JSONField
    @POST("live/chat/pal/mic/host/operate")
    Observable<BaseResponse<MicUpdateAfterBean>> hostOperatePalMic(@Body RequestBody requestBody);

    /**
     * 用户上下麦接口
     */
    @JSONField
    @POST("live/chat/mic/user/operate")
    Observable<BaseResponse<MicUpdateAfterBean>> userOperateMic(@Body RequestBody requestBody);

    /**
     * 情侣房间用户上下麦接口
     */
    @JSONField
    @POST("live/chat/pal/mic/user/operate")
    Observable<BaseResponse<MicUpdateAfterBean>> userOperatePalMic(@Body RequestBody requestBody);

    /**
     * 当前直播间首页
     */
    @JSONField
    @POST("analysis/chatRoom/homeCourseRank")
    Observable<BaseResponse<CRRankInfoBean>> getRankInfo(@Body RequestBody requestBody);

    /**
     * 获取聊吧分类
     */
    @JSONField
    @POST("analysis/chatHome/getChatTypeInfo")
    Observable<BaseResponse<List<LiveCategoryBean>>> getChatTypeInfo(@Body RequestBody requestBody);

    /**
     * 根据分类获取聊吧分类直播列表接口
     */
    @JSONField
    @POST("analysis/chatHome/getChatPageInfo")
    Observable<BaseResponse<List<LiveRoomBean>>> getChatPageInfo(@Body RequestBody requestBody);

    /**
     * 进入房间前权限校验接口
     */
    @JSONField
    @POST("live/chat/auth/check")
    Observable<BaseResponse<CheckStatusBean>> checkChatAuth(@Body RequestBody requestBody);


    /**
     * 用户离开聊吧接口
     */
    @JSONField
    @POST("live/chat/leave")
    Observable<BaseResponse<String>> leaveChatRoom(@Body RequestBody requestBody);

    /**
     * 聊吧房间背景列表
     */
    @JSONField
    @POST("live/chat/scene/queryRoomBackground/v2")
    Observable<BaseResponse<BackgroundBean>> getRoomBackground(@Body RequestBody requestBody);

    /** One page type's room backgrounds (selectType 1 recommended, 2 customised, 3 uploaded). */
    @POST("live/chat/scene/queryRoomBgList")
    Observable<BaseResponse<List<RoomBgItemBean>>> getRoomBgList(@Body RequestBody requestBody);

    /**
     * Unlike getRoomBackground, this has no JSONField annotation. It answers only a String
     * payload, so an updated background list has to come from a fresh getRoomBgList or
     * getRoomBackground call.
     */
    @POST("live/chat/scene/changeRoomBg")
    Observable<BaseResponse<String>> changeRoomBg(@Body RequestBody requestBody);

    /**
     * Same shape as changeRoomBg: a body built by the caller, a String payload and no JSONField
     * annotation. The background to remove is identified only by what that body carries.
     */
    @POST("live/chat/scene/deleteRoomBg")
    Observable<BaseResponse<String>> deleteRoomBg(@Body RequestBody requestBody);

    /**
     * 查询每日任务
     */
    @JSONField
    @POST("vcmedal/medal/daily-task")
    Observable<BaseResponse<DailyTaskResultBean>> submitDailyTask(@Body RequestBody requestBody);

    /**
     * 所有个人礼物接口
     */
    @JSONField
    @POST("gift/gift/personalGiftList")
    Observable<BaseResponse<List<PersonalGiftBean>>> getPersonalGiftList(@Body RequestBody requestBody);

    /**
     * 关注接口
     */
    @JSONField
    @POST("live/follow")
    Observable<BaseResponse<UserFollowBean>> getUserFollow(@Body RequestBody requestBody);

    /**
     * 设置气泡升级接口
     */
    @JSONField
    @POST("vcmedal/medal/setBubbleInfo")
    Observable<BaseResponse> setBubbleInfo(@Body RequestBody requestBody);

    /**
     * 获取勋章信息
     */
    @JSONField
    @POST("vcmedal/medal/getMedalInfos")
    Observable<BaseResponse<MedalListBean>> getMedalList(@Body RequestBody requestBody);

    /**
     * 勋章佩戴状态
     */
    @JSONField
    @POST("vcmedal/medal/wearMedal")
    Observable<BaseResponse> wearMedal(@Body RequestBody requestBody);

    /**
     * 自动佩戴勋章状态
     */
    @JSONField
    @POST("vcmedal/medal/setAutoWear")
    Observable<BaseResponse> setMedalAutoWear(@Body RequestBody requestBody);

    /**
     * 获取当前佩戴的勋章气泡等级
     */
    @JSONField
    @POST("vcmedal/medal/currentWearMedalInfo")
    Observable<BaseResponse<CurrentMedalInfo>> getCurrentMedalInfo(@Body RequestBody requestBody);

    /**
     * 语音房删除上麦数据
     */
    @JSONField
    @POST("live/chat/mic/queue/remove")
    Observable<BaseResponse<CurrentMedalInfo>> removeMicQueue(@Body RequestBody requestBody);

    /**
     * 语音房上麦队列清空
     */
    @JSONField
    @POST("live/chat/mic/queue/clear")
    Observable<BaseResponse<CurrentMedalInfo>> clearMicQueue(@Body RequestBody requestBody);

    /**
     * 一次性引导进房批量送
     */
    @JSONField
    @POST("vcmedal/medal/firstEnterRoomTooltip")
    Observable<BaseResponse<GiftAndDecreaseTipDialogBean>> getFirstEnterRoomTooltip(@Body RequestBody requestBody);

    /**
     * 聊吧拉黑接口
     */
    @JSONField
    @POST("live/chat/black")
    Observable<BaseResponse<String>> blackChatUser(@Body RequestBody requestBody);

    /**
     * Pairs with getChatKickList in the same way blackChatUser pairs with getChatBlackList. Both
     * mutating calls answer just a String, and the affected users are read back through the
     * matching list call.
     */
    @JSONField
    @POST("live/chat/kick")
    Observable<BaseResponse<String>> kickMember(@Body RequestBody requestBody);

    /**
     * 拉黑列表
     */
    @JSONField
    @POST("live/chat/black/list")
    Observable<BaseResponse<List<UserCardInfoBean>>> getChatBlackList(@Body RequestBody requestBody);

    /**
     * 踢出列表
     */
    @JSONField
    @POST("live/chat/kick/list")
    Observable<BaseResponse<List<UserCardInfoBean>>> getChatKickList(@Body RequestBody requestBody);

    /**
     * 情侣配对--下一个
     */
    @JSONField
    @POST("live/chat/pal/next")
    Observable<BaseResponse<CRStepResultBean>> nextPalStep(@Body RequestBody requestBody);

    /**
     * 情侣配对-当前配对信息
     */
    @JSONField
    @POST("live/chat/pal/query")
    Observable<BaseResponse<CRSelectResultBean>> queryPal(@Body RequestBody requestBody);

    /**
     * 麦上收益明细
     */
    @JSONField
    @POST("live/chat/giftincome")
    Observable<BaseResponse<ChatRoomMicEarningBean>> getChatGiftIncome(@Body RequestBody requestBody);

    /**
     * 情侣配对-选择
     */
    @JSONField
    @POST("live/chat/pal/choose")
    Observable<BaseResponse<ChatRoomChooseResultBean>> chooseCustomer(@Body RequestBody requestBody);

    /**
     * 情侣配对-选择查询
     */
    @JSONField
    @POST("live/chat/pal/choose/query")
    Observable<BaseResponse<Integer>> queryPalChoose(@Body RequestBody requestBody);

    /**
     * 情侣配对-选择
     */
    @JSONField
    @POST("live/chat/pal/choose")
    Observable<BaseResponse<MicHeartBean>> updateMicHeart(@Body RequestBody requestBody);

    /**
     * 贵族效果
     */
    @JSONField
    @POST("vcmedal/noble/nobleWearInfoV2")
    Observable<BaseResponse<NobleWearInfo>> getNobleWear(@Body RequestBody requestBody);

    /**
     * 获取我的收藏
     */
    @JSONField
    @POST("live/chat/queryMyChatCollect")
    Observable<BaseResponse<MyChatCollectBaseBean>> getChatCollectList(@Body RequestBody requestBody);

    /**
     * 操作我的收藏
     */
    @JSONField
    @POST("live/chat/addOrCancelCollect")
    Observable<BaseResponse<Object>> addOrCancelCollect(@Body RequestBody requestBody);


    /**
     * 房间详情接口
     */
    @JSONField
    @POST("live/chat/roomDetail")
    Observable<BaseResponse<PartyDetailBean>> getPartyDetail(@Body RequestBody requestBody);

    /**
     * 获取定向 点击接单 回调
     */
    @JSONField
    @POST("match/order/accept")
    Observable<BaseResponse<MakeOrderBean>> acceptOrder(@Body RequestBody requestBody);

    /**
     * 发送官方头条接口
     */
    @JSONField
    @POST("live/hcs/send")
    Observable<BaseResponse<HeadLineSendBean>> sendHeadLine(@Body RequestBody requestBody);

    /**
     * 订单沟通
     */
    @POST("match/order/communicate")
    Observable<BaseResponse> communicateOrder(@Body RequestBody requestBody);

    /**
     * 首页列表
     */
    @JSONField
    @POST("analysis/chatHome/homePageList")
    Observable<BaseResponse<HomeListBean>> getHomeList(@Body RequestBody requestBody);

    /**
     * 首页顶部banner按钮的配置。
     */
    @JSONField
    @POST("analysis/home/module/top")
    Observable<BaseResponse<TopConfigBean>> getHomeTopModule(@Body RequestBody requestBody);

    /**
     * 首页中部模块的配置。
     */
    @JSONField
    @POST("analysis/home/module/middle")
    Observable<BaseResponse<HomeCenterModule>> getHomeMiddleModule(@Body RequestBody requestBody);

    /**
     * 动态列表
     */
    @JSONField
    @POST("commt/cmtArticle/dynamicsHomePage")
    Observable<BaseResponse<DynamicHomeOutModel>> getDynamicsHomePage(@Body RequestBody requestBody);

    /**
     * 动态红点标记接口
     */
    @JSONField
    @POST("commt/cmtArticle/cmtRedFlag")
    Observable<BaseResponse<DynamicRedModel>> getDynamicRed(@Body RequestBody requestBody);

    /**
     * 发送宝箱
     */
    @JSONField
    @POST("gift/treasure/sendTreasure")
    Observable<BaseResponse<TreasureModel>> sendTreasure(@Body RequestBody requestBody);

    /**
     * 获取宝箱发送列表接口
     */
    @JSONField
    @POST("gift/treasure/treasureList")
    Observable<BaseResponse<TreasureListModel>> getTreasureList(@Body RequestBody requestBody);

    /**
     * 宝箱接收
     */
    @JSONField
    @POST("gift/treasure/receiveTreasure")
    Observable<BaseResponse<ReceiveOutTreasureBean>> receiveOutTreasure(@Body RequestBody requestBody);

    /**
     * 获取宝箱信息接口
     */
    @JSONField
    @POST("gift/treasure/getTreasureConfig")
    Observable<BaseResponse<TreasureConfigBean>> getTreasureConfig(@Body RequestBody requestBody);

    /**
     * 获取宝箱发送详情接口
     */
    @JSONField
    @POST("gift/treasure/queryDetail")
    Observable<BaseResponse<TreasureDetailBean>> getTreasureDetail(@Body RequestBody requestBody);

    /**
     * 宝箱主播详情接口
     */
    @JSONField
    @POST("gift/treasure/queryDetailList")
    Observable<BaseResponse<List<TreasureDetailModel>>> getTreasureDetailList(@Body RequestBody requestBody);

    /**
     * 宝箱接收详情接口
     */
    @JSONField
    @POST("gift/treasure/queryReceiveDetailList")
    Observable<BaseResponse<TreasureActioneDefiniteOuterModel>> getTreasureReceiveList(@Body RequestBody requestBody);



    /**
     * Posts to dynamic/addComment, outside the commt/comment family above, yet parses the same
     * UserDamicCommentBean that addUserFirstComment and getUserSubComments return. Its parameter
     * is named body rather than requestBody, which has no effect on the request.
     */
    @POST("dynamic/addComment")
    Observable<BaseResponse<UserDamicCommentBean>> addComment(@Body RequestBody body);

    /**
     * String payload under BaseResponse. The request's content is whatever the caller encoded into
     * the RequestBody; this signature adds no parameters of its own.
     */
    @POST("live/applyLive")
    Observable<BaseResponse<String>> applyLive(@Body RequestBody requestBody);

    /**
     * Declares Object as the payload type, so no app bean is bound and a caller that needs fields
     * must inspect the parsed value itself. cancelLive below has the same shape.
     */
    @POST("live/appointLive")
    Observable<BaseResponse<Object>> appointLive(@Body RequestBody body);

    /**
     * Same signature shape as appointLive under live/: a caller-built body and an Object payload.
     */
    @POST("live/cancelLive")
    Observable<BaseResponse<Object>> cancelLive(@Body RequestBody body);

    /**
     * Answers CheckStatusBean, the type also returned by checkRoomStatus and checkChatAuth, so one
     * handler can read all three checks. The password can only travel inside the body, since the
     * signature has no other parameter.
     */
    @POST("room/checkRoomPassword")
    Observable<BaseResponse<CheckStatusBean>> checkRoomPassword(@Body RequestBody requestBody);

    /**
     * Same reply type as checkRoomPassword. The room being checked is named only in the body.
     */
    @POST("room/checkRoomStatus")
    Observable<BaseResponse<CheckStatusBean>> checkRoomStatus(@Body RequestBody body);

    /**
     * A dynamic/ family delete that answers an Object payload, unlike the commt/comment deletes
     * above, which answer String.
     */
    @POST("dynamic/deleteCommentDetail")
    Observable<BaseResponse<Object>> deleteCommentDetail(@Body RequestBody body);

    /**
     * Returns a list of UserCardInfoBean even though the path names a delete. lockLive declares
     * the same reply type.
     */
    @POST("live/deleteLive")
    Observable<BaseResponse<List<UserCardInfoBean>>> deleteLive(@Body RequestBody requestBody);

    /**
     * One of several leave endpoints: leaveRoom, leaveChatRoom and quitChatRoom also answer a
     * String. Only the path, not the type, decides which server action runs.
     */
    @POST("live/exitRoom")
    Observable<BaseResponse<String>> exitRoom(@Body RequestBody body);

    /**
     * The payload is a boxed Integer, the same type checkNotifyFans and getMicHeartStatus declare.
     * Unboxing it directly into an int throws if the value is null.
     */
    @POST("live/fetchLive")
    Observable<BaseResponse<Integer>> fetchLive(@Body RequestBody requestBody);

    /**
     * Object payload on room/followRoom. It is separate from getUserFollow, which posts to
     * live/follow and parses UserFollowBean.
     */
    @POST("room/followRoom")
    Observable<BaseResponse<Object>> followRoom(@Body RequestBody requestBody);

    /**
     * Parses CRBean, the same type joinChatRoom returns, so the chat-room model can be filled from
     * this call as well as from a join.
     */
    @POST("room/getChatRoomInfo")
    Observable<BaseResponse<CRBean>> getChatRoomInfo(@Body RequestBody requestBody);

    /**
     * dynamic/ counterpart of the commt comment queries. It parses UserDamicCommentBean, the type
     * addComment also returns, so a list and its add action share one model.
     */
    @POST("dynamic/getCommentList")
    Observable<BaseResponse<UserDamicCommentBean>> getCommentList(@Body RequestBody body);

    /**
     * CurrentLiveInfoBean is also what joinLiveRoom, getRandomLiveRoom and
     * getLiveInfoByCurrentRoom answer, so all four feed the same live-room state type.
     */
    @POST("live/getCurrentLiveInfo")
    Observable<BaseResponse<CurrentLiveInfoBean>> getCurrentLiveInfo(@Body RequestBody body);

    /**
     * Parses the same DynamicHomeOutModel as getDynamicsHomePage, but on dynamic/getDynamicList
     * and without the JSONField annotation.
     */
    @POST("dynamic/getDynamicList")
    Observable<BaseResponse<DynamicHomeOutModel>> getDynamicList(@Body RequestBody body);

    /**
     * Shares GiftAndDecreaseTipDialogBean with getFirstEnterRoomTooltip, which posts under
     * vcmedal/medal instead of live/.
     */
    @POST("live/getGiftAndDecreaseTip")
    Observable<BaseResponse<GiftAndDecreaseTipDialogBean>> getGiftAndDecreaseTip(@Body RequestBody body);

    /**
     * MessageGiftBalloonBean is also the reply of sendFreeGift and queryGiftBalloon, so three
     * endpoints produce one model.
     */
    @POST("live/getGiftBalloonInfo")
    Observable<BaseResponse<MessageGiftBalloonBean>> getGiftBalloonInfo(@Body RequestBody body);

    /**
     * A POST with no parameters, for which Retrofit sends an empty body. Despite the
     * near-identical name, this is not getHeadLine, which uses GET on live/hcs/headline.
     */
    @POST("home/getHeadline")
    Observable<BaseResponse<MessageHeadLineBean>> getHeadline();

    /**
     * Same HomeCenterModule type as getHomeMiddleModule, reached on home/getHomeCenterModule
     * without JSONField.
     */
    @POST("home/getHomeCenterModule")
    Observable<BaseResponse<HomeCenterModule>> getHomeCenterModule(@Body RequestBody body);

    /**
     * Returns a list of LiveCategoryBean, like getChatTypeInfo and getLiveCategoryRecords. Only
     * the path tells the three apart.
     */
    @POST("home/getLiveCategories")
    Observable<BaseResponse<List<LiveCategoryBean>>> getLiveCategories(@Body RequestBody body);

    /**
     * The only path here under the app/ prefix. It parses the same LiveCategoryBean list as
     * getLiveCategories.
     */
    @POST("app/getLiveCategoryRecords")
    Observable<BaseResponse<List<LiveCategoryBean>>> getLiveCategoryRecords(@Body RequestBody body);

    /**
     * Typed as a list of LiveEarningsBean, like getAnchorIncoming. getLiveEarning further down is
     * one letter shorter, posts to live/getLiveEarning and declares a raw BaseResponse instead, so
     * the two names are easy to confuse.
     */
    @POST("live/getLiveEarnings")
    Observable<BaseResponse<List<LiveEarningsBean>>> getLiveEarnings(@Body RequestBody requestBody);

    /**
     * Another source of CurrentLiveInfoBean. Despite the name, the room is identified only through
     * the caller's body.
     */
    @POST("live/getLiveInfoByCurrentRoom")
    Observable<BaseResponse<CurrentLiveInfoBean>> getLiveInfoByCurrentRoom(@Body RequestBody body);

    /**
     * Uses LiveRoomBean as the element type, as do getSoundMatchingList, getChatPageInfo and
     * getGameRoomList, so one room adapter can show the results of any of them.
     */
    @POST("home/getLiveRooms")
    Observable<BaseResponse<List<LiveRoomBean>>> getLiveRooms(@Body RequestBody body);

    /**
     * Form-encoded: Field requires FormUrlEncoded, and the single field p0 is sent as p0=value in
     * an application/x-www-form-urlencoded body. Retrofit leaves a null p0 out of the form rather
     * than sending it. The reply is a String array.
     */
    @FormUrlEncoded
    @POST("live/getLiveTags")
    Observable<BaseResponse<String[]>> getLiveTags(@Field("p0") String p0);

    /**
     * Returns a list of LiveUserBean, the same element type queryLiveUsers answers on
     * live/liveUser/query.
     */
    @POST("live/getLiveUserList")
    Observable<BaseResponse<List<LiveUserBean>>> getLiveUserList(@Body RequestBody body);

    /**
     * ChatRoomMicEarningBean is shared with getChatGiftIncome on live/chat/giftincome.
     */
    @POST("room/getMicEarning")
    Observable<BaseResponse<ChatRoomMicEarningBean>> getMicEarning(@Body RequestBody requestBody);

    /**
     * Boxed Integer payload, so a null needs handling before it is unboxed. updateMicHeart, which
     * posts to live/chat/pal/choose, answers MicHeartBean instead.
     */
    @POST("live/getMicHeartStatus")
    Observable<BaseResponse<Integer>> getMicHeartStatus(@Body RequestBody body);

    /**
     * UserCardInfoBean is also the row type of the manager, ban, black and kick lists, so one row
     * layout can serve all of them.
     */
    @POST("room/getOnlineUserCardList")
    Observable<BaseResponse<List<UserCardInfoBean>>> getOnlineUserCardList(@Body RequestBody requestBody);

    /**
     * Answers a plain list of strings; this declaration gives them no further structure.
     */
    @POST("home/getRandomUserHeads")
    Observable<BaseResponse<List<String>>> getRandomUserHeads(@Body RequestBody body);

    /**
     * One of several endpoints parsed into UserRankingDTO. getRankingList and getRoomRanking
     * follow, so code that handles one ranking reply handles these too.
     */
    @POST("user/getRankingDetail")
    Observable<BaseResponse<UserRankingDTO>> getRankingDetail(@Body RequestBody body);

    /**
     * Same UserRankingDTO as getRankingDetail; only the path and the body the caller builds
     * differ.
     */
    @POST("user/getRankingList")
    Observable<BaseResponse<UserRankingDTO>> getRankingList(@Body RequestBody body);

    /**
     * UserRankingDTO again, here on user/getRoomRanking. The room is identified only by the body.
     */
    @POST("user/getRoomRanking")
    Observable<BaseResponse<UserRankingDTO>> getRoomRanking(@Body RequestBody body);

    /**
     * Looks up room naming by app ID and parses ChatRoomNamingBean, the same type queryRoomNaming
     * returns. Both lookups can therefore feed the same naming view.
     */
    @POST("room/naming/queryByAppId")
    Observable<BaseResponse<ChatRoomNamingBean>> queryNamingByAppId(@Body RequestBody body);

    /**
     * Same ChatRoomNamingBean reply as queryNamingByAppId, on room/naming/query.
     */
    @POST("room/naming/query")
    Observable<BaseResponse<ChatRoomNamingBean>> queryRoomNaming(@Body RequestBody body);

    /**
     * Saves room naming and answers an Object payload. Read the result back through
     * queryRoomNaming or queryNamingByAppId.
     */
    @POST("room/naming/save")
    Observable<BaseResponse<Object>> saveRoomNaming(@Body RequestBody body);

    /**
     * Counterpart of saveRoomNaming with the same Object payload.
     */
    @POST("room/naming/cancel")
    Observable<BaseResponse<Object>> cancelRoomNaming(@Body RequestBody body);

    /**
     * POST with no body parameter, for which Retrofit sends an empty body. Compare
     * getSvgaListByQuality, which sends a body and parses the same list of strings.
     */
    @POST("home/getSvgaList")
    Observable<BaseResponse<List<String>>> getSvgaList();

    /**
     * Same reply type as getSvgaList; the quality selector travels in the caller's body.
     */
    @POST("home/getSvgaListByQuality")
    Observable<BaseResponse<List<String>>> getSvgaListByQuality(@Body RequestBody body);

    /**
     * TopConfigBean is also returned by getHomeTopModule on analysis/home/module/top.
     */
    @POST("home/getTopConfig")
    Observable<BaseResponse<TopConfigBean>> getTopConfig(@Body RequestBody body);

    /**
     * Another list of UserCardInfoBean, on room/getUserCardList.
     */
    @POST("room/getUserCardList")
    Observable<BaseResponse<List<UserCardInfoBean>>> getUserCardList(@Body RequestBody requestBody);

    /**
     * UserRankingDTO once more, on user/getUserRanking.
     */
    @POST("user/getUserRanking")
    Observable<BaseResponse<UserRankingDTO>> getUserRanking(@Body RequestBody body);

    /**
     * MessageVoiceNumberBean is the same type getVolumeInfo and getChatVolumeInfo return.
     */
    @POST("room/getVoiceNumber")
    Observable<BaseResponse<MessageVoiceNumberBean>> getVoiceNumber(@Body RequestBody requestBody);

    /**
     * WaitReceiveRedpInfoBean is also what getEnvelopeList and openLoveValueSwitch answer, so
     * their replies can share handling.
     */
    @POST("room/getWaitReceiveRedPacket")
    Observable<BaseResponse<WaitReceiveRedpInfoBean>> getWaitReceiveRedPacket(@Body RequestBody requestBody);

    /**
     * Returns a list of UserCardInfoBean, the same as deleteLive, rather than a status string.
     */
    @POST("live/lockLive")
    Observable<BaseResponse<List<UserCardInfoBean>>> lockLive(@Body RequestBody requestBody);

    /**
     * Changes a banned user and answers a String. queryBannedUsers reads that list back.
     */
    @POST("room/operateBannedUser")
    Observable<BaseResponse<String>> operateBannedUser(@Body RequestBody body);

    /**
     * Changes an online user and answers a String. queryOnlineUsers reads that list back.
     */
    @POST("room/operateOnlineUser")
    Observable<BaseResponse<String>> operateOnlineUser(@Body RequestBody body);

    /**
     * Raw BaseResponse, so no payload type is declared for room actions.
     */
    @POST("live/postRoomAction")
    Observable<BaseResponse> postRoomAction(@Body RequestBody body);

    /**
     * One of several like endpoints: setLikeAction and postLike share commt/like, and toggleLike
     * posts to dynamic/toggleLike with an Object payload. This one answers a String on
     * dynamic/praise.
     */
    @POST("dynamic/praise")
    Observable<BaseResponse<String>> praise(@Body RequestBody body);

    /**
     * Sits under dynamic/ despite its live-related name, and answers a String.
     */
    @POST("dynamic/previewLive")
    Observable<BaseResponse<String>> previewLive(@Body RequestBody body);

    /**
     * Raw BaseResponse, like addDynamic on commt/cmtArticle/add. The two publish through different
     * paths.
     */
    @POST("dynamic/publishDynamic")
    Observable<BaseResponse> publishDynamic(@Body RequestBody body);

    /**
     * Returns a list of UserCardInfoBean; operateBannedUser changes the entries.
     */
    @POST("room/queryBannedUsers")
    Observable<BaseResponse<List<UserCardInfoBean>>> queryBannedUsers(@Body RequestBody body);

    /**
     * Returns a list of UserCardInfoBean; operateOnlineUser changes the entries.
     */
    @POST("room/queryOnlineUsers")
    Observable<BaseResponse<List<UserCardInfoBean>>> queryOnlineUsers(@Body RequestBody body);

    /**
     * Returns a list of UserCardInfoBean for room users. queryRoomUsersByType below differs only
     * in path.
     */
    @POST("room/queryRoomUsers")
    Observable<BaseResponse<List<UserCardInfoBean>>> queryRoomUsers(@Body RequestBody body);

    /**
     * Same reply type as queryRoomUsers; the type filter can only travel in the body.
     */
    @POST("room/queryRoomUsersByType")
    Observable<BaseResponse<List<UserCardInfoBean>>> queryRoomUsersByType(@Body RequestBody body);

    /**
     * StartToLiveShowBean is also returned by getLivePrepare on live/prepare/get.
     */
    @POST("live/queryStartLiveInfo")
    Observable<BaseResponse<StartToLiveShowBean>> queryStartLiveInfo(@Body RequestBody body);

    /**
     * String payload. See exitRoom for the other leave endpoints that share this type.
     */
    @POST("room/quitChatRoom")
    Observable<BaseResponse<String>> quitChatRoom(@Body RequestBody requestBody);

    /**
     * Answers a String for a merged gift report; the merged data is whatever the caller encoded
     * into the body.
     */
    @POST("live/reportMergedGifts")
    Observable<BaseResponse<String>> reportMergedGifts(@Body RequestBody body);

    /**
     * Raw BaseResponse on room/saveRoomSetting, separate from saveChatRoomSetting on
     * live/chat/setting/save.
     */
    @POST("room/saveRoomSetting")
    Observable<BaseResponse> saveRoomSetting(@Body RequestBody body);

    /**
     * String payload on room/sendParamList. uploadParamList, on live/, has the same shape.
     */
    @POST("room/sendParamList")
    Observable<BaseResponse<String>> sendParamList(@Body RequestBody requestBody);

    /**
     * LiveSendRedPBean is the same type sendEnvelope returns on gift/envelope/sendEnvelope.
     */
    @POST("live/sendRedPacket")
    Observable<BaseResponse<LiveSendRedPBean>> sendRedPacket(@Body RequestBody requestBody);

    /**
     * The parameter is named bodyObject but is still a RequestBody sent as is; the name has no
     * effect on the request.
     */
    @POST("room/setBlacklist")
    Observable<BaseResponse<String>> setBlacklist(@Body RequestBody bodyObject);

    /**
     * String payload on live/setLiveMemberSpeak.
     */
    @POST("live/setLiveMemberSpeak")
    Observable<BaseResponse<String>> setLiveMemberSpeak(@Body RequestBody body);

    /**
     * One of several room/set* switches that each answer only a String.
     */
    @POST("room/setMicBan")
    Observable<BaseResponse<String>> setMicBan(@Body RequestBody requestBody);

    /**
     * String payload; like the other room/set* switches, it returns no updated state.
     */
    @POST("room/setRoomBan")
    Observable<BaseResponse<String>> setRoomBan(@Body RequestBody requestBody);

    /**
     * String payload on room/setRoomPublic.
     */
    @POST("room/setRoomPublic")
    Observable<BaseResponse<String>> setRoomPublic(@Body RequestBody requestBody);

    /**
     * String payload on room/setShutUp. shutupMember and updateUserShutup are separate endpoints.
     */
    @POST("room/setShutUp")
    Observable<BaseResponse<String>> setShutUp(@Body RequestBody requestBody);

    /**
     * String payload on room/setVoiceBan.
     */
    @POST("room/setVoiceBan")
    Observable<BaseResponse<String>> setVoiceBan(@Body RequestBody requestBody);

    /**
     * String payload on live/shutupMember; compare setShutUp and updateUserShutup.
     */
    @POST("live/shutupMember")
    Observable<BaseResponse<String>> shutupMember(@Body RequestBody requestBody);

    /**
     * String payload on live/submitLiveMemberState.
     */
    @POST("live/submitLiveMemberState")
    Observable<BaseResponse<String>> submitLiveMemberState(@Body RequestBody body);

    /**
     * String payload on live/submitRoomDisplay.
     */
    @POST("live/submitRoomDisplay")
    Observable<BaseResponse<String>> submitRoomDisplay(@Body RequestBody body);

    /**
     * String payload on live/submitRoomEvent.
     */
    @POST("live/submitRoomEvent")
    Observable<BaseResponse<String>> submitRoomEvent(@Body RequestBody body);

    /**
     * String payload. Any synced state must be read back through another call.
     */
    @POST("room/syncRoomState")
    Observable<BaseResponse<String>> syncRoomState(@Body RequestBody requestBody);

    /**
     * Object payload, unlike praise and the commt/like methods, which declare String.
     */
    @POST("dynamic/toggleLike")
    Observable<BaseResponse<Object>> toggleLike(@Body RequestBody body);

    /**
     * MicUpdateAfterBean is also returned by updateAnchorLinkMic, hostOperatePalMic,
     * userOperateMic, userOperatePalMic and updateUserMic, so all mic changes can share one result
     * handler.
     */
    @POST("room/updateAnchorMic")
    Observable<BaseResponse<MicUpdateAfterBean>> updateAnchorMic(@Body RequestBody requestBody);

    /**
     * Raw BaseResponse on live/updateIntimacyHint.
     */
    @POST("live/updateIntimacyHint")
    Observable<BaseResponse> updateIntimacyHint(@Body RequestBody body);

    /**
     * String payload on live/updateMemberStatus.
     */
    @POST("live/updateMemberStatus")
    Observable<BaseResponse<String>> updateMemberStatus(@Body RequestBody body);

    /**
     * String payload on live/updateMusicList, separate from updateMusic on
     * live/liveMusic/updateMusic.
     */
    @POST("live/updateMusicList")
    Observable<BaseResponse<String>> updateMusicList(@Body RequestBody requestBody);

    /**
     * String payload on room/updateRoomCustomer.
     */
    @POST("room/updateRoomCustomer")
    Observable<BaseResponse<String>> updateRoomCustomer(@Body RequestBody requestBody);

    /**
     * Raw BaseResponse, the same shape as uploadChatRoomCover on live/chat/setting/uploadCover.
     */
    @POST("room/updateRoomImage")
    Observable<BaseResponse> updateRoomImage(@Body RequestBody body);

    /**
     * String payload on live/updateRoomMemberState.
     */
    @POST("live/updateRoomMemberState")
    Observable<BaseResponse<String>> updateRoomMemberState(@Body RequestBody body);

    /**
     * Answers a String, whereas updateLiveTopic on live/prepare/updateTopic parses
     * LiveToStartBean.
     */
    @POST("live/updateRoomTopic")
    Observable<BaseResponse<String>> updateRoomTopic(@Body RequestBody requestBody);

    /**
     * String payload on room/updateRoomUserState.
     */
    @POST("room/updateRoomUserState")
    Observable<BaseResponse<String>> updateRoomUserState(@Body RequestBody body);

    /**
     * MicUpdateAfterBean, as with updateAnchorMic and the live/chat mic operations.
     */
    @POST("room/updateUserMic")
    Observable<BaseResponse<MicUpdateAfterBean>> updateUserMic(@Body RequestBody requestBody);

    /**
     * String payload on room/updateUserShutup.
     */
    @POST("room/updateUserShutup")
    Observable<BaseResponse<String>> updateUserShutup(@Body RequestBody body);

    /**
     * String payload. The chat messages travel in the caller-built body.
     */
    @POST("live/uploadChatMessages")
    Observable<BaseResponse<String>> uploadChatMessages(@Body RequestBody body);

    /**
     * String payload. The gift messages travel in the caller-built body.
     */
    @POST("live/uploadGiftMessages")
    Observable<BaseResponse<String>> uploadGiftMessages(@Body RequestBody body);

    /**
     * String payload on live/uploadHitGifts.
     */
    @POST("live/uploadHitGifts")
    Observable<BaseResponse<String>> uploadHitGifts(@Body RequestBody body);

    /**
     * Same shape as sendParamList, but under live/ instead of room/.
     */
    @POST("live/uploadParamList")
    Observable<BaseResponse<String>> uploadParamList(@Body RequestBody body);

    /**
     * Takes an arbitrary Object as the body, so the configured request converter serializes it by
     * its runtime class. The JSON sent depends on that object's fields, not on a fixed type.
     */
    @POST("room/postTalentSkills")
    Observable<BaseResponse> postTalentSkills(@Body Object talentSkillsBean);

    /**
     * Form-encoded with one field, customerId, sent as customerId=value; Retrofit leaves the field
     * out when it is null. Declares a raw BaseResponse.
     */
    @FormUrlEncoded
    @POST("user/getAvatarType")
    Observable<BaseResponse> getAvatarType(@Field("customerId") String customerId);

    /**
     * Raw BaseResponse on live/queryAnchorState.
     */
    @POST("live/queryAnchorState")
    Observable<BaseResponse> queryAnchorState(@Body RequestBody body);

    /**
     * No parameters at all, so Retrofit sends this POST with an empty body. Declares a raw
     * BaseResponse.
     */
    @POST("live/queryMatchInfo")
    Observable<BaseResponse> queryMatchInfo();

    /**
     * NobleWearInfo is also what getNobleWear parses, from vcmedal/noble/nobleWearInfoV2.
     */
    @POST("room/getNobleWearInfo")
    Observable<BaseResponse<NobleWearInfo>> getNobleWearInfo(@Body RequestBody requestBody);

    /**
     * Parses OnlineStatusBean from home/getOnlineStatus.
     */
    @POST("home/getOnlineStatus")
    Observable<BaseResponse<OnlineStatusBean>> getOnlineStatus(@Body RequestBody requestBody);

    /**
     * The same list of PersonalGiftBean as getPersonalGiftList on gift/gift/personalGiftList; its
     * parameter is named params.
     */
    @POST("home/getPersonalGifts")
    Observable<BaseResponse<List<PersonalGiftBean>>> getPersonalGifts(@Body RequestBody params);

    /**
     * Answers a list of strings on user/requestUploadUrls; no further structure is declared.
     */
    @POST("user/requestUploadUrls")
    Observable<BaseResponse<List<String>>> requestUploadUrls(@Body RequestBody body);

    /**
     * Parses RelationShipCardBean from room/getRelationCard.
     */
    @POST("room/getRelationCard")
    Observable<BaseResponse<RelationShipCardBean>> getRelationCard(@Body RequestBody requestBody);

    /**
     * The body is a Map of strings rather than a RequestBody, so the configured converter
     * serializes it. Raw BaseResponse.
     */
    @POST("room/getRoomActivity")
    Observable<BaseResponse> getRoomActivity(@Body Map<String, String> body);

    /**
     * Raw BaseResponse on user/getUnionList. searchUnion is the typed lookup.
     */
    @POST("user/getUnionList")
    Observable<BaseResponse> getUnionList(@Body RequestBody body);

    /**
     * Map body serialized by the converter, like getRoomActivity. Raw BaseResponse.
     */
    @POST("room/queryTalentEvent")
    Observable<BaseResponse> queryTalentEvent(@Body Map<String, String> map);

    /**
     * Raw BaseResponse on user/quitUnion.
     */
    @POST("user/quitUnion")
    Observable<BaseResponse> quitUnion(@Body RequestBody body);

    /**
     * Object body serialized by its runtime class, like postTalentSkills. Raw BaseResponse.
     */
    @POST("room/saveTalentEvent")
    Observable<BaseResponse> saveTalentEvent(@Body Object talentEventBean);

    /**
     * Parses SearchUnionResultBean, unlike getUnionList, which leaves its payload untyped.
     */
    @POST("room/searchUnion")
    Observable<BaseResponse<SearchUnionResultBean>> searchUnion(@Body RequestBody body);

    /** Sets the union of one side ("who": 1 red, 2 blue) of the caller's room. */
    @POST("room/chooseUnion")
    Observable<BaseResponse<Object>> chooseUnion(@Body RequestBody body);

    /**
     * Returns a list of DanmuPriceBean; setDanmuPrice below writes the price.
     */
    @POST("live/getDanmuPriceList")
    Observable<BaseResponse<List<DanmuPriceBean>>> getDanmuPriceList(@Body RequestBody body);

    /**
     * Raw BaseResponse; compare getLiveEarnings above, a different path with a typed
     * LiveEarningsBean list.
     */
    @POST("live/getLiveEarning")
    Observable<BaseResponse> getLiveEarning(@Body RequestBody body);

    /**
     * Raw BaseResponse on live/setDanmuPrice. The list is read back through getDanmuPriceList.
     */
    @POST("live/setDanmuPrice")
    Observable<BaseResponse> setDanmuPrice(@Body RequestBody body);

    /**
     * POST without parameters, sent with an empty body, that parses RicheHeadLineBean.
     */
    @POST("home/queryRicheTopInfo")
    Observable<BaseResponse<RicheHeadLineBean>> queryRicheTopInfo();

    /**
     * Answers a bare list of GiftRankItemBean, whereas queryRicheRankList wraps its reply in
     * GiftRankListReusltBean.
     */
    @POST("home/queryRicheRankListByNew")
    Observable<BaseResponse<List<GiftRankItemBean>>> queryRicheRankListByNew(@Body RequestBody body);

    /**
     * Parses the GiftRankListReusltBean wrapper; queryRicheRankListByNew gives a plain item list
     * instead.
     */
    @POST("home/queryRicheRankList")
    Observable<BaseResponse<GiftRankListReusltBean>> queryRicheRankList(@Body RequestBody body);

    /**
     * POST without parameters, sent with an empty body, that parses GiftRankRule.
     */
    @POST("home/queryGiftRankRule")
    Observable<BaseResponse<GiftRankRule>> queryGiftRankRule();

    /**
     * Parses CustomerHourRank from live/getCustomerHourRank.
     */
    @POST("live/getCustomerHourRank")
    Observable<BaseResponse<CustomerHourRank>> getCustomerHourRank(@Body RequestBody body);

    /**
     * Same path as getChatHourRank below, but it sends no currentHour field and parses
     * ChatRoomHourRankBean rather than ChatHourRankVO. Pick by the type the caller needs.
     */
    @POST("analysis/chatRoom/hourRank")
    Observable<BaseResponse<ChatRoomHourRankBean>> getChatRoomHourRank();

    /** Party rooms by gifts this hour (currentHour) or the last hour, with the seconds left in this hour. */
    @FormUrlEncoded
    @POST("analysis/chatRoom/hourRank")
    Observable<BaseResponse<com.cybetra.yami.ui.live.model.ChatHourRankVO>> getChatHourRank(@Field("currentHour") boolean currentHour);

    /** The same ranking of music rooms. */
    @FormUrlEncoded
    @POST("analysis/fmRoom/hourRank")
    Observable<BaseResponse<com.cybetra.yami.ui.live.model.ChatHourRankVO>> getFmHourRank(@Field("currentHour") boolean currentHour);

    /**
     * POST without parameters. It parses VolumeRankCompactBean, not the UserRankingDTO that
     * getVolumeRank returns.
     */
    @POST("analysis/rankLing/volumeRankCompact")
    Observable<BaseResponse<VolumeRankCompactBean>> getVolumeRankCompact();

    /**
     * Returns a list of RelationShipDownModel from relation/queryRelationList.
     */
    @POST("relation/queryRelationList")
    Observable<BaseResponse<List<RelationShipDownModel>>> queryRelationList(@Body RequestBody body);

    /**
     * Object payload on relation/adornRelation.
     */
    @POST("relation/adornRelation")
    Observable<BaseResponse<Object>> adornRelation(@Body RequestBody body);

    /**
     * The payload is a boxed Boolean, so unboxing it straight into a boolean throws if it is null.
     */
    @POST("relation/callRelation")
    Observable<BaseResponse<Boolean>> callRelation(@Body RequestBody body);

    /**
     * Boxed Boolean payload like callRelation; handle null before unboxing.
     */
    @POST("relation/rejectUser")
    Observable<BaseResponse<Boolean>> rejectUser(@Body RequestBody body);

    /**
     * Parses PreFollowBean from relation/preFollow.
     */
    @POST("relation/preFollow")
    Observable<BaseResponse<com.cybetra.yami.ui.chatroom.model.PreFollowBean>> preFollow(@Body RequestBody body);

    /**
     * Object payload on room/modifyRoomTitle.
     */
    @POST("room/modifyRoomTitle")
    Observable<BaseResponse<Object>> modifyRoomTitle(@Body RequestBody body);

    /**
     * Parses GameHomeTopConfigBean from game/getGameHomeConfig.
     */
    @POST("game/getGameHomeConfig")
    Observable<BaseResponse<GameHomeTopConfigBean>> getGameHomeConfig(@Body RequestBody body);

    /**
     * Returns a list of GameOnlineInfoBean from game/getGameOnlineInfo.
     */
    @POST("game/getGameOnlineInfo")
    Observable<BaseResponse<List<GameOnlineInfoBean>>> getGameOnlineInfo(@Body RequestBody body);

    /**
     * Game rooms come back as LiveRoomBean, the same element type as the other room lists, not as
     * GameRoomBean.
     */
    @POST("game/getGameRoomList")
    Observable<BaseResponse<List<LiveRoomBean>>> getGameRoomList(@Body RequestBody body);

    /**
     * Unlike getGameRoomList, this parses GameRoomBean elements.
     */
    @POST("game/getMyGameRooms")
    Observable<BaseResponse<List<GameRoomBean>>> getMyGameRooms(@Body RequestBody body);

    /** What the user may create for a game type (player counts, condition). */
    @POST("game/queryCreatePrivilege")
    Observable<BaseResponse<QueryCreatePrivilegeBean>> queryCreatePrivilege(@Body RequestBody body);

    /** The user's existing room of a game type, null when there is none. */
    @POST("game/queryCreatedRoom")
    Observable<BaseResponse<CreateRoomInfo>> queryCreatedRoom(@Body RequestBody body);

    /** Creates a game room for the user (customerId, recommend); answers its id, channel and game type. */
    @POST("game/createRandomRoom")
    Observable<BaseResponse<CanvasRoomVo>> createRandomRoom(@Body RequestBody body);

    /** Invites the users inviteIds (comma-separated) into the game room roomId. */
    @POST("game/sendInvitePacket")
    Observable<BaseResponse<Object>> sendInvitePacket(@Body RequestBody body);

    /** Who is in the game room roomId. */
    @POST("game/getRoomUserList")
    Observable<BaseResponse<List<GameRoomUserBean>>> getGameRoomUserList(@Body RequestBody body);

    /** The managers of the game room roomId. */
    @POST("game/getRoomManagerList")
    Observable<BaseResponse<List<GameRoomUserManagerBean>>> getGameRoomManagerList(@Body RequestBody body);

    /** Takes targetCustomerId out of the game room roomId. */
    @POST("game/removeRoomUser")
    Observable<BaseResponse<Object>> removeGameRoomUser(@Body RequestBody body);

    /** A host who is live now, picked at random as a PK opponent; null when there is none. */
    @POST("live/pk/randomMatch")
    Observable<BaseResponse<com.cybetra.yami.ui.live.model.PkUserBean>> randomMatchPk(@Body RequestBody body);

    /** The user whose ID is appId, as a PK opponent. */
    @POST("live/pk/queryUser")
    Observable<BaseResponse<com.cybetra.yami.ui.live.model.PkUserBean>> queryPkUser(@Body RequestBody body);

    /** Invites customerId's live room to a PK of pkLength x 5 minutes. */
    @POST("live/pk/launch")
    Observable<BaseResponse<com.cybetra.yami.ui.live.model.LaunchPkBean>> launchPk(@Body RequestBody body);

    /** The PK invitations sent to the caller. */
    @POST("live/pk/receiveList")
    Observable<BaseResponse<com.cybetra.yami.ui.live.model.PkReceiveBean>> getReceivePkList(@Body RequestBody body);

    /** Accepts (flag 1) or refuses (flag 2) the invitation inviteId. */
    @POST("live/pk/operate")
    Observable<BaseResponse<com.cybetra.yami.ui.live.model.PkOperateBean>> operatePk(@Body RequestBody body);

    /** Invites customerId in room roomId to the mini game gameType (1 ball, 2 five-in-a-row). */
    @POST("live/game/launch")
    Observable<BaseResponse<com.cybetra.yami.ui.live.model.LiveGameLaunchBean>> launchLiveGame(@Body RequestBody body);

    /** The host withdraws the open mini-game invitation to receiveId. */
    @POST("live/game/cancel")
    Observable<BaseResponse> cancelLiveGame(@Body RequestBody body);

    /** The invited user's answer to invitation launchId: accept, or refuse (close when closed unanswered). */
    @POST("live/game/reply")
    Observable<BaseResponse> replyLiveGame(@Body RequestBody body);

    /** The gifts a host can be sponsored with (customerId). */
    @POST("live/chat/xtg/giftConfig")
    Observable<BaseResponse<com.cybetra.yami.ui.live.model.XtgGiftConfigBean>> getXtgGiftConfig(@Body RequestBody body);

    /** anchorCustomerId's sponsorship for the gift at location, seen by customerId. */
    @POST("live/chat/xtg/detail")
    Observable<BaseResponse<com.cybetra.yami.ui.live.model.XtgDetailBean>> getXtgDetail(@Body RequestBody body);

    /** The skills a party room may dispatch orders for (dispatchType), with the prices one may ask. */
    @POST("live/chat/order/config")
    Observable<BaseResponse<com.cybetra.yami.ui.chatroom.model.OrderDispatchConfig>> queryOrderDispatchConfig(@Body RequestBody body);

    /** A party room (roomId) dispatches an order for its boss (bossUserId). */
    @POST("live/chat/order/dispatch")
    Observable<BaseResponse<com.cybetra.yami.ui.chatroom.model.OrderDispatchBean>> sendOrderDispatch(@Body RequestBody body);
}
