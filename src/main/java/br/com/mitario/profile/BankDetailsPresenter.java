/*
 * Drives a form whose fields come from the server. loadFields fetches the field definitions into
 * mFieldsMap, and setupDynamicFields asks the view to build a text input or a list input for each
 * one. sendData checks that every value the view reports is non-empty, turns the values into
 * request parameters and sends them. On success it refreshes the driver and, if one comes back,
 * stores it and finishes the view. mFieldsMap and the view's current values are saved to a Bundle
 * and restored from it, and restoring rebuilds the fields before it refills them.
 */
package br.com.mitario.profile;

import android.os.Bundle;

import br.com.mitario.R;
import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.appinfo.BankDetailsResult;
import br.com.mitario.endpoints.driver.DriverInfoResult;
import br.com.mitario.endpoints.field.FieldDataResult;
import br.com.mitario.managers.DriverManager;
import br.com.mitario.models.Driver;
import br.com.mitario.models.Field;
import br.com.mitario.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class BankDetailsPresenter implements BankDetailsContract.Presenter {

  private static final String STATE_FIELDS = "fields";
  private static final String STATE_VALUES = "values";

  private BankDetailsContract.View mView;
  private BankDetailsContract.Interactor mInteractor;

  /**
   * Field definitions by key, replaced as a whole by a successful load or by a restore; views are
   * built in this HashMap's iteration order, not in the server's order.
   */
  private HashMap<String, Field> mFieldsMap = new HashMap<>();

  public BankDetailsPresenter(BankDetailsContract.View view,
                              BankDetailsContract.Interactor interactor) {
    mView = view;
    mInteractor = interactor;
  }

  @Override
  public void loadFields() {
    mView.showProgress();
    mInteractor.getBankDetailsFields(new EndpointCallback<BankDetailsResult>() {
      @Override
      public void onEndpointResultReceived(BankDetailsResult result) {
        // On failure mFieldsMap keeps its previous content and no views are built; progress is
        // hidden on both branches.
        if (result.isSuccess()) {
          mFieldsMap = result.fieldsMap;
          setupDynamicFields();
        } else {
          mView.showToast(R.string.error_conection);
        }

        mView.hideProgress();
      }
    });
  }

  @Override
  public void loadFieldData(final Field field) {
    mView.showProgress();
    mInteractor.getFieldData(field.endpoint, new EndpointCallback<FieldDataResult>() {
      @Override
      public void onEndpointResultReceived(FieldDataResult result) {
        if (result.isSuccess()) {
          // The fetched items replace any the field already had, and the view is then asked to
          // show them.
          field.data = result.listData;
          mView.setupListData(field);
        } else {
          mView.showToast(R.string.error_conection);
        }

        mView.hideProgress();
      }
    });
  }

  @Override
  public void sendData() {
    mView.showProgress();
    // Only the invalid branch hides progress here; on the valid branch mSendDataCallback hides it.
    if (isValidFields()) {
      HashMap<String, Object> params = setupParameters();
      mInteractor.sendData(params, mSendDataCallback);

    } else {
      mView.showToast(R.string.error_empty_fields);
      mView.hideProgress();
    }
  }

  @Override
  public void saveInstanceState(Bundle outState) {
    outState.putSerializable(STATE_FIELDS, mFieldsMap);
    // Values are keyed by Field objects, so restoring them relies on Field being serializable as a
    // map key.
    outState.putSerializable(STATE_VALUES, mView.getSelectedValues());
  }

  @Override
  public void restoreInstanceState(Bundle savedInstanceState) {
    mFieldsMap = (HashMap<String, Field>) savedInstanceState.getSerializable(STATE_FIELDS);
    Map<Field, String> savedValues = (Map<Field, String>) savedInstanceState.getSerializable(STATE_VALUES);
    // fillFields only touches views that already exist, so the fields must be rebuilt before the
    // saved values are put back.
    setupDynamicFields();
    mView.fillFields(savedValues);
  }

  private HashMap<String, Object> setupParameters() {
    HashMap<String, Object> params = new HashMap<>();

    HashMap<Field, String> selectedValues = mView.getSelectedValues();
    // Adds one parameter per field, named by its request parameter; if two fields share a name,
    // the one iterated later wins.
    for (Field field : mView.getSelectedValues().keySet()) {
      params.put(field.getRequestParameter(), selectedValues.get(field));
    }

    // The step value comes from the shared driver singleton, not from the form.
    params.put("completed_pre_sign_up_step",
      DriverManager.getInstance().getDriver().preSignUpNextStep);

    return params;
  }

  /**
   * An empty map passes; one null or empty value fails the whole form.
   */
  private boolean isValidFields() {
    Map<Field, String> hashMap = mView.getSelectedValues();
    for (Field field : hashMap.keySet()) {
      String value = hashMap.get(field);
      if (StringUtils.isEmpty(value)) return false;
    }
    return true;
  }

  private void setupDynamicFields() {
    for (Field field : mFieldsMap.values()) {
      // Only "text" and "list" get a view; other types are skipped and so never show up in
      // getSelectedValues.
      switch (field.type) {
        case "text":
          mView.initEditTextField(field);
          break;

        case "list":
          mView.initListField(field);
          break;

        default:
          break;
      }
    }
  }

  private EndpointCallback mSendDataCallback = new EndpointCallback() {
    @Override
    public void onEndpointResultReceived(AbstractEndpointResult result) {
      // Progress is hidden before the driver refresh starts, so the refresh runs without an
      // indicator.
      mView.hideProgress();
      if (result.isSuccess()) {
        mInteractor.refreshDriverInfo(mRetrieveDriverCallback);
      } else {
        mView.showToast(R.string.error_conection);
      }
    }
  };

  private EndpointCallback<DriverInfoResult> mRetrieveDriverCallback
    = new EndpointCallback<DriverInfoResult>() {
    @Override
    public void onEndpointResultReceived(DriverInfoResult result) {
      // Success is judged only by a non-null driver; the view finishes only after the driver is
      // stored.
      Driver driver = result.driver;
      if (driver != null) {
        mInteractor.setDriver(driver);
        mView.finish();
      } else {
        mView.showToast(R.string.error_conection);
      }
    }
  };
}
