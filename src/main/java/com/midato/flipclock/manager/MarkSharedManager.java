/*
 * Shares an annotated image. requestSharedMark converts a local MarkImageMessageBean, meaning its
 * image and its voice-tagged marks, into a ShareMarkImageMessageRequest and sends it with the auth
 * token. responseMarkShared parses the server reply into a MarkSharedEvent on the default
 * EventBus.
 */
package com.midato.flipclock.manager;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.googlecode.protobuf.format.JsonFormat;
import com.midato.flipclock.bean.MarkImageBean;
import com.midato.flipclock.bean.MarkImageMessageBean;
import com.midato.flipclock.event.MarkSharedEvent;
import com.galmevik.proto.ImageMessage;
import com.galmevik.proto.MarkImage;
import com.galmevik.proto.MarkImageMessage;
import com.galmevik.proto.ShareMarkImageMessageRequest;
import com.galmevik.proto.ShareMarkImageMessageResponse;
import com.galmevik.proto.VoiceMessage;
import com.galmevik.utils.CommandUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MarkSharedManager extends BaseManager {

    private static MarkSharedManager instance;

    /**
     * Synchronized lazy creation, so every caller shares one instance.
     */
    public static synchronized MarkSharedManager getInstance() {
        if (instance == null) {
            instance = new MarkSharedManager();
        }
        return instance;
    }

    private MarkSharedManager(){}

    /**
     * Every mark's voice is read without a null check, so each MarkImageBean must carry a voice.
     * The int returned by sendPackage is dropped.
     */
    public void requestSharedMark(MarkImageMessageBean messageBean, String sendWord, int seconds){
        List<MarkImage> markImages = new ArrayList<>();
        for(int i = 0; i < messageBean.getMark().size(); i ++) {
            MarkImageBean imageBean = messageBean.getMark().get(i);
            VoiceMessage voiceMessage = VoiceMessage.newBuilder()
                    .setUrl(imageBean.getVoice().getUrl())
                    .setDuration(imageBean.getVoice().getDuration())
                    .setSize(imageBean.getVoice().getSize())
                    .build();
            // Marks keep their x, y and voice, while the text is always sent empty.
            MarkImage markImage = MarkImage.newBuilder()
                    .setX(imageBean.getX())
                    .setY(imageBean.getY())
                    .setVoice(voiceMessage)
                    .setText("")
                    .build();
            markImages.add(markImage);
        }
        // hasOrigin is always sent as true, whatever the bean holds.
        ImageMessage imageMessage = ImageMessage.newBuilder()
                .setThumbUrl(messageBean.getImage().getThumb_url())
                .setUrl(messageBean.getImage().getUrl())
                .setSize(messageBean.getImage().getSize())
                .setWidth(messageBean.getImage().getWidth())
                .setHeight(messageBean.getImage().getHeight())
                .setHasOrigin(true)
                .build();
        MarkImageMessage markImageMessage = MarkImageMessage.newBuilder()
                .setImage(imageMessage)
                .addAllMark(markImages)
                .build();

        // sendWord is sent as the password, and the value passed as seconds is sent as the visit
        // count.
        ShareMarkImageMessageRequest request = ShareMarkImageMessageRequest.newBuilder()
                .setAuth(getToken())
                .setMark(markImageMessage)
                .setPassword(sendWord)
                .setVisitCount(seconds)
                .build();
        sendPackage(request, CommandUtil.SharedMark);
    }

    /**
     * Link, icon, title and description are copied whatever the result code. On a failed reply,
     * any that are unset read as protobuf's empty defaults.
     */
    public void responseMarkShared(byte[] payload, int sequence) {
        try {
            ShareMarkImageMessageResponse response = ShareMarkImageMessageResponse.parseFrom(payload);
            Log.i("aaa", "图片标注===" + JsonFormat.printToString(response));
            MarkSharedEvent event = new MarkSharedEvent();
            event.setSequece(sequence);
            event.setCode(response.getResponse().getResult());  // 200表示成功
            event.setLink(response.getLink());
            event.setIcon(response.getIcon());
            event.setTitle(response.getTitle());
            event.setDesc(response.getDesc());
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            // A reply that fails to parse posts no event, so listeners waiting on this sequence
            // hear nothing.
            e.printStackTrace();
        }
    }
}
