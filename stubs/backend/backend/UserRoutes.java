// Stand-in for the app's backend: accounts and sessions (the SMS code is printed, not sent; one-key and carrier
// sign-in are refused), profiles and their edits, follows and fans, visitors, blacklist, search, real name.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.add;
import static backend.Store.card;
import static backend.Store.map;
import static backend.Store.view;

final class UserRoutes {

    /** Profile fields a user may set, by the parameter names the app sends them under. */
    private static final String[][] EDITABLE = {{"nickName", "nickName"}, {"headPortraitUrl", "headPortraitUrl", "headImg", "heardUrl"},
            {"signName", "signName"}, {"sex", "sex", "gender"}, {"birthday", "birthday"}, {"starSign", "starSign"},
            {"interestId", "interestId"}, {"occupationId", "occupationId"}, {"wechatNO", "wechatNO"}, {"headFrameUrl", "headFrameUrl"}};

    /** Choices the profile editor offers: {id, name}. */
    static final String[][] HOBBIES = {{"1", "音乐"}, {"2", "游戏"}, {"3", "电影"}, {"4", "旅行"}};
    static final String[][] OCCUPATIONS = {{"1", "学生"}, {"2", "上班族"}, {"3", "自由职业"}};
    /** Avatar frames every user may wear: {customerHeadFrameId, name, url}. */
    static final String[][] HEAD_FRAMES = {{"1", "新人头像框", "frame://new"}, {"2", "星光头像框", "frame://star"}};
    static final String[][] REPORT_TYPES = {{"1", "色情低俗"}, {"2", "辱骂攻击"}, {"3", "广告诈骗"}, {"4", "其他"}};
    /** Reports and feedback users sent: {customerId, kind, target, content, time}. */
    static final List<Map<String, Object>> reports = java.util.Collections.synchronizedList(new ArrayList<>());

