package com.google.android.gms.common.security;

import android.content.Context;

import java.security.Provider;
import java.security.Security;

import org.conscrypt.Conscrypt;

/**
 * The Play services app's side of ProviderInstaller on the Robolectric host (see
 * br.com.mitario.host.PlayServicesHost): ProviderInstaller.installIfNeeded loads this class
 * through the Play services package's context and calls insertProvider, which puts Conscrypt,
 * the TLS provider that the device app installs, first among the security providers.
 */
public final class ProviderInstallerImpl {

    private ProviderInstallerImpl() {
    }

    public static void insertProvider(Context context) {
        Provider[] providers = Security.getProviders();
        if (providers.length > 0 && Conscrypt.isConscrypt(providers[0])) {
            return;
        }
        Provider conscrypt = Conscrypt.newProvider();
        Security.removeProvider(conscrypt.getName());
        Security.insertProviderAt(conscrypt, 1);
    }
}
