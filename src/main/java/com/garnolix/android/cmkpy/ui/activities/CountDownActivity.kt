/*
 * Shows a dialog-style screen that counts down five minutes (300000 ms) and updates lab_time once
 * a second. The user can leave early with the continue label or the close icon, and both cancel
 * the timer before finishing. Back presses and touches outside the window are ignored. If the
 * countdown reaches zero, it opens the main activity through IntentHelper.
 */
package com.garnolix.android.cmkpy.ui.activities

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.ImageView
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.ui.views.TextView
import com.garnolix.android.cmkpy.util.IntentHelper
import java.util.Locale
import java.util.concurrent.TimeUnit

class CountDownActivity : Activity() {

    private var mCountDownTimer: CountDownTimer? = null

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With both flags set, touches outside the window are passed on and reported to this
        // activity as ACTION_OUTSIDE.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        setContentView(R.layout.dialog_timer)
        findViewById<TextView>(R.id.lab_continue).setOnClickListener {
            finishActivity()
        }
        findViewById<ImageView>(R.id.img_close).setOnClickListener {
            finishActivity()
        }
        startCountDownTimer()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Outside touches are consumed here, so the default Activity handling, which could close a
        // dialog-themed window on an outside touch, never sees them.
        if (MotionEvent.ACTION_OUTSIDE == event.action) {
            return true
        }
        return super.onTouchEvent(event)
    }

    override fun onBackPressed() {
        // Back navigation is disabled while the countdown is shown
    }

    override fun onDestroy() {
        // Cancels before destruction so no later onTick or onFinish runs for a finished screen.
        mCountDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Cancels the timer first, so onFinish can't open the main activity after the user has left.
     */
    fun finishActivity() {
        if (mCountDownTimer != null)
            mCountDownTimer!!.cancel()
        finish()
    }

    private fun startCountDownTimer() {
        // The null check stops a repeated call from starting a second timer.
        if (mCountDownTimer == null) {
            mCountDownTimer = object : CountDownTimer(300000, 1000) {
                override fun onTick(millis: Long) {
                    val format: String
                    // Under one minute the label reads as seconds, otherwise as minutes. For
                    // example, 59000 ms gives "00:59 seg", and 125000 ms gives 2 minutes and 125 −
                    // 120 = 5 seconds, shown as "02:05 min".
                    if (TimeUnit.MILLISECONDS.toMinutes(millis) < 1) {
                        format = "%02d:%02d seg"
                    } else {
                        format = "%02d:%02d min"
                    }
                    findViewById<TextView>(R.id.lab_time).text = String.format(Locale.getDefault(),
                            format,
                            TimeUnit.MILLISECONDS.toMinutes(millis),
                            TimeUnit.MILLISECONDS.toSeconds(millis) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))
                }

                override fun onFinish() {
                    IntentHelper.goToMainActivity(this@CountDownActivity)
                }
            }
            mCountDownTimer!!.start()
        }
    }
}
