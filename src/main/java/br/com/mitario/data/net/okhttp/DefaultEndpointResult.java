/*
 * Default result that keeps the raw response body, unparsed, in content.
 */
package br.com.mitario.data.net.okhttp;

public class DefaultEndpointResult extends AbstractEndpointResult {

    public String content;

    @Override
    protected void parse(String body) throws Exception {
        content = body;
    }
}
