/*
 * Connects TrainingActivity's annotated fields and click handler to its layout. The constructor
 * finds the WebView and send button in the given view, assigns them to the target, and routes
 * clicks to onButtonSendClick. unbind reverses this once, nulling the fields and the listener; a
 * second call throws.
 */
package br.com.mitario.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TrainingActivity_ViewBinding<T extends TrainingActivity> implements Unbinder {
  protected T target;

  private View btSendView;

  @UiThread
  public TrainingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webviewvideo, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btSend, "field 'mButton' and method 'onButtonSendClick'");
    target.mButton = Utils.castView(view, R.id.btSend, "field 'mButton'", Button.class);
    btSendView = view;
    // Rapid repeated taps are filtered, so one tap sends one patch request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonSendClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mButton = null;

    btSendView.setOnClickListener(null);
    btSendView = null;

    this.target = null;
  }
}
