/*
 * Drives NettyService against a Netty server on a loopback port, whose peer handler uses
 * ServerSession to answer the handshake and to open and answer requests. The first test connects,
 * checks that both ends agree on the secret and nonce, then sends one encrypted request and
 * decodes its reply. The second test reconnects and sends a request while the new handshake is
 * still unanswered, then checks that the peer still ends up with a request it can open.
 * NettyService is a single shared instance, so tearDown disconnects it and clears its reconnect
 * timer between tests.
 */
package com.galmevik.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galmevik.bean.PacketBean;
import com.galmevik.bean.PayLoadBean;
import com.galmevik.proto.BaseResponse;
import com.galmevik.proto.CommonResponse;
import com.galmevik.proto.LogoutRequest;
import com.galmevik.server.ServerSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.codec.bytes.ByteArrayEncoder;

@RunWith(RobolectricTestRunner.class)
public class NettyServiceHandshakeTest {

    private NioEventLoopGroup serverGroup;

    /** The loopback peer: answers the handshake, then replies to each request with result 200. */
    private static class PeerHandler extends TcpReaderHandler {
        /**
         * Each PeerHandler has its own session, so every connection shakes hands with fresh
         * session state.
         */
        final ServerSession session = new ServerSession();
        final BlockingQueue<PayLoadBean> requests = new LinkedBlockingQueue<>();
        /** When set, the handshake is answered (the secret agreed) but the reply kept in held. */
        volatile boolean holdHandshake;
        /**
         * Marked volatile because handlePacket sets it on the server's event loop while the test
         * thread polls it.
         */
        volatile PacketBean held;
        private Channel channel;

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            // Stored before anything else so that handlePacket can write replies without a
            // context.
            channel = ctx.channel();
            super.channelActive(ctx);
        }

        @Override
        public void channelActive() {
        }

        @Override
        public void channelInactive() {
        }

        @Override
        public void exceptionCaught() {
        }

