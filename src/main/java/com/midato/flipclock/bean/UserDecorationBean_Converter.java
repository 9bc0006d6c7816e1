/*
 * Converts a user's decoration list to and from a single JSON array string with fastjson, so
 * greenDAO can keep the whole list in one text column.
 */
package com.midato.flipclock.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores the decorations a user wears as one JSON array text column.
 */
public class UserDecorationBean_Converter implements PropertyConverter<List<UserDecorationBean>, String> {

    @Override
    public List<UserDecorationBean> convertToEntityProperty(String databaseValue) {
        return JSON.parseArray(databaseValue, UserDecorationBean.class);
    }

    @Override
    public String convertToDatabaseValue(List<UserDecorationBean> entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}
