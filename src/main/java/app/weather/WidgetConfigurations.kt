/*
 * Wraps a map from string keys to WidgetConfiguration, so each key maps to one entry.
 */
package app.weather

data class WidgetConfigurations(val widgets: Map<String, WidgetConfiguration>)
