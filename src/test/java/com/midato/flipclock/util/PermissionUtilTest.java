/*
 * Checks that PermissionUtil instances sharing one activity each answer only their own request.
 * Two utils ask for different permissions, the activity's single result is handed to both, and
 * only the one whose request code matches reports back. recorder() turns each callback into a
 * "who:outcome" string, so both the source and the order of calls can be compared as a list.
 */
package com.midato.flipclock.util;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    @Test
    public void onlyTheUtilThatAskedAnswers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        PermissionUtil asking = new PermissionUtil(activity);
        PermissionUtil other = new PermissionUtil(activity);
        // other asks first and asking second, so the last recorded request, and its request code,
        // belong to asking.
        other.requestPermission(recorder(calls, "other"), Manifest.permission.RECORD_AUDIO);
        asking.requestPermission(recorder(calls, "asking"), Manifest.permission.CAMERA);

        // This holds asking's CAMERA request, and its requestCode is the one other must ignore.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // The activity hands the result to every util, as BaseActivity does.
        other.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // Refused without a rationale to show: only the settings page can grant it now.
        assertEquals(List.of("asking:never:" + Manifest.permission.CAMERA), calls);

        // Once CAMERA is granted, a new request reports success straight away without any result
        // delivery, so "asking:ok" is the second entry.
        Shadows.shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        asking.requestPermission(recorder(calls, "asking"), Manifest.permission.CAMERA);
        assertEquals("asking:ok", calls.get(1));
    }

    /**
     * Each callback appends who plus the outcome, with failure lists joined by commas, for example
     * "asking:never:android.permission.CAMERA".
     */
    private static PermissionUtil.RequestPermission recorder(List<String> calls, String who) {
        return new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                calls.add(who + ":ok");
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                calls.add(who + ":denied:" + String.join(",", permissions));
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                calls.add(who + ":never:" + String.join(",", permissions));
            }
        };
    }
}
