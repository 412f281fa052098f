/*
 * Shows a dialog that the user cannot cancel, saying a passenger canceled, and plays a
 * notification sound once the host activity is created. The passenger name goes into the arguments
 * in newInstance and is read back in onCreate. onCreateDialog then renders it as a bold, enlarged
 * first line above a fixed suffix string. Tapping OK opens a navigator intent toward the active
 * ride's pickup or destination, depending on ride status, and then dismisses. The framework runs
 * onCreate before onCreateDialog and onActivityCreated, which both depend on the fields it sets.
 */
package br.com.mitario.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.RideStatus;
import br.com.mitario.shared.presentation.navigator.NavigatorIntentFactory;
import br.com.mitario.shared.presentation.navigator.UnavailableNavigatorException;

public class PassengerCanceledDialogFragment extends AppCompatDialogFragment {
    public static final String ARG_PASSENGER_NAME = "passenger_name";
    private String mPassengerName;
    private MediaPlayer mMediaPlayer;

    /**
     * The name must be non-null, because onCreateDialog calls length() on it to place the spans.
     */
    public static PassengerCanceledDialogFragment newInstance(String passenger){
        PassengerCanceledDialogFragment f = new PassengerCanceledDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PASSENGER_NAME, passenger);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(AppCompatDialogFragment.STYLE_NO_TITLE, 0);
        // Back presses and outside taps do not close the dialog, so the OK button handler is the
        // only way it goes away.
        setCancelable(false);
        mPassengerName = getArguments().getString(ARG_PASSENGER_NAME);
        mMediaPlayer = MediaPlayer.create(getContext(), R.raw.new_notification);
        // The player releases itself after one playback; start is called once, from
        // onActivityCreated.
        mMediaPlayer.setOnCompletionListener(mediaPlayer -> mediaPlayer.release());

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_passenger_canceled, null);

        SpannableStringBuilder spannableMessage = new SpannableStringBuilder(mPassengerName);
        spannableMessage.append("\n");
        spannableMessage.append(getString(R.string.canceled_the_request_suffix));
        // Both spans cover only the name's characters. For "Ana" that is indices 0 to 3, so the
        // newline and the suffix keep normal size and weight.
        spannableMessage.setSpan(new RelativeSizeSpan(1.75f), 0, mPassengerName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableMessage.setSpan(new StyleSpan(Typeface.BOLD), 0, mPassengerName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ((TextView) contentView.findViewById(R.id.message)).setText(spannableMessage);

        contentView.findViewById(R.id.ok_button).setOnClickListener(v -> {
            try {
                navigateToNavigator(getContext());
            } catch (UnavailableNavigatorException e) {
                // If no navigator is available, the error is logged and the dialog is closed here,
                // because the dismiss() in navigateToNavigator is skipped.
                Crashes.ouch(e).log();
                dismiss();
            }
        });
        return new AlertDialog.Builder(getContext())
                .setView(contentView)
                .create();
    }

    /**
     * Navigation is chosen by ride status. PICKUP_PASSENGER goes to the pickup point and IN_RIDE
     * goes to the destination. Any other status, a null point or no active ride skips navigation
     * and only dismisses.
     */
    private void navigateToNavigator(Context context) throws UnavailableNavigatorException {
        Ride ride = AppState.getInstance().getActiveRide();
        if (ride != null) {
            Intent navigationIntent;
            if (ride.status == RideStatus.PICKUP_PASSENGER && ride.pickup != null) {
                navigationIntent = NavigatorIntentFactory.resolveIntent(context, ride.pickup.getLatLng());
                startActivity(navigationIntent);
            } else if (ride.status == RideStatus.IN_RIDE && ride.destination != null) {
                navigationIntent = NavigatorIntentFactory.resolveIntent(context, ride.destination.getLatLng());
                startActivity(navigationIntent);
            }
        }
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The sound is not started in onCreate; it starts here, once the fragment's activity
        // exists.
        playSound();
    }

    private void playSound() {
        mMediaPlayer.start();
    }
}
