package com.midato.flipclock.bean.Square;

import java.util.List;

/**
 * A page of the reply and like history.
 */
public class SquareMsgBean {
    List<SquareMessageBean> infos;

    public SquareMsgBean() {
    }

    public List<SquareMessageBean> getInfos() {
        return infos;
    }

    public void setInfos(List<SquareMessageBean> infos) {
        this.infos = infos;
    }
}
