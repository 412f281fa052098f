/*
 * Binds the activity's four FAQ buttons from a view tree and routes every click to
 * faqButtonClicked. Each button is looked up separately; any that is found is kept in a field so
 * unbind can detach its listener and drop the reference, and any that is missing stays null. A
 * binding is used once: a second unbind throws.
 */
package br.com.mitario.ui.presignup;

import android.support.annotation.UiThread;
import android.view.View;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public final class PreSignUpActivity_ViewBinding implements Unbinder {
  private PreSignUpActivity target;

  private View btnInPersonFaqView;

  private View btnAutomaticFaqView;

  private View btnOnlineFaqView;

  private View btnFaqView;

  @UiThread
  public PreSignUpActivity_ViewBinding(PreSignUpActivity target) {
    // With no source view given, the lookup runs on the window's decor view, so the activity's
    // content must be set before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreSignUpActivity_ViewBinding(final PreSignUpActivity target, View source) {
    this.target = target;

    View view;
    // @Optional: a FAQ button the layout lacks is skipped.
    view = source.findViewById(R.id.btn_in_person_faq);
    if (view != null) {
      btnInPersonFaqView = view;
      // DebouncingOnClickListener ignores further clicks until the main thread has run once after
      // a click, so a quick double tap calls faqButtonClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.faqButtonClicked();
        }
      });
    }
    view = source.findViewById(R.id.btn_automatic_faq);
    if (view != null) {
      btnAutomaticFaqView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.faqButtonClicked();
        }
      });
    }
    view = source.findViewById(R.id.btn_online_faq);
    if (view != null) {
      btnOnlineFaqView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.faqButtonClicked();
        }
      });
    }
    view = source.findViewById(R.id.btn_faq);
    if (view != null) {
      btnFaqView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.faqButtonClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: it is nulled first, so a repeated unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (btnInPersonFaqView != null) {
      btnInPersonFaqView.setOnClickListener(null);
      btnInPersonFaqView = null;
    }
    if (btnAutomaticFaqView != null) {
      btnAutomaticFaqView.setOnClickListener(null);
      btnAutomaticFaqView = null;
    }
    if (btnOnlineFaqView != null) {
      btnOnlineFaqView.setOnClickListener(null);
      btnOnlineFaqView = null;
    }
    if (btnFaqView != null) {
      btnFaqView.setOnClickListener(null);
      btnFaqView = null;
    }
  }
}
