/*
 * Builds driver payment calls on paths under /payment with prepare(). POST creates a payment from
 * a PaymentRow and parses the reply into PostPaymentResult. GET and DELETE address one ride's
 * payment and pass no result object.
 */
package br.com.mitario.endpoints.payment;

import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.AbstractDriverAPIEndpoint;
import br.com.mitario.provider.payment.PaymentRow;
import br.com.mitario.provider.payment.PaymentUtils;

public class PaymentEndpoint extends AbstractDriverAPIEndpoint {

    /**
     * POST Payment
     */
    public void postPayment(final PaymentRow payment, EndpointCallback<PostPaymentResult> easyCallback) {
        // Each PaymentRow field becomes one request parameter. The method goes through
        // PaymentUtils.decodePaymentMethod first. payment.value is sent twice, as value and as
        // driver_price, while taximeter_price carries the taximeter's own figure.
        prepare("/payment")
                .addParam("ride_id", payment.rideId)
                .addParam("customer_id", payment.customerId)
                .addParam("payment_method", PaymentUtils.decodePaymentMethod(payment.method))
                .addParam("value", payment.value)
                .addParam("latitude", payment.latitude)
                .addParam("longitude", payment.longitude)
                        // ugly but ok, if the value is the default (-1) pass null
                .addParam("last_location_ts_sec", payment.locationElapsedSecs >= 0 ? payment.locationElapsedSecs : null)
                .addParam("pin", payment.pinNumber)
                .addParam("distance", payment.taximeterDistance)
                .addParam("duration", payment.taximeterDuration)
                .addParam("waiting_time", payment.taximeterWaitingTime)
                .addParam("taximeter_price", payment.taximeterPrice)
                .addParam("driver_price", payment.value)
                .post(new PostPaymentResult(), easyCallback);

    }

    /**
     * GET Payment
     */
    public void getPayment(String rideId, EndpointCallback easyCallback) {
        // The ride id is the last path segment. A null result object means no typed parse happens,
        // which is why the callback is left raw.
        prepare("/payment/" + rideId).get(null, easyCallback);
    }

    public void deletePayment(final String rideId, EndpointCallback easyCallback) {
        prepare("/payment/" + rideId).delete(null, easyCallback);
    }
}
