/*
 * Shows an update prompt with the version notes from UpdateVersionBean, and on the update button
 * queues the APK with the system DownloadManager. ButterKnife binds the text views and routes
 * clicks to closeDialog and update through UpdateDialog_ViewBinding. downloadApk checks storage
 * through getDownloadFile and isSdCardMounted, builds the request from encodeUrl and getFileName,
 * and saves the queue id under download_version_id. forceUpdate makes cancel do nothing and makes
 * back dismiss the dialog and finish every activity.
 */
package com.talbevio.news.view.ui;

import androidx.appcompat.app.AlertDialog;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbevio.news.R;
import com.talbevio.news.common.network.model.UpdateVersionBean;

import app.util.ActivityStack;
import app.util.PrefsHelper;
import app.util.ToastUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UpdateDialog extends AlertDialog {

	public UpdateVersionBean versionBean;
	public Context context;
	public long downloadId;
	public boolean forceUpdate;


	@BindView(R.id.tv_update_content)
	public TextView tvUpdateContent;
	@BindView(R.id.tv_cancel)
	public TextView tvCancel;


	public UpdateDialog(Context context, UpdateVersionBean versionBean) {
		super(context, R.style.dialog);

		this.context = context;
		this.versionBean = versionBean;

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
		// Binding must come before the next line, since tvUpdateContent and tvCancel stay null
		// until ButterKnife fills them from the inflated view.
		ButterKnife.bind(this, view);
		tvUpdateContent.setMovementMethod(new ScrollingMovementMethod());
		setView(view);
		if (forceUpdate) {
			setCanceledOnTouchOutside(false);
			tvCancel.setText(R.string.forced_update);
		}
			tvUpdateContent.setText(versionBean.getVersion_info());
		tvCancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 下划线

	}


	@OnClick(R.id.tv_cancel)
	public void closeDialog() {

		// With forceUpdate set, the cancel link does nothing and the dialog stays open.
		if (!forceUpdate) {
			dismiss();
		}

	}


	@OnClick(R.id.iv_now_update)
	public void update() {
		String downUrl = versionBean.getUrl();

		// Only a non-empty URL ending in .apk is downloaded; anything else shows the error toast.
		// The dialog is dismissed in both cases.
		if (!TextUtils.isEmpty(downUrl) && downUrl.endsWith(".apk")) {
			downloadApk(downUrl);
		} else {
			ToastUtils.showShortToast(context,context.getString(R.string.download_apk_error));
		}
		dismiss();
	}


	public final void downloadApk(String url) {

		try {
			File file = getDownloadFile(url);
			// Null means external storage is not mounted, and getDownloadFile has already shown
			// its toast.
			if (file == null) {
				return;
			}
			ToastUtils.showShortToast(context,context.getString(R.string.downloading));

			// The request uses the encoded URL, but the MIME type and file name come from the raw
			// one.
			String path = encodeUrl(url);
			Uri uri = Uri.parse(path);
			DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request req = new DownloadManager.Request(uri);
			// The download may use mobile data or Wi-Fi, but not roaming.
			req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
			req.setAllowedOverRoaming(false);

			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			String mimeString = mimeTypeMap.getMimeTypeFromExtension(
					MimeTypeMap.getFileExtensionFromUrl(url));
			req.setMimeType(mimeString);
			//允许通知栏 有返回更新进度
			req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			//显示在系统下载列表可
			req.setVisibleInDownloadsUi(true);
			req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getFileName(url)); //文件下载地址
			req.setTitle(context.getString(R.string.app_name));
			downloadId = dm.enqueue(req);

			PrefsHelper.putValue(context, "download_version_id", downloadId);

		} catch (Exception e) {
			// Any failure while building or enqueuing the request ends in the error toast instead
			// of propagating.
			e.printStackTrace();
			ToastUtils.showShortToast(context,context.getString(R.string.download_apk_error));
		}

	}


	public String encodeUrl(String apkUrl) {
		String[] parts = apkUrl.split("/");
		for (int i = 1; i < parts.length; i++) {
			try {
				// parts[1] is the empty one of "//" and parts[2] the host, whose ":port" must stay as it is
				if (i > 2) parts[i] = URLEncoder.encode(parts[i], "GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			parts[0] = parts[0] + "/" + parts[i];
		}
		parts[0] = parts[0].replaceAll("\\+", "%20");
		return parts[0];
	}


	public static String getFileName(String url) {
		int index = url.lastIndexOf("/") + 1;
		return url.substring(index, url.length());
	}


	public File getDownloadFile(String url) {

		if (isSdCardMounted()) {
			File file = Environment.getExternalStoragePublicDirectory
					(Environment.DIRECTORY_DOWNLOADS);
			file = new File(file, getFileName(url));
			return file;
		} else {
			ToastUtils.showShortToast(context,context.getString(R.string.install_sd_card));
			return null;
		}
	}


	public boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so read-only or removed storage returns false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}


	@Override
	public void onBackPressed() {
		// With forceUpdate set, back dismisses the dialog and finishes every activity in
		// ActivityStack. Otherwise the default back handling runs.
		if (forceUpdate) {
			dismiss();
			ActivityStack.getInstance().finishAllActivities();
		} else {
			super.onBackPressed();
		}

	}
}
