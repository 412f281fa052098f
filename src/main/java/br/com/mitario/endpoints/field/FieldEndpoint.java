/*
 * GET lookups for form option lists; each call fills a fresh result object, FieldDataResult for
 * plain string lists and BankDetailsResult for bank fields.
 */
package br.com.mitario.endpoints.field;

import br.com.mitario.AppState;
import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.AbstractDriverAPIEndpoint;
import br.com.mitario.endpoints.appinfo.BankDetailsResult;

public class FieldEndpoint extends AbstractDriverAPIEndpoint {

    /**
     * endpoint is a full path chosen by the caller and used as-is.
     */
    public void getFieldData(String endpoint, EndpointCallback<FieldDataResult> callback) {
        prepare(endpoint).get(new FieldDataResult(), callback);
    }

    public void getCarBrands(EndpointCallback<FieldDataResult> callback) {
        prepare("/car/brands").get(new FieldDataResult(), callback);
    }

    public void getCarModels(String brand, EndpointCallback<FieldDataResult> callback) {
        prepare("/car/models/" + brand).get(new FieldDataResult(), callback);
    }

    public void getCarColors(EndpointCallback<FieldDataResult> callback) {
        prepare("/car/colors").get(new FieldDataResult(), callback);
    }

    public void getBankDetails( final EndpointCallback<BankDetailsResult> callback) {
        // The bank field set depends on the current area's country, so AppState must hold an area
        // before this call.
        String country = AppState.getInstance().getArea().country;

        prepare("/bank-details/fields/" + country).get(new BankDetailsResult(), callback);
    }
}
