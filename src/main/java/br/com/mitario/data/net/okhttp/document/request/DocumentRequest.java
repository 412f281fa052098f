/*
 * Gson-serialized request body describing a driver document: its type and expiration date, and,
 * when a file is sent, its format and content. The five-argument constructor fills the file fields
 * and forces base64 to true. The two-argument constructor sets only type and expiration date, so
 * fileFormat, fileContent and driverId stay null and base64 stays false.
 */
package br.com.mitario.data.net.okhttp.document.request;

import com.google.gson.annotations.SerializedName;

/**
 Driver backend request for the document situation
 <p>
 exemple of request:
 {
 "driverId":"<driver id>",
 "documentId":"driverLicense",
 "expirationDate":"12/05/2017",
 "base64":true,
 "fileType":"image/jpeg",
 "fileContent":"434536734653"
 }
 */
public class
DocumentRequest {

    @SerializedName("fileType")
    public String fileFormat;

    @SerializedName("driverId")
    public String driverId;

    @SerializedName("documentId")
    public String documentType;

    @SerializedName("expirationDate")
    public String expirationDate;

    @SerializedName("base64")
    public boolean base64;

    @SerializedName("fileContent")
    public String fileContent;

    public DocumentRequest(String fileFormat, String fileContent, String driverId, String documentType, String expirationDate) {
        this.fileFormat = fileFormat;
        this.driverId = driverId;
        this.documentType = documentType;
        this.fileContent = fileContent;
        this.expirationDate = expirationDate;
        this.base64 = true;
    }

    public DocumentRequest(String documentType, String expiryDate) {
        this.documentType = documentType;
        this.expirationDate = expiryDate;
    }
}
