/*
 * Home-screen widget provider that hands its refresh work to UpdateService. The system's standard
 * widget broadcasts reach onUpdate and onEnabled through super.onReceive. Each of those methods
 * starts the service, and a custom click broadcast is forwarded to it as well.
 */
package com.midato.flipclock;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.midato.flipclock.service.UpdateService;

/**
 * Implementation of App Widget functionality.
 */
public class NewAppWidget extends AppWidgetProvider {
    /**
     * Broadcasts whose action equals this string are treated as widget clicks.
     */
    private static final String click_cation = "com.midato.flipclock";
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Only the custom click action starts the service from here. Standard widget actions are
        // routed by super.onReceive to the callbacks below.
        if(intent.getAction().equals(click_cation)){//匹配我们的自定义点击事件
            // The broadcast's action and extras are passed on to the service.
            Intent service = new Intent(intent);
            service.setClass(context, UpdateService.class);
            context.startService(service);//点击Intent启动后台Service刷新界面
        }

        Log.e("小组件", "onReceive");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Intent intent1 = new Intent(context,UpdateService.class);
        // The service reads the widget ids to refresh under the key "appWidgetIds".
        intent1.putExtra("appWidgetIds",appWidgetIds);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startService(intent1);
        Log.e("小组件", "onUpdate");

    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);

        Log.e("小组件", "onRestored");
    }

    @Override
    public void onEnabled(Context context) {
        // Started without widget ids, so the service gets no "appWidgetIds" extra from this path.
        Intent service=new Intent(context,UpdateService.class);
        context.startService(service);
        Log.e("小组件", "onEnabled");
    }

    @Override
    public void onDisabled(Context context) {
        Log.e("小组件", "onDisabled");
    }
}
