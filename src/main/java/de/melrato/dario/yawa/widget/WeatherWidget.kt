/*
 * Draws a home-screen weather widget with Glance. provideGlance wraps WidgetContent in the theme.
 * Each composition calls getWidgetState, which returns a WeatherResult and optional debug text,
 * and then shows a size-based weather layout or a message for the failed state. getWidgetState
 * reads the stored settings, then this widget's configuration, then the cached weather for the
 * chosen location key, and stops at the first check that fails. Clicking anywhere on the widget
 * opens MainActivity.
 */
package de.melrato.dario.yawa.widget

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.components.Scaffold
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import app.weather.Weather
import app.weather.WeatherResult
import app.weather.WidgetSettings
import app.resources.LocationStrings
import app.resources.WeatherIcons
import app.log.AppLog
import de.melrato.dario.yawa.MainActivity
import es.antonborri.home_widget.HomeWidgetGlanceState
import es.antonborri.home_widget.HomeWidgetGlanceStateDefinition

/**
 * Tag for the AppLog.error calls in getWidgetState.
 */
private const val TAG = "WeatherWidget"
/**
 * Set as the data of the click intent, so MainActivity gets this URI when it is opened from the
 * widget.
 */
private const val WIDGET_LAUNCH_URI = "yawa://message?message=widget_launch"

/**
 * Checks only the background location permission. getWidgetState uses it only when the location
 * key is the current-location key.
 */
fun hasLocationPermission(context: Context): Boolean {
    return context.checkSelfPermission(
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
    ) == PackageManager.PERMISSION_GRANTED
}

class WeatherWidget : GlanceAppWidget() {

    companion object {
        /**
         * This size is one of the three Responsive sizes. It is also the limit for the small
         * layout and for what a non-pro user may use.
         */
        val SMALL_SQUARE = DpSize(100.dp, 100.dp)
        val HORIZONTAL_RECTANGLE = DpSize(300.dp, 100.dp)
        val BIG_SQUARE = DpSize(300.dp, 250.dp)
    }

    /**
     * Glance composes the content once for each size listed here and sets LocalSize to that size,
     * so the layout branches below only ever see these three values.
     */
    override val sizeMode: SizeMode.Responsive = SizeMode.Responsive(
        setOf(SMALL_SQUARE, HORIZONTAL_RECTANGLE, BIG_SQUARE),
    )

    /**
     * The state comes from home_widget, and provideGlance passes it in through currentState().
     */
    override val stateDefinition: GlanceStateDefinition<*>
        get() = HomeWidgetGlanceStateDefinition()

