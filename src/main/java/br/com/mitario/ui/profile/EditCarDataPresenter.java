/*
 * Coordinates the edit-car screen. It fills the view from the stored driver, fetches brand, model
 * and color options, fetches field validation rules, and validates and submits the edited car.
 * Each fetch shows progress before its request and hides it in the callback, whether the request
 * succeeds or fails. Validation rules are kept in mFieldsMap by field name, and only the plate
 * length is checked against them. On a successful submit the screen closes and the local driver
 * data is refreshed.
 */
package br.com.mitario.ui.profile;

import br.com.mitario.R;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.appinfo.SchemaResult;
import br.com.mitario.data.net.okhttp.field.FieldDataResult;
import br.com.mitario.domain.Field;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditCarDataPresenter implements EditCarDataContract.Presenter {
  private static final String FIELD_PLATE_NAME = "license_plate";
  private EditCarDataContract.View mView;
  private EditCarDataContract.Interactor mInteractor;
  /**
   * Starts empty and is replaced only by a successful validation fetch. With no license_plate
   * entry, a plate of any length is accepted.
   */
  private Map<String, Field> mFieldsMap = new HashMap<>();

  public EditCarDataPresenter(EditCarDataContract.View view, EditCarDataContract.Interactor interactor) {
    this.mView = view;
    this.mInteractor = interactor;
  }

  /**
   * Fills plate, year and car details from the stored driver and starts the brand, model and color
   * requests.
   */
  public void onViewCreated() {
    loadPlate();
    loadBrandsAndModels();
    loadYear();
    loadColors();
    loadCarDetails();
  }

  private void loadCarDetails() {
    mView.setBrand(mInteractor.getDriver().carBrand);
    mView.setModel(mInteractor.getDriver().carModel);
    mView.setColor(mInteractor.getDriver().carColor);
  }

  public void loadPlate() {
    mView.setPlate(mInteractor.getDriver().licensePlate);
  }

  public void loadYear() {
    mView.setYear(mInteractor.getDriver().carYear);
  }

  public void sendData() {
    mView.showProgress();
    if (isValidFields()) {
      // The callback hides progress first. It then either shows success, closes the screen and
      // updates the local driver data, or shows a connection error.
      mInteractor.sendData(setupParameters(), (AbstractEndpointResult result) -> {
        mView.hideProgress();
        if (result.isSuccess()) {
          mView.showToast(R.string.success_saved_data);
          mView.backToProfile();
          mInteractor.refreshDriverInfo();
          mInteractor.updateCarPlate(mView.getPlate());
        } else {
          mView.showToast(R.string.error_conection);
        }
      });
    } else {
      // Every failed check ends with the empty-fields toast, including plate and year failures
      // that also reveal their own labels.
      mView.showToast(R.string.error_empty_fields);
      mView.hideProgress();
    }
  }

  public void loadBrandsAndModels() {
    mView.showProgress();
    mInteractor.getBrands((EndpointCallback<FieldDataResult>) result -> {
      if (result.isSuccess()) {
        mView.setupBrandList(result.listData);
        // Models are fetched only after brands succeed, and for the brand stored on the driver,
        // not the text in the view.
        loadModels(mInteractor.getDriver().carBrand);
      } else {
        mView.showToast(R.string.error_conection);
      }
      mView.hideProgress();
    });
  }

  public void loadModels(String brand) {
    mView.showProgress();
    mInteractor.getModels(brand, (EndpointCallback<FieldDataResult>) result -> {
      if (result.isSuccess()) {
        mView.setupModelList(result.listData);
      } else {
        mView.showToast(R.string.error_conection);
      }
      mView.hideProgress();
    });
  }

  public void loadColors() {
    mView.showProgress();
    mInteractor.getColors((EndpointCallback<FieldDataResult>) result -> {
      if (result.isSuccess()) {
        mView.setupColorList(result.listData);
      } else {
        mView.showToast(R.string.error_conection);
      }
      mView.hideProgress();
    });
  }

  public void loadFieldsValidations() {
    mView.showProgress();
    // On failure the previous map is kept, so plate checks use the earlier rules, or none if no
    // fetch has succeeded.
    mInteractor.getFieldsValidations((EndpointCallback<SchemaResult>) result -> {
      if (result.isSuccess()) {
        List<Field> fieldsList = result.fieldsList;
        // A new map replaces the old one. If two fields share a name, the later one in the list
        // wins.
        mFieldsMap = new HashMap<>();
        for (Field field : fieldsList) {
          mFieldsMap.put(field.name, field);
        }
      }
      mView.hideProgress();
    });
  }

  /**
   * Checks run in the order brand, model, color, plate, year and stop at the first failure.
   */
  private boolean isValidFields() {
    if (StringUtils.isEmpty(mView.getBrand())) {
      return false;
    }
    if (StringUtils.isEmpty(mView.getModel())) {
      return false;
    }
    if (StringUtils.isEmpty(mView.getColor())) {
      return false;
    }
    String plate = mView.getPlate();
    if (StringUtils.isEmpty(plate)) {
      return false;
    }
    // Length is checked on the trimmed plate, the same value setupParameters sends.
    if (!isValidPlate(plate.trim())) {
      mView.showInvalidPlateMessage();
      return false;
    }
    String year = mView.getYear();
    int maxYear = Calendar.getInstance().get(Calendar.YEAR);
    if (StringUtils.isEmpty(year)) {
      return false;
    }
    // The year text must parse as a whole number at this point.
    int typedYear = Integer.parseInt(year);
    // Accepts up to one year past the device clock's year. With clock year Y, Y+1 passes and Y+2
    // fails. There is no lower bound.
    if (typedYear > (maxYear + 1)) {
      mView.showInvalidYearFeedback();
      return false;
    }

    return true;
  }

  private boolean isValidPlate(String plate) {
    Field plateField = mFieldsMap.get(FIELD_PLATE_NAME);
    if (plateField == null) {
      return true;
    }

    // Bounds are inclusive. With minSize 7 and maxSize 8, plates of 7 or 8 characters pass and
    // plates of 6 or 9 fail.
    return plate.length() >= plateField.minSize && plate.length() <= plateField.maxSize;
  }

  private Map<String, Object> setupParameters() {
    Map<String, Object> map = new HashMap<>();
    String plate = mView.getPlate();
    // Keys use the car[...] nested form style, and edit_profile is sent as boolean true alongside
    // the car values.
    map.put("car[license_plate]", plate.trim());
    map.put("car[brand]", mView.getBrand());
    map.put("car[model]", mView.getModel());
    map.put("car[year]", mView.getYear());
    map.put("car[color]", mView.getColor());
    map.put("edit_profile", true);
    return map;
  }
}
