/*
 * Holds a driver's profile, car, address, account flags and sign-up state as public fields, and
 * derives status checks, rating text, step progress and sanction days from them. Status helpers
 * compare the status string with fixed codes, ignoring case, so a null or unknown code yields
 * false. Documents are kept in a private map keyed by type. setupDocument attaches locally picked
 * files, and setDocuments merges remote data into the map without dropping those files. equals and
 * hashCode cover every field, the document map included.
 */
package br.com.mitario.domain;

import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import br.com.mitario.core.extensions.DateKt;
import br.com.mitario.ui.presignup.PreSignUpScreen;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class Driver {

    public String id;
    public String name;
    public String email;
    public String phone;
    public String photo;
    public String carModel;
    public String carBrand;
    public String carYear;
    public String carColor;
    public String licensePlate;
    public String service;
    public String status;

    public double ratingAverage;
    public double minimumAllowedRating;
    public boolean emailVerified;
    public boolean phoneValidationRequired;
    public boolean isFakeGpsEnabled;
    public boolean isProfileEnabled;
    public boolean isEditBankDetailsEnabled;
    public boolean isEditProfileEnabled;
    public boolean isIncentivesEnabled;
    public boolean isEditAddressEnabled;

    public String addressStreet;
    public String addressNumber;
    public String addressNeighborhood;
    public String addressCity;
    public String addressState;
    public String sanctionReason;
    public long sanctionExpiration;
    public PreSignUpScreen screen;
    @Nullable
    public PreSignUpNextStep preSignUpNextStep;
    public List<PreSignUpNextStep> allSignUpSteps;
    /**
     * Keyed by document type. The map is shared by setupDocument, setDocuments and the
     * mandatory-document check, and getDocuments returns it directly.
     */
    private Map<String, Document> mDocuments = new HashMap<>();

    @VisibleForTesting public static final String STATUS_NOT_APPROVED = "not_approved";
    @VisibleForTesting public static final String STATUS_INACTIVE = "inactive";
    @VisibleForTesting public static final String STATUS_DOCUMENT_REJECTED = "document_rejected";
    @VisibleForTesting public static final String STATUS_BLOCKED = "blocked";
    @VisibleForTesting public static final String STATUS_PRE_SIGN_UP = "pre_sign_up";
    @VisibleForTesting public static final String STATUS_WAITING_FOR_APPROVAL = "waiting_approval";
    private static final String STATUS_PENDING = "pending";

    public void setupDocument(String type, File file) {
        // Reuses the existing entry for the type so its remote id and metadata stay with the new
        // file; a new type gets a Document with a null id.
        Document document = mDocuments.containsKey(type) ? mDocuments.get(type) : new Document(null, type);
        document.setFile(file);
        mDocuments.put(type, document);
    }

    public String getFormattedRating() {
        // Formats to one decimal in the device locale, e.g. 4.66 becomes "4.7", or "4,7" where the
        // locale uses a decimal comma.
        return String.format(Locale.getDefault(), "%.1f", ratingAverage);
    }

    public boolean isPendingStatus() {
        // The constant comes first so a null status returns false rather than throwing.
        return STATUS_PENDING.equalsIgnoreCase(status);
    }

    public Map<String, Document> getDocuments() {
        return mDocuments;
    }

    public void setDocuments(Map<String, Document> documents) {
        // The first load copies the incoming map as is, keeping its keys.
        if (mDocuments.isEmpty()) {
            mDocuments.putAll(documents);

        } else {
            // Later loads merge per type. Unknown types are added, while known ones keep their
            // Document object, and with it any file set through setupDocument. Known types take
            // the id, expiration date, image URL and mandatory flag from the incoming copy.
            for (Document document : documents.values()) {
                Document sourceDocument = mDocuments.get(document.getType());
                if (sourceDocument == null) {
                    mDocuments.put(document.getType(), document);

                } else {
                    sourceDocument.setId(document.getId());
                    sourceDocument.setExpirationDate(document.getExpirationDate());
                    sourceDocument.setImageUrl(document.getImageUrl());
                    sourceDocument.setMandatory(document.getMandatory());
                }
            }
        }
    }

    public boolean isAllMandatoryDocumentsPicked() {
        // Non-mandatory documents are skipped, and an empty map gives true.
        for (Document document : mDocuments.values()) {
            if (document.getMandatory() == false) {
                continue;
            }
            if (!document.hasBeenPicked()) {
                return false;
            }
        }
        return true;
    }

    public boolean isBlocked() {
        return STATUS_BLOCKED.equalsIgnoreCase(status);
    }

    public boolean hasDocumentRejected() {
        return STATUS_DOCUMENT_REJECTED.equalsIgnoreCase(status);
    }

    public boolean isPreSignup(){
        return STATUS_PRE_SIGN_UP.equalsIgnoreCase(status);
    }

    public boolean isWaitingForApproval() {
        return STATUS_WAITING_FOR_APPROVAL.equalsIgnoreCase(status);
    }

    public boolean isEligibleToSeeAllowedRatingAverage() {
        // Returns false if either value is exactly zero.
        return ratingAverage != 0 && minimumAllowedRating != 0;
    }

    public int getTotalSignUpSteps() {
        // A null step list counts as zero steps.
        return allSignUpSteps != null ? allSignUpSteps.size() : 0;
    }

    public int getActualSignUpStepNumber() {
        // Gives the zero-based index of the next step, found by equals. For steps [A, B, C] with
        // next step B it returns 1 of 3. It is 0 when either value is null and -1 when the step is
        // not in the list.
        return allSignUpSteps != null && preSignUpNextStep != null ? allSignUpSteps.lastIndexOf(preSignUpNextStep) : 0;
    }

    public long getSanctionExpirationDays(long nowInMillis) {
        // A non-positive expiration means there is no sanction date and gives 0 days.
        if (sanctionExpiration <= 0) return 0;

        long diff = DateKt.millisToDays(sanctionExpiration - nowInMillis);
        // Any non-positive day count, from an expired or nearly expired sanction, is reported as
        // 1, so a positive expiration always yields at least 1.
        return diff > 0 ? diff : 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            Driver driver = (Driver) obj;
            // Doubles go through Double.compare, so two NaN ratings count as equal while 0.0 and
            // -0.0 do not.
            return emailVerified == driver.emailVerified
                    && Double.compare(driver.ratingAverage, ratingAverage) == 0
                    && Double.compare(driver.minimumAllowedRating, minimumAllowedRating) == 0
                    && phoneValidationRequired == driver.phoneValidationRequired
                    && isFakeGpsEnabled == driver.isFakeGpsEnabled
                    && isProfileEnabled == driver.isProfileEnabled
                    && isEditBankDetailsEnabled == driver.isEditBankDetailsEnabled
                    && isEditProfileEnabled == driver.isEditProfileEnabled
                    && isIncentivesEnabled == driver.isIncentivesEnabled
                    && isEditAddressEnabled == driver.isEditAddressEnabled
                    && sanctionExpiration == driver.sanctionExpiration
                    && Objects.equals(id, driver.id)
                    && Objects.equals(name, driver.name)
                    && Objects.equals(email, driver.email)
                    && Objects.equals(phone, driver.phone)
                    && Objects.equals(photo, driver.photo)
                    && Objects.equals(carModel, driver.carModel)
                    && Objects.equals(carBrand, driver.carBrand)
                    && Objects.equals(carYear, driver.carYear)
                    && Objects.equals(carColor, driver.carColor)
                    && Objects.equals(licensePlate, driver.licensePlate)
                    && Objects.equals(service, driver.service)
                    && Objects.equals(status, driver.status)
                    && Objects.equals(addressStreet, driver.addressStreet)
                    && Objects.equals(addressNumber, driver.addressNumber)
                    && Objects.equals(addressNeighborhood, driver.addressNeighborhood)
                    && Objects.equals(addressCity, driver.addressCity)
                    && Objects.equals(addressState, driver.addressState)
                    && Objects.equals(sanctionReason, driver.sanctionReason)
                    && screen == driver.screen
                    && Objects.equals(preSignUpNextStep, driver.preSignUpNextStep)
                    && Objects.equals(allSignUpSteps, driver.allSignUpSteps)
                    && Objects.equals(mDocuments, driver.mDocuments);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal drivers get equal hashes.
        int result = Objects.hash(
                id, name, email, emailVerified, phone,
                photo, carModel, carBrand, carYear, carColor,
                licensePlate, service, status, ratingAverage, minimumAllowedRating, phoneValidationRequired,
                isFakeGpsEnabled, isProfileEnabled,
                isEditBankDetailsEnabled, isEditProfileEnabled, isIncentivesEnabled,
                isEditAddressEnabled, addressStreet, addressNumber,
                addressNeighborhood, addressCity, addressState,
                sanctionReason, sanctionExpiration, screen, preSignUpNextStep,
                mDocuments
        );
        // The step list is folded in separately with the usual 31 multiplier.
        result = 31 * result + Objects.hashCode(allSignUpSteps);
        return result;
    }
}
