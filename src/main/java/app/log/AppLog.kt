/*
 * Writes an error message and its throwable to Android's error log.
 */
package app.log

import android.util.Log

object AppLog {
    fun error(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}
