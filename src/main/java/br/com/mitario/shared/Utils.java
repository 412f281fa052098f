package br.com.mitario.shared;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.util.DisplayMetrics;

import br.com.mitario.R;
import br.com.mitario.application.EasyApp;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.extensions.StringUtils;
import br.com.mitario.domain.PaymentMethod;
import br.com.mitario.domain.PaymentMethodType;
import br.com.mitario.utils.BuildUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.List;

public class Utils {

	public static String getIMEI(Context context) {
		return BuildUtils.getImei(context);
	}

	public static String getIMEIMD5(Context context) {
		String imeiMD5;

		try {
			imeiMD5 = StringUtils.md5Hash(getIMEI(context));
		} catch (Exception e) {
			// Any failure, including the MD5 step, yields null rather than an exception.
			imeiMD5 = null;
		}

		return imeiMD5;
	}

	public static String getMonth(int month, Context context) {
		String monthName = "";

		// Months are 1 to 12. Out-of-range values use the current month, with +1 because
		// Calendar.MONTH counts from 0.
		if (month > 12 || month < 1) {
			month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		}

		switch (month) {
			case 1:
				monthName = context.getString(R.string.january);
				break;
			case 2:
				monthName = context.getString(R.string.february);
				break;
			case 3:
				monthName = context.getString(R.string.march);
				break;
			case 4:
				monthName = context.getString(R.string.april);
				break;
			case 5:
				monthName = context.getString(R.string.may);
				break;
			case 6:
				monthName = context.getString(R.string.june);
				break;
			case 7:
				monthName = context.getString(R.string.july);
				break;
			case 8:
				monthName = context.getString(R.string.august);
				break;
			case 9:
				monthName = context.getString(R.string.september);
				break;
			case 10:
				monthName = context.getString(R.string.october);
				break;
			case 11:
				monthName = context.getString(R.string.november);
				break;
			case 12:
				monthName = context.getString(R.string.december);
				break;
		}

		return monthName;
	}

	/**
	 * Returns the payment description from the given id. If the id does not
	 * match any currently registered method, the money description is
	 * returned
	 *
	 * @param id
	 */
	public static String getPaymentDescriptionFromId(List<PaymentMethod> paymentMethods, PaymentMethodType id) {
		String description;

		for (PaymentMethod method : paymentMethods) {
			// Method "regular" is described by the entry whose paymentId is "epay". The first
			// match in list order wins.
			if (id == PaymentMethodType.REGULAR
					&& method.paymentId == PaymentMethodType.EPAY) {
				description = method.description;
				return description;
			}

			// An empty list or no match gives the money description.
			if (id == method.paymentId) {
				description = method.description;
				return description;
			}
		}

		description = EasyApp.getInstance().getString(R.string.money);

		return description;
	}

	public static String toSHA256(String value) {
		String result = null;

		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(value.getBytes());
			result = bytesToHex(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			Crashes.ouch(e).log();
		}

		return result;
	}

	private static final char[] HEX_DIGITS_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	private static String bytesToHex(byte[] data) {
		// Two hex characters per byte, so a SHA-256 digest gives 64 characters.
		char[] out = new char[data.length << 1];

		for (int i = 0, j = 0; i < data.length; i++) {
			// Masking before the shift keeps the sign bit out. For 0xAB the high index is 10 and
			// the low is 11, giving "ab".
			out[j++] = HEX_DIGITS_LOWER[(0xF0 & data[i]) >>> 4];
			out[j++] = HEX_DIGITS_LOWER[0x0F & data[i]];
		}

		return new String(out);
	}

	@SuppressLint("NewApi")
	public static void sendSMS(String phoneNumber, Context context) {
		Intent smsIntent = null;

		// KitKat and later address the user's default SMS app. Older releases ask for the generic
		// SMS compose type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			final String defaultApplication = Telephony.Sms.getDefaultSmsPackage(context);
			smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phoneNumber)));
			smsIntent.putExtra("sms_body", "");

			if (defaultApplication != null) {
				smsIntent.setPackage(defaultApplication);
			}

			if (defaultApplication != null) {
				smsIntent.setPackage(defaultApplication);
			}
		} else {
			smsIntent = new Intent(Intent.ACTION_VIEW);
			smsIntent.setType("vnd.android-dir/mms-sms");
			smsIntent.putExtra("address", phoneNumber);
		}

		// If there is a default application to handle SMS (KitKat and later only)
		// or there is an app that handles it
		final PackageManager packageManager = context.getPackageManager();
		final List<ResolveInfo> composeActivities = packageManager.queryIntentActivities(smsIntent, PackageManager.MATCH_DEFAULT_ONLY);
		// Starting an intent nothing can handle would throw, so nothing is started when no
		// activity matches.
		if (composeActivities.size() > 0) {
			context.startActivity(smsIntent);
		}
	}

	public static void callPhone(Context context, String str) {
		// ACTION_DIAL only fills in the dialer. The user still places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + str));
		context.startActivity(intent);
	}

	public static String addQuotes(String string) {
		return "\"" + string + "\"";
	}

	public static String removeLeadingZero(String phone) {
		// Strips leading zeros but keeps the last one of an all-zero string: "0011" becomes "11"
		// and "000" becomes "0".
		return phone.replaceFirst("^0+(?!$)", "");
	}

	public static void openStoreAppOnDriverPage(Context context) {

		final String driverPageUri = "market://details?id=br.com.mitario";
		final Uri uri = Uri.parse(driverPageUri);
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Required when the context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);
	}

	/**
	 * Request parameter form of a flag: "1", "0", or null (left out) when unknown.
	 */
	public static String wrapBoolean(Boolean value) {
		if (value == null) {
			return null;
		}

		return value ? "1" : "0";
	}

	/**
	 * Screen size in pixels, width first, e.g. "1080x1920".
	 */
	public static String getDisplaySize() {
		final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	public static String getDeviceManufaturer() {
		return Build.MANUFACTURER;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getDevice() {
		return Build.DEVICE;
	}

	/**
	 * The installed version code, as text; null if the package can't be read.
	 */
	public static String getVersionCode() {
		final Context context = EasyApp.getInstance();

		try {
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			Crashes.ouch(e).log();
			return null;
		}
	}

	/**
	 * The Yaxi build is the one that carries the Yaxi drivers' welcome screen (the splash opens
	 * it by name).
	 */
	public static boolean isYaxiApp() {
		final Intent welcomeScreen = new Intent();
		welcomeScreen.setClassName(EasyApp.getInstance(), YAXI_WELCOME_ACTIVITY);
		return EasyApp.getInstance().getPackageManager().resolveActivity(welcomeScreen, PackageManager.MATCH_DEFAULT_ONLY) != null;
	}

	/**
	 * Drops what the Yaxi migration stored for the driver who is leaving.
	 */
	public static void cleanYaxiData(Context context) {
		context.getSharedPreferences(YAXI_PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply();
	}

	private static final String YAXI_WELCOME_ACTIVITY = "br.com.mitario.migration.welcome.WelcomeYaxiDriverActivity";
	private static final String YAXI_PREFERENCES = "yaxi_migration";

}
