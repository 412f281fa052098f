/*
 * Parses every payment POST reply body, whatever its status code, as JSON into a PaymentResponse
 * exposed through a public field.
 */
package br.com.mitario.data.net.okhttp.payment;

import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;

public class PostPaymentResult extends AbstractEndpointResult {

    public PaymentResponse paymentResponse;

    @Override
    protected void parse(String body) throws Exception {
        paymentResponse = ParserUtil.fromJson(body, PaymentResponse.class);
    }
}
