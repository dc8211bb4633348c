package de.melrato.dario.yawa.host

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.util.SizeF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RemoteViews
import android.widget.TextView
import androidx.compose.ui.unit.DpSize
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.weather.WidgetConfiguration
import app.weather.WidgetConfigurations
import de.melrato.dario.yawa.R
import de.melrato.dario.yawa.widget.WIDGET_CONFIGURATIONS_KEY
import de.melrato.dario.yawa.widget.WIDGET_PREFERENCE_PREFIX
import de.melrato.dario.yawa.widget.WeatherWidgetReceiver
import de.melrato.dario.yawa.widget.readFromPrefs
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import settings.SharedPreferencesProvider
import java.io.File
import java.time.Duration

/**
 * What a launcher and the app do for the weather widget, played in Robolectric, Android's host here.
 */
object Launcher {
    private const val ANDROID = "http://schemas.android.com/apk/res/android"

    /** The app's part: each `<key>.json` of the folder is saved as the widget's `widget_<key>`. */
    fun writeAppData(context: Context, folder: File) {
        val editor = SharedPreferencesProvider.provide(context).edit()
        folder.listFiles { file -> file.extension == "json" }!!.forEach {
            editor.putString(WIDGET_PREFERENCE_PREFIX + "_" + it.nameWithoutExtension, it.readText())
        }
        editor.commit()
    }

    /** Glance runs its sessions through WorkManager; here its work runs at once. */
    fun startWorkManager(context: Context) {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build(),
        )
    }

    /** Binds a new widget to the project's receiver, as its appwidget-provider XML declares it. */
    fun addWidget(context: Context, id: Int) {
        val info = AppWidgetProviderInfo()
        info.provider = ComponentName(context, WeatherWidgetReceiver::class.java)
        val xml = context.resources.getXml(R.xml.weather_widget_info)
        while (xml.name != "appwidget-provider") xml.next()
        info.configure = ComponentName(context, xml.getAttributeValue(ANDROID, "configure"))
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        manager.addInstalledProvider(info)
        manager.addBoundWidget(id, info)
    }

    /** Starts the widget's configure screen, as a launcher does when the widget is added. */
    fun configure(context: Context, id: Int): Activity {
        val configure = AppWidgetManager.getInstance(context).getAppWidgetInfo(id).configure
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(configure)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(configure.className) as Class<Activity>, intent).setup().get()
    }

    /** The locations that the configure screen lists. */
    fun choices(activity: Activity): List<RadioButton> {
        val group = activity.findViewById<RadioGroup>(R.id.locationRadioGroup)
        return (0 until group.childCount).map { group.getChildAt(it) as RadioButton }
    }

    fun savedConfiguration(context: Context, id: Int): WidgetConfiguration? =
        context.readFromPrefs(WIDGET_CONFIGURATIONS_KEY, WidgetConfigurations::class.java)?.widgets?.get(id.toString())

    /** Taps confirm and waits until the configure screen has saved the widget's configuration. */
    fun confirm(context: Context, activity: Activity, id: Int): WidgetConfiguration? {
        val before = savedConfiguration(context, id)
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        waitUntil { savedConfiguration(context, id) != before }
        return savedConfiguration(context, id)
    }

    /** Sends the update broadcast to the receiver and waits until each widget shows new views. */
    fun update(context: Context, vararg ids: Int) {
        val before = ids.map { lastRemoteViews(context, it) }
        context.sendBroadcast(toReceiver(context, AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
        waitUntil { ids.indices.all { lastRemoteViews(context, ids[it]) !== before[it] } }
        awaitShown(context, *ids)
    }

    /**
     * Removes the widgets, as a launcher does, and waits until their Glance sessions end: a session
     * still running when a later one starts under the same widget id removes that one as it ends.
     */
    fun removeWidgets(context: Context, vararg ids: Int) {
        for (id in ids) {
            context.sendBroadcast(toReceiver(context, AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        }
        val running = WorkQuery.fromStates(WorkInfo.State.RUNNING)
        waitUntil { WorkManager.getInstance(context).getWorkInfos(running).get().isEmpty() }
    }

    private fun toReceiver(context: Context, action: String) =
        Intent(action).setComponent(ComponentName(context, WeatherWidgetReceiver::class.java))

    fun awaitShown(context: Context, vararg ids: Int) {
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        waitUntil { ids.all { !manager.getViewFor(it)?.let(::texts).isNullOrEmpty() } }
    }

    /** Keeps the clock moving, for a bounded time, while the widget's work runs. */
    private fun waitUntil(done: () -> Boolean) {
        var ticks = 0
        while (!done() && ticks++ < 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The widget's views at a size, as a launcher applies the widget's last RemoteViews. */
    fun show(context: Context, id: Int, size: DpSize): View = apply(context, lastRemoteViews(context, id)!!, size)

    private fun lastRemoteViews(context: Context, id: Int): RemoteViews? {
        val widgets = ReflectionHelpers.getField<Map<Int, Any>>(shadowOf(AppWidgetManager.getInstance(context)), "widgetInfos")
        return widgets[id]?.let { ReflectionHelpers.getField<RemoteViews>(it, "lastRemoteViews") }
    }

    fun apply(context: Context, remoteViews: RemoteViews, size: DpSize): View {
        val view = remoteViews.apply(context, FrameLayout(context), null, SizeF(size.width.value, size.height.value))
        val density = context.resources.displayMetrics.density
        val width = (size.width.value * density).toInt()
        val height = (size.height.value * density).toInt()
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        return view
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun writePng(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(0xEC, 0xEF, 0xF1))
        view.draw(canvas)
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
