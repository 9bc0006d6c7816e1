/*
 * Downloads a zip archive into the app's file directory and extracts it into a subfolder named
 * after goodsId. The server base address comes from the stored CipBean, and OkHttpService performs
 * the download with a listener; extraction happens only inside that listener's success callback. A
 * file named zipFileName inside the target folder marks the extraction as done, and on failure
 * both that marker and the archive are deleted so that a later call starts over.
 */
package com.midato.flipclock.util;

import android.util.Log;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.bean.CipBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.galmevik.http.OkHttpService;
import com.galmevik.http.OnDownloadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    public static void unPackZIP(String filename, long goodsId, String zipFileName) {
        CipBean cipBean = CipDBHelper.getCipBean();
        String filePath = BaseApplication.getInstance().getFileSavePath() + File.separator + filename;

        // Only a missing archive starts the download, and extraction runs solely from the success
        // callback, so when the archive is already on disk this call does nothing.
        if (!new File(filePath).exists()) {
            OkHttpService.getInstance().downloadFile(cipBean.getRaddr() + filename, HeaderUtil.getHeaderMap(), filePath, new OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    // The target folder is the save path, then goodsId, then a trailing separator,
                    // so entry names are appended directly, e.g. <save>/42/bg.png.
                    String zipFolderFilePath = BaseApplication.getInstance().getFileSavePath() + File.separator + goodsId + File.separator;
                    if (!new File(zipFolderFilePath + zipFileName).exists()) {//不存在解压文件，则执行解压
                        try {
                            synchronized (this) {
                                LogUtil.e("zipFolderFilePath+\"background@3x.png\"exists");
                                File zipFile = new File(filePath);

                                // Returns without extracting when no file is found at the expected
                                // path after the download reports success.
                                if (!zipFile.exists()) {
                                    return;
                                }
                                try (ZipFile zip = new ZipFile(zipFile)) {
                                // Entries are listed with ZipInputStream, but each file's bytes
                                // are read through ZipFile using the entry found that way.
                                ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile));
                                // The canonical target folder gets a separator appended so that a
                                // sibling such as <save>/420 does not pass the prefix test for
                                // <save>/42.
                                String targetDir = new File(zipFolderFilePath).getCanonicalPath() + File.separator;
                                ZipEntry zipEntry;
                                String szName = "";
                                while ((zipEntry = inZip.getNextEntry()) != null) {
                                    szName = zipEntry.getName();
                                    Log.i("aaa", "fileName===" + szName);
                                    // getCanonicalPath resolves .. segments and links, so an entry
                                    // named ../x resolves outside the folder and is skipped below.
                                    File unZipFile = new File(zipFolderFilePath + szName);
                                    //跳过解压目录之外的条目
                                    if (!unZipFile.getCanonicalPath().startsWith(targetDir)) {
                                        continue;
                                    }
                                    if (zipEntry.isDirectory()) {
                                        new File(zipFolderFilePath + szName).mkdirs();
                                    } else {
                                        //文件创建
                                        if (unZipFile.getParentFile() != null && !unZipFile.getParentFile().exists()) {
                                            unZipFile.getParentFile().mkdirs();
                                        }
                                        // Copies in 1024-byte chunks until read returns -1.
                                        byte[] buffer = new byte[1024];
                                        int len = 0;
                                        //输出流
                                        OutputStream out = new FileOutputStream(unZipFile);
                                        //获取文件的输入流
                                        InputStream inputStream = zip.getInputStream(zipEntry);
                                        while ((len = inputStream.read(buffer)) != -1) {//将文件写入目录
                                            out.write(buffer, 0, len);
                                        }
                                        //关闭流
                                        out.close();
                                        inputStream.close();
                                    }
                                }
                                inZip.close();
                                }
                            }
                        } catch (Exception e) {
                            // Any failure prints the stack trace and removes the archive and the
                            // marker so a later call downloads and extracts again; other files
                            // already written stay on disk.
                            e.printStackTrace();
                            new File(zipFolderFilePath + zipFileName).delete();
                            new File(filePath).delete();
                        }
                    }
                }

                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed() {

                }

                @Override
                public void onDownloadStart() {

                }
            });
        }
    }

}
