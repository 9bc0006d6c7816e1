/*
 * Follows the clock-in feature end to end against the in-process server. The path is the settings
 * row, then the clock-in home, then the sign-up screen paid by balance, then clocking in. Tests
 * check the home's record, board and bill lists, and the server account's balance, phases and
 * bills. Setup logs in and opens the clock-in window for the whole day in minutes, 0 to 24 * 60,
 * so clocking in is allowed at any hour unless a test narrows it. Sign-up results are fed back to
 * the home by hand so it reloads. The bills list is laid out explicitly so its rows exist to read
 * or click.
 */
package com.midato.flipclock.ui.activity;

import static com.midato.flipclock.StandInSupport.await;
import static com.midato.flipclock.StandInSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmevik.proto.BalanceDetail;
import com.galmevik.server.ClockInCommands;
import com.galmevik.server.StandInServer;
import com.midato.flipclock.R;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.ui.adapter.GetUpEarlyListAdapter;
import com.midato.flipclock.ui.adapter.WakeUpEarlyLuckListAdapter;
import com.midato.flipclock.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The clock-in home against the stand-in server, opened from the settings' clock-in row. */
@RunWith(RobolectricTestRunner.class)
public class ClockInActivityTest {

    private ClockInCommands clockIn;
    /**
     * The logged-in user's id, used to credit, withdraw and read that user's server account.
     */
    private long me;

    @Before
    public void logIn() throws Exception {
        StandInServer server = StandInSupport.connect();
        StandInSupport.logIn();
        me = SharedPreferenceUtil.getUserId();
        clockIn = server.clockIn;
        clockIn.windowStart = 0;
        // Window bounds are minutes of the day; 5 * 60 and 8 * 60 show as 05:00-08:00 in the
        // sign-up test.
        clockIn.windowEnd = 24 * 60;
    }

    @After
    public void close() {
        StandInSupport.closeAll();
    }

    /**
     * Checks that the settings row targets ClockInActivity, opens it with that intent, and waits
     * up to 20 s for non-empty status text as the sign that its first data has loaded.
     */
    private ClockInActivity openFromSettings() {
        SettingActivity settings = StandInSupport.open(SettingActivity.class);
        click(settings.findViewById(R.id.rl_clock_in));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(ClockInActivity.class.getName(), intent.getComponent().getClassName());
        ClockInActivity home = StandInSupport.open(ClockInActivity.class, intent);
        await(() -> home.<android.widget.TextView>findViewById(R.id.tv_clock_status).length() > 0, 20);
        return home;
    }

