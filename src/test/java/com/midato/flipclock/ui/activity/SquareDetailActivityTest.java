/*
 * Tests SquareDetailActivity, opened with the intent that a recommend-feed row's reply icon
 * starts, against the server state from SquareStandIn. The tests cover the replies and likers it
 * lists, navigation to a post's place, replying and deleting replies, and liking and following
 * from the detail. They also cover deleting a post, closing when the post is gone, offline
 * behaviour and the emoji panel. detailIntent opens the feed, sets the feed field that list()
 * reads, and returns the recorded intent; openDetail opens the detail with that intent. Offline
 * cases clear the active network through ConnectivityManager's shadow.
 */
package com.midato.flipclock.ui.activity;

import static com.midato.flipclock.StandInSupport.click;
import static com.midato.flipclock.ui.activity.SquareStandIn.await;
import static com.midato.flipclock.ui.activity.SquareStandIn.fragment;
import static com.midato.flipclock.ui.activity.SquareStandIn.now;
import static com.midato.flipclock.ui.activity.SquareStandIn.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.galmevik.proto.LocationMessage;
import com.galmevik.server.SquareCommands;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.location.PositionLocationActivity;
import com.midato.flipclock.ui.fragment.dynamic.RecommendFragment;
import com.midato.flipclock.ui.fragment.emoji.DefaultEmojiFragment;
import com.midato.flipclock.util.emoji.Nature;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** A post's detail screen, opened from its row in the recommended feed. */
@RunWith(RobolectricTestRunner.class)
public class SquareDetailActivityTest {

    /** Stops this class's stand-in, so the next class connects to its own. */
    @org.junit.AfterClass
    public static void releaseStandIn() throws InterruptedException {
        com.midato.flipclock.StandInSupport.release();
    }

    /**
     * The server state; tests add posts and replies here and read back likes, follows and replies.
     */
    private SquareCommands.State square;
    /**
     * The logged-in user's id, used to find this user's replies, likes and follows.
     */
    private long me;
    /**
     * Set by detailIntent, so list() works only after detailIntent has run in the same test.
     */
    private RecommendFragment feed;

    @Before
    public void logIn() throws Exception {
        square = SquareStandIn.logIn();
        me = SquareStandIn.me();
    }

    @After
    public void close() {
        StandInSupport.closeAll();
    }

    /** The intent the row's reply icon starts. */
    private Intent detailIntent(String content) {
        // Opens the square screen, waits until the recommend feed shows a row with the given
        // content, clicks its reply icon, and returns the intent Robolectric recorded.
        SquareActivity activity = StandInSupport.open(SquareActivity.class);
        feed = fragment(activity, RecommendFragment.class);
        await(() -> row(list(), content) != null);
        click(row(list(), content).findViewById(R.id.ll_reply));
        return shadowOf(activity).getNextStartedActivity();
    }

    private RecyclerView list() {
        return feed.getView().findViewById(R.id.recyclerview);
    }

    private SquareDetailActivity openDetail(String content) {
        return StandInSupport.open(SquareDetailActivity.class, detailIntent(content));
    }

