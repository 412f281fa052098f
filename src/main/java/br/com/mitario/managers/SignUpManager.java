/*
 * Keeps sign-up state between screens in one process-wide instance: the NewDriver being built and
 * a login kept for a new device. Values stay until a setter replaces them; nothing here stores or
 * clears them.
 */
package br.com.mitario.managers;

import br.com.mitario.models.NewDriver;

public class SignUpManager {

    private static SignUpManager sInstance;

    private NewDriver mNewDriver;
    private String mLoginNewDevice;

    public static synchronized SignUpManager getInstance() {
        if (sInstance == null) {
            sInstance = new SignUpManager();
        }

        return sInstance;
    }

    public String getLoginNewDevice() {
        return mLoginNewDevice;
    }

    public void setLoginNewDevice(String loginNewDevice) {
        mLoginNewDevice = loginNewDevice;
    }

    public NewDriver getNewDriver() {
        return mNewDriver;
    }

    public void setNewDriver(NewDriver newDriver) {
        mNewDriver = newDriver;
    }
}
