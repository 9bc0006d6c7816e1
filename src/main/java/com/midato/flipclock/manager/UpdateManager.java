/*
 * Shows an update prompt filled from an Update record. Once storage permissions are granted, it
 * either downloads the APK itself or opens the app's page in an app market. Source 0 always
 * downloads; for other sources four manufacturer-string branches open a named market, and any
 * other device downloads. Downloading streams the file into the external cache directory while a
 * progress dialog advances. It then checks that the APK has the same package name and signature
 * set as the installed app before starting the system installer. Cancelling, a permission denial
 * and any download error are all reported through UpdateListener.onUpdateCancle.
 */
package com.midato.flipclock.manager;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.net.bean.Update;
import com.midato.flipclock.ui.dialog.UpLoadAlertDialog;
import com.midato.flipclock.util.PermissionUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class UpdateManager {
    private Update update;
    private Context context;
    /**
     * Set on the worker thread from the update and only logged; downloadApk reads update.getUrl()
     * directly.
     */
    private String url;
    /**
     * Made by createProgress on the click path. downloadApk updates and dismisses it with no null
     * check, so it must exist before a download runs.
     */
    private ProgressDialog progressDialog;
    private UpdateListener updateListener;
    private PermissionUtil mPermissionUtil;

    /**
     * Only stores its arguments; nothing is shown until start is called.
     */
    public UpdateManager(Context context, Update update, UpdateListener updateListener, PermissionUtil mPermissionUtil) {
        this.context = context;
        this.update = update;
        this.updateListener = updateListener;
        this.mPermissionUtil = mPermissionUtil;
    }

    public void start() {
        UpLoadAlertDialog dialog = new UpLoadAlertDialog(context).builder();
        dialog.setCancelable(false)
                .setTitle(update.getTitle())
                .setMsg(update.getDescription()).set_summary(update.getSummary());
        // With status 2 the dialog has no negative button, so the only way out of the
        // non-cancelable dialog is to go ahead with the update.
        if (update.getStatus() != 2) {
            dialog.setNegativeButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateListener.onUpdateCancle();
                }
            });
        }
        dialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                    @Override
                    public void onRequestPermissionSuccess() {
                        // Decides whether to show the progress dialog before the worker thread
                        // starts. When the source is 0 and the status is nonzero it is always
                        // shown. Otherwise the four manufacturer branches show nothing, because
                        // the thread will open a market for them, and every other device gets the
                        // dialog.
                        if (update.getApk_download_source() == 0 && update.getStatus() != 0) {
                            createProgress(context);
                        } else if (Build.MANUFACTURER.contains("Xiaomi")){
                        } else if (Build.MANUFACTURER.contains("HUAWEI")){
                        } else if (Build.MANUFACTURER.contains("OPPO") && !Build.MANUFACTURER.contains("oppo")) {
                        } else if (Build.MANUFACTURER.contains("vivo")){
                        } else {
                            createProgress(context);
                        }
                        // The network and file work runs on a new thread, because Android throws
                        // NetworkOnMainThreadException for network calls made on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                url = update.getUrl();
                                Log.e("url", url);
                                if (update.getApk_download_source() == 0) {
                                    downloadApk();
                                } else { //应用市场
                                    if (Build.MANUFACTURER.contains("Xiaomi")) {//小米
                                        launchAppDetail("com.midato.flipclock", "com.xiaomi.market");
                                    } else if (Build.MANUFACTURER.contains("HUAWEI")) {//华为
                                        launchAppDetail("com.midato.flipclock", "com.huawei.appmarket");
                                    } else if (Build.MANUFACTURER.contains("OPPO") || Build.MANUFACTURER.contains("oppo")) {//oppo
                                        launchAppDetail("com.midato.flipclock", "com.heytap.market");
                                    } else if (Build.MANUFACTURER.contains("vivo")) {//vivo
                                        launchAppDetail("com.midato.flipclock", "com.bbk.appstore");
                                    } else {
                                        downloadApk();
                                    }
                                }
                            }
                        }).start();
                    }

                    // A refused permission shows a toast and reports the update as cancelled.
                    @Override
                    public void onRequestPermissionFailure(List<String> permissions) {
                        Toast.makeText(context, "请检查权限是否开启", Toast.LENGTH_SHORT).show();
                        updateListener.onUpdateCancle();
                    }

                    // A permanent refusal does nothing, so the listener is not called in that
                    // case.
                    @Override
                    public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }).show();
    }

    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadApk() {
        InputStream is = null;
        FileOutputStream fileOutputStream = null;
        try {
            // Without mounted external storage, nothing is downloaded; like every failure here it
            // closes the progress dialog and reports the update as not done.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                long startTime = System.currentTimeMillis();
                Log.i("DOWNLOAD", "startTime=" + startTime);
                URL url_path = new URL(update.getUrl());
                URLConnection conn = url_path.openConnection();
                conn.connect();
                is = conn.getInputStream();
                // The size comes from the update data, not from the connection. A size of zero or
                // below throws.
                long fileSize = update.getFile_size();
                Log.i("DOWNLOAD", "总大小=" + fileSize);
                if (fileSize > 0) {
                    //下面是写文件
                    if (is == null) {
                        throw new RuntimeException("stream is null");
                    }
                    //把数据存入路径+文件名
                    File file = new File(BaseApplication.getInstance().getExternalCacheDir(), "jspp" + update.getNew_version() + ".apk");
                    fileOutputStream = new FileOutputStream(file);

                    // Reads in 1 KB chunks until read returns -1.
                    byte buf[] = new byte[1024];
                    int downLoadFileSize = 0;
                    do {
                        //循环的读取数据
                        int numread = is.read(buf);
                        if (numread == -1) {
                            break;
                        }
                        fileOutputStream.write(buf, 0, numread);
                        downLoadFileSize = downLoadFileSize + numread;
                        Log.i("DOWNLOAD", "downLoadFileSize=" + downLoadFileSize);
                        Log.i("DOWNLOAD", "fileSize=" + fileSize);
                        // The percentage is measured against the size stated in the update data.
                        // For example, 512000 bytes read of a stated 1024000 gives 512000 * 100 /
                        // 1024000 = 50.
                        int progress = (int) (downLoadFileSize * 100.0F / fileSize);
                        Log.i("DOWNLOAD", "download downLoadFileSize=" + progress);
                        progressDialog.setProgress(progress);
                    } while (true);
                    fileOutputStream.close();
                    progressDialog.dismiss();
                    // Checked only after the output stream is closed, so the whole file is on
                    // disk. A mismatch deletes the file and throws, which the catch below turns
                    // into a cancel.
                    if (!isSignedAsInstalledApp(context, file)) {
                        file.delete();
                        is.close();
                        throw new RuntimeException("apk signature does not match installed app");
                    }
                    installApk(context, file);
                    Log.i("DOWNLOAD", "download success");
                    long endTime = System.currentTimeMillis();
                    Log.i("DOWNLOAD", "totalTime=" + (endTime - startTime));
                    is.close();
                } else {
                    throw new RuntimeException("无法获知文件大小 ");
                }


            } else {
                throw new RuntimeException("external storage not mounted");
            }
        } catch (Exception ex) {
            Log.e("DOWNLOAD", "error: " + ex.getMessage(), ex);
            progressDialog.dismiss();
            updateListener.onUpdateCancle();
        } finally {
            // Runs on success as well; closing a stream that was already closed above does no
            // harm.
            closeQuietly(is);
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Accepts null and swallows any IOException from close.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void createProgress(Context context) {
        progressDialog = new ProgressDialog(context);
        // A maximum of 100 matches the whole-number percentage that downloadApk computes.
        progressDialog.setMax(100);           //设置对话框的最大进度值
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在下载...");        //设置对话框的提示文字
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  //设置为水平进度条
        progressDialog.show();          //显示对话框
    }

    /**
     * Returns false if the archive can't be read, has no signatures, names a different package, or
     * if the installed package or its signatures can't be found. The signatures are compared as
     * sets, so their order and any duplicates do not matter.
     */
    private boolean isSignedAsInstalledApp(Context context, File file) {
        PackageManager pm = context.getPackageManager();
        String packageName = BaseApplication.getInstance().getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !packageName.equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Both branches start the installer in a new task. setFlags comes first, so addFlags adds the
     * read grant on top of FLAG_ACTIVITY_NEW_TASK instead of replacing it.
     */
    private void installApk(Context context, File file) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, BaseApplication.getInstance().getPackageName() + ".fileprovider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        context.startActivity(intent);

    }

    /**
     * Called when the user cancels, when permission is refused and when a download fails. It is
     * not called on a successful install or when a market page is opened.
     */
    public interface UpdateListener {
        void onUpdateCancle();
    }
}
