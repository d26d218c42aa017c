/*
 * Offers an update in a dialog. If the user accepts, it downloads the file from downloadUrl on a
 * background thread into the app's files directory while a progress dialog fills, then opens the
 * file with the package installer through a FileProvider URI. The handler on the main looper
 * carries every view change from the download thread back to the UI thread. showNoticeDialog is
 * the entry point, and download runs only from its positive button. A failed forced download calls
 * showNoticeDialog again, so the user cannot get past it.
 */
package com.ak.jhg.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Tells the user about a new version, downloads it into the app's files (update.apk), showing
 * the progress, and hands it to the system's installer. A forced update offers no "later" and
 * cannot be dismissed.
 */
public class UpdateManager {

    private final Context context;
    private final String downloadUrl;
    private final String version;
    private final String content;
    private final boolean force;
    /**
     * Bound to the main looper, so runnables posted from the download thread change the progress
     * bar and dialogs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context, String downloadUrl, String version, String content, boolean force) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        this.version = version;
        this.content = content;
        this.force = force;
    }

    public void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + version)
                .setMessage(content)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        download();
                    }
                });
        // A forced dialog has no negative button and setCancelable(false), so 立即更新 is the only way
        // out of it.
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void download() {
        final ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        // Converts 24 dp of padding to pixels: at density 3 this is 72 px.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        final AlertDialog progressDialog = new AlertDialog.Builder(context)
                .setTitle("正在下载")
                .setView(bar)
                .setCancelable(false)
                .show();
        // Every download writes to this same file name, so a later download overwrites an earlier
        // package.
        final File file = new File(context.getFilesDir(), "update.apk");
        new Thread() {
            @Override
            public void run() {
                boolean done = false;
                Request request = new Request.Builder().url(downloadUrl).build();
                // try-with-resources closes both the response and the file stream, whether the
                // copy succeeds or throws.
                try (Response response = new OkHttpClient().newCall(request).execute();
                     OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    // contentLength is -1 when the response gives no length; the percent then
                    // stays 0 and the bar does not move.
                    long total = body.contentLength();
                    InputStream in = body.byteStream();
                    byte[] buf = new byte[8192];
                    long read = 0;
                    int lastPercent = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        read += n;
                        // Posts only when the whole percent changes, so there are at most 100
                        // posts: 5,000,000 of 20,000,000 bytes gives 25.
                        final int percent = total > 0 ? (int) (read * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    bar.setProgress(percent);
                                }
                            });
                        }
                    }
                    done = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // done is copied into a final local because the anonymous Runnable can capture
                // only effectively final variables.
                final boolean success = done;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Toast.makeText(context, success ? "下载完成" : "下载失败", Toast.LENGTH_SHORT).show();
                        if (success) {
                            // The authority must name a FileProvider declared for the app, and the
                            // read grant lets the installer open a file in app-private storage.
                            context.startActivity(new Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(FileProvider.getUriForFile(context, "com.ak.jhg.fileprovider", file),
                                            "application/vnd.android.package-archive")
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                        } else if (force) {
                            // A failed forced update reopens the notice so the user must retry; an
                            // optional one ends with the toast.
                            showNoticeDialog();
                        }
                    }
                });
            }
        }.start();
    }
}
