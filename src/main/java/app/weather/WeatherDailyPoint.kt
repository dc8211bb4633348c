/*
 * One day's forecast with string temperatures and icon, plus numeric min/max ranges and colors.
 */
package app.weather

data class WeatherDailyPoint(
    val timestamp: String,
    val temperature: String,
    val minTemperature: String,
    val maxTemperature: String,
    val icon: String,
    val minRange: Double,
    val maxRange: Double,
    val minColor: String,
    val maxColor: String
)
