/*
 * Reads and updates the driver's email for the edit-email screen, using DriverManager for local
 * data and the driver endpoint's patchDriver for the server. sendUpdateDriverEmailRequest turns
 * the endpoint result into onSuccess or onFail on UpdateDriverEmailCallback.
 */
package br.com.mitario.ui.profile;

import br.com.mitario.data.net.okhttp.driver.DriverEndpoint;
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl;
import br.com.mitario.domain.Driver;
import br.com.mitario.domain.manager.DriverManager;

import java.util.HashMap;

public class EditEmailInteractor implements EditEmailContract.Interactor {
  private final DriverEndpoint mDriverEndpoint = new DriverEndpointImpl();

  @Override
  public String getDriverCurrentEmail() {
    Driver driver = DriverManager.getInstance().getDriver();
    // Returns an empty string when no driver is loaded.
    return driver == null ? "" : driver.email;
  }

  @Override
  public void sendUpdateDriverEmailRequest(String email, UpdateDriverEmailCallback callback) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("email", email);
    mDriverEndpoint.patchDriver(params, (result) -> {
      // A status code of 0 is reported as failure before isSuccess is checked.
      if (result.getStatusCode() == 0) {
        callback.onFail();
        return;
      }
      if (result.isSuccess()) {
        callback.onSuccess();
      } else {
        callback.onFail();
      }
    });
  }

  @Override
  public void updateDriverEmailLocally(String email) {
    DriverManager.getInstance().updateDriverEmail(email);
  }

  public interface UpdateDriverEmailCallback {
    void onFail();

    void onSuccess();
  }
}
