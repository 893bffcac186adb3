package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.config.AppConstants;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

// This class is used to manage rw SharePreferences, value items
public class PrefsHelper {

	/**
	 * Every helper here reads and writes this one private preferences file. Renaming it leaves
	 * values saved under the old name unreadable.
	 */
	public static final String prefsName = AppConstants.appPackageName;

	/**
	 * Get the value stored for key, read with the getter matching the type of defValue;
	 * only string, int, boolean, float, long datatypes are supported, any other type returns null;
	 * @param context the shared preferences context
	 * @param defValue returned when no value is stored for key
	 */
	public static Object getValue(Context context, String key, Object defValue) {
		// A null or unsupported defValue returns null without reading. If the stored value has a
		// different type than defValue, the platform getter throws ClassCastException.
		SharedPreferences sharedPreference = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Object result = null;
		if (defValue instanceof String) {
			result = sharedPreference.getString(key, (String) defValue);
		} else if (defValue instanceof Integer) {
			result = sharedPreference.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Boolean) {
			result = sharedPreference.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Float) {
			result = sharedPreference.getFloat(key, (Float) defValue);
		} else if (defValue instanceof Long) {
			result = sharedPreference.getLong(key, (Long) defValue);
		}
		return result;
	}
	public static <T> T getObject (Context context, String key, Class<T> classOfT) {
		// The "{}" default makes a missing key parse to an empty object instead of null. Any parse
		// failure yields null.
		String str = (String) getValue (context, key, "{}");
		T ret = null;
        try {
            ret = GsonUtils.fromJson(str, classOfT);
        } catch (Exception e) {
        }
        return ret;
	}
	
	/**
	 * Parses the stored JSON string with the given Type, e.g. a generic type
	 */
	public static Object getObjectByType(Context context, String key, Type type) {
		// A missing key and the empty string stored by putValue(null) both return null without
		// parsing.
		String str = (String) getValue (context, key, "");
		if (TextUtils.isEmpty(str)) {return null;}
		
		Gson gson = new Gson();
		try {
			return gson.fromJson(str, type);
		} catch (JsonSyntaxException e) {
			// not a valid json, do nothing
			return null;
		}
	}
	

	/**
	 * set value according to data type;
	 * Note, when passing an Object type value, make sure Object implemented its toString() method
	 * @param context the shared preferences context
	 * @param value object can be string, int, boolean, float, long, or any other type that implemented toString() method
	 */
	public static void putValue(Context context, String key, Object value) {
		SharedPreferences sharedPreference = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreference.edit();
		if (value instanceof String) {
			edit.putString(key, (String) value);
		} else if (value instanceof Integer) {
			edit.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			edit.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			edit.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			edit.putLong(key, (Long) value);
		} else if (value == null) {
			edit.putString(key, "");
		} else {
			edit.putString(key, value.toString());
		}
		EditorCommitter.applyOrCommit(edit);
	}
	public static void putObject (Context context, String key, Object obj) {
		// Stored as a JSON string, read back by getObject or getObjectByType.
		String str = GsonUtils.toJson(obj);
		putValue(context, key, str);
	}
	
	/**
	 * Removes the value stored for key
	 */
	public static void remove (Context context,String key){
		SharedPreferences sharedPreference = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.remove(key);
		EditorCommitter.applyOrCommit(edit);
	}

	/**
	 * Looks up apply() once, when the class loads. apply() writes asynchronously. If it is absent
	 * or its invocation fails, the edit falls back to commit().
	 */
	public static class EditorCommitter {
		public static final Method applyMethod = findApplyMethod();

		public static Method findApplyMethod() {
			try {
				return SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException unused) {
				// fall through
			}
			return null;
		}

		public static void applyOrCommit(SharedPreferences.Editor editService) {
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editService);
					return;
				}
			} catch (IllegalArgumentException unused) {
				// fall through
			} catch (IllegalAccessException unused) {
				// fall through
			} catch (InvocationTargetException unused) {
				// fall through
			}
			// Synchronous disk write. Reached only when apply() is missing or threw.
			editService.commit();
		}
	}
}
