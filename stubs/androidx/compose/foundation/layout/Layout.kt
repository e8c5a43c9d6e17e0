// Stand-in for androidx.compose.foundation.layout (no registry here serves Jetpack Compose): a column
// is a vertical LinearLayout, a row a horizontal one, a box a FrameLayout; padding, size, weight and
// insets become settings of the node's Android view.
package androidx.compose.foundation.layout

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

private fun View.px(dp: Float): Int = (dp * resources.displayMetrics.density).toInt()

private fun Modifier.weight(weight: Float): Modifier = then { view ->
    val params = view.layoutParams as LinearLayout.LayoutParams
    params.weight = weight
    if ((view.parent as LinearLayout).orientation == LinearLayout.VERTICAL) params.height = 0 else params.width = 0
}

private fun linear(orientation: Int) = MeasurePolicy { LinearLayout(it).also { layout -> layout.orientation = orientation } }

object Arrangement {
    val Top = Any()
    val Start = Any()
}

interface ColumnScope {
    companion object {
        /**
         * The fill flag is ignored here, so a weighted child always takes its whole share, which
         * the library does only when fill is true.
         */
        fun `weight$default`(scope: ColumnScope, modifier: Modifier, weight: Float, fill: Boolean, mask: Int, marker: Any?) =
            modifier.weight(weight)
    }
}

object ColumnScopeInstance : ColumnScope

interface RowScope {
    companion object {
        fun `weight$default`(scope: RowScope, modifier: Modifier, weight: Float, fill: Boolean, mask: Int, marker: Any?) =
            modifier.weight(weight)
    }
}

object RowScopeInstance : RowScope

object ColumnKt {
    /**
     * Arrangement and alignment are ignored here, so children just stack, whereas the library's
     * Column spaces and aligns them by these arguments.
     */
    fun columnMeasurePolicy(arrangement: Any, alignment: Any, composer: Composer, changed: Int) =
        linear(LinearLayout.VERTICAL)
}

object RowKt {
    fun rowMeasurePolicy(arrangement: Any, alignment: Any, composer: Composer, changed: Int) =
        linear(LinearLayout.HORIZONTAL)
}

object BoxKt {
    fun Box(modifier: Modifier, composer: Composer, changed: Int) {
        composer.startReusableNode()
        composer.createNode(ComposeUiNode.Constructor)
        composer.currentNode.modifier = modifier
        composer.endNode()
    }
}

object PaddingKt {
    fun padding_VpY3zN4(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        `padding_qDBjuR0$default`(modifier, horizontal, vertical, horizontal, vertical, 0, null)

    fun `padding_VpY3zN4$default`(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int, marker: Any?) =
        padding_VpY3zN4(modifier, if ((mask and 1) != 0) 0f else horizontal, if ((mask and 2) != 0) 0f else vertical)

    fun `padding_qDBjuR0$default`(
        modifier: Modifier,
        start: Float,
        top: Float,
        end: Float,
        bottom: Float,
        mask: Int,
        marker: Any?
    ): Modifier = modifier.then { view ->
        fun side(bit: Int, dp: Float) = if ((mask and bit) != 0) 0 else view.px(dp)
        view.setPaddingRelative(
            view.paddingStart + side(1, start),
            view.paddingTop + side(2, top),
            view.paddingEnd + side(4, end),
            view.paddingBottom + side(8, bottom)
        )
    }
}

object SizeKt {
    /**
     * The fraction is ignored here and the view always fills its parent, unlike the library, which
     * fills only that fraction of the available space.
     */
    fun `fillMaxSize$default`(modifier: Modifier, fraction: Float, mask: Int, marker: Any?): Modifier =
        modifier.then {
            it.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

    fun `fillMaxWidth$default`(modifier: Modifier, fraction: Float, mask: Int, marker: Any?): Modifier =
        modifier.then { it.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT }

    fun height_3ABfNKs(modifier: Modifier, height: Float): Modifier =
        modifier.then { it.layoutParams.height = it.px(height) }
}

class WindowInsets {
    companion object
}

object WindowInsets_androidKt {
    fun getNavigationBars(companion: WindowInsets.Companion, composer: Composer, changed: Int) = WindowInsets()
}

object WindowInsetsPaddingKt {
    /** Pads the view's bottom by the navigation bar's height. */
    fun windowInsetsPadding(modifier: Modifier, insets: WindowInsets): Modifier = modifier.then { view ->
        view.setOnApplyWindowInsetsListener { v, platform ->
            v.setPadding(0, 0, 0, platform.getInsets(android.view.WindowInsets.Type.navigationBars()).bottom)
            platform
        }
    }
}
