/*
 * Models a named place with coordinates and country and builds its display text, using localized
 * labels for the two reserved ids "current" and "selected".
 */
package app.weather

import android.content.Context
import java.util.Objects
import app.resources.LocationStrings

data class Location(
    val id: String,
    val name: String,
    val lat: Double,
    val lon: Double,
    val country: String
) {
    fun displayName(context: Context): String {
        // Only those two ids read a resource string; any other id joins name and country, e.g.
        // "Oslo, NO".
        return when (id) {
            "current" -> context.getString(LocationStrings.currentLocation)
            "selected" -> context.getString(LocationStrings.selectedLocation)
            else -> "$name, $country"
        }
    }

    // Identity ignores id and country: same name and coordinates mean the same place.
    override fun equals(other: Any?): Boolean {
        return other is Location && name == other.name && lat == other.lat && lon == other.lon
    }

    /**
     * Hashes the same three fields that equals compares, so locations that are equal get equal
     * hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(name, lat, lon)
    }
}
