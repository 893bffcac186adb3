/*
 * Sets the status bar color and icon shade. setStatusBarColor2 darkens an RGB color by an alpha
 * through blendColor and applies the result as an opaque bar color. setStatusBarMode asks for dark
 * icons through two reflection-based helpers and, on API 23+, the platform light-status-bar flag.
 * The reflection helpers log and ignore failures, so where their classes or fields are absent they
 * have no effect.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
	
	/**
	 * 修改状态栏颜色，支持5.0以上版本, 按alpha计算叠加后的颜色
	 * 输入十六进制0xrrggbb, alpha : 0x00-0xff
	 */
	public static void setStatusBarColor2(Activity activity, int color, int alpha) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			// setStatusBarColor only takes effect when the window draws system-bar backgrounds and
			// translucent status is cleared.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int resultColor = blendColor(color, alpha);
			window.setStatusBarColor(resultColor);
		}
	}

	/**
	 * 将状态栏字体的颜色变为黑色！！
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void setLightStatusBar(Activity act) {
		setStatusBarMode(act, false);
	}
	/**
	 * 适配魅族和miui的黑色字体, 6.0以上设置 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR -> 黑色字体,
	 * isDarkMode:true 时额外设置 SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void setStatusBarMode(Activity act, boolean isDarkMode) {
		// These calls run at every API level and always pass true, so isDarkMode only decides the
		// extra layout flag.
		setMiuiDarkIcons(act,true);
		setMeizuDarkIcons(act, true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (isDarkMode) {
				// LAYOUT_FULLSCREEN lets content lay out beneath the status bar.
				act.getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			} else {
				act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
		}
	}



	/**
	 * 修改小米状态栏字体颜色
	 * @param act
	 * @param dark
	 *            true为暗色字体，false为亮色字体
	 */
	public static void setMiuiDarkIcons(Activity act, boolean dark) {
		Class<? extends Window> clazz = act.getWindow().getClass();
		try {
			// When this class does not exist the lookup throws, and the error is logged.
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			int darkModeFlag = 0;
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			darkModeFlag = field.getInt(layoutParams);
			Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
			// The arguments are a value and a mask: with the mask set to darkModeFlag, true sets
			// that bit and false clears it.
			extraFlagField.invoke(act.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * 魅族状态栏设置
	 * @param act
	 * @param dark
	 *            true为暗色字体，false为亮色字体
	 */
	public static void setMeizuDarkIcons(Activity act, boolean dark) {
		try {
			WindowManager.LayoutParams lp = act.getWindow().getAttributes();
			Field darkFlag = WindowManager.LayoutParams.class
					.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
			Field flag = WindowManager.LayoutParams.class
					.getDeclaredField("meizuFlags");
			darkFlag.setAccessible(true);
			flag.setAccessible(true);
			// The flag field is static, hence getInt(null); the bit is then set or cleared in the
			// meizuFlags field of this window's attributes.
			int bit = darkFlag.getInt(null);
			int value = flag.getInt(lp);
			if (dark) {
				value |= bit;
			} else {
				value &= ~bit;
			}
			flag.setInt(lp, value);
			// The changed attributes only apply once they are written back to the window.
			act.getWindow().setAttributes(lp);
		} catch (Exception e) {
			Logger.error(e);
		}
	}
	
	public static int blendColor(int srcColor, int alpha) {
		// 相当于在srcColor上叠加一层透明度为alpha的黑色, 结果不透明
		// 如果srcColor为白色，alpha=128时，即中间灰色
		if (alpha == 0) {return 0xff000000 | srcColor;}
		// Example: white with alpha 128 gives srcRatio 1 - 128/255 ≈ 0.498, and 255 × 0.498 + 0.5
		// ≈ 127.5, which becomes 127 per channel, so 0xff7f7f7f. Alpha 255 gives opaque black. The
		// alpha byte of srcColor is always dropped.
		float srcRatio = 1f - alpha / 255f;

		int srcB = srcColor & 0xff;
		int srcG = (srcColor >> 8) & 0xff;
		int srcR = (srcColor >> 16) & 0xff;
		int r = (int) (srcR * srcRatio + 0.5);
		int g = (int) (srcG * srcRatio + 0.5);
		int b = (int) (srcB * srcRatio + 0.5);
		int resultColor = 0xff000000 | (r << 16) | (g << 8) | b;
		return resultColor;
	}

}
