/*
 * Checks a server for a newer app version, offers it in dialogs, and downloads the APK to external
 * storage with progress reports. It installs the APK only after the package name and signatures
 * match the installed app. One shared instance is kept per activity by create, and its fields
 * (version parts, paths, dialogs, flags) are shared by UpdateRequest, the dialog listeners and
 * UpdateHandler. The flow: update sends the request, UpdateRequest calls checkVersion, which posts
 * codes to the handler, and the confirm listeners start an UpdateTask. downloadApk writes the file
 * and posts progress, and its code 6 leads to installApk. manualCheck decides whether dialogs
 * appear, and interceptFlag stops the download loop.
 */
package com.meldarex.gamenews.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.bean.UpdateAppInfo;
import com.meldarex.gamenews.ui.activity.PictorialActivity;
import com.meldarex.gamenews.utils.Constants;
import com.meldarex.gamenews.utils.FileUtils;
import com.meldarex.gamenews.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Arrays;

public class UpdateManager {
    public final static int STATUS_UPDATE = 0;//更新中
    public final static int STATUS_COMPLETE = 1;//下载完成

    /**
     * UpdateHandler switches on these same literal numbers, and UpdateRequest and
     * UpdateConfirmListener post literals too, so changing a value here means changing it in all
     * of them.
     */
    private final int msgShowUpdate = 1;
    private final int msgLatestVersion = 2;
    private final int msgError = 3;
    private final int msgNoSdCard = 4;
    private final int msgNoNetwork = 5;
    private final int msgDownloadDone = 6;
    private final int msgProgress = 7;

    /**
     * Bundle keys for progress messages; UpdateHandler reads them back by the same literal
     * strings.
     */
    private final String keyProgress = "progress";
    private final String keyApkSize = "apkSize";
    private final String keyTmpSize = "tmpSize";

    /**
     * Checked after each chunk is written in downloadApk, so setting it true ends the loop before
     * the next read; the download's catch block also sets it.
     */
    boolean interceptFlag;//是否终止下载
    boolean manualCheck = false;//是否手动检测
    /**
     * Always four numeric parts, compared most significant first by checkVersion.
     */
    int[] currentVersionParts = new int[4];//当前版本
    int[] latestVersionParts = new int[4];//最新版本
    String updateInfo = "";//版本描述
    String apkUrl = "";//安装包链接
    String apkCacheDir = "";//安装包缓存路径
    String apkPath = "";//安装包文件路径
    String tmpPath = "";//安装包临时路径

    private String versionName;
    String latestVersion;//最新版本号

    private JoymeRequest<UpdateAppInfo> updateRequest;

    UpdateListener listener;

    Dialog newVersionDialog;//新版本提示框
    Dialog messageDialog;//检查消息提示框
    Dialog mobileDataDialog;//流量消耗提示框

    /**
     * Static, so every instance shares one notification, always posted with id 1; create replaces
     * both whenever it builds a new instance.
     */
    static NotificationManager notificationManager;
    static NotificationCompat.Builder notificationBuilder;

    FragmentActivity activity;

    Handler handler;

    /**
     * The single shared instance, replaced by create whenever the requested activity differs.
     */
    public static UpdateManager updateManager;

    private UpdateManager() {
        // The Handler binds to the calling thread's Looper, so create must run on a thread that
        // has one (normally the main thread) for dialogs to be shown there.
        handler = new UpdateHandler(this);
    }

    public static UpdateManager create(UpdateListener listener, FragmentActivity activity) {
        // A new instance starts with interceptFlag false, no dialogs and a fresh notification
        // builder; an existing one is reused only for the same activity.
        if (updateManager == null || updateManager.activity != activity) {
            synchronized (UpdateManager.class) {
                updateManager = new UpdateManager();
                updateManager.listener = listener;
                updateManager.activity = activity;
                updateManager.interceptFlag = false;
                notificationManager = (NotificationManager) JoymeApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationBuilder = new NotificationCompat.Builder(JoymeApp.getContext());
                notificationBuilder.setContentTitle("Update").setSmallIcon(R.drawable.ic_launcher);
            }
        }
        if (updateManager.activity == null || updateManager.activity.isFinishing()) {
            updateManager.activity = null;
            updateManager.activity = activity;
        }
        return updateManager;
    }

    public void setInterceptFlag(boolean whetherInterceptFlag) {
        interceptFlag = whetherInterceptFlag;
    }

    /**
     * 检测软件更新
     */
    public void update(boolean manual) {
        // Reset on each check, so a flag left by an earlier cancelled or failed download does not
        // stop the next one.
        interceptFlag = false;
        manualCheck = manual;
        if (!JoymeApp.getContext().isNetworkConnected()) {
            handler.sendEmptyMessage(msgNoNetwork);
        } else {
            // The request object is built once and reused for later checks of this instance.
            if (updateRequest == null) {
                updateRequest = new UpdateRequest(this);
            }
            updateRequest.cached(false);
            updateRequest.fromCache(false);
            updateRequest.showTips(false);
            updateRequest.get(UpdateAppInfo.class, "http://api.example/mobileapp/update/getversion");
        }
    }

