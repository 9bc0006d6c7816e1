package com.galmevik.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galmevik.bean.PacketBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.netty.channel.embedded.EmbeddedChannel;

@RunWith(RobolectricTestRunner.class)
public class TcpReaderHandlerTest {

    private static class Recorder extends TcpReaderHandler {
        final List<PacketBean> packets = new ArrayList<>();
        final List<PacketBean> handshakes = new ArrayList<>();
        int exceptions;

        @Override
        public void channelActive() {
        }

        @Override
        public void channelInactive() {
        }

        @Override
        public void exceptionCaught() {
            exceptions++;
        }

        @Override
        public void handlePacket(PacketBean packetBean) {
            packets.add(packetBean);
        }

        @Override
        protected void handleHandshake(PacketBean packetBean) {
            handshakes.add(packetBean);
        }
    }

    private static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) length += part.length;
        byte[] all = new byte[length];
        int at = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, all, at, part.length);
            at += part.length;
        }
        return all;
    }

    @Test
    public void packetsSurviveSplitAndJoinedReads() {
        Recorder recorder = new Recorder();
        EmbeddedChannel channel = new EmbeddedChannel(recorder);
        byte[] handshake = new PacketBean(1, (short) 1, (short) 1, (short) 2, new byte[]{9, 9}).toPacketByte();
        byte[] reply = new PacketBean(7, (short) 1, (short) 1, (short) 0, new byte[]{1, 2, 3, 4, 5}).toPacketByte();
        byte[] push = new PacketBean(40, (short) 1, (short) 2, (short) 1, new byte[300]).toPacketByte();
        byte[] stream = concat(handshake, reply, push);

        // The handshake and the first bytes of the reply in one read, then the reply's rest and
        // half of the push, then one byte at a time.
        int cut1 = handshake.length + 3;
        int cut2 = handshake.length + reply.length + 100;
        channel.writeInbound(Arrays.copyOfRange(stream, 0, cut1));
        channel.writeInbound(Arrays.copyOfRange(stream, cut1, cut2));
        for (int i = cut2; i < stream.length; i++) {
            assertEquals(1, recorder.packets.size());
            channel.writeInbound(new byte[]{stream[i]});
        }

        assertEquals(1, recorder.handshakes.size());
        assertArrayEquals(new byte[]{9, 9}, recorder.handshakes.get(0).getPayload());
        assertEquals(2, recorder.packets.size());
        PacketBean first = recorder.packets.get(0);
        assertEquals(7, first.getSequenceId());
        assertEquals(1, first.getCommandType());
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, first.getPayload());
        PacketBean second = recorder.packets.get(1);
        assertEquals(40, second.getSequenceId());
        assertEquals(2, second.getCommandType());
        assertEquals(1, second.getPayloadCompressType());
        assertEquals(300, second.getPayload().length);
    }

    @Test
    public void impossibleLengthClosesTheChannel() {
        Recorder recorder = new Recorder();
        EmbeddedChannel channel = new EmbeddedChannel(recorder);
        channel.writeInbound(new byte[]{0, 0, 0, 5, 0, 1});
        assertEquals(1, recorder.exceptions);
        assertFalse(channel.isActive());
        assertEquals(0, recorder.packets.size());
    }
}
