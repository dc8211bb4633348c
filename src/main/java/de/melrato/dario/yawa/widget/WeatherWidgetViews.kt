/*
 * Builds the Glance views of a weather home-screen widget from a Weather value: a header with
 * place, current temperature, icon and conditions, hourly columns, and daily rows that end in a
 * min-to-max temperature bar. Weather icons come from the Flutter asset bundle, and each IconImage
 * call resolves the asset through the Flutter loader's lookup key, then opens and decodes the PNG.
 * WeatherRange has createGradientBitmap draw the daily bar offscreen as a clipped gradient pill,
 * then lays it over a rounded track. The text styles hold sizes only and get theme colors where
 * they are used.
 */
package de.melrato.dario.yawa.widget

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import de.melrato.dario.yawa.R
import io.flutter.FlutterInjector
import app.weather.Weather
import app.weather.WeatherDailyPoint
import app.weather.WeatherHourlyPoint

/**
 * These styles carry only font sizes. Each use adds a color with copy, because GlanceTheme.colors
 * can only be read inside a composable.
 */
val footNote = TextStyle(fontSize = 14.sp)
val bodySmall = TextStyle(fontSize = 16.sp)
val bodyMedium = TextStyle(fontSize = 18.sp)
val bodyLarge = TextStyle(fontSize = 19.sp)
val defaultIconSize = 24.dp

@Composable
fun PlaceView(weather: Weather) {
    // The pin is shown only for the current-location weather. The name has defaultWeight, so a
    // long name takes the remaining width and is cut to one line instead of pushing the row wider.
    Row(verticalAlignment = Alignment.CenterVertically) { // location
        if (weather.isCurrent) {
            Image(
                provider = ImageProvider(R.drawable.ic_location_pin),
                contentDescription = null,
                modifier =
                GlanceModifier
                    .size(defaultIconSize)
                    .padding(top = 1.dp, end = 4.dp),
                colorFilter = ColorFilter.tint(GlanceTheme.colors.onSurface),
            )
        }
        Text(
            text = weather.location.name,
            modifier = GlanceModifier.defaultWeight(),
            style =
                TextStyle(
                    color = GlanceTheme.colors.onSurface,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                ),
            maxLines = 1,
        )
    }
}

@Composable
fun TemperatureView(weather: Weather) {
    Text(
        text = "${weather.now.temperature}°",
        style =
            TextStyle(
                color = GlanceTheme.colors.onSurface,
                fontSize = 38.sp,
                fontWeight = FontWeight.Bold,
            ),
    )
}

@Composable
fun WeatherIcon(weather: Weather) {
    // The icon name from weather.now.icon is passed positionally as IconImage's path argument.
    IconImage(
        modifier =
        GlanceModifier
            .fillMaxSize()
            .size(40.dp)
            .padding(start = 8.dp),
        weather.now.icon,
    )
}

@Composable
fun WeatherConditionNowView(
    weather: Weather,
    horizontalAlignment: Alignment.Horizontal,
) {
    Column(horizontalAlignment = horizontalAlignment) {
        // Only the first alert is shown, with a warning glyph. When there are no alerts, the row
        // is left out entirely, so nothing is reserved for it.
        if (weather.alerts.isNotEmpty()) {
            Row(
                modifier = GlanceModifier.padding(bottom = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    provider = ImageProvider(R.drawable.ic_weather_warning),
                    contentDescription = null,
                    modifier = GlanceModifier.size(18.dp).padding(end = 4.dp),
                    colorFilter = ColorFilter.tint(GlanceTheme.colors.onSurface),
                )
                Text(
                    text = weather.alerts[0],
                    style = footNote.copy(color = GlanceTheme.colors.onSurface),
                )
            }
        }
        Text(
            text = weather.now.condition,
            style = bodySmall.copy(color = GlanceTheme.colors.onSurface),
        )
        // The min and max temperatures sit side by side, and the max is bold to set it apart.
        Row {
            Text(
                text = "${weather.now.minTemperature}°",
                modifier = GlanceModifier.padding(end = 8.dp),
                style = bodyMedium.copy(color = GlanceTheme.colors.onSurface),
            )
            Text(
                text = "${weather.now.maxTemperature}°",
                style =
                    bodyMedium.copy(
                        color = GlanceTheme.colors.onSurface,
                        fontWeight = FontWeight.Bold,
                    ),
            )
        }
    }
}

