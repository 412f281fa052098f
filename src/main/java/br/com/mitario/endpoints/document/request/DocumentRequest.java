/*
 * Gson body for sending a driver document; the JSON keys documentId and fileType fill the fields
 * documentType and fileFormat.
 */
package br.com.mitario.endpoints.document.request;

import com.google.gson.annotations.SerializedName;

public class DocumentRequest {

    @SerializedName("documentId")
    public String documentType;

    @SerializedName("fileType")
    public String fileFormat;

    @SerializedName("base64")
    public boolean base64;

    @SerializedName("driverId")
    public String driverId;

    @SerializedName("fileContent")
    public String fileContent;

    @SerializedName("expirationDate")
    public String expirationDate;

    /**
     * All five parameters are Strings, so callers must keep this order (format, content, driver
     * id, document id, expiration); this form also sets base64 true.
     */
    public DocumentRequest(String fileFormat, String fileContent, String driverId, String documentId, String expirationDate) {
        this.fileFormat = fileFormat;
        this.driverId = driverId;
        this.documentType = documentId;
        this.fileContent = fileContent;
        this.expirationDate = expirationDate;
        base64 = true;
    }

    /**
     * With this form fileFormat, fileContent and driverId stay null and base64 stays false.
     */
    public DocumentRequest(String documentId, String expirationDate) {
        this.documentType = documentId;
        this.expirationDate = expirationDate;
    }

}
