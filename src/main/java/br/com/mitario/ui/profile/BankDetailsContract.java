package br.com.mitario.ui.profile;

import android.os.Bundle;

import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.domain.Driver;
import br.com.mitario.domain.Field;

import java.util.HashMap;
import java.util.Map;

/**
 * Ties the bank-details screen, its presenter and the endpoint layer together; the activity
 * reaches the interactor only through the presenter.
 */
public interface BankDetailsContract {

  interface View extends BaseViewContract {

    /**
     * Shown only for a pre-signup driver with at least two steps.
     */
    void setupStepIndicator(int totalSteps, int currentStep);

    void initEditTextField(Field field);

    /**
     * A list field is picked from a searchable list; the picked value is handed back through
     * Presenter.updateFieldValue.
     */
    void initSearchableListField(Field field);

    /**
     * Keys are the Field objects carried on the views' tags.
     */
    HashMap<Field, String> getSelectedValues();

    void fillFields(Map<Field, String> savedValues);

    void finish();
  }

  interface Presenter {

    void loadFields();

    void sendData();

    void saveInstanceState(Bundle outState);

    void restoreInstanceState(Bundle savedInstanceState);

    /**
     * The index doubles as the request code of the list picker.
     */
    int getIndexOf(Field field);

    String getFieldName(int index);

    void updateFieldValue(int index, String value);
  }

  interface Interactor {

    Driver getDriver();

    void getBankDetailsFields(EndpointCallback callback);

    void sendData(Map<String, Object> params, EndpointCallback callback);

    void refreshDriverInfo(EndpointCallback callback);

    void setDriver(Driver driver);
  }
}
