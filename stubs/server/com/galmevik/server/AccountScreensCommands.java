// Part of the stand-in backend: the commands of the account screens (one-click login with the app
// secret, user info, profile edits, account deletion and its revocation, friend list, push token,
// information-change confirm, web login by QR code), answered from ServerState and the tables here.
package com.galmevik.server;

import com.galmevik.proto.Appid;
import com.galmevik.proto.BusinessCardInfo;
import com.galmevik.proto.CancelDeleteAccountApplyRequest;
import com.galmevik.proto.CancelDeleteAccountApplyResponse;
import com.galmevik.proto.ConfirmInformationChangeRequest;
import com.galmevik.proto.ConfirmInformationChangeResponse;
import com.galmevik.proto.DeleteAccountApplyRequest;
import com.galmevik.proto.DeleteAccountApplyResponse;
import com.galmevik.proto.EditUserInfoRequest;
import com.galmevik.proto.EditUserInfoResponse;
import com.galmevik.proto.FriendListRequest;
import com.galmevik.proto.FriendListResponse;
import com.galmevik.proto.GetAppSecretRequest;
import com.galmevik.proto.GetAppSecretResponse;
import com.galmevik.proto.GetUserInfoRequest;
import com.galmevik.proto.GetUserInfoResponse;
import com.galmevik.proto.GetUserInfosRequest;
import com.galmevik.proto.GetUserInfosResponse;
import com.galmevik.proto.LoginResponse;
import com.galmevik.proto.OneClickLoginRequest;
import com.galmevik.proto.OneClickLoginResponse;
import com.galmevik.proto.PaginationResponse;
import com.galmevik.proto.PasswordLoginResponse;
import com.galmevik.proto.RegisterPusherTokenRequest;
import com.galmevik.proto.RegisterPusherTokenResponse;
import com.galmevik.proto.UserInfo;
import com.galmevik.proto.UserRegion;
import com.galmevik.proto.WebLoginAckRequest;
import com.galmevik.proto.WebLoginAckResponse;
import com.galmevik.proto.WebLoginCancelRequest;
import com.galmevik.proto.WebLoginCancelResponse;
import com.google.protobuf.ByteString;
import com.google.protobuf.Message;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import static com.galmevik.server.TcpFront.ok;
import static com.galmevik.server.TcpFront.result;
import static com.galmevik.server.TcpFront.status;

public class AccountScreensCommands {

    /** An applied deletion takes effect after this many seconds unless revoked. */
    static final long DELETE_DELAY_SECONDS = 15L * 24 * 3600;
    /** One-click logins one phone may make per day before 429. */
    static final int ONE_CLICK_PER_DAY = 5;
    /** Longest user name accepted by 785. */
    static final int NAME_MAX = 16;

    /** What the account screens keep about a user beyond ServerState.User. */
    public static class Profile {
        public int gender;
        public long birthday;
        public int provinceCode, cityCode, districtCode;
        public int industry;
        public String position = "", company = "", telephone = "", fax = "", email = "", website = "",
                address = "", bio = "";
        /** Epoch seconds at which an applied deletion takes effect; 0 = none pending. */
        public long deleteTime;
        public String pushToken = "";
        public int pushChannel;
        public long confirmedCursor;
        public final Set<Long> friends = new TreeSet<>();
        final List<Long> oneClickDays = new ArrayList<>();
    }

    /** A QR code shown by the web login page: 0 waiting, 1 confirmed by userId, 2 cancelled. */
    public static class WebLogin {
        public volatile int state;
        public volatile long userId;
    }

    private final StandInServer server;
    private final ServerState state;
    private final SecureRandom random = new SecureRandom();
    public final Map<Long, Profile> profiles = new ConcurrentHashMap<>();
    /** The one-click SDK key of each app, handed out by 274. */
    public final Map<Appid, String> appSecrets = new ConcurrentHashMap<>();
    /** Carrier verification tokens (what the carrier's gateway would confirm): token -> phone. */
    public final Map<String, Long> carrierTokens = new ConcurrentHashMap<>();
    public final Map<String, WebLogin> webLogins = new ConcurrentHashMap<>();

