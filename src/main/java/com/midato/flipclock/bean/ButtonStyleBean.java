/*
 * Holds one button style: a style id, two color integers, and image paths for five buttons, each
 * with a plain path and an On path. The integer constants NORMAL through RED number the colors 0
 * to 8, and static getters return the same values. The nested converter turns the whole bean into
 * a JSON string with fastjson and back, so greenDAO can keep it as a single String database value.
 */
package com.midato.flipclock.bean;

import com.alibaba.fastjson.JSON;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ButtonStyleBean {

    private int styleId;
    private int colorId;
    private int colorRes;
    /**
     * Paths for buttons 1 to 5; the fields ending in On hold a second path per button, making ten
     * paths in all, each null until set.
     */
    private String btn1ImgPath;
    private String btn2ImgPath;
    private String btn3ImgPath;
    private String btn4ImgPath;
    private String btn5ImgPath;
    private String btn1ImgPathOn;
    private String btn2ImgPathOn;
    private String btn3ImgPathOn;
    private String btn4ImgPathOn;
    private String btn5ImgPathOn;

    /**
     * Values run from 0 to 8 without gaps, with NORMAL as 0.
     */
    public static final int NORMAL = 0;
    public static final int GRAY = 1;
    public static final int GREEN = 2;
    public static final int YELLOW = 3;
    public static final int PINK = 4;
    public static final int PURPLE = 5;
    public static final int BLUE = 6;
    public static final int BLACK = 7;
    public static final int RED = 8;

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public int getColorRes() {
        return colorRes;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    public String getBtn1ImgPath() {
        return btn1ImgPath;
    }

    public void setBtn1ImgPath(String btn1ImgPath) {
        this.btn1ImgPath = btn1ImgPath;
    }

    public String getBtn2ImgPath() {
        return btn2ImgPath;
    }

    public void setBtn2ImgPath(String btn2ImgPath) {
        this.btn2ImgPath = btn2ImgPath;
    }

    public String getBtn3ImgPath() {
        return btn3ImgPath;
    }

    public void setBtn3ImgPath(String btn3ImgPath) {
        this.btn3ImgPath = btn3ImgPath;
    }

    public String getBtn4ImgPath() {
        return btn4ImgPath;
    }

    public void setBtn4ImgPath(String btn4ImgPath) {
        this.btn4ImgPath = btn4ImgPath;
    }

    public String getBtn5ImgPath() {
        return btn5ImgPath;
    }

    public void setBtn5ImgPath(String btn5ImgPath) {
        this.btn5ImgPath = btn5ImgPath;
    }

    public String getBtn1ImgPathOn() {
        return btn1ImgPathOn;
    }

    public void setBtn1ImgPathOn(String btn1ImgPathOn) {
        this.btn1ImgPathOn = btn1ImgPathOn;
    }

    public String getBtn2ImgPathOn() {
        return btn2ImgPathOn;
    }

    public void setBtn2ImgPathOn(String btn2ImgPathOn) {
        this.btn2ImgPathOn = btn2ImgPathOn;
    }

    public String getBtn3ImgPathOn() {
        return btn3ImgPathOn;
    }

    public void setBtn3ImgPathOn(String btn3ImgPathOn) {
        this.btn3ImgPathOn = btn3ImgPathOn;
    }

    public String getBtn4ImgPathOn() {
        return btn4ImgPathOn;
    }

    public void setBtn4ImgPathOn(String btn4ImgPathOn) {
        this.btn4ImgPathOn = btn4ImgPathOn;
    }

    public String getBtn5ImgPathOn() {
        return btn5ImgPathOn;
    }

    public void setBtn5ImgPathOn(String btn5ImgPathOn) {
        this.btn5ImgPathOn = btn5ImgPathOn;
    }

    /**
     * These static getters only return the constants and read no instance state.
     */
    public static int getNORMAL() {
        return NORMAL;
    }

    public static int getGRAY() {
        return GRAY;
    }

    public static int getGREEN() {
        return GREEN;
    }

    public static int getYELLOW() {
        return YELLOW;
    }

    public static int getPINK() {
        return PINK;
    }

    public static int getPURPLE() {
        return PURPLE;
    }

    public static int getBLUE() {
        return BLUE;
    }

    public static int getBLACK() {
        return BLACK;
    }

    public static int getRED() {
        return RED;
    }

    /**
     * Implements greenDAO's PropertyConverter with ButtonStyleBean on the entity side and String
     * on the database side; it holds no state, so one instance can serve any number of
     * conversions.
     */
    public static class ButtonStyleBeanPropertyConverterImpl implements PropertyConverter<ButtonStyleBean, String> {

        @Override
        public ButtonStyleBean convertToEntityProperty(String databaseValue) {
            // fastjson builds the bean with its implicit no-argument constructor and fills the
            // properties that match JSON keys, so {"styleId":2} yields styleId 2 and leaves every
            // other field at 0 or null.
            return JSON.parseObject(databaseValue,ButtonStyleBean.class);
        }

        @Override
        public String convertToDatabaseValue(ButtonStyleBean entityProperty) {
            // Serializes the bean's properties to JSON; the round trip relies on each getter
            // having a matching setter, which holds for all thirteen instance fields here.
            return JSON.toJSONString(entityProperty);
        }
    }
}
