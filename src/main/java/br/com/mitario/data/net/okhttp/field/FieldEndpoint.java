/*
 * GET lookups that supply option lists for form fields on the driver API. Every method except
 * getBankDetails parses its reply with FieldDataResult, a string list led by an empty entry.
 * getFieldData accepts any path from the caller. getCarModels puts the brand in the path as given.
 * getBankDetails builds its path from the country of the current AppState area, so an area must be
 * set.
 */
package br.com.mitario.data.net.okhttp.field;

import br.com.mitario.application.AppState;
import br.com.mitario.data.net.okhttp.AbstractDriverAPIEndpoint;
import br.com.mitario.data.net.okhttp.EasyRequest;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.appinfo.BankDetailsResult;

public class FieldEndpoint extends AbstractDriverAPIEndpoint {

    public void getFieldData(String endpoint, final EndpointCallback<FieldDataResult> callback) {
        final EasyRequest request = prepare(endpoint);

        request.get(new FieldDataResult(), callback);
    }

    public void getCarBrands(final EndpointCallback<FieldDataResult> callback) {
        final EasyRequest request = prepare("/car/brands");

        request.get(new FieldDataResult(), callback);
    }

    public void getCarModels(final String carBrand, final EndpointCallback<FieldDataResult> callback) {
        final EasyRequest request = prepare("/car/models/" + carBrand);

        request.get(new FieldDataResult(), callback);
    }

    public void getCarColors(final EndpointCallback<FieldDataResult> callback) {
        final EasyRequest request = prepare("/car/colors");

        request.get(new FieldDataResult(), callback);
    }

    public void getBankDetails(final EndpointCallback<BankDetailsResult> callback) {
        final EasyRequest request = prepare("/bank-details/fields/" + AppState.getInstance().getArea().getCountry());

        request.get(new BankDetailsResult(), callback);
    }
}
