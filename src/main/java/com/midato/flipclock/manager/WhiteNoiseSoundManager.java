/*
 * Sends the white noise sound list and city weather requests and handles their responses. The
 * sound list response is printed to JSON text, mapped to WhiteNoiseSoundResponseBean with fastjson
 * and saved through WhiteNoiseSoundDBHelper before a WhiteNoiseSoundEvent is posted. The weather
 * response fills the same event type. Both posts carry the request's sequence, and a parse failure
 * is printed with no event.
 */
package com.midato.flipclock.manager;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.InvalidProtocolBufferException;
import com.googlecode.protobuf.format.JsonFormat;
import com.midato.flipclock.bean.WhiteNoiseSoundResponseBean;
import com.midato.flipclock.dbhelper.WhiteNoiseSoundDBHelper;
import com.midato.flipclock.event.WhiteNoiseSoundEvent;
import com.midato.flipclock.util.LogUtil;
import com.galmevik.proto.CityWeatherRequest;
import com.galmevik.proto.CityWeatherResponse;
import com.galmevik.proto.WhiteNoiseSoundRequest;
import com.galmevik.proto.WhiteNoiseSoundResponse;
import com.galmevik.utils.CommandUtil;

import org.greenrobot.eventbus.EventBus;

public class WhiteNoiseSoundManager extends BaseManager {
    private static WhiteNoiseSoundManager instance;

    private WhiteNoiseSoundManager() {
    }

    public static synchronized WhiteNoiseSoundManager getInstance() {
        if (instance == null) {
            instance = new WhiteNoiseSoundManager();
        }
        return instance;
    }
    public  int getWhiteNoiseSoundList(){
        // The request is built with no fields set.
        WhiteNoiseSoundRequest request= WhiteNoiseSoundRequest.newBuilder().build();
      return   sendPackage(request,CommandUtil.WhiteNoiseSound);
    }

    /**
     * Converts the protobuf to JSON with JsonFormat and back into a bean with fastjson, so the
     * bean's field names must match the keys JsonFormat writes. The list is stored only when data
     * is present, but the success event is posted either way.
     */
    public void responseCustomEmojiList(byte[] data, int sequence) {
        try {
            WhiteNoiseSoundResponse response= WhiteNoiseSoundResponse.parseFrom(data);
          String j=  JsonFormat.printToString(response);
            LogUtil.e(j);
            WhiteNoiseSoundResponseBean bean= JSON.parseObject(j, WhiteNoiseSoundResponseBean.class);
            if(bean.getData()!=null){
              WhiteNoiseSoundDBHelper.insertAllWhiteNoiseSound(bean.getData());
            }
            WhiteNoiseSoundEvent event=new WhiteNoiseSoundEvent();
            event.setSequece(sequence);
            event.setType(WhiteNoiseSoundEvent.TYPE.GET_WHITENOISESOUND_SUCCESS);
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the weather of the given city code and returns what sendPackage returns.
     */
    public int request_location(String  city){
      return   sendPackage(CityWeatherRequest.newBuilder().setCityCode(city).build(),CommandUtil.CityWeather);
    }

    /**
     * Posts GET_WEATHER_SUCCESS even when the result code is not 200; in that case city, weather
     * and temperature are left unset on the event.
     */
    public void response_location(byte[] data, int sequence) {
        try {
            Log.e("天气","天气请求");
           CityWeatherResponse response= CityWeatherResponse.parseFrom(data);
           WhiteNoiseSoundEvent event=new WhiteNoiseSoundEvent();
           if(response.getResponse().getResult()==200)
           {
               event.setCity(response.getInfo().getCity());
               event.setWeather(response.getInfo().getWeather());
               event.setTemperature(response.getInfo().getTemperature());
           }
            event.setSequece(sequence);
           event.setType(WhiteNoiseSoundEvent.TYPE.GET_WEATHER_SUCCESS);
           EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
