/*
 * Stores widget data in shared preferences as Gson JSON, each value under "widget_" plus one of
 * the key constants, and finds the stored configuration for a Glance widget. readFromPrefs and
 * writeToPrefs are the matching read and write halves. getWidgetConfiguration reads the
 * configurations entry and picks one widget from its map. The two location builders return
 * placeholder entries whose ids equal the current and selected keys.
 */
package de.melrato.dario.yawa.widget

import android.content.Context

import app.weather.Location
import app.weather.WidgetConfiguration
import app.weather.WidgetConfigurations

import androidx.glance.GlanceId

import com.google.gson.Gson

import app.log.AppLog

import settings.SharedPreferencesProvider

import java.text.SimpleDateFormat
import java.util.Locale

private const val TAG = "WeatherWidget"
const val WIDGET_PREFERENCE_PREFIX = "widget"

const val WIDGET_SELECTED_LOCATION_KEY = "selected"
const val WIDGET_CURRENT_LOCATION_KEY = "current"
const val WIDGET_CONFIGURATIONS_KEY = "configurations"
const val WIDGET_SETTINGS_KEY = "settings"
const val WIDGET_LOCATIONS_KEY = "locations"
/**
 * Fixed input layout, including milliseconds, that formatTimestamp expects every timestamp to
 * follow.
 */
const val timestampPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS"

fun getCurrentLocation() = Location(
    id = WIDGET_CURRENT_LOCATION_KEY,
    name = "Current Location",
    lat = 0.0,
    lon = 0.0,
    country = ""
)
fun getSelectedLocation() = Location(
    id = WIDGET_SELECTED_LOCATION_KEY,
    name = "Last Viewed",
    lat = 0.0,
    lon = 0.0,
    country = ""
)

/**
 * Parses with timestampPattern and reformats with the given pattern, so "HH:mm" keeps only the
 * hour and minute; a parse failure is printed and rethrown to the caller.
 */
fun formatTimestamp(timestamp: String, pattern: String): String {
    val inputFormat =
        SimpleDateFormat(timestampPattern, Locale.getDefault())
    val outputFormat = SimpleDateFormat(pattern, Locale.getDefault())

    return try {
        val date = inputFormat.parse(timestamp)
        outputFormat.format(date!!)
    } catch (e: Exception) {
        e.printStackTrace()
        throw e
    }
}

/**
 * Returns null when nothing is stored, the id is not in the map, or reading throws; for a GlanceId
 * string ending "=42)", the map is looked up with "42".
 */
fun getWidgetConfiguration(context: Context, id: GlanceId): WidgetConfiguration? {
    return try {
        val configurations = context.readFromPrefs(WIDGET_CONFIGURATIONS_KEY, WidgetConfigurations::class.java)
        configurations?.let {
            // The widget id is the part of the GlanceId string after '=', minus the trailing character
            val widgetId = id.toString().substringAfter('=').dropLast(1)
            configurations.widgets[widgetId]
        }
    } catch (e: Exception) {
        AppLog.error(TAG, "Error getting widget configuration", e)
        null
    }
}

fun <T> Context.readFromPrefs(
    key: String,
    classOfT: Class<T>
): T? {
    val sharedPreferences = SharedPreferencesProvider.provide(this)
    val json = sharedPreferences.getString(WIDGET_PREFERENCE_PREFIX + "_" + key, null)
    return if (json != null) {
        Gson().fromJson(json, classOfT)
    } else {
        null
    }
}

fun <T> Context.writeToPrefs(
    key: String,
    value: T
) {
    val sharedPreferences = SharedPreferencesProvider.provide(this)
    // apply updates the in-memory preferences at once and writes to disk in the background.
    val json = Gson().toJson(value)
    sharedPreferences.edit()
        .putString(WIDGET_PREFERENCE_PREFIX + "_" + key, json)
        .apply()
}
