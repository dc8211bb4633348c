/*
 * Renders the weather widget from the sample data and checks its texts, both after the update
 * broadcast reaches the receiver and when composed directly at each size, plus its debug line and
 * the activity its tap starts; showWidget is shared with the other widget tests.
 */
package de.melrato.dario.yawa.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.unit.DpSize
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.compose
import app.weather.Weather
import app.weather.WidgetSettings
import de.melrato.dario.yawa.MainActivity
import de.melrato.dario.yawa.host.Launcher
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Composes the widget with id 1 at a size, as the receiver's session does, and applies its views. */
@OptIn(ExperimentalGlanceApi::class)
fun showWidget(context: Context, size: DpSize): View {
    Launcher.addWidget(context, 1)
    val glanceId = GlanceAppWidgetManager(context).getGlanceIdBy(1)
    // The same size goes to compose and to apply, so the views laid out are the ones composed for
    // that size.
    return Launcher.apply(context, runBlocking { WeatherWidget().compose(context, glanceId, size = size) }, size)
}

@RunWith(RobolectricTestRunner::class)
class WeatherWidgetTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun saveTheSampleData() {
        Launcher.writeAppData(context, File("sample"))
        Launcher.startWorkManager(context)
    }

    @After
    fun removeTheWidget() {
        // Waits out widget 1's Glance sessions so none outlive the test.
        Launcher.removeWidgets(context, 1)
    }

    private fun texts(size: DpSize) = Launcher.texts(showWidget(context, size))

    @Test
    fun smallWidgetFromEachOfTheReceiversUpdatesShowsTheNewlyStoredWeatherAndItsFirstAlert() {
        Launcher.addWidget(context, 1)
        Launcher.update(context, 1)
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        // The leading empty string is a visible TextView without text; "Frost warning" is the
        // first alert of the sample weather.
        assertEquals(listOf("", "Berlin", "3°", "Frost warning", "Partly cloudy", "-2°", "5°"), Launcher.texts(manager.getViewFor(1)))

        val weather = context.readFromPrefs(WIDGET_SELECTED_LOCATION_KEY, Weather::class.java)!!
        // Removing the alerts and updating again must drop only the alert's text.
        context.writeToPrefs(WIDGET_SELECTED_LOCATION_KEY, weather.copy(alerts = emptyList()))
        Launcher.update(context, 1)
        assertEquals(listOf("", "Berlin", "3°", "Partly cloudy", "-2°", "5°"), Launcher.texts(manager.getViewFor(1)))
    }

    @Test
    fun proWidgetsShowTheHourlyPointsAndTheDailyRows() {
        context.writeToPrefs(WIDGET_SETTINGS_KEY, WidgetSettings(isPro = true, isDebug = false))
        // Five hourly points, each a temperature then an hour, make up the last 10 texts of the
        // medium size.
        val hourly = listOf("4°", "15", "3°", "16", "2°", "17", "1°", "18", "0°", "19")
        val medium = texts(WeatherWidget.HORIZONTAL_RECTANGLE)
        assertEquals(hourly, medium.takeLast(10))
        assertTrue(medium.containsAll(listOf("Berlin", "3°", "Partly cloudy")))

        val daily = listOf(
            "Wed", "-2°", "5°", "Thu", "-4°", "2°", "Fri", "0°", "6°", "Sat", "2°", "9°", "Sun", "4°", "10°",
        )
        val large = texts(WeatherWidget.BIG_SQUARE)
        // The large size adds five daily rows of day, low and high, 15 texts, after the same
        // hourly points: 25 in all.
        assertEquals(hourly + daily, large.takeLast(25))
    }

    @Test
    fun debugLineShowsTheWeathersTimeTheFlagsTheLocationAndTheSize() {
        context.writeToPrefs(WIDGET_SETTINGS_KEY, WidgetSettings(isPro = false, isDebug = true))
        // The expected line holds the sample's 14:05, the false pro flag, selected, and
        // SMALL_SQUARE's size of 100 dp on each side.
        assertEquals(
            "14:05 |  p: false i: selected s: 100.0.dpx100.0.dp",
            texts(WeatherWidget.SMALL_SQUARE).first(),
        )
    }

    @Test
    fun tapOpensMainActivityWithTheWidgetLaunchUri() {
        var view = showWidget(context, WeatherWidget.SMALL_SQUARE)
        // Walks down first children until a view with a click listener; a leaf without one would
        // fail the cast.
        while (!view.hasOnClickListeners()) view = (view as ViewGroup).getChildAt(0)
        view.performClick()
        val started = shadowOf(context).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        // The started intent uses home_widget's launch action and the widget_launch URI.
        assertEquals("yawa://message?message=widget_launch", started.dataString)
        assertEquals("es.antonborri.home_widget.action.LAUNCH", started.action)
    }
}
