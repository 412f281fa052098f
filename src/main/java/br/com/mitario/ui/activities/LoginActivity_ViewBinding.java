/*
 * Wires the views and listeners that LoginActivity's annotations declare. The constructor looks up
 * each view in the source view, assigns the target's fields and attaches listeners that forward to
 * its handlers, and unbind reverses all of this. Views with listeners are also kept in fields here
 * so that unbind can detach them. The debug settings button is optional and is wired only when the
 * layout contains it.
 */
package br.com.mitario.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Held until unbind clears it; a second unbind then throws.
   */
  protected T target;

  private View view2131689732;

  private View view2131689733;

  private View view2131689735;

  private View view2131689738;

  private View view2131689729;

  /**
   * Required lookups throw when a view is missing, and the message names the field or method; the
   * debug button uses a plain findViewById, so a missing view is skipped.
   */
  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTxtDriverVersion = Utils.findRequiredViewAsType(source, R.id.txtDriverVersion, "field 'mTxtDriverVersion'", TextView.class);
    target.mLlHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'mLlHint'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onFocusChangeBtLogin'");
    target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", EditText.class);
    view2131689732 = view;
    // Forwards only the focus flag to the activity's handler.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChangeBtLogin(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btLogin, "field 'mBtLogin' and method 'onClickbtLogin'");
    target.mBtLogin = Utils.castView(view, R.id.btLogin, "field 'mBtLogin'", Button.class);
    view2131689733 = view;
    // A debouncing listener makes rapid repeated clicks on the login button reach the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickbtLogin();
      }
    });
    target.mCheckLogout = Utils.findRequiredViewAsType(source, R.id.checkLogout, "field 'mCheckLogout'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.toucharea_forgot_password, "field 'mTouchareaForgotPassword' and method 'onClickTouchAreaForgotPassword'");
    target.mTouchareaForgotPassword = Utils.castView(view, R.id.toucharea_forgot_password, "field 'mTouchareaForgotPassword'", RelativeLayout.class);
    view2131689735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTouchAreaForgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btCadastro, "method 'onClickbtCadastro'");
    view2131689738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickbtCadastro();
      }
    });
    // Null means the layout has no debug button, which matches @Optional on the handler.
    view = source.findViewById(R.id.btDebugSettings);
    if (view != null) {
      view2131689729 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBtDebugSettings();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails loudly instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled and listeners removed so that the views no longer reference the activity.
    target.mTxtDriverVersion = null;
    target.mLlHint = null;
    target.mLogin = null;
    target.mBtLogin = null;
    target.mCheckLogout = null;
    target.mTouchareaForgotPassword = null;

    view2131689732.setOnFocusChangeListener(null);
    view2131689732 = null;
    view2131689733.setOnClickListener(null);
    view2131689733 = null;
    view2131689735.setOnClickListener(null);
    view2131689735 = null;
    view2131689738.setOnClickListener(null);
    view2131689738 = null;
    // Guarded because the debug button may never have been found.
    if (view2131689729 != null) {
      view2131689729.setOnClickListener(null);
      view2131689729 = null;
    }

    this.target = null;
  }
}
