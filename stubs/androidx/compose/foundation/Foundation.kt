// Stand-in for androidx.compose.foundation (no registry here serves Jetpack Compose): background,
// clickable and vertical scroll become settings of the node's Android view.
package androidx.compose.foundation

import android.view.ViewGroup
import android.widget.ScrollView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorKt

class ScrollState

object BackgroundKt {
    /**
     * Ignores the shape, unlike Compose.
     */
    fun `background_bw27NRU$default`(modifier: Modifier, color: Long, shape: Any?, mask: Int, marker: Any?): Modifier =
        modifier.then { it.setBackgroundColor(ColorKt.toArgb_8_81llA(color)) }
}

object ClickableKt {
    /** The click runs [onClick], then the activity composes again. */
    fun clickable_O2vRcR0(
        modifier: Modifier,
        interactionSource: Any?,
        indication: Any?,
        enabled: Boolean,
        onClickLabel: String?,
        role: Any?,
        onClick: () -> Unit
    ): Modifier = modifier.then { view ->
        view.isEnabled = enabled
        view.setOnClickListener {
            onClick()
            (view.context as ComponentActivity).composer?.compose()
        }
    }
}

object ScrollKt {
    /**
     * Ignores the initial position; this ScrollState holds no state, unlike Compose.
     */
    fun rememberScrollState(initial: Int, composer: Composer, changed: Int, default: Int): ScrollState = ScrollState()

    /** Moves the view into a ScrollView that takes its place in the parent. */
    fun `verticalScroll$default`(
        modifier: Modifier,
        state: ScrollState,
        enabled: Boolean,
        flingBehavior: Any?,
        reverseScrolling: Boolean,
        mask: Int,
        marker: Any?
    ): Modifier = modifier.then { view ->
        val parent = view.parent as ViewGroup
        val index = parent.indexOfChild(view)
        val params = view.layoutParams
        parent.removeViewAt(index)
        val scroll = ScrollView(view.context)
        scroll.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        parent.addView(scroll, index, params)
    }
}
