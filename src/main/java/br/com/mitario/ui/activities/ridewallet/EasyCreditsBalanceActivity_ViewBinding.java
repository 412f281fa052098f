/*
 * Connects the activity's fields to views in its layout and routes clicks on the migration banner
 * to onWalletWarningClick. The constructor looks up each view by id and fails with a message
 * naming the field if the view is missing or has the wrong type. unbind clears the fields and the
 * listener, and throws if called a second time.
 */
package br.com.mitario.ui.activities.ridewallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EasyCreditsBalanceActivity_ViewBinding implements Unbinder {
  private EasyCreditsBalanceActivity target;

  /**
   * Keeps the banner view so unbind can remove its click listener.
   */
  private View view2131362275;

  @UiThread
  public EasyCreditsBalanceActivity_ViewBinding(EasyCreditsBalanceActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView, as
    // ButterKnife.bind does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyCreditsBalanceActivity_ViewBinding(final EasyCreditsBalanceActivity target,
      View source) {
    this.target = target;

    View view;
    target.mBalanceLabel = Utils.findRequiredViewAsType(source, R.id.wallet_balance_value, "field 'mBalanceLabel'", TextView.class);
    target.mWarningText = Utils.findRequiredViewAsType(source, R.id.warning_text, "field 'mWarningText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.migration_warning, "field 'mMigrationWarning' and method 'onWalletWarningClick'");
    target.mMigrationWarning = Utils.castView(view, R.id.migration_warning, "field 'mMigrationWarning'", RelativeLayout.class);
    view2131362275 = view;
    // A debouncing listener ignores repeat taps in quick succession, so one tap opens one
    // MigrationActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletWarningClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCreditsBalanceActivity target = this.target;
    // A null target means bindings were already cleared; clearing target first makes a second call
    // fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBalanceLabel = null;
    target.mWarningText = null;
    target.mMigrationWarning = null;

    view2131362275.setOnClickListener(null);
    view2131362275 = null;
  }
}
