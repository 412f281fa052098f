/*
 * Lazily created, process-wide holder of the NewDriver being signed up; the value is null until
 * setNewDriver is called and is replaced on each later call.
 */
package br.com.mitario.domain.manager;

import br.com.mitario.domain.NewDriver;

public class SignUpManager {

    private static SignUpManager sInstance;
    private NewDriver mNewDriver;

    public synchronized static SignUpManager getInstance() {
        if (sInstance == null) {
            sInstance = new SignUpManager();
        }

        return sInstance;
    }

    public NewDriver getNewDriver() {
        return mNewDriver;
    }

    public void setNewDriver(NewDriver newDriver) {
        mNewDriver = newDriver;
    }

}
