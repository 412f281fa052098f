/*
 * Binds InAppNotificationFragment's three views from the inflated layout. The constructor looks
 * each id up in source and writes the result into the fragment's fields, and the typed lookups
 * also check the view class. unbind nulls those fields and the target, so a second call throws
 * IllegalStateException.
 */
package br.com.mitario.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InAppNotificationFragment_ViewBinding implements Unbinder {
  private InAppNotificationFragment target;

  @UiThread
  public InAppNotificationFragment_ViewBinding(InAppNotificationFragment target, View source) {
    this.target = target;

    target.mTvMessageView = Utils.findRequiredViewAsType(source, R.id.notification_text, "field 'mTvMessageView'", TextView.class);
    target.mBtNotificationInfo = Utils.findRequiredViewAsType(source, R.id.notification_info, "field 'mBtNotificationInfo'", Button.class);
    target.mNotificationContainer = Utils.findRequiredView(source, R.id.notification_container, "field 'mNotificationContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InAppNotificationFragment target = this.target;
    // A null target means unbind already ran, which is why this class allows only one clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessageView = null;
    target.mBtNotificationInfo = null;
    target.mNotificationContainer = null;
  }
}
