/*
 * Defines the three roles of the car-data editing screen. The view exposes each form field as a
 * string getter and setter plus spinner setup, and the presenter offers load and send actions. The
 * interactor wraps driver data and the network calls, each answered through an EndpointCallback.
 */
package br.com.mitario.profile;

import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.models.Driver;
import br.com.mitario.models.FieldComponentData;

import java.util.List;
import java.util.Map;

public interface EditCarDataContract {

    interface View extends BaseViewContract {
        String getPlate();
        void setPlate(String plate);
        String getYear();
        void setYear(String year);
        String getBrand();
        void setBrand(String brand);
        String getModel();
        void setModel(String model);
        String getColor();
        void setColor(String color);
        void showInvalidYearFeedback();
        void backToProfile();
        /**
         * Setup methods must run before the matching setBrand, setModel or setColor, which search
         * the spinner's current items.
         */
        void setupBrandSpinner(List<FieldComponentData> fieldList);
        void setupModelSpinner(List<FieldComponentData> fieldList);
        void setupColorSpinner(List<FieldComponentData> fieldList);
    }

    interface Presenter {
        void loadPlate();
        void loadYear();
        void sendData();
        void loadBrandsAndModels();
        void loadModels(String brand);
        void loadColors();
    }

    interface Interactor {
        Driver getDriver();
        void sendData(Map<String, Object> params, EndpointCallback endpointCallback);
        void refreshDriverInfo();
        void getBrands(EndpointCallback endpointCallback);
        void getModels(String brand, EndpointCallback endpointCallback);
        void getColors(EndpointCallback endpointCallback);
    }
}
