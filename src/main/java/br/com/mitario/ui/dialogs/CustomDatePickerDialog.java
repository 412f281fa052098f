package br.com.mitario.ui.dialogs;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

public class CustomDatePickerDialog extends DatePickerDialog {

    public CustomDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);

    }

    /**
     * Zeroes HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND of the given instant in the default time zone,
     * then uses the result as the picker's minimum date.
     */
    public void setMinimumDate(long timeInMilliSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMilliSeconds);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        this.getDatePicker().setMinDate(calendar.getTimeInMillis());
    }
}
