// Stand-in for androidx.compose.ui (no registry here serves Jetpack Compose): a Modifier is a chain of
// settings that the node's Android view takes once it sits in its parent.
package androidx.compose.ui

import android.view.View
import androidx.compose.runtime.Composer

open class Modifier internal constructor(private val outer: Modifier?, private val setting: ((View) -> Unit)?) {
    internal fun then(setting: (View) -> Unit): Modifier = Modifier(this, setting)

    internal fun applyTo(view: View) {
        outer?.applyTo(view)
        setting?.invoke(view)
    }

    companion object : Modifier(null, null)
}

object Alignment {
    val Start = Any()
    val Top = Any()
}

object ComposedModifierKt {
    /**
     * Returns the modifier unchanged; Compose resolves composed elements here.
     */
    fun materializeModifier(composer: Composer, modifier: Modifier): Modifier = modifier
}
