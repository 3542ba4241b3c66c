/*
 * Gathers several order flows behind one service. These include refunds, skill settings and the
 * receive switch, and the newOrder steps from saveOrder through confirm, receive, start, finish
 * and cancel. A parallel set of order calls lives under msg/, user/ and home/, alongside alipay
 * account and recharge calls and the barrage and pop-up lists. Most order-changing calls read
 * ReceiverOrderBean, so that one bean must fit all of their responses. Several checks and reports
 * read Integer, and many calls read a bare String that callers interpret themselves.
 */
package com.cybetra.yami.common.http.api;

import com.alibaba.fastjson.annotation.JSONField;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import okhttp3.MultipartBody;
import java.util.Map;
import com.cybetra.yami.common.base.BaseBean;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.ui.home.bean.CategoryBean;
import com.cybetra.yami.ui.home.bean.HomeDialogBean;
import com.cybetra.yami.ui.home.bean.InformationBroadOuterBean;
import com.cybetra.yami.ui.home.bean.MsgOrderBean;
import com.cybetra.yami.ui.msg.bean.MessageOrderBean;
import com.cybetra.yami.ui.msg.bean.OrderIMStatus;
import com.cybetra.yami.ui.payorder.bean.CommentBean;
import com.cybetra.yami.ui.payorder.bean.DoOrderImBean;
import com.cybetra.yami.ui.payorder.bean.OrderBean;
import com.cybetra.yami.ui.payorder.bean.OrderDisplayBean;
import com.cybetra.yami.ui.payorder.bean.OrderWaitBean;
import com.cybetra.yami.ui.payorder.bean.ReceiverOrderBean;
import com.cybetra.yami.ui.payorder.bean.UpdateResult;
import com.cybetra.yami.ui.user.bean.BindAliAccountBean;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.cybetra.yami.ui.user.bean.OrderDetailNew;
import com.cybetra.yami.ui.user.bean.PayWxInfo;
import com.cybetra.yami.ui.user.bean.SkillInfoNewOuter;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit service for order, skill and account calls. Each method returns an Observable, and the
 * request is sent only when it is subscribed, once per subscriber. Form methods send their String
 * arguments as form fields. Body methods send the RequestBody the caller builds, so the caller
 * decides its format. Several paths are shared by methods with different fields and result types.
 * alipay/recharge is used by recharge, getPayWxInfo and rechargeAccount. alipay/queryAccount is
 * sent with userId by getMyBalance and with customerId by queryCustomerAccount.
 * alipay/bindAliaccount serves both queryBindAliAccount and bindAliAccount. Changing one of these
 * paths means changing every method that uses it. In submitOrderEvaluation the three labelIds
 * parameters each add a separate labelIds pair, in argument order.
 */
public interface OrderApi {

    //获取退款原因内容
    @POST("order/queryRefundReason")
    Observable<BaseResponse<List<String>>> queryRefundReasons();

    //首页技能数据
    @FormUrlEncoded
    @POST("skill/getFirstPageSkillinfo")
    Observable<BaseResponse<List<CategoryBean>>> getFirstPageSkills(@Field("customerId") String customerId);

    //newOrder.msgOrderList
    @POST("newOrder/msgOrderList")
    Observable<BaseResponse<List<MsgOrderBean>>> getMsgOrders(@Body RequestBody params);

    //首页技能数据（新）
    @FormUrlEncoded
    @POST("skill/getFirstPageSkillinfoNew")
    Observable<BaseResponse<List<CategoryBean>>> getCategories(@Field("customerId") String customerId);

    //查询订单 IM 状态
    @FormUrlEncoded
    @POST("order/detailOrderForIM")
    Observable<BaseResponse<OrderIMStatus>> getOrderIMStatus(@Field("customerId") String customerId, @Field("serviceId") String serviceId);

    //申请退款
    @FormUrlEncoded
    @POST("order/applayRefund")
    Observable<BaseResponse<String>> applyRefund(@Field("orderId") String orderId, @Field("type") String type, @Field("refundReason") String refundReason);

    @POST("newOrder/receiveOverTime")// 接收超时
    Observable<BaseResponse<ReceiverOrderBean>> receiveOverTime(@Body RequestBody params);


