/*
 * Receives each finished result, whether it succeeded or failed; check isSuccess before reading
 * its data.
 */
package br.com.mitario.data.net.okhttp;

public interface EndpointCallback<R extends AbstractEndpointResult> {

    void onEndpointResultReceived(R result);
}
