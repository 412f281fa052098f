/*
 * Renders the bank details form the presenter describes. Each field becomes a label plus an
 * EditText, registered in mViewsMap by field name with the Field as the view's tag; values are
 * read back from those views for sending and for state saving. List fields open SearchDataActivity
 * with the field's presenter index as the request code. onActivityResult writes back the picked
 * label and value and resets lists that depend on the changed field. Fields load only on a fresh
 * start; after recreation the presenter rebuilds them from the saved Bundle.
 */
package br.com.mitario.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.net.okhttp.field.FieldEndpoint;
import br.com.mitario.domain.Field;
import br.com.mitario.domain.FieldComponentData;
import br.com.mitario.ui.activities.BaseActivity;
import br.com.mitario.ui.di.TrackerInjector;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoualy.stepperindicator.StepperIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BankDetailsActivity extends BaseActivity
  implements BankDetailsContract.View {

  private BankDetailsContract.Presenter mPresenter;
  /**
   * Field name to its input view; a repeated name replaces the map entry, but both views stay in
   * the container.
   */
  private HashMap<String, View> mViewsMap = new HashMap<>();
  /**
   * Fetches a list field's items directly from this screen when the field has none yet.
   */
  private FieldEndpoint mFieldEndpoint = new FieldEndpoint();
  @BindView(R.id.ll_main)
  LinearLayout mContainer;
  @BindView(R.id.btSend)
  Button mBtSend;
  @BindView(R.id.stepperIndicator)
  StepperIndicator mStepIndicator;

  @OnClick(R.id.btSend)
  public void onButtonSendClicked(View view) {
    mPresenter.sendData();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_bank_details);
    ButterKnife.bind(this);

    mPresenter = new BankDetailsPresenter(this, new BankDetailsInteractor(),
      TrackerInjector.provideEasyTracker(this));

    // On recreation the fields are rebuilt in onRestoreInstanceState instead, so loading again
    // would duplicate the views.
    if (savedInstanceState == null) {
      mPresenter.loadFields();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    mPresenter.saveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    mPresenter.restoreInstanceState(savedInstanceState);
  }

  /**
   * The request code is the field's index in the presenter (see openSearchableList).
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or failed pick leaves the text and the presenter's value unchanged.
    if (resultCode != RESULT_OK) {
      return;
    }

    FieldComponentData selected = data.getParcelableExtra(SearchDataActivity.EXTRA_DATA_SELECTED);
    // The request code is mapped to a field index, then to a name, then to the registered view.
    EditText etField = (EditText) mViewsMap.get(mPresenter.getFieldName(requestCode));
    etField.setText(selected.getLabel());
    mPresenter.updateFieldValue(requestCode, selected.getValue());

    // A new parent value clears every dependent list, whose items are fetched again for it.
    Field parent = (Field) etField.getTag();
    // For example, a field whose parentData equals the picked field's name gets the picked value
    // as parentValue and an empty item list, so openSearchableList fetches its items again.
    for (View v : mViewsMap.values()) {
      Field child = (Field) v.getTag();
      if (parent.name.equals(child.parentData)) {
        child.parentValue = selected.getValue();
        child.data = new ArrayList<>();
        mPresenter.updateFieldValue(mPresenter.getIndexOf(child), null);
        ((EditText) v).getText().clear();
      }
    }
  }

  @Override
  public void hideProgress() {
    super.dismissProgress();
  }

  @Override
  public void showToast(int resId) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void setupStepIndicator(int totalSteps, int currentStep) {
    mStepIndicator.setStepCount(totalSteps);
    mStepIndicator.setCurrentStep(currentStep);
    mStepIndicator.setVisibility(View.VISIBLE);
  }

  @Override
  public void initEditTextField(Field field) {
    initLabel(field.label);

    EditText etField = (EditText) getLayoutInflater().inflate(R.layout.view_template_edittext, null);
    etField.setHint(field.label);
    // The keyboard type comes from the field definition, so a numeric field shows a numeric
    // keyboard.
    etField.setInputType(field.getKeyboardType());
    etField.setText(field.value);

    finishSetupView(etField, field);
  }

  @Override
  public void initSearchableListField(Field field) {
    initLabel(field.label);

    EditText etField = (EditText) getLayoutInflater().inflate(R.layout.view_template_edittext, null);
    etField.setHint(field.label);
    // Not focusable, so a tap opens the list instead of the keyboard.
    etField.setFocusable(false);
    etField.setText(getSelectedLabel(field));
    etField.setOnClickListener(v -> openSearchableList(field));

    finishSetupView(etField, field);
  }

  @Override
  public HashMap<Field, String> getSelectedValues() {
    HashMap<Field, String> valuesMap = new HashMap<>();

    // Every registered view yields an entry. A list field's value is the one picked, which the
    // presenter keeps on the field; a text field's value is its text.
    for (View v : mViewsMap.values()) {
      Field field = (Field) v.getTag();
      String value;

      // Only "list" fields read field.value; every other type reads the EditText text.
      if ("list".equals(field.type)) {
        value = field.value;
      } else {
        value = ((EditText) v).getText().toString();
      }

      valuesMap.put(field, value);
    }

    return valuesMap;
  }

  @Override
  public void fillFields(Map<Field, String> savedValues) {
    for (View v : mViewsMap.values()) {
      Field currentField = (Field) v.getTag();

      // Fields missing from the saved map keep whatever text they were built with.
      if (savedValues.containsKey(currentField)) {
        // Only "text" fields are refilled; list fields show the value kept on the field.
        switch (currentField.type) {
          case "text":
            String value = savedValues.get(currentField);
            ((EditText) v).setText(value);
            break;
          default:
            break;
        }
      }
    }
  }

  /**
   * Uses the field's own items when it has any. Otherwise they are fetched from the field's
   * endpoint first; a dependent list waits until its parent has a value.
   */
  private void openSearchableList(final Field field) {
    // The picker gets a copy of the items, and the field's index becomes the request code that
    // onActivityResult maps back.
    if (field.data != null && field.data.size() > 0) {
      Intent intent = new Intent(this, SearchDataActivity.class);
      intent.putParcelableArrayListExtra(SearchDataActivity.EXTRA_DATA_LIST,
        new ArrayList<Parcelable>(field.data));
      intent.putExtra(SearchDataActivity.EXTRA_FILLED_SCREEN, true);
      startActivityForResult(intent, mPresenter.getIndexOf(field));

    } else if (StringUtils.isNotEmpty(field.endpoint)
      && (StringUtils.isEmpty(field.parentData) || StringUtils.isNotEmpty(field.parentValue))) {
      // When neither branch applies, for example a dependent list whose parent is still empty, the
      // tap does nothing.
      showProgress();
      mFieldEndpoint.getFieldData(field.getEndpoint(), result -> {
        hideProgress();
        if (result.isSuccess()) {
          field.data = result.listData;
          if (field.data != null && field.data.size() > 0) {
            // The recursive call now finds items and takes the first branch; an empty result opens
            // nothing and shows no message.
            openSearchableList(field);
          }
        } else {
          showToast(R.string.error_conection);
        }
      });
    }
  }

  /**
   * Label of the item whose value equals field.value, e.g. "b" in [a, b, c] gives b's label.
   * Without a match the value itself is shown.
   */
  private String getSelectedLabel(Field field) {
    String selectedValue = field.value;
    // An empty value or no items returns the value unchanged, which may be null.
    if (StringUtils.isEmpty(selectedValue) || field.data == null) {
      return selectedValue;
    }
    for (int i = 0; i < field.data.size(); i++) {
      if (selectedValue.equals(field.data.get(i).getValue())) {
        return field.data.get(i).getLabel();
      }
    }
    return selectedValue;
  }

  private void initLabel(String label) {
    TextView tvLabel = (TextView) getLayoutInflater().inflate(R.layout.view_template_textview, null);
    tvLabel.setText(label);
    mContainer.addView(tvLabel);
  }

  private void finishSetupView(View v, Field field) {
    // The tag is how getSelectedValues, fillFields and onActivityResult recover the Field from a
    // view.
    v.setTag(field);
    mViewsMap.put(field.name, v);
    mContainer.addView(v);
  }
}
