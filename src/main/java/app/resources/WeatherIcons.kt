package app.resources

import de.melrato.dario.yawa.R

/**
 * Drawable ids of the icons on the widget's state screens.
 */
object WeatherIcons {
    val refresh = R.drawable.ic_refresh
    val pro = R.drawable.ic_pro
    val location = R.drawable.ic_location
    val error = R.drawable.ic_error
}
