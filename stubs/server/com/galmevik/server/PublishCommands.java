// Part of the stand-in backend: publishing a post (3344), a user's posts (3348), a tag's posts and
// info (3334, 3349), the reply/like messages on my posts (3351) and the moment cover (1035/1036),
// answered from the square's state (SquareCommands.State).
package com.galmevik.server;

import com.galmevik.proto.GetMomentSettingRequest;
import com.galmevik.proto.GetMomentSettingResponse;
import com.galmevik.proto.Media;
import com.galmevik.proto.MomentBackgroundType;
import com.galmevik.proto.PaginationResponse;
import com.galmevik.proto.PublishSquareRequest;
import com.galmevik.proto.PublishSquareResponse;
import com.galmevik.proto.QueryReplyAndLikeHistoryRequest;
import com.galmevik.proto.QueryReplyAndLikeHistoryResponse;
import com.galmevik.proto.QuerySquareByTagRequest;
import com.galmevik.proto.QuerySquareByTagResponse;
import com.galmevik.proto.QueryTagInfoByTagNameRequest;
import com.galmevik.proto.QueryTagInfoByTagNameResponse;
import com.galmevik.proto.QueryUserSquaresRequest;
import com.galmevik.proto.QueryUserSquaresResponse;
import com.galmevik.proto.SetMomentSettingRequest;
import com.galmevik.proto.SetMomentSettingResponse;
import com.galmevik.proto.SquareMessage;
import com.galmevik.proto.SquareTag;
import com.google.protobuf.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.galmevik.server.TcpFront.ok;
import static com.galmevik.server.TcpFront.result;
import static com.galmevik.server.TcpFront.status;

public class PublishCommands {

    private final ServerState state;
    private final SquareCommands.State square;
    private final SquareCommands feeds;

    PublishCommands(StandInServer server, SquareCommands feeds) {
        this.state = server.state;
        this.square = server.state.square;
        this.feeds = feeds;
    }

    void register(TcpFront tcp) {
        tcp.handlers.put(3344, (s, body) -> publish(s, PublishSquareRequest.parseFrom(body)));
        tcp.handlers.put(3348, (s, body) -> userSquares(s, QueryUserSquaresRequest.parseFrom(body)));
        tcp.handlers.put(3334, (s, body) -> tagSquares(s, QuerySquareByTagRequest.parseFrom(body)));
        tcp.handlers.put(3349, (s, body) -> tagInfo(s, QueryTagInfoByTagNameRequest.parseFrom(body)));
        tcp.handlers.put(3351, (s, body) -> messages(s, QueryReplyAndLikeHistoryRequest.parseFrom(body)));
        tcp.handlers.put(1035, (s, body) -> getBackground(s, GetMomentSettingRequest.parseFrom(body)));
        tcp.handlers.put(1036, (s, body) -> setBackground(s, SetMomentSettingRequest.parseFrom(body)));
    }

    /** A post needs text or a picture; new tag names become tags. */
    private Message publish(Session session, PublishSquareRequest request) {
        ServerState.User me = feeds.auth(session, request.getAuth());
        if (me == null) return status(401, "token expired");
        if (request.getContent().trim().isEmpty() && request.getMediumCount() == 0) {
            return PublishSquareResponse.newBuilder().setResponse(result(400, "empty post")).build();
        }
        synchronized (square) {
            SquareCommands.Post post = square.addPost(me.id, request.getContent(), SquareCommands.now());
            post.uuid = request.getUuid();
            for (Media media : request.getMediumList()) post.medium.add(media.getUrl());
            if (request.hasLocation() && !request.getLocation().getLatitude().isEmpty()) post.location = request.getLocation();
            for (String name : request.getTagsList()) {
                if (name.trim().isEmpty() || post.tags.contains(name)) continue;
                post.tags.add(name);
                if (square.tags.values().stream().noneMatch(t -> t.name.equals(name))) {
                    square.tags.put("tag" + post.seq + "_" + square.tags.size(), new SquareCommands.Tag("tag" + post.seq + "_" + square.tags.size(), name));
                }
            }
            return PublishSquareResponse.newBuilder().setResponse(ok()).setId(post.id).setPublishTime(post.publishTime).build();
        }
    }

    private Message userSquares(Session session, QueryUserSquaresRequest request) {
        ServerState.User me = feeds.auth(session, request.getAuth());
        if (me == null) return status(401, "token expired");
        synchronized (square) {
            List<SquareCommands.Post> page = new ArrayList<>();
            PaginationResponse pageInfo = feeds.page(p -> p.userId == request.getUserId(), request.getPage(), page);
            return QueryUserSquaresResponse.newBuilder().setResponse(ok()).setPage(pageInfo)
                    .addAllInfos(feeds.infos(page, me)).build();
        }
    }

