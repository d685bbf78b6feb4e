/*
 * Sets a shared flag on every touch so the checked-change listener can tell user toggles from
 * programmatic ones.
 */
package za.co.brivevik.vodapayzero.activity

import android.view.MotionEvent
import android.view.View

import kotlin.jvm.internal.Ref

internal class TouchedListener(private val isTouched: Ref.BooleanRef) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        this.isTouched.element = true
        // Not consuming the event lets the switch still toggle.
        return false
    }
}
