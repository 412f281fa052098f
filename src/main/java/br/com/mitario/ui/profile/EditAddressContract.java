/*
 * Declares the view, presenter and interactor of the home-address editor. The interactor hands
 * message resource ids to the presenter, and setView lets a retained presenter attach to a
 * recreated View.
 */
package br.com.mitario.ui.profile;

import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.domain.Driver;

import java.util.Map;

public interface EditAddressContract {

    interface View extends BaseViewContract {
        String getStreet();
        void setStreet(String street);
        String getNumber();
        void setNumber(String number);
        String getNeighborhood();
        void setNeighborhood(String neighborhood);
        String getCity();
        void setCity(String city);
        String getState();
        void setState(String state);
        void backToProfile();
    }

    interface Presenter {
        void setView(View view);
        void onViewCreated();
        void sendData();
        void loadAddress();
    }

    interface Interactor {
        /**
         * The callback receives the result whether the send succeeded or failed.
         */
        void sendData(Map<String, Object> parameters, EndpointCallback callback);
        Driver getDriver();
        /**
         * These return string resource ids for the messages the View shows.
         */
        Integer getSuccessSavedData();
        Integer getErrorConnection();
        Integer getErrorEmptyFields();
    }
}
