/*
 * Holds one weather reading, with every value, temperatures included, kept as text.
 */
package app.weather

data class WeatherNowPoint(
    val timestamp: String,
    val temperature: String,
    val minTemperature: String,
    val maxTemperature: String,
    val condition: String,
    val icon: String
)
