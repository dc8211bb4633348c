/*
 * Bundles one location's forecast: alerts, current conditions, and hourly and daily point lists.
 */
package app.weather

data class Weather(
    val timestamp: String,
    val location: Location,
    val isCurrent: Boolean,
    val alerts: List<String>,
    val now: WeatherNowPoint,
    val hourly: List<WeatherHourlyPoint>,
    val daily: List<WeatherDailyPoint>
)