    /**
     * Returns 0 while the list has no adapter yet, so polling can start before the first reply
     * arrives.
     */
    private static int count(Activity activity, int id) {
        RecyclerView.Adapter<?> adapter = activity.<RecyclerView>findViewById(id).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Opens the sign-up screen from the home and pays by balance. */
    private SignUpActivity payByBalance(ClockInActivity home) {
        click(home.findViewById(R.id.tv_clock_sign_up));
        SignUpActivity signUp = StandInSupport.open(SignUpActivity.class, shadowOf(home).getNextStartedActivity());
        // Selects balance payment and then submits; callers choose what to wait for, such as the
        // screen finishing or an error toast.
        click(signUp.findViewById(R.id.rl_balance_pay));
        click(signUp.findViewById(R.id.tv_sign_up_pay));
        return signUp;
    }

    @Test
    public void signUpByBalanceThenClockInShowsInRecordsAndOnTheBoard() {
        // Crediting 500 and finding 400 after sign-up shows that sign-up costs 100 here.
        clockIn.credit(me, 500);
        ClockInActivity home = openFromSettings();
        SignUpActivity signUp = payByBalance(home);
        await(signUp::isFinishing, 20);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        assertEquals(400, clockIn.account(me).balance);
        // SignUpActivity was started for a result; delivering RESULT_OK back to the home lets it
        // reload after sign-up.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());

        click(home.findViewById(R.id.tv_clock_in_now));
        // Clocking in adds exactly one record, and the early-riser board fills.
        await(() -> count(home, R.id.rv_clock_records) == 1, 20);
        await(() -> count(home, R.id.rv_clock_board) >= 1, 20);
        assertTrue(home.<RecyclerView>findViewById(R.id.rv_clock_board).getAdapter() instanceof GetUpEarlyListAdapter);
        assertTrue(clockIn.account(me).phases.values().iterator().next() > 0);
    }

    @Test
    public void aSettledPhaseSharesThePoolOnTheLuckyBoard() {
        clockIn.credit(me, 100);
        ClockInActivity home = openFromSettings();
        await(payByBalance(home)::isFinishing, 20);
        click(home.findViewById(R.id.tv_clock_in_now));
        await(() -> count(home, R.id.rv_clock_records) == 1 && count(home, R.id.rv_clock_board) >= 1, 20);
        // Settles the one phase this user joined, then switches the board to its luck tab.
        clockIn.settle(clockIn.account(me).phases.keySet().iterator().next());
        click(home.findViewById(R.id.tv_board_luck));
        // The board swaps its adapter to WakeUpEarlyLuckListAdapter when the luck tab is chosen.
        await(() -> home.<RecyclerView>findViewById(R.id.rv_clock_board).getAdapter() instanceof WakeUpEarlyLuckListAdapter
                && count(home, R.id.rv_clock_board) >= 1, 20);
        // Having paid its whole credit of 100, the user gets at least that back from the pool.
        assertTrue(clockIn.account(me).balance >= 100);
    }

    @Test
    public void theSignUpScreenShowsTodaysPeriodAndWindow() {
        clockIn.windowStart = 5 * 60;
        clockIn.windowEnd = 8 * 60;
        ClockInActivity home = openFromSettings();
        click(home.findViewById(R.id.tv_clock_sign_up));
        SignUpActivity signUp = StandInSupport.open(SignUpActivity.class, shadowOf(home).getNextStartedActivity());
        // Built with the default locale and no leading zeros, matching the sign-up title.
        String today = new SimpleDateFormat("M月d日").format(new Date());
        assertEquals(today + "早起打卡", signUp.<TextView>findViewById(R.id.tv_sign_up_title).getText().toString());
        assertEquals("05:00-08:00", signUp.<TextView>findViewById(R.id.tv_sign_up_time).getText().toString());
    }

    @Test
    public void signUpWithoutBalanceShowsThe406Message() {
        // No credit is given, so the balance payment must fail with the message toast and no phase
        // joined.
        ClockInActivity home = openFromSettings();
        SignUpActivity signUp = payByBalance(home);
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()), 20);
        assertTrue(!signUp.isFinishing() && clockIn.account(me).phases.isEmpty());
    }

    @Test
    public void clockInOutsideTheWindowIsRefused() {
        clockIn.credit(me, 100);
        ClockInActivity home = openFromSettings();
        await(payByBalance(home)::isFinishing, 20);
        // Closing the window after sign-up makes the next clock-in fall outside it.
        clockIn.windowEnd = 0;
        click(home.findViewById(R.id.tv_clock_in_now));
        await(() -> "不在打卡时间内".equals(ShadowToast.getTextOfLatestToast()), 20);
    }

    @Test
    public void aWithdrawalWithoutContentDoesNotKeepAnotherBillsTitle() {
        clockIn.credit(me, 100);
        ClockInActivity home = openFromSettings();
        // Only the credit bill is listed at first.
        await(() -> count(home, R.id.rv_clock_bills) == 1, 20);
        // Lays the list out while it holds one bill, so that row's view exists and is rebound when
        // the list grows below.
        layOut(home);
        SignUpActivity signUp = payByBalance(home);
        await(signUp::isFinishing, 20);
        // Puts a withdrawal at the head of the server's bills with only an id, an amount and a
        // type set.
        clockIn.account(me).bills.add(0, BalanceDetail.newBuilder().setTransactionId("W1").setAmount(-50).setTp("WITHDRAW_BALANCE").build());
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        // Three bills are expected after the reload: the credit, the sign-up payment and this
        // withdrawal.
        await(() -> count(home, R.id.rv_clock_bills) == 3, 20);
        // The rebound first row must show an empty title rather than the title of the bill it
        // showed before.
        assertEquals("", layOut(home).getChildAt(0).<TextView>findViewById(R.id.tv_balance_item_title).getText().toString());
    }

    /**
     * Measures and lays out the list at a fixed 1080 x 4000, so the RecyclerView builds row views
     * that can be read or clicked.
     */
    private static RecyclerView layOut(ClockInActivity home) {
        RecyclerView bills = home.findViewById(R.id.rv_clock_bills);
        bills.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        bills.layout(0, 0, 1080, 4000);
        return bills;
    }

    @Test
    public void aWithdrawalBillOpensItsDetail() {
        clockIn.credit(me, 500);
        // A credit and a withdrawal give the two bills awaited below.
        clockIn.withdraw(me, 200);
        ClockInActivity home = openFromSettings();
        await(() -> count(home, R.id.rv_clock_bills) == 2, 20);
        RecyclerView bills = home.findViewById(R.id.rv_clock_bills);
        bills.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        bills.layout(0, 0, 1080, 4000);
        // The first row is expected to be the withdrawal; tapping it must start
        // WithdrawalDetailActivity.
        bills.getChildAt(0).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(WithdrawalDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opening the detail with that intent checks that the screen starts from the extras the
        // bill row passes.
        StandInSupport.open(WithdrawalDetailActivity.class, detail);
    }
}
