// Part of the stand-in backend: the course timetable commands (3095-3102). Each user keeps one
// timetable per term (its format and its lessons); a shared QR code names one user's timetable of
// one term and lets another user read it and copy it over their own.
package com.galmevik.server;

import com.galmevik.proto.BaseRequest;
import com.galmevik.proto.DailyLessonInfo;
import com.galmevik.proto.DeleteDailyLessonInfoRequest;
import com.galmevik.proto.DeleteDailyLessonInfoResponse;
import com.galmevik.proto.EditDailyLessonInfoRequest;
import com.galmevik.proto.EditDailyLessonInfoResponse;
import com.galmevik.proto.EditUserScheduleInfoRequest;
import com.galmevik.proto.EditUserScheduleInfoResponse;
import com.galmevik.proto.QueryScheduleInfoByQrcodeRequest;
import com.galmevik.proto.QueryScheduleInfoByQrcodeResponse;
import com.galmevik.proto.QuerySelfWeekLessonInfoRequest;
import com.galmevik.proto.QuerySelfWeekLessonInfoResponse;
import com.galmevik.proto.QueryUserScheduleInfoRequest;
import com.galmevik.proto.QueryUserScheduleInfoResponse;
import com.galmevik.proto.ShareSelfScheduleInfoRequest;
import com.galmevik.proto.ShareSelfScheduleInfoResponse;
import com.galmevik.proto.SyncScheduleInfoByQrcodeRequest;
import com.galmevik.proto.SyncScheduleInfoByQrcodeResponse;
import com.galmevik.proto.UserScheduleInfo;
import com.google.protobuf.Message;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import static com.galmevik.server.TcpFront.ok;
import static com.galmevik.server.TcpFront.result;
import static com.galmevik.server.TcpFront.status;

public class ScheduleCommands {

    /** One user's timetable of one term. */
    public static class Timetable {
        public final long userId;
        public final int termIndex;
        /** Null until the format is first saved (3095). */
        public UserScheduleInfo info;
        /** Lessons by id, in the order they were added. */
        public final Map<Long, DailyLessonInfo> lessons = new LinkedHashMap<>();
        /** The code that shares this timetable, made on the first share (3098). */
        public String qrcode;

        Timetable(long userId, int termIndex) {
            this.userId = userId;
            this.termIndex = termIndex;
        }
    }

    private final ServerState state;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextScheduleId = new AtomicLong(1);
    private final AtomicLong nextLessonId = new AtomicLong(1);
    /** Timetables by "userId/termIndex" (kept in ServerState.timetables). */
    private final Map<String, Timetable> timetables;
    /** Shared timetables by their QR code (kept in ServerState.timetablesByQrcode). */
    private final Map<String, Timetable> byQrcode;

    ScheduleCommands(StandInServer server) {
        this.state = server.state;
        this.timetables = state.timetables;
        this.byQrcode = state.timetablesByQrcode;
    }

    void register(TcpFront tcp) {
        tcp.handlers.put(3095, (s, body) -> editSchedule(EditUserScheduleInfoRequest.parseFrom(body)));
        tcp.handlers.put(3096, (s, body) -> querySchedule(QueryUserScheduleInfoRequest.parseFrom(body)));
        tcp.handlers.put(3097, (s, body) -> queryLessons(QuerySelfWeekLessonInfoRequest.parseFrom(body)));
        tcp.handlers.put(3098, (s, body) -> share(ShareSelfScheduleInfoRequest.parseFrom(body)));
        tcp.handlers.put(3099, (s, body) -> queryByQrcode(QueryScheduleInfoByQrcodeRequest.parseFrom(body)));
        tcp.handlers.put(3100, (s, body) -> editLesson(EditDailyLessonInfoRequest.parseFrom(body)));
        tcp.handlers.put(3101, (s, body) -> deleteLesson(DeleteDailyLessonInfoRequest.parseFrom(body)));
        tcp.handlers.put(3102, (s, body) -> sync(SyncScheduleInfoByQrcodeRequest.parseFrom(body)));
    }

