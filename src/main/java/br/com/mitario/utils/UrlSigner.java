/*
 * Signs a URL with HMAC-SHA1 over its path and query, appends the URL-safe Base64 signature as a
 * signature parameter, and rebuilds the URL from protocol and host.
 */
package br.com.mitario.utils;

import android.util.Base64;

import java.net.URL;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UrlSigner {
	private static final String ENCODED_KEY = "YOUR_URL_SIGNING_KEY";
	/**
	 * Decoded once, when the class loads.
	 */
	private static final byte[] KEY = Base64.decode(ENCODED_KEY, Base64.URL_SAFE);

	private UrlSigner() {
	}

	public static String sign(String originalUrl) {
		String finalUrl = null;

		try {
			final URL url = new URL(originalUrl);
			String fullUrlWithoutHost = url.getPath() + "?" + url.getQuery();

			Mac sha1HMAC = Mac.getInstance("HmacSHA1");
			SecretKeySpec secretKey = new SecretKeySpec(KEY, "HmacSHA1");
			sha1HMAC.init(secretKey);

			// trim drops the trailing newline that Base64 adds without NO_WRAP.
			fullUrlWithoutHost += "&signature=" + Base64.encodeToString(
					sha1HMAC.doFinal(fullUrlWithoutHost.getBytes()),
					Base64.URL_SAFE).trim();

			finalUrl = url.getProtocol() + "://" + url.getHost() + fullUrlWithoutHost;
		} catch (Exception e) {
			// Any failure is logged, and null is returned.
			Crashes.ouch(e).withKey("url", originalUrl).log();
		}

		return finalUrl;
	}
}
