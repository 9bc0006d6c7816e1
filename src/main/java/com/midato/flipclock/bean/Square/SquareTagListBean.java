/*
 * Holds the reply to a tag list request: a status record carrying a result code and request id,
 * plus a list of SquareTagBean entries.
 */
package com.midato.flipclock.bean.Square;

import java.io.Serializable;
import java.util.List;

public class SquareTagListBean implements Serializable {
    /**
     * response : {"result":0,"request_id":"string"}
     * tags : [{"tag_id":"string","tag_name":"string","pv":0,"square_count":0,"avatar":"string","background":"string"}]
     */

    private ResponseBean response;
    /**
     * Stores the list reference passed to the constructor or setter without copying it, and stays
     * null until set.
     */
    private List<SquareTagBean> tags;

    public SquareTagListBean(ResponseBean response, List<SquareTagBean> tags) {
        this.response = response;
        this.tags = tags;
    }

    public SquareTagListBean() {
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public List<SquareTagBean> getTags() {
        return tags;
    }

    public void setTags(List<SquareTagBean> tags) {
        this.tags = tags;
    }

    /**
     * Has the same fields as SquareTagInfoBean.ResponseBean but is a distinct type. It implements
     * Serializable so that Java serialization of the outer bean can write it.
     */
    public static class ResponseBean implements Serializable {
        /**
         * result : 0
         * request_id : string
         */


        private static final long serialVersionUID = 0L;
        private String request_id;
        private int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getRequest_id() {
            return request_id;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }
    }
}
