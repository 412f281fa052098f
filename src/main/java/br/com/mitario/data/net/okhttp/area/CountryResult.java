/*
 * Parses the country list response.
 */
package br.com.mitario.data.net.okhttp.area;

import android.support.annotation.Nullable;

import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.data.entity.CountryInfo;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CountryResult extends AbstractEndpointResult {
    /**
     * Starts as an empty list, so callers get a non-null list when the request fails. A successful
     * parse replaces it with whatever list ParserUtil.fromJson returns.
     */
    public List<CountryInfo> countries = new ArrayList<>();

    @Override
    protected void parse(@Nullable String body) throws Exception {
        if (isSuccess()) {
            countries = ParserUtil.fromJson(body, new TypeToken<List<CountryInfo>>() {
            }.getType());
        }
    }
}
