/*
 * Loads the current driver's car data into the edit form and sends the edited values back as a
 * profile patch. Brand, model and color lists come from the interactor's callbacks, and after each
 * list is shown the driver's saved value is selected in it. Brands load first and then chain into
 * loading models for the saved brand. sendData checks the fields before any request and, on
 * success, closes the screen and asks for fresh driver info.
 */
package br.com.mitario.profile;

import br.com.mitario.R;
import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.field.FieldDataResult;
import br.com.mitario.utils.StringUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class EditCarDataPresenter implements EditCarDataContract.Presenter {
    private EditCarDataContract.View mView;
    private EditCarDataContract.Interactor mInteractor;

    public EditCarDataPresenter(EditCarDataContract.View view, EditCarDataContract.Interactor interactor) {
        mView = view;
        mInteractor = interactor;
    }

    @Override
    public void loadPlate() {
        mView.setPlate(mInteractor.getDriver().licensePlate);
    }

    @Override
    public void loadYear() {
        mView.setYear(mInteractor.getDriver().carYear);
    }

    @Override
    public void sendData() {
        // Progress appears before validation, so both the invalid branch and the callback must
        // hide it.
        mView.showProgress();

        if(isValidFields()) {
            mInteractor.sendData(setupParameters(), new EndpointCallback() {
                @Override
                public void onEndpointResultReceived(AbstractEndpointResult result) {
                    mView.hideProgress();
                    if (result.isSuccess()) {
                        mView.showToast(R.string.success_saved_data);
                        // The screen is closed before the refresh is requested, and the refresh
                        // has no callback here.
                        mView.backToProfile();
                        mInteractor.refreshDriverInfo();
                    } else {
                        mView.showToast(R.string.error_conection);
                    }
                }
            });
        } else {
            mView.showToast(R.string.error_empty_fields);
            mView.hideProgress();
        }
    }

    @Override
    public void loadBrandsAndModels() {
        mView.showProgress();
        mInteractor.getBrands(new EndpointCallback<FieldDataResult>() {
            @Override
            public void onEndpointResultReceived(FieldDataResult result) {
                if (result.isSuccess()) {
                    mView.setupBrandSpinner(result.listData);
                    mView.setBrand(mInteractor.getDriver().carBrand);
                    // Models are loaded for the driver's saved brand, not the spinner's selection;
                    // the two match only if setBrand found that brand.
                    loadModels(mInteractor.getDriver().carBrand);
                } else {
                    mView.showToast(R.string.error_conection);
                }
                mView.hideProgress();
            }
        });
    }

    @Override
    public void loadModels(String brand) {
        mView.showProgress();
        mInteractor.getModels(brand, new EndpointCallback<FieldDataResult>() {
            @Override
            public void onEndpointResultReceived(FieldDataResult result) {
                if (result.isSuccess()) {
                    mView.setupModelSpinner(result.listData);
                    // The saved model is selected only if the list just shown holds it; otherwise
                    // the spinner's selection stays as it is.
                    mView.setModel(mInteractor.getDriver().carModel);
                } else {
                    mView.showToast(R.string.error_conection);
                }
                mView.hideProgress();
            }
        });
    }

    @Override
    public void loadColors() {
        mView.showProgress();
        mInteractor.getColors(new EndpointCallback<FieldDataResult>() {
            @Override
            public void onEndpointResultReceived(FieldDataResult result) {
                if (result.isSuccess()) {
                    mView.setupColorSpinner(result.listData);
                    mView.setColor(mInteractor.getDriver().carColor);
                } else {
                    mView.showToast(R.string.error_conection);
                }
                mView.hideProgress();
            }
        });
    }

    private boolean isValidFields() {
        boolean valid = false;

        // All three selections and the plate must be non-empty, and a year must be typed. With a
        // calendar year of Y, Y + 1 is accepted, while Y + 2 shows the invalid-year label. An
        // empty year returns false with only the empty-fields toast from sendData.
        if (!StringUtils.isEmpty(mView.getBrand()) &&
                !StringUtils.isEmpty(mView.getModel()) &&
                !StringUtils.isEmpty(mView.getColor()) &&
                !StringUtils.isEmpty(mView.getPlate())) {

            String strYear = mView.getYear();
            // the car year may be at most one year ahead of the current one
            int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;

            if(!StringUtils.isEmpty(strYear)) {
                if(Integer.parseInt(strYear) > maxYear) {
                    mView.showInvalidYearFeedback();
                } else {
                    valid = true;
                }
            }
        }

        return valid;
    }

    private Map<String, Object> setupParameters() {
        Map<String, Object> parameters = new HashMap<>();

        // Keys use bracketed car[...] names for the patch body, and edit_profile is always sent as
        // true.
        parameters.put("car[license_plate]", mView.getPlate());
        parameters.put("car[brand]", mView.getBrand());
        parameters.put("car[model]", mView.getModel());
        parameters.put("car[year]", mView.getYear());
        parameters.put("car[color]", mView.getColor());
        parameters.put("edit_profile", true);

        return parameters;
    }
}
