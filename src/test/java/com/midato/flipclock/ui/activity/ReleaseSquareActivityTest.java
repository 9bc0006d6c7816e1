/*
 * Robolectric tests for publishing a post. Each test fills in the release screen's text and picks
 * pictures through the image picker. It picks a tag from the tag dialog and a place through
 * CircleLocationActivity, then checks what the test server stored. Results from the picker and
 * location screens are passed back to the release screen by hand with receiveResult. So each
 * helper takes the intent that was started, opens and drives that screen, and forwards its result
 * code and data. Setup logs in, grants location and storage permissions and records AMap privacy
 * consent. Failure cases clear the server's tokens or leave the place out, then check the toast
 * and the stored posts.
 */
package com.midato.flipclock.ui.activity;

import static com.midato.flipclock.StandInSupport.click;
import static com.midato.flipclock.ui.activity.SquareStandIn.await;
import static com.midato.flipclock.ui.activity.SquareStandIn.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.galmevik.server.SquareCommands;
import com.galmevik.server.StandInServer;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.ui.fragment.dynamic.RecommendFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;

import javax.imageio.ImageIO;

/** Publishing a post with text, pictures, a tag and a place. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseSquareActivityTest {

    private StandInServer server;
    private SquareCommands.State square;
    /**
     * Id of the logged-in user, compared with a stored post's userId.
     */
    private long me;

    @Before
    public void logIn() throws Exception {
        server = StandInSupport.connect();
        square = server.state.square;
        StandInSupport.logIn();
        me = SquareStandIn.me();
        Application app = BaseApplication.getInstance();
        // Granted before any screen opens, so permission checks pass and no prompt needs
        // answering.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The privacy policy was shown and agreed to (WelcomeActivity tells AMap so).
        AMapLocationClient.updatePrivacyShow(app, true, true);
        AMapLocationClient.updatePrivacyAgree(app, true);
    }

    @After
    public void close() {
        StandInSupport.closeAll();
    }

    /** A picture in the app's pictures folder, where the picker looks. */
    private static void picture(String name, int rgb) throws Exception {
        // Fills every pixel of a 40 by 30 image with one colour, so pictures written with
        // different colours have different contents.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) image.setRGB(x, y, rgb);
        ImageIO.write(image, "png", new File(BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name));
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 4000 so its rows become children that can
     * be clicked, and returns the same list for chaining.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Ticks the first pictures of the album and confirms them. */
    private static void pickPictures(ReleaseSquareActivity release, int count) {
        // Child 0 of the picture list opens the source dialog, and its dialog_tv_report entry
        // starts the album.
        RecyclerView pictures = laidOut(release.findViewById(R.id.release_recycler));
        click(pictures.getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_report));
        Intent album = shadowOf(release).getNextStartedActivityForResult().intent;
        ImageSelectorActivity picker = StandInSupport.open(ImageSelectorActivity.class, album);
        // The picker's views are found by position: content's first child is a column whose child
        // 1 is the image list and whose child 0 is clicked to confirm.
        ViewGroup column = (ViewGroup) picker.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        ListView images = (ListView) column.getChildAt(1);
        // Ticks the first count images in list order.
        for (int i = 0; i < count; i++) images.performItemClick(images.getChildAt(i), i, images.getItemIdAtPosition(i));
        click(column.getChildAt(0));
        // Forwards the picker's own result code and data, so the release screen handles exactly
        // what the picker returned.
        shadowOf(release).receiveResult(album, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The list holds the picked pictures plus the one fixed entry at position 0, so a pick of
        // 2 gives 3 items.
        await(() -> pictures.getAdapter().getItemCount() == count + 1);
    }

    /** Picks the place in CircleLocationActivity from one AMap fix and returns it to the screen. */
    private void pickPlace(ReleaseSquareActivity release) throws Exception {
        click(release.findViewById(R.id.ll_release_address));
        Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        CircleLocationActivity picker = StandInSupport.open(CircleLocationActivity.class, pick);
        // AMap reports no fix under Robolectric: the screen's listener gets one as AMap gives it.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setCity("杭州市");
        fix.setPoiName("西湖");
        fix.setAddress("浙江省杭州市西湖区");
        // onLocation is private, so it is reached by reflection; renaming it or changing its
        // parameter type breaks this helper.
        Method onLocation = CircleLocationActivity.class.getDeclaredMethod("onLocation", AMapLocation.class);
        onLocation.setAccessible(true);
        onLocation.invoke(picker, fix);
        // Confirming finishes the location screen with the chosen place as its result.
        click(picker.findViewById(R.id.ok));
        shadowOf(release).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void postWithTwoPicturesATagAndAPlaceIsPublishedAndShowsInTheFeed() throws Exception {
        ReleaseSquareActivity release = StandInSupport.open(ReleaseSquareActivity.class);
        // Waits until tags are stored in the local database before the tag dialog is used.
        await(() -> BaseApplication.getInstance().getDaoSession().getSquareTagBeanDao().count() > 0);
        release.<EditText>findViewById(R.id.et_release_circle).setText("晨跑打卡");

        // Two pictures ticked in the album, then confirmed.
        picture("a.png", 0xff0000);
        picture("b.png", 0x0000ff);
        pickPictures(release, 2);

        // A tag from the hot tags.
        click(release.findViewById(R.id.ll_release_tag));
        // The tag dialog's list is laid out so its first row can be read and clicked.
        RecyclerView tags = laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view));
        String tag = tags.getChildAt(0).<TextView>findViewById(R.id.tv_item_tag_name).getText().toString();
        click(tags.getChildAt(0));
        // The chosen tag is shown with a leading "#".
        assertEquals("#" + tag, release.<TextView>findViewById(R.id.tv_release_tag_name).getText().toString());

        pickPlace(release);
        // The place is shown as the fix's city and POI name joined by a middle dot.
        assertEquals("杭州市·西湖", release.<TextView>findViewById(R.id.tv_release_address).getText().toString());

        click(release.findViewById(R.id.ok));

        // Publishing runs asynchronously, so the test waits until a post by me with this text is
        // stored.
        await(() -> square.posts.values().stream().anyMatch(p -> p.userId == me && p.content.equals("晨跑打卡")));
        SquareCommands.Post post = square.posts.values().stream().filter(p -> p.content.equals("晨跑打卡")).findFirst().get();
        assertEquals(2, post.medium.size());
        // Each picture URL must be one the server stored as an upload; the URL is the assertion
        // message.
        for (String url : post.medium) assertNotNull(url, server.uploaded(url));
        assertEquals(tag, post.tags.get(0));
        assertEquals("浙江省杭州市西湖区", post.location.getAddress());

        // The post must also appear in a freshly opened feed's recommend tab.
        SquareActivity feed = StandInSupport.open(SquareActivity.class);
        RecommendFragment recommend = SquareStandIn.fragment(feed, RecommendFragment.class);
        await(() -> row(recommend.getView().findViewById(R.id.recyclerview), "晨跑打卡") != null);
    }

    @Test
    public void publishingNeedsAPlace() {
        ReleaseSquareActivity release = StandInSupport.open(ReleaseSquareActivity.class);
        release.<EditText>findViewById(R.id.et_release_circle).setText("没有位置");

        click(release.findViewById(R.id.ok));

        // With no place chosen, the screen refuses with a toast and stays open.
        assertEquals("请选择发布位置", ShadowToast.getTextOfLatestToast());
        assertEquals(false, release.isFinishing());
    }

    @Test
    public void aPostWithAPictureIsPublishedAfterItsScreenIsGone() throws Exception {
        // Built with its own controller, not StandInSupport.open, so the test can take this screen
        // through its teardown itself.
        ActivityController<ReleaseSquareActivity> screen = Robolectric.buildActivity(ReleaseSquareActivity.class).setup();
        ReleaseSquareActivity release = screen.get();
        release.<EditText>findViewById(R.id.et_release_circle).setText("发完就走");
        picture("a.png", 0x00ff00);
        pickPictures(release, 1);
        pickPlace(release);

        release.findViewById(R.id.ok).performClick();
        // The screen is destroyed right after the tap, and the post must still reach the server,
        // so the upload and publish have to outlive the activity.
        screen.pause().stop().destroy();

        await(() -> square.posts.values().stream().anyMatch(p -> p.content.equals("发完就走") && p.medium.size() == 1));
    }

    @Test
    public void aPictureTheServerRefusesIsReportedAndNothingIsPublished() throws Exception {
        ReleaseSquareActivity release = StandInSupport.open(ReleaseSquareActivity.class);
        release.<EditText>findViewById(R.id.et_release_circle).setText("传不上去");
        picture("a.png", 0x00ff00);
        pickPictures(release, 1);
        pickPlace(release);
        // The session ends on the server, so it refuses the upload.
        server.state.tokens.clear();

        click(release.findViewById(R.id.ok));

        await(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed upload leaves no post with this text on the server.
        assertEquals(false, square.posts.values().stream().anyMatch(p -> p.content.equals("传不上去")));
    }

    @Test
    public void aPlaceTappedAwayIsNotPublished() throws Exception {
        ReleaseSquareActivity release = StandInSupport.open(ReleaseSquareActivity.class);
        release.<EditText>findViewById(R.id.et_release_circle).setText("去掉位置");
        pickPlace(release);

        // A second tap on the address row after a place was chosen clears it, so publishing is
        // refused as if none had been picked.
        click(release.findViewById(R.id.ll_release_address));
        click(release.findViewById(R.id.ok));

        assertEquals("请选择发布位置", ShadowToast.getTextOfLatestToast());
        assertEquals(false, release.isFinishing());
    }
}
