/*
 * Robolectric tests that drive the user's own page from the account hub against a test server,
 * seeding its post, reply and cover state and reading it back directly. Each test logs in first,
 * so the page's requests run as the user whose id is kept in me. Every opened screen is closed
 * afterwards. A test seeds posts before opening the page through openMyPage, then polls with await
 * until the shown list or the server state reaches the expected values. Covers reach the page
 * through pickCover, which answers the album request with a picture file.
 */
package com.midato.flipclock.ui.activity;

import static com.midato.flipclock.StandInSupport.awaitAnimated;
import static com.midato.flipclock.StandInSupport.click;
import static com.midato.flipclock.ui.activity.SquareStandIn.await;
import static com.midato.flipclock.ui.activity.SquareStandIn.now;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmevik.server.SquareCommands;
import com.galmevik.server.StandInServer;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.manager.SquareManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** My page, its cover and the reply/like messages, entered from the account hub. */
@RunWith(RobolectricTestRunner.class)
public class MyHomeSquareActivityTest {

    /**
     * The server StandInSupport.connect returned; tests also change its state to make requests
     * fail, as when its tokens are cleared.
     */
    private StandInServer server;
    /**
     * Square state on that server: posts, replies, likes and cover backgrounds that tests seed and
     * assert on.
     */
    private SquareCommands.State square;
    /**
     * Id of the logged-in user; posts added with it count as the user's own.
     */
    private long me;

    @Before
    public void logIn() throws Exception {
        server = StandInSupport.connect();
        square = server.state.square;
        StandInSupport.logIn();
        // Read after logIn, since the id belongs to the session that call opened.
        me = SquareStandIn.me();
    }

    @After
    public void close() {
        // Closes every screen opened through StandInSupport so the next test starts without
        // leftover activities.
        StandInSupport.closeAll();
    }

    /**
     * Opens the page the way a user does, by clicking the hub's entry, then opens the intent the
     * hub actually started, so the page gets whatever extras the hub puts in it.
     */
    private MyHomeSquareActivity openMyPage() throws Exception {
        MyActivity hub = StandInSupport.open(MyActivity.class);
        // Lets the click guard's interval pass before the hub click on the next line.
        StandInSupport.pauseForClickGuard();
        click(hub.findViewById(R.id.ll_my_home));
        return StandInSupport.open(MyHomeSquareActivity.class, shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void myPageListsMyPostsFromTheServer() throws Exception {
        square.addPost(me, "我的第一条", now() - 60);
        square.addPost(me, "我的第二条", now());
        // The other user's post is seeded too; the expected count of 3 is the two own posts plus
        // the "new post" entry, so that post must not appear.
        square.addPost(101, "别人的", now());

        MyHomeSquareActivity page = openMyPage();

        await(() -> SquareStandIn.shownPosts(page) == 3);
        assertEquals("我的主页", page.<TextView>findViewById(R.id.tv_user_text).getText().toString());
        // The empty-state view stays hidden once posts are shown.
        assertEquals(View.GONE, page.findViewById(R.id.ll_circle_empty).getVisibility());
    }

    @Test
    public void loadingMoreBringsTheLastPageAndEnds() throws Exception {
        // Pages hold 20 posts; the list also shows the "new post" entry.
        for (int i = 0; i < 25; i++) square.addPost(me, "我的 " + i, now() - i);
        MyHomeSquareActivity page = openMyPage();
        SmartRefreshLayout layout = page.findViewById(R.id.refreshLayout);
        // First page: the entry plus 20 of the 25 posts.
        await(() -> SquareStandIn.shownPosts(page) == 1 + 20);

        layout.autoLoadMore();

        // After loading more, all 25 posts plus the entry are shown, and the layout is back in
        // RefreshState.None, so the load has ended. awaitAnimated is used because the layout's
        // state changes run through animations.
        awaitAnimated(() -> SquareStandIn.shownPosts(page) == 1 + 25 && layout.getState() == RefreshState.None, 20);
    }

    @Test
    public void deletingAPostAfterLoadingMoreRereadsTheList() throws Exception {
        for (int i = 0; i < 25; i++) square.addPost(me, "我的 " + i, now() - i);
        // This 26th post is the newest, so it sits on the first page; after loading more the list
        // holds 1 + 26.
        SquareCommands.Post newest = square.addPost(me, "要删的", now());
        MyHomeSquareActivity page = openMyPage();
        SmartRefreshLayout layout = page.findViewById(R.id.refreshLayout);
        await(() -> SquareStandIn.shownPosts(page) == 1 + 20);
        layout.autoLoadMore();
        awaitAnimated(() -> SquareStandIn.shownPosts(page) == 1 + 26 && layout.getState() == RefreshState.None, 20);

        // The delete goes through the manager, not the page's UI, so the page must react to a
        // delete it did not start itself.
        SquareManager.getInstance().requestDeleteSquare(newest.id);

        // After the delete, the page rereads its list from the start and shows one page again: 1 +
        // 20 of the remaining 25, not 1 + 25.
        await(() -> !square.posts.containsKey(newest.id) && SquareStandIn.shownPosts(page) == 1 + 20);
    }

    @Test
    public void choosingTheBlurredAvatarCoverIsStored() throws Exception {
        MyHomeSquareActivity page = openMyPage();

        page.findViewById(R.id.cover_img).performClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_change_bg_gaussian_blur));

        // The blurred-avatar choice is stored as cover type "1" in the first slot of the user's
        // background entry.
        await(() -> square.backgrounds.containsKey(me) && "1".equals(square.backgrounds.get(me)[0]));
    }

