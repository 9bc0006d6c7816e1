/*
 * Holds one square entry as 18 plain fields with getters and setters and no logic of its own: text
 * content, a media list, a location, tag names, counters, flags and the author's UserInfoBean.
 * SquareInfoBeanDao builds instances by passing cursor values to the full constructor in column
 * order, and writes them back by reading every getter. SquareInfo_Converter turns a whole instance
 * into a JSON string and back. Because the class is Serializable, Java serialization of an
 * instance succeeds only when the referenced MediaBean, LocationMessageBean and UserInfoBean
 * values are serializable too.
 */
package com.midato.flipclock.bean.Square;

import com.midato.flipclock.bean.LocationMessageBean;
import com.midato.flipclock.bean.MediaBean;
import com.midato.flipclock.bean.UserInfoBean;

import java.io.Serializable;
import java.util.List;

public class SquareInfoBean implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized earlier
     * fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1990L;

    private String id;

    private String content;

    /**
     * The DAO stores this list as one TEXT column through its media converter; a null list becomes
     * a NULL column and reads back as null, not as an empty list.
     */
    private List<MediaBean> medium;

    /**
     * Several fields have package access, so classes in this package can read and write them
     * directly without going through the setters.
     */
    LocationMessageBean location;

    /**
     * The long, boolean and int fields are primitives and can never be null; the DAO declares
     * their columns NOT NULL, and an unset value is stored as 0 or false.
     */
    long publish_time;

    String uuid;

    long user_id;

    long delete_time;

    String judge;

    /**
     * Like the media list, the tag names are collapsed into one TEXT column, here by
     * String_Converter.
     */
    List<String> tag_name;

    long like_count;

    long reply_count;

    boolean follow_status;

    boolean like_status;

    UserInfoBean user_info;

    boolean isLong;

    private int releaseStatus;

    private boolean isRecommend;

    /**
     * Parameter order is exactly the DAO column order, id first and isRecommend eighteenth;
     * readEntity passes cursor values by position, so swapping two parameters of the same type,
     * such as two longs or two booleans, would silently swap fields instead of failing to compile.
     */
    public SquareInfoBean(String id, String content, List<MediaBean> medium, LocationMessageBean location,
                          long publish_time, String uuid, long user_id, long delete_time, String judge, List<String> tag_name,
                          long like_count, long reply_count, boolean follow_status, boolean like_status, UserInfoBean user_info,
                          boolean isLong, int releaseStatus, boolean isRecommend) {
        this.id = id;
        this.content = content;
        this.medium = medium;
        this.location = location;
        this.publish_time = publish_time;
        this.uuid = uuid;
        this.user_id = user_id;
        this.delete_time = delete_time;
        this.judge = judge;
        this.tag_name = tag_name;
        this.like_count = like_count;
        this.reply_count = reply_count;
        this.follow_status = follow_status;
        this.like_status = like_status;
        this.user_info = user_info;
        this.isLong = isLong;
        this.releaseStatus = releaseStatus;
        this.isRecommend = isRecommend;
    }

    /**
     * Leaves every reference null and every primitive 0 or false, for code that fills an instance
     * through the setters afterwards.
     */
    public SquareInfoBean() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean.
     */
    public List<MediaBean> getMedium() {
        return this.medium;
    }

    public void setMedium(List<MediaBean> medium) {
        this.medium = medium;
    }

    public LocationMessageBean getLocation() {
        return this.location;
    }

    public void setLocation(LocationMessageBean location) {
        this.location = location;
    }

    public long getPublish_time() {
        return this.publish_time;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getUser_id() {
        return this.user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getDelete_time() {
        return this.delete_time;
    }

    public void setDelete_time(long delete_time) {
        this.delete_time = delete_time;
    }

    public String getJudge() {
        return this.judge;
    }

    public void setJudge(String judge) {
        this.judge = judge;
    }

    public List<String> getTag_name() {
        return this.tag_name;
    }

    public void setTag_name(List<String> tag_name) {
        this.tag_name = tag_name;
    }

    public long getLike_count() {
        return this.like_count;
    }

    public void setLike_count(long like_count) {
        this.like_count = like_count;
    }

    public long getReply_count() {
        return this.reply_count;
    }

    public void setReply_count(long reply_count) {
        this.reply_count = reply_count;
    }

    public boolean getFollow_status() {
        return this.follow_status;
    }

    public void setFollow_status(boolean follow_status) {
        this.follow_status = follow_status;
    }

    public boolean getLike_status() {
        return this.like_status;
    }

    public void setLike_status(boolean like_status) {
        this.like_status = like_status;
    }

    public UserInfoBean getUser_info() {
        return this.user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public boolean getIsLong() {
        return this.isLong;
    }

    public void setIsLong(boolean isLong) {
        this.isLong = isLong;
    }

    public int getReleaseStatus() {
        return this.releaseStatus;
    }

    public void setReleaseStatus(int releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public boolean getIsRecommend() {
        return this.isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

}
