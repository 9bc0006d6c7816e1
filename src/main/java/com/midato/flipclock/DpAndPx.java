package com.midato.flipclock;

import android.content.Context;

/**
 * dp 与 px 的换算。
 */
public class DpAndPx {

    /**
     * Rounds to the nearest pixel: 10 dp at density 3.0 gives 30 px, 1 dp at 1.5 gives 2 px.
     */
    public static int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
