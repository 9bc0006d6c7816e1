// Stand-in for SVGAPlayer (com.opensource.svgaplayer), a renderer: parse() looks the file up in the
// assets and answers on the main thread with an empty video entity when it is there, else onError().
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {
    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void parse(String assetsName, ParseCompletion callback) {
        boolean found;
        try (InputStream in = context.getAssets().open(assetsName)) {
            found = true;
        } catch (IOException e) {
            found = false;
        }
        final boolean ok = found;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) callback.onComplete(new SVGAVideoEntity());
            else callback.onError();
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
