/*
 * Holds one square message record: reply text, sender id, type, status, operation time, reply and
 * message ids, a nested square record and a nested user record. SquareMessageBeanDao stores each
 * instance as one table row keyed by square_message_id, and turns the two nested objects into text
 * columns through converters.
 */
package com.midato.flipclock.bean.Square;

import com.midato.flipclock.bean.UserInfoBean;

public class SquareMessageBean {
    /**
     * reply_text : string
     * user_id : 0
     * type : string
     * status : string
     * op_time : 0
     * reply_id : string
     * square_message_id : string
     */

    SquareInfoBean square_info;
    String reply_text;
    long user_id;
    String type;
    String status;
    long op_time;
    String reply_id;
    String square_message_id;
    /**
     * This is also missing from the field list above. It is stored as the USER_INFO text column
     * through its own converter, and a null here leaves that column NULL.
     */
    UserInfoBean user_info;

    /**
     * The argument order matches table columns 0 to 8, which the DAO's readEntity relies on when
     * it builds an entity straight from a cursor row.
     */
    public SquareMessageBean(SquareInfoBean square_info, String reply_text, long user_id, String type, String status, long op_time, String reply_id, String square_message_id, UserInfoBean user_info) {
        this.square_info = square_info;
        this.reply_text = reply_text;
        this.user_id = user_id;
        this.type = type;
        this.status = status;
        this.op_time = op_time;
        this.reply_id = reply_id;
        this.square_message_id = square_message_id;
        this.user_info = user_info;
    }

    /**
     * References stay null and both long fields stay 0 until the setters fill them.
     */
    public SquareMessageBean() {
    }

    public SquareInfoBean getSquare_info() {
        return square_info;
    }

    public void setSquare_info(SquareInfoBean square_info) {
        this.square_info = square_info;
    }

    public String getReply_text() {
        return reply_text;
    }

    public void setReply_text(String reply_text) {
        this.reply_text = reply_text;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getOp_time() {
        return op_time;
    }

    public void setOp_time(long op_time) {
        this.op_time = op_time;
    }

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getSquare_message_id() {
        return square_message_id;
    }

    public void setSquare_message_id(String square_message_id) {
        this.square_message_id = square_message_id;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

}
