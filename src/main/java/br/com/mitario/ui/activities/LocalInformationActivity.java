/*
 * Builds a form at runtime from field definitions fetched for the current driver's service and
 * area, then checks the entered values and sends them as a driver patch. getFields loads the
 * definitions. setupDynamicFields turns each one into a labelled view, stored in mViewsMap under
 * the field name with the Field as its tag. validateFields, setupRequestParameters and fillFields
 * all walk that map and choose their behaviour from the tag's type. List fields fetch their
 * options from the field's endpoint and open SearchDataActivity; its result fills the field and
 * reloads any list that depends on it. On recreation, the saved definitions and values rebuild the
 * form without a new request.
 */
package br.com.mitario.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.StringRes;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.core.utils.DisplayUtils;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.entity.converters.PreSignUpNextStepConverter;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.appinfo.AppInfoEndpoint;
import br.com.mitario.data.net.okhttp.driver.DriverEndpoint;
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl;
import br.com.mitario.data.net.okhttp.driver.DriverInfoResult;
import br.com.mitario.data.net.okhttp.field.FieldEndpoint;
import br.com.mitario.domain.Driver;
import br.com.mitario.domain.Field;
import br.com.mitario.domain.FieldComponentData;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.tracking.EasyTracker;
import br.com.mitario.tracking.event.FaqButtonClickedEvent;
import br.com.mitario.ui.di.TrackerInjector;
import br.com.mitario.ui.presignup.FaqActivityArgs;
import br.com.mitario.ui.profile.SearchDataActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoualy.stepperindicator.StepperIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalInformationActivity extends BaseActivity {

    /**
     * Bundle keys: the field definitions and the values built by setupRequestParameters survive
     * recreation under these.
     */
    private static final String STATE_FIELDS = "fields";
    private static final String STATE_VALUES = "values";

    @BindView(R.id.ll_main)
    LinearLayout mContainer;

    @BindView(R.id.btSend)
    Button mButtonSend;

    @BindView(R.id.stepperIndicator)
    StepperIndicator mStepIndicator;

    private ProgressDialog mProgressDialog;

    /**
     * Field definitions in the order the endpoint returned them; a field's index here is the
     * request code for its SearchDataActivity launch, so onActivityResult can map a result back to
     * the field.
     */
    private List<Field> mFieldsList = new ArrayList<>();
    /**
     * Field name to the view built for it; views enter only through finishSetupView, so a field
     * whose type matches no case in setupDynamicFields gets no entry and is skipped by validation,
     * saving and restoring.
     */
    private HashMap<String, View> mViewsMap = new HashMap<>();

    private DriverEndpoint mDriverEndpoint = new DriverEndpointImpl();
    private FieldEndpoint mFieldEndpoint = new FieldEndpoint();

    private EasyTracker mEasyTracker;

    @OnClick(R.id.btSend)
    public void onSendButtonClick(View view) {
        // The dialog is shown before validation, and every exit path below dismisses it.
        mProgressDialog.show();
        // validateFields shows its own toast for the first bad field; the old tracker records the
        // outcome either way.
        if (!validateFields()) {
            br.com.mitario.tracking.old.EasyTracker.trackOnLocalInfoSubmitted(false);
            dismissProgressDialog();
            return;
        }
        br.com.mitario.tracking.old.EasyTracker.trackOnLocalInfoSubmitted(true);

        // Setup request HashMap
        HashMap<String, Object> parameters = setupRequestParameters();

        // Perform patch request
        mDriverEndpoint.patchDriver(parameters, result -> {
            // After a successful patch the driver is fetched again, so DriverManager ends up
            // holding the updated record; that callback is what closes the screen.
            if (result.isSuccess()) {
                mDriverEndpoint.retrieveDriver(mDriverInfoResultCallback);
            } else {
                showToast(R.string.error_conection);
            }
            // Runs as soon as the patch answers, not after the follow-up fetch, so the dialog is
            // gone before the driver is reloaded.
            dismissProgressDialog();
        });
    }

    /**
     * Stores the refreshed driver and closes the activity; a result without a driver leaves the
     * screen open with no message.
     */
    private EndpointCallback<DriverInfoResult> mDriverInfoResultCallback = result -> {
        Driver driver = result.driver;
        if (driver != null) {
            DriverManager.getInstance().setDriver(driver);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_information);
        ButterKnife.bind(this);
        // The dialog must exist before getFields or onRestoreInstanceState, since both show it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.loading));
        // On recreation the fields come from the saved state in onRestoreInstanceState, which
        // requests them again only if none were saved.
        if (savedInstanceState == null) {
            getFields();
        }
        // Needs DriverManager to already hold a driver, because its step counts are read right
        // away.
        Driver driver = DriverManager.getInstance().getDriver();
        int totalStepsNumber = driver.getTotalSignUpSteps();
        // The stepper is set up only with two or more steps; with fewer it is left untouched.
        if (totalStepsNumber >= 2) {
            mStepIndicator.setStepCount(totalStepsNumber);
            mStepIndicator.setCurrentStep(driver.getActualSignUpStepNumber());
        }
        mEasyTracker = TrackerInjector.provideEasyTracker(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(STATE_FIELDS, (ArrayList<? extends Parcelable>) mFieldsList);
        // Values are read from the current views, so text the user typed comes back even though
        // the views themselves are rebuilt.
        outState.putSerializable(STATE_VALUES, setupRequestParameters());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If no definitions were saved, for example because the first request had not returned,
        // they are requested again and nothing is restored.
        mFieldsList = savedInstanceState.getParcelableArrayList(STATE_FIELDS);
        if (mFieldsList == null || mFieldsList.isEmpty()) {
            getFields();
            return;
        }
        Map<String, Object> parameters = (Map<String, Object>)savedInstanceState.getSerializable(STATE_VALUES);
        setupDynamicFields();
        // Must follow setupDynamicFields, since fillFields finds values through the views that
        // call registered.
        fillFields(parameters);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A canceled search leaves the field as it was.
        if (resultCode == RESULT_OK) {
            FieldComponentData selectedData = data.getParcelableExtra("br.com.mitario.extra.DATA_SELECTED");
            // requestCode is this field's index in mFieldsList, set when SearchDataActivity was
            // launched.
            Field selectedField = mFieldsList.get(requestCode);
            ((EditText)mViewsMap.get(selectedField.name)).setText(selectedData.getValue());
            // A new parent value makes the dependent list stale: its text is cleared and its
            // options are fetched again after parentValue is set to the chosen value.
            Field childrenField = getChildren(selectedField.name);
            if (childrenField != null) {
                clearChildren(childrenField);
                repopulateChildren(childrenField, selectedData.getValue());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.faq, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.bt_faq) {
            openFaq();
        }

        // The FAQ item is not consumed here; the superclass result is still returned for it.
        return super.onOptionsItemSelected(item);
    }

    private void openFaq() {
        mEasyTracker.send(new FaqButtonClickedEvent());
        new FaqActivityArgs().launch(this);
    }

    @Override
    protected void onDestroy() {
        // Any dialog still showing is dismissed before the window goes away.
        dismissProgressDialog();
        super.onDestroy();
    }

    private void dismissProgressDialog() {
        DisplayUtils.dismissQuietly(mProgressDialog);
    }

    /**
     * Scans every field and returns the last one whose parentData equals the given name and that
     * has a view, so with several dependents only the last is returned; null when there is none.
     */
    private Field getChildren(String name) {
        Field field = null;
        for (Field f : mFieldsList) {
            if (f.parentData != null && f.parentData.equals(name) && mViewsMap.containsKey(f.name)) {
                field = f;
            }
        }
        return field;
    }

    private void repopulateChildren(Field children, String value) {
        // Stores the parent's value on the child before fetching, so the child's option request is
        // made with parentValue already set.
        children.parentValue = value;
        retrieveSearchableList(children);
    }

    /**
     * Only the text is cleared; the child's options are replaced by the fetch in
     * repopulateChildren.
     */
    private void clearChildren(Field children) {
        ((EditText)mViewsMap.get(children.name)).getText().clear();
    }

    private void getFields() {
        // The definitions depend on the current driver's service and the app's current area code;
        // on failure nothing is built and the form stays empty, with no message.
        mProgressDialog.show();
        new AppInfoEndpoint().getLocalFields(result -> {
            if (result.isSuccess()) {
                mFieldsList = result.fieldsList;
                setupDynamicFields();
            }
            dismissProgressDialog();
        }, DriverManager.getInstance().getDriver().service, AppState.getInstance().getArea().getAreaCode());
    }

    /**
     * Views are appended to mContainer in mFieldsList order, and the container is not cleared
     * here.
     */
    private void setupDynamicFields() {
        // Rebuild the view map from scratch
        mViewsMap =  new HashMap<>();
        // Main logic to set all the fields
        for (Field field : mFieldsList) {
            switch (field.type) {
                case "list":
                    initSearchableListField(field);
                    break;
                case "text":
                    initTextField(field);
                    break;
                case "radio":
                    initRadioField(field);
                    break;
                case "checkbox":
                    initCheckBoxField(field);
                    break;
            }
        }
    }

    /*
     * Different types of fields section
     */

    private void initTextField(Field field) {
        // Init Label
        initLabel(field);
        // The template gives the look; the field supplies the hint and the input type.
        EditText editText = (EditText)getLayoutInflater().inflate(R.layout.view_template_edittext, null);
        editText.setHint(field.label);
        editText.setInputType(field.getKeyboardType());
        finishSetupView(editText, field);
    }

    private void initCheckBoxField(Field field) {
        // Init Label
        initLabel(field);
        // The checkbox shows the field label as its own text, in addition to the label added above
        // it.
        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(field.label);
        finishSetupView(checkBox, field);
    }

    private void initRadioField(Field field) {
        // Init Label
        initLabel(field);
        RadioGroup radioGroup = new RadioGroup(this);
        RadioButton radioButton;

        // Each option's value is kept as the button's tag; fillFields and setupRequestParameters
        // read it back instead of the visible label.
        for (FieldComponentData data : field.data) {
            radioButton = new RadioButton(this);
            radioButton.setText(data.getLabel());
            radioButton.setTag(data.getValue());
            radioGroup.addView(radioButton);
        }
        finishSetupView(radioGroup, field);
    }

    private void initSearchableListField(Field field) {
        // Init Label
        initLabel(field);
        EditText editText = (EditText)getLayoutInflater().inflate(R.layout.view_template_edittext, null);
        editText.setHint(field.label);
        // Not focusable, so the user cannot type into it; its value comes only from
        // SearchDataActivity, through the click listener added once options load.
        editText.setFocusable(false);
        finishSetupView(editText, field);
        // Only lists without parentData load at once; a dependent list waits until its parent gets
        // a value, through onActivityResult or fillFields.
        if (StringUtils.isEmpty(field.parentData)) {
            retrieveSearchableList(field);
        }
    }

    private void retrieveSearchableList(final Field field) {
        // No dialog is shown and no request is made once the screen is finishing.
        if (isFinishing()) {
            return;
        }
        mProgressDialog.show();
        // Until this succeeds the field has no click listener, so tapping it does nothing.
        mFieldEndpoint.getFieldData(field.getEndpoint(), result -> {
            if (!result.isSuccess()) {
                showToast(R.string.error_conection);
                dismissProgressDialog();
                return;
            }
            // The fetched options replace field.data, and the whole list is passed to the search
            // screen on every tap.
            field.data = result.listData;
            ((EditText)mViewsMap.get(field.name)).setOnClickListener(
                    view -> {
                        Intent intent = new Intent(LocalInformationActivity.this, SearchDataActivity.class);
                        intent.putParcelableArrayListExtra("br.com.mitario.extra.DATA_LIST", (ArrayList<? extends Parcelable>) field.data);
                        intent.putExtra("br.com.mitario.extra.FILLED_SCREEN", true);
                        // The field's index in mFieldsList is the request code that
                        // onActivityResult uses to find it again.
                        startActivityForResult(intent, mFieldsList.indexOf(field));
                    });
            dismissProgressDialog();
        });
    }

    /*
     * Shared methods section
     */

    private void initLabel(Field field) {
        // Each field gets its own label view added before its input, so the container alternates
        // label and input.
        TextView label = (TextView)getLayoutInflater().inflate(R.layout.view_template_textview, null);
        label.setText(field.label);
        mContainer.addView(label);
    }

    private void finishSetupView(View v, Field field) {
        // The Field tag is how the later passes learn a view's type and request parameter; since
        // the map key is the field name, two fields with the same name keep only the later view in
        // the map.
        v.setTag(field);
        mViewsMap.put(field.name, v);
        mContainer.addView(v);
    }

    /**
     * Only fields whose request parameter is present in the map are filled; the rest keep their
     * built state.
     */
    private void fillFields(Map<String, Object> parameters) {
        for (View view : mViewsMap.values()) {
            Field field = (Field)view.getTag();
            if (parameters.containsKey(field.getRequestParameter())) {
                String value;
                Field children;
                RadioGroup radioGroup;
                RadioButton radioButton;
                boolean checkboxValue;
                switch (field.type) {
                    case "list":
                        value = (String)parameters.get(field.getRequestParameter());
                        // A restored parent reloads its child's options with the saved value; the
                        // child's own text is set when the loop reaches it.
                        children = getChildren(field.name);
                        if (children != null) {
                            repopulateChildren(children, value);
                        }
                        ((EditText)view).setText(value);
                        break;
                    case "text":
                        value = (String)parameters.get(field.getRequestParameter());
                        ((EditText)view).setText(value);
                        break;
                    case "radio":
                        value = (String)parameters.get(field.getRequestParameter());
                        radioGroup = (RadioGroup)view;
                        for (int i = 0, count = radioGroup.getChildCount(); i < count; i++) {
                            radioButton = (RadioButton)radioGroup.getChildAt(i);
                            // A button is checked only when its tag equals the saved value: with
                            // tags "a" and "b" and a saved "b", the first is unchecked and the
                            // second checked.
                            radioButton.setChecked(((String) radioButton.getTag()).equals(value));
                        }
                        break;
                    case "checkbox":
                        // setupRequestParameters stores checkbox states as Boolean, hence this
                        // cast.
                        checkboxValue = (Boolean)parameters.get(field.getRequestParameter());
                        ((CheckBox)view).setChecked(checkboxValue);
                        break;
                }
            }
        }
    }

    /**
     * Returns false at the first failing view, in map iteration order, after showing a toast;
     * checkbox fields have no case and always pass.
     */
    private boolean validateFields() {
        // Check every field if it contains valid data
        // and a correct selection in case of radio group
        for (View view : mViewsMap.values()) {
            Field field = (Field)view.getTag();
            switch (field.type) {
                case "list":
                    if (StringUtils.isEmpty(((EditText)view).getText().toString())) {
                        showToast(R.string.error_empty_fields);
                        return false;
                    }
                    break;
                case "text":
                    String data = ((EditText)view).getText().toString();
                    if (StringUtils.isEmpty(data)) {
                        showToast(R.string.error_empty_fields);
                        return false;
                    }
                    // Both bounds are inclusive: with minSize 3 and maxSize 10, "ab" fails, "abc"
                    // and a 10-character text pass, and 11 characters fail.
                    if (data.length() < field.minSize || data.length() > field.maxSize) {
                        showToast(getString(R.string.error_invalid_field_size, field.label));
                        return false;
                    }
                    break;
                case "radio":
                    int selectedId = ((RadioGroup)view).getCheckedRadioButtonId();
                    // RadioGroup reports -1 when no button is checked.
                    if (selectedId == -1) {
                        showToast(getString(R.string.error_invalid_field, field.label));
                        return false;
                    }
                    break;
            }
        }
        return true;
    }

    private HashMap<String, Object> setupRequestParameters() {
        HashMap<String, Object> parameters = new HashMap<>();
        // Every request carries the current driver's pre-sign-up step under this key, plus one
        // entry per field view keyed by its request parameter.
        PreSignUpNextStepConverter.putPreSignUpNextStep(parameters, "completed_pre_sign_up_step", DriverManager.getInstance().getDriver().preSignUpNextStep);
        for (View view : mViewsMap.values()) {
            Field field = (Field)view.getTag();
            RadioGroup radioGroup;
            RadioButton radioButton;
            int selectedButtonId;
            switch (field.type) {
                case "list":
                case "text":
                    // Sent as strings, possibly empty, since this also runs from
                    // onSaveInstanceState without validation.
                    parameters.put(field.getRequestParameter(), ((EditText)view).getText().toString());
                    break;
                case "checkbox":
                    parameters.put(field.getRequestParameter(), ((CheckBox) view).isChecked());
                    break;
                case "radio":
                    radioGroup = (RadioGroup)view;
                    selectedButtonId = radioGroup.getCheckedRadioButtonId();
                    // An unanswered radio group adds no entry, so on restore its key is absent and
                    // fillFields skips it.
                    if (selectedButtonId > -1) {
                        radioButton = (RadioButton)view.findViewById(selectedButtonId);
                        // The value comes from the button tag set in initRadioField.
                        parameters.put(field.getRequestParameter(), radioButton.getTag());
                    }
                    break;
            }
        }
        return parameters;
    }

    private void showToast(String message) {
        // Both overloads show a long toast on the application context; this one takes text that is
        // already formatted, the other a string resource.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    private void showToast(@StringRes int message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

}
