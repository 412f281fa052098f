/*
 * Binds the activity_busy layout: a DrawerLayout root with an inner LinearLayout, an included
 * nav_drawer layout and nine views exposed by id. Its only variable is a DriverViewModel, which it
 * observes and forwards to the included nav drawer binding. The other views are exposed as fields
 * but not bound. Changes are tracked in a bit mask, where 1 means the driver changed and 2 means
 * everything must be redone. executeBindings clears the mask and passes the driver to the include
 * when either bit is set.
 */
package br.com.mitario.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.ui.models.DriverViewModel;

public class ActivityBusyBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twelve slots cover the root, the inner LinearLayout, the include and the nine id views.
        sIncludes = new IncludedLayouts(12);
        // Inside slot 0, the nav_drawer layout goes into bindings slot 2.
        sIncludes.setIncludes(0, new String[]{"nav_drawer"}, new int[]{2}, new int[]{R.layout.nav_drawer});
        // Maps each view id to its slot in the bindings array, slots 3 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.allowed_average_container, 3);
        sViewsWithIds.put(R.id.text, 4);
        sViewsWithIds.put(R.id.average_rating, 5);
        sViewsWithIds.put(R.id.avoid_suspension, 6);
        sViewsWithIds.put(R.id.allowed_average, 7);
        sViewsWithIds.put(R.id.busy_screen, 8);
        sViewsWithIds.put(R.id.busy_message, 9);
        sViewsWithIds.put(R.id.ll_buttons, 10);
        sViewsWithIds.put(R.id.bt_free, 11);
    }

    /**
     * Bit value 1 marks a driver change and bit value 2 a full invalidation. Reads and writes
     * happen under synchronized(this).
     */
    private long mDirtyFlags;
    private DriverViewModel mDriver;
    public final TextView allowedAverage;
    public final LinearLayout allowedAverageContainer;
    public final TextView averageRating;
    public final TextView avoidSuspension;
    public final Button btFree;
    public final TextView busyMessage;
    public final LinearLayout busyScreen;
    public final DrawerLayout drawerLayout;
    public final LinearLayout llButtons;
    private final NavDrawerBinding mboundView0;
    private final LinearLayout mboundView1;
    public final TextView text;

    public ActivityBusyBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed field slot, which the driver uses at index 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // The slot order must match sIncludes and sViewsWithIds, because each field below casts a
        // fixed index.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.allowedAverage = (TextView) bindings[7];
        this.allowedAverageContainer = (LinearLayout) bindings[3];
        this.averageRating = (TextView) bindings[5];
        this.avoidSuspension = (TextView) bindings[6];
        this.btFree = (Button) bindings[11];
        this.busyMessage = (TextView) bindings[9];
        this.busyScreen = (LinearLayout) bindings[8];
        this.drawerLayout = (DrawerLayout) bindings[0];
        // Clears the tag used to find this view for binding, now that it has been mapped.
        this.drawerLayout.setTag(null);
        this.llButtons = (LinearLayout) bindings[10];
        this.mboundView0 = (NavDrawerBinding) bindings[2];
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.text = (TextView) bindings[4];
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Marks everything dirty so the first rebind passes the initial null driver to the
        // include.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The include is invalidated as well, because it tracks its own dirty state.
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    /**
     * Bindings are pending if this binding has dirty bits or the included nav drawer has its own.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the driver. Any other id returns false, so callers can tell the
        // variable was not accepted.
        switch (variableId) {
            case 2:
                setDriver((DriverViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setDriver(DriverViewModel Driver) {
        // Observes the model in slot 0, so its property changes come back through onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Driver);
        this.mDriver = Driver;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells observers of this binding that property 2, the driver, changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public DriverViewModel getDriver() {
        return this.mDriver;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDriver((DriverViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDriver(DriverViewModel Driver, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the driver dirty. Other property ids are ignored and return
            // false.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the lock, so changes made during binding are kept
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DriverViewModel Driver = this.mDriver;
        // Mask 3 tests both the driver bit and the full invalidation bit.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView0.setDriver(Driver);
        }
        // Runs the include's pending work on every pass, even when this binding had nothing dirty.
        this.mboundView0.executePendingBindings();
    }

    public static ActivityBusyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates through DataBindingUtil with the given component, attaching to root only if
     * attachToRoot is true.
     */
    public static ActivityBusyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityBusyBinding) DataBindingUtil.inflate(inflater, R.layout.activity_busy, root, attachToRoot, bindingComponent);
    }

    public static ActivityBusyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBusyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the resulting view directly.
        return bind(inflater.inflate(R.layout.activity_busy, null, false), bindingComponent);
    }

    public static ActivityBusyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBusyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only views that carry this layout's root tag. Any other view throws
        // RuntimeException.
        if ("layout/activity_busy_0".equals(view.getTag())) {
            return new ActivityBusyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
