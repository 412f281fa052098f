/*
 * Fills the address form from the stored driver and sends edits back. sendData shows progress and
 * checks that all five fields are non-empty. It then builds a map keyed street, number,
 * neighborhood, city and state and hands it to the interactor. The callback hides progress and
 * either confirms and closes the screen or shows the connection error.
 */
package br.com.mitario.ui.profile;

import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.data.net.okhttp.EndpointCallback;

import java.util.HashMap;
import java.util.Map;

public class EditAddressPresenter implements EditAddressContract.Presenter {

    private EditAddressContract.View mView;
    private EditAddressContract.Interactor mInteractor;

    public EditAddressPresenter(EditAddressContract.View view, EditAddressContract.Interactor interactor) {
        mView = view;
        mInteractor = interactor;
    }

    @Override
    public void setView(EditAddressContract.View view) {
        // mView is what the callback uses, so replacing it here redirects a reply still in flight
        // to the new View.
        mView = view;
    }

    @Override
    public void onViewCreated() {
        loadAddress();
    }

    @Override
    public void loadAddress() {
        // Copies the stored driver's five address fields into the form, overwriting whatever was
        // typed.
        mView.setStreet(mInteractor.getDriver().addressStreet);
        mView.setNumber(mInteractor.getDriver().addressNumber);
        mView.setNeighborhood(mInteractor.getDriver().addressNeighborhood);
        mView.setCity(mInteractor.getDriver().addressCity);
        mView.setState(mInteractor.getDriver().addressState);
    }

    @Override
    public void sendData() {
        // Progress is shown before validation, so the invalid branch must hide it again.
        mView.showProgress();
        if(isValidFields()){
            mInteractor.sendData(setupParameters(), mSendDataCallback);
        } else {
            mView.showToast(mInteractor.getErrorEmptyFields());
            mView.hideProgress();
        }
    }

    /**
     * Returns false at the first empty field; only all five filled counts as valid.
     */
    private boolean isValidFields() {
        if(StringUtils.isEmpty(mView.getStreet())) return false;
        if(StringUtils.isEmpty(mView.getNumber())) return false;
        if(StringUtils.isEmpty(mView.getNeighborhood())) return false;
        if(StringUtils.isEmpty(mView.getCity())) return false;
        if(StringUtils.isEmpty(mView.getState())) return false;

        return true;
    }

    private Map<String, Object> setupParameters() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("street", mView.getStreet());
        parameters.put("number", mView.getNumber());
        parameters.put("neighborhood", mView.getNeighborhood());
        parameters.put("city", mView.getCity());
        parameters.put("state", mView.getState());
        return parameters;
    }

    // ====== CALLBACKS ==========================================
    private EndpointCallback mSendDataCallback = new EndpointCallback() {
        // Shared by every send. Progress is hidden first, so both branches leave the screen idle,
        // and only success closes the screen.
        @Override
        public void onEndpointResultReceived(AbstractEndpointResult result) {
            mView.hideProgress();
            if(result.isSuccess()){
                mView.showToast(mInteractor.getSuccessSavedData());
                mView.backToProfile();
            } else {
                mView.showToast(mInteractor.getErrorConnection());
            }
        }
    };
}
