// Part of the stand-in backend: the energy mall. The goods types (3602), the goods of a type with
// the caller's ownership and use (3603), orders paid with energy points (3606) and WeChat orders
// (3607; WeChat pay is a billing service: an order here is never paid, so its goods stay unowned),
// and dressing up (820): an owned decoration is put on, or goods id 0 takes off the one of that type. Granting redeem-code goods pushes the code (3612).
// Each decoration's package is a small zip served on the resource address at
// /decoration/<goodsId>.zip.
package com.galmevik.server;

import com.galmevik.proto.BaseRequest;
import com.galmevik.proto.CdkeyPayFinishNotification;
import com.galmevik.proto.GoodsDetail;
import com.galmevik.proto.GoodsType;
import com.galmevik.proto.GoodsTypeInfo;
import com.galmevik.proto.OrderGoodsByPointRequest;
import com.galmevik.proto.OrderGoodsByPointResponse;
import com.galmevik.proto.OrderGoodsByWXRequest;
import com.galmevik.proto.OrderGoodsByWXResponse;
import com.galmevik.proto.QueryShopGoodsListRequest;
import com.galmevik.proto.QueryShopGoodsListResponse;
import com.galmevik.proto.QueryShopGoodsTypeListRequest;
import com.galmevik.proto.QueryShopGoodsTypeListResponse;
import com.galmevik.proto.SetUserDecorationRequest;
import com.galmevik.proto.SetUserDecorationResponse;
import com.galmevik.proto.UserDecoration;
import com.google.protobuf.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.galmevik.server.TcpFront.ok;
import static com.galmevik.server.TcpFront.status;

public class MallCommands {

    /** A 1x1 PNG, the placeholder art of every decoration package. */
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** The catalogue by goods id, in shelf order. Goods priced 0 in money and points are owned by all. */
    public final Map<Long, GoodsDetail> goods = new LinkedHashMap<>();
    /** Goods bought or granted, by user. */
    public final Map<Long, Set<Long>> owned = new ConcurrentHashMap<>();
    /** Worn decorations by user: decoration type number -> goods id. */
    public final Map<Long, Map<Integer, Long>> decorations = new ConcurrentHashMap<>();
    /** Energy points by user. */
    public final Map<Long, Long> points = new ConcurrentHashMap<>();
    /** WeChat orders by prepay id: {user id, goods id}. None is paid here. */
    public final Map<String, long[]> wxOrders = new ConcurrentHashMap<>();
    /** The app id and merchant the WeChat orders are made out to, and the key that signs them. */
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID", WX_PARTNER = "standin", WX_KEY = "standin-key";

    private final ServerState state;
    private final HttpFront http;
    private final TcpFront tcp;

    MallCommands(StandInServer server) {
        this.state = server.state;
        this.http = server.http;
        this.tcp = server.tcp;
        add(1, "星空背景", "时钟页的星空背景", GoodsType.BACKGROUND, 0, 0);
        add(2, "极光背景", "时钟页的极光背景", GoodsType.BACKGROUND, 600, 300);
        add(3, "彩虹按键", "聊天面板的彩虹按键", GoodsType.BUTTON_SKIN, 300, 150);
        add(4, "影音会员月卡", "兑换码，到合作方页面使用", GoodsType.CDKEY, 1500, 0);
    }

    private void add(long id, String name, String intro, GoodsType type, long price, long point) {
        GoodsDetail.Builder b = GoodsDetail.newBuilder().setGoodsId(id).setGoodsName(name).setIntroduction(intro)
                .setGoodsType(type).setActualPrice(price).setOriginPrice(price).setActualPoint(point)
                .setThumbUrl("/decoration/" + id + ".png").setPreviewImage("/decoration/" + id + ".png")
                .setTag(price == 0 && point == 0 ? "限免" : "");
        if (type == GoodsType.CDKEY) b.setOutboundLink("https://127.0.0.1/cdkey");
        goods.put(id, b.build());
        http.files.put("/decoration/" + id + ".png", PIXEL);
        if (type == GoodsType.BACKGROUND || type == GoodsType.BUTTON_SKIN) {
            http.files.put("/decoration/" + id + ".zip", zip(type == GoodsType.BACKGROUND ? "background@3x.png" : "camera@3x.png"));
        }
    }

    private static byte[] zip(String entry) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(PIXEL);
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    void register(TcpFront tcp) {
        tcp.handlers.put(3602, (s, b) -> types(QueryShopGoodsTypeListRequest.parseFrom(b).getAuth()));
        tcp.handlers.put(3603, (s, b) -> goodsOf(QueryShopGoodsListRequest.parseFrom(b)));
        tcp.handlers.put(820, (s, b) -> dress(SetUserDecorationRequest.parseFrom(b)));
        tcp.handlers.put(3606, (s, b) -> orderByPoint(OrderGoodsByPointRequest.parseFrom(b)));
        tcp.handlers.put(3607, (s, b) -> orderByWX(OrderGoodsByWXRequest.parseFrom(b)));
    }

