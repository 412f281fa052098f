/*
 * Serializable driver profile: identity, car, rating, contact details, status and service strings,
 * plus documents keyed by type. Status and service helpers compare case-insensitively against
 * fixed strings, so a null value never matches. Documents come from two sides: setupDocument
 * records a locally picked file per tag, and setDocuments merges server copies in without
 * discarding those files, after which isAllMandatoryDocumentsPicked checks the merged map.
 */
package br.com.mitario.models;

import java.io.File;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Driver implements Serializable {

    private static final long serialVersionUID = 0;

    public static final String SERVICE_SHUTTLE = "shuttle";
    public static final String STATUS_PRE_SIGN_UP = "pre_sign_up";
    private static final String STATUS_PENDING = "pending";
    private static final String STATUS_WAITING_FOR_APPROVAL = "waiting_for_approval";

    public String id;
    public String name;
    public String carBrand;
    public String carModel;
    public double ratingAverage;
    public double minimumAllowedRating;

    /**
     * Driver next step during the Pre Signup process, should be one of the {@link PreSignUpNextStep}  values
     */
    public String preSignUpNextStep;

    public String photo;
    /**
     * Key is the document type or tag; getDocuments hands out this same map, so changes made by
     * callers change the driver's state.
     */
    private Map<String, Document> mDocuments = new HashMap<>();

    public String email;
    public String phone;

    public boolean phoneValidationRequired;
    public boolean isProfileEnabled;
    public boolean isEditProfileEnabled;
    public boolean isEditBankDetailsEnabled;

    public String status;
    public String service;

    public String carColor;
    public String carYear;
    public String licensePlate;

    public boolean isFakeGpsEnabled;

    /**
     * Reuses the existing entry for the tag, keeping its server fields, or creates one typed with
     * the tag; in both cases only the file is replaced.
     */
    public void setupDocument(String documentTag, File documentImageFile) {
        Document doc;
        if (mDocuments.containsKey(documentTag)) {
            doc = mDocuments.get(documentTag);
        } else {
            doc = new Document();
            doc.type = documentTag;
        }
        doc.file = documentImageFile;
        mDocuments.put(documentTag, doc);
    }

    /**
     * Source-retention annotation used only as a holder of the string values preSignUpNextStep is
     * expected to take.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PreSignUpNextStep {
        String BASIC_INFORMATION = "basic_information";
        String LOCAL_INFORMATION = "local_information";
        String BANK_DETAILS = "bank_details";
        String CHAT = "chat";
        String DOCUMENTS_UPLOAD = "documents_upload";
        String TRAINING = "training";
    }

    /**
     * One decimal using the default locale's separator, e.g. 4.56 becomes "4.6", or "4,6" where
     * the comma is the decimal mark.
     */
    public String getFormattedRating() {
        return String.format(Locale.getDefault(), "%.1f", ratingAverage);
    }

    public boolean isPendingStatus() {
        return STATUS_PENDING.equalsIgnoreCase(status);
    }

    public Map<String, Document> getDocuments() {
        return mDocuments;
    }

    /**
     * When nothing is stored yet, the server map is copied with its own keys; otherwise each
     * server document is matched by its type, new types are added, and local entries missing from
     * the server map stay.
     */
    public void setDocuments(Map<String, Document> documents) {
        if (mDocuments.isEmpty()) {
            mDocuments.putAll(documents);
        } else {
            Document setupDoc;
            for (Document serverDoc : documents.values()) {
                setupDoc = mDocuments.get(serverDoc.type);
                if (setupDoc == null) {
                    mDocuments.put(serverDoc.type, serverDoc);
                } else {
                    // keeps from server, but maintains the picked file
                    setupDoc.id = serverDoc.id;
                    // The local file is kept, and only the id, expiration date, image URL and
                    // mandatory flag come from the server copy.
                    setupDoc.expirationDate = serverDoc.expirationDate;
                    setupDoc.imageUrl = serverDoc.imageUrl;
                    setupDoc.mandatory = serverDoc.mandatory;
                }
            }
        }
    }

    /**
     * An empty map counts as ready; the loop stops at the first mandatory document that has not
     * been picked.
     */
    public boolean isAllMandatoryDocumentsPicked() {
        boolean ready = true;
        for (Document doc : mDocuments.values()) {
            if (doc.mandatory && !doc.hasBeenPicked()) {
                ready = false;
                break;
            }
        }
        return ready;
    }

    public boolean isPreSignup() {
        return STATUS_PRE_SIGN_UP.equalsIgnoreCase(status);
    }

    public boolean isWaitingForApproval() {
        return STATUS_WAITING_FOR_APPROVAL.equalsIgnoreCase(status);
    }

    public boolean isServiceShuttle() {
        return SERVICE_SHUTTLE.equalsIgnoreCase(service);
    }

    /**
     * Both values must be nonzero, so a zero on either side hides the minimum-rating comparison.
     */
    public boolean isEligibleToSeeAllowedRatingAverage() {
        return ratingAverage != 0 && minimumAllowedRating != 0;
    }
}