    /** The timetable of a user and term, made empty on first use. */
    private Timetable timetable(long userId, int termIndex) {
        return timetables.computeIfAbsent(key(userId, termIndex), k -> new Timetable(userId, termIndex));
    }

    /** The key of a user's timetable of a term in ServerState.timetables. */
    public static String key(long userId, int termIndex) {
        return userId + "/" + termIndex;
    }

    private ServerState.User user(BaseRequest auth) {
        return state.userByToken(auth.getTokenRaw().toByteArray());
    }

    /** Saves the caller's format; the first save gives the timetable its id. */
    private Message editSchedule(EditUserScheduleInfoRequest request) {
        ServerState.User user = user(request.getAuth());
        if (user == null) return status(401, "token expired");
        UserScheduleInfo info = request.getInfo();
        Timetable t = timetable(user.id, info.getTermIndex());
        synchronized (t) {
            long id = t.info != null ? t.info.getId() : nextScheduleId.getAndIncrement();
            t.info = info.toBuilder().setId(id).setUserId(user.id).build();
            return EditUserScheduleInfoResponse.newBuilder().setResponse(ok()).setId(id).build();
        }
    }

    /** 404 while the caller has saved no format for the term (the app then makes the default). */
    private Message querySchedule(QueryUserScheduleInfoRequest request) {
        ServerState.User user = user(request.getAuth());
        if (user == null) return status(401, "token expired");
        Timetable t = timetable(user.id, request.getTermIndex());
        if (t.info == null) {
            return QueryUserScheduleInfoResponse.newBuilder().setResponse(result(404, "课表不存在")).build();
        }
        return QueryUserScheduleInfoResponse.newBuilder().setResponse(ok()).setScheduleInfo(t.info).build();
    }

    private Message queryLessons(QuerySelfWeekLessonInfoRequest request) {
        ServerState.User user = user(request.getAuth());
        if (user == null) return status(401, "token expired");
        Timetable t = timetable(user.id, request.getTermIndex());
        synchronized (t) {
            return QuerySelfWeekLessonInfoResponse.newBuilder().setResponse(ok())
                    .addAllLessonInfos(t.lessons.values()).build();
        }
    }

    /** The caller's code for the term; a timetable without a format cannot be shared. */
    private Message share(ShareSelfScheduleInfoRequest request) {
        ServerState.User user = user(request.getAuth());
        if (user == null) return status(401, "token expired");
        Timetable t = timetable(user.id, request.getTermIndex());
        synchronized (t) {
            if (t.info == null) {
                return ShareSelfScheduleInfoResponse.newBuilder().setResponse(result(404, "课表不存在")).build();
            }
            if (t.qrcode == null) {
                t.qrcode = "schedule-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                byQrcode.put(t.qrcode, t);
            }
            return ShareSelfScheduleInfoResponse.newBuilder().setResponse(ok()).setQrcode(t.qrcode).build();
        }
    }

    private Message queryByQrcode(QueryScheduleInfoByQrcodeRequest request) {
        ServerState.User user = user(request.getAuth());
        if (user == null) return status(401, "token expired");
        Timetable t = byQrcode.get(request.getQrcode());
        if (t == null) {
            return QueryScheduleInfoByQrcodeResponse.newBuilder().setResponse(result(404, "二维码无效")).build();
        }
        synchronized (t) {
            return QueryScheduleInfoByQrcodeResponse.newBuilder().setResponse(ok())
                    .setUserScheduleInfo(t.info).addAllLessons(t.lessons.values()).build();
        }
    }

