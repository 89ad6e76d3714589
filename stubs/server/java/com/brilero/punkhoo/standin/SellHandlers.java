// Stand-in for the shop's API servers (not reachable here): the selling endpoints: picture
// upload, publishing goods and my listings, platform recycle / consignment orders, the watch
// valuation and find-goods requests.
package com.brilero.punkhoo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <ul>
 * <li>apiv2-app /Newhome/upload (upLoadImageUtil, upLoadImageUtil2): stores the "file" part in the
 * table uploads and answers its address {url};</li>
 * <li>/Releasegoods/postGoods (postPhotoSubmit): a new listing of the caller in goods, status 0
 * (waiting for the audit, goods_audit 3);</li>
 * <li>/Mypublish/myPostList (postMyRelease): type 1 on sale (status 0 or 1), 3 sold (status 3),
 * 2 failed the audit (status 2); /Mypublish/underList (type 4): taken off the shelf (status 4);
 * /Mypublish/underGoods takes a listing off, /Mypublish/upperGoods puts it back,
 * /Mypublish/delUnderGoods deletes an unshelved one;</li>
 * <li>/Releasegoods/newfirstcate (RecyclePinLei): the recycle categories, each with its children;
 * /Sellquickly/go_photo (getPTHSData): the pictures a recycle request needs (recycle_shots);
 * /Sellquickly/sub_photo (commitPTHS): a recycle (jd_type 1) or consignment (3) order in
 * recycles; /Sellquickly/sftime (MyHSWUTime): the pick-up days and hours;
 * /Sellquickly/door_goods (yyqjCommit): books the pick-up of an order; /Recovery/recoveryOrderList
 * (MyHSListData): the caller's orders by tab; /Recovery/cancelOrder (MyHSListCancelOrder);</li>
 * <li>/Autoaccess/getAutoParm: with pid (getParameter) the parameter groups of a model
 * (model_params), without (SelectModel) the brand, series and second-category filters of the
 * models; /Autoaccess/getAutoSpec: the models (watch_models) that match the filters;
 * /Autoaccess/addProductParm (Autoaccess): the valuation of a model with the chosen
 * parameters;</li>
 * <li>api /Qiniu/getQiniuToken (postQiNiuToken type 1, the community photo post): a Qiniu upload
 * token for the caller, kept in qiniu_tokens, answered as {stat, message: {token}};</li>
 * <li>/Newhome/postGoods (postFind) and /Newhome/findgoodslist (GetZhaoHuoList): find-goods
 * requests; /Homepage/guesslove (getLoveList): goods on sale recommended after a request.</li>
 * <li>apiv1-app2018 /Releasegoods/newfirstcate (GetLeiBie, the publish and photo appraisal category
 * pickers): the same first categories, their id the code the app names them by (1 watches, 2 bags,
 * 3 jewellery); /Homepage/getchildCate (postLeiBie, getRight2): the children of the code cate_id /
 * parentid; /Releasegoods/getGoodsPrame (GetPhotoBady): every parameter group
 * (goods_params) with its options {xkey, xval}, their titles in zhda; api /Checktoken/check
 * (postIsLogin): whether the token is a logged-in user's;</li>
 * <li>apiv1 /Drpicture/brandsList (the picture tag's brand picker): the brands; api /Drpicture/postPic
 * (postCommunityPublis): a community photo post with its tags in community_posts.</li>
 * <li>/Mypublish/searchMypush (publishSearchResult): the caller's listings of a search tab (status 1
 * on sale, 2 sold, with the order's state, 3 off the shelf, 4 failed the audit) matching the name,
 * brand and categories; apiv1 /Mypublish/editPrice (postChangePrice 4): a new price for the
 * unpaid order of a sold listing; /Releasegoods/getGoodsInfo and api /Releasegoods/getGoodsInfo
 * (postOrderEdit of ApiClientNew and of ApiClient): a listing's form {garr, paramearr};
 * /Releasegoods/editGoods (postOrderChange): saves the edited listing, which goes back to the audit.
 * Listings carry whole-yuan prices, as the app parses them.</li>
 * </ul>
 */
public final class SellHandlers implements Handlers {

    static final int PAGE_SIZE = 10;
    /** Pick-up bookable days (today included) and hours. */
    static final int PICKUP_DAYS = 3;
    static final int PICKUP_START = 9;
    static final int PICKUP_END = 18;
    /** A consignment is valued this much above a recycle (the seller waits for a buyer). */
    static final double CONSIGN_RATE = 1.15;

    @Override
    public void register(StandInServer server) {
        server.on("apiv2-app", "Newhome/upload", this::upload);
        server.on("apiv2-app", "Releasegoods/postGoods", this::publish);
        server.on("apiv2-app", "Mypublish/myPostList", this::myListings);
        server.on("apiv2-app", "Mypublish/underList", this::myListings);
        server.on("apiv2-app", "Mypublish/underGoods", this::unshelve);
        server.on("apiv2-app", "Mypublish/upperGoods", this::reshelve);
        server.on("apiv2-app", "Mypublish/delUnderGoods", this::deleteUnshelved);
        server.on("apiv2-app", "Releasegoods/newfirstcate", c -> recycleCategories(c, "id"));
        server.on("apiv2-app", "Sellquickly/go_photo", this::recycleShots);
        server.on("apiv2-app", "Sellquickly/sub_photo", this::recycleSubmit);
        server.on("apiv2-app", "Sellquickly/sftime", this::pickupTimes);
        server.on("apiv2-app", "Sellquickly/door_goods", this::bookPickup);
        server.on("apiv2-app", "Recovery/recoveryOrderList", this::recycleOrders);
        server.on("apiv2-app", "Recovery/cancelOrder", this::cancelRecycle);
        server.on("apiv2-app", "Autoaccess/getAutoParm", this::modelFilters);
        server.on("apiv2-app", "Autoaccess/getAutoSpec", this::models);
        server.on("apiv2-app", "Autoaccess/addProductParm", this::valuation);
        server.on("apiv2-app", "Newhome/postGoods", this::postFind);
        server.on("apiv2-app", "Newhome/findgoodslist", this::findList);
        server.on("apiv2-app", "Homepage/guesslove", this::guessLove);
        server.on("api", "Qiniu/getQiniuToken", this::qiniuToken);
        server.on("apiv1-app2018", "Releasegoods/newfirstcate", c -> recycleCategories(c, "code"));
        server.on("apiv2-app", "Homepage/getchildCate", this::childCategories);
        server.on("apiv2-app", "Releasegoods/getGoodsPrame", this::goodsParams);
        server.on("api", "Checktoken/check", this::checkToken);
        server.on("apiv1", "Drpicture/brandsList", this::tagBrands);
        server.on("api", "Drpicture/postPic", this::communityPost);
        server.on("apiv2-app", "Mypublish/searchMypush", this::searchListings);
        server.on("apiv1", "Mypublish/editPrice", this::editPrice);
        server.on("apiv2-app", "Releasegoods/getGoodsInfo", this::goodsForEdit);
        server.on("api", "Releasegoods/getGoodsInfo", this::goodsForEdit);
        server.on("apiv2-app", "Releasegoods/editGoods", this::saveEdit);
    }

    // ---- pictures -------------------------------------------------------------------------

    /** Keeps the picture (base64) with its owner and kind; answers {url}. */
    Answer upload(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        Call.Upload file = c.upload("file");
        if (file == null || file.bytes.length == 0) {
            return c.refuse("请选择要上传的图片");
        }
        String id = c.store.nextId("uploads", "id");
        String name = file.fileName == null || file.fileName.isEmpty() ? id + ".png" : file.fileName;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png";
        String url = "https://img-cdn.example/upload/" + id + ext;
        c.store.insert("uploads", Json.obj("id", id, "user_id", Json.str(user, "id"), "type", c.param("type"),
                "file_name", name, "size", file.bytes.length, "url", url, "time", Store.now(),
                "content", Base64.getEncoder().encodeToString(file.bytes)));
        c.note("picture " + name + " (" + file.bytes.length + " bytes) stored as " + url);
        return c.ok("上传成功", Json.obj("url", url));
    }

    /** Issues the caller a Qiniu upload token (the picture then goes to Qiniu, not to this server). */
    Answer qiniuToken(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String id = c.store.nextId("qiniu_tokens", "id");
        String token = "standin-qiniu:" + Json.str(user, "id") + ":" + id + ":" + Store.nowSeconds();
        c.store.insert("qiniu_tokens", Json.obj("id", id, "user_id", Json.str(user, "id"), "token", token,
                "time", Store.now()));
        c.note("qiniu upload token " + id + " for user " + Json.str(user, "id"));
        return c.ok(Json.obj("token", token));
    }

    /** The brands a picture tag can name: [{id, name, logo, first_letter}]. */
    Answer tagBrands(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject b : c.store.table("brands")) {
            list.add(Json.only(b, "id", "name", "logo", "first_letter"));
        }
        return c.ok(list);
    }

    /** A community photo post of the caller: the uploaded picture's key, the words and the tags. */
    Answer communityPost(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        if (c.param("picurl").isEmpty()) {
            return c.refuse("请上传图片");
        }
        JsonObject row = Json.obj("user_id", Json.str(user, "id"), "picurl", c.param("picurl"),
                "contents", c.param("contents"), "time", Store.now());
        for (Map.Entry<String, String> e : c.paramMap().entrySet()) {
            if (e.getKey().startsWith("tagarray")) {
                row.addProperty(e.getKey(), e.getValue());
            }
        }
        c.store.insert("community_posts", row);
        c.note("community post " + Json.str(row, "id") + " of user " + Json.str(user, "id"));
        return c.okText("发布成功");
    }

    // ---- categories and parameters for publishing ---------------------------------------

    /** The children of a first category named by its code: [{id, name}]. */
    Answer childCategories(Call c) {
        JsonObject top = categoryOfCode(c.store, c.paramOf("cate_id", "parentid"));
        String parent = top == null ? "" : Json.str(top, "id");
        JsonArray list = new JsonArray();
        for (JsonObject child : parent.isEmpty() ? new ArrayList<JsonObject>()
                : c.store.where("categories", "parent_id", parent)) {
            list.add(Json.obj("id", Json.str(child, "id"), "name", Json.str(child, "name")));
        }
        c.note(list.size() + " children of category " + parent);
        return c.ok(list);
    }

    /** {message: {key: [{xkey, xval}]}, zhda: {key: title}}: the parameter groups a listing may name. */
    Answer goodsParams(Call c) {
        JsonObject options = new JsonObject();
        JsonObject titles = new JsonObject();
        for (JsonObject group : c.store.table("goods_params")) {
            options.add(Json.str(group, "key"), Json.array(group, "options"));
            titles.addProperty(Json.str(group, "key"), Json.str(group, "name"));
        }
        return c.okText("").with("message", options).with("zhda", titles);
    }

    /** {stat 200, message: {user_id}} for a logged-in caller; 209 / 202 otherwise. */
    Answer checkToken(Call c) {
        JsonObject user = c.user();
        return user == null ? c.notLoggedIn() : c.ok(Json.obj("user_id", Json.str(user, "id")));
    }

    // ---- publishing and my listings -------------------------------------------------------

    Answer publish(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        List<String> pictures = split(c.param("goods_images"));
        if (pictures.isEmpty()) {
            return c.refuse("请上传商品图片");
        }
        String desc = c.param("desc");
        if (desc.length() < 4) {
            return c.refuse("描述不能少于4字");
        }
        double price = Json.num(Json.obj("p", c.param("price")), "p", -1);
        if (price <= 0) {
            return c.refuse("请填写正确的售价");
        }
        JsonObject first = categoryOfCode(c.store, c.param("fcateid"));
        JsonObject second = c.store.find("categories", "id", c.param("scateid"));
        if (first == null || second == null || !Json.str(second, "parent_id").equals(Json.str(first, "id"))) {
            return c.refuse("请选择类别");
        }
        JsonObject brand = c.store.find("brands", "id", c.param("brandid"));
        if (brand == null) {
            return c.refuse("请选择品牌");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", c.store.nextId("goods", "id"));
        row.addProperty("goods_sn", "PH" + Json.str(row, "id"));
        row.addProperty("goods_name", desc);
        row.addProperty("brand_id", Json.str(brand, "id"));
        row.addProperty("brand_name", Json.str(brand, "name"));
        row.addProperty("brand_english", Json.str(brand, "english"));
        row.addProperty("first_category_id", Json.str(first, "id"));
        row.addProperty("second_category_id", c.param("scateid"));
        row.addProperty("scate_name", Json.str(second, "name"));
        row.addProperty("goods_images", pictures.get(0));
        row.add("img_src", Json.arr(pictures));
        row.addProperty("original_price", c.param("buy_price"));
        row.addProperty("ph_price", money(price));
        row.addProperty("goods_price", money(price));
        row.addProperty("discount_price", "");
        row.addProperty("is_discount", 0);
        row.addProperty("colour", c.param("colourid"));
        row.addProperty("renqun", c.param("fitgroup"));
        row.addProperty("isfugu", c.param("isfugu"));
        row.addProperty("is_baoyou", c.param("postage"));
        row.addProperty("send_time", c.param("sendtime"));
        row.addProperty("trans_type", c.paramOf("trans_type").isEmpty() ? "3" : c.param("trans_type"));
        row.addProperty("bagsize", c.paramOf("bagsize", "watchsize"));
        row.addProperty("user_id", Json.str(user, "id"));
        row.addProperty("is_self", "0");
        row.addProperty("is_promise", "0");
        row.addProperty("status", "0");
        row.addProperty("goods_audit", "3");
        row.addProperty("shelevs_type", "");
        row.addProperty("sort", "0");
        row.addProperty("upload_time", Store.now());
        row.addProperty("loveit_counts", "0");
        row.addProperty("viewcount", "0");
        row.addProperty("description", desc);
        c.store.insert("goods", row);
        c.note("goods " + Json.str(row, "id") + " published by user " + Json.str(user, "id") + " with "
                + pictures.size() + " pictures, waiting for the audit");
        return c.okText("发布成功");
    }

    /** Which status values each tab type lists. */
    private static List<String> statusesOf(int type) {
        switch (type) {
            case 1:
                return java.util.Arrays.asList("0", "1");
            case 2:
                return Collections.singletonList("2");
            case 3:
                return Collections.singletonList("3");
            case 4:
                return Collections.singletonList("4");
            default:
                return Collections.emptyList();
        }
    }

    Answer myListings(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String me = Json.str(user, "id");
        List<String> statuses = statusesOf(c.intParam("type", 1));
        List<JsonObject> mine = c.store.where("goods", g ->
                me.equals(Json.str(g, "user_id")) && statuses.contains(Json.str(g, "status")));
        Collections.reverse(mine);
        List<JsonObject> page = Store.page(mine, c.intParam("p", 1), PAGE_SIZE);
        c.note(mine.size() + " listings of user " + me + " in type " + c.param("type"));
        if (page.isEmpty()) {
            return c.noData("暂无数据");
        }
        return c.ok(listingRows(c, page, user));
    }

    /** MyReleasePendingAuditBean rows; a sold listing carries its order's state. */
    private static JsonArray listingRows(Call c, List<JsonObject> goods, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject g : goods) {
            JsonObject item = g.deepCopy();
            item.remove("img_src");
            item.addProperty("goods_id", Json.str(g, "id"));
            item.addProperty("image", Json.str(g, "goods_images"));
            item.addProperty("username", Json.str(user, "username"));
            item.addProperty("appraisal_status", "0");
            item.addProperty("ph_price", wholeYuan(Json.str(g, "ph_price")));
            JsonObject order = c.store.find("orders", "goods_id", Json.str(g, "id"));
            if (order != null) {
                item.addProperty("order_status", Json.str(order, "status"));
            }
            list.add(item);
        }
        return list;
    }

    /** The search tabs: 1 on sale, 2 sold, 3 off the shelf, 4 failed the audit, as list types. */
    private static final int[] SEARCH_TYPES = {0, 1, 3, 4, 2};

    Answer searchListings(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        int status = c.intParam("status", 1);
        List<String> statuses = statusesOf(status > 0 && status < SEARCH_TYPES.length ? SEARCH_TYPES[status] : 0);
        String me = Json.str(user, "id");
        List<JsonObject> found = c.store.where("goods", g -> me.equals(Json.str(g, "user_id"))
                && statuses.contains(Json.str(g, "status")) && Json.str(g, "goods_name").contains(c.param("goods_name"))
                && matches(g, "brand_id", c.param("brand_id")) && matches(g, "first_category_id", c.param("first_cate_id"))
                && matches(g, "second_category_id", c.param("second_cate_id")));
        Collections.reverse(found);
        List<JsonObject> page = Store.page(found, c.intParam("p", 1), PAGE_SIZE);
        c.note(found.size() + " listings of user " + me + " match in search tab " + status);
        return page.isEmpty() ? c.noData("暂无数据") : c.ok(listingRows(c, page, user));
    }

    /** A new whole-yuan price for the unpaid order (status 1) of the caller's sold listing orderid. */
    Answer editPrice(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject g = c.store.find("goods", "id", c.param("orderid"));
        JsonObject order = c.store.find("orders", "goods_id", c.param("orderid"));
        if (g == null || order == null || !Json.str(g, "user_id").equals(Json.str(user, "id"))) {
            return c.refuse("订单不存在");
        }
        if (!Json.str(order, "status").equals("1")) {
            return c.refuse("买家已付款，不能修改价格");
        }
        if (!c.param("nowprice").matches("[1-9][0-9]{0,8}")) {
            return c.refuse("请输入正确的价格");
        }
        String price = money(Double.parseDouble(c.param("nowprice")));
        order.addProperty("price", price);
        g.addProperty("ph_price", price);
        g.addProperty("goods_price", price);
        c.note("order " + Json.str(order, "id") + " of goods " + Json.str(g, "id") + " repriced at " + price);
        return c.okText("修改成功");
    }

    private static final String[] CONDITIONS = {"", "99新", "98新", "95新", "9新", "85新", "8新"};
    private static final String[] GROUPS = {"", "所有人", "男士", "女士"};
    private static final String[] SEND_TIMES = {"", "当天发货", "1-3天", "4-6天", "大于一周"};

    private static String nameOf(String[] names, String id) {
        return id.matches("[1-9]") && Integer.parseInt(id) < names.length ? names[Integer.parseInt(id)] : "";
    }

    /** The action's answer on the caller's own listing goodsid, or the refusal. */
    private static Answer onOwnGoods(Call c, java.util.function.Function<JsonObject, Answer> action) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject g = ownGoods(c, user);
        return g == null ? c.refuse("商品不存在") : action.apply(g);
    }

    /** {garr: the listing's fields, paramearr: its sizes and isfugu} of the caller's listing goodsid. */
    Answer goodsForEdit(Call c) {
        return onOwnGoods(c, g -> editForm(c, g));
    }

    private static Answer editForm(Call c, JsonObject g) {
        JsonObject garr = Json.only(g, "brand_id", "brand_name", "colour", "first_category_id", "second_category_id",
                "goods_name", "original_price", "trans_type", "send_time", "renqun", "is_baoyou");
        JsonObject first = c.store.find("categories", "id", Json.str(g, "first_category_id"));
        garr.addProperty("first_category_id", first == null ? "" : Json.str(first, "code"));
        garr.addProperty("ph_price", wholeYuan(Json.str(g, "ph_price")));
        garr.addProperty("user_price", wholeYuan(Json.str(g, "ph_price")));
        garr.addProperty("colour_name", nameOf(CONDITIONS, Json.str(g, "colour")));
        garr.addProperty("renqun_name", nameOf(GROUPS, Json.str(g, "renqun")));
        garr.addProperty("sendtimeval", nameOf(SEND_TIMES, Json.str(g, "send_time")));
        JsonObject second = c.store.find("categories", "id", Json.str(g, "second_category_id"));
        garr.addProperty("scate_name", second == null ? "" : Json.str(second, "name"));
        JsonArray pictures = Json.array(g, "img_src");
        garr.add("picArr", pictures.size() > 0 ? pictures : Json.arr(split(Json.str(g, "goods_images"))));
        JsonObject data = Json.obj("garr", garr, "paramearr", Json.obj("isfugu", Json.str(g, "isfugu"),
                "bagsize", Json.str(g, "bagsize"), "watchsize", Json.str(g, "bagsize")));
        return c.ok(data);
    }

    /** Saves the edited form over the caller's listing goodsid; it waits for the audit again. */
    Answer saveEdit(Call c) {
        return onOwnGoods(c, g -> saveForm(c, g));
    }

    private static Answer saveForm(Call c, JsonObject g) {
        List<String> pictures = split(c.param("goods_images"));
        double price = Json.num(Json.obj("p", c.param("price")), "p", -1);
        if (pictures.isEmpty() || price <= 0 || c.param("desc").length() < 4) {
            return c.refuse("请完整填写商品信息");
        }
        g.addProperty("goods_name", c.param("desc"));
        g.addProperty("description", c.param("desc"));
        g.addProperty("ph_price", money(price));
        g.addProperty("goods_price", money(price));
        g.addProperty("goods_images", pictures.get(0));
        g.add("img_src", Json.arr(pictures));
        for (String[] field : new String[][]{{"colour", "colourid"}, {"renqun", "fitgroup"}, {"is_baoyou", "postage"},
                {"send_time", "sendtime"}, {"original_price", "buy_price"}}) {
            if (!c.param(field[1]).isEmpty()) {
                g.addProperty(field[0], c.param(field[1]));
            }
        }
        g.addProperty("status", "0");
        g.addProperty("goods_audit", "3");
        c.note("goods " + Json.str(g, "id") + " edited, waiting for the audit");
        return c.okText("修改成功");
    }

    /** The caller's own goods named by goodsid / goods_id, or null. */
    private static JsonObject ownGoods(Call c, JsonObject user) {
        JsonObject g = c.store.find("goods", "id", c.paramOf("goodsid", "goods_id"));
        return g != null && Json.str(g, "user_id").equals(Json.str(user, "id")) ? g : null;
    }

    Answer unshelve(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject g = ownGoods(c, user);
        if (g == null) {
            return c.refuse("商品不存在");
        }
        String status = Json.str(g, "status");
        if (!status.equals("0") && !status.equals("1")) {
            return c.refuse("该商品不在售卖中");
        }
        g.addProperty("status_before", status);
        g.addProperty("status", "4");
        g.addProperty("shelevs_type", "4");
        c.note("goods " + Json.str(g, "id") + " taken off the shelf");
        return c.okText("下架成功");
    }

    Answer reshelve(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject g = ownGoods(c, user);
        if (g == null || !Json.str(g, "status").equals("4")) {
            return c.refuse("该商品未下架");
        }
        String before = Json.str(g, "status_before");
        g.addProperty("status", before.isEmpty() ? "0" : before);
        g.addProperty("shelevs_type", "");
        g.addProperty("upload_time", Store.now());
        c.note("goods " + Json.str(g, "id") + " back on the shelf");
        return c.okText("上架成功");
    }

    Answer deleteUnshelved(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject g = ownGoods(c, user);
        if (g == null || !Json.str(g, "status").equals("4")) {
            return c.refuse("只能删除已下架的商品");
        }
        c.store.delete("goods", "id", Json.str(g, "id"));
        c.note("goods " + Json.str(g, "id") + " deleted");
        return c.okText("删除成功");
    }

    // ---- recycle and consignment -----------------------------------------------------------

    /** CycleBean: {message: [{id (the field idField of the category), name, enname, cover, chilids: [{id, name}]}], vip_info}. */
    Answer recycleCategories(Call c, String idField) {
        JsonArray message = new JsonArray();
        for (JsonObject top : c.store.where("categories", "parent_id", "0")) {
            JsonArray children = new JsonArray();
            for (JsonObject child : c.store.where("categories", "parent_id", Json.str(top, "id"))) {
                children.add(Json.obj("id", Json.str(child, "id"), "name", Json.str(child, "name")));
            }
            JsonObject item = Json.obj("id", Json.str(top, idField), "name", Json.str(top, "name"),
                    "enname", Json.str(top, "enname"), "cover", Json.str(top, "cover"));
            item.add("chilids", children);
            message.add(item);
        }
        JsonObject user = c.user();
        JsonObject vip = Json.object(c.store.settings(), "recycle_vip").deepCopy();
        vip.addProperty("is_vip", user == null ? "0" : Json.str(user, "isVip"));
        c.note(message.size() + " recycle categories");
        return c.okText("").with("message", message).with("vip_info", vip);
    }

    /** The top-level category the app names by the code (1 watches, 2 bags, 3 jewellery), or null. */
    private static JsonObject categoryOfCode(Store store, String code) {
        return code.isEmpty() ? null : store.find("categories", "code", code);
    }

    /** The top-level category of a category id (itself when it is top-level), or null. */
    private static JsonObject topCategory(Store store, String id) {
        JsonObject cat = store.find("categories", "id", id);
        if (cat != null && !Json.str(cat, "parent_id").equals("0")) {
            cat = store.find("categories", "id", Json.str(cat, "parent_id"));
        }
        return cat;
    }

    /** ReleaseGetDataBean: {list: {brand, cat, name, expert_img, expert_description, pxq_type, is_zy, allimage}}. */
    Answer recycleShots(Call c) {
        JsonObject cat = c.store.find("categories", "id", c.param("cat_id"));
        JsonObject brand = c.store.find("brands", "id", c.param("brand_id"));
        if (cat == null || brand == null) {
            return c.refuse("请选择品类和品牌");
        }
        JsonObject top = topCategory(c.store, Json.str(cat, "id"));
        String topId = top == null ? "" : Json.str(top, "id");
        JsonArray shots = new JsonArray();
        for (JsonObject shot : c.store.where("recycle_shots", s ->
                Json.str(s, "cate_id").equals("0") || Json.str(s, "cate_id").equals(topId))) {
            shots.add(Json.only(shot, "pxq_name", "pxq_type", "tips_imagessrc"));
        }
        JsonObject list = Json.obj("brand", Json.str(brand, "name"), "cat", Json.str(cat, "name"),
                "name", "胖虎回收", "expert_img", "", "expert_description", "按提示拍摄清晰的照片，专业团队为您估价",
                "expert_desc", "", "pxq_type", "1", "is_zy", "0", "total", String.valueOf(shots.size()));
        list.add("allimage", shots);
        c.note(shots.size() + " pictures needed for " + Json.str(brand, "name") + " " + Json.str(cat, "name"));
        return c.ok(list);
    }

    /**
     * A recycle (jd_type 1) / consignment (3) order of the caller with its pictures. With an
     * automatic valuation (auto_gujia) it is quoted at once: type "1" with the quote id, and the
     * pick-up is booked next; without, type "2": the experts value it from the pictures.
     */
    Answer recycleSubmit(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        List<String> photos = split(c.param("photos"));
        if (photos.isEmpty()) {
            return c.refuse("请上传商品图片");
        }
        JsonObject cat = c.store.find("categories", "id", c.param("cat_id"));
        JsonObject brand = c.store.find("brands", "id", c.param("brand_id"));
        if (cat == null || brand == null) {
            return c.refuse("请选择品类和品牌");
        }
        String jdType = c.param("jd_type").isEmpty() ? "1" : c.param("jd_type");
        String quote = c.param("auto_gujia");
        boolean quoted = Json.num(Json.obj("p", quote), "p", -1) > 0;
        String id = c.store.nextId("recycles", "sumai_id");
        JsonObject row = new JsonObject();
        row.addProperty("sumai_id", id);
        row.addProperty("auth_id", id);
        row.addProperty("quoteId", id);
        row.addProperty("user_id", Json.str(user, "id"));
        row.addProperty("goods_name", Json.str(brand, "name") + " " + Json.str(cat, "name"));
        row.addProperty("brand_name", Json.str(brand, "name"));
        row.addProperty("english_brand", Json.str(brand, "english"));
        row.addProperty("cate_name", Json.str(cat, "name"));
        row.addProperty("cat_id", Json.str(cat, "id"));
        row.addProperty("brand_id", Json.str(brand, "id"));
        row.addProperty("goods_image", photos.get(0));
        row.addProperty("photos", String.join(",", photos));
        row.addProperty("remind", c.param("remind"));
        row.addProperty("jd_type", jdType);
        row.addProperty("price", quoted ? money(Double.parseDouble(quote)) : "");
        row.addProperty("order_price", quoted ? money(Double.parseDouble(quote)) : "");
        row.addProperty("price_range_string", "");
        row.addProperty("status", quoted ? "2" : "1");
        row.addProperty("order_status", quoted ? 2 : 0);
        row.addProperty("status_value", quoted ? "已估价，待预约取件" : "待鉴定估价");
        row.addProperty("stage", "submitted");
        row.addProperty("is_submit", 0);
        row.addProperty("is_show", 0);
        row.addProperty("label", 1);
        row.addProperty("jd_result", "");
        row.addProperty("pickup_time", "");
        row.addProperty("address_id", "");
        row.addProperty("createtime", Store.now());
        row.addProperty("upload_time", Store.now());
        c.store.insert("recycles", "sumai_id", row);
        c.note((jdType.equals("3") ? "consignment" : "recycle") + " order " + id + " of user " + Json.str(user, "id")
                + (quoted ? " quoted at " + quote : " waiting for a valuation"));
        JsonObject list = Json.obj("productLogo", Json.str(brand, "logo"), "productName", Json.str(row, "goods_name"),
                "quoteId", id);
        return c.ok("提交成功", list).with("type", quoted ? "1" : "2");
    }

    /** DataBean.MessageBean: {day, time (server seconds), start, end}. */
    Answer pickupTimes(Call c) {
        return c.ok(Json.obj("day", String.valueOf(PICKUP_DAYS), "time", String.valueOf(Store.nowSeconds()),
                "start", String.valueOf(PICKUP_START), "end", String.valueOf(PICKUP_END)));
    }

    /** Books the pick-up of the caller's order at a bookable whole hour, at one of the caller's addresses. */
    Answer bookPickup(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = c.store.find("recycles", "sumai_id", c.param("id"));
        if (order == null || !Json.str(order, "user_id").equals(Json.str(user, "id"))) {
            return c.refuse("订单不存在");
        }
        if (!Json.str(order, "pickup_time").isEmpty()) {
            return c.refuse("该订单已预约取件");
        }
        String problem = pickupProblem(c.param("time"));
        if (problem != null) {
            return c.refuse(problem);
        }
        JsonObject address = c.store.find("addresses", "id", c.param("address_id"));
        if (address == null || !Json.str(address, "user_id").equals(Json.str(user, "id"))) {
            return c.refuse("请选择地址");
        }
        order.addProperty("pickup_time", c.param("time"));
        order.addProperty("address_id", Json.str(address, "id"));
        order.addProperty("is_submit", 1);
        order.addProperty("order_status", 3);
        order.addProperty("status", "3");
        order.addProperty("status_value", "待上门取件 " + c.param("time"));
        if (!c.param("price").isEmpty()) {
            order.addProperty("order_price", c.param("price"));
        }
        c.note("pick-up of order " + c.param("id") + " booked at " + c.param("time") + " from address "
                + Json.str(address, "id"));
        return c.okText("预约成功");
    }

    /** Why a pick-up time can't be booked, or null: a whole hour PICKUP_START..END, later than now, within PICKUP_DAYS. */
    static String pickupProblem(String time) {
        Date when;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            f.setLenient(false);
            when = f.parse(time);
        } catch (ParseException e) {
            return "请选择时间";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(when);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (cal.get(Calendar.MINUTE) != 0 || hour < PICKUP_START || hour > PICKUP_END) {
            return "上门时间为每天" + PICKUP_START + "点至" + PICKUP_END + "点";
        }
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_MONTH, PICKUP_DAYS - 1);
        last.set(Calendar.HOUR_OF_DAY, 23);
        last.set(Calendar.MINUTE, 59);
        if (!when.after(new Date()) || when.after(last.getTime())) {
            return "请选择" + PICKUP_DAYS + "天内可预约的时间";
        }
        return null;
    }

    /** FastBean: {page, list: [the caller's orders of the tab]}; type 8 all, 1 valued, 7 checked, 6 on consignment, 5 done. */
    Answer recycleOrders(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String me = Json.str(user, "id");
        int type = c.intParam("type", 8);
        List<JsonObject> mine = c.store.where("recycles", r -> me.equals(Json.str(r, "user_id"))
                && !Json.str(r, "status").equals("9") && inTab(r, type));
        Collections.reverse(mine);
        int page = c.intParam("page", 1);
        JsonArray list = new JsonArray();
        for (JsonObject r : Store.page(mine, page, PAGE_SIZE)) {
            list.add(Json.without(r, "photos"));
        }
        c.note(mine.size() + " recycle orders of user " + me + " in tab " + type);
        return c.okText("").with("page", page).with("list", list);
    }

    private static boolean inTab(JsonObject r, int type) {
        String stage = Json.str(r, "stage");
        switch (type) {
            case 1:
                return stage.equals("valued");
            case 7:
                return stage.equals("checked");
            case 6:
                return stage.equals("consigning");
            case 5:
                return stage.equals("done");
            default:
                return true;
        }
    }

    Answer cancelRecycle(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        JsonObject order = c.store.find("recycles", "sumai_id", c.param("auth_id"));
        if (order == null || !Json.str(order, "user_id").equals(Json.str(user, "id"))) {
            return c.refuse("订单不存在");
        }
        if (Json.str(order, "stage").equals("done")) {
            return c.refuse("订单已完成，不能取消");
        }
        order.addProperty("status", "9");
        order.addProperty("status_value", "已取消");
        c.note("recycle order " + Json.str(order, "sumai_id") + " cancelled");
        return c.okText("取消成功");
    }

    // ---- watch valuation ------------------------------------------------------------------

    private static List<JsonObject> matchingModels(Call c) {
        return c.store.where("watch_models", m -> matches(m, "first_cate_id", c.param("first_cate_id"))
                && matches(m, "brand_id", c.param("brand_id")) && matches(m, "seriesid", c.param("seriesid"))
                && matches(m, "second_cate_id", c.param("second_cate_id")));
    }

    private static boolean matches(JsonObject row, String field, String wanted) {
        return wanted.isEmpty() || wanted.equals(Json.str(row, field));
    }

    /** getParameter (pid given): ParamsBean {list: {param_list}}; SelectModel: {brand, secondCate, series}. */
    Answer modelFilters(Call c) {
        if (c.has("pid")) {
            JsonObject model = c.store.find("watch_models", "pid", c.param("pid"));
            if (model == null) {
                return c.refuse("型号不存在");
            }
            JsonArray groups = new JsonArray();
            for (String initial : new String[]{"chengse", "peijian"}) {
                JsonArray info = new JsonArray();
                for (JsonObject p : c.store.where("model_params", "initial", initial)) {
                    info.add(Json.obj("id", Json.str(p, "id"), "name", Json.str(p, "name"), "isSelect", 0));
                }
                JsonObject group = Json.obj("initial", initial);
                group.add("infoList", info);
                groups.add(group);
            }
            JsonObject list = new JsonObject();
            list.add("param_list", groups);
            return c.ok(list);
        }
        List<JsonObject> models = matchingModels(c);
        List<String> brandIds = new ArrayList<>();
        List<String> seriesIds = new ArrayList<>();
        List<String> cateIds = new ArrayList<>();
        JsonArray brands = new JsonArray();
        JsonArray series = new JsonArray();
        JsonArray cates = new JsonArray();
        for (JsonObject m : models) {
            JsonObject b = c.store.find("brands", "id", Json.str(m, "brand_id"));
            if (b != null && !brandIds.contains(Json.str(b, "id"))) {
                brandIds.add(Json.str(b, "id"));
                brands.add(Json.only(b, "id", "name", "english", "first_letter", "logo"));
            }
            if (!seriesIds.contains(Json.str(m, "seriesid"))) {
                seriesIds.add(Json.str(m, "seriesid"));
                series.add(Json.obj("seriesid", Json.str(m, "seriesid"), "seriesname", Json.str(m, "seriesname")));
            }
            JsonObject cat = c.store.find("categories", "id", Json.str(m, "second_cate_id"));
            if (cat != null && !cateIds.contains(Json.str(cat, "id"))) {
                cateIds.add(Json.str(cat, "id"));
                cates.add(Json.obj("id", Json.str(cat, "id"), "name", Json.str(cat, "name")));
            }
        }
        JsonArray brandGroups = new JsonArray();
        JsonObject group = new JsonObject();
        group.add("list", brands);
        brandGroups.add(group);
        JsonObject data = new JsonObject();
        data.add("brand", brandGroups);
        data.add("secondCate", cates);
        data.add("series", series);
        return c.ok(data);
    }

    /** AutoSpecBean: {list: [{logo, modelname, pid}]}, one page. */
    Answer models(Call c) {
        List<JsonObject> models = matchingModels(c);
        JsonArray list = new JsonArray();
        for (JsonObject m : Store.page(models, c.intParam("page", 1), PAGE_SIZE)) {
            list.add(Json.only(m, "logo", "modelname", "pid"));
        }
        c.note(models.size() + " models match");
        return c.okText("").with("list", list);
    }

    /**
     * ProductParmBean: the model's base price times the chosen condition's factor, plus each
     * chosen accessory's amount; a consignment (jd_type 3) is valued CONSIGN_RATE higher. The
     * market price and how far below it the valuation lies come along.
     */
    Answer valuation(Call c) {
        JsonObject model = null;
        for (JsonObject m : matchingModels(c)) {
            if (Json.str(m, "modelname").equals(c.param("modelname"))) {
                model = m;
            }
        }
        if (model == null) {
            return c.refuse("型号不存在");
        }
        String condition = null;
        List<String> accessories = new ArrayList<>();
        try {
            for (JsonElement e : Json.parse(c.param("specdata")).getAsJsonArray()) {
                JsonObject spec = e.getAsJsonObject();
                if ("chengse".equals(Json.str(spec, "key"))) {
                    condition = Json.str(spec, "value");
                } else if ("peijian".equals(Json.str(spec, "key"))) {
                    accessories.addAll(split(Json.str(spec, "value")));
                }
            }
        } catch (RuntimeException e) {
            return c.refuse("参数格式错误");
        }
        JsonObject chosen = condition == null ? null : c.store.find("model_params", "id", condition);
        if (chosen == null || !"chengse".equals(Json.str(chosen, "initial"))) {
            return c.refuse("请选择成色");
        }
        double price = Json.num(model, "base_price", 0) * Json.num(chosen, "factor", 1);
        for (String id : accessories) {
            JsonObject p = c.store.find("model_params", "id", id);
            if (p == null || !"peijian".equals(Json.str(p, "initial"))) {
                return c.refuse("配件不存在");
            }
            price += Json.num(p, "amount", 0);
        }
        if ("3".equals(c.param("jd_type"))) {
            price *= CONSIGN_RATE;
        }
        long value = Math.round(price);
        long market = Math.round(Json.num(model, "market_price", 0));
        JsonObject brand = c.store.find("brands", "id", Json.str(model, "brand_id"));
        JsonObject list = Json.obj("price", String.valueOf(value), "auto_price", String.valueOf(value),
                "average_price", String.valueOf(market), "average_status", "1",
                "fall_price", String.valueOf(Math.max(0, market - value)), "fall_status", market > value ? "1" : "0",
                "brand_english", Json.str(brand, "english"), "brandid", Json.str(model, "brand_id"),
                "logo", Json.str(model, "logo"), "productname", Json.str(model, "modelname"),
                "second_cate_id", Json.str(model, "second_cate_id"));
        c.note(Json.str(model, "modelname") + " valued at " + value + " (condition " + condition + ", accessories "
                + accessories + ", jd_type " + c.param("jd_type") + ")");
        return c.ok(list);
    }

    // ---- find goods -----------------------------------------------------------------------

    Answer postFind(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String name = c.param("goods_name");
        if (name.length() < 3) {
            return c.refuse("宝贝的描述不能少于三个字");
        }
        double min = Json.num(Json.obj("p", c.param("min_price")), "p", -1);
        double max = Json.num(Json.obj("p", c.param("max_price")), "p", -1);
        if (min < 0 || max < 0 || min > max) {
            return c.refuse("请输入正确的价格区间");
        }
        List<String> pictures = split(c.param("img"));
        if (pictures.isEmpty()) {
            return c.refuse("请上传图片");
        }
        JsonObject row = Json.obj("user_id", Json.str(user, "id"), "name", name, "min_price", c.param("min_price"),
                "max_price", c.param("max_price"), "pic", String.join(",", pictures), "time", Store.now(),
                "type", "1", "goods_id", "");
        c.store.insert("find_requests", row);
        c.note("find-goods request " + Json.str(row, "id") + " of user " + Json.str(user, "id") + ": " + name);
        return c.okText("发布成功");
    }

    Answer findList(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        List<JsonObject> mine = c.store.where("find_requests", "user_id", Json.str(user, "id"));
        Collections.reverse(mine);
        List<JsonObject> page = Store.page(mine, c.intParam("page", 1), PAGE_SIZE);
        if (page.isEmpty()) {
            return c.noData("暂无找货记录");
        }
        return c.ok(c.store.copyOf(page));
    }

    /** Goods on sale (status 1), the most liked first. */
    Answer guessLove(Call c) {
        List<JsonObject> onSale = c.store.where("goods", "status", "1");
        onSale.sort((a, b) -> Double.compare(Json.num(b, "loveit_counts", 0), Json.num(a, "loveit_counts", 0)));
        JsonArray list = new JsonArray();
        for (JsonObject g : Store.page(onSale, 1, PAGE_SIZE)) {
            list.add(Json.without(g, "img_src"));
        }
        return c.ok(list);
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The non-empty pieces of a comma (or |) separated list. */
    static List<String> split(String text) {
        List<String> out = new ArrayList<>();
        for (String piece : text.split("[,|]")) {
            if (!piece.trim().isEmpty()) {
                out.add(piece.trim());
            }
        }
        return out;
    }

    /** "7980.00" as "7980": the whole yuan the app's price fields parse. */
    static String wholeYuan(String price) {
        return String.valueOf(Math.round(Json.num(Json.obj("p", price), "p", 0)));
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
