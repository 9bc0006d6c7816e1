/*
 * Stores and reads the app's persistent settings and session data in one private SharedPreferences
 * file named by JSPP_SHRARED, with a static getter and setter pair for each key. Getters return a
 * fixed default when a key was never written. Setters write one key and commit before returning.
 * Some methods take a Context and others use the BaseApplication instance, but both open the same
 * file, so a value written one way is read back the other way. Binary values such as the nonce,
 * token and secret are kept as single-line Base64 text, and isLogin and clearLogin work on the
 * user id and token keys together.
 */
package com.midato.flipclock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.protobuf.ByteString;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;

public class SharedPreferenceUtil {
    /**
     * This file name is shared by every method here, so all keys live in one store; changing it
     * makes every getter fall back to its default.
     */
    private final static String JSPP_SHRARED = "jspp";
    private final static String UUID = "uuid";
    private final static String TRANS_NONCE = "TransNonce";
    private final static String TOKEN = "token";
    private final static String TOKEN_TIME = "token_time";
    private final static String DELETE_TIME = "delete_time";
    private final static String USER_ID = "userId";
    private final static String SECRET = "secret";
    private final static String IS_CLICK = "isClick";
    private final static String LOGIN_SC = "login_sc";
    private final static String KEYBOARD_HEIGHT = "keyboardHeight";
    private final static String Privacy_rights = "Privacyrights";
    private final static String Weather = "Weather";
    private final static String Seconds = "Seconds";
    private final static String Square = "Square";
    private final static String Schedule = "Schedule";
    private final static String OVERTURN = "overturn";
    /**
     * The key strings, not the constant names, are what is stored on disk; changing a string such
     * as select_icon_new or main_bg_new makes saved choices fall back to their defaults.
     */
    private final static String select_icon = "select_icon_new";
    private final static String main_bg = "main_bg_new";
    //首页内容
    private final static String HOME_DATA = "home_content";
    //首页金句
    private final static String motto = "motto";
    //城市码
    private final static String CITY_CODE = "city_code";
    //城市天气
    private final static String WEATHER = "weather_content";
    private final static String VIP_DATE = "vip_date";

    //判断是否第一次被焚毁应用
    private final static String FRIST_BURN = "first_burn";

    //微信appid
    private final static String wx_appid = "wx_appid";

