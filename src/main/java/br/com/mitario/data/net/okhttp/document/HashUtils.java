/*
 * Computes the hex HMAC-SHA256 signature that DocumentEndpoint attaches to uploader requests. The
 * key is decoded from KEY on every call.
 */
package br.com.mitario.data.net.okhttp.document;

import android.util.Base64;

import br.com.mitario.core.crashes.Crashes;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HashUtils {
    // Base64-encoded key used to sign each request (a placeholder: "HMAC_KEY_PLACEHOLDER" in Base64)
    private static final String KEY = "SE1BQ19LRVlfUExBQ0VIT0xERVI=";

    public static String generateHmac(String message) {
        byte[] hmacSHA256 = generateHmacSHA256(message);
        // The sign argument 1 makes the 32 MAC bytes a non-negative number, which is printed in
        // lowercase hex and zero-padded to at least 40 digits.
        return String.format("%040x", new BigInteger(1, hmacSHA256));
    }

    private static byte[] generateHmacSHA256(String data) {
        String algorithm = "HmacSHA256";
        return generateHmac(data, algorithm);
    }

    private static byte[] generateHmac(String data, String algorithm) {
        byte[] result = null;

        try {
            byte[] key = Base64.decode(KEY, Base64.NO_WRAP);
            SecretKeySpec secret = new SecretKeySpec(key, algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(secret);

            // getBytes() uses the platform default charset, which on Android is UTF-8.
            result = mac.doFinal(data.getBytes());
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            Crashes.ouch(e).log();
        }

        return result;
    }
}
