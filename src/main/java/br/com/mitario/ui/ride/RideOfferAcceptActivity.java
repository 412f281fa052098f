/*
 * Shows one ride offer passed in through intent extras and lets the driver accept or decline it
 * before a countdown runs out. onCreate reads the offer and the countdown length, then builds the
 * interactor and presenter, and has the presenter fill the screen. The presenter calls back into
 * the View methods here to set the color, payment, address, tip and reference. Both services are
 * bound in onStart and unbound in onPause, and onPause also asks the driver service to fetch rides
 * again.
 */
package br.com.mitario.ui.ride;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.domain.Address;
import br.com.mitario.domain.RideOffer;
import br.com.mitario.domain.rule.AddressRules;
import br.com.mitario.ui.activities.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class RideOfferAcceptActivity extends BaseActivity implements RideOfferAcceptContract.View {

  public static final String EXTRAS_RIDE_OFFER = "br.com.mitario.extra.RIDE_OFFER";
  public static final String EXTRAS_COUNT_DOWN = "br.com.mitario.extra.COUNT_DOWN";

  @BindView(R.id.view_type_color) LinearLayout mViewTypeColor;
  @BindView(R.id.payment_method) TextView mPaymentMethod;
  @BindView(R.id.address) TextView mAddress;
  @BindView(R.id.tip_container) public LinearLayout mTipContainer;
  @BindView(R.id.tip_value) public TextView mTipValue;
  @BindView(R.id.reference_container) public LinearLayout mContainerReference;
  @BindView(R.id.reference_value) public TextView mValueReference;

  private RideOfferAcceptPresenter mPresenter;
  private RideOffer mRideOffer;
  private long mCountDownTimer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.setContentView(R.layout.activity_ride_offer_accept);
    this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    ButterKnife.bind(this);
    // getExtras() returns null when the intent carries no extras, so this screen must be started
    // with extras or the next line fails.
    Bundle extras = getIntent().getExtras();
    // getLong returns 0 when the key is absent, which gives a countdown of zero length.
    this.mCountDownTimer = extras.getLong(EXTRAS_COUNT_DOWN);
    this.mRideOffer = extras.getParcelable(EXTRAS_RIDE_OFFER);
    // Must run after ButterKnife.bind and after both extras are read, because the presenter writes
    // into the bound views at once and starts the timer with mCountDownTimer.
    setupRideOfferPresenter();
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Both services are bound on every onStart, and onPause unbinds both, so each visible period
    // pairs one bind with one unbind.
    mPresenter.bindRideOfferService();
    mPresenter.bindDriverService();
  }

  @Override
  protected void onPause() {
    mPresenter.unbindService();
    // The interactor calls the stored DriverService directly, so the driver service connection
    // must have delivered the service after onStart.
    mPresenter.startDriverService();

    super.onPause();
  }

  private void setupRideOfferPresenter() {
    RideOfferAcceptInteractor rideOfferInteractor = new RideOfferAcceptInteractor(this);
    this.mPresenter = new RideOfferAcceptPresenter(this, rideOfferInteractor, mRideOffer);
    this.mPresenter.setViewTypeColor();
    this.mPresenter.setupTipDisplay();
    this.mPresenter.setTextAddress();
    this.mPresenter.startAcceptCountDownTimer(mCountDownTimer);
    this.mPresenter.setReferenceText();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow only finishes the screen and does not decline the offer; the super call still
    // runs and its result is returned.
    if (item.getItemId() == android.R.id.home) {
      finishView();
    }
    return super.onOptionsItemSelected(item);
  }

  @OnClick(R.id.btn_accept_ride)
  public void onAcceptRideClicked() {
    mPresenter.acceptRide();
  }

  @OnClick(R.id.btn_back)
  public void onBackButtonClicked() {
    // The back button declines through the presenter rather than only closing the screen.
    mPresenter.declineRide();
  }

  @Override
  public void finishView() {
    finish();
  }

  @Override
  public void setViewTypeColor(int color) {
    mViewTypeColor.setBackgroundColor(color);
  }

  @Override
  public void setTextPaymentMethod(String type) {
    mPaymentMethod.setText(type);
  }

  @Override
  public void setTextColorPaymentMethod(int color) {
    mPaymentMethod.setTextColor(color);
  }

  @Override
  public void setTextAddress(@NonNull Address address) {
    // The address is shown in the short form from AddressRules.SHORT, which formats it with this
    // context.
    String shortAddressFormat = AddressRules.SHORT.format(this, address);
    mAddress.setText(shortAddressFormat);
  }

  @Override
  public void setTipText(String financialAmountFormatted) {
    mTipValue.setText(financialAmountFormatted);
  }

  @Override
  public void hideTipReference() {
    mTipContainer.setVisibility(View.GONE);
  }

  @Override
  public void setTextReference(String reference) {
    mValueReference.setText(reference);
  }

  @Override
  public void hideReferenceContainer() {
    mContainerReference.setVisibility(View.GONE);
  }
}
