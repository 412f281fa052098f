/*
 * Connects a payment view model to the uneditable-fare screen: fare text, currency symbol, extra
 * fee hint and text, the visibility of the add-extra-charge row and three click handlers.
 * Observable changes arrive through onFieldChange and onChangeViewModel, which only set dirty
 * bits; setViewModel sets 0x1 and invalidateAll sets 0x10. executeBindings takes and clears the
 * bits under the lock, reads from the view model only the values whose bits are set, and writes
 * them to the views. Edits typed into the extra fee field travel the other way, through an inverse
 * listener that pushes the text into the view model.
 */
package br.com.mitario.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityPaymentUneditableFareBindingImpl extends ActivityPaymentUneditableFareBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; the three views listed by id fill slots 8 to 10 of the
        // eleven-slot array.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(br.com.mitario.R.id.layout_next, 8);
        sViewsWithIds.put(br.com.mitario.R.id.easy_text_input_layout, 9);
        sViewsWithIds.put(br.com.mitario.R.id.action_container, 10);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.Button mboundView4;
    private OnClickListenerImpl mViewModelStartPaymentChargeActivityAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelClearExtraChargesAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelShowExtraChargeSpinnerAndroidViewViewOnClickListener;
    // writes the edited extra fee text back into the view model
    private InverseBindingListener extraFeeInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String extraFeeInputText = TextViewBindingAdapter.getTextString(extraFeeInput);
            br.com.mitario.ui.activities.PaymentUneditableFareActivityViewModel viewModel = mViewModel;
            // With no view model, the typed text is dropped rather than stored.
            if (viewModel != null) {
                viewModel.setExtraFeeInputText(extraFeeInputText);
            }
        }
    };

    /**
     * Every bit is set until the constructor's invalidateAll narrows the value to 0x10.
     */
    private long mDirtyFlags = -1L;
    public ActivityPaymentUneditableFareBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityPaymentUneditableFareBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order decides which view each field gets: 10 action container, 2 currency symbol, 7
        // clear button, 9 input layout, 6 fee input, 3 fare, 8 next layout, 5 extra-charge row.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[7]
            , (br.com.mitario.ui.widgets.EasyTextInputLayout) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.currencySymbol.setTag(null);
        this.easyTextInputClearButton.setTag(null);
        this.extraFeeInput.setTag(null);
        this.fare.setTag(null);
        this.llAddExtraCharge.setTag(null);
        // Slot 0 is the root; slot 4 is the button that receives the start-payment listener.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, which also attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 marks a full refresh; every mask in executeBindings includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the generated id of the "viewModel" variable
        if (7 == variableId) {
            setViewModel((br.com.mitario.ui.activities.PaymentUneditableFareActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable br.com.mitario.ui.activities.PaymentUneditableFareActivityViewModel ViewModel) {
        // Moves the change registration in slot 0 to the new model, so its property callbacks
        // reach onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 on its own refreshes every value taken from the view model, because each mask in
            // executeBindings except 0x10 includes it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((br.com.mitario.ui.activities.PaymentUneditableFareActivityViewModel) object, fieldId);
        }
        return false;
    }
    // maps generated property ids to dirty flags: fareText 0x2, additionalChargeEnable 0x4, extraFeeInputText 0x8
    private boolean onChangeViewModel(br.com.mitario.ui.activities.PaymentUneditableFareActivityViewModel ViewModel, int fieldId) {
        // Property id 0 is treated like a replacement of the model and sets 0x1, so everything is
        // reread; an unknown id returns false and changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelAdditionalChargeEnableViewVISIBLEViewGONE = 0;
        java.lang.String viewModelExtraFeeInputHint = null;
        java.lang.String viewModelCurrencySymbol = null;
        boolean viewModelAdditionalChargeEnable = false;
        java.lang.String viewModelExtraFeeInputText = null;
        java.lang.String viewModelFareText = null;
        OnClickListenerImpl viewModelStartPaymentChargeActivityListener = null;
        OnClickListenerImpl1 viewModelClearExtraChargesListener = null;
        OnClickListenerImpl2 viewModelShowExtraChargeSpinnerListener = null;

        synchronized(this) {
            // Snapshot and clear under the lock: a change arriving while the views are being
            // updated sets a bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        br.com.mitario.ui.activities.PaymentUneditableFareActivityViewModel viewModel = mViewModel;

        // 0x1f is any of the five bits; every later mask falls within it, so with none set both
        // the reads and the writes are skipped.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x11 means the model was replaced or everything was invalidated, and only then are
            // the hint, symbol and listeners rebuilt. With a null model these locals stay null, so
            // the views lose their listeners.
            if (((dirtyFlags & 0x11L) != 0) && (viewModel != null)) {
                viewModelExtraFeeInputHint = viewModel.getExtraFeeInputHint();
                viewModelCurrencySymbol = viewModel.getCurrencySymbol();
                // Listener objects are created once and reused; setValue points them at the
                // current model and returns null for a null model.
                if (mViewModelStartPaymentChargeActivityAndroidViewViewOnClickListener == null) {
                    mViewModelStartPaymentChargeActivityAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                viewModelStartPaymentChargeActivityListener = mViewModelStartPaymentChargeActivityAndroidViewViewOnClickListener.setValue(viewModel);
                if (mViewModelClearExtraChargesAndroidViewViewOnClickListener == null) {
                    mViewModelClearExtraChargesAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                viewModelClearExtraChargesListener = mViewModelClearExtraChargesAndroidViewViewOnClickListener.setValue(viewModel);
                if (mViewModelShowExtraChargeSpinnerAndroidViewViewOnClickListener == null) {
                    mViewModelShowExtraChargeSpinnerAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                viewModelShowExtraChargeSpinnerListener = mViewModelShowExtraChargeSpinnerAndroidViewViewOnClickListener.setValue(viewModel);
            }
            if (((dirtyFlags & 0x19L) != 0) && (viewModel != null)) {
                    viewModelExtraFeeInputText = viewModel.getExtraFeeInputText();
            }
            // This branch has no null guard because the ternary below handles it: a null model
            // yields false and therefore a hidden row.
            if (((dirtyFlags & 0x15L) != 0)) {

                    viewModelAdditionalChargeEnable = ((viewModel != null) ? viewModel.getAdditionalChargeEnable() : false);
                if((dirtyFlags & 0x15L) != 0) {
                    if(viewModelAdditionalChargeEnable) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // Unlike INVISIBLE, GONE also removes the row's space from the layout.
                    viewModelAdditionalChargeEnableViewVISIBLEViewGONE = ((viewModelAdditionalChargeEnable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: a fareText change sets 0x2; 0x2 & 0x13 is nonzero, so the fare is reread,
            // while 0x2 & 0x11 is zero, so the listeners and hint are left alone.
            if (((dirtyFlags & 0x13L) != 0) && (viewModel != null)) {
                    viewModelFareText = viewModel.getFareText();
            }
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.currencySymbol, viewModelCurrencySymbol);
            this.easyTextInputClearButton.setOnClickListener(viewModelClearExtraChargesListener);
            this.extraFeeInput.setHint(viewModelExtraFeeInputHint);
            this.llAddExtraCharge.setOnClickListener(viewModelShowExtraChargeSpinnerListener);
            this.mboundView4.setOnClickListener(viewModelStartPaymentChargeActivityListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the contents are unchanged, so
            // re-applying text the user just typed leaves the field alone.
            TextViewBindingAdapter.setText(this.extraFeeInput, viewModelExtraFeeInputText);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on a full refresh (0x10); the watcher stays on the field across later
            // passes and calls the inverse listener on every edit.
            TextViewBindingAdapter.setTextWatcher(this.extraFeeInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, extraFeeInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.fare, viewModelFareText);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.llAddExtraCharge.setVisibility(viewModelAdditionalChargeEnableViewVISIBLEViewGONE);
        }
    }
    /**
     * Reusable click target: onClick forwards the clicked view to startPaymentChargeActivity on
     * the model last given to setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private br.com.mitario.ui.activities.PaymentUneditableFareActivityViewModel value;
        public OnClickListenerImpl setValue(br.com.mitario.ui.activities.PaymentUneditableFareActivityViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.startPaymentChargeActivity(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to clearExtraCharges; it is wired to the clear button.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private br.com.mitario.ui.activities.PaymentUneditableFareActivityViewModel value;
        public OnClickListenerImpl1 setValue(br.com.mitario.ui.activities.PaymentUneditableFareActivityViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.clearExtraCharges(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to showExtraChargeSpinner; it is wired to the add-extra-charge row.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private br.com.mitario.ui.activities.PaymentUneditableFareActivityViewModel value;
        public OnClickListenerImpl2 setValue(br.com.mitario.ui.activities.PaymentUneditableFareActivityViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.showExtraChargeSpinner(arg0); 
        }
    }
}
