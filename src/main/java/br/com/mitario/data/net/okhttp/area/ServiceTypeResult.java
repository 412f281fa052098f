/*
 * Parses the service types available in an area into a list for selection.
 */
package br.com.mitario.data.net.okhttp.area;

import android.support.annotation.Nullable;

import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.data.entity.ServiceType;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ServiceTypeResult extends AbstractEndpointResult {
    public List<ServiceType> services = new ArrayList<>();

    @Override
    protected void parse(@Nullable String body) throws Exception {
        if (isSuccess()) {
            Type type = new TypeToken<List<ServiceType>>() {
            }.getType();

            // The blank entry always sits at index 0, so a response with three services yields
            // four entries. On a failed request the list stays empty and does not get the blank
            // entry.
            services.add(new ServiceType()); //Adding empty service as the default value
            services.addAll((List<ServiceType>) ParserUtil.fromJson(body, type));
        }
    }
}
