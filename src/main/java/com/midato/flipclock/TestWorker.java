/*
 * WorkManager worker that waits about one second on a background thread and then pushes the
 * current time and date into every instance of NewAppWidget. It reports success even if the wait
 * is interrupted.
 */
package com.midato.flipclock;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TestWorker extends Worker {

    public TestWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // 后台线程（不在主线程）
        try {
            // If interrupted, the stack trace is printed and the widget is still updated.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        updateWidget(getApplicationContext());

        Log.e("worker","刷新UI");

        return Result.success();
    }

    private void updateWidget(Context context) {
        // A fresh RemoteViews is built on each run, so only the two text fields set here are sent.
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);
        rv.setTextViewText(R.id.tv_title_content,
                new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis())));
        rv.setTextViewText(R.id.tv_title_data,
                new SimpleDateFormat("yyyy年MM月dd日 E").format(new Date(System.currentTimeMillis())));
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, NewAppWidget.class);
        // Updating by ComponentName replaces the views of all placed instances of this widget at
        // once.
        appWidgetManager.updateAppWidget(componentName, rv);

    }

}
