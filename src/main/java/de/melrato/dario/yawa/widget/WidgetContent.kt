/*
 * Glance composables that turn one Weather value into widget layouts at three sizes, plus a
 * centred icon-and-text view for states without weather data. Each size is a column of smaller
 * views. The small one stacks place, temperature with icon, and current conditions. The medium one
 * shows the current summary above up to five hourly points, and the large one reuses the medium
 * layout and adds five daily rows below it. None of them holds state; each reads only the Weather
 * passed in.
 */
package de.melrato.dario.yawa.widget

import app.weather.Weather

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider

import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width

import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle

@Composable
internal fun SmallContent(
    weather: Weather,
) {
    Column(
        modifier = GlanceModifier.fillMaxSize(),
        horizontalAlignment = Alignment.Horizontal.Start,
    ) {
        PlaceView(weather)
        Row(
            verticalAlignment = Alignment.Vertical.CenterVertically,
            modifier = GlanceModifier.fillMaxWidth().fillMaxHeight().defaultWeight()
        ) {
            TemperatureView(weather)
            Spacer(GlanceModifier.width(8.dp))
            WeatherIcon(weather)
        }
        WeatherConditionNowView(weather, Alignment.Horizontal.Start)
    }
}

@Composable
internal fun MediumContent(
    modifier: GlanceModifier = GlanceModifier,
    weather: Weather,
) {
    Column(
        modifier,
        verticalAlignment = Alignment.Vertical.Top,
        horizontalAlignment = Alignment.Horizontal.Start,
    ) {
        WeatherNowView(weather)
        Spacer(GlanceModifier.height(8.dp))
        Row(
            GlanceModifier.fillMaxSize().defaultWeight(),
            verticalAlignment = Alignment.Vertical.CenterVertically
        ) {
            // take(5) also accepts a shorter list; with five points, the four weighted spacers
            // split the leftover width equally.
            weather.hourly.take(5).forEachIndexed { i, it ->
                WeatherHourlyPointView(it)
                // Spread the hourly points evenly across the row
                if (i < 4) {
                    Spacer(GlanceModifier.defaultWeight())
                }
            }
        }
    }
}

@Composable
internal fun LargeContent(
    weather: Weather
) {
    Column(
        modifier = GlanceModifier.fillMaxSize(),
        verticalAlignment = Alignment.Vertical.Top,
        horizontalAlignment = Alignment.Horizontal.Start,
    ) {
        // With no modifier the medium block keeps its content size, so the daily column below gets
        // the remaining height through its weight.
        MediumContent(weather = weather)
        Spacer(GlanceModifier.height(32.dp))
        Column(
            GlanceModifier.fillMaxSize().defaultWeight(),
            verticalAlignment = Alignment.Vertical.CenterVertically
        ) {
            // Reads daily by index, so the list must hold at least five entries; each row has 16dp
            // of padding below it.
            repeat(5) { i ->
                DailyPointView(
                    GlanceModifier.fillMaxWidth().padding(bottom = 16.dp),
                    weather.daily[i]
                )
            }
        }
    }
}

@Composable
internal fun StateContent(text: String, @DrawableRes icon: Int) {
    Column(
        modifier = GlanceModifier.fillMaxSize(),
        verticalAlignment = Alignment.Vertical.CenterVertically,
        horizontalAlignment = Alignment.Horizontal.CenterHorizontally,
    ) {
        // Tinting with the theme's primary colour makes a single-colour drawable follow the widget
        // theme, and the bottom padding inside the 48dp size separates the icon from the message.
        Image(
            provider = ImageProvider(icon),
            colorFilter = ColorFilter.tint(GlanceTheme.colors.primary),
            contentDescription = null,
            modifier = GlanceModifier
                .size(48.dp)
                .padding(bottom = 8.dp),
        )

        Text(
            text = text,
            style = TextStyle(
                color = GlanceTheme.colors.onSurface,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        )
    }
}
