/*
 * Base for the request managers: holds the shared SocketManager and builds the common protobuf
 * parts — token header, pagination by numeric or string cursor, and the fixed app id. Subclasses
 * send requests through sendPackage and return its result to their callers.
 */
package com.midato.flipclock.manager;

import com.google.protobuf.AbstractMessageLite;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.bean.queue.SendPayLoadBean;
import com.midato.flipclock.net.socket.SocketManager;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.galmevik.proto.Appid;
import com.galmevik.proto.BaseRequest;
import com.galmevik.proto.PaginationRequest;

public abstract class BaseManager {

    /**
     * Static, and set again to SocketManager.getInstance() by every subclass constructor.
     */
    public static SocketManager socketManager;

    protected BaseManager(){
        socketManager = SocketManager.getInstance();
    }

    /**
     * Returns null when no token is stored, so callers must handle a missing header.
     */
    protected BaseRequest getToken() {
        if(SharedPreferenceUtil.getToken(BaseApplication.getInstance()) == null)
            return null;
        return BaseRequest.newBuilder().setTokenRaw(SharedPreferenceUtil.getToken(BaseApplication.getInstance())).build();
    }

    /**
     * No page size is set, so the server's default applies.
     */
    protected PaginationRequest getPage(long cursor){
        PaginationRequest page = PaginationRequest.newBuilder().setCursor(cursor).build();
        return page;
    }

    protected PaginationRequest getPage(long cursor, int size) {
        PaginationRequest page = PaginationRequest.newBuilder().setCursor(cursor).setPageSize(size).build();
        return page;
    }


    protected PaginationRequest getStringPage(String stringCursor, int size) {
        PaginationRequest page = PaginationRequest.newBuilder().setStringCursor(stringCursor).setPageSize(size).build();
        return page;
    }

    protected Appid getAppId() {
        return Appid.FliqloClock;
    }

    protected SendPayLoadBean getSendPayload(int sequence) {
        return socketManager.getSendPayLoad(sequence);
    }

    protected int sendPackage(AbstractMessageLite requestBean, int command) {
        return socketManager.sendPackage(requestBean, command);
    }

}
