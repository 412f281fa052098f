/*
 * Shows the car data form (plate, year, brand, model, color), binds its widgets with ButterKnife
 * and forwards every user action to an EditCarDataPresenter built in onCreate. Each onStart asks
 * the presenter to load the plate, brands with models, year and colors, and the presenter fills
 * the spinners back through the setup and set methods. Spinner entries are FieldComponentData
 * items whose value string is what the presenter reads and writes. Picking a brand reloads the
 * model list for that brand.
 */
package br.com.mitario.profile;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.models.FieldComponentData;
import br.com.mitario.ui.activities.BaseActivity;
import br.com.mitario.ui.adapters.FieldDataAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import java.util.List;

public class EditCarDataActivity extends BaseActivity implements EditCarDataContract.View {

    private EditCarDataContract.Presenter mPresenter;
    @BindView(R.id.et_plate) EditText mPlate;
    @BindView(R.id.et_year) EditText mYear;
    @BindView(R.id.spinner_brand) Spinner mSpinnerBrand;
    @BindView(R.id.spinner_model) Spinner mSpinnerModel;
    @BindView(R.id.spinner_color) Spinner mSpinnerColor;
    @BindView(R.id.invalid_label_year) TextView mTvInvalidLabelYear;

    @OnClick(R.id.bt_send)
    public void onButtonSendClicked(View view) {mPresenter.sendData();}


    @OnItemSelected(R.id.spinner_brand)
    public void onBrandItemSelected(int position) {
        // The listener can also fire when the adapter or selection is changed from code, such as
        // by setBrand, so models may be reloaded then too.
        FieldComponentData data = (FieldComponentData) mSpinnerBrand.getAdapter().getItem(position);
        mPresenter.loadModels(data.value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_car_data);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Binding must follow setContentView so the views exist, and must precede any presenter
        // call that touches the fields.
        ButterKnife.bind(this);

        mPresenter = new EditCarDataPresenter(this, new EditCarDataInteractor());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Running in onStart means the data is reloaded every time the screen becomes visible
        // again, not only on first creation.
        mPresenter.loadPlate();
        mPresenter.loadBrandsAndModels();
        mPresenter.loadYear();
        mPresenter.loadColors();
    }

    @Override
    public String getPlate() {
        return mPlate.getText().toString();
    }

    @Override
    public void setPlate(String plate) {
        mPlate.setText(plate);
    }

    @Override
    public String getYear() {
        return mYear.getText().toString();
    }

    @Override
    public void setYear(String year) {
        mYear.setText(year);
    }

    @Override
    public String getBrand() {
        FieldComponentData componentData = (FieldComponentData) mSpinnerBrand.getSelectedItem();
        // An empty string stands for no selection, which the presenter treats as a missing field.
        return componentData != null ? componentData.value : "";
    }

    @Override
    public void setBrand(String brand) {
        // Selects the first adapter item whose value equals brand; a null or unmatched brand
        // leaves the current selection. The adapter must already be set by setupBrandSpinner,
        // which the presenter calls first.
        if (brand != null) {
            FieldDataAdapter adapter = (FieldDataAdapter) mSpinnerBrand.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++)
                if (brand.equals(adapter.getItem(i).value)) {
                    mSpinnerBrand.setSelection(i);
                    return;
                }
        }
    }

    @Override
    public String getModel() {
        FieldComponentData componentData = (FieldComponentData) mSpinnerModel.getSelectedItem();
        return componentData != null ? componentData.value : "";
    }

    @Override
    public void setModel(String model) {
        // Same lookup as setBrand, over the model spinner's adapter.
        if (model != null) {
            FieldDataAdapter adapter = (FieldDataAdapter) mSpinnerModel.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++)
                if (model.equals(adapter.getItem(i).value)) {
                    mSpinnerModel.setSelection(i);
                    return;
                }
        }
    }

    @Override
    public String getColor() {
        FieldComponentData componentData = (FieldComponentData) mSpinnerColor.getSelectedItem();
        return componentData != null ? componentData.value : "";
    }

    @Override
    public void setColor(String color) {
        // Same lookup as setBrand, over the color spinner's adapter.
        if (color != null) {
            FieldDataAdapter adapter = (FieldDataAdapter) mSpinnerColor.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++)
                if (color.equals(adapter.getItem(i).value)) {
                    mSpinnerColor.setSelection(i);
                    return;
                }
        }
    }


    @Override
    public void showInvalidYearFeedback() {
        mTvInvalidLabelYear.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(@StringRes int message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        // Maps the contract's hideProgress onto BaseActivity.dismissProgress.
        super.dismissProgress();
    }

    @Override
    public void backToProfile() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            backToProfile();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupBrandSpinner(List<FieldComponentData> fieldList) {
        // Each setup call replaces the adapter with a new one over the given list.
        mSpinnerBrand.setAdapter(new FieldDataAdapter(this, fieldList));
    }

    @Override
    public void setupModelSpinner(List<FieldComponentData> fieldList) {
        mSpinnerModel.setAdapter(new FieldDataAdapter(this, fieldList));
    }

    @Override
    public void setupColorSpinner(List<FieldComponentData> fieldList) {
        mSpinnerColor.setAdapter(new FieldDataAdapter(this, fieldList));
    }

}
