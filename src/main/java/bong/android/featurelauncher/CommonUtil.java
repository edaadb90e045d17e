/*
 * Static helpers that report the SIM country and the device language.
 */
package bong.android.featurelauncher;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class CommonUtil {

	/**
	 * The SIM's country ISO code in lower case, such as "kr"; "" without a SIM.
	 */
	public static String getCountryIso(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String iso = tm.getSimCountryIso();
		// Lower-casing with Locale.US keeps the result independent of the device locale, so "KR"
		// always becomes "kr".
		return iso == null ? "" : iso.toLowerCase(Locale.US);
	}

	/**
	 * The system language, such as "ko".
	 */
	public static String getLanguage(Context context) {
		return Locale.getDefault().getLanguage();
	}
}
