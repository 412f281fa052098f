/*
 * Screen where a driver edits the car's plate, year, brand, model and color. The activity acts as
 * the view in an MVP trio. It builds EditCarDataPresenter with a new EditCarDataInteractor,
 * exposes the text fields through getters and setters, and receives option lists through the setup
 * methods. Brand, model and color are picked in SearchDataActivity, which is launched for a result
 * under one of three request codes; picking a brand reloads the model list. Typed text and option
 * lists survive recreation through the saved-state bundle, while field validations are fetched
 * again on every creation.
 */
package br.com.mitario.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.domain.FieldComponentData;
import br.com.mitario.ui.activities.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

public class EditCarDataActivity extends BaseActivity implements EditCarDataContract.View {
  /**
   * Bundle keys for the saved text of each field. The put in onSaveInstanceState and the get in
   * onRestoreInstanceState must use the same key.
   */
  private static final String CAR_PLATE = "plate";
  private static final String CAR_YEAR = "year";
  private static final String CAR_BRAND = "brand";
  private static final String CAR_MODEL = "model";
  private static final String CAR_COLOR = "color";
  /**
   * Bundle keys for the three option lists. These are read back in onCreate, not in
   * onRestoreInstanceState.
   */
  private static final String BRAND_LIST = "brandList";
  private static final String MODEL_LIST = "modelList";
  private static final String COLOR_LIST = "colorList";
  /**
   * Request codes that tell onActivityResult which picker returned. They must stay distinct.
   */
  private static final int PICK_BRAND_REQUEST = 1;
  private static final int PICK_MODEL_REQUEST = 2;
  private static final int PICK_COLOR_REQUEST = 3;

  @BindView(R.id.et_plate)
  EditText mEtPlate;
  @BindView(R.id.et_year)
  EditText mEtYear;
  @BindView(R.id.et_brand)
  EditText mEtBrand;
  @BindView(R.id.et_model)
  EditText mEtModel;
  @BindView(R.id.et_color)
  EditText mEtColor;
  @BindView(R.id.invalid_label_year)
  TextView mTvInvalidLabelYear;
  @BindView(R.id.invalid_plate_label)
  TextView mTvInvalidPlateLabel;

  private EditCarDataContract.Presenter mPresenter;

  /**
   * Option lists handed to SearchDataActivity. Each stays null until the presenter's setup call or
   * a restored bundle fills it.
   */
  private ArrayList<FieldComponentData> mBrandList;
  private ArrayList<FieldComponentData> mModelList;
  private ArrayList<FieldComponentData> mColorList;

  @OnClick(R.id.btn_send)
  public void onButtonSendClicked(View view) {
    // Validation and upload happen in the presenter; the tap is only forwarded.
    mPresenter.sendData();
  }

  @OnClick(R.id.et_brand)
  void onBrandClick() {
    // Opens the picker with the brand list. The chosen item comes back in onActivityResult under
    // PICK_BRAND_REQUEST.
    Intent intent = new Intent(this, SearchDataActivity.class);
    intent.putParcelableArrayListExtra("br.com.mitario.extra.DATA_LIST", mBrandList);
    intent.putExtra("br.com.mitario.extra.FILLED_SCREEN", true);
    startActivityForResult(intent, PICK_BRAND_REQUEST);
  }

  @OnClick(R.id.et_model)
  void onModelClick() {
    // Model choices depend on the brand, so this picker does not open while the brand field is
    // empty.
    if (StringUtils.isNotEmpty(mEtBrand.getText().toString())) {
      Intent intent = new Intent(this, SearchDataActivity.class);
      intent.putParcelableArrayListExtra("br.com.mitario.extra.DATA_LIST", mModelList);
      intent.putExtra("br.com.mitario.extra.FILLED_SCREEN", true);
      startActivityForResult(intent, PICK_MODEL_REQUEST);
    }
  }

  @OnClick(R.id.et_color)
  void onColorClick() {
    Intent intent = new Intent(this, SearchDataActivity.class);
    intent.putParcelableArrayListExtra("br.com.mitario.extra.DATA_LIST", mColorList);
    intent.putExtra("br.com.mitario.extra.FILLED_SCREEN", true);
    startActivityForResult(intent, PICK_COLOR_REQUEST);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_car_data);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    ButterKnife.bind(this);

