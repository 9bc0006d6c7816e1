package com.midato.flipclock.bean.Square;

import java.util.List;

/**
 * A page of square posts as fastjson reads it from a square list response: the user's own posts
 * come as infos, the other lists as squares.
 */
public class SquareBean {
    List<SquareInfoBean> infos;
    List<SquareInfoBean> squares;

    public SquareBean() {
    }

    public List<SquareInfoBean> getInfos() {
        return infos;
    }

    public void setInfos(List<SquareInfoBean> infos) {
        this.infos = infos;
    }

    public List<SquareInfoBean> getSquares() {
        return squares;
    }

    public void setSquares(List<SquareInfoBean> squares) {
        this.squares = squares;
    }
}
