/*
 * Reduces the active network to the three codes that BaseFragment.isNetworkOk compares against.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	/**
	 * 当前网络类型：-1 无网络，0 移动网络，1 WIFI
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// A network that is connected but neither Wi-Fi nor mobile, such as Ethernet, also gives
		// -1.
		if (networkInfo != null && networkInfo.isConnected()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return 1;
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				return 0;
			}
		}
		return -1;
	}
}
