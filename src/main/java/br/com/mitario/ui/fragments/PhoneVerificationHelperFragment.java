/*
 * Verifies a phone number through Account Kit's phone login and reports the outcome to the hosting
 * fragment or activity. A host calls attach, which finds the headless, retained helper by tag or
 * adds it, and then calls verify. verify stores the isNewImei flag and launches AccountKitActivity
 * for a result. onActivityResult turns an error or a cancellation into a failure callback.
 * Otherwise it fetches the current account, logs out of Account Kit, and reports the number with a
 * leading "+" together with the stored flag. The flag is also written to the saved instance state,
 * so it survives the round trip through the other activity.
 */
package br.com.mitario.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import br.com.mitario.application.AppState;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.domain.rule.CountryRules;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;

public class PhoneVerificationHelperFragment extends Fragment {

    public interface OnPhoneVerificationListener {
        /**
         * isNewImei echoes the flag passed to verify, and phoneNumber is the verified number with
         * a leading "+".
         */
        void onPhoneVerificationSuccess(final boolean isNewImei, final @NonNull String phoneNumber);
        void onPhoneVerificationFailure();
    }

    /**
     * Request code used by verify; onActivityResult ignores results that carry any other code.
     */
    public static final int PHONE_VERIFICATION_REQUEST_CODE = 1234;

    private static final String FRAGMENT_TAG = PhoneVerificationHelperFragment.class.getCanonicalName();
    /**
     * Bundle key for saving mIsNewImei.
     */
    private static final String EXTRA_IS_NEW_IMEI = "br.com.mitario.extra.ISNEWIMEI";

    /**
     * Resolved on every attach; null when neither the parent fragment nor the activity implements
     * the listener.
     */
    private OnPhoneVerificationListener mListener;
    /**
     * Set in verify and read in onPhoneVerified once the result arrives.
     */
    private boolean mIsNewImei;

    public static <ParentFragment extends Fragment & OnPhoneVerificationListener> PhoneVerificationHelperFragment attach(ParentFragment parentFragment) {
        return attach(parentFragment.getChildFragmentManager());
    }

    public static <ParentActivity extends FragmentActivity & OnPhoneVerificationListener> PhoneVerificationHelperFragment attach(ParentActivity parentActivity) {
        return attach(parentActivity.getSupportFragmentManager());
    }

    private static PhoneVerificationHelperFragment attach(final FragmentManager fragmentManager) {
        PhoneVerificationHelperFragment phoneVerificationHelperFragment = (PhoneVerificationHelperFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (phoneVerificationHelperFragment == null) {
            phoneVerificationHelperFragment = new PhoneVerificationHelperFragment();
            fragmentManager.beginTransaction().add(phoneVerificationHelperFragment, FRAGMENT_TAG).commit();
        }
        return phoneVerificationHelperFragment;
    }

    /**
     * Prefers the parent fragment and falls back to the activity; returns null rather than
     * throwing when neither fits.
     */
    private OnPhoneVerificationListener getParent() {
        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof OnPhoneVerificationListener) {
            return (OnPhoneVerificationListener) parentFragment;
        }
        final FragmentActivity parentActivity = getActivity();
        if (parentActivity instanceof OnPhoneVerificationListener) {
            return (OnPhoneVerificationListener) parentActivity;
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Re-resolved on each attach, so after the host is recreated a retained helper reports to
        // the new host.
        mListener = getParent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the flag when the fragment is recreated from saved state.
            mIsNewImei = savedInstanceState.getBoolean(EXTRA_IS_NEW_IMEI);
        }

        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == PHONE_VERIFICATION_REQUEST_CODE) {
            final String areaCode = AppState.getInstance().getAreaCode();
            // The login result is read from the extra keyed "account_kit_log_in_result" in the
            // returned intent.
            final AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            // An error is checked before cancellation, and both paths end in the failure callback.
            if (loginResult.getError() != null) {
                handlePhoneVerificationFailure(areaCode);
            } else if (loginResult.wasCancelled()) {
                handlePhoneVerificationCanceled(areaCode);
            } else {
                // Fetches the account asynchronously; both callbacks log out first, so the Account
                // Kit session does not outlive the verification.
                AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                    @Override
                    public void onSuccess(Account account) {
                        logoutAccountKit();
                        onPhoneVerified(account);
                    }

                    @Override
                    public void onError(AccountKitError accountKitError) {
                        logoutAccountKit();
                        handlePhoneVerificationFailure(areaCode);
                    }
                });
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(EXTRA_IS_NEW_IMEI, mIsNewImei);
        super.onSaveInstanceState(outState);
    }

    private void logoutAccountKit() {
        AccountKit.logOut();
    }

    /**
     * A cancellation is reported the same way as a failure, so the listener cannot tell the two
     * apart.
     */
    private void handlePhoneVerificationCanceled(String areaCode) {
        mListener.onPhoneVerificationFailure();
    }

    private void handlePhoneVerificationFailure(String areaCode) {
        mListener.onPhoneVerificationFailure();
    }

    public void verify(boolean isNewImei) {
        // Delegates with an empty phone number string.
        verify(isNewImei, "");
    }

    public void verify(boolean isNewImei, String phoneNumber) {
        mIsNewImei = isNewImei;

        final Intent intent = new Intent(getActivity(), AccountKitActivity.class);
        // Phone-number login that returns an access token on success.
        final AccountKitConfiguration.AccountKitConfigurationBuilder builder = new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN);
        if (StringUtils.isNotEmpty(phoneNumber)) {
            // A non-empty number is prefilled together with the country code that CountryRules
            // derives from the current context.
            builder.setInitialPhoneNumber(new PhoneNumber(CountryRules.getCurrentCountryCode(getContext()), phoneNumber));
        }
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, builder.build());
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, PHONE_VERIFICATION_REQUEST_CODE);
    }

    private void onPhoneVerified(Account account) {
        // A raw number such as 15550001111 is reported as +15550001111.
        final String phoneNumber = "+" + account.getPhoneNumber().getRawPhoneNumber();
        mListener.onPhoneVerificationSuccess(mIsNewImei, phoneNumber);
    }

}
