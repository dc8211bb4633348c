/*
 * One hourly forecast entry, with its timestamp, temperature and icon all kept as strings.
 */
package app.weather

data class WeatherHourlyPoint(
    val timestamp: String,
    val temperature: String,
    val icon: String
)
