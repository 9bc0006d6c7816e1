/*
 * Converts a WithdrawContentBean to a fastjson JSON string and back, acting as a greenDAO
 * PropertyConverter so that a bean-typed property can be kept in one TEXT column.
 */
package com.midato.flipclock.bean.clockIn;

import com.alibaba.fastjson.JSON;

import org.greenrobot.greendao.converter.PropertyConverter;

public class WithdrawContent_Converter implements PropertyConverter<WithdrawContentBean,String> {
    @Override
    public WithdrawContentBean convertToEntityProperty(String databaseValue) {
        //这里进行String 到 bean 的转化
        WithdrawContentBean bean = JSON.parseObject(databaseValue,WithdrawContentBean.class);

        return bean;
    }

    @Override
    public String convertToDatabaseValue(WithdrawContentBean entityProperty) {
        //这里进行 bean 到 String 的转化
        return JSON.toJSONString(entityProperty);
    }
}
