/*
 * Converts a list of LableBean to and from one JSON array string with fastjson: toJSONString on
 * write, parseArray on read.
 */
package com.midato.flipclock.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a user's labels as one JSON array text column.
 */
public class LableBean_Converter implements PropertyConverter<List<LableBean>, String> {

    @Override
    public List<LableBean> convertToEntityProperty(String databaseValue) {
        // Each array element becomes a LableBean through its no-argument constructor and setters.
        // The stored keys must therefore match the property names id and name.
        return JSON.parseArray(databaseValue, LableBean.class);
    }

    @Override
    public String convertToDatabaseValue(List<LableBean> entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}
