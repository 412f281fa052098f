/*
 * Binds CreateAccountActivity's annotated fields and handlers to the inflated views, in the layout
 * Butter Knife expects for ButterKnife.bind. The constructor looks up every required view by id
 * and assigns it to the activity's package-private fields. It also routes the three spinners'
 * item-selected events and the send button's clicks to the activity's annotated methods. It keeps
 * the spinner and button views so that unbind can detach those listeners, then clears every field
 * and the target; a second unbind throws.
 */
package br.com.mitario.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateAccountActivity_ViewBinding<T extends CreateAccountActivity> implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and this is what unbind checks to detect a
     * second call.
     */
    protected T target;

    /**
     * These four view references exist only so unbind can remove the listeners installed in the
     * constructor.
     */
    private View workingCityViewRef;
    private View serviceTypeViewRef;
    private View countryViewRef;
    private View sendViewRef;

    @UiThread
    public CreateAccountActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // description string is used in that exception message.
        target.mTxtDriverVersion = Utils.findRequiredViewAsType(source, R.id.txtDriverVersion, "field 'mTxtDriverVersion'", TextView.class);
        target.mTxtDdi = Utils.findRequiredViewAsType(source, R.id.tv_ddi, "field 'mTxtDdi'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'mEtEmail'", EditText.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPassword'", EditText.class);
        // Looked up as a plain View first because the same view needs both the field assignment
        // and the listener.
        View workingCity = Utils.findRequiredView(source, R.id.spinner_working_city, "field 'mSpinnerWorkingCity' and method 'onItemSelectedSpinnerWorkingCity'");
        target.mSpinnerWorkingCity = Utils.castView(workingCity, R.id.spinner_working_city, "field 'mSpinnerWorkingCity'", Spinner.class);
        workingCityViewRef = workingCity;
        ((AdapterView<?>) workingCity).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Left empty: when nothing is selected the activity is not called, so its cached
            // selection keeps its last value.
            public void onNothingSelected(AdapterView<?> parent) {
            }

            // Only parent and position are forwarded, matching the activity method's two-argument
            // signature.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                target.onItemSelectedSpinnerWorkingCity(parent, position);
            }
        });
        View serviceType = Utils.findRequiredView(source, R.id.spinner_service_type, "field 'mSpinnerServices' and method 'onItemSelectedSpinnerServiceType'");
        target.mSpinnerServices = Utils.castView(serviceType, R.id.spinner_service_type, "field 'mSpinnerServices'", Spinner.class);
        serviceTypeViewRef = serviceType;
        ((AdapterView<?>) serviceType).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> parent) {
            }

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                target.onItemSelectedSpinnerServiceType(parent, position);
            }
        });
        View country = Utils.findRequiredView(source, R.id.spinner_country, "field 'mSpinnerCountry' and method 'onItemSelectedSpinnerCountryCode'");
        target.mSpinnerCountry = Utils.castView(country, R.id.spinner_country, "field 'mSpinnerCountry'", Spinner.class);
        countryViewRef = country;
        ((AdapterView<?>) country).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> parent) {
            }

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                target.onItemSelectedSpinnerCountryCode(parent, position);
            }
        });

        View send = Utils.findRequiredView(source, R.id.btSend, "method 'onClickButtonSend'");
        sendViewRef = send;
        // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession,
        // so a double tap opens the terms dialog once.
        send.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickButtonSend();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Fails fast on a second unbind instead of dereferencing the cleared references.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {

            // After this the activity's view fields are null, so any use of them after unbinding
            // fails.
            target.mTxtDriverVersion = null;
            target.mTxtDdi = null;
            target.mEtPhone = null;
            target.mEtEmail = null;
            target.mEtName = null;
            target.mEtPassword = null;
            target.mSpinnerWorkingCity = null;
            target.mSpinnerServices = null;
            target.mSpinnerCountry = null;

            ((AdapterView<?>) workingCityViewRef).setOnItemSelectedListener(null);
            workingCityViewRef = null;

            ((AdapterView<?>) serviceTypeViewRef).setOnItemSelectedListener(null);
            serviceTypeViewRef = null;

            ((AdapterView<?>) countryViewRef).setOnItemSelectedListener(null);
            countryViewRef = null;

            sendViewRef.setOnClickListener(null);
            sendViewRef = null;

            // Set last, so the null check at the top of unbind only passes once the full cleanup
            // has run.
            this.target = null;
        }
    }
}
