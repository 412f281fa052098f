package br.com.mitario.application.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * {@link ServiceConnection} that does nothing but provide a functional reference. By using the
 * provided reference of this class, you'll prevent yourself from passing a {@code null}
 * {@link ServiceConnection}.
 */
public class EmptyServiceConnection implements ServiceConnection {

    /**
     * The binding itself still takes effect. This class just ignores both connection events, so
     * the bound service's binder is not kept.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Do nothing
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Do nothing
    }
}
