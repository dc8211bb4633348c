/*
 * Wraps a list of locations as one configuration value.
 */
package app.weather

data class LocationConfiguration(val locations: List<Location>)
