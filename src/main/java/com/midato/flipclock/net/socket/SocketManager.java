package com.midato.flipclock.net.socket;

import android.os.Build;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.Empty;
import com.google.protobuf.InvalidProtocolBufferException;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.bean.queue.SendPayLoadBean;
import com.midato.flipclock.dbhelper.RequestDBHelper;
import com.midato.flipclock.event.SocketEvent;
import com.midato.flipclock.util.LogUtil;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.StringUtil;
import com.galmevik.bean.PayLoadBean;
import com.galmevik.proto.Appid;
import com.galmevik.proto.BaseRequest;
import com.galmevik.proto.BaseResponse;
import com.galmevik.proto.BuildInfo;
import com.galmevik.proto.CommonResponse;
import com.galmevik.proto.DeviceInfo;
import com.galmevik.proto.DeviceType;
import com.galmevik.proto.RegisterDeviceRequest;
import com.galmevik.proto.RegisterDeviceResponse;
import com.galmevik.socket.NettyService;
import com.galmevik.utils.CommandUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * The app's side of the one socket: the server address from the config, the connection through
 * NettyService, device registration after the handshake, the heartbeat, and the record of sent
 * payloads that IMService times out.
 */
public class SocketManager implements NettyService.ConnectStateListener {

    private static final String TAG = "SocketManager";
    /** Every payload is AES-GCM encrypted with the session secret. */
    private static final short ENCRYPT_TYPE = PayLoadBean.ENCRYPT_AES_GCM;
    //心跳间隔
    private static final long HEARTBEAT_PERIOD = 30 * 1000;

    private static SocketManager instance;

    public synchronized static SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    private volatile String host;
    private volatile int port = StringUtil.port;
    private volatile boolean registerDevice = false;
    private Timer heartbeatTimer;
    private final Object timerLock = new Object();

    private SocketManager() {
        EventBus.getDefault().register(this);
    }

    public String getHost() {
        return host;
    }

    /**
     * The config's laddr, "host" or "host:port"; without a port StringUtil.port is used.
     */
    public void setHost(String laddr) {
        int colon = laddr.lastIndexOf(':');
        if (colon > 0) {
            host = laddr.substring(0, colon);
            port = Integer.parseInt(laddr.substring(colon + 1));
        } else {
            host = laddr;
            port = StringUtil.port;
        }
    }

    public void connect() {
        NettyService.getInstance().connect(host, port, new PayloadHandler(), this);
    }

    public boolean isConnected() {
        return NettyService.getInstance().isConnected();
    }

    /**
     * True once the server accepted this connection's device registration.
     */
    public boolean isRegisterDevice() {
        return registerDevice && isConnected();
    }

    public String getSecretStr() {
        return NettyService.getInstance().getSecretStr();
    }

    /**
     * Sends a request and returns its sequence. The payload is kept as a SendPayLoadBean of type 1
     * until its reply confirms it (PayloadHandler) or IMService times it out.
     */
    public synchronized int sendPackage(AbstractMessageLite messageLite, int command) {
        byte[] data = messageLite.toByteArray();
        int sequence = NettyService.getInstance().sendPackage(data, command, ENCRYPT_TYPE);
        SendPayLoadBean bean = new SendPayLoadBean();
        bean.setSequence(sequence);
        bean.setCommandId(command);
        bean.setPayLoadByte(data);
        bean.setTime(System.currentTimeMillis());
        bean.setType(1);
        RequestDBHelper.insertSendPayLoadBean(bean);
        return sequence;
    }

    /**
     * The request sent under this sequence, for handlers that read back what they asked for.
     */
    public synchronized SendPayLoadBean getSendPayLoad(int sequence) {
        return RequestDBHelper.getSendPayLoadBean(sequence);
    }

    /**
     * Synchronized with sendPackage, so a reply that comes back before its request is stored
     * waits for it.
     */
    public synchronized void removeSendPacketBean(int sequence) {
        RequestDBHelper.confirmSendPacketBean(sequence);
    }

    /**
     * Acknowledges a server push under the push's own sequence.
     */
    public void commonResponse(int sequence) {
        CommonResponse ack = CommonResponse.newBuilder()
                .setResponse(BaseResponse.newBuilder().setResult(200)).build();
        NettyService.getInstance().commonResponse(sequence, ack, 0, ENCRYPT_TYPE);
    }

    /**
     * Handshake done: rows of the previous connection lose their sequence (the numbering starts
     * again), then the device registers and the heartbeat starts. Both run on the heartbeat
     * timer: this is called inside NettyService's lock, and sendPackage takes this object's lock
     * before NettyService's.
     */
    @Override
    public void connectSuccess() {
        registerDevice = false;
        RequestDBHelper.clearSendPayLoadBeanSeq();
        startHeartbeat();
    }

    @Override
    public void connectFail() {
        LogUtil.e(TAG + " connect failed " + host + ":" + port);
    }

    private void registerDevice() {
        String uuid = SharedPreferenceUtil.getUUID(BaseApplication.getInstance());
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            SharedPreferenceUtil.setUUID(BaseApplication.getInstance(), uuid);
        }
        BuildInfo buildInfo = BuildInfo.newBuilder()
                .setDeviceType(DeviceType.ANDROID)
                .setBuildNumber(341)
                .setVersion("3.4.1")
                .setBundle(Build.FINGERPRINT)
                .setAppid(Appid.FliqloClock)
                .setDeviceName(Build.BRAND + "-" + Build.MODEL).build();
        DeviceInfo deviceInfo = DeviceInfo.newBuilder()
                .setBuildInfo(buildInfo)
                .setDeviceId(uuid)
                .setOsType(Build.MANUFACTURER)
                .setCountryCode(86)
                .setLanguage(Locale.getDefault().getLanguage())
                .setTimeZone(Calendar.getInstance().getTimeZone().getID())
                .setTimestamp(System.currentTimeMillis()).build();
        RegisterDeviceRequest.Builder request = RegisterDeviceRequest.newBuilder().setDeviceInfo(deviceInfo);
        if (SharedPreferenceUtil.getToken(BaseApplication.getInstance()) != null) {
            request.setAuth(BaseRequest.newBuilder().setTokenRaw(SharedPreferenceUtil.getToken(BaseApplication.getInstance())));
        }
        sendPackage(request.build(), CommandUtil.RegisterDevice);
    }

    public void responseRegisterDevice(byte[] byte_arr) {
        try {
            RegisterDeviceResponse r = RegisterDeviceResponse.parseFrom(byte_arr);
            registerDevice = r.getResponse().getResult() == 200;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    private void startHeartbeat() {
        synchronized (timerLock) {
            if (heartbeatTimer != null) {
                heartbeatTimer.cancel();
            }
            heartbeatTimer = new Timer("heartbeat", true);
            heartbeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    registerDevice();
                }
            }, 0);
            heartbeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isConnected()) {
                        sendPackage(Empty.getDefaultInstance(), CommandUtil.Heartbeat);
                    }
                }
            }, HEARTBEAT_PERIOD, HEARTBEAT_PERIOD);
        }
    }

    /**
     * A lost connection or a heartbeat without reply: drop the connection, so that IMService's
     * next pass connects again.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(SocketEvent event) {
        if (event.getType() == SocketEvent.TYPE.SOCKET_DISCONNECTED) {
            registerDevice = false;
            synchronized (timerLock) {
                if (heartbeatTimer != null) {
                    heartbeatTimer.cancel();
                    heartbeatTimer = null;
                }
            }
            NettyService.getInstance().disConnect();
        }
    }
}
