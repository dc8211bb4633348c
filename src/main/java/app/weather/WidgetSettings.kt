/*
 * Carries the isPro and isDebug flags together as one immutable value with data-class equality.
 */
package app.weather

data class WidgetSettings(val isPro: Boolean, val isDebug: Boolean)
