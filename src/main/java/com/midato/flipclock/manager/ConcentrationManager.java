/*
 * Asks the server for the reward points earned by a concentration session and posts the answer as
 * a ConcentrationEvent on the default EventBus, carrying the sequence and result code.
 */
package com.midato.flipclock.manager;

import com.google.protobuf.InvalidProtocolBufferException;
import com.midato.flipclock.event.ConcentrationEvent;
import com.galmevik.proto.GetConcentrationRewardPointRequest;
import com.galmevik.proto.GetConcentrationRewardPointResponse;
import com.galmevik.utils.CommandUtil;

import org.greenrobot.eventbus.EventBus;

public class ConcentrationManager extends BaseManager {

    private static ConcentrationManager instance = null;

    /**
     * Synchronized lazy singleton, so concurrent first calls share one manager.
     */
    public static synchronized  ConcentrationManager getInstance() {
        if (instance == null) {
            instance = new ConcentrationManager();
        }
        return instance;
    }


    private ConcentrationManager() {
    }

    /**
     * The startTime argument is sent unchanged in the request's minute field. The method returns
     * sendPackage's int.
     */
    public int GetConcentrationRewardPoint(long startTime) {
        GetConcentrationRewardPointRequest request = GetConcentrationRewardPointRequest.newBuilder()
                .setAuth(getToken())
                .setMinute(startTime)
                .build();
        return sendPackage(request, CommandUtil.GetConcentration);
    }

    /**
     * The point value is copied only on a 200 result. If the bytes fail to parse, the stack trace
     * is printed and no event is posted.
     */
    public void GetConcentrationRewardPoint_response(byte[] bytes, int sequence) {
        try {
            GetConcentrationRewardPointResponse response = GetConcentrationRewardPointResponse.parseFrom(bytes);
            ConcentrationEvent event = new ConcentrationEvent();
            event.setSequece(sequence);
            event.setCode(response.getResponse().getResult());
            if (response.getResponse().getResult() == 200) {
                event.setPoint(response.getPoint());
            }
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


}
