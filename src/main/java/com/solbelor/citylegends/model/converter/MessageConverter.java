/*
 * Converts the server's JSON replies into model objects and writes buildings, products, messages
 * and string or long arrays back as JSON. parseInitInfo and parseFriendInitInfo build a reply from
 * the per-type parsers: parseUser for the player block, parseBuildings, parseUsers,
 * parseStorageItems and parseTask. Every list key passes through array, so an absent list reads as
 * empty. toJson(BuildingInfo) and toJson(Product) write the same keys parseBuildings reads, and
 * toJson(ItemData) the keys parseMessages reads, so those objects read back with the same fields.
 */
package com.solbelor.citylegends.model.converter;

import com.solbelor.citylegends.model.BuildingInfo;
import com.solbelor.citylegends.model.FriendInitInfo;
import com.solbelor.citylegends.model.InitInfo;
import com.solbelor.citylegends.model.InitMessages;
import com.solbelor.citylegends.model.ItemData;
import com.solbelor.citylegends.model.PlayerData;
import com.solbelor.citylegends.model.Product;
import com.solbelor.citylegends.model.StorageItem;
import com.solbelor.citylegends.model.Task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON form of the server objects. Inside an object every key is the Java field name, except
 * the storage-box items (C, T, CT, TG). A missing key leaves the field at its default, a missing
 * list gives an empty list; only the player block of a login or visit reply is required.
 */
public final class MessageConverter {