    /** Opens the album from the cover's dialog and hands a picture picked there back to the page. */
    private static void pickCover(MyHomeSquareActivity page) throws Exception {
        page.findViewById(R.id.cover_img).performClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_change_bg_photo_album));
        // The album request the cover dialog started; its intent is needed to route the result
        // back to the page.
        Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
        // A 60 by 40 image written to the cache directory gives the page a real file to upload.
        BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        File file = new File(page.getCacheDir(), "cover.png");
        ImageIO.write(image, "png", file);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file.getPath());

        // The picked paths travel as a string list under "select_result", the extra key this
        // result is sent under.
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
    }

    @Test
    public void aCoverFromTheAlbumIsUploadedAndStored() throws Exception {
        // Storage read permission is granted before the album path runs, so no permission prompt
        // needs answering.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pickCover(openMyPage());

        // An album cover is stored as type "2" with the uploaded picture's key in the second slot,
        // and the server must know that key as an upload.
        await(() -> square.backgrounds.containsKey(me) && "2".equals(square.backgrounds.get(me)[0]));
        assertNotNull(server.uploaded(square.backgrounds.get(me)[1]));
    }

    @Test
    public void aCoverTheServerRefusesIsReported() throws Exception {
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MyHomeSquareActivity page = openMyPage();
        // The session ends on the server, so it refuses the upload.
        server.state.tokens.clear();

        pickCover(page);

        await(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The refused upload leaves no cover entry at all for the user.
        assertFalse(square.backgrounds.containsKey(me));
    }

    @Test
    public void messagesListTheRepliesAndLikesOnMyPosts() throws Exception {
        SquareCommands.Post post = square.addPost(me, "有人回复", now() - 300);
        post.likes.put(102L, now() - 120);
        // Seeds a reply from user 103, then a reply from me to 103, so the post has one like and
        // two replies.
        square.addReply(post, 103, 0, "写得好", now() - 60);
        square.addReply(post, me, 103, "谢谢", now());
        MyHomeSquareActivity page = openMyPage();

        click(page.findViewById(R.id.tv_msg_list_black));
        UnLookSquareActivity messages = StandInSupport.open(UnLookSquareActivity.class, shadowOf(page).getNextStartedActivity());

        RecyclerView list = messages.findViewById(R.id.recycler_view);
        // Two items are expected: 103's reply and 102's like. The user's own reply is not listed.
        await(() -> list.getAdapter().getItemCount() == 2);
        // Measured and laid out by hand at 1080 by 4000 so the rows exist as children that can be
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Rows come in this order: the reply's text first, then the like row with its fixed text.
        assertEquals("写得好", list.getChildAt(0).<TextView>findViewById(R.id.tv_reply_content).getText().toString());
        assertEquals("赞了你的动态", list.getChildAt(1).<TextView>findViewById(R.id.tv_reply_content).getText().toString());
        // Opening the messages marks them read on the server, leaving the user's unread count at
        // zero.
        assertEquals(0, square.unreadCount(me));
    }
}
