/*
 * Lets the user pick the location shown by one home-screen weather widget. onCreate applies the
 * theme and layout, marks the result as cancelled, and reads the widget id; with no valid id it
 * finishes at once. It then builds one radio button per location, offering the full stored list
 * only when the saved settings report pro, and tracks the checked choice in selection. Confirm
 * writes the choice, keyed by widget id, into shared preferences on an IO coroutine, returns
 * RESULT_OK and closes. When that write completes, the Glance widget is refreshed.
 */
package de.melrato.dario.yawa.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.glance.appwidget.GlanceAppWidgetManager
import databinding.WeatherWidgetConfigureBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.weather.Location
import app.weather.LocationConfiguration
import app.weather.WidgetConfiguration
import app.weather.WidgetConfigurations
import app.weather.WidgetSettings
import de.melrato.dario.yawa.R
import java.text.SimpleDateFormat
import java.util.Date

class WeatherWidgetConfigureActivity : Activity() {
  /**
   * Holds the invalid sentinel until getWidgetId reads the launching intent.
   */
  private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

  private lateinit var binding: WeatherWidgetConfigureBinding

  /**
   * The location saved on confirm; while it is null the confirm button does nothing.
   */
  private var selection: Location? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setupThemeAndLayout()

    // Finishing here leaves the RESULT_CANCELED set earlier, so the host treats the configuration
    // as abandoned.
    if (!getWidgetId()) {
      finish()
      return
    }

