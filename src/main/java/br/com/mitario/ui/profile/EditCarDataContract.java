/*
 * Declares the three roles of the edit-car screen. View gives field access and user feedback,
 * Presenter holds the loading and submit logic, and Interactor reaches the driver store and
 * network endpoints. Calls go from View to Presenter to Interactor, and network results come back
 * through EndpointCallback arguments rather than return values.
 */
package br.com.mitario.ui.profile;

import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.domain.Driver;
import br.com.mitario.domain.FieldComponentData;

import java.util.ArrayList;
import java.util.Map;

public interface EditCarDataContract {
  interface View extends BaseViewContract {
    String getPlate();

    void setPlate(String plate);

    String getYear();

    void setYear(String year);

    String getBrand();

    void setBrand(String s);

    String getModel();

    void setModel(String s);

    String getColor();

    void setColor(String s);

    void showInvalidYearFeedback();

    void showInvalidPlateMessage();

    void backToProfile();

    void setupBrandList(ArrayList<FieldComponentData> brandList);

    void setupModelList(ArrayList<FieldComponentData> modelList);

    void setupColorList(ArrayList<FieldComponentData> colorList);
  }

  interface Presenter {
    void onViewCreated();

    void loadPlate();

    void loadYear();

    void sendData();

    void loadBrandsAndModels();

    void loadModels(String brand);

    void loadColors();

    void loadFieldsValidations();
  }

  interface Interactor {
    /**
     * params holds the car[...] keys built by the presenter and is sent as a driver update.
     */
    void sendData(Map<String, Object> params, EndpointCallback endpointCallback);

    Driver getDriver();

    void refreshDriverInfo();

    void getBrands(EndpointCallback endpointCallback);

    void getModels(String brand, EndpointCallback endpointCallback);

    void getColors(EndpointCallback endpointCallback);

    void updateCarPlate(String newPlate);

    void getFieldsValidations(EndpointCallback fieldValidationsCallback);
  }
}
