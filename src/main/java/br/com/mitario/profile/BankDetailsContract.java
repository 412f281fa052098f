package br.com.mitario.profile;

import android.os.Bundle;

import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.models.Driver;
import br.com.mitario.models.Field;

import java.util.HashMap;
import java.util.Map;

/**
 * Ties the bank-details screen, its presenter and the endpoint layer together; the activity
 * reaches the interactor only through the presenter.
 */
public interface BankDetailsContract {

  interface View extends BaseViewContract {

    void initEditTextField(Field field);

    void initListField(Field field);

    /**
     * Called when a list field's data arrives; a spinner must already be registered under
     * field.name.
     */
    void setupListData(Field field);

    /**
     * Keys are the Field objects carried on the views' tags.
     */
    HashMap<Field, String> getSelectedValues();

    void fillFields(Map<Field, String> savedValues);

    void finish();
  }

  interface Presenter {

    void loadFields();

    void loadFieldData(Field field);

    void sendData();

    void saveInstanceState(Bundle outState);

    void restoreInstanceState(Bundle savedInstanceState);
  }

  interface Interactor {

    void getBankDetailsFields(EndpointCallback callback);

    void getFieldData(String endpoint, EndpointCallback callback);

    void sendData(Map<String, Object> params, EndpointCallback callback);

    void refreshDriverInfo(EndpointCallback callback);

    void setDriver(Driver driver);
  }
}
