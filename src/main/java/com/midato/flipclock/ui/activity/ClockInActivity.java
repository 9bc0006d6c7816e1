/*
 * Requests the clock-in info, balance, first bill page and first record page on start, again after
 * a RESULT_OK from sign-up and after a successful clock-in, and loads the get-up board as the
 * default board. Each request stores its sequence in its own field. ClockInEvent replies, handled
 * on the main thread, are routed by comparing the event's sequence with these fields in a fixed
 * order, and the first match wins. Bills and records are reread whole from their tables into lists
 * the adapters share, while the board RecyclerView gets a new adapter for each of its three
 * boards.
 */
package com.midato.flipclock.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.DaoSession;
import com.midato.flipclock.bean.GoodsDetailBean;
import com.midato.flipclock.bean.clockIn.ClockBillBean;
import com.midato.flipclock.bean.clockIn.ClockInInfoBean;
import com.midato.flipclock.bean.clockIn.DisciplineInfoBean;
import com.midato.flipclock.bean.clockIn.GetUpEarlyInfoBean;
import com.midato.flipclock.bean.clockIn.MyRecordInfoBean;
import com.midato.flipclock.bean.clockIn.WakeUpEarlyLuckBean;
import com.midato.flipclock.event.ClockInEvent;
import com.midato.flipclock.manager.ClockInManager;
import com.midato.flipclock.ui.adapter.ClockBalanceDetailAdapter;
import com.midato.flipclock.ui.adapter.ClockShareDialog;
import com.midato.flipclock.ui.adapter.DisciplineListAdapter;
import com.midato.flipclock.ui.adapter.GetUpEarlyListAdapter;
import com.midato.flipclock.ui.adapter.MyRecordAdapter;
import com.midato.flipclock.ui.adapter.WakeUpEarlyLuckListAdapter;
import com.midato.flipclock.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Early-rise clock-in home: promise status, sign-up, "clock in now", balance and bills, my
 * records and the three boards. Every list is read back from its table after the reply that
 * filled it, matched by the request's sequence.
 */
public class ClockInActivity extends BaseActivity {

    /** The entry of one phase in cents; the server takes the same from the balance. */
    public static final long ENTRY_PRICE = 100;
    /**
     * Request code of SignUpActivity, checked in onActivityResult.
     */
    private static final int SIGN_UP = 1;

