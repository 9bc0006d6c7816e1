// Stand-in for BigImageViewPager (cc.shinichi.library): screen size and unit helpers.
package cc.shinichi.library.tool.ui;

import android.content.Context;

public class PhoneUtil {
    public static int getPhoneWid(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHei(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
