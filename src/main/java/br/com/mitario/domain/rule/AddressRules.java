/*
 * Turns an Address into a one-line display string in one of two layouts, SHORT or LONG, each an
 * enum constant overriding the abstract format method. Both read the country code from
 * CountryRules on every call, so the result follows the current area, network or locale. That
 * country decides the separators, the order of the parts and whether the house number appears.
 */
package br.com.mitario.domain.rule;

import android.content.Context;
import android.support.annotation.NonNull;

import br.com.mitario.R;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.domain.Address;

public enum AddressRules {

    SHORT {
        @Override
        @NonNull
        public String format(Context context, @NonNull Address address) {
            // formatted is assigned on every branch, including default, before it is returned.
            String formatted = null;
            switch (CountryRules.getCurrentCountryCode(context)) {
                case "BR":
                case "BO":
                case "PY":
                case "MX":
                case "CL":
                case "PE":
                case "UY":
                case "EC":
                case "VE":
                case "CR":
                case "PA":
                    // For these countries the number is left out: street "Rua A" and neighborhood
                    // "Centro" give "Rua A - Centro", and an empty neighborhood leaves just "Rua
                    // A".
                    formatted = address.getStreet()+(StringUtils.isNotEmpty(address.getNeighborhood())?" - "+address.getNeighborhood():"");
                    break;
                case "AR":
                    formatted = address.getStreet()+", "+address.getNumber()+
                            (StringUtils.isNotEmpty(address.getNeighborhood())?" - "+address.getNeighborhood():"");
                    break;
                case "CO":
                    String streetNumberFormatted = address.getStreet();

                    // Colombian addresses show whether the number is even or odd
                    if(StringUtils.isNotEmpty(address.getNumber())) {
                        try {
                            // The number is trimmed before parsing, so " 7 " counts as odd; text
                            // such as "12B" throws, and the catch drops the even/odd label while
                            // keeping the street.
                            int number = Integer.parseInt(address.getNumber().trim());
                            // A negative number such as -3 gives -1 from the remainder, so it is
                            // labeled odd as well.
                            String category = number%2 == 0? context.getString(R.string.even):context.getString(R.string.odd);
                            streetNumberFormatted += " - "+category;
                        } catch (NumberFormatException ignored) {}
                    }

                    if (StringUtils.isNotEmpty(address.getNeighborhood())) {
                        streetNumberFormatted += " - " +address.getNeighborhood();
                    }

                    // Only a null here falls through into the default layout; otherwise the
                    // Colombian result is kept.
                    if(streetNumberFormatted != null) {
                        formatted = streetNumberFormatted;
                        break;
                    }

                default:
                    // Other countries put the neighborhood first: "Centro", "Main" and "5" give
                    // "Centro - Main, 5"; with no neighborhood the result starts with a single
                    // space, as in " Main, 5".
                    formatted = (StringUtils.isNotEmpty(address.getNeighborhood())? address.getNeighborhood() + " - " : " ") + address.getStreet() + (StringUtils.isNotEmpty(address.getNumber()) ? ", " + address.getNumber() : "");
            }
            return formatted;
        }
    },

    LONG {
        @Override
        @NonNull
        public String format(Context context, @NonNull Address address) {
            String country = CountryRules.getCurrentCountryCode(context);
            StringBuilder formatted = new StringBuilder();

            formatted.append(address.getStreet());
            if(StringUtils.isNotEmpty(address.getNumber())) {
                // Colombia swaps the two separators: "Calle 10", "45" and "Centro" give "Calle 10
                // - 45, Centro" there and "Calle 10, 45 - Centro" elsewhere.
                formatted.append("CO".equals(country)? " - ":", ");
                formatted.append(address.getNumber());
            }

            if(StringUtils.isNotEmpty(address.getNeighborhood())) {
                formatted.append("CO".equals(country)? ", ":" - ");
                formatted.append(address.getNeighborhood());
            }

            return formatted.toString();
        }
    };

    /**
     * Each constant must return a non-null string; callers choose the layout by choosing the
     * constant.
     */
    @NonNull
    public abstract String format(Context context, @NonNull Address address);

}
