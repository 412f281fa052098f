/*
 * Turns a layout resource id and its inflated root view into the matching binding class, turns a
 * root tag back into a layout id, and turns a variable id into its name. getDataBinder goes from
 * the R.layout id to a small internal code through INTERNAL_LAYOUT_ID_LOOKUP, switches on that
 * code, checks the root's tag and only then calls the binding's constructor. getLayoutId and
 * convertBrIdToString read the two nested holder tables, which Java fills the first time each is
 * used. collectDependencies gives one more mapper to be merged in with this one.
 */
package br.com.mitario;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import br.com.mitario.databinding.ActivityBusyBinding;
import br.com.mitario.databinding.ActivityMainBindingImpl;
import br.com.mitario.databinding.ActivityPaymentUneditableFareBindingImpl;
import br.com.mitario.databinding.NavDrawerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's binding layouts to their binding classes. Each layout root carries the tag
 * "layout/<name>_0", which is checked before the binding is made.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYBUSY = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYPAYMENTUNEDITABLEFARE = 3;

  private static final int LAYOUT_NAVDRAWER = 4;

  /**
   * Keys are R.layout ids and values are the codes above; the capacity of 4 holds the four
   * layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(br.com.mitario.R.layout.activity_busy, LAYOUT_ACTIVITYBUSY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(br.com.mitario.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(br.com.mitario.R.layout.activity_payment_uneditable_fare, LAYOUT_ACTIVITYPAYMENTUNEDITABLEFARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(br.com.mitario.R.layout.nav_drawer, LAYOUT_NAVDRAWER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An R.layout id that is not in the table gives 0, skips the tag checks and reaches the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The null check runs before the switch, so any of the four layouts inflated without a root
      // tag fails here.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBUSY: {
          // Calling equals on the literal also copes with a tag that is not a String; such a tag,
          // or one like "layout/activity_busy_1", falls through to the IllegalArgumentException.
          if ("layout/activity_busy_0".equals(tag)) {
            return new ActivityBusyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_busy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMENTUNEDITABLEFARE: {
          if ("layout/activity_payment_uneditable_fare_0".equals(tag)) {
            return new ActivityPaymentUneditableFareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_uneditable_fare is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVDRAWER: {
          if ("layout/nav_drawer_0".equals(tag)) {
            return new NavDrawerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_drawer is invalid. Received: " + tag);
        }
      }
    }
    // Only unknown layout ids get here, because every known code either returns a binding or
    // throws.
    return null;
  }

  /**
   * None of the app's binding layouts has a merge root, so there is no multi-view binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/nav_drawer_0" gives R.layout.nav_drawer; a missing key gives a null
    // Integer, which is checked before it is unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id with no entry, so only 0 to 10 have names; for example,
    // BR.viewModel (7) gives "viewModel".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The binding adapters the layouts use (TextViewBindingAdapter and others) come from the
   * data-binding adapters library, whose mapper is merged in as well.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder, this table is built on the first call to convertBrIdToString and not when
   * the mapper is loaded. It holds one entry for each of the 11 BR constants.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.extraFeeInputText, "extraFeeInputText");
      sKeys.put(BR.additionalChargeEnable, "additionalChargeEnable");
      sKeys.put(BR.licensePlate, "licensePlate");
      sKeys.put(BR.driver, "driver");
      sKeys.put(BR.fareText, "fareText");
      sKeys.put(BR.name, "name");
      sKeys.put(BR.viewModel, "viewModel");
      sKeys.put(BR.formattedRating, "formattedRating");
      sKeys.put(BR.carModel, "carModel");
      sKeys.put(BR.ratingAverage, "ratingAverage");
    }
  }

  /**
   * This is the reverse of INTERNAL_LAYOUT_ID_LOOKUP's key side: root tags map to R.layout ids. It
   * is filled on the first call to getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_busy_0", br.com.mitario.R.layout.activity_busy);
      sKeys.put("layout/activity_main_0", br.com.mitario.R.layout.activity_main);
      sKeys.put("layout/activity_payment_uneditable_fare_0", br.com.mitario.R.layout.activity_payment_uneditable_fare);
      sKeys.put("layout/nav_drawer_0", br.com.mitario.R.layout.nav_drawer);
    }
  }
}
