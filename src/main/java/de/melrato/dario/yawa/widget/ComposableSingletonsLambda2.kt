/*
 * The second shared composable lambda emits no UI, and when tracing is on it brackets its empty
 * body with trace events under the same key it was registered with.
 */
package de.melrato.dario.yawa.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object `ComposableSingletons_ViewsKt$lambda_2$1` : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // The whole group is skipped when the change bits report nothing new and the composer permits
    // skipping.
    if ((changed and 0xb) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Renders no content; only the trace events are emitted
      if (isTraceInProgress()) {
        traceEventStart(-883581845, changed, -1, "de.melrato.dario.yawa.widget.ComposableSingletons\$ViewsKt.lambda-2.<anonymous> (Views.kt:287)")
      }
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
