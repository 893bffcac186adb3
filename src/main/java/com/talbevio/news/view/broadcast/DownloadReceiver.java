/*
 * Reacts to a broadcast by looking up the download whose id is saved in preferences under
 * "download_version_id" and acting on its DownloadManager status. onReceive stores the system
 * DownloadManager in the public field, then calls checkDownloadStatus, which needs that field to
 * be set. A finished download is passed to AppUtils.installApk and a toast is shown. A failed
 * download is removed. Both of these outcomes clear the saved id.
 */
package com.talbevio.news.view.broadcast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.talbevio.news.R;

import app.util.AppUtils;
import app.util.PrefsHelper;
import app.util.ToastUtils;

public class DownloadReceiver extends BroadcastReceiver {

    public DownloadManager downloadManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This must run before checkDownloadStatus, which uses downloadManager without checking
        // for null.
        downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        checkDownloadStatus(context);
    }

    /**
     * 检查下载状态
     */
    public final void checkDownloadStatus(Context context) {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        Long downloadId = (Long) PrefsHelper.getValue(context, "download_version_id", 0L);
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // If no row matches, nothing is done and the cursor is only closed.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    //正在下载，不做任何事情
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //安装
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        final String downloadFileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        String path = null;
                        if (downloadFileUri != null) {
                            path = Uri.parse(downloadFileUri).getPath();
                        }
                        AppUtils.installApk(path, context);
                    } else {
                        final String downloadFileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        AppUtils.installApk(downloadFileUri, context);
                    }
                    // After this, later broadcasts no longer look up this download by the stored
                    // id.
                    PrefsHelper.remove(context, "download_version_id");
                    ToastUtils.showShortToast(context, context.getString(R.string.download_complete));
                    break;
                case DownloadManager.STATUS_FAILED:
                    //清除下载失败的文件
                    downloadManager.remove(downloadId);
                    PrefsHelper.remove(context, "download_version_id");
                    break;
            }
        }
        // The cursor is closed on every path, whether or not a row matched.
        c.close();
    }

}
