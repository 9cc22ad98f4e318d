/*
 * Shows a dialog-styled screen from the dialog_closetimer layout. Its only way forward is the
 * lab_continue label, which hands off to IntentHelper.goToMainActivity. Back presses are ignored,
 * and touches outside the window are answered here instead of by the default handling.
 */
package com.garnolix.android.cmkpy.ui.activities

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager

import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.ui.views.TextView
import com.garnolix.android.cmkpy.util.IntentHelper

class TimeOutActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_NOT_TOUCH_MODAL stops the window from claiming touches outside its bounds.
        // FLAG_WATCH_OUTSIDE_TOUCH still reports those touches here as ACTION_OUTSIDE.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        setContentView(R.layout.dialog_closetimer)
        findViewById<TextView>(R.id.lab_continue).setOnClickListener {
            IntentHelper.goToMainActivity(this@TimeOutActivity)
        }
    }

    // Touches outside the dialog window are consumed
    override fun onTouchEvent(event: MotionEvent): Boolean{
        // Returning true keeps ACTION_OUTSIDE away from Activity.onTouchEvent, which can finish a
        // dialog-themed activity on an outside touch.
        if (MotionEvent.ACTION_OUTSIDE == event.action) {
            return true
        } else {
            return super.onTouchEvent(event)
        }
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {

    }
}
