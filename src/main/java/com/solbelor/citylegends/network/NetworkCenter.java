/*
 * Client gateway from the game to its servers, kept as one process-wide instance. init must run
 * first: it fetches the level table, asks the locator for a logic-server address and an fid, and
 * only then creates the instance, which getInstance hands out. Read and lookup methods call the
 * server synchronously through ServerConnection and treat a reply as valid only when gameStatus is
 * 200. Game actions go out as Request objects queued on a Transport that pause and stop release
 * and resume recreates. Several lists are cached in ServerState with call countdowns that write
 * operations zero to force a refetch.
 */
package com.solbelor.citylegends.network;

import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.model.BuildingInfo;
import com.solbelor.citylegends.model.FriendInitInfo;
import com.solbelor.citylegends.model.InitInfo;
import com.solbelor.citylegends.model.InitMessages;
import com.solbelor.citylegends.model.ItemData;
import com.solbelor.citylegends.model.ServerCallback;
import com.solbelor.citylegends.model.Product;
import com.solbelor.citylegends.model.StorageItem;
import com.solbelor.citylegends.model.Task;
import com.solbelor.citylegends.model.UpgradeInfo;
import com.solbelor.citylegends.model.converter.MessageConverter;
import com.solbelor.citylegends.model.request.Request;
import com.solbelor.citylegends.network.transport.ServerState;
import com.solbelor.citylegends.network.transport.Transport;
import com.solbelor.log.AppLog;
import com.solbelor.net.client.ServerConnection;
import com.solbelor.net.error.ServerException;
import com.solbelor.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import lombok.Lombok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkCenter {
    /**
     * The singleton, assigned only by init after a successful locator lookup; stop and pause
     * release its transport but keep it, so a later init call does no new network work.
     */
    static protected NetworkCenter instance;
    /**
     * Device id passed to init; every request body carries it under the key imei.
     */
    protected String imei;
    /**
     * Static and shared with registerFid and getInitInfo; init fills it from the locator reply,
     * and init turns null back into "" before returning it.
     */
    protected static String fid = "";
    /**
     * Client version sent only with ecGetInitInfo.
     */
    protected int versionCode;
    /**
     * Queue for fire-and-forget requests; null between pause or stop and resume.
     */
    protected Transport transport;
    /**
     * Kept so resume can build a new Transport with the same callback.
     */
    protected ServerCallback callback;

    /**
     * Native routine from the library loaded below; called with an empty uid and the current
     * millisecond stamp, and its result is sent as the request's token next to that stamp.
     */
    protected native static String jniGenerateToken(String uid, String stamp);

    static {
        // Runs when the class loads, so the native token routine is linked before any request is
        // built.
        System.loadLibrary("token");
    }

    // The cdn, locator and error-report addresses below are read through here: the system property
    // citylegends.server (scheme://host:port, default http://127.0.0.1:8080) replaces their own
    // scheme, host and port, so runs and tests talk to this machine.
    private static String serverUrl(String url) {
        return System.getProperty("citylegends.server", "http://127.0.0.1:8080")
                + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    /**
     * Private: instances come only from init, which calls this only after the logic-server address
     * is set.
     */
    private NetworkCenter(String imei, int versionCode, ServerCallback cb) {
        this.imei = imei;
        this.versionCode = versionCode;
        this.callback = cb;
        transport = Transport.create(cb);
    }

    /**
     * Drops the process-wide transport and this reference; send methods need resume before they
     * can be used again.
     */
    private void releaseTransport() {
        Transport.release();
        transport = null;
    }

    /**
     * Requires a prior successful init; with no instance the whole process exits instead of
     * returning null.
     */
    public synchronized static NetworkCenter getInstance() {
        if (instance == null) {
            System.exit(0);
        }
        return instance;
    }

    /**
     * Unlike pause, a missing instance is simply logged and ignored.
     */
    public synchronized static void stop() {
        AppLog.logger.log(NetworkCenter.class, "[ECNET] Stop Network Center");
        if (instance != null) {
            instance.releaseTransport();
        }
    }

    /**
     * Same release as stop, but a call before init ends the process.
     */
    public synchronized static void pause() {
        AppLog.logger.log(NetworkCenter.class, "[ECNET] Pause Network Center");
        if (instance != null) {
            instance.releaseTransport();
        } else {
            System.exit(0);
        }
    }

    /**
     * Builds a fresh transport from the stored callback, undoing pause or stop; without an
     * instance the process exits.
     */
    public synchronized static void resume() {
        AppLog.logger.log(NetworkCenter.class, "[ECNET] Resume Network Center");
        if (instance != null) {
            instance.transport = Transport.create(instance.callback);
        } else {
            System.exit(0);
        }
    }

    /**
     * The single success test for server replies: only gameStatus 200 counts, and a reply without
     * the key throws JSONException.
     */
    private static boolean isStatusOk(JSONObject object) throws JSONException {
        int gameStatus = object.getInt("gameStatus");
        return gameStatus == 200;
    }

    /**
     * Any failure, checked or not, is rethrown unchanged through Lombok.sneakyThrow, so callers
     * see the original IOException without a throws clause; the caller owns and must close the
     * returned stream.
     */
    public static InputStream openStream(String url) {

        InputStream is = null;
        try {
            URL urlObject = new URL(url);
            URLConnection connection;

            connection = urlObject.openConnection();
            is = connection.getInputStream();

        } catch (Throwable t) {
            throw Lombok.sneakyThrow(t);
        }
        return is;
    }

    /**
     * Parses a plain-text list: the version number, then the meta URL, then one data URL per
     * remaining line. Any failure is printed and the partly filled info is still returned.
     */
    public static UpgradeInfo fetchUpgradeInfo(String imei) {
        UpgradeInfo info = new UpgradeInfo();
        try {
            ServerConnection.init(imei);
            String result = ServerConnection.getInstance().fetchText(serverUrl("http://cdn.example/upgrademeta.txt"));
            if (StringUtil.isNotEmpty(result)) {
                // Removing carriage returns lets files with CRLF line endings split cleanly on
                // newline alone.
                result = result.replaceAll("\r", "");
                String[] lines = result.split("\n");
                if (lines.length > 0) {
                    info.version = Integer.parseInt(lines[0]);
                    // With a one-line file this index throws; the catch prints it and info keeps
                    // only the version from line one.
                    info.metaUrl = lines[1];
                    info.dataUrls = new ArrayList<String>();
                    for (int i = 2; i < lines.length; i++) {
                        info.dataUrls.add(lines[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Replaces GameConfig.levelExp with comma-separated numbers from the CDN. Every failure is
     * swallowed, so the game keeps its existing table.
     */
    private static void loadLevelConfig() {
        try {
            String result = ServerConnection.getInstance().fetchText(serverUrl("http://cdn.example/level.txt"));
            if (StringUtil.isNotEmpty(result)) {
                // All whitespace is dropped first, so "100, 250,\n600" becomes [100, 250, 600]. A
                // body of only whitespace becomes "", which splits to one empty token, so parseInt
                // throws and the table stays as it was.
                result = result.replaceAll("\\s", "");
                String[] exps = result.split(",");
                if (exps.length > 0) {
                    // Filled aside, so a token that is not a number leaves the table as it was
                    int[] levelExp = new int[exps.length];
                    for (int i = 0; i < exps.length; i++) {
                        levelExp[i] = Integer.parseInt(exps[i]);
                    }
                    GameConfig.levelExp = levelExp;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the fid on success and null on every failure path, after telling the callback which
     * kind of failure occurred. Because instance stays null on failure, calling init again repeats
     * the full lookup.
     */
    public synchronized static String init(String imei, int versionCode, ServerCallback cb) {
        if (imei == null) {
            throw new IllegalArgumentException("ERROR IMEIID");
        }
        // Only the first successful call talks to the network; later calls just return the stored
        // fid.
        if (instance == null) {
            AppLog.logger.log(NetworkCenter.class, "[ECNET] Init Network Center And Transport, imei:" + imei);
            ServerConnection.init(imei);
            loadLevelConfig();

            try {
                // The locator is contacted first; the URL is switched to the logic server only
                // after a good reply.
                ServerConnection.getInstance().setServerUrl(serverUrl("http://locator.example:8080/webgame-auth-server/"));
                JSONObject jobj = new JSONObject();
                // The stamp is sent in clear next to the token made from it, so both must come
                // from this one value.
                String stamp = System.currentTimeMillis() + "";
                jobj.put("token", jniGenerateToken("", stamp));
                jobj.put("stamp", stamp);
                jobj.put("protocolVersion", 2);
                jobj.put("uid", imei);
                jobj.put("gamename", "City Legends");
                TimeZone tz = Calendar.getInstance().getTimeZone();
                jobj.put("gmt", tz.getDisplayName());
                jobj.put("localeCTY", Locale.getDefault().getCountry());
                jobj.put("localeLNG", Locale.getDefault().getLanguage());
                String res = ServerConnection.getInstance().call("locateLogicServer", jobj.toString());
                JSONObject resObj = new JSONObject(res);
                // A non-200 game status makes the callback quit the app rather than report a
                // network problem.
                if (!isStatusOk(resObj)) {
                    AppLog.logger.log(NetworkCenter.class, "[ECNET] Client reuqest illegal:locateLogicServer");
                    cb.onQuit();
                    return null;
                }

                // serverstatus 0 means proceed; 2 hands the download link and notes to onUpgrade;
                // any other value is reported as a network warning.
                int serverStatus = resObj.getInt("serverstatus");
                if (serverStatus == 2) {
                    cb.onUpgrade(resObj.getString("apkHttpDownloadLink"), resObj.getString("upgradeContent"));
                    return null;
                } else if (serverStatus != 0) {
                    AppLog.logger.log(NetworkCenter.class, "[ECNET] Server maintaince");
                    cb.onNetworkWarning();
                    return null;
                }
                // From here on, every ServerConnection.call in this class goes to the located
                // logic server.
                String addr = resObj.getString("locateserver");
                fid = resObj.getString("fid");
                ServerConnection.getInstance().setServerUrl(addr);
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.logger.log(NetworkCenter.class, "[ECNET] Locate logic server failed, network problem,you may try again");
                cb.onNetworkError();
                return null;
            }
            // Created only after the locator step succeeded, so getInstance never returns an
            // instance without a server address.
            instance = new NetworkCenter(imei, versionCode, cb);
        }

        // Also reached on repeat calls, so a caller always gets a non-null string from a
        // successful init.
        if (fid == null) {
            fid = "";
        }
        return fid;
    }

    /**
     * Base request plus a fresh token and stamp; methods built on buildBaseRequest send only the
     * imei.
     */
    private JSONObject buildAuthRequest() throws JSONException {
        JSONObject jobj = buildBaseRequest();
        String stamp = System.currentTimeMillis() + "";

        jobj.put("token", jniGenerateToken("", stamp));
        jobj.put("stamp", stamp);
        return jobj;
    }

    private JSONObject buildBaseRequest() throws JSONException {
        JSONObject jobj = new JSONObject();
        jobj.put("imei", imei);
        return jobj;
    }

    /**
     * Shared by the wall and news fetches. An empty reply gives an empty list, while a non-200
     * status throws ServerException.
     */
    private List requestMessages(String method, String toWhoUid)
            throws ServerException, JSONException {
        List list;
        JSONObject jobj = buildBaseRequest();
        if (StringUtil.isNotEmpty(toWhoUid)) {
            jobj.put("toWhoUid", toWhoUid);
        }

        String res = ServerConnection.getInstance().call(method, jobj.toString());
        if (StringUtil.isEmpty(res)) {
            list = new ArrayList();
        } else {
            JSONObject resObj = new JSONObject(res);

            if (!isStatusOk(resObj)) {
                AppLog.logger.log(NetworkCenter.class, "game status illeage,please check this client");
                throw new ServerException("game status illeage,please check this client");
            }
            // Cast without a check, so a reply whose messages value is not an array fails with
            // ClassCastException.
            list = MessageConverter.parseMessages((JSONArray) resObj.get("messages"));
        }
        return list;
    }

    /**
     * Unlike requestMessages, this sends a token and returns null on an empty reply; the list
     * caches then hold null and refetch on the next call.
     */
    private List requestUsers(String method) throws ServerException, JSONException {
        List list;
        JSONObject jobj = buildAuthRequest();

        String res = ServerConnection.getInstance().call(method, jobj.toString());
        if (StringUtil.isEmpty(res)) {
            list = null;
        } else {
            JSONObject resObj = new JSONObject(res);

            if (!isStatusOk(resObj)) {
                AppLog.logger.log(NetworkCenter.class, "game status illeage,please check this client");
                throw new ServerException("game status illeage,please check this client");
            }
            list = MessageConverter.parseUsers((JSONArray) resObj.get("users"));
        }
        return list;
    }

    /**
     * Token-signed startup snapshot. Returns null on an empty reply and throws on a bad status.
     */
    final public InitInfo getInitInfo() throws ServerException, IOException,
            JSONException {
        InitInfo info;
        JSONObject jobj = buildAuthRequest();
        jobj.put("versionCode", versionCode);

        String res = ServerConnection.getInstance().call("ecGetInitInfo", jobj.toString());
        if (StringUtil.isEmpty(res)) {
            info = null;
        } else {
            JSONObject resObj = new JSONObject(res);
            if (!isStatusOk(resObj)) {
                AppLog.logger.log(NetworkCenter.class, "game status illeage,please check this client");
                throw new ServerException("game status illeage,please check this client");
            }
            info = MessageConverter.parseInitInfo(resObj);
            // If the locator gave an fid that differs from the server's record, the fid is queued
            // as a profile update and patched into the returned info, so both sides end up
            // agreeing.
            if (StringUtil.isNotEmpty(fid) && !info.stats.fid.equals(fid)) {
                updateFid(fid);
                info.stats.fid = fid;
            }
        }
        return info;
    }

    /**
     * Same pattern as getInitInfo but for another player's city; the local fid is not touched.
     */
    final public FriendInitInfo getFriendInitInfo(String toWhoUid)
            throws ServerException, JSONException {
        FriendInitInfo info;

        JSONObject jobj = buildAuthRequest();
        jobj.put("toWhoUid", toWhoUid);

        String res = ServerConnection.getInstance().call("ecGetFriendInitInfo", jobj.toString());

        if (StringUtil.isEmpty(res)) {
            info = null;
        } else {
            JSONObject resObj = new JSONObject(res);
            if (!isStatusOk(resObj)) {
                AppLog.logger.log(NetworkCenter.class, "game status illeage,please check this client");
                throw new ServerException("game status illeage,please check this client");
            }
            info = MessageConverter.parseFriendInitInfo(resObj);
        }
        return info;
    }

    /**
     * Goes straight to the locator's registration endpoint, not the logic server. An empty fid or
     * empty reply returns false without a request or error.
     */
    final public boolean registerFid(String fid) throws ServerException, JSONException {
        boolean status;

        if (StringUtil.isEmpty(fid)) {
            status = false;
        } else {
            JSONObject jobj = new JSONObject();
            jobj.put("uid", imei);
            jobj.put("fid", fid);
            jobj.put("gamename", "City Legends");

            String res = ServerConnection
                    .getInstance()
                    .post(serverUrl("http://locator.example:8080/webgame-auth-server/ecRegisterFID"),
                            jobj.toString());
            if (StringUtil.isEmpty(res)) {
                status = false;
            } else {
                JSONObject resObj = new JSONObject(res);
                if (!isStatusOk(resObj)) {
                    throw new ServerException("game status illeage,please check this client");
                }
                // On success the fid becomes the shared static value, and the profile update is
                // queued. A queueing failure is rethrown as ServerException, although the fid is
                // already stored.
                status = resObj.getBoolean("isFidRegSucc");
                if (status) {
                    NetworkCenter.fid = fid;
                    try {
                        updateFid(fid);
                    } catch (Exception e) {
                        throw new ServerException(e);
                    }
                }
            }
        }
        return status;
    }

    /**
     * Untokened fetch; null on an empty reply.
     */
    final public InitMessages getInitMessages() throws ServerException, JSONException {
        InitMessages msgs;

        JSONObject jobj = buildBaseRequest();

        String res = ServerConnection.getInstance().call("ecGetInitMessages", jobj.toString());
        if (StringUtil.isEmpty(res)) {
            msgs = null;
        } else {
            JSONObject resObj = new JSONObject(res);
            if (!isStatusOk(resObj)) {
                throw new ServerException(
                        "game status illeage in getInitMessagesSynced,please check this client");
            }
            msgs = MessageConverter.parseInitMessages(resObj);
        }
        return msgs;
    }

    final public List getWallMessages(String uid) throws ServerException, JSONException {
        // Cached lists are refetched once their countdown runs out or the owner changes
        if (!uid.equals(ServerState.wallUid) || ServerState.wallMessages == null || ServerState.wallCountdown == 0) {
            ServerState.wallMessages = requestMessages("ecGetWallMessages", uid);
            ServerState.wallCountdown = 8;
            ServerState.wallUid = uid;
        }
        // Trace: a fetch sets 8, and this makes 7, so calls two to eight reuse the cache and the
        // ninth refetches, one server hit per eight calls. writeOnWall and deleteWallMessage set
        // the count to 0 to force the next refetch.
        ServerState.wallCountdown--;

        // The copy constructor gives the caller a separate list, so changes to it leave the cache
        // intact.
        LinkedList list = new LinkedList(ServerState.wallMessages);
        Collections.copy(list, ServerState.wallMessages);
        return list;
    }

    /**
     * Same eight-call cache as the wall, without an owner check.
     */
    final public List getNewsMessages() throws ServerException, JSONException {
        if (ServerState.newsMessages == null || ServerState.newsCountdown == 0) {
            ServerState.newsMessages = requestMessages("ecGetNewsMessages", null);
            ServerState.newsCountdown = 8;
        }
        ServerState.newsCountdown--;

        LinkedList list = new LinkedList(ServerState.newsMessages);
        Collections.copy(list, ServerState.newsMessages);
        return list;
    }

    /**
     * Same countdown scheme. Here the cached list itself is returned, so a caller that edits it
     * changes the cache.
     */
    final public List getCommunityList() throws ServerException, JSONException {
        if (ServerState.communityList == null || ServerState.communityCountdown == 0) {
            ServerState.communityList = requestUsers("ecGetCommunityList");
            ServerState.communityCountdown = 8;
        }
        ServerState.communityCountdown--;
        return ServerState.communityList;
    }

    /**
     * Cached like the community list; acceptFriendRequests and deleteFriend zero the count so the
     * next call refetches.
     */
    final public List getFriendList() throws ServerException, JSONException {
        if (ServerState.friendList == null || ServerState.friendCountdown == 0) {
            ServerState.friendList = requestUsers("ecGetFriendList");
            ServerState.friendCountdown = 8;
        }
        ServerState.friendCountdown--;
        return ServerState.friendList;
    }

    /**
     * Uses the same server method as rejectFriendRequests, with isAccept set to true.
     */
    final public void acceptFriendRequests(String[] toWhoUids) throws ServerException,
            JSONException {
        JSONObject jobj = buildBaseRequest();
        jobj.put("toWhoUids", MessageConverter.toJsonArray(toWhoUids));
        jobj.put("isAccept", true);

        String res = ServerConnection.getInstance().call("ecHandleAddFriendRequest", jobj.toString());
        JSONObject resObj = new JSONObject(res);

        if (isStatusOk(resObj)) {
        } else {
            throw new ServerException("game status illeage,please check this client");
        }
        // Reached only on success, so a failed accept leaves the friend cache as it was.
        ServerState.friendCountdown = 0;
    }

    /**
     * Synchronous, token-signed; success returns nothing, and any other status throws.
     */
    public final void resizeMap(int mapSize, boolean isUseCoin) throws ServerException,
            JSONException {
        JSONObject jobj = buildAuthRequest();
        jobj.put("mapSize", mapSize);
        jobj.put("isUseCoin", isUseCoin);

        String response = ServerConnection.getInstance().call("ecResizeMap", jobj.toString());

        JSONObject resObj = new JSONObject(response);

        if (isStatusOk(resObj)) {

        } else {
            throw new ServerException("game status illeage,please check this client");
        }

    }

    /**
     * Does not reset the friend countdown, since a rejection leaves the friend list unchanged.
     */
    final public void rejectFriendRequests(String[] toWhoUids) throws ServerException,
            JSONException {
        JSONObject jobj = buildBaseRequest();
        jobj.put("toWhoUids", MessageConverter.toJsonArray(toWhoUids));
        jobj.put("isAccept", false);

        String res = ServerConnection.getInstance().call("ecHandleAddFriendRequest", jobj.toString());
        JSONObject resObj = new JSONObject(res);

        if (isStatusOk(resObj)) {
        } else {
            throw new ServerException("game status illeage,please check this client");
        }
    }

    final public void deleteFriend(String toWhoUid) throws ServerException, JSONException {
        JSONObject jobj = buildAuthRequest();
        jobj.put("toWhoUid", toWhoUid);

        String res = ServerConnection.getInstance().call("ecDelFriend", jobj.toString());
        JSONObject resObj = new JSONObject(res);
        // Reset before the status check, so the friend list is refetched even when the delete
        // fails.
        ServerState.friendCountdown = 0;
        if (isStatusOk(resObj)) {
            return;
        } else {
            throw new ServerException("game status illeage,please check this client");
        }
    }

    /**
     * An empty or null fid returns at once without contacting the server.
     */
    final public void addFriend(final String toWhoFid) throws ServerException,
            JSONException {
        if (!StringUtil.isEmpty(toWhoFid)) {
            JSONObject jobj = buildAuthRequest();
            jobj.put("toWhoFid", toWhoFid);

            String res = ServerConnection.getInstance().call("ecAddFriend", jobj.toString());
            JSONObject resObj = new JSONObject(res);

            if (isStatusOk(resObj)) {
                return;
            } else {
                throw new ServerException("game status illeage,please check this client");
            }
        }
    }

    /**
     * Accept and reject share ecHandlePresentRequest, told apart by isAccept; mids are message
     * ids.
     */
    final public void acceptPresentRequests(final long[] mids) throws ServerException,
            JSONException {
        JSONObject jobj = buildBaseRequest();
        jobj.put("isAccept", true);
        jobj.put("mids", MessageConverter.toJsonArray(mids));

        String res = ServerConnection.getInstance().call("ecHandlePresentRequest", jobj.toString());
        JSONObject resObj = new JSONObject(res);

        if (!isStatusOk(resObj)) {
            throw new ServerException("game status illeage,please check this client");
        }

    }

    final public void rejectPresentRequests(final long[] mids) throws ServerException,
            JSONException {
        JSONObject jobj = buildBaseRequest();
        jobj.put("isAccept", false);
        jobj.put("mids", MessageConverter.toJsonArray(mids));

        String res = ServerConnection.getInstance().call("ecHandlePresentRequest", jobj.toString());
        JSONObject resObj = new JSONObject(res);

        if (!isStatusOk(resObj)) {
            throw new ServerException("game status illeage,please check this client");
        }
    }

    /**
     * Wraps the item in an ItemData message of type 7. ServerState is told about the present only
     * after a successful reply.
     */
    final public void sendPresent(final String toWhoUid, final int tid, final int cnt)
            throws ServerException, JSONException {
        JSONObject jobj = buildBaseRequest();
        ItemData msg = new ItemData();
        msg.type = 7;
        msg.toWhoUid = toWhoUid;
        msg.itemId = tid;
        msg.count = cnt;

        jobj.put("message", MessageConverter.toJson(msg));

        String res = ServerConnection.getInstance().call("ecSendPresent", jobj.toString());
        JSONObject resObj = new JSONObject(res);

        if (isStatusOk(resObj)) {
            ServerState.onPresentSent(toWhoUid);
            return;
        } else {
            throw new ServerException("game status illeage,please check this client");
        }
    }

    /**
     * Returns the new message's mid from the reply.
     */
    final public long writeOnWall(final String toWhoUid, final String text)
            throws ServerException, JSONException {
        JSONObject jobj = buildAuthRequest();
        ItemData item = new ItemData();
        item.type = 0;
        item.toWhoUid = toWhoUid;
        item.content = text;

        jobj.put("message", MessageConverter.toJson(item));

        String res = ServerConnection.getInstance().call("ecWriteOnWalls", jobj.toString());
        JSONObject resObj = new JSONObject(res);
        // Zeroed before the status check, so the wall is refetched after any attempt.
        ServerState.wallCountdown = 0;
        if (isStatusOk(resObj)) {
            return resObj.getLong("mid");
        } else {
            throw new ServerException("game status illeage,please check this client");
        }
    }

    /**
     * Like writeOnWall, zeroes the wall countdown whether or not the delete succeeds.
     */
    final public void deleteWallMessage(final long mid) throws ServerException,
            JSONException {
        JSONObject jobj = buildAuthRequest();

        jobj.put("mid", mid);

        String res = ServerConnection.getInstance().call("ecDeleteWallMsg", jobj.toString());
        JSONObject resObj = new JSONObject(res);
        ServerState.wallCountdown = 0;

        if (isStatusOk(resObj)) {
            return;
        } else {
            throw new ServerException("game status illeage,please check this client");
        }
    }

    /**
     * type selects the package; the transactionID sent is the fixed string shown.
     */
    final public void buyGems(final int type) throws ServerException, JSONException {
        JSONObject jobj = buildAuthRequest();

        jobj.put("type", type);
        jobj.put("transactionID", "GCO");

        String res = ServerConnection.getInstance().call("ecBuyGems", jobj.toString());
        JSONObject resObj = new JSONObject(res);
        if (isStatusOk(resObj)) {
            return;
        } else {
            throw new ServerException("game status illeage,please check this client");
        }
    }

    /**
     * Posted to a separate error-report server through serverUrl; the reply is neither read nor
     * checked.
     */
    public final void submitError(String errorInfo) throws ServerException, JSONException {
        JSONObject jobj = buildBaseRequest();
        jobj.put("errorInfo", errorInfo);
        ServerConnection.getInstance().post(serverUrl("http://203.0.113.1:8080/gamebox-server/submitgameerror"),
                jobj.toString());
    }

    /**
     * independFlag is sent as isFinishedOrSkip. Only a bad status throws; a missing or unparsable
     * task becomes null, so callers must handle null.
     */
    final public Task finishCurrentTask(final boolean independFlag)
            throws ServerException, JSONException {
        Task t;
        JSONObject jobj = buildAuthRequest();
        jobj.put("isFinishedOrSkip", independFlag);

        String res = ServerConnection.getInstance().call("ecFinishTask", jobj.toString());
        JSONObject resObj = new JSONObject(res);
        if (!isStatusOk(resObj)) {
            throw new ServerException(
                    "game status illeage in  finishCurrentTaskSynced,please check this client");
        }
        t = null;
        try {
            t = MessageConverter.parseTask(resObj.getJSONObject("task"));
        } catch (Exception e) {
            t = null;
        }
        return t;
    }

    /**
     * Backs the five ranking getters below; type goes out as topUserType, and an empty reply gives
     * null.
     */
    private List getTopUsers(final int type) throws ServerException, JSONException {
        List list;
        JSONObject jobj = buildBaseRequest();
        jobj.put("topUserType", type);

        String res = ServerConnection.getInstance().call("ecGetTopUsers", jobj.toString());
        if (StringUtil.isEmpty(res)) {
            list = null;
        } else {
            JSONObject resObj = new JSONObject(res);

            if (!isStatusOk(resObj)) {
                throw new ServerException(
                        "game status illeage in getTopUsersSynced,please check this client");
            }
            list = MessageConverter.parseUsers((JSONArray) resObj.get("users"));
        }
        return list;
    }

    /**
     * Ranking caches last longer: a fetch sets 30 and each call subtracts one, so the server is
     * asked once per 30 calls. The four getters that follow repeat this with their own type and
     * state.
     */
    public final List getTopUsersType0() throws ServerException, JSONException {
        if (ServerState.topUsers0 == null || ServerState.topUsers0Countdown == 0) {
            ServerState.topUsers0 = getTopUsers(0);
            ServerState.topUsers0Countdown = 30;
        }
        ServerState.topUsers0Countdown--;
        return ServerState.topUsers0;
    }

    public final List getTopUsersType1() throws ServerException, JSONException {
        if (ServerState.topUsers1 == null || ServerState.topUsers1Countdown == 0) {
            ServerState.topUsers1 = getTopUsers(1);
            ServerState.topUsers1Countdown = 30;
        }
        ServerState.topUsers1Countdown--;
        return ServerState.topUsers1;
    }

    public final List getTopUsersType2() throws ServerException, JSONException {
        if (ServerState.topUsers2 == null || ServerState.topUsers2Countdown == 0) {
            ServerState.topUsers2 = getTopUsers(2);
            ServerState.topUsers2Countdown = 30;
        }
        ServerState.topUsers2Countdown--;
        return ServerState.topUsers2;
    }

    public final List getTopUsersType3() throws ServerException, JSONException {
        if (ServerState.topUsers3 == null || ServerState.topUsers3Countdown == 0) {
            ServerState.topUsers3 = getTopUsers(3);
            ServerState.topUsers3Countdown = 30;
        }
        ServerState.topUsers3Countdown--;
        return ServerState.topUsers3;
    }

    public final List getTopUsersType4() throws ServerException, JSONException {
        if (ServerState.topUsers4 == null || ServerState.topUsers4Countdown == 0) {
            ServerState.topUsers4 = getTopUsers(4);
            ServerState.topUsers4Countdown = 30;
        }
        ServerState.topUsers4Countdown--;
        return ServerState.topUsers4;
    }

    /**
     * ecIncreaseCoins is shared by several methods here, told apart by increaseType; this one
     * sends 6 and waits for the reply.
     */
    public final void increaseCoins(final int prize) throws ServerException, JSONException {
        JSONObject jobj = buildAuthRequest();
        jobj.put("increaseType", 6);
        jobj.put("amount", prize);

        String res = ServerConnection.getInstance().call("ecIncreaseCoins", jobj.toString());
        JSONObject resObj = new JSONObject(res);

        if (isStatusOk(resObj)) {

        } else {
            throw new ServerException("game status illeage,please check this client");
        }
    }

    // Offer-wall gems: increaseType 7 credits amount to the player's gems.
    public final void claimGems(final int gems) throws ServerException, JSONException {
        JSONObject jobj = buildAuthRequest();
        jobj.put("increaseType", 7);
        jobj.put("amount", gems);

        String res = ServerConnection.getInstance().call("ecIncreaseCoins", jobj.toString());
        if (!isStatusOk(new JSONObject(res))) {
            throw new ServerException("game status illeage,please check this client");
        }
    }

    /**
     * Same call with increaseType 5.
     */
    public final void increaseCoinsBonus(final int prize) throws ServerException,
            JSONException {
        JSONObject jobj = buildAuthRequest();
        jobj.put("increaseType", 5);
        jobj.put("amount", prize);

        String res = ServerConnection.getInstance().call("ecIncreaseCoins", jobj.toString());
        JSONObject resObj = new JSONObject(res);

        if (isStatusOk(resObj)) {

        } else {
            throw new ServerException("game status illeage,please check this client");
        }
    }

    /**
     * Queued variant of the coin-increase call: nothing waits for the reply, so failures surface
     * only through the transport and its callback.
     */
    private void sendIncrease(int prize, int increaseType) throws IOException, JSONException {
        Request req = new Request();
        JSONObject jobj = buildAuthRequest();
        jobj.put("increaseType", increaseType);
        jobj.put("amount", prize);
        req.body = jobj.toString();
        req.method = "ecIncreaseCoins";
        transport.send(req);
    }

    /**
     * Sends the configured cash cap as the amount, with increaseType 2.
     */
    public final void addCash() throws IOException, JSONException {
        sendIncrease(GameConfig.cashCap, 2);
    }

    /**
     * Sends the configured food cap as the amount, with increaseType 4.
     */
    public final void addFood() throws IOException, JSONException {
        sendIncrease(GameConfig.foodCap, 4);
    }

    /**
     * This and the following action methods all follow one pattern: a signed body and method name
     * in a Request handed to the transport. They assume resume has run after any pause.
     */
    public final void likeUser(final String toWhoUid) throws IOException, JSONException {
        Request req = new Request();
        JSONObject jobj = buildAuthRequest();
        jobj.put("toWhoUid", toWhoUid);

        req.body = jobj.toString();
        req.method = "ecLike";
        transport.send(req);
    }

    public final void buyCoins(final int cost) throws IOException, JSONException {
        Request req = new Request();
        JSONObject jobj = buildAuthRequest();
        jobj.put("type", cost);

        req.body = jobj.toString();
        req.method = "ecBuyCoins";
        transport.send(req);
    }

    /**
     * The building is serialized by MessageConverter before queueing.
     */
    public final void createBuilding(final BuildingInfo info) throws IOException, JSONException {
        Request req = new Request();
        JSONObject jobj = buildAuthRequest();
        jobj.put("building", MessageConverter.toJson(info));

        req.body = jobj.toString();
        req.method = "ecCreateBuilding";
        transport.send(req);
    }

    public final void createProduct(final Product p) throws IOException, JSONException {
        Request req = new Request();
        JSONObject jobj = buildAuthRequest();
        jobj.put("product", MessageConverter.toJson(p));

        req.body = jobj.toString();
        req.method = "ecCreateProduct";
        transport.send(req);
    }

    /**
     * The only request here marked urgent; the rest leave the flag at its default.
     */
    public final void finishProduct(final String uuid) throws IOException, JSONException {
        Request req = new Request();
        JSONObject jobj = buildAuthRequest();
        jobj.put("uuid", uuid);

        req.body = jobj.toString();
        req.method = "ecFinishProduct";
        req.urgent = true;
        transport.send(req);
    }

    public final void deleteProduct(final String uuid) throws IOException, JSONException {
        Request req = new Request();
        JSONObject jobj = buildAuthRequest();

        jobj.put("uuid", uuid);

        req.body = jobj.toString();
        req.method = "ecDeleteProduct";
        transport.send(req);
    }

    /**
     * Sends only the fields given: avatarID when isUpdateAvatar is set, and name and fid only when
     * non-empty. The fid travels under the key solbelorID. No token is added.
     */
    private void updateProfile(final int id, boolean isUpdateAvatar, final String dname,
            final String fid) throws IOException, JSONException {
        Request req = new Request();
        JSONObject jobj = buildBaseRequest();
        if (isUpdateAvatar) {
            jobj.put("avatarID", id);
        }
        if (StringUtil.isNotEmpty(dname)) {
            jobj.put("displayName", dname);
        }
        if (StringUtil.isNotEmpty(fid)) {
            jobj.put("solbelorID", fid);
        }
        req.body = jobj.toString();
        req.method = "ecUpdateProfile";
        transport.send(req);
    }

    /**
     * Passing false keeps the placeholder id 1 out of the request, so only the fid is changed.
     */
    private void updateFid(String fid) throws IOException, JSONException {
        updateProfile(1, false, null, fid);
    }

    /**
     * Name only; the avatar is left alone for the same reason.
     */
    public final void updateDisplayName(String dname) throws IOException, JSONException {
        updateProfile(1, false, dname, null);
    }

    public final void updateAvatar(int id) throws IOException, JSONException {
        updateProfile(id, true, null, null);
    }

    public final void sellProduct(final String uuid) throws IOException, JSONException {
        Request req = new Request();
        JSONObject jobj = buildAuthRequest();
        jobj.put("uuid", uuid);

        req.body = jobj.toString();
        req.method = "ecSellProduct";
        transport.send(req);
    }

    public final void speedUpProduct(final String uuid) throws IOException, JSONException {
        Request req = new Request();
        JSONObject jobj = buildAuthRequest();
        jobj.put("uuid", uuid);

        req.body = jobj.toString();
        req.method = "ecSpeedUpProduct";
        transport.send(req);
    }

    /**
     * Storage items are written by hand with short keys C, T, CT and TG; buildings and uuids go
     * through MessageConverter.
     */
    public final void updateEditMode(final List list, final List bList,
            final List uidList) throws IOException, JSONException {
        Request req = new Request();
        JSONObject jobj = buildAuthRequest();
        JSONArray array = new JSONArray();
        // Unchecked cast: any element that is not a StorageItem throws ClassCastException here,
        // before anything is sent.
        for (StorageItem item : (List<StorageItem>) list) {
            JSONObject obj = new JSONObject();
            obj.put("C", item.id);
            obj.put("T", item.type);
            obj.put("CT", item.content);
            obj.put("TG", item.time);
            array.put(obj);
        }
        jobj.put("storageBoxItems", array);
        jobj.put("buildings", MessageConverter.buildingsToJson(bList));
        jobj.put("uuids", MessageConverter.uuidsToJson(uidList));

        req.body = jobj.toString();
        req.method = "ecUpdateEditMode";
        transport.send(req);
    }

    public final void sellBuilding(final String uuid) throws IOException, JSONException {
        Request req = new Request();
        JSONObject jobj = buildAuthRequest();
        jobj.put("uuid", uuid);
        req.body = jobj.toString();
        req.method = "ecSellBuilding";
        transport.send(req);
    }

    /**
     * Body is just the signed base request; the method name carries the meaning.
     */
    public final void getRateDiamond() throws IOException, JSONException {
        Request req = new Request();
        JSONObject jobj = buildAuthRequest();
        req.body = jobj.toString();
        req.method = "ecGetRateDiamond";
        transport.send(req);
    }

    /**
     * Skipped when the transport has been released, so calling it after pause or stop does
     * nothing.
     */
    public final void quit() throws IOException, JSONException {
        if (transport != null) {
            Request req = new Request();
            JSONObject jobj = buildBaseRequest();
            req.body = jobj.toString();
            req.method = "ecQuit";
            transport.send(req);
        }
    }
}
