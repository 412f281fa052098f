package br.com.mitario.provider.payment;

import android.content.Context;

/**
 * Keeps the corporate value bounds in the private "payment" preferences file and maps payment
 * method names between the API and the app.
 */
public class PaymentUtils {

    public static final String PREF_CORPORATE_MIN_VALUE = "corporate_min_value";
    public static final String PREF_CORPORATE_MAX_VALUE = "corporate_max_value";

    private static final String PREFERENCES = "payment";

    public static int getCorporateMinValue(Context context) {
        // Returns 0 when no minimum has been stored.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(PREF_CORPORATE_MIN_VALUE, 0);
    }

    public static void setCorporateMinValue(Context context, int value) {
        // apply() writes to disk asynchronously, but the getters in this process see the new value
        // at once.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(PREF_CORPORATE_MIN_VALUE, value).apply();
    }

    public static int getCorporateMaxValue(Context context) {
        // Returns Integer.MAX_VALUE when unset, so an unset maximum is never below any stored int
        // value.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(PREF_CORPORATE_MAX_VALUE, Integer.MAX_VALUE);
    }

    public static void setCorporateMaxValue(Context context, int value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(PREF_CORPORATE_MAX_VALUE, value).apply();
    }

    /**
     * Decodes the payment method coming from the API into the value used in the app.
     * @param paymentMethodFromAPI the payment method from the API
     * @return "money" if the method is not known
     */
    public static String decodePaymentMethod(final String paymentMethodFromAPI) {
        // A switch on a String throws NullPointerException for null input. Unknown names fall
        // through to "money".
        switch (paymentMethodFromAPI) {
            case "corporate":
                return "corporate";
            case "credit_card":
                return "credit_card";
            case "debit_card":
                return "debit_card";
            case "regular":
                return "regular";
            case "money":
            default:
                return "money";
        }
    }

    /**
     * Encodes the payment method used in the app to the payment method accepted by the API.
     * @param paymentMethodUsedInApp the payment method used in the app
     * @return "money" if the method is not known
     */
    public static String encodePaymentMethod(final String paymentMethodUsedInApp) {
        switch (paymentMethodUsedInApp) {
            case "corporate":
                return "corporate";
            case "regular":
            // "epay" is sent to the API as "regular". Decoding "regular" gives back "regular", not
            // "epay", so the mapping is not reversible.
            case "epay":
                return "regular";
            case "credit_card":
                return "credit_card";
            case "debit_card":
                return "debit_card";
            case "money":
            default:
                return "money";
        }
    }

    private PaymentUtils() {
    }
}