    /**
     * Id 0 adds a lesson, another id edits the caller's lesson of that id (404 if there is none).
     * A lesson that meets in the same week, on the same day, in a lesson number another of the
     * caller's lessons already takes is refused with 400.
     */
    private Message editLesson(EditDailyLessonInfoRequest request) {
        ServerState.User user = user(request.getAuth());
        if (user == null) return status(401, "token expired");
        DailyLessonInfo info = request.getInfo();
        Timetable t = timetable(user.id, request.getTermIndex());
        synchronized (t) {
            if (info.getId() != 0 && !t.lessons.containsKey(info.getId())) {
                return EditDailyLessonInfoResponse.newBuilder().setResponse(result(404, "课程不存在")).build();
            }
            int totalWeeks = t.info != null ? t.info.getTotalWeeks() : info.getDetailWeekCount();
            for (DailyLessonInfo other : t.lessons.values()) {
                if (other.getId() != info.getId() && clash(info, other, totalWeeks)) {
                    return EditDailyLessonInfoResponse.newBuilder()
                            .setResponse(result(400, "与「" + other.getLessonName() + "」时间冲突")).build();
                }
            }
            long id = info.getId() != 0 ? info.getId() : nextLessonId.getAndIncrement();
            t.lessons.put(id, info.toBuilder().setId(id).setTermIndex(request.getTermIndex()).build());
            return EditDailyLessonInfoResponse.newBuilder().setResponse(ok()).setId(id).build();
        }
    }

    private Message deleteLesson(DeleteDailyLessonInfoRequest request) {
        ServerState.User user = user(request.getAuth());
        if (user == null) return status(401, "token expired");
        Timetable t = timetable(user.id, request.getTermIndex());
        synchronized (t) {
            if (t.lessons.remove(request.getId()) == null) {
                return DeleteDailyLessonInfoResponse.newBuilder().setResponse(result(404, "课程不存在")).build();
            }
            return DeleteDailyLessonInfoResponse.newBuilder().setResponse(ok()).build();
        }
    }

    /** Replaces the caller's timetable of the shared term by a copy of the shared one. */
    private Message sync(SyncScheduleInfoByQrcodeRequest request) {
        ServerState.User user = user(request.getAuth());
        if (user == null) return status(401, "token expired");
        Timetable source = byQrcode.get(request.getQrcode());
        if (source == null) {
            return SyncScheduleInfoByQrcodeResponse.newBuilder().setResponse(result(404, "二维码无效")).build();
        }
        if (source.userId == user.id) {
            return SyncScheduleInfoByQrcodeResponse.newBuilder().setResponse(result(400, "不能覆盖自己的课表")).build();
        }
        UserScheduleInfo info;
        List<DailyLessonInfo> lessons;
        synchronized (source) {
            info = source.info;
            lessons = new ArrayList<>(source.lessons.values());
        }
        Timetable mine = timetable(user.id, source.termIndex);
        synchronized (mine) {
            long id = mine.info != null ? mine.info.getId() : nextScheduleId.getAndIncrement();
            mine.info = info.toBuilder().setId(id).setUserId(user.id).build();
            mine.lessons.clear();
            for (DailyLessonInfo lesson : lessons) {
                long lessonId = nextLessonId.getAndIncrement();
                mine.lessons.put(lessonId, lesson.toBuilder().setId(lessonId).build());
            }
        }
        return SyncScheduleInfoByQrcodeResponse.newBuilder().setResponse(ok()).build();
    }

    private static boolean clash(DailyLessonInfo a, DailyLessonInfo b, int totalWeeks) {
        if (a.getDayOfWeek() != b.getDayOfWeek()
                || a.getStartLessonIndex() > b.getEndLessonIndex()
                || b.getStartLessonIndex() > a.getEndLessonIndex()) {
            return false;
        }
        int weeks = Math.max(totalWeeks, Math.max(a.getDetailWeekCount(), b.getDetailWeekCount()));
        for (int week = 1; week <= weeks; week++) {
            if (meets(a, week) && meets(b, week)) return true;
        }
        return false;
    }

    /** Week mode 0 every week, 1 odd, 2 even, 3 the weeks whose detail entry is 0. */
    static boolean meets(DailyLessonInfo lesson, int week) {
        switch (lesson.getWeek()) {
            case 0:
                return true;
            case 1:
                return week % 2 == 1;
            case 2:
                return week % 2 == 0;
            default:
                return week <= lesson.getDetailWeekCount() && lesson.getDetailWeek(week - 1) == 0;
        }
    }
}
