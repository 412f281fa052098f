/*
 * Parses the working cities of a country. cities starts as an empty list and is replaced by the
 * parsed list only when isSuccess() holds, so a failed request leaves it empty.
 */
package br.com.mitario.data.net.okhttp.area;

import android.support.annotation.Nullable;

import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.data.entity.WorkingCity;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class WorkingCityResult extends AbstractEndpointResult {
    public List<WorkingCity> cities = new ArrayList<>();

    @Override
    protected void parse(@Nullable String body) throws Exception {
        if (isSuccess()) {
            cities = ParserUtil.fromJson(body, new TypeToken<List<WorkingCity>>() {
            }.getType());
        }
    }
}
