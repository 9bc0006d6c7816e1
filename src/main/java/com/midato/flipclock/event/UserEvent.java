/*
 * BaseEvent for friend and user-info results named by a six-value TYPE. It carries a list of user
 * ids, a count, a city_cody value and paging state.
 */
package com.midato.flipclock.event;

import java.util.List;

public class UserEvent extends BaseEvent {
    private TYPE type;
    private List<Long> userIds;
    private long count;

    /**
     * isEnd and nextCursor get explicit initial values that match Java's defaults, false and 0. A
     * new event therefore reads as not ended, with cursor 0.
     */
    private boolean isEnd = false;

    private long nextCursor = 0L;

    public long getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(long nextCursor) {
        this.nextCursor = nextCursor;
    }



    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    private long city_cody;

    public long getCity_cody() {
        return city_cody;
    }

    public void setCity_cody(long city_cody) {
        this.city_cody = city_cody;
    }

    public UserEvent() {
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    /**
     * Each operation has a SUCCESS value and a FAIL value, three pairs in all.
     */
    public enum TYPE {
        GET_FRIEND_SUCCESS,
        GET_FRIEND_FAIL,
        GET_USER_INFO_SUCCESS,
        GET_USER_INFO_FAIL,
        GET_FRIEND_CATEGORY_SUCCESS,
        GET_FRIEND_CATEGORY_FAIL;
    }
}
