/*
 * Handles two shop round trips with the server: loading the goods category list, and putting on or
 * taking off a user decoration. Each request method builds a protobuf message carrying the auth
 * token and passes it to sendPackage with a command code. The matching response method receives
 * the raw reply bytes and a sequence, parses them, and updates the local database only when the
 * result is 200. It then posts a MallEvent on the default EventBus. responseSetUserDecoration also
 * reads back its own sent request through getSendPayload(sequence), so that request must still be
 * retrievable when the reply arrives.
 */
package com.midato.flipclock.manager;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.googlecode.protobuf.format.JsonFormat;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.bean.TypeDataBean;
import com.midato.flipclock.bean.TypeDataBeanDao;
import com.midato.flipclock.bean.UserDecorationBean;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.bean.UserInfoBeanDao;
import com.midato.flipclock.event.MallEvent;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.galmevik.proto.GoodsType;
import com.galmevik.proto.GoodsTypeInfo;
import com.galmevik.proto.QueryShopGoodsTypeListRequest;
import com.galmevik.proto.QueryShopGoodsTypeListResponse;
import com.galmevik.proto.SetUserDecorationRequest;
import com.galmevik.proto.SetUserDecorationResponse;
import com.galmevik.proto.UserDecoration;
import com.galmevik.utils.CommandUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MallManager extends BaseManager {

    private static MallManager instance;

    /**
     * Synchronized so that two threads making the first call at once still share one lazily
     * created instance.
     */
    public static synchronized MallManager getInstance() {
        if (instance == null) {
            instance = new MallManager();
        }
        return instance;
    }

    private MallManager() {
    }

    /**
     * The returned int comes straight from sendPackage.
     */
    public int requestQueryGoodsTypeList(){
        QueryShopGoodsTypeListRequest request = QueryShopGoodsTypeListRequest.newBuilder()
                .setAuth(getToken())
                .build();
        return sendPackage(request, CommandUtil.QueryGoodsTypeList);
    }

    public void responseQueryGoodsTypeList(byte[] payload, int sequence) {
        try {
            QueryShopGoodsTypeListResponse response = QueryShopGoodsTypeListResponse.parseFrom(payload);
            Log.i("aaa", "商品类型列表===" + JsonFormat.printToString(response));
            MallEvent event = new MallEvent();
            event.setSequece(sequence);
            event.setCode(response.getResponse().getResult());
            // Only a 200 reply touches the category table and sets the total points; any other
            // code posts an event carrying just the code and sequence.
            if (response.getResponse().getResult() == 200) {
                TypeDataBeanDao typeDataBeanDao = BaseApplication.getInstance().getDaoSession().getTypeDataBeanDao();
                //清空表，再添加
                typeDataBeanDao.deleteAll();
                List<GoodsTypeInfo> typeDataList = response.getTypeDataList();
                if (typeDataList != null && typeDataList.size() > 0) {
                    // The first category's id goes into the event, and it matches the single row
                    // marked checked below.
                    event.setFirstGoodId((long) (typeDataList.get(0).getId().getNumber()));
                    for (int i = 0; i < typeDataList.size(); i++) {
                        TypeDataBean typeDataBean = new TypeDataBean();
                        // The category id is a protobuf enum, and its numeric value, widened to
                        // long, becomes the row id.
                        typeDataBean.setId((long) typeDataList.get(i).getId().getNumber());
                        typeDataBean.setName(typeDataList.get(i).getName());
                        // Index keeps the server's order, and only index 0 is checked. For
                        // categories A, B and C, the rows get indexes 0, 1 and 2 with isCheck
                        // true, false and false.
                        typeDataBean.setIndex(i);
                        if(i == 0){
                            typeDataBean.setIsCheck(true);
                        }else{
                            typeDataBean.setIsCheck(false);
                        }
                        typeDataBeanDao.insert(typeDataBean);
                    }
                }
                event.setTotal_point(response.getTotalPoint());
            }
            // Posted after any successful parse, whatever the result code; a parse failure only
            // prints the stack trace and posts nothing.
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * A goodsId of 0 takes off the decoration of the given type, as the response handler shows;
     * any other id puts that item on.
     */
    public int requestSetUserDecoration(long goodsId, GoodsType decorationType){
        UserDecoration decoration = UserDecoration.newBuilder()
                .setGoodsId(goodsId)
                .setDecorationType(decorationType)
                .build();
        SetUserDecorationRequest request = SetUserDecorationRequest.newBuilder()
                .setAuth(getToken())
                .setDecoration(decoration)
                .build();
        return sendPackage(request, CommandUtil.SetUserDecoration);
    }

    public void responseSetUserDecoration(byte[] payload, int sequence) {
        try {
            // The sent request is recovered by sequence because its goods id, not the reply's,
            // decides between the put-on and take-off branches below.
            SetUserDecorationRequest requestPayLoad = SetUserDecorationRequest.parseFrom(getSendPayload(sequence).getPayLoadByte());
            SetUserDecorationResponse response = SetUserDecorationResponse.parseFrom(payload);
            Log.i("aaa", "装扮===" + JsonFormat.printToString(response));
            MallEvent event = new MallEvent();
            event.setType(MallEvent.TYPE.DECORATION);


            if (response.getResponse().getResult() == 200) {
                UserInfoBeanDao userInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao();
                // Loads the current user's stored row by the user id kept in shared preferences;
                // the edited decoration list is written back to this row.
                UserInfoBean userInfoBean = userInfoBeanDao.load(SharedPreferenceUtil.getUserId());
                List<UserDecorationBean> decoration = userInfoBean.getDecoration();
                // Put-on case: the new entry is built from the reply's decoration, including the
                // source URL the server returns, and attached to the event.
                if(requestPayLoad.getDecoration().getGoodsId() != 0) {
                    UserDecorationBean userDecorationBean = new UserDecorationBean();
                    userDecorationBean.setGoods_id(response.getDecoration().getGoodsId());
                    userDecorationBean.setDecoration_type(response.getDecoration().getDecorationTypeValue());
                    userDecorationBean.setSource_url(response.getDecoration().getSourceUrl());
                    event.setBean(userDecorationBean);
                    // The list keeps one entry per decoration type. If it holds types 1 and 2 and
                    // the new item is type 2, the old type-2 entry is replaced by the new one. A
                    // new type 3 is appended instead.
                    if(decoration!=null && decoration.size() > 0) {
                        List<Long> decorations = new ArrayList<>();
                        for(int i = 0; i < decoration.size(); i ++){
                            decorations.add((long) decoration.get(i).getDecoration_type());
                        }
                        if(decorations.contains(userDecorationBean.getDecoration_type())){
                            for(int i = 0; i < decoration.size(); i ++) {
                                if(decoration.get(i).getDecoration_type() == userDecorationBean.getDecoration_type()){
                                    decoration.remove(decoration.get(i));
                                    decoration.add(userDecorationBean);
                                }
                            }
                        }else{
                            decoration.add(userDecorationBean);
                        }
                        userInfoBean.setDecoration(decoration);
                    }else{
                        // With no stored decorations, the user gets a fresh one-element list.
                        List<UserDecorationBean> userDecorationBeans = new ArrayList<>();
                        userDecorationBeans.add(userDecorationBean);
                        userInfoBean.setDecoration(userDecorationBeans);
                    }
                }else{
                    // goods id 0: the decoration of this type was taken off
                    for(int i = 0; decoration != null && i < decoration.size(); i ++) {
                        // Matches on the type from the sent request, since that request names
                        // which type to take off.
                        if(decoration.get(i).getDecoration_type() == requestPayLoad.getDecoration().getDecorationTypeValue()){
                            decoration.remove(decoration.get(i));
                        }
                    }
                    userInfoBean.setDecoration(decoration);
                }
                // Writes the whole user row back, replacing the stored one.
                userInfoBeanDao.insertOrReplace(userInfoBean);
            }
            // Sequence and code are set after the database work so that non-200 replies still
            // reach listeners; the bean is present only after a successful put-on.
            event.setSequece(sequence);
            event.setCode(response.getResponse().getResult());  // 200表示成功
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

}
