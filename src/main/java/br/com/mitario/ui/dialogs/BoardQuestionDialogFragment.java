/*
 * Shows the boarding question as a plain child fragment rather than a dialog window, and reports
 * the driver's choice to a listener taken from the parent fragment or else the host activity.
 * newInstance packs the name, the two no-show flags and a signed seconds value into arguments that
 * onCreate reads back. onCreateView wires the buttons, and onViewCreated starts either a countdown
 * or an overtime counter. The no-show button appears from the initial flag, or later when a
 * PositionPublishedEvent arrives while the EventBus registration is held between onViewCreated and
 * onDestroyView.
 */
package br.com.mitario.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.data.bus.events.driver.PositionPublishedEvent;
import br.com.mitario.tracking.old.AmplitudeTracking;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class BoardQuestionDialogFragment extends Fragment {

    public static final String ARG_NAME = "name";
    public static final String ARG_NO_SHOW_ENABLED = "no_show_enabled";
    public static final String ARG_NO_SHOW_COUNTDOWN_ENABLED = "no_show_countdown_enabled";
    public static final String ARG_TIME_ENABLE_NO_SHOW = "time_enable_no_show";

    @BindView(R.id.btn_no_show) Button mButtonNoShow;
    @BindView(R.id.text_time_counter) TextView mTimerView;
    @BindView(R.id.text_time_info) TextView mTimerInfo;
    @BindView(R.id.label_waiting_time) TextView mWaitingTimeText;
    @BindView(R.id.layout_time_counter) RelativeLayout mRlTimerCounter;

    private OnBoardQuestionListener mListener;
    private String mName;
    private boolean mNoShowEnabled;
    private boolean mNoShowCountdownEnabled;
    /**
     * When positive, this is the number of seconds left before no-show unlocks. When zero or
     * negative, the wait is already over by that many seconds, and the overtime counter starts
     * from that value.
     */
    private long mSecondsToEnableNoShow;
    /**
     * Both timer subscriptions are kept so onDestroyView can dispose them. The countdown disposes
     * itself before overtime starts, so at most one ticks at a time.
     */
    private Disposable mOvertimeDisposable;
    private Disposable mCountDownDisposable;

    public static BoardQuestionDialogFragment newInstance(String name, boolean noShowEnabled, boolean noShowCountdownEnabled,
                                                          long timeEnableNoShow) {
        BoardQuestionDialogFragment fragment = new BoardQuestionDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        args.putBoolean(ARG_NO_SHOW_ENABLED, noShowEnabled);
        args.putBoolean(ARG_NO_SHOW_COUNTDOWN_ENABLED, noShowCountdownEnabled);
        args.putLong(ARG_TIME_ENABLE_NO_SHOW, timeEnableNoShow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment wins over the activity, so a nested instance reports to its parent
        // even if the activity also implements the listener. A host implementing neither makes
        // attach fail with a ClassCastException naming the interface.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            try {
                mListener = (OnBoardQuestionListener) parentFragment;
            } catch (ClassCastException e) {
                throw new ClassCastException("Parent fragment must implement OnBoardQuestionListener");
            }
        } else {
            try {
                mListener = (OnBoardQuestionListener) context;
            } catch (ClassCastException e) {
                throw new ClassCastException("Activity must implement OnBoardQuestionListener");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance; without them getArguments() is null and these reads
        // throw.
        Bundle args = getArguments();
        mName = args.getString(ARG_NAME);
        mNoShowEnabled = args.getBoolean(ARG_NO_SHOW_ENABLED);
        mNoShowCountdownEnabled = args.getBoolean(ARG_NO_SHOW_COUNTDOWN_ENABLED);
        mSecondsToEnableNoShow = args.getLong(ARG_TIME_ENABLE_NO_SHOW);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.dialog_board_question, container, false);
        // Binding must happen before the no-show button and timer views below are touched, since
        // until then those fields are null.
        ButterKnife.bind(this, view);

        TextView textTitle = (TextView) view.findViewById(R.id.name);
        textTitle.setText(mName);

        Button buttonConfirm = (Button) view.findViewById(R.id.btn_confirm_boarding);
        // The fragment removes itself before the listener runs. The tracking call reads the active
        // ride from AppState, so a ride must be active when boarding is confirmed.
        buttonConfirm.setOnClickListener(v -> {
                    dismissFragment();
                    mListener.onConfirmBoardingClick();
                    AmplitudeTracking.trackOnPassengerBoarded(
                            AppState.getInstance().getActiveRide().id,
                            AppState.getInstance().getAreaCode()
                    );
                });

        mButtonNoShow.setOnClickListener(v -> {
            dismissFragment();
            mListener.onNoShowClick();
        });

        if (mNoShowEnabled) {
            enableNoShow();
        }

        return view;
    }

    /**
     * A plain Fragment has no dismiss(), so it removes itself through the activity's support
     * FragmentManager. This needs the fragment to still be attached to an activity when a button
     * is clicked.
     */
    private void dismissFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.beginTransaction()
                .remove(this)
                .commit();
    }

    private void enableNoShow() {
        mButtonNoShow.setVisibility(View.VISIBLE);
        mTimerInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        if (mNoShowCountdownEnabled) {
            mRlTimerCounter.setVisibility(View.VISIBLE);
            // Example: 30 counts down toward overtime. -45 shows 00:45 at once and then 00:46,
            // 00:47 each second in red. 0 takes the overtime path starting from 00:00.
            if (mSecondsToEnableNoShow > 0) {
                startCountDown();
            } else {
                long startTimer = mSecondsToEnableNoShow * (-1);
                mTimerView.setText(DateUtils.formatElapsedTime(startTimer));
                startOvertime(startTimer);
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (mOvertimeDisposable != null) {
            mOvertimeDisposable.dispose();
        }
        if (mCountDownDisposable != null) {
            mCountDownDisposable.dispose();
        }
        super.onDestroyView();
    }

    private void startOvertime(long startTimer) {
        // The red text and red clock icon mark the overtime phase, whether it is reached directly
        // or after the countdown ends.
        mTimerView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_red));
        mWaitingTimeText.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_red));
        mWaitingTimeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clock_red, 0, 0, 0);
        mWaitingTimeText.setText(R.string.waiting_time);
        // interval emits 0, 1, 2, ... once per second, starting one second after subscribing, so
        // the label counts up from startTimer + 1.
        mOvertimeDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> mTimerView.setText(DateUtils.formatElapsedTime(startTimer + time + 1)));
    }

    private void startCountDown() {
        mCountDownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> {
                    // time is 0 on the first tick, one second after subscribing, so for 30 the
                    // label reads 00:30, 00:29 down to 00:01. At time 30, restCount is 0 and the
                    // else branch runs.
                    long restCount = mSecondsToEnableNoShow - time;
                    if (restCount > 0) {
                        String dateTimeFormatted = DateUtils.formatElapsedTime(restCount);
                        mTimerView.setText(dateTimeFormatted);
                    } else {
                        // Disposing first stops further countdown ticks, so the overtime counter
                        // then counts up from 00:01 with nothing overwriting the label.
                        mCountDownDisposable.dispose();
                        mTimerView.setText(DateUtils.formatElapsedTime(0));
                        startOvertime(0);
                    }
                });
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PositionPublishedEvent positionPublishedEvent) {
        mNoShowEnabled = positionPublishedEvent.getData().getEnableNoShow();
        if (mNoShowEnabled) {
            enableNoShow();
        }
    }

    /**
     * Each callback fires after the fragment has already been removed from its FragmentManager.
     */
    public interface OnBoardQuestionListener {
        void onConfirmBoardingClick();
        void onNoShowClick();
    }

}
