// Stand-in for the shop's API servers (not reachable here): the endpoints of the start and the
// home page: server time, start ad, home navigation, sale figures, WeChat numbers, page paths.
package com.brilero.punkhoo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What LoadingActivity and MainActivity call at start:
 * <ul>
 * <li>open-apis /shop/serverTime and apiv2-app /sms/serverTime (GetTimeStrResult, GetTimeStrResult2):
 * the server's time as plain text, ten digits of seconds, as the app's time readers expect;</li>
 * <li>api and apiv2-app /Index/getStartAd: the start ads running now;</li>
 * <li>apiv2-app /Index/daohang (HomePageBarUtils): the home navigation, its top tabs followed by
 * the top-level categories;</li>
 * <li>apiv2-app /Newhomepage/salenum (getHomeSaleStyle): the counts of published goods,
 * recycle orders and consignments, and the service-fee rate;</li>
 * <li>apiv2-app /index/getWechatNumber (getWeiXinNumber): the WeChat account of each service;</li>
 * <li>apiv2-app /Userbehaviorpath/addData and /updateOuttime (HttpClubUtils): the page path of
 * the user, kept in the table behaviour_paths.</li>
 * </ul>
 * and what the browsing screens call: the home page (Newhomepage/getIndex with the floor tiles of
 * the table home_floors, sale number, sold goods), a home category tab (Newhomepage/classification),
 * the search engine (search.* client/search and client/gethotwords, filtering the goods on
 * sale by word, category code, sub-category, brand, price band, people, condition, self-run and
 * seller, sorted 1 newest / 2 price up / 3 price down), the category screen (Newhome/newcategory,
 * newcategorylist, firstCate, Homepage/getbrand), topics and curated stores (the table specials:
 * Newhome/newbrandspecial with the topic's coupons, Newhome/receiveAllPrivilege, Homepage/showSpecail)
 * and articles (the table articles; article and invite shares kept in shares). A top-level
 * category's "code" is the app's fristClass code (1 watches, 2 bags, 3 jewellery, 4 accessories,
 * 5 clothes, 6 shoes, 7 other); the category screen's "type" is derived from it.
 */
public final class HomeHandlers implements Handlers {

    @Override
    public void register(StandInServer server) {
        server.on("open-apis", "shop/serverTime", this::serverTime);
        server.on("apiv2-app", "sms/serverTime", this::serverTime);
        server.on("api", "Index/getStartAd", this::startAds);
        server.on("apiv2-app", "Index/getStartAd", this::startAds);
        server.on("apiv2-app", "Index/daohang", this::navigation);
        server.on("apiv2-app", "Newhomepage/salenum", this::saleFigures);
        server.on("apiv2-app", "index/getWechatNumber", this::wechatNumbers);
        server.on("apiv2-app", "Userbehaviorpath/addData", this::pathAdd);
        server.on("apiv2-app", "Userbehaviorpath/updateOuttime", this::pathLeave);
        // the home page, browsing, search, topics, stores and articles
        server.on("apiv2-app", "Newhomepage/getIndex", this::homeIndex);
        server.on("apiv2-app", "Newhomepage/classification", this::homeCategory);
        server.on("apiv2-app", "Homepage/IndexSaleNum", this::homeSaleNumber);
        server.on("apiv2-app", "Homepage/OrderGoods", this::homeSoldGoods);
        // Homepage/guesslove (the home "guess you like" goods) is served by SellHandlers
        server.on("apiv2-app", "Index/similarRecommendation", this::similar);
        server.on("apiv2-app", "Shoparticle/articleIndex", this::articleIndex);
        server.on("apiv2-app", "Shoparticle/articleList", this::articleList);
        server.on("apiv2-app", "InviteUser/recordInviteShare", this::articleShare);
        server.on("search", "client/search", this::search);
        server.on("search", "client/gethotwords", this::hotWords);
        server.on("apiv2-app", "Homepage/firstCate", this::allCategories);
        server.on("apiv2-app", "Newhome/newcategory", this::categoryLeft);
        server.on("apiv2-app", "Newhome/newcategorylist", this::categoryRight);
        server.on("apiv2", "Newhome/newcategory", this::hotBrands);
        server.on("api", "Homepage/getbrand", this::brands);
        server.on("apiv2-app", "Homepage/getbrand", this::brands);
        server.on("apiv1-app2018", "Newhome/newbrandspecial", this::special);
        server.on("apiv2-app", "Newhome/receiveAllPrivilege", this::claimTopicCoupons);
        server.on("apiv2-app", "Homepage/showSpecail", this::storeGoods);
    }

    /** Plain text, seconds since 1970 (ten digits). */
    Answer serverTime(Call c) {
        String time = String.valueOf(Store.nowSeconds());
        c.note("time " + time);
        return Answer.text(time);
    }

    /**
     * The ads whose createtime..endtime holds now. The older host reads {stat, message: [{id,
     * adimg, starttime, endtime, go_url, type}]}; the newer one the Ads bean's own fields.
     */
    Answer startAds(Call c) {
        long now = Store.nowSeconds();
        List<JsonObject> running = c.store.where("ads", ad ->
                Store.seconds(Json.str(ad, "createtime"), 0) <= now
                        && Store.seconds(Json.str(ad, "endtime"), Long.MAX_VALUE) >= now);
        JsonArray list = new JsonArray();
        for (JsonObject ad : running) {
            JsonObject item = ad.deepCopy();
            item.addProperty("starttime", Json.str(ad, "createtime"));
            item.addProperty("go_url", Json.str(ad, "listurl"));
            list.add(item);
        }
        c.note(running.size() + " ads running");
        if (running.isEmpty()) {
            return c.noData("暂无广告");
        }
        return c.ok(list);
    }

    /**
     * HomePageTitleBar: {list: {top, middle, bottom, elastic}}. The top tabs are the fixed ones
     * of settings.home_bar (100 recommended, 200 the H5 activity page) and then one per
     * top-level category, its id the category screen's "type" (HomePageThreeFragment hands it on as "classid").
     */
    Answer navigation(Call c) {
        JsonObject bar = Json.object(c.store.settings(), "home_bar");
        JsonArray top = Json.array(bar, "top").deepCopy();
        for (JsonObject category : c.store.where("categories", "parent_id", "0")) {
            top.add(Json.obj("id", typeOfCode(Json.str(category, "code")), "name", Json.str(category, "name"),
                    "is_recommend", "0", "link", "", "barBackground", "", "barColor", "", "recommend_title_img", ""));
        }
        JsonObject list = new JsonObject();
        list.add("top", top);
        list.add("middle", Json.array(bar, "middle").deepCopy());
        list.add("bottom", Json.array(bar, "bottom").deepCopy());
        list.add("elastic", Json.object(bar, "elastic").deepCopy());
        c.note(top.size() + " top tabs, " + list.getAsJsonArray("bottom").size() + " bottom tabs");
        return c.ok(list);
    }

    /** SaleValue: {list: [published, recycled, consigned], maxFee, pushRate}. */
    Answer saleFigures(Call c) {
        int published = c.store.where("goods", "status", "1").size();
        int recycled = c.store.table("recycles").size();
        int consigned = c.store.table("consignments").size();
        List<String> figures = new ArrayList<>();
        figures.add(String.valueOf(published));
        figures.add(String.valueOf(recycled));
        figures.add(String.valueOf(consigned));
        JsonObject sale = Json.object(c.store.settings(), "sale");
        c.note("published " + published + ", recycled " + recycled + ", consigned " + consigned);
        return c.ok(figures).with("maxFee", Json.str(sale, "maxFee")).with("pushRate", Json.str(sale, "pushRate"));
    }

    /** {appraisal, curing, recovery, sale}: the WeChat account of each service. */
    Answer wechatNumbers(Call c) {
        return c.ok(Json.object(c.store.settings(), "wechat").deepCopy());
    }

    /** A page the user entered: pathId, pageId, isJumpOut, previousPageId, previousPageParam, pageAttr, pageAttrValue. */
    Answer pathAdd(Call c) {
        JsonObject user = c.user();
        JsonObject row = Json.obj(
                "user_id", user == null ? "" : Json.str(user, "id"),
                "udid", c.header("UDID"),
                "pathId", c.param("pathId"),
                "pageId", c.param("pageId"),
                "isJumpOut", c.param("isJumpOut"),
                "previousPageId", c.param("previousPageId"),
                "previousPageParam", c.param("previousPageParam"),
                "pageAttr", c.param("pageAttr"),
                "pageAttrValue", c.param("pageAttrValue"),
                "intime", Store.now(),
                "outtime", "");
        c.store.insert("behaviour_paths", row);
        c.note("page " + c.param("pageId") + " entered (path " + c.param("pathId") + ")");
        return c.ok(Json.obj("id", Json.str(row, "id")));
    }

    /** The user left a page: sets outtime of the latest open entry of pathId/pageId. */
    Answer pathLeave(Call c) {
        List<JsonObject> rows = c.store.where("behaviour_paths", row ->
                Json.str(row, "outtime").isEmpty()
                        && Json.str(row, "pathId").equals(c.param("pathId"))
                        && Json.str(row, "pageId").equals(c.param("pageId")));
        if (rows.isEmpty()) {
            return c.noData("没有进入记录");
        }
        JsonObject row = rows.get(rows.size() - 1);
        row.addProperty("outtime", Store.now());
        row.addProperty("isJumpOut", c.param("isJumpOut"));
        c.note("page " + c.param("pageId") + " left");
        return c.okText("");
    }

    // ---- home page, browsing, search, topics, stores, articles ------------------------------

    /** The fristClass code of a top-level category (its "code") as the category screen's "type". */
    private static final String[][] CODE_TYPES = {{"1", "3"}, {"2", "4"}, {"3", "5"}, {"4", "6"}, {"6", "7"}, {"5", "8"}, {"7", "9"}};

    private static String typeOfCode(String code) {
        for (String[] pair : CODE_TYPES) {
            if (pair[0].equals(code)) {
                return pair[1];
            }
        }
        return "";
    }

    /** The top-level category whose type (derived from its code) is the given one, or null. */
    private static JsonObject topOfType(Store store, String type) {
        JsonObject top = null;
        for (JsonObject category : store.where("categories", "parent_id", "0")) {
            if (typeOfCode(Json.str(category, "code")).equals(type)) {
                top = category;
            }
        }
        return top;
    }

    /** What a buyer pays: the discount price while the goods are on discount, else the goods price. */
    static double priceOf(JsonObject goods) {
        if (Json.integer(goods, "is_discount", 0) == 1 && !Json.str(goods, "discount_price").isEmpty()) {
            return Json.num(goods, "discount_price", 0);
        }
        return Json.num(goods, "goods_price", Json.num(goods, "ph_price", 0));
    }

    /** The price bands of the filter (priceflag / prices 1..5), in yuan. */
    private static boolean inBand(double price, String band) {
        switch (band) {
            case "1":
                return price < 5000;
            case "2":
                return price >= 5000 && price < 10000;
            case "3":
                return price >= 10000 && price < 30000;
            case "4":
                return price >= 30000 && price < 50000;
            case "5":
                return price >= 50000;
            default:
                return true;
        }
    }

    /** The filter panel's people (1..3) and condition (1..5) codes as the goods' renqun and chengse words. */
    private static final String[] PEOPLE = {"", "男士", "女士", "中性"};
    private static final String[] CONDITIONS = {"", "全新", "99新", "95新", "9成新", "8成新"};

    private static String word(String[] words, String code) {
        int i = code.matches("[1-9]") ? Integer.parseInt(code) : words.length;
        return i < words.length ? words[i] : code;
    }

    /**
     * The goods on sale that pass the filters the list screens send (people and condition as the
     * panel's codes). Empty filters pass all.
     */
    private List<JsonObject> onSale(Store store, String keyword, String firstCode, String second, String brand,
                                    String band, String people, String condition, String self, String seller) {
        final String word = keyword.toLowerCase(java.util.Locale.ROOT);
        final List<String> firstIds = new ArrayList<>();
        if (!firstCode.isEmpty()) {
            for (JsonObject category : store.where("categories", "code", firstCode)) {
                firstIds.add(Json.str(category, "id"));
            }
        }
        return store.where("goods", g -> "1".equals(Json.str(g, "status"))
                && (word.isEmpty() || (Json.str(g, "goods_name") + " " + Json.str(g, "brand_name") + " "
                + Json.str(g, "brand_english")).toLowerCase(java.util.Locale.ROOT).contains(word))
                && (firstCode.isEmpty() || firstIds.contains(Json.str(g, "first_category_id")))
                && (second.isEmpty() || second.equals(Json.str(g, "second_category_id")))
                && (brand.isEmpty() || brand.equals(Json.str(g, "brand_id")))
                && inBand(priceOf(g), band)
                && (people.isEmpty() || word(PEOPLE, people).equals(Json.str(g, "renqun")))
                && (condition.isEmpty() || word(CONDITIONS, condition).equals(Json.str(g, "chengse")))
                && (!"1".equals(self) || "1".equals(Json.str(g, "is_self")))
                && (seller.isEmpty() || seller.equals(Json.str(g, "user_id"))));
    }

    /** Orders goods: "1" newest first, "2" price up, "3" price down; anything else keeps the store's order. */
    private static List<JsonObject> sorted(List<JsonObject> goods, String order) {
        List<JsonObject> list = new ArrayList<>(goods);
        if ("1".equals(order)) {
            list.sort((a, b) -> Json.str(b, "upload_time").compareTo(Json.str(a, "upload_time")));
        } else if ("2".equals(order)) {
            list.sort((a, b) -> Double.compare(priceOf(a), priceOf(b)));
        } else if ("3".equals(order)) {
            list.sort((a, b) -> Double.compare(priceOf(b), priceOf(a)));
        }
        return list;
    }

    private static String categoryName(Store store, String id) {
        return Json.str(store.find("categories", "id", id), "name");
    }

    /** A goods row as the lists read it (GoodsDetail / HomeLikeListBean / YXListBean fields). */
    private static JsonObject listItem(JsonObject g) {
        JsonObject item = Json.only(g, "id", "goods_name", "goods_images", "goods_price", "ph_price", "original_price",
                "discount_price", "is_self", "is_promise", "chengse", "brand_name", "brand_english", "brand_id",
                "first_category_id", "second_category_id", "loveit_counts", "colour", "renqun", "upload_time");
        item.addProperty("is_discount", Json.integer(g, "is_discount", 0));
        return item;
    }

    /** NewHomePageData: banners, flash sale, brands, topics, and the self-run and store tiles. */
    Answer homeIndex(Call c) {
        Store s = c.store;
        List<JsonObject> banners = s.where("banners", "position", "home");
        banners.sort((a, b) -> Json.integer(a, "sort", 0) - Json.integer(b, "sort", 0));
        JsonArray banner = new JsonArray();
        for (JsonObject b : banners) {
            banner.add(Json.obj("adimg", Json.str(b, "image"), "image", Json.str(b, "image"), "title", Json.str(b, "title"),
                    "type", "1", "listurl", Json.str(b, "url"), "sharurl", Json.str(b, "url"), "desc", "",
                    "goodsid", "", "storeid", "", "specialid", "", "brand_id", "", "class_id", ""));
        }
        // the brand tiles open a topic (JumpToDPZI): each brand's topic, the specials row holding its brand_id
        JsonArray homebrand = new JsonArray();
        for (JsonObject sp : s.where("specials", sp -> !Json.str(sp, "brand_id").isEmpty())) {
            JsonObject b = s.find("brands", "id", Json.str(sp, "brand_id"));
            homebrand.add(Json.obj("id", Json.str(sp, "id"), "s_img", Json.str(b, "logo"), "title", Json.str(b, "name")));
        }
        // the five floor tiles (brand_zt): a topic or store (special_id) or a jump code (tz_type)
        JsonArray floors = new JsonArray();
        for (JsonObject f : s.table("home_floors")) {
            JsonObject sp = s.find("specials", "id", Json.str(f, "special_id"));
            int count = 0;
            for (com.google.gson.JsonElement id : sp == null ? new JsonArray() : Json.array(sp, "goods_ids")) {
                count += "1".equals(Json.str(s.find("goods", "id", id.getAsString()), "status")) ? 1 : 0;
            }
            floors.add(Json.obj("id", Json.str(f, "special_id"), "title", Json.str(f, "title"), "subtitle", Json.str(f, "subtitle"),
                    "img", sp == null ? Json.str(f, "img") : Json.str(sp, "image"), "count", String.valueOf(count),
                    "tz_type", Json.str(f, "tz_type"), "tz_url", Json.str(f, "tz_url")));
        }
        JsonArray topics = new JsonArray();
        for (JsonObject sp : s.table("specials")) {
            JsonArray garr = new JsonArray();
            for (com.google.gson.JsonElement id : Json.array(sp, "goods_ids")) {
                JsonObject g = s.find("goods", "id", id.getAsString());
                if (g != null && "1".equals(Json.str(g, "status"))) {
                    garr.add(Json.obj("id", Json.str(g, "id"), "gname", Json.str(g, "goods_name"),
                            "gimg", Json.str(g, "goods_images"), "price", Json.money(priceOf(g)),
                            "original_price", Json.str(g, "original_price")));
                }
            }
            topics.add(Json.obj("id", Json.str(sp, "id"), "title", Json.str(sp, "title"), "image", Json.str(sp, "image"), "garr", garr));
        }
        JsonArray sale = new JsonArray();
        for (JsonObject g : s.where("goods", g -> "1".equals(Json.str(g, "status")) && Json.integer(g, "is_discount", 0) == 1)) {
            sale.add(Json.obj("goods_id", Json.str(g, "id"), "goods_name", Json.str(g, "goods_name"),
                    "goods_images", Json.str(g, "goods_images"), "brand_english", Json.str(g, "brand_english"),
                    "ph_price", Json.str(g, "goods_price"), "sale_price", Json.str(g, "discount_price"),
                    "date", "", "endtime", "", "shelevs_type", "1"));
        }
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        long ends = java.time.Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay()).getSeconds();
        int self = s.where("goods", g -> "1".equals(Json.str(g, "status")) && "1".equals(Json.str(g, "is_self"))).size();
        int stores = s.where("specials", "zhuanti_type", "2").size();
        JsonObject data = Json.obj("banner", banner, "brand_zt", floors, "homebrand", homebrand,
                "isFloating", Json.obj("isFloating", "0", "image", "", "zt_type", ""),
                "newbrandspecial", topics, "newimage", Json.obj("image", "", "is_show", "0", "tz_type", ""),
                "ship_image", "", "ship_subtitle", self + "款自营", "store_image", "", "store_num", String.valueOf(stores),
                "store_subtitle", "优选好店",
                "xhlist", Json.obj("flag", Json.obj("ends", String.valueOf(ends)), "list", sale));
        c.note(banner.size() + " banners, " + sale.size() + " on flash sale, " + topics.size() + " topics");
        return c.ok(data);
    }

    /** HomePageSaleNumData: {list: {sale_number}}, the orders placed. */
    Answer homeSaleNumber(Call c) {
        return c.ok(Json.obj("sale_number", String.valueOf(c.store.table("orders").size())));
    }

    /** HomePageOrderGoodsData: the goods of the orders placed, newest first. */
    Answer homeSoldGoods(Call c) {
        JsonArray list = new JsonArray();
        List<JsonObject> orders = new ArrayList<>(c.store.table("orders"));
        java.util.Collections.reverse(orders);
        for (JsonObject o : orders) {
            JsonObject g = c.store.find("goods", "id", Json.str(o, "goods_id"));
            if (g != null) {
                list.add(Json.obj("id", Json.str(g, "id"), "goods_name", Json.str(g, "goods_name")));
            }
        }
        return c.ok(list);
    }

    /** Goods like an empty search (cateid = fristClass code, brandid), else every goods on sale. */
    Answer similar(Call c) {
        List<JsonObject> goods = onSale(c.store, "", c.param("cateid"), "", c.param("brandid"), "", "", "", "", "");
        if (goods.isEmpty()) {
            goods = onSale(c.store, "", "", "", "", "", "", "", "", "");
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : goods) {
            list.add(listItem(g));
        }
        return c.ok(list);
    }

    /** NewHomePageTailk: the newest five articles. */
    Answer articleIndex(Call c) {
        return c.ok(c.store.copyOf(Store.page(c.store.table("articles"), 1, 5)));
    }

    /** TailkHomeListBean: page "page" of the articles, ten a page; 201 past the last. */
    Answer articleList(Call c) {
        List<JsonObject> page = Store.page(c.store.table("articles"), c.intParam("page", 1), 10);
        if (page.isEmpty()) {
            return c.noData("没有更多文章了");
        }
        return c.ok(c.store.copyOf(page));
    }

    /** A share: an invite (type 1) or an article (type 2, counted on the article). Keeps who shared it. */
    Answer articleShare(Call c) {
        JsonObject article = c.store.find("articles", "article_id", c.param("article_id"));
        boolean invite = "1".equals(c.param("type"));
        if (article == null && !invite) {
            return c.refuse("文章不存在");
        }
        JsonObject user = c.user();
        if (article != null) {
            article.addProperty("share_count", String.valueOf(Json.integer(article, "share_count", 0) + 1));
        }
        c.store.insert("shares", Json.obj("user_id", user == null ? "" : Json.str(user, "id"), "type", c.param("type"),
                "article_id", c.param("article_id"), "time", Store.now()));
        c.note(invite ? "invite shared" : "article " + c.param("article_id") + " shared");
        return c.okText("分享成功");
    }

    /** The search engine: {code, msg, resultEntity: {totalRecord, resultList}}. */
    Answer search(Call c) {
        List<JsonObject> found = sorted(onSale(c.store, c.param("queryWords"), c.param("categoryId_first"),
                c.param("categoryId_second"), c.param("brandsId"), c.param("prices"), c.param("renqunType"),
                c.param("colorId"), c.param("isSelf"), c.param("usersId")), c.param("sort"));
        JsonArray rows = new JsonArray();
        for (JsonObject g : Store.page(found, c.intParam("currentPage", 1), Math.max(1, c.intParam("pageSize", 10)))) {
            JsonObject row = listItem(g);
            row.addProperty("is_discount", Json.str(g, "is_discount"));
            row.addProperty("goods_price", Json.money(priceOf(g)));
            row.addProperty("is_neigou", "0");
            row.addProperty("is_youxuan", Json.str(g, "is_self"));
            row.addProperty("shelevs_type", "1");
            row.addProperty("firstcategoryname", categoryName(c.store, Json.str(g, "first_category_id")));
            row.addProperty("secondcategoryname", categoryName(c.store, Json.str(g, "second_category_id")));
            row.addProperty("renqunname", Json.str(g, "renqun"));
            rows.add(row);
        }
        c.note("\"" + c.param("queryWords") + "\" sort " + c.param("sort") + ": " + found.size() + " found");
        JsonObject answer = Json.obj("code", 200, "msg", "",
                "resultEntity", Json.obj("totalRecord", String.valueOf(found.size()), "resultList", rows));
        return Answer.json(answer, 200);
    }

    /** The hot search words, ten a page: {code, msg, resultEntity: [{id, keywords}]}; 201 past the last. */
    Answer hotWords(Call c) {
        List<JsonObject> words = new ArrayList<>(c.store.table("hot_words"));
        words.sort((a, b) -> Json.integer(a, "sort", 0) - Json.integer(b, "sort", 0));
        List<JsonObject> page = Store.page(words, c.intParam("currentPage", 1), 10);
        if (page.isEmpty()) {
            return Answer.json(Json.obj("code", 201, "msg", "暂无热词"), 201);
        }
        JsonArray list = new JsonArray();
        for (JsonObject w : page) {
            list.add(Json.only(w, "id", "keywords"));
        }
        return Answer.json(Json.obj("code", 200, "msg", "ok", "resultEntity", list), 200);
    }

    /** ClassAllBean: the top-level categories, their id the code the search reads (fristClass), with their children. */
    Answer allCategories(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject top : c.store.where("categories", "parent_id", "0")) {
            JsonArray children = new JsonArray();
            for (JsonObject child : c.store.where("categories", "parent_id", Json.str(top, "id"))) {
                children.add(Json.only(child, "id", "name"));
            }
            list.add(Json.obj("id", Json.str(top, "code"), "name", Json.str(top, "name"), "chilids", children));
        }
        return c.ok(list);
    }

    /** The category screen's left list: hot brands (type 1), then each top-level category by its type. */
    Answer categoryLeft(Call c) {
        JsonArray list = new JsonArray();
        list.add(Json.obj("id", "0", "name", "热门品牌", "type", "1"));
        for (JsonObject top : c.store.where("categories", "parent_id", "0")) {
            String type = typeOfCode(Json.str(top, "code"));
            if (!type.isEmpty()) {
                list.add(Json.obj("id", Json.str(top, "id"), "name", Json.str(top, "name"), "type", type));
            }
        }
        return c.ok(list);
    }

    /** FenLeiRightTabs of the category of "type": its children (list), its brands and its topic. */
    Answer categoryRight(Call c) {
        JsonObject top = topOfType(c.store, c.param("type"));
        if (top == null) {
            return c.noData("该类目下无数据");
        }
        String topId = Json.str(top, "id");
        JsonArray children = new JsonArray();
        for (JsonObject child : c.store.where("categories", "parent_id", topId)) {
            children.add(Json.obj("id", Json.str(child, "id"), "name", Json.str(child, "name"), "img", ""));
        }
        JsonArray brands = new JsonArray();
        for (JsonObject b : brandsOf(c.store, topId)) {
            brands.add(Json.obj("id", Json.str(b, "id"), "name", Json.str(b, "name"), "cover", Json.str(b, "logo")));
        }
        JsonObject topic = c.store.find("specials", "category_id", topId);
        c.note(Json.str(top, "name") + ": " + children.size() + " sub-categories, " + brands.size() + " brands");
        Answer answer = c.ok(children).with("brand", brands);
        if (topic != null) {
            answer.with("zhuanti", Json.only(topic, "id", "image", "title"));
        }
        return answer;
    }

    /** The brands of the goods on sale in the top-level category topId. */
    private static List<JsonObject> brandsOf(Store store, String topId) {
        List<JsonObject> brands = new ArrayList<>();
        for (JsonObject g : store.where("goods", g -> "1".equals(Json.str(g, "status"))
                && topId.equals(Json.str(g, "first_category_id")))) {
            JsonObject b = store.find("brands", "id", Json.str(g, "brand_id"));
            if (b != null && !brands.contains(b)) {
                brands.add(b);
            }
        }
        return brands;
    }

    /**
     * NewHomePageClass, a home category tab (category = the tab id, the category screen's type):
     * {brand, new_list, zhuanti}, its brands, a page of twenty of its goods passing the filters
     * (cateid sub-category, brandid, priceflag, people, colour = condition, keyword; order) and its topic.
     */
    Answer homeCategory(Call c) {
        JsonObject top = topOfType(c.store, c.param("category"));
        if (top == null) {
            return c.noData("该类目下无数据");
        }
        List<JsonObject> goods = sorted(onSale(c.store, c.param("keyword"), Json.str(top, "code"), c.param("cateid"),
                c.param("brandid"), c.param("priceflag"), c.param("people"), c.param("colour"), "", ""), c.param("order"));
        JsonArray list = new JsonArray();
        for (JsonObject g : Store.page(goods, c.intParam("page", 1), 20)) {
            JsonObject item = listItem(g);
            item.addProperty("is_discount", Json.str(g, "is_discount"));
            item.addProperty("goods_price", Json.money(priceOf(g)));
            item.addProperty("is_youxuan", Json.str(g, "is_self"));
            item.addProperty("shelevs_type", "1");
            list.add(item);
        }
        JsonArray brands = new JsonArray();
        for (JsonObject b : brandsOf(c.store, Json.str(top, "id"))) {
            brands.add(Json.only(b, "id", "name", "logo"));
        }
        JsonObject topic = c.store.find("specials", "category_id", Json.str(top, "id"));
        c.note(Json.str(top, "name") + ": " + goods.size() + " goods, " + brands.size() + " brands");
        return c.ok(Json.obj("brand", brands, "new_list", list,
                "zhuanti", topic == null ? Json.obj("id", "", "image", "", "title", "") : Json.only(topic, "id", "image", "title")));
    }

    /** ClassHotRightTabs: every brand (brand) and the brands with goods on sale (brandHotList). */
    Answer hotBrands(Call c) {
        JsonArray all = new JsonArray();
        JsonArray hot = new JsonArray();
        for (JsonObject b : c.store.table("brands")) {
            all.add(Json.only(b, "id", "name", "english", "first_letter", "logo", "desc"));
            if (!c.store.where("goods", g -> "1".equals(Json.str(g, "status"))
                    && Json.str(b, "id").equals(Json.str(g, "brand_id"))).isEmpty()) {
                hot.add(Json.obj("id", Json.str(b, "id"), "name", Json.str(b, "name"), "cover", Json.str(b, "logo")));
            }
        }
        return c.okText("").with("brand", all).with("brandHotList", hot);
    }

    /** The brands of the goods on sale in category cateid (first or second level); all brands without one. */
    Answer brands(Call c) {
        String cate = c.param("cateid");
        JsonArray list = new JsonArray();
        for (JsonObject b : c.store.table("brands")) {
            boolean has = cate.isEmpty() || !c.store.where("goods", g -> "1".equals(Json.str(g, "status"))
                    && Json.str(b, "id").equals(Json.str(g, "brand_id"))
                    && (cate.equals(Json.str(g, "first_category_id")) || cate.equals(Json.str(g, "second_category_id")))).isEmpty();
            if (has) {
                list.add(Json.only(b, "id", "name", "english", "first_letter", "logo", "desc"));
            }
        }
        if (list.size() == 0) {
            return c.noData("暂无品牌");
        }
        return c.ok(list);
    }

    /** The goods of a topic (specials row) that pass the filters, ten a page. */
    private List<JsonObject> topicGoods(Call c, JsonObject topic, String keyword, String first, String second,
                                        String brand, String band, String people, String colour, String order) {
        List<String> ids = new ArrayList<>();
        for (com.google.gson.JsonElement id : Json.array(topic, "goods_ids")) {
            ids.add(id.getAsString());
        }
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject g : onSale(c.store, keyword, first, second, brand, band, people, colour, "", "")) {
            if (ids.contains(Json.str(g, "id"))) {
                goods.add(g);
            }
        }
        return sorted(goods, order);
    }

    /** SpecialGoods: the topic (mSpecial) and a page of its goods (details). */
    Answer special(Call c) {
        JsonObject topic = c.store.find("specials", "id", c.param("id"));
        if (topic == null) {
            return c.noData("专题不存在");
        }
        List<JsonObject> goods = topicGoods(c, topic, "", c.param("fristClass"), c.param("classifyId"),
                c.param("brandid"), c.param("priceflag"), c.param("people"), c.param("colour"), c.param("order"));
        JsonArray details = new JsonArray();
        for (JsonObject g : Store.page(goods, c.intParam("page", 1), 10)) {
            details.add(Json.without(g, "user_id"));
        }
        JsonObject special = Json.only(topic, "id", "title", "image", "desc", "share_url", "zhuanti_type");
        special.addProperty("url", Json.str(topic, "share_url"));
        JsonObject user = c.user();
        List<JsonObject> privileges = topicPrivileges(c, topic);
        JsonArray privilegeList = new JsonArray();
        boolean received = user != null;
        for (JsonObject p : privileges) {
            privilegeList.add(Json.without(p, "code", "claimable"));
            received = received && OrderHandlers.has(c, user, Json.str(p, "prid"));
        }
        special.addProperty("privilegeActivityId", Json.str(topic, "id"));
        special.addProperty("isReceive", privileges.isEmpty() || received ? "1" : "0");
        special.addProperty("isShowPrivilege", privileges.isEmpty() ? "0" : "1");
        special.addProperty("issearch", "1");
        special.add("privilegeList", privilegeList);
        c.note("topic " + Json.str(topic, "title") + ": " + goods.size() + " goods");
        return c.ok(Json.obj("details", details, "mSpecial", special));
    }

    /** The claimable privileges of a topic (its privilege_ids). */
    private static List<JsonObject> topicPrivileges(Call c, JsonObject topic) {
        List<JsonObject> privileges = new ArrayList<>();
        for (com.google.gson.JsonElement id : Json.array(topic, "privilege_ids")) {
            JsonObject p = c.store.find("privileges", "id", id.getAsString());
            if (p != null && "1".equals(Json.str(p, "claimable"))) {
                privileges.add(p);
            }
        }
        return privileges;
    }

    /** A topic's one-tap claim (privilegeActivityId = the topic): a coupon of each of its privileges the user lacks. */
    Answer claimTopicCoupons(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject topic = c.store.find("specials", "id", c.param("privilegeActivityId"));
        int given = 0;
        for (JsonObject p : topic == null ? new ArrayList<JsonObject>() : topicPrivileges(c, topic)) {
            if (!OrderHandlers.has(c, user, Json.str(p, "prid"))) {
                OrderHandlers.give(c, user, p, "topic");
                given++;
            }
        }
        if (given == 0) {
            return c.refuse(topic == null ? "活动不存在" : "您已领取过该专题的优惠券");
        }
        c.note(given + " coupons of topic " + Json.str(topic, "id") + " to user " + Json.str(user, "id"));
        return c.okText("领取成功");
    }

    /** YXListBean: a curated store (specials row specId): its picture, count and a page of its goods; 201 past the last page. */
    Answer storeGoods(Call c) {
        JsonObject topic = c.store.find("specials", "id", c.param("specId"));
        if (topic == null) {
            // an unknown store is shown as an empty one (the screen reads 201 only past its first page)
            c.note("no store " + c.param("specId"));
            return c.ok(new JsonArray()).with("count", "0").with("image", "");
        }
        List<JsonObject> goods = topicGoods(c, topic, c.param("keyword"), c.param("fristClass"), c.param("classifyId"),
                c.param("brandid"), c.param("priceflag"), c.param("people"), c.param("colour"), c.param("order"));
        List<JsonObject> page = Store.page(goods, c.intParam("page", 1), 10);
        if (page.isEmpty() && c.intParam("page", 1) > 1) {
            return c.noData("没有您要找的商品");
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : page) {
            JsonObject item = listItem(g);
            item.addProperty("is_discount", Json.str(g, "is_discount"));
            item.addProperty("is_youxuan", "1");
            item.addProperty("shelevs_type", "1");
            list.add(item);
        }
        c.note("store " + Json.str(topic, "title") + ": " + goods.size() + " goods");
        return c.ok(list).with("count", String.valueOf(goods.size())).with("image", Json.str(topic, "image"));
    }
}