    // 检查接单开关
    @FormUrlEncoded
    @POST("skill/checkReceiveSwitch")
    Observable<BaseResponse<String>> checkReceiveSwitch(@Field("customerId") String customerId);


    // 查询绑定支付宝的状态
    @FormUrlEncoded
    @POST("alipay/bindAliaccount")
    Observable<BaseResponse<BindAliAccountBean>> queryBindAliAccount(@Field("userId") String customerId, @Field("etype") String etype);

    //充值
    @FormUrlEncoded
    @POST("alipay/recharge")
    Observable<BaseResponse<String>> recharge(@Field("customerId") String customerId, @Field("amount") String amount, @Field("payType") String payType);

    /**
     * Returns the same MessageOrderBean as checkIMMsg and queryMessageOrders, although the three
     * use different paths.
     */
    @JSONField
    @POST("newOrder/detailOrderForIMList")
    Observable<BaseResponse<MessageOrderBean>> getDetailOrderForIMList(@Body RequestBody params);

    // 打开接单开关
    @FormUrlEncoded
    @POST("skill/openReceiveSwitch")
    Observable<BaseResponse<String>> openReceiveSwitch(@Field("customerId") String customerId);


    //提现
    @FormUrlEncoded
    @POST("alipay/whthdraw")
    Observable<BaseResponse<BaseBean>> withdraw(@Field("userId") String customerId, @Field("amount") String amount);

    //微信支付
    @FormUrlEncoded
    @POST("alipay/recharge")
    Observable<BaseResponse<PayWxInfo>> getPayWxInfo(@Field("customerId") String customerId, @Field("amount") String amount, @Field("payType") String payType);

    //获取等待中订单
    @JSONField
    @POST("newOrder/waitOrder")
    Observable<BaseResponse<OrderWaitBean>> getOrderWait(@Body RequestBody params);

    //查询用户账户
    @FormUrlEncoded
    @POST("alipay/queryAccount")
    Observable<BaseResponse<MyBalanceBean>> getMyBalance(@Field("userId") String userId);

    //确认退款
    @FormUrlEncoded
    @POST("order/dvConfirmRefund")
    Observable<BaseResponse<String>> confirmRefund(@Field("orderId") String orderId, @Field("type") String type);


    //查询沟通状态
    @JSONField
    @POST("newOrder/checkIMMsg")
    Observable<BaseResponse<MessageOrderBean>> checkIMMsg(@Body RequestBody params);


    //查看用户账户
    @FormUrlEncoded
    @POST("alipay/queryAccount")
    Observable<BaseResponse<MyBalanceBean>> queryCustomerAccount(@Field("customerId") String userId);

    //用户账户充值
    @FormUrlEncoded
    @POST("alipay/recharge")
    Observable<BaseResponse<String>> rechargeAccount(@Field("userId") String userId, @Field("amount") String amount);

    /**
     * The data is an Integer. checkOrderEvaluated and getEvaluateStatus under msg/ also read
     * Integer, but from separate endpoints.
     */
    @JSONField
    @POST("newOrder/checkEvaluation")
    Observable<BaseResponse<Integer>> checkOrderEvaluation(@Body RequestBody params);

    //支付订单
    @FormUrlEncoded
    @POST("order/payOrder")
    Observable<BaseResponse<BaseBean>> payOrder(@Field("orderId") String orderId);

