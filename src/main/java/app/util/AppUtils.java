/*
 * Static helpers for the Android app: a device-maker check, dp-to-pixel conversion, manifest
 * meta-data and version lookup, APK install intents, main-process detection, and WebView lock-file
 * cleanup. Helpers that need a context but take none use MyApp.getInstance(). clearWebViewLocks
 * builds candidate lock-file paths for the current process and passes the first one that exists to
 * deleteLockFile. deleteLockFile then uses createFileIfNeeded to recreate the file after deleting
 * it. Most failures are caught and logged or printed rather than thrown.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.talbevio.news.MyApp;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppUtils {

    public static boolean isHuawei() {
        // This is a case-sensitive substring match on Build.MANUFACTURER, so only the uppercase
        // spelling of the maker's name matches.
        return Build.MANUFACTURER.contains("HUAWEI");
    }
    public static void createFileIfNeeded (File f, boolean needCreate) {
        try {
            // The file is created only when needCreate is true and the file is missing, so callers
            // can pass the result of a delete() as the flag; creation errors are logged, not
            // thrown.
            if (needCreate && !f.exists()) {
                f.createNewFile();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

	public static int dp2px (Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds positive values to the nearest pixel: 10dp at
		// density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
		return (int) (dp * scale + 0.5f);
	}
	public static String getMetaDataString(Context context, String name) {
		ApplicationInfo appInfo;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Returns "" when the key is absent, and also when the package lookup fails.
			return appInfo.metaData.getString(name, "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static int getScreenWidth() {
		return ((WindowManager) MyApp.getInstance().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
	}

	public static int getVersionCode() {
		PackageManager packageManager = MyApp.getInstance().getPackageManager();
		PackageInfo packageInfo = null;
		try {
			// Flags 0 requests only basic package info, which is enough to read versionCode.
			packageInfo = packageManager.getPackageInfo(MyApp.getInstance().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.versionCode;
	}
	public static void installApk(String filePath, Context context) {

		File apkFile = new File(filePath);
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is needed because the given context may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Uri apkUri = FileProvider.getUriForFile(context, "com.talbevio.news.fileprovider", apkFile);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
			} else {
				intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			}
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isMainProcess (Context cnx /* nullable */) {
		// A null context falls back to the application instance.
		if (cnx == null) {
			cnx = MyApp.getInstance();
		}
		try {
			ActivityManager am = (ActivityManager) cnx.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
			if (processes == null || processes.isEmpty()) {
				return false;
			}
			String packageName = cnx.getPackageName();
			int pid = android.os.Process.myPid();
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				// This is true only for the entry with this process's pid whose name equals the
				// package name, the default process. A null or empty list, no match, or any
				// exception returns false.
				if (info.pid == pid && packageName.equals(info.processName)) {
					return true;
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		return false;
	}

    /**
     * Android P起多个进程不能共用同一个WebView数据目录:
     * 非主进程设置WebView数据目录后缀, 然后处理第一个存在的webview_data.lock文件
	 */
	public static void clearWebViewLocks() {
        // WebView.setDataDirectorySuffix exists only from API 28, so older versions skip the whole
        // cleanup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {return;}

		Context context = MyApp.getInstance();
        try {
            Set<String> webviewLockPaths = new HashSet<>();
            String dataDir = context.getDataDir().getAbsolutePath();
            String myProcessName = Application.getProcessName();
            // A secondary process has a name different from the package name, and its WebView data
            // must live in a suffixed directory.
            boolean suffixed = !TextUtils.equals(context.getPackageName(), myProcessName);
            if (suffixed) {
                // An empty process name also counts as suffixed; the package name is used as the
                // suffix then.
                if (TextUtils.isEmpty(myProcessName)) {
                    myProcessName = context.getPackageName();
                }
                // The platform requires this call before the first WebView is created in the
                // process.
                WebView.setDataDirectorySuffix(myProcessName);
                String utilPostfix = "_" + myProcessName;
                // For a process named x:remote the candidate path is
                // dataDir/app_webview_x:remote/webview_data.lock.
                webviewLockPaths.add(dataDir + "/app_webview" + utilPostfix + "/webview_data.lock");
                if (isHuawei()) {
                    webviewLockPaths.add(dataDir + "/app_hws_webview" + utilPostfix + "/webview_data.lock");
                }
            } else {
                // The main process checks both the unsuffixed directory and one suffixed with its
                // own name.
                String utilPostfix = "_" + myProcessName;
                webviewLockPaths.add(dataDir + "/app_webview/webview_data.lock");
                webviewLockPaths.add(dataDir + "/app_webview" + utilPostfix + "/webview_data.lock");
                if (isHuawei()) {
                    webviewLockPaths.add(dataDir + "/app_hws_webview/webview_data.lock");
                    webviewLockPaths.add(dataDir + "/app_hws_webview" + utilPostfix + "/webview_data.lock");
                }
            }

            // Iteration order of the HashSet is not insertion order; only the first existing file
            // met is handled, then the loop stops.
            for (String path : webviewLockPaths) {
                File f = new File(path);
                if (f.exists()) {
                    deleteLockFile(f);
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
	}

	@TargetApi(Build.VERSION_CODES.P)
	public static void deleteLockFile(File file) {
        try (RandomAccessFile rf = new RandomAccessFile(file, "rw")) {
            FileChannel channel = rf.getChannel();
            // tryLock returns null when another process holds the lock; it throws if this process
            // already holds an overlapping lock, which goes to the catch below.
            FileLock fl = channel.tryLock();
            if (fl != null) {
                fl.close(); // lock acquired, release it
            } else {
                // locked by another process: delete the file and create it again
                createFileIfNeeded (file, file.delete());
            }
        } catch (Exception e2) {
            // On any error the file is deleted if present and recreated only if that deletion
            // succeeded.
            createFileIfNeeded (file, file.exists() ? file.delete() : false);
        }
	}
}
