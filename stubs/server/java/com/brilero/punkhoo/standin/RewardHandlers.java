// Stand-in for the shop's API servers (not reachable here): the endpoints of the sign-in, reward
// money and treasure part (P8).
package com.brilero.punkhoo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * What SigninActivity, TreasureHomeActivity and TreasureBuyActivity call:
 * <ul>
 * <li>apiv2-app /reward/index (getSigninInfo): the caller's reward money (users.giftpurse), whether
 * today is signed (flag 2) or not (flag 1), the money of each day of the running streak
 * (qiandao_arr) and the day's quotation (settings.signin_quotation);</li>
 * <li>apiv2-app /reward/sign_qiandao (gotoSigninInfo): signs today in (table signins), adds the
 * day's reward (settings.signin_rewards, by the day of the streak) to the stored reward money;
 * a second sign-in the same day is refused;</li>
 * <li>apiv2-app /reward/share (signSuccessResult): marks today's sign-in as shared;</li>
 * <li>apiv2-app /Homepage/zerogoods (getZeroGoods): the zero-price goods (table zero_goods) and
 * the marquee lines;</li>
 * <li>open-apis /miniapps/winTradsure/winActList, getShareGoodsInfo, wintradsureAndReward and
 * rewardPay: the running draws (table treasures), the one the sign-in page shows, a draw's buy
 * data and the buy itself. A buy is checked against the caller's allowance, the places left and
 * the reward money (the shop's own balance); then the money is taken, the draw's places go down
 * and the order is recorded paid with its win codes (table treasure_orders), its id as codeId;</li>
 * <li>open-apis /miniapps/winTradsure/getWinCodesById (codeId): a paid order's win codes, the
 * places left and the draw's share data.</li>
 * </ul>
 */
public final class RewardHandlers implements Handlers {

    @Override
    public void register(StandInServer server) {
        server.on("apiv2-app", "reward/index", this::signinInfo);
        server.on("apiv2-app", "reward/sign_qiandao", this::signIn);
        server.on("apiv2-app", "reward/share", this::signShare);
        server.on("apiv2-app", "Homepage/zerogoods", this::zeroGoods);
        server.on("open-apis", "miniapps/winTradsure/winActList", this::treasureList);
        server.on("open-apis", "miniapps/winTradsure/getShareGoodsInfo", this::treasureShareGoods);
        server.on("open-apis", "miniapps/winTradsure/wintradsureAndReward", this::treasureBuyData);
        server.on("open-apis", "miniapps/winTradsure/rewardPay", this::treasurePay);
        server.on("open-apis", "miniapps/winTradsure/getWinCodesById", this::treasureCodes);
    }

    // ---- sign-in ----------------------------------------------------------------------------

    static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    static String today() {
        return day(new Date());
    }

    private static String daysAgo(int n) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -n);
        return day(cal.getTime());
    }

    private static JsonObject signinOn(Call c, String userId, String date) {
        for (JsonObject row : c.store.where("signins", "user_id", userId)) {
            if (date.equals(Json.str(row, "date"))) {
                return row;
            }
        }
        return null;
    }

    /** The sign-ins of the streak that ends today, or yesterday when today is not signed yet; oldest first. */
    private static List<JsonObject> streak(Call c, String userId) {
        List<JsonObject> days = new ArrayList<>();
        int start = signinOn(c, userId, today()) != null ? 0 : 1;
        for (int n = start; ; n++) {
            JsonObject row = signinOn(c, userId, daysAgo(n));
            if (row == null) {
                break;
            }
            days.add(0, row);
        }
        return days;
    }

    /** The reward of the given day of a streak (1-based): settings.signin_rewards, the last one repeating. */
    private static String rewardOfDay(Call c, int dayOfStreak) {
        JsonArray rewards = Json.array(c.store.settings(), "signin_rewards");
        if (rewards.size() == 0) {
            return "0.10";
        }
        return rewards.get(Math.min(dayOfStreak, rewards.size()) - 1).getAsString();
    }

    Answer signinInfo(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String userId = Json.str(user, "id");
        boolean signed = signinOn(c, userId, today()) != null;
        JsonArray days = new JsonArray();
        for (JsonObject row : streak(c, userId)) {
            days.add(Json.obj("money", Json.str(row, "money")));
        }
        JsonObject quotation = Json.object(c.store.settings(), "signin_quotation").deepCopy();
        Date now = new Date();
        quotation.addProperty("date", new SimpleDateFormat("dd").format(now));
        quotation.addProperty("month", new SimpleDateFormat("yyyy.MM").format(now));
        quotation.addProperty("week", new SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(now));
        c.note((signed ? "signed" : "not signed") + " today, streak " + days.size());
        return c.okText("").with("flag", signed ? 2 : 1)
                .with("giftpurse", Json.money(Json.num(user, "giftpurse", 0)))
                .with("qiandao_arr", days)
                .with("quotations", quotation);
    }

    Answer signIn(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String userId = Json.str(user, "id");
        if (signinOn(c, userId, today()) != null) {
            return c.fail(Answer.REFUSED, "今天已经签到过了，明天再来吧");
        }
        String money = rewardOfDay(c, streak(c, userId).size() + 1);
        c.store.insert("signins", Json.obj("user_id", userId, "date", today(), "money", money,
                "shared", "0", "createtime", Store.now()));
        double purse = Json.num(user, "giftpurse", 0) + Double.parseDouble(money);
        user.addProperty("giftpurse", Json.money(purse));
        c.note("signed in, +" + money + " = " + Json.money(purse));
        return c.okText("签到成功").with("money", money);
    }

    Answer signShare(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject row = signinOn(c, Json.str(user, "id"), today());
        if (row == null) {
            return c.fail(Answer.REFUSED, "请先签到");
        }
        row.addProperty("shared", "1");
        return c.okText("分享成功");
    }

    Answer zeroGoods(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject row : c.store.table("zero_goods")) {
            list.add(Json.only(row, "id", "gname", "gimg", "ph_price", "dk_price", "shelevs_type"));
        }
        JsonObject yhgoods = Json.obj("title", Json.str(c.store.settings(), "zero_goods_title"),
                "marquee", Json.array(c.store.settings(), "zero_goods_marquee"));
        return c.ok(list).with("yhgoods", yhgoods);
    }

    // ---- treasure ---------------------------------------------------------------------------

    private static List<JsonObject> runningTreasures(Call c) {
        return c.store.where("treasures", row -> Json.integer(row, "left_count", 0) > 0);
    }

    Answer treasureList(Call c) {
        List<JsonObject> rows = Store.page(runningTreasures(c), c.intParam("page", 1), 10);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(Json.only(row, "goods_id", "goods_img", "goods_name", "left_count", "wincode",
                    "wincode_count", "wincode_price"));
        }
        return c.ok(Json.obj("bannerUrl", Json.str(c.store.settings(), "treasure_banner"), "list", list));
    }

    Answer treasureShareGoods(Call c) {
        List<JsonObject> rows = runningTreasures(c);
        if (rows.isEmpty()) {
            return c.noData("暂无活动");
        }
        JsonObject row = rows.get(0);
        return c.ok(Json.obj("goodsId", Json.str(row, "goods_id"), "img", Json.str(row, "goods_img"),
                "zh_title", Json.str(row, "goods_name"), "en_title", Json.str(row, "en_title"),
                "left_count", Json.str(row, "left_count"), "price", Json.str(row, "price"),
                "wincode_price", Json.str(row, "wincode_price")));
    }

    /** Places the user may still buy of a draw: its max_buy_count less the places of the user's paid orders. */
    private static int allowance(Call c, JsonObject treasure, String userId) {
        int bought = 0;
        for (JsonObject order : c.store.where("treasure_orders", "user_id", userId)) {
            if (Json.str(order, "goods_id").equals(Json.str(treasure, "goods_id"))
                    && "paid".equals(Json.str(order, "status"))) {
                bought += Json.integer(order, "num", 0);
            }
        }
        return Math.max(0, Json.integer(treasure, "max_buy_count", 0) - bought);
    }

    Answer treasureBuyData(Call c) {
        JsonObject treasure = c.store.find("treasures", "goods_id", c.param("goodsId"));
        if (treasure == null) {
            return c.fail(Answer.REFUSED, "活动不存在");
        }
        JsonObject user = c.store.user(c.paramOf("userId"));
        JsonObject goodsInfo = Json.obj("id", Json.str(treasure, "goods_id"),
                "goods_name", Json.str(treasure, "goods_name"), "goods_images", Json.str(treasure, "goods_img"),
                "left_count", Json.str(treasure, "left_count"), "max_buy_count", Json.str(treasure, "max_buy_count"),
                "wincode_count", Json.str(treasure, "wincode_count"), "wincode_price", Json.str(treasure, "wincode_price"));
        int left = user == null ? 0 : Math.min(allowance(c, treasure, Json.str(user, "id")),
                Json.integer(treasure, "left_count", 0));
        return c.ok(Json.obj("goodsInfo", goodsInfo,
                "totalReward", user == null ? "0" : Json.money(Json.num(user, "giftpurse", 0)),
                "userCountLeft", String.valueOf(left),
                "tip", Json.str(c.store.settings(), "treasure_tip")));
    }

    /** A refused buy: {success: false, errCode, errMessage, errorInfo} (TreasurePayResult). */
    private static Answer payRefused(Call c, String code, String text) {
        c.note(text);
        return Answer.open(Integer.parseInt(code), text, null).with("errorInfo", code).note(text);
    }

    Answer treasurePay(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject treasure = c.store.find("treasures", "goods_id", c.param("goodsId"));
        if (treasure == null) {
            return payRefused(c, "1004", "活动不存在或已结束");
        }
        int num = c.intParam("goodsNum", 0);
        if (num <= 0 || num > allowance(c, treasure, Json.str(user, "id"))) {
            return payRefused(c, "1003", "超出可购买数量");
        }
        if (num > Json.integer(treasure, "left_count", 0)) {
            return payRefused(c, "1004", "剩余名额不足");
        }
        double price = num * Json.num(treasure, "wincode_price", 0);
        if (Json.num(user, "giftpurse", 0) < price) {
            return payRefused(c, "1002", "奖励金不足");
        }
        // Codes are numbered by place: the draw's first place is 10000001.
        int sold = Json.integer(treasure, "wincode_count", 0) - Json.integer(treasure, "left_count", 0);
        List<String> codes = new ArrayList<>();
        for (int i = 1; i <= num; i++) {
            codes.add(String.valueOf(10000000 + sold + i));
        }
        user.addProperty("giftpurse", Json.money(Json.num(user, "giftpurse", 0) - price));
        treasure.addProperty("left_count", String.valueOf(Json.integer(treasure, "left_count", 0) - num));
        JsonObject order = c.store.insert("treasure_orders", Json.obj("user_id", Json.str(user, "id"),
                "goods_id", Json.str(treasure, "goods_id"), "num", num, "price", Json.money(price),
                "codes", String.join(",", codes), "status", "paid", "createtime", Store.now()));
        c.note("order " + Json.str(order, "id") + " paid, codes " + Json.str(order, "codes"));
        return c.ok("支付成功", Json.obj("codeId", Json.str(order, "id")));
    }

    Answer treasureCodes(Call c) {
        JsonObject order = c.store.find("treasure_orders", "id", c.param("codeId"));
        if (order == null || !"paid".equals(Json.str(order, "status"))) {
            return c.refuse("订单不存在");
        }
        JsonObject treasure = c.store.find("treasures", "goods_id", Json.str(order, "goods_id"));
        return c.ok(Json.obj("code", Json.obj("codes_count", Json.str(order, "num"), "win_codes", Json.str(order, "codes")),
                "quota", Json.str(treasure, "left_count"),
                "shareInfo", Json.obj("goodsId", Json.str(treasure, "goods_id"), "img", Json.str(treasure, "goods_img"),
                        "zh_title", Json.str(treasure, "goods_name"), "en_title", Json.str(treasure, "en_title"),
                        "price", Json.str(treasure, "price"))));
    }
}
