// Stand-in for the shop's API servers (not reachable here): the account endpoints that the
// start and the log-in screen need: password login, verification codes, code login, registration,
// RongCloud token and user info; settings, follows and replies of the message centre.
package com.brilero.punkhoo.standin;

import com.google.gson.JsonObject;

/**
 * <ul>
 * <li>apiv2-app /User/login (Login): mobile (or phone / username) and password; answers the
 * user (PhUser fields) with its new token and RongCloudToken;</li>
 * <li>apiv2-app /User/Sendcode (GetValidCode): type 1 register, 2 reset password, 3 code login,
 * 4 bind phone, 8 real name, 9 voice code, 10 only the count of today; the code "sent by SMS"
 * is printed in the server's log line of the request; count = codes sent to the phone today;</li>
 * <li>apiv2-app /User/quicklyLogin (FastLogin): mobile and code; a new phone gets a new user;</li>
 * <li>apiv2-app /Rongcloud/getRongToken (getRongcloudToken*): {token: "&lt;userId&gt;@rong.stand-in"};</li>
 * <li>apiv2-app /Rongcloud/getUserinfo (getRongCloudDFUserInfo): userid's {userid, user_name, user_head}.</li>
 * </ul>
 */
public final class AccountHandlers implements Handlers {

    /** Codes a phone may receive per day. */
    static final int CODES_PER_DAY = 10;

