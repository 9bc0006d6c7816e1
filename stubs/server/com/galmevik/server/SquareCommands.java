// Part of the stand-in backend: the square (posts, hot tags, replies, likes, follows, reports),
// its feeds paged with cursors, answered from the state below; seeded from data/square-seed.json.
// The profiles the square asks for (793) are answered by AccountScreensCommands.
package com.galmevik.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galmevik.proto.BaseRequest;
import com.galmevik.proto.DeleteSquareReplyRequest;
import com.galmevik.proto.DeleteSquareReplyResponse;
import com.galmevik.proto.DeleteSquareRequest;
import com.galmevik.proto.DeleteSquareResponse;
import com.galmevik.proto.FollowUserRequest;
import com.galmevik.proto.FollowUserResponse;
import com.galmevik.proto.LikeSquareRequest;
import com.galmevik.proto.LikeSquareResponse;
import com.galmevik.proto.LocationMessage;
import com.galmevik.proto.Media;
import com.galmevik.proto.PaginationRequest;
import com.galmevik.proto.PaginationResponse;
import com.galmevik.proto.QueryNearbySquareRequest;
import com.galmevik.proto.QueryNearbySquareResponse;
import com.galmevik.proto.QueryRecommendSquareRequest;
import com.galmevik.proto.QueryRecommendSquareResponse;
import com.galmevik.proto.QueryRecommendTagRequest;
import com.galmevik.proto.QueryRecommendTagResponse;
import com.galmevik.proto.QuerySquareByFollowUsersRequest;
import com.galmevik.proto.QuerySquareLikeListRequest;
import com.galmevik.proto.QuerySquareLikeListResponse;
import com.galmevik.proto.QuerySquareReplyListRequest;
import com.galmevik.proto.QuerySquareReplyListResponse;
import com.galmevik.proto.QueryTrendUnreadCountRequest;
import com.galmevik.proto.QueryTrendUnreadCountResponse;
import com.galmevik.proto.ReplySquareRequest;
import com.galmevik.proto.ReplySquareResponse;
import com.galmevik.proto.ReportSquareRequest;
import com.galmevik.proto.ReportSquareResponse;
import com.galmevik.proto.ReportType;
import com.galmevik.proto.SquareInfo;
import com.galmevik.proto.SquareReplyInfo;
import com.galmevik.proto.SquareTag;
import com.galmevik.proto.UnFollowUserRequest;
import com.galmevik.proto.UnFollowUserResponse;
import com.google.protobuf.Message;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.galmevik.server.TcpFront.ok;
import static com.galmevik.server.TcpFront.result;
import static com.galmevik.server.TcpFront.status;

public class SquareCommands {

    /** Page size when the request leaves it unset. */
    static final int PAGE_SIZE = 20;
    /** "Nearby" means within this many kilometres of the asker. */
    static final double NEARBY_KM = 50;

    /** The square's tables (ServerState.square). Guard every use with synchronized (this). */
    public static class State {
        /** Post and reply ids and cursors come from this counter, so newer means larger. */
        long seq;
        public final Map<String, Post> posts = new LinkedHashMap<>();
        public final Map<String, Tag> tags = new LinkedHashMap<>();
        /** Users each user follows. */
        public final Map<Long, Set<Long>> follows = new HashMap<>();
        public final List<Report> reports = new ArrayList<>();
        /** Per user: replies and likes on their posts up to this time (seconds) count as read. */
        public final Map<Long, Long> readUntil = new HashMap<>();

        public synchronized Post addPost(long userId, String content, long publishTime) {
            Post post = new Post("sq" + (++seq), seq, userId, content, publishTime);
            posts.put(post.id, post);
            return post;
        }

        public synchronized Reply addReply(Post post, long userId, long replyUserId, String text, long time) {
            Reply reply = new Reply("rp" + (++seq), seq, post.id, userId, replyUserId, text, time);
            post.replies.put(reply.id, reply);
            return reply;
        }

        public synchronized boolean follows(long userId, long otherId) {
            return follows.getOrDefault(userId, new HashSet<>()).contains(otherId);
        }

