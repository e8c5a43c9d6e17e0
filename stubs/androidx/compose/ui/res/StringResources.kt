// Stand-in for androidx.compose.ui.res (no registry here serves Jetpack Compose): reads the app's own
// resources through the activity being composed.
package androidx.compose.ui.res

import androidx.compose.runtime.Composer

object StringResources_androidKt {
    fun stringResource(id: Int, composer: Composer, changed: Int): String = composer.activity.getString(id)

    fun stringResource(id: Int, formatArgs: Array<Any>, composer: Composer, changed: Int): String =
        composer.activity.getString(id, *formatArgs)

    fun pluralStringResource(id: Int, count: Int, formatArgs: Array<Any>, composer: Composer, changed: Int): String =
        composer.activity.resources.getQuantityString(id, count, *formatArgs)
}
