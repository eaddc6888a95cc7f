/*
 * Holds the server address and the self-update helpers: the installed version code, the server's
 * latest version, version comparison and the APK download. checkUpdate asks BASE_URL for
 * UpdateInfo on the IO scheduler and delivers it on the main thread. A failed request is only
 * logged. A newer version leads to a JSContent of TYPE_APP_UPDATE on RxBus, and the dialog that
 * follows may later call downloadApk. BASE_URL is a mutable static, which the tests repoint at a
 * mock server.
 */
package com.jalralio.luckyrabbit.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.jalralio.luckyrabbit.BuildConfig;
import com.jalralio.luckyrabbit.model.JSContent;
import com.jalralio.luckyrabbit.model.UpdateInfo;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppUtil {

    private static final String TAG = "AppUtil";

    /**
     * 应用网页的地址，也是检查更新的服务器
     */
    public static String BASE_URL = "http://localhost:8080/";

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package manager that does not know this package name gives -1.
            return -1;
        }
    }

    /**
     * 检查更新，有新版本时经RxBus通知MainPresenter弹出对话框
     */
    public static void checkUpdate(Activity activity) {
        // A new Retrofit client is built on every call, so a changed BASE_URL applies to the next
        // check.
        new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(HttpApi.class)
                .getUpdateInfo(BuildConfig.APPLICATION_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpdateInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "检查更新失败", e);
                    }

                    @Override
                    public void onNext(UpdateInfo updateInfo) {
                        if (isNewer(updateInfo.version, BuildConfig.VERSION_NAME))
                            RxBus.getDefault().post(new JSContent(JSContent.TYPE_APP_UPDATE, updateInfo));
                    }
                });
    }

    /**
     * 按点分的数字逐段比较，1.10 比 1.7 新
     */
    static boolean isNewer(String version, String current) {
        // split takes a regex, so the dot is escaped; a part that is not a number makes parseInt
        // throw NumberFormatException.
        String[] parts = version.split("\\.");
        String[] currentParts = current.split("\\.");
        // A missing part counts as 0. For example, 1.7.1 against 1.7 matches on 1 and 7, then
        // compares 1 with 0, so it is newer; 1.7.0 against 1.7 ends equal and gives false.
        for (int i = 0; i < Math.max(parts.length, currentParts.length); i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int currentPart = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
            if (part != currentPart)
                return part > currentPart;
        }
        return false;
    }

    public static void downloadApk(Activity activity, String link, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link));
        // The file is saved under fileName in the public Downloads directory, and its notification
        // stays after the download completes.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
