package com.midato.flipclock.util;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    /**
     * True only for an existing regular file; a folder or an empty path gives false.
     */
    public static boolean fileIsExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File file = new File(path);
            return file.exists() && file.isFile();
        } catch (Exception e) {
            return false;
        }
    }
}
