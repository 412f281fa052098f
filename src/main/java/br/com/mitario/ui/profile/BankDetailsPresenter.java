/*
 * Presenter for a bank-details form whose fields come from the server rather than being fixed.
 * loadFields fetches the field definitions, sorts them and asks the view to build one input for
 * each "text" or "list" field, while saveInstanceState and restoreInstanceState rebuild the same
 * inputs and their values after recreation. sendData checks that every value the view reports is
 * non-empty, then posts them with the pre-sign-up step. A successful post triggers a driver
 * refresh, and a refreshed non-null driver is stored and the view is closed.
 */
package br.com.mitario.ui.profile;

import android.os.Bundle;

import br.com.mitario.R;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.entity.converters.PreSignUpNextStepConverter;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.appinfo.BankDetailsResult;
import br.com.mitario.data.net.okhttp.driver.DriverInfoResult;
import br.com.mitario.domain.Driver;
import br.com.mitario.domain.Field;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.tracking.EasyTracker;
import br.com.mitario.tracking.event.BankDetailsSubmittedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankDetailsPresenter implements BankDetailsContract.Presenter {

    /**
     * Bundle keys shared by saveInstanceState and restoreInstanceState, one for the field list and
     * one for the view's selected values.
     */
    private static final String STATE_FIELDS = "fields";
    private static final String STATE_VALUES = "values";

    private BankDetailsContract.View mView;
    private BankDetailsContract.Interactor mInteractor;

    /**
     * Field definitions in sorted order; the indices used by getFieldName, updateFieldValue and
     * getIndexOf all refer to this order, and before loading the list is empty so getIndexOf
     * returns -1.
     */
    private List<Field> mFieldList = new ArrayList<>();
    private EasyTracker mEasyTracker;

    public BankDetailsPresenter(BankDetailsContract.View view,
                                BankDetailsContract.Interactor interactor,
                                EasyTracker easyTracker) {
        mView = view;
        mInteractor = interactor;
        mEasyTracker = easyTracker;

        Driver driver = this.mInteractor.getDriver();
        // The indicator appears only for a pre-sign-up driver with two or more steps, e.g. a total
        // of 1 shows nothing while 3 steps at step 2 shows "2 of 3".
        if (driver.isPreSignup() && driver.getTotalSignUpSteps() >= 2) {
            mView.setupStepIndicator(driver.getTotalSignUpSteps(), driver.getActualSignUpStepNumber());
        }
    }

    @Override
    public void loadFields() {
        mView.showProgress();

        mInteractor.getBankDetailsFields((EndpointCallback<BankDetailsResult>) result -> {
            if (result.isSuccess()) {
                mFieldList = result.fieldsList;
                // Sorts in place by Field's natural ordering, which fixes the order in which
                // setupDynamicFields creates the inputs.
                Collections.sort(mFieldList);
                setupDynamicFields();
            } else {
                mView.showToast(R.string.error_conection);
            }
            // Runs in both branches, so the progress started at the top is always closed.
            mView.hideProgress();
        });
    }

    /**
     * Fields of any type other than "text" or "list" get no input, e.g. a field of type "date" is
     * skipped without notice.
     */
    private void setupDynamicFields() {
        for (Field field : mFieldList) {
            switch (field.type) {
                case "text":
                    mView.initEditTextField(field);
                    break;
                case "list":
                    mView.initSearchableListField(field);
                    break;
            }
        }
    }

    @Override
    public void sendData() {
        mView.showProgress();

        // Recorded in the tracking event, which is sent whether or not the request is made.
        boolean isFormValid = false;

        if (isValidFields()) {
            isFormValid = true;
            mInteractor.sendData(setupParameters(), mSendDataCallback);
        } else {
            mView.showToast(R.string.error_empty_fields);
            // No request callback will run on this path, so the progress must be hidden here.
            mView.hideProgress();
        }

        mEasyTracker.send(new BankDetailsSubmittedEvent(isFormValid));
    }

    /**
     * Saves the fields and the values selected in the view
     *
     * @param outState Bundle in which to place your saved state.
     */
    @Override
    public void saveInstanceState(Bundle outState) {
        // The cast needs mFieldList to be an ArrayList at runtime.
        outState.putSerializable(STATE_FIELDS, (ArrayList<Field>) mFieldList);
        outState.putSerializable(STATE_VALUES, mView.getSelectedValues());
    }

    /**
     * Recreates the fields and sets back the values from the fields inserted
     *
     * @param savedInstanceState Bundle savedInstanceState - If the activity is being
     *                           re-initialized after previously being shut down then
     *                           this Bundle contains the data it most recently supplied
     */
    @SuppressWarnings("unchecked")
    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        mFieldList = savedInstanceState.getParcelableArrayList(STATE_FIELDS);
        // With nothing saved, the fields are fetched again instead of restoring values.
        if (mFieldList == null || mFieldList.isEmpty()) {
            loadFields();
            return;
        }

        Map<Field, String> valuesMap = (Map<Field, String>) savedInstanceState.getSerializable(STATE_VALUES);

        // The inputs must exist before fillFields, or the restored values have nowhere to go.
        setupDynamicFields();

        mView.fillFields(valuesMap);
    }

    /**
     * Keys each selected value by its field's request parameter, e.g. a field with parameter
     * "bank" and value "001" gives "bank" -> "001", plus "completed_pre_sign_up_step" from the
     * current driver; if two fields share a parameter only one value survives.
     */
    private HashMap<String, Object> setupParameters() {
        HashMap<String, Object> map = new HashMap<>();

        Map<Field, String> valuesList = mView.getSelectedValues();
        for (Field field : mView.getSelectedValues().keySet()) {
            map.put(field.getRequestParameter(), valuesList.get(field));
        }

        // The driver here comes from the DriverManager singleton, not from the interactor.
        PreSignUpNextStepConverter.putPreSignUpNextStep(map,
                "completed_pre_sign_up_step", DriverManager.getInstance().getDriver().preSignUpNextStep);

        return map;
    }

    @Override
    public int getIndexOf(Field field) {
        // Matches by Field.equals and returns -1 when the field is not in the list.
        return mFieldList.indexOf(field);
    }

    /**
     * Only fields present in the view's values map are checked, so an empty map counts as valid.
     */
    private boolean isValidFields() {
        Map<Field, String> valuesList = mView.getSelectedValues();

        for (Field field : valuesList.keySet()) {
            if (StringUtils.isEmpty(valuesList.get(field))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String getFieldName(int index) {
        // The index must lie within mFieldList, otherwise get throws IndexOutOfBoundsException.
        return mFieldList.get(index).name;
    }

    @Override
    public void updateFieldValue(int index, String value) {
        // Changes the shared Field object itself, so the new value is visible everywhere that
        // object is held.
        mFieldList.get(index).value = value;
    }

    /**
     * Result of sendData: progress is hidden first, and on success the driver refresh starts
     * without progress being shown again.
     */
    private EndpointCallback<AbstractEndpointResult> mSendDataCallback = new EndpointCallback() {
        @Override
        public void onEndpointResultReceived(AbstractEndpointResult result) {
            mView.hideProgress();

            if (result.isSuccess()) {
                mInteractor.refreshDriverInfo(mRetrieveDriverCallback);

            } else {
                mView.showToast(R.string.error_conection);
            }
        }
    };

    /**
     * Second step of submission: the refreshed driver replaces the interactor's driver before the
     * view finishes.
     */
    private EndpointCallback<DriverInfoResult> mRetrieveDriverCallback = new EndpointCallback<DriverInfoResult>() {
        @Override
        public void onEndpointResultReceived(DriverInfoResult result) {

            Driver driver = result.driver;
            // A null driver leaves the screen open with a message.
            if (driver != null) {
                mInteractor.setDriver(driver);
                mView.finish();
            } else {
                mView.showToast(R.string.error_conection);
            }
        }
    };
}
