/*
 * Base class for endpoints. It holds a context and turns a full URL into an EasyRequest, which
 * subclasses then configure.
 */
package br.com.mitario.data.net.okhttp;

import android.content.Context;

public abstract class AbstractEndpoint {

    protected final Context mContext;

    public AbstractEndpoint(Context context) {
        mContext = context;
    }

    protected EasyRequest prepare(String url) {
        return new EasyRequest(mContext, url);
    }
}
