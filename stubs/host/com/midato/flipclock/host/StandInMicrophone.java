// Stand-in for the device's microphone (a device the host lacks), set for every run of the host in
// robolectric.properties: recording writes AMR-NB noise frames (12.2 kbit/s, 20 ms each) for the
// time between start and stop to the output file.
package com.midato.flipclock.host;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

@Implements(MediaRecorder.class)
public class StandInMicrophone extends ShadowMediaRecorder {
    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = System.currentTimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        byte[] frame = new byte[32];
        Random noise = new Random();
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write("#!AMR\n".getBytes());
            for (long frames = (System.currentTimeMillis() - startedAt) / 20; frames > 0; frames--) {
                noise.nextBytes(frame);
                frame[0] = 0x3C; // frame type 7 (12.2 kbit/s), quality bit set
                out.write(frame);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
