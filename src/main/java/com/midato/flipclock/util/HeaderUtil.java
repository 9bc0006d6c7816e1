package com.midato.flipclock.util;

import java.util.Map;

/**
 * Headers of the file uploads and downloads: the same User-Agent and, once logged in, the same
 * Token as every other HTTP request (StringUtil.getHeaderMap). A new map on each call, so a
 * caller may add to it.
 */
public class HeaderUtil {

    public static Map<String, String> getHeaderMap() {
        return StringUtil.getHeaderMap();
    }
}