        /** Likes and replies by others on the user's posts since they last read them. */
        synchronized long unread(long userId) {
            long since = readUntil.getOrDefault(userId, 0L);
            long count = 0;
            for (Post post : posts.values()) {
                if (post.userId != userId) continue;
                for (Map.Entry<Long, Long> like : post.likes.entrySet()) {
                    if (like.getKey() != userId && like.getValue() > since) count++;
                }
                for (Reply reply : post.replies.values()) {
                    if (reply.userId != userId && reply.time > since) count++;
                }
            }
            return count;
        }
    }

    public static class Post {
        public final String id;
        final long seq;
        public final long userId;
        public final String content;
        public final long publishTime;
        public String uuid = "";
        public final List<String> medium = new ArrayList<>();
        /** Null when the post has no place. */
        public LocationMessage location;
        public final List<String> tags = new ArrayList<>();
        /** Likers in order, with the time (seconds) of each like. */
        public final Map<Long, Long> likes = new LinkedHashMap<>();
        public final Map<String, Reply> replies = new LinkedHashMap<>();

        Post(String id, long seq, long userId, String content, long publishTime) {
            this.id = id;
            this.seq = seq;
            this.userId = userId;
            this.content = content;
            this.publishTime = publishTime;
        }
    }

    public static class Reply {
        public final String id;
        final long seq;
        public final String squareId;
        public final long userId;
        /** The user answered; 0 = the post itself. */
        public final long replyUserId;
        public final String text;
        public final long time;

        Reply(String id, long seq, String squareId, long userId, long replyUserId, String text, long time) {
            this.id = id;
            this.seq = seq;
            this.squareId = squareId;
            this.userId = userId;
            this.replyUserId = replyUserId;
            this.text = text;
            this.time = time;
        }
    }

    public static class Tag {
        public final String id;
        public final String name;
        public long pv;
        public String avatar = "";
        public String background = "";

