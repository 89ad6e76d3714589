// Stand-in for the shop's API servers (not reachable here): the endpoints of the start and the
// home part (P1): server time, start ad, home navigation, sale figures, WeChat numbers, page paths.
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
     * top-level category.
     */
    Answer navigation(Call c) {
        JsonObject bar = Json.object(c.store.settings(), "home_bar");
        JsonArray top = Json.array(bar, "top").deepCopy();
        for (JsonObject category : c.store.where("categories", "parent_id", "0")) {
            top.add(Json.obj("id", Json.str(category, "id"), "name", Json.str(category, "name"),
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
}
