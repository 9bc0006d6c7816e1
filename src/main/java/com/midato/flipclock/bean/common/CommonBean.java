package com.midato.flipclock.bean.common;

import com.midato.flipclock.bean.ButtonStyleBean;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CommonBean {
    @Id
    long userId;
    long friendUpdateTime;
    boolean needUpdateFriend;
    boolean initDataDone;
    long friendCursor;
    long friendPro;
    long friendCount;
    long readDialogCursor;
    long lastGroupOrderId;

    String teenPwd;
    boolean isTeenOpen;

    boolean isFalls;
    boolean isDoubleTab;

    @Convert(converter = ButtonStyleBean.ButtonStyleBeanPropertyConverterImpl.class,columnType = String.class)
    ButtonStyleBean buttonStyleBean;

    @Generated(hash = 1202669831)
    public CommonBean(long userId, long friendUpdateTime, boolean needUpdateFriend, boolean initDataDone, long friendCursor, long friendPro, long friendCount, long readDialogCursor, long lastGroupOrderId,
            String teenPwd, boolean isTeenOpen, boolean isFalls, boolean isDoubleTab,
            ButtonStyleBean buttonStyleBean) {
        this.userId = userId;
        this.friendUpdateTime = friendUpdateTime;
        this.needUpdateFriend = needUpdateFriend;
        this.initDataDone = initDataDone;
        this.friendCursor = friendCursor;
        this.friendPro = friendPro;
        this.friendCount = friendCount;
        this.readDialogCursor = readDialogCursor;
        this.lastGroupOrderId = lastGroupOrderId;
        this.teenPwd = teenPwd;
        this.isTeenOpen = isTeenOpen;
        this.isFalls = isFalls;
        this.isDoubleTab = isDoubleTab;
        this.buttonStyleBean = buttonStyleBean;
    }

    @Generated(hash = 2143652805)
    public CommonBean() {
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getFriendUpdateTime() {
        return this.friendUpdateTime;
    }

    public void setFriendUpdateTime(long friendUpdateTime) {
        this.friendUpdateTime = friendUpdateTime;
    }

    public boolean getNeedUpdateFriend() {
        return this.needUpdateFriend;
    }

    public void setNeedUpdateFriend(boolean needUpdateFriend) {
        this.needUpdateFriend = needUpdateFriend;
    }

    public boolean getInitDataDone() {
        return this.initDataDone;
    }

    public void setInitDataDone(boolean initDataDone) {
        this.initDataDone = initDataDone;
    }

    public long getFriendCursor() {
        return this.friendCursor;
    }

    public void setFriendCursor(long friendCursor) {
        this.friendCursor = friendCursor;
    }

    public long getFriendPro() {
        return this.friendPro;
    }

    public void setFriendPro(long friendPro) {
        this.friendPro = friendPro;
    }

    public long getFriendCount() {
        return this.friendCount;
    }

    public void setFriendCount(long friendCount) {
        this.friendCount = friendCount;
    }

    public long getReadDialogCursor() {
        return this.readDialogCursor;
    }

    public void setReadDialogCursor(long readDialogCursor) {
        this.readDialogCursor = readDialogCursor;
    }

    public long getLastGroupOrderId() {
        return this.lastGroupOrderId;
    }

    public void setLastGroupOrderId(long lastGroupOrderId) {
        this.lastGroupOrderId = lastGroupOrderId;
    }

    public String getTeenPwd() {
        return this.teenPwd;
    }

    public void setTeenPwd(String teenPwd) {
        this.teenPwd = teenPwd;
    }

    public boolean getIsTeenOpen() {
        return this.isTeenOpen;
    }

    public void setIsTeenOpen(boolean isTeenOpen) {
        this.isTeenOpen = isTeenOpen;
    }

    public boolean getIsFalls() {
        return this.isFalls;
    }

    public void setIsFalls(boolean isFalls) {
        this.isFalls = isFalls;
    }

    public boolean getIsDoubleTab() {
        return this.isDoubleTab;
    }

    public void setIsDoubleTab(boolean isDoubleTab) {
        this.isDoubleTab = isDoubleTab;
    }

    public ButtonStyleBean getButtonStyleBean() {
        return this.buttonStyleBean;
    }

    public void setButtonStyleBean(ButtonStyleBean buttonStyleBean) {
        this.buttonStyleBean = buttonStyleBean;
    }


}
