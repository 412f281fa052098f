/*
 * Runs the driver sign-up screen: it loads the country, city and service choices, checks the form,
 * builds a NewDriver and submits it through the SignUpDriver use case on RxJava schedulers.
 * Submission first stores the driver in SignUpManager. If the server then requires phone
 * validation, the View verifies the number and onPhoneVerificationSuccess resubmits that same
 * driver with the phone marked verified. Subscriptions live in one CompositeDisposable that
 * onDestroy clears, and progress is shown before each request and hidden on every outcome. Form
 * submission is tracked by the old static tracker, while account creation goes through the
 * injected EasyTracker.
 */
package br.com.mitario.ui.profile;

import br.com.mitario.R;
import br.com.mitario.core.extensions.PatternsExtensionKt;
import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.entity.CountryInfo;
import br.com.mitario.data.entity.ServiceType;
import br.com.mitario.data.entity.WorkingCity;
import br.com.mitario.domain.NewDriver;
import br.com.mitario.domain.exceptions.MessageException;
import br.com.mitario.domain.exceptions.PhoneValidationRequiredException;
import br.com.mitario.domain.interactor.SignUpDriver;
import br.com.mitario.domain.manager.SignUpManager;
import br.com.mitario.shared.Utils;
import br.com.mitario.tracking.EasyTracker;
import br.com.mitario.tracking.event.AccountCreatedEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;

public class CreateAccountPresenter implements CreateAccountContract.Presenter {

    /**
     * A password shorter than this many characters is rejected; the same number is also passed
     * into the error message.
     */
    private static final int MINIMUM_PASSWORD_SIZE = 4;

    public CreateAccountContract.View mView;
    public CreateAccountContract.Interactor mInteractor;
    private SignUpDriver mSignUpDriver;
    private EasyTracker mEasyTracker;
    private SchedulerProvider mSchedulerProvider;
    /**
     * Holds every sign-up subscription so that onDestroy can dispose them together.
     */
    private CompositeDisposable mCompositeDisposible;

    public CreateAccountPresenter(CreateAccountContract.View view,
                                  CreateAccountContract.Interactor interactor,
                                  SignUpDriver signUpDriver,
                                  EasyTracker easyTracker,
                                  SchedulerProvider schedulerProvider) {
        this.mView = view;
        this.mInteractor = interactor;
        // Clears any stored driver token as the screen starts.
        this.mInteractor.saveDriverToken(null);
        this.mSignUpDriver = signUpDriver;
        this.mEasyTracker = easyTracker;
        this.mSchedulerProvider = schedulerProvider;
        this.mCompositeDisposible = new CompositeDisposable();
    }

    @Override
    public void verifyDriverCountry() {
        if(isDriverRegisterAvailable()){
            mView.showDialogConfirmDriver();
        }
    }

    /**
     * Tracks whether the submitted form passed validation; only a valid form goes on to build and
     * send the driver.
     */
    @Override
    public void doSignUp() {
        if (verifyFields()) {
            br.com.mitario.tracking.old.EasyTracker.trackOnSignUpFormSubmitted(true);
            sendInformation();
        } else {
            br.com.mitario.tracking.old.EasyTracker.trackOnSignUpFormSubmitted(false);
        }
    }

