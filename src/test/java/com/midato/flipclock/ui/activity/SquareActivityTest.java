/*
 * Exercises SquareActivity's recommend, nearby and follow tabs against the server state that
 * SquareStandIn.logIn returns. Tests change that state directly by adding posts, likes, replies
 * and follows. They also read it back to see what the app sent. Each test opens the activity
 * through StandInSupport and polls with await or awaitAnimated until the views reflect the server;
 * closeAll runs after every test. Posts stay in the state from one test to the next, so expected
 * counts are either derived from the state or taken after it is cleared. releaseStandIn runs once
 * after the whole class.
 */
package com.midato.flipclock.ui.activity;

import static com.midato.flipclock.StandInSupport.awaitAnimated;
import static com.midato.flipclock.ui.activity.SquareStandIn.await;
import static com.midato.flipclock.ui.activity.SquareStandIn.fragment;
import static com.midato.flipclock.ui.activity.SquareStandIn.now;
import static com.midato.flipclock.ui.activity.SquareStandIn.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.galmevik.proto.LocationMessage;
import com.galmevik.server.SquareCommands;
import com.midato.flipclock.R;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.ui.fragment.dynamic.FollowSquareFragment;
import com.midato.flipclock.ui.fragment.dynamic.NearFragment;
import com.midato.flipclock.ui.fragment.dynamic.RecommendFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashSet;

/** The square's home: its three feeds, actions on their rows, the unread count. */
@RunWith(RobolectricTestRunner.class)
public class SquareActivityTest {

    /** Stops this class's stand-in, so the next class connects to its own. */
    @org.junit.AfterClass
    public static void releaseStandIn() throws InterruptedException {
        com.midato.flipclock.StandInSupport.release();
    }

    /**
     * The state the server answers from; what a test adds here appears in the app's feeds, and
     * what the app sends is recorded here.
     */
    private SquareCommands.State square;
    /**
     * The logged-in user's id, used to find this user's likes, follows and posts in the state.
     */
    private long me;

    @Before
    public void logIn() throws Exception {
        // A fresh login before each test; the state object returned is the same one the server
        // keeps using.
        square = SquareStandIn.logIn();
        me = SquareStandIn.me();
    }

    @After
    public void close() {
        StandInSupport.closeAll();
    }

    private SquareActivity open() {
        return StandInSupport.open(SquareActivity.class);
    }

    private RecyclerView list(Fragment fragment) {
        // All three tab fragments use the same id for their post list.
        return fragment.getView().findViewById(R.id.recyclerview);
    }

    private SmartRefreshLayout refresh(Fragment fragment) {
        return fragment.getView().findViewById(R.id.refreshLayout);
    }

    @Test
    public void recommendTabListsTheServersPostsAndHotTagsAndLoadsTheLastPage() throws Exception {
        // Cleared under the state's own lock because the server may read the map concurrently;
        // afterwards the feed holds exactly the posts added below.
        synchronized (square) {
            square.posts.clear();
        }
        // 25 posts fill a first page of 20 and leave 5 for the next one.
        for (int i = 0; i < 25; i++) square.addPost(101, "post " + i, now());

        // The list shows 1 + 20 items at first, because item 0 is the tag strip.
        RecommendFragment fragment = fragment(open(), RecommendFragment.class);
        RecyclerView tags = fragment.getView().findViewById(R.id.rv_tag);
        // The list's first item is the tag strip.
        await(() -> list(fragment).getAdapter().getItemCount() == 1 + 20 && tags.getAdapter().getItemCount() == square.tags.size());
        // Requesting the next page must add the remaining 5 posts (1 + 25), and the layout must
        // return to RefreshState.None once loading ends.
        refresh(fragment).autoLoadMore();
        awaitAnimated(() -> list(fragment).getAdapter().getItemCount() == 1 + 25 && refresh(fragment).getState() == RefreshState.None, 20);
    }

