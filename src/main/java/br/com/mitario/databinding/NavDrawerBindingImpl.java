/*
 * Binds one DriverViewModel to the navigation drawer header. It writes the driver's name, car
 * model, licence plate and formatted rating into four TextViews, and hides the rating view when
 * the average is not above zero. setDriver and the property-change callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * object lock, reads only the getters whose bits are set, and pushes the values to the views. The
 * flag mapping at the bottom of the class is the shared contract between the setters,
 * onChangeDriver and the masks in executeBindings.
 */
package br.com.mitario.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.ui.models.DriverViewModel;
import br.com.mitario.ui.widgets.ScrimInsetsScrollView;

public class NavDrawerBindingImpl extends NavDrawerBinding  {

    /**
     * There are no included layouts, so this null is passed straight to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to the slots in the bindings array for views found by id. Slots 0 to 4
        // hold the root and the four text views, which are located through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.driver_picture, 5);
        sViewsWithIds.put(R.id.nav_drawer, 6);
        sViewsWithIds.put(R.id.nav_drawer_items_list, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public NavDrawerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, covering slots 0 through 7 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NavDrawerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observed-object slot, which setDriver registers as local field
        // id 0.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (ImageView) bindings[5]
            , (TextView) bindings[4]
            , (ScrimInsetsScrollView) bindings[6]
            , (LinearLayout) bindings[7]
            );
        // Clears the tags that were used to locate these views during mapping.
        this.driverCar.setTag(null);
        this.driverCarPlate.setTag(null);
        this.driverName.setTag(null);
        this.driverRate.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings writes every view, even when no
        // driver has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask tested in executeBindings, so all five view updates
                // run on the next pass.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit, including a freshly set invalidate-all, has not yet been
            // consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 4 is recognised; any other id leaves the binding unchanged and returns
        // false.
        boolean variableSet = true;
        // 4: driver
        if (4 == variableId) {
            setDriver((DriverViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDriver(@Nullable DriverViewModel Driver) {
        // Registers the new model in slot 0, replacing any previous one, so its later property
        // changes arrive through onFieldChange with local id 0.
        updateRegistration(0, Driver);
        this.mDriver = Driver;
        synchronized(this) {
            // Bit 0x1 is inside every mask in executeBindings, so swapping the driver refreshes
            // all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDriver((DriverViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Translates a model property id into the single dirty bit for the views that depend on it. Id
     * 0 marks the whole model as changed, and unknown ids set nothing and return false.
     */
    private boolean onChangeDriver(DriverViewModel Driver, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            // rebinds the driver name
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 9) {
            // rebinds the car model
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 3) {
            // rebinds the license plate
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 8) {
            // rebinds the formatted rating
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 10) {
            // rebinds the rating visibility
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags together under the lock means a change flagged while
            // the views are being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String driverCarModel = null;
        double driverRatingAverage = 0.0;
        java.lang.String driverLicensePlate = null;
        boolean driverRatingAverageIsGreaterThanZero = false;
        java.lang.String driverName = null;
        int driverRatingVISIBLEGONE = 0;
        java.lang.String driverFormattedRating = null;
        // With a null driver every value keeps its default above: the texts stay null and the
        // rating stays 0.0, which maps to GONE.
        DriverViewModel driver = mDriver;

        // 0x7f covers flags 0 to 6, so any pending change enters the read phase.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x45L) != 0) {
                    if (driver != null) {
                        // read driver.carModel
                        driverCarModel = driver.getCarModel();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                    if (driver != null) {
                        // read driver.licensePlate
                        driverLicensePlate = driver.getLicensePlate();
                    }
            }
            // Example: a ratingAverage change sets 0x20, which matches 0x61 but not 0x51.
            // Visibility is recomputed while the rating text is left as is.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (driver != null) {
                        // read driver.ratingAverage
                        driverRatingAverage = driver.getRatingAverage();
                    }


                    // read driver.ratingAverage > 0
                    driverRatingAverageIsGreaterThanZero = (driverRatingAverage) > (0.0);
                if((dirtyFlags & 0x61L) != 0) {
                    if(driverRatingAverageIsGreaterThanZero) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read driver.ratingAverage > 0 ? View.VISIBLE : View.GONE
                    driverRatingVISIBLEGONE = driverRatingAverageIsGreaterThanZero ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x43L) != 0) {
                    if (driver != null) {
                        // read driver.name
                        driverName = driver.getName();
                    }
            }
            // A formattedRating change sets 0x10, which matches only 0x51, so the text is
            // refreshed without touching visibility.
            if ((dirtyFlags & 0x51L) != 0) {


                    if (driver != null) {
                        // read driver.formattedRating
                        driverFormattedRating = driver.getFormattedRating();
                    }
            }
        }
        // Views are written after all reads, each guarded by the same mask that guarded its read,
        // so a view is set only when its value was fetched in this pass.
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.driverCar, driverCarModel);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.driverCarPlate, driverLicensePlate);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            TextViewBindingAdapter.setText(this.driverName, driverName);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.driverRate, driverFormattedRating);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // For example, a ratingAverage of 4.7 gives VISIBLE, while 0.0 or a negative value
            // gives GONE.
            this.driverRate.setVisibility(driverRatingVISIBLEGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): driver
        flag 1 (0x2L): driver.name
        flag 2 (0x4L): driver.carModel
        flag 3 (0x8L): driver.licensePlate
        flag 4 (0x10L): driver.formattedRating
        flag 5 (0x20L): driver.ratingAverage
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L): driver.ratingAverage > 0 is false
        flag 8 (0x100L): driver.ratingAverage > 0 is true
    flag mapping end*/
}