    /**
     * Gives a user goods (a purchase made outside the app, or a prize). Redeem-code goods get a new
     * code, pushed with the goods' link to the user's connections (3612).
     */
    public void grant(long userId, long goodsId) {
        owned.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet()).add(goodsId);
        GoodsDetail g = goods.get(goodsId);
        if (g == null || g.getGoodsType() != GoodsType.CDKEY) return;
        CdkeyPayFinishNotification code = CdkeyPayFinishNotification.newBuilder()
                .setCdkey(UUID.randomUUID().toString().substring(0, 8).toUpperCase())
                .setGoodsOutboundLink(g.getOutboundLink()).build();
        for (Session session : tcp.sessions) {
            if (session.userId == userId) session.push(3612, code);
        }
    }

    public boolean owns(long userId, long goodsId) {
        GoodsDetail g = goods.get(goodsId);
        return g != null && ((g.getActualPrice() == 0 && g.getActualPoint() == 0)
                || owned.getOrDefault(userId, Set.of()).contains(goodsId));
    }

    private ServerState.User user(BaseRequest auth) {
        return state.userByToken(auth.getTokenRaw().toByteArray());
    }

    /** The types that have goods, in shelf order. */
    private Message types(BaseRequest auth) {
        ServerState.User user = user(auth);
        if (user == null) return status(401, "token expired");
        QueryShopGoodsTypeListResponse.Builder r = QueryShopGoodsTypeListResponse.newBuilder().setResponse(ok())
                .setTotalPoint(points.getOrDefault(user.id, 0L));
        goods.values().stream().map(GoodsDetail::getGoodsType).distinct().forEach(t -> r.addTypeData(
                GoodsTypeInfo.newBuilder().setId(t).setName(name(t))));
        return r.build();
    }

    private static String name(GoodsType t) {
        switch (t) {
            case BACKGROUND: return "背景";
            case BUTTON_SKIN: return "按键皮肤";
            case CDKEY: return "兑换码";
            default: return "装扮";
        }
    }

    private Message goodsOf(QueryShopGoodsListRequest request) {
        ServerState.User user = user(request.getAuth());
        if (user == null) return status(401, "token expired");
        Map<Integer, Long> worn = decorations.getOrDefault(user.id, Map.of());
        QueryShopGoodsListResponse.Builder r = QueryShopGoodsListResponse.newBuilder().setResponse(ok());
        for (GoodsDetail g : goods.values()) {
            if (g.getGoodsType() != request.getGoodsType()) continue;
            boolean own = owns(user.id, g.getGoodsId());
            boolean used = Long.valueOf(g.getGoodsId()).equals(worn.get(g.getGoodsTypeValue()));
            r.addData(g.toBuilder().setOwnStatus(own ? 1 : 0).setUseStatus(used ? 1 : 0));
        }
        return r.build();
    }

    /** 404 for goods not sold for points, 406 when the user's points do not cover them. */
    private synchronized Message orderByPoint(OrderGoodsByPointRequest request) {
        ServerState.User user = user(request.getAuth());
        if (user == null) return status(401, "token expired");
        GoodsDetail g = goods.get(request.getGoodsId());
        if (g == null || g.getActualPoint() == 0) return status(404, "商品不存在");
        long left = points.getOrDefault(user.id, 0L) - g.getActualPoint();
        if (left < 0) return status(406, "能量不足");
        points.put(user.id, left);
        grant(user.id, g.getGoodsId());
        return OrderGoodsByPointResponse.newBuilder().setResponse(ok()).setTotalPoint(left).build();
    }

    /** A new unpaid order, signed as WeChat's pay request is (MD5 of the sorted fields and the key); 404 for goods without a price. */
    private Message orderByWX(OrderGoodsByWXRequest request) {
        ServerState.User user = user(request.getAuth());
        if (user == null) return status(401, "token expired");
        GoodsDetail g = goods.get(request.getGoodsId());
        if (g == null || g.getActualPrice() == 0) return status(404, "商品不存在");
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        wxOrders.put(prepayId, new long[]{user.id, g.getGoodsId()});
        String signed = "appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + WX_PARTNER
                + "&prepayid=" + prepayId + "&timestamp=" + timestamp + "&key=" + WX_KEY;
        return OrderGoodsByWXResponse.newBuilder().setResponse(ok()).setAppid(WX_APP_ID).setPartnerid(WX_PARTNER)
                .setPrepayId(prepayId).setPackageValue("Sign=WXPay").setNoncestr(nonce).setTimestamp(timestamp)
                .setSign(md5(signed)).build();
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 404 for unknown goods or a type mismatch, 403 for goods not owned. */
    private Message dress(SetUserDecorationRequest request) {
        ServerState.User user = user(request.getAuth());
        if (user == null) return status(401, "token expired");
        UserDecoration d = request.getDecoration();
        Map<Integer, Long> worn = decorations.computeIfAbsent(user.id, k -> new ConcurrentHashMap<>());
        if (d.getGoodsId() == 0) {
            worn.remove(d.getDecorationTypeValue());
            return SetUserDecorationResponse.newBuilder().setResponse(ok()).setDecoration(d).build();
        }
        GoodsDetail g = goods.get(d.getGoodsId());
        if (g == null || g.getGoodsType() != d.getDecorationType()) return status(404, "商品不存在");
        if (!owns(user.id, g.getGoodsId())) return status(403, "未拥有该商品");
        worn.put(d.getDecorationTypeValue(), g.getGoodsId());
        return SetUserDecorationResponse.newBuilder().setResponse(ok()).setDecoration(d.toBuilder()
                .setSourceUrl("/decoration/" + g.getGoodsId() + ".zip")).build();
    }
}
