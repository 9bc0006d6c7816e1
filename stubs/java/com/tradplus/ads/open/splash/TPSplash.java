// Stand-in for TradPlus ads (com.tradplus.ads), an ad service: it fills no ad. loadAd() reports a
// load failure ("no fill") to the listener on the main thread; showAd() has nothing to show.
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;

import java.util.Map;

public class TPSplash {
    /** The error code an ad network gives when it has no ad for the request. */
    static final int NO_FILL = 12;

    private final Context context;
    private final String adUnitId;
    private Map<String, Object> customParams;
    private SplashAdListener listener;

    public TPSplash(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setCustomParams(Map<String, Object> params) {
        this.customParams = params;
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(ViewGroup adContainer) {
        final SplashAdListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> l.onAdLoadFailed(new TPAdError(NO_FILL, "no fill")));
    }

    public void showAd(ViewGroup adContainer) {
    }
}
