/*
 * Result of the payment POST: parse() always maps the whole body to a PaymentResponse through
 * ParserUtil, whatever the status code.
 */
package br.com.mitario.endpoints.payment;

import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.utils.ParserUtil;

public class PostPaymentResult extends AbstractEndpointResult {
    public PaymentResponse paymentResponse;

    @Override
    protected void parse(String body) throws Exception {
        paymentResponse = ParserUtil.fromJson(body, PaymentResponse.class);
    }
}
