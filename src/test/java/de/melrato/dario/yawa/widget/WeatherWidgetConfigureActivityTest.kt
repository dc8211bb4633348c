/*
 * Drives the widget configure screen as a launcher does: each test starts from the sample data
 * with a synchronous WorkManager and widget 1 bound, confirms a choice, and checks what is listed,
 * what is saved, the activity's result and what the widget then shows.
 */
package de.melrato.dario.yawa.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import app.weather.Location
import app.weather.LocationConfiguration
import app.weather.Weather
import app.weather.WidgetConfiguration
import app.weather.WidgetConfigurations
import app.weather.WidgetSettings
import de.melrato.dario.yawa.host.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WeatherWidgetConfigureActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun addAWidget() {
        Launcher.writeAppData(context, File("sample"))
        Launcher.startWorkManager(context)
        Launcher.addWidget(context, 1)
    }

    @After
    fun removeTheWidget() {
        // Ends widget 1's Glance sessions so a session left running cannot remove the widget added
        // by the next test.
        Launcher.removeWidgets(context, 1)
    }

    private fun listed(activity: Activity) = Launcher.choices(activity).map { it.text.toString() to it.isChecked }

    private fun shown() = Launcher.texts(shadowOf(AppWidgetManager.getInstance(context)).getViewFor(1))

    @Test
    fun freeUserConfiguresTheLastViewedLocation() {
        val activity = Launcher.configure(context, 1)
        // A free user is offered only the last viewed location, already checked.
        assertEquals(listOf("Last Viewed" to true), listed(activity))

        val saved = Launcher.confirm(context, activity, 1)!!
        assertEquals(listOf("1", WIDGET_SELECTED_LOCATION_KEY), listOf(saved.id, saved.location.id))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result intent must name the configured widget id; 0 is only the fallback for a
        // missing extra.
        assertEquals(1, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        Launcher.awaitShown(context, 1)
        assertTrue(shown().contains("Berlin"))
    }

    @Test
    fun proUserChoosesAmongAllLocationsAndKeepsOtherWidgetsConfigurations() {
        val hamburg = Location("hamburg", "Hamburg", 53.55, 9.99, "Germany")
        val paris = Location("paris", "Paris", 48.85, 2.35, "France")
        context.writeToPrefs(WIDGET_SETTINGS_KEY, WidgetSettings(isPro = true, isDebug = false))
        context.writeToPrefs(WIDGET_LOCATIONS_KEY, LocationConfiguration(listOf(hamburg, paris)))
        val berlin = context.readFromPrefs(WIDGET_SELECTED_LOCATION_KEY, Weather::class.java)!!
        // Stores the sample weather, relocated to Hamburg, under the key hamburg so the widget has
        // weather to show once Hamburg is chosen.
        context.writeToPrefs("hamburg", berlin.copy(location = hamburg))
        val other = WidgetConfiguration("2", paris, false, "2026-12-16T14:05:00.000")
        // Widget 1 already points at Paris, which is why Paris is the preselected choice below;
        // widget 2's entry must survive widget 1 being saved.
        val configurations = mapOf("1" to other.copy(id = "1"), "2" to other)
        context.writeToPrefs(WIDGET_CONFIGURATIONS_KEY, WidgetConfigurations(configurations))

        val activity = Launcher.configure(context, 1)
        val labels = listOf("Current Location", "Last Viewed", "Hamburg, Germany", "Paris, France")
        assertEquals(labels.map { it to (it == "Paris, France") }, listed(activity))

        // Index 2 is "Hamburg, Germany" in the listed order.
        Launcher.choices(activity)[2].performClick()
        assertEquals("hamburg", Launcher.confirm(context, activity, 1)!!.location.id)
        assertEquals(other, Launcher.savedConfiguration(context, 2))
        Launcher.awaitShown(context, 1)
        assertTrue(shown().contains("Hamburg"))
    }

    @Test
    fun withoutAWidgetIdItFinishesCancelled() {
        // Started without EXTRA_APPWIDGET_ID, so the screen has no widget to configure.
        val activity = Robolectric.buildActivity(WeatherWidgetConfigureActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
