// Stand-in for the backend's TCP side: the project's own framing (PacketBean, PayLoadBean), the
// handshake through ServerSession, and a table of command handlers that answer from ServerState.
package com.galmevik.server;

import com.galmevik.bean.PacketBean;
import com.galmevik.bean.PayLoadBean;
import com.galmevik.proto.BaseResponse;
import com.galmevik.proto.CommonResponse;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

public class TcpFront {

    final Map<Integer, CommandHandler> handlers = new ConcurrentHashMap<>();
    /** Commands whose requests get no reply (lets a test see the client's time-out). */
    final Set<Integer> silenced = ConcurrentHashMap.newKeySet();
    final Set<Session> sessions = ConcurrentHashMap.newKeySet();
    private NioEventLoopGroup boss;
    private NioEventLoopGroup workers;
    private Channel listener;

    void start(int port) throws InterruptedException {
        boss = new NioEventLoopGroup(1);
        workers = new NioEventLoopGroup(2);
        listener = new ServerBootstrap().group(boss, workers).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<Channel>() {
                    @Override
                    protected void initChannel(Channel ch) {
                        // The 4-byte length at offset 0 counts the whole packet, header included.
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(PacketBean.MAX_PACKET_LENGTH, 0, 4, -4, 0));
                        ch.pipeline().addLast(new Connection());
                    }
                })
                .bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port)).sync().channel();
    }

    void stop() {
        if (listener != null) listener.close().syncUninterruptibly();
        for (Session s : sessions) s.channel.close();
        if (boss != null) boss.shutdownGracefully();
        if (workers != null) workers.shutdownGracefully();
    }

    int port() {
        return ((InetSocketAddress) listener.localAddress()).getPort();
    }

    private class Connection extends SimpleChannelInboundHandler<ByteBuf> {
        private Session session;

        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            session = new Session(ctx.channel());
            sessions.add(session);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            sessions.remove(session);
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf frame) {
            PacketBean packet = PacketBean.fromPacketByte(ByteBufUtil.getBytes(frame));
            if (session.crypto.isHandshakeRequest(packet)) {
                session.write(session.crypto.answerHandshake(packet));
                return;
            }
            if (session.crypto.getSecretStr() == null || packet.getCommandType() != PacketBean.COMMAND_REQUEST) {
                return; // nothing before the handshake; acks (type 4) of pushes need no answer
            }
            PayLoadBean payload = session.crypto.open(packet);
            int command = payload.getCommandId();
            if (silenced.contains(command)) {
                return;
            }
            CommandHandler handler = handlers.get(command);
            Message reply;
            try {
                reply = handler == null ? status(404, "unknown command " + command)
                        : handler.handle(session, payload.getProtoByte());
            } catch (InvalidProtocolBufferException e) {
                reply = status(400, "bad request");
            }
            if (reply != null) {
                session.reply(packet.getSequenceId(), command, reply);
            }
        }

        /** A refused handshake or a broken packet ends the connection. */
        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            System.out.println("[tcp] closing " + ctx.channel().remoteAddress() + ": " + cause);
            ctx.close();
        }
    }

    /** A bare status; its `response` field is field 1 of every reply type. */
    static CommonResponse status(int result, String msg) {
        return CommonResponse.newBuilder()
                .setResponse(BaseResponse.newBuilder().setResult(result).setMsg(msg)).build();
    }

    static BaseResponse ok() {
        return BaseResponse.newBuilder().setResult(200).setMsg("ok").build();
    }

    static BaseResponse result(int result, String msg) {
        return BaseResponse.newBuilder().setResult(result).setMsg(msg).build();
    }
}
