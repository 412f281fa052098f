/*
 * Binds the in-person view's documents and office sections so their clicks call the view's expand
 * and collapse handlers. Both views are required, so a layout lacking either fails during binding,
 * and unbind can then clear both listeners without null checks.
 */
package br.com.mitario.ui.presignup.inperson;

import android.support.annotation.UiThread;
import android.view.View;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PreSignUpInPersonView_ViewBinding implements Unbinder {
  private PreSignUpInPersonView target;

  private View llDocumentsView;

  private View llOfficeView;

  @UiThread
  public PreSignUpInPersonView_ViewBinding(PreSignUpInPersonView target) {
    // The view is its own source, so both ids are looked up among its own children.
    this(target, target);
  }

  @UiThread
  public PreSignUpInPersonView_ViewBinding(final PreSignUpInPersonView target, View source) {
    this.target = target;

    View view;
    // The description names the handler, so the error for a missing view says which method needed
    // it.
    view = Utils.findRequiredView(source, R.id.ll_documents, "method 'onExpandCollapseDocumentsClicked'");
    llDocumentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onExpandCollapseDocumentsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_office, "method 'onExpandCollapseOfficeClicked'");
    llOfficeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onExpandCollapseOfficeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llDocumentsView.setOnClickListener(null);
    llDocumentsView = null;
    llOfficeView.setOnClickListener(null);
    llOfficeView = null;
  }
}
