/*
 * Formats money amounts and chooses the currency symbol. The constructor builds a fixed default
 * formatter; configure builds or clears a formatter from the area's payment configuration, and
 * format uses the area one when present. The symbol is placed before or after the amount depending
 * on the device language.
 */
package br.com.mitario.rules;

import android.support.annotation.Nullable;

import br.com.mitario.AppState;
import br.com.mitario.R;
import br.com.mitario.models.Area;
import br.com.mitario.utils.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CurrencyRules {
    /**
     * Always set; used whenever no area formatter is configured.
     */
    private DecimalFormat mDefaultFormatter;
    /**
     * Null until configure receives an area, and null again after configure(null).
     */
    private DecimalFormat mAreaFormatter;

    public CurrencyRules() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');

        mDefaultFormatter = new DecimalFormat();
        mDefaultFormatter.setGroupingUsed(true);
        mDefaultFormatter.setDecimalFormatSymbols(symbols);
        mDefaultFormatter.applyPattern("#,##0.00");
    }

    public void configure(@Nullable Area area) {
        if (area == null) {
            mAreaFormatter = null;

        } else {
            mAreaFormatter = new DecimalFormat();

            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            // Only the first character of each configured separator is used; an empty separator
            // keeps the default symbol.
            String thousandSeparator = area.paymentConfiguration.thousandSeparator;
            if (StringUtils.isNotEmpty(thousandSeparator)) {
                mAreaFormatter.setGroupingUsed(true);
                symbols.setGroupingSeparator(thousandSeparator.charAt(0));
            }

            String decimalSeparator = area.paymentConfiguration.decimalSeparator;
            if (StringUtils.isNotEmpty(decimalSeparator)) {
                symbols.setDecimalSeparator(decimalSeparator.charAt(0));
            }

            mAreaFormatter.setDecimalFormatSymbols(symbols);
            // Areas without decimals show whole amounts. Example: with "." as separator, 1500
            // gives "1.500" and 12.6 rounds to "13".
            mAreaFormatter.applyPattern(area.isDecimal ? "#,##0.00" : "#,###");
        }
    }

    public String getSymbol() {
        final AppState appState = AppState.getInstance();
        final Area area = appState.getArea();
        // The area's currency symbol is used when non-empty, else the value_symbol string
        // resource.
        return area != null && !StringUtils.isEmpty(area.currencySymbol) ? area.currencySymbol : appState.getContext().getString(R.string.value_symbol);
    }

    public String format(double value, boolean withSymbol) {
        final DecimalFormat formatter = mAreaFormatter != null ? mAreaFormatter : mDefaultFormatter;
        final String formattedValue = formatter.format(value);
        if (withSymbol) {
            // For Arabic and Urdu ("ara", "urd") the symbol follows the amount; all other
            // languages put it first, separated by one space.
            final String language = Locale.getDefault().getISO3Language();
            return "ara".equalsIgnoreCase(language) || "urd".equalsIgnoreCase(language)
                    ? formattedValue + " " + getSymbol()
                    : getSymbol() + " " + formattedValue;
        }
        return formattedValue;
    }
}
