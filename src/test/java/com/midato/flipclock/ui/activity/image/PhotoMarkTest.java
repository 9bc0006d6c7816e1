/*
 * Exercises the photo flow. SettingActivity opens EditPhotoActivity, which passes album or camera
 * results on to IMGEditActivity. In mode 2 the editor records voice marks and shares them to the
 * server returned by StandInSupport.connect(). In mode 0 it saves the edited image and returns the
 * path. Before each test, setUp grants storage and audio permissions and writes a fresh 120x80
 * green PNG. After each test, StandInSupport.closeAll() runs, and releaseStandIn runs once after
 * the class. Native graphics mode makes the canvas and the saved file hold real pixels that the
 * tests can read back.
 */
package com.midato.flipclock.ui.activity.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.galmevik.server.MarkShareCommands;
import com.galmevik.server.StandInServer;
import com.imaging.core.IMGMode;
import com.imaging.view.IMGView;
import com.midato.flipclock.R;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.photopicker.PhotoPickerIntent;
import com.midato.flipclock.ui.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Pick a photo, voice-annotate and share it, edit a camera photo for its caller. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoMarkTest {

    /** Stops this class's stand-in, so the next class connects to its own. */
    @org.junit.AfterClass
    public static void releaseStandIn() throws InterruptedException {
        com.midato.flipclock.StandInSupport.release();
    }

    /**
     * The image that every test opens, picks or shares. It is rewritten in setUp, so each test
     * starts from the same 120x80 green file.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        // Granted up front so that no test depends on a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // A solid colour keeps the pixel check simple: any inside point, such as (60, 40), must
        // read Color.GREEN. The 120x80 size is what the server's image URL and the saved file are
        // checked against.
        Bitmap picture = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the green survives the round trip exactly. Android ignores the
            // quality value for PNG.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void tearDown() {
        StandInSupport.closeAll();
    }

    /**
     * Opens the editor directly on the photo. Mode 2 is the voice-mark mode used by the share
     * tests, and mode 0 returns the edited file.
     */
    private IMGEditActivity editor(int mode) {
        return StandInSupport.open(IMGEditActivity.class, new Intent()
                .putExtra(IMGEditActivity.EXTRA_EDIT_MODE, mode)
                .putExtra(IMGEditActivity.EXTRA_IMAGE_URI, Uri.fromFile(photo)));
    }

    /** Holds the record button down for the given time. */
    private static void record(IMGEditActivity editor, long millis) throws InterruptedException {
        // Both events use t as their down time, and the UP event's time is millis later. The real
        // sleep between them gives the recorder actual wall-clock time to capture.
        View speak = editor.findViewById(R.id.pressed_view_speak);
        long t = SystemClock.uptimeMillis();
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(millis);
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs main-looper work queued by the release before the caller checks the editor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the share dialog from tv_share, fills in the password and visit count, and taps
     * ll_wx_share. The share tests then look for the result in the server's markShare.shares list.
     */
    private static void share(IMGEditActivity editor, String password, String visits) {
        editor.findViewById(R.id.tv_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText(password);
        ((EditText) dialog.findViewById(R.id.et_num_of_time)).setText(visits);
        dialog.findViewById(R.id.ll_wx_share).performClick();
    }

    @Test
    public void pickedPhotoOpensInTheEditor() throws Exception {
        StandInSupport.connect();
        StandInSupport.logIn();
        SettingActivity settings = StandInSupport.open(SettingActivity.class);
        // Opening the voice-annotation entry requires the connect and log-in done just above.
        StandInSupport.click(settings.findViewById(R.id.ll_voice_annotation));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), next.getComponent().getClassName());

        EditPhotoActivity strip = StandInSupport.open(EditPhotoActivity.class, next);
        StandInSupport.click(strip.findViewById(R.id.tv_album));
        Intent picker = shadowOf(strip).getNextStartedActivityForResult().intent;
        // Accepts either a PhotoPickerIntent or a plain intent flagged single-select with
        // PhotoPickerIntent.EXTRA_SINGLE.
        assertTrue(picker instanceof PhotoPickerIntent || picker.getBooleanExtra(PhotoPickerIntent.EXTRA_SINGLE, false));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picked paths travel in the "select_result" string list. receiveResult delivers them
        // to the activity as a RESULT_OK result for the picker intent.
        shadowOf(strip).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        Intent edit = shadowOf(strip).getNextStartedActivity();
        // Album picks open the editor in mode 2, which shows the speak button and hides tv_done.
        assertEquals(2, edit.getIntExtra(IMGEditActivity.EXTRA_EDIT_MODE, -1));
        IMGEditActivity editor = StandInSupport.open(IMGEditActivity.class, edit);
        // saveBitmap renders what the canvas holds. A width of 120 and a green centre show that
        // the picked file is what loaded.
        Bitmap shown = ((IMGView) editor.findViewById(R.id.image_canvas)).saveBitmap();
        assertEquals(120, shown.getWidth());
        assertEquals(Color.GREEN, shown.getPixel(60, 40));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.pressed_view_speak).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.tv_done).getVisibility());
    }

    @Test
    public void cameraShotOpensInTheEditor() {
        // This test does not connect or log in, because only the editor intent built from the
        // camera result is checked.
        EditPhotoActivity strip = StandInSupport.open(EditPhotoActivity.class);
        StandInSupport.click(strip.findViewById(R.id.tv_take_picture));
        Intent camera = shadowOf(strip).getNextStartedActivityForResult().intent;
        ArrayList<String> shot = new ArrayList<>();
        shot.add(photo.getPath());
        // The camera result is delivered in the same "select_result" list form as an album pick.
        shadowOf(strip).receiveResult(camera, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", shot));

        Intent edit = shadowOf(strip).getNextStartedActivity();
        assertEquals(IMGEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo), edit.getParcelableExtra(IMGEditActivity.EXTRA_IMAGE_URI));
    }

    @Test
    public void recordedVoiceMarkIsUploadedWithTheImageAndSharedByTheServer() throws Exception {
        StandInServer server = StandInSupport.connect();
        StandInSupport.logIn();
        IMGEditActivity editor = editor(2);
        record(editor, 1100);
        // tv_share only becomes visible once a mark has been recorded, so the test waits for it
        // before sharing.
        StandInSupport.await(() -> editor.findViewById(R.id.tv_share).getVisibility() == View.VISIBLE, 2);
        share(editor, "123456", "20");

        // The share reaches the server asynchronously, so the test polls for it. It then takes the
        // newest entry, in case the list already held earlier ones.
        StandInSupport.await(() -> !server.markShare.shares.isEmpty(), 10);
        MarkShareCommands.Share share = server.markShare.shares.get(server.markShare.shares.size() - 1);
        assertEquals("123456", share.password);
        assertEquals(20, share.visitCount);
        assertEquals(1, share.marks.size());
        // 1100 ms of holding the button is expected to come back as a duration of 1.
        assertEquals(1, share.marks.get(0).getVoice().getDuration());
        // The image URL ends with the 120x80 size of the setUp file, and the voice URL lies under
        // /sound/. This shows that both files reached the server and are referenced by the share.
        assertTrue(share.imageUrl.startsWith("/image/") && share.imageUrl.endsWith("-120x80"));
        assertTrue(share.marks.get(0).getVoice().getUrl().startsWith("/sound/"));
        // The server's link comes back (200) and the share to WeChat starts, which closes the editor.
        StandInSupport.await(editor::isFinishing, 5);
    }

    @Test
    public void voiceMarksBlockClipping() throws Exception {
        IMGEditActivity editor = editor(2);
        record(editor, 1100);
        // The share button is visible here because a mark exists. Clipping is then refused with a
        // toast, and the canvas stays in IMGMode.NONE instead of entering clip mode.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.tv_share).getVisibility());
        editor.findViewById(R.id.btn_clip).performClick();
        assertEquals("有语音标注时,不能进行裁剪操作!", ShadowToast.getTextOfLatestToast());
        assertEquals(IMGMode.NONE, ((IMGView) editor.findViewById(R.id.image_canvas)).getMode());
    }

    @Test
    public void refusedImageUploadSharesNothing() throws Exception {
        StandInServer server = StandInSupport.connect();
        // Counting shares first keeps the final check independent of shares that other tests left
        // on the server.
        int before = server.markShare.shares.size();
        IMGEditActivity editor = editor(2);
        record(editor, 1100);
        // This test connects but never logs in, and it sends empty fields. The expected result is
        // the image-upload failure toast, an unchanged share count and an editor that stays open.
        share(editor, "", "");

        StandInSupport.await(() -> "图片上传失败，分享失败".equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals(before, server.markShare.shares.size());
        assertTrue(!editor.isFinishing());
    }

    @Test
    public void modeZeroReturnsTheEditedFileToItsCaller() throws IOException {
        IMGEditActivity editor = editor(0);
        // Mode 0 hides the speak button and finishes through tv_done.
        assertEquals(View.GONE, editor.findViewById(R.id.pressed_view_speak).getVisibility());
        StandInSupport.click(editor.findViewById(R.id.tv_done));

        assertTrue(editor.isFinishing());
        // The editor sets EDIT_REQUEST_CODE as its result code, so that value is what the test
        // checks rather than RESULT_OK.
        assertEquals(IMGEditActivity.EDIT_REQUEST_CODE, shadowOf(editor).getResultCode());
        String path = shadowOf(editor).getResultIntent().getStringExtra(IMGEditActivity.EXTRA_IMAGE_SAVE_PATH);
        // Decoding the file at the returned path shows that a real image of the original 120x80
        // size was written there.
        Bitmap saved = BitmapFactory.decodeStream(new java.io.FileInputStream(path));
        assertNotNull(saved);
        assertEquals(120, saved.getWidth());
        assertEquals(80, saved.getHeight());
    }
}
