// Part of the stand-in backend: device registration and the account commands (SMS code, code
// and password login, logout, token refresh), answered from ServerState.
package com.galmevik.server;

import com.galmevik.proto.BaseRequest;
import com.galmevik.proto.ForceLogout;
import com.galmevik.proto.LoginRequest;
import com.galmevik.proto.LoginResponse;
import com.galmevik.proto.LogoutRequest;
import com.galmevik.proto.LogoutResponse;
import com.galmevik.proto.PasswordLoginRequest;
import com.galmevik.proto.PasswordLoginResponse;
import com.galmevik.proto.RefreshTokenRequest;
import com.galmevik.proto.RefreshTokenResponse;
import com.galmevik.proto.RegisterDeviceRequest;
import com.galmevik.proto.RegisterDeviceResponse;
import com.galmevik.proto.SendSmsRequest;
import com.galmevik.proto.SendSmsResponse;
import com.galmevik.proto.UserInfo;
import com.google.protobuf.ByteString;
import com.google.protobuf.Message;

import static com.galmevik.server.TcpFront.ok;
import static com.galmevik.server.TcpFront.result;
import static com.galmevik.server.TcpFront.status;

public class AccountCommands {

    /** Codes one phone may be sent a day before the gateway refuses. */
    static final int CODES_PER_PHONE = 5;
    /** Wrong passwords in a row after which password login answers 403. */
    static final int PASSWORD_TRIES = 5;

    private final StandInServer server;
    private final ServerState state;