    @Test
    public void aSecondPullReloadsTheFeed() throws Exception {
        RecommendFragment fragment = fragment(open(), RecommendFragment.class);
        SmartRefreshLayout layout = refresh(fragment);
        // Waits for the first load before adding the post, so only the pull below can bring it in.
        await(() -> list(fragment).getAdapter().getItemCount() > 1);
        square.addPost(101, "第一次下拉", now());
        layout.autoRefresh();
        awaitAnimated(() -> row(list(fragment), "第一次下拉") != null && layout.getState() == RefreshState.None, 20);

        square.addPost(101, "第二次下拉", now());
        // A second pull, after the first one has finished, must also reach the server and show the
        // new post.
        layout.autoRefresh();
        awaitAnimated(() -> row(list(fragment), "第二次下拉") != null, 20);
    }

    @Test
    public void nearTabListsPostsNearTheLocationFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted so that the nearby tab may ask for a location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The privacy policy was agreed to (BaseApplication tells AMap so at the next start).
        AMapLocationClient.updatePrivacyAgree(app, true);
        SquareActivity activity = open();
        // The recommend feed's first page is stored first: it shares the nearby tab's table.
        RecommendFragment recommend = fragment(activity, RecommendFragment.class);
        await(() -> list(recommend).getAdapter().getItemCount() > 1);
        // Page index 1 of the pager is the nearby tab.
        activity.<ViewPager>findViewById(R.id.vp_square).setCurrentItem(1);
        NearFragment fragment = fragment(activity, NearFragment.class);
        await(() -> list(fragment).getAdapter() != null);
        // The near post lies about 3 km from the fix set below (30.2741, 120.1551); the far one is
        // about 1,100 km away and must stay off the list.
        SquareCommands.Post near = square.addPost(102, "西湖边晨跑", now());
        near.location = LocationMessage.newBuilder().setLatitude("30.2590").setLongitude("120.1300").setTitle("西湖").setAddress("杭州").build();
        SquareCommands.Post far = square.addPost(102, "不在附近", now());
        far.location = LocationMessage.newBuilder().setLatitude("39.9").setLongitude("116.4").setTitle("北京").setAddress("北京").build();

        // AMap's client reports no fix under Robolectric: its listener gets one as AMap gives it.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        // The listener is a private field, read through reflection.
        Field listener = NearFragment.class.getDeclaredField("locationListener");
        listener.setAccessible(true);
        ((AMapLocationListener) listener.get(fragment)).onLocationChanged(fix);
        // Refreshing directly makes the request use the fix just delivered.
        fragment.onRefresh(refresh(fragment));

