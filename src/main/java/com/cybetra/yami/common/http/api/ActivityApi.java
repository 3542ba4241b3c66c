/*
 * Declares the Retrofit endpoints for coupons, banners, the egg-breaking game, sign-in, tasks,
 * first-charge offers and the flower-watering game. Every endpoint returns an rx Observable of a
 * BaseResponse that carries the endpoint's data type. A request goes out only when its Observable
 * is subscribed, and each new subscription sends it again. Only receiveCoupon and getBanners send
 * form fields built from String arguments; every other method posts a RequestBody that the caller
 * builds. liveBreakEgg/showSwitchOper and liveBreakEgg/qryPoolGift are each read by two methods
 * into different result types, so a change to either path or its response affects both methods.
 */
package com.cybetra.yami.common.http.api;

import com.cybetra.yami.ui.user.bean.ActivityBean;
import com.cybetra.yami.ui.live.model.WaterFlowerRankBean;
import com.cybetra.yami.ui.live.model.EggUserBean;
import com.alibaba.fastjson.annotation.JSONField;
import retrofit2.http.FieldMap;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import okhttp3.MultipartBody;
import java.util.Map;
import java.util.HashMap;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.ui.chatroom.model.BreakEggBean;
import com.cybetra.yami.ui.chatroom.model.FlowerLuckyGiftBean;
import com.cybetra.yami.ui.chatroom.model.FlowerMainInfoBean;
import com.cybetra.yami.ui.chatroom.model.WaterMsg;
import com.cybetra.yami.ui.chatroom.model.WaterFlowerRecord;
import com.cybetra.yami.ui.live.model.EggConfigBean;
import com.cybetra.yami.ui.chatroom.model.JumpStatusBean;
import com.cybetra.yami.ui.chatroom.model.PoolGiftBean;
import com.cybetra.yami.ui.chatroom.model.QryBoardBean;
import com.cybetra.yami.ui.chatroom.model.QryHammerBean;
import com.cybetra.yami.ui.chatroom.model.QryMyBonusBean;
import com.cybetra.yami.ui.chatroom.model.QryRollMsgBean;
import com.cybetra.yami.ui.chatroom.model.SwitchOperBean;
import com.cybetra.yami.ui.home.bean.BannerBean;
import com.cybetra.yami.ui.home.bean.ReceiveCouponBean;
import com.cybetra.yami.ui.home.bean.SignInEntity;
import com.cybetra.yami.ui.home.bean.SignInSuccessEntity;
import com.cybetra.yami.ui.payorder.bean.CouponBean;
import com.cybetra.yami.ui.user.bean.ChargeLuckCount;
import com.cybetra.yami.ui.user.bean.DisplayFirstCharge;
import com.cybetra.yami.ui.user.bean.FirstChargeBonus;
import com.cybetra.yami.ui.user.bean.SignInSwitch;
import com.cybetra.yami.ui.user.bean.TaskConfigBean;
import com.cybetra.yami.ui.user.bean.UserTaskBean;
import com.cybetra.yami.ui.user.bean.UserTaskNewPointBean;
import com.cybetra.yami.ui.user.bean.UserTaskNewShowBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * No path here starts with a slash, so each one resolves against the base URL of the Retrofit
 * instance and keeps any path prefix that URL has.
 */
public interface ActivityApi {
    /**
     * Both arguments go out as form fields. Retrofit omits a field whose value is null, so a null
     * couponId sends only customerId.
     */
    @FormUrlEncoded
    @POST("activityCoupon/receiveCoupon")
    Observable<BaseResponse<ReceiveCouponBean>> receiveCoupon(@Field("customerId") String customerId, @Field("couponId") String couponId);

    //广告banner
    @FormUrlEncoded
    @POST("appConfigData/bannerQuery")
    Observable<BaseResponse<List<BannerBean>>> getBanners(@Field("bannerType") String bannerType, @Field("deviceType") String deviceType, @Field("appVersion") String apiVersion);

    /**
     * Returns the same List<CouponBean> type as queryOrderCoupons but from a separate path, so any
     * change to CouponBean must suit both responses.
     */
    @JSONField
    @POST("activityCoupon/queryMyCoupon")
    Observable<BaseResponse<List<CouponBean>>> getCouponList(@Body RequestBody params);

    /**
     * The body is passed through unchanged; the caller sets both its content and its media type.
     */
    @JSONField
    @POST("activityCoupon/queryOrderCoupon")
    Observable<BaseResponse<List<CouponBean>>> queryOrderCoupons(@Body RequestBody params);