        @Override
        public void handlePacket(PacketBean packet) {
            if (session.isHandshakeRequest(packet)) {
                PacketBean answer = session.answerHandshake(packet);
                // In holding mode the peer has already agreed its side of the handshake, but the
                // client keeps waiting until the test sends held itself.
                if (holdHandshake) held = answer;
                else channel.writeAndFlush(answer.toPacketByte());
                return;
            }
            // Every other packet is taken as a sealed request: it is opened with the session and
            // queued for the test.
            PayLoadBean request = session.open(packet);
            requests.add(request);
            byte[] reply = CommonResponse.newBuilder().setResponse(BaseResponse.newBuilder().setResult(200)).build().toByteArray();
            // The reply reuses the request's sequence id and command id so the client can match
            // it; the body is a CommonResponse with result 200.
            channel.writeAndFlush(session.seal(packet.getSequenceId(), PacketBean.COMMAND_RESPONSE, request.getCommandId(), reply).toPacketByte());
        }
    }

    /**
     * Collects every packet that reaches the client's handler, in arrival order.
     */
    private static class ClientHandler extends TcpReaderHandler {
        final BlockingQueue<PacketBean> packets = new LinkedBlockingQueue<>();

        @Override
        public void channelActive() {
        }

        @Override
        public void channelInactive() {
        }

        @Override
        public void exceptionCaught() {
        }

        @Override
        public void handlePacket(PacketBean packetBean) {
            packets.add(packetBean);
        }
    }

    /** Starts the peer on a free local port; each connection gets the handler that {@code peers} gives. */
    private int startPeerServer(Supplier<PeerHandler> peers) throws InterruptedException {
        // One event-loop thread serves both the accepting socket and the peer connections.
        serverGroup = new NioEventLoopGroup(1);
        Channel server = new ServerBootstrap().group(serverGroup).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<Channel>() {
                    @Override
                    protected void initChannel(Channel ch) {
                        // The byte codecs pass whole reads to the peer as byte arrays. peers.get()
                        // is called once per accepted connection, so the supplier decides which
                        // handler each connection gets.
                        ch.pipeline().addLast(new ByteArrayDecoder(), new ByteArrayEncoder(), peers.get());
                    }
                }).bind("127.0.0.1", 0).sync().channel();
        // The port that was actually bound is read back from the server channel.
        return ((InetSocketAddress) server.localAddress()).getPort();
    }

    @After
    public void tearDown() {
        // The service instance outlives the test, so its connection must be closed here.
        NettyService.getInstance().disConnect();
        // The next test may connect at once, without NettyService's 3 s between attempts.
        ReflectionHelpers.setField(NettyService.getInstance(), "connectingTime", 0L);
        if (serverGroup != null) {
            // No quiet period and at most 1 s of waiting, so the shutdown does not stall the run.
            serverGroup.shutdownGracefully(0, 1, TimeUnit.SECONDS);
        }
    }

    @Test
    public void handshakeAgreesOnTheSecretAndCarriesEncryptedRequests() throws Exception {
        PeerHandler peer = new PeerHandler();
        int port = startPeerServer(() -> peer);

        CountDownLatch connected = new CountDownLatch(1);
        ClientHandler client = new ClientHandler();
        NettyService service = NettyService.getInstance();
        service.connect("127.0.0.1", port, client, new NettyService.ConnectStateListener() {
            @Override
            public void connectSuccess() {
                connected.countDown();
            }

            @Override
            public void connectFail() {
            }
        });
        // connectSuccess is expected only after the handshake, so waiting on the latch also waits
        // for the secret to be agreed.
        assertTrue("handshake finished", connected.await(10, TimeUnit.SECONDS));

        assertNotNull(service.getSecretStr());
        // The secret and the nonce are reached separately on each side and must match.
        assertEquals(peer.session.getSecretStr(), service.getSecretStr());
        assertArrayEquals(peer.session.getTransNonce(), service.getTransNonce());

        byte[] logout = LogoutRequest.newBuilder().build().toByteArray();
        // Command 260 with a logout request body; the returned sequence id is kept so the reply
        // can be matched.
        int sequence = service.sendPackage(logout, 260, PayLoadBean.ENCRYPT_AES_GCM);
        PayLoadBean received = peer.requests.poll(10, TimeUnit.SECONDS);
        assertNotNull(received);
        assertEquals(260, received.getCommandId());
        assertArrayEquals(logout, received.getProtoByte());

        PacketBean reply = client.packets.poll(10, TimeUnit.SECONDS);
        assertNotNull(reply);
        assertEquals(sequence, reply.getSequenceId());
        // The reply is decoded with the client's secret and the compress type stated in its own
        // packet.
        PayLoadBean replyPayload = new PayLoadBean(reply.getPayload(), service.getSecretStr(), reply.getPayloadCompressType());
        assertEquals(260, replyPayload.getCommandId());
        assertEquals(200, CommonResponse.parseFrom(replyPayload.getProtoByte()).getResponse().getResult());
    }

    @Test
    public void requestSentWhileAReconnectShakesHandsDoesNotUseTheOldSecret() throws Exception {
        BlockingQueue<PeerHandler> peers = new LinkedBlockingQueue<>();
        AtomicInteger connections = new AtomicInteger();
        int port = startPeerServer(() -> {
            PeerHandler peer = new PeerHandler();
            // Only the first connection answers its handshake at once; every later one holds it
            // back.
            peer.holdHandshake = connections.getAndIncrement() > 0;
            peers.add(peer);
            return peer;
        });
        NettyService service = NettyService.getInstance();
        BlockingQueue<Boolean> connected = new LinkedBlockingQueue<>();
        NettyService.ConnectStateListener listener = new NettyService.ConnectStateListener() {
            @Override
            public void connectSuccess() {
                connected.add(true);
            }

            @Override
            public void connectFail() {
            }
        };
        service.connect("127.0.0.1", port, new ClientHandler(), listener);
        // The first session connects normally. Its connectSuccess is taken from the queue so that
        // the second one can be waited for on its own.
        assertNotNull(connected.poll(10, TimeUnit.SECONDS));
        service.disConnect();

        // The second session's handshake is under way: the peer has agreed its secret, the reply
        // has not reached the app yet.
        ReflectionHelpers.setField(service, "connectingTime", 0L);
        service.connect("127.0.0.1", port, new ClientHandler(), listener);
        // This poll takes the first connection's peer, so the next one is the new connection's.
        peers.poll(10, TimeUnit.SECONDS);
        PeerHandler peer = peers.poll(10, TimeUnit.SECONDS);
        assertNotNull(peer);
        // held is watched until the peer has agreed its side of the handshake, with a 10 s limit.
        long end = System.currentTimeMillis() + 10000;
        while (peer.held == null && System.currentTimeMillis() < end) Thread.sleep(10);
        byte[] logout = LogoutRequest.newBuilder().build().toByteArray();
        // Sent while the client is still waiting for the handshake answer, which is the case this
        // test covers.
        service.sendPackage(logout, 260, PayLoadBean.ENCRYPT_AES_GCM);
        // Time for the writer thread to send what was queued.
        Thread.sleep(500);
        // Only now does the client get the handshake answer, which completes the second session
        // and fires connectSuccess again.
        peer.channel.writeAndFlush(peer.held.toPacketByte());
        assertNotNull("handshake finished", connected.poll(10, TimeUnit.SECONDS));

        // A second request sent after the handshake. The first request the peer queued must carry
        // command 260, having been opened under the new connection's session.
        service.sendPackage(logout, 260, PayLoadBean.ENCRYPT_AES_GCM);
        PayLoadBean received = peer.requests.poll(10, TimeUnit.SECONDS);
        assertNotNull(received);
        assertEquals(260, received.getCommandId());
    }
}
