/*
 * Robolectric tests for reporting a post. Each test opens the feed, finds the seeded post's row in
 * the recommend tab and picks the report entry from the row's dialog. It then drives
 * ReportCircleActivity with the intent that was started. Results are checked against the reports
 * list on the test server, and await polls because the form sends the report asynchronously. A
 * second report of the same post and a form with no reason chosen must both leave that list
 * unchanged.
 */
package com.midato.flipclock.ui.activity;

import static com.midato.flipclock.StandInSupport.click;
import static com.midato.flipclock.ui.activity.SquareStandIn.await;
import static com.midato.flipclock.ui.activity.SquareStandIn.fragment;
import static com.midato.flipclock.ui.activity.SquareStandIn.now;
import static com.midato.flipclock.ui.activity.SquareStandIn.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmevik.proto.ReportType;
import com.galmevik.server.SquareCommands;
import com.midato.flipclock.R;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.ui.fragment.dynamic.RecommendFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reporting a post: from its row's "more" dialog to the report form. */
@RunWith(RobolectricTestRunner.class)
public class ReportCircleActivityTest {

    /** Stops this class's stand-in, so the next class connects to its own. */
    @org.junit.AfterClass
    public static void releaseStandIn() throws InterruptedException {
        com.midato.flipclock.StandInSupport.release();
    }

    private SquareCommands.State square;

    @Before
    public void logIn() throws Exception {
        // Logs in and returns the square state that the tests seed and read.
        square = SquareStandIn.logIn();
    }

    @After
    public void close() {
        StandInSupport.closeAll();
    }

    /**
     * Returns the started intent instead of opening it, so a test can check its extras and reuse
     * it for a second submission.
     */
    private Intent reportIntent(String content) {
        SquareActivity activity = StandInSupport.open(SquareActivity.class);
        RecyclerView list = fragment(activity, RecommendFragment.class).getView().findViewById(R.id.recyclerview);
        // Waits for the row, since the feed loads its posts after the activity opens.
        await(() -> row(list, content) != null);
        click(row(list, content).findViewById(R.id.ll_praise_reply));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_square_report));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ReportCircleActivity submit(Intent intent, int reason, String text) {
        ReportCircleActivity report = StandInSupport.open(ReportCircleActivity.class, intent);
        GridView reasons = report.findViewById(R.id.text_gv);
        // Fires the grid's item click with no view, using the reason's position as both position
        // and id.
        reasons.performItemClick(null, reason, reason);
        report.<EditText>findViewById(R.id.ed_content).setText(text);
        click(report.findViewById(R.id.bt_commit));
        return report;
    }

    @Test
    public void reportIsStoredAndTheFormCloses() throws Exception {
        SquareCommands.Post post = square.addPost(101, "可疑广告", now());
        Intent intent = reportIntent("可疑广告");
        // The intent carries the post id as the "moment_id" string extra.
        assertEquals(post.id, intent.getStringExtra("moment_id"));

        ReportCircleActivity report = submit(intent, 0, "发广告");

        // The form finishes itself only after the report succeeds, so this wait also means the
        // server accepted it.
        await(report::isFinishing);
        // The newest report is the last one in the list.
        SquareCommands.Report stored = square.reports.get(square.reports.size() - 1);
        assertEquals(post.id, stored.squareId);
        // Reason position 0 is stored as ReportType.garbage_marketing.
        assertEquals(ReportType.garbage_marketing, stored.type);
        assertEquals("发广告", stored.reason);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondReportOfThePostFailsAndTheFormStays() throws Exception {
        square.addPost(101, "再举报", now());
        Intent intent = reportIntent("再举报");
        // The first submission must finish before the count is taken, so the baseline already
        // includes it.
        await(submit(intent, 1, "第一次")::isFinishing);
        int reports = square.reports.size();

        // Reuses the same intent, so this is a second report of the same post, which the server
        // refuses.
        ReportCircleActivity again = submit(intent, 1, "第二次");

        await(() -> "举报失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(reports, square.reports.size());
    }

    @Test
    public void noReasonChosenSendsNothing() throws Exception {
        square.addPost(101, "没选原因", now());
        Intent intent = reportIntent("没选原因");
        int reports = square.reports.size();
        // Opened without touching the grid, so no reason is chosen.
        ReportCircleActivity report = StandInSupport.open(ReportCircleActivity.class, intent);
        report.<EditText>findViewById(R.id.ed_content).setText("内容");

        click(report.findViewById(R.id.bt_commit));

        // Checked right after the click with no await, so the form reports the missing reason at
        // once.
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
        assertEquals(reports, square.reports.size());
    }
}
