/*
 * Sends payment requests to the driver API. postPayment flattens a PaymentRow into a parameter map
 * with PaymentEntityMapper and posts it, letting PostPaymentResult parse the reply, while
 * getPayment and deletePayment address a single payment by its id.
 */
package br.com.mitario.data.net.okhttp.payment;

import br.com.mitario.data.entity.converters.PaymentEntityMapper;
import br.com.mitario.data.net.okhttp.AbstractDriverAPIEndpoint;
import br.com.mitario.data.net.okhttp.EasyRequest;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.provider.payment.PaymentRow;

import java.util.Map;

public class PaymentEndpoint extends AbstractDriverAPIEndpoint {

    /**
     * One mapper instance is reused for every postPayment call on this endpoint.
     */
    private PaymentEntityMapper mMapper = new PaymentEntityMapper();

    public void postPayment(final PaymentRow paymentRow, final EndpointCallback<PostPaymentResult> callback) {
        EasyRequest request = prepare("/payment");
        Map<String, Object> params = mMapper.convert(paymentRow);
        // Each mapped entry becomes one request parameter, under the key the mapper chose.
        for (String key : params.keySet()) {
            request.addParam(key, params.get(key));
        }
        request.post(new PostPaymentResult(), callback);
    }

    /**
     * GET and DELETE share one path, keyed by payment id. Neither passes a result object.
     */
    public void getPayment(final String paymentId, final EndpointCallback callback) {
        EasyRequest request = prepare("/payment/" + paymentId);
        request.get(null, callback);
    }

    public void deletePayment(final String paymentId, final EndpointCallback callback) {
        EasyRequest request = prepare("/payment/" + paymentId);
        request.delete(null, callback);
    }

}
