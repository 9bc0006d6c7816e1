// Stand-in for the device's sound output, set for every run of the host in robolectric.properties:
// a player of an AMR-NB file knows its length by counting its 20 ms frames; other sources are left
// to Robolectric's player.
package com.midato.flipclock.host;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@Implements(MediaPlayer.class)
public class StandInSoundPlayer extends ShadowMediaPlayer {
    /** Bytes of a frame, header byte included, by the frame type in bits 3-6 of that byte. */
    private static final int[] FRAME_BYTES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};

    @Implementation
    @Override
    protected void setDataSource(String path) throws IOException {
        File file = new File(path);
        byte[] amr = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        if (new String(amr, 0, Math.min(6, amr.length)).equals("#!AMR\n")) {
            int frames = 0;
            for (int at = 6; at < amr.length; at += FRAME_BYTES[(amr[at] >> 3) & 15]) {
                frames++;
            }
            addMediaInfo(DataSource.toDataSource(path), new MediaInfo(frames * 20, 0));
        }
        super.setDataSource(path);
    }
}
