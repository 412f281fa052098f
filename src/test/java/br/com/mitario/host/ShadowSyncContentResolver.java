package br.com.mitario.host;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.PeriodicSync;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's content resolver, but a cancelled sync leaves the account's periodic syncs in place,
 * as the system's sync manager does (Robolectric drops them), so that {@link SyncHost} runs them.
 * Registered in robolectric.properties.
 */
@Implements(ContentResolver.class)
public class ShadowSyncContentResolver extends ShadowContentResolver {

    @Implementation
    protected static void cancelSync(Account account, String authority) {
        Status status = getStatus(account, authority);
        List<PeriodicSync> periodic = status == null ? new ArrayList<>() : new ArrayList<>(status.syncs);
        ShadowContentResolver.cancelSync(account, authority);
        if (status != null) {
            status.syncs.addAll(periodic);
        }
    }
}
