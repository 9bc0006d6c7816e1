package com.midato.flipclock.bean.Square;

import com.alibaba.fastjson.JSON;
import com.midato.flipclock.bean.UserInfoBean;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a whole UserInfoBean as one JSON text column and parses it back with fastjson.
 */
public class UserInfoBean_Converter implements PropertyConverter<UserInfoBean, String> {

    @Override
    public UserInfoBean convertToEntityProperty(String databaseValue) {
        return JSON.parseObject(databaseValue, UserInfoBean.class);
    }

    @Override
    public String convertToDatabaseValue(UserInfoBean entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}
