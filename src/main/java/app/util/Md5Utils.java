/*
 * Returns the MD5 of a string as 32 lowercase hex characters, or "" for null or empty input.
 */
package app.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	public static String md5(String string) {

		if (TextUtils.isEmpty(string)) {
			return "";
		}

		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so the digest depends on it for
			// non-ASCII text.
			byte[] bytes = md5.digest(string.getBytes());
			StringBuilder result = new StringBuilder();
			for (byte b : bytes) {
				// & 0xff turns a signed byte into 0–255; for example -1 becomes 255, giving "ff".
				String temp = Integer.toHexString(b & 0xff);
				if (temp.length() == 1) {
					// Keeps every byte at two characters: 10 prints as "a" and is padded to "0a".
					temp = "0" + temp;
				}
				result.append(temp);
			}
			return result.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return "";
	}

}
