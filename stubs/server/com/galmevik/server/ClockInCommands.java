// Part of the stand-in backend: the early-rise clock-in (3844-3849, 3854) and its balance
// (3604, 3605). Each user keeps a balance, bills, a sign-up per phase (one phase a day, named
// yyyyMMdd) and clock-ins; the boards are computed from those. Amounts are in cents, times
// on the wire in seconds.
package com.galmevik.server;

import com.galmevik.proto.BalanceDetail;
import com.galmevik.proto.BalanceDetailContent;
import com.galmevik.proto.BaseRequest;
import com.galmevik.proto.GetWakeUpEarlyBalanceDetailRequest;
import com.galmevik.proto.GetWakeUpEarlyBalanceDetailResponse;
import com.galmevik.proto.GetWakeUpEarlyBalanceRequest;
import com.galmevik.proto.GetWakeUpEarlyBalanceResponse;
import com.galmevik.proto.GetWakeUpEarlyListRequest;
import com.galmevik.proto.GetWakeUpEarlyListResponse;
import com.galmevik.proto.GetWakeUpEarlyPromiseStatusRequest;
import com.galmevik.proto.GetWakeUpEarlyPromiseStatusResponse;
import com.galmevik.proto.PaginationResponse;
import com.galmevik.proto.WakeUpEarlyLuckInfo;
import com.galmevik.proto.WakeUpEarlyLuckTopRequest;
import com.galmevik.proto.WakeUpEarlyLuckTopResponse;
import com.galmevik.proto.WakeUpEarlyPromiseByBalanceRequest;
import com.galmevik.proto.WakeUpEarlyPromiseByBalanceResponse;
import com.galmevik.proto.WakeUpEarlyRecord;
import com.galmevik.proto.WakeUpEarlySelfDisciplineInfo;
import com.galmevik.proto.WakeUpEarlySelfDisciplineTopRequest;
import com.galmevik.proto.WakeUpEarlySelfDisciplineTopResponse;
import com.galmevik.proto.WakeUpEarlySignInRequest;
import com.galmevik.proto.WakeUpEarlySignInResponse;
import com.galmevik.proto.WakeUpEarlyTimeTopInfo;
import com.galmevik.proto.WakeUpEarlyTimeTopRequest;
import com.galmevik.proto.WakeUpEarlyTimeTopResponse;
import com.galmevik.proto.WithdrawContent;
import com.google.protobuf.Message;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import static com.galmevik.server.TcpFront.ok;
import static com.galmevik.server.TcpFront.result;
import static com.galmevik.server.TcpFront.status;

public class ClockInCommands {

    /** The entry of one phase, taken from the balance at sign-up. */
    public static final long ENTRY_PRICE = 100;

    /** One user's clock-in account. */
    public static class Account {
        public long balance;
        /** Newest first. */
        public final List<BalanceDetail> bills = new ArrayList<>();
        /** Phase -> clock-in time (ms), 0 while signed up and not yet clocked in. */
        public final Map<Long, Long> phases = new TreeMap<>();
        /** Phase -> reward paid for it. */
        public final Map<Long, Long> rewards = new TreeMap<>();
    }

    /** The window of a day in which a clock-in counts, minutes after midnight. */
    public volatile int windowStart = 5 * 60;
    public volatile int windowEnd = 8 * 60;
    public final Map<Long, Account> accounts = new ConcurrentHashMap<>();
    private final ServerState state;

    ClockInCommands(StandInServer server) {
        this.state = server.state;
    }

    void register(TcpFront tcp) {
        tcp.handlers.put(3844, (s, b) -> info(GetWakeUpEarlyPromiseStatusRequest.parseFrom(b).getAuth()));
        tcp.handlers.put(3848, (s, b) -> signUp(WakeUpEarlyPromiseByBalanceRequest.parseFrom(b).getAuth()));
        tcp.handlers.put(3847, (s, b) -> clockIn(WakeUpEarlySignInRequest.parseFrom(b).getAuth()));
        tcp.handlers.put(3845, (s, b) -> timeTop(WakeUpEarlyTimeTopRequest.parseFrom(b).getAuth()));
        tcp.handlers.put(3846, (s, b) -> disciplineTop(WakeUpEarlySelfDisciplineTopRequest.parseFrom(b).getAuth()));
        tcp.handlers.put(3854, (s, b) -> luckTop(WakeUpEarlyLuckTopRequest.parseFrom(b).getAuth()));
        tcp.handlers.put(3849, (s, b) -> records(GetWakeUpEarlyListRequest.parseFrom(b)));
        tcp.handlers.put(3604, (s, b) -> balance(GetWakeUpEarlyBalanceRequest.parseFrom(b).getAuth()));
        tcp.handlers.put(3605, (s, b) -> bills(GetWakeUpEarlyBalanceDetailRequest.parseFrom(b)));
    }

    public Account account(long userId) {
        return accounts.computeIfAbsent(userId, k -> new Account());
    }

    /** Today's phase, e.g. 20261217. */
    static long phase(long millis) {
        LocalDate d = java.time.Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
        return d.getYear() * 10000L + d.getMonthValue() * 100 + d.getDayOfMonth();
    }

