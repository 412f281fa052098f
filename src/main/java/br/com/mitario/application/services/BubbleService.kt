/*
 * Shows a draggable floating bubble over other apps while the active ride is accepted, at pickup
 * or in progress. onCreate checks the overlay permission, the active ride and its status, and
 * stops the service if any check fails. Otherwise it adds an ImageView to the WindowManager, using
 * the params kept in layoutParams. The inner gesture listener changes those same params while
 * dragging. On a single tap it opens the app's launch activity and stops the service, whose
 * onDestroy then removes the view.
 */
package br.com.mitario.application.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.ImageView
import android.widget.Toast
import br.com.mitario.R
import br.com.mitario.application.AppState
import br.com.mitario.core.data.logger.Logger
import br.com.mitario.core.extensions.getOverlayTypeCompat
import br.com.mitario.core.utils.DisplayUtils
import br.com.mitario.domain.RideStatus

class BubbleService : Service() {

    private lateinit var gestureDetector: GestureDetector
    private lateinit var windowManager: WindowManager
    private lateinit var layoutParams: LayoutParams

    /**
     * Stays null when onCreate stops early, which is how onDestroy knows whether a view was ever
     * added.
     */
    private var bubbleView: ImageView? = null

    override fun onCreate() {
        super.onCreate()

        Logger.logMessage("[BubbleService] onCreate")

        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        gestureDetector = GestureDetector(this@BubbleService, BubbleGestureDetector())

        // From API 23 an overlay window needs the user-granted draw-over-apps permission, so
        // without it the service quits before calling addView.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !Settings.canDrawOverlays(this)) {
            stopSelf()
            return
        }

        val activeRide = AppState.getInstance().activeRide

        if (activeRide == null) {
            stopSelf()
            return
        }

        // Any status outside these three stops the service without adding a view.
        val validStatus = listOf(RideStatus.ACCEPTED_BY_DRIVER, RideStatus.PICKUP_PASSENGER, RideStatus.IN_RIDE)
        val rideStatus = activeRide.status

        if (!validStatus.contains(rideStatus)) {
            stopSelf()
            return
        }

        bubbleView = getBubbleView()
        layoutParams = getLayoutParam()
        windowManager.addView(bubbleView, layoutParams)
    }

    override fun onDestroy() {
        Logger.logMessage("[BubbleService] onDestroy")

        bubbleView?.let { windowManager.removeView(it) }
        super.onDestroy()
    }

    override fun onBind(intent: Intent) = null

    private fun getBubbleView() = ImageView(this@BubbleService).apply {
        setImageResource(R.drawable.ic_bubble)
        setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
    }

    private fun getLayoutParam() = WindowManager.LayoutParams().apply {
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        type = getOverlayTypeCompat()
        // Not focusable, so key input keeps going to the app underneath.
        flags = LayoutParams.FLAG_NOT_FOCUSABLE
        format = PixelFormat.TRANSLUCENT
        // With RIGHT gravity, x is the distance from the right screen edge, which is why onScroll
        // subtracts the horizontal drag.
        gravity = Gravity.RIGHT or Gravity.TOP
        x = 0
        y = DisplayUtils.convertDpToPx(this@BubbleService, BUBBLE_LAYOUT_HEIGHT)
    }

    private inner class BubbleGestureDetector : GestureDetector.SimpleOnGestureListener() {

        private var initialX: Int = 0
        private var initialY: Int = 0

        private var initialTouchX: Float = 0F
        private var initialTouchY: Float = 0F

        /**
         * Saves where the bubble and the finger started. Returning true is required, otherwise the
         * view stops receiving the rest of the gesture and no drag or tap is detected.
         */
        override fun onDown(event: MotionEvent): Boolean {
            initialX = layoutParams.x
            initialY = layoutParams.y
            initialTouchX = event.rawX
            initialTouchY = event.rawY
            return true
        }

        override fun onScroll(event1: MotionEvent, event2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Example: the bubble is at x=0 and the finger moves 50px left, so rawX falls by 50
            // and x = 0 - (-50) = 50. That puts the bubble 50px from the right edge, following the
            // finger.
            layoutParams.x = initialX - (event2.rawX - initialTouchX).toInt()
            layoutParams.y = initialY + (event2.rawY - initialTouchY).toInt()
            windowManager.updateViewLayout(bubbleView, layoutParams)
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val message = getString(R.string.opening_app, getString(R.string.app_name))
            Toast.makeText(this@BubbleService, message, Toast.LENGTH_SHORT).show()

            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            startActivity(launchIntent)
            stopSelf()
            return true
        }
    }

}

internal const val BUBBLE_LAYOUT_HEIGHT = 120