    //砸蛋
    @JSONField
    @POST("liveBreakEgg/break")
    Observable<BaseResponse<BreakEggBean>> breakEgg(@Body RequestBody params);

    /**
     * The result data is typed String; any structure inside it is left to the caller.
     */
    @JSONField
    @POST("liveBreakEgg/change")
    Observable<BaseResponse<String>> changeEgg(@Body RequestBody params);

    /**
     * Shares its path with getEggGiftPool, which reads the same response as
     * ArrayList<EggConfigBean>. PoolGiftBean and EggConfigBean must therefore both fit that data.
     */
    @JSONField
    @POST("liveBreakEgg/qryPoolGift")
    Observable<BaseResponse<List<PoolGiftBean>>> queryPoolGifts(@Body RequestBody params);

    /**
     * Reads a single QryBoardBean rather than a list, unlike the pool, bonus and message queries
     * around it.
     */
    @JSONField
    @POST("liveBreakEgg/qryBoard")
    Observable<BaseResponse<QryBoardBean>> queryBoard(@Body RequestBody params);

    /**
     * Reads hammers from under liveBreakEgg, while buyHammer posts to room/buyHammer, a different
     * path prefix.
     */
    @JSONField
    @POST("liveBreakEgg/qryHammer")
    Observable<BaseResponse<QryHammerBean>> queryHammer(@Body RequestBody params);

    @JSONField
    @POST("liveBreakEgg/qryJumpStatus")
    Observable<BaseResponse<JumpStatusBean>> checkJumpStatus(@Body RequestBody params);

    /**
     * Takes no query or field parameters, so any paging or filter values must travel inside the
     * caller's body.
     */
    @JSONField
    @POST("liveBreakEgg/qryMyBonus")
    Observable<BaseResponse<List<QryMyBonusBean>>> queryMyBonus(@Body RequestBody params);

    /**
     * Each subscription fetches the list again, so refreshing the messages means subscribing
     * again.
     */
    @JSONField
    @POST("liveBreakEgg/qryRollMsg")
    Observable<BaseResponse<List<QryRollMsgBean>>> queryRollMessages(@Body RequestBody params);

    /**
     * Uses the same path as getSwitchOperState but reads the data as SwitchOperBean, which is also
     * the type addOperator returns.
     */
    @JSONField
    @POST("liveBreakEgg/showSwitchOper")
    Observable<BaseResponse<SwitchOperBean>> querySwitchOper(@Body RequestBody params);

    /**
     * Posts to the same path as querySwitchOper but types the data as String. Renaming this path
     * means changing both methods.
     */
    @JSONField
    @POST("liveBreakEgg/showSwitchOper")
    Observable<BaseResponse<String>> getSwitchOperState(@Body RequestBody params);

    //签到页面数据
    @JSONField
    @POST("sign/signInlet")
    Observable<BaseResponse<SignInEntity>> getSignIn(@Body RequestBody params);


    /**
     * getUserTaskList, getTaskBonus, getUserTaskNewShow, getTaskNewPoint, getTaskConfig and
     * shareTask all post under task/, each with its own caller-built body.
     */
    @JSONField
    @POST("task/qryList")
    Observable<BaseResponse<List<UserTaskBean>>> getUserTaskList(@Body RequestBody params);

    /**
     * The data is typed String, and the method adds nothing to the caller's body.
     */
    @JSONField
    @POST("task/getBonus")
    Observable<BaseResponse<String>> getTaskBonus(@Body RequestBody params);

    @JSONField
    @POST("task/isDisplayNew")
    Observable<BaseResponse<UserTaskNewShowBean>> getUserTaskNewShow(@Body RequestBody params);

    //签到
    @JSONField
    @POST("sign/signMain")
    Observable<BaseResponse<SignInSuccessEntity>> getSignMain(@Body RequestBody params);

    @JSONField
    @POST("task/redPoint")
    Observable<BaseResponse<UserTaskNewPointBean>> getTaskNewPoint(@Body RequestBody params);

    /**
     * Returns TaskConfigBean, the same type that submitTaskRecord reads from
     * live/submitTaskRecord, so that bean must fit both responses.
     */
    @JSONField
    @POST("task/existConf")
    Observable<BaseResponse<TaskConfigBean>> getTaskConfig(@Body RequestBody params);

    @JSONField
    @POST("task/share")
    Observable<BaseResponse<String>> shareTask(@Body RequestBody params);

    /**
     * Reads a SignInSwitch from sign/signSwitch, a third sign/ path next to signInlet and
     * signMain.
     */
    @JSONField
    @POST("sign/signSwitch")
    Observable<BaseResponse<SignInSwitch>> getSignInSwitch(@Body RequestBody params);

