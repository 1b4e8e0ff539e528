package vn.briveren.digo.citizens.helper

import android.os.SystemClock
import android.view.View

private const val SAFE_CLICK_INTERVAL = 1000L

/**
 * A click listener that lets one click through per second, so a double tap acts once.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    var lastClick = -SAFE_CLICK_INTERVAL
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < SAFE_CLICK_INTERVAL) return@setOnClickListener
        lastClick = now
        onSafeClick(it)
    }
}
