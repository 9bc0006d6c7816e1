// Part of the stand-in backend: the settings screen's commands. Version check (262) against the
// current version in data/seed/settings/version.json and the APK it names under data/apk;
// feedback (788) kept in memory; banners (3090) from banners.json, their images served from the
// data folder; weather for a city code (3087) from weather.json.
// data/apk/flipclock-3.5.0.apk was made with `aapt package` from a manifest of package
// com.midato.flipclock (versionCode 350, versionName 3.5.0) and signed with jarsigner by a
// throw-away self-signed key ("CN=Stand-in release").
package com.galmevik.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galmevik.proto.BannerInfo;
import com.galmevik.proto.BaseRequest;
import com.galmevik.proto.CheckVersionRequest;
import com.galmevik.proto.CheckVersionResponse;
import com.galmevik.proto.CityWeatherInfo;
import com.galmevik.proto.CityWeatherRequest;
import com.galmevik.proto.CityWeatherResponse;
import com.galmevik.proto.FeedbackRequest;
import com.galmevik.proto.FeedbackResponse;
import com.galmevik.proto.GetBannerListResponse;
import com.google.protobuf.Message;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.galmevik.server.TcpFront.ok;
import static com.galmevik.server.TcpFront.result;

public class SettingsCommands {

    /** Longest feedback text taken (the app caps its box at 300 characters). */
    static final int FEEDBACK_MAX = 300;
    /** Without ignore_limit, an optional update is offered to one device once a day. */
    static final long OFFER_MILLIS = 24L * 3600 * 1000;

    /** The version the server offers. */
    public static class Version {
        public String version;
        public int buildNumber;
        /** Builds below this must update (status 2). */
        public int minBuildNumber;
        /** Path of the APK on the resource address. */
        public String apk;
        public String title;
        public String description;
        public String summary;
    }

    public static class Banner {
        public long id;
        public String previewUrl;
        /** A path on the web address ("/help/..."), a full URL, or empty. */
        public String jumpLink;
        /** Epoch milliseconds after which the banner is no longer shown; 0 = never ends. */
        public long endTime;
        public long sort;
    }

    public static class Feedback {
        public final long userId;
        public final String text;
        public final String deviceId;
        public final String version;

        Feedback(long userId, String text, String deviceId, String version) {
            this.userId = userId;
            this.text = text;
            this.deviceId = deviceId;
            this.version = version;
        }
    }

    private final StandInServer server;
    public volatile Version version;
    public final List<Banner> banners = new CopyOnWriteArrayList<>();
    /** City code -> {city, weather, temperature}. */
    public final Map<String, String[]> weather = new ConcurrentHashMap<>();
    public final List<Feedback> feedback = new CopyOnWriteArrayList<>();
    /** Device id -> time of the last optional update offer. */
    private final Map<String, Long> offered = new ConcurrentHashMap<>();

    SettingsCommands(StandInServer server) {
        this.server = server;
        try {
            loadSeed(new File(StandInServer.home(), "data/seed/settings"));
        } catch (IOException e) {
            throw new IllegalStateException("settings seed data", e);
        }
    }

    void register(TcpFront tcp) {
        tcp.handlers.put(262, (s, body) -> checkVersion(s, CheckVersionRequest.parseFrom(body)));
        tcp.handlers.put(788, (s, body) -> feedback(s, FeedbackRequest.parseFrom(body)));
        tcp.handlers.put(3090, (s, body) -> banners());
        tcp.handlers.put(3087, (s, body) -> weather(CityWeatherRequest.parseFrom(body)));
    }

    private void loadSeed(File dir) throws IOException {
        JSONObject v = JSON.parseObject(read(new File(dir, "version.json")));
        Version seed = new Version();
        seed.version = v.getString("version");
        seed.buildNumber = v.getIntValue("build_number");
        seed.minBuildNumber = v.getIntValue("min_build_number");
        seed.apk = v.getString("apk");
        seed.title = v.getString("title");
        seed.description = v.getString("description");
        seed.summary = v.getString("summary");
        version = seed;
        for (Object o : JSON.parseArray(read(new File(dir, "banners.json")))) {
            JSONObject b = (JSONObject) o;
            Banner banner = new Banner();
            banner.id = b.getLongValue("id");
            banner.previewUrl = b.getString("preview_url");
            banner.jumpLink = b.getString("jump_link");
            banner.endTime = b.getLongValue("end_time");
            banner.sort = b.getLongValue("sort");
            banners.add(banner);
        }
        JSONObject cities = JSON.parseObject(read(new File(dir, "weather.json")));
        for (String code : cities.keySet()) {
            JSONObject w = cities.getJSONObject(code);
            weather.put(code, new String[]{w.getString("city"), w.getString("weather"), w.getString("temperature")});
        }
    }

