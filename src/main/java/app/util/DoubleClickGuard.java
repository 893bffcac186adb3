/*
 * Rejects a click when it comes less than intervalMillis after the last accepted one, using one
 * timestamp shared by every caller.
 */
package app.util;

public class DoubleClickGuard {

	public static long lastClickTime = 0;// 上次的时间
	public static long intervalMillis = 700; // 间隔时间

	public static boolean isFastClick() {
		long currentTime = System.currentTimeMillis();
		long step = currentTime - lastClickTime;
		// Example: an accepted click at 1000 ms, then a click at 1500 gives step 500, which is a
		// fast click, and lastClickTime stays 1000. A zero or negative step is treated as a normal
		// click.
		if (0 < step && step < intervalMillis) {
			// 当前点击时间减去上次点击时间小于默认间隔时间，则认为是重复点击
			return true;
		} else {
			lastClickTime = currentTime;
			return false;
		}
	}
}
