/*
 * Starts turn-by-turn routing in an external map app and reports which of the three apps are
 * installed. Each open method builds the app's route URI from the start and end coordinates and
 * names, then passes it to open. open sends an ACTION_VIEW intent bound to that app's package. The
 * install checks query the PackageManager through the application instance.
 */
package com.midato.flipclock.location;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.midato.flipclock.BaseApplication;

/**
 * Hands a route to the map app the user picked (AMap, Baidu or Tencent) through each app's public
 * URI scheme, and tells which of them are installed.
 */
public class MapUtil {

    static final String GAODE = "com.autonavi.minimap";
    static final String BAIDU = "com.baidu.BaiduMap";
    static final String TENCENT = "com.tencent.map";

    public static boolean isGdMapInstalled() {
        return isInstalled(GAODE);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(TENCENT);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; flag 0 asks
     * for no extra details.
     */
    private static boolean isInstalled(String packageName) {
        try {
            BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Coordinates are GCJ-02, as AMap gives them. */
    public static void openGaoDeNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        // Names go through Uri.encode because they can hold spaces, &, | or non-ASCII text.
        // Coordinates are added with Java's plain double-to-text form.
        Uri uri = Uri.parse("amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&slat=" + slat + "&slon=" + slon + "&sname=" + Uri.encode(sname)
                + "&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + Uri.encode(dname) + "&dev=0&t=0");
        open(context, GAODE, uri);
    }

    public static void openBaiDuNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        // coord_type=gcj02 tells Baidu Maps the coordinates are GCJ-02, not its own system.
        Uri uri = Uri.parse("baidumap://map/direction?origin=latlng:" + slat + "," + slon + "|name:" + Uri.encode(sname)
                + "&destination=latlng:" + dlat + "," + dlon + "|name:" + Uri.encode(dname)
                + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName());
        open(context, BAIDU, uri);
    }

    public static void openTencentMap(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&from=" + Uri.encode(sname) + "&fromcoord=" + slat + "," + slon
                + "&to=" + Uri.encode(dname) + "&tocoord=" + dlat + "," + dlon + "&referer=" + context.getPackageName());
        open(context, TENCENT, uri);
    }

    private static void open(Context context, String packageName, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Binds the intent to that one app. If the app is missing, startActivity throws
        // ActivityNotFoundException, so callers should check the matching isXxxInstalled first.
        intent.setPackage(packageName);
        // Needed when the context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
