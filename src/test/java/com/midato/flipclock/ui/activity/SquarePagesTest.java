/*
 * Follows a recommend-feed row into the pages it opens: a tag's page, the author's card, the map
 * of a place and the image preview. It also covers paging on a card and the offline empty state of
 * a tag page. feedRow opens the square screen, stores it in feed and returns the row once it
 * shows; the started intents are then read from feed's shadow and opened through StandInSupport.
 * label finds a row's chip by text, and field reads private fields by reflection. Server state
 * comes from SquareStandIn.logIn before each test and keeps posts added by earlier tests.
 */
package com.midato.flipclock.ui.activity;

import static com.midato.flipclock.StandInSupport.awaitAnimated;
import static com.midato.flipclock.StandInSupport.click;
import static com.midato.flipclock.ui.activity.SquareStandIn.await;
import static com.midato.flipclock.ui.activity.SquareStandIn.fragment;
import static com.midato.flipclock.ui.activity.SquareStandIn.now;
import static com.midato.flipclock.ui.activity.SquareStandIn.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.view.PicBottomDialog;
import cc.shinichi.library.view.PreviewActivity;

import com.amap.api.maps.model.LatLng;
import com.galmevik.proto.LocationMessage;
import com.galmevik.server.SquareCommands;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.location.PositionLocationActivity;
import com.midato.flipclock.ui.fragment.dynamic.RecommendFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Pages opened from a feed row: tag page, user card, map, image preview. */
@RunWith(RobolectricTestRunner.class)
public class SquarePagesTest {

    private SquareCommands.State square;
    /**
     * Set by feedRow, whose shadow holds the intents that the row's clicks start.
     */
    private SquareActivity feed;

    @Before
    public void logIn() throws Exception {
        square = SquareStandIn.logIn();
    }

    @After
    public void close() {
        StandInSupport.closeAll();
    }

    /** The feed row of the post, once the recommended feed shows it. */
    private View feedRow(String content) {
        // Opens a new square screen on each call and keeps it in feed.
        feed = StandInSupport.open(SquareActivity.class);
        RecyclerView list = fragment(feed, RecommendFragment.class).getView().findViewById(R.id.recyclerview);
        await(() -> row(list, content) != null);
        return row(list, content);
    }

    /** The label of the row (place chip or tag) whose text contains the given text. */
    private static View label(View row, String text) {
        // Each child is cast to TextView, so a child of any other type fails the cast; if no child
        // matches, the test fails naming the text.
        ViewGroup labels = row.findViewById(R.id.wll_square_label);
        for (int i = 0; i < labels.getChildCount(); i++) {
            if (((TextView) labels.getChildAt(i)).getText().toString().contains(text)) return labels.getChildAt(i);
        }
        throw new AssertionError("no label " + text);
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, so fields inherited from
        // a superclass are not found.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void tagPageListsThePostsWithTheTag() throws Exception {
        SquareCommands.Post tagged = square.addPost(101, "早起第一天", now() - 60);
        tagged.tags.add("早起");
        square.addPost(102, "没有话题", now());
        View row = feedRow("早起第一天");

        click(label(row, "早起"));
        // A click on the tag chip starts the tag page for that tag.
        TagDetailActivity page = StandInSupport.open(TagDetailActivity.class, shadowOf(feed).getNextStartedActivity());

        RecyclerView list = page.findViewById(R.id.recyclerview);
        await(() -> row(list, "早起第一天") != null);
        // A post without the tag must not appear on the page.
        assertEquals(null, row(list, "没有话题"));
        assertEquals("早起", page.<TextView>findViewById(R.id.tv_head_tag_name).getText().toString());
    }

    @Test
    public void userCardShowsTheAuthorAndTheirPosts() throws Exception {
        square.addPost(103, "更早的帖子", now() - 60);
        square.addPost(103, "名片上的帖子", now());
        View row = feedRow("名片上的帖子");

        click(row.findViewById(R.id.cv_square_item_head));
        Intent card = shadowOf(feed).getNextStartedActivityForResult().intent;
        BusinessCardActivity page = StandInSupport.open(BusinessCardActivity.class, card);

        await(() -> !page.<TextView>findViewById(R.id.tv_name).getText().toString().isEmpty());
        // The server holds every test's posts; the card shows the first page of 20.
        long posts = Math.min(20, square.posts.values().stream().filter(p -> p.userId == 103).count());
        // The card's post count must match this derived number, e.g. 20 once 103 has 20 or more
        // posts.
        await(() -> SquareStandIn.shownPosts(page) == posts);
        // The card intent carries the author's id as user_id.
        assertEquals(103L, card.getLongExtra("user_id", 0));
    }

