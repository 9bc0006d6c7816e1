package com.midato.flipclock.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores the pictures of a square post as one JSON array text column.
 */
public class Meadia_Converter implements PropertyConverter<List<MediaBean>, String> {

    @Override
    public List<MediaBean> convertToEntityProperty(String databaseValue) {
        return JSON.parseArray(databaseValue, MediaBean.class);
    }

    @Override
    public String convertToDatabaseValue(List<MediaBean> entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}
