package br.com.mitario.data.net.okhttp;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Process-wide OkHttp client that every EasyRequest runs on, so that the requests in flight can be
 * cancelled together (on logout and when the services stop).
 */
public class EasyHttpClient {

    private static EasyHttpClient sInstance;

    private final OkHttpClient mClient = new OkHttpClient();

    private EasyHttpClient() {
    }

    public static synchronized EasyHttpClient getInstance() {
        if (sInstance == null) {
            sInstance = new EasyHttpClient();
        }
        return sInstance;
    }

    public Call newCall(Request request) {
        return mClient.newCall(request);
    }

    /**
     * Cancels the queued and the running calls; a cancelled call fails with an IOException, which
     * EasyRequest hands to its callback as the result's error.
     */
    public void cancelAllRequests() {
        mClient.dispatcher().cancelAll();
    }
}