    /**
     * status 0: the build is current; 2: below the minimum build, must update; 1: an update is
     * offered (without ignore_limit at most once a day per device, else 0). A stored token the
     * server no longer knows is answered 401.
     */
    private Message checkVersion(Session session, CheckVersionRequest request) {
        CheckVersionResponse.Builder reply = CheckVersionResponse.newBuilder();
        if (!authOk(session, request.getAuth())) {
            return reply.setResponse(result(401, "token expired")).build();
        }
        Version current = version;
        int build = request.getInfo().getBuildNumber();
        int status;
        if (build >= current.buildNumber) {
            status = 0;
        } else if (build < current.minBuildNumber) {
            status = 2;
        } else {
            status = 1;
            String device = session.deviceId == null ? "" : session.deviceId;
            Long last = offered.get(device);
            long now = System.currentTimeMillis();
            if (!request.getIgnoreLimit() && last != null && now - last < OFFER_MILLIS) {
                status = 0;
            } else {
                offered.put(device, now);
            }
        }
        reply.setResponse(ok()).setStatus(status).setNewVersion(current.version);
        if (status != 0) {
            File apk = new File(new File(StandInServer.home(), "data"), current.apk);
            reply.setUrl("https://127.0.0.1:" + server.httpsPort() + current.apk)
                    .setFileSize(apk.length()).setChecksum(sha1(apk))
                    .setTitle(current.title).setDescription(current.description)
                    .setSummary(current.summary).setApkDownloadSource(0);
        }
        return reply.build();
    }

    /** Works logged out; an empty or over-long text is 400, a dead token 401. */
    private Message feedback(Session session, FeedbackRequest request) {
        FeedbackResponse.Builder reply = FeedbackResponse.newBuilder();
        if (!authOk(session, request.getAuth())) {
            return reply.setResponse(result(401, "token expired")).build();
        }
        String text = request.getFeedback().trim();
        if (text.isEmpty() || request.getFeedback().codePointCount(0, request.getFeedback().length()) > FEEDBACK_MAX) {
            return reply.setResponse(result(400, "feedback must be 1 to " + FEEDBACK_MAX + " characters")).build();
        }
        ServerState.User user = server.state.userByToken(request.getAuth().getTokenRaw().toByteArray());
        feedback.add(new Feedback(user == null ? 0 : user.id, request.getFeedback(),
                request.getInfo().getDeviceId(), request.getInfo().getBuildInfo().getVersion()));
        System.out.println("[feedback] " + (user == null ? "anonymous" : "user " + user.id) + ": " + request.getFeedback());
        return reply.setResponse(ok()).build();
    }

    /** Banners still running, highest sort first; relative links point at the web address. */
    private Message banners() {
        List<Banner> live = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Banner b : banners) {
            if (b.endTime == 0 || b.endTime > now) live.add(b);
        }
        live.sort(Comparator.comparingLong((Banner b) -> b.sort).reversed());
        GetBannerListResponse.Builder reply = GetBannerListResponse.newBuilder().setResponse(ok());
        for (Banner b : live) {
            String link = b.jumpLink == null ? "" : b.jumpLink;
            if (link.startsWith("/")) link = "https://127.0.0.1:" + server.httpsPort() + link;
            reply.addBanners(BannerInfo.newBuilder().setId(b.id).setPreviewUrl(b.previewUrl)
                    .setJumpLink(link).setEndTime(b.endTime).setSort(b.sort));
        }
        return reply.build();
    }

    private Message weather(CityWeatherRequest request) {
        CityWeatherResponse.Builder reply = CityWeatherResponse.newBuilder();
        if (request.getCityCode().isEmpty()) {
            return reply.setResponse(result(400, "no city code")).build();
        }
        String[] w = weather.get(request.getCityCode());
        if (w == null) {
            return reply.setResponse(result(404, "unknown city code")).build();
        }
        return reply.setResponse(ok())
                .setInfo(CityWeatherInfo.newBuilder().setCity(w[0]).setWeather(w[1]).setTemperature(w[2])).build();
    }

    /** No token is fine; a token must be live. */
    private boolean authOk(Session session, BaseRequest auth) {
        if (auth.getTokenRaw().isEmpty()) return true;
        ServerState.User user = server.state.userByToken(auth.getTokenRaw().toByteArray());
        if (user != null) session.userId = user.id;
        return user != null;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static String sha1(File file) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(file.toPath()))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