    AccountScreensCommands(StandInServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register(TcpFront tcp) {
        tcp.handlers.put(274, (s, body) -> appSecret(GetAppSecretRequest.parseFrom(body)));
        tcp.handlers.put(271, (s, body) -> oneClickLogin(s, OneClickLoginRequest.parseFrom(body)));
        tcp.handlers.put(769, (s, body) -> userInfo(s, GetUserInfoRequest.parseFrom(body)));
        tcp.handlers.put(793, (s, body) -> userInfos(s, GetUserInfosRequest.parseFrom(body)));
        tcp.handlers.put(778, (s, body) -> deleteApply(s, DeleteAccountApplyRequest.parseFrom(body)));
        tcp.handlers.put(779, (s, body) -> deleteRevoke(s, CancelDeleteAccountApplyRequest.parseFrom(body)));
        tcp.handlers.put(785, (s, body) -> editUserInfo(s, EditUserInfoRequest.parseFrom(body)));
        tcp.handlers.put(783, (s, body) -> friendList(s, FriendListRequest.parseFrom(body)));
        tcp.handlers.put(1281, (s, body) -> pushToken(s, RegisterPusherTokenRequest.parseFrom(body)));
        tcp.handlers.put(1538, (s, body) -> confirmChange(s, ConfirmInformationChangeRequest.parseFrom(body)));
        tcp.handlers.put(281, (s, body) -> webLoginAck(s, WebLoginAckRequest.parseFrom(body)));
        tcp.handlers.put(282, (s, body) -> webLoginCancel(s, WebLoginCancelRequest.parseFrom(body)));
        // Code and password login (AccountCommands) also report a pending deletion and the full
        // profile; an account whose deletion has taken effect is gone before either runs.
        CommandHandler codeLogin = tcp.handlers.get(258);
        CommandHandler passwordLogin = tcp.handlers.get(259);
        if (codeLogin != null) tcp.handlers.put(258, (s, body) -> {
            dropDeletedAccounts();
            Message answer = codeLogin.handle(s, body);
            if (!(answer instanceof LoginResponse)) return answer;
            LoginResponse reply = (LoginResponse) answer;
            ServerState.User user = state.users.get(reply.getUserInfo().getUserId());
            if (user == null) return reply;
            return reply.toBuilder().setUserInfo(fullInfo(user)).setDeleteTime(profile(user.id).deleteTime).build();
        });
        if (passwordLogin != null) tcp.handlers.put(259, (s, body) -> {
            dropDeletedAccounts();
            Message answer = passwordLogin.handle(s, body);
            if (!(answer instanceof PasswordLoginResponse)) return answer;
            PasswordLoginResponse reply = (PasswordLoginResponse) answer;
            ServerState.User user = state.users.get(reply.getUserInfo().getUserId());
            if (user == null) return reply;
            return reply.toBuilder().setUserInfo(fullInfo(user)).setDeleteTime(profile(user.id).deleteTime).build();
        });
    }

    public Profile profile(long userId) {
        return profiles.computeIfAbsent(userId, id -> new Profile());
    }

    /** A new QR code of the web login page, as the page would show it. */
    public String newWebLoginQrcode(String sitePrefix) {
        String qrcode = sitePrefix + "w" + Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
        webLogins.put(qrcode, new WebLogin());
        return qrcode;
    }

    /** Makes two users friends of each other. */
    public void befriend(long a, long b) {
        profile(a).friends.add(b);
        profile(b).friends.add(a);
    }

    private ServerState.User auth(Session session, com.galmevik.proto.BaseRequest auth) {
        ServerState.User user = state.userByToken(auth.getTokenRaw().toByteArray());
        if (user != null) session.userId = user.id;
        return user;
    }

    private Message appSecret(GetAppSecretRequest request) {
        if (request.getAppid() != Appid.FliqloClock) {
            return GetAppSecretResponse.newBuilder().setResponse(result(400, "unknown app")).build();
        }
        String secret = appSecrets.computeIfAbsent(request.getAppid(),
                a -> Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        return GetAppSecretResponse.newBuilder().setResponse(ok()).setAppSecret(secret).build();
    }

    /** The carrier token names the phone; a new phone registers as with code login. */
    private Message oneClickLogin(Session session, OneClickLoginRequest request) {
        OneClickLoginResponse.Builder reply = OneClickLoginResponse.newBuilder();
        Long phone = carrierTokens.remove(request.getVerifyToken());
        if (session.deviceId == null || request.getAppid() != Appid.FliqloClock || phone == null) {
            return reply.setResponse(result(400, "token not verified")).build();
        }
        dropDeletedAccounts();
        ServerState.User user = state.userForPhone(phone);
        Profile profile = profile(user.id);
        long today = System.currentTimeMillis() / 86400000L;
        synchronized (profile) {
            profile.oneClickDays.removeIf(day -> day != today);
            if (profile.oneClickDays.size() >= ONE_CLICK_PER_DAY) {
                return reply.setResponse(result(429, "too many one-click logins")).build();
            }
            profile.oneClickDays.add(today);
        }
        if (user.banned()) {
            return reply.setResponse(result(412, "banned")).setUserInfo(fullInfo(user)).build();
        }
        byte[] token = AccountCommands.login(server, session, user);
        return reply.setResponse(ok()).setToken(ByteString.copyFrom(token)).setExpires(state.expires(token))
                .setUserInfo(fullInfo(user)).setDeleteTime(profile.deleteTime).build();
    }

    private Message userInfo(Session session, GetUserInfoRequest request) {
        if (auth(session, request.getAuth()) == null) return status(401, "token expired");
        ServerState.User user = state.users.get(request.getUserId());
        if (user == null) return GetUserInfoResponse.newBuilder().setResponse(result(404, "no such user")).build();
        return GetUserInfoResponse.newBuilder().setResponse(ok()).setInfo(fullInfo(user)).build();
    }

    private Message userInfos(Session session, GetUserInfosRequest request) {
        if (auth(session, request.getAuth()) == null) return status(401, "token expired");
        GetUserInfosResponse.Builder reply = GetUserInfosResponse.newBuilder().setResponse(ok());
        for (long id : request.getUserIdList()) {
            ServerState.User user = state.users.get(id);
            if (user != null) reply.addInfo(fullInfo(user));
        }
        return reply.build();
    }

    /** Needs a deletion code (SMS type 2) sent to the account's own phone. */
    private Message deleteApply(Session session, DeleteAccountApplyRequest request) {
        ServerState.User user = auth(session, request.getAuth());
        if (user == null) return status(401, "token expired");
        DeleteAccountApplyResponse.Builder reply = DeleteAccountApplyResponse.newBuilder();
        long code;
        try {
            code = Long.parseLong(request.getCode().trim());
        } catch (NumberFormatException e) {
            return reply.setResponse(result(400, "wrong code")).build();
        }
        if (request.getPhoneNumber() != user.phone || !state.useCode(user.phone, 2, code)) {
            return reply.setResponse(result(400, "wrong code")).build();
        }
        Profile profile = profile(user.id);
        if (profile.deleteTime > 0) return reply.setResponse(result(409, "already applied")).build();
        profile.deleteTime = System.currentTimeMillis() / 1000 + DELETE_DELAY_SECONDS;
        return reply.setResponse(ok()).build();
    }

    private Message deleteRevoke(Session session, CancelDeleteAccountApplyRequest request) {
        ServerState.User user = auth(session, request.getAuth());
        if (user == null) return status(401, "token expired");
        Profile profile = profile(user.id);
        if (profile.deleteTime == 0) {
            return CancelDeleteAccountApplyResponse.newBuilder().setResponse(result(400, "nothing to revoke")).build();
        }
        profile.deleteTime = 0;
        return CancelDeleteAccountApplyResponse.newBuilder().setResponse(ok()).build();
    }

    /**
     * Only the user's own info. Empty strings and zeros leave a field as it is; a card text sent
     * as a single space clears it.
     */
    private Message editUserInfo(Session session, EditUserInfoRequest request) {
        ServerState.User user = auth(session, request.getAuth());
        if (user == null) return status(401, "token expired");
        UserInfo info = request.getInfo();
        EditUserInfoResponse.Builder reply = EditUserInfoResponse.newBuilder();
        if (info.getUserId() != user.id) return reply.setResponse(result(403, "not your account")).build();
        String name = info.getUsername().trim();
        if (!info.getUsername().isEmpty() && (name.isEmpty() || name.length() > NAME_MAX)) {
            return reply.setResponse(result(400, "bad user name")).build();
        }
        if (info.getGender() < 0 || info.getGender() > 2) return reply.setResponse(result(400, "bad gender")).build();
        Profile p = profile(user.id);
        synchronized (p) {
            if (!name.isEmpty()) user.username = name;
            if (!info.getAvatar().isEmpty()) user.avatar = info.getAvatar();
            if (info.getGender() != 0) p.gender = info.getGender();
            UserRegion region = info.getRegion();
            if (region.getDistrictCode() != 0 || region.getCityCode() != 0 || region.getProvinceCode() != 0) {
                p.provinceCode = region.getProvinceCode();
                p.cityCode = region.getCityCode();
                p.districtCode = region.getDistrictCode();
            }
            BusinessCardInfo card = info.getCard();
            if (card.getBirthday() != 0) p.birthday = card.getBirthday();
            if (card.getIndustry() != 0) p.industry = card.getIndustry();
            p.position = text(card.getPosition(), p.position);
            p.company = text(card.getCompany(), p.company);
            p.telephone = text(card.getTelephone(), p.telephone);
            p.fax = text(card.getFax(), p.fax);
            p.email = text(card.getEmail(), p.email);
            p.website = text(card.getWebsite(), p.website);
            p.address = text(card.getAddress(), p.address);
            p.bio = text(card.getBio(), p.bio);
        }
        return reply.setResponse(ok()).build();
    }

    private static String text(String sent, String old) {
        if (sent.isEmpty()) return old;
        return sent.trim();
    }

    private Message friendList(Session session, FriendListRequest request) {
        ServerState.User user = auth(session, request.getAuth());
        if (user == null) return status(401, "token expired");
        List<Long> friends = new ArrayList<>(profile(user.id).friends);
        int size = request.getPage().getPageSize() > 0 ? request.getPage().getPageSize() : 20;
        int from = (int) Math.min(Math.max(request.getPage().getCursor(), 0), friends.size());
        int to = Math.min(from + size, friends.size());
        return FriendListResponse.newBuilder().setResponse(ok()).addAllFriendList(friends.subList(from, to))
                .setCount(friends.size())
                .setPage(PaginationResponse.newBuilder().setIsEnd(to >= friends.size()).setNextCursor(to)).build();
    }

    private Message pushToken(Session session, RegisterPusherTokenRequest request) {
        ServerState.User user = auth(session, request.getAuth());
        if (user == null) return status(401, "token expired");
        if (request.getDeviceToken().isEmpty()) {
            return RegisterPusherTokenResponse.newBuilder().setResponse(result(400, "no device token")).build();
        }
        Profile p = profile(user.id);
        p.pushToken = request.getDeviceToken();
        p.pushChannel = request.getChannelValue();
        return RegisterPusherTokenResponse.newBuilder().setResponse(ok()).build();
    }

    private Message confirmChange(Session session, ConfirmInformationChangeRequest request) {
        ServerState.User user = auth(session, request.getAuth());
        if (user == null) return status(401, "token expired");
        if (request.getEndCursor() < request.getStartCursor()) {
            return ConfirmInformationChangeResponse.newBuilder().setResponse(result(400, "bad cursors")).build();
        }
        Profile p = profile(user.id);
        p.confirmedCursor = Math.max(p.confirmedCursor, request.getEndCursor());
        return ConfirmInformationChangeResponse.newBuilder().setResponse(ok()).build();
    }

    private Message webLoginAck(Session session, WebLoginAckRequest request) {
        ServerState.User user = auth(session, request.getAuth());
        if (user == null) return status(401, "token expired");
        WebLogin login = webLogins.get(request.getQrcode());
        if (login == null) return WebLoginAckResponse.newBuilder().setResponse(result(404, "unknown qrcode")).build();
        synchronized (login) {
            if (login.state != 0) return WebLoginAckResponse.newBuilder().setResponse(result(410, "qrcode used")).build();
            login.state = 1;
            login.userId = user.id;
        }
        return WebLoginAckResponse.newBuilder().setResponse(ok()).build();
    }

    private Message webLoginCancel(Session session, WebLoginCancelRequest request) {
        ServerState.User user = auth(session, request.getAuth());
        if (user == null) return status(401, "token expired");
        WebLogin login = webLogins.get(request.getQrcode());
        if (login == null) return WebLoginCancelResponse.newBuilder().setResponse(result(404, "unknown qrcode")).build();
        synchronized (login) {
            if (login.state != 0) return WebLoginCancelResponse.newBuilder().setResponse(result(410, "qrcode used")).build();
            login.state = 2;
        }
        return WebLoginCancelResponse.newBuilder().setResponse(ok()).build();
    }

    /** Accounts whose deletion time has passed are removed with their sessions. */
    void dropDeletedAccounts() {
        long now = System.currentTimeMillis() / 1000;
        for (Map.Entry<Long, Profile> e : profiles.entrySet()) {
            long deleteTime = e.getValue().deleteTime;
            if (deleteTime > 0 && deleteTime <= now) {
                ServerState.User user = state.users.remove(e.getKey());
                if (user != null) state.usersByPhone.remove(user.phone);
                state.dropTokens(e.getKey());
                profiles.remove(e.getKey());
            }
        }
    }

    /** The user as the account screens show it: name, avatar, phone on the card, region, card. */
    UserInfo fullInfo(ServerState.User user) {
        Profile p = profile(user.id);
        return AccountCommands.userInfo(user).toBuilder().setGender(p.gender)
                .setRegion(UserRegion.newBuilder().setProvinceCode(p.provinceCode).setCityCode(p.cityCode)
                        .setDistrictCode(p.districtCode))
                .setCard(BusinessCardInfo.newBuilder().setUsername(user.username).setBirthday(p.birthday)
                        .setIndustry(p.industry).setPosition(p.position).setCompany(p.company)
                        .setMobilePhone(String.valueOf(user.phone)).setTelephone(p.telephone).setFax(p.fax)
                        .setEmail(p.email).setWebsite(p.website).setAddress(p.address).setBio(p.bio))
                .setIsFriend(0).build();
    }
}
