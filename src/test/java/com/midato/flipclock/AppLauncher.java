package com.midato.flipclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midato.flipclock.net.socket.SocketManager;
import com.midato.flipclock.service.IMService;
import com.midato.flipclock.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start under Robolectric, its host here (README: {@code bash start.sh}). It opens the
 * app from its launcher intent, pointed at the stand-in server named by -Dstandin.url, follows the
 * screens the app opens by itself, and prints which screen is up and what it shows. With
 * -Dstart.agree=true it taps "同意" on the first-run consent panel, as a user would.
 * Not part of the test suite: Surefire runs it only when named (-Dtest=AppLauncher).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = System.getProperty("standin.url");
        if (url != null) {
            SharedPreferenceUtil.set_url(app, url);
        }
        Robolectric.buildService(IMService.class).create();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int hop = 0; intent != null && hop < 4; hop++) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            if (hop == 0 && Boolean.getBoolean("start.agree")) {
                View agree = screen.findViewById(R.id.bt_agree);
                if (agree != null && agree.isShown()) {
                    print(screen);
                    System.out.println("(tapping 同意)");
                    agree.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            intent = shadowOf(screen).getNextStartedActivity();
            if (intent == null || !screen.isFinishing()) {
                print(screen);
                break;
            }
            System.out.println(screen.getClass().getSimpleName() + " finished and opened " + intent.getComponent().getShortClassName());
        }
        long end = System.currentTimeMillis() + 15000;
        SocketManager socket = SocketManager.getInstance();
        while (System.currentTimeMillis() < end && !(socket.isConnected() && socket.isRegisterDevice())) {
            Thread.sleep(200);
        }
        System.out.println("server " + SharedPreferenceUtil.get_url(app) + ": "
                + (socket.isConnected() ? "connected" : "not connected")
                + (socket.isRegisterDevice() ? ", device registered" : ""));
    }

    private static void print(Activity screen) {
        System.out.println("screen up: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof FlipClockLayout) {
            System.out.println(indent + "flip card: " + ((TextView) ((ViewGroup) view).getChildAt(0)).getText());
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
