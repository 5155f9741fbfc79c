package helper

import android.app.Activity

/**
 * The step between the splash screen and the store.
 */
object StartupHelper {

    fun proceed(activity: Activity, then: () -> Unit) {
        then()
    }
}