    private long dayStart(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Tops up a balance (the operator's side; the app has no top-up). */
    public synchronized void credit(long userId, long amount) {
        Account a = account(userId);
        a.balance += amount;
        a.bills.add(0, bill(amount, a.balance, "REWARD_BALANCE", phase(System.currentTimeMillis()), null));
    }

    /** Records a withdrawal request (made through WeChat, outside the app) as a bill in "apply". */
    public synchronized void withdraw(long userId, long amount) {
        Account a = account(userId);
        a.balance -= amount;
        long now = System.currentTimeMillis();
        a.bills.add(0, bill(-amount, a.balance, "WITHDRAW_BALANCE", phase(now), BalanceDetailContent.newBuilder()
                .setWithdraw(WithdrawContent.newBuilder().setStatus("apply").setApplyTimestamp(now).setMode("wechat")).build()));
    }

    private BalanceDetail bill(long amount, long balance, String tp, long phase, BalanceDetailContent content) {
        BalanceDetail.Builder b = BalanceDetail.newBuilder().setAmount(amount).setBalance(balance).setTp(tp)
                .setPhase(phase).setTimestamp(System.currentTimeMillis())
                .setTransactionId("T" + System.nanoTime());
        if (content != null) b.setContent(content);
        return b.build();
    }

    /** Consecutive phases clocked in, ending today or yesterday. */
    private long continueDays(Account a) {
        LocalDate day = LocalDate.now();
        if (!clocked(a, day)) day = day.minusDays(1);
        long n = 0;
        while (clocked(a, day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    private static boolean clocked(Account a, LocalDate d) {
        Long t = a.phases.get(d.getYear() * 10000L + d.getMonthValue() * 100 + d.getDayOfMonth());
        return t != null && t > 0;
    }

    private ServerState.User user(BaseRequest auth) {
        return state.userByToken(auth.getTokenRaw().toByteArray());
    }

    private long count(long phase) {
        return accounts.values().stream().filter(a -> a.phases.containsKey(phase)).count();
    }

    private synchronized Message info(BaseRequest auth) {
        ServerState.User user = user(auth);
        if (user == null) return status(401, "token expired");
        Account a = account(user.id);
        long now = System.currentTimeMillis();
        long today = phase(now);
        long start = dayStart(now);
        Long t = a.phases.get(today);
        return GetWakeUpEarlyPromiseStatusResponse.newBuilder().setResponse(ok())
                .setPromise(t != null).setContinueDay(continueDays(a)).setPromiseCount(count(today))
                .setYesterdayPromiseCount(count(phase(now - 24L * 3600 * 1000))).setBalance(a.balance)
                .setRewardPool(count(today) * ENTRY_PRICE).setWakeUpEarlyTime(t == null ? 0 : t / 1000)
                .setStartTime(start / 1000 + windowStart * 60L).setEndTime(start / 1000 + windowEnd * 60L)
                .setServerTime(now / 1000).build();
    }

    /** 406 when the balance does not cover the entry; 409 when already signed up today. */
    private synchronized Message signUp(BaseRequest auth) {
        ServerState.User user = user(auth);
        if (user == null) return status(401, "token expired");
        Account a = account(user.id);
        long today = phase(System.currentTimeMillis());
        if (a.phases.containsKey(today)) return status(409, "已报名");
        if (a.balance < ENTRY_PRICE) return status(406, "余额不足");
        a.balance -= ENTRY_PRICE;
        a.phases.put(today, 0L);
        a.bills.add(0, bill(-ENTRY_PRICE, a.balance, "JOIN", today, null));
        return WakeUpEarlyPromiseByBalanceResponse.newBuilder().setResponse(ok()).build();
    }

    /** 404 without today's sign-up, 403 outside the window, 409 when already clocked in. */
    private synchronized Message clockIn(BaseRequest auth) {
        ServerState.User user = user(auth);
        if (user == null) return status(401, "token expired");
        Account a = account(user.id);
        long now = System.currentTimeMillis();
        long today = phase(now);
        Long t = a.phases.get(today);
        if (t == null) return status(404, "未报名");
        if (t > 0) return status(409, "今日已打卡");
        long minute = (now - dayStart(now)) / 60_000L;
        if (minute < windowStart || minute >= windowEnd) return status(403, "不在打卡时间内");
        a.phases.put(today, now);
        return WakeUpEarlySignInResponse.newBuilder().setResponse(ok()).setContinueDay(continueDays(a))
                .setWakeUpEarlyTime(now / 1000).build();
    }

    /** Today's clock-ins, earliest first. */
    private synchronized Message timeTop(BaseRequest auth) {
        if (user(auth) == null) return status(401, "token expired");
        long today = phase(System.currentTimeMillis());
        WakeUpEarlyTimeTopResponse.Builder r = WakeUpEarlyTimeTopResponse.newBuilder().setResponse(ok());
        accounts.entrySet().stream().filter(e -> e.getValue().phases.getOrDefault(today, 0L) > 0)
                .sorted(Comparator.comparingLong(e -> e.getValue().phases.get(today)))
                .forEach(e -> r.addData(WakeUpEarlyTimeTopInfo.newBuilder()
                        .setInfo(AccountCommands.userInfo(state.users.get(e.getKey())))
                        .setWakeUpEarlyTime(e.getValue().phases.get(today) / 1000)));
        return r.build();
    }

    /** Users with a running streak, longest first. */
    private synchronized Message disciplineTop(BaseRequest auth) {
        if (user(auth) == null) return status(401, "token expired");
        WakeUpEarlySelfDisciplineTopResponse.Builder r = WakeUpEarlySelfDisciplineTopResponse.newBuilder().setResponse(ok());
        accounts.entrySet().stream().filter(e -> continueDays(e.getValue()) > 0)
                .sorted(Comparator.comparingLong(e -> -continueDays(e.getValue())))
                .forEach(e -> r.addData(WakeUpEarlySelfDisciplineInfo.newBuilder()
                        .setInfo(AccountCommands.userInfo(state.users.get(e.getKey())))
                        .setContinueDay(continueDays(e.getValue()))));
        return r.build();
    }

    /** The five largest rewards of the latest settled phase. */
    private synchronized Message luckTop(BaseRequest auth) {
        if (user(auth) == null) return status(401, "token expired");
        long latest = accounts.values().stream().flatMap(a -> a.rewards.keySet().stream()).max(Long::compare).orElse(0L);
        WakeUpEarlyLuckTopResponse.Builder r = WakeUpEarlyLuckTopResponse.newBuilder().setResponse(ok()).setTopDate(latest);
        accounts.entrySet().stream().filter(e -> e.getValue().rewards.containsKey(latest))
                .sorted(Comparator.comparingLong(e -> -e.getValue().rewards.get(latest))).limit(5)
                .forEach(e -> r.addData(WakeUpEarlyLuckInfo.newBuilder()
                        .setInfo(AccountCommands.userInfo(state.users.get(e.getKey())))
                        .setRewardPrice(e.getValue().rewards.get(latest).intValue())));
        return r.build();
    }

    /**
     * Shares a phase's pool (all entries) equally among those who clocked in; the remainder of
     * the division stays with the house.
     */
    public synchronized void settle(long phase) {
        List<Account> winners = new ArrayList<>();
        long pool = 0;
        for (Account a : accounts.values()) {
            Long t = a.phases.get(phase);
            if (t == null) continue;
            pool += ENTRY_PRICE;
            if (t > 0) winners.add(a);
        }
        if (winners.isEmpty()) return;
        long share = pool / winners.size();
        for (Account a : winners) {
            a.balance += share;
            a.rewards.put(phase, share);
            a.bills.add(0, bill(share, a.balance, "REWARD_BALANCE", phase, null));
        }
    }

    /** Newest phase first; status 1 clocked in (reward pending), 2 rewarded, 3 missed. */
    private synchronized Message records(GetWakeUpEarlyListRequest request) {
        ServerState.User user = user(request.getAuth());
        if (user == null) return status(401, "token expired");
        Account a = account(user.id);
        List<WakeUpEarlyRecord> all = new ArrayList<>();
        long today = phase(System.currentTimeMillis());
        for (Map.Entry<Long, Long> e : a.phases.entrySet()) {
            long t = e.getValue();
            if (t == 0 && e.getKey() == today) continue;
            Long reward = a.rewards.get(e.getKey());
            int status = t == 0 ? 3 : reward != null ? 2 : 1;
            all.add(0, WakeUpEarlyRecord.newBuilder().setTime(t / 1000).setStatus(status)
                    .setRewardPrice(t == 0 ? (int) -ENTRY_PRICE : reward == null ? 0 : reward.intValue()).build());
        }
        int from = (int) request.getPage().getCursor();
        int size = request.getPage().getPageSize() > 0 ? request.getPage().getPageSize() : 20;
        int to = Math.min(all.size(), from + size);
        return GetWakeUpEarlyListResponse.newBuilder().setResponse(ok())
                .setPage(PaginationResponse.newBuilder().setIsEnd(to >= all.size()).setNextCursor(to))
                .addAllData(all.subList(Math.min(from, to), to)).build();
    }

    private synchronized Message balance(BaseRequest auth) {
        ServerState.User user = user(auth);
        if (user == null) return status(401, "token expired");
        return GetWakeUpEarlyBalanceResponse.newBuilder().setResponse(ok()).setBalance(account(user.id).balance).build();
    }

    private synchronized Message bills(GetWakeUpEarlyBalanceDetailRequest request) {
        ServerState.User user = user(request.getAuth());
        if (user == null) return status(401, "token expired");
        List<BalanceDetail> all = account(user.id).bills;
        int from = (int) request.getPage().getCursor();
        int size = request.getPage().getPageSize() > 0 ? request.getPage().getPageSize() : 20;
        int to = Math.min(all.size(), from + size);
        return GetWakeUpEarlyBalanceDetailResponse.newBuilder().setResponse(ok())
                .setPage(PaginationResponse.newBuilder().setIsEnd(to >= all.size()).setNextCursor(to))
                .addAllData(new ArrayList<>(all.subList(Math.min(from, to), to))).build();
    }
}