    @Override
    public void onServiceTypeSelected(ServiceType serviceType) {
        // Requirements are shown only when the service type exists and both its name and its
        // requirements are non-empty; otherwise the selection is silently ignored.
        if (serviceType == null || StringUtils.isEmpty(serviceType.getName()) ||
                StringUtils.isEmpty(serviceType.getRequirements())) {
            return;
        } else {
            mView.showRequirements(serviceType.getName(), serviceType.getRequirements());
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing only that field's
     * message: email, password length, working city, service type and its param, phone length,
     * then name. For example, a valid email with password "abc" fails the second check (3 < 4) and
     * shows please_insert_password with 4. sendInformation reads the city and service type right
     * after this returns true.
     */
    public boolean verifyFields() {
        if (!PatternsExtensionKt.isValidEmail(mView.getEmailField())) {
            mView.showToast(R.string.error_email);
            return false;
        } else if (mView.getPasswordField().length() < MINIMUM_PASSWORD_SIZE) {
            mView.showToast(R.string.please_insert_password, MINIMUM_PASSWORD_SIZE);
            return false;
        }

        WorkingCity workingCity = mView.getWorkingCity();
        if (workingCity == null) {
            mView.showToast(R.string.error_empty_fields);
            return false;
        }

        ServiceType serviceType = mView.getServiceType();
        if (serviceType == null) {
            mView.showToast(R.string.error_empty_fields);
            return false;
        }

        // A service type without a param is rejected, because the param is the service value
        // stored in the NewDriver.
        if (StringUtils.isEmpty(serviceType.getParam())) {
            mView.showToast(R.string.error_empty_fields);
            return false;
        }

        // The minimum phone length comes from the View and is also passed into the message.
        if (mView.getPhoneField().length() < mView.getPhoneMinimumSize()) {
            mView.showToast(R.string.please_insert_correct_number, mView.getPhoneMinimumSize());
            return false;
        }

        // The name is measured after trimming, so " A " has length 1 and fails the minimum of 2.
        if (mView.getNameField().trim().length() < 2) {
            mView.showToast(R.string.error_name_invalid);
            return false;
        }
        return true;
    }

    private void sendInformation() {
        mView.showProgress();
        // Stays null unless the interactor returns a non-empty registration id, so an empty id is
        // never sent.
        String registrationId = null;
        if(!StringUtils.isEmpty(mInteractor.getRegistrationId()))
            registrationId = mInteractor.getRegistrationId();
        // The phone is the selected country's DDI followed by the phone field passed through
        // Utils.removeLeadingZero; onPhoneVerificationSuccess rebuilds it the same way, so both
        // submissions send the same form.
        NewDriver newDriver = new NewDriver(mView.getNameField(),
                mView.getCountry().getDdi() + Utils.removeLeadingZero(mView.getPhoneField()),
                false,
                mInteractor.getIMEI(),
                mInteractor.getIMEIMD5(),
                Locale.getDefault().toString(),
                registrationId,
                null,
                mView.getEmailField(),
                mView.getPasswordField(),
                mView.getWorkingCity().getCity(),
                mView.getServiceType().getParam(),
                mView.getWorkingCity().getAreaCode());
        // Stored before sending so that a later phone-validation demand can be answered by
        // onPhoneVerificationSuccess with this same driver.
        SignUpManager.getInstance().setNewDriver(newDriver);
        signUpDriver(newDriver);
    }

    @Override
    public void loadCountries() {
        // Progress is hidden on both success and failure; a failed lookup shows no message and
        // leaves the spinner as it was.
        mView.showProgress();
        mInteractor.getCountries(new CreateAccountInteractor.CountriesResultCallback(){
            @Override
            public void onSuccess(List<CountryInfo> countries) {
                mView.setupCountriesSpinner(countries);
                mView.hideProgress();
            }

            @Override
            public void onFail() {
                mView.hideProgress();
            }
        });
    }

    @Override
    public void loadWorkingCities(String countryCode) {
        mView.showProgress();
        mInteractor.getWorkingCities(new CreateAccountInteractor.WorkingCitiesResultCallback(){
            @Override
            public void onSuccess(List<WorkingCity> cities) {
                mView.setupWorkingCities(cities);
                mView.hideProgress();
            }

            @Override
            public void onFail() {
                mView.hideProgress();
            }
        }, countryCode);
    }

    @Override
    public void loadServices(String areaCode) {
        mView.showProgress();
        mInteractor.getServices(new CreateAccountInteractor.ServicesResultCallback() {
            @Override
            public void onSuccess(List<ServiceType> services) {
                mView.setupServicesSpinner(services);
                mView.hideProgress();
            }

            @Override
            public void onFail() {
                mView.hideProgress();
            }
        }, areaCode);
    }

    /**
     * Needs an earlier sendInformation, since it edits the driver SignUpManager holds. The phone
     * is rebuilt from the current fields, so a number edited during verification is the one sent.
     */
    @Override
    public void onPhoneVerificationSuccess() {
        mView.showProgress();
        final NewDriver newDriver = mInteractor.getNewDriver();
        newDriver.setPhone(mView.getCountry().getDdi() + Utils.removeLeadingZero(mView.getPhoneField()));
        newDriver.setPhoneVerified(true);

        signUpDriver(newDriver);
    }

    /**
     * Shared by the first submission and by the resubmission after phone verification.
     */
    private void signUpDriver(NewDriver newDriver) {

        // The work runs on the io scheduler and results arrive on the ui scheduler. doOnComplete
        // records the account before startLoginActivity runs. doAfterTerminate hides progress
        // after either success or error, so every branch ends with the spinner dismissed.
        Disposable disposable = mSignUpDriver
                .execute(new SignUpDriver.Input(newDriver))
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .doOnComplete(this::trackAccountCreated)
                .doAfterTerminate(() -> mView.hideProgress())
                .subscribe(() -> mView.startLoginActivity(),
                        throwable -> {
                            // A phone-validation error starts verification instead of showing a
                            // message; a MessageException shows its own string id; any other error
                            // shows the connection error.
                            if (throwable instanceof PhoneValidationRequiredException) {
                                mView.verifyPhoneNumber();
                            } else if (throwable instanceof MessageException) {
                                mView.showToast(((MessageException) throwable).getMessageId());
                            } else {
                                mView.showToast(R.string.error_conection);
                            }
                        });

        // Added so that onDestroy can dispose the subscription and stop callbacks into a destroyed
        // View.
        mCompositeDisposible.add(disposable);
    }

    private void trackAccountCreated() {
        AccountCreatedEvent accountCreatedEvent = new AccountCreatedEvent();
        mEasyTracker.send(accountCreatedEvent);
    }

    @Override
    public void onDestroy() {
        // clear disposes all pending requests but leaves the container usable for later
        // subscriptions.
        mCompositeDisposible.clear();
    }

    /**
     * True when the View's country code matches one of eleven two-letter codes, compared without
     * regard to case, so "br" and "BR" both pass.
     */
    private boolean isDriverRegisterAvailable(){
        String currentCountryCode = mView.getCurrentCountryCode();
        return currentCountryCode.equalsIgnoreCase("BR") ||
                currentCountryCode.equalsIgnoreCase("CO") ||
                currentCountryCode.equalsIgnoreCase("CL") ||
                currentCountryCode.equalsIgnoreCase("AR") ||
                currentCountryCode.equalsIgnoreCase("UY") ||
                currentCountryCode.equalsIgnoreCase("PE") ||
                currentCountryCode.equalsIgnoreCase("BO") ||
                currentCountryCode.equalsIgnoreCase("EC") ||
                currentCountryCode.equalsIgnoreCase("VE") ||
                currentCountryCode.equalsIgnoreCase("PA") ||
                currentCountryCode.equalsIgnoreCase("MX");
    }
}
