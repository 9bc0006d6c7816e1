package com.midato.flipclock.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of integers (for example the weeks of a lesson) as one JSON array text column.
 */
public class Integer_Converter implements PropertyConverter<List<Integer>, String> {

    @Override
    public List<Integer> convertToEntityProperty(String databaseValue) {
        return JSON.parseArray(databaseValue, Integer.class);
    }

    @Override
    public String convertToDatabaseValue(List<Integer> entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}
