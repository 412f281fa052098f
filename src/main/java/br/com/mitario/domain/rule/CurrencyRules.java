/*
 * Formats money amounts as text and parses stored amounts back into doubles. A default formatter
 * with dot grouping and comma decimals is built once. configure swaps in a formatter built from
 * the area's payment settings, and format uses that one while it is set. The symbol and the
 * decimal flag are read from the AppState area at call time, but the formatter keeps the last
 * configured area until configure runs again.
 */
package br.com.mitario.domain.rule;

import android.content.Context;
import android.support.annotation.Nullable;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.domain.Area;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CurrencyRules {

    /**
     * Scale of the quotient in getValueFromString: two fraction digits.
     */
    private static final int DECIMAL_FRACTION = 2;
    private static final BigDecimal HUNDRED = new BigDecimal("100");

    private DecimalFormat mDefaultFormatter;
    /**
     * Null until configure receives an area, and set back to null when it receives null; format
     * uses mDefaultFormatter meanwhile.
     */
    private DecimalFormat mAreaFormatter;

    public CurrencyRules() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');

        mDefaultFormatter = new DecimalFormat();
        mDefaultFormatter.setGroupingUsed(true);
        mDefaultFormatter.setDecimalFormatSymbols(symbols);
        // With these symbols 1234.5 formats as "1.234,50".
        mDefaultFormatter.applyPattern("#,##0.00");
    }

    public void configure(@Nullable Area area) {
        if(area == null){
            mAreaFormatter = null;
            return;
        }

        mAreaFormatter = new DecimalFormat();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();

        String decimalSeparator;

        // Only the first character of each configured separator is used; an empty separator keeps
        // the DecimalFormatSymbols default.
        String thousandSeparator = area.getPaymentConfiguration().getThousandSeparator();
        if (StringUtils.isNotEmpty(thousandSeparator)) {
            mAreaFormatter.setGroupingUsed(true);
            symbols.setGroupingSeparator(thousandSeparator.charAt(0));
        }

        decimalSeparator = area.getPaymentConfiguration().getDecimalSeparator();
        if (StringUtils.isNotEmpty(decimalSeparator))
            symbols.setDecimalSeparator(decimalSeparator.charAt(0));

        mAreaFormatter.setDecimalFormatSymbols(symbols);
        // Non-decimal areas drop fractions: "#,###" rounds with DecimalFormat's default half-even
        // mode, so 1234.5 becomes 1234 and 1235.5 becomes 1236.
        mAreaFormatter.applyPattern(area.isDecimal()? "#,##0.00":"#,###");
    }

    public String getSymbol(Context context){
        Area area = AppState.getInstance().getArea();
        // A non-empty area symbol overrides the string resource.
        return area != null && !StringUtils.isEmpty(area.getCurrencySymbol())
                ? area.getCurrencySymbol()
                : context.getString(R.string.value_symbol);
    }

    public String format(Context context, double value, boolean withSymbol) {
        String formattedValue = (mAreaFormatter!= null? mAreaFormatter : mDefaultFormatter).format(value);

        if(withSymbol) {
            // For Arabic and Urdu device languages the symbol follows the amount; every other
            // language gets the symbol, a space, then the amount.
            if ("ara".equalsIgnoreCase(Locale.getDefault().getISO3Language()) ||
                    "urd".equalsIgnoreCase(Locale.getDefault().getISO3Language())) {
                formattedValue += " " + getSymbol(context);
            } else {
                formattedValue = getSymbol(context) + " " + formattedValue;
            }
        }

        return formattedValue;
    }

    public Double getValueFromString(String value) {
        // value must be numeric text; new BigDecimal throws NumberFormatException otherwise.
        BigDecimal decimal = new BigDecimal(value);
        Area area = AppState.getInstance().getArea();
        // In decimal areas the value is read as hundredths: "999" gives 9.99, and "12.345" floors
        // to 0.12; elsewhere the number is returned unchanged.
        return (area != null && area.isDecimal() ? decimal.divide(HUNDRED, DECIMAL_FRACTION, BigDecimal.ROUND_FLOOR) : decimal).doubleValue();
    }
}
