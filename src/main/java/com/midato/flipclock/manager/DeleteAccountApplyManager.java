/*
 * Submits and withdraws account-deletion applications and reports each reply as a
 * CancellationEvent. The event's first argument tells the two apart: 1 for applying, 2 for
 * withdrawing. An apply reply with result 401 instead posts a LoginEvent of type FORCE_LOGOUT.
 * Both request methods return nothing, and the reply handlers take only the reply bytes, with no
 * sequence.
 */
package com.midato.flipclock.manager;

import com.google.protobuf.InvalidProtocolBufferException;
import com.midato.flipclock.event.CancellationEvent;
import com.midato.flipclock.event.LoginEvent;
import com.galmevik.proto.BaseResponse;
import com.galmevik.proto.CancelDeleteAccountApplyRequest;
import com.galmevik.proto.CancelDeleteAccountApplyResponse;
import com.galmevik.proto.DeleteAccountApplyRequest;
import com.galmevik.proto.DeleteAccountApplyResponse;
import com.galmevik.utils.CommandUtil;

import org.greenrobot.eventbus.EventBus;

public class DeleteAccountApplyManager extends BaseManager {

    private static DeleteAccountApplyManager instance = null;

    public static synchronized DeleteAccountApplyManager getInstance() {
        if (instance == null) {
            instance = new DeleteAccountApplyManager();
        }
        return instance;
    }

    private DeleteAccountApplyManager() {

    }

    /**
     * The verification code and phone number are sent with the auth token, and the country code is
     * always the fixed value 86.
     */
    public void DeleteAccountApplyRequest(String verifyCode, long tel) {
        DeleteAccountApplyRequest request = DeleteAccountApplyRequest.newBuilder()
                .setAuth(getToken())
                .setCode(verifyCode)
                .setPhoneNumber(tel)
                .setCountryCode(86)
                .build();
        sendPackage(request, CommandUtil.DeleteAccountApply);
    }

    public void DeleteAccountApplyResponse(byte[] bytes) {
        try {
            // Only the shared BaseResponse is read from the reply.
            BaseResponse response = DeleteAccountApplyResponse.parseFrom(bytes).getResponse();
            // Result 401 forces a logout. Every other code, including failures other than 401, is
            // passed into the CancellationEvent as it is.
            if (response.getResult() == 401) {
                LoginEvent event = new LoginEvent();
                event.setType(LoginEvent.TYPE.FORCE_LOGOUT);
                EventBus.getDefault().post(event);
            } else {
                // 1: apply for account deletion
                CancellationEvent event = new CancellationEvent(1, response.getResult());
                EventBus.getDefault().post(event);
            }

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    public void CancelDeleteAccountApplyRequest() {
        CancelDeleteAccountApplyRequest request = CancelDeleteAccountApplyRequest.newBuilder()
                .setAuth(getToken())
                .build();
        sendPackage(request, CommandUtil.CancelDeleteAccountApply);
    }

    /**
     * There is no 401 check in this handler: every parsed reply, whatever its code, becomes a
     * CancellationEvent of kind 2.
     */
    public void CancelDeleteAccountApplyResponse(byte[] bytes) {
        try {
            BaseResponse response = CancelDeleteAccountApplyResponse.parseFrom(bytes).getResponse();
            // 2: withdraw the deletion application
            CancellationEvent event = new CancellationEvent(2, response.getResult());
            EventBus.getDefault().post(event);

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


}