    /** The type of the last code sent to each phone (registration takes type 1 codes only). */
    private final java.util.Map<String, Integer> codeTypes = new java.util.concurrent.ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) {
        server.on("apiv2-app", "User/login", this::login);
        server.on("apiv2-app", "User/Sendcode", this::sendCode);
        server.on("apiv2-app", "User/quicklyLogin", this::codeLogin);
        server.on("apiv2-app", "Rongcloud/getRongToken", this::rongToken);
        server.on("apiv2-app", "Rongcloud/getUserinfo", this::rongUserInfo);
        server.on("apiv2-app", "User/getYanmaInfo", this::numberCode);
        server.on("apiv2-app", "User/resetPwd", this::resetPassword);
        server.on("apiv2-app", "Newuser/set_password", this::setPassword);
        server.on("apiv2-app", "User/logout", this::logout);
        server.on("apiv2-app", "Myhome/bindPhone", this::bindPhone);
        server.on("api", "Myhome/checkPhoneExist", this::boundPhone);
        server.on("apiv2-app", "Myhome/getUserInfo", this::userProfile);
        server.on("apiv2-app", "Usersafe/checkHasPaypwd", this::hasPayPassword);
        server.on("apiv2-app", "Myaddress/getDefaultAddress", this::defaultAddress);
        server.on("apiv2-app", "Sysmsg/index", this::messageHome);
        server.on("apiv2-app", "Sysmsg/Usermsg", this::userMessages);
        server.on("apiv2-app", "Sysmsg/Noticemsg", this::notices);
        server.on("apiv2-app", "Sysmsg/countUnread", this::unreadCount);
        // Verification, and red packets / invitations.
        server.on("apiv2-app", "Cert/checkCertStatus", this::certStatus);
        server.on("apiv2-app", "Cert/subUserCert", this::submitPersonalCert);
        server.on("apiv2-app", "Cert/subStoreCert", this::submitStoreCert);
        server.on("apiv2-app", "Cert/editMyCert", this::editCert);
        server.on("api", "Myhome/myEnvelope", this::redPackets);
        server.on("api", "Invite/exchangehongbao", this::exchangeRedPacket);
        server.on("api", "Invite/yaoqing", this::enterInviteCode);
        server.on("api", "Invite/myInviteList", this::inviteRewards);
        // Registration, settings, follows and replies of the message centre.
        server.on("apiv2-app", "User/subRegData", this::registerUser);
        server.on("apiv2-app", "Profile/setUserInfo", this::saveProfile);
        server.on("apiv2-app", "Rongcloud/refreshRong", this::refreshRong);
        server.on("apiv2-app", "user/recoClose", this::recommendSwitch);
        server.on("apiv2-app", "User/add_opinion", this::feedback);
        server.on("apiv2-app", "Index/newedition", this::newVersion);
        server.on("apiv2-app", "user/getUserCancel", this::cancelAccount);
        server.on("api", "Myhome/myConcern", c -> follows(c, true));
        server.on("api", "Myhome/myFuns", c -> follows(c, false));
        server.on("api", "Sumaigoods/msgList", this::replies);
        server.on("api", "Sumaigoods/submitMsg", this::reply);
    }

    /** Rows a message list page holds. */
    static final int MESSAGES_PER_PAGE = 10;

    Answer login(Call c) {
        String account = c.paramOf("mobile", "phone", "username", "account");
        String password = c.paramOf("password", "pwd", "passWord");
        if (account.isEmpty()) {
            return c.refuse("请先输入手机号");
        }
        if (password.isEmpty()) {
            return c.refuse("密码不能为空");
        }
        JsonObject user = c.store.userByAccount(account);
        if (user == null) {
            return c.refuse("该手机号未注册");
        }
        if (Json.str(user, "password").isEmpty()) {
            return c.refuse("您还未设置密码，请使用验证码登录");
        }
        if (!Json.str(user, "password").equals(password)) {
            c.note("wrong password for " + account);
            return c.refuse("账号或密码错误");
        }
        return loggedIn(c, user, c.param("location"));
    }

    /** Records the login on the user row and answers the user with a new token. */
    static Answer loggedIn(Call c, JsonObject user, String location) {
        if ("1".equals(Json.str(user, "cancelled"))) {
            return c.refuse("该账号已注销");
        }
        String id = Json.str(user, "id");
        String token = c.store.issueToken(id);
        boolean first = Json.str(user, "last_login").isEmpty() && Json.str(user, "password").isEmpty();
        user.addProperty("last_login", Store.now());
        if (!location.isEmpty()) {
            user.addProperty("location", location);
        }
        c.note("user " + id + " (" + Json.str(user, "phoneNumber") + ") logged in");
        JsonObject info = userInfo(c.store, user, token);
        info.addProperty("is_newuser", first ? 1 : 0);
        return c.ok("登录成功", info);
    }

    /** The user as the app keeps it after a login (PhUser): no password; token, Rong token, cart count. */
    static JsonObject userInfo(Store store, JsonObject user, String token) {
        JsonObject info = store.userView(user);
        String id = Json.str(user, "id");
        info.addProperty("token", token);
        info.addProperty("RongCloudToken", Store.rongToken(id));
        info.addProperty("cartgoodsnum", String.valueOf(store.where("carts", "user_id", id).size()));
        info.addProperty("is_setting", Json.str(user, "password").isEmpty() ? 0 : 1);
        // As the code login's PlatformInfo reads it: flag "1" = no login password yet.
        info.addProperty("flag", Json.str(user, "password").isEmpty() ? "1" : "0");
        return info;
    }

    Answer sendCode(Call c) {
        String phone = c.param("mobile");
        int type = c.intParam("type", 0);
        if (!phone.matches("1\\d{10}")) {
            return c.refuse("请输入11位手机号");
        }
        int sent = c.store.codesSentToday(phone);
        if (type == 10) {
            c.note(phone + " got " + sent + " codes today");
            return c.okText("今日已发送" + sent + "次").with("count", sent);
        }
        boolean known = c.store.userByAccount(phone) != null;
        if (type == 1 && known) {
            return c.refuse("该手机号已注册");
        }
        if (type == 2 && !known) {
            return c.refuse("该手机号未注册");
        }
        if (sent >= CODES_PER_DAY) {
            return c.refuse("今日验证码发送次数已达上限");
        }
        String code = c.store.newCode(phone);
        codeTypes.put(phone, type);
        boolean voice = type == 9;
        c.note((voice ? "voice call" : "SMS") + " to " + phone + ": verification code " + code + " (type " + type + ")");
        return c.okText(voice ? "语音验证码已发送，请注意接听" : "验证码已发送").with("count", sent + 1);
    }

    Answer codeLogin(Call c) {
        String phone = c.param("mobile");
        String code = c.param("code");
        if (!phone.matches("1\\d{10}")) {
            return c.refuse("请输入11位手机号");
        }
        if (code.isEmpty()) {
            return c.refuse("请先输入验证码");
        }
        if (!c.store.useCode(phone, code)) {
            return c.refuse("验证码错误");
        }
        JsonObject user = c.store.userByAccount(phone);
        if (user == null) {
            user = newUser(c, phone, "");
        }
        return loggedIn(c, user, c.param("location"));
    }

    /** A new user row for the phone, with the password ("" for none yet). */
    static JsonObject newUser(Call c, String phone, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("id", c.store.nextId("users", "id"));
        user.addProperty("username", "用户" + phone.substring(7));
        user.addProperty("phoneNumber", phone);
        user.addProperty("password", password);
        user.addProperty("headerpic", "");
        user.addProperty("isVip", "0");
        user.addProperty("is_expert", 0);
        user.addProperty("isSalesMan", "3");
        user.addProperty("has_deal", "0");
        user.addProperty("address_id", "");
        user.addProperty("regtime", Store.now());
        c.store.insert("users", user);
        c.note("new user " + Json.str(user, "id") + " registered");
        return user;
    }

    /** 注册: mobile, the SMS code (type 1) and pwd; a taken phone or a wrong code is refused. */
    Answer registerUser(Call c) {
        String phone = c.param("mobile");
        String pwd = c.param("pwd");
        if (!phone.matches("1\\d{10}")) {
            return c.refuse("请输入11位手机号");
        }
        if (c.store.userByAccount(phone) != null) {
            return c.refuse("该手机号已注册");
        }
        if (pwd.length() < 6) {
            return c.refuse("请输入6-16位密码");
        }
        if (!Integer.valueOf(1).equals(codeTypes.get(phone)) || !c.store.useCode(phone, c.param("code"))) {
            return c.refuse("验证码错误");
        }
        newUser(c, phone, pwd);
        return c.okText("注册成功");
    }

    Answer rongToken(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String id = Json.str(user, "id");
        String token = Store.rongToken(id);
        user.addProperty("RongCloudToken", token);
        c.note("Rong token for user " + id);
        return c.ok(Json.obj("token", token, "userid", id));
    }

    Answer rongUserInfo(Call c) {
        String id = c.paramOf("userid", "userId");
        JsonObject user = c.store.user(id);
        if (user == null) {
            return c.noData("用户不存在");
        }
        return c.ok(Json.obj("userid", id, "user_name", Json.str(user, "username"),
                "user_head", Json.str(user, "headerpic")));
    }

    /** The four-digit picture code some screens show before sending an SMS (type as GetValidCode). */
    Answer numberCode(Call c) {
        String code = String.format("%04d", (int) (Math.random() * 10000));
        return c.ok(Json.obj("code", code, "type", c.param("type")));
    }

    /** Forgotten password: mobile, the SMS code (type 2) and the new pwd. */
    Answer resetPassword(Call c) {
        String phone = c.param("mobile");
        String pwd = c.param("pwd");
        JsonObject user = c.store.userByAccount(phone);
        if (user == null) {
            return c.refuse("该手机号未注册");
        }
        if (pwd.length() < 6) {
            return c.refuse("请输入6-16位密码");
        }
        if (!c.store.useCode(phone, c.param("code"))) {
            return c.refuse("验证码错误");
        }
        user.addProperty("password", pwd);
        user.addProperty("is_setting", 1);
        c.note("password of user " + Json.str(user, "id") + " reset");
        return c.okText("密码重置成功");
    }

    /** Login password after a code login: pwd and repwd must match. */
    Answer setPassword(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String pwd = c.param("pwd");
        if (pwd.length() < 6) {
            return c.refuse("请输入6-16位密码");
        }
        if (!pwd.equals(c.param("repwd"))) {
            return c.refuse("两次输入的密码不一致");
        }
        user.addProperty("password", pwd);
        user.addProperty("is_setting", 1);
        c.note("user " + Json.str(user, "id") + " set a password");
        return c.okText("设置成功");
    }

    /** Ends the caller's session: its token no longer works. */
    Answer logout(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        c.store.revokeToken(c.token());
        c.note("user " + Json.str(user, "id") + " logged out");
        return c.ok("退出成功", null).with("token", "").with("hx_user", "");
    }

    /** Binds (or changes) the logged-in user's phone with a code sent to it (type 4). */
    Answer bindPhone(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String phone = c.param("mobile");
        if (!phone.matches("1\\d{10}")) {
            return c.refuse("请输入11位手机号");
        }
        JsonObject owner = c.store.userByAccount(phone);
        if (owner != null && owner != user) {
            return c.refuse("该手机号已被其他账号绑定");
        }
        if (!c.store.useCode(phone, c.param("code"))) {
            return c.refuse("验证码错误");
        }
        user.addProperty("phoneNumber", phone);
        c.note("user " + Json.str(user, "id") + " bound " + phone);
        return c.ok("绑定成功", Json.obj("mobile", phone));
    }

    /** {stat 200, mobile} for a caller with a bound phone; 208 for one without. */
    Answer boundPhone(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String phone = Json.str(user, "phoneNumber");
        if (phone.isEmpty()) {
            return c.fail(Answer.PHONE_NOT_BOUND, "您还没有绑定手机号");
        }
        return c.okText("").with("mobile", phone);
    }

    /** 我的资料 (MyOtherInfoBeanNew.ListBean). */
    Answer userProfile(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        return c.ok(Json.obj("nickname", Json.str(user, "username"), "headurl", Json.str(user, "headerpic"),
                "phone", Json.str(user, "phoneNumber"), "sex", Json.str(user, "u_sex"),
                "u_birthday", Json.str(user, "u_birthday"), "teladdress", Json.str(user, "mycity"),
                "countryId", Json.str(user, "country_id")));
    }

    /** Whether the caller has a payment password: {is_set: "1" / "0"}. */
    Answer hasPayPassword(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        return c.ok(Json.obj("is_set", "1".equals(Json.str(user, "isSetPayPwd")) ? "1" : "0"));
    }

    /** The caller's default address (the user's address_id row of addresses), or 201. */
    Answer defaultAddress(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject address = c.store.find("addresses", "id", Json.str(user, "address_id"));
        if (address == null) {
            return c.noData("暂无默认地址");
        }
        return c.ok(address.deepCopy());
    }

    /** The caller's own messages (g_sty 1), newest first. */
    static java.util.List<JsonObject> ownMessages(Call c, String userId) {
        java.util.List<JsonObject> rows = c.store.where("messages",
                m -> userId.equals(Json.str(m, "user_id")) && !"2".equals(Json.str(m, "g_sty")));
        rows.sort((a, b) -> Json.str(b, "post_time").compareTo(Json.str(a, "post_time")));
        return rows;
    }

    /** Announcements (g_sty 2) for everybody, newest first. */
    static java.util.List<JsonObject> announcements(Call c) {
        java.util.List<JsonObject> rows = c.store.where("messages", m -> "2".equals(Json.str(m, "g_sty")));
        rows.sort((a, b) -> Json.str(b, "post_time").compareTo(Json.str(a, "post_time")));
        return rows;
    }

    /** 消息首页: type 1 消息盒子 (own messages) and type 2 系统公告, each with its newest text. */
    Answer messageHome(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        java.util.List<JsonObject> own = ownMessages(c, Json.str(user, "id"));
        java.util.List<JsonObject> notices = announcements(c);
        list.add(Json.obj("type", 1, "title", "消息盒子",
                "msg", own.isEmpty() ? "暂无消息" : Json.str(own.get(0), "msg"),
                "post_time", own.isEmpty() ? "" : Json.str(own.get(0), "post_time")));
        list.add(Json.obj("type", 2, "title", "系统公告",
                "msg", notices.isEmpty() ? "暂无公告" : Json.str(notices.get(0), "msg"),
                "post_time", notices.isEmpty() ? "" : Json.str(notices.get(0), "post_time")));
        return c.ok(list);
    }

    /** One page (p) of the caller's messages; reading marks them read. */
    Answer userMessages(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        java.util.List<JsonObject> page = Store.page(ownMessages(c, Json.str(user, "id")), c.intParam("p", 1),
                MESSAGES_PER_PAGE);
        com.google.gson.JsonArray copy = c.store.copyOf(page);
        for (JsonObject row : page) {
            row.addProperty("isread", "1");
        }
        c.note(page.size() + " messages read");
        return c.ok(copy);
    }

    /** One page (p) of the announcements. */
    Answer notices(Call c) {
        java.util.List<JsonObject> page = Store.page(announcements(c), c.intParam("p", 1), MESSAGES_PER_PAGE);
        return c.ok(c.store.copyOf(page));
    }

    /** The caller's unread messages: {count}; 0 for nobody logged in (the home page asks it for anybody). */
    Answer unreadCount(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.ok(Json.obj("count", 0));
        }
        int count = 0;
        for (JsonObject m : ownMessages(c, Json.str(user, "id"))) {
            if ("0".equals(Json.str(m, "isread"))) {
                count++;
            }
        }
        return c.ok(Json.obj("count", count));
    }

    // ---- verification (table certifications: user_id, kind "1" personal / "2" store, realname,
    // id_card_number, store_name, store_address, pic_url, status "0" checking, "1" verified, "2" refused)

    static JsonObject certOf(Call c, JsonObject user, String kind) {
        String id = Json.str(user, "id");
        java.util.List<JsonObject> rows = c.store.where("certifications",
                r -> id.equals(Json.str(r, "user_id")) && kind.equals(Json.str(r, "kind")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The caller's certification of the kind (type "1" personal, else store) as Certification.list; no list when none. */
    Answer certStatus(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject cert = certOf(c, user, "1".equals(c.param("type")) ? "1" : "2");
        if (cert == null) {
            return c.ok("未认证", null);
        }
        return c.ok(Json.obj("realname", Json.str(cert, "realname"), "id_card_number", Json.str(cert, "id_card_number"),
                "store_name", Json.str(cert, "store_name"), "store_address", Json.str(cert, "store_address"),
                "pic_url", Json.str(cert, "pic_url"), "status", Json.str(cert, "status")));
    }

    /** Personal verification: realname, an 18-character id_card_number and the uploaded pic_url. */
    Answer submitPersonalCert(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String name = c.param("realname");
        String card = c.param("id_card_number");
        if (name.isEmpty()) {
            return c.refuse("请填写姓名");
        }
        if (!card.matches("\\d{17}[\\dXx]")) {
            return c.refuse("身份证号码格式不正确");
        }
        if ("1".equals(c.param("type")) && c.param("pic_url").isEmpty()) {
            return c.refuse("请上传手持身份证照片");
        }
        if (certOf(c, user, "1") != null) {
            return c.refuse("您已提交过个人认证");
        }
        JsonObject row = Json.obj("user_id", Json.str(user, "id"), "kind", "1", "realname", name,
                "id_card_number", card, "pic_url", c.param("pic_url"), "status", "0", "time", Store.now());
        c.store.insert("certifications", row);
        c.note("user " + Json.str(user, "id") + " submitted a personal verification");
        return c.okText("提交成功，等待审核");
    }

    /** Store verification: needs the caller's personal verification first (202). */
    Answer submitStoreCert(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        if (c.param("store_name").isEmpty() || c.param("store_address").isEmpty() || c.param("pic_url").isEmpty()) {
            return c.refuse("请填写完整的店铺信息");
        }
        if (certOf(c, user, "1") == null) {
            return c.fail(Answer.NOT_LOGGED_IN, "您还没有完成个人认证");
        }
        if (certOf(c, user, "2") != null) {
            return c.refuse("您已提交过店铺认证");
        }
        c.store.insert("certifications", Json.obj("user_id", Json.str(user, "id"), "kind", "2",
                "store_name", c.param("store_name"), "store_address", c.param("store_address"),
                "pic_url", c.param("pic_url"), "status", "0", "time", Store.now()));
        c.note("user " + Json.str(user, "id") + " submitted a store verification");
        return c.okText("提交成功，等待审核");
    }

    /** Resubmits a refused (status "2") verification of the type; it goes back to checking. */
    Answer editCert(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        boolean personal = "1".equals(c.param("type"));
        JsonObject cert = certOf(c, user, personal ? "1" : "2");
        if (cert == null || !"2".equals(Json.str(cert, "status"))) {
            return c.noData("没有可修改的认证");
        }
        if (personal) {
            cert.addProperty("realname", c.param("realname"));
            cert.addProperty("id_card_number", c.param("id_card_number"));
        } else {
            cert.addProperty("store_name", c.param("store_name"));
            cert.addProperty("store_address", c.param("store_address"));
        }
        cert.addProperty("pic_url", c.param("pic_url"));
        cert.addProperty("status", "0");
        c.note("user " + Json.str(user, "id") + " resubmitted a verification");
        return c.okText("提交成功，等待审核");
    }

    // ---- red packets (table red_packets: MyRedPacketAvailableBean fields + user_id; status "0"
    // unused, "1" used), redeem codes (table redeem_codes: code, money, use_range, days, used_by),
    // invitations (users.invite_code, users.invited_by; table invite_rewards: inviter_id, invitee_id, jlmoney)

    static final String[] PACKET_FIELDS = {"create_time", "days", "enddate", "money", "source", "startdate", "status",
            "use_range"};

    static boolean usable(JsonObject packet) {
        return "0".equals(Json.str(packet, "status"))
                && Json.str(packet, "enddate").compareTo(Store.now().substring(0, 10)) >= 0;
    }

    /** type 1: the caller's usable red packets; 2: the used or expired ones; p / rows paging. */
    Answer redPackets(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.fail(Answer.TOKEN_EXPIRED, "请重新登录");
        }
        String id = Json.str(user, "id");
        boolean available = c.intParam("type", 1) == 1;
        java.util.List<JsonObject> rows = c.store.where("red_packets",
                r -> id.equals(Json.str(r, "user_id")) && usable(r) == available);
        rows.sort((a, b) -> Json.str(b, "create_time").compareTo(Json.str(a, "create_time")));
        java.util.List<JsonObject> page = Store.page(rows, c.intParam("p", 1), c.intParam("rows", 10));
        if (page.isEmpty()) {
            return c.fail(107, "暂无红包");
        }
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        for (JsonObject r : page) {
            JsonObject o = new JsonObject();
            for (String f : PACKET_FIELDS) {
                o.addProperty(f, Json.str(r, f));
            }
            if (!available && "0".equals(Json.str(r, "status"))) {
                o.addProperty("status", "2");
            }
            out.add(o);
        }
        return c.ok(out);
    }

    /** Redeems an unused code of redeem_codes into a red packet of the caller. */
    Answer exchangeRedPacket(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.fail(Answer.TOKEN_EXPIRED, "请重新登录");
        }
        String code = c.param("exchangecode");
        JsonObject row = code.isEmpty() ? null : c.store.find("redeem_codes", "code", code);
        if (row == null) {
            return c.refuse("兑换码不存在");
        }
        if (!Json.str(row, "used_by").isEmpty()) {
            return c.refuse("兑换码已被使用");
        }
        row.addProperty("used_by", Json.str(user, "id"));
        int days;
        try {
            days = Integer.parseInt(Json.str(row, "days"));
        } catch (NumberFormatException e) {
            days = 30;
        }
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        c.store.insert("red_packets", Json.obj("user_id", Json.str(user, "id"), "create_time", Store.now(),
                "days", String.valueOf(days), "startdate", day.format(new java.util.Date(now)),
                "enddate", day.format(new java.util.Date(now + days * 86400000L)), "money", Json.str(row, "money"),
                "source", "兑换码", "status", "0", "use_range", Json.str(row, "use_range")));
        c.note("user " + Json.str(user, "id") + " redeemed " + code);
        return c.okText("兑换成功，获得" + Json.str(row, "money") + "元红包");
    }

    /** Enters the invitation code of another user: once per user; the inviter gets a reward row. */
    Answer enterInviteCode(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.fail(Answer.TOKEN_EXPIRED, "请重新登录");
        }
        String code = c.param("invitecode");
        JsonObject inviter = code.isEmpty() ? null : c.store.find("users", "invite_code", code);
        if (inviter == null) {
            return c.refuse("邀请码不存在");
        }
        if (inviter == user) {
            return c.refuse("不能填写自己的邀请码");
        }
        if (!Json.str(user, "invited_by").isEmpty()) {
            return c.refuse("您已填写过邀请码");
        }
        user.addProperty("invited_by", Json.str(inviter, "id"));
        c.store.insert("invite_rewards", Json.obj("inviter_id", Json.str(inviter, "id"),
                "invitee_id", Json.str(user, "id"), "jlmoney", "5", "time", Store.now()));
        return c.okText("邀请码提交成功");
    }

    /** The caller's invitation rewards (MyRewardsRecodeBean), p / rows paging. */
    Answer inviteRewards(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.fail(Answer.TOKEN_EXPIRED, "请重新登录");
        }
        java.util.List<JsonObject> rows = Store.page(c.store.where("invite_rewards", "inviter_id", Json.str(user, "id")),
                c.intParam("p", 1), c.intParam("rows", 5));
        if (rows.isEmpty()) {
            return c.fail(107, "暂无奖励记录");
        }
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        for (JsonObject r : rows) {
            JsonObject invitee = c.store.user(Json.str(r, "invitee_id"));
            out.add(Json.obj("id", Json.str(r, "id"), "jlmoney", Json.str(r, "jlmoney"),
                    "u_head", invitee == null ? "" : Json.str(invitee, "headerpic"),
                    "u_name", invitee == null ? "" : Json.str(invitee, "username"),
                    "u_reg_time", invitee == null ? "" : Json.str(invitee, "regtime")));
        }
        return c.ok(out);
    }

    // ---- settings (users.u_birthday, country_id, mycity, reco_close, cancelled; table opinions:
    // user_id, content, time; table app_versions: version, status, main, the last one the newest)

    /** 完善个人信息: nickname, sex, headurl, birthday and the county country_id of table regions. */
    Answer saveProfile(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        if (c.param("nickname").isEmpty()) {
            return c.refuse("请填写昵称");
        }
        String city = "";
        for (JsonObject r = c.store.find("regions", "id", c.param("country_id")); r != null;
                r = c.store.find("regions", "id", Json.str(r, "fu_id"))) {
            city = (Json.str(r, "name") + " " + city).trim();
        }
        if (city.isEmpty()) {
            return c.refuse("请选择居住城市");
        }
        user.addProperty("username", c.param("nickname"));
        user.addProperty("u_sex", c.param("sex"));
        user.addProperty("headerpic", c.param("headurl"));
        user.addProperty("u_birthday", c.param("birthday"));
        user.addProperty("country_id", c.param("country_id"));
        user.addProperty("mycity", city);
        c.note("user " + Json.str(user, "id") + " saved the profile");
        return c.okText("修改成功");
    }

    /** After a profile change: RongCloud reads name and head from the user row, so only the caller is checked. */
    Answer refreshRong(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        return c.okText("刷新成功");
    }

    /** 个性化推荐: type 1 on, 2 off. */
    Answer recommendSwitch(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        boolean on = c.intParam("type", 0) == 1;
        user.addProperty("reco_close", on ? "0" : "1");
        return c.okText(on ? "开启成功" : "关闭成功");
    }

    /** 意见反馈: stores the content. */
    Answer feedback(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        if (c.param("content").isEmpty()) {
            return c.refuse("请填写反馈内容");
        }
        c.store.insert("opinions", Json.obj("user_id", Json.str(user, "id"), "content", c.param("content"),
                "time", Store.now()));
        return c.okText("提交成功");
    }

    /** The newest app version when it is newer than the caller's version (UpdateApk), else 201. */
    Answer newVersion(Call c) {
        java.util.List<JsonObject> versions = c.store.table("app_versions");
        JsonObject newest = versions.isEmpty() ? null : versions.get(versions.size() - 1);
        if (newest == null || versionNumber(Json.str(newest, "version")) <= versionNumber(c.param("version"))) {
            return c.noData("当前已是最新版本");
        }
        return c.ok(newest.deepCopy());
    }

    static long versionNumber(String version) {
        long n = 0;
        for (String part : version.split("\\.")) {
            n = n * 1000 + (part.matches("\\d{1,3}") ? Integer.parseInt(part) : 0);
        }
        return n;
    }

    /** 注销账户: the account can no longer log in and the caller's token ends. */
    Answer cancelAccount(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        user.addProperty("cancelled", "1");
        c.store.revokeToken(c.token());
        c.note("user " + Json.str(user, "id") + " cancelled the account");
        return c.okText("注销成功");
    }

    // ---- follows (table follows: user_id follows follow_id) and replies (table sumai_msgs:
    // sumai_id of find_requests, user_id, type "1" the user's, "2" the shop's, msg, time)

    /** The caller's follows (mine) or fans, p paging (Attention fields; fans with desc and btn). */
    Answer follows(Call c, boolean mine) {
        JsonObject user = c.user();
        if (user == null) {
            return c.fail(Answer.TOKEN_EXPIRED, "请重新登录");
        }
        String id = Json.str(user, "id");
        java.util.List<JsonObject> rows = Store.page(c.store.where("follows", mine ? "user_id" : "follow_id", id),
                c.intParam("p", 1), MESSAGES_PER_PAGE);
        if (rows.isEmpty()) {
            return c.noData(mine ? "暂无关注" : "暂无粉丝");
        }
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        for (JsonObject r : rows) {
            String other = Json.str(r, mine ? "follow_id" : "user_id");
            JsonObject u = c.store.user(other);
            JsonObject o = Json.obj("userid", other, "username", Json.str(u, "username"),
                    "head_pic", Json.str(u, "headerpic"), "funs", Json.str(u, "funs"),
                    "goodsnum", String.valueOf(c.store.where("goods", "user_id", other).size()));
            if (!mine) {
                o.addProperty("desc", Json.str(u, "mydesc"));
                o.addProperty("btn", c.store.where("follows", f -> id.equals(Json.str(f, "user_id"))
                        && other.equals(Json.str(f, "follow_id"))).isEmpty() ? "0" : "1");
            }
            out.add(o);
        }
        return c.ok(out);
    }

    static java.util.List<JsonObject> talk(Call c, String userId) {
        String sumai = c.param("sumai_id");
        return c.store.where("sumai_msgs",
                m -> sumai.equals(Json.str(m, "sumai_id")) && userId.equals(Json.str(m, "user_id")));
    }

    /** The caller's talk with the shop about a find-goods request (sumai_id), oldest first. */
    Answer replies(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.fail(Answer.TOKEN_EXPIRED, "请重新登录");
        }
        java.util.List<JsonObject> rows = talk(c, Json.str(user, "id"));
        return rows.isEmpty() ? c.noData("暂无留言") : c.ok(c.store.copyOf(rows));
    }

    /** Adds the caller's message (type 1) to the talk and answers the whole talk. */
    Answer reply(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.fail(Answer.TOKEN_EXPIRED, "请重新登录");
        }
        if (c.param("msg").isEmpty() || c.store.find("find_requests", "id", c.param("sumai_id")) == null) {
            return c.refuse("留言失败");
        }
        c.store.insert("sumai_msgs", Json.obj("sumai_id", c.param("sumai_id"), "user_id", Json.str(user, "id"),
                "type", "1", "msg", c.param("msg"), "time", Store.now()));
        return c.ok(c.store.copyOf(talk(c, Json.str(user, "id"))));
    }
}