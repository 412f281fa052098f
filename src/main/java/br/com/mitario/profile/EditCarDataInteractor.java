/*
 * Passes the presenter's requests straight to their backends. The driver patch goes to
 * DriverEndpoint, and brand, model and color lists come from FieldEndpoint. Reading or refreshing
 * the current driver goes to the DriverManager singleton. It keeps no state besides the two
 * endpoint objects created with each interactor.
 */
package br.com.mitario.profile;

import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.driver.DriverEndpoint;
import br.com.mitario.endpoints.field.FieldEndpoint;
import br.com.mitario.managers.DriverManager;
import br.com.mitario.models.Driver;

import java.util.Map;

public class EditCarDataInteractor implements EditCarDataContract.Interactor {
    private DriverEndpoint mDriverEndpoint = new DriverEndpoint();
    private FieldEndpoint mFieldEndpoint = new FieldEndpoint();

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
        // The refresh is started without a callback, so the presenter cannot observe when it
        // completes.
        DriverManager.getInstance().refreshDriverInfo();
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
}