@Composable
fun WeatherHourlyPointView(
    hourlyData: WeatherHourlyPoint,
    modifier: GlanceModifier = GlanceModifier,
) {
    Column(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "${hourlyData.temperature}°",
            style = TextStyle(color = GlanceTheme.colors.onSurface),
        )
        Spacer(modifier = GlanceModifier.height(4.dp))
        // The three cells are stacked with 4dp gaps. The hour label uses the "HH" pattern on the
        // point's timestamp.
        IconImage(
            modifier = GlanceModifier.size(defaultIconSize),
            path = hourlyData.icon,
        )
        Spacer(modifier = GlanceModifier.height(4.dp))
        Text(
            text = formatTimestamp(hourlyData.timestamp, "HH"),
            style = TextStyle(color = GlanceTheme.colors.onSurface),
        )
    }
}

@Composable
fun WeatherNowView(weather: Weather) {
    // The left column has defaultWeight and takes all width the condition column does not need.
    // The condition column sizes to its content and is end-aligned, so it hugs the right edge.
    Row(
        modifier = GlanceModifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = GlanceModifier.defaultWeight(),
            horizontalAlignment = Alignment.Start,
        ) {
            PlaceView(weather)
            Row(
                modifier = GlanceModifier.defaultWeight(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TemperatureView(weather)
                Spacer(modifier = GlanceModifier.width(8.dp))
                WeatherIcon(weather)
            }
        }
        WeatherConditionNowView(weather, Alignment.End)
    }
}
@Composable
fun DailyPointView(modifier: GlanceModifier = GlanceModifier, daily: WeatherDailyPoint) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Fixed widths for the day label (75dp) and both temperatures (30dp), plus the weighted
        // spacer, keep the range bars lined up when several DailyPointView rows are stacked,
        // whatever the text lengths.
        Text(
            modifier = GlanceModifier.width(75.dp),
            text = formatTimestamp(daily.timestamp, "EEE"),
            style = bodyMedium.copy(color = GlanceTheme.colors.onSurface),
        )
        IconImage(modifier = GlanceModifier.size(defaultIconSize), path = daily.icon)
        Spacer(modifier = GlanceModifier.defaultWeight())
        Text(
            modifier = GlanceModifier.width(30.dp),
            text = "${daily.minTemperature}°",
            style =
                bodyMedium.copy(
                    color = GlanceTheme.colors.onSurfaceVariant,
                    textAlign = TextAlign.End,
                ),
        )
        Spacer(modifier = GlanceModifier.width(8.dp))
        WeatherRange(daily = daily)
        Spacer(modifier = GlanceModifier.width(8.dp))
        Text(
            modifier = GlanceModifier.width(30.dp),
            text = "${daily.maxTemperature}°",
            style =
                bodyMedium.copy(
                    color = GlanceTheme.colors.onSurface,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                ),
        )
    }
}

@Composable
fun IconImage(
    modifier: GlanceModifier = GlanceModifier,
    path: String,
) {
    // The icon name becomes a Flutter asset path. getLookupKeyForAsset maps it to the path under
    // which the Flutter build stores that asset in the Android assets.
    val key = "assets/icons/weather/${path}.png"
    val loader = FlutterInjector.instance().flutterLoader()
    val lookupKey = loader.getLookupKeyForAsset(key)

    val context = LocalContext.current


    // AssetManager.open throws if no asset exists at the lookup key, and nothing here catches it.
    val stream = context.assets.open(lookupKey)
    // Throws if the file exists but cannot be decoded as an image, so every icon name passed in
    // must match a PNG under assets/icons/weather. use closes the stream either way.
    val bitmap = stream.use { BitmapFactory.decodeStream(it) }!!
    Image(
        provider = ImageProvider(bitmap),
        contentDescription = null,
        modifier = modifier,
    )
}

