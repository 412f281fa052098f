/*
 * Turns an Address into a display string in two styles, chosen per country code from CountryRules.
 * SHORT switches on the code to pick separators and which parts appear; LONG uses one layout with
 * Colombia-specific separators. Empty or missing parts are skipped through StringUtils.isNotEmpty
 * checks, except where a branch appends them unconditionally.
 */
package br.com.mitario.rules;

import android.content.Context;
import android.support.annotation.NonNull;

import br.com.mitario.AppState;
import br.com.mitario.R;
import br.com.mitario.models.Address;
import br.com.mitario.utils.StringUtils;

public enum AddressRules {
    SHORT() {
        @Override
        public String format(@NonNull Address address) {
            String label;
            String countryCode = CountryRules.getCurrentCountryCode();
            // The country code comes from CountryRules at call time, so the same address can
            // render differently when the area or network changes.
            switch (countryCode) {
                case "BO":
                case "PY":
                case "UY":
                case "EC":
                case "PA":
                case "CR":
                case "MX":
                case "VE":
                case "PE":
                case "CL":
                case "BR":
                    // Example: street "Rua A", neighborhood "Centro" gives "Rua A - Centro"; the
                    // number is never shown in this group.
                    label = address.street + (StringUtils.isNotEmpty(address.neighborhood) ? " - " + address.neighborhood : "");
                    break;
                case "AR":
                    // The number is appended without an emptiness check. Example: "Calle B",
                    // "120", "Palermo" gives "Calle B, 120 - Palermo".
                    label = address.street + ", " + address.number + (StringUtils.isNotEmpty(address.neighborhood) ? " - " + address.neighborhood : "");
                    break;
                case "CO":
                    label = address.street;
                    if (StringUtils.isNotEmpty(address.number)) {
                        try {
                            Context context = AppState.getInstance().getContext();
                            // The house number's parity picks the even or odd string resource.
                            // Example: " 45 " trims to 45, which is odd.
                            label += " - " + ((Integer.parseInt(address.number.trim()) % 2 == 0) ? context.getString(R.string.even) : context.getString(R.string.odd));
                        } catch (NumberFormatException ignored) {
                        }
                    }

                    if (StringUtils.isNotEmpty(address.neighborhood)) {
                        label += " - " + address.neighborhood;
                    }
                    break;
                default:
                    // Neighborhood comes first here. Example: "Centro", "Main St", "7" gives
                    // "Centro - Main St, 7". Without a neighborhood the label starts with a single
                    // space.
                    label = (StringUtils.isNotEmpty(address.neighborhood) ? address.neighborhood + " - " : " ")
                            + address.street
                            + (StringUtils.isNotEmpty(address.number) ? ", " + address.number : "");
                    break;
            }

            return label;
        }
    },
    /**
     * Example: street "Cra 7", number "45", neighborhood "Chapinero" gives "Cra 7 - 45, Chapinero"
     * for CO and "Cra 7, 45 - Chapinero" elsewhere.
     */
    LONG() {
        @Override
        public String format(@NonNull Address address) {
            final String countryCode = CountryRules.getCurrentCountryCode();

            final StringBuilder builder = new StringBuilder();
            builder.append(address.street);
            if (StringUtils.isNotEmpty(address.number)) {
                builder.append("CO".equals(countryCode) ? " - " : ", ");
                builder.append(address.number);
            }

            if (StringUtils.isNotEmpty(address.neighborhood)) {
                builder.append("CO".equals(countryCode) ? ", " : " - ");
                builder.append(address.neighborhood);
            }

            return builder.toString();
        }
    };

    public abstract String format(@NonNull Address address);
}
