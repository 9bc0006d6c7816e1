package com.midato.flipclock.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。Each instance asks through its activity with its own request code, so when
 * an activity hands a result to several PermissionUtils (its own and its fragments'), only the
 * one that asked answers.
 */
public class PermissionUtil {

    public interface RequestPermission {
        /**
         * Every permission asked for is held.
         */
        void onRequestPermissionSuccess();

        /**
         * Some were refused, and the system may still ask again.
         */
        void onRequestPermissionFailure(List<String> permissions);

        /**
         * Some were refused with "don't ask again": only the settings page can grant them now.
         */
        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }

    private static int nextRequestCode = 0x5000;

    private final Activity activity;
    private final int requestCode;
    private RequestPermission pending;

    public PermissionUtil(Activity activity) {
        this.activity = activity;
        synchronized (PermissionUtil.class) {
            // Request codes must fit in the low 16 bits for FragmentActivity.
            requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode >= 0xFFFF ? 0x5000 : nextRequestCode + 1;
        }
    }

    /**
     * True when any of the permissions is not held.
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * When all are already held the callback's success runs at once; otherwise only the missing
     * ones are asked for and the answer arrives through onRequestPermissionsResult. A new request
     * replaces a pending one.
     */
    public void requestPermission(RequestPermission callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            pending = null;
            if (callback != null) {
                callback.onRequestPermissionSuccess();
            }
            return;
        }
        pending = callback;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * Results with another request code, or with no request pending, are ignored. An empty result
     * (the request was interrupted) counts as refused.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || pending == null) {
            return;
        }
        RequestPermission callback = pending;
        pending = null;
        List<String> denied = new ArrayList<>();
        List<String> neverAgain = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    neverAgain.add(permissions[i]);
                }
            }
        }
        if (permissions.length == 0) {
            callback.onRequestPermissionFailure(denied);
        } else if (denied.isEmpty()) {
            callback.onRequestPermissionSuccess();
        } else if (!neverAgain.isEmpty()) {
            callback.onRequestPermissionFailureWithAskNeverAgain(neverAgain);
        } else {
            callback.onRequestPermissionFailure(denied);
        }
    }
}
