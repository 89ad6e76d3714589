// Stand-in for the shop's API servers (not reachable here): the endpoints of orders, after-sales,
// logistics, addresses, coupons and the wallet.
package com.brilero.punkhoo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Orders (open-apis /newOrder/order/*, the buyer's goods orders in the table orders: order_sn,
 * user_id, goods_id, price, status, address_id, express_company, express_no, createtime, paytime):
 * <ul>
 * <li>list (MyOrderList): type "" all, waitpay (1), waitdeliver (2), waitappraisal (3, 4, 5),
 * waitreceive (7, 21); page of 20; {resultData: {result: [{soNumber, soStatusEN, soStatusCN,
 * orderAmount, goodsList}]}};</li>
 * <li>detail, cancel (only an unpaid order: 1 becomes 10), comfirmdeliver (only a shipped one:
 * 7 or 21 becomes 9), delete (only a closed one: 9, 10, 14, 100, 101), refusereson,
 * logistics (the order's tracking steps, newest first).</li>
 * </ul>
 * apiv2-app: Createorder/nowGopay and open-apis unified/payment/WeiXinPayStrengthen (the pay data of an
 * unpaid order for its pay way), Myconserve/showDn (GetLogisticsInfo: the tracking steps of a
 * physical-appraisal order by its id or number, or of a goods order by its number, as WuliuDong),
 * open-apis miniapps/maintainApi/logisticsQuery (a care order's waybill) and Sellquickly/sf (a recycle
 * order's), Myorder/subRefund
 * (a refund request with its reason: the order becomes 19, refunding; table refunds),
 * Myaddress/* (the user's addresses and the region tree of table regions), Newhome/newpriviege,
 * ke_priviege, exchangecode, receive (coupons of table coupons, the claimable ones of table
 * privileges, whose redemption code is "code"), Myaccount/moneyDetail, isUserCert, cashView,
 * and cash (the balance user_money of the user, the table wallet_details
 * and bank_cards; a withdrawal above the balance is refused); the payout accounts
 * (getUserCardlist, addUserCard, setCardDefault, delOneCard on table bank_cards: only a
 * certified user adds one, with a bank and a 16-19 digit card number) and Createorder/recharge
 * (an unpaid recharge order of table recharges: the balance moves only when a payment is
 * confirmed, which no stand-in does); Myaccount/sendCode and Usersafe/updatePaypass (the pay password:
 * changed with the old one, or set again with an SMS code), index/getBankNumber (the shop's account
 * for bank transfers, table shop_bank_accounts) and {@link #payFromWallet}, the wallet rule of every
 * order kind.
 */
public final class OrderHandlers implements Handlers {

    static final int PAGE_SIZE = 20;

    @Override
    public void register(StandInServer server) {
        server.on("open-apis", "newOrder/order/list", this::orderList);
        server.on("open-apis", "newOrder/order/detail", this::orderDetail);
        server.on("open-apis", "newOrder/order/cancel", this::orderCancel);
        server.on("open-apis", "newOrder/order/comfirmdeliver", this::orderConfirm);
        server.on("open-apis", "newOrder/order/delete", this::orderDelete);
        server.on("open-apis", "newOrder/order/refusereson", this::orderRefuseReason);
        server.on("open-apis", "newOrder/order/logistics", this::orderLogistics);
        server.on("apiv2-app", "Createorder/nowGopay", this::payNow);
        server.on("open-apis", "unified/payment/WeiXinPayStrengthen", this::payNow);
        server.on("apiv2-app", "Myconserve/showDn", this::showDelivery);
        server.on("open-apis", "miniapps/maintainApi/logisticsQuery", this::careLogistics);
        server.on("apiv2-app", "Sellquickly/sf", this::recycleLogistics);
        server.on("apiv2-app", "Myorder/subRefund", this::refund);

        server.on("apiv2-app", "Myaddress/index", this::addressList);
        server.on("apiv2-app", "Myaddress/addAddress", c -> saveAddress(c, false));
        server.on("apiv2-app", "Myaddress/editOneAddr", c -> saveAddress(c, true));
        server.on("apiv2-app", "Myaddress/delOneAddr", this::deleteAddress);
        server.on("apiv2-app", "Myaddress/Set_default_addr", this::defaultAddress);
        server.on("apiv2-app", "Myaddress/getFirstAddr", c -> regions(c, "0"));
        server.on("apiv2-app", "Myaddress/getAddrByParentid", c -> regions(c, c.param("aid")));

        server.on("apiv2-app", "Newhome/newpriviege", this::myCoupons);
        server.on("apiv2-app", "Newhome/ke_priviege", this::claimableCoupons);
        server.on("apiv2-app", "Newhome/exchangecode", this::redeem);
        server.on("apiv2-app", "Newhome/receive", this::claim);
        server.on("apiv2-app", "Newhome/couponGoods", this::couponGoods);

        server.on("apiv2-app", "Myaccount/moneyDetail", this::walletDetail);
        server.on("apiv2-app", "Myaccount/isUserCert", this::isCertified);
        server.on("apiv2-app", "Myaccount/cashView", this::cashView);
        server.on("apiv2-app", "Myaccount/cash", this::withdraw);
        server.on("apiv2-app", "Myaccount/getUserCardlist", this::cardList);
        server.on("apiv2-app", "Myaccount/addUserCard", this::addCard);
        server.on("apiv2-app", "Myaccount/setCardDefault", this::defaultCard);
        server.on("apiv2-app", "Myaccount/delOneCard", this::deleteCard);
        server.on("apiv2-app", "Createorder/recharge", this::recharge);
        server.on("apiv2-app", "Myaccount/sendCode", this::payPasswordCode);
        server.on("apiv2-app", "Usersafe/updatePaypass", this::payPassword);
        server.on("apiv2-app", "index/getBankNumber", this::bankAccount);
    }

    // ---- orders -----------------------------------------------------------------------------

    /** The Chinese name of an order state, as the list shows it. */
    static String statusName(String status) {
        switch (status) {
            case "1": return "待付款";
            case "2": return "待发货";
            case "3": return "卖家已发货";
            case "4": return "待鉴定";
            case "5": return "鉴定通过";
            case "7": return "待收货";
            case "9": return "交易完成";
            case "10": return "已取消";
            case "14": return "已退款";
            case "19": return "退款中";
            case "21": return "待到店自提";
            default: return "处理中";
        }
    }

    /** The states of a tab of the order list; null for all. */
    static List<String> statesOf(String tab) {
        switch (tab) {
            case "waitpay": return java.util.Arrays.asList("1", "16");
            case "waitdeliver": return java.util.Arrays.asList("2");
            case "waitappraisal": return java.util.Arrays.asList("3", "4", "5");
            case "waitreceive": return java.util.Arrays.asList("7", "21");
            default: return null;
        }
    }

    /** The caller's order by soNumber (order_sn) or id, or null. */
    private static JsonObject myOrder(Call c, JsonObject user, String number) {
        return mine(c, user, "orders", number, "order_sn", "id");
    }

    /** The caller's row of the table whose field (any of fields) has the value, or null. */
    static JsonObject mine(Call c, JsonObject user, String table, String value, String... fields) {
        for (JsonObject o : c.store.where(table, "user_id", Json.str(user, "id"))) {
            for (String field : fields) {
                if (!value.isEmpty() && value.equals(Json.str(o, field))) {
                    return o;
                }
            }
        }
        return null;
    }

    private static JsonArray goodsOf(Call c, JsonObject order) {
        JsonArray goods = new JsonArray();
        JsonObject g = c.store.find("goods", "id", Json.str(order, "goods_id"));
        goods.add(Json.obj("goodId", Json.str(order, "goods_id"),
                "goodLogo", g == null ? "" : Json.str(g, "goods_images"),
                "goodName", g == null ? "" : Json.str(g, "goods_name"),
                "price", g == null ? Json.str(order, "price") : Json.str(g, "ph_price")));
        return goods;
    }

    private static JsonObject orderView(Call c, JsonObject order) {
        String status = Json.str(order, "status");
        return Json.obj("soNumber", Json.str(order, "order_sn"), "soStatusEN", status,
                "soStatusCN", statusName(status), "orderAmount", Json.str(order, "price"),
                "goodsList", goodsOf(c, order));
    }

    Answer orderList(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        List<String> states = statesOf(c.param("type"));
        List<JsonObject> mine = c.store.where("orders", o -> Json.str(o, "user_id").equals(Json.str(user, "id"))
                && (states == null || states.contains(Json.str(o, "status"))));
        Collections.reverse(mine); // newest first
        JsonArray result = new JsonArray();
        for (JsonObject o : Store.page(mine, c.intParam("page", 1), PAGE_SIZE)) {
            result.add(orderView(c, o));
        }
        c.note(result.size() + " of " + mine.size() + " orders in tab '" + c.param("type") + "'");
        return c.ok(Json.obj("result", result, "total", mine.size()));
    }

    Answer orderDetail(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = myOrder(c, user, c.param("soNumber"));
        if (order == null) {
            return c.noData("订单不存在");
        }
        JsonObject detail = orderView(c, order);
        JsonObject address = c.store.find("addresses", "id", Json.str(order, "address_id"));
        detail.addProperty("freight", Json.money(Json.num(order, "freight", 0)));
        detail.addProperty("consignee", address == null ? "" : Json.str(address, "conta"));
        detail.addProperty("mobile", address == null ? "" : Json.str(address, "tel"));
        detail.addProperty("address", address == null ? ""
                : Json.str(address, "citystr") + " " + Json.str(address, "adss_x"));
        detail.addProperty("createTime", Json.str(order, "createtime"));
        detail.addProperty("payTime", Json.str(order, "paytime"));
        return c.ok(detail);
    }

    /** Moves the caller's order from one of the allowed states to the next one. */
    private Answer move(Call c, List<String> from, String to, String refused, String done) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = myOrder(c, user, c.param("soNumber"));
        if (order == null) {
            return c.refuse("订单不存在");
        }
        String status = Json.str(order, "status");
        if (!from.contains(status)) {
            c.note("order " + Json.str(order, "order_sn") + " is " + status + ": " + refused);
            return c.refuse(refused);
        }
        order.addProperty("status", to);
        order.addProperty("updatetime", Store.now());
        c.note("order " + Json.str(order, "order_sn") + " " + status + " -> " + to);
        return c.okText(done);
    }

    Answer orderCancel(Call c) {
        return move(c, java.util.Arrays.asList("1", "16"), "10", "该订单已付款或已关闭，不能取消", "取消成功");
    }

    Answer orderConfirm(Call c) {
        return move(c, java.util.Arrays.asList("7", "21"), "9", "该订单尚未发货，不能确认收货", "确认收货成功");
    }

    Answer orderDelete(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = myOrder(c, user, c.param("soNumber"));
        if (order == null) {
            return c.refuse("订单不存在");
        }
        if (!java.util.Arrays.asList("9", "10", "14", "100", "101").contains(Json.str(order, "status"))) {
            return c.refuse("进行中的订单不能删除");
        }
        c.store.table("orders").remove(order);
        c.note("order " + Json.str(order, "order_sn") + " deleted");
        return c.okText("删除成功");
    }

    Answer orderRefuseReason(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = myOrder(c, user, c.param("soNumber"));
        if (order == null) {
            return c.noData("订单不存在");
        }
        String reason = Json.str(order, "refuse_reason");
        return reason.isEmpty() ? c.noData("暂无原因") : c.ok(Json.obj("reason", reason));
    }

    /** The order's tracking steps, newest first, or null when it has none (not shipped). */
    private static JsonArray steps(Call c, JsonObject order) {
        return steps(c, Json.str(order, "order_sn"));
    }

    /** The tracking steps kept under an order number, newest first, or null. */
    private static JsonArray steps(Call c, String number) {
        List<JsonObject> rows = c.store.where("tracking", "order_sn", number);
        if (rows.isEmpty()) {
            return null;
        }
        JsonArray steps = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            steps.add(Json.obj("datetime", Json.str(rows.get(i), "datetime"), "remark", Json.str(rows.get(i), "remark")));
        }
        return steps;
    }

    Answer orderLogistics(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = myOrder(c, user, c.param("soNumber"));
        JsonArray steps = order == null ? null : steps(c, order);
        if (steps == null) {
            return c.noData("暂无物流信息");
        }
        JsonObject goods = goodsOf(c, order).get(0).getAsJsonObject();
        return c.ok(Json.obj("company", Json.str(order, "express_company"), "no", Json.str(order, "express_no"),
                "goodId", Json.str(goods, "goodId"), "goodLogo", Json.str(goods, "goodLogo"), "detailDTOList", steps));
    }

    /**
     * WuliuDong: {list: {company, image, no, list: steps}} of order_id: a physical-appraisal order by its
     * id or number, else a goods order by its number.
     */
    Answer showDelivery(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String id = c.param("order_id");
        JsonObject order = mine(c, user, "material_orders", id, "order_id", "order_sn");
        String image = Json.str(order, "image");
        if (order == null) {
            order = mine(c, user, "orders", id, "order_sn");
            image = order == null ? "" : Json.str(goodsOf(c, order).get(0).getAsJsonObject(), "goodLogo");
        }
        JsonArray steps = order == null ? null : steps(c, order);
        if (steps == null) {
            return c.noData("暂无物流信息");
        }
        c.note(steps.size() + " tracking steps of " + Json.str(order, "order_sn"));
        return c.ok(Json.obj("company", Json.str(order, "express_company"), "no", Json.str(order, "express_no"),
                "image", image, "list", steps));
    }

    /** Wuliu: {resultData: {company, no, list: steps}} of the caller's care order with the waybill wayBillCode. */
    Answer careLogistics(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String no = c.param("wayBillCode");
        JsonObject order = mine(c, user, "care_orders", no, "customWayBillCode", "phWayBillCode", "courierNO");
        JsonArray steps = order == null ? null : steps(c, Json.str(order, "MTNumber"));
        if (steps == null) {
            return c.noData("暂无物流信息");
        }
        String company = no.equals(Json.str(order, "phWayBillCode")) ? "phWayBillName" : "customWayBillName";
        return c.ok(Json.obj("company", Json.str(order, company), "no", no, "list", steps));
    }

    /** Logisttics: {result: {company, no, list: steps}} of the caller's recycle order (order_id: its quote or id). */
    Answer recycleLogistics(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = mine(c, user, "recycles", c.param("order_id"), "quoteId", "sumai_id");
        JsonArray steps = order == null ? null : steps(c, order);
        if (steps == null) {
            return c.noData("暂无物流信息");
        }
        return c.okText("").with("result", Json.obj("company", Json.str(order, "express_company"),
                "no", Json.str(order, "express_no"), "list", steps));
    }

    /** 立即支付 of the caller's unpaid order (order_sn, or outTradeNo for WeChat): the pay data of pay_id. */
    Answer payNow(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = myOrder(c, user, c.paramOf("order_sn", "outTradeNo"));
        if (order == null) {
            return c.refuse("订单不存在");
        }
        if (!ShopHandlers.UNPAID.equals(Json.str(order, "status"))) {
            return c.refuse("该订单已支付或已关闭");
        }
        String sn = Json.str(order, "order_sn");
        String total = Json.money(Json.num(order, "price", 0));
        int way = c.intParam("pay_id", 2);
        JsonObject pay = Json.obj("order_sn", sn, "order_id", Json.str(order, "id"), "total_fee", total,
                "subject", "out_trade_no=" + sn + "&total_amount=" + total + "&subject=胖虎订单");
        if (way == 2) {
            // In this stub the prepay_id is just "wx" plus the order number and the nonce comes
            // from the clock, with no signature. In WeChat Pay, a prepay_id is issued by WeChat's
            // unified-order API, and the pay request the app sends must carry a signature.
            pay.addProperty("prepay_id", "wx" + sn);
            pay.addProperty("nonce_str", Long.toHexString(System.nanoTime()));
        }
        c.note("order " + sn + " of " + total + " to pay by way " + way);
        return c.ok(pay);
    }

    /** A refund request: orderid, type (2 the buyer's own reason, 1 another reason), mark. */
    Answer refund(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = myOrder(c, user, c.param("orderid"));
        if (order == null) {
            return c.refuse("订单不存在");
        }
        String type = c.param("type");
        if (!type.equals("1") && !type.equals("2")) {
            return c.refuse("请选择退款原因");
        }
        String status = Json.str(order, "status");
        if (!java.util.Arrays.asList("2", "3", "4", "5", "7").contains(status)) {
            return c.refuse("该订单当前不能申请退款");
        }
        JsonObject row = Json.obj("order_sn", Json.str(order, "order_sn"), "user_id", Json.str(user, "id"),
                "type", type, "reason", type.equals("2") ? "我的原因" : "其他原因", "mark", c.param("mark"),
                "status_before", status, "createtime", Store.now());
        c.store.insert("refunds", row);
        order.addProperty("status", "19");
        c.note("refund " + Json.str(row, "id") + " of " + Json.str(order, "order_sn") + ": " + Json.str(row, "reason"));
        return c.okText("退款申请已提交");
    }

    // ---- addresses --------------------------------------------------------------------------

    /** The user's addresses; address_id is the address line the checkout screens show. */
    Answer addressList(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        List<JsonObject> mine = c.store.where("addresses", "user_id", Json.str(user, "id"));
        JsonArray list = new JsonArray();
        for (JsonObject a : mine) {
            JsonObject view = a.deepCopy();
            view.addProperty("address_id", Json.str(a, "citystr") + Json.str(a, "adss_x"));
            list.add(view);
        }
        c.note(mine.size() + " addresses");
        return c.ok(list);
    }

    /** Makes the address the user's only default one (type 1; the others 2). */
    private static void makeDefault(Call c, JsonObject user, JsonObject address) {
        for (JsonObject a : c.store.where("addresses", "user_id", Json.str(user, "id"))) {
            a.addProperty("type", a == address ? "1" : "2");
        }
        user.addProperty("address_id", Json.str(address, "id"));
    }

    Answer saveAddress(Call c, boolean edit) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String name = c.param("conta");
        String tel = c.param("tel");
        String city = c.param("citystr");
        String detail = c.param("adss_x");
        if (name.isEmpty() || tel.isEmpty() || city.isEmpty() || detail.isEmpty()) {
            return c.refuse("收货人、电话和地址不能为空");
        }
        if (!tel.matches("1\\d{10}")) {
            return c.refuse("请输入正确的手机号");
        }
        JsonObject address;
        if (edit) {
            address = c.store.find("addresses", "id", c.param("aid"));
            if (address == null || !Json.str(address, "user_id").equals(Json.str(user, "id"))) {
                return c.refuse("地址不存在");
            }
        } else {
            address = c.store.insert("addresses", Json.obj("user_id", Json.str(user, "id"), "type", "2"));
        }
        address.addProperty("conta", name);
        address.addProperty("tel", tel);
        address.addProperty("citystr", city);
        address.addProperty("adss_x", detail);
        address.addProperty("por_id", c.param("province_id"));
        address.addProperty("city_id", c.param("city_id"));
        address.addProperty("reg_id", c.param("area_id"));
        boolean first = c.store.where("addresses", "user_id", Json.str(user, "id")).size() == 1;
        if ("1".equals(c.param("isdefault")) || first) {
            makeDefault(c, user, address);
        }
        c.note("address " + Json.str(address, "id") + (edit ? " changed" : " added") + " for user " + Json.str(user, "id"));
        return c.ok(edit ? "修改成功" : "保存成功", Json.obj("address_id", Json.str(address, "id")));
    }

    Answer deleteAddress(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject address = c.store.find("addresses", "id", c.param("id"));
        if (address == null || !Json.str(address, "user_id").equals(Json.str(user, "id"))) {
            return c.refuse("地址不存在");
        }
        c.store.table("addresses").remove(address);
        if (Json.str(user, "address_id").equals(Json.str(address, "id"))) {
            List<JsonObject> rest = c.store.where("addresses", "user_id", Json.str(user, "id"));
            if (rest.isEmpty()) {
                user.addProperty("address_id", "");
            } else {
                makeDefault(c, user, rest.get(0));
            }
        }
        return c.okText("删除成功");
    }

    Answer defaultAddress(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject address = c.store.find("addresses", "id", c.param("aid"));
        if (address == null || !Json.str(address, "user_id").equals(Json.str(user, "id"))) {
            return c.refuse("地址不存在");
        }
        makeDefault(c, user, address);
        return c.okText("设置成功");
    }

    /** City rows {id, fu_id, name, type} under the parent (0: the provinces). */
    Answer regions(Call c, String parent) {
        List<JsonObject> rows = c.store.where("regions", "fu_id", parent);
        if (rows.isEmpty()) {
            return c.noData("暂无下级地区");
        }
        return c.ok(c.store.copyOf(rows));
    }

    // ---- coupons ----------------------------------------------------------------------------

    private static JsonObject couponView(JsonObject row) {
        JsonObject view = Json.only(row, "prid", "name", "man_money", "wn_money", "type", "stime", "etime");
        view.addProperty("remark", Json.str(row, "desc"));
        JsonArray explain = new JsonArray();
        if (!Json.str(row, "desc").isEmpty()) {
            explain.add(Json.str(row, "desc"));
        }
        view.add("explain", explain);
        return view;
    }

    /** type 1 usable, 2 used, 3 expired. */
    Answer myCoupons(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String today = LocalDate.now().toString();
        int type = c.intParam("type", 1);
        List<JsonObject> rows = c.store.where("coupons", row -> {
            if (!Json.str(row, "user_id").equals(Json.str(user, "id"))) {
                return false;
            }
            boolean used = "1".equals(Json.str(row, "status"));
            boolean expired = !used && Json.str(row, "etime").compareTo(today) < 0;
            return type == 2 ? used : type == 3 ? expired : !used && !expired;
        });
        JsonArray list = new JsonArray();
        for (JsonObject row : Store.page(rows, c.intParam("page", 1), PAGE_SIZE)) {
            list.add(couponView(row));
        }
        c.note(list.size() + " coupons of type " + type);
        return c.ok(list);
    }

    static boolean has(Call c, JsonObject user, String prid) {
        return !c.store.where("coupons", row -> Json.str(row, "user_id").equals(Json.str(user, "id"))
                && Json.str(row, "prid").equals(prid)).isEmpty();
    }

    /** The claimable coupons; is_have 1 claimable, 2 already the user's. */
    Answer claimableCoupons(Call c) {
        JsonObject user = c.user();
        List<JsonObject> rows = c.store.where("privileges", row -> "1".equals(Json.str(row, "claimable")));
        JsonArray list = new JsonArray();
        for (JsonObject row : Store.page(rows, c.intParam("page", 1), PAGE_SIZE)) {
            JsonObject view = couponView(row);
            view.addProperty("is_have", user != null && has(c, user, Json.str(row, "prid")) ? 2 : 1);
            list.add(view);
        }
        return c.ok(list);
    }

    /** Gives the user a coupon of the privilege; returns the new coupon row. */
    static JsonObject give(Call c, JsonObject user, JsonObject privilege, String how) {
        JsonObject row = Json.without(privilege, "id", "code", "claimable", "days");
        row.addProperty("user_id", Json.str(user, "id"));
        row.addProperty("status", "0");
        row.addProperty("pricode", Json.str(privilege, "code"));
        row.addProperty("startdate", Json.str(privilege, "stime"));
        row.addProperty("enddate", Json.str(privilege, "etime"));
        row.addProperty("gettime", Store.now());
        row.addProperty("got_by", how);
        return c.store.insert("coupons", row);
    }

    Answer redeem(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String code = c.param("code").toUpperCase(Locale.ROOT);
        JsonObject privilege = code.isEmpty() ? null
                : c.store.where("privileges", row -> Json.str(row, "code").equalsIgnoreCase(code))
                .stream().findFirst().orElse(null);
        if (privilege == null) {
            c.note("unknown code " + code);
            return c.refuse("兑换码无效");
        }
        if (has(c, user, Json.str(privilege, "prid"))) {
            return c.refuse("您已兑换过该优惠券");
        }
        JsonObject row = give(c, user, privilege, "code");
        c.note("code " + code + " gave coupon " + Json.str(row, "id") + " to user " + Json.str(user, "id"));
        return c.okText("兑换成功");
    }

    Answer claim(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject privilege = c.store.find("privileges", "prid", c.param("prid"));
        if (privilege == null || !"1".equals(Json.str(privilege, "claimable"))) {
            return c.refuse("该优惠券不存在");
        }
        if (has(c, user, Json.str(privilege, "prid"))) {
            return Answer.code(204, "您已领取过该优惠券", null);
        }
        give(c, user, privilege, "claim");
        return c.okText("领取成功");
    }

    /**
     * SpecialGoods: a page of the goods a goods coupon (type 5; couponId, its prid) is for, ten a page:
     * on sale, priced at least its man_money, of its first_category_id if it names one.
     */
    Answer couponGoods(Call c) {
        JsonObject coupon = c.store.find("privileges", "prid", c.param("couponId"));
        if (coupon == null || !"5".equals(Json.str(coupon, "type"))) {
            return c.noData("该优惠券没有指定商品");
        }
        String category = Json.str(coupon, "first_category_id");
        List<JsonObject> goods = c.store.where("goods", g -> ShopHandlers.onSale(g)
                && ShopHandlers.price(g) >= Json.num(coupon, "man_money", 0)
                && (category.isEmpty() || category.equals(Json.str(g, "first_category_id"))));
        JsonArray details = new JsonArray();
        for (JsonObject g : Store.page(goods, c.intParam("page", 1), 10)) {
            details.add(Json.without(g, "user_id"));
        }
        c.note("coupon " + Json.str(coupon, "name") + ": " + goods.size() + " goods");
        return c.ok(Json.obj("details", details));
    }

    // ---- wallet -----------------------------------------------------------------------------

    /** A whole amount without decimals ("500"), else two decimals. */
    static String amount(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : Json.money(value);
    }

    Answer walletDetail(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        List<JsonObject> rows = c.store.where("wallet_details", "user_id", Json.str(user, "id"));
        Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (JsonObject row : Store.page(rows, c.intParam("page", 1), PAGE_SIZE)) {
            list.add(Json.only(row, "datetime", "remark", "symbol", "trand_amt"));
        }
        String balance = amount(Json.num(user, "user_money", 0));
        c.note("balance " + balance + ", " + rows.size() + " entries");
        return c.ok(list).with("account", balance);
    }

    Answer isCertified(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        return c.okText(Json.str(user, "realname").isEmpty() ? "请先进行实名认证" : "您已进行过实名认证");
    }

    Answer cashView(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        List<JsonObject> cards = c.store.where("bank_cards", "user_id", Json.str(user, "id"));
        JsonObject card = new JsonObject();
        for (JsonObject row : cards) {
            if (card.size() == 0 || "1".equals(Json.str(row, "is_default"))) {
                card = Json.only(row, "bank", "bindid", "cardnum");
            }
        }
        return c.ok(Json.obj("user_money", amount(Json.num(user, "user_money", 0)),
                "realname", Json.str(user, "realname"), "card_list", card));
    }

    /** type, money, bindid: the amount leaves the balance for the user's card. */
    Answer withdraw(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        double money;
        try {
            money = Double.parseDouble(c.param("money"));
        } catch (NumberFormatException e) {
            return c.refuse("请填写提现金额");
        }
        double balance = Json.num(user, "user_money", 0);
        if (money <= 0) {
            return c.refuse("提现金额不能为0元");
        }
        if (money > balance) {
            c.note("withdrawal of " + money + " above the balance " + balance);
            return c.refuse("可提现金额为" + amount(balance) + "元");
        }
        JsonObject card = c.store.find("bank_cards", "bindid", c.param("bindid"));
        if (card == null || !Json.str(card, "user_id").equals(Json.str(user, "id"))) {
            return c.refuse("请先添加收款账户");
        }
        user.addProperty("user_money", amount(balance - money));
        c.store.insert("wallet_details", Json.obj("user_id", Json.str(user, "id"), "datetime", Store.now(),
                "remark", "提现至" + Json.str(card, "bank"), "symbol", "-", "trand_amt", amount(money)));
        c.store.insert("withdrawals", Json.obj("user_id", Json.str(user, "id"), "bindid", Json.str(card, "bindid"),
                "money", amount(money), "status", "0", "createtime", Store.now()));
        c.note("user " + Json.str(user, "id") + " withdrew " + amount(money) + ", balance " + amount(balance - money));
        return c.okText("提现申请成功");
    }

    // ---- payout accounts, real name, recharge -----------------------------------------------

    private static JsonObject myCard(Call c, JsonObject user, String bindid) {
        JsonObject card = c.store.find("bank_cards", "bindid", bindid);
        return card != null && Json.str(card, "user_id").equals(Json.str(user, "id")) ? card : null;
    }

    Answer cardList(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        List<JsonObject> cards = c.store.where("bank_cards", "user_id", Json.str(user, "id"));
        c.note(cards.size() + " payout accounts");
        if (cards.isEmpty()) {
            return c.noData("暂无收款账户");
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : cards) {
            list.add(Json.only(row, "bank", "bindid", "cardnum", "realname", "user_id", "is_default"));
        }
        return c.ok(list);
    }

    /** bank_name, card_number, is_default ("1": the new card becomes the default). */
    Answer addCard(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String bank = c.param("bank_name").trim();
        String number = c.param("card_number").replace(" ", "");
        if (bank.isEmpty()) {
            return c.refuse("请填写开户银行");
        }
        if (number.isEmpty()) {
            return c.refuse("请填写银行卡号");
        }
        if (!number.matches("\\d{16,19}")) {
            return c.refuse("请输入正确的银行卡号");
        }
        if (Json.str(user, "realname").isEmpty()) {
            return c.refuse("请先进行实名认证");
        }
        String uid = Json.str(user, "id");
        if (!c.store.where("bank_cards", r -> Json.str(r, "user_id").equals(uid)
                && Json.str(r, "cardnum").equals(number)).isEmpty()) {
            return c.refuse("该银行卡已添加");
        }
        List<JsonObject> mine = c.store.where("bank_cards", "user_id", uid);
        boolean makeDefault = "1".equals(c.param("is_default")) || mine.isEmpty();
        if (makeDefault) {
            for (JsonObject row : mine) {
                row.addProperty("is_default", "0");
            }
        }
        JsonObject card = c.store.insert("bank_cards", "bindid", Json.obj("user_id", uid, "bank", bank,
                "cardnum", number, "realname", Json.str(user, "realname"), "is_default", makeDefault ? "1" : "0"));
        c.note("card " + Json.str(card, "bindid") + " (" + bank + ") added for user " + uid);
        return c.ok("添加成功", Json.obj("bindid", Json.str(card, "bindid")));
    }

    Answer defaultCard(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject card = myCard(c, user, c.param("bindid"));
        if (card == null) {
            return c.refuse("收款账户不存在");
        }
        for (JsonObject row : c.store.where("bank_cards", "user_id", Json.str(user, "id"))) {
            row.addProperty("is_default", row == card ? "1" : "0");
        }
        return c.okText("设置成功");
    }

    Answer deleteCard(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject card = myCard(c, user, c.param("bindid"));
        if (card == null) {
            return c.refuse("收款账户不存在");
        }
        c.store.table("bank_cards").remove(card);
        List<JsonObject> rest = c.store.where("bank_cards", "user_id", Json.str(user, "id"));
        if ("1".equals(Json.str(card, "is_default")) && !rest.isEmpty()) {
            rest.get(0).addProperty("is_default", "1");
        }
        c.note("card " + Json.str(card, "bindid") + " deleted");
        return c.okText("删除成功");
    }

    /**
     * The wallet rule of every order kind: the user's pay password and a balance that covers the
     * amount pay it (the balance goes down, an entry in wallet_details) and null is answered; else the
     * refusal with its text (204 for a wrong password).
     */
    static Answer payFromWallet(Call c, JsonObject user, String password, double due, String what) {
        String userId = Json.str(user, "id");
        String set = Json.str(user, "pay_password");
        if (set.isEmpty() || !set.equals(password)) {
            c.note("wrong pay password for user " + userId);
            return c.fail(ShopHandlers.WRONG_PASSWORD, "支付密码错误");
        }
        double balance = Json.num(user, "user_money", 0);
        if (balance < due) {
            c.note("balance " + Json.money(balance) + " < " + Json.money(due) + ", refused");
            return c.refuse("钱包余额不足（余额￥" + Json.money(balance) + "），请先充值");
        }
        user.addProperty("user_money", amount(balance - due));
        c.store.insert("wallet_details", Json.obj("user_id", userId, "datetime", Store.now(),
                "remark", what + "支付", "symbol", "-", "trand_amt", amount(due)));
        c.note(what + " paid from the wallet: " + Json.money(due) + ", balance " + amount(balance - due));
        return null;
    }

    /** The code for setting the pay password again, "sent" to the caller's phone (printed in the log). */
    Answer payPasswordCode(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String phone = Json.str(user, "phoneNumber");
        if (c.store.codesSentToday(phone) >= AccountHandlers.CODES_PER_DAY) {
            return c.refuse("今日验证码发送次数已达上限");
        }
        // In this stub the verification code only goes into the call's log and no SMS leaves the
        // server, although the answer text tells the user a code was sent.
        c.note("SMS to " + phone + ": verification code " + c.store.newCode(phone) + " (pay password)");
        return c.okText("验证码已发送");
    }

    /** The pay password: old_pwd, pwd and repwd change it; code, pay_pwd and re_pay_pwd set it again. */
    Answer payPassword(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        boolean byCode = c.has("code");
        String pwd = byCode ? c.param("pay_pwd") : c.param("pwd");
        if (pwd.isEmpty() || !pwd.equals(byCode ? c.param("re_pay_pwd") : c.param("repwd"))) {
            return c.refuse("支付密码和确认密码不一致");
        }
        if (byCode && !c.store.useCode(Json.str(user, "phoneNumber"), c.param("code"))) {
            return c.refuse("验证码错误");
        }
        if (!byCode && !c.param("old_pwd").equals(Json.str(user, "pay_password"))) {
            return c.refuse("原支付密码错误");
        }
        user.addProperty("pay_password", pwd);
        user.addProperty("isSetPayPwd", 1);
        c.note("pay password of user " + Json.str(user, "id") + (byCode ? " set with a code" : " changed"));
        return c.okText(byCode ? "设置密码成功" : "修改成功");
    }

    /** BankData: {list: {payee, cardnum, branch_bank}}, the account bank transfers go to. */
    Answer bankAccount(Call c) {
        List<JsonObject> rows = c.store.table("shop_bank_accounts");
        return rows.isEmpty() ? c.noData("暂无收款账户") : c.ok(Json.only(rows.get(0), "payee", "cardnum", "branch_bank"));
    }

    /** trand_amt, payway: an unpaid recharge order; the balance is unchanged until it is paid. */
    Answer recharge(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        double money;
        try {
            money = Double.parseDouble(c.param("trand_amt"));
        } catch (NumberFormatException e) {
            return c.refuse("充值金额不能为空");
        }
        if (money < 1) {
            return c.refuse("充值金额不能小于1元");
        }
        String way = c.param("payway");
        JsonObject row = c.store.insert("recharges", Json.obj("user_id", Json.str(user, "id"),
                "trand_amt", Json.money(money), "payway", way, "status", "0", "createtime", Store.now()));
        String sn = "CZ" + Json.str(row, "id") + "U" + Json.str(user, "id");
        row.addProperty("order_sn", sn);
        JsonObject pay = Json.obj("order_sn", sn, "order_id", Json.str(row, "id"), "total_fee", Json.money(money),
                "subject", "out_trade_no=" + sn + "&total_amount=" + Json.money(money) + "&subject=钱包充值",
                "message", "请转账" + Json.money(money) + "元，备注" + sn);
        c.note("recharge " + sn + " of " + Json.money(money) + " by way " + way + " waits for payment");
        return c.ok("下单成功", pay);
    }
}
