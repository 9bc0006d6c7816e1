/*
 * Holds one user's profile as a plain mutable object: forty fields, a constructor that takes all
 * of them, a no-arg constructor, and a getter and setter for each field. UserInfoBeanDao reads and
 * writes each field through these accessors. Its readEntity builds new objects through the full
 * constructor, so the constructor's argument order is part of the storage mapping. The class is
 * Serializable, so a whole profile can also travel through Java serialization.
 */
package com.midato.flipclock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile as stored locally, keyed by user_id. The first fields carry the
 * UserInfo message names, so fastjson can also fill it from JsonFormat output (for example the
 * user_info of a square post). Region, settings and business card are flattened into it by
 * UserManager; lable and decoration are stored as JSON text.
 */
public class UserInfoBean implements Serializable {
    /**
     * A fixed version id keeps serialized copies readable after compatible field changes. Changing
     * the value makes earlier serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is the table's primary key. Being a primitive it is never null and starts at 0, so a
     * profile saved without setting it is stored under key 0. After an insert, the DAO writes the
     * row id back into it.
     */
    long user_id;
    String username;
    String avatar;
    long pp;
    long update_time;
    /**
     * Plain int code, not an enum: the DAO stores whatever number is set, so any value survives a
     * save and reload unchanged.
     */
    int gender;
    long knowing_day;
    int is_black;
    int is_friend;
    int role;
    String qrcode;
    int verify_status;
    /**
     * The three region codes are separate NOT NULL int columns, so an unset region reads back as 0
     * rather than null.
     */
    int province_code;
    int city_code;
    int district_code;
    int notification;
    /**
     * A null remark name is stored as NULL, while an empty string is stored as empty text, so the
     * two stay distinct after a reload.
     */
    String remark_name;
    int social_relationship;
    int important;
    long birthday;
    int industry;
    String position;
    String company;
    String mobile_phone;
    String telephone;
    String fax;
    String email;
    String website;
    String address;
    String bio;
    /**
     * Stored as 1 or 0 in an INTEGER column. On reload, any non-zero value becomes true.
     */
    boolean see_phone_disable;
    String courseQrcode;
    String invite_account;
    long invite_permission;
    long frozen_time;
    int fireend_state;
    int state;
    int send_friend_apply;
    /**
     * The DAO's converter turns this list into text. A null list is stored as NULL and read back
     * as null.
     */
    List<LableBean> lable;
    /**
     * Saved through UserDecorationBean_Converter as one JSON array. An empty list is stored as
     * "[]" and reloads as an empty list, not null.
     */
    List<UserDecorationBean> decoration;

    /**
     * The parameter order matches the DAO's column order, 0 to 39, and readEntity passes the
     * cursor values by position. Swapping two same-typed parameters, such as province_code and
     * city_code, would still compile but would silently swap the stored data.
     */
    public UserInfoBean(long user_id, String username, String avatar, long pp, long update_time, int gender, long knowing_day, int is_black, int is_friend, int role, String qrcode, int verify_status, int province_code, int city_code, int district_code, int notification, String remark_name, int social_relationship, int important, long birthday, int industry, String position, String company, String mobile_phone, String telephone, String fax, String email, String website, String address, String bio, boolean see_phone_disable, String courseQrcode, String invite_account, long invite_permission, long frozen_time, int fireend_state, int state, int send_friend_apply, List<LableBean> lable, List<UserDecorationBean> decoration) {
        this.user_id = user_id;
        this.username = username;
        this.avatar = avatar;
        this.pp = pp;
        this.update_time = update_time;
        this.gender = gender;
        this.knowing_day = knowing_day;
        this.is_black = is_black;
        this.is_friend = is_friend;
        this.role = role;
        this.qrcode = qrcode;
        this.verify_status = verify_status;
        this.province_code = province_code;
        this.city_code = city_code;
        this.district_code = district_code;
        this.notification = notification;
        this.remark_name = remark_name;
        this.social_relationship = social_relationship;
        this.important = important;
        this.birthday = birthday;
        this.industry = industry;
        this.position = position;
        this.company = company;
        this.mobile_phone = mobile_phone;
        this.telephone = telephone;
        this.fax = fax;
        this.email = email;
        this.website = website;
        this.address = address;
        this.bio = bio;
        this.see_phone_disable = see_phone_disable;
        this.courseQrcode = courseQrcode;
        this.invite_account = invite_account;
        this.invite_permission = invite_permission;
        this.frozen_time = frozen_time;
        this.fireend_state = fireend_state;
        this.state = state;
        this.send_friend_apply = send_friend_apply;
        // Both lists are kept as the given references, not copied, so later changes by the caller
        // show up in this object.
        this.lable = lable;
        this.decoration = decoration;
    }

