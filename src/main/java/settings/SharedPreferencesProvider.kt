package settings

import android.content.Context
import android.content.SharedPreferences

/**
 * The store in which the app saves the widget's data: the home_widget plugin's preferences.
 */
object SharedPreferencesProvider {
    private const val NAME = "HomeWidgetPreferences"

    fun provide(context: Context): SharedPreferences =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
}
