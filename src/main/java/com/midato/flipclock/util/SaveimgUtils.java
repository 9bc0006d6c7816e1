/*
 * Writes a bitmap into the device's shared Pictures collection so the gallery lists it, and
 * reports whether that worked. From Android 10 it inserts a MediaStore row and streams the JPEG
 * into it. On older versions it writes the file into the public Pictures folder and then asks the
 * media scanner to index it. Every failure path, thrown or returned, ends in false.
 */
package com.midato.flipclock.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.midato.flipclock.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 保存图片到相册。
 */
public class SaveimgUtils {

    /**
     * Saves the bitmap as a JPEG named by the current time in the public Pictures folder, where
     * the gallery shows it. Returns false when it could not be written.
     */
    public static boolean saveImageToGallery(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // The application context serves both branches, so the caller needs no activity.
        Context context = BaseApplication.getInstance();
        // The millisecond clock keeps each save's name apart from earlier ones.
        String fileName = "flipclock_" + System.currentTimeMillis() + ".jpg";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10 and later: through MediaStore, no storage permission needed.
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                // A null Uri means the provider made no row, so there is nothing to write into.
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return false;
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    // Quality 100 is the highest JPEG setting, and compress's own false result is
                    // passed back.
                    return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // mkdirs runs only when the folder is missing; if it cannot be made, nothing is
            // written.
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            File file = new File(dir, fileName);
            // The try closes the stream before the scan, so the scanner sees the complete file.
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    return false;
                }
            }
            // Lets the gallery find the new file.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            return true;
        } catch (Exception e) {
            // An exception from any step above, such as a file that cannot be opened, is printed
            // and turned into false.
            e.printStackTrace();
            return false;
        }
    }
}