    /**
     * The Content-Type given here overrides the media type of the caller's RequestBody, so the
     * body is labelled application/json whatever it was built with. Accept asks for a JSON reply.
     * This is the only method in the interface that sets headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//指定 JSON 请求头
    @POST("skill/updateSkillInfo")
    Observable<BaseResponse<UpdateResult>> updateSkillInfo(@Body RequestBody params);


    //是否是首次充值
    @FormUrlEncoded
    @POST("alipay/isFristRecharge")
    Observable<BaseResponse<String>> isFirstRecharge(@Field("customerId") String userId);

    //账户转换
    @JSONField
    @POST("account/accountConvert")
    Observable<BaseResponse<String>> convertAccount(@Body RequestBody params);


    //查询评论信息
    @FormUrlEncoded
    @POST("order/orderEvaluation")
    Observable<BaseResponse<CommentBean>> getOrderEvaluation(@Field("orderId") String orderId);

    //转入冻结红包
    @JSONField
    @POST("account/turnRedDisburseFrozen")
    Observable<BaseResponse<String>> updateFrozen(@Body RequestBody params);


    //获取技能信息
    @FormUrlEncoded
    @POST("skill/getSkillInfoNew")
    Observable<BaseResponse<SkillInfoNewOuter>> getSkillInfo(@Field("customerId") String customerId);

    //获取技能参数设置
    @FormUrlEncoded
    @POST("skill/getSkillParamInfo")
    Observable<BaseResponse<com.cybetra.yami.ui.home.bean.SkillParamInfoBean>> getSkillParamInfo(@Field("customerSkillId") String customerSkillId);

    //获取订单展示信息
    @JSONField
    @POST("newOrder/dvProduct")
    Observable<BaseResponse<OrderDisplayBean>> getOrderDisplay(@Body RequestBody params);

    //下单
    @JSONField
    @POST("newOrder/saveOrder")
    Observable<BaseResponse<DoOrderImBean>> doOrder(@Body RequestBody params);

    // newOrder.sendOrderList
    @POST("newOrder/sendOrderList")
    Observable<BaseResponse<List<OrderBean>>> getSendOrderList(@Body RequestBody params);

    //确认下单
    @JSONField
    @POST("newOrder/confirmOrder")
    Observable<BaseResponse<ReceiverOrderBean>> confirmOrder(@Body RequestBody params);

    //开始服务
    @JSONField
    @POST("newOrder/startOrder")
    Observable<BaseResponse<ReceiverOrderBean>> startOrder(@Body RequestBody params);

    //开始服务超时
    @JSONField
    @POST("newOrder/startOverTime")
    Observable<BaseResponse<ReceiverOrderBean>> startOverTime(@Body RequestBody params);

    //接单超过8 分钟通知
    @JSONField
    @POST("newOrder/receive8MinNotifyDv")
    Observable<BaseResponse<String>> receive8MinNotifyDv(@Body RequestBody params);


    //接单超过9 分钟 自动开始
    @JSONField
    @POST("newOrder/autoStartByReceive9Minu")
    Observable<BaseResponse<String>> autoStartByReceive9Minu(@Body RequestBody params);


    //完成订单
    @JSONField
    @POST("newOrder/finishOrder")
    Observable<BaseResponse<ReceiverOrderBean>> finishOrder(@Body RequestBody params);

    //检查完成订单计时
    @JSONField
    @POST("newOrder/checkFinishTime")
    Observable<BaseResponse<String>> checkFinishTime(@Body RequestBody params);

    //确认订单完成
    @JSONField
    @POST("newOrder/custConfirmFinish")
    Observable<BaseResponse<String>> custConfirmFinish(@Body RequestBody params);


    //  接单
    @JSONField
    @POST("newOrder/dvReceiveOrder")
    Observable<BaseResponse<ReceiverOrderBean>> receiveOrder(@Body RequestBody params);

    //取消订单
    @POST("newOrder/cancelOrder")
    Observable<BaseResponse<ReceiverOrderBean>> cancelOrder(@Body RequestBody params);

    //点击开始服务
    @JSONField
    @POST("newOrder/dvStartService")
    Observable<BaseResponse<ReceiverOrderBean>> startService(@Body RequestBody params);

    //newOrder.receiveOrderList
    @POST("newOrder/receiveOrderList")
    Observable<BaseResponse<List<OrderBean>>> getReceiveOrderList(@Body RequestBody params);

    //查询订单详情
    @POST("newOrder/detailOrder")
    Observable<BaseResponse<OrderDetailNew>> getDetailOrder(@Body RequestBody params);

    // 弹幕数据
    @FormUrlEncoded
    @POST("barrage/getBarrageMessageV2")
    Observable<BaseResponse<InformationBroadOuterBean>> getBarrageMessage(@Field("deviceNo") String deviceNo, @Field("uid") String uid);


    // 绑定支付宝号
    @FormUrlEncoded
    @POST("alipay/bindAliaccount")
    Observable<BaseResponse<BindAliAccountBean>> bindAliAccount(@Field("userId") String userId, @Field("realname") String realName, @Field("account") String account);


    // barrage.getPopWindowByType 弹窗
    @FormUrlEncoded
    @POST("barrage/getPopWindowByType")
    Observable<BaseResponse<List<HomeDialogBean>>> getPopWindows(@Field("deviceId") String deviceId, @Field("appVersion") String appVersion, @Field("deviceType") String deviceType, @Field("popupLocation") String popupLocation);

    //提交评价
    @FormUrlEncoded
    @POST("order/orderEvaluationSubmit")
    Observable<BaseResponse<BaseResponse>> submitOrderEvaluation(@Field("orderId") String orderId, @Field("customerId") String customerId,
                                                                 @Field("evaluateStart") String evaluateStart, @Field("evaluateContent") String evaluateContent,
                                                                 @Field("labelIds") String labelIds, @Field("labelIds") String labelIds2,
                                                                 @Field("labelIds") String labelIds3, @Field("attentionFlag") String attentionFlag);


    /**
     * The result data is a String, while checkOrderEvaluated below returns Integer, so callers
     * must handle the two results differently.
     */
    @POST("msg/checkOrderComplete")
    Observable<BaseResponse<String>> checkOrderComplete(@Body RequestBody body);