@Composable
fun WeatherRange(
    modifier: GlanceModifier = GlanceModifier,
    daily: WeatherDailyPoint,
) {
    // Color.parseColor throws IllegalArgumentException if either string is not a color it can
    // parse.
    val minColor = Color.parseColor(daily.minColor)
    val maxColor = Color.parseColor(daily.maxColor)

    // minRange and maxRange are treated as fractions of the bar width and turned into percentages
    // here.
    var startPercentage = daily.minRange * 100
    var endPercentage = daily.maxRange * 100

    // Keep the visible range at least 16 percent wide
    if (endPercentage - startPercentage < 16) {
        // The range is widened around its midpoint. For example, 0.40 to 0.48 gives 40 and 48, a
        // gap of 8, so mid is 44 and the bar spans 36 to 52. Near an edge the result can fall
        // below 0 or above 100; the clip rectangle then reaches past the bitmap and that end is
        // cut square.
        val mid = (startPercentage + endPercentage) / 2f
        startPercentage = mid - 8
        endPercentage = mid + 8
    }

    // Pre-generate bitmap
    val gradientBitmap =
        createGradientBitmap(
            width = 100,
            height = 16,
            startColor = minColor,
            endColor = maxColor,
            startPercentage = startPercentage.toFloat() / 100,
            endPercentage = endPercentage.toFloat() / 100,
        )
    // A Box draws later children on top, so the gradient bitmap covers the surfaceVariant track.
    // Both fill the same 100dp by 16dp area, which stretches the 100 by 16 pixel bitmap to the
    // screen density.
    Box(
        modifier = modifier.width(100.dp).height(16.dp),
    ) {
        // Rounded track behind the gradient
        Box(
            modifier =
            GlanceModifier
                .fillMaxSize()
                .background(GlanceTheme.colors.surfaceVariant)
                .cornerRadius(16.dp),
        ) {}
        Box(
            modifier =
            GlanceModifier
                .fillMaxSize()
                .background(ImageProvider(gradientBitmap)),
            contentAlignment = Alignment.Center,
        ) {}
    }
}

@Suppress("SameParameterValue")
private fun createGradientBitmap(
    width: Int,
    height: Int,
    startColor: Int,
    endColor: Int,
    startPercentage: Float = 0.0f,
    endPercentage: Float = 1.0f,
): Bitmap {
    // Create a bitmap with the gradient
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    val paint = Paint()
    paint.isAntiAlias = true
    paint.isDither = true
    paint.isFilterBitmap = true

    // The gradient spans the whole bitmap width, not just the clipped range, so a point's color
    // depends on its absolute position. With a range of 0.36 to 0.52, the visible pill runs from
    // 36 percent to 52 percent of the way from startColor to endColor, not from pure min to pure
    // max.
    val gradient =
        LinearGradient(
            0f,
            0f, // Start point (x, y)
            width.toFloat(),
            0f, // End point (x, y)
            startColor, // Start color

            endColor, // End color
            Shader.TileMode.CLAMP,
        )

    paint.shader = gradient

    // Enable clipping to the rounded rectangle
    canvas.save()

    // Create a path for rounded corners with custom corner radii
    val path = Path()
    // A radius of half the height (8 for 16 pixels) makes both ends of the visible range fully
    // round.
    val cornerRadius: Float = height / 2f
    val clipRect =
        RectF(
            width * startPercentage,
            0f,
            width * endPercentage,
            height.toFloat(),
        )

    path.addRoundRect(
        clipRect,
        cornerRadius,
        cornerRadius,
        Path.Direction.CW,
    )

    // Set the clip to the rounded rectangle
    canvas.clipPath(path)

    // The full-size rectangle is painted, but the clip path limits the pixels to the pill between
    // the two percentages. The rest stays transparent, so the track shows through.
    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

    canvas.restore()

    // Scale bitmap to the desired size
    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
    // Clean up the original bitmap
    bitmap.recycle()

    return scaledBitmap
}