    @Composable
    internal fun WidgetContent(currentState: HomeWidgetGlanceState, id: GlanceId) {
        // Each update hands in a new state; using it makes Compose run this content again.
        currentState.preferences
        val size = LocalSize.current
        // This runs on every composition, so each widget update reads prefs again.
        val (state, debugText) = getWidgetState(LocalContext.current, size, id)
        val context = LocalContext.current

        Scaffold(
            modifier = GlanceModifier
                .fillMaxSize()
                .padding(horizontal = 8.dp, vertical = 16.dp)
                .clickable(
                    actionStartActivity(
                        Intent(context, MainActivity::class.java).apply {
                            data = Uri.parse(WIDGET_LAUNCH_URI)
                            action = "es.antonborri.home_widget.action.LAUNCH"
                        },
                    ),
                ),
        ) {
            // debugText is null only when weather is missing and debug mode is off. The other
            // paths pass a string, which may be empty.
            if (debugText != null) {
                Text(
                    modifier = GlanceModifier.padding(top = 4.dp),
                    text = debugText,
                    style = TextStyle(
                        color = GlanceTheme.colors.onSurface,
                        fontSize = 12.sp,
                    ),
                )
            }

            Column {
                when {
                    state is WeatherResult.Success -> {
                        when {
                            // Worked sizes: 100x100 gives the small layout, 300x100 fails this
                            // test because of its width and reaches the height check, and 300x250
                            // gives the large layout.
                            size.width <= SMALL_SQUARE.width &&
                                size.height <= SMALL_SQUARE.height -> {
                                SmallContent(state.weather)
                            }

                            // Only heights up to 100dp with widths over 100dp reach this branch,
                            // such as 300x100.
                            size.height <= SMALL_SQUARE.height -> {
                                MediumContent(weather = state.weather)
                            }

                            else -> {
                                LargeContent(weather = state.weather)
                            }
                        }
                    }

                    // Each non-success result maps to its own string resource and icon. Any other
                    // result falls to the empty else branch and shows nothing.
                    state == WeatherResult.RequiresRefresh -> {
                        val text = context.getString(LocationStrings.requiresRefresh)
                        StateContent(text, WeatherIcons.refresh)
                    }

                    state == WeatherResult.RequiresProForWidgets -> {
                        val text = context.getString(LocationStrings.requiresPro)
                        StateContent(text, WeatherIcons.pro)
                    }

                    state == WeatherResult.RequiresProForConfiguration -> {
                        val text = context.getString(LocationStrings.requiresProConfiguration)
                        StateContent(text, WeatherIcons.pro)
                    }

                    state == WeatherResult.RequiresLocationPermission -> {
                        val text = context.getString(LocationStrings.requiresLocationPermission)
                        StateContent(text, WeatherIcons.location)
                    }

                    state == WeatherResult.InvalidData -> {
                        val text = context.getString(LocationStrings.invalidData)
                        StateContent(text, WeatherIcons.error)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * The checks run in a fixed order: settings, configuration, pro limits, permission, then
     * cached weather. The first failing check decides the result, so moving a check changes which
     * message the user sees.
     */
    private fun getWidgetState(
        context: Context,
        size: DpSize,
        id: GlanceId,
    ): Pair<WeatherResult, String?> {
        // If reading the settings throws, isDebug is unknown, so the result carries an empty debug
        // string.
        val widgetSettings = try {
            context.readFromPrefs(WIDGET_SETTINGS_KEY, WidgetSettings::class.java)
        } catch (e: Exception) {
            AppLog.error(TAG, "Error getting widget settings", e)
            return Pair(WeatherResult.RequiresRefresh, "")
        }

        if (widgetSettings == null) {
            return Pair(WeatherResult.RequiresRefresh, "")
        }

        // A failed configuration read is logged and treated as having no configuration, so the
        // widget falls back to the selected-location key.
        val configuration = try {
            getWidgetConfiguration(context, id)
        } catch (e: Exception) {
            AppLog.error(TAG, "Error getting widget configuration", e)
            null
        }
        val locationId = configuration?.location?.id ?: WIDGET_SELECTED_LOCATION_KEY

        // When isPro is false, the text starts with " p: false", followed by the location key and
        // the current size.
        val debugText = if (widgetSettings.isDebug) {
            val proText = " p: ${widgetSettings.isPro}"
            val idText = " i: $locationId"
            val sizeText = " s: ${size.width}x${size.height}"
            "${proText}${idText}${sizeText}"
        } else {
            ""
        }

        // Without pro only the selected location on the smallest size is allowed.
        if (!widgetSettings.isPro) {
            // Without pro, any configured location other than the selected-location key is refused
            // before the size check runs.
            if (locationId != WIDGET_SELECTED_LOCATION_KEY) {
                return Pair(WeatherResult.RequiresProForConfiguration, debugText)
            }

            // A non-pro 300x100 widget fails here. A 100x100 widget passes on to the permission
            // check.
            if (size.width > SMALL_SQUARE.width || size.height > SMALL_SQUARE.height) {
                return Pair(WeatherResult.RequiresProForWidgets, debugText)
            }
        }

        // A missing permission only matters when the widget shows the current location. Saved
        // locations are read without it.
        if (!hasLocationPermission(context) && locationId == WIDGET_CURRENT_LOCATION_KEY) {
            return Pair(WeatherResult.RequiresLocationPermission, debugText)
        }

        // A read that throws means the stored data is unusable, so the result is InvalidData. A
        // null read means nothing is cached yet, so the result is RequiresRefresh, with debug text
        // only in debug mode.
        val weather = try {
            context.readFromPrefs(locationId, Weather::class.java)
        } catch (e: Exception) {
            AppLog.error(TAG, "Error getting widget settings", e)
            return Pair(WeatherResult.InvalidData, debugText)
        }
            ?: return Pair(
                WeatherResult.RequiresRefresh,
                debugText.takeIf { widgetSettings.isDebug },
            )

        // Adds the cached weather's time in front, for example "14:05 | p: true i: …", so it is
        // easy to see how old the data is.
        val updatedDebugText = if (widgetSettings.isDebug) {
            val time = formatTimestamp(weather.timestamp, "HH:mm")
            "$time | $debugText"
        } else {
            debugText
        }

        return Pair(
            WeatherResult.Success(weather),
            updatedDebugText,
        )
    }

    /**
     * currentState() gives the latest home_widget state on each update, which makes WidgetContent
     * compose again with fresh prefs.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            GlanceTheme {
                WidgetContent(currentState(), id)
            }
        }
    }
}
