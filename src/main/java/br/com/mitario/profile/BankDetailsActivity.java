package br.com.mitario.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.models.Field;
import br.com.mitario.models.FieldComponentData;
import br.com.mitario.ui.activities.BaseActivity;
import br.com.mitario.ui.adapters.FieldDataAdapter;
import br.com.mitario.utils.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen that builds one input per bank-details field at runtime; the presenter decides which
 * fields exist, and this activity only renders and reads them.
 */
public class BankDetailsActivity extends BaseActivity
  implements BankDetailsContract.View {

  private BankDetailsContract.Presenter mPresenter;
  /**
   * Keyed by Field.name. Each view also carries its Field as a tag, which getSelectedValues and
   * fillFields rely on.
   */
  private HashMap<String, View> mViewsMap = new HashMap<>();
  @BindView(R.id.ll_main)
  LinearLayout mContainer;
  @BindView(R.id.btSend)
  Button mBtSend;

  @OnClick(R.id.btSend)
  public void onButtonSendClicked(View view) {
    mPresenter.sendData();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_bank_details);
    ButterKnife.bind(this);

    mPresenter = new BankDetailsPresenter(this, new BankDetailsInteractor());

    // Fields are fetched only on a fresh start. After recreation, onRestoreInstanceState rebuilds
    // them from the bundle, so fetching here as well would add every field twice.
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

  @Override
  public void hideProgress() {
    super.dismissProgress();
  }

  @Override
  public void showToast(int resId) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void initEditTextField(Field field) {
    initLabel(field.label);

    EditText etField = (EditText) getLayoutInflater().inflate(R.layout.view_template_edittext, null);
    etField.setHint(field.label);
    etField.setInputType(field.getKeyboardType());
    etField.setText(field.value);

    finishSetupView(etField, field);
  }

  @Override
  public void initListField(Field field) {
    initLabel(field.label);

    Spinner spField = (Spinner) getLayoutInflater().inflate(R.layout.view_template_spinner, null);

    // A list without a parent is filled at once. A dependent list is filled only if its parent
    // spinner was added earlier and has a selection; otherwise it is added empty.
    if (StringUtils.isEmpty(field.parentData)) {
      populateList(field, spField);

    } else {
      if (mViewsMap.containsKey(field.parentData)) {
        Spinner parent = (Spinner) mViewsMap.get(field.parentData);
        if ((FieldComponentData) parent.getSelectedItem() != null) {
          populateList(field, spField);
        }
      }
    }

    finishSetupView(spField, field);
  }

  @Override
  public void setupListData(Field field) {
    FieldDataAdapter adapter = new FieldDataAdapter(this, field.data);

    // Assumes finishSetupView registered the spinner for field.name before the data request
    // returned.
    Spinner currentSpinner = (Spinner) mViewsMap.get(field.name);
    currentSpinner.setAdapter(adapter);

    dismissProgress();
  }

  @Override
  public HashMap<Field, String> getSelectedValues() {
    HashMap<Field, String> valuesMap = new HashMap<>();

    // Every registered view yields an entry. The value stays null for a spinner without a
    // selection or for any other view type.
    for (View v : mViewsMap.values()) {
      String value = null;

      if (v instanceof Spinner) {
        // A spinner whose data is not loaded yet has no selected item
        FieldComponentData selected = (FieldComponentData) ((Spinner) v).getSelectedItem();
        if (selected != null) {
          value = selected.value;
        }

      } else if (v instanceof EditText) {
        value = ((EditText) v).getText().toString();
      }

      valuesMap.put((Field) v.getTag(), value);
    }

    return valuesMap;
  }

  @Override
  public void fillFields(Map<Field, String> savedValues) {
    for (View v : mViewsMap.values()) {
      Field currentField = (Field) v.getTag();

      if (savedValues.containsKey(currentField)) {
        // Only "text" fields are refilled; other types are left as they were built.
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
   * Uses the field's own items when it has any. Otherwise it asks the presenter to fetch them, and
   * the presenter later calls setupListData.
   */
  private void populateList(Field field, Spinner spField) {
    showProgress();
    if (field.data.size() > 0) {
      spField.setAdapter(new FieldDataAdapter(this, field.data));

      if (StringUtils.isNotEmpty(field.value)) {
        spField.setSelection(getSelectedItemPosition(field));
      }

      hideProgress();
    } else {
      mPresenter.loadFieldData(field);
    }
  }

  /**
   * Index of the item whose value equals field.value, e.g. "b" in [a, b, c] gives 1. Returns 0,
   * the first item, when nothing matches.
   */
  private int getSelectedItemPosition(Field field) {
    String selectedValue = field.value;
    for (int i = 0; i < field.data.size(); i++) {
      if (selectedValue.equals(field.data.get(i).value)) {
        return i;
      }
    }
    return 0;
  }

  private void initLabel(String label) {
    TextView tvLabel = (TextView) getLayoutInflater().inflate(R.layout.view_template_textview, null);
    tvLabel.setText(label);
    mContainer.addView(tvLabel);
  }

  /**
   * A second field with the same name replaces the earlier map entry, but both views stay in the
   * layout.
   */
  private void finishSetupView(View v, Field field) {
    v.setTag(field);
    mViewsMap.put(field.name, v);
    mContainer.addView(v);
  }
}
