/*
 * A started service that downloads an APK from the "url" extra into the external storage root
 * under a fixed name. onStart sets url and storageDir, starts a DownloadThread and builds the
 * progress notification. downloadFile streams the body while updating contentLength and
 * downloadedBytes. showCompleteNotification makes a tap open InstallApk with the saved path, and
 * installApk opens that file with an ACTION_VIEW intent of the APK type.
 */
package com.normelor.shunheng.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadApk extends Service {

    /* 定义Notification */
    NotificationManager notificationManager;

    Notification notification;

    private PendingIntent myIntent;

    RemoteViews remoteViews;

    /**
     * Starts at 1 and is replaced by the server-reported size once downloadFile connects.
     */
    int contentLength = 1;

    /**
     * Reset to 0 at the start of each download and raised by every chunk written.
     */
    int downloadedBytes = 0;

    String fileName;

    String url;

    String storageDir;

    private String downPath;


    /**
     * Builds the in-progress notification with a custom layout showing the file name, 0% and an
     * empty bar out of 100. It stores the result in fields and does not post it.
     */
    private void resetNotification() {
        // 实例化Notification
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notification = new Notification(android.R.drawable.stat_sys_download, "",
                System.currentTimeMillis());
        PendingIntent mp = PendingIntent.getActivity(DownloadApk.this, 0,
                new Intent(), 0);
        // 定义距度条格式

        notification.setLatestEventInfo(DownloadApk.this, "文件下载中....",
                fileName, mp);

        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_view_sample);
        remoteViews.setTextViewText(R.id.notificationTitle, fileName);
        remoteViews.setTextViewText(R.id.notificationPercent, "0%");
        remoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notification.contentView = remoteViews;
        notification.contentIntent = mp;

    }

    Handler handler = new DownloadHandler(this);

    /* 发送Handler消息 */
    final void sendHandlerMessage(int what) {
        // Wraps the code in a new Message with no arguments and queues it on handler.
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }

    /* 自定义线程 */
    Runnable task = new DownloadProgressRunnable(this);


    /**
     * Does blocking network and file I/O, so it must be called off the main thread. storage must
     * end with a separator because the file name is appended to it directly.
     */
    public void downloadFile(String url, String storage) throws IOException {

        // 链接到服务器

        fileName = "ScienceFictionWorld.apk";
        downPath = storage + fileName;

        URL myURL = new URL(url);
        URLConnection conn = myURL.openConnection();
        conn.connect();
        InputStream is = conn.getInputStream();
        // 用流去读取接收的内容
        contentLength = conn.getContentLength();

        Log.d("setting", "文件大小：" + contentLength);
        // An unknown size (getContentLength gives -1) or a zero size aborts with a
        // RuntimeException before any file is created.
        if (contentLength <= 0) {
            throw new RuntimeException("无法获知文件大小 ");
        }
        if (is == null)
            throw new RuntimeException("stream is null");

        FileOutputStream fos = new FileOutputStream(storage + fileName);

        // Copies in 1 KB chunks: a 3000-byte body is read as 1024, 1024 and 952, which leaves
        // downloadedBytes at 3000.
        byte buf[] = new byte[1024];
        downloadedBytes = 0;
        int numread;
        while ((numread = is.read(buf)) != -1) {
            fos.write(buf, 0, numread);
            downloadedBytes += numread;
        }
        fos.close();

        // 完毕，关闭输入流
        try {
            is.close();
        } catch (Exception ex) {
        }

    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // A null intent is ignored; otherwise the extras must hold "url".
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            url = bundle.getString("url");

            // The trailing slash lets downloadFile append the file name directly.
            storageDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/";

            new DownloadThread(this).start();
            resetNotification();
            super.onStart(intent, startId);

        }
    }

    /**
     * Posts a completed notification under id 1222 whose tap opens InstallApk with downPath in the
     * "appurl" extra; auto-cancel removes it once tapped.
     */
    final void showCompleteNotification() {

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notification = new Notification(android.R.drawable.stat_sys_download_done, "",
                System.currentTimeMillis());

        Bundle bundle = new Bundle();
        bundle.putString("appurl", downPath);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(DownloadApk.this, InstallApk.class);

        myIntent = PendingIntent.getActivity(DownloadApk.this, 0, intent, 0);

        notification.setLatestEventInfo(DownloadApk.this, "文件已下载",
                fileName, myIntent);

        remoteViews = new RemoteViews(getPackageName(),
                R.layout.notification_view_sample2);
        remoteViews.setTextViewText(R.id.notificationTitle, fileName);
        remoteViews.setTextViewText(R.id.notificationPercent, "文件已下载");
        notification.contentView = remoteViews;

        notification.contentIntent = myIntent;
        notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(1222, notification);
    }

    final void installApk() {
        Uri uri = Uri.fromFile(new File(downPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required when an activity is started from a Service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
