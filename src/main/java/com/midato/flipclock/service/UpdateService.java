/*
 * Drives the home-screen widget that shows the current time and date. onStartCommand builds the
 * widget's RemoteViews with a click action that opens NewMainActivity. It then starts a
 * single-thread scheduler that sends message 1 to the handler every second. The handler formats
 * the time and date into the views and pushes them to the widget ids from the start intent.
 * onDestroy stops the scheduler and starts the service again.
 */
package com.midato.flipclock.service;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.ui.NewMainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 桌面插件
 */

public class UpdateService extends Service {

    private int[] appWidgetIds;
    private Timer timer;
    private AppWidgetManager appWidgetManager;
    private RemoteViews updateView;
    private Typeface tf;
    private ScheduledExecutorService executorService;

    /**
     * The Handler is built without a Looper, so it binds to the thread that creates the service.
     * RemoteViews are therefore updated on that thread, not on the scheduler's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1 is the only what value the scheduler sends; any other message is ignored.
            if (msg.what == 1) {
                //更新时间
                SimpleDateFormat format1 = new SimpleDateFormat("HH:mm:ss");
                String time = format1.format(new Date(System.currentTimeMillis()));
                updateView.setTextViewText(R.id.tv_title_content, time);

                // Gives year, month and day with Chinese unit characters, followed by the short
                // weekday name in the default locale.
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日 E");
                String date = format2.format(new Date(System.currentTimeMillis()));
                updateView.setTextViewText(R.id.tv_title_data, date);

                // Pushes the same views to every id in appWidgetIds.
                appWidgetManager.updateAppWidget(appWidgetIds, updateView);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts the service. appWidgetIds is null when the
        // extra is absent.
        appWidgetIds = intent != null ? intent.getIntArrayExtra("appWidgetIds") : null;
        appWidgetManager = AppWidgetManager.getInstance(this);
        updateView = new RemoteViews(BaseApplication.getInstance().getPackageName(), R.layout.new_app_widget);
        //  第一个参数是包名，  第二个参数是 AppWidget 布局
        tf = Typeface.createFromAsset(getAssets(), "fonts/Jsppclock.otf");

        // 点击桌面组件进入 NewMainActivity
        Intent intent1 = new Intent(this, NewMainActivity.class);
        // With request code 200 and FLAG_CANCEL_CURRENT, each start cancels the earlier matching
        // PendingIntent and creates a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 200, intent1,
                PendingIntent.FLAG_CANCEL_CURRENT);
        updateView.setOnClickPendingIntent(R.id.rl_widget, pendingIntent);

        //一秒刷新一次时间
        if (executorService != null) {
            executorService.shutdownNow();
        }
        executorService = Executors.newSingleThreadScheduledExecutor();
        // Each onStartCommand replaces the previous executor, so only one one-second ticker runs.
        // Initial delay 0 means the first update is immediate.
        executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
                // Logs on every tick, once a second.
                Log.e("clock","1");
            }
        }, 0, 1, TimeUnit.SECONDS);
        // Asks the system to recreate the service if it is killed, with no guarantee that the
        // intent is redelivered.
        return START_STICKY_COMPATIBILITY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
        // Restarts with an intent that has no appWidgetIds extra, so that start leaves
        // appWidgetIds null.
        Intent intent = new Intent();
        intent.setClass(this,UpdateService.class);
        this.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
