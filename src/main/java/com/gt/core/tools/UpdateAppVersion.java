/*
 * Checks the installed version code against server-supplied limits and guides the user through
 * downloading and installing a newer APK. Callers fill the fields with the chained setters, then
 * call compareVersion. compareVersion either shows a dialog, which is forced when the installed
 * code is below the minimum, or reports straight to the listener. Accepting the dialog requests a
 * permission and starts a download into the public Downloads folder. The download's progress is
 * shown in a notification updated through completeHandler. The finished file is installed only if
 * its package name and signer set match the running app.
 */
package com.gt.core.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.RemoteViews;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gt.core.R;
import com.gt.utils.MuchThreadDown;
import com.gt.utils.PermissionUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 版本更新
 */
public class UpdateAppVersion {

    private Context context;
    private OnUpdateVersionBackListener listener;
    /**
     * An installed code below this value gets a forced update. Left at 0, no update is ever
     * forced.
     */
    private int minAppVersion;//最低支持版本
    /**
     * An installed code below this value, but not below minAppVersion, gets an optional update.
     */
    private int currentVersion;//当前版本
    private String currentVersionDesc;//当前版本号
    private String url;//下载地址
    private String content;//版本描述

    public UpdateAppVersion(Context context, OnUpdateVersionBackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns 0 if the lookup fails, which makes any positive minAppVersion force an update.
     */
    private int getLocalVersion() {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private String getLocalVersionName() {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Example with min 5 and current 8: installed 4 is forced, installed 6 gets the optional
     * dialog, and installed 8 goes straight to the listener.
     */
    public void compareVersion() {
        if (getLocalVersion() < minAppVersion) {
            showUpdateDialog(true);
        } else if (getLocalVersion() < currentVersion) {
            showUpdateDialog(false);
        } else {
            if (listener != null) {
                listener.onBackListener();
            }
        }
    }


    /**
     * On Android 7.0 and later a file: URI outside the app raises FileUriExposedException, so a
     * FileProvider URI is used. Its authority is the package name plus .gt_utils.fileprovider, and
     * the provider must be declared with it. Any failure is only logged.
     */
    public void installApk(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                //临时添加一个读取URI的权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //临时添加一个写入URI的权限
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                //执行的数据类型
                intent.setDataAndType(FileProvider.getUriForFile(context, AppUtils.getAppPackageName()+".gt_utils.fileprovider", file), "application/vnd.android.package-archive");
            } else {
                //执行的数据类型
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 弹出版本更新提醒
    protected void showUpdateDialog(final boolean force) { //force 是否强制更新

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("版本升级");
        // A null currentVersionDesc or content is printed as the text "null".
        builder.setMessage("升级版本：" + currentVersionDesc + "\n当前版本：" + getLocalVersionName() + "\n" + content);
        // 当点确定按钮时从服务器上下载 APK 文件, 并且调用安装
        builder.setPositiveButton("现在升级", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                PermissionUtils.requestPermission(context, 8, new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int... data) {
                        // The first entry is the grant result. On denial nothing is downloaded and
                        // no message is shown.
                        if (data[0] == PackageManager.PERMISSION_DENIED) return;
                        ToastUtils.showLong("正在升级中...");
                        downLoadNewApk(url);

                        // For an optional update the caller continues at once while the download
                        // runs. A forced update never calls the listener here, so the caller does
                        // not proceed.
                        if (!force && listener != null) {
                            listener.onBackListener();
                        }
                    }
                });

            }
        });

        // For a forced update, the negative button closes every activity instead of letting the
        // user continue.
        builder.setNegativeButton(force ? "退出应用" : "暂不升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (force) {
                    ActivityUtils.finishAllActivities();
                } else {
                    if (listener != null) {
                        listener.onBackListener();
                    }
                }
            }
        });
        // The dialog is not cancelable, so back presses and outside taps cannot skip the choice;
        // only the two buttons close it.
        builder.setCancelable(false);
        builder.create().show();
    }


    public void downLoadNewApk(final String url) {
        String downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();


        // Runs before the download so that manager and notify exist when progress messages arrive.
        initNotify();

        new MuchThreadDown(url, downloadPath).isAlone(true).isCover(true).download(new MuchThreadDown.OnDownloadListener() {
            @Override
            protected void onDownloadComplete(String task, String url, String savePath) {
                System.out.println("下载成功==url:" + url);
                File apk = new File(savePath);
                // A file not signed with the same certificates as the installed app is never
                // installed.
                if (!isSignedAsThisApp(apk)) {
                    ToastUtils.showLong("安装包校验失败");
                    return;
                }
                ToastUtils.showLong("安装包下载已完成，正在安装中...");
                installApk(apk);

            }

            // Holds the last percentage sent, so a repeated value is not sent again.
            int temp = 0;

            @Override
            protected void onDownloads(String task, int download, int fileSize) {
                System.out.println("下载中==url:" + task + ":（" + download + "||" + fileSize + "）");
                // download * 100L is computed as a long, so large byte counts do not overflow int.
                // For example, 3,000,000 of 12,000,000 bytes gives 25.
                int progress = (int) (download * 100L / fileSize);
                // Only new values that are multiples of 10, 4 or 7 are sent: 25 is skipped and 28
                // is sent. 100 is a multiple of 10, so reaching it sends the completion case.
                if (temp != progress && (progress % 10 == 0 || progress % 4 == 0 || progress % 7 == 0)) {

                    temp = progress;
                    completeHandler.sendEmptyMessage(progress);
                }
            }

            @Override
            protected void onDownloadError(String task, Exception e) {
                System.out.println("下载失败==url:" + task);
                e.printStackTrace();
                // -1 makes completeHandler remove the notification and show the network toast.
                completeHandler.sendEmptyMessage(-1);
            }
        });


    }

    /**
     * The signer lists are compared as sets, so their order does not matter. Missing archive info,
     * no signatures or a different package name returns false, and any exception also counts as a
     * mismatch.
     */
    private boolean isSignedAsThisApp(File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    ProgressDialog pd;
    /**
     * The no-argument Handler binds to the looper of the thread that creates this object, so
     * instances must be built on a thread with a looper, normally the main thread.
     */
    private Handler completeHandler = new Handler() {
        public void handleMessage(Message msg) {
            // what from 0 to 99 updates the progress. 100 or more marks completion and removes
            // notification 100. A negative value, sent when the download fails, removes it too and
            // shows the network toast.
            if (msg.what < 100 && msg.what >= 0) {
                if (notify != null) {
                    notify.contentView.setTextViewText(R.id.tv_current, msg.what + "%");
                    notify.contentView.setProgressBar(R.id.pb_current, 100, msg.what, false);
                    // Id 100 is reused, so each update replaces the same notification entry.
                    manager.notify(100, notify);
                }
                if (pd != null) {
                    pd.setProgress(msg.what);
                }


            } else if (msg.what >= 100) {
                if (notify != null) {
                    notify.contentView.setTextViewText(R.id.tv_current, "下载完成");
                    notify.contentView.setProgressBar(R.id.pb_current, 100, msg.what, false);
                    // The view is updated but the notification is cancelled right after, so the
                    // entry disappears when the download completes.
                    manager.cancel(100);
                }
                if (pd != null) {
                    pd.setMessage("下载完成");
                    pd.setProgress(100);
                    pd.cancel();

                }

            } else {
                if (notify != null) manager.cancel(100);
                ToastUtils.showLong("当前网络状况异常，请检查您的设置");
            }
        }


    };

    private void initProgressDialog() {

        pd = new ProgressDialog(context);
        pd.setTitle("我是一个进度条对话框");

        pd.setMessage("\n正在下载当中...");
        pd.setIcon(R.mipmap.ic_launcher);
        pd.setMax(100);

        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setProgress(0);

        pd.setCancelable(false);
        pd.setIndeterminate(false);
        pd.show();
    }

    NotificationManager manager = null;
    Notification notify = null;

    private void initNotify() {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context).setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)).setPriority(Notification.PRIORITY_MAX).setDefaults(Notification.DEFAULT_ALL).setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);

        // From Android 8.0 a notification needs a channel, so the package name is used as the
        // channel id. Creating an existing channel again has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(context.getPackageName());
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), "会话消息(gt)", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }


        notify = builder.build();

        // The custom layout must contain tv_current and pb_current, which completeHandler updates.
        notify.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_updateapp);
    }


    /*****************************
     * start 添加最低版本$  currentVersion  url  content
     **************************/
    public UpdateAppVersion setMinAppVersion(int minAppVersion) {
        // Each setter returns this so the setters can be chained before compareVersion.
        this.minAppVersion = minAppVersion;
        return this;
    }

    public UpdateAppVersion setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
        return this;
    }

    public UpdateAppVersion setCurrentVersionDesc(String desc) {
        this.currentVersionDesc = desc;
        return this;
    }

    public UpdateAppVersion setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateAppVersion setContent(String content) {
        this.content = content;
        return this;
    }

    /*****************************
     * end 添加最低版本$  currentVersion  url  content
     **************************/


    public interface OnUpdateVersionBackListener {
        /**
         * Called when the caller may continue: no update is needed, or an optional update was
         * declined or accepted.
         */
        void onBackListener();
    }
}
