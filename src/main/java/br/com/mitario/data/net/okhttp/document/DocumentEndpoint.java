/*
 * Talks to the document uploader service. prepare() points each request at the uploader base URL
 * and adds identifying headers, and setupRequest() then adds a timestamp and an HMAC signature.
 * Each public call prepares, signs and sends the request in that order. For a PUT, the same JSON
 * string is both signed and attached as the body, so the two always match.
 */
package br.com.mitario.data.net.okhttp.document;

import br.com.mitario.application.AppState;
import br.com.mitario.application.EasyApp;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.net.okhttp.AbstractEndpoint;
import br.com.mitario.data.net.okhttp.EasyRequest;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.document.request.DocumentRequest;
import br.com.mitario.domain.Document;
import br.com.mitario.domain.Driver;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.utils.BuildUtils;

import com.google.gson.Gson;

public class DocumentEndpoint extends AbstractEndpoint {
    /**
     * Sent as the ET-APP-ID header and also folded into every signature, so client and server must
     * agree on this value.
     */
    private static final int VERSION_ID = 1;

    public DocumentEndpoint() {
        super(EasyApp.getInstance());
    }

    @Override
    public EasyRequest prepare(String endpoint) {
        EasyRequest request = super.prepare(BuildUtils.getUploaderUrl(EasyApp.getInstance()) + endpoint);
        request.addHeader("ET-APP-ID", VERSION_ID);
        request.addHeader("User-Agent", "ETDA-13.32.12.327");

        // The X-ET header is added only when DriverManager holds a token; otherwise the request
        // goes out without it.
        if (DriverManager.getInstance().getToken() != null)
            request.addHeader("X-ET", DriverManager.getInstance().getToken());

        return request;
    }

    public void updateDocumentExpirationDate(String documentId, Document document, EndpointCallback<UploadDocumentResult> callback) {
        EasyRequest request = prepare("api/driver/documents/date/" + documentId);
        // The body holds the document type and its request-formatted expiration date, while the
        // path carries the document id separately.
        setupRequest(request, new DocumentRequest(document.getType(), document.getRequestExpirationDate()));
        request.put(new UploadDocumentResult(), callback);
    }

    public void getDriverDocuments(EndpointCallback<DriverDocumentsResult> callback) {
        String documentScroll = "permanent";

        Driver driver = DriverManager.getInstance().getDriver();
        String driverId = driver.id;
        // The path ends with the driver id and the fixed scroll value, for example
        // .../show/42/permanent.
        EasyRequest request = prepare("api/driver/documents/show/" + driverId + "/" + documentScroll);
        setupRequest(request);

        // Send the service parameter if is valid
        request.addParam("service", StringUtils.isEmpty(driver.service) ? null : driver.service);
        // Send the screen_name parameter
        request.addParam("screen_name", driver.isPreSignup() ? "pre_sign_up" : "profile");
        request.get(new DriverDocumentsResult(), callback);
    }

    public void getAreaDocuments(EndpointCallback<AreaDocumentsResult> callback, String screenName) {
        // The area code comes from global app state, while the service parameter still comes from
        // the driver.
        String areaCode = AppState.getInstance().getAreaCode();
        Driver driver = DriverManager.getInstance().getDriver();

        EasyRequest request = prepare("api/driver/documents/list/" + areaCode);
        setupRequest(request);

        // Send the service parameter if is valid
        request.addParam("service", StringUtils.isEmpty(driver.service) ? null : driver.service);
        request.addParam("screen_name", screenName);
        request.get(new AreaDocumentsResult(), callback);
    }

    private void setupRequest(EasyRequest request) {
        setupRequest(request, null);
    }

    // Signs the request: HMAC over timestamp, version id and optional JSON body
    private void setupRequest(EasyRequest request, DocumentRequest documentRequest) {
        // The value is in seconds since the epoch and goes into both the ET-T header and the
        // signed string. For example, timestamp 1234 with version 1 signs "12341", or "12341"
        // followed by the JSON body when a body is given.
        long timestamp = System.currentTimeMillis() / 1000;
        request.addHeader("ET-T", timestamp);

        String digest;

        if (documentRequest != null) {
            String json = new Gson().toJson(documentRequest);
            String toSign = timestamp + String.valueOf(VERSION_ID) + json;
            digest = HashUtils.generateHmac(toSign);

            request.withJsonBody(json);
        } else {
            digest = HashUtils.generateHmac(timestamp + String.valueOf(VERSION_ID));
        }

        request.addHeader("ET-APP-SECRET", digest);
    }
}
