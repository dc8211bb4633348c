// Stand-in for the home_widget Flutter plugin's Glance state, which no registry here serves: the
// widget's state is the preferences in which the app saves the widget's data.
package es.antonborri.home_widget

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.glance.state.GlanceStateDefinition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File

private const val PREFERENCES = "HomeWidgetPreferences"

class HomeWidgetGlanceState(val preferences: SharedPreferences)

class HomeWidgetGlanceStateDefinition : GlanceStateDefinition<HomeWidgetGlanceState> {
    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<HomeWidgetGlanceState> =
        HomeWidgetGlanceDataStore(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE))

    override fun getLocation(context: Context, fileKey: String): File =
        File(context.applicationInfo.dataDir, "shared_prefs/$PREFERENCES.xml")
}

/** Each read hands out a new state for the same preferences, so Glance sees the data as changed. */
private class HomeWidgetGlanceDataStore(private val preferences: SharedPreferences) : DataStore<HomeWidgetGlanceState> {
    override val data: Flow<HomeWidgetGlanceState> = flow { emit(HomeWidgetGlanceState(preferences)) }

    override suspend fun updateData(
        transform: suspend (t: HomeWidgetGlanceState) -> HomeWidgetGlanceState,
    ): HomeWidgetGlanceState = transform(HomeWidgetGlanceState(preferences))
}
