/*
 * Holds the reply to a single-tag request: a status record carrying a result code and request id,
 * plus the returned SquareTagBean.
 */
package com.midato.flipclock.bean.Square;

import java.io.Serializable;

public class SquareTagInfoBean implements Serializable {
    /**
     * response : {"result":0,"request_id":"string"}
     * tag : {"tag_id":"string","tag_name":"string","pv":0,"square_count":0,"avatar":"string","background":"string"}
     */

    private ResponseBean response;
    private SquareTagBean tag;

    public SquareTagInfoBean(ResponseBean response, SquareTagBean tag) {
        this.response = response;
        this.tag = tag;
    }

    public SquareTagInfoBean() {
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public SquareTagBean getTag() {
        return tag;
    }

    public void setTag(SquareTagBean tag) {
        this.tag = tag;
    }

    /**
     * This is a separate type from SquareTagListBean.ResponseBean despite having the same fields,
     * so the two are not interchangeable. It implements Serializable so that serializing the outer
     * bean can also write this field.
     */
    public static class ResponseBean implements Serializable {
        /**
         * result : 0
         * request_id : string
         */


        private static final long serialVersionUID = 0L;
        private String request_id;
        /**
         * Defaults to 0 until set.
         */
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