    AccountCommands(StandInServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register(TcpFront tcp) {
        tcp.handlers.put(257, (s, body) -> registerDevice(s, RegisterDeviceRequest.parseFrom(body)));
        tcp.handlers.put(983041, (s, body) -> status(200, "ok"));
        tcp.handlers.put(1793, (s, body) -> sendSms(SendSmsRequest.parseFrom(body)));
        tcp.handlers.put(258, (s, body) -> codeLogin(s, LoginRequest.parseFrom(body)));
        tcp.handlers.put(259, (s, body) -> passwordLogin(s, PasswordLoginRequest.parseFrom(body)));
        tcp.handlers.put(260, (s, body) -> logout(s, LogoutRequest.parseFrom(body)));
        tcp.handlers.put(263, (s, body) -> refreshToken(s, RefreshTokenRequest.parseFrom(body)));
    }

    /**
     * The user of a request's auth on this connection, or null (then the caller answers 401).
     */
    ServerState.User auth(Session session, BaseRequest auth) {
        ServerState.User user = state.userByToken(auth.getTokenRaw().toByteArray());
        if (user != null) session.userId = user.id;
        return user;
    }

    private Message registerDevice(Session session, RegisterDeviceRequest request) {
        String deviceId = request.getDeviceInfo().getDeviceId();
        if (deviceId.isEmpty()) {
            return RegisterDeviceResponse.newBuilder().setResponse(result(400, "no device id")).build();
        }
        // A live token binds the connection to its user; a dead one is answered 401 by the
        // user's next request, so the device still registers here.
        auth(session, request.getAuth());
        state.devices.put(deviceId, request.getDeviceInfo().toString());
        session.deviceId = deviceId;
        return RegisterDeviceResponse.newBuilder().setResponse(ok()).build();
    }

    private Message sendSms(SendSmsRequest request) {
        long phone = request.getPhoneNumber();
        if (String.valueOf(phone).length() != 11 || (request.getTp() != 1 && request.getTp() != 2)) {
            return SendSmsResponse.newBuilder().setResponse(result(400, "bad request")).build();
        }
        if (state.codesSentToday(phone) >= CODES_PER_PHONE) {
            return SendSmsResponse.newBuilder().setResponse(result(429, "too many codes")).build();
        }
        server.sms.send(request.getCountryCode(), phone, state.newCode(phone, request.getTp()), request.getTp());
        return SendSmsResponse.newBuilder().setResponse(ok()).build();
    }

    /** A new phone registers; an invite code must name an existing user. */
    private Message codeLogin(Session session, LoginRequest request) {
        LoginResponse.Builder reply = LoginResponse.newBuilder();
        if (session.deviceId == null) {
            return reply.setResponse(result(400, "device not registered")).build();
        }
        if (!request.getInviteCode().isEmpty() && state.userByInviteCode(request.getInviteCode()) == null) {
            return reply.setResponse(result(404, "invalid invite code")).build();
        }
        if (!state.useCode(request.getPhoneNumber(), 1, request.getCode())) {
            return reply.setResponse(result(400, "wrong code")).build();
        }
        boolean isNew = !state.usersByPhone.containsKey(request.getPhoneNumber());
        ServerState.User user = state.userForPhone(request.getPhoneNumber());
        if (user.banned()) {
            return reply.setResponse(result(412, "banned")).setUserInfo(userInfo(user)).build();
        }
        byte[] token = login(server, session, user);
        return reply.setResponse(ok()).setRegisterStatus(isNew).setToken(ByteString.copyFrom(token))
                .setExpires(state.expires(token)).setUserInfo(userInfo(user)).build();
    }

    /** The number is the phone or the user id. */
    private Message passwordLogin(Session session, PasswordLoginRequest request) {
        PasswordLoginResponse.Builder reply = PasswordLoginResponse.newBuilder();
        ServerState.User user = state.usersByPhone.get(request.getNumber());
        if (user == null) user = state.users.get(request.getNumber());
        if (session.deviceId == null || user == null || user.password.isEmpty()) {
            return reply.setResponse(result(400, "wrong account or password")).build();
        }
        if (user.failedPasswords >= PASSWORD_TRIES) {
            return reply.setResponse(result(403, "too many tries")).build();
        }
        if (!user.password.equals(request.getPassword())) {
            user.failedPasswords++;
            return reply.setResponse(result(400, "wrong account or password")).build();
        }
        if (user.banned()) {
            return reply.setResponse(result(412, "banned")).setUserInfo(userInfo(user)).build();
        }
        user.failedPasswords = 0;
        byte[] token = login(server, session, user);
        return reply.setResponse(ok()).setToken(ByteString.copyFrom(token))
                .setExpires(state.expires(token)).setUserInfo(userInfo(user)).build();
    }

    private Message logout(Session session, LogoutRequest request) {
        if (auth(session, request.getAuth()) == null) return status(401, "token expired");
        state.dropToken(request.getAuth().getTokenRaw().toByteArray());
        session.userId = 0;
        return LogoutResponse.newBuilder().setResponse(ok()).build();
    }

    private Message refreshToken(Session session, RefreshTokenRequest request) {
        ServerState.User user = auth(session, request.getAuth());
        if (user == null) return status(401, "token expired");
        state.dropToken(request.getAuth().getTokenRaw().toByteArray());
        byte[] token = state.newToken(user);
        return RefreshTokenResponse.newBuilder().setResponse(ok()).setToken(ByteString.copyFrom(token))
                .setExpires(state.expires(token)).build();
    }

    /** One login per user: other connections of the user are logged out first (push 261). */
    static byte[] login(StandInServer server, Session session, ServerState.User user) {
        for (Session other : server.tcp.sessions) {
            if (other != session && other.userId == user.id) {
                other.userId = 0;
                other.push(261, ForceLogout.newBuilder().setMsg("你的账号已在其他设备登录").build());
            }
        }
        server.state.dropTokens(user.id);
        session.userId = user.id;
        return server.state.newToken(user);
    }

    static UserInfo userInfo(ServerState.User user) {
        return UserInfo.newBuilder().setUserId(user.id).setUsername(user.username).setAvatar(user.avatar)
                .setPp(user.id).setHasPassword(!user.password.isEmpty())
                .setBlockedTime(user.banned() ? user.blockedUntil : 0).build();
    }
}
