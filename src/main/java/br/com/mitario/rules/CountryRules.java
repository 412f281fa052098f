/*
 * Resolves the current two-letter country code and derives country-dependent values from it: a
 * central phone number and the terms and privacy URLs. The code comes from the area first, then
 * the network, then the default locale. The other rule classes call getCurrentCountryCode on every
 * use, so the result can change as the area changes.
 */
package br.com.mitario.rules;

import android.content.Context;
import android.telephony.TelephonyManager;

import br.com.mitario.AppState;
import br.com.mitario.R;
import br.com.mitario.models.Area;
import br.com.mitario.utils.StringUtils;

import java.util.Locale;

@SuppressWarnings("ConstantConditions")
public class CountryRules {
    CountryRules() {

    }

    /**
     * A non-empty central number on the area always wins; the per-country table applies only
     * without it, and unknown codes get the default entry.
     */
    public static String getCentralPhoneNumber() {
        final Area area = AppState.getInstance().getArea();
        if (area != null && StringUtils.isNotEmpty(area.centralNumber)) {
            return area.centralNumber;
        }

        String countryCode = getCurrentCountryCode();
        switch (countryCode) {
            case "BR":
                return "55500007";
            case "AR":
                return "5550000006";
            case "CL":
                return "0555000005";
            case "PE":
                return "(01)5550003";
            case "VE":
                return "05550000002";
            case "MX":
                return "55500001";
            case "NG":
                return "05550000008";
            case "EG":
                return "+205550000009";
            case "EC":
                return "0555000010";
            case "CO":
                return "0555000004";
            default:
                return "0000000000";
        }
    }

    /**
     * The code is taken from area.country, else the network country ISO, and the default locale's
     * country if that is empty.
     */
    public static String getCurrentCountryCode() {
        final Locale locale = Locale.getDefault();

        String uncertainCountryCode = null;

        final Area area = AppState.getInstance().getArea();
        if (area != null && StringUtils.isNotEmpty(area.country)) {
            uncertainCountryCode = area.country;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) AppState.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            uncertainCountryCode = telephonyManager.getNetworkCountryIso();
        }

        if (StringUtils.isEmpty(uncertainCountryCode)) {
            uncertainCountryCode = locale.getCountry();
        }

        // Keep only the first two characters as the country code
        String countryCode = (uncertainCountryCode.length() > 2) ? uncertainCountryCode.substring(0, 2) : uncertainCountryCode;
        // Uppercased with the default locale, so a network ISO such as "br" becomes "BR" and
        // matches the case labels used in the switches.
        return countryCode.toUpperCase(locale);
    }

    public static String getTermsUrl(Context context) {
        // The lowercased country code is substituted into the terms_url string resource.
        return context.getString(R.string.terms_url, getCurrentCountryCode().toLowerCase());
    }

    public static String getPrivacyUrl(Context context) {
        return context.getString(R.string.privacy_url, getCurrentCountryCode().toLowerCase());
    }
}
