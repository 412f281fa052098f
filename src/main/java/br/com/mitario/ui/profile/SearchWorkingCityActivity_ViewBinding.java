/*
 * Binds SearchWorkingCityActivity's list and search field. It finds list_content, stores it in
 * mListContent and sends item taps to onItemClick. It then finds search_field and sends after-text
 * events to onSearchInput through a watcher kept in a field. unbind nulls the target first, so a
 * second call throws, then clears the field and removes both listeners.
 */
package br.com.mitario.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchWorkingCityActivity_ViewBinding implements Unbinder {
  private SearchWorkingCityActivity target;

  private View view2131362227;

  private View view2131362425;

  /**
   * Kept so unbind can remove this exact watcher instance from the text view.
   */
  private TextWatcher view2131362425TextWatcher;

  @UiThread
  public SearchWorkingCityActivity_ViewBinding(SearchWorkingCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchWorkingCityActivity_ViewBinding(final SearchWorkingCityActivity target,
      View source) {
    this.target = target;

    View view;
    // Binding fails with an exception if either view id is missing from source.
    view = Utils.findRequiredView(source, R.id.list_content, "field 'mListContent' and method 'onItemClick'");
    // Throws if list_content is not a ListView, before any listener is attached.
    target.mListContent = Utils.castView(view, R.id.list_content, "field 'mListContent'", ListView.class);
    view2131362227 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The target receives the parent and the position only; the row view and its id are not
        // passed.
        target.onItemClick(p0, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_field, "method 'onSearchInput'");
    view2131362425 = view;
    // beforeTextChanged and onTextChanged are left empty; only the final text reaches the
    // activity.
    view2131362425TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onSearchInput(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131362425TextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local reference lets the list field on the activity be cleared after this.target is set
    // to null.
    SearchWorkingCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListContent = null;

    ((AdapterView<?>) view2131362227).setOnItemClickListener(null);
    view2131362227 = null;
    ((TextView) view2131362425).removeTextChangedListener(view2131362425TextWatcher);
    view2131362425TextWatcher = null;
    view2131362425 = null;
  }
}
