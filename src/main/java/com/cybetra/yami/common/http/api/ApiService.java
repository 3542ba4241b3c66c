package com.cybetra.yami.common.http.api;

import com.cybetra.yami.ui.home.bean.GodHowePrivilegesBean;
import com.cybetra.yami.ui.home.hotchat.giftuser.GiftUserBean;
import com.cybetra.yami.ui.user.bean.CarDetailBean;
import com.cybetra.yami.ui.user.bean.ProductListBean;
import com.cybetra.yami.ui.user.bean.MyDressListBean;
import com.cybetra.yami.ui.user.bean.CatBalanceBean;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.payorder.bean.CommentBean;
import com.cybetra.yami.ui.payorder.bean.DoOrderResult;
import com.cybetra.yami.ui.payorder.bean.ReceiverOrderBean;
import com.cybetra.yami.ui.user.bean.OrderDetailNew;
import retrofit2.http.FieldMap;
import java.util.Map;
import java.util.HashMap;
import com.alibaba.fastjson.annotation.JSONField;
import com.cybetra.yami.common.base.BaseBean;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.ui.home.bean.AppVersion;
import com.cybetra.yami.ui.home.bean.ChatRuleBean;
import com.cybetra.yami.ui.home.bean.CustomerCenterBean;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.home.bean.DavListInfoBean;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.home.bean.HomeConfigBean;
import com.cybetra.yami.ui.home.bean.JuBaoBean;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.home.bean.SearchListBean;
import com.cybetra.yami.ui.home.bean.SearchRecommendBean;
import com.cybetra.yami.ui.home.bean.SearchUserListBean;
import com.cybetra.yami.ui.home.bean.SearchWordsBean;
import com.cybetra.yami.ui.home.bean.TongLianRule;
import com.cybetra.yami.ui.home.bean.UserCardBean;
import com.cybetra.yami.ui.live.model.LiveUserBean;
import com.cybetra.yami.ui.msg.bean.AttentionStatus;
import com.cybetra.yami.ui.msg.bean.BespokeMsgBean;
import com.cybetra.yami.ui.msg.bean.BlackListBean;
import com.cybetra.yami.ui.msg.bean.ChatupUserBean;
import com.cybetra.yami.ui.msg.bean.OrderNotifyItemBean;
import com.cybetra.yami.ui.msg.bean.RelationBean;
import com.cybetra.yami.ui.msg.bean.SysMessage;
import com.cybetra.yami.ui.payorder.bean.DictionaryBean;
import com.cybetra.yami.ui.payorder.bean.DictionaryNewBean;
import com.cybetra.yami.ui.user.bean.AttentionAndFansBean;
import com.cybetra.yami.ui.user.bean.AuthAliBean;
import com.cybetra.yami.ui.user.bean.BindCardInfoBean;
import com.cybetra.yami.ui.user.bean.CustomerLevelBean;
import com.cybetra.yami.ui.user.bean.HobbyTag;
import com.cybetra.yami.ui.user.bean.LoginDeviceProbing;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBaseBean;
import com.cybetra.yami.ui.user.bean.MySkillInfoBean;
import com.cybetra.yami.ui.user.bean.Occupation;
import com.cybetra.yami.ui.user.bean.PhoneBean;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.bean.UserAvatarPendantBean;
import com.cybetra.yami.ui.user.bean.UserEditInfo;
import com.cybetra.yami.ui.user.bean.UserIdBean;
import com.cybetra.yami.ui.user.bean.UserRCheckResultBean;
import com.cybetra.yami.ui.user.bean.UserVcarBean;
import com.cybetra.yami.ui.user.bean.UserVoiceTask;
import com.cybetra.yami.ui.user.dto.MyTrackDTO;
import com.cybetra.yami.ui.user.dto.UserAccessAttrDTO;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * 接口
 */
public interface ApiService {

    /**
     * 加入黑名单
     */
    @JSONField
    @POST("blacklist/add")
    Observable<BaseResponse> addBlack(@Body RequestBody requestBody);

    /**
     * 移除黑名单
     */
    @JSONField
    @POST("blacklist/remove")
    Observable<BaseResponse> removeBlack(@Body RequestBody requestBody);

    /**
     * 查询黑名单
     */
    @JSONField
    @POST("blacklist/query")
    Observable<BaseResponse<BlackListBean>> getBlackList(@Body RequestBody requestBody);

    @POST("customer/chatup/list")
    Observable<BaseResponse<List<ChatupUserBean>>> getChatupList(@Body RequestBody requestBody);

    @POST("customer/chatup/clearUnread")
    Observable<BaseResponse<String>> clearChatupUnread(@Body RequestBody requestBody);

    @POST("customer/chatup/delete")
    Observable<BaseResponse<String>> delChatupRecord(@Body RequestBody requestBody);

    @POST("order/notifyCenter/list")
    Observable<BaseResponse<List<OrderNotifyItemBean>>> queryOrderNotifyCenterList(@Body RequestBody requestBody);

    /**
     * 获取聊天页主播列表
     */
    @POST("appHome/getChatPageInfo")
    Observable<BaseResponse<List<LiveRoomBean>>> getChatPageInfo(@Body RequestBody requestBody);

    /**
     * 获取主播引导信息
     */
    @JSONField
    @POST("appHome/anchorGuideInfo")
    Observable<BaseResponse<List<LiveRoomBean>>> getAnchorGuideInfo(@Body RequestBody requestBody);

    /**
     * 查询是否在冻结黑名单
     */
    @JSONField
    @POST("user/freezingBlacklist")
    Observable<BaseResponse<String>> getFreezingBlacklist(@Body RequestBody requestBody);

    /**
     * 首页聊天规则配置
     * @param requestBody
     */
    @JSONField
    @POST("appHome/chatAppHomeRule")
    Observable<BaseResponse<ChatRuleBean>> getChatRule(@Body RequestBody requestBody);

    /**
     * 生成文件地址
     * @param requestBody
     */
    @JSONField
    @POST("common/file/generateFileUrl")
    Observable<BaseResponse<List<String>>> generateFileUrl(@Body RequestBody requestBody);
    /**
     * 获取我关注的直播中主播
     * @param requestBody
     */
    @POST("account/info/myAttentionLive")
    Observable<BaseResponse<MyLiveCollectBaseBean>> getMyLiveCollect(@Body RequestBody requestBody);

    /**
     * 获取我关注的未直播主播
     * @param requestBody
     */
    @POST("account/info/myAttentionNoLive")
    Observable<BaseResponse<MyLiveCollectBaseBean>> getMyAttentionNoLive(@Body RequestBody requestBody);

    /**
     * 用于不固定入参返回字段用户信息
     *
     * @param requestBody
     */
    @POST("")
    Observable<BaseResponse> requestRoot(@Body RequestBody requestBody);

    /**
     * 获取用户uid
     *
     * @param requestBody
     */
    @POST("user/entrance/uid")
    Observable<BaseResponse<UserIdBean>> queryCustomerId(@Body RequestBody requestBody);

