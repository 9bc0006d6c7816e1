/*
 * Tests the version check and UpdateManager's update flow against a StandInServer. check() calls
 * LoginManager.checkVersion and waits for the UPDATE LoginEvent with the returned sequence, whose
 * Update status is then read: 1 for an offered update, 2 for a forced one and 0 when no update is
 * offered. The download tests start UpdateManager on a bare Activity, tap the dialog's positive
 * button, and then watch for the install intent, the downloaded file or the callback.
 * installedSignedBy and downloadedApkHolds set what the package manager reports for the app and
 * for the downloaded file.
 */
package com.midato.flipclock.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.galmevik.server.SettingsCommands;
import com.galmevik.server.StandInServer;
import com.midato.flipclock.R;
import com.midato.flipclock.event.LoginEvent;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.net.bean.Update;
import com.midato.flipclock.util.PermissionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** Version check (262) against the stand-in, the update dialog, the APK download and its check. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * The APK whose length the download must match and whose signing certificate stands for the
     * release key.
     */
    private static final File SERVED_APK = new File("stubs/server/data/apk/flipclock-3.5.0.apk");

    private StandInServer server;
    /**
     * The server's original version, kept so tearDown can restore it after a test replaces it.
     */
    private SettingsCommands.Version seed;
    private final List<LoginEvent> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void on(LoginEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = StandInSupport.connect();
        seed = server.settings.version;
        EventBus.getDefault().register(this);
        Application app = RuntimeEnvironment.getApplication();
        // The storage permissions and mounted storage let the download write into the external
        // cache directory.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.settings.version = seed;
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndInstalledThroughTheFileProvider() throws Exception {
        // The installed app and the downloaded file report the same certificate, so the signature
        // comparison matches.
        Signature release = new Signature(servedApkCertificate());
        installedSignedBy(release);
        downloadedApkHolds("com.midato.flipclock", release);
        Update update = check();
        assertEquals(1, update.getStatus());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The third argument runs when the update does not complete, as the storage test shows; in
        // this test it does nothing.
        new UpdateManager(host, update, () -> { }, new PermissionUtil(host)).start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 v3.5.0", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // An optional update keeps the negative button, so the user can decline.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_neg).getVisibility());
        dialog.findViewById(R.id.btn_pos).performClick();

        // Waits up to 10 for the shadow to report a started activity, which must be the install
        // intent.
        Intent install = StandInSupport.awaitValue(() -> shadowOf(host).getNextStartedActivity(), 10);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is offered through the FileProvider's external_cache path, with read permission
        // granted to the installer.
        assertEquals("content://com.midato.flipclock.fileprovider/external_cache/jspp3.5.0.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // A length equal to the served APK's shows the whole file was written.
        assertEquals(SERVED_APK.length(), new File(host.getExternalCacheDir(), "jspp3.5.0.apk").length());
    }

    @Test
    public void forcedUpdateCannotBeIgnored() throws Exception {
        // Build 350 with a minimum of 342 must come back as status 2, a forced update.
        server.settings.version = version(350, 342);
        Update update = check();
        assertEquals(2, update.getStatus());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        new UpdateManager(host, update, () -> { }, new PermissionUtil(host)).start();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_neg).getVisibility());
        // The dialog is not cancelable, so back cannot dismiss it either.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void apkSignedByAnotherKeyIsDeletedAndNotInstalled() throws Exception {
        // An arbitrary four-byte certificate for the installed app against the served one for the
        // file, so the two disagree.
        installedSignedBy(new Signature(new byte[]{1, 2, 3, 4}));
        downloadedApkHolds("com.midato.flipclock", new Signature(servedApkCertificate()));
        Update update = check();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new UpdateManager(host, update, () -> { }, new PermissionUtil(host)).start();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        File apk = new File(host.getExternalCacheDir(), "jspp3.5.0.apk");

        // Waits until the progress dialog has closed and the file is gone; the ternary returns
        // null to keep waiting.
        StandInSupport.awaitValue(() -> !progress.isShowing() && !apk.exists() ? true : null, 10);
        // The pause and the short extra wait give a late install attempt time to show before the
        // test asserts that none started.
        Thread.sleep(200);
        StandInSupport.awaitValue(() -> true, 1);

        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aDownloadWithoutStorageClosesItsProgressAndTellsTheCaller() throws Exception {
        Update update = check();
        // Unmounting storage after the check leaves the download nowhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> notDone = new CopyOnWriteArrayList<>();
        new UpdateManager(host, update, () -> notDone.add(true), new PermissionUtil(host)).start();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();

        // Both the callback and the closed progress dialog are required before the test asserts
        // that no install started.
        StandInSupport.await(() -> !notDone.isEmpty() && !progress.isShowing(), 10);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void anAutomaticCheckIsOfferedAnOptionalUpdateOnceADay() throws Exception {
        assertEquals(1, check(true).getStatus());
        // Right after an offered check, a check that respects the limit gets 0; passing true asks
        // again and gets 1; a forced version still comes back as 2 under the limit.
        assertEquals(0, check(false).getStatus());
        assertEquals(1, check(true).getStatus());
        server.settings.version = version(350, 342);
        assertEquals(2, check(false).getStatus());
    }

    private Update check() throws InterruptedException {
        return check(true);
    }

    private Update check(boolean ignoreLimit) throws InterruptedException {
        int seq = LoginManager.getInstance().checkVersion(ignoreLimit);
        return StandInSupport.awaitValue(() -> events.stream()
                .filter(e -> e.getSequece() == seq && e.getType() == LoginEvent.TYPE.UPDATE)
                .findFirst().map(LoginEvent::getUpdate).orElse(null), 5);
    }

    private SettingsCommands.Version version(int build, int minBuild) {
        SettingsCommands.Version v = new SettingsCommands.Version();
        // Copies every field of the original version except the two build numbers, which the
        // caller sets.
        v.version = seed.version;
        v.buildNumber = build;
        v.minBuildNumber = minBuild;
        v.apk = seed.apk;
        v.title = seed.title;
        v.description = seed.description;
        v.summary = seed.summary;
        return v;
    }

    private static void installedSignedBy(Signature signature) {
        Application app = RuntimeEnvironment.getApplication();
        // Replaces the signatures the package manager reports for the app itself.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{signature};
    }

    /**
     * Robolectric's package manager cannot parse an APK file, so it is told what the downloaded
     * file holds: the package aapt wrote into its manifest and the certificate it is signed with.
     */
    private static void downloadedApkHolds(String packageName, Signature signature) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo archive = new PackageInfo();
        archive.packageName = packageName;
        archive.signatures = new Signature[]{signature};
        // Keyed by the same path, jspp3.5.0.apk in the external cache, that the download tests
        // check.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(
                new File(app.getExternalCacheDir(), "jspp3.5.0.apk").getAbsolutePath(), archive);
    }

    /** The certificate the served APK is signed with, read as any jar signature is. */
    private static byte[] servedApkCertificate() throws Exception {
        // Opening with verify set to true makes JarFile check signatures as entries are read.
        try (JarFile jar = new JarFile(SERVED_APK, true)) {
            JarEntry entry = jar.getJarEntry("AndroidManifest.xml");
            try (InputStream in = jar.getInputStream(entry)) {
                while (in.read(new byte[4096]) != -1) {
                    // a jar entry's signers are known once it is read through
                }
            }
            // The first signer's first certificate in encoded form, the byte form the Signature
            // constructor takes.
            return entry.getCodeSigners()[0].getSignerCertPath().getCertificates().get(0).getEncoded();
        }
    }
}
