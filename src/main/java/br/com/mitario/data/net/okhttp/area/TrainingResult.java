/*
 * Parses the training information for an area into a single Training object. training stays null
 * when the request does not succeed.
 */
package br.com.mitario.data.net.okhttp.area;

import android.support.annotation.Nullable;

import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.data.entity.Training;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;

public class TrainingResult extends AbstractEndpointResult {
    public Training training;

    @Override
    protected void parse(@Nullable String body) throws Exception {
        if (isSuccess()) {
            training = ParserUtil.fromJson(body, Training.class);
        }
    }
}
