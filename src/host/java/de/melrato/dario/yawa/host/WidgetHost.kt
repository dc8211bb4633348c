package de.melrato.dario.yawa.host

import android.app.Activity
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
            val view = Launcher.show(context, id, size)
            val png = File("target/widget-$name.png")
            Launcher.writePng(view, png)
            println("widget $id, $name ($png): " + Launcher.texts(view).filter { it.isNotEmpty() }.joinToString(" | "))
        }
    }
}
