/*
 * Gives the profile hub the current driver by asking the DriverManager singleton each time, with
 * no caching here.
 */
package br.com.mitario.ui.profile;

import br.com.mitario.domain.Driver;
import br.com.mitario.domain.manager.DriverManager;

public class ProfileHubInteractor implements ProfileHubContract.Interactor {

    @Override
    public Driver getDriver() {
        return DriverManager.getInstance().getDriver();
    }
}
