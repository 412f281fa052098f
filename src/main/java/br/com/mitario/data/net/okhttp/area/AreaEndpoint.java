/*
 * Fetches area reference data: the countries, the working cities for a country, and the service
 * types and training for an area code. Each one is a GET whose parsed result reaches the caller
 * through the callback.
 */
package br.com.mitario.data.net.okhttp.area;

import br.com.mitario.data.net.okhttp.AbstractDriverAPIEndpoint;
import br.com.mitario.data.net.okhttp.EndpointCallback;

public class AreaEndpoint extends AbstractDriverAPIEndpoint {
    public void getCountries(EndpointCallback<CountryResult> callback) {
        prepare("/area/countries").get(new CountryResult(), callback);
    }

    public void getWorkingCities(EndpointCallback<WorkingCityResult> callback, String countryCode) {
        // The code is appended to the path exactly as given, so the caller must pass a value that
        // forms a valid path segment.
        prepare("/area/working-cities/" + countryCode).get(new WorkingCityResult(), callback);
    }

    public void getServices(EndpointCallback<ServiceTypeResult> callback, String areaCode) {
        prepare("/area/service-types/" + areaCode).get(new ServiceTypeResult(), callback);
    }

    public void getTraining(EndpointCallback<TrainingResult> callback, String areaCode) {
        prepare("/area/training/" + areaCode).get(new TrainingResult(), callback);
    }
}