        Tag(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static class Report {
        public final long userId;
        public final String squareId;
        public final ReportType type;
        public final String reason;

        Report(long userId, String squareId, ReportType type, String reason) {
            this.userId = userId;
            this.squareId = squareId;
            this.type = type;
            this.reason = reason;
        }
    }

    private final ServerState state;
    private final State square;

    SquareCommands(StandInServer server) {
        this.state = server.state;
        this.square = server.state.square;
        seed(new File(new File(StandInServer.home(), "data"), "square-seed.json"));
    }

    void register(TcpFront tcp) {
        tcp.handlers.put(3332, (s, body) -> recommend(s, QueryRecommendSquareRequest.parseFrom(body)));
        tcp.handlers.put(3331, (s, body) -> followed(s, QuerySquareByFollowUsersRequest.parseFrom(body)));
        tcp.handlers.put(3333, (s, body) -> nearby(s, QueryNearbySquareRequest.parseFrom(body)));
        tcp.handlers.put(3339, (s, body) -> hotTags(s, QueryRecommendTagRequest.parseFrom(body)));
        tcp.handlers.put(3335, (s, body) -> like(s, LikeSquareRequest.parseFrom(body), true));
        tcp.handlers.put(3336, (s, body) -> like(s, LikeSquareRequest.parseFrom(body), false));
        tcp.handlers.put(813, (s, body) -> follow(s, FollowUserRequest.parseFrom(body)));
        tcp.handlers.put(814, (s, body) -> unfollow(s, UnFollowUserRequest.parseFrom(body)));
        tcp.handlers.put(3341, (s, body) -> replies(s, QuerySquareReplyListRequest.parseFrom(body)));
        tcp.handlers.put(3337, (s, body) -> reply(s, ReplySquareRequest.parseFrom(body)));
        tcp.handlers.put(3338, (s, body) -> deleteReply(s, DeleteSquareReplyRequest.parseFrom(body)));
        tcp.handlers.put(3342, (s, body) -> likers(s, QuerySquareLikeListRequest.parseFrom(body)));
        tcp.handlers.put(3330, (s, body) -> deletePost(s, DeleteSquareRequest.parseFrom(body)));
        tcp.handlers.put(3340, (s, body) -> report(s, ReportSquareRequest.parseFrom(body)));
        tcp.handlers.put(3350, (s, body) -> unread(s, QueryTrendUnreadCountRequest.parseFrom(body)));
    }

    /** The user of the request's token (remembered on the connection), or null. */
    private ServerState.User auth(Session session, BaseRequest auth) {
        ServerState.User user = state.userByToken(auth.getTokenRaw().toByteArray());
        if (user != null) session.userId = user.id;
        return user;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---------------------------------------------------------------- feeds

    /** Every post, newest first. */
    private Message recommend(Session session, QueryRecommendSquareRequest request) {
        ServerState.User me = auth(session, request.getAuth());
        if (me == null) return status(401, "token expired");
        synchronized (square) {
            List<Post> page = new ArrayList<>();
            PaginationResponse pageInfo = page(p -> true, request.getPage(), page);
            return QueryRecommendSquareResponse.newBuilder().setResponse(ok()).setPage(pageInfo)
                    .addAllSquares(infos(page, me)).build();
        }
    }

    /** Posts of the users I follow, newest first (answered as QueryRecommendSquareResponse). */
    private Message followed(Session session, QuerySquareByFollowUsersRequest request) {
        ServerState.User me = auth(session, request.getAuth());
        if (me == null) return status(401, "token expired");
        synchronized (square) {
            Set<Long> followed = square.follows.getOrDefault(me.id, new HashSet<>());
            List<Post> page = new ArrayList<>();
            PaginationResponse pageInfo = page(p -> followed.contains(p.userId), request.getPage(), page);
            return QueryRecommendSquareResponse.newBuilder().setResponse(ok()).setPage(pageInfo)
                    .addAllSquares(infos(page, me)).build();
        }
    }

    /** Posts placed within NEARBY_KM of the asker's position, newest first. */
    private Message nearby(Session session, QueryNearbySquareRequest request) {
        ServerState.User me = auth(session, request.getAuth());
        if (me == null) return status(401, "token expired");
        double lat = parse(request.getLocation().getLatitude());
        double lon = parse(request.getLocation().getLongitude());
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            return QueryNearbySquareResponse.newBuilder().setResponse(result(400, "bad location")).build();
        }
        synchronized (square) {
            List<Post> page = new ArrayList<>();
            PaginationResponse pageInfo = page(p -> p.location != null
                    && km(lat, lon, parse(p.location.getLatitude()), parse(p.location.getLongitude())) <= NEARBY_KM,
                    request.getPage(), page);
            return QueryNearbySquareResponse.newBuilder().setResponse(ok()).setPage(pageInfo)
                    .addAllSquares(infos(page, me)).build();
        }
    }

    /**
     * One page of the posts that pass the filter, newest first. The cursor (numeric, or the same
     * number as text) is the last post of the previous page; unset starts at the newest.
     */
    private PaginationResponse page(Predicate<Post> filter, PaginationRequest request, List<Post> out) {
        long cursor = request.getCursor();
        if (cursor == 0 && !request.getStringCursor().isEmpty()) {
            cursor = (long) parse(request.getStringCursor());
        }
        int size = request.getPageSize() > 0 ? request.getPageSize() : PAGE_SIZE;
        long after = cursor;
        List<Post> all = square.posts.values().stream().filter(filter)
                .filter(p -> after == 0 || p.seq < after)
                .sorted(Comparator.comparingLong((Post p) -> p.seq).reversed())
                .collect(Collectors.toList());
        out.addAll(all.subList(0, Math.min(size, all.size())));
        long next = out.isEmpty() ? cursor : out.get(out.size() - 1).seq;
        return PaginationResponse.newBuilder().setIsEnd(all.size() <= size)
                .setNextCursor(next).setNextStringCursor(next == 0 ? "" : String.valueOf(next)).build();
    }

    private List<SquareInfo> infos(List<Post> posts, ServerState.User me) {
        List<SquareInfo> infos = new ArrayList<>();
        for (Post post : posts) {
            SquareInfo.Builder info = SquareInfo.newBuilder().setId(post.id).setContent(post.content)
                    .setPublishTime(post.publishTime).setUuid(post.uuid).setUserId(post.userId)
                    .addAllTagName(post.tags).setLikeCount(post.likes.size()).setReplyCount(post.replies.size())
                    .setFollowStatus(square.follows(me.id, post.userId)).setLikeStatus(post.likes.containsKey(me.id));
            // Media type Image is the proto default and is left unset.
            for (String url : post.medium) info.addMedium(Media.newBuilder().setUrl(url));
            if (post.location != null) info.setLocation(post.location);
            ServerState.User author = state.users.get(post.userId);
            if (author != null) info.setUserInfo(AccountCommands.userInfo(author));
            infos.add(info.build());
        }
        return infos;
    }

    /** Every tag, the one with most posts first. */
    private Message hotTags(Session session, QueryRecommendTagRequest request) {
        if (auth(session, request.getAuth()) == null) return status(401, "token expired");
        synchronized (square) {
            List<SquareTag> tags = new ArrayList<>();
            for (Tag tag : square.tags.values()) {
                long count = square.posts.values().stream().filter(p -> p.tags.contains(tag.name)).count();
                tags.add(SquareTag.newBuilder().setTagId(tag.id).setTagName(tag.name).setPv(tag.pv)
                        .setSquareCount(count).setAvatar(tag.avatar).setBackground(tag.background).build());
            }
            tags.sort(Comparator.comparingLong(SquareTag::getSquareCount).reversed());
            return QueryRecommendTagResponse.newBuilder().setResponse(ok()).addAllTags(tags).build();
        }
    }

    // ---------------------------------------------------------------- likes and follows

    /** 404 unknown post; liking twice is 409, taking back a like never given is 404. */
    private Message like(Session session, LikeSquareRequest request, boolean like) {
        ServerState.User me = auth(session, request.getAuth());
        if (me == null) return status(401, "token expired");
        synchronized (square) {
            Post post = square.posts.get(request.getSquareId());
            if (post == null) return LikeSquareResponse.newBuilder().setResponse(result(404, "no such post")).build();
            if (like && post.likes.containsKey(me.id)) {
                return LikeSquareResponse.newBuilder().setResponse(result(409, "already liked")).build();
            }
            if (!like && post.likes.remove(me.id) == null) {
                return LikeSquareResponse.newBuilder().setResponse(result(404, "not liked")).build();
            }
            if (like) post.likes.put(me.id, now());
            return LikeSquareResponse.newBuilder().setResponse(ok()).build();
        }
    }

    private Message follow(Session session, FollowUserRequest request) {
        ServerState.User me = auth(session, request.getAuth());
        if (me == null) return status(401, "token expired");
        if (request.getUserId() == me.id) {
            return FollowUserResponse.newBuilder().setResponse(result(400, "cannot follow yourself")).build();
        }
        if (!state.users.containsKey(request.getUserId())) {
            return FollowUserResponse.newBuilder().setResponse(result(404, "no such user")).build();
        }
        synchronized (square) {
            square.follows.computeIfAbsent(me.id, k -> new HashSet<>()).add(request.getUserId());
        }
        return FollowUserResponse.newBuilder().setResponse(ok()).build();
    }

    private Message unfollow(Session session, UnFollowUserRequest request) {
        ServerState.User me = auth(session, request.getAuth());
        if (me == null) return status(401, "token expired");
        synchronized (square) {
            if (!square.follows.getOrDefault(me.id, new HashSet<>()).remove(request.getUserId())) {
                return UnFollowUserResponse.newBuilder().setResponse(result(404, "not followed")).build();
            }
        }
        return UnFollowUserResponse.newBuilder().setResponse(ok()).build();
    }

    // ---------------------------------------------------------------- replies and likers

    /** Replies of a post, oldest first, paged by the text cursor (the last reply's number). */
    private Message replies(Session session, QuerySquareReplyListRequest request) {
        if (auth(session, request.getAuth()) == null) return status(401, "token expired");
        synchronized (square) {
            Post post = square.posts.get(request.getSquareId());
            if (post == null) {
                return QuerySquareReplyListResponse.newBuilder().setResponse(result(404, "no such post")).build();
            }
            long after = request.getPage().getStringCursor().isEmpty() ? 0 : (long) parse(request.getPage().getStringCursor());
            int size = request.getPage().getPageSize() > 0 ? request.getPage().getPageSize() : PAGE_SIZE;
            List<Reply> rest = post.replies.values().stream().filter(r -> r.seq > after).collect(Collectors.toList());
            List<Reply> page = rest.subList(0, Math.min(size, rest.size()));
            long next = page.isEmpty() ? after : page.get(page.size() - 1).seq;
            QuerySquareReplyListResponse.Builder reply = QuerySquareReplyListResponse.newBuilder().setResponse(ok())
                    .setPage(PaginationResponse.newBuilder().setIsEnd(rest.size() <= size)
                            .setNextCursor(next).setNextStringCursor(String.valueOf(next)));
            for (Reply r : page) {
                SquareReplyInfo.Builder info = SquareReplyInfo.newBuilder().setReplyId(r.id).setSquareId(r.squareId)
                        .setReplyUserId(r.replyUserId).setUserId(r.userId).setText(r.text).setCreateTime(r.time);
                ServerState.User author = state.users.get(r.userId);
                if (author != null) info.setUserInfo(AccountCommands.userInfo(author));
                reply.addReplyInfo(info);
            }
            return reply.build();
        }
    }

    private Message reply(Session session, ReplySquareRequest request) {
        ServerState.User me = auth(session, request.getAuth());
        if (me == null) return status(401, "token expired");
        if (request.getText().trim().isEmpty()) {
            return ReplySquareResponse.newBuilder().setResponse(result(400, "empty reply")).build();
        }
        synchronized (square) {
            Post post = square.posts.get(request.getSquareId());
            if (post == null) return ReplySquareResponse.newBuilder().setResponse(result(404, "no such post")).build();
            Reply reply = square.addReply(post, me.id, request.getReplyUserId(), request.getText(), now());
            return ReplySquareResponse.newBuilder().setResponse(ok()).setReplyId(reply.id).setCreateTime(reply.time).build();
        }
    }

    /** The reply's author or the post's author may delete it. */
    private Message deleteReply(Session session, DeleteSquareReplyRequest request) {
        ServerState.User me = auth(session, request.getAuth());
        if (me == null) return status(401, "token expired");
        synchronized (square) {
            Post post = square.posts.get(request.getSquareId());
            Reply reply = post == null ? null : post.replies.get(request.getReplyId());
            if (reply == null) return DeleteSquareReplyResponse.newBuilder().setResponse(result(404, "no such reply")).build();
            if (reply.userId != me.id && post.userId != me.id) {
                return DeleteSquareReplyResponse.newBuilder().setResponse(result(403, "not yours")).build();
            }
            post.replies.remove(reply.id);
            return DeleteSquareReplyResponse.newBuilder().setResponse(ok()).build();
        }
    }

    /** Who liked the post, in the order they did. */
    private Message likers(Session session, QuerySquareLikeListRequest request) {
        if (auth(session, request.getAuth()) == null) return status(401, "token expired");
        synchronized (square) {
            Post post = square.posts.get(request.getSquareId());
            if (post == null) return QuerySquareLikeListResponse.newBuilder().setResponse(result(404, "no such post")).build();
            return QuerySquareLikeListResponse.newBuilder().setResponse(ok()).addAllUserId(post.likes.keySet()).build();
        }
    }

    // ---------------------------------------------------------------- delete, report, unread

    /** Only the author deletes a post; its replies and likes go with it. */
    private Message deletePost(Session session, DeleteSquareRequest request) {
        ServerState.User me = auth(session, request.getAuth());
        if (me == null) return status(401, "token expired");
        synchronized (square) {
            Post post = square.posts.get(request.getSquareId());
            if (post == null) return DeleteSquareResponse.newBuilder().setResponse(result(404, "no such post")).build();
            if (post.userId != me.id) return DeleteSquareResponse.newBuilder().setResponse(result(403, "not yours")).build();
            square.posts.remove(post.id);
            return DeleteSquareResponse.newBuilder().setResponse(ok()).build();
        }
    }

    /** One report per user and post. */
    private Message report(Session session, ReportSquareRequest request) {
        ServerState.User me = auth(session, request.getAuth());
        if (me == null) return status(401, "token expired");
        synchronized (square) {
            if (!square.posts.containsKey(request.getSquareId())) {
                return ReportSquareResponse.newBuilder().setResponse(result(404, "no such post")).build();
            }
            for (Report r : square.reports) {
                if (r.userId == me.id && r.squareId.equals(request.getSquareId())) {
                    return ReportSquareResponse.newBuilder().setResponse(result(409, "already reported")).build();
                }
            }
            square.reports.add(new Report(me.id, request.getSquareId(), request.getReportType(), request.getReason()));
            return ReportSquareResponse.newBuilder().setResponse(ok()).build();
        }
    }

    private Message unread(Session session, QueryTrendUnreadCountRequest request) {
        ServerState.User me = auth(session, request.getAuth());
        if (me == null) return status(401, "token expired");
        return QueryTrendUnreadCountResponse.newBuilder().setResponse(ok()).setCount(square.unread(me.id)).build();
    }

    // ---------------------------------------------------------------- helpers and seed

    private static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Users, tags, follows and posts (times relative to now) of the seed file, if present. */
    private void seed(File file) {
        if (!file.isFile()) return;
        JSONObject seed;
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
        for (JSONObject u : seed.getJSONArray("users").toJavaList(JSONObject.class)) {
            ServerState.User user = new ServerState.User(u.getLongValue("id"), u.getLongValue("phone"));
            user.username = u.getString("username");
            user.avatar = u.getString("avatar");
            state.users.put(user.id, user);
            state.usersByPhone.put(user.phone, user);
        }
        for (JSONObject t : seed.getJSONArray("tags").toJavaList(JSONObject.class)) {
            Tag tag = new Tag(t.getString("tag_id"), t.getString("tag_name"));
            tag.pv = t.getLongValue("pv");
            tag.avatar = t.getString("avatar");
            tag.background = t.getString("background");
            square.tags.put(tag.id, tag);
        }
        for (JSONObject f : seed.getJSONArray("follows").toJavaList(JSONObject.class)) {
            square.follows.computeIfAbsent(f.getLongValue("user_id"), k -> new HashSet<>())
                    .addAll(f.getJSONArray("follows").toJavaList(Long.class));
        }
        long now = now();
        for (JSONObject p : seed.getJSONArray("posts").toJavaList(JSONObject.class)) {
            long time = now - p.getLongValue("minutes_ago") * 60;
            Post post = square.addPost(p.getLongValue("user_id"), p.getString("content"), time);
            post.tags.addAll(list(p, "tags", String.class));
            post.medium.addAll(list(p, "medium", String.class));
            JSONObject loc = p.getJSONObject("location");
            if (loc != null) {
                post.location = LocationMessage.newBuilder().setLatitude(loc.getString("latitude"))
                        .setLongitude(loc.getString("longitude")).setTitle(loc.getString("title"))
                        .setAddress(loc.getString("address")).build();
            }
            for (Long liker : list(p, "likes", Long.class)) post.likes.put(liker, time + 60);
            long replyTime = time;
            for (JSONObject r : list(p, "replies", JSONObject.class)) {
                replyTime += 60;
                square.addReply(post, r.getLongValue("user_id"), r.getLongValue("reply_to"), r.getString("text"), replyTime);
            }
        }
    }

    private static <T> List<T> list(JSONObject object, String key, Class<T> type) {
        JSONArray array = object.getJSONArray(key);
        return array == null ? new ArrayList<>() : array.toJavaList(type);
    }
}
