// Stand-in for the shop's API servers (not reachable here): the endpoints of goods detail, seller
// store, wish-list cart, checkout and payment.
package com.brilero.punkhoo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * All on the apiv2-app host unless named:
 * <ul>
 * <li>Goods/goodsDetailtop (ShopDetails): goodsid's goods (GoodsDetailTop: list, shop, canshu,
 * recommend, fenqi); shelevs_type "3" for sold goods, cart_num the caller's cart size; goods that
 * aren't self-run (is_self) are the seller's to answer: isOnSellerAgreement with sellerId;</li>
 * <li>Shoppingcart/addShoppingCart, ShoppingCartLists, delOneGoods (the wish-list cart): rows of
 * the table carts {cart_id, user_id, goodsid, addtime}; the list answers message (goods on sale),
 * message2 (goods no longer for sale, activityName their state: sold out or off the shelf) and
 * messageAll (both, on-sale first);</li>
 * <li>Shoppingcart/recommend, findsimilar, receiveEgg: goods on sale not in the cart; goods of the
 * same second category or brand; the find-similar surprise, once per user (table egg_claims);</li>
 * <li>Shoppingcart/goSettlementOne: the goods to confirm (DetailToGoBuyBean) with their total;</li>
 * <li>Createorder/createOrder (TakePay): one unpaid order (status 1) per goods, sharing a pay
 * number pay_sn, at the caller's own address; the goods leave the cart. Alipay, WeChat and
 * UnionPay get their pay data; only their own answer could mark the order paid, and the
 * stand-ins never pay;</li>
 * <li>Createorder/goAccountPay (PayByWallet): wallet pay of a pay_sn or an order number by the wallet
 * rule of every order kind ({@link OrderHandlers#payFromWallet}); paid orders go to status 2;</li>
 * <li>Myorder/fh_information (getFhInfo): by type (1 care, 2 goods sent in, 3 physical appraisal, 4 the
 * platform as shipper) the platform's address, settings.fh_info;</li>
 * <li>search /client/search and api /Drinfo/getInfo, unless another Handlers class serves them: the goods
 * search (used by the seller store with usersId) and a user's public profile.</li>
 * </ul>
 */
public final class ShopHandlers implements Handlers {

    /** The keys the app's screens encrypt the wallet pay data with (Helper.encryptDES, DES/CBC, key as IV). */
    static final String[] PAY_DATA_KEYS = {"YOUR_DES_KEY", "YOUR_KEY"};
    /** Status of an order: waiting for payment, paid (waiting for shipping). */
    static final String UNPAID = "1";
    static final String PAID = "2";
    /** Wrong pay password (the app's wallet answer reads 204/205 as that). */
    static final int WRONG_PASSWORD = 204;

    @Override
    public void register(StandInServer server) {
        server.on("apiv2-app", "Goods/goodsDetailtop", this::detail);
        server.on("apiv2-app", "Shoppingcart/addShoppingCart", this::cartAdd);
        server.on("apiv2-app", "Shoppingcart/ShoppingCartLists", this::cartList);
        server.on("apiv2-app", "Shoppingcart/delOneGoods", this::cartDelete);
        server.on("apiv2-app", "Shoppingcart/recommend", this::cartRecommend);
        server.on("apiv2-app", "Shoppingcart/findsimilar", this::findSimilar);
        server.on("apiv2-app", "Shoppingcart/receiveEgg", this::receiveEgg);
        server.on("apiv2-app", "Shoppingcart/goSettlementOne", this::settle);
        server.on("apiv2-app", "Createorder/createOrder", this::createOrder);
        server.on("apiv2-app", "Createorder/goAccountPay", this::walletPay);
        onFree(server, "apiv2-app", "Myorder/fh_information", this::fhInfo);
        onFree(server, "search", "client/search", this::search);
        onFree(server, "api", "Drinfo/getInfo", this::profile);
    }

    /** Registers a route shared with another Handlers class only when that class has not registered it. */
    private static void onFree(StandInServer server, String family, String path, Endpoint endpoint) {
        if (!server.routes().contains((family + "/" + path).toLowerCase())) {
            server.on(family, path, endpoint);
        }
    }

    // ---- goods ------------------------------------------------------------------------------

    static boolean onSale(JsonObject goods) {
        return goods != null && "1".equals(Json.str(goods, "status"));
    }

    /** The price a buyer pays: the discount price of discounted goods, else the goods price. */
    static String priceNow(JsonObject goods) {
        int discount = Json.integer(goods, "is_discount", 0);
        String dp = Json.str(goods, "discount_price");
        return (discount == 1 || discount == 2) && !dp.isEmpty() ? dp : Json.str(goods, "goods_price");
    }

    static double price(JsonObject goods) {
        try {
            return Double.parseDouble(priceNow(goods));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject card(JsonObject g) {
        return Json.only(g, "id", "goods_name", "goods_images", "goods_price", "original_price", "discount_price",
                "is_discount", "is_self", "is_promise", "chengse", "brand_name", "brand_english", "loveit_counts");
    }

    Answer detail(Call c) {
        JsonObject goods = c.store.find("goods", "id", c.param("goodsid"));
        if (goods == null) {
            return c.noData("商品不存在");
        }
        JsonObject list = goods.deepCopy();
        String status = Json.str(goods, "status");
        list.addProperty("shelevs_type", "3".equals(status) ? "3" : status);
        list.addProperty("is_baoyou", Json.str(goods, "is_baoyou").isEmpty() ? "1" : Json.str(goods, "is_baoyou"));
        JsonObject seller = c.store.user(Json.str(goods, "user_id"));
        list.addProperty("service_name", Json.str(seller, "username"));
        list.addProperty("service_head", Json.str(seller, "headerpic"));
        list.addProperty("hx_user", Json.str(seller, "hx_user"));
        list.addProperty("isOnSellerAgreement", !"1".equals(Json.str(goods, "is_self")));
        list.addProperty("sellerId", Json.str(goods, "user_id"));
        JsonObject user = c.user();
        list.addProperty("cart_num", user == null ? "0"
                : String.valueOf(c.store.where("carts", "user_id", Json.str(user, "id")).size()));
        JsonObject shop = null;
        if (seller != null) {
            String sellerId = Json.str(seller, "id");
            shop = Json.obj("funs", Json.str(seller, "funs"),
                    "mygoodsnum", String.valueOf(c.store.where("goods", g -> sellerId.equals(Json.str(g, "user_id")) && onSale(g)).size()),
                    "loveit_counts", Json.str(goods, "loveit_counts"),
                    "store_info", Json.str(seller, "username"),
                    "u_head", Json.str(seller, "headerpic"),
                    "hx_user", Json.str(seller, "hx_user"));
        }
        JsonArray canshu = new JsonArray();
        for (String[] p : new String[][]{{"品牌", "brand_name"}, {"成色", "chengse"}, {"颜色", "colour"}, {"适用人群", "renqun"}}) {
            if (!Json.str(goods, p[1]).isEmpty()) {
                canshu.add(Json.obj("pname", p[0], "pval", Json.str(goods, p[1])));
            }
        }
        JsonArray recommend = new JsonArray();
        for (JsonObject g : similar(c.store, goods)) {
            recommend.add(card(g));
        }
        c.note("goods " + Json.str(goods, "id") + " detail");
        return c.ok(list).with("shop", shop).with("canshu", canshu).with("recommend", recommend)
                .with("fenqi", new JsonArray()).with("staging", "");
    }

    /** Goods on sale of the same second category or brand, the goods itself left out. */
    static List<JsonObject> similar(Store store, JsonObject goods) {
        String id = Json.str(goods, "id");
        return store.where("goods", g -> onSale(g) && !id.equals(Json.str(g, "id"))
                && (Json.str(g, "second_category_id").equals(Json.str(goods, "second_category_id"))
                || Json.str(g, "brand_id").equals(Json.str(goods, "brand_id"))));
    }

    // ---- cart -------------------------------------------------------------------------------

    Answer cartAdd(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String userId = Json.str(user, "id");
        JsonObject goods = c.store.find("goods", "id", c.param("goodsid"));
        if (goods == null) {
            return c.refuse("商品不存在");
        }
        if (!onSale(goods)) {
            return c.refuse("该商品已下架或已售出");
        }
        if (userId.equals(Json.str(goods, "user_id"))) {
            return c.refuse("不能购买自己发布的商品");
        }
        for (JsonObject row : c.store.where("carts", "user_id", userId)) {
            if (Json.str(row, "goodsid").equals(Json.str(goods, "id"))) {
                return c.refuse("该商品已在心愿单中");
            }
        }
        c.store.insert("carts", "cart_id", Json.obj("user_id", userId, "goodsid", Json.str(goods, "id"),
                "addtime", Store.now()));
        c.note("goods " + Json.str(goods, "id") + " into the cart of user " + userId);
        return c.okText("已加入心愿单");
    }

    Answer cartList(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonArray onSale = new JsonArray();
        JsonArray gone = new JsonArray();
        for (JsonObject row : c.store.where("carts", "user_id", Json.str(user, "id"))) {
            JsonObject goods = c.store.find("goods", "id", Json.str(row, "goodsid"));
            if (goods == null) {
                continue;
            }
            JsonObject seller = c.store.user(Json.str(goods, "user_id"));
            JsonObject item = Json.obj("cart_id", Json.str(row, "cart_id"), "goodsid", Json.str(goods, "id"),
                    "goods_name", Json.str(goods, "goods_name"), "goods_images", Json.str(goods, "goods_images"),
                    "ph_price", priceNow(goods), "storeName", Json.str(seller, "username"),
                    "activityName", onSale(goods) ? "" : "3".equals(Json.str(goods, "status")) ? "已售罄" : "已下架",
                    "discountMessage", Json.integer(goods, "is_discount", 0) > 0 ? "折扣商品" : "");
            (onSale(goods) ? onSale : gone).add(item);
        }
        if (onSale.size() + gone.size() == 0) {
            return c.noData("心愿单里还没有商品");
        }
        JsonArray all = new JsonArray();
        all.addAll(onSale);
        all.addAll(gone);
        c.note(all.size() + " goods in the cart");
        return Answer.code(Answer.OK, "", null).with("message", onSale).with("message2", gone).with("messageAll", all);
    }

    Answer cartDelete(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String userId = Json.str(user, "id");
        int n = 0;
        for (String id : c.param("cart_id").split(",")) {
            JsonObject row = c.store.find("carts", "cart_id", id.trim());
            if (row != null && userId.equals(Json.str(row, "user_id"))) {
                n += c.store.delete("carts", "cart_id", id.trim());
            }
        }
        if (n == 0) {
            return c.refuse("没有要删除的商品");
        }
        c.note(n + " goods out of the cart of user " + userId);
        return c.okText("删除成功");
    }

    Answer cartRecommend(Call c) {
        JsonObject user = c.user();
        Set<String> inCart = new LinkedHashSet<>();
        if (user != null) {
            for (JsonObject row : c.store.where("carts", "user_id", Json.str(user, "id"))) {
                inCart.add(Json.str(row, "goodsid"));
            }
        }
        List<JsonObject> goods = c.store.where("goods", g -> onSale(g) && !inCart.contains(Json.str(g, "id")));
        goods.sort(Comparator.comparingDouble((JsonObject g) -> -Json.num(g, "viewcount", 0)));
        JsonArray list = new JsonArray();
        for (JsonObject g : Store.page(goods, 1, 6)) {
            list.add(card(g));
        }
        return c.ok(list);
    }

    Answer findSimilar(Call c) {
        JsonObject goods = c.store.find("goods", "id", c.param("goodsid"));
        if (goods == null) {
            return c.refuse("商品不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : similar(c.store, goods)) {
            list.add(card(g));
        }
        JsonObject user = c.user();
        boolean egg = user != null && c.store.find("egg_claims", "user_id", Json.str(user, "id")) == null;
        c.note(list.size() + " goods like " + Json.str(goods, "id"));
        return c.ok(list).with("egg_status", egg ? "1" : "0");
    }

    Answer receiveEgg(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        if (c.store.find("egg_claims", "user_id", Json.str(user, "id")) != null) {
            return c.refuse("您已领取过彩蛋");
        }
        c.store.insert("egg_claims", Json.obj("user_id", Json.str(user, "id"), "addtime", Store.now()));
        return c.okText("领取成功");
    }

    // ---- checkout and payment ---------------------------------------------------------------

    /** The goods of gid (comma separated), all on sale and not the caller's own; else a refusal text. */
    private static Object goodsToBuy(Call c, String userId, String gids) {
        List<JsonObject> goods = new ArrayList<>();
        for (String id : gids.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject g = c.store.find("goods", "id", id.trim());
            if (g == null || !onSale(g)) {
                return "商品" + (g == null ? id : Json.str(g, "goods_name")) + "已下架或已售出";
            }
            if (userId.equals(Json.str(g, "user_id"))) {
                return "不能购买自己发布的商品";
            }
            goods.add(g);
        }
        return goods.isEmpty() ? "请选择商品" : goods;
    }

    @SuppressWarnings("unchecked")
    Answer settle(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        if (Json.str(user, "phoneNumber").isEmpty()) {
            return c.fail(Answer.PHONE_NOT_BOUND, "请先绑定手机号");
        }
        Object found = goodsToBuy(c, Json.str(user, "id"), c.param("gid"));
        if (found instanceof String) {
            return c.refuse((String) found);
        }
        JsonArray list = new JsonArray();
        double total = 0;
        for (JsonObject g : (List<JsonObject>) found) {
            JsonObject category = c.store.find("categories", "id", Json.str(g, "first_category_id"));
            list.add(Json.obj("id", Json.str(g, "id"), "goods_name", Json.str(g, "goods_name"),
                    "category", Json.str(category, "name"), "goods_images", Json.str(g, "goods_images"),
                    "ph_price", String.valueOf(Math.round(price(g))), "is_baoyou", "1"));
            total += price(g);
        }
        c.note(list.size() + " goods to settle, total " + Json.money(total));
        return c.ok(list).with("total", (int) Math.round(total)).with("is_self", 0).with("dk_price", "0")
                .with("zhekouquan", "0").with("show_zhekou", 0).with("is_confirmtk", "0").with("is_safe", "")
                .with("giftpurse", "0").with("fenqi", new JsonArray());
    }

    @SuppressWarnings("unchecked")
    Answer createOrder(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String userId = Json.str(user, "id");
        int payId = c.intParam("payid", 0);
        if (payId == 0) {
            return c.refuse("请先选择付款方式");
        }
        JsonObject address = c.store.find("addresses", "id", c.param("addrid"));
        if ("1".equals(c.param("shipping_type")) && (address == null || !userId.equals(Json.str(address, "user_id")))) {
            return c.refuse("请先选择收货地址");
        }
        Object found = goodsToBuy(c, userId, c.param("sid"));
        if (found instanceof String) {
            return c.refuse((String) found);
        }
        List<JsonObject> goods = (List<JsonObject>) found;
        double total = 0;
        for (JsonObject g : goods) {
            total += price(g);
        }
        String paySn = "PH" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date())
                + c.store.nextId("orders", "id");
        JsonArray attrs = new JsonArray();
        String firstId = "";
        for (JsonObject g : goods) {
            JsonObject order = c.store.insert("orders", Json.obj(
                    "user_id", userId, "goods_id", Json.str(g, "id"), "seller_id", Json.str(g, "user_id"),
                    "price", priceNow(g), "status", UNPAID, "address_id", address == null ? "" : Json.str(address, "id"),
                    "pay_type", String.valueOf(payId), "message", c.param("message"),
                    "shipping_type", c.param("shipping_type"), "pay_sn", paySn,
                    "createtime", Store.now(), "paytime", ""));
            order.addProperty("order_sn", paySn + "-" + Json.str(order, "id"));
            attrs.add(Json.obj("oid", Json.str(order, "id"), "total", Json.num(order, "price", 0)));
            firstId = firstId.isEmpty() ? Json.str(order, "id") : firstId;
            c.store.table("carts").removeIf(row -> userId.equals(Json.str(row, "user_id"))
                    && Json.str(row, "goodsid").equals(Json.str(g, "id")));
        }
        JsonObject pay = Json.obj("order_sn", paySn, "order_id", firstId, "total_fee", Json.money(total),
                "order_attrs", attrs);
        // The Alipay string built here holds only out_trade_no, total_amount and subject, with no
        // app_id, method or sign fields. An app order string that Alipay accepts must carry those
        // fields and be signed with the merchant key. So the Alipay SDK in the app cannot start a
        // real payment with this data, and no Alipay notice ever sets these orders to status 2.
        if (payId == 1 || payId == 11) {
            // the signed order string the Alipay call takes
            pay.addProperty("subject", "out_trade_no=" + paySn + "&total_amount=" + Json.money(total) + "&subject=胖虎订单");
        } else if (payId == 2) {
            // WeChat Pay issues prepay_id from its own unified order call. Here it is made locally
            // as "wx" plus pay_sn, and nonce_str comes from System.nanoTime. No sign, timestamp or
            // package field is added, so the WeChat SDK cannot turn this into a real payment.
            pay.addProperty("prepay_id", "wx" + paySn);
            pay.addProperty("nonce_str", Long.toHexString(System.nanoTime()));
        }
        c.note("order " + paySn + " of user " + userId + " for " + goods.size() + " goods, " + Json.money(total)
                + ", pay way " + payId + ", unpaid");
        return c.ok("下单成功", pay);
    }

    /** osn, money and pwd of the app's DES pay data, by the first key it decrypts with. */
    static Map<String, String> payData(String encoded) {
        for (String key : PAY_DATA_KEYS) {
            Map<String, String> fields = payData(encoded, key);
            if (fields.containsKey("osn")) {
                return fields;
            }
        }
        return new HashMap<>();
    }

    private static Map<String, String> payData(String encoded, String keyText) {
        Map<String, String> fields = new HashMap<>();
        try {
            byte[] key = new byte[8];
            byte[] keyBytes = keyText.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(keyBytes, 0, key, 0, Math.min(8, keyBytes.length));
            SecretKey secret = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(key));
            String text = new String(cipher.doFinal(Base64.getDecoder().decode(encoded)), StandardCharsets.UTF_8);
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        } catch (Exception e) {
            fields.clear();
        }
        return fields;
    }

    Answer walletPay(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String userId = Json.str(user, "id");
        Map<String, String> data = payData(c.param("encodedata"));
        if (data.isEmpty()) {
            return c.refuse("支付信息有误");
        }
        String paySn = data.getOrDefault("osn", "");
        List<JsonObject> orders = c.store.where("orders", o -> (paySn.equals(Json.str(o, "pay_sn"))
                || paySn.equals(Json.str(o, "order_sn"))) && userId.equals(Json.str(o, "user_id")));
        if (orders.isEmpty()) {
            return c.refuse("订单不存在");
        }
        double due = 0;
        for (JsonObject o : orders) {
            if (!UNPAID.equals(Json.str(o, "status"))) {
                return c.refuse("该订单已支付或已关闭");
            }
            due += Json.num(o, "price", 0);
        }
        if (c.intParam("pay_id", 4) != 4) {
            return c.refuse("奖励金不足以抵扣订单金额");
        }
        Answer refused = OrderHandlers.payFromWallet(c, user, data.get("pwd"), due, "订单" + paySn);
        if (refused != null) {
            return refused;
        }
        for (JsonObject o : orders) {
            o.addProperty("status", PAID);
            o.addProperty("pay_type", "4");
            o.addProperty("paytime", Store.now());
            JsonObject g = c.store.find("goods", "id", Json.str(o, "goods_id"));
            if (g != null) {
                g.addProperty("status", "3");
            }
        }
        return c.okText("支付成功");
    }

    Answer fhInfo(Call c) {
        JsonObject fh = Json.object(Json.object(c.store.settings(), "fh_info"), c.param("type"));
        if (fh.size() == 0) {
            return c.refuse("发货信息类型不正确");
        }
        return c.ok(fh.deepCopy());
    }

    // ---- search and profile (shared) --------------------------------------------------------

    /** The goods search: usersId (a seller's goods), queryWords, categories, brand; paged. */
    Answer search(Call c) {
        String seller = c.param("usersId");
        String words = c.param("queryWords").toLowerCase();
        String brand = c.param("brandsId");
        String first = c.param("categoryId_first");
        String second = c.param("categoryId_second");
        List<JsonObject> found = c.store.where("goods", g -> onSale(g)
                && (seller.isEmpty() || seller.equals(Json.str(g, "user_id")))
                && (brand.isEmpty() || brand.equals(Json.str(g, "brand_id")))
                && (first.isEmpty() || first.equals(Json.str(g, "first_category_id")))
                && (second.isEmpty() || second.equals(Json.str(g, "second_category_id")))
                && (words.isEmpty() || (Json.str(g, "goods_name") + " " + Json.str(g, "brand_name") + " "
                + Json.str(g, "brand_english")).toLowerCase().contains(words)));
        int size = Math.max(1, c.intParam("pageSize", 10));
        List<JsonObject> page = Store.page(found, c.intParam("currentPage", 1), size);
        c.note(found.size() + " goods found" + (seller.isEmpty() ? "" : " of seller " + seller));
        if (found.isEmpty()) {
            return Answer.code(Answer.NO_DATA, "没有您要找的商品", null);
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : page) {
            JsonObject item = card(g);
            item.addProperty("is_discount", String.valueOf(Json.integer(g, "is_discount", 0)));
            item.addProperty("shelevs_type", Json.str(g, "status"));
            item.addProperty("is_neigou", "0");
            item.addProperty("is_youxuan", "0");
            list.add(item);
        }
        return Answer.code(Answer.OK, "", null).with("resultEntity",
                Json.obj("totalRecord", String.valueOf(found.size()), "resultList", list));
    }

    /** A user's public profile: counts, city, description, head, sex, name, and whether the caller follows. */
    Answer profile(Call c) {
        JsonObject user = c.store.user(c.param("userid"));
        if (user == null) {
            return c.noData("用户不存在");
        }
        String id = Json.str(user, "id");
        JsonObject me = c.user();
        boolean follows = me != null && !c.store.where("follows", f -> Json.str(me, "id").equals(Json.str(f, "user_id"))
                && id.equals(Json.str(f, "follow_id"))).isEmpty();
        return c.ok(Json.obj("pic_num", String.valueOf(c.store.where("goods", g -> id.equals(Json.str(g, "user_id")) && onSale(g)).size()),
                "fun_num", Json.str(user, "funs"), "beizan_num", "0", "focus_num", Json.str(user, "favo"),
                "city", Json.str(user, "mycity"), "desc", Json.str(user, "mydesc"), "headpic", Json.str(user, "headerpic"),
                "sex", Json.str(user, "u_sex"), "username", Json.str(user, "username"),
                "focus_status", follows ? "1" : "0"));
    }
}
