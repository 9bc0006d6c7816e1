package com.galmevik.socket;

import android.util.Log;

import com.galmevik.bean.PacketBean;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.util.AttributeKey;
import io.netty.util.ReferenceCountUtil;

/**
 * Reads the connection: raw reads (byte[] from ByteArrayDecoder, or ByteBuf) are joined and cut
 * into packets by the length field of {@link PacketBean}'s header. The handshake reply goes to
 * {@link NettyService#responseHandshake(PacketBean)}, every other packet to
 * {@link #handlePacket(PacketBean)}. Netty's connection events reach the subclass as
 * {@link #channelActive()}, {@link #channelInactive()} and {@link #exceptionCaught()}; a caught
 * exception also closes the channel. One instance may serve several channels: each keeps its own
 * buffer.
 */
@ChannelHandler.Sharable
public abstract class TcpReaderHandler extends ChannelInboundHandlerAdapter {

    private static final String TAG = "TcpReaderHandler";
    private static final AttributeKey<ByteBuf> BUFFER = AttributeKey.valueOf(TcpReaderHandler.class, "buffer");

    public abstract void channelActive();

    public abstract void channelInactive();

    public abstract void exceptionCaught();

    public abstract void handlePacket(PacketBean packetBean);

    /**
     * Hands the handshake reply to NettyService.
     */
    protected void handleHandshake(PacketBean packetBean) {
        NettyService.getInstance().responseHandshake(packetBean);
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        channelActive();
        super.channelActive(ctx);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        ByteBuf buffer = ctx.channel().attr(BUFFER).getAndSet(null);
        if (buffer != null) {
            buffer.release();
        }
        channelInactive();
        super.channelInactive(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        Log.e(TAG, "connection error", cause);
        exceptionCaught();
        ctx.close();
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        try {
            ByteBuf buffer = ctx.channel().attr(BUFFER).get();
            if (buffer == null) {
                buffer = Unpooled.buffer();
                ctx.channel().attr(BUFFER).set(buffer);
            }
            if (msg instanceof byte[]) {
                buffer.writeBytes((byte[]) msg);
            } else if (msg instanceof ByteBuf) {
                buffer.writeBytes((ByteBuf) msg);
            } else {
                return;
            }
            while (buffer.readableBytes() >= 4) {
                int length = PacketBean.packetLength(buffer.getInt(buffer.readerIndex()));
                if (buffer.readableBytes() < length) {
                    break;
                }
                PacketBean packetBean = PacketBean.fromPacketByte(ByteBufUtil.getBytes(buffer, buffer.readerIndex(), length));
                buffer.skipBytes(length);
                if (packetBean.isHandshakeResponse()) {
                    handleHandshake(packetBean);
                } else {
                    handlePacket(packetBean);
                }
            }
            buffer.discardReadBytes();
        } finally {
            ReferenceCountUtil.release(msg);
        }
    }
}
