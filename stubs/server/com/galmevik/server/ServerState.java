// Stand-in for the backend's account store: users, SMS codes, tokens and devices, in memory.
package com.galmevik.server;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Everything the stand-in server knows; later commands keep their own tables here too. */
public class ServerState {

    /** A token lives 30 days; `expires` in replies is its end in epoch seconds. */
    static final long TOKEN_SECONDS = 30L * 24 * 3600;
    /** A code is good for 5 minutes and one login. */
    static final long CODE_MILLIS = 5 * 60 * 1000;

    public static class User {
        public final long id;
        public final long phone;
        public final String inviteCode;
        public String username;
        public String avatar = "";
        public String password = "";
        /** Epoch seconds until which the account is banned; 0 = not banned. */
        public long blockedUntil;
        public int failedPasswords;

        User(long id, long phone) {
            this.id = id;
            this.phone = phone;
            this.inviteCode = Long.toString(id * 7 + 1000, 36).toUpperCase();
            this.username = "用户" + String.valueOf(phone).substring(Math.max(0, String.valueOf(phone).length() - 4));
        }

        public boolean banned() {
            return blockedUntil * 1000 > System.currentTimeMillis();
        }
    }

    public static class Code {
        final long code;
        final long tp;
        final long sentAt = System.currentTimeMillis();

        Code(long code, long tp) {
            this.code = code;
            this.tp = tp;
        }
    }

    public static class Token {
        final long userId;
        final long expires;

        Token(long userId, long expires) {
            this.userId = userId;
            this.expires = expires;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextUserId = new AtomicLong(10001);
    public final Map<Long, User> users = new ConcurrentHashMap<>();
    public final Map<Long, User> usersByPhone = new ConcurrentHashMap<>();
    /** Latest code per phone. */
    public final Map<Long, Code> codes = new ConcurrentHashMap<>();
    /** Codes sent per phone and day ("phone/epoch day"), for the daily limit. */
    public final Map<String, Integer> codesSent = new ConcurrentHashMap<>();
    /** Tokens by their Base64 text. */
    public final Map<String, Token> tokens = new ConcurrentHashMap<>();
    /** Registered devices by device id: the last DeviceInfo text each sent. */
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    /** Course timetables by user and term, and the shared ones by their QR code (ScheduleCommands). */
    public final Map<String, ScheduleCommands.Timetable> timetables = new ConcurrentHashMap<>();
    public final Map<String, ScheduleCommands.Timetable> timetablesByQrcode = new ConcurrentHashMap<>();

    /** Registers a phone (as code login does for a new phone), or returns its user. */
    public synchronized User userForPhone(long phone) {
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User(nextUserId.getAndIncrement(), phone);
            users.put(user.id, user);
            usersByPhone.put(phone, user);
        }
        return user;
    }

    public User userByInviteCode(String inviteCode) {
        for (User user : users.values()) {
            if (user.inviteCode.equalsIgnoreCase(inviteCode)) return user;
        }
        return null;
    }

    int newCode(long phone, long tp) {
        int code = 100000 + random.nextInt(900000);
        codes.put(phone, new Code(code, tp));
        codesSent.merge(phone + "/" + LocalDate.now().toEpochDay(), 1, Integer::sum);
        return code;
    }

    int codesSentToday(long phone) {
        return codesSent.getOrDefault(phone + "/" + LocalDate.now().toEpochDay(), 0);
    }

    /** True once for the latest unexpired code of this phone and type. */
    boolean useCode(long phone, long tp, long code) {
        Code c = codes.get(phone);
        if (c == null || c.tp != tp || c.code != code || System.currentTimeMillis() - c.sentAt > CODE_MILLIS) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    byte[] newToken(User user) {
        byte[] raw = new byte[32];
        random.nextBytes(raw);
        tokens.put(key(raw), new Token(user.id, System.currentTimeMillis() / 1000 + TOKEN_SECONDS));
        return raw;
    }

    long expires(byte[] raw) {
        Token t = tokens.get(key(raw));
        return t == null ? 0 : t.expires;
    }

    /** The user of a live token, or null. */
    public User userByToken(byte[] raw) {
        Token t = raw == null ? null : tokens.get(key(raw));
        if (t == null || t.expires * 1000 < System.currentTimeMillis()) return null;
        return users.get(t.userId);
    }

    void dropToken(byte[] raw) {
        tokens.remove(key(raw));
    }

    /** Ends every session of the user. */
    void dropTokens(long userId) {
        tokens.values().removeIf(t -> t.userId == userId);
    }

    private static String key(byte[] raw) {
        return java.util.Base64.getEncoder().encodeToString(raw);
    }
}
