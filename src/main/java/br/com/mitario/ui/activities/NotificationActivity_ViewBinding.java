/*
 * Connects NotificationActivity to its layout: it looks up the WebView, progress bar and message
 * text, and sends OK-button clicks to onOKButtonClick. unbind clears the fields and the click
 * listener. Each required lookup throws when the view is missing or of the wrong type.
 */
package br.com.mitario.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  /**
   * Kept only so unbind can detach the OK button's listener.
   */
  private View view7f0a0066;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.notification_webview, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mTxtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'mTxtMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btOK, "method 'onOKButtonClick'");
    view7f0a0066 = view;
    // The debouncing listener collapses rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOKButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.mTxtMessage = null;

    // Detaching the listener drops the button's reference to the activity.
    view7f0a0066.setOnClickListener(null);
    view7f0a0066 = null;
  }
}
