/*
 * Carries one reply to a square post: the reply and post ids as strings, the replying user and the
 * user replied to as longs, the text, a creation time and the replier's UserInfoBean. It is
 * Serializable, and the full constructor sets all seven fields in one call.
 */
package com.midato.flipclock.bean.Square;

import com.midato.flipclock.bean.UserInfoBean;

import java.io.Serializable;

/**
 * A reply to a square post. reply_user_id is the user replied to (0 for a reply to
 * the post itself); user_info is stored as JSON text.
 */
public class SquareReplyInfoBean implements Serializable {
    /**
     * Changing this number makes earlier serialized forms of the class fail to read back.
     */
    private static final long serialVersionUID = 1L;

    String reply_id;
    String square_id;
    /**
     * Left at 0 by the no-argument constructor, the value the class comment gives for a reply to
     * the post itself.
     */
    long reply_user_id;
    long user_id;
    String text;
    long create_time;
    UserInfoBean user_info;

    /**
     * reply_id and square_id are both Strings, and reply_user_id and user_id both longs, so
     * swapping either pair still compiles; keep the argument order as declared.
     */
    public SquareReplyInfoBean(String reply_id, String square_id, long reply_user_id, long user_id, String text, long create_time, UserInfoBean user_info) {
        this.reply_id = reply_id;
        this.square_id = square_id;
        this.reply_user_id = reply_user_id;
        this.user_id = user_id;
        this.text = text;
        this.create_time = create_time;
        this.user_info = user_info;
    }

    public SquareReplyInfoBean() {
    }

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getSquare_id() {
        return square_id;
    }

    public void setSquare_id(String square_id) {
        this.square_id = square_id;
    }

    public long getReply_user_id() {
        return reply_user_id;
    }

    public void setReply_user_id(long reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }
}