    private static void goOffline() {
        // With no active network info the app treats itself as offline.
        shadowOf((ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static int count(SquareDetailActivity detail, int id) {
        View view = detail.findViewById(id);
        // grid_view is a GridView and the reply list is a RecyclerView; any other id would fail
        // with a ClassCastException.
        return view instanceof GridView ? ((GridView) view).getAdapter().getCount() : ((RecyclerView) view).getAdapter().getItemCount();
    }

    @Test
    public void detailListsRepliesAndLikersAndFetchesTheirProfiles() throws Exception {
        SquareCommands.Post post = square.addPost(101, "详情帖", now());
        // Two likers, 102 and 103; below, 102 comments and 101 answers 102, making two replies.
        post.likes.put(102L, now());
        post.likes.put(103L, now());
        square.addReply(post, 102, 0, "沙发", now());
        square.addReply(post, 101, 102, "谢谢", now());

        SquareDetailActivity detail = openDetail("详情帖");

        // Two replies and two likers, both loaded from the server.
        await(() -> count(detail, R.id.rv_square_reply) == 2 && count(detail, R.id.grid_view) == 2);
        // The detail also fetches the likers' and repliers' profiles and stores them in the
        // database; user 102 must appear there.
        await(() -> BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().load(102L) != null);
        assertEquals("详情帖", detail.<TextView>findViewById(R.id.tv_square_content).getText().toString());
    }

    @Test
    public void navigationToThePostsPlaceStartsWhereIAm() throws Exception {
        SquareCommands.Post post = square.addPost(101, "在西湖", now());
        post.location = LocationMessage.newBuilder().setLatitude("30.2741").setLongitude("120.1551")
                .setTitle("西湖").setAddress("浙江省杭州市西湖区").build();
        // The AMap location client checks that the privacy notice was shown and agreed to before
        // it is created by the map screen.
        AMapLocationClient.updatePrivacyShow(BaseApplication.getInstance(), true, true);
        AMapLocationClient.updatePrivacyAgree(BaseApplication.getInstance(), true);
        SquareDetailActivity detail = openDetail("在西湖");
        // The place chip appears once the post's location is shown; it opens the map screen.
        await(() -> detail.<ViewGroup>findViewById(R.id.wll_square_label).getChildCount() > 0);
        click(detail.<ViewGroup>findViewById(R.id.wll_square_label).getChildAt(0));
        PositionLocationActivity map = StandInSupport.open(PositionLocationActivity.class, shadowOf(detail).getNextStartedActivity());

        // Starts locating; under Robolectric no fix arrives, so one is delivered to the listener
        // below.
        click(map.findViewById(R.id.iv_locatin));
        // AMap reports no fix under Robolectric: the screen's listener gets one as AMap gives it.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        Field listener = PositionLocationActivity.class.getDeclaredField("locationListener");
        listener.setAccessible(true);
        ((AMapLocationListener) listener.get(map)).onLocationChanged(fix);
        // Installing this package lets the navigation popup's AMap entry find the app and start a
        // route in it.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(map.getPackageManager()).installPackage(amap);
        click(map.findViewById(R.id.iv_guide));
        click(shadowOf(BaseApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_gaode_map));

        // The route starts at the fix (30.25, 120.16) and ends at the post's latitude, 30.2741.
        Uri route = shadowOf(map).getNextStartedActivity().getData();
        assertEquals("30.25", route.getQueryParameter("slat"));
        assertEquals("120.16", route.getQueryParameter("slon"));
        assertEquals("30.2741", route.getQueryParameter("dlat"));
    }

    @Test
    public void replyingThenDeletingMyReply() throws Exception {
        SquareCommands.Post post = square.addPost(102, "评论我", now());
        SquareDetailActivity detail = openDetail("评论我");
        await(() -> detail.findViewById(R.id.rv_square_reply) != null);

        detail.<EditText>findViewById(R.id.ed_send_message).setText("我来了");
        click(detail.findViewById(R.id.tv_send));
        // The server must hold a reply by me with this text.
        await(() -> post.replies.values().stream().anyMatch(r -> r.userId == me && r.text.equals("我来了")));
        await(() -> count(detail, R.id.rv_square_reply) == 1);

        RecyclerView replies = detail.findViewById(R.id.rv_square_reply);
        // Measuring and laying out the list creates its child views; without this getChildAt(0)
        // returns null.
        replies.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        replies.layout(0, 0, 1080, 2000);
        replies.getChildAt(0).performLongClick();
        // The long press fills the private popupMenu; item id 1 asks for the delete, and btn_pos
        // confirms it.
        Field menu = SquareDetailActivity.class.getDeclaredField("popupMenu");
        menu.setAccessible(true);
        ((PopupMenu) menu.get(detail)).getMenu().performIdentifierAction(1, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));

        await(() -> post.replies.isEmpty() && count(detail, R.id.rv_square_reply) == 0);
    }

    @Test
    public void replyingToAPostNoLongerCachedStillShowsMyReply() throws Exception {
        square.addPost(102, "缓存已清", now());
        SquareDetailActivity detail = openDetail("缓存已清");
        // Clears the cached posts after the detail opened; the sent reply must still appear.
        BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao().deleteAll();

        detail.<EditText>findViewById(R.id.ed_send_message).setText("还在");
        click(detail.findViewById(R.id.tv_send));

        await(() -> count(detail, R.id.rv_square_reply) == 1);
    }

    @Test
    public void likingInTheDetailAddsMeToTheLikers() throws Exception {
        SquareCommands.Post post = square.addPost(101, "喜欢这条", now());
        SquareDetailActivity detail = openDetail("喜欢这条");

        click(detail.findViewById(R.id.ll_like));

        await(() -> post.likes.containsKey(me));
        await(() -> "1".contentEquals(detail.<TextView>findViewById(R.id.tv_like_number).getText()) && count(detail, R.id.grid_view) == 1);
    }

    @Test
    public void followingTheAuthorHidesTheFollowButton() throws Exception {
        square.addPost(103, "关注作者", now());
        SquareDetailActivity detail = openDetail("关注作者");
        View follow = detail.findViewById(R.id.square_focus);
        // The author is not yet followed, so the follow button shows.
        assertEquals(View.VISIBLE, follow.getVisibility());

        click(follow);

        await(() -> square.follows(me, 103) && follow.getVisibility() == View.GONE);
    }

    @Test
    public void deletingMyPostClosesTheDetail() throws Exception {
        SquareCommands.Post post = square.addPost(me, "我要删掉", now());
        SquareDetailActivity detail = openDetail("我要删掉");

        // Opens the more dialog of my own post, which offers delete; deleting must also finish the
        // detail.
        StandInSupport.tap(detail.getWindow().getDecorView(), detail.findViewById(R.id.ll_praise_reply));
        Dialog more = ShadowDialog.getLatestDialog();
        click(more.findViewById(R.id.ll_delete));

        await(() -> !square.posts.containsKey(post.id) && detail.isFinishing());
    }

    @Test
    public void aPostDeletedMeanwhileClosesTheDetail() throws Exception {
        SquareCommands.Post post = square.addPost(101, "已被删除", now());
        // The intent is taken while the post still exists; the post is then deleted on the server.
        Intent intent = detailIntent("已被删除");
        square.posts.remove(post.id);
        // The refresh drops the deleted post from the local cache; more than 1 item means the
        // reloaded page has at least one post besides the tag strip.
        feed.onRefresh(feed.getView().<SmartRefreshLayout>findViewById(R.id.refreshLayout));
        await(() -> row(list(), "已被删除") == null && list().getAdapter().getItemCount() > 1);

        // Opened with the stale intent, the detail finishes at once and shows a toast.
        SquareDetailActivity detail = StandInSupport.open(SquareDetailActivity.class, intent);

        assertTrue(detail.isFinishing());
        assertEquals("帖子已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPostMissingOfflineClosesTheDetail() {
        goOffline();

        // This id was never cached and cannot be fetched offline, so the detail finishes.
        SquareDetailActivity detail = StandInSupport.open(SquareDetailActivity.class, new Intent().putExtra("square_id", "sq-missing"));

        assertTrue(detail.isFinishing());
    }

    @Test
    public void aCommentSentOfflineStaysInTheBox() throws Exception {
        square.addPost(102, "断网评论", now());
        SquareDetailActivity detail = openDetail("断网评论");
        // Going offline only after the detail has loaded makes the send itself fail; the text must
        // stay in the box.
        goOffline();
        EditText box = detail.findViewById(R.id.ed_send_message);
        box.setText("稍后再发");

        click(detail.findViewById(R.id.tv_send));

        assertEquals("稍后再发", box.getText().toString());
    }

    @Test
    public void aCommentAfterAnsweringAReplyGoesToThePost() throws Exception {
        SquareCommands.Post post = square.addPost(102, "回复之后", now());
        square.addReply(post, 103, 0, "路过", now());
        SquareDetailActivity detail = openDetail("回复之后");
        await(() -> count(detail, R.id.rv_square_reply) == 1);
        RecyclerView replies = detail.findViewById(R.id.rv_square_reply);
        replies.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        replies.layout(0, 0, 1080, 2000);
        // Clicking a reply makes its author, 103, the target of the next send.
        click(replies.getChildAt(0));
        EditText box = detail.findViewById(R.id.ed_send_message);
        box.setText("回你");
        click(detail.findViewById(R.id.tv_send));
        await(() -> post.replies.values().stream().anyMatch(r -> r.text.equals("回你") && r.replyUserId == 103));

        // After the answer is sent the target resets, so this comment must reach the post with
        // replyUserId 0.
        box.setText("新评论");
        click(detail.findViewById(R.id.tv_send));

        await(() -> post.replies.values().stream().anyMatch(r -> r.text.equals("新评论")));
        assertTrue(post.replies.values().stream().anyMatch(r -> r.text.equals("新评论") && r.replyUserId == 0));
    }

    @Test
    public void emojiPanelTypesIntoTheCommentBox() throws Exception {
        square.addPost(102, "表情", now());
        SquareDetailActivity detail = openDetail("表情");

        click(detail.findViewById(R.id.iv_emoji));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_emoji).getVisibility());
        GridView emojis = fragment(detail, DefaultEmojiFragment.class).getView().findViewById(R.id.gv_emoji);
        // The first emoji of the default panel must be typed into the comment box.
        emojis.performItemClick(null, 0, 0);

        assertEquals(Nature.DATA[0].getEmoji(), detail.<EditText>findViewById(R.id.ed_send_message).getText().toString());
    }
}
