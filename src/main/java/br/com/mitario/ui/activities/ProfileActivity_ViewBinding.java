/*
 * Binds ProfileActivity's status text, document list, confirm button and step indicator by id with
 * ButterKnife, and routes the confirm button's clicks to onDocumentsPickedButtonClick with the
 * clicked view. The constructor binds everything, and unbind clears the four fields and the
 * listener, working only once.
 */
package br.com.mitario.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.badoualy.stepperindicator.StepperIndicator;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View view2131361911;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // The activity's decor view is searched, so every id must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the field, if the id is missing or the view is of
    // another type.
    target.mStatusNotification = Utils.findRequiredViewAsType(source, R.id.status_notification, "field 'mStatusNotification'", TextView.class);
    target.mDocumentRecycleView = Utils.findRequiredViewAsType(source, R.id.document_list, "field 'mDocumentRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_documents_picked, "field 'mDocumentsPicked' and method 'onDocumentsPickedButtonClick'");
    target.mDocumentsPicked = Utils.castView(view, R.id.bt_documents_picked, "field 'mDocumentsPicked'", Button.class);
    // The view is kept so unbind can remove its click listener.
    view2131361911 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread's next
    // pass, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDocumentsPickedButtonClick(p0);
      }
    });
    target.mStepIndicator = Utils.findRequiredViewAsType(source, R.id.stepIndicator, "field 'mStepIndicator'", StepperIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // The target is checked and cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusNotification = null;
    target.mDocumentRecycleView = null;
    target.mDocumentsPicked = null;
    target.mStepIndicator = null;

    // Removing the listener means the button no longer holds the listener that references the
    // activity.
    view2131361911.setOnClickListener(null);
    view2131361911 = null;
  }
}
