/*
 * Adapter between the presenter and the data layer. FieldEndpoint serves the field definitions,
 * DriverEndpointImpl patches and retrieves the driver, and DriverManager holds the current driver
 * shared with the rest of the app.
 */
package br.com.mitario.ui.profile;

import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.driver.DriverEndpoint;
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl;
import br.com.mitario.data.net.okhttp.field.FieldEndpoint;
import br.com.mitario.domain.Driver;
import br.com.mitario.domain.manager.DriverManager;

import java.util.Map;

public class BankDetailsInteractor implements BankDetailsContract.Interactor {

  private FieldEndpoint mFieldEndpoint = new FieldEndpoint();
  private DriverEndpoint mDriverEndpoint = new DriverEndpointImpl();

  @Override
  public Driver getDriver() {
    return DriverManager.getInstance().getDriver();
  }

  @Override
  public void getBankDetailsFields(EndpointCallback callback) {
    mFieldEndpoint.getBankDetails(callback);
  }

  @Override
  public void sendData(Map<String, Object> params, EndpointCallback callback) {
    // The form values are sent as a partial update of the driver.
    mDriverEndpoint.patchDriver(params, callback);
  }

  @Override
  public void refreshDriverInfo(EndpointCallback callback) {
    mDriverEndpoint.retrieveDriver(callback);
  }

  @Override
  public void setDriver(Driver driver) {
    // Replaces the driver seen by every other DriverManager caller.
    DriverManager.getInstance().setDriver(driver);
  }
}
