/*
 * Shows a draggable bubble icon on top of other apps while the active ride is accepted, picking up
 * the passenger or underway. Otherwise the service stops itself during creation. onCreate checks
 * the overlay permission and the ride state, then adds an ImageView to the WindowManager near the
 * top-right corner. Every touch goes to a GestureDetector whose listener drags the bubble by
 * rewriting the shared layout params, or on a single tap opens the app and stops the service,
 * whose onDestroy then removes the view.
 */
package br.com.mitario.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.mitario.AppState;
import br.com.mitario.R;
import br.com.mitario.models.Ride;
import br.com.mitario.models.RideStatus;
import br.com.mitario.utils.DebugUtils;
import br.com.mitario.utils.DisplayUtils;

import java.util.Arrays;
import java.util.List;

public class BubbleService extends Service {

    private WindowManager mWindowManager;
    private ImageView mBubbleView;
    private LayoutParams mLayoutParams;
    private GestureDetector mGestureDetector;

    @Override
    public void onCreate() {
        super.onCreate();
        DebugUtils.logMessage("[BubbleService] onCreate");

        // From API 23 drawing over other apps needs a runtime grant, and the version check also
        // keeps Settings.canDrawOverlays, which only exists from that level, from being called on
        // older systems.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !Settings.canDrawOverlays(this)) {
            stopSelf();
            return;
        }

        Ride ride = AppState.getInstance().getActiveRide();
        if (ride == null) {
            stopSelf();
            return;
        }

        // Any status outside these three stops the service before a view is made, so onDestroy
        // then finds mBubbleView null and removes nothing.
        List<RideStatus> validStatus = Arrays.asList(RideStatus.ACCEPTED_BY_DRIVER, RideStatus.PICKUP_PASSENGER, RideStatus.IN_RIDE);
        if (!validStatus.contains(ride.status)) {
            stopSelf();
            return;
        }

        mGestureDetector = new GestureDetector(this, new BubbleGestureDetector());
        mBubbleView = new ImageView(this);
        mBubbleView.setImageResource(R.drawable.ic_bubble);
        mBubbleView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's result is returned as is, and because onDown returns true the
                // view keeps receiving the rest of each gesture.
                return mGestureDetector.onTouchEvent(event);
            }

        });

        mLayoutParams = new LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // With RIGHT gravity, x is the distance from the right edge, which is why onScroll
        // subtracts the horizontal movement.
        mLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        mLayoutParams.x = 0;
        mLayoutParams.y = DisplayUtils.convertDpToPx(this, 120);

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(mBubbleView, mLayoutParams);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        DebugUtils.logMessage("[BubbleService] onDestroy");
        if (mBubbleView != null)
            mWindowManager.removeView(mBubbleView);

        super.onDestroy();
    }

    private class BubbleGestureDetector extends GestureDetector.SimpleOnGestureListener {

        /**
         * Window position and raw screen touch point are captured in onDown, so each scroll sets a
         * position relative to the start of the drag instead of adding up deltas.
         */
        private int mInitialX;

        private int mInitialY;

        private float mInitialTouchX;

        private float mInitialTouchY;

        @Override
        public boolean onDown(MotionEvent e) {
            mInitialX = mLayoutParams.x;
            mInitialY = mLayoutParams.y;
            mInitialTouchX = e.getRawX();
            mInitialTouchY = e.getRawY();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Example: starting at x 0 and y 300, moving the finger 50 px left and 40 px down
            // gives x 50 and y 340, so the bubble follows the finger away from the right edge.
            mLayoutParams.x = mInitialX - (int) (e2.getRawX() - mInitialTouchX);
            mLayoutParams.y = mInitialY + (int) (e2.getRawY() - mInitialTouchY);
            mWindowManager.updateViewLayout(mBubbleView, mLayoutParams);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            String appName = getString(R.string.app_name);
            Toast.makeText(getApplicationContext(), getString(R.string.opening_app, appName), Toast.LENGTH_SHORT).show();
            // stopSelf leads to onDestroy, which removes the bubble once the app is brought
            // forward.
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
            stopSelf();
            return true;
        }

    }

}
