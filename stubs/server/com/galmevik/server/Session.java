// Part of the stand-in backend: one client connection, its session crypto (ServerSession), its
// registered device and the user logged in on it.
package com.galmevik.server;

import com.galmevik.bean.PacketBean;
import com.google.protobuf.Message;

import java.util.concurrent.atomic.AtomicInteger;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;

public class Session {

    final Channel channel;
    final ServerSession crypto = new ServerSession();
    /** Set by device registration (257). */
    public volatile String deviceId;
    /** The user whose token this connection last used; 0 = none. */
    public volatile long userId;
    /** Sequence ids of pushes, kept apart from the client's request numbers. */
    private final AtomicInteger pushSequence = new AtomicInteger(1 << 30);

    Session(Channel channel) {
        this.channel = channel;
    }

    /** The reply to request `sequence`, as command `command`. */
    void reply(int sequence, int command, Message message) {
        write(crypto.seal(sequence, PacketBean.COMMAND_RESPONSE, command, message.toByteArray()));
    }

    /** A server push; the client acknowledges it with the same sequence id. */
    public void push(int command, Message message) {
        write(crypto.seal(pushSequence.incrementAndGet(), PacketBean.COMMAND_NOTIFICATION, command, message.toByteArray()));
    }

    void write(PacketBean packet) {
        channel.writeAndFlush(Unpooled.wrappedBuffer(packet.toPacketByte()));
    }
}
