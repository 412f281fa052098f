/*
 * Binds the lobby fragment's views and click handlers to a view tree and later releases them. The
 * constructor looks up each required view under the source view by id, casts it to the declared
 * widget type and stores it on the fragment. For clickable views it also keeps its own reference
 * and installs a debouncing listener that forwards to a fragment method. unbind reverses this by
 * clearing every view field it set on the fragment and removing every listener it installed, and
 * it can run only once per binding object.
 */
package br.com.mitario.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.ui.widgets.NonScrollListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LobbyFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private LobbyFragment target;

  /**
   * The View fields below are kept only for views that received a click listener, so unbind can
   * detach those listeners later. Views bound only into fragment fields are not tracked here.
   */
  private View view2131361938;

  private View view2131362401;

  private View view2131362396;

  private View view2131362397;

  private View view2131361947;

  private View view2131361899;

  private View view2131362360;

  private View view2131362246;

  private View view2131362073;

  private View view2131362279;

  private View view2131361904;

  /**
   * Runs on the UI thread. If any id is missing from source, or a view has the wrong type, the
   * Utils lookup throws, and the description string names the field or method involved. So the
   * layout must contain every id used below with the expected widget class.
   */
  @UiThread
  public LobbyFragment_ViewBinding(final LobbyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the same view is both stored in a field and given a click listener. The description names
    // both uses, so a lookup error points at either one.
    view = Utils.findRequiredView(source, R.id.busy_button, "field 'mBusyButton' and method 'onBusyButtonClicked'");
    target.mBusyButton = Utils.castView(view, R.id.busy_button, "field 'mBusyButton'", RelativeLayout.class);
    view2131361938 = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until a runnable it
    // posts re-enables clicking. As a result, a quick double tap runs onBusyButtonClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBusyButtonClicked();
      }
    });
    // These are plain field bindings. The views get no listener and are not tracked in this
    // object, so unbind only nulls the fragment field for each of them.
    target.mBusySwitch = Utils.findRequiredViewAsType(source, R.id.busy_button_switch, "field 'mBusySwitch'", Switch.class);
    target.mBusyLabel = Utils.findRequiredViewAsType(source, R.id.busy_button_label, "field 'mBusyLabel'", TextView.class);
    target.mRlCredit = Utils.findRequiredViewAsType(source, R.id.rl_credit, "field 'mRlCredit'", RelativeLayout.class);
    target.mTvCreditValue = Utils.findRequiredViewAsType(source, R.id.tv_credit_value, "field 'mTvCreditValue'", TextView.class);
    target.mTvRideWalletLabel = Utils.findRequiredViewAsType(source, R.id.ride_wallet_label, "field 'mTvRideWalletLabel'", TextView.class);
    target.mIvCreditIcon = Utils.findRequiredViewAsType(source, R.id.iv_credit_ic, "field 'mIvCreditIcon'", ImageView.class);
    target.mRlWallet = Utils.findRequiredViewAsType(source, R.id.rl_wallet, "field 'mRlWallet'", RelativeLayout.class);
    target.mTvWalletEarningsValue = Utils.findRequiredViewAsType(source, R.id.tv_wallet_value, "field 'mTvWalletEarningsValue'", TextView.class);
    target.mTvActionLabel = Utils.findRequiredViewAsType(source, R.id.tv_action_label, "field 'mTvActionLabel'", TextView.class);
    target.mCvCredits = Utils.findRequiredViewAsType(source, R.id.cv_credits, "field 'mCvCredits'", CardView.class);
    target.mCvGovernance = Utils.findRequiredViewAsType(source, R.id.cv_governance, "field 'mCvGovernance'", CardView.class);
    target.mAverageRatingText = Utils.findRequiredViewAsType(source, R.id.average_rating, "field 'mAverageRatingText'", TextView.class);
    target.mAllowedAverage = Utils.findRequiredViewAsType(source, R.id.allowed_average, "field 'mAllowedAverage'", TextView.class);
    target.mReadOnlyCardTitle = Utils.findRequiredViewAsType(source, R.id.read_only_card_title, "field 'mReadOnlyCardTitle'", TextView.class);
    target.mReadOnlyCardDescription = Utils.findRequiredViewAsType(source, R.id.read_only_card_description, "field 'mReadOnlyCardDescription'", TextView.class);
    target.mRbStars = Utils.findRequiredViewAsType(source, R.id.rb_stars, "field 'mRbStars'", RatingBar.class);
    target.mLowMemoryWarning = Utils.findRequiredViewAsType(source, R.id.low_memory_warning, "field 'mLowMemoryWarning'", CardView.class);
    // The type check is against the app's NonScrollListView, so the view at this id must be that
    // class or a subclass of it.
    target.mPushHistoryList = Utils.findRequiredViewAsType(source, R.id.push_history_list, "field 'mPushHistoryList'", NonScrollListView.class);
    // The ride wallet row is stored in mRlRideWallet, and its clicks go to
    // onExpandCollapseLabelClicked.
    view = Utils.findRequiredView(source, R.id.rl_ride_wallet, "field 'mRlRideWallet' and method 'onExpandCollapseLabelClicked'");
    target.mRlRideWallet = Utils.castView(view, R.id.rl_ride_wallet, "field 'mRlRideWallet'", RelativeLayout.class);
    view2131362401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpandCollapseLabelClicked();
      }
    });
    target.mSvLobby = Utils.findRequiredViewAsType(source, R.id.sv_lobby, "field 'mSvLobby'", ScrollView.class);
    target.mCvNonMessageBox = Utils.findRequiredViewAsType(source, R.id.non_messages_box, "field 'mCvNonMessageBox'", CardView.class);
    view = Utils.findRequiredView(source, R.id.rl_incentives, "field 'mRlIncentives' and method 'onIncentivesClicked'");
    target.mRlIncentives = Utils.castView(view, R.id.rl_incentives, "field 'mRlIncentives'", RelativeLayout.class);
    view2131362396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIncentivesClicked();
      }
    });
    // The id is rl_migration_pin, but the field is mRlMigration. The description string quotes the
    // field name, so lookup errors match the names used in the fragment.
    view = Utils.findRequiredView(source, R.id.rl_migration_pin, "field 'mRlMigration' and method 'onMigrationPinOnClick'");
    target.mRlMigration = Utils.castView(view, R.id.rl_migration_pin, "field 'mRlMigration'", RelativeLayout.class);
    view2131362397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMigrationPinOnClick();
      }
    });
    target.mMigrationLabel = Utils.findRequiredViewAsType(source, R.id.migration_pin_label, "field 'mMigrationLabel'", TextView.class);
    target.mRlBlockBox = Utils.findRequiredViewAsType(source, R.id.block_box, "field 'mRlBlockBox'", RelativeLayout.class);
    target.mTvBlockText = Utils.findRequiredViewAsType(source, R.id.block_reason_text, "field 'mTvBlockText'", TextView.class);
    target.mTvBlockTime = Utils.findRequiredViewAsType(source, R.id.block_time_value, "field 'mTvBlockTime'", TextView.class);
    target.mTvBlockTimeLabel = Utils.findRequiredViewAsType(source, R.id.block_time_label, "field 'mTvBlockTimeLabel'", TextView.class);
    target.mInfoUserEmail = Utils.findRequiredViewAsType(source, R.id.info_user_email, "field 'mInfoUserEmail'", TextView.class);
    target.mInfoUserPass = Utils.findRequiredViewAsType(source, R.id.info_user_pass, "field 'mInfoUserPass'", TextView.class);
    target.mExpandableLoginInfo = Utils.findRequiredViewAsType(source, R.id.expandable_login_info, "field 'mExpandableLoginInfo'", RelativeLayout.class);
    target.mShowCredentials = Utils.findRequiredViewAsType(source, R.id.text_show_credentials, "field 'mShowCredentials'", TextView.class);
    target.mImageInvitation = Utils.findRequiredViewAsType(source, R.id.image_view_invitation, "field 'mImageInvitation'", ImageView.class);
    target.mCardInvitation = Utils.findRequiredViewAsType(source, R.id.card_view_invitation, "field 'mCardInvitation'", CardView.class);
    // This card is both stored as a field and made clickable. A tap calls showLoginCredentials on
    // the fragment.
    view = Utils.findRequiredView(source, R.id.card_credentials_info, "field 'mCardCredentialsInfo' and method 'showLoginCredentials'");
    target.mCardCredentialsInfo = Utils.castView(view, R.id.card_credentials_info, "field 'mCardCredentialsInfo'", CardView.class);
    view2131361947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLoginCredentials();
      }
    });
    target.mCardReadOnly = Utils.findRequiredViewAsType(source, R.id.read_only_card, "field 'mCardReadOnly'", CardView.class);
    view = Utils.findRequiredView(source, R.id.bt_add_credit, "field 'mAddCreditButton' and method 'onButtonAddCreditClicked'");
    target.mAddCreditButton = Utils.castView(view, R.id.bt_add_credit, "field 'mAddCreditButton'", Button.class);
    view2131361899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonAddCreditClicked();
      }
    });
    target.mReadOnlyCredits = Utils.findRequiredViewAsType(source, R.id.read_only_credits, "field 'mReadOnlyCredits'", LinearLayout.class);
    // This view is bound for its click only. No fragment field receives it, so after this point it
    // is reachable only through view2131362360, which unbind uses to remove the listener.
    view = Utils.findRequiredView(source, R.id.read_only_credits_action, "method 'onReadOnlyCreditsActionClicked'");
    view2131362360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadOnlyCreditsActionClicked();
      }
    });
    // Listeners are installed in a different order than the fields are declared. Each binding is
    // independent, so the order changes nothing.
    view = Utils.findRequiredView(source, R.id.bt_check_wallet, "method 'onButtonCheckWalletClicked'");
    view2131361904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonCheckWalletClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.low_memory_action, "method 'onLowMemoryWarningClick'");
    view2131362246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLowMemoryWarningClick();
      }
    });
    // Like the two bindings around it, this is a click-only binding. The handler takes no
    // arguments, so the clicked view p0 is not passed on.
    view = Utils.findRequiredView(source, R.id.download_button, "method 'onDownloadButtonClick'");
    view2131362073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_info_button, "method 'onMoreInfoButtonClick'");
    view2131362279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreInfoButtonClick();
      }
    });
  }

  /**
   * Calling this more than once on the same binding throws IllegalStateException, because target
   * was cleared by the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    LobbyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field work below, so the guard above trips on any later call
    // even if clearing the fields throws partway through.
    this.target = null;

    // Nulling these fields drops the fragment's references to the old view tree. Fragment code
    // that reads them after unbind gets null.
    target.mBusyButton = null;
    target.mBusySwitch = null;
    target.mBusyLabel = null;
    target.mRlCredit = null;
    target.mTvCreditValue = null;
    target.mTvRideWalletLabel = null;
    target.mIvCreditIcon = null;
    target.mRlWallet = null;
    target.mTvWalletEarningsValue = null;
    target.mTvActionLabel = null;
    target.mCvCredits = null;
    target.mCvGovernance = null;
    target.mAverageRatingText = null;
    target.mAllowedAverage = null;
    target.mReadOnlyCardTitle = null;
    target.mReadOnlyCardDescription = null;
    target.mRbStars = null;
    target.mLowMemoryWarning = null;
    target.mPushHistoryList = null;
    target.mRlRideWallet = null;
    target.mSvLobby = null;
    target.mCvNonMessageBox = null;
    target.mRlIncentives = null;
    target.mRlMigration = null;
    target.mMigrationLabel = null;
    target.mRlBlockBox = null;
    target.mTvBlockText = null;
    target.mTvBlockTime = null;
    target.mTvBlockTimeLabel = null;
    target.mInfoUserEmail = null;
    target.mInfoUserPass = null;
    target.mExpandableLoginInfo = null;
    target.mShowCredentials = null;
    target.mImageInvitation = null;
    target.mCardInvitation = null;
    target.mCardCredentialsInfo = null;
    target.mCardReadOnly = null;
    target.mAddCreditButton = null;
    target.mReadOnlyCredits = null;

    // The anonymous listeners captured the constructor's final target parameter, not this.target.
    // Removing each listener is therefore what stops these views from calling into the fragment.
    // The local reference is dropped only after the listener has been removed.
    view2131361938.setOnClickListener(null);
    view2131361938 = null;
    view2131362401.setOnClickListener(null);
    view2131362401 = null;
    view2131362396.setOnClickListener(null);
    view2131362396 = null;
    view2131362397.setOnClickListener(null);
    view2131362397 = null;
    view2131361947.setOnClickListener(null);
    view2131361947 = null;
    view2131361899.setOnClickListener(null);
    view2131361899 = null;
    view2131362360.setOnClickListener(null);
    view2131362360 = null;
    view2131361904.setOnClickListener(null);
    view2131361904 = null;
    view2131362246.setOnClickListener(null);
    view2131362246 = null;
    view2131362073.setOnClickListener(null);
    view2131362073 = null;
    view2131362279.setOnClickListener(null);
    view2131362279 = null;
  }
}
