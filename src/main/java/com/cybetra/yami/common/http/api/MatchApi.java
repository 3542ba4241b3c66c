/*
 * Declares the Retrofit calls for matching: order-open state, free tries, call records,
 * publishing, accepting, cancelling and switching orders, online status, topics and the voice-room
 * matching list. The GET methods put their input in the URL, through @Path segments or the
 * maxEndTime query. The POST methods send a RequestBody that the caller builds. Every result is an
 * rx Observable of BaseResponse, and nothing is requested until it is subscribed. makeMatchOrder,
 * acceptMatchOrder and makeOrder all read MakeOrderBean, so that bean must fit each of their
 * responses.
 */
package com.cybetra.yami.common.http.api;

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
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.home.bean.MakeOrderBean;
import com.cybetra.yami.ui.home.bean.MatchingTopicBean;
import com.cybetra.yami.ui.home.bean.OnlineStatusBean;
import com.cybetra.yami.ui.home.bean.TryChatBean;
import com.cybetra.yami.ui.msg.bean.MatchOrderStatusBean;
import com.cybetra.yami.ui.msg.bean.MsgOrderLobbyBean;
import com.cybetra.yami.ui.payorder.bean.MatchCallDataBean;
import com.cybetra.yami.ui.payorder.bean.OrderRoomOpen;
import com.cybetra.yami.ui.payorder.bean.SwitchStateBean;
import com.cybetra.yami.ui.payorder.bean.TimeStamp;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface MatchApi {
    /**
     * 查询匹配订单开放状态，调用 /match/order/open 接口。
     */
    @GET("match/order/open")
    Observable<BaseResponse<OrderRoomOpen>> getOrderRoomOpen();

    /**
     * 免费玩次数接口
     */
    @GET("match/customer/free/{customerId}")
    Observable<BaseResponse<TryChatBean>> getTryChat(@Path("customerId") String customerId);

    /**
     * 拉取呼叫记录
     */
    @GET("match/order/{customerId}")
    Observable<BaseResponse<List<MatchCallDataBean>>> getMatchCallList(@Path("customerId") String customerId, @Query("maxEndTime") long maxEndTime);

    /**
     * 拉取可继续呼叫的数据，调用 /match/order/communicate 接口。
     */
    @POST("match/order/communicate")
    Observable<BaseResponse<MatchOrderStatusBean>> updateMatchOrderStatus(@Body RequestBody params);


    /**
     * 发布呼叫，调用 /match/order/publish 接口
     */

    @JSONField
    @POST("match/order/publish")
    Observable<BaseResponse<MakeOrderBean>> makeMatchOrder(@Body RequestBody params);

    /**
     * 获取 emq 时间戳，调用 match/emq/timestamp 接口。
     */
    @GET("match/emq/timestamp")
    Observable<BaseResponse<TimeStamp>> getTimestamp();

    /**
     * 拉取某个呼叫对应的呼叫页面数据，调用 /match/order/publish/{voiceActorId} 接口
     */
    @GET("match/order/publish/{voiceActorId}")
    Observable<BaseResponse<MsgOrderLobbyBean>> getOrderLobby(@Path("voiceActorId") String voiceActorId);

    /**
     * 取消呼叫，调用 /match/order/cancel 接口
     */
    @JSONField
    @POST("match/order/cancel")
    Observable<BaseResponse<BaseBean>> cancelMatch(@Body RequestBody params);


    /**
     * 语音房匹配列表
     */
    @JSONField
    @POST("analysis/chatHome/soundMatchingList")
    Observable<BaseResponse<List<LiveRoomBean>>> getSoundMatchingList(@Body RequestBody params);


    /**
     * 接受呼叫，调用 /match/order/accept 接口
     */
    @JSONField
    @POST("match/order/accept")
    Observable<BaseResponse<MakeOrderBean>> acceptMatchOrder(@Body RequestBody params);

    /**
     * 通知服务端确认订单，调用 /match/order/notifyConfirm 接口
     */
    @POST("match/order/notifyConfirm")
    Observable<BaseResponse<String>> notifyMatchRequest(@Body RequestBody params);

    /**
     * 获取呼叫对应切换下单方式的按钮配置，调用 /match/order/querySwitchState 接口
     */
    @JSONField
    @POST("match/order/querySwitchState")
    Observable<BaseResponse<SwitchStateBean>> getSwitchState(@Body RequestBody params);

    /**
     * 通知匹配服务处理呼叫切换，调用 /match/order/notifySwitch 接口
     */
    @JSONField
    @POST("match/order/notifySwitch")
    Observable<BaseResponse<String>> notifyMatchSwitch(@Body RequestBody params);

    /**
     * 查询匹配主题接口
     */
    @JSONField
    @POST("/gateway/match/lexiccon/topic")
    Observable<BaseResponse<MatchingTopicBean>> getMatchingTopic(@Body RequestBody params);
    /**
     * 上报在线状态
     */
    @JSONField
    @POST("match/customer/online_status")
    Observable<BaseResponse<OnlineStatusBean>> getOnlineStatus(@Body RequestBody params);

    /**
     * Posts under msg/ rather than match/order/, yet reads the same MakeOrderBean as
     * makeMatchOrder and acceptMatchOrder. The body goes out exactly as the caller built it.
     */
    @POST("msg/makeOrder")
    Observable<BaseResponse<MakeOrderBean>> makeOrder(@Body RequestBody body);
}