    /** Posts with the tag (the app sends its id; a name is taken too), newest first; each query counts as a view. */
    private Message tagSquares(Session session, QuerySquareByTagRequest request) {
        ServerState.User me = feeds.auth(session, request.getAuth());
        if (me == null) return status(401, "token expired");
        synchronized (square) {
            SquareCommands.Tag tag = square.tags.get(request.getTag());
            String name = tag != null ? tag.name : request.getTag();
            if (tag != null) tag.pv++;
            List<SquareCommands.Post> page = new ArrayList<>();
            PaginationResponse pageInfo = feeds.page(p -> p.tags.contains(name), request.getPage(), page);
            return QuerySquareByTagResponse.newBuilder().setResponse(ok()).setPage(pageInfo)
                    .addAllSquares(feeds.infos(page, me)).build();
        }
    }

    private Message tagInfo(Session session, QueryTagInfoByTagNameRequest request) {
        if (feeds.auth(session, request.getAuth()) == null) return status(401, "token expired");
        synchronized (square) {
            for (SquareCommands.Tag tag : square.tags.values()) {
                if (!tag.name.equals(request.getTagName())) continue;
                long count = square.posts.values().stream().filter(p -> p.tags.contains(tag.name)).count();
                return QueryTagInfoByTagNameResponse.newBuilder().setResponse(ok())
                        .setTag(SquareTag.newBuilder().setTagId(tag.id).setTagName(tag.name).setPv(tag.pv)
                                .setSquareCount(count).setAvatar(tag.avatar).setBackground(tag.background)).build();
            }
            return QueryTagInfoByTagNameResponse.newBuilder().setResponse(result(404, "no such tag")).build();
        }
    }

    /**
     * Replies and likes by others on my posts, newest first, paged by the text cursor (the number
     * already sent). Reading them clears the unread count.
     */
    private Message messages(Session session, QueryReplyAndLikeHistoryRequest request) {
        ServerState.User me = feeds.auth(session, request.getAuth());
        if (me == null) return status(401, "token expired");
        synchronized (square) {
            List<SquareMessage> all = new ArrayList<>();
            for (SquareCommands.Post post : square.posts.values()) {
                if (post.userId != me.id) continue;
                SquareMessage.Builder base = SquareMessage.newBuilder()
                        .setSquareInfo(feeds.infos(Collections.singletonList(post), me).get(0)).setStatus("read");
                for (Map.Entry<Long, Long> like : post.likes.entrySet()) {
                    if (like.getKey() == me.id) continue;
                    all.add(message(base.clone().setType("like").setUserId(like.getKey()).setOpTime(like.getValue())
                            .setSquareMessageId(post.id + "-like-" + like.getKey())));
                }
                for (SquareCommands.Reply reply : post.replies.values()) {
                    if (reply.userId == me.id) continue;
                    all.add(message(base.clone().setType("reply").setUserId(reply.userId).setOpTime(reply.time)
                            .setReplyText(reply.text).setReplyId(reply.id).setSquareMessageId(reply.id)));
                }
            }
            all.sort(Comparator.comparingLong(SquareMessage::getOpTime).reversed());
            int from = (int) Math.max(0, Math.min(all.size(), SquareCommands.parse(request.getPage().getStringCursor()) > 0
                    ? (long) SquareCommands.parse(request.getPage().getStringCursor()) : 0));
            int size = request.getPage().getPageSize() > 0 ? request.getPage().getPageSize() : SquareCommands.PAGE_SIZE;
            int to = Math.min(all.size(), from + size);
            square.readUntil.put(me.id, SquareCommands.now());
            return QueryReplyAndLikeHistoryResponse.newBuilder().setResponse(ok())
                    .setPage(PaginationResponse.newBuilder().setIsEnd(to >= all.size()).setNextCursor(to)
                            .setNextStringCursor(String.valueOf(to)))
                    .addAllInfos(all.subList(from, to)).build();
        }
    }

    private SquareMessage message(SquareMessage.Builder message) {
        ServerState.User user = state.users.get(message.getUserId());
        if (user != null) message.setUserInfo(AccountCommands.userInfo(user));
        return message.build();
    }

    private Message getBackground(Session session, GetMomentSettingRequest request) {
        if (feeds.auth(session, request.getAuth()) == null) return status(401, "token expired");
        synchronized (square) {
            String[] cover = square.backgrounds.getOrDefault(request.getUserId(), new String[]{"0", ""});
            return GetMomentSettingResponse.newBuilder().setResponse(ok())
                    .setBackgroundType(MomentBackgroundType.forNumber(Integer.parseInt(cover[0])))
                    .setBackground(cover[1]).build();
        }
    }

    /** A custom cover needs the location of an uploaded image. */
    private Message setBackground(Session session, SetMomentSettingRequest request) {
        ServerState.User me = feeds.auth(session, request.getAuth());
        if (me == null) return status(401, "token expired");
        if (request.getBackgroundType() == MomentBackgroundType.custom_bg && request.getBackground().isEmpty()) {
            return SetMomentSettingResponse.newBuilder().setResponse(result(400, "no image")).build();
        }
        synchronized (square) {
            square.backgrounds.put(me.id, new String[]{String.valueOf(request.getBackgroundTypeValue()), request.getBackground()});
        }
        return SetMomentSettingResponse.newBuilder().setResponse(ok()).build();
    }
}
