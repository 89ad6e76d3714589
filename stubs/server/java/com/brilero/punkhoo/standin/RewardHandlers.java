// Stand-in for the shop's API servers (not reachable here): the endpoints of the sign-in, reward
// money and treasure draws.
package com.brilero.punkhoo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
 * <li>open-apis /miniapps/winTradsure/getMyWinList, getActStatus, updateIsLooked, winResult,
 * updateReceiveAddress and updateConfirmReceipt (my treasure, PonhuPrizeActivity and
 * PonhuPrizeDetailActivity): the caller's paid orders as prize rows, all or won (type 1), a row's
 * state, its result marked seen, its codes and result, the receiving address stored on a won row
 * and the receipt of a shipped one. A draw is drawn when it has no places left and the shop has set
 * its wincode (treasures.wincode, "0" before); the order holding that code wins. The row's state
 * (productStatus) follows the draw and the order's looked, coon/tel/city/address, shipped and
 * received fields: 1 running, 0 sold out, 2 drawn and not yet seen, 6 lost, 3 won without
 * address, 7 address given, 4 shipped (by the shop), 5 received.</li>
 * <li>open-apis /miniapps/winTradsure/getWinOrderInfo (goodsId) and getShippingInfo (com, no): the
 * caller's won order of a draw (PrizeOrderDetailActivity), with its address and, once shipped, the
 * shop's shipping_com/shipping_name/shipping_no (the draw's time: treasures.drawtime); and the
 * tracking steps (table tracking, by the shipping number) of the caller's shipped prize.</li>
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
        server.on("open-apis", "miniapps/winTradsure/getMyWinList", this::prizeList);
        server.on("open-apis", "miniapps/winTradsure/getActStatus", this::prizeState);
        server.on("open-apis", "miniapps/winTradsure/updateIsLooked", this::prizeLooked);
        server.on("open-apis", "miniapps/winTradsure/winResult", this::prizeResult);
        server.on("open-apis", "miniapps/winTradsure/updateReceiveAddress", this::prizeAddress);
        server.on("open-apis", "miniapps/winTradsure/updateConfirmReceipt", this::prizeReceived);
        server.on("open-apis", "miniapps/winTradsure/getWinOrderInfo", this::prizeOrderDetail);
        server.on("open-apis", "miniapps/winTradsure/getShippingInfo", this::prizeShipping);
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

    // ---- my treasure ------------------------------------------------------------------------

    private static boolean drawn(JsonObject treasure) {
        String wincode = Json.str(treasure, "wincode");
        return Json.integer(treasure, "left_count", 0) == 0 && !wincode.isEmpty() && !"0".equals(wincode);
    }

    private static boolean won(JsonObject treasure, JsonObject order) {
        return drawn(treasure) && Arrays.asList(Json.str(order, "codes").split(",")).contains(Json.str(treasure, "wincode"));
    }

    private static final String[] PRIZE_STATES = {"已售罄，待开奖", "进行中", "已开奖", "待填写收货地址", "已发货", "已收货",
            "未中奖", "待发货"};

    /** A prize row's productStatus (see the class comment). */
    private static int prizeStatus(JsonObject treasure, JsonObject order) {
        if (!drawn(treasure)) {
            return Json.integer(treasure, "left_count", 0) > 0 ? 1 : 0;
        }
        if (!"1".equals(Json.str(order, "looked"))) {
            return 2;
        }
        if (!won(treasure, order)) {
            return 6;
        }
        if ("1".equals(Json.str(order, "received"))) {
            return 5;
        }
        if ("1".equals(Json.str(order, "shipped"))) {
            return 4;
        }
        return Json.str(order, "address").isEmpty() ? 3 : 7;
    }

    /** The caller's paid order of the given id, or null. */
    private static JsonObject prizeOrder(Call c, JsonObject user, String id) {
        JsonObject order = c.store.find("treasure_orders", "id", id);
        return order == null || !"paid".equals(Json.str(order, "status"))
                || !Json.str(order, "user_id").equals(Json.str(user, "id")) ? null : order;
    }

    private static JsonObject treasureOf(Call c, JsonObject order) {
        return c.store.find("treasures", "goods_id", Json.str(order, "goods_id"));
    }

    Answer prizeList(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        boolean wonOnly = c.intParam("type", 0) == 1;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : c.store.where("treasure_orders", "user_id", Json.str(user, "id"))) {
            JsonObject treasure = treasureOf(c, order);
            if ("paid".equals(Json.str(order, "status")) && (!wonOnly || won(treasure, order))) {
                rows.add(0, order);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject order : Store.page(rows, c.intParam("page", 1), 10)) {
            JsonObject treasure = treasureOf(c, order);
            int status = prizeStatus(treasure, order);
            list.add(Json.obj("id", Json.str(order, "id"), "buyId", Json.str(order, "id"),
                    "goods_id", Json.str(treasure, "goods_id"), "goods_name", Json.str(treasure, "goods_name"),
                    "goods_img", Json.str(treasure, "goods_img"), "zh_title", Json.str(treasure, "goods_name"),
                    "en_title", Json.str(treasure, "en_title"), "price", Json.str(treasure, "price"),
                    "left_count", Json.str(treasure, "left_count"), "wincode_count", Json.str(treasure, "wincode_count"),
                    "wincode_price", Json.str(treasure, "wincode_price"), "code_account", Json.str(order, "num"),
                    "buyCodes", Json.str(order, "codes"), "wincode", drawn(treasure) ? Json.str(treasure, "wincode") : "",
                    "is_win", won(treasure, order) ? "1" : "0", "is_looked", "1".equals(Json.str(order, "looked")) ? "1" : "0",
                    "is_address", Json.str(order, "address").isEmpty() ? "0" : "1",
                    "productStatus", String.valueOf(status), "productStatusProgress", PRIZE_STATES[status]));
        }
        JsonObject paged = Json.obj("total", String.valueOf(rows.size()), "pageSize", "10",
                "pageCount", String.valueOf((rows.size() + 9) / 10), "pageIndex", String.valueOf(c.intParam("page", 1)),
                "result", list);
        return c.ok(Json.obj("bannerUrl", Json.str(c.store.settings(), "treasure_banner"), "pagedResult", paged));
    }

    Answer prizeState(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = prizeOrder(c, user, c.param("id"));
        if (order == null) {
            return c.refuse("记录不存在");
        }
        return c.ok(Json.obj("status", String.valueOf(prizeStatus(treasureOf(c, order), order))));
    }

    /** The result seen: a drawn row's state moves on from 2. */
    Answer prizeLooked(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = prizeOrder(c, user, c.param("id"));
        if (order == null) {
            return c.refuse("记录不存在");
        }
        if (drawn(treasureOf(c, order))) {
            order.addProperty("looked", "1");
        }
        return c.okText("");
    }

    Answer prizeResult(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = prizeOrder(c, user, c.param("id"));
        if (order == null) {
            return c.refuse("记录不存在");
        }
        JsonObject treasure = treasureOf(c, order);
        String wincode = drawn(treasure) ? Json.str(treasure, "wincode") : "";
        JsonArray codes = new JsonArray();
        for (String code : Json.str(order, "codes").split(",")) {
            codes.add(Json.obj("codeNo", code, "isWin", code.equals(wincode) ? "1" : "0", "source", "0"));
        }
        int sold = Json.integer(treasure, "wincode_count", 0) - Json.integer(treasure, "left_count", 0);
        return c.ok(Json.obj("codes", codes, "personCount", String.valueOf(sold),
                "shareInfo", Json.obj("goodsId", Json.str(treasure, "goods_id"), "img", Json.str(treasure, "goods_img"),
                        "zh_title", Json.str(treasure, "goods_name"), "en_title", Json.str(treasure, "en_title"),
                        "price", Json.str(treasure, "price")),
                "winInfo", Json.obj("is_win", won(treasure, order) ? "1" : "0",
                        "productStatus", String.valueOf(prizeStatus(treasure, order)), "wincode", wincode)));
    }

    Answer prizeAddress(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = prizeOrder(c, user, c.param("id"));
        if (order == null || !won(treasureOf(c, order), order)) {
            return c.refuse("未中奖，无需填写地址");
        }
        if ("1".equals(Json.str(order, "shipped"))) {
            return c.refuse("奖品已发货，不能修改地址");
        }
        if (c.param("coon").isEmpty() || c.param("tel").isEmpty() || c.param("address").isEmpty()) {
            return c.refuse("请选择收货地址");
        }
        for (String field : new String[]{"coon", "tel", "city", "address"}) {
            order.addProperty(field, c.param(field));
        }
        c.note("order " + Json.str(order, "id") + " to " + c.param("city") + " " + c.param("address"));
        return c.okText("修改成功");
    }

    Answer prizeReceived(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = prizeOrder(c, user, c.param("id"));
        if (order == null || !"1".equals(Json.str(order, "shipped"))) {
            return c.refuse("奖品尚未发货");
        }
        if ("1".equals(Json.str(order, "received"))) {
            return c.refuse("已确认收货");
        }
        order.addProperty("received", "1");
        order.addProperty("receivetime", Store.now());
        return c.okText("确认收货成功");
    }

    /** The caller's won order of the draw goodsId. */
    Answer prizeOrderDetail(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject treasure = c.store.find("treasures", "goods_id", c.param("goodsId"));
        for (JsonObject order : c.store.where("treasure_orders", "user_id", Json.str(user, "id"))) {
            if (treasure != null && "paid".equals(Json.str(order, "status"))
                    && c.param("goodsId").equals(Json.str(order, "goods_id")) && won(treasure, order)) {
                int status = prizeStatus(treasure, order);
                boolean shipped = "1".equals(Json.str(order, "shipped"));
                String city = Json.str(order, "city");
                return c.ok(Json.obj("id", Json.str(order, "id"), "goods_id", Json.str(treasure, "goods_id"),
                        "goods_name", Json.str(treasure, "goods_name"), "goods_img", Json.str(treasure, "goods_img"),
                        "wincode_price", Json.str(treasure, "wincode_price"), "wincode", Json.str(treasure, "wincode"),
                        "productStatus", String.valueOf(status), "productStatusProgress", PRIZE_STATES[status],
                        "order_sn", Json.str(order, "id"), "win_time", Json.str(treasure, "drawtime"),
                        "consignee", Json.str(order, "coon"), "mobile", Json.str(order, "tel"),
                        "address", city.isEmpty() ? Json.str(order, "address") : city + " " + Json.str(order, "address"),
                        "shipping_com", shipped ? Json.str(order, "shipping_com") : "",
                        "shipping_name", shipped ? Json.str(order, "shipping_name") : "",
                        "shipping_no", shipped ? Json.str(order, "shipping_no") : ""));
            }
        }
        return c.refuse("未找到中奖订单");
    }

    /** The tracking steps, oldest first, of the caller's shipped prize with the shipping number no. */
    Answer prizeShipping(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String no = c.param("no");
        for (JsonObject order : c.store.where("treasure_orders", "user_id", Json.str(user, "id"))) {
            if (!no.isEmpty() && "1".equals(Json.str(order, "shipped")) && no.equals(Json.str(order, "shipping_no"))) {
                JsonArray steps = new JsonArray();
                for (JsonObject step : c.store.where("tracking", "order_sn", no)) {
                    steps.add(Json.obj("datetime", Json.str(step, "datetime"), "remark", Json.str(step, "remark")));
                }
                return steps.size() == 0 ? c.noData("暂无物流信息") : c.ok(Json.obj("list", steps));
            }
        }
        return c.noData("奖品尚未发货");
    }
}