    /**
     * Each element must be a JSON object, or getJSONObject throws and the whole list fails. Inside
     * an element, any missing key leaves its field at the opt default, such as 0 for the numbers.
     */
    public static List parseMessages(JSONArray array) throws JSONException {
        List<ItemData> list = new ArrayList<ItemData>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            ItemData item = new ItemData();
            item.id = o.optLong("id");
            item.type = o.optInt("type");
            item.title = o.optString("title");
            item.content = o.optString("content");
            item.time = o.optLong("time");
            item.source = o.optString("source");
            item.toWhoUid = o.optString("toWhoUid");
            item.itemId = o.optInt("itemId");
            item.count = o.optInt("count");
            item.packageName = o.optString("packageName");
            list.add(item);
        }
        return list;
    }

    public static List parseUsers(JSONArray array) throws JSONException {
        List<PlayerData> list = new ArrayList<PlayerData>();
        for (int i = 0; i < array.length(); i++) {
            list.add(parseUser(array.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Shared by parseUsers, the login reply and the visit reply. No key is required, so a partial
     * object still yields a PlayerData.
     */
    private static PlayerData parseUser(JSONObject o) {
        PlayerData p = new PlayerData();
        p.fid = o.optString("fid");
        p.cityLevel = o.optInt("cityLevel");
        p.playerName = o.optString("playerName");
        p.guildName = o.optString("guildName");
        p.coins = o.optInt("coins");
        p.food = o.optInt("food");
        p.stone = o.optInt("stone");
        p.iron = o.optInt("iron");
        p.gems = o.optInt("gems");
        p.population = o.optInt("population");
        p.experience = o.optInt("experience");
        p.gold = o.optInt("gold");
        p.nickname = o.optString("nickname");
        p.avatar = o.optInt("avatar");
        p.title = o.optString("title");
        p.motto = o.optString("motto");
        p.playerType = o.optInt("playerType");
        p.cityName = o.optString("cityName");
        p.cityTitle = o.optString("cityTitle");
        p.cityCode = o.optString("cityCode");
        p.cityId = o.optInt("cityId");
        p.rank = o.optInt("rank");
        p.level = o.optInt("level");
        p.fans = o.optInt("fans");
        p.stars = o.optInt("stars");
        return p;
    }

    public static InitInfo parseInitInfo(JSONObject o) throws JSONException {
        InitInfo info = new InitInfo();
        // This is the one required key of the login reply: getJSONObject throws JSONException when
        // "user" is absent or not an object, and nothing is returned.
        info.stats = parseUser(o.getJSONObject("user"));
        // The null default keeps an absent loginInfo null instead of a string, so callers can tell
        // whether it was sent; settings is read the same way.
        info.loginInfo = o.optString("loginInfo", null);
        info.buildings = parseBuildings(array(o, "buildings"));
        info.players = parseUsers(array(o, "players"));
        info.reports = parseStorageItems(array(o, "reports"));
        info.settings = o.optString("settings", null);
        JSONObject task = o.optJSONObject("task");
        // An absent or non-object "task" gives a null task, so readers of InitInfo.task must
        // handle null.
        info.task = task == null ? null : parseTask(task);
        info.debug = o.optBoolean("debug");
        return info;
    }

    public static FriendInitInfo parseFriendInitInfo(JSONObject o) throws JSONException {
        FriendInitInfo info = new FriendInitInfo();
        // The visit reply names its player block "playerData", not "user", and throws the same way
        // when that block is missing.
        info.playerData = parseUser(o.getJSONObject("playerData"));
        info.isTutorial = o.optBoolean("isTutorial");
        info.buildings = parseBuildings(array(o, "buildings"));
        return info;
    }

    public static InitMessages parseInitMessages(JSONObject o) throws JSONException {
        InitMessages msgs = new InitMessages();
        msgs.promotionData = parseMessages(array(o, "messages"));
        msgs.busy = o.optBoolean("busy");
        msgs.showTutorial = o.optBoolean("showTutorial");
        return msgs;
    }

    public static Task parseTask(JSONObject o) throws JSONException {
        Task t = new Task();
        t.id = o.optInt("id");
        t.type = o.optInt("type");
        t.target = o.optInt("target");
        t.buildingType = o.optInt("buildingType");
        t.buildingLevel = o.optInt("buildingLevel");
        t.coinReward = o.optInt("coinReward");
        t.expReward = o.optInt("expReward");
        return t;
    }

    /**
     * Turns a missing or non-array value into an empty array, so each parse loop runs zero times.
     * For example, a reply without "reports" gives an empty storage list, not null.
     */
    private static JSONArray array(JSONObject o, String key) {
        JSONArray a = o.optJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private static List parseBuildings(JSONArray array) throws JSONException {
        List<BuildingInfo> list = new ArrayList<BuildingInfo>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            BuildingInfo b = new BuildingInfo();
            b.uuid = o.optString("uuid");
            b.kind = o.optInt("kind");
            b.index = o.optInt("index");
            b.tileX = o.optInt("tileX");
            b.tileY = o.optInt("tileY");
            b.level = o.optInt("level");
            // The product is optional. Without a "product" object the building's product stays
            // null, and toJson(BuildingInfo) then writes no product key, so that absence reads
            // back the same way.
            JSONObject p = o.optJSONObject("product");
            if (p != null) {
                b.product = new Product();
                b.product.buildingId = p.optString("buildingId");
                b.product.id = p.optString("id");
                b.product.type = p.optInt("type");
                b.product.index = p.optInt("index");
                b.product.startTime = p.optLong("startTime");
                b.product.status = p.optInt("status");
            }
            list.add(b);
        }
        return list;
    }

    /**
     * Storage-box entries use the short keys C, T, CT and TG. Only this parser reads them; nothing
     * here writes them back.
     */
    private static List parseStorageItems(JSONArray array) throws JSONException {
        List<StorageItem> list = new ArrayList<StorageItem>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            StorageItem item = new StorageItem();
            item.id = o.optInt("C");
            item.type = o.optInt("T");
            item.content = o.optInt("CT");
            item.time = o.optLong("TG");
            list.add(item);
        }
        return list;
    }

    /**
     * Keeps the input order. An empty array gives an empty JSONArray.
     */
    public static JSONArray toJsonArray(String[] values) {
        JSONArray array = new JSONArray();
        for (String v : values) {
            array.put(v);
        }
        return array;
    }

    public static JSONArray toJsonArray(long[] values) {
        JSONArray array = new JSONArray();
        for (long v : values) {
            array.put(v);
        }
        return array;
    }

    /**
     * Writes the same ten keys parseMessages reads.
     */
    public static JSONObject toJson(ItemData item) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", item.id);
        o.put("type", item.type);
        o.put("title", item.title);
        o.put("content", item.content);
        o.put("time", item.time);
        o.put("source", item.source);
        o.put("toWhoUid", item.toWhoUid);
        o.put("itemId", item.itemId);
        o.put("count", item.count);
        o.put("packageName", item.packageName);
        return o;
    }

    public static JSONObject toJson(BuildingInfo info) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("uuid", info.uuid);
        o.put("kind", info.kind);
        o.put("index", info.index);
        o.put("tileX", info.tileX);
        o.put("tileY", info.tileY);
        o.put("level", info.level);
        // Writes the product key only when a product is set, matching the optional read in
        // parseBuildings.
        if (info.product != null) {
            o.put("product", toJson(info.product));
        }
        return o;
    }

    public static JSONObject toJson(Product p) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("buildingId", p.buildingId);
        o.put("id", p.id);
        o.put("type", p.type);
        o.put("index", p.index);
        o.put("startTime", p.startTime);
        o.put("status", p.status);
        return o;
    }

    /**
     * The raw list is cast element by element, so any element that is not a BuildingInfo throws
     * ClassCastException partway through.
     */
    public static JSONArray buildingsToJson(List buildings) throws JSONException {
        JSONArray array = new JSONArray();
        for (BuildingInfo info : (List<BuildingInfo>) buildings) {
            array.put(toJson(info));
        }
        return array;
    }

    /**
     * Every element must be a String, for the same reason as in buildingsToJson.
     */
    public static JSONArray uuidsToJson(List uuids) {
        JSONArray array = new JSONArray();
        for (String uuid : (List<String>) uuids) {
            array.put(uuid);
        }
        return array;
    }
}
