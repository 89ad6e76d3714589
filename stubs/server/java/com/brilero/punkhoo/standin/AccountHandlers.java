// Stand-in for the shop's API servers (not reachable here): the account endpoints (P4) that the
// start and the log-in screen need: password login, verification codes, code login, RongCloud token
// and user info.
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

    @Override
    public void register(StandInServer server) {
        server.on("apiv2-app", "User/login", this::login);
        server.on("apiv2-app", "User/Sendcode", this::sendCode);
        server.on("apiv2-app", "User/quicklyLogin", this::codeLogin);
        server.on("apiv2-app", "Rongcloud/getRongToken", this::rongToken);
        server.on("apiv2-app", "Rongcloud/getUserinfo", this::rongUserInfo);
    }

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
        String id = Json.str(user, "id");
        String token = c.store.issueToken(id);
        user.addProperty("last_login", Store.now());
        if (!location.isEmpty()) {
            user.addProperty("location", location);
        }
        c.note("user " + id + " (" + Json.str(user, "phoneNumber") + ") logged in");
        return c.ok("登录成功", userInfo(c.store, user, token));
    }

    /** The user as the app keeps it after a login (PhUser): no password; token, Rong token, cart count. */
    static JsonObject userInfo(Store store, JsonObject user, String token) {
        JsonObject info = store.userView(user);
        String id = Json.str(user, "id");
        info.addProperty("token", token);
        info.addProperty("RongCloudToken", Store.rongToken(id));
        info.addProperty("cartgoodsnum", String.valueOf(store.where("carts", "user_id", id).size()));
        info.addProperty("is_setting", Json.str(user, "password").isEmpty() ? 0 : 1);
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
            user = new JsonObject();
            user.addProperty("id", c.store.nextId("users", "id"));
            user.addProperty("username", "用户" + phone.substring(7));
            user.addProperty("phoneNumber", phone);
            user.addProperty("password", "");
            user.addProperty("headerpic", "");
            user.addProperty("isVip", "0");
            user.addProperty("is_expert", 0);
            user.addProperty("isSalesMan", "3");
            user.addProperty("has_deal", "0");
            user.addProperty("address_id", "");
            user.addProperty("regtime", Store.now());
            c.store.insert("users", user);
            c.note("new user " + Json.str(user, "id") + " registered");
        }
        return loggedIn(c, user, c.param("location"));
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
}
