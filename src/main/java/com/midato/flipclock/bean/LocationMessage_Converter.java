/*
 * Converts one LocationMessageBean to and from a JSON object string with fastjson, so a whole
 * location fits in a single text column.
 */
package com.midato.flipclock.bean;

import com.alibaba.fastjson.JSON;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a post location as one JSON text column.
 */
public class LocationMessage_Converter implements PropertyConverter<LocationMessageBean, String> {

    @Override
    public LocationMessageBean convertToEntityProperty(String databaseValue) {
        // Builds the bean through its no-argument constructor and setters. A key missing from the
        // text leaves that field null.
        return JSON.parseObject(databaseValue, LocationMessageBean.class);
    }

    @Override
    public String convertToDatabaseValue(LocationMessageBean entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}