    /**
     * 检查消息提示：2 已是最新版本，3 检查出错，4 无法下载
     */
    static void showMessageDialog(UpdateManager manager, int type) {
        // Messages appear only on manual checks and never stack: if one is already showing, no new
        // one is built.
        if (!manager.manualCheck || (manager.messageDialog != null && manager.messageDialog.isShowing())) {
            return;
        }
        AlertDialog.Builder messageBuilder = new AlertDialog.Builder(manager.activity);

        // Any other type gives a dialog with no message text; UpdateHandler only passes 2, 3 and
        // 4.
        if (type == 2) {
            messageBuilder.setMessage("当前已是最新版本");
        } else if (type == 3) {
            messageBuilder.setMessage("检查更新出错");
        } else if (type == 4) {
            messageBuilder.setMessage("无法下载安装文件，请检查SD卡是否挂载");
        }
        messageBuilder.setPositiveButton("确定", null);
        manager.messageDialog = messageBuilder.create();
        // The dialog is built either way but shown only while the activity is present and not
        // finishing.
        if (manager.activity == null || manager.activity.isFinishing()) {
            return;
        }
        manager.messageDialog.show();
    }

    /**
     * 比较当前版本与最新版本
     */
    static void checkVersion(UpdateManager manager, UpdateAppInfo response) {
        // Any exception, such as a non-numeric version part from parseVersion, becomes code 3, the
        // error dialog.
        try {
            if (response == null) {
                manager.handler.sendEmptyMessage(manager.msgError);
            } else {
                manager.currentVersionParts = manager.getCurrentVersion();
                manager.latestVersion = response.getVersion();
                manager.latestVersionParts = parseVersion(manager.latestVersion);

                // If the installed version can't be read, the server version is treated as newer;
                // parseVersion never returns null, so latestVersionParts is always set.
                boolean newer = manager.currentVersionParts == null;
                if (manager.currentVersionParts != null && manager.latestVersionParts != null) {
                    if (manager.currentVersionParts[0] < manager.latestVersionParts[0]) {
                        newer = true;
                    } else if (manager.currentVersionParts[0] > manager.latestVersionParts[0]) {
                        newer = false;
                    } else if (manager.currentVersionParts[1] < manager.latestVersionParts[1]) {
                        newer = true;
                    } else if (manager.currentVersionParts[1] > manager.latestVersionParts[1]) {
                        newer = false;
                    } else if (manager.currentVersionParts[2] < manager.latestVersionParts[2]) {
                        newer = true;
                    } else if (manager.currentVersionParts[2] > manager.latestVersionParts[2]) {
                        newer = false;
                    } else if (manager.currentVersionParts[3] < manager.latestVersionParts[3]) {
                        newer = true;
                    }
                }

                if (!newer) {
                    manager.handler.sendEmptyMessage(manager.msgLatestVersion);
                } else {
                    // The description and URL are stored before code 1 is posted, so the dialog
                    // and the later download read the new values.
                    manager.updateInfo = response.getVersion_info();
                    manager.apkUrl = response.getVersion_url();
                    manager.handler.sendEmptyMessage(manager.msgShowUpdate);
                }
            }
        } catch (Exception e) {
            manager.handler.sendEmptyMessage(manager.msgError);
        }
    }

    static void notifyAppUpdate(UpdateManager manager, String apkSize, String tmpSize, int progress) {
        if (manager.listener != null) {
            manager.listener.onAppUpdate(apkSize, tmpSize, progress);
        }
    }

    static void notifyShowAppUpdate(UpdateManager manager, boolean show) {
        if (manager.listener != null) {
            manager.listener.showAppUpdate(show);
        }
    }

    static void showNewVersionDialog(UpdateManager manager) {
        if (!manager.manualCheck || (manager.newVersionDialog != null && manager.newVersionDialog.isShowing())) {
            return;
        }
        AlertDialog.Builder newVersionBuilder = new AlertDialog.Builder(manager.activity);
        newVersionBuilder.setTitle("发现新版本");
        newVersionBuilder.setMessage(manager.updateInfo);
        newVersionBuilder.setPositiveButton("立即更新", new UpdateConfirmListener(manager));
        newVersionBuilder.setNegativeButton("暂不更新", new DismissListener(manager));
        manager.newVersionDialog = newVersionBuilder.create();
        if (manager.activity == null || manager.activity.isFinishing()) {
            return;
        }
        manager.newVersionDialog.show();
    }

