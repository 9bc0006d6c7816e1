/*
 * Holds network constants (server addresses, port and upload path segments) and two helpers. One
 * helper builds request headers from the app version, device details and the stored token; the
 * other compares two string lists by counting values.
 */
package com.midato.flipclock.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.midato.flipclock.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringUtil {
    public static final int port = 443;//端口号
    public static final String server_url = "https://api.vendor.example/";
    public static final String https_str = "https://";
    public static final String server_url_test = "https://devapi.vendor.example/";
    public static final String get_cip = "config/getcip";
    public static final String complete_upload_file = "/complete/upload/file/";
    public static final String slice_upload_file = "/slice/upload/file/";
    public static final String upload_file = "/upload/file/";
    public static final String upload_avatar = "/upload/avatar/";
    public static final String upload_image = "/upload/image/";
    public static final String upload_video = "/upload/video/";
    public static final String upload_sound = "/upload/sound/";
    /**
     * saddr_url, raddr and socket_url start as null and hold only what is assigned to them later;
     * waddr has a built-in default.
     */
    public static String saddr_url;
    public static String waddr = "https://www.vendor.example";//网页地址
    public static String raddr;//文件地址
    public static String socket_url;//socket链接地址

    public static Map<String, String> getHeaderMap() {
        Map<String, String> headerMap = new HashMap<>();
        //添加头部请求头，获取版本失败时只保留前缀
        String userargent = "JSPP/";
        try {
            PackageInfo packageInfo = BaseApplication.getInstance().getPackageManager().getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
            String version = packageInfo.versionName;
            String brand = Build.MODEL;
            String oem = Build.MANUFACTURER;
            String android_version = Build.VERSION.RELEASE;
            // Builds text such as JSPP/2.0 (Android:12;M1:Maker) from versionName, the OS release,
            // the model and the manufacturer, in that order.
            userargent += version;
            userargent += " (";
            userargent += "Android:";
            userargent += android_version;
            userargent += ";";
            userargent += brand;
            userargent += ":";
            userargent += oem;
            userargent += ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        headerMap.put("User-Agent", userargent);
        // The Token header is added only when a token string is stored; the preference is read
        // twice, once to test it and once for the value.
        if (SharedPreferenceUtil.getTokenString() != null)
            headerMap.put("Token", SharedPreferenceUtil.getTokenString());
        return headerMap;
    }

    /**
     * 求两个集合的差集
     *
     */
    public static List<String> getDifferent(List<String> list1, List<String> list2) {
        // Each value in the larger list counts once (list1 counts as larger on a tie), each
        // occurrence in the smaller list adds one, and values whose count ends at 1 are returned.
        // E.g. [a,b,c] and [b,d] give a:1, b:2, c:1, d:1, so a, c and d come back in HashMap
        // order, which is unspecified.
        Map<String, Integer> map = new HashMap<>(list1.size() + list2.size());
        List<String> diff = new ArrayList<>();
        List<String> maxList = list1;
        List<String> minList = list2;
        if (list2.size() > list1.size()) {
            maxList = list2;
            minList = list1;
        }
        for (String string : maxList) {
            map.put(string, 1);
        }
        for (String string : minList) {
            Integer cc = map.get(string);
            if (cc != null) {
                map.put(string, ++cc);
                continue;
            }
            map.put(string, 1);
        }
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            //只存在于一个list中的元素，即为只在某一个表中有差异的记录
            if (entry.getValue() == 1) {
                diff.add(entry.getKey());
            }
        }

        return diff;

    }
}
