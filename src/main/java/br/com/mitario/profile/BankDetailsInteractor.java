package br.com.mitario.profile;

import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.driver.DriverEndpoint;
import br.com.mitario.endpoints.field.FieldEndpoint;
import br.com.mitario.managers.DriverManager;
import br.com.mitario.models.Driver;

import java.util.Map;

/**
 * Pass-through to FieldEndpoint, DriverEndpoint and DriverManager, so the presenter depends only
 * on the Interactor interface.
 */
public class BankDetailsInteractor implements BankDetailsContract.Interactor {

  private FieldEndpoint mFieldEndpoint = new FieldEndpoint();
  private DriverEndpoint mDriverEndpoint = new DriverEndpoint();

  @Override
  public void getBankDetailsFields(EndpointCallback callback) {
    mFieldEndpoint.getBankDetails(callback);
  }

  @Override
  public void getFieldData(String endpoint, EndpointCallback callback) {
    mFieldEndpoint.getFieldData(endpoint, callback);
  }

  @Override
  public void sendData(Map<String, Object> params, EndpointCallback callback) {
    // Bank details are submitted as a patch of the driver record, keyed by each field's request
    // parameter.
    mDriverEndpoint.patchDriver(params, callback);
  }

  @Override
  public void refreshDriverInfo(EndpointCallback callback) {
    mDriverEndpoint.retrieveDriver(callback);
  }

  @Override
  public void setDriver(Driver driver) {
    // setupParameters later reads preSignUpNextStep from the driver stored here.
    DriverManager.getInstance().setDriver(driver);
  }
}
