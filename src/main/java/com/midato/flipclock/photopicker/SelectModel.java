/*
 * PhotoPickerIntent turns SINGLE into is_single true; MULTI sends false.
 */
package com.midato.flipclock.photopicker;

/**
 * 图片选择模式：单选或多选。
 */
public enum SelectModel {
    SINGLE, MULTI
}
