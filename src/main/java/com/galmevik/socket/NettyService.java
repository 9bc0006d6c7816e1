/*
 * Keeps one Netty TCP connection to a server, sets up a shared secret with it and sends outgoing
 * packets from a queue. connect() builds a pipeline that passes raw byte arrays to the caller's
 * handler. When the connection succeeds, it clears the send queue, starts a writer thread that
 * drains the queue, and queues a handshake request carrying an RSA-encrypted ECDH key. The
 * server's reply must then be passed to responseHandshake(), which derives secretStr and reports
 * success to the listener. sendPackage() queues nothing until both the channel is active and
 * secretStr is set, so calls must follow that order.
 */
package com.galmevik.socket;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.galmevik.bean.PacketBean;
import com.galmevik.bean.PayLoadBean;
import com.galmevik.proto.CryptoType;
import com.galmevik.proto.HandshakeRequest;
import com.galmevik.proto.HandshakeResponse;
import com.galmevik.utils.CompressionUtils;
import com.galmevik.utils.ECDHUtil;
import com.galmevik.utils.RSAUtil;
import com.galmevik.utils.SHA1Util;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.FixedRecvByteBufAllocator;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.codec.bytes.ByteArrayEncoder;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class NettyService {

    private static final String TAG = "NettyService";

    private NioEventLoopGroup nioEventLoopGroup;
    private ChannelFuture mChannelFuture;
    private static final String HANDLER = "HANDLER";

    private static final int TIME_OUT = 5000;

    private volatile static NettyService instance;

    /**
     * Lazily creates the one shared instance on first call; every later call returns that same
     * object.
     */
    public static synchronized NettyService getInstance() {
        if (instance == null) {
            synchronized (NettyService.class) {
                if (instance == null) {
                    instance = new NettyService();
                }
            }
        }
        return instance;
    }

    private NettyService() {
    }

    /**
     * Set while a connect attempt is in flight so that overlapping calls to connect return early;
     * the connect listener resets it.
     */
    private volatile boolean isConnecting = false;
    private volatile ConnectStateListener mConnectStateListener;
    /**
     * Start time of the last connect attempt, used to throttle retries; it starts at 0, so the
     * first call is never throttled.
     */
    private volatile long connectingTime = 0;

    /**
     * 创建socket连接
     *
     * @param host
     * @param port
     * @param tcpReaderHandler
     */
    public synchronized void connect(String host, int port, final TcpReaderHandler tcpReaderHandler, final ConnectStateListener connectStateListener) {
        synchronized (this) {
            if (isConnecting || isConnected()) {
                return;
            }
            //连接间隔不少于3秒
            if ((System.currentTimeMillis() - connectingTime) <= (3000 + new Random().nextInt(7))) {
                return;
            }
        }
        isConnecting = true;
        // Tears down any previous channel and event loop group and clears secretStr, so
        // sendPackage refuses to queue until the new handshake completes.
        disConnect();
        mConnectStateListener = connectStateListener;
        connectingTime = System.currentTimeMillis();
        Bootstrap bootstrap = new Bootstrap();
        nioEventLoopGroup = new NioEventLoopGroup();
        bootstrap.group(nioEventLoopGroup).channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)   //屏蔽Nagle算法试图
                .option(ChannelOption.SO_KEEPALIVE, true)  //保持连接
                .option(ChannelOption.SO_REUSEADDR, true)   //端口重用
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, TIME_OUT)   //超时时间
                .option(ChannelOption.SO_RCVBUF, 1024 * 1024)  //设置输入缓冲区的大小
                .option(ChannelOption.SO_SNDBUF, 1024 * 1024) //设置输出缓冲区的大小
                .option(ChannelOption.RCVBUF_ALLOCATOR, new FixedRecvByteBufAllocator(1024 * 1024))
                .handler(new ChannelInitializer() {
                    @Override
                    protected void initChannel(Channel channel) throws Exception {
                        ChannelPipeline p = channel.pipeline();
                        // The decoder hands each read to tcpReaderHandler as a byte[], and the
                        // encoder lets writeToServer write byte[] directly; each read is capped by
                        // the fixed 1 MiB receive allocator.
                        p.addLast("decoder", new ByteArrayDecoder());     //解码
                        p.addLast("encoder", new ByteArrayEncoder());     //编码
                        p.addLast(HANDLER, tcpReaderHandler);
                    }
                });
        mChannelFuture = bootstrap.connect(host, port);
        mChannelFuture.addListener(new ChannelFutureListener() {
            public void operationComplete(ChannelFuture future) throws Exception {
                // Runs when the attempt finishes and resets the in-flight flag on both success and
                // failure.
                isConnecting = false;
                if (future.isSuccess()) {
                    Log.e(TAG, "===================socket连接成功==================");
                    if (sendingQueueList == null) {
                        sendingQueueList = new CopyOnWriteArrayList<PacketBean>();
                    }
                    // Discards packets left from an earlier connection so that the handshake is
                    // the first packet queued on the new one.
                    sendingQueueList.clear();
                    // Starts one writer thread per connection; it exits once this channel stops
                    // being active.
                    Thread thread = new Thread(new WriteToServerRunnable(future));
                    thread.start();
                    handshake();
                } else {
                    Log.e(TAG, "===================socket连接失败==================");
                    // The listener is dereferenced without a check, so connect must be given a
                    // non-null ConnectStateListener.
                    mConnectStateListener.connectFail();
                }
            }
        });
    }

    /**
     * 断开连接
     */
    public synchronized void disConnect() {
        // Does nothing if no connection was ever made; otherwise it shuts the event loop group
        // down before closing the channel.
        if (mChannelFuture != null && mChannelFuture.channel() != null) {
            mChannelFuture.channel().pipeline().disconnect();
            nioEventLoopGroup.shutdownGracefully();
            mChannelFuture.channel().close();
            mChannelFuture = null;
            secretStr = null;
        }
    }


    /**
     * Drops data silently when the channel is not active.
     */
    private synchronized void writeToServer(byte[] data) {
        if (mChannelFuture != null && mChannelFuture.channel() != null && isConnected()) {
            mChannelFuture.channel().writeAndFlush(data);
            mChannelFuture.channel().closeFuture();
        }
    }

    //包序列号
    private volatile int sequence = 1;
    //压缩方式
    private int compressType = 2;

    /**
     * The counter advances even when nothing is queued, and the new value is returned either way;
     * at Integer.MAX_VALUE it resets to 1 and then becomes 2.
     */
    public synchronized int sendPackage(byte[] requestData, int packageType, short encryptType) {
        if (sequence >= Integer.MAX_VALUE) {
            sequence = 1;
        }
        ++sequence;
        if (isConnected() && !TextUtils.isEmpty(secretStr)) {
            int compressType = this.compressType;
            int requestLength = requestData.length;
            // Payloads under 512 bytes go uncompressed: a 300-byte request uses type 0, while a
            // 600-byte one uses the field value (2 by default).
            if (requestLength < 512) {
                compressType = 0;
            }
            //payload
            PayLoadBean payLoadBean = new PayLoadBean(packageType, requestData);
            PacketBean packetBean = new PacketBean(sequence, (short) 1, PacketBean.COMMAND_REQUEST, (short) compressType,
                    payLoadBean.getEncryptionByte(compressType, encryptType));
            sendingQueueList.add(packetBean);
        }
        return sequence;
    }

    /**
     * Sends an ACK straight to the channel with the caller's sequence, bypassing the queue, the
     * secretStr check and the 512-byte threshold; it returns the service's own counter, not the
     * sequence passed in.
     */
    public synchronized int commonResponse(int sequence, AbstractMessageLite messageLite, int packageType, short encryptType) {
        byte[] data = messageLite.toByteArray();
        //payload
        PayLoadBean payLoadBean = new PayLoadBean(packageType, data);
        PacketBean packetBean = new PacketBean(sequence, (short) 1, PacketBean.COMMAND_ACK, (short) compressType,
                payLoadBean.getEncryptionByte(compressType, encryptType));
        byte[] packetByte = packetBean.toPacketByte();
        writeToServer(packetByte);
        return this.sequence;
    }

    public synchronized boolean isConnected() {
        if (mChannelFuture != null && mChannelFuture.channel() != null) {
            return mChannelFuture.channel().isActive();
        }
        return false;
    }

    /**
     * The 12 bytes kept from the handshake's 13 random bytes (indexes 1 to 12).
     */
    private volatile byte[] transNonce;
    private volatile String secretStr;
    private volatile List<PacketBean> sendingQueueList;


    private synchronized void handshake() {
        // Resets the counter so the handshake packet carries sequence 1, and the first sendPackage
        // afterwards returns 2.
        sequence = 1;
        SecureRandom _random = new SecureRandom();
        int nonce = _random.nextInt();
        byte[] exhangeKey = ECDHUtil.getExhangeKey();
        byte[] random = new byte[13];
        _random.nextBytes(random);
        byte[] transNonceData = Arrays.copyOfRange(random, 1, 13);
        transNonce = transNonceData;
        byte[] ex_bytes = RSAUtil.encryptRSA(exhangeKey);
        // The signature covers the Base64 of the encrypted key with line breaks removed, followed
        // by the nonce in decimal.
        String signature = SHA1Util.getSignature(Base64.encodeToString(ex_bytes, Base64.DEFAULT).replaceAll("\r|\n", "") + nonce);

        HandshakeRequest handshakeRequest = HandshakeRequest.newBuilder()
                .setExhangeKey(ByteString.copyFrom(ex_bytes))
                .setExhangeKeyCompress(false)
                .setNonce(nonce)
                .setSignature(signature)
                .setExhangeKeyCryptoType(CryptoType.ct_rsa)
                .setTransNonceData(ByteString.copyFrom(random))
                .build();
        byte[] request = handshakeRequest.toByteArray();

        // The compression type is taken from the field alone, with no size threshold; a value
        // outside 0 to 2 leaves the request uncompressed.
        switch (compressType) {
            case 0:
                break;
            case 1:
                request = CompressionUtils.compressZlib(request);
                break;
            case 2:
                request = CompressionUtils.compressSnappy(request);
                break;
        }

        PacketBean packetBean = new PacketBean(sequence, (short) 1, PacketBean.COMMAND_REQUEST, (short) compressType, request);
        sendingQueueList.add(packetBean);
    }

    private class WriteToServerRunnable implements Runnable {

        private ChannelFuture channelFuture;

        public WriteToServerRunnable(ChannelFuture channelFuture) {
            this.channelFuture = channelFuture;
        }

        /**
         * Together these cap writes at 10 packets per window of just over one second; beforTime
         * starts at 0, so the first pass resets the count.
         */
        private int times = 0;
        private long beforTime = 0;

        @Override
        public void run() {
            // Polls continuously without sleeping and stops as soon as the channel becomes
            // inactive.
            while (channelFuture != null && channelFuture.channel() != null && channelFuture.channel().isActive()) {
                if ((sendingQueueList.size() > 0) && (times < 10)) {
                    // Sends the head of the queue, then removes that exact object, so packets
                    // added meanwhile stay queued in order.
                    PacketBean temp = sendingQueueList.get(0);
                    writeToServer(temp.toPacketByte());
                    sendingQueueList.remove(temp);
                    ++times;
                }
                if ((System.currentTimeMillis() - beforTime) > 1000) {
                    beforTime = System.currentTimeMillis();
                    times = 0;
                }
            }
        }
    }

    public synchronized void responseHandshake(PacketBean packetBean) {
        try {
            byte[] payload = packetBean.getPayload();
            // Decompresses by the type the server put in the packet; an unknown type is treated as
            // uncompressed.
            switch (packetBean.getPayloadCompressType()) {
                case 1:
                    payload = CompressionUtils.decompressZlib(payload);
                    break;
                case 2:
                    payload = CompressionUtils.decompressSnappy(payload);
                    break;
                case 0:
                default:
                    break;
            }
            HandshakeResponse handshakeResponse = HandshakeResponse.parseFrom(payload);
            byte[] exBytes = handshakeResponse.getExhangeKey().toByteArray();
            exBytes = RSAUtil.decryptRSA(exBytes);
            exBytes = ECDHUtil.generateSecret(exBytes);
            // Stored as Base64 without line breaks; sendPackage checks this value to decide
            // whether it may queue packets.
            secretStr = Base64.encodeToString(exBytes, Base64.DEFAULT).replaceAll("\r|\n", "");
            Log.e(TAG, "======================SecretStr===================================");
            Log.e(TAG, "======================SecretStr====================================");
            mConnectStateListener.connectSuccess();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public byte[] getTransNonce() {
        return transNonce;
    }

    public String getSecretStr() {
        return secretStr;
    }

    public long getConnectingTime() {
        return connectingTime;
    }

    public interface ConnectStateListener {
        void connectSuccess();

        void connectFail();
    }


}