    //首充接口
    @JSONField
    @POST("firstCharge/display")
    Observable<BaseResponse<DisplayFirstCharge>> getDisplayFirstCharge(@Body RequestBody params);

    /**
     * The two first-charge queries use separate paths and beans: qryLevelBonus is read into
     * FirstChargeBonus, and qryAmountBonus into ChargeLuckCount.
     */
    @JSONField
    @POST("firstCharge/qryLevelBonus")
    Observable<BaseResponse<FirstChargeBonus>> getFirstChargeBonus(@Body RequestBody params);

    @JSONField
    @POST("firstCharge/qryAmountBonus")
    Observable<BaseResponse<ChargeLuckCount>> getChargeLuckCount(@Body RequestBody params);

    @POST("room/addOperator")
    Observable<BaseResponse<SwitchOperBean>> addOperator(@Body RequestBody body);

    /**
     * Posts under room/, not liveBreakEgg/, and types the data as String.
     */
    @POST("room/buyHammer")
    Observable<BaseResponse<String>> buyHammer(@Body RequestBody body);

    @POST("room/removeOperator")
    Observable<BaseResponse<String>> removeOperator(@Body RequestBody body);

    /**
     * Posts under live/ rather than task/, yet returns TaskConfigBean, the type getTaskConfig
     * reads.
     */
    @POST("live/submitTaskRecord")
    Observable<BaseResponse<TaskConfigBean>> submitTaskRecord(@Body RequestBody body);

    @POST("user/submitUserTask")
    Observable<BaseResponse<String>> submitUserTask(@Body RequestBody body);

    /**
     * Returns SignInSuccessEntity from home/signIn, the same type getSignMain reads from
     * sign/signMain, so both responses must fit that bean.
     */
    @POST("home/signIn")
    Observable<BaseResponse<SignInSuccessEntity>> signIn(@Body RequestBody params);

    /**
     * The egg ranking is read into EggUserBean, while the flower ranking below uses
     * WaterFlowerRankBean.
     */
    @POST("liveBreakEgg/rank")
    Observable<BaseResponse<List<EggUserBean>>> getEggRank(@Body RequestBody body);

    @POST("flower/rank")
    Observable<BaseResponse<List<WaterFlowerRankBean>>> getWaterFlowerRank(@Body RequestBody body);

    /** The watering game's introduction text. */
    @POST("flower/introduce")
    Observable<BaseResponse<String>> getWaterFlowerIntroduce(@Body RequestBody body);

    /** Buys sunshine for the watering game; data is the sunshine bought. */
    @POST("flower/buySunshine")
    Observable<BaseResponse<Integer>> buySunshine(@Body RequestBody body);

    /** The watering game's state for the caller. */
    @POST("flower/mainInfo")
    Observable<BaseResponse<FlowerMainInfoBean>> getFlowerMainInfo(@Body RequestBody body);

    /** The latest watering messages. */
    @POST("flower/msgList")
    Observable<BaseResponse<List<WaterMsg>>> getFlowerMessages(@Body RequestBody body);

    /** Waters num times with the caller's sunshine; data is what it won and the sunshine left. */
    @POST("flower/water")
    Observable<BaseResponse<FlowerLuckyGiftBean>> waterFlower(@Body RequestBody body);

    /**
     * Uses the same path as queryPoolGifts but reads the data as ArrayList<EggConfigBean>. The
     * declared type is ArrayList rather than List.
     */
    @POST("liveBreakEgg/qryPoolGift")
    Observable<BaseResponse<ArrayList<EggConfigBean>>> getEggGiftPool(@Body RequestBody body);

    /** The prizes the caller won watering the flower, newest first; pageIndex starts at 0. */
    @POST("flower/records")
    Observable<BaseResponse<List<WaterFlowerRecord>>> queryWaterFlowerRecords(@Body RequestBody body);

    /**
     * The flower pool reuses the egg game's EggConfigBean, so a field change in that bean affects
     * both pools.
     */
    @POST("flower/qryPoolGift")
    Observable<BaseResponse<ArrayList<EggConfigBean>>> getFlowerGiftPool(@Body RequestBody body);

    /**
     * Posts a body to appConfigData/activityBanner, while getBanners sends form fields to
     * appConfigData/bannerQuery. The two banner calls use different encodings and result types.
     */
    @POST("appConfigData/activityBanner")
    Observable<BaseResponse<List<ActivityBean>>> queryActivityBanner(@Body RequestBody body);
}
