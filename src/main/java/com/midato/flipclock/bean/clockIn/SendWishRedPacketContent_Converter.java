/*
 * Converts a SendWishRedPacketContentBean to a fastjson JSON string for a TEXT column and parses
 * such a string back, so the bean can be stored inside another entity's row.
 */
package com.midato.flipclock.bean.clockIn;

import com.alibaba.fastjson.JSON;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SendWishRedPacketContent_Converter implements PropertyConverter< SendWishRedPacketContentBean,String>{
    @Override
    public SendWishRedPacketContentBean convertToEntityProperty(String databaseValue) {
        return JSON.parseObject(databaseValue,SendWishRedPacketContentBean.class);
    }

    @Override
    public String convertToDatabaseValue(SendWishRedPacketContentBean listValue) {
        return JSON.toJSONString(listValue);
    }
}
