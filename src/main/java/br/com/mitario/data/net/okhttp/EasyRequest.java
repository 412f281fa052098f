/*
 * Builds and sends HTTP requests with OkHttp. Callers chain headers and then either form params or
 * a JSON body, and then choose a method; each method builds an OkHttp Request and passes it to
 * execute. execute checks for a network, runs the call on a shared thread pool, fills the result
 * with the status and the parsed body, and delivers it to the callback. Delivery happens on the
 * caller's looper thread when the caller has one, and otherwise on the worker thread. Params and a
 * JSON body cannot both be set.
 */
package br.com.mitario.data.net.okhttp;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.extensions.ContextUtils;
import br.com.mitario.core.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EasyRequest {
    /**
     * Shared by all requests. A cached pool creates threads on demand and reuses idle ones.
     */
    private static final ExecutorService sThreadPool = Executors.newCachedThreadPool();
    private static final MediaType JSON_CONTENT_TYPE =
            MediaType.parse("application/json; charset=utf-8");

    private final Context mContext;
    private final String mUrl;
    /**
     * Both maps keep one string value per key, so a later put with the same key replaces the
     * earlier value.
     */
    private final Map<String, String> mHeaders, mParams;
    private String mRequestBody;

    public EasyRequest(Context context, String url) {
        mContext = context;
        mUrl = url;
        mHeaders = new HashMap<>();
        mParams = new HashMap<>();
    }

    public EasyRequest addHeader(String key, @Nullable Object value) {
        // Null values are skipped, so callers can pass optional values without checking them
        // first. Other values are stored through String.valueOf; for example, 12.5 becomes "12.5".
        if (value != null) mHeaders.put(key, String.valueOf(value));
        return this;
    }

    public EasyRequest removeHeader(String key) {
        mHeaders.remove(key);
        return this;
    }

    public EasyRequest enableGzip() {
        mHeaders.put("Content-Encoding", "gzip");
        return this;
    }

    public EasyRequest addParam(String key, @Nullable Object value) {
        // Only a non-empty JSON body blocks params; a null or empty body does not.
        if (StringUtils.isNotEmpty(mRequestBody)) {
            throw new IllegalStateException("The request body was already set");
        }
        if (value != null) mParams.put(key, String.valueOf(value));
        return this;
    }

    public EasyRequest withJsonBody(@Nullable String json) {
        if (!mParams.isEmpty()) {
            throw new IllegalStateException("Some params were already set");
        }
        mRequestBody = json;
        return this;
    }

    public <R extends AbstractEndpointResult> void get(R result, EndpointCallback<R> callback) {
        // GET sends its params in the query string, so a JSON body is rejected here.
        if (StringUtils.isNotEmpty(mRequestBody)) {
            throw new IllegalStateException("This request does not support body");
        }

        Uri.Builder uriBuilder = Uri.parse(mUrl).buildUpon();
        // Each param is URL-encoded as it is appended. Because the params sit in a HashMap, the
        // order of the query parameters is not fixed.
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            uriBuilder.appendQueryParameter(param.getKey(), param.getValue());
        }

        Request request = new Request.Builder()
                .url(uriBuilder.build().toString())
                .headers(Headers.of(mHeaders))
                .get()
                .build();

        execute(request, result, callback);
    }

    public void get() {
        get(null, null);
    }

    public <R extends AbstractEndpointResult> void post(R result, EndpointCallback<R> callback) {
        Request request = new Request.Builder()
                .url(mUrl)
                .headers(Headers.of(mHeaders))
                .post(createBody())
                .build();

        execute(request, result, callback);
    }

    public void post() {
        post(null, null);
    }

    public <R extends AbstractEndpointResult> void delete(R result, EndpointCallback<R> callback) {
        Request request = new Request.Builder()
                .url(mUrl)
                .headers(Headers.of(mHeaders))
                .delete(createBody())
                .build();

        execute(request, result, callback);
    }

    public void delete() {
        delete(null, null);
    }

    public <R extends AbstractEndpointResult> void put(R result, EndpointCallback<R> callback) {
        Request request = new Request.Builder()
                .url(mUrl)
                .headers(Headers.of(mHeaders))
                .put(createBody())
                .build();

        execute(request, result, callback);
    }

    public void put() {
        put(null, null);
    }

    public <R extends AbstractEndpointResult> void patch(R result, EndpointCallback<R> callback) {
        Request request = new Request.Builder()
                .url(mUrl)
                .headers(Headers.of(mHeaders))
                .patch(createBody())
                .build();

        execute(request, result, callback);
    }

    private RequestBody createBody() {
        // With no JSON body, the params become a form-encoded body, which is empty if no params
        // were added. Otherwise the JSON text is sent with the JSON content type.
        if (StringUtils.isEmpty(mRequestBody)) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                formBuilder.add(param.getKey(), param.getValue());
            }
            return formBuilder.build();
        } else {
            return RequestBody.create(JSON_CONTENT_TYPE, mRequestBody);
        }
    }

    @SuppressWarnings("unchecked")
    private <R extends AbstractEndpointResult> void execute(Request request, R result,
                                                            EndpointCallback<R> callback) {
        final R endpointResult;
        // The unchecked cast is sound only when the callback is null or typed for
        // DefaultEndpointResult, which is what the no-argument overloads use.
        endpointResult = (result != null) ? result : (R) new DefaultEndpointResult();
        // A Handler is created only when there is a callback and the calling thread has a looper.
        // The Handler binds to that looper, so the result is delivered back on the calling thread.
        final Handler mainHandler = (callback != null && Looper.myLooper() != null)
                ? new Handler() : null;

        // Check network availability
        if (!ContextUtils.isNetworkAvailable(mContext)) {
            // When there is no network, no thread is used: the error result is published at once,
            // either directly or through the handler.
            endpointResult.setError(new IllegalStateException("No network available"));
            publishResult(mainHandler, endpointResult, callback);
            return;
        }

        sThreadPool.submit(() -> {
            try {
                // This is a blocking call on a pool thread. An IOException thrown here or while
                // reading the body is caught below and recorded on the result.
                Response response = EasyHttpClient.getInstance().newCall(request).execute();
                String body = response.body().string();
                // The status is set before parse runs, so a 4xx or 5xx error is already recorded.
                // A parse failure replaces that error with its own exception, and it is also
                // reported through Crashes with the request, response and body as keys.
                endpointResult.setStatusCode(response.code());
                try {
                    endpointResult.parse(body);
                } catch (Exception e) {
                    endpointResult.setError(e);
                    Crashes.ouch(e).withKey("request", request).withKey("responseStatus", response)
                            .withKey("responseBody", body).log();
                }

            } catch (IOException e) {
                endpointResult.setError(e);

            } finally {
                // Publishing in finally means the callback is reached after success, after a
                // caught failure, and also when some other exception escapes the try.
                publishResult(mainHandler, endpointResult, callback);
            }
        });
    }

    private <R extends AbstractEndpointResult> void publishResult(Handler mainHandler, R result,
                                                                  EndpointCallback<R> callback) {
        if (callback == null) return;

        // Without a handler, the callback runs on the current thread. For network results, that is
        // the pool thread.
        if (mainHandler == null) {
            callback.onEndpointResultReceived(result);
        } else {
            mainHandler.post(() -> callback.onEndpointResultReceived(result));
        }
    }
}
