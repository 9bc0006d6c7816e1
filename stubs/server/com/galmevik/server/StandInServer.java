// Stand-in for the app's backend, which cannot be had: one small program on loopback with the
// TCP protocol (TcpFront) and the HTTPS side (HttpFront), its state in memory (ServerState) and
// an SMS gateway that prints the codes it sends (SmsGateway).
package com.galmevik.server;

import com.galmevik.proto.ForceLogout;

import java.io.File;

/**
 * Start: {@code StandInServer [tcpPort [httpsPort]]} (defaults 9443 and tcpPort + 1); port 0
 * picks a free one. Tests use {@link #start(int, int)} with 0 and {@link #baseUrl()}.
 */
public class StandInServer {

    public final ServerState state = new ServerState();
    public final SmsGateway sms = new SmsGateway();
    public final SettingsCommands settings = new SettingsCommands(this);
    final TcpFront tcp;
    final HttpFront http;
    public final AccountScreensCommands accountScreens;
    public final ClockInCommands clockIn;
    public final MallCommands mall;
    public final MarkShareCommands markShare = new MarkShareCommands(this);

    public StandInServer() throws Exception {
        tcp = new TcpFront();
        http = new HttpFront(this);
        new AccountCommands(this).register(tcp);
        settings.register(tcp);
        new ScheduleCommands(this).register(tcp);
        (accountScreens = new AccountScreensCommands(this)).register(tcp);
        new SleepAndFocusCommands(this).register(tcp);
        SquareCommands square = new SquareCommands(this);
        square.register(tcp);
        new PublishCommands(this, square).register(tcp);
        (clockIn = new ClockInCommands(this)).register(tcp);
        (mall = new MallCommands(this)).register(tcp);
        markShare.register(tcp);
    }

    public static void main(String[] args) throws Exception {
        int tcpPort = args.length > 0 ? Integer.parseInt(args[0]) : 9443;
        int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : tcpPort + 1;
        StandInServer server = new StandInServer();
        server.start(tcpPort, httpsPort);
        System.out.println("stand-in server: tcp 127.0.0.1:" + server.tcpPort() + ", base url " + server.baseUrl());
        Thread.currentThread().join();
    }

    public StandInServer start(int tcpPort, int httpsPort) throws Exception {
        tcp.start(tcpPort);
        http.start(httpsPort);
        return this;
    }

    public void stop() {
        http.stop();
        tcp.stop();
    }

    public int tcpPort() {
        return tcp.port();
    }

    public int httpsPort() {
        return http.port();
    }

    /** The app's base-URL preference (SharedPreferenceUtil.set_url) for this server. */
    public String baseUrl() {
        return "https://127.0.0.1:" + http.port() + "/";
    }

    /** Ends the user's login everywhere and tells the connections that carry it (push 261). */
    public void forceLogout(long userId, String msg) {
        state.dropTokens(userId);
        for (Session session : tcp.sessions) {
            if (session.userId == userId) {
                session.userId = 0;
                session.push(261, ForceLogout.newBuilder().setMsg(msg).build());
            }
        }
    }

    /** The bytes uploaded under this location ("/image/<name>"), or null. */
    public byte[] uploaded(String location) {
        return http.files.get(location);
    }

    /** Requests of this command get no reply from now on. */
    public void silence(int command) {
        tcp.silenced.add(command);
    }

    /** Requests of this command are answered again. */
    public void answer(int command) {
        tcp.silenced.remove(command);
    }

    /** The folder of the server's files: the system property standin.home, else stubs/server. */
    static File home() {
        return new File(System.getProperty("standin.home", "stubs/server"));
    }
}
