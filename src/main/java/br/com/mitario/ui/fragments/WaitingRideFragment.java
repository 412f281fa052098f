package br.com.mitario.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.mitario.R;

/**
 * Bottom panel shown while the driver has no ride and waits for an offer.
 */
public class WaitingRideFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_waiting_ride, container, false);
        return mRootView;
    }
}