    /**
     * Completion also removes notification 1, the id downloadApk uses. Without a listener nothing
     * happens, not even the cancel.
     */
    static void notifyAppStatus(UpdateManager manager, int status) {
        if (manager.listener != null) {
            if (status == STATUS_COMPLETE) {
                notificationManager.cancel(1);
            }
            manager.listener.onAppStatus(status);
        }
    }

    /**
     * 安装下载好的安装包
     */
    static void installApk(UpdateManager manager) {
        Intent updateIntent;
        // An intent is built only for an existing file whose package and signatures match the
        // installed app. A mismatching file is deleted, and a missing one leads to no action.
        File apkFile = new File(manager.apkPath);
        if (!apkFile.exists()) {
            updateIntent = null;
        } else if (!hasMatchingSignature(apkFile)) {
            apkFile.delete();
            updateIntent = null;
        } else {
            updateIntent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity.
            updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            updateIntent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                    "application/vnd.android.package-archive");
        }
        if (updateIntent != null) {
            JoymeApp.getContext().startActivity(updateIntent);
        }
    }

    /**
     * 校验安装包与当前应用的包名和签名一致
     */
    private static boolean hasMatchingSignature(File apkFile) {
        PackageManager pm = JoymeApp.getContext().getPackageManager();
        String packageName = JoymeApp.getContext().getPackageName();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Rejects the file when the archive can't be parsed, has no signatures, or names a
        // different package.
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !packageName.equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Arrays.equals requires the same signatures in the same order; a missing installed
            // package returns false.
            return installedInfo.signatures != null && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 下载安装包
     */
    static void downloadApk(UpdateManager manager) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            String apkName = "AppUpdate_" + manager.latestVersion + ".apk";
            String tmpName = "AppUpdate_" + manager.latestVersion + ".tmp";
            // Paths are set only while external storage is mounted; otherwise apkPath keeps its
            // earlier value.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                manager.apkCacheDir = Constants.APK_CACHE;
                File cacheDir = new File(manager.apkCacheDir);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                manager.apkPath = manager.apkCacheDir + File.separator + apkName;
                manager.tmpPath = manager.apkCacheDir + File.separator + tmpName;
            }
            // apkPath still holding its initial empty value means no mounted storage has been
            // seen; code 4 reports it and nothing is downloaded.
            if (manager.apkPath == null || manager.apkPath == "") {
                manager.handler.sendEmptyMessage(manager.msgNoSdCard);
                return;
            }
            // Old files for this version are removed, so the download starts from zero and a stale
            // APK can't be installed.
            File apkFile = new File(manager.apkPath);
            if (apkFile.exists()) {
                apkFile.delete();
            }
            File tmpFile = new File(manager.tmpPath);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            // Bytes go to the .tmp file first and are renamed to .apk only after the stream ends,
            // so installApk is never handed a partially written .apk.
            fos = new FileOutputStream(tmpFile);
            HttpURLConnection conn = (HttpURLConnection) new URL(manager.apkUrl).openConnection();
            conn.connect();
            // Total size from the response header, or -1 when the server sends none; it feeds both
            // the size label and the percentage.
            int length = conn.getContentLength();
            is = conn.getInputStream();
            DecimalFormat df = new DecimalFormat("0.0");
            String apkSize = formatSize(df, length);
            Bundle bundle = null;
            int count = 0;
            byte[] buf = new byte[1024];
            // Each pass reads up to 1024 bytes, posts a progress message, and then writes the
            // chunk. For example, length 2097152 with count 1048576 gives progress 50, apkSize
            // 2.0MB and tmpSize 1.0MB.
            do {
                int numRead = is.read(buf);
                count += numRead;
                String tmpSize = formatSize(df, count);
                int progress = (int) ((float) count / length * 100);
                if (manager.handler != null) {
                    Message message = Message.obtain();
                    message.what = manager.msgProgress;
                    bundle = new Bundle();
                    bundle.putInt(manager.keyProgress, progress);
                    bundle.putString(manager.keyApkSize, apkSize);
                    bundle.putString(manager.keyTmpSize, tmpSize);
                    message.setData(bundle);
                    manager.handler.sendMessage(message);
                }
                // The notification is refreshed only when progress is a multiple of 7 (0, 7, 14
                // ... 98).
                if (progress % 7 == 0) {
                    notificationBuilder.setContentTitle(apkName);
                    notificationBuilder.setProgress(100, progress, false);
                    notificationManager.notify(1, notificationBuilder.build());
                }
                // A non-positive read ends the loop. Only a successful rename posts code 6, which
                // installs the APK, and turns the notification into a completion note that opens
                // PictorialActivity; a failed rename just ends the loop.
                if (numRead <= 0) {
                    // 下载完成，临时文件改名为安装包
                    if (tmpFile.renameTo(apkFile)) {
                        if (manager.handler != null) {
                            manager.handler.sendEmptyMessage(manager.msgDownloadDone);
                        }
                        notificationBuilder.setContentText("下载完成：" + manager.apkPath)
                                .setProgress(0, 0, true);
                        Intent intent = new Intent(JoymeApp.getContext(), PictorialActivity.class);
                        PendingIntent pendingIntent = PendingIntent.getActivity(JoymeApp.getContext(), 0,
                                intent, 0);
                        // Without a PendingIntent, the notification is removed instead of being
                        // left with no tap target.
                        if (pendingIntent == null) {
                            notificationManager.cancel(1);
                            break;
                        }
                        notificationBuilder.setContentIntent(pendingIntent);
                        notificationBuilder.setAutoCancel(true);
                        notificationManager.notify(1, notificationBuilder.build());
                    }
                    break;
                }
                fos.write(buf, 0, numRead);
            } while (!manager.interceptFlag);
        } catch (Exception e) {
            // Any failure, whether network or file, sets the stop flag, deletes the partial .tmp
            // file and reports code 4, the SD card message.
            manager.interceptFlag = true;
            if (manager.tmpPath != null) {
                new File(manager.tmpPath).delete();
            }
            manager.handler.sendEmptyMessage(manager.msgNoSdCard);
        } finally {
            // Both streams are closed on every exit path, including the early return.
            FileUtils.closeInputStream(is);
            FileUtils.closeOutputStream(fos);
        }
    }

    /**
     * 下载结束（主线程）：通知下载完成
     */
    final void onUpdateTaskFinishedHandler(Integer code) {
        // The code argument is ignored: this always reports STATUS_COMPLETE, which also cancels
        // the progress notification when a listener is set.
        notifyAppStatus(this, STATUS_COMPLETE);
    }

    /**
     * 下载结束（主线程）：取消下载时保留新版本提示
     */
    final void onUpdateFinishedHandler(boolean intercepted) {
        notifyShowAppUpdate(this, intercepted);
    }

    /**
     * 移动网络下的流量提示
     */
    static void showMobileDataDialog(UpdateManager manager) {
        // A new dialog is built only when none is showing. Unlike the other dialogs it does not
        // check manualCheck; it is reached from UpdateConfirmListener.
        if (manager.mobileDataDialog == null || !manager.mobileDataDialog.isShowing()) {
            AlertDialog.Builder mobileBuilder = new AlertDialog.Builder(manager.activity);
            mobileBuilder.setTitle("下载消耗较多流量");
            mobileBuilder.setMessage("当前为2G/3G网络，确定要继续下载吗？");
            mobileBuilder.setPositiveButton("确定", new ConfirmDownloadListener(manager));
            mobileBuilder.setNegativeButton("取消", new CancelDownloadListener(manager));
            manager.mobileDataDialog = mobileBuilder.create();
            if (manager.activity == null || manager.activity.isFinishing()) {
                return;
            }
            manager.mobileDataDialog.show();
        }
    }

    /**
     * 将字节转换成M
     */
    static String formatSize(DecimalFormat df, float size) {
        // Bytes to megabytes with one decimal from the "0.0" pattern, so 1572864 gives 1.5MB.
        return df.format(size / 1024 / 1024) + "MB";
    }

    /**
     * 获取当前版本
     */
    final int[] getCurrentVersion() {
        // Also stores versionName as a side effect. It returns null only when the package lookup
        // fails, which checkVersion treats as an available update.
        PackageInfo pinfo = null;
        try {
            pinfo = JoymeApp.getContext().getPackageManager().getPackageInfo(JoymeApp.getContext().getPackageName(), 0);
            versionName = pinfo.versionName;
            return parseVersion(pinfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析版本
     */
    static int[] parseVersion(String version) {
        if (StringUtils.isEmpty(version)) {
            // An empty version is parsed as 0.0.0.0.
            version = "0.0.0.0";
        }
        int[] versionParts = new int[4];
        // Split into at most 4 pieces, and missing parts stay 0, so "2.1" gives [2, 1, 0, 0]. The
        // fourth piece keeps any later dots, so "1.2.3.4.5" throws NumberFormatException on "4.5",
        // which checkVersion turns into an error.
        String[] versionArray = version.split("\\.", 4);
        for (int i = 0; i < versionArray.length; i++) {
            versionParts[i] = Integer.parseInt(versionArray[i]);
        }
        return versionParts;
    }

    /**
     * Callbacks to the host UI. Every call from UpdateManager goes through a null check on the
     * listener.
     */
    public interface UpdateListener {
        void onAppStatus(int status);

        void showAppUpdate(boolean show);

        void onAppUpdate(String apkSize, String tmpSize, int progress);
    }
}
