/*
 * Represents an outcome as either Success carrying a Weather or one of five data-less objects, so
 * a when over it can be exhaustive.
 */
package app.weather

sealed class WeatherResult {
    data class Success(val weather: Weather) : WeatherResult()
    data object RequiresLocationPermission : WeatherResult()
    data object RequiresProForConfiguration : WeatherResult()
    data object RequiresProForWidgets : WeatherResult()
    data object InvalidData : WeatherResult()
    data object RequiresRefresh : WeatherResult()
}
