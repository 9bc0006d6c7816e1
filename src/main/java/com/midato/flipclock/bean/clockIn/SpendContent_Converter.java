/*
 * Turns a whole SpendContentBean, with its nested withdraw and red_packet beans, into one fastjson
 * JSON string and parses it back, so it can be stored as one text value.
 */
package com.midato.flipclock.bean.clockIn;

import com.alibaba.fastjson.JSON;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SpendContent_Converter implements PropertyConverter<SpendContentBean, String> {
    @Override
    public SpendContentBean convertToEntityProperty(String databaseValue) {
        return JSON.parseObject(databaseValue, SpendContentBean.class);
    }

    @Override
    public String convertToDatabaseValue(SpendContentBean listValue) {
        return JSON.toJSONString(listValue);
    }
}