    /**
     * Leaves every field at its Java default (0, false or null). Bean-style deserializers such as
     * fastjson need this constructor because they create the object first and then call the
     * setters.
     */
    public UserInfoBean() {
    }

    /**
     * The DAO binds this value as statement parameter 1 and also returns it from getKey.
     */
    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getPp() {
        return pp;
    }

    public void setPp(long pp) {
        this.pp = pp;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getKnowing_day() {
        return knowing_day;
    }

    public void setKnowing_day(long knowing_day) {
        this.knowing_day = knowing_day;
    }

    /**
     * An int, not a boolean, so values other than 0 and 1, for example 2, are kept as they are.
     */
    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public int getVerify_status() {
        return verify_status;
    }

    public void setVerify_status(int verify_status) {
        this.verify_status = verify_status;
    }

    public int getProvince_code() {
        return province_code;
    }

    public void setProvince_code(int province_code) {
        this.province_code = province_code;
    }

    public int getCity_code() {
        return city_code;
    }

    public void setCity_code(int city_code) {
        this.city_code = city_code;
    }

    public int getDistrict_code() {
        return district_code;
    }

    public void setDistrict_code(int district_code) {
        this.district_code = district_code;
    }

    public int getNotification() {
        return notification;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public int getSocial_relationship() {
        return social_relationship;
    }

    public void setSocial_relationship(int social_relationship) {
        this.social_relationship = social_relationship;
    }

    public int getImportant() {
        return important;
    }

    public void setImportant(int important) {
        this.important = important;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getIndustry() {
        return industry;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    /**
     * Named get rather than is, and the DAO calls it by this exact name when it binds the 1 or 0
     * value.
     */
    public boolean getSee_phone_disable() {
        return see_phone_disable;
    }

    public void setSee_phone_disable(boolean see_phone_disable) {
        this.see_phone_disable = see_phone_disable;
    }

    public String getCourseQrcode() {
        return courseQrcode;
    }

    public void setCourseQrcode(String courseQrcode) {
        this.courseQrcode = courseQrcode;
    }

    public String getInvite_account() {
        return invite_account;
    }

    public void setInvite_account(String invite_account) {
        this.invite_account = invite_account;
    }

    public long getInvite_permission() {
        return invite_permission;
    }

    public void setInvite_permission(long invite_permission) {
        this.invite_permission = invite_permission;
    }

    public long getFrozen_time() {
        return frozen_time;
    }

    public void setFrozen_time(long frozen_time) {
        this.frozen_time = frozen_time;
    }

    public int getFireend_state() {
        return fireend_state;
    }

    public void setFireend_state(int fireend_state) {
        this.fireend_state = fireend_state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSend_friend_apply() {
        return send_friend_apply;
    }

    public void setSend_friend_apply(int send_friend_apply) {
        this.send_friend_apply = send_friend_apply;
    }

    /**
     * Returns the live list, not a copy. Edits to it change this object and are written to the
     * database on the next save.
     */
    public List<LableBean> getLable() {
        return lable;
    }

    /**
     * Setting null makes the next save write NULL into the lable column.
     */
    public void setLable(List<LableBean> lable) {
        this.lable = lable;
    }

    public List<UserDecorationBean> getDecoration() {
        return decoration;
    }

    /**
     * Setting null makes the next save write NULL rather than an empty JSON array.
     */
    public void setDecoration(List<UserDecorationBean> decoration) {
        this.decoration = decoration;
    }
}
