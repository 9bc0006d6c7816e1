// Part of the stand-in backend: sharing a voice-annotated image (540). The share is built from
// what the app uploaded before (the image and each voice on HttpFront) and kept in memory; the
// link points at the web address.
package com.galmevik.server;

import com.galmevik.proto.MarkImage;
import com.galmevik.proto.ShareMarkImageMessageRequest;
import com.galmevik.proto.ShareMarkImageMessageResponse;
import com.google.protobuf.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import static com.galmevik.server.TcpFront.ok;
import static com.galmevik.server.TcpFront.result;

public class MarkShareCommands {

    /** Longest visit limit the app offers (its box takes up to 499). */
    static final int MAX_VISITS = 499;

    /** A shared marked image: the uploaded image, its voice marks and the visit rules. */
    public static class Share {
        public long id;
        public long userId;
        public String imageUrl;
        public String thumbUrl;
        public int width;
        public int height;
        public List<MarkImage> marks;
        public String password;
        public int visitCount;
        public String link;
    }

    private final StandInServer server;
    private final AtomicLong ids = new AtomicLong(1000);
    public final List<Share> shares = new CopyOnWriteArrayList<>();

    public MarkShareCommands(StandInServer server) {
        this.server = server;
    }

    public void register(TcpFront tcp) {
        tcp.handlers.put(540, (s, body) -> share(ShareMarkImageMessageRequest.parseFrom(body)));
    }

    /**
     * Logged-in users only (401); the image and every voice must be uploads this server holds
     * (404); a password other than empty or 6 digits, or a visit limit over 499, is 400.
     */
    private Message share(ShareMarkImageMessageRequest request) {
        ShareMarkImageMessageResponse.Builder reply = ShareMarkImageMessageResponse.newBuilder();
        ServerState.User user = server.state.userByToken(request.getAuth().getTokenRaw().toByteArray());
        if (user == null) {
            return reply.setResponse(result(401, "token expired")).build();
        }
        String password = request.getPassword();
        if (!(password.isEmpty() || password.matches("\\d{6}"))
                || request.getVisitCount() < 0 || request.getVisitCount() > MAX_VISITS) {
            return reply.setResponse(result(400, "bad password or visit count")).build();
        }
        String image = request.getMark().getImage().getUrl();
        if (!server.http.files.containsKey(image)) {
            return reply.setResponse(result(404, "image not uploaded")).build();
        }
        for (MarkImage mark : request.getMark().getMarkList()) {
            if (!server.http.files.containsKey(mark.getVoice().getUrl())) {
                return reply.setResponse(result(404, "voice not uploaded")).build();
            }
        }
        Share share = new Share();
        share.id = ids.incrementAndGet();
        share.userId = user.id;
        share.imageUrl = image;
        share.thumbUrl = request.getMark().getImage().getThumbUrl();
        share.width = request.getMark().getImage().getWidth();
        share.height = request.getMark().getImage().getHeight();
        share.marks = request.getMark().getMarkList();
        share.password = password;
        share.visitCount = request.getVisitCount();
        share.link = server.baseUrl() + "mark/" + share.id;
        shares.add(share);
        return reply.setResponse(ok())
                .setLink(share.link)
                .setIcon(server.baseUrl() + share.thumbUrl.substring(1))
                .setTitle(user.username + "的语音标注")
                .setDesc(share.marks.size() + "条语音标注" + (password.isEmpty() ? "" : "，需要密码查看"))
                .build();
    }
}