    /**
     * 保存交易随机数
     */
    public static void setTransNonce(Context context, byte[] transNonce) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        // Base64.DEFAULT wraps output every 76 characters and ends it with a newline; stripping CR
        // and LF keeps a single line, e.g. 16 nonce bytes encode to 24 characters plus a newline,
        // and only the 24 characters are stored.
        editor.putString(TRANS_NONCE, Base64.encodeToString(transNonce, Base64.DEFAULT).replaceAll("\r|\n", ""));
        // commit writes to disk synchronously on the calling thread; its boolean result is ignored
        // here and in every setter below.
        editor.commit();
    }

    /**
     * 获取交易随机数
     */
    public static byte[] getTransNonce(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        String s = preferences.getString(TRANS_NONCE, null);
        // Expects setTransNonce to have run first; decode accepts the unwrapped single-line text
        // and returns the original bytes.
        return Base64.decode(s, Base64.DEFAULT);
    }

    /**
     * 获取token
     */
    public static ByteString getToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // A missing key and an empty string both count as no token and give null, so callers must
        // check for null; the key is read again below for decoding.
        if (preferences.getString(TOKEN, "").equals("")) {
            return null;
        }
        // Decodes the stored Base64 text back to raw bytes and wraps a copy in a ByteString, the
        // inverse of setToken.
        return ByteString.copyFrom(Base64.decode(preferences.getString(TOKEN, ""), Base64.DEFAULT));
    }

    /**
     * 获取token
     */
    public static String getTokenString() {
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // Returns the stored Base64 text itself, not the decoded bytes; StringUtil.getHeaderMap
        // sends this form as the Token header.
        String token = preferences.getString(TOKEN, null);
        if (token != null) {
            return token.replaceAll("\r|\n", "");
        } else {
            return null;
        }
    }

    /**
     * 保存token
     */
    public static void setToken(Context context, ByteString token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        // The token is turned into a byte array and stored in the same single-line Base64 form as
        // the nonce and secret.
        editor.putString(TOKEN, Base64.encodeToString(token.toByteArray(), Base64.DEFAULT).replaceAll("\r|\n", ""));
        editor.commit();
    }

    /**
     * 获取token时间
     */
    public static long getTokenTime() {
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // 0 when no token time has ever been saved.
        return preferences.getLong(TOKEN_TIME, 0);
    }

    /**
     * 保存token时间
     */
    public static void setTokenTime(long time) {
        SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putLong(TOKEN_TIME, time);
        editor.commit();
    }

    //是否设置过密码
    public static boolean gethas_password() {
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // The key is a bare literal with no constant, so the getter and setter must keep exactly
        // the same string; the default is false.
        return preferences.getBoolean("has_password", false);

    }

    //是否设置过密码
    public static void sethas_password(boolean times) {
        SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putBoolean("has_password", times);
        editor.commit();

    }

    /**
     * 获取上次设置的删除时间
     */
    public static long getDeleteTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // Returns -1 when no delete time was saved, so callers can tell an unset value apart from
        // a stored 0.
        return preferences.getLong(DELETE_TIME, -1);
    }

    /**
     * 保存删除时间
     */
    public static void setDeleteTime(Context context, long deleteTime) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putLong(DELETE_TIME, deleteTime);
        editor.commit();
    }

    /**
     * 获取手机UUID
     */
    public static String getUUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // null until setUUID has stored a value.
        return preferences.getString(UUID, null);
    }

    /**
     * 保存手机UUID
     */
    public static void setUUID(Context context, String uuid) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putString(UUID, uuid);
        editor.commit();
    }

    /**
     * 判断是否已登录
     */
    public static boolean isLogin() {
        // Being logged in needs both parts: a user id other than the -1 default and a non-empty
        // token string. Calling setUserId alone or setToken alone is not enough.
        return getUserId() != -1 && !TextUtils.isEmpty(getTokenString());
    }

    /**
     * 清除登录状态
     */
    public static void clearLogin() {
        SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        // Writing -1 for the id and null for the token, which the editor treats as removing the
        // key, makes isLogin false and makes getToken and getTokenString return null. Both changes
        // go into one commit.
        editor.putLong(USER_ID, -1);
        editor.putString(TOKEN, null);
        editor.commit();
    }


    /**
     * 获取isClick
     */
    public static boolean getIsClick(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // Defaults to true until setIsClick stores a value.
        return preferences.getBoolean(IS_CLICK, true);
    }

    /**
     * 保存isClick
     */
    public static void setIsClick(Context context, boolean isClick) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_CLICK, isClick);
        editor.commit();
    }

    public static void setSecret(Context context, byte[] secret) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        // Stored in the same single-line Base64 form as setTransNonce.
        editor.putString(SECRET, Base64.encodeToString(secret, Base64.DEFAULT).replaceAll("\r|\n", ""));
        editor.commit();

    }

    public static String getSecretString(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // Returns the Base64 text, not the decoded bytes; null when nothing has been stored.
        return preferences.getString(SECRET, null);
    }

    public static long getloginsc(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // Shares the LOGIN_SC key with setlogingsc; 0 when never set.
        return preferences.getLong(LOGIN_SC, 0L);
    }

    public static void setlogingsc(Context context, long timeser) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putLong(LOGIN_SC, timeser);
        editor.commit();
    }

    public static String get_url(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // Returns the built-in base address when no other address has been saved.
        return preferences.getString("url", "https://api.vendor.example/");
    }

    public static void set_url(Context context, String in) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putString("url", in);
        editor.commit();
    }

    public static int getKeyboardHeight() {
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // 0 when no height has been stored.
        return preferences.getInt(KEYBOARD_HEIGHT, 0);
    }

    public static void setKeyboardHeight(int keyboardHeight) {
        SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putInt(KEYBOARD_HEIGHT, keyboardHeight);
        editor.commit();

    }

    public static boolean getPrivacy_rights(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        return preferences.getBoolean(Privacy_rights, false);
    }

    public static void setPrivacy_rights(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        // Always writes true, and this class has no method that sets the flag back to false.
        editor.putBoolean(Privacy_rights, true);
        editor.commit();

    }

    public static boolean get_mall_open(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // The key mall_open is a bare literal, so the getter and setter must keep the same string;
        // the default is false.
        return preferences.getBoolean("mall_open", false);
    }

    public static void set_mall_open(Context context, boolean mall_open) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putBoolean("mall_open", mall_open);
        editor.commit();
    }

    public static boolean get_weather(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // Weather defaults to false, while the seconds, square, schedule and overturn flags below
        // default to true.
        return preferences.getBoolean(Weather, false);
    }

    public static void set_weather(Context context, boolean weather) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Weather, weather);
        editor.commit();
    }

    public static boolean get_senconds(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        return preferences.getBoolean(Seconds, true);
    }

    public static void set_senconds(Context context, boolean senconds) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Seconds, senconds);
        editor.commit();
    }

    public static boolean get_square_display(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // Defaults to true; the setter's parameter named hide is stored exactly as given, with no
        // inversion, and the same holds for the schedule and overturn setters.
        return preferences.getBoolean(Square, true);
    }

    public static void set_square_display(Context context, boolean hide) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Square, hide);
        editor.commit();
    }

    public static boolean get_schedule_display(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        return preferences.getBoolean(Schedule, true);
    }

    public static void set_schedule_display(Context context, boolean hide) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Schedule, hide);
        editor.commit();
    }

    public static boolean get_overturn(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        return preferences.getBoolean(OVERTURN, true);
    }

    public static void set_overturn(Context context, boolean hide) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putBoolean(OVERTURN, hide);
        editor.commit();
    }

    public static String get_icon(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // Returns the stored name, or time_default when none has been chosen.
        return preferences.getString(select_icon, "time_default");
    }

    public static void set_icon(Context context, String icon_new) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putString(select_icon, icon_new);
        editor.commit();

    }

    public static String get_main_bg_new(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // Returns the stored name, or theme_black when none has been chosen.
        return preferences.getString(main_bg, "theme_black");
    }

    public static void set_main_bg_new(Context context, String main_bg_new) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putString(main_bg, main_bg_new);
        editor.commit();
    }

    public static boolean get_d_d(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // The key d_d is a bare literal; the setter's hide_seconds_dot value is stored as given,
        // and the default is false.
        return preferences.getBoolean("d_d", false);
    }

    public static void set_d_d(Context context, boolean hide_seconds_dot) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putBoolean("d_d", hide_seconds_dot);
        editor.commit();
    }

    public static String get_d_x_url(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // The default is the resource entry name of R.drawable.icon_snow, i.e. the bare name
        // without package or type prefix, so callers get a name they can look up again.
        return preferences.getString("d_url", context.getResources().getResourceEntryName(R.drawable.icon_snow));
    }

    public static void set_d_x_url(Context context, String d_x_url) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putString("d_url", d_x_url);
        editor.commit();

    }

    public static String get_music_url(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // Returns an empty string rather than null when unset; the zidingyi_bg, wx_appid and
        // weather_content getters below do the same.
        return preferences.getString("music_url", "");
    }

    public static void set_music_url(Context context, String music_url) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putString("music_url", music_url);
        editor.commit();
    }

    public static String get_zidingyi_bg(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        return preferences.getString("zidingyi_bg", "");
    }

    public static void set_zidingyi_bg(Context context, String zidingyi_bg_new) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putString("zidingyi_bg", zidingyi_bg_new);
        editor.commit();
    }

    public static String get_wx_appid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        return preferences.getString(wx_appid, "");
    }

    public static void set_wx_appid(Context context, String wxid) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putString(wx_appid, wxid);
        editor.commit();
    }

    public static long gethome_data(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // Stores a long, not content, under the home_content key; the default is 0.
        return preferences.getLong(HOME_DATA, 0L);
    }

    public static void sethome_data(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putLong(HOME_DATA, time);
        editor.commit();
    }

    public static String gethome_motto(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // Falls back to a built-in motto when none has been saved.
        return preferences.getString(motto, "时间就是金钱，效率就是生命");
    }

    public static void sethome_motto(Context context, String mottos) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putString(motto, mottos);
        editor.commit();
    }

    public static String getcity_code(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // Falls back to a fixed built-in code when none has been saved.
        return preferences.getString(CITY_CODE, "310106");
    }

    public static void setcity_code(Context context, String code) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putString(CITY_CODE, code);
        editor.commit();
    }

    public static String getweather_content(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        return preferences.getString(WEATHER, "");
    }

    public static void setweather_content(Context context, String weather) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putString(WEATHER, weather);
        editor.commit();
    }

    /**
     * 获取userId
     */
    public static long getUserId() {
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // -1 means no user; isLogin relies on this value and clearLogin writes it back.
        return preferences.getLong(USER_ID, -1);
    }

    /**
     * 保存userId
     */
    public static void setUserId(long userId) {
        SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putLong(USER_ID, userId);
        editor.commit();
    }

    /**
     * 12to24
     */
    public static boolean get_12to24(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // The key is the literal 12to24 and the default is false.
        return preferences.getBoolean("12to24", false);
    }

    /**
     * 12to24
     */
    public static void set_12to24(Context context, boolean one) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        editor.putBoolean("12to24", one);
        editor.commit();
    }

    /**
     * 保存vip日期
     */
    public static void setvip_date(Context context, Long vipDate) {
        SharedPreferences.Editor editor = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE).edit();
        // vipDate is unboxed for putLong, so a null argument throws NullPointerException before
        // anything is written.
        editor.putLong(VIP_DATE, vipDate);
        editor.commit();
    }

    /**
     * 获取vip日期
     */
    public static Long getvip_date(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // The primitive from getLong is boxed into a Long on return; 0 when no VIP date has been
        // saved.
        return preferences.getLong(VIP_DATE, 0L);
    }

    /**
     * 判断是不是第一次被焚毁应用，首次调用后清除标记
     */
    public static boolean isFirstBurn(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(JSPP_SHRARED, Context.MODE_PRIVATE);
        // This is a read-then-clear check. When the key is missing the default is true, so that
        // call writes false and returns true, and every later call reads false and returns false.
        // For example, three calls return true, false, false.
        boolean first_burn = sharedPreferences.getBoolean(FRIST_BURN, true);
        if (first_burn) {
            sharedPreferences.edit().putBoolean(FRIST_BURN, false).commit();
        }
        return first_burn;
    }


}
