/*
 * Supplies the address editor with the logged-in driver from DriverManager. It forwards the
 * address map to DriverEndpoint.putHomeAddress, and holds three fixed string resource ids for the
 * success, connection-error and empty-field messages.
 */
package br.com.mitario.ui.profile;

import br.com.mitario.R;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.driver.DriverEndpoint;
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl;
import br.com.mitario.domain.Driver;
import br.com.mitario.domain.manager.DriverManager;

import java.util.Map;

public class EditAddressInteractor implements EditAddressContract.Interactor {

    private DriverEndpoint mDriverEndpoint;
    private Integer mSuccessSavedData;
    private Integer mErrorConnection;
    private Integer mErrorEmptyFields;

    /**
     * The ids are set once here, so each getter below always returns the same value.
     */
    public EditAddressInteractor() {
        mDriverEndpoint = new DriverEndpointImpl();
        mSuccessSavedData = R.string.success_saved_data;
        mErrorConnection = R.string.error_conection;
        mErrorEmptyFields = R.string.error_empty_fields;
    }

    @Override
    public void sendData(Map<String, Object> parameters, EndpointCallback callback) {
        // The callback is passed through unchanged; the presenter's callback handles both success
        // and failure.
        mDriverEndpoint.putHomeAddress(parameters, callback);
    }

    @Override
    public Driver getDriver() {
        return DriverManager.getInstance().getDriver();
    }

    @Override
    public Integer getSuccessSavedData() {
        return mSuccessSavedData;
    }

    @Override
    public Integer getErrorConnection() {
        return mErrorConnection;
    }

    @Override
    public Integer getErrorEmptyFields() {
        return mErrorEmptyFields;
    }
}
