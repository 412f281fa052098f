/*
 * Builds the payment text shown for a ride offer: the payment method description, plus the tip
 * formatted by CurrencyRules when the tip is positive. A missing description is reported through
 * Crashes but still yields a label.
 */
package br.com.mitario.rules;

import android.support.annotation.NonNull;

import br.com.mitario.models.RideOffer;
import br.com.mitario.utils.Crashes;
import br.com.mitario.utils.DriverInjection;
import br.com.mitario.utils.StringUtils;

public class PaymentTypeRules {
    PaymentTypeRules() {
    }

    public static String getPaymentLabel(@NonNull RideOffer rideOffer) {
        // An empty description is only logged with the payment and ride ids; the label is still
        // built.
        if (StringUtils.isEmpty(rideOffer.paymentMethod.description)) {
            Crashes.ouch("Payment method description not available")
                    .withKey("payment_method", rideOffer.paymentMethod.paymentId)
                    .withKey("ride_id", rideOffer.id)
                    .log();
        }

        return getPaymentLabel(rideOffer.paymentMethod.description, rideOffer.tip);
    }

    private static String getPaymentLabel(String paymentTypeDescription, double tip) {
        // A null description becomes an empty prefix, so the label can be just the tip part.
        StringBuilder builder = new StringBuilder(paymentTypeDescription == null ? "" : paymentTypeDescription);
        // A tip of 0 or less adds nothing. Example: "Cash" with tip 5 under the default formatter
        // gives "Cash + " followed by the symbol and "5,00".
        if (tip > 0) {
            CurrencyRules currencyRules = DriverInjection.getInstance().getCurrencyRules();
            builder.append(" + ").append(currencyRules.format(tip, true));
        }
        return builder.toString();
    }
}
