/*
 * Checks which state screen the widget shows when its data is missing, locked or broken: each test
 * edits the saved preferences, composes widget 1 through showWidget, and expects one non-empty
 * text, the state's string, at the given size.
 */
package de.melrato.dario.yawa.widget

import android.Manifest
import app.weather.Location
import app.weather.WidgetConfiguration
import app.weather.WidgetConfigurations
import app.weather.WidgetSettings
import de.melrato.dario.yawa.R
import de.melrato.dario.yawa.host.Launcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.SharedPreferencesProvider
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WeatherWidgetStatesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun saveTheSampleData() {
        Launcher.writeAppData(context, File("sample"))
    }

    private fun shows(text: Int, size: androidx.compose.ui.unit.DpSize = WeatherWidget.SMALL_SQUARE) =
        assertEquals(listOf(context.getString(text)), Launcher.texts(showWidget(context, size)).filter { it.isNotEmpty() })

    /**
     * Deletes the raw preference entry for key under the widget_ prefix, the form in which
     * writeAppData saved it.
     */
    private fun remove(key: String) = SharedPreferencesProvider.provide(context).edit().remove("widget_$key").commit()

    private fun configure(locationId: String, isPro: Boolean) {
        context.writeToPrefs(WIDGET_SETTINGS_KEY, WidgetSettings(isPro, isDebug = false))
        val location = Location(locationId, "Berlin", 52.52, 13.41, "Germany")
        // The third argument is true only for the location id "current".
        val configuration = WidgetConfiguration("1", location, locationId == "current", "2026-12-16T14:05:00.000")
        context.writeToPrefs(WIDGET_CONFIGURATIONS_KEY, WidgetConfigurations(mapOf("1" to configuration)))
    }

    @Test
    fun refreshIsNeededWithoutSettingsOrWithoutStoredWeather() {
        remove(WIDGET_SELECTED_LOCATION_KEY)
        shows(R.string.requiresRefresh)
        // Restores the removed weather so the missing settings are the only cause left.
        Launcher.writeAppData(context, File("sample"))
        remove(WIDGET_SETTINGS_KEY)
        shows(R.string.requiresRefresh)
    }

    @Test
    fun freeUsersNeedProForLargerSizesAndForOtherLocations() {
        // A free user gets requiresPro at the horizontal size, and requiresProConfiguration at the
        // small size once configured for the berlin location id.
        shows(R.string.requiresPro, WeatherWidget.HORIZONTAL_RECTANGLE)
        configure("berlin", isPro = false)
        shows(R.string.requiresProConfiguration)
    }

    @Test
    fun currentLocationNeedsTheBackgroundLocationPermission() {
        configure(WIDGET_CURRENT_LOCATION_KEY, isPro = true)
        shows(R.string.requiresLocationPermission)

        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // With the permission granted, the widget reads weather from widget_current, filled here
        // with the sample's selected weather.
        SharedPreferencesProvider.provide(context).edit()
            .putString("widget_current", File("sample/selected.json").readText()).commit()
        assertTrue(Launcher.texts(showWidget(context, WeatherWidget.SMALL_SQUARE)).contains("Berlin"))
    }

    @Test
    fun weatherThatDoesNotParseIsInvalidData() {
        // A JSON text cut off mid-array cannot be parsed.
        SharedPreferencesProvider.provide(context).edit().putString("widget_selected", "{\"now\": [").commit()
        shows(R.string.invalidData)
    }
}
