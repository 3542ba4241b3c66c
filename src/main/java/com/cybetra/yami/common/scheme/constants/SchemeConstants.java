package com.cybetra.yami.common.scheme.constants;

/**
 * Scheme静态变量
 */
public class SchemeConstants {
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String SHARE_URL = "share_url";
    public static final String IS_SEND_VOUCHER = "is_send_voucher";
    public static final String VOUCHER_NUMBER = "voucher_number";
    public static final String SHARE_DIALOG_TITLE = "share_dialog_title";
    public static final String IS_SHARE_IMAGE = "is_share_image";
    public static final String URL = "url";
    public static final String DIALOG_STYLE = "dialog_style";
    public static final String STATUS_BAR_BLACK = "status_bar_black";
    /**
     * Query key for a class-name target in the /native URLs built by SchemeRouter.openNative.
     */
    public static final String NAME = "name";
    /**
     * Query key for the target in the /native_new URLs built by SchemeRouter.openNative.
     */
    public static final String A_NAME = "a_name";
    public static final String NEED_LOGIN = "need_login";
    public static final String NEED_TOKEN = "need_token";
    public static final String WX_DEVELOP_ID = "wx_develop_id";
    public static final String WX_ACCOUNT_ID = "wx_account_id";
    public static final String CUSTOMER_ID = "customerId";
    public static final String USER_ID = "uid";
    public static final String HEAD_PORTRAIT_URL = "headPortraitUrl";
    public static final String NICK_NAME = "nickName";
    public static final String ROOM_ID = "roomId";
    public static final String LOGIN_MANAGE_LEVEL = "login_manage_level";
    public static final String NO_TITLE = "no_title";
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    /**
     * Key for the target page in an intent URI. SchemeRouter.open uses its value as the path and
     * leaves it out of the rebuilt query.
     */
    public static final String JUMP_TYPE = "jumpType";
    /**
     * Not final, unlike most fields here. Reassigning it changes the scheme of URLs built
     * afterwards, and also which strings SchemeRouter.open treats as app intent URIs.
     */
    public static String SCHEME = "yami";
    public static String PACKAGE_NAME = "com.cybetra.yami";
    /**
     * Same value as URL. It is the intent extra key that carries the page address to
     * XBrowserActivity.
     */
    public static final String URL_PARAM = "url";
    public static final String JUMP_URI = "jump_uri";
    public static final String LOGIN = "login";
    /**
     * SchemeRouter registers each page name from here through SYSTEM_MESSAGE with
     * SchemeJumpHandler.
     */
    public static final String HOME = "home";//首页
    public static final String PERSON_HOME = "person_home";//个人主页
    public static final String CATEGORY_PAGE = "category";//品类
    public static final String CONVERSATION = "conversation";//IM会话
    public static final String ORDER_CENTER = "order_center";//订单中心
    public static final String LIVE_AUDIENCE = "live_audience";//观众页
    public static final String USER_RANK = "user_rank";//排行榜
    public static final String USER_RANK_PREVIOUS = "user_rank_previous";//往期排行榜
    public static final String CHAT_ROOM = "chat_room";//房间聊天检测页
    public static final String SYSTEM_MESSAGE = "system_message";//系统消息
    public static final String DYNAMIC_DETAIL = "dynamic_detail";//动态详情
    public static final String SCHEME_EXTRA = "scheme_extra";


    /**
     * Same key that IMOnLinePushMessageReceiver uses for the message extra on SplashActivity's
     * intent.
     */
    public static final String PUSH_NOTIFICATION_MESSAGE = "pushNotificationMessage";//融云消息


    public static final String PATH_JUMP = "/jump";
    /**
     * Path for native routes. SchemeRouter.open uses it when no jumpType is given, and openNative
     * uses it in class-name mode.
     */
    public static final String PATH_NATIVE = "/native";
    public static final String PATH_NATIVE_NO_PARAMS = "/native_no_params";
    public static final String PATH_KEFU = "/kefu";
    public static final String PATH_SHARE = "/share";
    public static final String PATH_CLOSE = "/close";
    public static final String PATH_IS_INSTALL = "/isInstall";
    public static final String PATH_AUTH = "/auth";
    public static final String PATH_OPEN_GIFT = "/openGift";
    public static final String PATH_OPEN_METAL = "/openMetal";
    public static final String PATH_OPEN_USER_CARD = "/openUserCard";




    public static final String TARGET = "target";//跳转参数
    public static final String TYPE = "type";//类型

    public static final String QQ = "qq";//跳转到QQ
    public static final String PHONE = "phone";//跳转到手机
    public static final String CALLBACK = "callback";//回调
    public static final String SPECIAL_TITLE = "special_title";
    public static final String CAN_GO_BACK = "can_go_back";
    public static final String RIGHT_BTN_TITLE = "right_btn_title";
    public static final String NEED_RESUME_REFRESH = "need_resume_refresh";//onResume是否刷新
    public static final String KEEP_ALIVE = "keep_alive";//是否保持
    public static final String IS_SHARE = "is_share";
    public static final String IS_SHOW_KEFU = "is_show_kefu";//是否显示客服图标
    public static final String IMG = "img";
}
