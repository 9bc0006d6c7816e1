package com.midato.flipclock.bean.Square;

import java.util.List;

/**
 * A page of replies to a square post.
 */
public class SquareReplyBean {
    List<SquareReplyInfoBean> reply_info;

    public SquareReplyBean() {
    }

    public List<SquareReplyInfoBean> getReply_info() {
        return reply_info;
    }

    public void setReply_info(List<SquareReplyInfoBean> reply_info) {
        this.reply_info = reply_info;
    }
}