        await(() -> row(list(fragment), "西湖边晨跑") != null);
        assertNull(row(list(fragment), "不在附近"));
    }

    @Test
    public void followTabListsPostsOfFollowedUsersAndPages() throws Exception {
        // Makes me a follower of user 103 on the server.
        square.follows.computeIfAbsent(me, k -> new HashSet<>()).add(103L);
        for (int i = 0; i < 20; i++) square.addPost(103, "followed " + i, now());
        // Counted over the whole state, since earlier tests may also have added posts by 103;
        // after the second page the list must show all of them.
        long followed = square.posts.values().stream().filter(p -> p.userId == 103).count();
        SquareActivity activity = open();
        RecommendFragment recommend = fragment(activity, RecommendFragment.class);
        await(() -> list(recommend).getAdapter().getItemCount() > 1);

        // Page index 2 of the pager is the follow tab.
        activity.<ViewPager>findViewById(R.id.vp_square).setCurrentItem(2);
        FollowSquareFragment fragment = fragment(activity, FollowSquareFragment.class);
        // The follow list has no tag strip, so its first page is exactly 20 items.
        await(() -> list(fragment).getAdapter().getItemCount() == 20);
        // The recommend feed may have stored these rows first: wait for the follow feed's own
        // first page, whose cursor the next page continues from.
        Field cursor = FollowSquareFragment.class.getDeclaredField("cursor");
        cursor.setAccessible(true);
        await(() -> {
            try {
                return !"".equals(cursor.get(fragment));
            } catch (IllegalAccessException e) {
                // The lambda cannot throw a checked exception, so the exception is rethrown as an
                // AssertionError, which fails the test.
                throw new AssertionError(e);
            }
        });
        // Called directly, so the next page starts from the cursor that the first page set.
        fragment.onLoadMore(refresh(fragment));
        await(() -> list(fragment).getAdapter().getItemCount() == followed);
    }

    @Test
    public void likingARowLikesThePostOnTheServer() throws Exception {
        SquareCommands.Post post = square.addPost(101, "点个赞", now());
        RecommendFragment fragment = fragment(open(), RecommendFragment.class);
        await(() -> row(list(fragment), "点个赞") != null);

        // The like control of the row; its result is checked on the server and then on the row's
        // count.
        StandInSupport.click(row(list(fragment), "点个赞").findViewById(R.id.ll_like));

        await(() -> post.likes.containsKey(me));
        await(() -> "1".contentEquals(row(list(fragment), "点个赞").<TextView>findViewById(R.id.tv_like_number).getText()));
    }

    @Test
    public void aLikeAfterVisitingAUserCardShows() throws Exception {
        // This row's avatar opens the user card; the other post is liked only after the card has
        // loaded.
        square.addPost(103, "名片的主人", now());
        SquareCommands.Post post = square.addPost(101, "看过名片再赞", now());
        SquareActivity activity = open();
        RecommendFragment fragment = fragment(activity, RecommendFragment.class);
        await(() -> row(list(fragment), "名片的主人") != null && row(list(fragment), "看过名片再赞") != null);
        StandInSupport.click(row(list(fragment), "名片的主人").findViewById(R.id.cv_square_item_head));
        // The card was started for a result, so its intent comes from
        // getNextStartedActivityForResult.
        BusinessCardActivity card = StandInSupport.open(BusinessCardActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent);
        // The card lists the user's posts once their first page is stored.
        await(() -> SquareStandIn.shownPosts(card) > 0);

        // A like sent after the card screen has loaded must still reach the server and update the
        // feed row.
        StandInSupport.click(row(list(fragment), "看过名片再赞").findViewById(R.id.ll_like));

        await(() -> post.likes.containsKey(me));
        await(() -> "1".contentEquals(row(list(fragment), "看过名片再赞").<TextView>findViewById(R.id.tv_like_number).getText()));
    }

    @Test
    public void followingFromARowAndUnfollowingFromItsMoreDialog() throws Exception {
        square.addPost(102, "关注我", now());
        RecommendFragment fragment = fragment(open(), RecommendFragment.class);
        await(() -> row(list(fragment), "关注我") != null);

        // The follow control of the row must record the follow on the server and then change its
        // own label.
        StandInSupport.click(row(list(fragment), "关注我").findViewById(R.id.square_item_focus));
        await(() -> square.follows(me, 102));
        await(() -> "已关注".contentEquals(row(list(fragment), "关注我").<TextView>findViewById(R.id.square_item_focus).getText()));

        // Opens the row's more dialog; for another user's post its delete entry stays GONE.
        StandInSupport.tap(list(fragment), row(list(fragment), "关注我").findViewById(R.id.ll_praise_reply));
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, more.findViewById(R.id.ll_delete).getVisibility());
        // In this dialog the entry unfollows the author, as the server check shows.
        StandInSupport.click(more.findViewById(R.id.ll_cancel_like));
        await(() -> !square.follows(me, 102));
    }

    @Test
    public void deletingMyPostFromItsRowsMoreDialogRemovesTheRow() throws Exception {
        // A post by me, so that its more dialog offers delete.
        SquareCommands.Post mine = square.addPost(me, "删掉这条", now());
        RecommendFragment fragment = fragment(open(), RecommendFragment.class);
        await(() -> row(list(fragment), "删掉这条") != null);
        // Counted before the delete so the list can be shown to lose exactly one item.
        int rows = list(fragment).getAdapter().getItemCount();

        StandInSupport.tap(list(fragment), row(list(fragment), "删掉这条").findViewById(R.id.ll_praise_reply));
        StandInSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete));

        await(() -> !square.posts.containsKey(mine.id) && row(list(fragment), "删掉这条") == null);
        assertEquals(rows - 1, list(fragment).getAdapter().getItemCount());
    }

    @Test
    public void badgeShowsRepliesAndLikesOnMyPosts() throws Exception {
        // One like by 102 and one direct reply by 103 on my post make an unread count of 2.
        SquareCommands.Post mine = square.addPost(me, "我的帖子", now());
        mine.likes.put(102L, now());
        // A replyUserId of 0 makes the reply a comment on the post, not an answer to another
        // reply.
        square.addReply(mine, 103, 0, "不错", now());

        SquareActivity activity = open();

        TextView badge = activity.findViewById(R.id.tv_unread);
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
    }
}
