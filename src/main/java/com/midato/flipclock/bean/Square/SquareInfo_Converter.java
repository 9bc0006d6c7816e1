/*
 * Converts a SquareInfoBean to a JSON string with fastjson so it fits one text column, and parses
 * such a string back into a new bean.
 */
package com.midato.flipclock.bean.Square;

import com.alibaba.fastjson.JSON;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SquareInfo_Converter implements PropertyConverter<SquareInfoBean, String> {

    @Override
    public SquareInfoBean convertToEntityProperty(String databaseValue) {
        return JSON.parseObject(databaseValue, SquareInfoBean.class);
    }

    @Override
    public String convertToDatabaseValue(SquareInfoBean entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}
