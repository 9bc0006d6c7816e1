package com.midato.flipclock.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.galmevik.proto.GoodsType;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.FlipClockLayout;
import com.midato.flipclock.bean.UserDecorationBean;
import com.midato.flipclock.bean.UserInfoBean;

import java.io.File;

/**
 * Puts the skin chosen on InTheSkinNewActivity on the clock. The screen stores resource entry
 * names: the font (pref select_icon_new, a font of that name), the background (main_bg_new, a
 * mipmap; "115200" is the custom picture whose path is in zidingyi_bg) and, while d_d is on, the
 * effect (d_url, a drawable drawn over the clock). A background decoration the user wears (mall,
 * 820) covers the skin's background, from its package unpacked in getFileSavePath()/<goodsId>/.
 */
public class SkinUtils {

    /** The value of main_bg_new for a background picked from the album. */
    public static final String CUSTOM_BG = "115200";

    public static void apply(Context context, View root, FlipClockLayout... cards) {
        Resources res = context.getResources();
        String pkg = context.getPackageName();

        int font = res.getIdentifier(SharedPreferenceUtil.get_icon(context), "font", pkg);
        if (font != 0) {
            for (FlipClockLayout card : cards) {
                card.setTypeface(ResourcesCompat.getFont(context, font));
            }
        }

        String bg = SharedPreferenceUtil.get_main_bg_new(context);
        if (CUSTOM_BG.equals(bg)) {
            String path = SharedPreferenceUtil.get_zidingyi_bg(context);
            // A picture deleted since it was picked leaves the layout's own background.
            if (new File(path).isFile()) {
                root.setBackground(Drawable.createFromPath(path));
            }
        } else {
            int id = res.getIdentifier(bg, "mipmap", pkg);
            if (id != 0) {
                root.setBackgroundResource(id);
            }
        }

        UserInfoBean user = SharedPreferenceUtil.isLogin() ? BaseApplication.getInstance().getDaoSession()
                .getUserInfoBeanDao().load(SharedPreferenceUtil.getUserId()) : null;
        if (user != null && user.getDecoration() != null) {
            for (UserDecorationBean worn : user.getDecoration()) {
                File file = new File(BaseApplication.getInstance().getFileSavePath() + File.separator + worn.getGoods_id(), "background@3x.png");
                if (worn.getDecoration_type() == GoodsType.BACKGROUND_VALUE && file.isFile()) {
                    root.setBackground(Drawable.createFromPath(file.getPath()));
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int effect = res.getIdentifier(SharedPreferenceUtil.get_d_x_url(context), "drawable", pkg);
            root.setForeground(SharedPreferenceUtil.get_d_d(context) && effect != 0
                    ? ContextCompat.getDrawable(context, effect) : null);
        }
    }
}
