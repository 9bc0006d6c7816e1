// Part of the stand-in backend: the white-noise list (3081) from the sounds in
// stubs/server/data/whitenoise, and the focus reward (3855) that adds energy points per minute
// to the mall's "我的能量" (MallCommands.points).
package com.galmevik.server;

import com.galmevik.proto.GetConcentrationRewardPointRequest;
import com.galmevik.proto.GetConcentrationRewardPointResponse;
import com.galmevik.proto.WhiteNoiseSound;
import com.galmevik.proto.WhiteNoiseSoundResponse;
import com.google.protobuf.Message;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static com.galmevik.server.TcpFront.ok;
import static com.galmevik.server.TcpFront.result;

public class SleepAndFocusCommands {

    /** Energy points per whole minute of focus. */
    static final long POINTS_PER_MINUTE = 1;
    /** The longest focus a reward counts (the count-down's study presets end at 270 minutes). */
    static final long MAX_MINUTES = 270;

    private final ServerState state;
    private final StandInServer server;

    SleepAndFocusCommands(StandInServer server) {
        this.state = server.state;
        this.server = server;
    }

    void register(TcpFront tcp) {
        tcp.handlers.put(3081, (s, body) -> whiteNoiseList());
        tcp.handlers.put(3855, (s, body) -> focusReward(s, GetConcentrationRewardPointRequest.parseFrom(body)));
    }

    /**
     * One sound per line of data/whitenoise/sounds.tsv (id, title, cover, audio; paths relative to
     * the resource address); the size is that of the audio file, and a line whose file is missing
     * is left out. Without the list file the answer is 500.
     */
    private Message whiteNoiseList() {
        File data = new File(StandInServer.home(), "data");
        WhiteNoiseSoundResponse.Builder reply = WhiteNoiseSoundResponse.newBuilder().setResponse(ok());
        List<String> lines;
        try {
            lines = Files.readAllLines(new File(data, "whitenoise/sounds.tsv").toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return WhiteNoiseSoundResponse.newBuilder().setResponse(result(500, "no sound list")).build();
        }
        for (String line : lines) {
            String[] f = line.split("\t");
            if (f.length < 4 || line.startsWith("#")) continue;
            File audio = new File(data, f[3]);
            if (!audio.isFile()) continue;
            reply.addData(WhiteNoiseSound.newBuilder().setId(Long.parseLong(f[0])).setTitle(f[1])
                    .setCoverImage(f[2]).setAudio(f[3]).setSize(audio.length()));
        }
        return reply.build();
    }

    /** Needs a logged-in user; a focus under one minute earns nothing (400). */
    private Message focusReward(Session session, GetConcentrationRewardPointRequest request) {
        ServerState.User user = state.userByToken(request.getAuth().getTokenRaw().toByteArray());
        if (user == null) {
            return GetConcentrationRewardPointResponse.newBuilder().setResponse(result(401, "token expired")).build();
        }
        session.userId = user.id;
        if (request.getMinute() < 1) {
            return GetConcentrationRewardPointResponse.newBuilder().setResponse(result(400, "focus too short")).build();
        }
        long point = Math.min(request.getMinute(), MAX_MINUTES) * POINTS_PER_MINUTE;
        server.mall.points.merge(user.id, point, Long::sum);
        return GetConcentrationRewardPointResponse.newBuilder().setResponse(ok()).setPoint(point).build();
    }
}
