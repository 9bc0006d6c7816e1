/*
 * Singleton that fetches this app's banner list over the socket and mirrors it into the local
 * banner table. The response is printed to JSON with JsonFormat and mapped to BannerBean with
 * fastjson, so the bean's field names must match the protobuf JSON names. After the database is
 * updated, an event carrying the request sequence is posted.
 */
package com.midato.flipclock.manager;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.InvalidProtocolBufferException;
import com.googlecode.protobuf.format.JsonFormat;
import com.midato.flipclock.bean.BannerBean;
import com.midato.flipclock.dbhelper.BannerDBHelper;
import com.midato.flipclock.event.WhiteNoiseSoundEvent;
import com.midato.flipclock.util.LogUtil;
import com.galmevik.proto.Appid;
import com.galmevik.proto.GetBannerListRequest;
import com.galmevik.proto.GetBannerListResponse;
import com.galmevik.utils.CommandUtil;

import org.greenrobot.eventbus.EventBus;

public class BannerManager extends BaseManager  {
    private static BannerManager instance;
    public static synchronized BannerManager getInstance() {
        if(null==instance){
            instance=new BannerManager();
        }
        return instance;
    }

    private BannerManager() {  }

    public int getBnnerList() {
        GetBannerListRequest request = GetBannerListRequest.newBuilder()
                .setAppid(Appid.FliqloClock)
                .build();
        return sendPackage(request, CommandUtil.BnnerList);
    }

    public void responseBnnerList(byte[] bodyData, int sequece) {
        try {
            String result = JsonFormat.printToString(GetBannerListResponse.parseFrom(bodyData));
            LogUtil.e(result);
            BannerBean bannerBean = JSON.parseObject(result, BannerBean.class);
            // A null banner list means the server sent none, so any stored banners are deleted.
            if (bannerBean.getBanners() != null) {
                BannerDBHelper.insertAllBnner(bannerBean.getBanners());
            } else {
                if (BannerDBHelper.getAllBanner().size() > 0) {
                    BannerDBHelper.deleteAllBnner();
                }
            }
            // Posted after the database write, so subscribers that read the table see the new
            // banners; a parse failure posts nothing.
            WhiteNoiseSoundEvent event = new WhiteNoiseSoundEvent();
            event.setSequece(sequece);
            event.setType(WhiteNoiseSoundEvent.TYPE.GET_BANNER_SUCCESS);
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
