// Stand-in for the shop's API servers (not reachable here): the endpoints of the live rooms, replay
// and chat: room attributes, the sales room list, replay details, expert-message records.
package com.brilero.punkhoo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The live rooms are the rows of the table live_rooms: {roomId, kind ("appraisal" or "sales"),
 * liveTitle, anchorId, anchorName, mcuUrl, roomCover, livePreview, liveStatus ("10" live, "0" not
 * started yet, "20" ended), viewers}. The chat in a room goes through the in-process RongCloud
 * relay; the server only says which rooms there are and how to watch them.
 * <ul>
 * <li>open-apis /miniapps/live/queryAttributeValue (liveRoomQueryAttriboteValue: roomId, keys
 * comma separated): [{key, value}] of the asked keys of a live room; "roomInfoAttribute" is the
 * room's JSON {ph_room_id, ph_room_mcu_url, ph_room_title, ph_anchor_id, ph_anchor_name}. A room
 * that has ended answers an empty list, an unknown room a refusal.</li>
 * <li>open-apis /miniapps/salesLive/selectSalesLiveRoomList (the home page's live strip): the sales
 * rooms that haven't ended, live ones first, as LiveRoomBean rows.</li>
 * <li>open-apis /miniapps/live/selectLiveShareInformation (PlaybackActivity: orderNumber,
 * currentPosition): the stored replay of an appraisal session, table live_replays keyed by
 * orderNumber; the follow state is the caller's, from live_follows.</li>
 * <li>open-apis /miniapps/live/liveRoomAttention (anchorId, token): follows or unfollows the host,
 * answering the new state.</li>
 * <li>apiv2-app /Onlineexpert/hx_message (addMessageList): a consult message record, table
 * expert_messages.</li>
 * </ul>
 */
public final class LiveHandlers implements Handlers {

    static final String ROOMS = "live_rooms";
    static final String REPLAYS = "live_replays";
    static final String FOLLOWS = "live_follows";

    @Override
    public void register(StandInServer server) {
        server.on("open-apis", "miniapps/live/queryAttributeValue", this::roomAttributes);
        server.on("open-apis", "miniapps/salesLive/selectSalesLiveRoomList", this::salesRooms);
        server.on("open-apis", "miniapps/live/selectLiveShareInformation", this::replay);
        server.on("open-apis", "miniapps/live/liveRoomAttention", this::follow);
        server.on("apiv2-app", "Onlineexpert/hx_message", this::expertMessage);
    }

    static boolean ended(JsonObject room) {
        return "20".equals(Json.str(room, "liveStatus"));
    }

    Answer roomAttributes(Call c) {
        String roomId = c.param("roomId");
        JsonObject room = c.store.find(ROOMS, "roomId", roomId);
        if (room == null) {
            return c.refuse("直播间不存在");
        }
        JsonArray list = new JsonArray();
        if (ended(room)) {
            c.note("room " + roomId + " has ended");
            return c.ok(list);
        }
        for (String key : c.param("keys").split(",")) {
            String value = attribute(room, key.trim());
            if (value != null) {
                list.add(Json.obj("key", key.trim(), "value", value));
            }
        }
        c.note("room " + roomId + ": " + list.size() + " attributes");
        return c.ok(list);
    }

    /** A room attribute as the app reads it, or null for a key the room doesn't have. */
    private static String attribute(JsonObject room, String key) {
        switch (key) {
            case "roomInfoAttribute":
                return Json.obj("ph_room_id", Json.str(room, "roomId"),
                        "ph_room_mcu_url", Json.str(room, "mcuUrl"),
                        "ph_room_title", Json.str(room, "liveTitle"),
                        "ph_anchor_id", Json.str(room, "anchorId"),
                        "ph_anchor_name", Json.str(room, "anchorName")).toString();
            case "liveVirtualPopulation":
                return Json.str(room, "viewers");
            default:
                return null;
        }
    }

    Answer salesRooms(Call c) {
        List<JsonObject> rooms = c.store.where(ROOMS, r -> "sales".equals(Json.str(r, "kind")) && !ended(r));
        rooms.sort((a, b) -> Boolean.compare(!"10".equals(Json.str(a, "liveStatus")),
                !"10".equals(Json.str(b, "liveStatus"))));
        JsonArray list = new JsonArray();
        for (JsonObject r : rooms) {
            JsonObject item = Json.only(r, "livePreview", "liveStatus", "liveTitle", "roomCover", "roomRyId", "viewers");
            item.addProperty("roomRyId", Json.str(r, "roomId"));
            item.addProperty("liveStatusName", "10".equals(Json.str(r, "liveStatus")) ? "直播中" : "预告");
            list.add(item);
        }
        c.note(list.size() + " sales rooms");
        return c.ok(list);
    }

    Answer replay(Call c) {
        String orderNumber = c.param("orderNumber");
        JsonObject replay = c.store.find(REPLAYS, "orderNumber", orderNumber);
        if (orderNumber.isEmpty() || replay == null) {
            return c.noData("暂无回放");
        }
        JsonObject out = replay.deepCopy();
        JsonObject user = c.user();
        out.addProperty("whetherFollow", user != null && isFollowing(c.store, Json.str(user, "id"),
                Json.str(replay, "appraiserId")));
        JsonObject room = c.store.find(ROOMS, "roomId", Json.str(replay, "roomId"));
        if (room != null) {
            boolean live = "10".equals(Json.str(room, "liveStatus"));
            out.addProperty("liveRoomStatus", Json.str(room, "liveStatus"));
            out.addProperty("liveRoomStatusName", live ? "直播中" : "已结束");
        }
        c.note("replay of " + orderNumber);
        return c.ok(out);
    }

    private static boolean isFollowing(Store store, String userId, String anchorId) {
        return !store.where(FOLLOWS, f -> userId.equals(Json.str(f, "userId"))
                && anchorId.equals(Json.str(f, "anchorId"))).isEmpty();
    }

    Answer follow(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String anchorId = c.param("anchorId");
        if (anchorId.isEmpty() || c.store.user(anchorId) == null) {
            return c.refuse("主播不存在");
        }
        String userId = Json.str(user, "id");
        boolean following;
        if (isFollowing(c.store, userId, anchorId)) {
            c.store.where(FOLLOWS, f -> true).stream()
                    .filter(f -> userId.equals(Json.str(f, "userId")) && anchorId.equals(Json.str(f, "anchorId")))
                    .forEach(f -> c.store.table(FOLLOWS).remove(f));
            following = false;
        } else {
            c.store.insert(FOLLOWS, Json.obj("userId", userId, "anchorId", anchorId, "time", Store.now()));
            following = true;
        }
        c.note("user " + userId + (following ? " follows " : " unfollows ") + anchorId);
        return c.ok(Json.obj("whetherFollow", following));
    }

    Answer expertMessage(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.notLoggedIn();
        }
        String to = c.param("to_user");
        if (to.isEmpty()) {
            return c.refuse("缺少接收人");
        }
        JsonObject row = c.store.insert("expert_messages", Json.obj("user_id", Json.str(user, "id"), "to_user", to,
                "extra", c.param("extra"), "status", c.param("status"), "type", c.param("type"),
                "time", Store.now()));
        c.note("consult message " + Json.str(row, "id") + " to " + to);
        return c.okText("ok");
    }
}
