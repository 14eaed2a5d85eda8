// Stand-in for the Umeng update SDK: Umeng's update service can't be had. Like a store's update service it answers
// "no update" to every check, unless a test's own call (answerWith) gives it a release to answer with; answers are
// delivered on the main looper as the SDK would. startDownload downloads the release's apk (path) into the app's
// storage on a worker thread and then offers it for install.
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public final class UmengUpdateAgent {

    private static UmengUpdateListener listener;
    private static int answerStatus = UpdateStatus.No;
    private static UpdateResponse answerResponse;

    private UmengUpdateAgent() {
    }

    /** Test-only: the answer that the checks that follow give. */
    public static void answerWith(int updateStatus, UpdateResponse response) {
        answerStatus = updateStatus;
        answerResponse = response;
    }

    public static void update(Context context) {
        answer();
    }

    public static void forceUpdate(Context context) {
        answer();
    }

    /**
     * Ignored, so no update dialog is ever shown here. The SDK shows its own update dialog when a
     * check finds an update, unless this is set to false.
     */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** The apk downloaded for this answer, or null while it is not there. */
    public static File downloadedFile(Context context, UpdateResponse response) {
        File apk = apkFile(context, response);
        return apk.isFile() ? apk : null;
    }

    public static void startInstall(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startDownload(final Context context, final UpdateResponse response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apk = apkFile(context, response);
                File part = new File(apk.getPath() + ".part");
                apk.getParentFile().mkdirs();
                try (InputStream in = new URL(response.path).openStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    part.delete();
                    return;
                }
                if (part.renameTo(apk)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            startInstall(context, apk);
                        }
                    });
                }
            }
        }).start();
    }

    private static File apkFile(Context context, UpdateResponse response) {
        return new File(new File(context.getFilesDir(), "umeng_update"), response.version + ".apk");
    }

    private static void answer() {
        final int status = answerStatus;
        final UpdateResponse response = answerResponse;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateReturned(status, response);
                }
            }
        });
    }
}