    /**
     * 查询座驾信息
     *
     * @param requestBody
     */
    @POST("vcar/queryVcar")
    Observable<BaseResponse<UserVcarBean>> getUserVcar(@Body RequestBody requestBody);

    /**
     * 查询用户信息
     */
    @POST("user/queryUserInfo")
    Observable<BaseResponse<User>> getUserInfo(@Body RequestBody requestBody);

    /**
     * 注销账号-协议
     */
    @POST("account/per-cancel")
    Observable<BaseResponse<Boolean>> perCancel(@Body RequestBody requestBody);

    /**
     * 注销账号-获取验证码
     */
    @POST("account/get-verify-code")
    Observable<BaseResponse<Boolean>> getVerifyCode(@Body RequestBody requestBody);

    /**
     * 注销账号-发起注销
     */
    @POST("account/do-cancel")
    Observable<BaseResponse<Boolean>> doCancel(@Body RequestBody requestBody);

    /**
     * 查询字典列表
     */
    @POST("dict/queryDictionaryList")
    Observable<BaseResponse<DictionaryBean>> queryDictionaryList();

    /**
     * 获取语音标签列表
     *
     * @param customerId
     */
    @FormUrlEncoded
    @POST("user/item")
    Observable<BaseResponse<List<UserVoiceTask>>> getUserVoiceTaskList(@Field("customerId") long customerId);

    /**
     * 获取最近访客列表
     *
     * @param customerId
     * @param pageIndex
     * @param pageSize
     * @param time
     */
    @FormUrlEncoded
    @POST("account/info/recentVisit")
    Observable<BaseResponse<UserAccessAttrDTO>> queryRecentVisit(@Field("customerId") long customerId,
                                                                 @Field("pageIndex") int pageIndex,
                                                                 @Field("pageSize") int pageSize,
                                                                 @Field("time") long time);

    /**
     * 查询账号中心信息接口
     *
     * @param customerId
     */
    @FormUrlEncoded
    @POST("user/customerCenter")
    Observable<BaseResponse<CustomerCenterBean>> getCustomerCenter(@Field("customerId") Long customerId);

    /**
     * 验证昵称是否可用
     *
     * @param nickName
     */
    @FormUrlEncoded
    @POST("user/regUserExist")
    Observable<BaseResponse<String>> checkRegUserExist(@Field("nickName") String nickName);

    /**
     * 获取短信验证码
     *
     * @param tel
     * @param codeType
     */
    @FormUrlEncoded
    @POST("user/getSmsCode")
    Observable<BaseResponse<Object>> requestVerifyCode(@Field("tel") String tel, @Field("codeType") String codeType);

    /**
     * 个人主页信息查询
     *
     * @param viewCustomerId  被查看用户ID
     * @param loginCustomerId 当前登录用户ID
     * @param shareType
     */
    @FormUrlEncoded
    @POST("user/customerHome")
    Observable<BaseResponse<CustomerHomeBean>> getCustomerHome(@Field("viewCustomerId") String viewCustomerId, @Field("loginCustomerId") String loginCustomerId, @Field("shareType") int shareType);


