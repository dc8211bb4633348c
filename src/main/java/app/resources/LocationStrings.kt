package app.resources

import de.melrato.dario.yawa.R

/**
 * String resource ids of the location names and of the widget's state screens.
 */
object LocationStrings {
    val currentLocation = R.string.currentLocation
    val selectedLocation = R.string.selectedLocation
    val requiresRefresh = R.string.requiresRefresh
    val requiresPro = R.string.requiresPro
    val requiresProConfiguration = R.string.requiresProConfiguration
    val requiresLocationPermission = R.string.requiresLocationPermission
    val invalidData = R.string.invalidData
}
