package com.midato.flipclock;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amap.api.location.AMapLocationClient;
import com.midato.flipclock.bean.DaoMaster;
import com.midato.flipclock.bean.DaoSession;
import com.midato.flipclock.service.IMService;
import com.midato.flipclock.util.SharedPreferenceUtil;

import java.io.File;
import java.util.Timer;

/**
 * The application: holds the two database sessions (the app's own and a public one), the save
 * folders, the sleep-timer state of the white-noise player, and starts the socket keeper.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /** Seconds left on the sleep timer of the white-noise player. */
    public static int sleep_times = 0;
    /** The sleep timer itself; SleepAidActivity replaces and cancels it. */
    public static Timer base_timer;
    /** True while white noise plays. */
    public static boolean music_status = false;

    private DaoSession daoSession;
    private DaoSession publicDaoSession;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        daoSession = new DaoMaster(new MyDevOpenHelper(this, "flipclock.db").getWritableDb()).newSession();
        publicDaoSession = new DaoMaster(new MyDevOpenHelper(this, "flipclock_public.db").getWritableDb()).newSession();
        startService(new Intent(this, IMService.class));
        // AMap's location SDK starts no client before the privacy policy was shown and agreed to
        // (WelcomeActivity stores the agreement and tells the SDK at once).
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, SharedPreferenceUtil.getPrivacy_rights(this));
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public DaoSession getPublicDaoSession() {
        return publicDaoSession;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Folder for images, with a trailing separator: callers append the file name. */
    public String getImageSavePath() {
        return folder("image") + File.separator;
    }

    public String getFileSavePath() {
        return folder("file");
    }

    public String getVoiceSavePath() {
        return folder("voice");
    }

    /** No advertising-id provider is bundled, so the id is empty. */
    public String getOaid() {
        return "";
    }

    private String folder(String name) {
        File dir = new File(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
