/*
 * Binds the views of RideAssignedFragment's layout into its fields and wires click handlers to its
 * methods, in the pattern ButterKnife uses for @BindView and @OnClick. Each required lookup throws
 * if its id is missing from the layout, and the message names the field or method. Every click
 * goes through a debouncing listener. unbind nulls the fields and removes the listeners, and
 * calling it a second time throws IllegalStateException.
 */
package br.com.mitario.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RideAssignedFragment_ViewBinding implements Unbinder {
    private RideAssignedFragment target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View cancelClickView;
    private View startTripClickView;
    private View disabledClickView;
    private View directionsClickView;

    @UiThread
    public RideAssignedFragment_ViewBinding(final RideAssignedFragment target, View source) {
        this.target = target;

        target.mTvCompleteAddress = Utils.findRequiredViewAsType(source, R.id.tv_complete_address, "field 'mTvCompleteAddress'", TextView.class);
        target.mTvReferencePoint = Utils.findRequiredViewAsType(source, R.id.tv_reference_point, "field 'mTvReferencePoint'", TextView.class);
        // The same view is stored for the listener and cast to Button for the field, and the cast
        // fails if the id is not a Button.
        target.mCancelButton = Utils.castView(cancelClickView = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mCancelButton' and method 'onClickTouchAreaCancel'"), R.id.btn_cancel, "field 'mCancelButton'", Button.class);
        cancelClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onClickTouchAreaCancel(); }
        });

        target.mButtonStartTrip = Utils.castView(startTripClickView = Utils.findRequiredView(source, R.id.btn_start_trip, "field 'mButtonStartTrip' and method 'onClickBtnStartTrip'"), R.id.btn_start_trip, "field 'mButtonStartTrip'", Button.class);
        startTripClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onClickBtnStartTrip(); }
        });

        // Stored as a plain View, so no cast is needed.
        target.mDisabledView = disabledClickView = Utils.findRequiredView(source, R.id.view_disabled, "field 'mDisabledView' and method 'onClickDisabledView'");
        disabledClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onClickDisabledView(); }
        });

        // The directions view is bound only for its click; it has no field.
        directionsClickView = Utils.findRequiredView(source, R.id.btn_area_directions, "method 'onClickTouchAreaDirections'");
        directionsClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onClickTouchAreaDirections(); }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RideAssignedFragment target = this.target;
        // A second unbind call fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call stops at the guard above.
        this.target = null;
        target.mTvCompleteAddress = null;
        target.mTvReferencePoint = null;
        target.mCancelButton = null;
        target.mButtonStartTrip = null;
        target.mDisabledView = null;
        cancelClickView.setOnClickListener(null); cancelClickView = null;
        startTripClickView.setOnClickListener(null); startTripClickView = null;
        disabledClickView.setOnClickListener(null); disabledClickView = null;
        directionsClickView.setOnClickListener(null); directionsClickView = null;
    }
}
