package app.common

import android.util.Log
import app.config.DebugFlags

/** Logs only in debug builds. */
object PaymentLogger {
    fun log(tag: String, message: String) {
        if (DebugFlags.isDebugEnabled()) Log.d(tag, message)
    }
}