    /**
     * Reads an Integer, as checkOrderEvaluation does from newOrder/checkEvaluation; the two paths
     * are separate endpoints.
     */
    @POST("msg/checkOrderEvaluated")
    Observable<BaseResponse<Integer>> checkOrderEvaluated(@Body RequestBody body);

    /**
     * One of the order-changing calls that read ReceiverOrderBean. It sets no headers, so the body
     * keeps the caller's own media type.
     */
    @POST("msg/completeOrder")
    Observable<BaseResponse<ReceiverOrderBean>> completeOrder(@Body RequestBody body);

    /**
     * Sends three String form fields. The price goes out as whatever text the caller formats, and
     * a null argument drops its field.
     */
    @FormUrlEncoded
    @POST("user/createWxPayOrder")
    Observable<BaseResponse<String>> createWxPayOrder(@Field("customerId") String customerId, @Field("payPrice") String payPrice, @Field("sku") String sku);

    /**
     * The data is typed String. The method adds nothing to the body, so every needed value must
     * already be in it.
     */
    @POST("msg/endService")
    Observable<BaseResponse<String>> endService(@Body RequestBody body);

    /**
     * The argument travels under the field name customId, not customerId as in neighbouring calls.
     * Renaming the Java parameter does not change what is sent.
     */
    @FormUrlEncoded
    @POST("order/getBalanceResult")
    Observable<BaseResponse<BaseBean>> getBalanceResult(@Field("customId") String customId);

    /**
     * chargeType, money and channel are sent as text form fields, so the format of money is
     * whatever string the caller passes.
     */
    @FormUrlEncoded
    @POST("user/getChargeInfo")
    Observable<BaseResponse<String>> getChargeInfo(@Field("chargeType") String chargeType, @Field("money") String money, @Field("channel") String channel);

    /**
     * The customer detail comes back as a String rather than a bean, so its structure is left to
     * the caller.
     */
    @FormUrlEncoded
    @POST("home/getCustomerDetail")
    Observable<BaseResponse<String>> getCustomerDetail(@Field("customerId") String customerId);

    @POST("msg/getEvaluateStatus")
    Observable<BaseResponse<Integer>> getEvaluateStatus(@Body RequestBody requestBody);

    /**
     * Reads the noble info for one customerId as a String, while getRuleInfo takes a nobleId
     * instead.
     */
    @FormUrlEncoded
    @POST("home/getNobleInfo")
    Observable<BaseResponse<String>> getNobleInfo(@Field("customerId") String customerId);

    /**
     * Reads a List of OrderBean, the same type that getUserOrderList, getSendOrderList and
     * getReceiveOrderList return.
     */
    @POST("user/getOrderList")
    Observable<BaseResponse<List<OrderBean>>> getOrderList(@Body RequestBody body);

