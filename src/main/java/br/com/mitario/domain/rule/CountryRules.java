/*
 * Works out which country the app is working in and derives country-specific values from it: a
 * support phone number and the terms and privacy links. The code comes from the area held in
 * AppState, else from the mobile network, else from the device locale. It is trimmed and
 * upper-cased before the switch statements here and in the other rule classes compare it.
 */
package br.com.mitario.domain.rule;

import android.content.Context;
import android.telephony.TelephonyManager;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.domain.Area;

import java.util.Locale;

public class CountryRules {
    /**
     * Package-private constructor; every member is static.
     */
    CountryRules(){}

    public static String getCentralPhoneNumber(Context context){
        Area area = AppState.getInstance().getArea();

        // A central number set on the area always wins over the per-country table below.
        if (area != null && StringUtils.isNotEmpty(area.getCentralNumber()))
            return area.getCentralNumber();

        String fallbackPhoneNumber = "0000000000";

        // Codes missing from the table, including an empty code, get the fallback number.
        switch (getCurrentCountryCode(context)) {
            case "AR": return "1155550104";
            case "BR": return "55550105";
            case "BO": return "35550108";
            case "CO": return "0315550102";
            case "CL": return "0225550103";
            case "MX": return "15555550100";
            case "PE": return "(01)5550101";
            case "EC": return "0995550106";
            case "UY": return "25550107";
            default: return fallbackPhoneNumber;
        }
    }

    public static String getCurrentCountryCode(Context context) {
        Locale currentLocale = Locale.getDefault();

        // Try the area first,
        // fallback to the network country
        // fallback to device locale
        Area area = AppState.getInstance().getArea();
        String countryCode= area != null && StringUtils.isNotEmpty(area.getCountry())
                ? area.getCountry()
                : ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();

        if (StringUtils.isEmpty(countryCode)) {
            countryCode = currentLocale.getCountry();
        }

        // Codes longer than two letters keep their first two, so "bra" becomes "BR"; an empty code
        // stays empty.
        if (countryCode.length() > 2) {
            countryCode = countryCode.substring(0, 2);
        }

        return countryCode.toUpperCase(currentLocale);
    }

    public static String getTermsUrl(Context context) {
        // The code is lower-cased and passed as the format argument of the string resource;
        // getPrivacyUrl does the same with its own resource.
        return context.getString(R.string.terms_url, getCurrentCountryCode(context).toLowerCase());
    }

    public static String getPrivacyUrl(Context context) {
        return context.getString(R.string.privacy_url, getCurrentCountryCode(context).toLowerCase());
    }
}