    @Test
    public void loadingMoreOnAUserCardListsEachPostOnce() throws Exception {
        // The id is read before StandInSupport.logIn runs, and the card below is opened for that
        // id.
        long other = SquareStandIn.me();
        // Each post gets its own time, now() - i, so 25 posts are spread over a first page of 20
        // and a second page of 5.
        for (int i = 0; i < 25; i++) square.addPost(other, "名片 " + i, now() - i);
        StandInSupport.logIn();
        BusinessCardActivity page = StandInSupport.open(BusinessCardActivity.class, new Intent().putExtra("user_id", other));
        SmartRefreshLayout layout = page.findViewById(R.id.refreshLayout);
        await(() -> SquareStandIn.shownPosts(page) == 20);

        layout.autoLoadMore();

        // The wait ends once at least 25 posts show; the exact check then fails if a post was
        // added twice.
        awaitAnimated(() -> layout.getState() == RefreshState.None && SquareStandIn.shownPosts(page) >= 25, 20);
        assertEquals(25, SquareStandIn.shownPosts(page));
    }

    @Test
    public void tagPageOpenedOfflineForAnUncachedTagShowsItsEmptyList() {
        shadowOf((ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // Offline, with a tag never cached, the page must show its empty view.
        TagDetailActivity page = StandInSupport.open(TagDetailActivity.class, new Intent().putExtra("tagName", "没存过的话题"));

        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_circle_empty).getVisibility());
    }

    @Test
    public void aFeedRowShowsAPictureWithADashInItsName() {
        SquareCommands.Post post = square.addPost(101, "带横线的图", now());
        // A picture path with a dash in its file name, which the row must still list as one
        // picture.
        post.medium.add("/image/my-photo.png");

        View row = feedRow("带横线的图");

        assertEquals(1, row.<RecyclerView>findViewById(R.id.square_item_img_rv).getAdapter().getItemCount());
    }

    @Test
    public void mapOpensWithTheMarkerOnThePlace() throws Exception {
        SquareCommands.Post post = square.addPost(102, "在西湖", now());
        post.location = LocationMessage.newBuilder().setLatitude("30.2590").setLongitude("120.1300")
                .setTitle("西湖").setAddress("杭州市西湖区").build();
        View row = feedRow("在西湖");

        click(label(row, "西湖"));
        PositionLocationActivity map = StandInSupport.open(PositionLocationActivity.class, shadowOf(feed).getNextStartedActivity());

        assertEquals("杭州市西湖区", map.<TextView>findViewById(R.id.tv_content).getText().toString());
        // Reads the marker's position through a chain of private fields: makerB, then its options,
        // then position.
        LatLng marker = (LatLng) field(field(field(map, "makerB"), "options"), "position");
        assertEquals(30.2590, marker.latitude, 1e-9);
        assertEquals(120.1300, marker.longitude, 1e-9);
    }

    @Test
    public void previewOpensOnTheTappedPictureAndALongPressSavesIt() throws Exception {
        SquareCommands.Post post = square.addPost(101, "两张图", now());
        // The second picture is the seed file compared byte for byte after it is saved.
        post.medium.add("/image/one.png");
        post.medium.add("/seed/banner.png");
        View row = feedRow("两张图");

        RecyclerView pictures = row.findViewById(R.id.square_item_img_rv);
        // Measuring and laying out the pictures list creates its children, so getChildAt(1) is the
        // second picture.
        pictures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 1080, 1000);
        // The click starts two activities, read back in order: ImagePreviewActivity with type 3,
        // then the library's PreviewActivity.
        click(pictures.getChildAt(1));
        Intent page = shadowOf(feed).getNextStartedActivity();
        Intent preview = shadowOf(feed).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(3, page.getIntExtra("type", 0));
        // Opened with its intent, ImagePreviewActivity finishes at once.
        assertTrue(StandInSupport.open(ImagePreviewActivity.class, page).isFinishing());
        PreviewActivity screen = StandInSupport.open(PreviewActivity.class, preview);
        // The indicator shows the tapped picture as the second of two.
        assertEquals("2/2", screen.<TextView>findViewById(cc.shinichi.library.R.id.stub_preview_indicator).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(cc.shinichi.library.R.id.stub_preview_download).getVisibility());

        screen.findViewById(cc.shinichi.library.R.id.stub_preview_image).performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof PicBottomDialog);
        click(sheet.findViewById(cc.shinichi.library.R.id.tv_save_pic));

        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"));
        // Exactly one file is saved in the public Pictures directory, and its bytes match the
        // server's banner.png.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/seed/banner.png").toPath()), Files.readAllBytes(saved[0].toPath()));
    }
}