    /**
     * nobleId is the only field, so a null value leaves the form with no fields at all.
     */
    @FormUrlEncoded
    @POST("user/getRuleInfo")
    Observable<BaseResponse<String>> getRuleInfo(@Field("nobleId") String nobleId);

    /**
     * user/getUserOrderList sits beside user/getOrderList; both read List<OrderBean> from
     * different paths.
     */
    @POST("user/getUserOrderList")
    Observable<BaseResponse<List<OrderBean>>> getUserOrderList(@Body RequestBody body);

    /**
     * operateOrder and operateUserOrder differ only in path, and both return ReceiverOrderBean.
     */
    @POST("user/operateOrder")
    Observable<BaseResponse<ReceiverOrderBean>> operateOrder(@Body RequestBody body);

    /**
     * This path is separate from operateOrder's, so changing one leaves the other untouched.
     */
    @POST("user/operateUserOrder")
    Observable<BaseResponse<ReceiverOrderBean>> operateUserOrder(@Body RequestBody body);

    /**
     * Sends four form fields that pass through as given. Any null among them is left out of the
     * form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("home/queryHomeDialogs")
    Observable<BaseResponse<List<HomeDialogBean>>> queryHomeDialogs(@Field("uid") String uid, @Field("versionName") String versionName, @Field("p2") String p2, @Field("queryType") String queryType);

    /**
     * Reads MessageOrderBean, as getDetailOrderForIMList and checkIMMsg do, so the three responses
     * share one bean.
     */
    @POST("msg/queryMessageOrders")
    Observable<BaseResponse<MessageOrderBean>> queryMessageOrders(@Body RequestBody body);

    /**
     * Refunds through msg/ with a caller-built body, separate from the form calls
     * order/applayRefund and order/dvConfirmRefund. The data is typed String.
     */
    @POST("msg/refundOrder")
    Observable<BaseResponse<String>> refundOrder(@Body RequestBody body);

    /**
     * replyOrder and respondOrder post to different msg/ paths but both read ReceiverOrderBean.
     */
    @POST("msg/replyOrder")
    Observable<BaseResponse<ReceiverOrderBean>> replyOrder(@Body RequestBody body);

    /**
     * Posts under live/ rather than msg/, and reads Integer like reportOrderMessages and
     * uploadOrderMessages.
     */
    @POST("live/reportMessages")
    Observable<BaseResponse<Integer>> reportMessages(@Body RequestBody body);

    @POST("msg/reportOrderMessages")
    Observable<BaseResponse<Integer>> reportOrderMessages(@Body RequestBody body);

    /**
     * Returns the same ReceiverOrderBean as replyOrder, but from msg/respondOrder.
     */
    @POST("msg/respondOrder")
    Observable<BaseResponse<ReceiverOrderBean>> respondOrder(@Body RequestBody body);

    /**
     * The data is typed String. Every value for the exchange must travel in the caller-built body,
     * since the method has no other parameter.
     */
    @POST("user/submitExchange")
    Observable<BaseResponse<String>> submitExchange(@Body RequestBody requestBody);

    /**
     * Shares the UpdateResult type with updateSkillInfo but sets no JSON headers, so its body
     * keeps the caller's own media type.
     */
    @POST("order/updateOrderSetting")
    Observable<BaseResponse<UpdateResult>> updateOrderSetting(@Body RequestBody requestBody);

    /**
     * Reads Integer data, like reportMessages and reportOrderMessages.
     */
    @POST("msg/uploadOrderMessages")
    Observable<BaseResponse<Integer>> uploadOrderMessages(@Body RequestBody requestBody);

    /**
     * Sends customerId and key as form fields; a null key is dropped from the form rather than
     * sent empty.
     */
    @FormUrlEncoded
    @POST("order/withdrawBalance")
    Observable<BaseResponse<String>> withdrawBalance(@Field("customerId") String customerId, @Field("key") String key);

    /**
     * Posts under home/ yet reads ReceiverOrderBean, like the order calls under newOrder, msg and
     * user.
     */
    @POST("home/handleOrder")
    Observable<BaseResponse<ReceiverOrderBean>> handleOrder(@Body RequestBody params);
}
