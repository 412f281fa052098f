/*
 * Binds the main activity layout: a drawer root, a linear layout, a container and an included
 * navigation drawer that has its own binding. Setting the driver view model, or a whole-object
 * change reported by it, raises dirty bit 0x1; invalidateAll raises 0x2 and invalidates the drawer
 * binding as well. executeBindings takes and clears the bits under the object lock, hands the
 * driver to the drawer binding and flushes that binding in the same pass.
 */
package br.com.mitario.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Slot 2 of the binding array receives the drawer binding included inside the view at slot
        // 0, which is why the constructor can cast that entry to NavDrawerBinding.
        sIncludes.setIncludes(0, 
            new String[] {"nav_drawer"},
            new int[] {2},
            new int[] {br.com.mitario.R.layout.nav_drawer});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(br.com.mitario.R.id.frag_container, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final br.com.mitario.databinding.NavDrawerBinding mboundView0;

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;
    public ActivityMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.support.v4.widget.DrawerLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.drawerLayout.setTag(null);
        this.mboundView0 = (br.com.mitario.databinding.NavDrawerBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed: 0x2 on its own already selects every update in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        // The drawer binding keeps its own dirty state, so it is invalidated too.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the generated id of the "driver" variable
        if (4 == variableId) {
            setDriver((br.com.mitario.ui.models.DriverViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDriver(@Nullable br.com.mitario.ui.models.DriverViewModel Driver) {
        // Observes the new driver in local slot 0, so its change callbacks reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Driver);
        this.mDriver = Driver;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDriver((br.com.mitario.ui.models.DriverViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDriver(br.com.mitario.ui.models.DriverViewModel Driver, int fieldId) {
        // Only property id 0 marks the driver dirty; any other id returns false and schedules
        // nothing here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setDriver arriving after this point
            // raises the bit again for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        br.com.mitario.ui.models.DriverViewModel driver = mDriver;
        // 0x3 covers both setDriver (0x1) and invalidateAll (0x2); after the constructor the flags
        // are 0x2, and 0x2 & 0x3 is 2, so the drawer binding receives the current driver.
        if ((dirtyFlags & 0x3L) != 0) {
            mboundView0.setDriver(driver);
        }
        // Runs the drawer binding's pending work now rather than waiting for its own scheduled
        // pass.
        executeBindingsOn(mboundView0);
    }
}
