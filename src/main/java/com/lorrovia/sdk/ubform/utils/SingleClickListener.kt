/*
 * Wraps a click handler so taps within interval milliseconds of the last accepted tap are dropped;
 * rejected taps do not restart the timer.
 */
package com.lorrovia.sdk.ubform.utils

import android.os.SystemClock
import android.view.View

internal class SingleClickListener(
    private var interval: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < interval) return
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