    // A new presenter is built on every creation, so no presenter state carries over a recreation.
    mPresenter = new EditCarDataPresenter(this, new EditCarDataInteractor());
    // Stored driver values and option lists are fetched only on first creation. After recreation
    // the typed text and option lists come back from the saved state instead.
    if (savedInstanceState == null) {
      mPresenter.onViewCreated();
    } else {
      mBrandList = savedInstanceState.getParcelableArrayList(BRAND_LIST);
      mModelList = savedInstanceState.getParcelableArrayList(MODEL_LIST);
      mColorList = savedInstanceState.getParcelableArrayList(COLOR_LIST);
    }
    // Runs on every creation because the validation map lives only in the presenter and is not
    // saved. Until it loads, plate length is not checked.
    mPresenter.loadFieldsValidations();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Saves the visible text of all five fields and the three option lists. A list is saved as
    // null if its request had not completed.
    super.onSaveInstanceState(outState);
    outState.putString(CAR_BRAND, getBrand());
    outState.putString(CAR_COLOR, getColor());
    outState.putString(CAR_MODEL, getModel());
    outState.putString(CAR_PLATE, getPlate());
    outState.putString(CAR_YEAR, getYear());
    outState.putParcelableArrayList(BRAND_LIST, mBrandList);
    outState.putParcelableArrayList(MODEL_LIST, mModelList);
    outState.putParcelableArrayList(COLOR_LIST, mColorList);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Runs after onCreate, which skipped onViewCreated on recreation, so these saved strings are
    // the only source of field text. setBrand, setColor and setModel ignore null, so a missing key
    // leaves that field unchanged.
    setBrand(savedInstanceState.getString(CAR_BRAND));
    setColor(savedInstanceState.getString(CAR_COLOR));
    setModel(savedInstanceState.getString(CAR_MODEL));
    setPlate(savedInstanceState.getString(CAR_PLATE));
    setYear(savedInstanceState.getString(CAR_YEAR));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled picker leaves every field unchanged. A RESULT_OK reply is expected to carry the
    // chosen FieldComponentData under the DATA_SELECTED extra.
    if (resultCode == Activity.RESULT_OK) {
      FieldComponentData selectedData = data.getParcelableExtra("br.com.mitario.extra.DATA_SELECTED");
      if (requestCode == PICK_BRAND_REQUEST) {
        // A new brand fetches the model list for that brand and clears the model text, since the
        // old model was chosen under the previous brand.
        mEtBrand.setText(selectedData.getValue());
        mPresenter.loadModels(selectedData.getValue());
        mEtModel.getText().clear();
      } else if (requestCode == PICK_MODEL_REQUEST) {
        mEtModel.setText(selectedData.getValue());
      } else if (requestCode == PICK_COLOR_REQUEST) {
        mEtColor.setText(selectedData.getValue());
      }
    }
  }

  @Override
  public String getPlate() {
    return mEtPlate.getText().toString();
  }

  @Override
  public void setPlate(String plate) {
    mEtPlate.setText(plate);
  }

  @Override
  public String getYear() {
    return mEtYear.getText().toString();
  }

  @Override
  public void setYear(String year) {
    mEtYear.setText(year);
  }

  @Override
  public String getBrand() {
    return mEtBrand.getText().toString();
  }

  @Override
  public void setBrand(String brand) {
    // Null from the stored driver or from a missing bundle key is skipped, keeping the current
    // text.
    if (brand == null) return;
    mEtBrand.setText(brand);
  }

  @Override
  public String getModel() {
    return mEtModel.getText().toString();
  }

  @Override
  public void setModel(String model) {
    if (model == null) return;
    mEtModel.setText(model);
  }

  @Override
  public String getColor() {
    return mEtColor.getText().toString();
  }

  @Override
  public void setColor(String color) {
    if (color == null) return;
    mEtColor.setText(color);
  }

  @Override
  public void showInvalidYearFeedback() {
    mTvInvalidLabelYear.setVisibility(View.VISIBLE);
  }

  @Override
  public void showInvalidPlateMessage() {
    mTvInvalidPlateLabel.setVisibility(View.VISIBLE);
  }

  @Override
  public void showToast(@StringRes int messageRes) {
    Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show();
  }

  @Override
  public void showProgress() {
    // Delegates to the BaseActivity progress indicator; hideProgress maps to its dismissProgress.
    super.showProgress();
  }

  @Override
  public void hideProgress() {
    super.dismissProgress();
  }

  @Override
  public void backToProfile() {
    finish();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow finishes the activity, and the item is still passed on to the superclass.
    if (item.getItemId() == android.R.id.home) backToProfile();

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setupBrandList(ArrayList<FieldComponentData> brandList) {
    // Called by the presenter once brands load. This same list object is later passed to the
    // picker.
    mBrandList = brandList;
  }

  @Override
  public void setupModelList(ArrayList<FieldComponentData> modelList) {
    mModelList = modelList;
  }

  @Override
  public void setupColorList(ArrayList<FieldComponentData> colorList) {
    mColorList = colorList;
  }
}
