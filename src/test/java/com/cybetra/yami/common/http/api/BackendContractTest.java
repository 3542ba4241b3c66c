package com.cybetra.yami.common.http.api;

import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.ui.community.model.DynamicItemModel;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.payorder.bean.DictionaryNewBean;
import com.cybetra.yami.ui.user.bean.AttentionAndFansBean;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.bean.UserTaskBean;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.PaidForTest;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's Retrofit interfaces against the backend stand-in: the reply envelope, what one call writes the next reads,
 * refused input and the session the app sends in its UserAgent header.
 */
public class BackendContractTest {

    private static String base;
    /** The session token the requests carry, as the app's UserAgent header carries loginSessionId. */
    private static String session = "";

    @BeforeClass
    public static void startBackend() {
        base = BackendServer.start();
    }

    private static <T> T api(Class<T> type) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .header("UserAgent", "{\"sessionId\":\"" + session + "\"}").build())).build();
        return new Retrofit.Builder().baseUrl(base).client(client).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(type);
    }

    private static RequestBody json(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(m));
    }

    private static <T> BaseResponse<T> call(rx.Observable<BaseResponse<T>> o) {
        return o.toBlocking().first();
    }

    /** Signs in by SMS code with the body LoginApi sends (the phone under an empty name); the session then travels with every request. */
    private static User signIn(String phone) {
        ApiService api = api(ApiService.class);
        assertEquals("000000", api.requestLogin(phone, "8").toBlocking().first().getReturnCode());
        User u = new Gson().fromJson(new Gson().toJson(api.login(json("", phone, "verifyCode", BackendServer.lastCode(phone)))
                .toBlocking().first().getData()), User.class);
        session = u.loginSessionId;
        return u;
    }

    @Test
    public void configAndSignIn() {
        ApiService api = api(ApiService.class);
        BaseResponse<DictionaryNewBean> dict = call(api.getDictionary(json("bigCode", "APP", "smallCode", "")));
        assertEquals("000000", dict.getReturnCode());
        assertEquals(1, dict.getData().home_live_portion);

        assertEquals("000400", api.requestLogin("123", "8").toBlocking().first().getReturnCode());
        assertEquals("000400", api.login(json("", "13900000001", "verifyCode", "000000")).toBlocking().first().getReturnCode());
        session = "";
        assertEquals("000401", api.updateUserInfo(json("nickName", "x")).toBlocking().first().getReturnCode());

        User u = signIn("13900000001");
        assertNotNull(u.loginSessionId);
        assertEquals(u.customerId, u.tokenCode.split(":")[0]);
        assertEquals("0", call(api(ApiService.class).checkLoginSession(u.loginSessionId)).getData());
        assertEquals("1", call(api(ApiService.class).checkLoginSession("nope")).getData());
    }

    @Test
    public void profileEditReadsBack() {
        User u = signIn("13900000002");
        ApiService api = api(ApiService.class);
        assertEquals("000400", api.updateUserInfo(json("nickName", "")).toBlocking().first().getReturnCode());
        assertEquals("000000", api.updateUserInfo(json("nickName", "晴天", "signName", "你好")).toBlocking().first().getReturnCode());
        User read = call(api.getUserInfo(json("customerId", u.customerId))).getData();
        assertEquals("晴天", read.nickName);
        assertEquals("你好", read.signName);
    }

    @Test
    public void followsAndFans() {
        User star = signIn("13900000003");
        call(api(YamiApiService.class).startLive(json("roomTitle", "早安")));
        User fan = signIn("13900000004");
        ApiService api = api(ApiService.class);
        BaseResponse<FocusBean> r = call(api.follow("1", fan.customerId, star.customerId));
        assertEquals("000000", r.getReturnCode());
        // the followed anchor's room is in the live list while live, in the other list once stopped
        assertEquals(1, call(api.getLiveCollects(json("customerId", fan.customerId))).getData().list.size());
        assertTrue(call(api.getOtherLiveCollects(json("customerId", fan.customerId))).getData().list.isEmpty());
        session = star.loginSessionId;
        call(api(YamiApiService.class).getStopLiveInfo(json()));
        assertTrue(call(api.getLiveCollects(json("customerId", fan.customerId))).getData().list.isEmpty());
        assertEquals(1, call(api.getOtherLiveCollects(json("customerId", fan.customerId))).getData().list.size());
        session = fan.loginSessionId;
        List<AttentionAndFansBean> fans = call(api.getAttentionList(star.customerId, "2", 1, 20)).getData();
        assertEquals(1, fans.size());
        assertEquals(fan.customerId, fans.get(0).customerId);
        call(api.follow("0", fan.customerId, star.customerId));
        assertTrue(call(api.getAttentionList(star.customerId, "2", 1, 20)).getData().isEmpty());
    }

    @Test
    public void newAccountCannotPayGiftsOrOrders() {
        User anchor = signIn("13900000005");
        String room = call(api(YamiApiService.class).startLive(json("roomTitle", "晚安"))).getData().roomId;
        User viewer = signIn("13900000006");
        OrderApi orders = api(OrderApi.class);
        assertEquals("000000", orders.getPayWxInfo(viewer.customerId, "10", "1").toBlocking().first().getReturnCode());
        String payment = call(orders.createWxPayOrder(viewer.customerId, "6", "sku")).getData();
        assertEquals("000402", orders.getBalanceResult(payment).toBlocking().first().getReturnCode());
        assertEquals(0.0, call(orders.getMyBalance(viewer.customerId)).getData().rechargeAmounts, 0);
        // A gift the balance can't pay is refused with resultCode 204, which the live gift panel answers with a recharge offer.
        assertEquals(204, call(api(YamiApiService.class).sendGift(json("roomId", room, "giftBaseNo", "g1", "anchorId", anchor.customerId)))
                .getData().resultCode);
        // An order the balance can't pay is answered with retCode "2", which sends the order sheet to recharge.
        assertEquals("2", call(orders.doOrder(json("serviceId", anchor.customerId, "customerSkillId", "11", "orderNum", "1"))).getData().retCode);
    }

    @Test
    public void orderPaidFromBalanceIsServedOrRefunded() {
        User provider = signIn("13900000011");
        User customer = signIn("13900000012");
        PaidForTest.credit(customer.customerId, 100);
        OrderApi orders = api(OrderApi.class);
        String refunded = call(orders.doOrder(json("serviceId", provider.customerId, "customerSkillId", "11", "orderNum", "2"))).getData().orderId;
        String served = call(orders.doOrder(json("serviceId", provider.customerId, "customerSkillId", "11", "orderNum", "1"))).getData().orderId;
        assertEquals(40.0, call(orders.getMyBalance(customer.customerId)).getData().rechargeAmounts, 0);
        assertEquals("000400", orders.receiveOrder(json("orderId", served)).toBlocking().first().getReturnCode());
        assertEquals("000400", orders.confirmRefund(refunded, "1").toBlocking().first().getReturnCode());
        assertEquals("000000", orders.applyRefund(refunded, "1", "时间不合适").toBlocking().first().getReturnCode());
        session = provider.loginSessionId;
        assertEquals("000000", orders.confirmRefund(refunded, "1").toBlocking().first().getReturnCode());
        assertEquals("000400", orders.startService(json("orderId", refunded)).toBlocking().first().getReturnCode());
        for (rx.Observable<?> step : new rx.Observable<?>[]{orders.receiveOrder(json("orderId", served)), orders.startService(json("orderId", served)),
                orders.finishOrder(json("orderId", served))}) {
            assertEquals("000000", ((BaseResponse<?>) step.toBlocking().first()).getReturnCode());
        }
        assertEquals(3, call(api(ApiService.class).getOrderDetail(json("orderId", served))).getData().orderStatus);
        assertEquals(20.0, call(orders.getMyBalance(provider.customerId)).getData().redAmounts, 0);
        assertEquals(80.0, call(orders.getMyBalance(customer.customerId)).getData().rechargeAmounts, 0);
        session = customer.loginSessionId;
        String refused = call(orders.doOrder(json("serviceId", provider.customerId, "customerSkillId", "11", "orderNum", "1"))).getData().orderId;
        session = provider.loginSessionId;
        assertEquals("000000", orders.receiveOrder(json("orderId", refused, "type", "2")).toBlocking().first().getReturnCode());
        assertEquals(4, call(api(ApiService.class).getOrderDetail(json("orderId", refused))).getData().orderStatus);
        assertEquals(80.0, call(orders.getMyBalance(customer.customerId)).getData().rechargeAmounts, 0);
    }

    @Test
    public void uploadUrlTakesTheFileAndServesIt() throws Exception {
        signIn("13900000013");
        String url = call(api(YamiApiService.class).requestUploadUrls(json("fileType", "1", "filePostfixs", new String[]{".jpg"}))).getData().get(0);
        OkHttpClient http = new OkHttpClient();
        RequestBody file = RequestBody.create(MediaType.parse("application/octet-stream"), new byte[]{1, 2, 3});
        assertTrue(http.newCall(new Request.Builder().url(url).put(file).build()).execute().isSuccessful());
        assertEquals(3, http.newCall(new Request.Builder().url(url.split("\\?")[0]).build()).execute().body().bytes().length);
        assertEquals(403, http.newCall(new Request.Builder().url(base + "files/1.jpg").put(file).build()).execute().code());
    }

    @Test
    public void postCommentAndLike() {
        signIn("13900000007");
        YamiApiService api = api(YamiApiService.class);
        assertEquals("000400", api.publishDynamic(json("dyType", 1, "content", " ")).toBlocking().first().getReturnCode());
        api.publishDynamic(json("dyType", 1, "content", "第一条")).toBlocking().first();
        DynamicItemModel post = call(api.getDynamicList(json("pageSize", "10"))).getData().list.get(0);
        String dyId = String.valueOf(post.dyId);
        assertEquals("第一条", post.content);
        assertEquals("000000", call(api.postComment(json("dyId", dyId, "commentBody", "好"))).getReturnCode());
        assertEquals("好", call(api.getDynamicComments(json("dyId", dyId))).getData().comments.get(0).content);
        assertEquals("1", call(api.setLikeAction(json("id", dyId, "type", "1", "action", "1"))).getData());
        assertEquals("000404", call(api.setLikeAction(json("id", "0", "type", "1", "action", "1"))).getReturnCode());
    }

    @Test
    public void partyRoomPasswordAndMicSeats() {
        User owner = signIn("13900000008");
        YamiApiService api = api(YamiApiService.class);
        String room = call(api.getChatRoomInfo(json("roomId", "1" + owner.customerId))).getData().roomId;
        assertEquals("000000", api.saveRoomSetting(json("roomId", room, "lockState", "1", "password", "1234")).toBlocking().first().getReturnCode());
        User guest = signIn("13900000009");
        assertEquals("0", call(api.checkRoomPassword(json("roomId", room, "password", "0000", "loginCustomerId", guest.customerId))).getData().checkStatus);
        assertEquals("1", call(api.checkRoomPassword(json("roomId", room, "password", "1234", "loginCustomerId", guest.customerId))).getData().checkStatus);
        call(api.getChatRoomInfo(json("roomId", room)));
        assertEquals("000000", api.updateUserMic(json("roomId", room, "type", "1", "number", 2)).toBlocking().first().getReturnCode());
        assertEquals(guest.customerId, call(api.getMicList(json("roomId", room))).getData().micList.get(1).customerId);
        session = owner.loginSessionId;
        assertEquals("6319", api.updateUserMic(json("roomId", room, "type", "1", "number", 2)).toBlocking().first().getReturnCode());
    }

    @Test
    public void signInOncePerDayAndTaskBonusOnce() {
        signIn("13900000010");
        ActivityApi api = api(ActivityApi.class);
        assertEquals(0, call(api.getUserTaskList(json())).getData().get(0).state);
        assertEquals(1, call(api.signIn(json())).getData().getSeriesDay());
        assertEquals("000400", api.signIn(json()).toBlocking().first().getReturnCode());
        UserTaskBean task = call(api.getUserTaskList(json())).getData().get(0);
        assertEquals(1, task.state);
        assertEquals("000000", api.submitUserTask(json("taskId", task.taskId)).toBlocking().first().getReturnCode());
        assertEquals("000400", api.submitUserTask(json("taskId", task.taskId)).toBlocking().first().getReturnCode());
        assertEquals(2, call(api.getUserTaskList(json())).getData().get(0).state);
    }
}