    /**
     * 站内信
     */
    @FormUrlEncoded
    @POST("internal/messages")
    Observable<BaseResponse<List<SysMessage>>> getSysMessageList(@Field("customerId") String customerId, @Field("messageType") String messageType,
                                                                     @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * 核验验证码
     *
     * @param tel
     * @param verifyCode
     * @param codeType
     */
    @FormUrlEncoded
    @POST("user/checkVerifyCode")
    Observable<BaseResponse> checkVerifyCode(@Field("tel") String tel, @Field("verifyCode") String verifyCode, @Field("codeType") String codeType);

    /**
     * 绑定微信或QQ号
     *
     * @param customerId
     * @param qqOpenId
     * @param wechatOpenId
     * @param scource
     */
    @FormUrlEncoded
    @POST("user/bindVXorQQ")
    Observable<BaseResponse> bindWechatOrQq(@Field("customerId") String customerId, @Field("qqOpenId") String qqOpenId, @Field("wechatOpenId") String wechatOpenId, @Field("scource") String scource);

    /**
     * 修改头像
     * @param customerId
     * @param tel
     * @param nickName
     * @param headPortraitUrl
     * @param sex
     */
    @FormUrlEncoded
    @POST("user/setHeardUrl")
    Observable<BaseResponse<BaseBean>> setHeadPortraitUrl(@Field("customerId") String customerId,
                                                          @Field("tel") String tel,
                                                          @Field("nickName") String nickName,
                                                          @Field("headPortraitUrl") String headPortraitUrl,
                                                          @Field("sex") int sex);

    /**
     * 绑定手机号
     *
     * @param tel
     * @param qqOpenId
     * @param wechatOpenId
     * @param verifyCode
     * @param codeType
     */
    @FormUrlEncoded
    @POST("user/bindPhone")
    Observable<BaseResponse> bindPhone(@Field("tel") String tel, @Field("qqOpenId") String qqOpenId, @Field("wechatOpenId") String wechatOpenId, @Field("verifyCode") String verifyCode, @Field("codeType") String codeType);


    /**
     * 校验用户是否已注册
     *
     * @param tel
     * @param wechatOpenId
     * @param qqOpenId
     * @param microblogOpenId
     * @param nickName
     * @param source
     */
    @FormUrlEncoded
    @POST("user/regUserExist")
    Observable<BaseResponse<String>> checkRegUserExistByOpenId(@Field("tel") String tel, @Field("wechatOpenId") String wechatOpenId,
                                                               @Field("qqOpenId") String qqOpenId, @Field("microblogOpenId") String microblogOpenId,
                                                               @Field("nickName") String nickName, @Field("scource") int source);

    /**
     * 登录设备探测
     *
     * @param tel
     * @param qqOpenId
     * @param wechatOpenId
     * @param passWord
     * @param loginDeviceId
     * @param scource
     */
    @FormUrlEncoded
    @POST("user/loginDeviceProbing")
    Observable<BaseResponse<LoginDeviceProbing>> probeLoginDevice(@Field("tel") String tel, @Field("qqOpenId") String qqOpenId,
                                                                  @Field("wechatOpenId") String wechatOpenId, @Field("passWord") String passWord,
                                                                  @Field("loginDeviceId") String loginDeviceId, @Field("scource") String scource);

    /**
     * 设置密码
     *
     * @param tel
     * @param passWord
     * @param verifyCode
     * @param codeType
     * @param customerId
     * @param deviceNo
     * @param phoneType
     */
    @FormUrlEncoded
    @POST("user/setPwd")
    Observable<BaseResponse<BaseBean>> setPassword(@Field("tel") String tel,
                                                   @Field("passWord") String passWord,
                                                   @Field("verifyCode") String verifyCode,
                                                   @Field("codeType") String codeType,
                                                   @Field("customerId") String customerId,
                                                   @Field("deviceNo") String deviceNo,
                                                   @Field("phoneType") String phoneType
    );

    /**
     * 设备限制验证码校验
     *
     * @param tel
     * @param loginDeviceId
     * @param phoneType
     * @param deviceType
     * @param systemDevice
     * @param customerId
     * @param verifyCode
     * @param codeType
     */
    @FormUrlEncoded
    @POST("user/deviceCheckVeryCode")
    Observable<BaseResponse> checkDeviceVerifyCode(@Field("tel") String tel, @Field("loginDeviceId") String loginDeviceId, @Field("phoneType") String phoneType, @Field("deviceType") String deviceType, @Field("systemDevice") String systemDevice,
                                                   @Field("customerId") String customerId, @Field("verifyCode") String verifyCode, @Field("codeType") String codeType);

    /**
     * 获取phone
     *
     * @param scource
     * @param appId
     * @param accessToken
     * @param telecom
     * @param timestamp
     * @param randoms
     * @param sign
     * @param version
     * @param device
     */
    @FormUrlEncoded
    @POST("user/getPhoneByToken")
    Observable<BaseResponse<PhoneBean>> getOneKeyPhone(@Field("scource") String scource, @Field("appId") String appId, @Field("accessToken") String accessToken, @Field("telecom") String telecom,
                                                        @Field("timestamp") String timestamp, @Field("randoms") String randoms, @Field("sign") String sign, @Field("version") String version, @Field("device") String device);

    /**
     * 登录
     *
     * @param passWord
     * @param wechatOpenId
     * @param qqOpenId
     * @param microblogOpenId
     * @param verifyCode
     * @param codeType
     * @param gtClientId
     * @param scource
     * @param systemDevice
     * @param loginDeviceId
     * @param deviceNo
     * @param loginAppVersion
     * @param appVersion
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseResponse<User>> thirdPartyLogin(@Field("passWord") String passWord,
                                             @Field("wechatOpenId") String wechatOpenId, @Field("qqOpenId") String qqOpenId,
                                             @Field("microblogOpenId") String microblogOpenId,
                                             @Field("verifyCode") String verifyCode, @Field("codeType") String codeType,
                                             @Field("gtClientId") String gtClientId,
                                             @Field("scource") String scource,
                                             @Field("systemDevice") String systemDevice,
                                             @Field("loginDeviceId") String loginDeviceId,
                                             @Field("deviceNo") String deviceNo,
                                             @Field("loginAppVersion") String loginAppVersion,
                                             @Field("appVersion") String appVersion);

    /**
     * 快速注册或登录
     */
    @FormUrlEncoded
    @POST("user/quickRegisterOrLogin")
    Observable<BaseResponse<User>> oneKeyLogin(@Field("scource") String scource,
                                                        @Field("systemDevice") String systemDevice,
                                                        @Field("loginDeviceId") String loginDeviceId,
                                                        @Field("deviceNo") String deviceNo,
                                                        @Field("loginAppVersion") String loginAppVersion,
                                                        @Field("appVersion") String appVersion,
                                                        @Field("appId") String appId,
                                                        @Field("accessToken") String accessToken,
                                                        @Field("telecom") String telecom,
                                                        @Field("timestamp") String timestamp,
                                                        @Field("randoms") String randoms,
                                                        @Field("sign") String sign,
                                                        @Field("version") String version,
                                                        @Field("device") String device,
                                                        @Field("phoneType") String phoneType,
                                                        @Field("appChannelName") String appChannelName,
                                                        @Field("ip") String ip,
                                                        @Field("loginAppChannelName") String loginAppChannelName,
                                                        @Field("loginIp") String loginIp,
                                                        @Field("loginPhoneType") String loginPhoneType,
                                                        @Field("tel") String tel,
                                                        @Field("wechatOpenId") String wechatOpenId,
                                                        @Field("qqOpenId") String qqOpenId,
                                                        @Field("microblogOpenId") String microblogOpenId,
                                                        @Field("verifyCode") String verifyCode,
                                                        @Field("codeType") String codeType,
                                                        @Field("heardUrl") String heardUrl,
                                                        @Field("nickName") String nickName,
                                                        @Field("deviceId") String deviceId,
                                                        @Field("gtClientId") String gtClientId,
                                                        @Field("loginSessionId") String loginSessionId,
                                                        @Field("bindFlag") String bindFlag,
                                                        @Field("customerId") String customerId);

    /**
     * 举报
     *
     * @param delateId
     * @param customerId
     * @param delateCustId  被举报用户ID
     * @param otherReason
     * @param imgUrls
     */
    @FormUrlEncoded
    @POST("delate/insertDelate")
    Observable<BaseResponse> insertDelate(@Field("delateId") String delateId,
                                          @Field("customerId") String customerId,
                                          @Field("delateCustId") String delateCustId,
                                          @Field("otherReason") String otherReason, @Field("imgUrls") List<String> imgUrls);


    /**
     * 上传头像
     *
     * @param headImage
     */
    @Multipart
    @POST("user/uploadHeadImage")
    Observable<BaseResponse<String>> uploadHeadImage(@Part MultipartBody.Part headImage);

    /**
     * 公共上传接口
     */
    @Multipart
    @POST("file/upload")
    Observable<BaseResponse<String>> uploadFile(@Part MultipartBody.Part file, @Part("fileType") RequestBody fileType);

    /**
     * 上传证件照片
     *
     * @param image
     * @param customerId
     * @param idCardType
     */
    @Multipart
    @POST("certification/idCardImageUpload")
    Observable<BaseResponse<String>> uploadBindCardFile(@Part MultipartBody.Part image,
                                               @Part("customerId") RequestBody customerId,
                                               @Part("idCardType") RequestBody idCardType);

    /**
     * 上传技能语音
     *
     * @param audio
     * @param customerId
     * @param skillItemId
     * @param skillVoiceTime
     */
    @Multipart
    @POST("certification/skillAuditUpload")
    Observable<BaseResponse> uploadSkillAudit(@Part MultipartBody.Part audio,
                                              @Part("customerId") RequestBody customerId,
                                              @Part("skillItemId") RequestBody skillItemId,
                                              @Part("skillVoiceTime") RequestBody skillVoiceTime);

    /**
     * 多文件上传
     *
     * @param files
     * @return 返回 文件 URL 列表
     */
    @POST("file/uploadFiles")
    Observable<BaseResponse<List<String>>> uploadFiles(@Body MultipartBody files);

    /**
     * 查询用户情报
     *
     * @param requestBody
     */
    @POST("user/userIntel")
    Observable<BaseResponse<User>> queryUserIntel(@Body RequestBody requestBody);

    /**
     * 查询通联支付开关
     */
    @JSONField
    @POST("appHome/tlAppSwtich")
    Observable<BaseResponse<TongLianRule>> getTongLianRule();

    /**
     * 修改密码接口
     *
     * @param tel
     * @param password
     * @param customerId
     * @param deviceNo
     * @param phoneType
     */
    @FormUrlEncoded
    @POST("user/setPwd")
    Observable<BaseResponse<BaseBean>> resetPassword(@Field("tel") String tel,
                                                     @Field("passWord") String password,
                                                     @Field("customerId") String customerId,
                                                     @Field("deviceNo") String deviceNo,
                                                     @Field("phoneType") String phoneType);


    /**
     * 退出登录
     *
     * @param loginId
     */
    @FormUrlEncoded
    @POST("user/loginout")
    Observable<BaseResponse> logout(@Field("customerId") String loginId);

    /**
     * 校验数美验证码
     */
    @FormUrlEncoded
    @POST("user/checkShumeiCaptcha")
    Observable<BaseResponse<String>> checkShumeiCaptcha(@Field("rid") String rid, @Field("tokenId") String tokenId);

    /**
     * 记录用户的引导日志
     *
     * @param customerId   用户ID
     * @param scene        场景
     * @param businessType 引导类型
     */
    @FormUrlEncoded
    @POST("user/guidanceRecord")
    Observable<BaseResponse<Boolean>> recordGuidance(@Field("customerId") String customerId,
                                                     @Field("scene") String scene,
                                                     @Field("businessType") int businessType);

    /**
     * 查询关注、粉丝列表
     * @param customerId
     * @param type
     * @param page
     * @param pageSize
     */
    @FormUrlEncoded
    @POST("account/info/queryAttentionFansList")
    Observable<BaseResponse<List<AttentionAndFansBean>>> getAttentionList(@Field("customerId") String customerId,
                                                                                @Field("type") String type,
                                                                                @Field("page") int page,
                                                                                @Field("pageSize") int pageSize);

    /**
     * 提交意见反馈
     * @param backCustId
     * @param backCustContent
     * @param backCustlink
     */
    @FormUrlEncoded
    @POST("feedback/insertFeedBack")
    Observable<BaseResponse> submitFeedback(@Field("customerId") String backCustId,
                                            @Field("feedBackContent") String backCustContent,
                                            @Field("contactWay") String backCustlink);


    /**
     * id搜索
     * @param id
     * @param customerId
     * @param pageIndex
     * @param pageSize
     */
    /**
     * 热聊送礼对象: the people the user follows (type 1), a page at a time.
     */
    @FormUrlEncoded
    @POST("account/info/queryAttentionFansList")
    Observable<BaseResponse<List<GiftUserBean>>> getGiftUsers(@Field("customerId") String customerId, @Field("type") String type,
                                                              @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * 热聊送礼对象搜索, by nickname or id.
     */
    @FormUrlEncoded
    @POST("account/info/searchPersonList")
    Observable<BaseResponse<List<GiftUserBean>>> searchGiftUsers(@Field("keyword") String keyword, @Field("customerId") String customerId,
                                                                 @Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize);

    @FormUrlEncoded
    @POST("account/info/searchPersonList")
    Observable<BaseResponse<List<SearchListBean>>> search(@Field("keyword") String id,
                                                                    @Field("customerId") String customerId,
                                                                    @Field("pageIndex") String pageIndex,
                                                                    @Field("pageSize") String pageSize);

    /**
     * 查询主播等级
     * @param requestBody
     */
    @JSONField
    @POST("user/anchorLevel")
    Observable<BaseResponse<CustomerLevelBean>> getCustomerLevel(@Body RequestBody requestBody);

    /**
     * 首页模块配置
     */
    @GET("home/module/config")
    Observable<BaseResponse<HomeConfigBean>> getHomeModuleConfig();

    /**
     * 查询用户等级
     * @param customerId
     */
    @FormUrlEncoded
    @POST("user/customerLevel")
    Observable<BaseResponse<CustomerLevelBean>> getCustomerLevelById(@Field("customerId") String customerId);

    /**
     * 关注或取消关注
     * @param type
     * @param fansId
     * @param attendedId
     */
    @FormUrlEncoded
    @POST("account/info/addOrCancelFans")
    Observable<BaseResponse<FocusBean>> follow(@Field("type") String type,
                                                        @Field("fansId") String fansId,
                                                        @Field("attendedId") String attendedId);
    /**
     * 按类型查询大V榜单
     */
    @FormUrlEncoded
    @POST("daVList/getDaVListByType")
    Observable<BaseResponse<List<DavListInfoBean>>> queryDaVListByType(@Field("pageSize") String pageSize,
                                                                       @Field("skillItemId") String skillItemId,
                                                                       @Field("pageIndex") String pageIndex,
                                                                       @Field("type") String type);

    /**
     * 保存预约消息
     *
     * @param senderId         发送者ID
     * @param receiverId       接收者ID
     * @param title            标题
     * @param priceUnitTimeCount
     * @param priceUnit        单价单位
     */
    @FormUrlEncoded
    @POST("userMessage/saveBookingMessage")
    Observable<BaseResponse> saveBookingMessage(@Field("customerId") String senderId,
                                                @Field("receiverId") String receiverId,
                                                @Field("title") String title,
                                                @Field("priceUnitTimeCount") String priceUnitTimeCount,
                                                @Field("priceUnit") String priceUnit);


    /**
     * 更新头像
     *
     * @param requestBody
     */
    @POST("user/setHeardUrl2")
    Observable<BaseResponse<BaseBean>> setHeadPortraitUrl2(@Body RequestBody requestBody);


    /**
     * 提交大V申请
     * @param customerId
     */
    @FormUrlEncoded
    @POST("user/submitApplyBigv")
    Observable<BaseResponse> submitApplyBigv(@Field("customerId") String customerId);

    /**
     * 更改昵称
     * @param customerId
     * @param nickName
     */
    @FormUrlEncoded
    @POST("personalCenter/updateNickName")
    Observable<BaseResponse<User>> updateNickName(@Field("customerId") String customerId,
                                                  @Field("nickName") String nickName);

    /**
     * 更新头像
     * @param customerId
     * @param headPortraitUrl
     */
    @FormUrlEncoded
    @POST("personalCenter/updateHeadPortrait")
    Observable<BaseResponse<User>> updateHeadPortrait(@Field("customerId") String customerId,
                                                      @Field("headPortraitUrl") String headPortraitUrl);

    /**
     * 修复用户信息接口
     *
     * @param pictureUrl
     * @param nickName
     * @param customerId
     */
    @FormUrlEncoded
    @POST("user/repairCode")
    Observable<BaseResponse> repairCode(@Field("photo") String pictureUrl,
                                        @Field("nickName") String nickName,
                                        @Field("customerId") String customerId);

    /**
     * 实名认证
     *
     * @param customerId      用户ID
     * @param realName        真实姓名
     * @param credentialsType 证件类型
     * @param credentialsNum  证件号码
     */
    @FormUrlEncoded
    @POST("certification/identityCertification")
    Observable<BaseResponse> identityCertification(@Field("customerId") String customerId,
                                                   @Field("realName") String realName,
                                                   @Field("credentialsType") String credentialsType,
                                                   @Field("credentialsNum") String credentialsNum);

    /**
     * 检查用户关系
     *
     * @param requestBody
     */
    @JSONField
    @POST("user/checkRelation")
    Observable<BaseResponse<RelationBean>> getRelation(@Body RequestBody requestBody);

    /**
     * 技能列表
     *
     * @param customerId
     */
    @FormUrlEncoded
    @POST("account/info/mySkillList")
    Observable<BaseResponse<MySkillInfoBean>> getMySkillInfo(@Field("customerId") String customerId);

    /**
     * 保存设备白名单
     *
     * @param userId 用户id
     * @param identifier 设备标识码
     */
    @FormUrlEncoded
    @POST("device/whitelist/saveDeviceWhitelist")
    Observable<BaseResponse> saveDeviceWhitelist(@Field("customerId") String userId,
                                                 @Field("deviceId") String identifier);


    /**
     * 查询用户主页动态
     * @param userId
     * @param page
     * @param pageSize
     */
    @FormUrlEncoded
    @POST("cmtArticle/cmtCustomerHomePage")
    Observable<BaseResponse<List<SysMessage>>> queryCmtCustomerHomePage(@Field("uid") String userId,
                                                                        @Field("page") String page,
                                                                        @Field("pageSize") String pageSize);

    /**
     * 查询字典表
     * @param requestBody
     */
    @JSONField
    @POST("dict/queryDictionaryListByCode")
    Observable<BaseResponse<DictionaryNewBean>> getDictionary(@Body RequestBody requestBody);

    /**
     * 查询举报项
     * @param customerId
     */
    @FormUrlEncoded
    @POST("delate/getAllDelate")
    Observable<BaseResponse<List<JuBaoBean>>> queryAllDelate(@Field("customerId") String customerId);

    /**
     * 查询设备白名单
     *
     * @param loginId
     * @param type
     */
    @FormUrlEncoded
    @POST("device/whitelist/queryDeviceWhitelist")
    Observable<BaseResponse> queryDeviceWhitelist(@Field("loginId") String loginId,
                                                  @Field("type") String type);

    /**
     * 查询发布能力
     *
     * @param requestBody
     */
    @POST("personInfo/queryArtPublishAbility")
    Observable<BaseResponse<String>> checkPublishPermission(@Body RequestBody requestBody);

    /**
     * 兴趣标签列表
     *
     * @param customerId
     */
    @FormUrlEncoded
    @POST("personalCenter/queryInterestList")
    Observable<BaseResponse<List<HobbyTag>>> queryInterestList(@Field("customerId") String customerId);

    /**
     * 互相关注状态查询
     * @param fansId
     * @param attendedId
     */
    @FormUrlEncoded
    @POST("account/info/checkEachAttention")
    Observable<BaseResponse<AttentionStatus>> getAttentionStatus(@Field("fansId") String fansId,
                                                                 @Field("attendedId") String attendedId);

    /**
     * 推荐搜索
     * @param requestBody
     */
    @JSONField
    @POST("account/info/searchRecommendPage")
    Observable<BaseResponse<SearchRecommendBean>> getSearchRecommend(@Body RequestBody requestBody);

    /**
     * 职业列表
     *
     * @param customerId
     */
    @FormUrlEncoded
    @POST("account/info/queryOccupationList")
    Observable<BaseResponse<List<Occupation>>> queryOccupationList(@Field("customerId") String customerId);

    /**
     * 查询应用版本信息
     * @param appType
     * @param versionType
     */
    @FormUrlEncoded
    @POST("appVersion/query")
    Observable<BaseResponse<AppVersion>> checkAppVersion(@Field("appType") String appType,
                                                         @Field("versionType") String versionType);

    /**
     * 搜索综合列表
     */
    @JSONField
    @POST("account/info/searchColligate")
    Observable<BaseResponse<SearchUserListBean>> searchUsers(@Body RequestBody requestBody);

    /**
     * 查询用户可编辑信息
     * @param customerId
     */
    @FormUrlEncoded
    @POST("personalCenter/queryUserEditInfo")
    Observable<BaseResponse<UserEditInfo>> getUserEditInfo(@Field("customerId") String customerId);

    /**
     * 查询用户卡片信息
     *
     * @param viewCustomerId  被查看用户ID
     * @param loginCustomerId 当前登录用户ID
     */
    @FormUrlEncoded
    @POST("user/usercard")
    Observable<BaseResponse<UserCardBean>> getUserCard(@Field("viewCustomerId") String viewCustomerId, @Field("loginCustomerId") String loginCustomerId);

    /**
     * 查询我的足迹
     * @param requestBody
     */
    @JSONField
    @POST("account/info/queryMyFootmark")
    Observable<BaseResponse<MyTrackDTO>> queryMyFootmark(@Body RequestBody requestBody);

    /**
     * 删除用户形象识别卡
     *
     * @param id 用户识别卡ID
     */
    @FormUrlEncoded
    @POST("personalCenter/removeAppearance")
    Observable<BaseResponse> removeAppearance(@Field("id") String id);

    /**
     * 保存职业
     *
     * @param customerId    用户ID
     * @param occupationId  职业选项
     */
    @FormUrlEncoded
    @POST("account/info/saveOccupation")
    Observable<BaseResponse> saveOccupation(@Field("customerId") String customerId,
                                            @Field("occupationId") String occupationId);

    /**
     * 删除足迹
     * @param requestBody
     */
    @JSONField
    @POST("account/info/deleteFootmark")
    Observable<BaseResponse<String>> deleteFootmark(@Body RequestBody requestBody);

    /**
     * 删除用户语音身份证
     *
     * @param id 用户语音身份证ID
     */
    @FormUrlEncoded
    @POST("personalCenter/removeVoiceIdentificationCard")
    Observable<BaseResponse> removeVoiceIdentificationCard(@Field("id") String id);

    /**
     * 保存兴趣
     *
     * @param customerId    用户ID
     * @param interestId    兴趣选项
     */
    @FormUrlEncoded
    @POST("account/info/saveInterest")
    Observable<BaseResponse> saveHobbyTag(@Field("customerId") String customerId,
                                          @Field("interestId") String interestId);

    /**
     * 保存足迹
     * @param requestBody
     */
    @JSONField
    @POST("account/info/saveFootmark")
    Observable<BaseResponse<String>> saveFootmark(@Body RequestBody requestBody);

    /**
     * 获取预约消息
     *
     * @param customerId 用户id
     */
    @FormUrlEncoded
    @POST("userMessage/getBookingMessage")
    Observable<BaseResponse<List<BespokeMsgBean>>> queryBookingMessage(@Field("customerId") String customerId);

    /**
     * 更改签名
     * @param customerId
     * @param signName
     */
    @FormUrlEncoded
    @POST("personalCenter/updateSignName")
    Observable<BaseResponse> updateSignName(@Field("customerId") String customerId,
                                            @Field("signName") String signName);

    /**
     * 直播分类信息查询
     * @param requestBody
     */
    @JSONField
    @POST("appHome/getLiveTypeInfo")
    Observable<BaseResponse<List<LiveCategoryBean>>> getLiveTypeInfo(@Body RequestBody requestBody);

    /**
     * 身份证信息查询
     *
     * @param customerId
     */
    @FormUrlEncoded
    @POST("certification/idCardInfo")
    Observable<BaseResponse<BindCardInfoBean>> getBindCardInfo(@Field("customerId") String customerId);

    /**
     * 更改性别
     * @param customerId
     * @param gender
     */
    @FormUrlEncoded
    @POST("personalCenter/updateGender")
    Observable<BaseResponse> updateGender(@Field("customerId") String customerId,
                                          @Field("gender") String gender);

    /**
     * 主播页列表查询
     * @param requestBody
     */
    @JSONField
    @POST("appHome/getAnchorPageInfo")
    Observable<BaseResponse<List<LiveRoomBean>>> getAnchorPageInfo(@Body RequestBody requestBody);


    /**
     * 校验登录会话
     *
     * @param loginSessionId
     */
    @FormUrlEncoded
    @POST("user/checkSession")
    Observable<BaseResponse<String>> checkLoginSession(@Field("loginSessionId") String loginSessionId);

    /**
     * 更改星座
     *
     * @param customerId 用户ID
     * @param starSign   星座
     */
    @FormUrlEncoded
    @POST("personalCenter/updateStarSign")
    Observable<BaseResponse> updateZodiac(@Field("customerId") String customerId, @Field("starSign") String starSign);

    /**
     * 判断证件号码
     * @param requestBody
     */
    @JSONField
    @POST("personInfo/judgeCreNum")
    Observable<BaseResponse<String>> judgeCreNum(@Body RequestBody requestBody);

    /**
     * 更改生日
     *
     * @param customerId 用户ID
     * @param birthday   生日
     */
    @FormUrlEncoded
    @POST("personalCenter/updateBirthday")
    Observable<BaseResponse> updateBirthday(@Field("customerId") String customerId, @Field("birthday") String birthday);

    /**
     * 阿里实名认证
     * @param requestBody
     */
    @JSONField
    @POST("certify/aliCertify")
    Observable<BaseResponse<String>> aliCertify(@Body RequestBody requestBody);

    /**
     * 更改形象识别卡
     *
     * @param customerId 用户ID
     * @param appearance 形象识别卡
     */
    @FormUrlEncoded
    @POST("personalCenter/updateAppearance")
    Observable<BaseResponse<String>> updateAppearance(@Field("customerId") String customerId, @Field("appearance") String appearance);

    /**
     * 手动实名认证
     * @param requestBody
     */
    @JSONField
    @POST("certify/manualCertify")
    Observable<BaseResponse<String>> manualCertify(@Body RequestBody requestBody);

    /**
     * 更改语音身份证
     *
     * @param customerId            用户ID
     * @param voiceIdentificationCard 语音身份证
     */
    @FormUrlEncoded
    @POST("personalCenter/updateVoiceIdentificationCard")
    Observable<BaseResponse> updateVoiceIdentificationCard(@Field("customerId") String customerId, @Field("voiceIdentificationCard") String voiceIdentificationCard);

    /**
     * 检查实名信息
     * @param requestBody
     */
    @JSONField
    @POST("certify/checkCertNoCertifiable")
    Observable<BaseResponse<AuthAliBean>> checkCertNoCertifiable(@Body RequestBody requestBody);

    /**
     * 存储访客记录
     * @param visitorId
     * @param intervieweeId
     */
    @FormUrlEncoded
    @POST("account/info/insertVisit")
    Observable<BaseResponse> insertVisit(@Field("visitorId") String visitorId,
                                         @Field("intervieweeId") String intervieweeId);

    /**
     * 真实姓名认证
     * @param requestBody
     */
    @JSONField
    @POST("personInfo/ArtRealNameAuth")
    Observable<BaseResponse<String>> submitRealName(@Body RequestBody requestBody);

    /**
     * 芝麻实名认证结果查询
     * @param requestBody
     */
    @JSONField
    @POST("zmrz/queryZmrzResult")
    Observable<BaseResponse<UserRCheckResultBean>> queryZmrzResult(@Body RequestBody requestBody);

    /**
     * 阿里实名认证结果查询
     * @param requestBody
     */
    @JSONField
    @POST("certify/queryCertify")
    Observable<BaseResponse<UserRCheckResultBean>> queryCertify(@Body RequestBody requestBody);

    /**
     * 查询直播用户
     * @param requestBody
     */
    @JSONField
    @POST("live/liveUser/query")
    Observable<BaseResponse<List<LiveUserBean>>> queryLiveUser(@Body RequestBody requestBody);

    /**
     * 登录封禁
     * @param requestBody
     */
    @JSONField
    @POST("personInfo/banLogin")
    Observable<BaseResponse<String>> banLogin(@Body RequestBody requestBody);

    /**
     * 获取搜索默认词语
     * @param requestBody
     */
    @JSONField
    @POST("account/info/searchDefaultWord")
    Observable<BaseResponse<SearchWordsBean>> searchDefaultWord(@Body RequestBody requestBody);


    /**
     * 获取头像框列表
     *
     * @param requestBody
     */
    @JSONField
    @POST("personalCenter/headFrameList")
    Observable<BaseResponse<List<UserAvatarPendantBean>>> queryHeadFrameList(@Body RequestBody requestBody);

    /**
     * 修改头像框
     *
     * @param requestBody
     */
    @JSONField
    @POST("personalCenter/headFrameUpdate")
    Observable<BaseResponse<String>> updateHeadFrame(@Body RequestBody requestBody);

    /**
     * 查询是否在黑名单
     *
     * @param requestBody
     */
    @JSONField
    @POST("blacklist/isBlack")
    Observable<BaseResponse<String>> checkBlacklist(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("user/bindThirdPartyPhone")
    Observable<BaseResponse<Object>> bindThirdPartyPhone(@Field("tel") String tel, @Field("qqOpenId") String qqOpenId, @Field("wechatOpenId") String wechatOpenId, @Field("code") String code, @Field("extra") String extra);

    @POST("order/cancelOrder")
    Observable<BaseResponse<ReceiverOrderBean>> cancelOrder(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("room/checkChatRoomGuide")
    Observable<BaseResponse<Boolean>> checkChatRoomGuide(@Field("customerId") String customerId, @Field("roomId") String roomId, @Field("roomType") int roomType);

    @POST("dynamic/checkCustomerStatus")
    Observable<BaseResponse<String>> checkCustomerStatus(@Body RequestBody body);

    @POST("user/checkIdentity")
    Observable<BaseResponse<Object>> checkIdentity(@Body RequestBody body);

    @POST("user/checkIdentityStatus")
    Observable<BaseResponse<UserRCheckResultBean>> checkIdentityStatus(@Body RequestBody body);

    @POST("user/checkPhoneBind")
    Observable<BaseResponse<Boolean>> checkPhoneBind(@Body RequestBody json);

    @POST("user/checkUserIdentity")
    Observable<BaseResponse<UserRCheckResultBean>> checkUserIdentity(@Body RequestBody body);

    @POST("order/completeOrder")
    Observable<BaseResponse<ReceiverOrderBean>> completeOrder(@Body RequestBody requestBody);

    @POST("order/confirmOrder")
    Observable<BaseResponse<String>> confirmOrder(@Body RequestBody requestBody);

    @POST("order/confirmOrderWithNote")
    Observable<BaseResponse<ReceiverOrderBean>> confirmOrderWithNote(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("user/deleteAvatar")
    Observable<BaseResponse> deleteAvatar(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("user/deleteCover")
    Observable<BaseResponse> deleteCover(@Field("userId") String userId);

    @POST("user/deleteTrack")
    Observable<BaseResponse<String>> deleteTrack(@Body RequestBody body);

    @FormUrlEncoded
    @POST("user/getAccessAttrs")
    Observable<BaseResponse<UserAccessAttrDTO>> getAccessAttrs(@Field("pcId") long pcId, @Field("type") int type, @Field("pageIndex") int pageIndex, @Field("mcId") long mcId);

    @POST("user/getAvatarPendants")
    Observable<BaseResponse<List<UserAvatarPendantBean>>> getAvatarPendants(@Body RequestBody body);

    @FormUrlEncoded
    @POST("msg/getBespokeMsgList")
    Observable<BaseResponse<List<BespokeMsgBean>>> getBespokeMsgList(@Field("customerId") String customerId);

    @FormUrlEncoded
    @POST("order/getCommentDetail")
    Observable<BaseResponse<CommentBean>> getCommentDetail(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("app/getCustomerInfo")
    Observable<BaseResponse> getCustomerInfo(@Field("customerId") String customerId);

    @FormUrlEncoded
    @POST("user/getCustomerService")
    Observable<BaseResponse<String>> getCustomerService(@Field("userId") String userId, @Field("type") String type);

    @FormUrlEncoded
    @POST("home/getDavList")
    Observable<BaseResponse<List<DavListInfoBean>>> getDavList(@Field("pageSize") String pageSize, @Field("skillItemId") String skillItemId, @Field("pageIndex") String pageIndex, @Field("sex") String sex);

    @FormUrlEncoded
    @POST("user/getHobbyTags")
    Observable<BaseResponse<List<HobbyTag>>> getHobbyTags(@Field("customerId") String customerId);

    @POST("app/getLiveCategories")
    Observable<BaseResponse<List<LiveCategoryBean>>> getLiveCategories(@Body RequestBody body);

    @POST("home/getLiveCategoryList")
    Observable<BaseResponse<List<LiveCategoryBean>>> getLiveCategoryList(@Body RequestBody body);

    @POST("user/getLiveCollects")
    Observable<BaseResponse<MyLiveCollectBaseBean>> getLiveCollects(@Body RequestBody body);

    @POST("home/getLiveRooms")
    Observable<BaseResponse<List<LiveRoomBean>>> getLiveRooms(@Body RequestBody body);

    @POST("live/getNobleWearInfo")
    Observable<BaseResponse<NobleWearInfo>> getNobleWearInfo(@Body RequestBody body);

    @FormUrlEncoded
    @POST("user/getOccupations")
    Observable<BaseResponse<List<Occupation>>> getOccupations(@Field("p0") String p0);

    @POST("order/getOrderDetail")
    Observable<BaseResponse<OrderDetailNew>> getOrderDetail(@Body RequestBody requestBody);

    @POST("user/getOtherLiveCollects")
    Observable<BaseResponse<MyLiveCollectBaseBean>> getOtherLiveCollects(@Body RequestBody body);

    @POST("live/getRecommendRooms")
    Observable<BaseResponse<List<LiveRoomBean>>> getRecommendRooms(@Body RequestBody body);

    @FormUrlEncoded
    @POST("live/getReportTypes")
    Observable<BaseResponse<List<JuBaoBean>>> getReportTypes(@Field("customerId") String customerId);

    @FormUrlEncoded
    @POST("app/getRongToken")
    Observable<BaseResponse<String>> getRongToken(@Field("p0") String p0, @Field("p1") String p1, @Field("p2") String p2);

    @POST("user/getTracks")
    Observable<BaseResponse<MyTrackDTO>> getTracks(@Body RequestBody body);

    @FormUrlEncoded
    @POST("user/hangUpCall")
    Observable<BaseResponse<Object>> hangUpCall(@Field("callId") String callId);

    @POST("user/login")
    Observable<BaseResponse<User>> login(@Body RequestBody body);

    @POST("live/muteChatRoomMember")
    Observable<BaseResponse<String>> muteChatRoomMember(@Body RequestBody body);

    @POST("order/payOrderWithCoupon")
    Observable<BaseResponse<ReceiverOrderBean>> payOrderWithCoupon(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("home/queryFollowState")
    Observable<BaseResponse<Boolean>> queryFollowState(@Field("customerId") String customerId, @Field("liveId") String liveId, @Field("liveType") int liveType);

    @FormUrlEncoded
    @POST("live/queryGuideState")
    Observable<BaseResponse<Boolean>> queryGuideState(@Field("customerId") String customerId, @Field("p1") String p1, @Field("type") int type);

    @FormUrlEncoded
    @POST("order/queueOrder")
    Observable<BaseResponse<DoOrderResult>> queueOrder(@Field("customerId") String customerId, @Field("serviceId") String serviceId, @Field("skillItemName") String skillItemName, @Field("count") String count, @Field("price") String price);

    @POST("order/refundOrder")
    Observable<BaseResponse<ReceiverOrderBean>> refundOrder(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("user/registerUser")
    Observable<BaseResponse<String>> registerUser(@Field("tel") String tel, @Field("wxOpenId") String wxOpenId, @Field("qqOpenId") String qqOpenId, @Field("channel") String channel, @Field("p4") String p4, @Field("p5") int p5);

    @FormUrlEncoded
    @POST("live/report")
    Observable<BaseResponse<Object>> report(@Field("reportType") String reportType, @Field("targetCustomerId") String targetCustomerId, @Field("customerId") String customerId, @Field("d") String d, @Field("imageUrlList") List<String> imageUrlList);

    @FormUrlEncoded
    @POST("user/logout")
    Observable<BaseResponse<Object>> reportId(@Field("id") String customerId);

    @FormUrlEncoded
    @POST("user/requestLogin")
    Observable<BaseResponse> requestLogin(@Field("mobile") String mobile, @Field("scene") String scene);

    @FormUrlEncoded
    @POST("user/requestSmsCode")
    Observable<BaseResponse> requestSmsCode(@Field("codeUserPhoneNumber") String codeUserPhoneNumber);

    @POST("user/saveTrack")
    Observable<BaseResponse<String>> saveTrack(@Body RequestBody body);

    @FormUrlEncoded
    @POST("user/sendCode")
    Observable<BaseResponse<String>> sendCode(@Field("remark") String remark, @Field("token") String token, @Field("phone") String phone, @Field("ext1") String ext1, @Field("ext2") String ext2, @Field("optype") int optype);

    @POST("user/sendVerifyCode")
    Observable<BaseResponse<Boolean>> sendVerifyCode(@Body RequestBody json);

    @FormUrlEncoded
    @POST("user/sendVerifyCode")
    Observable<BaseResponse> sendVerifyCode(@Field("tel") String tel, @Field("deviceId") String deviceId, @Field("phoneType") String phoneType, @Field("systemType") String systemType, @Field("systemVersion") String systemVersion, @Field("scene") String scene, @Field("codeType") String codeType, @Field("codeLength") String codeLength);

    @POST("user/setAvatarPendant")
    Observable<BaseResponse<String>> setAvatarPendant(@Body RequestBody body);

    @POST("live/setMemberMic")
    Observable<BaseResponse<String>> setMemberMic(@Body RequestBody requestBody);

    @POST("room/setTextBan")
    Observable<BaseResponse<String>> setTextBan(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("user/shareReward")
    Observable<BaseResponse<String>> shareReward(@Field("customerId") String customerId, @Field("sharedParam") String sharedParam, @Field("sharedFlag") String sharedFlag, @Field("p3") String p3);

    @FormUrlEncoded
    @POST("user/submitBindCardInfo")
    Observable<BaseResponse<String>> submitBindCardInfo(@Field("customerId") String customerId, @Field("name") String name, @Field("cardNo") String cardNo, @Field("tip") String tip);

    @FormUrlEncoded
    @POST("order/submitComment")
    Observable<BaseResponse> submitComment(@Field("orderId") String orderId, @Field("customerId") String customerId, @Field("star") String star, @Field("content") String content, @Field("label1") String label1, @Field("label2") String label2, @Field("label3") String label3, @Field("attentionFlag") String attentionFlag);

    @POST("user/submitIdentityAuth")
    Observable<BaseResponse> submitIdentityAuth(@Body RequestBody body);

    @FormUrlEncoded
    @POST("user/submitPhotoType0")
    Observable<BaseResponse<String>> submitPhotoType0(@Field("customerId") String customerId, @Field("url") String url);

    @FormUrlEncoded
    @POST("skill/getSkillAvatarAndSampleAvatar")
    Observable<BaseResponse<com.cybetra.yami.ui.user.bean.SkillAvatarAndSampleAvatarBean>> getSkillAvatarAndSampleAvatar(@Field("customerId") String customerId);

    @FormUrlEncoded
    @POST("skill/uploadSkillAvatar")
    Observable<BaseResponse<Object>> uploadSkillAvatarAndSampleAvatar(@Field("customerId") String customerId, @Field("skillId") String skillId, @Field("skillHeadPortraitUrl") String skillHeadPortraitUrl);

    @FormUrlEncoded
    @POST("skill/uploadUserReference")
    Observable<BaseResponse<Object>> uploadUserReference(@Field("customerId") String customerId, @Field("certifyImgUrl") String certifyImgUrl, @Field("type") int type);

    @FormUrlEncoded
    @POST("user/submitPhotoType1")
    Observable<BaseResponse<String>> submitPhotoType1(@Field("customerId") String customerId, @Field("url") String url);

    @FormUrlEncoded
    @POST("user/submitPhotoType2")
    Observable<BaseResponse<String>> submitPhotoType2(@Field("customerId") String customerId, @Field("url") String url);

    @FormUrlEncoded
    @POST("user/updatePhone")
    Observable<BaseResponse> updatePhone(@Field("customerId") String customerId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("user/requestLogin")
    Observable<BaseResponse<String>> updateUserInfo(@Field("mobile") String mobile, @Field("scene") String scene);

    @POST("user/updateUserInfo")
    Observable<BaseResponse<Object>> updateUserInfo(@Body RequestBody body);

    @FormUrlEncoded
    @POST("user/updateUserInfo")
    Observable<BaseResponse<BaseBean>> updateUserInfo(@Field("nickName") String nickName, @Field("headPortraitUrl") String headPortraitUrl, @Field("signName") String signName, @Field("customerId") String customerId, @Field("sex") int sex);

    @Multipart
    @POST("user/uploadVoiceFile")
    Observable<BaseResponse<String>> uploadVoiceFile(@Part MultipartBody.Part fileBody, @Part("customerId") RequestBody customerIdBody, @Part("voiceTypeFrom") RequestBody voiceTypeFrom, @Part("voiceInfo") RequestBody voiceInfo);

    @FormUrlEncoded
    @POST("user/updateUserInfo")
    Observable<BaseResponse> verifyPhone(@Field("customerId") String customerId, @Field("nickName") String nickName);

    @POST("user/cancelAccount")
    Observable<BaseResponse<Boolean>> verifyPhoneCode(@Body RequestBody json);

    @FormUrlEncoded
    @POST("home/followCustomer")
    Observable<BaseResponse<FocusBean>> followCustomer(@Field("uid") String uid, @Field("customerId") String customerId, @Field("isFriendStr") String isFriendStr);

    @POST("home/getSearchWords")
    Observable<BaseResponse<SearchWordsBean>> getSearchWords(@Body RequestBody params);

    @FormUrlEncoded
    @POST("home/logAction")
    Observable<BaseResponse> logAction(@Field("customerId") String customerId, @Field("action") String action);

    @POST("live/queryMedal")
    Observable<BaseResponse> queryMedal(@Body RequestBody body);

    @FormUrlEncoded
    @POST("room/queryUserSkills")
    Observable<BaseResponse> queryUserSkills(@Field("userId") String userId);

    @POST("user/queryCatBalance")
    Observable<BaseResponse<CatBalanceBean>> queryCatBalance(@Body RequestBody body);

    @POST("user/queryProductList")
    Observable<BaseResponse<List<ProductListBean>>> queryProductList(@Body RequestBody body);

    /** Buys a dress-up product with cat claws, for oneself or for receiveCustomerId. */
    @POST("user/exchangeProduct")
    Observable<BaseResponse<String>> exchangeProduct(@Body RequestBody body);

    @POST("user/queryMyBubbleList")
    Observable<BaseResponse<List<MyDressListBean.MyBubbleBean>>> queryMyBubbleList(@Body RequestBody body);

    @POST("user/getCarDetail")
    Observable<BaseResponse<CarDetailBean>> getCarDetail(@Body RequestBody body);

    @POST("user/getMyDressList")
    Observable<BaseResponse<MyDressListBean>> getMyDressList(@Body RequestBody body);

    @POST("user/updateDressRedPoint")
    Observable<BaseResponse<Object>> updateDressRedPoint(@Body RequestBody body);

    @POST("user/wearVcar")
    Observable<BaseResponse<Object>> wearVcar(@Body RequestBody body);

    /** The user's mounts, the worn one flagged isWearing. */
    @POST("vcar/queryVcarList")
    Observable<BaseResponse<List<UserVcarBean>>> getUserVcarList(@Body RequestBody body);

    @POST("user/useTailLight")
    Observable<BaseResponse<Object>> useTailLight(@Body RequestBody body);

    @POST("user/godHowePrivileges")
    Observable<BaseResponse<GodHowePrivilegesBean>> getGodHowePrivileges(@Body RequestBody body);

    @POST("user/setGodHowePrivilegesState")
    Observable<BaseResponse<Object>> setGodHowePrivilegesState(@Body RequestBody body);
}
