/*
 * Connects SearchDataActivity's list and search field to its methods. The list view is stored in
 * mListContent, item clicks go to onItemClick, and after-text events go to onSearchInput. unbind
 * undoes each step and throws if it is called a second time.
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

public class SearchDataActivity_ViewBinding implements Unbinder {
  private SearchDataActivity target;

  private View view2131362227;

  private View view2131362425;

  /**
   * The watcher is kept so unbind can pass this same instance to removeTextChangedListener.
   */
  private TextWatcher view2131362425TextWatcher;

  @UiThread
  public SearchDataActivity_ViewBinding(SearchDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDataActivity_ViewBinding(final SearchDataActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_content, "field 'mListContent' and method 'onItemClick'");
    // castView throws if the list_content view is not a ListView.
    target.mListContent = Utils.castView(view, R.id.list_content, "field 'mListContent'", ListView.class);
    view2131362227 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the parent and the position are passed on; the clicked row view and its id are
        // dropped.
        target.onItemClick(p0, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_field, "method 'onSearchInput'");
    view2131362425 = view;
    // Of the three callbacks, only afterTextChanged does anything, which matches the
    // AFTER_TEXT_CHANGED callback the activity asked for.
    view2131362425TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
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
    // A local copy keeps the activity reachable so mListContent can still be cleared after the
    // field is nulled.
    SearchDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the bound field keeps the activity from holding the list view after unbind.
    target.mListContent = null;

    ((AdapterView<?>) view2131362227).setOnItemClickListener(null);
    view2131362227 = null;
    ((TextView) view2131362425).removeTextChangedListener(view2131362425TextWatcher);
    view2131362425TextWatcher = null;
    view2131362425 = null;
  }
}
