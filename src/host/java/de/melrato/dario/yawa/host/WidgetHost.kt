package de.melrato.dario.yawa.host

import android.app.Activity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import de.melrato.dario.yawa.widget.WeatherWidget
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start: adds one weather widget of each size the way a launcher does, configure
 * screen first, and prints what each shows. Android's host is Robolectric, which runs in JUnit:
 * `mvn test -Dtest=WidgetHost [-Dwidget.data=<folder of the app's saved JSON>]`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetHost {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        Launcher.writeAppData(context, File(System.getProperty("widget.data", "sample")))
        Launcher.startWorkManager(context)
        val sizes = listOf(WeatherWidget.SMALL_SQUARE, WeatherWidget.HORIZONTAL_RECTANGLE, WeatherWidget.BIG_SQUARE)
        // What a phone's home screen gives 2x2, 4x2 and 4x4 cells; Glance's views pick small, medium and large.
        val homeScreenSizes = listOf(DpSize(180.dp, 220.dp), DpSize(360.dp, 220.dp), DpSize(360.dp, 480.dp))
        val ids = sizes.indices.map { it + 1 }
        for (id in ids) {
            Launcher.addWidget(context, id)
            val activity = Launcher.configure(context, id)
            val listed = Launcher.choices(activity).map { (if (it.isChecked) "(x) " else "( ) ") + it.text }
            println("configure widget $id: " + listed.joinToString(", "))
            val saved = Launcher.confirm(context, activity, id)
            val result = if (shadowOf(activity).resultCode == Activity.RESULT_OK) "RESULT_OK" else "RESULT_CANCELED"
            println("configure widget $id: $result, saved $saved")
        }
        Launcher.update(context, *ids.toIntArray())
        for ((id, size) in ids.zip(sizes)) {
            val name = "${size.width.value.toInt()}x${size.height.value.toInt()}"
            val view = Launcher.show(context, id, homeScreenSizes[id - 1])
            val png = File("target/widget-$name.png")
            Launcher.writePng(view, png)
            println("widget $id, $name ($png): " + Launcher.texts(view).filter { it.isNotEmpty() }.joinToString(" | "))
        }
        Launcher.removeWidgets(context, *ids.toIntArray())
    }
}
