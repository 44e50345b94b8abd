// Stand-in for the app's backend (the server behind the EasyHttp paths under app/..., which cannot
// be had): an HTTP server on 127.0.0.1 that loads users, contacts, ships, tracks, video channels,
// meetings and records from stubs/backend-data.json and answers each path the app calls from that
// data, keeping what the app changes (sessions, passwords, new meetings, recordings) in memory; a
// new password is the user's meeting account's at the meeting cloud too.
// Its meetings are held at the meeting cloud (the native core stand-in's MeetingFarSide), which
// numbers them: the data's meetings when they are first listed, each with its host in it, and a
// meeting started now with the server's console as its host.
// Each record's recording file is served at /records/<id>.mp4 on the server's own address: a data
// record's is the file at that path under stubs/, a recording started here is empty (nothing
// recorded yet). An online video channel's live stream is served at /live/<channelNo>.flv there too
// (an FLV stream with no frames: no camera is here).
// Replies are {"code": 200, "msg": ..., "data": ...}; a refused request has another code.
package com.sytevel.scap.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvilio.aqua.core.Cloud;
import com.lanvilio.aqua.meeting.MeetingFarSide;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer {

    /** The port of the app's setting R.string.scap_server. */
    public static final int DEFAULT_PORT = 18090;
    /** The data file, relative to the project's root. */
    public static final String DATA_FILE = "stubs/backend-data.json";

    private static final String TOKEN_HEADER = "Authorization";
    private static BackendServer sServer;

    private final HttpServer mHttp;
    private final JsonObject mData;
    private final Map<String, String> mTokens = new HashMap<>();
    private final Map<String, String> mRefreshTokens = new HashMap<>();
    /** The records' recording files by their paths. */
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();

    private BackendServer(int port, JsonObject data) throws IOException {
        mData = data;
        mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mHttp.createContext("/", this::handle);
        mHttp.createContext("/records/", this::file);
        mHttp.createContext("/live/", this::liveStream);
        for (JsonElement e : data.getAsJsonArray("records")) {
            String path = filePath(e.getAsJsonObject());
            mFiles.put(path, Files.readAllBytes(new File(new File(DATA_FILE).getParentFile(), path).toPath()));
        }
        mHttp.start();
    }

    /**
     * Starts the server on 127.0.0.1 (port 0: any free port) with the data file; returns the port.
     */
    public static synchronized int start(int port) {
        stop();
        try {
            String text = new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8);
            sServer = new BackendServer(port, JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start on port " + port, e);
        }
        return sServer.mHttp.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.mHttp.stop(0);
            sServer = null;
        }
    }

    /**
     * The running server's data, as loaded and changed since.
     */
    public static synchronized JsonObject data() {
        return sServer.mData;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            JsonObject params = params(exchange);
            synchronized (BackendServer.class) {
                reply = answer(path, params, exchange.getRequestHeaders().getFirst(TOKEN_HEADER));
            }
        } catch (RuntimeException e) {
            reply = fail(500, "Bad request: " + e);
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        byte[] file = mFiles.get(exchange.getRequestURI().getPath());
        exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file == null ? new byte[0] : file);
        }
    }

    /**
     * An online channel's live stream: an FLV stream (header only; no camera is here to give frames).
     */
    private void liveStream(HttpExchange exchange) throws IOException {
        String channelNo = exchange.getRequestURI().getPath().replaceFirst("^/live/", "").replaceFirst("\\.flv$", "");
        boolean online;
        synchronized (BackendServer.class) {
            online = live(channelNo).get("code").getAsInt() == 200;
        }
        byte[] stream = {'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0};
        exchange.sendResponseHeaders(online ? 200 : 404, online ? stream.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(online ? stream : new byte[0]);
        }
    }

    private static String filePath(JsonObject record) {
        return "/records/" + string(record, "recordingFileId") + ".mp4";
    }

    /**
     * The query's parameters, with the JSON body's fields over them.
     */
    private static JsonObject params(HttpExchange exchange) throws IOException {
        JsonObject params = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && !kv[1].isEmpty()) {
                    params.addProperty(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    params.add(e.getKey(), e.getValue());
                }
            }
        }
        return params;
    }

    private JsonObject answer(String path, JsonObject params, String token) {
        switch (path) {
            case "app/base/open/login":
                return login(params);
            case "app/base/open/refreshToken":
                return refreshToken(params);
            case "app/version/info/checkVersion":
                return ok(mData.get("version"));
            default:
                break;
        }
        JsonObject user = token == null ? null : user(mTokens.get(token));
        if (user == null) {
            return fail(401, "Not logged in");
        }
        switch (path) {
            case "app/base/comm/person":
                return ok(person(user));
            case "app/base/comm/logout":
                mTokens.remove(token);
                mRefreshTokens.values().remove(string(user, "username"));
                return ok(null);
            case "app/base/comm/passwordUpdate":
                return passwordUpdate(user, params);
            case "app/enforcement/info/contacts":
                return ok(mData.get("contacts"));
            case "app/ship/info/getList":
                return ok(mData.get("ships"));
            case "app/ship/info/getLocation":
                return ok(ships(strings(params, "shipIds")));
            case "app/ship/info/statistics":
                return statistics(ships(strings(params, "shipIds")));
            case "app/ship/info/track":
                return track(params);
            case "app/enforcement/info/ctrl/meetings":
                JsonObject meetings = new JsonObject();
                meetings.add("data", meetings());
                return ok(meetings);
            case "app/enforcement/info/users/meetingNow":
                return meetingNow(params);
            case "app/enforcement/info/ctrl/meetings/recordings/start":
                return recordingStart(user, params);
            case "app/enforcement/info/user/recordings":
                return recordings(user, params);
            case "app/enforcement/info/user/downloadUrl":
                return downloadUrl(user, params);
            default:
                break;
        }
        if (path.startsWith("app/monitor/device/devices/")) {
            JsonElement channels = mData.getAsJsonObject("videoDevices").get(path.substring("app/monitor/device/devices/".length()));
            return ok(channels != null ? channels : new JsonArray());
        }
        if (path.startsWith("app/monitor/bmi/live/")) {
            return live(path.substring("app/monitor/bmi/live/".length()));
        }
        return null;
    }

    /**
     * The reports of the ships with these ids, in the data's order.
     */
    private JsonArray ships(Set<String> shipIds) {
        JsonArray ships = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("shipInfos")) {
            if (shipIds.contains(string(e.getAsJsonObject(), "shipId"))) {
                ships.add(e);
            }
        }
        return ships;
    }

    private static JsonObject statistics(JsonArray ships) {
        int online = 0;
        int ais = 0;
        int radar = 0;
        for (JsonElement e : ships) {
            JsonObject ship = e.getAsJsonObject();
            online += ship.get("online").getAsBoolean() ? 1 : 0;
            ais += "ais".equals(string(ship, "source")) ? 1 : 0;
            radar += "radar".equals(string(ship, "source")) ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("aisCount", ais);
        data.addProperty("offlineCount", ships.size() - online);
        data.addProperty("onlineCount", online);
        data.addProperty("radarCount", radar);
        return ok(data);
    }

    /**
     * The ship's track points from the start to the end time.
     */
    private JsonObject track(JsonObject params) {
        long start = time(string(params, "startTime"));
        long end = time(string(params, "endTime"));
        JsonArray points = new JsonArray();
        JsonElement track = mData.getAsJsonObject("tracks").get(string(params, "shipId"));
        if (track != null) {
            for (JsonElement e : track.getAsJsonArray()) {
                long at = time(string(e.getAsJsonObject(), "time"));
                if (at >= start && at <= end) {
                    points.add(e);
                }
            }
        }
        return ok(points);
    }

    private JsonObject live(String channelNo) {
        for (Map.Entry<String, JsonElement> device : mData.getAsJsonObject("videoDevices").entrySet()) {
            for (JsonElement e : device.getValue().getAsJsonArray()) {
                JsonObject channel = e.getAsJsonObject();
                if (channelNo.equals(string(channel, "channelNo")) && "online".equals(string(channel, "status"))) {
                    JsonObject data = new JsonObject();
                    data.addProperty("url", "http://" + mHttp.getAddress().getAddress().getHostAddress() + ":"
                            + mHttp.getAddress().getPort() + "/live/" + channelNo + ".flv");
                    return ok(data);
                }
            }
        }
        return fail(500, "The channel is offline");
    }

    /**
     * The meetings; one not yet held at the meeting cloud is started there first, with its host.
     */
    private synchronized JsonArray meetings() {
        JsonArray meetings = mData.getAsJsonArray("meetings");
        for (JsonElement e : meetings) {
            JsonObject meeting = e.getAsJsonObject();
            if (!meeting.has("meetingNumber")) {
                meeting.addProperty("meetingNumber", MeetingFarSide.createMeeting(string(meeting, "subject"),
                        string(meeting, "host"), string(meeting, "meetingPassword"), false));
            }
        }
        return meetings;
    }

    /**
     * A meeting starting now with the subject and a new number.
     */
    private JsonObject meetingNow(JsonObject params) {
        String subject = string(params, "subject");
        if (subject.isEmpty()) {
            return fail(500, "The subject is empty");
        }
        JsonArray meetings = mData.getAsJsonArray("meetings");
        String number = MeetingFarSide.createMeeting(subject, string(mData, "meetingHost"), "", false);
        JsonObject meeting = new JsonObject();
        meeting.addProperty("subject", subject);
        meeting.addProperty("host", string(mData, "meetingHost"));
        meeting.addProperty("meetingNumber", number);
        meeting.addProperty("meetingPassword", "");
        meeting.addProperty("startTimeStamp", System.currentTimeMillis());
        meetings.add(meeting);
        JsonObject data = new JsonObject();
        data.addProperty("id", String.valueOf(meetings.size()));
        data.addProperty("meetingNumber", number);
        return ok(data);
    }

    private JsonObject meeting(String meetingNumber) {
        for (JsonElement e : mData.getAsJsonArray("meetings")) {
            if (meetingNumber.equals(string(e.getAsJsonObject(), "meetingNumber"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Starts recording the meeting at the meeting cloud: a new record of the user's.
     */
    private JsonObject recordingStart(JsonObject user, JsonObject params) {
        JsonObject meeting = meeting(string(params, "meetingNumber"));
        if (meeting == null) {
            return fail(500, "No such meeting");
        }
        JsonArray records = mData.getAsJsonArray("records");
        String id = "rec-" + (records.size() + 1);
        JsonObject record = new JsonObject();
        record.addProperty("recordingFileId", id);
        record.addProperty("subject", string(meeting, "subject"));
        record.addProperty("meetingNumber", string(meeting, "meetingNumber"));
        record.addProperty("username", string(user, "username"));
        record.addProperty("startTimeStamp", System.currentTimeMillis());
        record.addProperty("duration", 0);
        records.add(record);
        mFiles.put(filePath(record), new byte[0]);
        MeetingFarSide.startRecord(string(meeting, "meetingNumber"));
        return ok(null);
    }

    /**
     * The user's records, newest first, 20 from the offset.
     */
    private JsonObject recordings(JsonObject user, JsonObject params) {
        JsonArray mine = new JsonArray();
        JsonArray records = mData.getAsJsonArray("records");
        for (int i = records.size() - 1; i >= 0; i--) {
            if (string(user, "username").equals(string(records.get(i).getAsJsonObject(), "username"))) {
                mine.add(records.get(i));
            }
        }
        int offset = string(params, "offset").isEmpty() ? 0 : Integer.parseInt(string(params, "offset"));
        int limit = 20;
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(mine.size(), offset + limit); i++) {
            page.add(mine.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("data", page);
        data.addProperty("offset", String.valueOf(offset));
        data.addProperty("limit", String.valueOf(limit));
        data.addProperty("total", String.valueOf(mine.size()));
        return ok(data);
    }

    private JsonObject downloadUrl(JsonObject user, JsonObject params) {
        for (JsonElement e : mData.getAsJsonArray("records")) {
            JsonObject record = e.getAsJsonObject();
            if (string(record, "recordingFileId").equals(string(params, "recordingFileId"))
                    && string(record, "username").equals(string(user, "username"))) {
                JsonObject data = new JsonObject();
                data.addProperty("url", "http://" + mHttp.getAddress().getAddress().getHostAddress() + ":"
                        + mHttp.getAddress().getPort() + filePath(record));
                return ok(data);
            }
        }
        return fail(500, "No such record");
    }

    private JsonObject login(JsonObject params) {
        JsonObject user = user(string(params, "username"));
        if (user == null || !string(user, "password").equals(string(params, "password"))) {
            return fail(500, "Wrong user name or password");
        }
        return ok(session(user));
    }

    private JsonObject refreshToken(JsonObject params) {
        String username = mRefreshTokens.remove(string(params, "refreshToken"));
        if (username == null) {
            return fail(401, "Log in again");
        }
        mTokens.values().remove(username);
        return ok(session(user(username)));
    }

    /**
     * A new token and refresh token for the user, with the user's meeting account.
     */
    private JsonObject session(JsonObject user) {
        String username = string(user, "username");
        String token = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        mTokens.put(token, username);
        mRefreshTokens.put(refreshToken, username);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("refreshToken", refreshToken);
        data.addProperty("account", string(user, "account"));
        data.addProperty("server", string(user, "server"));
        return data;
    }

    private JsonObject person(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("name", string(user, "name"));
        data.addProperty("departmentName", string(user, "departmentName"));
        data.addProperty("headImg", string(user, "headImg"));
        return data;
    }

    private JsonObject passwordUpdate(JsonObject user, JsonObject params) {
        String newPassword = string(params, "newPassword");
        if (!string(user, "password").equals(string(params, "oldPassword"))) {
            return fail(500, "The current password is wrong");
        }
        if (newPassword.isEmpty()) {
            return fail(500, "The new password is empty");
        }
        user.addProperty("password", newPassword);
        // the user's meeting account at the meeting cloud signs in with the same password
        Cloud.get().findLogin(string(user, "account")).password = newPassword;
        return ok(null);
    }

    private JsonObject user(String username) {
        if (username == null) {
            return null;
        }
        for (JsonElement e : mData.getAsJsonArray("users")) {
            if (username.equals(string(e.getAsJsonObject(), "username"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Set<String> strings(JsonObject params, String key) {
        Set<String> set = new LinkedHashSet<>();
        if (params.has(key) && params.get(key).isJsonArray()) {
            for (JsonElement e : params.getAsJsonArray(key)) {
                set.add(e.getAsString());
            }
        }
        return set;
    }

    static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a time: " + text);
        }
    }

    private static String string(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", "success");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }
}
