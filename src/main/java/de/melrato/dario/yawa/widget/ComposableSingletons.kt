/*
 * Holds two shared composable lambda instances, each built with its own key and a false flag
 * around one of the lambda objects defined alongside.
 */
package de.melrato.dario.yawa.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$ViewsKt` {
  internal var `lambda-1`: (Composer, Int) -> Any? =
    composableLambdaInstance(954157236, false, `ComposableSingletons_ViewsKt$lambda_1$1`)

  internal var `lambda-2`: (Composer, Int) -> Any? =
    composableLambdaInstance(-883581845, false, `ComposableSingletons_ViewsKt$lambda_2$1`)
}
