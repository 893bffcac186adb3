/*
 * Both checks accept 11 digits starting with 1 and an allowed second digit; null or empty input
 * returns false.
 */
package app.util;

import android.text.TextUtils;

public class PhoneUtils {
	public static boolean isMobileNumber(String mobile) {
		if (TextUtils.isEmpty(mobile)){
			return false;
		}else {
			String regex = "[1][3578]\\d{9}";
			return mobile.matches(regex);
		}
	}

	public static boolean isValidMobileNumber(String mobileNumber){
		return !TextUtils.isEmpty(mobileNumber) && mobileNumber.matches(  "^1[3|4|5|7|8][0-9]\\d{8}$"  );
	}
}
