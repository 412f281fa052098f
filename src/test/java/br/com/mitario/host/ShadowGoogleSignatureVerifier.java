package br.com.mitario.host;

import android.content.pm.PackageInfo;

import com.google.android.gms.common.GoogleSignatureVerifier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Answers Play services' signature check of the Play services and Play Store packages on the
 * Robolectric host: a package passes when it is signed with the certificate of the host's own
 * Play services package (see {@link PlayServicesHost}), so the check holds, against the host's
 * certificate instead of Google's. Registered in robolectric.properties.
 */
@Implements(GoogleSignatureVerifier.class)
public class ShadowGoogleSignatureVerifier {

    /** The availability check: is this package signed with the (release or test) platform key? */
    @Implementation
    protected static boolean zza(PackageInfo packageInfo, boolean allowTestKeys) {
        return PlayServicesHost.isSignedByHost(packageInfo);
    }

    /** The check of a caller's uid (UidVerifier). */
    @Implementation
    protected boolean isGooglePublicSignedPackage(PackageInfo packageInfo) {
        return PlayServicesHost.isSignedByHost(packageInfo);
    }
}