    private TextView tvStatus;
    private TextView tvBalance;
    private RecyclerView rvBills, rvRecords, rvBoard;
    /**
     * Null until the first info reply; sign-up and share do nothing before then.
     */
    private ClockInInfoBean infoBean;
    /**
     * Each field holds the sequence of the latest request of its kind, so a newer request replaces
     * it and a reply to an older one matches nothing.
     */
    private int infoSeq, clockInSeq, balanceSeq, billSeq, recordSeq, getUpSeq, disciplineSeq, luckSeq;
    private final List<ClockBillBean> bills = new ArrayList<>();
    private final List<MyRecordInfoBean> records = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_clock_in;
    }

    @Override
    protected void initView() {
        title.setText("早起打卡");
        tvStatus = findViewById(R.id.tv_clock_status);
        tvBalance = findViewById(R.id.tv_clock_balance);
        rvBills = list(R.id.rv_clock_bills);
        rvRecords = list(R.id.rv_clock_records);
        rvBoard = list(R.id.rv_clock_board);
        rvBills.setAdapter(new ClockBalanceDetailAdapter(this, bills));
        rvRecords.setAdapter(new MyRecordAdapter(this, records));
        // The sequence is stored at send time so the reply can be recognised in onMessageEvent.
        findViewById(R.id.tv_clock_in_now).setOnClickListener(v -> clockInSeq = ClockInManager.getInstance().requestClockIn());
        findViewById(R.id.tv_clock_sign_up).setOnClickListener(v -> signUp());
        findViewById(R.id.tv_clock_share).setOnClickListener(v -> {
            if (infoBean != null) new ClockShareDialog(this, infoBean).show();
        });
        findViewById(R.id.tv_clock_rule).setOnClickListener(v -> startActivity(new Intent(this, PrivacyWebActivity.class).putExtra("type", 6)));
        tvBalance.setOnLongClickListener(v -> {
            startActivity(new Intent(this, PrivacyWebActivity.class).putExtra("type", 5));
            return true;
        });
        // Each board button overwrites its own sequence; whichever board's reply arrives last
        // takes over rvBoard.
        findViewById(R.id.tv_board_get_up).setOnClickListener(v -> getUpSeq = ClockInManager.getInstance().requestGetUpEarlyList());
        findViewById(R.id.tv_board_discipline).setOnClickListener(v -> disciplineSeq = ClockInManager.getInstance().requestDisciplineList());
        findViewById(R.id.tv_board_luck).setOnClickListener(v -> luckSeq = ClockInManager.getInstance().wakeUpEarlyLuckTop());
    }

    private RecyclerView list(int id) {
        RecyclerView rv = findViewById(id);
        rv.setLayoutManager(new LinearLayoutManager(this));
        return rv;
    }

    @Override
    protected void initData() {
        refresh();
        // The get-up board is the one shown first.
        getUpSeq = ClockInManager.getInstance().requestGetUpEarlyList();
    }

    private void refresh() {
        infoSeq = ClockInManager.getInstance().requestGetClockInInfo();
        balanceSeq = ClockInManager.getInstance().requestGetClockBalance();
        billSeq = ClockInManager.getInstance().requestGetClockBalanceList(0);
        recordSeq = ClockInManager.getInstance().requestMyRecordList(0);
    }

    private void signUp() {
        if (infoBean == null) return;
        // An already promised user only gets the toast, and SignUpActivity is not opened.
        if (infoBean.getPromise()) {
            ToastUtils.showToastShort("已报名");
            return;
        }
        GoodsDetailBean goods = new GoodsDetailBean();
        goods.setGoods_name("早起打卡");
        // In cents, so 100 is 1 yuan.
        goods.setActual_price(ENTRY_PRICE);
        startActivityForResult(new Intent(this, SignUpActivity.class).putExtra("goodsBean", goods)
                .putExtra("startTime", infoBean.getStart_time()).putExtra("endTime", infoBean.getEnd_time())
                .putExtra("balance", infoBean.getBalance()), SIGN_UP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK refreshes; the board is not requested again here.
        if (requestCode == SIGN_UP && resultCode == RESULT_OK) refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClockInEvent event) {
        int seq = event.getSequece();
        DaoSession dao = BaseApplication.getInstance().getDaoSession();
        // A reply under infoSeq that carries no info bean is not used as info and falls through to
        // the other checks.
        if (seq == infoSeq && event.getInfoBean() != null) {
            infoBean = event.getInfoBean();
            // Status: not promised shows 未报名; promised with a wake-up time above 0 shows 今日已打卡;
            // otherwise 已报名. The pool is in cents, e.g. 12345 shows as 123.45元.
            tvStatus.setText(String.format("%s · 连续%s天 · 今日%s人参与 · 奖池%s元",
                    infoBean.getPromise() ? (infoBean.getWake_up_early_time() > 0 ? "今日已打卡" : "已报名") : "未报名",
                    infoBean.getContinue_day(), infoBean.getPromise_count(), infoBean.getReward_pool() / 100f));
        } else if (seq == clockInSeq) {
            // Codes other than these four show nothing.
            if (event.getCode() == 200) {
                ToastUtils.showToastShort(String.format("打卡成功，连续%s天", event.getContinueDay()));
                // A successful clock-in changes the status, balance, records and board, so all of
                // them are requested again.
                refresh();
                getUpSeq = ClockInManager.getInstance().requestGetUpEarlyList();
            } else if (event.getCode() == 404) {
                ToastUtils.showToastShort("请先报名");
            } else if (event.getCode() == 403) {
                ToastUtils.showToastShort("不在打卡时间内");
            } else if (event.getCode() == 409) {
                ToastUtils.showToastShort("今日已打卡");
            }
        } else if (seq == balanceSeq && event.getCode() == 200) {
            // Cents to yuan, e.g. 250 shows as 2.5元.
            tvBalance.setText(String.format("余额 %s元", event.getBalance() / 100f));
        } else if (seq == billSeq) {
            // The whole bill table is read, not just the page that was asked for.
            bills.clear();
            bills.addAll(dao.getClockBillBeanDao().loadAll());
            rvBills.getAdapter().notifyDataSetChanged();
        } else if (seq == recordSeq) {
            records.clear();
            records.addAll(dao.getMyRecordInfoBeanDao().loadAll());
            rvRecords.getAdapter().notifyDataSetChanged();
        } else if (seq == getUpSeq) {
            List<GetUpEarlyInfoBean> list = dao.getGetUpEarlyInfoBeanDao().loadAll();
            // A new adapter is set each time, because the three boards show different bean types.
            rvBoard.setAdapter(new GetUpEarlyListAdapter(this, list));
        } else if (seq == disciplineSeq) {
            List<DisciplineInfoBean> list = dao.getDisciplineInfoBeanDao().loadAll();
            rvBoard.setAdapter(new DisciplineListAdapter(this, list));
        } else if (seq == luckSeq) {
            List<WakeUpEarlyLuckBean> list = dao.getWakeUpEarlyLuckBeanDao().loadAll();
            rvBoard.setAdapter(new WakeUpEarlyLuckListAdapter(this, list));
        }
    }
}
