/*
 * Handles the answer to the cancel-ride alert that RideAssignedFragment shows. A positive answer
 * cancels the active ride on the server. On success it clears the ride, marks the driver free and
 * posts a waiting-ride event. It reads the fragment's package-private endpoint, activity and
 * availability repository, so the fragment must already have run onAttach and onCreate before a
 * click arrives.
 */
package br.com.mitario.ui.fragments;

import br.com.mitario.application.AppState;
import br.com.mitario.data.bus.events.ride.NoMovementCancelEvent;
import br.com.mitario.data.bus.events.ride.WaitingRideEvent;
import br.com.mitario.domain.Availability;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.manager.AvailabilityManager;
import br.com.mitario.tracking.old.EasyTracker;
import br.com.mitario.ui.factories.AlertInfo;

import de.greenrobot.event.EventBus;

class CancelRideClickListener implements AlertInfo.OnAlertClick {

    /**
     * Held so the callback can show and dismiss the fragment's progress and reach its endpoint,
     * activity and repository.
     */
    final RideAssignedFragment fragment;

    CancelRideClickListener(RideAssignedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        this.fragment.showProgress();
        // The no-movement event and the tracking call run as soon as the request is sent, without
        // waiting for the server's answer.
        cancelRide(AppState.getInstance().getActiveRide());
        EventBus.getDefault().post(new NoMovementCancelEvent());
        EasyTracker.trackOnDriverCannotArrive();
    }

    @Override
    public void onNegativeClick() { }

    @Override
    public void onNeutralClick() { }

    private void cancelRide(Ride ride) {
        // The callback runs later, so the fragment's fields are read at answer time rather than at
        // click time.
        this.fragment.mRideEndpoint.cancelRide(ride.id, result -> {
            if (result.isSuccess()) {
                this.fragment.mActivity.setRide(null);
                this.fragment.dismissProgress();
                // A fresh manager is built for each successful cancellation, over the fragment's
                // repository, to set the driver back to FREE.
                final AvailabilityManager availabilityManager =
                        new AvailabilityManager(this.fragment.mDriverAvailabilityRepository);
                availabilityManager.setAvailability(Availability.FREE);
                EventBus.getDefault().post(new WaitingRideEvent());
            } else {
                // On failure the ride stays set in the activity and only an error is shown.
                this.fragment.showErrorAndDismissProgress();
            }
        });
    }
}
