/*
 * Describes one widget by id, with its Location, isCurrent flag and text timestamp.
 */
package app.weather

data class WidgetConfiguration(
    val id: String,
    val location: Location,
    val isCurrent: Boolean,
    val timestamp: String
)