    setupLocationsList()
  }

  private fun setupThemeAndLayout() {
    setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
    // The result is cancelled by default, so backing out without confirming does not add the
    // widget.
    setResult(RESULT_CANCELED)

    binding = WeatherWidgetConfigureBinding.inflate(layoutInflater)
    binding.btnConfirm.setOnClickListener(onConfirmClickListener)
    setContentView(binding.root)
  }

  private fun getWidgetId(): Boolean {
    // A missing extra and missing extras both end up as INVALID_APPWIDGET_ID.
    appWidgetId = intent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
      ?: AppWidgetManager.INVALID_APPWIDGET_ID
    return appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID // Return true if widget ID is valid
  }

  private fun setupLocationsList() {
    val existingConfiguration = getExistingConfiguration()
    // If the settings cannot be read, the user is treated as non-pro.
    val widgetSettings = try {
      readFromPrefs(WIDGET_SETTINGS_KEY, WidgetSettings::class.java)
    } catch (e: Exception) {
      Log.e("WidgetConfigureActivity", "Error getting widget settings", e)
      null
    }

    val locationsList = if (widgetSettings?.isPro == true) {
      getLocations()
    } else {
      listOf(getSelectedLocation()) // Show only selected location for free users
    }

    // If no button claims this id below, it matches no view, and the later check selects no
    // button.
    var checkedId = View.generateViewId() // Placeholder ID
    selection = getSelectedLocation() // Default selection

    // Setup radio group listener
    setupRadioGroupListener(locationsList)

    // Add radio buttons for each location
    locationsList.forEach { location ->
      val radioButton = createRadioButton(location)
      // A saved location wins; the selected-location entry is checked by default only for a widget
      // that has no saved configuration yet.
      val savedLocationId = existingConfiguration?.location?.id
      if (savedLocationId == location.id) {
        // If it's the same location, set it as currently checked
        checkedId = radioButton.id
        selection = location
      } else if (location.id == WIDGET_SELECTED_LOCATION_KEY && existingConfiguration == null) {
        checkedId = radioButton.id
      }

      binding.locationRadioGroup.addView(radioButton)
    }
    binding.locationRadioGroup.check(checkedId)
    // Enablement is set only here; the listener's fallback keeps selection non-null after any
    // later change.
    binding.btnConfirm.isEnabled = selection != null
  }

  private fun getExistingConfiguration(): WidgetConfiguration? {
    return try {
      // Configurations are a map keyed by the widget id as a string; a parse failure yields null,
      // which means no saved configuration.
      readFromPrefs(WIDGET_CONFIGURATIONS_KEY, WidgetConfigurations::class.java)?.widgets?.get(appWidgetId.toString())
    } catch (e: Exception) {
      Log.e("WidgetConfigureActivity", "Error parsing widget configurations", e)
      null
    }
  }

  private fun getLocations(): List<Location> {
    // The current and selected entries always lead the list, followed by stored locations; if
    // reading fails, only these two remain.
    val defaultList = listOf(getCurrentLocation(), getSelectedLocation())
    return try {
      val locations = readFromPrefs(WIDGET_LOCATIONS_KEY, LocationConfiguration::class.java)?.locations ?: emptyList()
      defaultList + locations
    } catch (e: Exception) {
      Log.e("WidgetConfigureActivity", "Error parsing locations", e)
      defaultList
    }
  }

  private fun createRadioButton(location: Location): RadioButton {
    return RadioButton(this).apply {
      // The view id is the hash of the location id, and the listener maps a checked id back to a
      // location with the same hash.
      id = location.id.hashCode()
      text = location.displayName(context)
      textSize = 16f
      setPadding(8, 32, 8, 32)
      layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
      if (location.id == WIDGET_CURRENT_LOCATION_KEY) {
        setupLocationIcon(this, R.drawable.my_location)
      } else if (location.id == WIDGET_SELECTED_LOCATION_KEY) {
        setupLocationIcon(this, R.drawable.location_on)
      }
    }
  }

  private fun setupLocationIcon(radioButton: RadioButton, iconId: Int) {
    val icon = AppCompatResources.getDrawable(radioButton.context, iconId)?.apply {
      // setCompoundDrawables draws with the bounds already set, so the bounds must be fixed here.
      setBounds(0, 0, 48, 48) // Adjust size if necessary
    }
    radioButton.setCompoundDrawables(icon, null, null, null)
    radioButton.compoundDrawablePadding = 16 // Adjust padding
  }

  private fun setupRadioGroupListener(list: List<Location>) {
    binding.locationRadioGroup.setOnCheckedChangeListener { group, checkedId ->
      val selectedRadioButton = group.findViewById<RadioButton>(checkedId)
      // An id that matches no button, such as the id from the initial check, falls back to the
      // selected location.
      selection = list.find { it.id.hashCode() == selectedRadioButton?.id } ?: getSelectedLocation()
    }
  }

  private fun saveConfigurationAndFinish(location: Location) {
    Log.d("WidgetConfigureActivity", "Saving configuration for location: $location")

    val isCurrent = location.id == WIDGET_CURRENT_LOCATION_KEY
    // The timestamp uses timestampPattern in the default locale.
    val updatedAt = SimpleDateFormat(timestampPattern).format(Date())

    // This coroutine is not tied to the activity, so the write continues after finish().
    CoroutineScope(Dispatchers.IO).launch { saveWidgetConfiguration(WidgetConfiguration(appWidgetId.toString(), location, isCurrent, updatedAt)) }

    // The host expects the widget id back in the result intent.
    val resultValue = Intent().apply { putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId) }
    setResult(RESULT_OK, resultValue)
    sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE))

    finish() // Finish the activity
  }

  private suspend fun saveWidgetConfiguration(config: WidgetConfiguration) {
    try {
      // Read-modify-write: only this widget's entry is replaced, and all other widgets' entries
      // are written back unchanged. On any error the failure is logged and the widget is not
      // refreshed.
      val widgetConfigurations = readFromPrefs(WIDGET_CONFIGURATIONS_KEY, WidgetConfigurations::class.java)?.widgets ?: emptyMap()

      val mutable = widgetConfigurations.toMutableMap()
      mutable[appWidgetId.toString()] = config
      writeToPrefs(WIDGET_CONFIGURATIONS_KEY, WidgetConfigurations(mutable))
      Log.d("WidgetConfigureActivity", "Widget configuration saved for appWidgetId: $appWidgetId")

      updateWidget()
    } catch (e: Exception) {
      Log.e("WidgetConfigureActivity", "Error saving widget configuration", e)
    }
  }

  private suspend fun updateWidget() {
    try {
      // An IllegalArgumentException from the id lookup or the update is only logged.
      val glanceId = GlanceAppWidgetManager(this).getGlanceIdBy(appWidgetId)
      WeatherWidget().update(this, glanceId)
    } catch (e: IllegalArgumentException) {
      Log.d("WidgetConfigureActivity", "No GlanceId found for this appWidgetId.")
    }
  }

  private val onConfirmClickListener = View.OnClickListener {
    // With no selection, a tap is ignored and the activity stays open.
    selection?.let { location -> saveConfigurationAndFinish(location) }
  }
}
