/*
 * Keeps the corporate payment bounds in the private payment preferences file and converts payment
 * method types to and from their string codes.
 */
package br.com.mitario.data.provider.payment;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.mitario.domain.PaymentMethodType;

public class PaymentUtils {

    private static final String PREFERENCES = "payment";

    public static final String PREF_CORPORATE_MIN_VALUE = "corporate_min_value";
    public static final String PREF_CORPORATE_MAX_VALUE = "corporate_max_value";

    public static int getCorporateMinValue(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // When nothing is stored, the min reads as 0 and the max as Integer.MAX_VALUE, so the
        // range has no limits.
        return preferences.getInt(PREF_CORPORATE_MIN_VALUE, 0);
    }

    public static void setCorporateMinValue(Context ctx, int value) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit()
                .putInt(PREF_CORPORATE_MIN_VALUE, value)
                .apply();
    }

    public static int getCorporateMaxValue(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getInt(PREF_CORPORATE_MAX_VALUE, Integer.MAX_VALUE);
    }

    public static void setCorporateMaxValue(Context ctx, int value) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit()
                .putInt(PREF_CORPORATE_MAX_VALUE, value)
                .apply();
    }

    public static PaymentMethodType decodePaymentMethod(String method) {
        // Switching on a null string throws NullPointerException, and any unknown string decodes
        // as MONEY.
        switch (method) {
            case "corporate":
                return PaymentMethodType.CORPORATE;
            case "regular":
                return PaymentMethodType.REGULAR;
            case "credit_card":
                return PaymentMethodType.CREDIT_CARD;
            case "debit_card":
                return PaymentMethodType.DEBIT_CARD;
            default:
                return PaymentMethodType.MONEY;
        }
    }

    public static String encodePaymentMethod(PaymentMethodType method) {
        switch (method) {
            // EPAY shares the regular code, so it decodes back as REGULAR rather than EPAY; every
            // unlisted type encodes as money.
            case REGULAR:
            case EPAY:
                return "regular";
            case CORPORATE:
                return "corporate";
            case CREDIT_CARD:
                return "credit_card";
            case DEBIT_CARD:
                return "debit_card";
            default:
                return "money";
        }
    }

    private PaymentUtils() {
    }

}
