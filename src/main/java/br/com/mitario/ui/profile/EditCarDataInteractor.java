/*
 * Supplies the edit-car presenter with driver data and network calls by delegating to
 * DriverManager, AppState and three endpoint objects. Each method forwards its arguments unchanged
 * and hands the caller's EndpointCallback to an endpoint, so results arrive wherever that endpoint
 * invokes the callback.
 */
package br.com.mitario.ui.profile;

import br.com.mitario.application.AppState;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.appinfo.AppInfoEndpoint;
import br.com.mitario.data.net.okhttp.driver.DriverEndpoint;
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl;
import br.com.mitario.data.net.okhttp.field.FieldEndpoint;
import br.com.mitario.domain.Driver;
import br.com.mitario.domain.manager.DriverManager;

import java.util.Map;

public class EditCarDataInteractor implements EditCarDataContract.Interactor {
  /**
   * Each interactor builds its own endpoint instances.
   */
  private DriverEndpoint mDriverEndpoint = new DriverEndpointImpl();
  private FieldEndpoint mFieldEndpoint = new FieldEndpoint();
  private AppInfoEndpoint mAppIndoEndpoint = new AppInfoEndpoint();

  @Override
  public void sendData(Map<String, Object> params, EndpointCallback endpointCallback) {
    mDriverEndpoint.patchDriver(params, endpointCallback);
  }

  @Override
  public Driver getDriver() {
    return DriverManager.getInstance().getDriver();
  }

  @Override
  public void refreshDriverInfo() {
    DriverManager.getInstance().refreshDriverProperties();
  }

  @Override
  public void getBrands(EndpointCallback endpointCallback) {
    mFieldEndpoint.getCarBrands(endpointCallback);
  }

  @Override
  public void getModels(String brand, EndpointCallback endpointCallback) {
    mFieldEndpoint.getCarModels(brand, endpointCallback);
  }

  @Override
  public void getColors(EndpointCallback endpointCallback) {
    mFieldEndpoint.getCarColors(endpointCallback);
  }

  @Override
  public void updateCarPlate(String newPlate) {
    // Changes only the locally held driver's plate; no request is sent here.
    DriverManager.getInstance().updateDriverCarPlate(newPlate);
  }

  @Override
  public void getFieldsValidations(EndpointCallback fieldValidationsCallback) {
    // Validation rules depend on the current driver's service and the app's area code. A driver
    // must already be loaded, because its service field is read directly.
    String service = DriverManager.getInstance().getDriver().service;
    final String area = AppState.getInstance().getAreaCode();
    mAppIndoEndpoint.getLocalFields(fieldValidationsCallback, service, area);
  }
}
