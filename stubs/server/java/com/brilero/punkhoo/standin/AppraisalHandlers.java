// Stand-in for the shop's API servers (not reachable here): the endpoints of the appraisal and care
// services: physical (mail-in) appraisal orders, the photo-appraisal community with the experts'
// verdicts, and the care (maintenance) orders.
package com.brilero.punkhoo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Tables (keys are the app's bean field names):
 * <ul>
 * <li>material_prices: what a physical appraisal costs, per first category (first_cate_id) and brand
 * (brand_id): publicprice, productname; a brand without a row is not appraised in that category;</li>
 * <li>material_orders: the physical-appraisal orders (MiddleinspertionOrderList fields plus user_id,
 * pics, addrid, message, pay way); order_type 1 unpaid, 2 paid (ship the item in), 9 cancelled;</li>
 * <li>appraisal_posts: the photo-appraisal posts (IdentificationBean.ListBean fields); result 0 until
 * an expert gives the verdict 1 genuine, 2 fake, 3 more pictures needed, 4 can't be told;</li>
 * <li>appraisal_comments: comments on the posts (MainItemInfoBean.CommentBean fields plus egid);</li>
 * <li>maintains: the care services a user chose on the care page (oid, price, names);</li>
 * <li>care_orders: the care orders (OrderDetailBean fields plus user_id); status 1 unpaid, 9 cancelled,
 * 10 done;</li>
 * <li>pay_requests: each pay order handed to a billing stand-in (which answers unpaid);</li>
 * <li>live_orders: the live appraisal orders (MyAppraisalLiveOrder fields plus user_id, appraiserId and the
 * result: identificationResult, identificationResultName, identificationTime).</li>
 * </ul>
 * The endpoints are listed in {@link #register}.
 */
public final class AppraisalHandlers implements Handlers {

    static final String[] VERDICTS = {"", "正品", "仿品", "需补充图片", "无法鉴定"};
    static final String[] MATERIAL_STATES = {"", "待付款", "待发货", "预约成功", "待服务", "鉴定中", "待收货", "已完成",
            "退款中", "已退款", "已取消"};
    /** Photo-appraisal posts a user (not an expert) may make a day before paying points. */
    static final int FREE_POSTS_PER_DAY = 3;

    @Override
    public void register(StandInServer server) {
        // physical appraisal
        server.on("apiv2-app", "Material/getFirstCate", this::firstCategories);
        server.on("apiv2-app", "Material/getBrandList", this::brandList);
        server.on("apiv2-app", "Material/getOrderPrice", this::orderPrice);
        server.on("apiv2-app", "CreateMaterialOrder/createOrder", this::createMaterialOrder);
        server.on("apiv2-app", "CreateMaterialOrder/nowGopay", this::payMaterialOrder);
        server.on("apiv2-app", "CreateMaterialOrder/goAccountPay", this::materialWalletPay);
        server.on("apiv2-app", "Material/myAppraisalOrder", this::myMaterialOrders);
        server.on("apiv2-app", "Material/orderDetail", this::materialOrderDetail);
        server.on("apiv2-app", "Material/cancelYhorder", this::cancelMaterialOrder);
        server.on("apiv2-app", "Myimgorder/myAppraisalOrder", this::myPhotoAppraisals);
        server.on("apiv2-app", "Shoppingcart/myPrivilegeList", this::usableCoupons);
        // live appraisal orders
        server.on("open-apis", "miniapps/liveOrder/appraiseLiveOrder", this::liveOrders);
        server.on("open-apis", "miniapps/liveOrder/appraiseLiveOrderResult", this::liveOrderResult);
        // photo appraisal community
        server.on("apiv2-app", "Expertgoods/exlist", this::postList);
        server.on("apiv2-app", "Expertgoods/show", this::postDetail);
        server.on("apiv2-app", "Expertgoods/getresult", this::verdict);
        server.on("apiv2-app", "Expertgoods/subcomment", this::comment);
        server.on("api", "Qiniu/getQiniuTokenpingjia", new SellHandlers()::qiniuToken);
        server.on("api", "Expertgoods/checkNowdatePostnum", this::postQuota);
        server.on("api", "Expertgoods/add", this::addPost);
        server.on("api", "Expert/getExpertLists", this::experts);
        // care orders
        server.on("open-apis", "miniapps/maintainApi/payPageQuery", this::carePayPage);
        server.on("open-apis", "miniapps/maintainApi/createMaintain", this::createCareOrder);
        server.on("open-apis", "unified/payment/ZhiFuBaoPay", this::alipayOrder);
        server.on("open-apis", "miniapps/maintainApi/maintainList", this::careOrders);
        server.on("open-apis", "miniapps/maintainApi/maintainDetails", this::careOrderDetail);
        server.on("open-apis", "miniapps/maintainApi/updStatus", this::careOrderStatus);
        server.on("open-apis", "miniapps/maintainApi/payCallback", this::careWalletPay);
        server.on("open-apis", "miniapps/maintainApi/customerDelivery", this::careDelivery);
    }

    // ---- physical appraisal ------------------------------------------------------------------

    /** The top-level categories: [{first_cate_id, categoryname, categoryenglish, categorycover}]. */
    Answer firstCategories(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject cat : c.store.where("categories", "parent_id", "0")) {
            list.add(Json.obj("first_cate_id", Json.str(cat, "id"), "categoryname", Json.str(cat, "name"),
                    "categoryenglish", Json.str(cat, "english"), "categorycover", Json.str(cat, "cover")));
        }
        c.note(list.size() + " categories");
        return c.ok(list);
    }

    /** {list: {secondCateList: [...], brandList: [{list: brands of a letter}]}}: brands priced in the category. */
    Answer brandList(Call c) {
        String first = c.param("first_cate_id");
        if (c.store.find("categories", "id", first) == null) {
            return c.refuse("分类不存在");
        }
        JsonArray seconds = new JsonArray();
        for (JsonObject cat : c.store.where("categories", "parent_id", first)) {
            seconds.add(Json.obj("second_cate_id", Json.str(cat, "id"), "second_cate_name", Json.str(cat, "name")));
        }
        Map<String, JsonArray> byLetter = new TreeMap<>();
        for (JsonObject brand : c.store.table("brands")) {
            String id = Json.str(brand, "id");
            if (c.store.where("material_prices", p -> first.equals(Json.str(p, "first_cate_id"))
                    && id.equals(Json.str(p, "brand_id"))).isEmpty()) {
                continue;
            }
            String letter = Json.str(brand, "first_letter").toUpperCase();
            byLetter.computeIfAbsent(letter, k -> new JsonArray()).add(Json.obj("brand_id", id,
                    "brandname", Json.str(brand, "name"), "brand_english", Json.str(brand, "english"),
                    "brand_logo", Json.str(brand, "logo"), "first_letter", letter));
        }
        JsonArray brands = new JsonArray();
        for (JsonArray group : byLetter.values()) {
            brands.add(Json.obj("list", group));
        }
        JsonObject list = new JsonObject();
        list.add("secondCateList", seconds);
        list.add("brandList", brands);
        c.note("category " + first + ": " + seconds.size() + " kinds, " + byLetter.size() + " letters of brands");
        return c.ok(list);
    }

    /** The price row of a brand in a first category (the order call names no second category), or null. */
    static JsonObject priceRow(Store store, String first, String brand) {
        List<JsonObject> rows = store.where("material_prices", p -> first.equals(Json.str(p, "first_cate_id"))
                && brand.equals(Json.str(p, "brand_id")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** MaterialEvaluationPriceBean: {list: {prodid, productname, publicprice, brand_name, second_cate_name}, meterialAddress, userDefaultAddress}. */
    Answer orderPrice(Call c) {
        String first = c.param("first_cat_id");
        String kind = c.param("cat_id");
        String brandId = c.param("brand_id");
        JsonObject row = priceRow(c.store, first, brandId);
        JsonObject brand = c.store.find("brands", "id", brandId);
        if (row == null || brand == null) {
            return c.refuse("该品牌暂不支持实物鉴定");
        }
        JsonObject kindRow = c.store.find("categories", "id", kind);
        JsonObject item = Json.obj("prodid", Json.str(row, "id"), "productname", Json.str(row, "productname"),
                "publicprice", Json.str(row, "publicprice"), "brand_name", Json.str(brand, "name"),
                "second_cate_name", kindRow == null ? "" : Json.str(kindRow, "name"));
        Answer answer = c.ok(item).with("meterialAddress",
                Json.str(Json.object(c.store.settings(), "material"), "address"));
        JsonObject address = defaultAddress(c.store, c.user());
        if (address != null) {
            answer.with("userDefaultAddress", Json.only(address, "id", "conta", "tel", "citystr", "adss_x"));
        }
        c.note("price of brand " + brandId + " in " + first + "/" + kind + ": " + Json.str(row, "publicprice"));
        return answer;
    }

    /** The user's default address: the one named by the user's address_id, else the one of type 2, else the first. */
    static JsonObject defaultAddress(Store store, JsonObject user) {
        if (user == null) {
            return null;
        }
        String userId = Json.str(user, "id");
        List<JsonObject> mine = store.where("addresses", "user_id", userId);
        for (JsonObject a : mine) {
            if (Json.str(a, "id").equals(Json.str(user, "address_id"))) {
                return a;
            }
        }
        for (JsonObject a : mine) {
            if ("2".equals(Json.str(a, "type"))) {
                return a;
            }
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** Creates the order at the server's price (less a coupon of the user) and answers its pay order. */
    Answer createMaterialOrder(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        if (Json.str(user, "phoneNumber").isEmpty()) {
            return c.fail(Answer.PHONE_NOT_BOUND, "请先绑定手机号");
        }
        String userId = Json.str(user, "id");
        String first = c.param("first_cat_id");
        String brandId = c.param("brand_id");
        JsonObject row = priceRow(c.store, first, brandId);
        JsonObject brand = c.store.find("brands", "id", brandId);
        if (row == null || brand == null) {
            return c.refuse("该品牌暂不支持实物鉴定");
        }
        if (c.param("pics").isEmpty()) {
            return c.refuse("请先上传一张图片");
        }
        JsonObject address = c.store.find("addresses", "id", c.param("addrid"));
        if (address == null || !userId.equals(Json.str(address, "user_id"))) {
            return c.refuse("请先选择回寄地址");
        }
        double price = Json.num(row, "publicprice", 0);
        String prid = c.param("prid");
        if (!prid.isEmpty()) {
            JsonObject coupon = c.store.find("coupons", "id", prid);
            if (coupon == null || !userId.equals(Json.str(coupon, "user_id")) || !"0".equals(Json.str(coupon, "status"))) {
                return c.refuse("优惠券不可用");
            }
            price = Math.max(0, price - Json.num(coupon, "wn_money", 0));
        }
        String sn = "SW" + System.currentTimeMillis();
        JsonObject order = Json.obj("user_id", userId, "order_sn", sn, "brand_name", Json.str(brand, "name"),
                "image", c.param("pics").split(",")[0], "pics", c.param("pics"), "order_price", Json.money(price),
                "order_type", "1", "order_status", MATERIAL_STATES[1], "is_show_cert", false,
                "first_cat_id", first, "brand_id", brandId, "prodid", Json.str(row, "id"),
                "addrid", c.param("addrid"), "message", c.param("message"), "payid", c.param("payid"),
                "shipping_type", c.param("shipping_type"), "prid", prid, "createtime", Store.now());
        c.store.insert("material_orders", "order_id", order);
        payRequest(c, sn, Json.money(price), "material");
        c.note("material order " + sn + " of user " + userId + " at " + Json.money(price) + " (unpaid)");
        return c.ok(Json.obj("order_id", Json.str(order, "order_id"), "order_sn", sn, "total_fee", Json.money(price),
                "subject", "实物鉴定 " + sn, "prepay_id", ""));
    }

    /** The pay order handed to a billing stand-in; the order itself stays unpaid. */
    static void payRequest(Call c, String orderSn, String money, String kind) {
        c.store.insert("pay_requests", Json.obj("order_sn", orderSn, "money", money, "kind", kind,
                "status", "unpaid", "createtime", Store.now()));
    }

    /** 立即支付 of the caller's unpaid physical-appraisal order (order_id): its pay data for pay_id. */
    Answer payMaterialOrder(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = OrderHandlers.mine(c, user, "material_orders", c.param("order_id"), "order_id");
        if (order == null || !"1".equals(Json.str(order, "order_type"))) {
            return c.refuse(order == null ? "订单不存在" : "订单不是待付款状态");
        }
        String sn = Json.str(order, "order_sn");
        if (c.intParam("pay_id", 0) != 4) {
            payRequest(c, sn, Json.str(order, "order_price"), "material");
        }
        return c.ok(Json.obj("order_id", Json.str(order, "order_id"), "order_sn", sn,
                "total_fee", Json.str(order, "order_price"), "subject", "实物鉴定 " + sn, "prepay_id", ""));
    }

    /** Wallet pay of a physical-appraisal order (the DES pay data osn, money, pwd) by the wallet rule. */
    Answer materialWalletPay(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        Map<String, String> data = ShopHandlers.payData(c.param("encodedata"));
        JsonObject order = OrderHandlers.mine(c, user, "material_orders", data.getOrDefault("osn", ""), "order_sn");
        if (order == null || !"1".equals(Json.str(order, "order_type"))) {
            return c.refuse(order == null ? "订单不存在" : "该订单已支付或已关闭");
        }
        Answer refused = OrderHandlers.payFromWallet(c, user, data.get("pwd"), Json.num(order, "order_price", 0),
                "实物鉴定订单" + Json.str(order, "order_sn"));
        if (refused != null) {
            return refused;
        }
        order.addProperty("order_type", "2");
        order.addProperty("order_status", MATERIAL_STATES[2]);
        order.addProperty("payid", "4");
        return c.okText("支付成功");
    }

    /** The user's physical-appraisal orders, newest first, 10 a page. */
    Answer myMaterialOrders(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        List<JsonObject> mine = c.store.where("material_orders", "user_id", Json.str(user, "id"));
        Collections.reverse(mine);
        List<JsonObject> page = Store.page(mine, c.intParam("page", 1), 10);
        if (page.isEmpty()) {
            return c.noData("暂无订单");
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : page) {
            list.add(Json.only(o, "order_id", "order_sn", "brand_name", "image", "order_price", "order_status",
                    "order_type", "is_show_cert"));
        }
        c.note(list.size() + " material orders");
        return c.ok(list);
    }

    /** SwjdOrderDetail: goods, addr, price (the last is what is paid), order (the first is the order number), the result. */
    Answer materialOrderDetail(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = c.store.find("material_orders", "order_id", c.param("order_id"));
        if (order == null || !Json.str(order, "user_id").equals(Json.str(user, "id"))) {
            return c.noData("订单不存在");
        }
        JsonObject row = priceRow(c.store, Json.str(order, "first_cat_id"), Json.str(order, "brand_id"));
        JsonArray price = new JsonArray();
        price.add(Json.obj("title", "鉴定费用", "price", row == null ? Json.str(order, "order_price") : Json.str(row, "publicprice")));
        JsonObject coupon = c.store.find("coupons", "id", Json.str(order, "prid"));
        if (coupon != null) {
            price.add(Json.obj("title", "优惠券", "price", "-" + Json.str(coupon, "wn_money")));
        }
        price.add(Json.obj("title", "1".equals(Json.str(order, "order_type")) ? "应付款" : "实付款",
                "price", Json.str(order, "order_price")));
        JsonObject detail = Json.only(order, "order_id", "order_type", "is_show_cert", "appraisal_image");
        detail.addProperty("order_title", Json.str(order, "order_status"));
        detail.addProperty("appraisal_result", order.has("appraisal_result") ? Json.str(order, "appraisal_result") : "0");
        detail.add("goods", Json.obj("brand_name", Json.str(order, "brand_name"), "image", Json.str(order, "image"),
                "order_price", Json.str(price.get(0).getAsJsonObject(), "price")));
        detail.add("price", price);
        detail.add("order", Json.arr(java.util.Arrays.asList(Json.obj("title", "订单编号", "price", Json.str(order, "order_sn")),
                Json.obj("title", "下单时间", "price", Json.str(order, "createtime")))));
        JsonObject address = c.store.find("addresses", "id", Json.str(order, "addrid"));
        if (address != null) {
            detail.add("addr", Json.only(address, "conta", "tel", "citystr", "adss_x"));
        }
        return c.ok(detail);
    }

    /** Only an unpaid order can be cancelled. */
    Answer cancelMaterialOrder(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = c.store.find("material_orders", "order_id", c.param("order_id"));
        if (order == null || !Json.str(order, "user_id").equals(Json.str(user, "id"))) {
            return c.noData("订单不存在");
        }
        if (!"1".equals(Json.str(order, "order_type"))) {
            return c.refuse("该订单已付款，不能取消");
        }
        order.addProperty("order_type", "10");
        order.addProperty("order_status", MATERIAL_STATES[10]);
        c.note("material order " + Json.str(order, "order_sn") + " cancelled");
        return c.okText("订单已取消");
    }

    /**
     * The user's photo appraisals as orders (MyAppraisalOrder.ListBean.DataBean): status 1 while
     * waiting for an expert, 2 once judged; order_status tells the state and the verdict.
     */
    Answer myPhotoAppraisals(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        List<JsonObject> mine = c.store.where("appraisal_posts", "user_id", Json.str(user, "id"));
        Collections.reverse(mine);
        List<JsonObject> page = Store.page(mine, c.intParam("page", 1), Math.max(1, c.intParam("pagesize", 10)));
        if (page.isEmpty()) {
            return c.noData("暂无鉴定");
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : page) {
            int result = Json.integer(p, "result", 0);
            JsonArray pics = Json.array(p, "picarr");
            list.add(Json.obj("order_number", Json.str(p, "egid"), "brand_name", Json.str(p, "brand_name"),
                    "categoryname", categoryName(c.store, Json.str(p, "second_category_id")),
                    "mainphoto", pics.size() > 0 ? pics.get(0).getAsString() : "",
                    "status", result > 0 ? "2" : "1",
                    "order_status", result > 0 ? "已鉴定：" + VERDICTS[result] : "鉴定中",
                    "ordertype", "2", "is_evaluate", "0", "channelid", "", "pay_price", "0.00"));
        }
        c.note(list.size() + " photo appraisals");
        return c.ok(list);
    }

    /** The caller's unused, unexpired coupons (Privilege fields) that the price, when given, reaches; 10 a page. */
    Answer usableCoupons(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String today = Store.now().substring(0, 10);
        double price = c.has("price") ? Json.num(Json.obj("p", c.param("price")), "p", 0) : Double.MAX_VALUE;
        List<JsonObject> rows = c.store.where("coupons", row -> Json.str(row, "user_id").equals(Json.str(user, "id"))
                && "0".equals(Json.str(row, "status")) && Json.str(row, "etime").compareTo(today) >= 0
                && Json.num(row, "man_money", 0) <= price);
        JsonArray list = new JsonArray();
        for (JsonObject row : Store.page(rows, c.intParam("page", 1), 10)) {
            list.add(Json.without(row, "user_id"));
        }
        c.note(list.size() + " usable coupons");
        return c.ok(list);
    }

    /** MyAppraisalLiveOrder: {result: the caller's live appraisal orders}, newest first, pageSize a page (pageNum). */
    Answer liveOrders(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        List<JsonObject> mine = c.store.where("live_orders", "user_id", Json.str(user, "id"));
        Collections.reverse(mine);
        List<JsonObject> page = Store.page(mine, c.intParam("pageNum", 1), Math.max(1, c.intParam("pageSize", 10)));
        if (page.isEmpty()) {
            return c.noData("暂无订单");
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : page) {
            list.add(Json.only(o, "anchorId", "brandName", "categoryName", "identificationStatus", "orderImage",
                    "orderNumber", "orderPrice", "orderStatus", "orderStatusName"));
        }
        c.note(list.size() + " live appraisal orders");
        return c.ok(Json.obj("result", list));
    }

    /** AppraiseLiveOrderResult of one of the caller's live appraisal orders once the appraiser has judged it. */
    Answer liveOrderResult(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = c.store.find("live_orders", "orderNumber", c.param("orderNumber"));
        if (order == null || !Json.str(order, "user_id").equals(Json.str(user, "id"))) {
            return c.noData("订单不存在");
        }
        if (Json.str(order, "identificationResult").isEmpty()) {
            return c.noData("暂无鉴定结果");
        }
        JsonObject appraiser = c.store.find("users", "id", Json.str(order, "appraiserId"));
        JsonObject result = Json.only(order, "identificationResult", "identificationResultName", "identificationTime");
        result.addProperty("appraiserName", Json.str(appraiser, "username"));
        result.addProperty("nickname", Json.str(user, "username"));
        result.addProperty("headPortrait", Json.str(user, "headerpic"));
        c.note("result of " + Json.str(order, "orderNumber") + ": " + Json.str(order, "identificationResultName"));
        return c.ok(result);
    }

    static String categoryName(Store store, String id) {
        JsonObject cat = store.find("categories", "id", id);
        return cat == null ? "" : Json.str(cat, "name");
    }

    // ---- photo appraisal community -----------------------------------------------------------

    static boolean isExpert(JsonObject user) {
        return user != null && Json.integer(user, "is_expert", 0) == 1;
    }

    /**
     * IdentificationBean: {excount, is_expert, banner, list}. type 0 all, 1-4 judged with that
     * verdict, 5 not judged yet, 6 judged by the calling expert; 10 a page (p).
     */
    Answer postList(Call c) {
        JsonObject user = c.user();
        int type = c.intParam("type", 0);
        String me = user == null ? "" : Json.str(user, "id");
        List<JsonObject> rows = c.store.where("appraisal_posts", p -> {
            int result = Json.integer(p, "result", 0);
            switch (type) {
                case 0:
                    return true;
                case 5:
                    return result == 0;
                case 6:
                    return !me.isEmpty() && me.equals(Json.str(p, "jian_id"));
                default:
                    return result == type;
            }
        });
        Collections.reverse(rows);
        List<JsonObject> page = Store.page(rows, c.intParam("p", 1), 10);
        if (page.isEmpty()) {
            return c.noData("暂无鉴定");
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : page) {
            JsonObject item = p.deepCopy();
            item.addProperty("cnums", String.valueOf(c.store.where("appraisal_comments", "egid", Json.str(p, "egid")).size()));
            item.addProperty("pic_nums", Json.array(p, "picarr").size());
            list.add(item);
        }
        JsonArray banner = Json.array(Json.object(c.store.settings(), "appraisal"), "banner");
        c.note(list.size() + " posts of type " + type);
        return c.ok(list).with("excount", String.valueOf(c.store.table("appraisal_posts").size()))
                .with("is_expert", isExpert(user) ? 1 : 0).with("banner", banner);
    }

    /** MainItemInfoBean: {list: the post, comment: its comments}; flag 1 lets an expert judge it. */
    Answer postDetail(Call c) {
        JsonObject post = c.store.find("appraisal_posts", "egid", c.param("egid"));
        if (post == null) {
            return c.noData("鉴定不存在");
        }
        JsonObject user = c.user();
        boolean open = Json.integer(post, "result", 0) == 0;
        boolean mine = user != null && Json.str(user, "id").equals(Json.str(post, "user_id"));
        JsonObject item = Json.only(post, "desc", "picarr", "shijian", "u_head", "u_name", "user_id");
        item.addProperty("flag", isExpert(user) && open && !mine ? 1 : 0);
        item.addProperty("is_show_edit", mine && open ? 1 : 0);
        item.addProperty("share_uri", "http://m.shop.example/Expertgoods/show/egid/" + Json.str(post, "egid"));
        JsonArray comments = new JsonArray();
        for (JsonObject comment : c.store.where("appraisal_comments", "egid", Json.str(post, "egid"))) {
            comments.add(Json.without(comment, "egid", "user_id"));
        }
        return c.ok(item).with("comment", comments);
    }

    /** An expert's verdict (status 1-4) on a post nobody judged yet; it is also shown as the expert's comment. */
    Answer verdict(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        if (!isExpert(user)) {
            return c.refuse("只有鉴定师可以提交鉴定结果");
        }
        JsonObject post = c.store.find("appraisal_posts", "egid", c.param("egid"));
        if (post == null) {
            return c.noData("鉴定不存在");
        }
        int status = c.intParam("status", 0);
        if (status < 1 || status > 4) {
            return c.refuse("鉴定结果不正确");
        }
        if (Json.integer(post, "result", 0) != 0) {
            return c.refuse("该宝贝已有鉴定结果");
        }
        post.addProperty("result", String.valueOf(status));
        post.addProperty("status", "2");
        post.addProperty("jian_id", Json.str(user, "id"));
        post.addProperty("jian_time", Store.now());
        addComment(c.store, post, user, "鉴定结果：" + VERDICTS[status], "", new JsonArray());
        c.note("expert " + Json.str(user, "id") + " judged post " + Json.str(post, "egid") + ": " + VERDICTS[status]);
        return c.okText("提交鉴定结果成功");
    }

    static void addComment(Store store, JsonObject post, JsonObject user, String text, String toUser, JsonArray pics) {
        store.insert("appraisal_comments", Json.obj("egid", Json.str(post, "egid"), "user_id", Json.str(user, "id"),
                "contents", text, "is_expert", String.valueOf(Json.integer(user, "is_expert", 0)), "picsarr", pics,
                "shijian", Store.now(), "to_user_id", toUser, "u_head", Json.str(user, "headerpic"),
                "u_name", Json.str(user, "username")));
    }

    Answer comment(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject post = c.store.find("appraisal_posts", "egid", c.param("egid"));
        if (post == null) {
            return c.noData("鉴定不存在");
        }
        String text = c.param("content");
        if (text.isEmpty()) {
            return c.refuse("评论不能为空");
        }
        JsonArray pics = new JsonArray();
        for (String pic : c.param("imgs").split(",")) {
            if (!pic.trim().isEmpty()) {
                pics.add(pic.trim());
            }
        }
        addComment(c.store, post, user, text, c.param("to_user_id"), pics);
        c.note("comment on post " + Json.str(post, "egid"));
        return c.okText("评论成功");
    }

    static List<JsonObject> postsToday(Store store, String userId) {
        String today = Store.now().substring(0, 10);
        return store.where("appraisal_posts", p -> userId.equals(Json.str(p, "user_id"))
                && Json.str(p, "posttime").startsWith(today));
    }

    /** 200 while the user has free posts left today; 201 with the points a post costs (koujifen) and isgou. */
    Answer postQuota(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        int used = postsToday(c.store, Json.str(user, "id")).size();
        if (isExpert(user) || used < FREE_POSTS_PER_DAY) {
            c.note(used + " posts today");
            return c.okText("今日还可免费鉴定" + (FREE_POSTS_PER_DAY - used) + "次");
        }
        int cost = Json.integer(Json.object(c.store.settings(), "appraisal"), "koujifen", 50);
        boolean enough = Json.integer(user, "integral", 0) >= cost;
        return c.fail(Answer.NO_DATA, "今日免费鉴定次数已用完").with("koujifen", String.valueOf(cost))
                .with("isgou", enough ? "1" : "0");
    }

    /** A new post: desc, first/second category, brand, pics (comma-joined picture addresses), koujifen. */
    Answer addPost(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.fail(Answer.TOKEN_EXPIRED, "登录已过期，请重新登录");
        }
        boolean expert = isExpert(user);
        String desc = c.param("desc");
        List<String> pics = new ArrayList<>();
        for (String pic : c.param("pics").split(",")) {
            if (!pic.trim().isEmpty()) {
                pics.add(pic.trim());
            }
        }
        if (!expert && (desc.length() < 4 || desc.length() > 50)) {
            return c.refuse("描述不能少于4字且不多于50字");
        }
        if (!expert && pics.size() < 4) {
            return c.refuse("上传图片不得少于4张");
        }
        JsonObject brand = c.store.find("brands", "id", c.param("brand_id"));
        if (brand == null || c.store.find("categories", "id", c.param("second_category_id")) == null) {
            return c.refuse("请选择类别和品牌");
        }
        int cost = Json.integer(Json.object(c.store.settings(), "appraisal"), "koujifen", 50);
        if (!expert && postsToday(c.store, Json.str(user, "id")).size() >= FREE_POSTS_PER_DAY) {
            int points = Json.integer(user, "integral", 0);
            if (c.intParam("koujifen", 0) != cost || points < cost) {
                return c.refuse("今日免费鉴定次数已用完");
            }
            user.addProperty("integral", points - cost);
        }
        JsonObject post = Json.obj("user_id", Json.str(user, "id"), "u_name", Json.str(user, "username"),
                "u_head", Json.str(user, "headerpic"), "desc", desc, "picarr", pics, "pics", String.join(",", pics),
                "image", pics.isEmpty() ? "" : pics.get(0), "first_category_id", c.param("first_category_id"),
                "second_category_id", c.param("second_category_id"), "brand_id", Json.str(brand, "id"),
                "brand_name", Json.str(brand, "name"), "result", "0", "status", "1", "types", expert ? "2" : "1",
                "is_show_yjjd", 0, "jian_id", "", "jian_time", "", "posttime", Store.now(), "shijian", Store.now());
        c.store.insert("appraisal_posts", "egid", post);
        c.note("post " + Json.str(post, "egid") + " by user " + Json.str(user, "id") + " with " + pics.size() + " pictures");
        return c.okText("发布成功");
    }

    /** The appraisal experts: users with is_expert 1, as the expert list reads them. */
    Answer experts(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject u : c.store.where("users", u -> isExpert(u))) {
            String id = Json.str(u, "id");
            list.add(Json.obj("u_name", Json.str(u, "username"), "user_id", Json.obj("user_id", id), "u_pass", "",
                    "s_area", Json.str(u, "mycity"), "hx_user", Json.str(u, "hx_user"), "u_head", Json.str(u, "headerpic"),
                    "exp_counts", String.valueOf(c.store.where("appraisal_posts", "jian_id", id).size()),
                    "service_range", Json.str(u, "mydesc")));
        }
        List<JsonElement> all = new ArrayList<>();
        list.forEach(all::add);
        List<JsonElement> page = Store.page(all, c.intParam("p", 1), Math.max(1, c.intParam("rows", 10)));
        if (page.isEmpty()) {
            return c.noData("暂无鉴定师");
        }
        return c.ok(Json.arr(page));
    }

    // ---- care orders -------------------------------------------------------------------------

    /** CuringPayGoodsInfo.ResultDataBean of a chosen care service (oid) with the user's default address. */
    Answer carePayPage(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject maintain = c.store.find("maintains", "oid", c.param("oid"));
        if (maintain == null || !Json.str(maintain, "user_id").equals(Json.str(user, "id"))) {
            return c.noData("养护项目不存在");
        }
        JsonObject info = Json.only(maintain, "name", "imgs", "maintainClassification", "maintainServiceName");
        info.addProperty("price", Json.integer(maintain, "price", 0));
        info.add("privilegeList", new JsonArray());
        JsonObject address = defaultAddress(c.store, user);
        if (address != null) {
            info.addProperty("ads_id", Json.str(address, "id"));
            info.addProperty("conta", Json.str(address, "conta"));
            info.addProperty("tel", Json.str(address, "tel"));
            info.addProperty("citystr", Json.str(address, "citystr"));
            info.addProperty("adss_x", Json.str(address, "adss_x"));
        }
        return c.ok(info);
    }

    /** The care order at the price of the chosen services (maintainItems' mTCode = oid); it starts unpaid. */
    Answer createCareOrder(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String userId = Json.str(user, "id");
        JsonObject address = c.store.find("addresses", "id", c.param("addressId"));
        if (address == null || !userId.equals(Json.str(address, "user_id"))) {
            return c.refuse("请先选择收货地址");
        }
        List<JsonObject> services = new ArrayList<>();
        try {
            JsonElement items = Json.parse(c.param("maintainItems"));
            for (JsonElement e : items.isJsonArray() ? items.getAsJsonArray() : new JsonArray()) {
                JsonObject m = c.store.find("maintains", "oid", Json.str(e.getAsJsonObject(), "mTCode"));
                if (m != null && userId.equals(Json.str(m, "user_id"))) {
                    services.add(m);
                }
            }
        } catch (RuntimeException notJson) {
            // no services
        }
        if (services.isEmpty()) {
            return c.refuse("请选择养护项目");
        }
        double price = 0;
        for (JsonObject m : services) {
            price += Json.num(m, "price", 0);
        }
        JsonObject first = services.get(0);
        String mt = "YH" + System.currentTimeMillis();
        JsonObject order = Json.obj("user_id", userId, "MTNumber", mt, "MTDate", Store.now(), "status", 1,
                "name", Json.str(first, "name"), "iname", Json.str(first, "maintainClassification"),
                "specification", Json.str(first, "maintainServiceName"), "imgs", Json.str(first, "imgs"),
                "price", Json.money(price), "premiumamount", "0", "remark", c.param("remark"),
                "customerName", Json.str(address, "conta"), "customerMobile", Json.str(address, "tel"),
                "customerAddress", Json.str(address, "citystr") + " " + Json.str(address, "adss_x"),
                "payWay", c.param("payWay"), "courierNO", "", "customWayBillIde", "", "customWayBillName", "",
                "customWayBillCode", "", "phWayBillCode", "", "phWayBillIde", "");
        c.store.insert("care_orders", "id", order);
        c.note("care order " + mt + " of user " + userId + " at " + Json.money(price) + " (unpaid)");
        return c.ok(Json.obj("order_sn", mt, "total_fee", Json.money(price), "order_id", mt));
    }

    /** The Alipay order string for an unpaid order; Alipay's stand-in then answers unpaid. */
    Answer alipayOrder(Call c) {
        if (c.user() == null) {
            return c.notLoggedIn();
        }
        String sn = c.param("outTradeNo");
        JsonObject order = c.store.find("care_orders", "MTNumber", sn);
        if (order == null) {
            return c.noData("订单不存在");
        }
        if (Json.integer(order, "status", 0) != 1) {
            return c.refuse("订单不是待付款状态");
        }
        payRequest(c, sn, Json.str(order, "price"), "care");
        c.note("Alipay order for " + sn);
        return c.ok(Json.obj("orderInfo", "out_trade_no=" + sn + "&total_amount=" + Json.str(order, "price")
                + "&subject=" + c.param("subject")));
    }

    /** OrderBean: {resultData: the user's care orders, newest first, rows from offset}. */
    Answer careOrders(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        List<JsonObject> mine = c.store.where("care_orders", "user_id", Json.str(user, "id"));
        Collections.reverse(mine);
        int rows = Math.max(1, c.intParam("rows", 10));
        int offset = Math.max(0, c.intParam("offset", 0));
        JsonArray list = new JsonArray();
        for (int i = offset; i < mine.size() && i < offset + rows; i++) {
            list.add(Json.only(mine.get(i), "MTNumber", "name", "imgs", "price", "premiumamount", "status",
                    "customWayBillCode", "customWayBillIde", "phWayBillCode", "phWayBillIde"));
        }
        c.note(list.size() + " care orders");
        return c.ok(list);
    }

    Answer careOrderDetail(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = c.store.find("care_orders", "MTNumber", c.param("mtNumber"));
        if (order == null || !Json.str(order, "user_id").equals(Json.str(user, "id"))) {
            return c.noData("订单不存在");
        }
        return c.ok(Json.without(order, "user_id", "id", "payWay"));
    }

    /**
     * Wallet pay of a care order (encodedata: base64 JSON userId, money, password, orderNo) by the
     * wallet rule: an unpaid order (1) pays its price and becomes paid (2), a repriced one (4) its
     * premium and goes into care (5).
     */
    Answer careWalletPay(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject data;
        try {
            data = Json.parse(new String(java.util.Base64.getDecoder().decode(c.param("encodedata")),
                    java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException bad) {
            return c.refuse("支付信息有误");
        }
        JsonObject order = OrderHandlers.mine(c, user, "care_orders", Json.str(data, "orderNo"), "MTNumber");
        int status = Json.integer(order, "status", 0);
        if (status != 1 && status != 4) {
            return c.refuse(order == null ? "订单不存在" : "订单不是待付款状态");
        }
        Answer refused = OrderHandlers.payFromWallet(c, user, Json.str(data, "password"),
                Json.num(order, status == 1 ? "price" : "premiumamount", 0), "养护订单" + Json.str(order, "MTNumber"));
        if (refused != null) {
            return refused;
        }
        order.addProperty("status", status == 1 ? 2 : 5);
        order.addProperty("payWay", "4");
        return c.okText("支付成功");
    }

    /** The user ships the item of a paid care order in: maintainNumber, trackingNumber, courierCompany. */
    Answer careDelivery(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = OrderHandlers.mine(c, user, "care_orders", c.param("maintainNumber"), "MTNumber");
        if (order == null || Json.integer(order, "status", 0) != 2) {
            return c.refuse(order == null ? "订单不存在" : "该订单当前不能发货");
        }
        if (c.param("trackingNumber").isEmpty() || c.param("courierCompany").isEmpty()) {
            return c.refuse("请填写快递公司和快递单号");
        }
        order.addProperty("courierNO", c.param("trackingNumber"));
        order.addProperty("customWayBillCode", c.param("trackingNumber"));
        order.addProperty("customWayBillName", c.param("courierCompany"));
        order.addProperty("status", 3);
        c.note("care order " + Json.str(order, "MTNumber") + " shipped in: " + c.param("trackingNumber"));
        return c.okText("提交成功");
    }

    /** 9 cancels an unpaid order; 10 / 11 end an order that is being served. */
    Answer careOrderStatus(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = c.store.find("care_orders", "MTNumber", c.param("mtNumber"));
        if (order == null || !Json.str(order, "user_id").equals(Json.str(user, "id"))) {
            return c.noData("订单不存在");
        }
        int now = Json.integer(order, "status", 0);
        int to = c.intParam("status", 0);
        if (to == 9 && now != 1) {
            return c.refuse("只有待付款的订单可以取消");
        }
        if ((to == 10 || to == 11) && now != 6) {
            return c.refuse("订单还未寄回");
        }
        if (to != 9 && to != 10 && to != 11) {
            return c.refuse("状态不正确");
        }
        order.addProperty("status", to);
        c.note("care order " + Json.str(order, "MTNumber") + " -> " + to);
        return c.okText("操作成功");
    }
}
