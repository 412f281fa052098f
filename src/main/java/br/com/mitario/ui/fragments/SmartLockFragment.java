/*
 * Runs the Credentials API flows in a headless fragment that is found or added by tag, so one
 * instance per fragment manager serves both sign-up and auto sign-in. Sign-up uses the account
 * hint picker and credential saving, and auto sign-in reads a stored credential. onCreate builds
 * an auto-managed client and reads two flags from the arguments; once the client connects, the
 * auto-login flag triggers a credential request. Pickers and resolutions are started through the
 * host activity with a request code, and results reaching onActivityResult go back to the host
 * through the callback interface for that flow. A resolving flag, kept across recreation, stops a
 * second resolution from starting while one is pending.
 */
package br.com.mitario.ui.fragments;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import br.com.mitario.application.EasyApp;
import br.com.mitario.core.data.logger.Logger;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.common.api.Status;

public class SmartLockFragment extends Fragment
    implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

  /**
   * Argument key: when true, a freshly created instance opens the account hint picker from
   * onCreate.
   */
  private static final String ARG_SHOW_HINT = "hint";

  /**
   * Argument key: when true, a credential request is issued every time the client connects.
   */
  private static final String ARG_AUTO_LOGIN = "auto_login";

  /**
   * Saved-state keys. onCreate restores both flags from them, so a recreated fragment keeps a
   * pending-resolution block and a switched-off auto login.
   */
  private static final String STATE_IS_RESOLVING = "is_resolving";

  private static final String STATE_AUTO_LOGIN = "is_auto_login";

  /**
   * Request codes that onActivityResult switches on; results with any other code are ignored
   * there.
   */
  public static final int HINT_ACCOUNT_REQUEST_CODE = 1001;
  public static final int SMART_LOCK_SAVE_REQUEST_CODE = 1002;
  private static final int SMART_LOCK_READ_REQUEST_CODE = 1003;

  /**
   * Set once a resolution has started and cleared by the next onActivityResult; while it is true,
   * resolveResult returns at once.
   */
  private boolean mIsResolving;

  private GoogleApiClient mGoogleApiClient;

  /**
   * Host activity, set in onAttach and cleared in onDetach; each flow casts it to the
   * sub-interface it needs.
   */
  private OnSmartLockCallback mListener;

  private boolean mShowSignInHint;

  private boolean mAutoLogin;

  /**
   * Tag lookup lets attach and Builder.build return the existing instance instead of adding a
   * second one.
   */
  private static final String FRAGMENT_TAG = SmartLockFragment.class.getCanonicalName();

  public SmartLockFragment() {
  }

  /**
   * This method will attach the SmartLockFragment to a fragment manager if needed, and will
   * retrieve the fragment anytime it is called.
   *
   * @return the SmartLockFragment
   */
  public static SmartLockFragment attach(FragmentActivity fragmentActivity) {
    return attach(fragmentActivity.getSupportFragmentManager());
  }

  private static SmartLockFragment attach(FragmentManager fragmentManager) {
    SmartLockFragment smartLockFragment =
        (SmartLockFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);

    if (smartLockFragment == null) {
      smartLockFragment = new SmartLockFragment();
      // An empty arguments Bundle makes both the hint and the auto-login flags read as false; use
      // Builder to turn either one on.
      smartLockFragment.setArguments(new Bundle());
      fragmentManager.beginTransaction().add(smartLockFragment, FRAGMENT_TAG).commit();
    }

    return smartLockFragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Attaching fails fast unless the host implements OnSmartLockCallback. The flows later cast it
    // to OnSignUpSmartLockCallback or OnAutoLoginCallback, so the host must implement the one for
    // each flow it uses.
    if (context instanceof OnSmartLockCallback) {
      mListener = (OnSmartLockCallback) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnSmartLockCallback");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;

    // GoogleApiClient clean
    mGoogleApiClient.unregisterConnectionCallbacks(this);
    mGoogleApiClient.disconnect();
    mGoogleApiClient = null;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Create Google API client with the Credentials Api
    mGoogleApiClient = new GoogleApiClient.Builder(EasyApp.getInstance())
        .addConnectionCallbacks(this)
        .enableAutoManage(getActivity(), this)
        .addApi(Auth.CREDENTIALS_API)
        .build();

    // A key missing from the arguments reads as false. The client above is auto-managed, so it
    // connects with the activity, and onConnected then decides whether to request credentials.
    mShowSignInHint = getArguments().getBoolean(ARG_SHOW_HINT);
    mAutoLogin = getArguments().getBoolean(ARG_AUTO_LOGIN);

    // Saved state wins over the arguments, and a recreated fragment never reopens the hint picker.
    // For example, auto login switched off by disableAutoLogin stays off even though the argument
    // still says true.
    if (savedInstanceState != null) {
      mIsResolving = savedInstanceState.getBoolean(STATE_IS_RESOLVING);
      mAutoLogin = savedInstanceState.getBoolean(STATE_AUTO_LOGIN);

    } else if (mShowSignInHint) {
      // If the fragment has been created without state (not from being recreated) and should show
      // the hint, then show the account hint selector.
      showSignInHint();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putBoolean(STATE_IS_RESOLVING, mIsResolving);
    outState.putBoolean(STATE_AUTO_LOGIN, mAutoLogin);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cleared for every request code before routing, so a later resolution can start. For the save
    // code, the host is closed whatever the result code is.
    mIsResolving = false;

    //Hint Request
    if (requestCode == HINT_ACCOUNT_REQUEST_CODE) {
      // Only RESULT_OK passes the picked id and name to the host as email and name; a cancelled
      // picker changes nothing.
      if (resultCode == Activity.RESULT_OK) {
        // Obtain the Credential from intent data
        final Credential credential =
            data.getParcelableExtra(Credential.EXTRA_KEY);
        ((OnSignUpSmartLockCallback) mListener).updateEmail(credential.getId());
        ((OnSignUpSmartLockCallback) mListener).updateName(credential.getName());
      }
    } else if (requestCode == SMART_LOCK_SAVE_REQUEST_CODE) {
      //Save Credential
      ((OnSignUpSmartLockCallback) mListener).close();
    } else if (requestCode == SMART_LOCK_READ_REQUEST_CODE) {
      //Read credential
      if (resultCode == Activity.RESULT_OK) {
        // The chosen credential goes to the host as id and password for sign-in.
        final Credential credential =
            data.getParcelableExtra(Credential.EXTRA_KEY);
        ((OnAutoLoginCallback) mListener).onSignIn(credential.getId(), credential.getPassword());
      } else {
        // A declined or failed read turns auto login off for this instance, so a later reconnect
        // does not request credentials again.
        mAutoLogin = false;
        Logger.logMessage("[SmartLock] Credential Read: NOT OK");
      }
    }
  }

  /**
   * Save credential with the Credentials API
   *
   * @param credential Credential to be saved (email, password)
   */
  public void saveCredential(Credential credential) {
    final SmartLockFragment fragment = this;
    // Success closes the host's sign-up step. Any other status goes to resolveResult, which may
    // show the save prompt or otherwise also closes.
    Auth.CredentialsApi.save(mGoogleApiClient, credential).setResultCallback(status -> {
      if (status.isSuccess()) {
        ((OnSignUpSmartLockCallback) fragment.mListener).close();
      } else {
        fragment.resolveResult(status, SMART_LOCK_SAVE_REQUEST_CODE);
      }
    });
  }

  public void disableAutoLogin() {
    // Turns off automatic sign-in on the Credentials API side and clears the local flag, so later
    // connects skip requestCredentials.
    Auth.CredentialsApi.disableAutoSignIn(mGoogleApiClient);
    mAutoLogin = false;
  }

  @Override
  public void onConnected(@Nullable Bundle bundle) {
    Logger.logMessage("[SmartLock] onConnected");
    // Runs on every connect, reconnects included, so a credential request is made each time while
    // the flag stays true.
    if (mAutoLogin) {
      requestCredentials();
    }
  }

  @Override
  public void onConnectionSuspended(int i) {
    Logger.logMessage("[SmartLock] onConnectionSuspended: " + i);
  }

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    // Suspensions and failures are only logged and are not reported to the host.
    Logger.logMessage("[SmartLock] onConnectionFailed: " + connectionResult);
  }

  private void showSignInHint() {
    // The picker offers accounts of the GOOGLE identity provider with email identifiers and a
    // cancel button.
    HintRequest hintRequest = new HintRequest.Builder()
        .setHintPickerConfig(new CredentialPickerConfig.Builder()
            .setShowCancelButton(true)
            .build())
        .setEmailAddressIdentifierSupported(true)
        .setAccountTypes(IdentityProviders.GOOGLE)
        .build();

    PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
        mGoogleApiClient, hintRequest);
    try {
      // Started through the host activity with HINT_ACCOUNT_REQUEST_CODE; if the intent cannot be
      // sent, the error is only logged and no result follows.
      getActivity().startIntentSenderForResult(intent.getIntentSender(),
          HINT_ACCOUNT_REQUEST_CODE, null, 0, 0, 0);
    } catch (IntentSender.SendIntentException e) {
      Logger.logMessage("[SmartLock] Could not start hint picker Intent " + e.getMessage());
    }
  }

  /**
   * Resolves the result from the Credentials API. This will start an intent that can prompt the
   * user to choose a credential or allow them to enter new credentials.
   *
   * @param status result status
   */
  private void resolveResult(Status status, int requestCode) {
    // One resolution at a time: a call while one is pending is dropped, and for the save flow that
    // includes its close.
    if (mIsResolving) {
      return;
    }

    if (status.hasResolution()) {
      try {
        // The flag is set only after the start succeeds, so a failed start still allows later
        // resolutions.
        status.startResolutionForResult(getActivity(), requestCode);
        mIsResolving = true;
      } catch (IntentSender.SendIntentException e) {
        // it is possible that the user switched out of this screen to a different app. The save
        // flow still closes so sign-up does not wait.
        Logger.logMessage("[SmartLock] Could not start resolution Intent " + e.getMessage());
        // Only the save flow closes on this failure; a read flow is just logged and auto login
        // stays on.
        if (requestCode == SMART_LOCK_SAVE_REQUEST_CODE) {
          ((OnSignUpSmartLockCallback) mListener).close();
        }
      }
    } else {
      // With no resolution available, the save flow closes without a prompt and a read flow ends
      // silently.
      if (requestCode == SMART_LOCK_SAVE_REQUEST_CODE) {
        ((OnSignUpSmartLockCallback) mListener).close();
      }
    }
  }

  /**
   * Prompts the user to select a credential by starting an intent with a
   * {@link com.google.android.gms.auth.api.credentials.CredentialRequest}.
   */
  private void requestCredentials() {
    // Asks only for password credentials, an id plus a password, which login passes on to the
    // host.
    CredentialRequest credentialRequest = new CredentialRequest.Builder()
        .setPasswordLoginSupported(true)
        .build();

    Auth.CredentialsApi.request(mGoogleApiClient, credentialRequest).setResultCallback(
        new ResultCallbacks<CredentialRequestResult>() {
          @Override
          public void onSuccess(@NonNull CredentialRequestResult credentialRequestResult) {
            final Status status = credentialRequestResult.getStatus();
            // Success hands the credential straight to login, and RESOLUTION_REQUIRED opens the
            // chooser, whose result returns under the read code. Any other status, and onFailure,
            // end the attempt with auto login unchanged.
            if (credentialRequestResult.getStatus().isSuccess()) {
              login(credentialRequestResult);
            } else if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
              resolveResult(status, SMART_LOCK_READ_REQUEST_CODE);
            }
          }

          @Override
          public void onFailure(@NonNull Status status) {
          }
        }
    );
  }

  private void login(CredentialRequestResult credentialRequestResult) {
    // Casts the host to OnAutoLoginCallback, so the auto-login flow needs the host to implement
    // it.
    final Credential credential = credentialRequestResult.getCredential();
    ((OnAutoLoginCallback) mListener).onSignIn(credential.getId(), credential.getPassword());
  }


  /**
   * Marker that onAttach checks; the two public sub-interfaces carry the callbacks for each flow.
   */
  interface OnSmartLockCallback {
  }

  public interface OnSignUpSmartLockCallback extends OnSmartLockCallback {
    void close();

    void updateEmail(String email);

    void updateName(String name);
  }

  public interface OnAutoLoginCallback extends OnSmartLockCallback {
    void onSignIn(String email, String password);
  }

  /**
   * Collects the flags and a fragment manager. One of the attach methods must be called before
   * build, which looks up the tag on mFragmentManager.
   */
  public static final class Builder {
    boolean mShowHint;

    FragmentManager mFragmentManager;

    boolean mAutoLogin;

    public Builder() {
    }

    public Builder attach(FragmentActivity fragmentActivity) {
      mFragmentManager = fragmentActivity.getSupportFragmentManager();
      return this;
    }

    public Builder attach(FragmentManager fragmentManager) {
      mFragmentManager = fragmentManager;
      return this;
    }

    public Builder showHint(boolean hint) {
      mShowHint = hint;
      return this;
    }

    public Builder autoLogin(boolean autoLogin) {
      mAutoLogin = autoLogin;
      return this;
    }

    /**
     * Will build a SmartLockFragment and attach it to the fragment manager if not present.
     * If already present in the fragment manager it will just retrieve and return it.
     *
     * @return SmartLockFragment
     */
    public SmartLockFragment build() {
      // Flags apply only to a new instance. If a fragment with the tag already exists it is
      // returned unchanged, so showHint(true) then has no effect.
      SmartLockFragment smartLockFragment =
          (SmartLockFragment) mFragmentManager.findFragmentByTag(FRAGMENT_TAG);

      if (smartLockFragment == null) {
        smartLockFragment = new SmartLockFragment();
        mFragmentManager.beginTransaction().add(smartLockFragment, FRAGMENT_TAG).commit();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SHOW_HINT, mShowHint);
        bundle.putBoolean(ARG_AUTO_LOGIN, mAutoLogin);
        smartLockFragment.setArguments(bundle);
      }

      return smartLockFragment;
    }
  }
}
