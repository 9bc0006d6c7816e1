/*
 * Lazily created singleton for the mall's server calls. Each request method builds a protobuf
 * request with the session token from getToken and hands it to sendPackage with its command
 * number, returning sendPackage's int. Each response method gets the raw payload and a sequence,
 * parses the matching protobuf response and posts a GetGoodsEvent on the default EventBus. The
 * event is stamped with that sequence, the server result code and a TYPE, so subscribers can tell
 * replies apart.
 */
package com.midato.flipclock.manager;

import com.galmevik.proto.GoodsDetail;
import com.galmevik.proto.GoodsType;
import com.galmevik.proto.OrderGoodsByPointRequest;
import com.galmevik.proto.OrderGoodsByPointResponse;
import com.galmevik.proto.OrderGoodsByWXRequest;
import com.galmevik.proto.OrderGoodsByWXResponse;
import com.galmevik.proto.QueryShopGoodsListRequest;
import com.galmevik.proto.QueryShopGoodsListResponse;
import com.google.protobuf.InvalidProtocolBufferException;
import com.midato.flipclock.bean.GoodsDetailBean;
import com.midato.flipclock.bean.OrderByWXBean;
import com.midato.flipclock.event.GetGoodsEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton for the mall's goods and orders: the goods of one type (cmd 3603, GetGoodsEvent
 * GOODS), an order paid with points (3606, ORDER_BY_POINT) and a WeChat order (3607, PLAYINFO),
 * each event tagged with the request's sequence.
 */
public class GoodsManager extends BaseManager {

    private static GoodsManager instance;

    /**
     * synchronized so that two threads calling it first still share one instance.
     */
    public static synchronized GoodsManager getInstance() {
        if (instance == null) {
            instance = new GoodsManager();
        }
        return instance;
    }

    private GoodsManager() {
    }

    public int requestGoodsList(GoodsType goodsType) {
        QueryShopGoodsListRequest request = QueryShopGoodsListRequest.newBuilder()
                .setAuth(getToken())
                .setGoodsType(goodsType)
                .build();
        return sendPackage(request, 3603);
    }

    /**
     * A payload that fails to parse is only logged and no event is posted, so a subscriber waiting
     * on this sequence hears nothing.
     */
    public void responseGoodsList(byte[] payload, int sequence) {
        try {
            QueryShopGoodsListResponse response = QueryShopGoodsListResponse.parseFrom(payload);
            GetGoodsEvent event = new GetGoodsEvent();
            event.setSequece(sequence);
            // The event is posted whatever the result code, so subscribers should check the code
            // before using the beans.
            event.setCode(response.getResponse().getResult());
            event.setType(GetGoodsEvent.TYPE.GOODS);
            List<GoodsDetailBean> beans = new ArrayList<>();
            // Copies each GoodsDetail field into a GoodsDetailBean one to one. An empty data list
            // gives an empty, non-null bean list.
            for (GoodsDetail goods : response.getDataList()) {
                GoodsDetailBean bean = new GoodsDetailBean();
                bean.setGoods_id(goods.getGoodsId());
                bean.setGoods_name(goods.getGoodsName());
                bean.setIntroduction(goods.getIntroduction());
                bean.setThumb_url(goods.getThumbUrl());
                bean.setPreview_image(goods.getPreviewImage());
                bean.setExpire_time(goods.getExpireTime());
                bean.setTag(goods.getTag());
                bean.setOwn_status(goods.getOwnStatus());
                bean.setUse_status(goods.getUseStatus());
                bean.setActual_price(goods.getActualPrice());
                bean.setOrigin_price(goods.getOriginPrice());
                bean.setActual_point(goods.getActualPoint());
                bean.setOutbound_link(goods.getOutboundLink());
                bean.setGoods_type(goods.getGoodsType());
                beans.add(bean);
            }
            event.setBeans(beans);
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public int requestOrderByPoint(long goodsId) {
        return sendPackage(OrderGoodsByPointRequest.newBuilder().setAuth(getToken()).setGoodsId(goodsId).build(), 3606);
    }

    /**
     * The point order reply carries only the result code and type, with no goods data.
     */
    public void responseOrderByPoint(byte[] payload, int sequence) {
        try {
            OrderGoodsByPointResponse response = OrderGoodsByPointResponse.parseFrom(payload);
            GetGoodsEvent event = new GetGoodsEvent();
            event.setSequece(sequence);
            event.setCode(response.getResponse().getResult());
            event.setType(GetGoodsEvent.TYPE.ORDER_BY_POINT);
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public int requestOrderByWX(long goodsId) {
        return sendPackage(OrderGoodsByWXRequest.newBuilder().setAuth(getToken()).setGoodsId(goodsId).build(), 3607);
    }

    /**
     * A WeChat order reply has no goods list; instead it carries the payment fields the server
     * returned.
     */
    public void responseOrderByWX(byte[] payload, int sequence) {
        try {
            OrderGoodsByWXResponse response = OrderGoodsByWXResponse.parseFrom(payload);
            GetGoodsEvent event = new GetGoodsEvent();
            event.setSequece(sequence);
            event.setCode(response.getResponse().getResult());
            event.setType(GetGoodsEvent.TYPE.PLAYINFO);
            // Copies the WeChat payment fields (appid, partnerid, prepay id, package, nonce,
            // timestamp, sign) as returned, with no checks on them.
            OrderByWXBean bean = new OrderByWXBean();
            bean.setAppid(response.getAppid());
            bean.setPartnerid(response.getPartnerid());
            bean.setPrepay_id(response.getPrepayId());
            bean.setPackage_value(response.getPackageValue());
            bean.setNoncestr(response.getNoncestr());
            bean.setTimestamp(response.getTimestamp());
            bean.setSign(response.getSign());
            event.setOrderByWXBean(bean);
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