    static List<Map<String, Object>> choices(String[][] table, String idKey, String nameKey, Object chosen) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (String[] c : table) {
            l.add(map(idKey, c[0], "id", c[0], nameKey, c[1], "name", c[1], "select", String.valueOf(chosen).equals(c[0])));
        }
        return l;
    }

    static void register() {
        add(r -> {
            String id = (String) r.user("customerId").get("customerId");
            List<Map<String, Object>> l = new ArrayList<>(Store.notices.getOrDefault(id, new ArrayList<>()));
            l.removeIf(n -> r.s("messageType") != null && !r.s("messageType").equals(n.get("messageType")));
            java.util.Collections.reverse(l);
            return r.paged(l);
        }, "internal/messages");
        add(r -> choices(HOBBIES, "interestId", "interestName", r.user("customerId").get("interestId")), "user/getHobbyTags");
        add(r -> choices(OCCUPATIONS, "occupationId", "occupationName", r.meOrNull() == null ? null : r.meOrNull().get("occupationId")),
                "user/getOccupations");
        add(r -> choices(REPORT_TYPES, "delateId", "delateName", null), "live/getReportTypes");
        add(r -> {
            Map<String, Object> me = r.me();
            String content = r.s("content", "feedBackContent", "reportType", "d");
            if (content == null) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "请填写内容");
            }
            reports.add(map("customerId", me.get("customerId"), "kind", r.path, "target", r.s("targetCustomerId", "id"), "content", content,
                    "images", r.s("imageUrlList"), "time", Store.now()));
            return null;
        }, "live/report", "feedback/insertFeedBack", "user/reportId");
        add(r -> {
            r.me();
            if (r.files.isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "没有上传文件");
            }
            return r.path.startsWith("file/") ? r.files : r.files.get(0);
        }, "file/uploadFiles", "file/upload", "user/uploadVoiceFile", "certification/idCardImageUpload");
        add(r -> {
            Map<String, Object> me = r.me();
            String other = (String) r.user("anchorId", "viewCustomerId", "customerId").get("customerId");
            Map<String, Object> order = null;
            for (Map<String, Object> o : Store.orders.values()) {
                if (me.get("customerId").equals(o.get("customerId")) && other.equals(o.get("serviceId"))) {
                    order = o;
                }
            }
            Map<String, Object> room = Store.rooms.get(RoomRoutes.roomIdOf(other));
            boolean onMic = false;
            for (Map<String, Object> x : Store.rooms.values()) {
                for (Map<String, Object> seat : RoomRoutes.seats(x)) {
                    onMic |= other.equals(seat.get("customerId"));
                }
            }
            return map("attenFlag", Store.follows.contains(me.get("customerId") + ">" + other) && Store.follows.contains(other + ">" + me.get("customerId")) ? 1 : 0,
                    "liveFlag", room != null && Integer.valueOf(1).equals(room.get("liveState")) ? 1 : 0, "onMacFlag", onMic ? 1 : 0,
                    "orderStatus", order == null ? -1 : order.get("orderStatus"), "orderId", order == null ? null : order.get("orderId"), "serviceId", other);
        }, "user/checkRelation");
        add(r -> {
            String ids = r.need("customerIds", "customerId", "");
            Map<String, Integer> status = new java.util.LinkedHashMap<>();
            // Brackets, quotes and spaces are stripped first, so both "1,2" and ["1","2"] give the
            // ids 1 and 2.
            for (String id : ids.replaceAll("[\\[\\]\" ]", "").split(",")) {
                Map<String, Object> u = Store.user(id);
                status.put(id, u != null && OrderRoutes.online(u) ? 1 : 0);
            }
            return map("onlineStatus", status);
        }, "home/getOnlineStatus", "match/customer/online_status");
        add(UserRoutes::sendCode, "user/requestLogin", "user/getSmsCode", "user/requestSmsCode", "user/sendVerifyCode", "user/verifyPhoneCode");
        add(UserRoutes::login, "user/login");
        // account probe before login (optype 10): "1" when an account has the phone (remark) or the WeChat/QQ open id (token, phone), else "0"
        add(r -> {
            String phone = r.s("remark"), open = r.s("token", "phone");
            for (Map<String, Object> u : Store.users.values()) {
                if ((phone != null && phone.equals(u.get("phone"))) || (open != null && open.equals(u.get("openId")))) {
                    return "1";
                }
            }
            return "0";
        }, "user/sendCode");
        // phone binding after a WeChat/QQ sign-in: "1" when an account has the phone (it binds and signs in), else "0" (a new account)
        add(r -> Store.userByPhone(r.need("tel")) != null ? "1" : "0", "user/registerUser");
        // third-party sign-in: "0" with the phone when an account has the open id (confirmed by SMS next), else "1" (a new account)
        add(r -> {
            String openId = r.need("wechatOpenId", "qqOpenId");
            for (Map<String, Object> u : Store.users.values()) {
                if (openId.equals(u.get("openId"))) {
                    return map("remark", "0", "phone", u.get("phone"), "customerId", u.get("customerId"));
                }
            }
            return map("remark", "1");
        }, "user/loginDeviceProbing");
        add(r -> {
            throw new BackendServer.ApiError("000403", "本机号码一键登录不可用，请使用验证码登录");
        }, "user/quickRegisterOrLogin", "user/getPhoneByToken");
        add(r -> Store.session(r.need("loginSessionId")) == null ? "1" : "0", "user/checkSession");
        add(r -> {
            String tel = r.s("tel", "phone"), open = r.s("wechatOpenId", "qqOpenId");
            if (tel == null && open == null) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "缺少参数 tel");
            }
            Map<String, Object> found = null;
            for (Map<String, Object> u : Store.users.values()) {
                if ((tel != null && tel.equals(u.get("phone"))) || (open != null && open.equals(u.get("openId")))) {
                    found = u;
                }
            }
            return map("customerId", found == null ? "" : found.get("customerId"), "exists", found == null ? 0 : 1);
        }, "user/entrance/uid");
        add(r -> {
            Map<String, Object> me = r.me();
            String phone = r.need("tel", "phone");
            if (!r.need("code", "verifyCode").equals(Store.codes.get(phone))) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "验证码错误");
            }
            Map<String, Object> other = Store.userByPhone(phone);
            if (other != null && other != me) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "该手机号已绑定其他账号");
            }
            Store.codes.remove(phone);
            me.put("phone", phone);
            return view(me);
        }, "user/bindThirdPartyPhone", "user/bindPhone");
        add(r -> !String.valueOf(r.me().get("phone")).isEmpty(), "user/checkPhoneBind");
        // deleting the account, confirmed by the SMS code sent to its phone: the user and their sessions are gone
        add(r -> {
            Map<String, Object> me = r.me();
            if (!r.need("verifyCode").equals(Store.codes.get(me.get("phone")))) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "验证码错误");
            }
            Store.codes.remove(me.get("phone"));
            Store.users.remove(me.get("customerId"));
            // Sessions are removed by value, so every token the deleted user held stops resolving,
            // not only the caller's.
            Store.sessions.values().removeIf(me.get("customerId")::equals);
            return true;
        }, "user/cancelAccount");
        // signing out (after deleting the account too): the caller's session ends
        add(r -> {
            if (r.token != null) {
                Store.sessions.remove(r.token);
            }
            return null;
        }, "user/logout");
        // IM tokens name the user the IM stand-in connects as: the customerId, or a fresh guest id for the hot-chat square
        add(r -> r.me().get("customerId"), "app/getRongToken");
        add(r -> {
            r.me();
            List<String> urls = new ArrayList<>();
            for (String suffix : BackendServer.GSON.<List<String>>fromJson(r.need("filePostfixs"), new com.google.gson.reflect.TypeToken<List<String>>() { }.getType())) {
                urls.add(BackendServer.uploadUrl(suffix));
            }
            return urls;
        }, "user/requestUploadUrls");
        add(r -> r.meOrNull() != null ? r.meOrNull().get("customerId") : "guest" + Store.newId(), "live/hcs/anonymousToken");
        add(r -> view(r.user("customerId", "userId", "uid")), "user/queryUserInfo", "user/customerLevel", "user/anchorLevel",
                "app/getCustomerInfo");
        add(r -> {
            Map<String, Object> u = r.user("customerId");
            Map<String, Object> v = view(u);
            int visits = 0;
            synchronized (Store.visits) {
                for (Map<String, Object> x : Store.visits) {
                    visits += u.get("customerId").equals(x.get("visited")) ? 1 : 0;
                }
            }
            v.putAll(map("visitNum", visits, "uvNum", visits, "taskNum", AppRoutes.undone(u), "couponNum", OrderRoutes.coupons(u).stream().filter(c -> "0".equals(c.get("status"))).count(), "customerAppId", u.get("customerId")));
            return v;
        }, "user/customerCenter");
        // applying to become a voice companion: the application is registered (applyBigvStatus 1) for review
        add(r -> {
            r.me().put("applyBigvStatus", 1);
            return null;
        }, "user/submitApplyBigv");
        add(r -> {
            Map<String, Object> u = r.user("customerId");
            List<Map<String, Object>> photos = new ArrayList<>();
            for (String p : photos(u)) {
                photos.add(map("id", photos.size() + 1, "auditStatus", 1, "auditAppearance", p, "appearance", p));
            }
            List<Map<String, Object>> hobbies = choices(HOBBIES, "interestId", "interestName", u.get("interestId"));
            hobbies.removeIf(h -> !(Boolean) h.get("select"));
            return map("nickName", u.get("nickName"), "signName", u.get("signName"), "birthday", u.get("birthday"), "starSign", u.get("starSign"),
                    "age", String.valueOf(u.get("age")), "defaultHeadPortrait", u.get("headPortraitUrl"), "headFrameUrl", u.get("headFrameUrl"),
                    "gender", u.get("sex"), "identityStatus", u.get("identityStatus"), "interestList", hobbies, "appearanceList", photos);
        }, "personalCenter/queryUserEditInfo");
        add(r -> {
            Map<String, Object> u = r.user("customerId", "uid");
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] f : HEAD_FRAMES) {
                l.add(map("customerHeadFrameId", Long.parseLong(f[0]), "headFrameName", f[1], "headFrameDesc", f[1], "headFrameUrl", f[2],
                        "invalidDateStr", "", "isSelected", f[2].equals(u.get("headFrameUrl"))));
            }
            return r.paged(l);
        }, "user/getAvatarPendants");
        add(r -> {
            Map<String, Object> me = r.me();
            String id = r.need("customerHeadFrameId");
            // "my dress-up" takes the worn frame off with the id 9999999999
            if (id.equals("9999999999")) {
                me.put("headFrameUrl", "");
                return "";
            }
            for (String[] f : HEAD_FRAMES) {
                if (f[0].equals(id)) {
                    // Choosing the frame that is already worn takes it off again, and the reply is
                    // then the empty url.
                    me.put("headFrameUrl", me.get("headFrameUrl") != null && me.get("headFrameUrl").equals(f[2]) ? "" : f[2]);
                    return String.valueOf(me.get("headFrameUrl"));
                }
            }
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "头像框不存在");
        }, "user/setAvatarPendant", "personalCenter/headFrameUpdate");
        add(UserRoutes::edit, "user/updateUserInfo", "personalCenter/updateBirthday", "personalCenter/updateGender",
                "personalCenter/updateStarSign", "personalCenter/updateSignName", "account/info/saveInterest", "account/info/saveOccupation");
        add(r -> {
            Map<String, Object> me = r.me();
            List<String> photos = photos(me);
            photos.add(r.need("url"));
            return String.valueOf(photos.size());
        }, "user/submitPhotoType0", "user/submitPhotoType1", "user/submitPhotoType2");
        add(r -> {
            Map<String, Object> me = r.me();
            if (r.path.endsWith("deleteAvatar")) {
                me.put("headPortraitUrl", "");
            } else {
                photos(me).clear();
            }
            return null;
        }, "user/deleteAvatar", "user/deleteCover");
        add(UserRoutes::home, "user/customerHome");
        add(r -> {
            Map<String, Object> u = r.user("viewCustomerId", "customerId", "userId", "uid");
            Map<String, Object> me = r.meOrNull();
            Map<String, Object> c = card(u, me == null ? r.s("loginCustomerId") : (String) me.get("customerId"));
            c.putAll(map("attentionNum", Store.count((String) u.get("customerId"), true), "identityStatus", u.get("identityStatus"),
                    "blackState", me != null && Store.blacklist.contains(me.get("customerId") + ">" + u.get("customerId")) ? 1 : 0));
            // in a room: the member's standing there, as the member list gives it, and whether muted or blacklisted there
            Map<String, Object> room = r.s("roomId") == null ? null : Store.rooms.get(r.s("roomId"));
            if (room != null) {
                String id = (String) u.get("customerId");
                c.putAll(map("manageLevel", id.equals(room.get("ownerId")) ? ("party".equals(room.get("kind")) ? 5 : 2) : RoomRoutes.set(room, "managers").contains(id) ? 1 : 0,
                        "banState", RoomRoutes.inForce(room, "muted").contains(id) ? 1 : 0, "blackState", RoomRoutes.set(room, "blacked").contains(id) ? 1 : 0,
                        "canReleaseBlack", me != null && (me.get("customerId").equals(room.get("ownerId")) || RoomRoutes.set(room, "managers").contains(me.get("customerId")))));
            }
            return c;
        }, "user/usercard", "live/room/userCard");
        add(UserRoutes::follow, "account/info/addOrCancelFans", "home/followCustomer");
        // live/follow is the profile page's query of where the user is: their room and whether it is open (state 1)
        add(r -> {
            String id = (String) r.user("customerId").get("customerId");
            String room = RoomRoutes.roomOf(id);
            Map<String, Object> s = Store.rooms.get(RoomRoutes.roomIdOf(id));
            boolean live = s != null && "live".equals(s.get("kind"));
            return map("state", RoomRoutes.liveStateOf(id), "liveRoomId", room != null && live ? Long.valueOf(room) : null,
                    "chatRoomId", room != null && !live ? Long.valueOf(room) : null, "noticeState", 0, "timestamp", System.currentTimeMillis());
        }, "live/follow");
        add(r -> {
            String fan = r.need("fansId", "customerId"), star = r.need("attendedId", "friendId", "liveId");
            return map("attentionStatus", Store.follows.contains(fan + ">" + star) ? 1 : 0,
                    "eachAttentionStatus", Store.follows.contains(fan + ">" + star) && Store.follows.contains(star + ">" + fan) ? 1 : 0);
        }, "account/info/checkEachAttention");
        add(r -> Store.follows.contains(r.need("customerId") + ">" + r.need("liveId", "anchorId")), "home/queryFollowState");
        add(UserRoutes::followList, "account/info/queryAttentionFansList");
        add(UserRoutes::visits, "user/getAccessAttrs", "user/getTracks");
        add(r -> {
            Map<String, Object> me = r.me();
            // one footprint by its id (footmarkId), or all of the user's when none is given
            String one = r.s("footmarkId");
            Store.visits.removeIf(v -> me.get("customerId").equals(v.get("visitor")) && (one == null || one.isEmpty() || one.equals(v.get("id"))));
            return "ok";
        }, "user/deleteTrack");
        add(r -> {
            Map<String, Object> me = r.me();
            String other = (String) r.user("blackCustomerId", "targetCustomerId", "customerId", "").get("customerId");
            String key = me.get("customerId") + ">" + other;
            if (r.path.endsWith("add")) {
                Store.blacklist.add(key);
            } else if (r.path.endsWith("remove")) {
                Store.blacklist.remove(key);
            } else {
                return Store.blacklist.contains(key) ? "1" : "0";
            }
            return null;
        }, "blacklist/add", "blacklist/remove", "blacklist/isBlack");
        add(r -> {
            String me = (String) r.me().get("customerId");
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (Store.blacklist) {
                for (String b : Store.blacklist) {
                    String id = b.substring(b.indexOf('>') + 1);
                    if (b.startsWith(me + ">") && Store.users.containsKey(id)) {
                        list.add(map("id", id, "customerId", me, "blackCustomerId", id, "nickName", Store.users.get(id).get("nickName"),
                                "headPortraitUrl", Store.users.get(id).get("headPortraitUrl")));
                    }
                }
            }
            return map("count", list.size(), "list", r.paged(list));
        }, "blacklist/query");
        add(UserRoutes::search, "account/info/searchPersonList", "account/info/searchColligate");
        add(r -> {
            Map<String, Object> me = r.me();
            String name = r.need("realName", "name"), id = r.need("idCard", "credentialsNum", "cardNo");
            // Only the form is checked: 17 digits, then a digit or X. The number is not looked up
            // anywhere.
            if (!id.matches("\\d{17}[\\dXx]")) {
                throw new BackendServer.ApiError("000408", "身份证号码格式错误");
            }
            // the SMS-code form must carry the code issued to the user's phone
            if (r.path.endsWith("ArtRealNameAuth") && !String.valueOf(r.s("verifyCode")).equals(Store.codes.get(me.get("phone")))) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "验证码错误");
            }
            me.put("realName", name);
            // Only the first four and last four characters are kept. Example: "12345678901234567X"
            // is stored as "1234**********567X".
            me.put("credentialsNum", id.substring(0, 4) + "**********" + id.substring(14));
            me.put("identityStatus", 1);
            return "1";
        }, "personInfo/ArtRealNameAuth", "user/submitBindCardInfo", "user/submitIdentityAuth");
        add(r -> map("identityStatus", r.me().get("identityStatus"), "status", r.me().get("identityStatus"), "realName", r.me().get("realName")),
                "user/checkIdentity", "user/checkIdentityStatus", "user/checkUserIdentity", "certification/idCardInfo");
    }

    private static Object sendCode(BackendServer.Req r) {
        String phone = r.need("mobile", "tel", "phone", "codeUserPhoneNumber", "phoneNum");
        if (!phone.matches("1\\d{10}")) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "手机号格式错误");
        }
        // the SMS confirm screen (after a third-party sign-in) sends the typed code back as codeType; its send carries none
        if (r.path.endsWith("verifyPhoneCode") || (r.path.endsWith("sendVerifyCode") && r.s("codeType") != null)) {
            if (!r.need("code", "verifyCode", "codeType").equals(Store.codes.get(phone))) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "验证码错误");
            }
            return true;
        }
        // The code is a random number from 1000 to 9999. A new request replaces the last code for
        // the phone, and the code stays valid until a login, binding or account deletion removes
        // it.
        String code = String.valueOf(1000 + new java.util.Random().nextInt(9000)); // the app takes four digits
        Store.codes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return r.path.endsWith("sendVerifyCode") ? Boolean.TRUE : null;
    }

    private static Object login(BackendServer.Req r) {
        // the app's login body carries the phone under an empty name
        String phone = r.s("phone", "tel", "mobile", "");
        String openId = r.s("wechatOpenId", "qqOpenId", "unionId");
        // A value that is not an 11-digit mobile number starting with 1 is taken as an open id,
        // unless an explicit open id parameter was given, in which case it is dropped.
        if (phone != null && !phone.matches("1\\d{10}")) {
            openId = openId == null ? phone : openId;
            phone = null;
        }
        Map<String, Object> u;
        if (phone != null) {
            String code = r.need("verifyCode", "code");
            if (!code.equals(Store.codes.get(phone))) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "验证码错误");
            }
            Store.codes.remove(phone);
            u = Store.userByPhone(phone);
        } else if (openId != null) {
            // third-party sign-in stand-in: the open id names the account
            u = null;
            for (Map<String, Object> x : Store.users.values()) {
                if (openId.equals(x.get("openId"))) {
                    u = x;
                }
            }
        } else {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "缺少参数 phone");
        }
        boolean created = u == null;
        if (created) {
            u = Store.newUser(phone == null ? "" : phone);
            u.put("openId", openId);
        }
        // Profile fields sent with the login are copied under their own names only when the
        // account is created here. An existing account keeps its profile.
        for (String[] f : EDITABLE) {
            String v = r.s(f[0]);
            if (created && v != null) {
                u.put(f[0], v);
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        Store.sessions.put(token, (String) u.get("customerId"));
        u.put("loginSessionId", token);
        u.put("loginTime", Store.now());
        u.put("deviceId", r.s("deviceId"));
        Map<String, Object> v = view(u);
        v.put("loginSessionId", token);
        v.put("loginOrRegister", created ? "register" : "login");
        v.put("tokenCode", u.get("customerId"));
        return v;
    }

    private static Object edit(BackendServer.Req r) {
        Map<String, Object> me = r.me();
        String id = r.s("customerId", "userId");
        if (id != null && !id.equals(me.get("customerId"))) {
            throw new BackendServer.ApiError(BackendServer.NO_SESSION, "只能修改自己的资料");
        }
        int n = 0;
        for (String[] f : EDITABLE) {
            // Each field is read from any of its parameter aliases. Example: gender=1 is stored as
            // sex with the integer 1.
            String v = r.s(Arrays.copyOfRange(f, 1, f.length));
            if (v == null) {
                continue;
            }
            if (f[0].equals("nickName") && (v.trim().isEmpty() || v.length() > 16)) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "昵称需为1到16个字");
            }
            // Sex and every field ending in "Id" are stored as integers. A non-numeric value
            // rejects the whole edit, but fields handled before it have already been changed.
            if (f[0].equals("sex") || f[0].endsWith("Id")) {
                try {
                    me.put(f[0], Integer.parseInt(v));
                } catch (NumberFormatException e) {
                    throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "参数错误 " + f[1]);
                }
            } else {
                me.put(f[0], v);
            }
            n++;
        }
        if (n == 0) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "没有要修改的资料");
        }
        return view(me);
    }

    @SuppressWarnings("unchecked")
    static List<String> photos(Map<String, Object> u) {
        return (List<String>) u.computeIfAbsent("appearanceUrlList", k -> new ArrayList<String>());
    }

    private static Object home(BackendServer.Req r) {
        Map<String, Object> u = r.user("viewCustomerId", "customerId");
        String viewer = r.s("loginCustomerId");
        Map<String, Object> v = view(u);
        String id = (String) u.get("customerId");
        v.put("viewCustomerId", Long.parseLong(id));
        v.put("viewUid", u.get("uid"));
        v.put("loginCustomerId", viewer);
        v.put("attentionStatus", viewer != null && Store.follows.contains(viewer + ">" + id) ? 1 : 0);
        v.put("vStatus", u.getOrDefault("vStatus", 0));
        v.put("customerAppId", u.get("uid"));
        List<Map<String, Object>> skills = new ArrayList<>();
        for (String[] s : AppRoutes.SKILLS) { // the skills the user offers (a resting one's too), at their price as the order sheet has it
            if (!"0".equals(u.get("skillSwitch" + s[0]))) {
                skills.add(map("customerSkillId", id + s[0], "skillName", s[1], "skillPrice", (double) OrderRoutes.price(u, s, true), "serviceUnit", "次", "canOrder", "1",
                        "skillVolume", String.valueOf(OrderRoutes.served(id, s[0]))));
            }
        }
        v.put("skillList", skills);
        v.put("appearanceUrlList", new ArrayList<>(photos(u)));
        v.put("articleUrl", SocialRoutes.postsOf(id, viewer));
        if (viewer != null && !viewer.equals(id) && Store.users.containsKey(viewer)) {
            Store.visits.add(map("id", Store.newId(), "visitor", viewer, "visited", id, "time", Store.now()));
        }
        return v;
    }

    private static Object follow(BackendServer.Req r) {
        String me = (String) r.me().get("customerId");
        // home/followCustomer: uid "1" follows and "2" unfollows the user named in isFriendStr (the profile page's call)
        boolean byUid = r.path.endsWith("home/followCustomer");
        String star = (String) (byUid ? r.user("isFriendStr") : r.user("attendedId", "friendId", "anchorId", "customerId", "liveId")).get("customerId");
        if (star.equals(me)) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "不能关注自己");
        }
        String type = byUid ? String.valueOf("1".equals(r.s("uid"))) : r.s("type", "isFriendStr");
        // With no type given, the call toggles the follow. Otherwise "1" or "true" follows, and
        // anything else unfollows.
        boolean on = type == null ? !Store.follows.contains(me + ">" + star) : type.equals("1") || type.equals("true");
        boolean changed = on ? Store.follows.add(me + ">" + star) : Store.follows.remove(me + ">" + star);
        boolean mutual = on && Store.follows.contains(star + ">" + me);
        if (changed && on) {
            Store.notify(star, "新的关注", Store.users.get(me).get("nickName") + " 关注了你");
        }
        return map("attentionStatus", on ? 1 : 0, "needPush", changed && mutual ? 1 : 0, "fansNum", Store.count(star, false));
    }

    private static Object followList(BackendServer.Req r) {
        String id = (String) r.user("customerId").get("customerId");
        boolean fans = "2".equals(r.s("type"));
        Map<String, Object> me = r.meOrNull();
        String viewer = me == null ? id : (String) me.get("customerId");
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (Store.follows) {
            for (String f : Store.follows) {
                String[] a = f.split(">");
                String other = fans ? a[0] : a[1];
                // An entry is "fan>star": the fans list matches the star side and shows the fan,
                // and the follow list does the reverse.
                if ((fans ? a[1] : a[0]).equals(id) && Store.users.containsKey(other)) {
                    Map<String, Object> c = card(Store.users.get(other), viewer);
                    c.put("type", fans ? "2" : "1");
                    Map<String, Object> room = Store.rooms.get(RoomRoutes.roomIdOf(other));
                    boolean live = room != null && "live".equals(room.get("kind")); // an open party room is no broadcast
                    c.put("liveState", live ? RoomRoutes.liveStateOf(other) : 0);
                    c.put("roomId", live ? RoomRoutes.roomOf(other) : null);
                    list.add(c);
                }
            }
        }
        return r.paged(list);
    }

    private static Object visits(BackendServer.Req r) {
        Map<String, Object> me = r.me();
        String id = (String) me.get("customerId");
        boolean mine = r.path.endsWith("getTracks");
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (Store.visits) {
            for (Map<String, Object> v : Store.visits) {
                if (id.equals(v.get(mine ? "visitor" : "visited"))) {
                    Map<String, Object> c = card(Store.users.get((String) v.get(mine ? "visited" : "visitor")), id);
                    c.put("visitTime", v.get("time"));
                    c.put("id", v.get("id"));
                    c.put("footmarkTime", v.get("time"));
                    c.put("objectSign", 1); // a footprint of a user's profile (0 and 4 are rooms)
                    c.put("headPortrait", c.get("headPortraitUrl"));
                    // a visitor is one row of the visitor list, with how often they came, at their last visit
                    c.put("visitCount", 1);
                    // The visitor list keeps one row per visitor. A later visit drops that
                    // visitor's earlier row and carries its count plus one, and rows are added at
                    // the front, so the newest visit comes first. Footprints keep every visit as
                    // its own row.
                    for (Map<String, Object> earlier : mine ? new ArrayList<Map<String, Object>>() : new ArrayList<>(list)) {
                        if (earlier.get("customerId").equals(c.get("customerId"))) {
                            c.put("visitCount", (Integer) earlier.get("visitCount") + 1);
                            list.remove(earlier);
                        }
                    }
                    list.add(0, c);
                }
            }
        }
        if (!mine) {
            // the visitor list sends its zero-based page as "type" and the page size as "pageIndex"
            int size = Math.max(1, r.i("pageIndex", 50)), from = r.i("type", 0) * size;
            List<Map<String, Object>> page = from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
            return map("list", page, "total", list.size(), "visitorNum", list.size());
        }
        // the footprint list counts its pages from 0
        int size = r.pageSize(), from = Math.max(0, r.i("pageIndex", 0)) * size;
        List<Map<String, Object>> page = from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
        return map("list", page, "dataList", page, "total", list.size(), "visitorNum", list.size());
    }

    private static Object search(BackendServer.Req r) {
        String k = r.need("keyword", "keyWord", "searchContent", "content");
        Map<String, Object> me = r.meOrNull();
        String viewer = me == null ? null : (String) me.get("customerId");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> u : Store.users.values()) {
            if (String.valueOf(u.get("nickName")).contains(k) || k.equals(u.get("uid"))) {
                Map<String, Object> c = card(u, viewer);
                // type: 0 not followed, 1 followed, 2 each other
                c.put("type", "1".equals(c.get("eachAttentionStatus")) ? "2" : c.get("attentionStatus"));
                found.add(c);
            }
        }
        if (r.path.endsWith("searchColligate")) {
            return map("userList", r.paged(found), "roomList", RoomRoutes.search(k), "total", found.size());
        }
        return r.paged(found);
    }
}
