/*
 * Keeps a socket connection alive and checks a queue of outgoing payloads for timeouts. When the
 * service is created it starts CheckSocketRunnable, which runs one pass each second. Each pass
 * first calls checkSocketConnect: if there is no host yet, it fetches a config over HTTP, stores
 * the addresses in StringUtil statics and a CipBean row, sets the host and connects; otherwise it
 * reconnects when disconnected. The same pass marks queued payloads older than six seconds as type
 * 2. A heartbeat timeout may post a disconnect SocketEvent ten seconds later, and a sequenced
 * request posts a TimeOutEvent. The polling thread stops through the volatile stopped flag, which
 * onDestroy sets.
 */
package com.midato.flipclock.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.bean.CipBean;
import com.midato.flipclock.bean.DaoSession;
import com.midato.flipclock.bean.queue.SendPayLoadBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.dbhelper.RequestDBHelper;
import com.midato.flipclock.event.SocketEvent;
import com.midato.flipclock.event.TimeOutEvent;
import com.midato.flipclock.net.socket.SocketManager;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.StringUtil;
import com.galmevik.bean.BaseBean;
import com.galmevik.bean.Cip;
import com.galmevik.http.OkHttpService;
import com.galmevik.utils.CommandUtil;
import com.galmevik.utils.OkHttpDns;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class IMService extends Service {
    /**
     * Set from SocketManager.getInstance() the first time checkSocketConnect runs, then reused on
     * every pass.
     */
    SocketManager socketManager;
    /**
     * Volatile, so the polling thread sees the value that onDestroy writes on another thread.
     */
    private volatile boolean stopped;

    public IMService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One polling thread per service creation; it runs until onDestroy or until
        // BaseApplication.getInstance() returns null.
        new Thread(new CheckSocketRunnable()).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Does nothing while the network is down; the next pass, one second later, tries again.
     */
    private void checkSocketConnect() {
        if (socketManager == null) {
            socketManager = SocketManager.getInstance();
        }
        if (BaseApplication.getInstance().isNetworkConnected()) {    //网络状态  确保网络连接正常
            // An empty host means no config has arrived yet. Until a response sets the host, each
            // one-second pass sends another request.
            if (TextUtils.isEmpty(socketManager.getHost())) {
                OkHttpService.getInstance().get(OkHttpDns.getInstance(),
                        SharedPreferenceUtil.get_url(BaseApplication.getInstance()) + "config/getcip", StringUtil.getHeaderMap(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    String result = Objects.requireNonNull(response.body()).string();
                                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                                    // The data field of BaseBean is parsed again as Cip. Only the
                                    // first element of each address array is used, so each array
                                    // needs at least one entry.
                                    Cip cip = JSON.parseObject(baseBean.getData(), Cip.class);
                                    socketManager.setHost(cip.getLaddr()[0]);
                                    StringUtil.saddr_url = "https://" + cip.getSaddr()[0];
                                    StringUtil.raddr = "https://" + cip.getRaddr()[0];
                                    StringUtil.waddr = "https://" + cip.getWaddr()[0];

                                    CipBean cipBean = new CipBean();
                                    cipBean.setLaddr(cip.getLaddr()[0]);
                                    cipBean.setSaddr("https://" + cip.getSaddr()[0]);
                                    cipBean.setRaddr("https://" + cip.getRaddr()[0]);
                                    cipBean.setWaddr("https://" + cip.getWaddr()[0]);
                                    // linkaddr is kept only in the stored CipBean, not in
                                    // StringUtil.
                                    cipBean.setLinkaddr("https://" + cip.getLinkaddr()[0]);
                                    CipDBHelper.insertCipBean(cipBean);
                                    // Connects only after the host and the stored config have both
                                    // been set.
                                    socketManager.connect();
                                } else {
                                    // A successful response is consumed by string(); this branch
                                    // closes the one that was not read.
                                    response.close();
                                }

                            }
                        });

            } else {
                // The host is already known, so the loop only reconnects a dropped socket.
                if (!socketManager.isConnected()) {
                    socketManager.connect();
                }

            }
        }

    }

    @Override
    public void onDestroy() {
        // The polling thread sees the flag only after it finishes its current pass and sleep, so
        // it can run up to about a second longer.
        stopped = true;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Polls once per second on its own thread, reading the outer service's stopped flag and
     * socketManager.
     */
    public class CheckSocketRunnable implements Runnable {
        /**
         * Cached once it is non-null; it only gates whether the payload queue is read.
         */
        private DaoSession daoSession;

        @Override
        public void run() {
            // The loop ends when the service is destroyed or the application instance is null.
            while (!stopped && BaseApplication.getInstance() != null) {
                checkSocketConnect();
                if (daoSession == null) {
                    daoSession = BaseApplication.getInstance().getDaoSession();
                }
                if (daoSession != null) {
                    List<SendPayLoadBean> payLoadQueueBeanList = RequestDBHelper.getSendingPayLoadBean();
                    for (SendPayLoadBean bean : payLoadQueueBeanList) {
                        // The age is in milliseconds. A bean stamped 7000 ms ago gives 7000 > 6000
                        // and times out; at exactly 6000 ms it does not.
                        if (System.currentTimeMillis() - bean.getTime() > 6 * 1000) {
                            //超时
                            bean.setType(2);
                            RequestDBHelper.insertSendPayLoadBean(bean);
                            if (bean.getCommandId() == CommandUtil.Heartbeat) {   //心跳超时
                                //10秒后仍处于连接状态则发出断开事件
                                final Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (SocketManager.getInstance().isConnected()) {
                                            EventBus.getDefault().post(new SocketEvent(SocketEvent.TYPE.SOCKET_DISCONNECTED));
                                        }
                                        timer.cancel();
                                    }
                                }, 10 * 1000);
                            } else if (bean.getSequence() != 0) {
                                TimeOutEvent timeOutEvent = new TimeOutEvent();
                                timeOutEvent.setSequece(bean.getSequence());
                                EventBus.getDefault().post(timeOutEvent);
                            }
                        }
                    }
                }

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop goes on until stopped is set or the
                    // application instance is null.
                    e.printStackTrace();
                }
            }
        }
    }
}
