/*
 * Shows centered toasts from the application context and keeps the last one in the static toast
 * field. Below API 28, a static block reflects into Toast's internal mTN object and its mHandler.
 * hookToast then replaces that handler with a ToastHandler, which forwards messages to the
 * original but swallows exceptions raised while dispatching them. Reflection and show failures are
 * silently ignored.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.talbevio.news.MyApp;

import java.lang.reflect.Field;

public class ToastUtils {

	public static Toast toast;
	public static Field tnField = null;
    public static Field handlerField = null;

    public static boolean needsToastHack () {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

	static {
		// The reflection lookup runs once, at class load; from API 28 both fields stay null and
		// showToast never calls hookToast.
		if (needsToastHack()) {
			try {
				tnField = Toast.class.getDeclaredField("mTN");
				tnField.setAccessible(true);
				handlerField = tnField.getType().getDeclaredField("mHandler");
				handlerField.setAccessible(true);
			} catch (Exception e) {

			}
		}
	}



	public static void hookToast(Toast toast) {
		try {
			Object tn = null;
			tn = tnField.get(toast);
			Handler currentHandler = (Handler) handlerField.get(tn);
			handlerField.set(tn, new ToastHandler(currentHandler));
		} catch (Exception e) {

		}
	}

	public static class ToastHandler extends Handler {
		public Handler wrappedHandler;

		public ToastHandler(Handler pWrappedHandler) {
			wrappedHandler = pWrappedHandler;
		}

		@Override
		public void dispatchMessage(Message pMessage) {
			try {
				// Any exception from handling a toast message is dropped here instead of reaching
				// the looper.
				super.dispatchMessage(pMessage);
			} catch (Exception e) {

			}
		}

		@Override
		public void handleMessage(Message pMessage) {
			// Handling is delegated to the original handler, so toast behavior itself is
			// unchanged.
			wrappedHandler.handleMessage(pMessage);
		}
	}

	/**
	 * 显示提示
	 * @param content 需要显示提示的内容
	 * @param duration 持续时间
	 * */
	public static void showToast(String content, int duration) {
		toast = Toast.makeText(MyApp.getInstance(), content, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		try {
			if (needsToastHack()) {
				hookToast(toast);
			}
			toast.show();
		} catch (Exception e) {
		}
	}

	public static void showToastRes (Context ctx, int strId) {
		showToast(ctx.getString(strId), Toast.LENGTH_LONG);
	}

	/**
	 * 显示提示
	 * @param content 需要显示提示的内容
	 * */
	public static void showShortToast (Context ctx, String content) {
        showToast(content, Toast.LENGTH_SHORT);
    }

	/**
	 * 显示提示
	 * @param content 需要显示提示的内容
	 * */
	public static void showLongToast (String content) {
        showToast(content, Toast.LENGTH_LONG);
    }

	

}
